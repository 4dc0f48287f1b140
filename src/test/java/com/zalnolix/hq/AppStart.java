/*
 * Drives a first launch under Robolectric with native graphics. The welcome screen's countdown
 * opens the guide, the guide's start button opens the main screen, and the main screen's window is
 * drawn into a bitmap that is saved as a PNG.
 */
package com.zalnolix.hq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalnolix.hq.module.welcome.GuidePageActivity;
import com.zalnolix.hq.module.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the launcher with the backend replacement on loopback, goes on as a user would
 * until the main screen shows, and writes a PNG of it to target/start/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Six seconds of looper time carry the welcome countdown to its launch; StartTest finds no
        // launch at four seconds and one by six.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent guide = shadowOf(welcome).getNextStartedActivity();
        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        guidePage.findViewById(R.id.guide_start).performClick();
        Intent main = shadowOf(guidePage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
        // Three seconds of wall time, idling the main looper in 100 ms slices with short sleeps,
        // give requests answered on other threads time to post their results before the screen is
        // drawn.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has its size only after visible(); a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/start if it is
        // missing.
        File png = new File("target/start/main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to " + png.getAbsolutePath());
    }
}
