/*
 * Robolectric tests walk the account screens through login, four-step registration, the
 * forgotten-password and change-password flows, and the response to an expired login, against the
 * TestBackend server and its Store. Robolectric does not start activities by itself. So a test
 * opens each next screen from the intent the previous screen launched, which next() waits for and
 * checks. Every action goes through click(), which requires the view to be enabled and then runs
 * the main looper. Results are awaited as toasts, dialogs, view visibility or Store state. Where a
 * screen needs an image code, the test reads it from Store under the screen's vifyKey.
 */
package com.zalnolix.hq.module.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.module.user.adapter.AutoTextViewAdapter;
import com.zalnolix.hq.utils.ClearEditText;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.widget.HQToolbar;
import com.zalnolix.hq.widget.ToastDialog;
import com.zalnolix.hq.widget.WebUrlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so it is ready for input; a
     * null intent is used where the screen needs no extras.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The assertion makes a disabled button fail the test instead of ignoring the click; idling
     * the main looper runs the work the click posted.
     */
    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * peekNextStartedActivity only looks, so the wait leaves the launch in place for
     * getNextStartedActivity to take and check.
     */
    private static Intent next(Activity activity, Class<?> cls) {
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Only the latest toast's text is compared, so a toast with the same text still showing from
     * an earlier step would satisfy the wait at once.
     */
    private static void awaitToast(String text) {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String title(Activity activity) {
        return ((HQToolbar) activity.findViewById(R.id.tbBKToolbar)).getTvTitle().getText().toString();
    }

    private static void awaitImage(Activity activity) {
        ImageView image = activity.findViewById(R.id.ivGetimg);
        TestBackend.await(() -> image.getDrawable() != null);
    }

    @Test
    public void logInShowsTheServersMsgForAWrongPasswordThenLogsInAndOffersTheAccount() {
        String phone = "13700040001";
        Store.addAccount(phone, "secret1");
        // GoToMain makes a successful login open MainActivity and finish the login screen.
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("GoToMain", true));
        type(login, R.id.etMobile, phone);
        type(login, R.id.etPass, "wrong1");
        click(login, R.id.btnLogin);
        awaitToast("用户名或密码错误");

        type(login, R.id.etPass, "secret1");
        click(login, R.id.btnLogin);
        next(login, MainActivity.class);
        // The success toast is checked only after the launch, which comes after the login request
        // returns.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(HQApplication.getIns().isLogin());
        assertEquals(phone, SPUtils.get(login, "account", ""));

        // A second login screen starts with the saved phone. Typing a prefix of it makes the
        // adapter's mList hold just that phone and shows the dropdown.
        LoginActivity again = open(LoginActivity.class, null);
        ClearEditText mobile = again.findViewById(R.id.etMobile);
        assertEquals(phone, mobile.getText().toString());
        mobile.setText("1370004");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(phone), ((AutoTextViewAdapter) mobile.getAdapter()).mList);
        assertTrue(mobile.isPopupShowing());
    }

    @Test
    public void registerInFourStepsLogsInAndSavesTheNickname() {
        String phone = "13700040002";
        RegisterActivity register = open(RegisterActivity.class, null);
        click(register, R.id.tvUserknow);
        assertEquals("http://m.shopapp.example/agreement", next(register, WebUrlActivity.class).getStringExtra("posturl"));
        type(register, R.id.edPhonenum, phone);
        click(register, R.id.btnRegister);

        // The phone typed on the first step travels in the launched intent, and the code screen
        // sends the SMS itself, so the test waits for Store to record it.
        RegisterCodeActivity code = open(RegisterCodeActivity.class, next(register, RegisterCodeActivity.class));
        TestBackend.await(() -> Store.lastSms(phone) != null);
        type(code, R.id.etMsgcode, Store.lastSms(phone));
        click(code, R.id.sibmit);

        RegisterSetPassActivity setPass = open(RegisterSetPassActivity.class, next(code, RegisterSetPassActivity.class));
        type(setPass, R.id.etPass, "regpass1");
        type(setPass, R.id.etPasssure, "regpass1");
        click(setPass, R.id.sibmit);

        RegisterSetNicknameActivity nickname = open(RegisterSetNicknameActivity.class,
                next(setPass, RegisterSetNicknameActivity.class));
        // Setting the password already logs the user in, before a nickname is chosen.
        assertTrue(HQApplication.getIns().isLogin());
        assertEquals("regpass1", Store.account(phone).password);
        type(nickname, R.id.edUsername, "小货");
        click(nickname, R.id.sibmit);
        next(nickname, MainActivity.class);
        assertEquals("小货", Store.account(phone).nickname);
        assertEquals("小货", SPUtils.get(nickname, "basic_user_name", ""));
    }

    @Test
    public void registerCodeRefusesAWrongCodeAndAResendNeedsTheImageCode() {
        String phone = "13700040003";
        // The screen is opened directly with the pnum extra; it sends the first SMS on its own.
        RegisterCodeActivity code = open(RegisterCodeActivity.class, new Intent().putExtra("pnum", phone));
        TestBackend.await(() -> Store.lastSms(phone) != null);
        type(code, R.id.etMsgcode, "abcdef");
        click(code, R.id.sibmit);
        // A wrong SMS code is shown in a ToastDialog, not a toast, so the test reads its text
        // view.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.successTextView);
        assertEquals("短信验证码错误!", shown.getText().toString());

        // Ninety seconds of main-looper time pass, so the resend button, disabled after the first
        // send, is enabled again for click's check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        click(code, R.id.register_getyzm);
        View imageRow = code.findViewById(R.id.llMsgimg);
        TestBackend.await(() -> imageRow.getVisibility() == View.VISIBLE);
        // The first resend shows the image-code row and asks for the image code instead of
        // sending.
        assertEquals("请输入图片验证码!", ShadowToast.getTextOfLatestToast());

        // A wrong image code is refused. With the right one the SMS is sent, the row hides again
        // and the button is disabled for the next wait.
        type(code, R.id.etImgcode, "0000");
        click(code, R.id.register_getyzm);
        awaitToast("图片验证码错误");
        type(code, R.id.etImgcode, Store.imageCode(code.vifyKey));
        click(code, R.id.register_getyzm);
        TestBackend.await(() -> imageRow.getVisibility() == View.GONE);
        assertFalse(code.findViewById(R.id.register_getyzm).isEnabled());
    }

    @Test
    public void setPasswordScreensRefuseShortOrMismatchedPasswords() {
        Intent intent = new Intent().putExtra("from", "0").putExtra("phone", "13700040009");
        // The same cases run on both set-password screens, so both must keep the same rules.
        for (Activity screen : new Activity[]{open(RegisterSetPassActivity.class, intent),
                open(ForgetSetPassActivity.class, intent)}) {
            // A 6-letter password with a 3-letter confirmation still gives the too-short message,
            // so both fields' lengths are checked before they are compared.
            String[][] cases = {{"abc12", "abc12", "密码不能小于6位"}, {"abcdef", "abc", "密码不能小于6位"},
                    {"abcdef", "abcdeg", "两次密码不一致"}};
            for (String[] c : cases) {
                type(screen, R.id.etPass, c[0]);
                type(screen, R.id.etPasssure, c[1]);
                click(screen, R.id.sibmit);
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheImageAndSmsCodes() {
        String phone = "13700040004";
        Store.addAccount(phone, "oldpass1");
        // from "0" marks the forgotten-password path: the code screen shows the "忘记密码" title,
        // while from "1" below gives the change-password title.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent().putExtra("from", "0"));
        awaitImage(forget);
        type(forget, R.id.edPhonenum, phone);
        type(forget, R.id.etImgcode, "0000");
        click(forget, R.id.submit);
        awaitToast("图片验证码错误");
        type(forget, R.id.etImgcode, Store.imageCode(forget.vifyKey));
        click(forget, R.id.submit);

        ForgetPasswordCodeActivity code = open(ForgetPasswordCodeActivity.class, next(forget, ForgetPasswordCodeActivity.class));
        assertEquals("忘记密码", title(code));
        type(code, R.id.etMsgcode, "abcdef");
        click(code, R.id.sibmit);
        awaitToast("短信验证码错误!");
        type(code, R.id.etMsgcode, Store.lastSms(phone));
        click(code, R.id.sibmit);

        ForgetSetPassActivity setPass = open(ForgetSetPassActivity.class, next(code, ForgetSetPassActivity.class));
        type(setPass, R.id.etPass, "newpass1");
        type(setPass, R.id.etPasssure, "newpass1");
        click(setPass, R.id.sibmit);
        awaitToast("密码修改成功");
        // A successful reset finishes all three screens of the flow, not just the last one.
        assertTrue(setPass.isFinishing() && code.isFinishing() && forget.isFinishing());
        assertNull(Store.login(phone, "oldpass1"));
        assertNotNull(Store.login(phone, "newpass1"));
    }

    @Test
    public void changePasswordSendsTheCodeToTheLoggedInPhoneAndAResendNeedsTheImageCode() {
        String phone = "13700040005";
        Store.addAccount(phone, "chgpass1");
        HQApplication.getIns().setTgt(Store.login(phone, "chgpass1"));
        SPUtils.put(HQApplication.getIns(), "account", phone);
        ChangPassActivity change = open(ChangPassActivity.class, null);
        // The change-password screen shows the logged-in phone read from the saved account.
        assertEquals("您的注册手机：" + phone, ((TextView) change.findViewById(R.id.tvPhonenum)).getText().toString());
        awaitImage(change);
        type(change, R.id.etImgcode, Store.imageCode(change.vifyKey));
        click(change, R.id.sibmit);

        Intent intent = next(change, ForgetPasswordCodeActivity.class);
        // The image-code submit sends the SMS before the code screen opens, and marks the path
        // with from "1".
        assertEquals("1", intent.getStringExtra("from"));
        assertNotNull(Store.lastSms(phone));
        ForgetPasswordCodeActivity code = open(ForgetPasswordCodeActivity.class, intent);
        assertEquals("修改登录密码", title(code));
        // After the wait, a resend without an image code is refused with a toast whose text
        // differs from the registration screen's by the missing "!".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        click(code, R.id.register_getyzm);
        assertEquals("请输入图片验证码", ShadowToast.getTextOfLatestToast());
        View imageRow = code.findViewById(R.id.llMsgimg);
        TestBackend.await(() -> imageRow.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anExpiredLoginShowsTheDialogClearsTheUserAndOpensLogin() {
        // The passport does not know this TGT, so the nickname request is rejected as an expired
        // login.
        HQApplication.getIns().setTgt("TGT-unknown");
        RegisterSetNicknameActivity nickname = open(RegisterSetNicknameActivity.class, null);
        type(nickname, R.id.edUsername, "小货");
        click(nickname, R.id.sibmit);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(HQApplication.getIns().isLogin());
        next(nickname, LoginActivity.class);
    }
}
