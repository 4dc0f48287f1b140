// Backend replacement (tests only; the vendor's backend can't be had): registration, SMS and image codes, passwords, nickname.
package backend;

import com.zalnolix.hq.utils.GenerateSignDemo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static backend.Response.map;

/**
 * Accounts: phone check, register (SMS code), forgotten password (image code, SMS code, reset key), nickname,
 * the logged-in user's SMS code, and the image codes (drawn as PNGs) that these and the withdraw screens use.
 */
public final class UserRoutes {
    /** Reset keys handed out by check-sms-vcode: key → phone. */
    private static final Map<String, String> resetKeys = new HashMap<>();

    private UserRoutes() {
    }

    public static void register(Backend backend) {
        backend.route("/v2/getUserByLoginName", req -> Store.account(req.param("loginName")) != null
                ? Response.fail("该手机号已注册") : Response.ok(null));
        backend.route("/api/v3/account/send-sms", req -> {
            String mobile = req.param("mobile");
            if (!signed(req)) {
                return Response.fail("签名错误");
            }
            if (Store.account(mobile) != null) {
                return Response.fail("该手机号已注册");
            }
            // The first code goes out freely; a code sent again needs the image code.
            if (Store.lastSms(mobile) != null) {
                Response refused = imageCodeRefused(req);
                if (refused != null) {
                    return refused;
                }
            }
            Store.sendSms(mobile);
            return Response.ok(null);
        });
        backend.route("/api/v3/account/register", req -> {
            String phone = req.param("username");
            if (!signed(req)) {
                return Response.fail("签名错误");
            }
            if (Store.account(phone) != null) {
                return Response.fail("该手机号已注册");
            }
            if (!req.param("smsVCode").equals(Store.lastSms(phone))) {
                return Response.fail("短信验证码错误!");
            }
            if (req.param("password").length() < 6) {
                return Response.fail("密码不能小于6位");
            }
            Store.addAccount(phone, req.param("password"));
            return Response.json(true, "0", "注册成功", null);
        });
        backend.route("/api/user/forget/sendSms", req -> {
            Response refused = imageCodeRefused(req);
            if (refused != null) {
                return refused;
            }
            if (Store.account(req.param("username")) == null) {
                return Response.fail("该手机号未注册");
            }
            Store.sendSms(req.param("username"));
            return Response.ok(null);
        });
        backend.route("/api/user/forget/check-sms-vcode", req -> {
            String mobile = req.param("mobile");
            if (req.param("code").isEmpty() || !req.param("code").equals(Store.lastSms(mobile))) {
                return Response.fail("短信验证码错误!");
            }
            // The reply's code is the key that forget-mod-pwd takes as idenKey.
            String key = UUID.randomUUID().toString();
            resetKeys.put(key, mobile);
            return Response.json(true, key, "验证成功", null);
        });
        backend.route("/api/user/forget-mod-pwd", req -> {
            String mobile = resetKeys.get(req.param("idenKey"));
            Account account = Store.account(req.param("mobile"));
            if (mobile == null || account == null || !mobile.equals(account.phone)) {
                return Response.fail("验证已失效，请重新获取验证码");
            }
            if (req.param("password").length() < 6) {
                return Response.fail("密码不能小于6位");
            }
            resetKeys.remove(req.param("idenKey"));
            account.password = req.param("password");
            return Response.json(true, "0", "密码修改成功", null);
        });
        backend.route("/v1/img/vcode", UserRoutes::imageCode);
        backend.route("/imgCode/getImageCode", UserRoutes::imageCode);
        backend.route("/imgCode/checkImageCode", req -> {
            Response refused = imageCodeRefused(req.param("key"), req.param("code"));
            return refused != null ? refused : Response.json(true, "0", "验证成功", null);
        });
        backend.route("/v2/sendSmsVCode", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            Store.sendSms(user.phone);
            return Response.ok(map("dto", map("success", true, "msg", "发送成功"), "isShowImage", false));
        });
        backend.route("/v2/editNickName", req -> {
            Account user = req.user();
            if (user == null) {
                return Response.expired();
            }
            String name = req.param("nickName").trim();
            if (name.isEmpty()) {
                return Response.fail("请输入昵称");
            }
            user.nickname = name;
            return Response.json(true, "0", "修改成功", null);
        });
    }

    /** time and sign as GenerateSignDemo makes them over the other params. */
    private static boolean signed(Request req) {
        try {
            long time = Long.parseLong(req.param("time"));
            return req.param("sign").equals(GenerateSignDemo.generateCommonSign(time, req.params));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Response imageCodeRefused(Request req) {
        return imageCodeRefused(req.param("imgVCodeKey"), req.param("imgVCode"));
    }

    /** null when the answer matches the image code issued for the key. */
    private static Response imageCodeRefused(String key, String answer) {
        if (answer.trim().isEmpty()) {
            return Response.fail("请输入图片验证码!");
        }
        String code = Store.imageCode(key);
        return code != null && code.equalsIgnoreCase(answer.trim()) ? null : Response.fail("图片验证码错误");
    }

    /** A new image code for the key, drawn as a PNG of width x height. */
    private static Response imageCode(Request req) throws Exception {
        String code = Store.newImageCode(req.param("key"), number(req.param("len"), 4));
        int width = number(req.param("width"), 100);
        int height = number(req.param("height"), 36);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x303F9F));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, height * 2 / 3));
        g.drawString(code, width / 10, height * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Response.bytes("image/png", out.toByteArray());
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
