/*
 * Checks the welcome image over two launches against the local test server. The first
 * WelcomeActivity run must save the image's data into the HQWelcomeImageView preferences. The
 * second run must show that image at 360×640 with the server's pixels, and a tap on it must start
 * a VIEW intent for its link.
 */
package com.zalnolix.lantelio.android.lib.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.module.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HQWelcomeImageViewTest {

    @Test
    public void firstLaunchFetchesTheImageTheNextShowsItAndATapOpensItsLink() throws Exception {
        Backend backend = TestBackend.start();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(HQWelcomeImageView.FILE_NAME, 0);
        // The second launch only reads what the first one saved, so the test waits until the
        // preferences hold "url".
        TestBackend.await(() -> saved.contains("url"));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView image = welcome.findViewById(R.id.welcomeImage);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(360, shown.getWidth());
        assertEquals(640, shown.getHeight());
        // ImageIO reads the reference pixel straight from the server. getRGB and getPixel both
        // give packed ARGB ints, so they compare directly.
        assertEquals(ImageIO.read(new URL(backend.url("/welcome/image.png"))).getRGB(0, 0), shown.getPixel(180, 320));
        image.performClick();
        // Moving the main looper a second ahead runs anything the click posted, even with a delay,
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://m.shop.example/subscription-notice", open.getDataString());
    }
}
