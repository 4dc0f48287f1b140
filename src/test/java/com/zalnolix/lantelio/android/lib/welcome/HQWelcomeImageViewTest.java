package com.zalnolix.lantelio.android.lib.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HQWelcomeImageViewTest {

    @Test
    public void firstLaunchFetchesTheImageTheNextShowsItAndATapOpensItsLink() {
        TestBackend.start();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences(HQWelcomeImageView.FILE_NAME, 0);
        TestBackend.await(() -> saved.contains("url"));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView image = welcome.findViewById(R.id.welcomeImage);
        assertNotNull(image.getDrawable());
        image.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://m.shop.example/subscription-notice", open.getDataString());
    }
}
