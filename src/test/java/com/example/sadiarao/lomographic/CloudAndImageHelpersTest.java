/*
 * Exercises the cloud and bitmap helpers under Robolectric, using the SDCARD folder and the
 * waitFor polling inherited from AppTest. S3Utils is checked for key building, for an asynchronous
 * download reported through a callback, and for local paths. S3Downloader is checked for zip
 * unpacking and for cleanup after a failed download or unzip. Utils is checked for blend modes,
 * hue and saturation filters, emboss, resizing and drawing onto photos. Each bitmap check builds
 * solid-colour inputs, so every expected pixel can be worked out by hand.
 */
package com.example.sadiarao.lomographic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ca.logomaker.utils.S3Utils;
import com.example.sadiarao.lomographic.Utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CloudAndImageHelpersTest extends AppTest {

    @Test
    public void s3UtilsDownloadCompletesAndReportsAMissingKey() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The assert fixes the key shape: an app prefix, then the folder, then the file name.
        String key = S3Utils.s3path(context, "assets/backup", "hipsta3.png");
        assertEquals("AndroidApps/lomograph/assets/backup/hipsta3.png", key);

        AtomicReference<Object> done = new AtomicReference<>();
        // The callback gets null on success and an exception on failure. Mapping null to
        // "completed" makes done non-null in both cases, so the wait below always ends.
        S3Utils.download(context, null, key, e -> done.set(e == null ? "completed" : e));
        waitFor(() -> done.get() != null);
        assertEquals("completed", done.get());
        assertTrue(S3Utils.localFile(null, "hipsta3.png").exists());
        // Replacing "//" with "/" lets the check pass whether or not SAVE_DIRECTORY ends with a
        // slash.
        assertEquals(Common.SAVE_DIRECTORY + "/hipsta3.png", S3Utils.localPath("hipsta3.png").replace("//", "/"));

        // Clearing done stops the first result from satisfying the second wait.
        done.set(null);
        S3Utils.download(context, null, S3Utils.s3path(context, null, "missing.png"), e -> done.set(e == null ? "completed" : e));
        waitFor(() -> done.get() != null);
        assertTrue(done.get() instanceof Exception);
        // A failed download must not leave an empty or partial file under the name.
        assertFalse(S3Utils.localFile(null, "missing.png").exists());
    }

    @Test
    public void unpackZipRefusesAnEntryOutsideItsFolder() throws Exception {
        File folder = new File(SDCARD.toFile(), "zip/");
        folder.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "a.zip")))) {
            // This entry's name climbs out of the zip/ folder, so unpacking it as written would
            // create SDCARD/escaped.txt.
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write(1);
            zip.putNextEntry(new ZipEntry("inside.txt"));
            zip.write(2);
        }
        // unpackZip still reports success, and only the entry inside the folder may be written.
        assertTrue(new S3Downloader(RuntimeEnvironment.getApplication()).unpackZip(folder.getPath() + "/", "a.zip"));
        assertTrue(new File(folder, "inside.txt").exists());
        assertFalse(new File(SDCARD.toFile(), "escaped.txt").exists());
    }

    /** A failed download or unzip closes the dialog and drops the zip; an uncached asset gives no stale bitmap. */
    @Test
    public void s3DownloaderLeavesNoStaleZipOrBitmapBehind() throws Exception {
        File zip = new File(SDCARD.toFile(), ".lomograph/assets.zip");
        File bucket = new File(SDCARD.toFile(), "bucket");
        S3Downloader downloader = new S3Downloader(Robolectric.setupActivity(android.app.Activity.class));
        // The bucket folder does not exist yet, so the first download fails with a missing key.
        System.setProperty("s3.root", bucket.getPath());
        try {
            downloader.downloadAssets();
            // The progress dialog closing shows that the failure path has finished.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(zip.exists());

            File truncated = new File(bucket, "AndroidApps/lomograph/assets/assets.zip");
            truncated.getParentFile().mkdirs();
            byte[] whole = Files.readAllBytes(new File("stubs/s3/AndroidApps/lomograph/assets/assets.zip").toPath());
            // The first 2000 bytes of the real archive download fine but cannot be unzipped, so
            // this exercises the unzip-failure path.
            Files.write(truncated.toPath(), Arrays.copyOf(whole, 2000));
            downloader.downloadAssets();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(zip.exists());
        } finally {
            // Clearing the property lets later tests read the default bucket again.
            System.clearProperty("s3.root");
        }

        downloader.downloadSpecificAsset("hipsta2.png");
        waitFor(() -> downloader.bitmap != null);
        // The earlier call filled bitmap, so this checks that an unavailable name gives null
        // rather than the hipsta2 bitmap left over.
        assertNull(downloader.downloadSpecificAsset("hipsta9.png"));
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Each blend mode gives its known pixel on two solid colours. */
    @Test
    public void blendModesGiveTheirKnownPixels() {
        Bitmap photo = solid(8, 8, Color.rgb(200, 100, 50));
        Bitmap over = solid(2, 2, Color.rgb(50, 150, 250));
        // ADD sums each channel and clamps it: 200+50=250, 100+150=250, and 50+250=300 becomes
        // 255.
        assertEquals(Color.rgb(250, 250, 255), Utils.ResultADD(photo, over).getPixel(4, 4));
        // MULTIPLY gives a*b/255 per channel: 200*50/255≈39, 100*150/255≈59, 50*250/255≈49.
        assertNear(Color.rgb(39, 59, 49), Utils.ResultMULTIPLY(photo, over).getPixel(4, 4));
        // LIGHTEN takes the larger value in each channel, and DARKEN on the next line takes the
        // smaller.
        assertEquals(Color.rgb(200, 150, 250), Utils.ResultLIGHTEN(photo, over).getPixel(4, 4));
        assertEquals(Color.rgb(50, 100, 50), Utils.ResultDARKEN(photo, over).getPixel(4, 4));
        // SCREEN gives a+b-a*b/255 per channel: 250-39=211, 250-59=191, 300-49=251.
        assertNear(Color.rgb(211, 191, 251), Utils.ResultSCREEN(photo, over).getPixel(4, 4));
        assertEquals(Color.rgb(50, 150, 250), Utils.ResultSRC(photo, over).getPixel(4, 4));
        // Both source modes give the overlay colour, because the overlay is opaque.
        assertEquals(Color.rgb(50, 150, 250), Utils.ResultASRC(photo, over).getPixel(4, 4));
        // OVERLAY is keyed on the photo channel. Red 200 is above half, so 255-2*55*205/255≈167.
        // Green 100 gives 2*100*150/255≈118, and blue 50 gives 2*50*250/255=98.
        assertNear(Color.rgb(167, 118, 98), Utils.ResultOVERLAY(photo, over).getPixel(4, 4));
    }

    /** Skia's rounding may differ by one between processors. */
    static void assertNear(int expected, int actual) {
        // Only red, green and blue are compared; alpha is not checked.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) <= 1
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 1
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 1);
    }

    @Test
    public void hueAndSaturationFiltersGiveTheAdjustedColour() {
        assertEquals(Color.BLUE, Utils.applyHueFilterEffect(solid(2, 2, Color.GREEN), 2).getPixel(1, 1));
        assertEquals(Color.rgb(128, 128, 128), Utils.applySaturationFilter(solid(2, 2, Color.rgb(128, 64, 64)), 0).getPixel(1, 1));
    }

    @Test
    public void embossOfAFlatImageGivesTheOffsetGrey() {
        Bitmap embossed = Utils.emboss(solid(6, 6, Color.rgb(90, 30, 200)));
        // A flat image leaves nothing for the emboss to differ on, so only the grey offset
        // remains. Pixel (2,3) is away from the border.
        assertEquals(Color.rgb(127, 127, 127), embossed.getPixel(2, 3));
    }

    @Test
    public void resizesKeepTheAspectRatio() {
        Bitmap landscape = solid(400, 300, Color.RED);
        // A 400x300 image fitted into a 100x100 box scales by 100/400, which gives 100x75.
        Bitmap fitted = Utils.resizeBitmap(landscape, 100, 100);
        assertEquals(100, fitted.getWidth());
        assertEquals(75, fitted.getHeight());
        // The height of 400 is the longer side and becomes 80, so the width becomes 300*80/400=60.
        Bitmap portrait = Utils.resizeBitmapWithAspectRatio(80, null, solid(300, 400, Color.RED));
        assertEquals(60, portrait.getWidth());
        assertEquals(80, portrait.getHeight());
        // With a zero target the same object comes back, which is why this compares references.
        assertTrue(landscape == Utils.resizeBitmap(landscape, 0, 100));
    }

    @Test
    public void dateStampDrawsNearTheBottomRight() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = solid(400, 300, Color.BLACK);
        Bitmap stamped = Utils.drawTextToBitmapString(context, photo, Utils.randomDate());
        // Comparing pixels also shows that photo was not drawn on in place, which the badge check
        // below relies on.
        assertFalse(stamped.sameAs(photo));
        int lit = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                if (stamped.getPixel(x, y) != Color.BLACK) {
                    // Every changed pixel must lie in the bottom-right region where x≥250 and
                    // y≥250.
                    assertTrue(x >= 250 && y >= 250);
                    lit++;
                }
            }
        }
        assertTrue(lit > 50);

        Bitmap badge = Utils.drawbitToBitmap(context, photo, solid(40, 5, Color.WHITE));
        // The 40x5 white badge must cover (330,293), near the bottom right, while (100,100) stays
        // black.
        assertEquals(Color.WHITE, badge.getPixel(330, 293));
        assertEquals(Color.BLACK, badge.getPixel(100, 100));
    }
}
