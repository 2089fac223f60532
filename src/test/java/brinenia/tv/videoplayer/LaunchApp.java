/*
 * Boots the app inside Robolectric and runs it like a real launch. It serves a data folder over
 * HTTP, then resolves the launcher activity from the manifest. It then alternates short wall-clock
 * sleeps with main-looper idles for a set time, following each activity the current screen or the
 * application starts. At the end the last screen's visible texts are printed depth first and its
 * decor view is drawn into a PNG.
 */
package brinenia.tv.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the local stand-in server on a data folder, then starts the manifest's
 * launcher activity as Android does, follows the activities it starts, prints the text on screen and writes a
 * screenshot. Named without "Test" so that a plain test run leaves it out.
 * Flags: -Dlaunch.data=DIR (default: the sample in stubs/localserver/sample), -Dlaunch.png=FILE, -Dlaunch.seconds=N.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("launch.data", "stubs/localserver/sample"));
        // The returned port is only printed here; this method passes it to nothing else.
        int port = LocalServer.start(data);
        System.out.println("Local stand-in server on http://127.0.0.1:" + port + " (and the code's fixed hosts), data folder " + data.getAbsolutePath());
        // Limiting the query to the app's own package keeps launcher activities of other installed
        // packages out of the result.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // With no launcher activity the run ends here, after Robolectric has already created the
        // Application.
        if (found.isEmpty()) {
            System.out.println("The manifest has no launcher activity in the build yet: stopped after the Application's start.");
            return;
        }
        // When several activities match, only the first one resolved is started.
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // Long.getLong reads a system property, so the 15-second default applies when
        // -Dlaunch.seconds is absent or not a number.
        long seconds = Long.getLong("launch.seconds", 15);
        Activity activity = start(launcher);
        // Each round sleeps 100 ms so background threads progress, then idle() runs every
        // main-looper task due by now. With the default 15 seconds that is about 150 rounds.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns. Starts made through the
            // application context are recorded on the application, so that is checked second.
            // Intents without a component are consumed but not followed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) activity = start(next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root, "  ");
        File png = new File(System.getProperty("launch.png", "target/launch.png"));
        // Math.max(1, …) keeps createBitmap from throwing when the decor view has no layout yet
        // and reports a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * setup() drives the activity through create, start, postCreate, resume and visible, so the
     * returned activity has its views attached. The previous activity is left as it was, not
     * finished.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * A hidden view is skipped along with its children. A TextView, which includes buttons and
     * edit fields, prints its text, or its hint in brackets when the text is empty. The indent is
     * passed down unchanged.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView t = (TextView) view;
            System.out.println(indent + t.getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println(indent + "[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
