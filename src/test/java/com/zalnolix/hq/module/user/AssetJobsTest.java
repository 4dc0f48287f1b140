/*
 * Robolectric tests drive the asset screens (summary, recharge, withdraw and transfer of income to
 * the balance) against the backend that TestBackend runs and Store holds. Each test seeds an
 * Account through user(), which also logs in and saves the phone in SPUtils. The test then builds
 * a screen, acts through its views, and waits with TestBackend.await for asynchronous results to
 * show as view text or toasts. Last, it checks the sums left on the Account. Toast checks count
 * toasts, so the helpers take the current count before each action and wait for that count plus
 * one.
 */
package com.zalnolix.hq.module.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.http.ZalnolixHttp;
import com.zalnolix.hq.module.mine.CertificationActivity;
import com.zalnolix.hq.module.mine.UserCenterActivity;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.widget.input.GridPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import backend.Account;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Assets, recharge, withdraw and 收益转出 against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AssetJobsTest {

    @Before
    public void setUp() {
        // Runs before every test; the unreachable-backend test also calls it in its finally block
        // to undo its override of the backend address.
        TestBackend.start();
    }

    /** A logged-in user with these sums; certified and with a bound Alipay account when ready. */
    private Account user(String phone, double balance, double income, boolean ready) {
        // The password must match the one used in Store.login below, or the login returns no
        // usable ticket.
        Account account = Store.addAccount(phone, "secret1");
        account.balance = balance;
        account.income = income;
        // When ready is true, the account gets what the screens check before money can move: the
        // certified status, an ID expiry, a real name and a pay account. The withdraw test later
        // reads the name and the pay account back from the screen.
        if (ready) {
            account.realAuthStatus = "1";
            account.certification.put("idcardDeadlineDate", "9999-12-31");
            account.certification.put("realName", "张三");
            account.payAccount = "pay" + phone + "@example.com";
        }
        // The ticket from Store.login becomes the app's TGT, so the screens' requests run as this
        // user.
        HQApplication.getIns().setTgt(Store.login(phone, "secret1"));
        // The screens read the saved phone under "account"; rechargeAmountRules removes it to
        // reach the login redirect.
        SPUtils.put(HQApplication.getIns(), "account", phone);
        return account;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * count is the total number of toasts expected so far, not the number for this step, so
     * callers pass their snapshot plus one. Fresh tests can pass literal 1 and 2 because
     * Robolectric clears toasts between tests.
     */
    private static void awaitToast(String text, int count) {
        TestBackend.await(() -> ShadowToast.shownToastCount() >= count);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Types the amount and taps the screen's confirm button; the toast it should give, or null for none. */
    private static void confirm(Activity activity, String amount, String toast) {
        // The snapshot is taken before the click, so a toast with the same text left over from an
        // earlier step cannot satisfy the wait.
        int count = ShadowToast.shownToastCount();
        ((TextView) activity.findViewById(R.id.etMoney)).setText(amount);
        activity.findViewById(R.id.btnConfirmRecharge).performClick();
        // With null the method returns right after the click; callers then go on with submitSms or
        // next instead.
        if (toast != null) {
            awaitToast(toast, count + 1);
        }
    }

    /** Waits for the SMS the sheet asked for, types it (or a wrong one) and submits. */
    private static void submitSms(View sheet, String phone, boolean right, String toast) {
        // A recorded SMS for the phone shows that the confirm click reached the backend and the
        // sheet asked for a code.
        TestBackend.await(() -> Store.lastSms(phone) != null);
        String code = Store.lastSms(phone);
        int count = ShadowToast.shownToastCount();
        ((GridPasswordView) sheet.findViewById(R.id.gpv_length)).setPassword(right ? code : code.equals("000000") ? "111111" : "000000");
        // Searching inside the sheet finds the sheet's own submit button, which shares the
        // btnConfirmRecharge id with the screen's confirm button.
        sheet.findViewById(R.id.btnConfirmRecharge).performClick();
        awaitToast(toast, count + 1);
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the launch it returns and does not wait, so the launch
        // must already have happened, and successive calls see successive launches in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void assetsShowTheSumsAndLeadToRechargeWithdrawAndTransfer() {
        // The expected total is balance plus income: 1200.5 + 300 = 1500.5, shown as "1500.50";
        // each part is also shown with two decimals.
        user("13900560001", 1200.5, 300, true);
        AssetInformationActivity assets = Robolectric.buildActivity(AssetInformationActivity.class).setup().get();
        // The sums arrive asynchronously; an empty total means the load has not finished yet.
        TestBackend.await(() -> !text(assets, R.id.tvTotalMoney).isEmpty());
        assertEquals("1500.50", text(assets, R.id.tvTotalMoney));
        assertEquals("1200.50", text(assets, R.id.tvMoney));
        assertEquals("300.00", text(assets, R.id.tvTreasure));

        assets.findViewById(R.id.tvRecharge).performClick();
        next(assets, RechargeActivity.class);
        assets.findViewById(R.id.tvWithdraw).performClick();
        // The withdraw screen gets the balance as an int extra: 1200.5 arrives as 1200.
        assertEquals(1200, next(assets, WithdrawActivity.class).getIntExtra("cashWithdraw", 0));
        assets.findViewById(R.id.llTurnsoutBalance).performClick();
        next(assets, WealthTransferActivity.class);
    }

    @Test
    public void anUncertifiedUserIsAskedToCertifyAndBindFirst() {
        // With ready false the account has no certification and no pay account, so both actions
        // below must first ask the user to complete them.
        user("13900560002", 100, 300, false);
        AssetInformationActivity assets = Robolectric.buildActivity(AssetInformationActivity.class).setup().get();
        TestBackend.await(() -> !text(assets, R.id.tvTotalMoney).isEmpty());

        assets.findViewById(R.id.tvRecharge).performClick();
        // The second message is read from this same PopupWindow, so the screen must reuse one
        // popup rather than open a new one.
        PopupWindow popup = shadowOf(HQApplication.getIns()).getLatestPopupWindow();
        assertEquals("充值操作需要实名认证与绑定支付宝账户！", ((TextView) popup.getContentView().findViewById(R.id.tvContent)).getText().toString());
        // The right button leads to the user centre for recharge and to certification for the
        // income transfer.
        popup.getContentView().findViewById(R.id.btnRight).performClick();
        next(assets, UserCenterActivity.class);

        assets.findViewById(R.id.llTurnsoutBalance).performClick();
        assertEquals("收益转出需要实名认证！", ((TextView) popup.getContentView().findViewById(R.id.tvContent)).getText().toString());
        popup.getContentView().findViewById(R.id.btnRight).performClick();
        next(assets, CertificationActivity.class);
    }

    @Test
    public void withoutALoadTheScreenAsksToCertifyAndBind() {
        user("13900560010", 100, 300, false);
        // The backend address is pointed where nothing answers, so the asset load fails. The
        // screen must still treat the user as not ready and show the same popups.
        System.setProperty(ZalnolixHttp.BACKEND_PROPERTY, "127.0.0.1:1");
        try {
            AssetInformationActivity assets = Robolectric.buildActivity(AssetInformationActivity.class).setup().get();
            assets.findViewById(R.id.tvRecharge).performClick();
            PopupWindow popup = shadowOf(HQApplication.getIns()).getLatestPopupWindow();
            assertEquals("充值操作需要实名认证与绑定支付宝账户！", ((TextView) popup.getContentView().findViewById(R.id.tvContent)).getText().toString());
            assets.findViewById(R.id.llTurnsoutBalance).performClick();
            assertEquals("收益转出需要实名认证！", ((TextView) popup.getContentView().findViewById(R.id.tvContent)).getText().toString());
        } finally {
            // Restoring in finally keeps a failing assertion from leaving later tests without a
            // backend.
            TestBackend.start();
        }
    }

    @Test
    public void aCommaLocaleShowsTheSumsAndTakesAPresetAmount() {
        // The default locale is saved and replaced with German, whose decimal separator is a
        // comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            user("13900560011", 1200.5, 300, true);
            AssetInformationActivity assets = Robolectric.buildActivity(AssetInformationActivity.class).setup().get();
            TestBackend.await(() -> !text(assets, R.id.tvTotalMoney).isEmpty());
            // The expectation is formatted under the German locale, giving "1500,50"; the screen
            // must follow the locale too.
            assertEquals(String.format("%.2f", 1500.5), text(assets, R.id.tvTotalMoney));

            RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            RecyclerView grid = recharge.findViewById(R.id.rvPayCallCostContent);
            // Picking the third preset fills the amount in the comma format. The confirm must
            // still parse it and reach the payment step: the expected toast is the payment
            // failure, not the amount-rule message.
            TestBackend.await(() -> grid.getChildCount() == 6);
            grid.getChildAt(2).performClick();
            recharge.findViewById(R.id.btnConfirmRecharge).performClick();
            awaitToast("充值失败", 1);
        } finally {
            // Restoring the locale keeps the comma format out of later tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void rechargeTakesAPresetAmountAndShowsWhatAlipayAnswers() {
        user("13900560003", 0, 0, true);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView grid = recharge.findViewById(R.id.rvPayCallCostContent);
        // Both counts are checked: the adapter's count shows the presets loaded, and the child
        // count shows they are laid out and can be clicked.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 6 && grid.getChildCount() == 6);
        // The third preset reads "500元", and clicking it fills the amount as "500.00".
        assertEquals("500元", ((TextView) grid.getChildAt(2)).getText().toString());
        grid.getChildAt(2).performClick();
        assertEquals("500.00", text(recharge, R.id.etMoney));

        recharge.findViewById(R.id.btnConfirmRecharge).performClick();
        // With no result set on PayTask the payment fails. setNextResultStatus("9000") makes the
        // next one report 9000, which the screen shows as success; the toast count moves from 1 to
        // 2.
        awaitToast("充值失败", 1);
        PayTask.setNextResultStatus("9000");
        recharge.findViewById(R.id.btnConfirmRecharge).performClick();
        awaitToast("充值成功", 2);
    }

    @Test
    public void rechargeAmountRules() {
        user("13900560004", 0, 0, true);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The amount must be a positive multiple of 100: 250 is not, 0 is refused too, and "."
        // cannot be parsed; all three give the same message.
        confirm(recharge, "250", "请输入100的整数倍的金额");
        confirm(recharge, "0", "请输入100的整数倍的金额");
        confirm(recharge, ".", "请输入100的整数倍的金额");
        // With the saved account removed, a valid 300 passes the amount rules, shows no toast and
        // opens LoginActivity instead.
        SPUtils.remove(recharge, "account");
        confirm(recharge, "300", null);
        next(recharge, LoginActivity.class);
    }

    private WithdrawActivity openWithdraw(int cashWithdraw) {
        Intent intent = new Intent(HQApplication.getIns(), WithdrawActivity.class).putExtra("cashWithdraw", cashWithdraw);
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // The bound account name is loaded from the server; an empty field means the screen is not
        // ready yet.
        TestBackend.await(() -> !text(withdraw, R.id.tvAccount).isEmpty());
        return withdraw;
    }

    @Test
    public void withdrawSendsTheBalanceToTheBoundAlipayAccount() {
        Account account = user("13900560005", 500, 0, true);
        WithdrawActivity withdraw = openWithdraw(500);
        assertEquals("pay13900560005@example.com", text(withdraw, R.id.tvAccount));
        assertEquals("张三", text(withdraw, R.id.tvUserName));
        // The amount field is prefilled from the cashWithdraw extra, 500 shown as "500.00".
        assertEquals("500.00", text(withdraw, R.id.etWithdrawMoney));

        // A valid amount shows no toast but opens the SMS sheet, whose correct code completes the
        // withdrawal.
        confirm(withdraw, "120", null);
        submitSms(withdraw.view, account.phone, true, "提现成功！");
        // 500 − 120 leaves 380.
        assertEquals(380, account.balance, 0.001);
    }

    @Test
    public void withdrawAmountRules() {
        Account account = user("13900560006", 300, 0, true);
        WithdrawActivity withdraw = openWithdraw(300);
        // The screen caps the amount at the extra it was opened with: 400 is more than 300.
        confirm(withdraw, "400", "请输入小于本次最高可提现的金额");
        // Withdrawals must be a positive multiple of 10: 25 is not, and 0 and "." are refused with
        // the same message.
        confirm(withdraw, "25", "请输入10的整数倍的金额");
        confirm(withdraw, "0", "请输入10的整数倍的金额");
        confirm(withdraw, ".", "请输入10的整数倍的金额");
        // The balance went down after the screen opened: the server refuses the stale amount.
        account.addBill("002", "认购", -250);
        // The bill takes the balance from 300 to 50. The screen still checks 100 against the 300
        // it opened with and sends it, so only the server's answer refuses it, and the balance
        // stays at 50.
        confirm(withdraw, "100", null);
        submitSms(withdraw.view, account.phone, true, "提现金额超过可提现余额");
        assertEquals(50, account.balance, 0.001);
    }

    @Test
    public void threeWrongSmsCodesDemandTheImageCode() {
        Account account = user("13900560007", 300, 0, true);
        WithdrawActivity withdraw = openWithdraw(300);
        confirm(withdraw, "100", null);
        View sheet = withdraw.view;
        // Before each of the three wrong codes the SMS field is still shown; each wrong code gives
        // the SMS-error toast.
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.gpv_length).getVisibility());
            submitSms(sheet, account.phone, false, "短信验证码错误!");
        }
        // After the third wrong code the sheet swaps the SMS field for the image-code field and
        // loads the image asynchronously.
        assertEquals(View.GONE, sheet.findViewById(R.id.gpv_length).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.gpv_length2).getVisibility());
        ImageView image = sheet.findViewById(R.id.ivGetimg);
        TestBackend.await(() -> image.getDrawable() != null);

        int count = ShadowToast.shownToastCount();
        ((GridPasswordView) sheet.findViewById(R.id.gpv_length2)).setPassword(Store.imageCode(withdraw.vifyKey));
        sheet.findViewById(R.id.btnConfirmRecharge).performClick();
        // Any new toast will do here; its text is not checked.
        TestBackend.await(() -> ShadowToast.shownToastCount() > count);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.gpv_length).getVisibility());
        // The code read now is the newest SMS, the one sent after the image code; 300 − 100 leaves
        // 200.
        submitSms(sheet, account.phone, true, "提现成功！");
        assertEquals(200, account.balance, 0.001);
    }

    @Test
    public void transferMovesIncomeToTheBalanceAndExplainsItself() {
        Account account = user("13900560008", 0, 1000, true);
        WealthTransferActivity transfer = Robolectric.buildActivity(WealthTransferActivity.class).setup().get();
        // The explain link opens a popup, which is dismissed before the amount is entered.
        transfer.findViewById(R.id.tvExplain).performClick();
        PopupWindow explain = shadowOf(HQApplication.getIns()).getLatestPopupWindow();
        assertTrue(explain.isShowing());
        explain.dismiss();

        // Income 1000 − 300 leaves 700 and moves the 300 to a balance of 0, giving 300.
        confirm(transfer, "300", null);
        submitSms(transfer.view, account.phone, true, "转出成功！");
        assertEquals(700, account.income, 0.001);
        assertEquals(300, account.balance, 0.001);
    }

    @Test
    public void transferAmountRules() {
        Account account = user("13900560009", 0, 1000, true);
        WealthTransferActivity transfer = Robolectric.buildActivity(WealthTransferActivity.class).setup().get();
        // The multiple-of-100 check comes first, so 250 gets that message. 100 passes it but is
        // under the minimum of 200, and "." falls into the minimum message.
        confirm(transfer, "250", "请输入100的整数倍的金额");
        confirm(transfer, "100", "转出金额为100的整数倍，最少200");
        confirm(transfer, ".", "转出金额为100的整数倍，最少200");
        // The screen does not check 2000 against the income, so only the server refuses it, and
        // the income stays at 1000.
        confirm(transfer, "2000", null);
        submitSms(transfer.view, account.phone, true, "转出金额超过可转出收益");
        assertEquals(1000, account.income, 0.001);
    }
}
