/*
 * Resets the static Lomo and BW fields and builds CameraDemoActivity, so that its static
 * PremiumCard exists before the premium screen opens. The first test waits for the database paths
 * to arrive and checks that Glide shows lomo.png in Image1 and on the single slider page. It then
 * checks that a click on Buy changes nothing, and that onProductPurchased hides the premium card.
 * The second test points "firebase.database" at a JSON file without the expected node and checks
 * that nothing is filled.
 */
package com.example.sadiarao.lomographic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PremiumActivityCameraTest extends AppTest {

    @Before
    public void startFromHome() {
        // Lomo and BW are static and outlive each activity. Clearing them makes the later waits
        // see only this run's values.
        PremiumActivityCamera.Lomo = "";
        PremiumActivityCamera.BW = "";
        Robolectric.buildActivity(CameraDemoActivity.class).setup();
    }

    @After
    public void defaultDatabase() {
        // Clearing the property lets other tests use the default database file.
        System.clearProperty("firebase.database");
    }

    @Test
    public void fillsFromTheDatabaseStaysUnpaidAndAPurchaseHidesThePremiumCard() throws Exception {
        PremiumActivityCamera premium = Robolectric.buildActivity(PremiumActivityCamera.class).setup().get();
        // The database read arrives asynchronously, so the test polls until Lomo is filled.
        waitFor(() -> !PremiumActivityCamera.Lomo.isEmpty());
        assertEquals("stubs/firebase/lomo.png", PremiumActivityCamera.Lomo);
        assertEquals("stubs/firebase/bw.png", PremiumActivityCamera.BW);
        SliderView slider = premium.findViewById(R.id.imageSlider);
        assertEquals(1, slider.getChildCount());
        // Glide loads the database's files over the placeholders (p1 and a): lomo.png is #e64a19
        ImageView image1 = premium.findViewById(R.id.Image1);
        ImageView page = (ImageView) slider.getChildAt(0);
        int lomo = Color.rgb(0xe6, 0x4a, 0x19);
        waitFor(() -> shownColour(image1) == lomo && shownColour(page) == lomo);

        Button buy = premium.findViewById(R.id.buyBtn);
        buy.performClick();
        // A click alone starts no activity and leaves the labels unchanged. The purchase is then
        // simulated by calling onProductPurchased directly.
        assertNull(shadowOf(premium).getNextStartedActivity());
        assertEquals("Buy", buy.getText().toString());
        assertEquals("Unlock all filters", ((TextView) premium.findViewById(R.id.PriceTag)).getText().toString());

        assertEquals(View.VISIBLE, CameraDemoActivity.PremiumCard.getVisibility());
        // Purchasing "live_camera_filters" with null details must hide the card on
        // CameraDemoActivity.
        premium.onProductPurchased("live_camera_filters", null);
        assertEquals(View.GONE, CameraDemoActivity.PremiumCard.getVisibility());
    }

    private static int shownColour(ImageView view) {
        // This assumes Glide has set a BitmapDrawable; any other drawable would throw
        // ClassCastException here.
        BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
        return shown.getBitmap().getPixel(0, 0);
    }

    @Test
    public void databaseWithoutTheNodeIsCancelled() throws Exception {
        java.io.File file = new java.io.File(SDCARD.toFile(), "database.json");
        // The file has only an "Other" node, so the node the activity reads is absent.
        java.nio.file.Files.write(file.toPath(), "{\"Other\": {}}".getBytes());
        System.setProperty("firebase.database", file.getPath());
        PremiumActivityCamera premium = Robolectric.buildActivity(PremiumActivityCamera.class).setup().get();
        // There is no value to wait for, so the test sleeps briefly and then runs the queued
        // main-thread work before checking that nothing changed.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", PremiumActivityCamera.Lomo);
        assertEquals(0, ((SliderView) premium.findViewById(R.id.imageSlider)).getChildCount());
        assertTrue(premium.findViewById(R.id.Image1).isShown());
    }
}
