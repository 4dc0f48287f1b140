/*
 * Each test calls a presenter with a view whose callbacks write a tagged string to result[0]. It
 * then waits through TestBackend.await until a callback has run, and compares the string. The four
 * cases cover a login ticket with no service ticket yet, no ticket at all, a server error message,
 * and no network.
 */
package com.zalnolix.hq.http;

import android.content.Context;
import android.net.ConnectivityManager;

import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.module.home.presenter.PayDetailsPresenter;
import com.zalnolix.hq.module.home.presenter.view.IPayView;
import com.zalnolix.hq.module.home.protocol.CreatTimeBean;
import com.zalnolix.hq.module.mine.presenter.MinePresenter;
import com.zalnolix.hq.module.mine.presenter.view.IMsgcountView;
import com.zalnolix.hq.module.mine.protocol.MessageCount;
import com.zalnolix.hq.module.user.presenter.UserPresenter;
import com.zalnolix.hq.module.user.presenter.view.ILoginView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import backend.Account;
import backend.Catalog;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The presenters' request path against the backend replacement: ticket refresh, login invalid, server
 * failures and no connectivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpPresenterTest {
    /**
     * One slot written from the callback. JUnit builds a new instance per test, so the slot starts
     * null in each test.
     */
    private final String[] result = new String[1];

    /**
     * Each callback puts its own word first, so the assertion shows which path ran as well as the
     * text.
     */
    private final IMsgcountView countView = new IMsgcountView() {
        @Override
        public void getMsgcountSuccess(MessageCount entity) {
            result[0] = "count " + entity.unreadCount;
        }

        @Override
        public void getMsgcountFailure(String error) {
            result[0] = "failure " + error;
        }

        @Override
        public void loginInvalid(String msg) {
            result[0] = "invalid " + msg;
        }
    };

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void expiredTicketIsExchangedAndTheRequestGoesThroughOnce() {
        Account account = Store.addAccount("13900000301", "secret1");
        account.balance = 100000;
        // The test logs in by storing the Store's ticket with setTgt. The service ticket is still
        // empty, so the request must obtain one first.
        HQApplication.getIns().setTgt(Store.login("13900000301", "secret1"));
        assertEquals("", HQApplication.getIns().getST());
        Catalog.Goods goods = null;
        // Keeps the last open period in the catalog; if none were open, goods would stay null and
        // goods.id would throw.
        for (Catalog.Goods g : TestBackend.start().catalog().goods(null, "", "", "")) {
            goods = g.open() ? g : goods;
        }
        new PayDetailsPresenter().getPayNumber(new IPayView() {
            @Override
            public void getGoodsListSuccess(CreatTimeBean bean) {
                result[0] = "paid";
            }

            @Override
            public void getGoodsListFailure(String errorMsg) {
                result[0] = errorMsg;
            }

            @Override
            public void loginInvalid(String msg) {
                result[0] = msg;
            }
        }, goods.id, "1");
        TestBackend.await(() -> result[0] != null);
        assertEquals("paid", result[0]);
        // A service ticket is now stored, so the exchange happened during the request.
        assertFalse(HQApplication.getIns().getST().isEmpty());
        // One subscription and one unit price taken from the balance show the payment was made
        // once; at a price of 1499, 100000 - 1499 = 98501.
        assertEquals(1, account.subscriptions.size());
        assertEquals(100000 - goods.price, account.balance, 0.001);
    }

    @Test
    public void withoutATicketTheSubscriberReportsLoginInvalid() {
        // No ticket has been set in this application, which start's cleanup left without a user,
        // so the presenter reports login invalid.
        new MinePresenter().getMsgCount(countView);
        TestBackend.await(() -> result[0] != null);
        assertEquals("invalid 令牌失效请重新登录!", result[0]);
    }

    @Test
    public void aServerFailureShowsTheServersMessage() {
        // The account exists but the password given is wrong, so the failure text comes from the
        // server's answer.
        Store.addAccount("13900000302", "secret1");
        HashMap<String, String> map = new HashMap<>();
        map.put("username", "13900000302");
        map.put("password", "wrong");
        new UserPresenter().getTgt(map, new ILoginView() {
            @Override
            public void loginSuccess(String r) {
                result[0] = "success";
            }

            @Override
            public void loginFailure(String errorMessage) {
                result[0] = errorMessage;
            }

            @Override
            public void loginInvalid(String msg) {
                result[0] = "invalid";
            }
        });
        TestBackend.await(() -> result[0] != null);
        assertEquals("用户名或密码错误", result[0]);
        // The failed login leaves no user logged in.
        assertFalse(HQApplication.getIns().isLogin());
    }

    @Test
    public void withoutConnectivityTheNetworkErrorIsReported() {
        ConnectivityManager cm = (ConnectivityManager) HQApplication.getIns().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. A ticket is set so that the failure comes
        // from connectivity and not from a missing login.
        shadowOf(cm).setActiveNetworkInfo(null);
        HQApplication.getIns().setTgt("any");
        new MinePresenter().getMsgCount(countView);
        TestBackend.await(() -> result[0] != null);
        assertEquals("failure 网络连接失败，请检查网络", result[0]);
    }
}
