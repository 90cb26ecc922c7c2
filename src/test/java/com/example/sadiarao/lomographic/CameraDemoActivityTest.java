/*
 * Drives the launcher under Robolectric on the empty storage that AppTest prepares. One test lays
 * the screen out, saves a picture of it to target, then clicks each control and checks which
 * activity its intent names. The other test waits for the background asset download and checks
 * that two of the unpacked files exist under SAVE_DIRECTORY.
 */
package com.example.sadiarao.lomographic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

public class CameraDemoActivityTest extends AppTest {

    /** The start: the launcher opens with its views, and its screen is written to target/launcher.png. */
    @Test
    public void launcherOpensAndItsControlsOpenTheThreeScreens() throws Exception {
        // setup runs create, start and resume, so the views are laid out and have a size.
        ActivityController<CameraDemoActivity> controller = Robolectric.buildActivity(CameraDemoActivity.class).setup();
        CameraDemoActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this also fails if the screen was
        // never laid out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(new File("target", "launcher.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The card is static and set in onCreate; it stays visible because billing cannot bind
        // here, so nothing counts as bought.
        assertEquals(View.VISIBLE, CameraDemoActivity.PremiumCard.getVisibility());
        CameraDemoActivity.PremiumCard.performClick();
        // getNextStartedActivity takes intents in order, so each click is checked right after it
        // happens.
        assertEquals(PremiumActivityCamera.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.openGallery).performClick();
        assertEquals(OpenGalleryactivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.openSaved).performClick();
        assertEquals(LomographGalleryFolder.class.getName(), nextActivity(activity));
    }

    /** The start fetches the filter assets: the bucket's zip is unpacked under SAVE_DIRECTORY. */
    @Test
    public void startDownloadsAndUnpacksTheAssets() throws Exception {
        Robolectric.buildActivity(CameraDemoActivity.class).setup();
        File effect = new File(Common.SAVE_DIRECTORY, "light/0.webp");
        // The download finishes on other threads; waitFor keeps idling the main looper until the
        // effect file appears.
        waitFor(effect::exists);
        assertTrue(new File(Common.SAVE_DIRECTORY, "vignette.png").exists());
    }

    static String nextActivity(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // With no started activity the intent is null and this throws, which fails the test.
        return intent.getComponent().getClassName();
    }
}
