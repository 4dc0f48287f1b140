// Backend replacement (tests only; the vendor's backend can't be had): balances, recharge, withdraw and transfer.
package backend;

import java.util.Arrays;

import static backend.Response.map;
import static backend.Response.money;

/**
 * 资产 (module/user): the totals, recharge amounts and orders, the bound Alipay account, withdrawal from 余额 and
 * 收益转出 to 余额, each on the user's own sums; money moves only through Account.addBill.
 */
public final class AssetRoutes {
    /** Account.authStatus() "0".."4" as the app shows it; the app lets only "已认证" recharge, withdraw or transfer. */
    private static final String[] AUTH = {"未认证", "已认证", "审核中", "认证失败", "已过期"};

    private AssetRoutes() {
    }

    public static void register(Backend backend) {
        backend.route("/v2/account/cac", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            boolean bound = !user.payAccount.isEmpty();
            return Response.ok(map(
                    "dto", map("status", 0, "realAuthStatus", AUTH[Integer.parseInt(user.authStatus())],
                            "payBindStatus", bound ? "已绑定" : "未绑定", "bindStatus", bound ? 1 : 0),
                    "userCac", map("subscriptionAmount", user.balance, "shoppingTicketNum", 0,
                            "personalAmount", user.income, "totalAmount", user.balance + user.income),
                    "cashWithdraw", (int) Math.floor(user.balance)));
        });
        backend.route("/v2/account/recharge", req -> req.user() == null ? Response.expired()
                : Response.ok(map("recharge", Arrays.asList(100, 200, 500, 1000, 2000, 5000))));
        backend.route("/v2/account/recharges", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            double money = amount(req.param("money"));
            if (money < 100 || money % 100 != 0) {
                return Response.fail("请输入100的整数倍的金额");
            }
            // The order string the Alipay SDK is handed; the money moves when Alipay reports it paid.
            return Response.ok(map("dto", "app_id=hq&method=alipay.trade.app.pay&out_trade_no=" + user.phone
                    + System.currentTimeMillis() + "&subject=余额充值&total_amount=" + money(money)));
        });
        backend.route("/v2/account/getPay", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            if (user.payAccount.isEmpty()) {
                return Response.fail("请先绑定支付宝账户");
            }
            String name = user.certification.getOrDefault("realName", "");
            return Response.ok(map("username", user.phone, "userPayDTO", map("payAccount", user.payAccount,
                    "payRealName", name, "fullName", name, "fullAccount", user.payAccount)));
        });
        backend.route("/v2/account/withdraw", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            double money = amount(req.param("withdrawAmount"));
            Response refused = !req.param("smsCode").equals(Store.lastSms(user.phone)) ? Response.fail("短信验证码错误!")
                    : user.payAccount.isEmpty() ? Response.fail("请先绑定支付宝账户")
                    : money < 10 || money % 10 != 0 ? Response.fail("请输入10的整数倍的金额")
                    : money > user.balance ? Response.fail("提现金额超过可提现余额") : null;
            if (refused != null) {
                return refused;
            }
            user.addBill("002", "提现到支付宝", -money);
            return Response.ok(null);
        });
        backend.route("/v2/account/personWithdraw", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            double money = amount(req.param("money"));
            Response refused = !req.param("smsCode").equals(Store.lastSms(user.phone)) ? Response.fail("短信验证码错误!")
                    : money < 200 || money % 100 != 0 ? Response.fail("转出金额为100的整数倍，最少200")
                    : money > user.income ? Response.fail("转出金额超过可转出收益") : null;
            if (refused != null) {
                return refused;
            }
            user.addBill("001", "收益转出", -money);
            user.addBill("002", "收益转入", money);
            return Response.ok(null);
        });
    }

    /** The amount sent, or -1 when it is not a number. */
    private static double amount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
