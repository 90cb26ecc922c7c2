/*
 * Runs the editor on a generated one-colour photo and taps real adapter cells, then checks the
 * bitmap fields against expected pixels. The expected values come from applyFilter, the Utils
 * blends or decoded asset files. The tests cover the free and locked bands of the strip, category
 * scrolling, effects over a filter, saving, and an overlay fetched on demand. The last test also
 * checks blend's mode choice directly.
 */
package com.example.sadiarao.lomographic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sadiarao.lomographic.Utility.JsonParser;
import com.example.sadiarao.lomographic.Utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class CapturedImageTest extends AppTest {

    /**
     * The photo is a 40 by 30 solid-colour PNG at the storage root, which AppTest empties before
     * each test.
     */
    static File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(SDCARD.toFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The path goes in the "imageUri" extra that onCreate decodes, and setup runs onCreate.
     */
    static CapturedImage editor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapturedImage.class)
                .putExtra("imageUri", photo("photo.png", Color.rgb(120, 140, 160)).getPath());
        return Robolectric.buildActivity(CapturedImage.class, intent).setup().get();
    }

    /**
     * Scrolling first makes the holder exist. Without it, findViewHolderForAdapterPosition gives
     * null for a cell off screen, and the click throws. The second idle runs anything the click
     * posted.
     */
    static void tapCell(CapturedImage editor, RecyclerView strip, int position) {
        strip.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the pixels row by row, so assertArrayEquals can report the first differing pixel.
     */
    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void freeFilterChangesThePhotoAndNoneGivesItBack() throws Exception {
        CapturedImage editor = editor();
        // The 40-pixel-wide photo is resized to 1080.
        assertEquals(1080, editor.original.getWidth());
        tapCell(editor, editor.filtersRecycler, 1);
        assertFalse(editor.shown.sameAs(editor.original));
        assertFalse(CapturedImage.noneBoolean);

        // Cell 2 after cell 7 must differ from cell 7's result, because each filter starts from
        // original again.
        tapCell(editor, editor.filtersRecycler, 7);
        Bitmap vintage = editor.shown;
        assertFalse(vintage.sameAs(editor.original));
        tapCell(editor, editor.filtersRecycler, 2);
        assertFalse(editor.shown.sameAs(vintage));

        // Cell 0 is none, so shown must match original pixel for pixel.
        tapCell(editor, editor.filtersRecycler, 0);
        assertArrayEquals(pixels(editor.original), pixels(editor.shown));
        assertTrue(CapturedImage.noneBoolean);
    }

    @Test
    public void categoryTapScrollsTheStripToItsFirstCell() throws Exception {
        CapturedImage editor = editor();
        // The category row is static on CapturedImage, and cell 2 is already laid out after setup.
        RecyclerView.ViewHolder retro = CapturedImage.filtersNames_rv.findViewHolderForAdapterPosition(2);
        // a tap within a second of the last accepted one is dropped; the clock starts near zero
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        retro.itemView.findViewById(R.id.filter_txt).performClick();
        // Three seconds let the smooth scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        LinearLayoutManager strip = (LinearLayoutManager) editor.filtersRecycler.getLayoutManager();
        // itemClick(2) targets 2 * 5 + 1 = 11, so the strip must have moved and must show cell 11.
        assertTrue(strip.findFirstVisibleItemPosition() > 1);
        assertTrue(strip.findFirstVisibleItemPosition() <= 11 && strip.findLastVisibleItemPosition() >= 11);
    }

    @Test
    public void lockedCellShowsThePremiumPanelAndSaveOpensThePremiumScreen() throws Exception {
        CapturedImage editor = editor();
        View premium = editor.findViewById(R.id.premium_layout);
        // Cell 3 lies below 21, in the band that is never locked.
        tapCell(editor, editor.filtersRecycler, 3);
        assertEquals(View.GONE, premium.getVisibility());

        // 21 is the first cell of the FollowStatus band; here there is no status and no purchase,
        // so both the lock and the panel show.
        tapCell(editor, editor.filtersRecycler, 21);
        RecyclerView.ViewHolder cell = editor.filtersRecycler.findViewHolderForAdapterPosition(21);
        assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.filterLock).getVisibility());
        assertEquals(View.VISIBLE, premium.getVisibility());

        // While the panel shows, Save opens the premium screen, and the save folder is never
        // created.
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals(PremiumActivityCamera.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new File(SDCARD.toFile(), "DCIM/Lomographic").exists());
    }

    @Test
    public void lockBandsFollowFollowStatusAndPurchases() throws Exception {
        CapturedImage editor = editor();
        View premium = editor.findViewById(R.id.premium_layout);
        // 25 lies in the 21 to 30 band and is locked without a FollowStatus.
        editor.OpenPremiumLayout(25);
        assertEquals(View.VISIBLE, premium.getVisibility());
        // Paper keeps its folder from one test to the next: take the entry away again
        io.paperdb.Paper.book().write("FollowStatus", "yes");
        try {
            // With a status, 25 opens; 31 still needs a purchase, and 20 is never locked.
            editor.OpenPremiumLayout(25);
            assertEquals(View.GONE, premium.getVisibility());
            editor.OpenPremiumLayout(31);
            assertEquals(View.VISIBLE, premium.getVisibility());
            editor.OpenPremiumLayout(20);
            assertEquals(View.GONE, premium.getVisibility());
        } finally {
            io.paperdb.Paper.book().delete("FollowStatus");
        }
    }

    @Test
    public void effectChildChangesThePhotoAndEffectNoneTakesItAway() throws Exception {
        CapturedImage editor = editor();
        // onCreate of the editor does not download, so the test starts the download itself and
        // takes dust/4.webp as the sign that the zip is unpacked.
        new S3Downloader(editor).downloadAssets();
        waitFor(() -> new File(Common.SAVE_DIRECTORY, "dust/4.webp").exists());

        // Effect category 1 is the one whose files this test expects under dust/.
        editor.recyclClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        tapCell(editor, editor.effectChildRecycler, 2);
        assertFalse(editor.shown.sameAs(editor.filtered));
        // The expected picture is rebuilt independently as a screen blend of filtered with the
        // decoded file.
        assertArrayEquals(pixels(Utils.ResultSCREEN(editor.filtered, BitmapFactory.decodeFile(Common.SAVE_DIRECTORY + "/dust/2.webp"))),
                pixels(editor.shown));

        // The name argument is not read.
        editor.effectNoneClick("none");
        assertArrayEquals(pixels(editor.filtered), pixels(editor.shown));
    }

    @Test
    public void saveWritesADecodableJpegAndReportsAFailedWrite() throws Exception {
        CapturedImage editor = editor();
        // Cell 16 is below 21, so Save writes instead of opening the premium screen.
        tapCell(editor, editor.filtersRecycler, 16);
        editor.findViewById(R.id.save_btn).performClick();

        File folder = new File(SDCARD.toFile(), "DCIM/Lomographic");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The file is written at shown's size.
        assertEquals(editor.shown.getWidth(), written.getWidth());
        assertEquals(editor.shown.getHeight(), written.getHeight());
        assertEquals(editor.getString(R.string.image_save), ShadowToast.getTextOfLatestToast());

        // a file where the folder should be: nothing can be written
        assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
        // With a file in the folder's place the write fails, and the error toast follows.
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals(editor.getString(R.string.error_saving_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hipstaCellFetchesItsOverlayOnDemand() throws Exception {
        CapturedImage editor = editor();
        // Cell 27 maps to entry 26 % 5 = 1 of its category, the hipsta list, whose overlay file
        // this is.
        File overlay = new File(Common.SAVE_DIRECTORY, "hipsta2.png");
        tapCell(editor, editor.filtersRecycler, 27);
        // The first tap starts the download; the second tap runs with the file already present.
        waitFor(overlay::exists);

        tapCell(editor, editor.filtersRecycler, 27);
        // Rebuilding with the same entry and the decoded overlay proves the fetched overlay was
        // used.
        Bitmap expected = editor.applyFilter(JsonParser.loadEffectListJsonFromRaw(editor, "hipsta").get(1), BitmapFactory.decodeFile(overlay.getPath()));
        assertArrayEquals(pixels(expected), pixels(editor.shown));
        assertFalse(editor.shown.sameAs(editor.original));
    }

    /** The engine's rules: each mode picks its blend, a missing overlay is left out, "none" is the photo. */
    @Test
    public void engineBlendsByModeAndSkipsMissingOverlays() throws Exception {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 50));
        Bitmap overlay = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        overlay.eraseColor(Color.rgb(50, 150, 250));
        assertTrue(CapturedImage.blend(photo, overlay, "overlay").sameAs(Utils.ResultOVERLAY(photo, overlay)));
        assertTrue(CapturedImage.blend(photo, overlay, "add").sameAs(Utils.ResultADD(photo, overlay)));
        assertTrue(CapturedImage.blend(photo, overlay, "multiply").sameAs(Utils.ResultMULTIPLY(photo, overlay)));
        assertTrue(CapturedImage.blend(photo, overlay, "lighten").sameAs(Utils.ResultLIGHTEN(photo, overlay)));
        assertTrue(CapturedImage.blend(photo, overlay, "screen").sameAs(Utils.ResultSCREEN(photo, overlay)));
        assertTrue(CapturedImage.blend(photo, overlay, "darken").sameAs(Utils.ResultDARKEN(photo, overlay)));
        assertTrue(CapturedImage.blend(photo, overlay, "src").sameAs(Utils.ResultSRC(photo, overlay)));
        assertTrue(CapturedImage.blend(photo, overlay, "srcatop").sameAs(Utils.ResultASRC(photo, overlay)));
        // darken takes each channel's minimum: min(200, 50), min(100, 150) and min(50, 250) give
        // 50, 100 and 50.
        assertEquals(Color.rgb(50, 100, 50), CapturedImage.blend(photo, overlay, "darken").getPixel(1, 1));

        CapturedImage editor = editor();
        // Index 20 is entry 0 of the lightleak list. No assets were downloaded, so its overlay is
        // missing and left out, and the test relies on that entry making no other change.
        editor.filtersClick("lightleak", 20);
        assertArrayEquals(pixels(editor.original), pixels(editor.shown));
        editor.filtersClick("vintage", 5);
        // Whatever vintage did, none returns the plain photo.
        editor.filtersClick("none", 0);
        assertArrayEquals(pixels(editor.original), pixels(editor.shown));
    }
}
