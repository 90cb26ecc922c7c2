/*
 * Fills DCIM/Lomographic with two PNGs and a text file and gives the PNGs distinct modification
 * times. It then starts the gallery and checks that the grid lists only the images, newest first.
 * Tapping the first tile opens a popup, and its positive button starts a share chooser. The
 * chooser wraps an ACTION_SEND whose stream is a provider URI for newer.png.
 */
package com.example.sadiarao.lomographic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class LomographGalleryFolderTest extends AppTest {

    @Test
    public void gridListsTheSavedPhotosNewestFirstAndThePopupShares() throws Exception {
        File folder = new File(SDCARD.toFile(), "DCIM/Lomographic");
        folder.mkdirs();
        File older = CapturedImageTest.photo("DCIM/Lomographic/older.png", Color.RED);
        File newer = CapturedImageTest.photo("DCIM/Lomographic/newer.png", Color.BLUE);
        // The text file must be left out, so the grid count stays at 2.
        Files.write(new File(folder, "notes.txt").toPath(), "x".getBytes());
        older.setLastModified(1_000_000_000_000L);
        // Times are in milliseconds. newer.png gets the later time, so it must be at position 0.
        newer.setLastModified(1_500_000_000_000L);

        LomographGalleryFolder gallery = Robolectric.buildActivity(LomographGalleryFolder.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.lomograph_rv);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the queued main-thread work lets the share start before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.appmaker.lomographic.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/newer.png"));
    }
}
