package com.example.sadiarao.lomographic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Every test starts on an empty external storage at a fixed place, so the app's static paths
 * (Common.SAVE_DIRECTORY, S3Utils.BASE_LOCAL_PATH) stay valid from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final Path SDCARD = Paths.get("target", "sdcard").toAbsolutePath();

    @Before
    public void emptyStorage() throws Exception {
        if (Files.exists(SDCARD)) {
            try (Stream<Path> files = Files.walk(SDCARD)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(SDCARD);
        ShadowEnvironment.setExternalStorageDirectory(SDCARD);
        // no app store on this host: the billing service can't be bound, as on a phone without one
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
