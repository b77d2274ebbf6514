/*
 * Runs as a single JUnit test under Robolectric with native graphics, so drawing a view into a
 * Bitmap gives real pixels. The replacement server is started first, and its URL is published as
 * the server.url system property before any activity exists. The first activity comes from the
 * launch intent or from a class name. After that, up to five one-second idle rounds each follow at
 * most one activity started by the current one. The last activity's decor view is then measured,
 * laid out and drawn at display size, written out as a PNG, and the server is stopped.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. Starts the replacement server and points the app's
 * server setting at it, launches the manifest's launcher activity as a
 * phone would (or the activity named by -Dstart.activity), follows the activities it opens, lets the
 * main looper run and saves a PNG of the shown screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        // Set before the first activity is built, so code that reads server.url at startup already
        // sees the replacement server.
        System.setProperty("server.url", server.url());
        // An empty value, which is the default, selects the launcher intent below.
        String name = System.getProperty("start.activity", "");
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and
        // launch then fails on the null intent.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = launch(intent);
        // Each round runs one second of main-looper time and then takes the next activity the
        // current one started. With five rounds, a splash that opens a main screen, which in turn
        // opens a third screen, is followed to the third. A chain longer than five is cut off at
        // the fifth.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are skipped because launch needs
            // a class name.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
        }
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display size, so it fills the
        // bitmap of the same size created below.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws FileNotFoundException.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        server.stop();
        System.out.println("Shown: " + activity.getClass().getName() + ", saved " + out.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent's class is loaded by name, and asSubclass throws ClassCastException when it
        // is not an Activity. setup() takes the new activity through create, start and resume
        // before it is returned.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
