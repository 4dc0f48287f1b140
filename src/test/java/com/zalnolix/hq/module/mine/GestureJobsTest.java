/*
 * Robolectric tests that drive the security centre, the unlock-pattern drawing screen and the
 * launch-time gesture check through real activities, against a TestBackend started before each
 * test. Each test first seeds an account and a session with login, which can also store a gesture
 * through LockUtil. It then opens screens with open and confirms the login password in the latest
 * alert dialog with password. Patterns are drawn by feeding synthetic touch events to the lock
 * view with draw, and navigation is followed with next, which waits for the next started intent
 * and consumes it. Assertions read warning texts, toasts, switch selection, row visibility and the
 * gesture LockUtil stores for each phone.
 */
package com.zalnolix.hq.module.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.module.user.ChangPassActivity;
import com.zalnolix.hq.module.user.LoginActivity;
import com.zalnolix.hq.module.welcome.WelcomeActivity;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.utils.gesturesunlock.CustomLockView;
import com.zalnolix.hq.utils.gesturesunlock.LockUtil;
import com.zalnolix.hq.widget.HQToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security centre and the gesture lock (issue 12), patterns drawn through the lock view's touch handling. */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {
    /**
     * Application singleton shared by all tests. Stored gestures are read back per phone, so each
     * test uses its own phone number to keep its gesture apart from the others.
     */
    private final HQApplication app = HQApplication.getIns();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that the Store calls in login and the HTTP calls made by the
        // screens have a backend to reach.
        TestBackend.start();
    }

    /**
     * Registers the phone in the backend Store with a fixed password, puts the returned ticket on
     * the application and saves the phone as the current account. When gesture points are given,
     * they are also stored as the account's lock pattern, which the screens read as the lock being
     * on.
     */
    private void login(String phone, int... gesture) {
        Store.addAccount(phone, "secret1");
        app.setTgt(Store.login(phone, "secret1"));
        SPUtils.put(app, "account", phone);
        // With no gesture arguments the varargs array is empty, so the account starts with the
        // lock off.
        if (gesture.length > 0) {
            LockUtil.AddPssword(app, gesture);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // An activity may start only after an asynchronous backend reply, so this polls until an
        // intent is queued. getNextStartedActivity then removes it, so a later call only sees
        // later starts.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Drags a finger over the points (0..8, row by row) of the screen's lock view and lifts it. */
    private static void draw(Activity screen, int... points) {
        CustomLockView view = screen.findViewById(R.id.cl);
        // A zero width means layout has not run, and every point would collapse onto the same
        // corner.
        assertTrue(view.getWidth() > 0);
        // Treats the grid as a square of three cells centred in the view. In a 900x1200 view the
        // cell is 300, so point 5 (column 2, row 1) lands at x = 0 + 300·2.5 = 750 and y = 150 +
        // 300·1.5 = 600.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x = (view.getWidth() - 3 * cell) / 2 + cell * (points[i] % 3 + 0.5f);
            y = (view.getHeight() - 3 * cell) / 2 + cell * (points[i] / 3 + 0.5f);
            // The first point presses and the rest move. All events share one timestamp.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the pattern. Idling the main looper then runs whatever
        // the view posted, before the caller reads warnings or toasts.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Types the login password into the shown dialog and confirms; waits for the toast when one is named. */
    private static void password(String password, String toast) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText(password);
        dialog.findViewById(R.id.btnRight).performClick();
        // Waiting until the dialog is dismissed lets the backend password check finish before the
        // toast or the next start is inspected.
        TestBackend.await(() -> !dialog.isShowing());
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theLockIsTurnedOnOnlyAfterTheRightPassword() {
        login("13911120101");
        SecurityCenterActivity security = open(SecurityCenterActivity.class, null);
        assertFalse(security.findViewById(R.id.llSwitch).isSelected());
        assertEquals(View.GONE, security.findViewById(R.id.rlChangeGesturePassword).getVisibility());
        security.findViewById(R.id.rlGesturePassword).performClick();
        assertEquals("13911120101", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvPhone)).getText().toString());
        // A wrong password only toasts and must not start the drawing screen.
        password("wrong1", "密码错误");
        assertNull(shadowOf(security).getNextStartedActivity());

        security.findViewById(R.id.rlGesturePassword).performClick();
        password("secret1", null);
        // Turning the lock on opens the drawing screen without the modification extra, which puts
        // it in set-up mode.
        assertFalse(next(security, DrawUnlockPatternActivity.class).hasExtra("modification"));
        security.findViewById(R.id.rlChangeLoginPassword).performClick();
        next(security, ChangPassActivity.class);
    }

    @Test
    public void aGestureIsSetByTwoMatchingDrawsOfAtLeastFourPoints() {
        login("13911120102");
        SecurityCenterActivity security = open(SecurityCenterActivity.class, null);
        // The security centre stays open underneath, so its switch and change row can be checked
        // once the drawing screen finishes.
        DrawUnlockPatternActivity drawing = open(DrawUnlockPatternActivity.class, null);
        assertEquals("设置手势密码", ((HQToolbar) drawing.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString());
        // Three points are below the four-point minimum, so this draw is rejected outright.
        draw(drawing, 0, 1, 2);
        assertEquals("至少连接4个点，请重新输入", text(drawing, R.id.tvWarn));
        draw(drawing, 0, 1, 2, 5);
        assertEquals("请确认手势密码", text(drawing, R.id.tvWarn));
        // The confirming draw differs from the accepted first one, so nothing is stored yet.
        draw(drawing, 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", text(drawing, R.id.tvWarn));
        assertFalse(LockUtil.getPwdStatus("13911120102", app));

        ((HQToolbar) drawing.findViewById(R.id.tbBKToolbar)).getTvRight().performClick();
        // The toolbar's right button restarts the setup, so the screen again asks for a first
        // drawing.
        assertEquals("请绘制手势密码", text(drawing, R.id.tvWarn));
        draw(drawing, 0, 4, 8, 7);
        draw(drawing, 0, 4, 8, 7);
        assertEquals("设置手势密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(drawing.isFinishing());
        assertArrayEquals(new int[]{0, 4, 8, 7}, LockUtil.getPwd(app, "13911120102"));
        // The already open security centre shows the lock as on and reveals the change row without
        // being reopened.
        assertTrue(security.findViewById(R.id.llSwitch).isSelected());
        assertEquals(View.VISIBLE, security.findViewById(R.id.rlChangeGesturePassword).getVisibility());
    }

    @Test
    public void changingTheGestureAndTurningTheLockOffAskThePasswordFirst() {
        // The account starts with a stored gesture, so the switch is on and the change row is
        // visible.
        login("13911120103", 0, 1, 2, 5);
        SecurityCenterActivity security = open(SecurityCenterActivity.class, null);
        assertTrue(security.findViewById(R.id.llSwitch).isSelected());
        security.findViewById(R.id.rlChangeGesturePassword).performClick();
        password("secret1", null);
        // The screen is opened with the intent the security centre started, so its extras select
        // modify mode and the modify title.
        DrawUnlockPatternActivity drawing = open(DrawUnlockPatternActivity.class, next(security, DrawUnlockPatternActivity.class));
        assertEquals("修改手势密码", ((HQToolbar) drawing.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString());
        draw(drawing, 3, 4, 5, 8);
        draw(drawing, 3, 4, 5, 8);
        assertEquals("手势密码修改成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new int[]{3, 4, 5, 8}, LockUtil.getPwd(app, "13911120103"));

        // Tapping the switch row while the lock is on asks for the password, then clears the
        // stored gesture.
        security.findViewById(R.id.rlGesturePassword).performClick();
        password("secret1", null);
        assertFalse(security.findViewById(R.id.llSwitch).isSelected());
        assertFalse(LockUtil.getPwdStatus("13911120103", app));
        assertEquals(View.GONE, security.findViewById(R.id.rlChangeGesturePassword).getVisibility());
    }

    @Test
    public void atLaunchTheStoredGestureOpensTheMainScreen() {
        login("13911120104", 0, 1, 2, 5);
        // Clearing the first-run flag makes the welcome screen go on to the gesture check.
        SPUtils.put(app, "IsFirst", Boolean.FALSE);
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        // Advancing the looper clock by six seconds releases the welcome screen's delayed start.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        HomeGesturesAuthActivity auth = open(HomeGesturesAuthActivity.class, next(welcome, HomeGesturesAuthActivity.class));
        draw(auth, 0, 1, 2, 4);
        // One wrong pattern leaves four attempts.
        assertEquals("密码错误，还可以输入4次", text(auth, R.id.tvWarn));
        draw(auth, 0, 1, 2, 5);
        assertEquals("验证通过", ShadowToast.getTextOfLatestToast());
        next(auth, MainActivity.class);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void runningOutOfAttemptsSignsTheUserOutAndLeadsToLogin() {
        login("13911120105", 0, 1, 2, 5);
        HomeGesturesAuthActivity auth = open(HomeGesturesAuthActivity.class, null);
        // Five wrong patterns use every attempt. The account is then signed out, its stored phone
        // is blanked and its gesture is removed.
        for (int i = 0; i < 5; i++) {
            draw(auth, 6, 7, 8, 5);
        }
        assertEquals("密码错误，还可以输入0次", text(auth, R.id.tvWarn));
        assertFalse(app.isLogin());
        assertEquals("", SPUtils.get(app, "account", "x"));
        assertEquals(0, LockUtil.getPwd(app, "13911120105").length);
        // The confirm view in the popup shown after lock-out leads to login with GoToMain set.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ikonw).performClick();
        assertTrue(next(auth, LoginActivity.class).getBooleanExtra("GoToMain", false));
    }

    @Test
    public void aForgottenGestureIsRedrawnAfterThePasswordAndAnotherAccountKeepsIt() {
        login("13911120106", 0, 1, 2, 5);
        HomeGesturesAuthActivity auth = open(HomeGesturesAuthActivity.class, null);
        // Forgetting the gesture asks for the login password, then opens the drawing screen
        // flagged to continue to the main screen, with its back button hidden.
        auth.findViewById(R.id.tvForgetGesPass).performClick();
        password("secret1", "验证成功");
        Intent asked = next(auth, DrawUnlockPatternActivity.class);
        assertTrue(asked.getBooleanExtra("IsGoToMainActivity", false));
        DrawUnlockPatternActivity drawing = open(DrawUnlockPatternActivity.class, asked);
        assertEquals(View.GONE, ((HQToolbar) drawing.findViewById(R.id.tbBKToolbar)).getBtnLeft().getVisibility());
        draw(drawing, 2, 4, 6, 7);
        draw(drawing, 2, 4, 6, 7);
        next(drawing, MainActivity.class);
        assertArrayEquals(new int[]{2, 4, 6, 7}, LockUtil.getPwd(app, "13911120106"));

        // Switching to another account blanks the stored phone but keeps the gesture stored under
        // this phone.
        HomeGesturesAuthActivity again = open(HomeGesturesAuthActivity.class, null);
        again.findViewById(R.id.tvOtherAccount).performClick();
        assertTrue(next(again, LoginActivity.class).getBooleanExtra("GoToMain", false));
        assertEquals("", SPUtils.get(app, "account", "x"));
        assertEquals(4, LockUtil.getPwd(app, "13911120106").length);
    }
}
