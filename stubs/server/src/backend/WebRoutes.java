// Backend replacement (tests only; the vendor's backend can't be had): the pages the app opens and the welcome image.
package backend;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import static backend.Response.map;
import static backend.Response.money;

/**
 * The web pages the app opens (the VIP page behind a service ticket, the user agreement, the subscription notice)
 * and the welcome image: its JSON {"image", "url"} and the image itself.
 */
public final class WebRoutes {
    private WebRoutes() {
    }

    public static void register(Backend backend) {
        backend.route("/vip", req -> {
            Account user = Store.user(req.param("ticket"));
            if (user == null) {
                return page(401, "货权VIP", "<p>登录已失效，请重新登录</p>");
            }
            boolean vip = user.vipUntil > System.currentTimeMillis();
            return page(200, "货权VIP", "<p>" + (user.nickname == null ? user.phone : user.nickname) + "</p><p>"
                    + (vip ? "VIP" + user.levelNum + "，有效期至" + Response.format("yyyy-MM-dd", user.vipUntil) : "普通会员")
                    + "</p><p>余额 " + money(user.balance) + " 元</p>"
                    + "<a href='http://objc/{\"action\":\"open\",\"target\":\"recharge\"}'>充值</a>");
        });
        backend.route("/agreement", req -> page(200, "用户协议",
                "<p>欢迎使用货权。注册即表示您同意遵守本协议。</p><p>您应妥善保管账户与密码，账户下的认购、提现等操作视为本人行为。</p>"));
        backend.route("/subscription-notice", req -> page(200, "认购须知",
                "<p>认购以支付时的价格从账户余额中扣款，按期抽签确定中签份数。</p><p>未中签部分的款项退回账户余额。</p>"));
        backend.route("/v2/info/welcome-image", req -> new Response(200, "application/json; charset=utf-8", new Gson().toJson(
                map("image", backend.url("/welcome/image.png"), "url", "http://m.shop.example/subscription-notice"))
                .getBytes(StandardCharsets.UTF_8)));
        backend.route("/welcome/image.png", req -> Response.bytes("image/png", Backend.png("welcome", 360, 640)));
    }

    private static Response page(int status, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title>"
                + "<script>var OBJC = {params: {}, executeJs: function (name, params) { OBJC.params[name] = params; }};</script>"
                + "</head><body>" + body + "</body></html>";
        return new Response(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
