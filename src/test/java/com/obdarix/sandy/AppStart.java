package com.obdarix.sandy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdarix.sandy.samples.SplashActivity;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

/**
 * Starts the app in its host here: Robolectric runs the launcher, SplashActivity, against the
 * backend stand-in, follows the screens it opens, prints what each shows and saves a screenshot
 * of each under target/. Not part of the test run (pom.xml leaves it out); README: "Start".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Where the app's own addresses point: the first launch stores its labels' service address,
        // http://backend.example/ (port 80, this machine by the test hosts file), under "A" for
        // ApiClient, and ApiUrls' default is the same.
        Backend.start(80);
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(screen);
            for (int step = 0; step < 3; step++) {
                ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
                Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                show(screen);
            }
        } finally {
            Backend.stop();
        }
    }

    static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("=== " + screen.getClass().getSimpleName());
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = "target/start-" + screen.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + file + ")");
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
