/*
 * Drives the launcher activity under Robolectric from system properties, one optional step at a
 * time, always in the order start, search, tap. Each step goes through show, which prints every
 * visible non-empty text in the window and writes a numbered PNG of it. search and tap reuse the
 * ECodeListActivityTest helpers, so they behave as they do in those tests.
 */
package com.galnovik.ecodes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as the phone does, with Robolectric as the host, and does a person's part:
 * -Dsearch=TEXT types into the search field, -Dtap=CODE taps that code's row and
 * -Dqualifiers=sw600dp (or any other) picks the screen. After each step it prints the texts on
 * the screen and saves a picture of it under target/. Left out of the test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ECodesStart {

    /**
     * Counts calls to show so the pictures are numbered screen-1, screen-2 and so on, in step
     * order.
     */
    private int step;

    @Test
    public void start() throws Exception {
        String qualifiers = System.getProperty("qualifiers", "");
        // Qualifiers must be set before the first activity is built, or the launch uses the
        // default screen.
        if (!qualifiers.isEmpty()) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent resolves to the activity the manifest marks as the launcher, as a
        // phone would start it.
        Activity activity = launch(context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()));
        show(activity, "start");

        String search = System.getProperty("search", "");
        if (!search.isEmpty()) {
            ((EditText) activity.findViewById(R.id.search)).setText(search);
            ECodeListActivityTest.idleLoopers();
            show(activity, "search " + search);
        }

        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            ECodeListActivityTest.tap((ListView) activity.findViewById(android.R.id.list), tap);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // On a phone the tap starts the detail activity, which is then built and shown; on a
            // two-pane screen nothing is started, and the list activity itself is shown again.
            show(next == null ? activity : launch(next), "tap " + tap);
        }
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Idling after setup runs posted work, so the screen is settled before it is printed or
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void show(Activity activity, String what) throws Exception {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + what + " (" + activity.getClass().getSimpleName() + ")");
        print(screen);
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist or
        // FileOutputStream throws.
        File file = new File("target/screen-" + (++step) + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + file);
    }

    private void print(View view) {
        // A hidden or zero-height view is skipped along with all its children, so collapsed tag
        // rows print nothing.
        if (!view.isShown() || view.getHeight() == 0) {
            return;
        }
        // EditText is a TextView, so the typed search text prints too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
