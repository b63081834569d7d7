package pl.mitenor.packageinspector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import pl.mitenor.packageinspector.ui.main.view.MainActivity;

/**
 * The start command (see README): Robolectric, as the host, creates MainApp and launches the
 * manifest's launcher activity, follows each activity it starts until MainActivity is on screen,
 * and saves that screen to target/main-activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    static final String SCREENSHOT = "target/main-activity.png";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        withSharedStorage();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        while (!(activity instanceof MainActivity)) {
            activity = launch(nextStartedActivity(app));
        }
        runMainLooper(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(SCREENSHOT)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity on screen, saved " + SCREENSHOT);
    }

    /** A device has shared storage (the list tabs ask whether the app manages it). */
    static void withSharedStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper in 50 ms steps, giving background work real time to post back. */
    static void runMainLooper(Duration duration) throws InterruptedException {
        for (long ms = 0; ms < duration.toMillis(); ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The next activity the app starts, waiting on the main looper for at most ten seconds. */
    static Intent nextStartedActivity(Application app) throws InterruptedException {
        for (int step = 0; step < 200; step++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            runMainLooper(Duration.ofMillis(50));
        }
        throw new AssertionError("no activity started");
    }
}
