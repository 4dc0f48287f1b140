/*
 * Tests the launch path and the main tabs. The welcome screen counts down and then opens the guide
 * on a first launch, or the main screen afterwards, chosen by the IsFirst preference that the
 * guide clears. A tap on the skip label moves on at once, and back or destruction cancels the
 * countdown. The last test checks that clicks and changeCheck select one tab and show only its
 * fragment.
 */
package com.zalnolix.hq;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zalnolix.hq.module.home.HomeFragment;
import com.zalnolix.hq.module.hq.HqFragment;
import com.zalnolix.hq.module.mine.MineFragment;
import com.zalnolix.hq.module.welcome.GuidePageActivity;
import com.zalnolix.hq.module.welcome.WelcomeActivity;
import com.zalnolix.hq.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only starts not yet
     * read, and returns null when there are none.
     */
    private Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideThenTheNextOneGoesStraightToMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is launched after four seconds and the guide is launched by six, which places
        // the countdown's launch between them.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next(welcome));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent guide = next(welcome);
        assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());

        GuidePageActivity guidePage = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        guidePage.findViewById(R.id.guide_start).performClick();
        assertEquals(MainActivity.class.getName(), next(guidePage).getComponent().getClassName());
        // Reading with a default of TRUE means an absent preference counts as a first launch; the
        // guide has stored false.
        assertFalse((Boolean) SPUtils.get(guidePage, "IsFirst", Boolean.TRUE));

        // A second welcome screen in the same application now reads false and goes straight to
        // main.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void skipLabelCountsDownAndATapMovesOnAtOnce() {
        // Stored before the screen is built, so this countdown leads to main and not to the guide.
        SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "IsFirst", Boolean.FALSE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView skip = welcome.findViewById(R.id.Welcometime);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The label drops one second per second of looper time: 3s after two seconds, 2s after
        // three.
        assertEquals("3s 跳过", skip.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2s 跳过", skip.getText().toString());
        skip.performClick();
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Five more seconds bring no second start, so the tap also stopped the countdown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(next(welcome));

        // Back during the countdown leaves no tick behind to open the main screen.
        for (long backAt : new long[]{500, 2500}) {
            // Back at 500 ms and at 2500 ms covers a press early in the countdown and one late in
            // it, before the launch.
            ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
            ShadowLooper.idleMainLooper(backAt, TimeUnit.MILLISECONDS);
            left.get().onBackPressed();
            left.pause().stop().destroy();
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertNull(next(left.get()));
        }
    }

    @Test
    public void changeCheckSwitchesTheShownTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home is the tab that is selected and shown when the screen opens.
        assertTrue(main.tvHome.isSelected());
        assertTrue(shown(main) instanceof HomeFragment);
        main.layoutMine.performClick();
        assertTrue(main.tvMine.isSelected());
        assertFalse(main.tvHome.isSelected());
        assertTrue(shown(main) instanceof MineFragment);
        // changeCheck(1) switches straight to the goods tab without a click, and mine is
        // deselected.
        main.changeCheck(1);
        assertTrue(main.imgGoods.isSelected());
        assertFalse(main.imgMine.isSelected());
        assertTrue(shown(main) instanceof HqFragment);
    }

    /** The one tab fragment that is not hidden. */
    private static Fragment shown(MainActivity main) {
        // Pending fragment transactions run first, so the hide and show of the last switch are in
        // effect. The loop asserts that at most one fragment in main_container is visible, and
        // returns null if none is.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getId() == R.id.main_container) {
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
