// Backend replacement (tests only; the vendor's backend can't be had): user centre, avatar, certification, Alipay binding, app store, password check.
package backend;

import static backend.Response.map;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The user centre: avatar and ID photo uploads (kept here and served back), nickname and password checks, real-name
 * certification, the bound Alipay account, and the app store's version data and downloads.
 */
public final class CenterRoutes {
    private static final String[] AUTH_TEXT = {"未认证", "已认证", "审核中", "认证失败", "已过期"};
    private static final String[] CERTYPE = {"", "大陆身份证", "香港身份证", "澳门身份证", "台湾身份证"};
    private static final Pattern ALIPAY = Pattern.compile("1\\d{10}|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    /** Uploaded files by name ("<phone>-<n>.jpg"), served under /uploads/. */
    private static final Map<String, byte[]> uploads = new HashMap<>();
    /** The newest release of each package: version name, description, APK. */
    private static final Map<String, String[]> releases = new HashMap<>();
    private static final Map<String, byte[]> apks = new HashMap<>();
    private static Backend backend;

    private CenterRoutes() {
    }

    /** Publishes a release of a package in the app store: /appstore/app-update offers it to older versions. */
    public static void publish(String packageName, String versionName, String description, byte[] apk) {
        synchronized (Store.class) {
            releases.put(packageName, new String[]{versionName, description});
            apks.put(packageName + "-" + versionName + ".apk", apk);
        }
    }

    public static void register(Backend b) {
        backend = b;
        b.routePrefix("/uploads/", req -> {
            byte[] file = uploads.get(req.path.substring("/uploads/".length()));
            return file == null ? Response.text(404, "") : Response.bytes("image/jpeg", file);
        });
        b.route("/v2/uploadUserPhoto", req -> user(req, user -> {
            String url = store(req, user, "photo");
            if (url == null) {
                return Response.fail("请选择图片");
            }
            user.img = url;
            return Response.ok(map("url", url));
        }));
        b.route("/v2/uploadIdCardImg", req -> user(req, user -> {
            String url = store(req, user, "picture");
            return url == null ? Response.fail("请选择图片") : Response.ok(map("url", url));
        }));
        b.route("/v1/user/photo/check", req -> user(req, user -> Response.ok(null)));
        b.route("/v2/checkNickName", req -> user(req, user -> Response.ok(null)));
        b.route("/v2/checkPassword", req -> user(req, user ->
                user.password.equals(req.param("password")) ? Response.ok(null) : Response.fail("密码错误")));
        b.route("/v2/commitCertify", req -> user(req, user -> certify(req, user)));
        b.route("/v2/getCertifyDetail", req -> user(req, CenterRoutes::certifyDetail));
        b.route("/v2/bindPayAccount", req -> user(req, user -> {
            if (!user.payAccount.isEmpty()) {
                return Response.fail("已绑定支付宝账户");
            }
            return bindPay(req, user, "绑定成功");
        }));
        b.route("/v2/checkPayAccount", req -> user(req, user -> user.payAccount.isEmpty()
                ? Response.fail("尚未绑定支付宝账户") : "1".equals(user.authStatus()) ? Response.ok(null) : Response.fail("未通过实名认证")));
        b.route("/v2/modifyBindPayAccount", req -> user(req, user -> {
            if (user.payAccount.isEmpty()) {
                return Response.fail("尚未绑定支付宝账户");
            }
            if (user.payAccount.equals(req.param("payAccount"))) {
                return Response.fail("新账户与原账户相同");
            }
            return bindPay(req, user, "更换成功");
        }));
        b.route("/appstore/app-update", CenterRoutes::appUpdate);
        b.routePrefix("/appstore/download/", req -> {
            byte[] apk = apks.get(req.path.substring("/appstore/download/".length()));
            return apk == null ? Response.text(404, "") : Response.bytes("application/vnd.android.package-archive", apk);
        });
    }

    private interface UserHandler {
        Response handle(Account user) throws Exception;
    }

    private static Response user(Request req, UserHandler handler) throws Exception {
        Account user = req.user();
        return user == null ? Response.expired() : handler.handle(user);
    }

    /** Keeps the multipart part `name` as the user's next upload; its URL on this server, or null when not sent. */
    private static String store(Request req, Account user, String name) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(at + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"") && part.length() > head + 6) {
                String file = user.phone + "-" + (uploads.size() + 1) + ".jpg";
                uploads.put(file, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                return backend.url("/uploads/" + file);
            }
        }
        return null;
    }

    /**
     * Mainland IDs are checked at once (18 characters, birth date, GB 11643 check digit); other IDs wait for a
     * person's review ("2"). An ID past its deadline is refused.
     */
    private static Response certify(Request req, Account user) {
        if ("1".equals(user.authStatus()) || "2".equals(user.authStatus())) {
            return Response.fail("实名认证已提交，请勿重复提交");
        }
        for (String name : new String[]{"realName", "certypeNumber", "certype", "idcardDeadlineDate", "address", "pic1", "pic2"}) {
            if (req.param(name).isEmpty()) {
                return Response.fail("请完整填写认证信息");
            }
        }
        for (String pic : new String[]{req.param("pic1"), req.param("pic2")}) {
            String prefix = backend.url("/uploads/" + user.phone + "-");
            if (!pic.startsWith(prefix) || !uploads.containsKey(pic.substring(backend.url("/uploads/").length()))) {
                return Response.fail("请上传证件照片");
            }
        }
        user.certification.clear();
        user.certification.putAll(req.params);
        String number = req.param("certypeNumber");
        user.certifyReject = req.param("idcardDeadlineDate").compareTo(Response.format("yyyy-MM-dd", System.currentTimeMillis())) < 0
                ? "证件已过期" : "1".equals(req.param("certype")) && !mainlandId(number) ? "身份证号码有误" : "";
        user.realAuthStatus = !user.certifyReject.isEmpty() ? "3" : "1".equals(req.param("certype")) ? "1" : "2";
        return Response.json(true, "0", "1".equals(user.realAuthStatus) ? "认证成功"
                : "2".equals(user.realAuthStatus) ? "提交成功，请等待审核" : "认证未通过：" + user.certifyReject, null);
    }

    private static boolean mainlandId(String number) {
        if (!number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd");
        birth.setLenient(false);
        try {
            birth.parse(number.substring(6, 14));
        } catch (java.text.ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    private static Response certifyDetail(Account user) {
        String status = user.authStatus();
        Map<String, String> c = user.certification;
        String name = c.getOrDefault("realName", "");
        String number = c.getOrDefault("certypeNumber", "");
        return Response.ok(map("realAuthStatus", status,
                "realAuthStatusStr", AUTH_TEXT[Integer.parseInt(status)],
                "realName", name.isEmpty() ? "" : name.charAt(0) + name.substring(1).replaceAll(".", "*"),
                "fullRealName", name,
                "certypeName", CERTYPE[Integer.parseInt(c.getOrDefault("certype", "0"))],
                "certypeNumber", number.length() < 8 ? number : number.substring(0, 3) + "***********" + number.substring(number.length() - 4),
                "fullCertypeNumber", number,
                "reject", user.certifyReject,
                "homeAddress", c.getOrDefault("address", ""),
                "sex", c.getOrDefault("sex", ""),
                "idcardDeadlineDate", c.getOrDefault("idcardDeadlineDate", "")));
    }

    private static Response bindPay(Request req, Account user, String done) {
        if (!"1".equals(user.authStatus())) {
            return Response.fail("未通过实名认证");
        }
        if (!ALIPAY.matcher(req.param("payAccount")).matches()) {
            return Response.fail("支付宝账户格式不正确");
        }
        user.payAccount = req.param("payAccount");
        user.payBoundAt = System.currentTimeMillis();
        return Response.json(true, "0", done, null);
    }

    private static Response appUpdate(Request req) {
        String[] release = releases.get(req.param("package_name"));
        if (release == null || code(release[0]) <= code(req.param("version_code"))) {
            return Response.ok(null);
        }
        return Response.ok(map("version_name", release[0], "must_update", false,
                "random_num", String.valueOf(new Random().nextInt(1000000)),
                "version_desc", release[1],
                "download_link", backend.url("/appstore/download/" + req.param("package_name") + "-" + release[0] + ".apk")));
    }

    /** "1.3.5" → 135 */
    private static int code(String version) {
        String digits = version.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
