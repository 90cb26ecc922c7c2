package com.example.sadiarao.lomographic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class OpenGalleryactivityTest extends AppTest {

    /** The run's own media store: it lists the files it is given, in that order. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The field is static so picker() can set it before Robolectric creates the provider. Each
         * call to picker overwrites it.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.length; i++) {
                cursor.newRow().add(MediaStore.Images.Media.DATA, paths[i]).add(MediaStore.Images.Media._ID, i);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: insert, delete, update and getType do nothing and return
            // null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static OpenGalleryactivity picker(String... paths) {
        MediaStoreStandIn.paths = paths;
        // Registering under MediaStore.AUTHORITY routes the activity's media queries to this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(MediaStoreStandIn.class));
        OpenGalleryactivity picker = Robolectric.buildActivity(OpenGalleryactivity.class).setup().get();
        // taps in the first second after start are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return picker;
    }

    static void tap(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.galleryRecyclerview);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void validImageOpensTheEditorAndAnInvalidOneToasts() throws Exception {
        File valid = CapturedImageTest.photo("valid.png", Color.RED);
        File broken = new File(SDCARD.toFile(), "broken.jpg");
        Files.write(broken.toPath(), "not an image".getBytes());
        // Two paths give three tiles, because position 0 is the camera tile. That puts broken.jpg
        // at 1 and valid.png at 2.
        OpenGalleryactivity picker = picker(broken.getPath(), valid.getPath());
        RecyclerView grid = picker.findViewById(R.id.galleryRecyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());

        tap(picker, 1);
        assertEquals(picker.getString(R.string.invalid_image), ShadowToast.getTextOfLatestToast());
        // Waiting two more seconds keeps the second tap from being dropped like an early one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(picker, 2);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(CapturedImage.class.getName(), editor.getComponent().getClassName());
        // The editor gets the file path itself under "imageUri".
        assertEquals(valid.getPath(), editor.getStringExtra("imageUri"));
        assertTrue(picker.isFinishing());

        // The back icon click is only required not to throw.
        picker.findViewById(R.id.BackIcon).performClick();
    }

    @Test
    public void cameraTileTakesAPhotoAndOpensTheEditorOnIt() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        OpenGalleryactivity picker = picker();
        // The capture intent is made resolvable after start but before the tap, which is when the
        // activity looks for a camera.
        shadowOf(picker.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        tap(picker, 0);
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.sadiarao.lomographic.provider", output.getAuthority());
        // The photo file already exists when the camera starts, so the camera has a target to
        // write to.
        assertTrue(picker.getPhotoFile().exists());

        // The result carries no data. The editor is opened on getPhotoFile's path, not on anything
        // returned.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(CapturedImage.class.getName(), editor.getComponent().getClassName());
        assertEquals(picker.getPhotoFile().getAbsolutePath(), editor.getStringExtra("imageUri"));
    }

    @Test
    public void cameraResultThatIsNotOkToasts() throws Exception {
        OpenGalleryactivity picker = picker();
        // onActivityResult is called directly with the activity's own request code and
        // RESULT_CANCELED.
        picker.onActivityResult(picker.getCAMERA_REQUEST_CODE(), Activity.RESULT_CANCELED, null);
        assertEquals(picker.getString(R.string.would_u_like_to_send_feedback), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
    }
}
