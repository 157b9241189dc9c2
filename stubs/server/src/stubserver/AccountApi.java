// Stand-in for the app's backend server: log-in, codes and captchas, sign-up, passwords, profiles, certification, uploads and OCR.
package stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Req;

import static stubserver.Data.find;
import static stubserver.Data.list;
import static stubserver.Data.map;
import static stubserver.Data.num;
import static stubserver.Data.str;

/**
 * Registers the account routes on the shared StubServer and keeps every change in the shared Data:
 * users, suppliers, uploads and records. Handlers answer a value or throw Fail with a status code
 * and a message. The unchecked suppression covers casts of stored values to typed lists, as in
 * platformLogin and supplierInfo.
 */
@SuppressWarnings("unchecked")
final class AccountApi {
    private final StubServer s;
    private final Data d;

    AccountApi(StubServer s, Data d) {
        this.s = s;
        this.d = d;
    }

    /**
     * Each route string is passed to s.on exactly as written, mixed case included (User/, user/,
     * Supplier/, supplier/). Every handler receives the parsed Req.
     */
    void register() {
        s.on("User/Login", this::login);
        s.on("User/qqLogin", r -> platformLogin(r, "qq"));
        s.on("User/weixinLogin", r -> platformLogin(r, "weixin"));
        s.on("User/isbind", this::bindCheck);
        s.on("User/GetVlCode", this::sendCode);
        // Only the code is checked here. The mobile is validated first, so a malformed number
        // fails before d.checkSms sees the code.
        s.on("User/VerifyCode", r -> {
            d.checkSms(mobile(r.p("mobile")), r.p("code"));
            return "验证成功";
        });
        s.on("Utils/captcha", this::captcha);
        s.on("User/get_user_by_uname", this::userByName);
        s.on("User/ForgetPassword", this::forgetPassword);
        s.on("User/infoUpdate", this::infoUpdate);
        s.on("User/change_mobile_pwd", this::changeMobile);
        s.on("User/mobileBind", this::mobileBind);
        s.on("User/SellerSignup", r -> signup(r, 0));
        s.on("User/SupplierSignup", r -> signup(r, 1));
        s.on("user/supplierRepeatCheck", this::repeatCheck);
        s.on("User/UserInfo", r -> d.userView(r.login()));
        s.on("User/SellerInfo", this::sellerInfo);
        s.on("User/SupplierInfo", this::supplierInfo);
        s.on("User/SellerUpdate", this::sellerUpdate);
        s.on("User/SupplierUpdate", this::supplierUpdate);
        s.on("supplier/info_modify_block", this::modifyBlocks);
        // Answers an upload URL on this server's own base, with an empty type becoming img.
        // upload() later strips every character outside [a-zA-Z0-9_] from type, so type "id card!"
        // ends up as idcard in the stored key.
        s.on("User/GetUploadUrl", r -> r.base + "/upload?type=" + (r.p("type").isEmpty() ? "img" : r.p("type")));
        s.on("upload", this::upload);
        s.on("User/SellerCertifyInfo", this::sellerCertify);
        s.on("User/SupplierCertifyInfo", this::supplierCertify);
        s.on("supplier/update_certification_info", this::updateCertification);
        s.on("Supplier/check_certified", this::certifiedCheck);
        s.on("User/OcrIdCard", r -> ocr(r, "idcard"));
        s.on("User/OcrBusinessLicense", r -> ocr(r, "license"));
        s.on("User/ActiveSeller", this::activeSellers);
        s.on("User/suggestion", this::suggestion);
        s.on("User/Cancel", this::cancel);
    }

    /**
     * Returns the input unchanged so that callers can validate inline. A number that Data.mobileOk
     * rejects throws Fail with ERROR.
     */
    private static String mobile(String m) {
        if (!Data.mobileOk(m)) {
            throw new Fail(StubServer.ERROR, "请输入正确的手机号码");
        }
        return m;
    }

    // ---- log-in ----

    /** Password log-in (username or mobile + password), or SMS log-in (mobile + code) on the other host. */
    private Object login(Req r) {
        // SMS log-in is chosen only when username is empty and mobile is present. A request
        // carrying both fields takes the password route.
        if (r.p("username").isEmpty() && !r.p("mobile").isEmpty()) {
            String mobile = mobile(r.p("mobile"));
            Map<String, Object> u = d.userByName(mobile);
            // d.checkSms runs before the registration test, so an unregistered mobile still has
            // its code checked first.
            d.checkSms(mobile, r.p("code"));
            if (u == null) {
                throw new Fail(StubServer.ERROR, "该手机号未注册");
            }
            return d.session(u);
        }
        Map<String, Object> u = d.userByName(r.need("username", "请输入用户名"));
        String password = r.need("password", "请输入密码");
        // An unknown user and a wrong password give the same message. Only the server log names
        // the username that was refused.
        if (u == null || !str(u, "password").equals(password)) {
            s.log("login refused for " + r.p("username"));
            throw new Fail(StubServer.ERROR, "用户名或密码错误");
        }
        return d.session(u);
    }

    /**
     * A platform account already bound logs in; otherwise the account given by username/password (for
     * WeChat the username may be a mobile with its SMS code) is bound; with no account given a new buyer
     * is made from the platform profile.
     */
    private Object platformLogin(Req r, String platform) {
        String openid = r.need("openid", "缺少第三方账号");
        // Bindings are stored as platform:openid strings, for example qq:abc. The same openid on
        // two platforms therefore counts as two separate bindings.
        String key = platform + ":" + openid;
        Map<String, Object> u = boundUser(key);
        // An existing live binding wins, and username and password are then ignored.
        if (u == null) {
            String name = r.p("username");
            String password = r.p("password");
            if (!name.isEmpty()) {
                u = d.userByName(name);
                boolean ok = u != null && str(u, "password").equals(password);
                // This branch is taken only for weixin, and only after the password match has
                // failed. A username that passes Data.mobileOk is then tried as a mobile, with the
                // password field used as its SMS code. A mobile with no account gets a new type 0
                // user whose username and mobile are both that mobile.
                if (!ok && platform.equals("weixin") && Data.mobileOk(name)) {
                    d.checkSms(name, password);
                    // ok is set right after d.checkSms, so the bind goes ahead unless checkSms
                    // throws.
                    ok = true;
                    if (u == null) {
                        u = newUser(name, "", name, 0, r.p("nickname"));
                    }
                }
                if (!ok) {
                    throw new Fail(StubServer.ERROR, "用户名或密码错误");
                }
            } else {
                // With no username, the new user's username is platform_openid, for example
                // weixin_abc. Its password and mobile are empty, and avatar and sex are copied
                // from the request.
                u = newUser(platform + "_" + openid, "", "", 0, r.p("nickname"));
                u.put("avatar", r.p("avatar"));
                u.put("sex", r.p("sex"));
            }
            ((List<Object>) (List<?>) list(u, "bindings")).add(key);
            s.log("bound " + key + " to user " + str(u, "user_id"));
        }
        return d.session(u);
    }

    /**
     * Linear scan over every user. Cancelled accounts are skipped, so after cancel() the same
     * openid can be bound again.
     */
    private Map<String, Object> boundUser(String key) {
        for (Map<String, Object> u : d.users) {
            if (list(u, "bindings").contains(key) && !Boolean.TRUE.equals(u.get("cancelled"))) {
                return u;
            }
        }
        return null;
    }

    private Object bindCheck(Req r) {
        // Any type containing "qq", in any letter case, selects qq. Every other value, including
        // an empty one, checks the weixin binding.
        String type = r.p("type").toLowerCase().contains("qq") ? "qq" : "weixin";
        Map<String, Object> u = boundUser(type + ":" + r.need("openid", "缺少第三方账号"));
        if (u == null) {
            // NO_DATA, not ERROR, marks the not-yet-bound case.
            throw new Fail(StubServer.NO_DATA, "该账号尚未绑定");
        }
        return d.session(u);
    }

    // ---- codes ----

    /** Sends an SMS code; a second code to the same mobile within the window needs a captcha (9999). */
    private Object sendCode(Req r) {
        String mobile = mobile(r.p("mobile"));
        String type = r.p("type");
        // A signup request refuses an already registered mobile before any rate or captcha check.
        if (type.equals("signup") && d.userByName(mobile) != null) {
            throw new Fail(StubServer.ERROR, "该手机号已注册");
        }
        // A captcha is asked for only after a recent send. CAPTCHA_NEEDED is used both when
        // pic_code is missing and when d.useCaptcha rejects it.
        if (d.recentlySent(mobile)) {
            String pic = r.p("pic_code");
            if (pic.isEmpty()) {
                throw new Fail(StubServer.CAPTCHA_NEEDED, "请输入图形验证码");
            }
            if (!d.useCaptcha(pic)) {
                throw new Fail(StubServer.CAPTCHA_NEEDED, "图形验证码错误");
            }
        }
        // Reached only when there was no recent send or a captcha was accepted.
        d.issueSms(mobile);
        return "验证码已发送";
    }

    /** A captcha image (GET); its text is logged and checked once by the request that sends it. */
    private Object captcha(Req r) {
        // count goes to d.issueCaptcha as the raw string. The image is always a 120x44 PNG.
        String text = d.issueCaptcha(r.p("count"));
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 250));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(150, 160, 190));
        g.setStroke(new BasicStroke(2));
        // Four noise lines at positions from the shared d.random. They are drawn before the text
        // so that the text stays on top.
        for (int i = 0; i < 4; i++) {
            g.drawLine(d.random.nextInt(120), d.random.nextInt(44), d.random.nextInt(120), d.random.nextInt(44));
        }
        try {
            g.setColor(new Color(30, 40, 90));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            g.drawString(text, 14, 33);
        } catch (Throwable noFonts) {
            s.log("captcha image drawn without text: " + noFonts);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream has no real I/O, so the checked exception is only
            // wrapped as unchecked.
            throw new IllegalStateException(e);
        }
        return new Raw("image/png", out.toByteArray());
    }

    // ---- passwords and mobile ----

    private Object userByName(Req r) {
        String name = r.need("name", "请输入用户名");
        // Unlike sendCode, this route checks the captcha on every call, before the user lookup. An
        // unknown name is therefore reported only after a captcha that passes.
        if (!d.useCaptcha(r.p("pic_code"))) {
            throw new Fail(StubServer.ERROR, "图形验证码错误");
        }
        Map<String, Object> u = d.userByName(name);
        if (u == null) {
            throw new Fail(StubServer.ERROR, "用户不存在");
        }
        // Answers the mobile only when is_mobile_verified is 1, otherwise an empty string. The
        // caller learns that the account exists but not an unverified number.
        return Data.num(u, "is_mobile_verified") == 1 ? str(u, "mobile") : "";
    }

    /** New password for the user of a mobile that passed its SMS code (the code, or a recent check). */
    private Object forgetPassword(Req r) {
        String mobile = mobile(r.p("mobile"));
        // A non-empty code is checked directly. With no code, an earlier d.verified(mobile) must
        // hold instead.
        if (!r.p("code").isEmpty()) {
            d.checkSms(mobile, r.p("code"));
        } else if (!d.verified(mobile)) {
            throw new Fail(StubServer.ERROR, "请先验证手机号");
        }
        Map<String, Object> u = d.userByName(mobile);
        if (u == null) {
            throw new Fail(StubServer.ERROR, "该手机号未绑定账号");
        }
        // password() enforces the length after the user lookup, so an unknown mobile fails before
        // a bad length does.
        u.put("password", password(r.p("password")));
        d.dropSessions(str(u, "user_id"));
        s.log("password reset for user " + str(u, "user_id"));
        return "密码已重置";
    }

    /**
     * Checks length only, counted in Java chars: 6 and 15 pass, while 5 or 16 throw Fail.
     */
    private static String password(String p) {
        if (p.length() < 6 || p.length() > 15) {
            throw new Fail(StubServer.ERROR, "请输入6-15位密码");
        }
        return p;
    }

    /** type=avatar sets the avatar URL; type=password changes the password after checking the old one. */
    private Object infoUpdate(Req r) {
        Map<String, Object> u = r.login();
        if (r.p("type").equals("password")) {
            // The old password must match exactly before the new one is length-checked.
            // d.dropSessions then runs for this user, including the session making this request.
            if (!str(u, "password").equals(r.p("old_password"))) {
                throw new Fail(StubServer.ERROR, "原密码错误");
            }
            u.put("password", password(r.p("password")));
            d.dropSessions(str(u, "user_id"));
            return "密码已修改，请重新登录";
        }
        if (r.p("type").equals("avatar")) {
            u.put("avatar", r.need("avatar", "请上传头像"));
            // A supplier keeps its own avatar field as well, so that record gets the same URL.
            Map<String, Object> m = d.supplier(str(u, "user_id"));
            if (m != null) {
                m.put("avatar", u.get("avatar"));
            }
            return str(u, "avatar");
        }
        // Any other type, including an empty one, fails.
        throw new Fail(StubServer.ERROR, "不支持的修改类型");
    }

    /** Moves the account of old_mobile to new_mobile (both checked by SMS before) and sets its password. */
    private Object changeMobile(Req r) {
        String old = mobile(r.p("old_mobile"));
        String now = mobile(r.p("new_mobile"));
        // A logged-in request uses its own user; otherwise the account is looked up by old_mobile.
        // Either way, its stored mobile must equal old_mobile.
        Map<String, Object> u = r.user() != null ? r.user() : d.userByName(old);
        if (u == null || !str(u, "mobile").equals(old)) {
            throw new Fail(StubServer.ERROR, "原手机号不正确");
        }
        // Both numbers need an earlier verification, because this route takes no code.
        if (!d.verified(old) || !d.verified(now)) {
            throw new Fail(StubServer.ERROR, "请先验证手机号");
        }
        Map<String, Object> other = d.userByName(now);
        // The comparison is by identity, so keeping the mobile the user already holds is allowed.
        if (other != null && other != u) {
            throw new Fail(StubServer.ERROR, "该手机号已被其他账号使用");
        }
        // The password comes from the passwd field, not password, and is replaced in the same step
        // as the mobile.
        u.put("password", password(r.p("passwd")));
        u.put("mobile", now);
        u.put("is_mobile_verified", 1);
        d.dropSessions(str(u, "user_id"));
        s.log("user " + str(u, "user_id") + " moved from " + old + " to " + now);
        return "换绑成功";
    }

    private Object mobileBind(Req r) {
        Map<String, Object> u = r.login();
        String mobile = mobile(r.p("mobile"));
        // The SMS check is skipped only when no code is sent and the mobile was verified earlier.
        // Otherwise d.checkSms gets the code, even an empty one.
        if (!(r.p("code").isEmpty() && d.verified(mobile))) {
            d.checkSms(mobile, r.p("code"));
        }
        Map<String, Object> other = d.userByName(mobile);
        if (other != null && other != u) {
            throw new Fail(StubServer.ERROR, "该手机号已被其他账号使用");
        }
        u.put("mobile", mobile);
        u.put("is_mobile_verified", 1);
        return d.userView(u);
    }

    // ---- sign-up ----

    private Map<String, Object> newUser(String username, String password, String mobile, int type, String title) {
        // Every account starts with these fields. is_mobile_verified is 1 exactly when a mobile is
        // given, and certified_state and balance start at 0. No uniqueness check is made here;
        // callers do that before calling.
        Map<String, Object> u = map("user_id", d.newId(), "username", username, "password", password, "type", type,
                "title", title, "mobile", mobile, "is_mobile_verified", mobile.isEmpty() ? 0 : 1, "sex", "", "qq", "",
                "email", "", "shop_url", "", "address", "", "avatar", "", "is_message_push", 1, "certified_state", 0,
                "create_time", Data.now(), "balance", 0.0);
        d.users.add(u);
        s.log("new user " + str(u, "user_id") + " " + username + " (type " + type + ")");
        return u;
    }

    private Object signup(Req r, int type) {
        String mobile = mobile(r.p("mobile"));
        String password = password(r.p("password"));
        // Only type 1 (SupplierSignup) is asked for repassword.
        if (type == 1 && !r.p("repassword").equals(password)) {
            throw new Fail(StubServer.ERROR, "两次密码输入不一致");
        }
        if (d.userByName(mobile) != null) {
            throw new Fail(StubServer.ERROR, "该手机号已注册");
        }
        // An empty username falls back to the mobile. The mobile and the chosen username are each
        // checked against d.userByName.
        String username = r.p("username").isEmpty() ? mobile : r.p("username");
        if (d.userByName(username) != null) {
            throw new Fail(StubServer.ERROR, "用户名已存在");
        }
        // Only suppliers need a shop title, and that title must not belong to any supplier record.
        String title = type == 1 ? r.need("title", "请输入店铺名称") : "";
        if (type == 1 && titleTaken(title, "")) {
            throw new Fail(StubServer.ERROR, "店铺名称已被使用");
        }
        // The SMS code is checked after every form check, so form errors are reported before the
        // code is looked at.
        d.checkSms(mobile, r.p("code"));
        Map<String, Object> u = newUser(username, password, mobile, type, title);
        u.put("qq", r.p("qq"));
        if (type == 1) {
            u.put("address", r.p("address"));
            // A supplier also gets a shop record keyed by uid. brand defaults to the title, the
            // phone list starts with the mobile, there is one address entry, and certified is "0".
            // need_service_fee is "1" and the expiry dates are empty. Most flags are strings,
            // which certifiedCheck and supplierInfo compare as text.
            d.suppliers.add(map("uid", str(u, "user_id"), "brand", r.p("brand").isEmpty() ? title : r.p("brand"),
                    "title", title, "district", "", "market", "", "phone", new ArrayList<>(List.of(mobile)),
                    "qq", r.p("qq"), "weixin", r.p("weixin"), "address", new ArrayList<>(List.of(map("name", title,
                            "desc", r.p("address"), "address", r.p("address"), "mobile", mobile))),
                    "avatar", "", "certified_type", "0", "certified", "0", "gold_medal", "0", "is_manufacturer", "0",
                    "is_top100", "0", "is_supply", 1, "level", "1", "create_time", Data.now(), "list_tags", new ArrayList<>(),
                    "popularity", 0, "need_service_fee", "1", "service_fee_expired_at", "", "id_card_expired_at", "",
                    "license_expired_at", "", "address_is_readonly", false, "notices", new ArrayList<>()));
        }
        return d.session(u);
    }

    /**
     * Pass a supplier's own uid as exceptUid to skip its own record when checking its title.
     */
    private boolean titleTaken(String title, String exceptUid) {
        for (Map<String, Object> m : d.suppliers) {
            if (str(m, "title").equals(title) && !str(m, "uid").equals(exceptUid)) {
                return true;
            }
        }
        return false;
    }

    /** A free shop name answers the short name to prefill (the name less its trade words); a taken one fails. */
    private Object repeatCheck(Req r) {
        String title = r.need("value", "请输入店铺名称");
        Map<String, Object> u = r.user();
        if (titleTaken(title, u == null ? "" : str(u, "user_id"))) {
            throw new Fail(StubServer.ERROR, "店铺名称已被使用");
        }
        // The alternation is anchored at the end, so only one trailing word is cut: 小明服装店 gives
        // 小明服装. If the cut leaves nothing, as for the title 服装, the full title is answered.
        String brand = title.replaceAll("(有限公司|服装|服饰|商行|工厂|厂|店|鞋包|童装|男装|女装)$", "");
        return brand.isEmpty() ? title : brand;
    }

    // ---- profiles ----

    private Object sellerInfo(Req r) {
        Map<String, Object> u = r.login();
        String id = str(u, "user_id");
        // Counts are worked out on each call. oauth_shop_num sums the shop_list sizes across every
        // entry of the user's shops, so two shops with 3 and 1 entries give 4. qq_qun_num and
        // items come from d.seed.
        return map("following_supplier_num", Data.follows(d.supplierFollows, id).size(),
                "following_product_num", Data.follows(d.productFollows, id).size(),
                "oauth_shop_num", list(u, "shops").stream().mapToInt(x -> list(x, "shop_list").size()).sum(),
                "qq_qun_num", str(d.seed, "qq_qun_num"), "items", list(d.seed, "seller_items"));
    }

    private Map<String, Object> ownSupplier(Req r) {
        // Fails with ERROR for a logged-in user without a supplier record. Callers that also need
        // the user call r.login() again.
        Map<String, Object> m = d.supplier(str(r.login(), "user_id"));
        if (m == null) {
            throw new Fail(StubServer.ERROR, "当前账号不是货商");
        }
        return m;
    }

    private static int expired(String date) {
        // yyyy-MM-dd strings order the same way as dates, so an expiry before today's string gives
        // 1. Today itself, an empty value and 长期 (the no-expiry value that date() accepts) give 0.
        return !date.isEmpty() && !date.equals("长期") && date.compareTo(LocalDate.now().toString()) < 0 ? 1 : 0;
    }

    /** The merchant centre's data, with service-fee, ID card and licence expiry worked out from today. */
    private Object supplierInfo(Req r) {
        Map<String, Object> u = r.login();
        Map<String, Object> m = ownSupplier(r);
        Map<String, Object> v = d.merchantView(m, u);
        String uid = str(m, "uid");
        // Fields of the merchant view that the centre replaces or hides are removed first, then
        // put back in the centre's shape.
        for (String k : new String[]{"phone", "address", "newProduct", "filter_menu", "id", "district", "market", "weixin"}) {
            v.remove(k);
        }
        v.put("mobile", str(u, "mobile"));
        List<Object> phones = (List<Object>) m.get("phone");
        // Only the first phone and the first address entry's desc are shown. Empty lists give
        // empty strings.
        v.put("phone", phones.isEmpty() ? "" : phones.get(0).toString());
        v.put("address", list(m, "address").isEmpty() ? "" : str(list(m, "address").get(0), "desc"));
        v.put("address_is_readonly", Boolean.TRUE.equals(m.get("address_is_readonly")));
        v.put("qq_qun_num", str(d.seed, "qq_qun_num"));
        // followNum takes the view's sellerNum value, and sellerNum itself is dropped.
        v.put("followNum", v.remove("sellerNum"));
        // salesNum counts the download records whose product belongs to this supplier.
        // d.productsOf runs again for each download record.
        v.put("salesNum", String.valueOf(d.downloads.stream().filter(x ->
                d.productsOf(uid, p -> true).stream().anyMatch(p -> str(p, "id").equals(str(x, "product_id")))).count()));
        v.put("daifaNum", "0");
        v.put("need_service_fee", str(m, "need_service_fee"));
        String fee = str(m, "service_fee_expired_at");
        v.put("service_fee_expired_at", fee);
        // The reminder is true when a fee is due and the expiry falls on or before the date 30
        // days from today, which includes dates already past.
        v.put("service_fee_reminder", str(m, "need_service_fee").equals("1") && !fee.isEmpty()
                && fee.compareTo(LocalDate.now().plusDays(30).toString()) <= 0);
        v.put("id_card_is_expired", expired(str(m, "id_card_expired_at")));
        v.put("license_is_expired", expired(str(m, "license_expired_at")));
        v.put("salesShow", true);
        v.put("is_inside", 0);
        return v;
    }

    private Object sellerUpdate(Req r) {
        Map<String, Object> u = r.login();
        String email = r.p("email");
        // Empty email and empty sex pass. Otherwise sex must be exactly m or f.
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(StubServer.ERROR, "邮箱格式不正确");
        }
        if (!r.p("sex").isEmpty() && !r.p("sex").matches("[mf]")) {
            throw new Fail(StubServer.ERROR, "性别不正确");
        }
        // Only keys present in the request are copied. An empty value clears a field, while an
        // absent key leaves it unchanged.
        for (String k : new String[]{"title", "sex", "phone", "qq", "email", "shop_url", "address"}) {
            if (r.params.containsKey(k)) {
                u.put(k, r.p(k));
            }
        }
        return "资料已保存";
    }

    /** Title changes are allowed once in 30 days, the address only while it is not locked. */
    private Object supplierUpdate(Req r) {
        Map<String, Object> u = r.login();
        Map<String, Object> m = ownSupplier(r);
        String title = r.p("title");
        // A new title must pass the 30-day lock and must not belong to another supplier. The old
        // title moves to history_title, the change date is stamped, and the user record gets the
        // new title too.
        if (!title.isEmpty() && !title.equals(str(m, "title"))) {
            if (blocked(m, "title") != null) {
                throw new Fail(StubServer.ERROR, blocked(m, "title"));
            }
            if (titleTaken(title, str(m, "uid"))) {
                throw new Fail(StubServer.ERROR, "店铺名称已被使用");
            }
            m.put("history_title", str(m, "title"));
            m.put("title", title);
            m.put("title_changed_at", LocalDate.now().toString());
            u.put("title", title);
        }
        if (!r.p("brand").isEmpty() && !r.p("brand").equals(str(m, "brand"))) {
            m.put("history_brand", str(m, "brand"));
            m.put("brand", r.p("brand"));
        }
        String address = r.p("address");
        // Compared with the first address entry's desc, so the supplier needs at least one entry,
        // as signup creates.
        if (!address.isEmpty() && !address.equals(str(list(m, "address").get(0), "desc"))) {
            if (blocked(m, "address") != null) {
                throw new Fail(StubServer.ERROR, blocked(m, "address"));
            }
            list(m, "address").get(0).put("desc", address);
            list(m, "address").get(0).put("address", address);
            u.put("address", address);
        }
        if (!r.p("phone").isEmpty()) {
            // A given phone moves to the front: it is removed if present and inserted at index 0,
            // so it appears once. For example, [a, b] with phone b becomes [b, a].
            List<Object> phones = (List<Object>) m.get("phone");
            phones.remove(r.p("phone"));
            phones.add(0, r.p("phone"));
        }
        if (!r.p("qq").isEmpty()) {
            m.put("qq", r.p("qq"));
            u.put("qq", r.p("qq"));
        }
        return "资料已保存";
    }

    /**
     * Returns the refusal text, or null when the change is allowed. The title is locked while
     * title_changed_at is later than today minus 30 days, compared as strings. A change made
     * exactly 30 days ago is therefore free again.
     */
    private static String blocked(Map<String, Object> m, String key) {
        if (key.equals("address")) {
            return Boolean.TRUE.equals(m.get("address_is_readonly")) ? "地址已锁定，如需修改请联系客服" : null;
        }
        String changed = str(m, "title_changed_at");
        return !changed.isEmpty() && changed.compareTo(LocalDate.now().minusDays(30).toString()) > 0
                ? "店铺名称30天内只能修改一次" : null;
    }

    private Object modifyBlocks(Req r) {
        // A type 0 user gets the empty list without needing a supplier record.
        if (num(r.login(), "type") == 0) {
            return new ArrayList<>(); // a buyer's form has no shop fields to lock
        }
        Map<String, Object> m = ownSupplier(r);
        List<Object> out = new ArrayList<>();
        for (String key : new String[]{"title", "address"}) {
            String why = blocked(m, key);
            if (key.equals("address") && why == null) {
                continue; // the app locks the address whenever an "address" entry is listed
            }
            // title is always listed, with is_disable telling whether it is locked. address is
            // listed only when locked, with the reason as its text.
            out.add(map("key", key, "name", key.equals("title") ? "店铺名称" : "地址",
                    "text", key.equals("title") ? str(m, "title") : why,
                    "new_title", str(m, "title"), "new_brand", str(m, "brand"), "is_disable", why != null,
                    "disabled_text", why == null ? "" : why));
        }
        return out;
    }

    // ---- uploads ----

    /** Stores the multipart file and answers raw {error, img, path, url}. */
    private Object upload(Req r) {
        if (r.files.isEmpty()) {
            return new Raw("application/json; charset=utf-8",
                    Json.write(map("error", 1, "message", "没有收到文件"), null).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // The field named file is used if present, otherwise the first field in the map's
        // iteration order.
        String field = r.files.containsKey("file") ? "file" : r.files.keySet().iterator().next();
        String name = r.fileNames.getOrDefault(field, "");
        // The extension is kept only for image names; any other name, or none, is stored as .png.
        // For example, photo.JPG keeps .JPG, which is lower-cased to .jpg in the key.
        String ext = name.toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)$") ? name.substring(name.lastIndexOf('.')) : ".png";
        String type = r.p("type").replaceAll("[^a-zA-Z0-9_]", "");
        // Keys have the shape upload/<type>/<new id><ext>. The same key is answered as path, and
        // with the base prefixed as both img and url.
        String key = "upload/" + (type.isEmpty() ? "img" : type) + "/" + d.newId() + ext.toLowerCase();
        // The bytes go into d.uploads under that key, which d.uploadKey is later asked about in
        // uploaded() and ocr().
        d.uploads.put(key, r.files.get(field));
        s.log("upload stored " + key + " (" + r.files.get(field).length + " bytes)");
        return new Raw("application/json; charset=utf-8", Json.write(map("error", 0, "img", r.base + "/" + key, "path", key,
                "url", r.base + "/" + key), null).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private String uploaded(Req r, String key, String msg) {
        String v = r.need(key, msg);
        // The value is a comma-separated list, and each trimmed part must be known to d.uploadKey.
        // The raw value is returned as sent, spaces included.
        for (String part : v.split(",")) {
            if (d.uploadKey(part.trim()) == null) {
                throw new Fail(StubServer.ERROR, msg + "（图片未上传）");
            }
        }
        return v;
    }

    // ---- certification ----

    private Object sellerCertify(Req r) {
        Map<String, Object> u = r.login();
        Map<String, Object> c = map("card_face", uploaded(r, "card_face", "请上传身份证正面"),
                "card_back", uploaded(r, "card_back", "请上传身份证反面"),
                "card_hold", uploaded(r, "card_hold", "请上传手持身份证照片"), "create_time", Data.now());
        u.put("certify", c);
        // Bit 2 of certified_state marks a pending review. OR keeps bit 1, so a user at 1 becomes
        // 1 | 2 = 3. certifiedCheck reads both bits.
        u.put("certified_state", (int) num(u, "certified_state") | 2);
        s.log("seller certification submitted by user " + str(u, "user_id"));
        return "认证资料已提交，请等待审核";
    }

    private static String date(Req r, String key, String msg) {
        String v = r.need(key, msg);
        // 长期 is accepted in place of a date. Otherwise only the digit shape is checked, not
        // whether the month or day exists.
        if (!v.equals("长期") && !v.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail(StubServer.ERROR, msg + "（格式应为 yyyy-MM-dd）");
        }
        return v;
    }

    private Object supplierCertify(Req r) {
        Map<String, Object> u = r.login();
        Map<String, Object> m = ownSupplier(r);
        // Both photo fields are only checked for uploads. Their values reach the record through
        // the copy of r.params below.
        uploaded(r, "IDpics", "请上传身份证照片");
        uploaded(r, "businesspics", "请上传营业执照");
        // 17 digits followed by a digit, X or x. No checksum is worked out.
        if (!r.need("idcard_number", "请输入身份证号").matches("\\d{17}[\\dXx]")) {
            throw new Fail(StubServer.ERROR, "身份证号格式不正确");
        }
        // The whole request, minus token, becomes the certification record.
        Map<String, Object> c = new LinkedHashMap<>(r.params);
        c.remove("token");
        r.need("contact", "请输入联系人");
        r.need("name", "请输入执照名称");
        r.need("code", "请输入统一社会信用代码");
        // The ID expiry is stored before the licence date is checked.
        m.put("id_card_expired_at", date(r, "idExpiredAt", "请输入身份证有效期"));
        m.put("license_expired_at", date(r, "expired_at", "请输入执照有效期"));
        m.put("certify", c);
        u.put("certified_state", (int) num(u, "certified_state") | 2);
        s.log("supplier certification submitted by user " + str(u, "user_id"));
        return "认证资料已提交，请等待审核";
    }

    /** Renews the ID card set and/or the licence set; each set present must be complete. */
    private Object updateCertification(Req r) {
        Map<String, Object> m = ownSupplier(r);
        // The mere presence of card_number selects the ID set, and of license the licence set.
        // Every field of a chosen set is then required.
        boolean id = r.params.containsKey("card_number");
        boolean license = r.params.containsKey("license");
        if (!id && !license) {
            throw new Fail(StubServer.ERROR, "没有需要更新的资料");
        }
        if (id) {
            uploaded(r, "avatar", "请上传身份证正面");
            uploaded(r, "avatar_badge", "请上传身份证反面");
            r.need("contact", "请输入联系人");
            r.need("card_number", "请输入身份证号");
            m.put("id_card_expired_at", date(r, "avatar_expired_at", "请输入身份证有效期"));
        }
        if (license) {
            uploaded(r, "license", "请上传营业执照");
            r.need("license_name", "请输入执照名称");
            r.need("license_code", "请输入统一社会信用代码");
            m.put("license_expired_at", date(r, "license_expired_at", "请输入执照有效期"));
        }
        s.log("certification renewed for supplier " + str(m, "uid"));
        return "资料已更新";
    }

    private Object certifiedCheck(Req r) {
        Map<String, Object> u = r.login();
        Map<String, Object> m = d.supplier(str(u, "user_id"));
        int state = (int) num(u, "certified_state");
        // A supplier is judged by its record's certified string "1", and any other user by bit 1
        // of certified_state. Bit 2 only changes the refusal message.
        boolean certified = m != null ? str(m, "certified").equals("1") : (state & 1) != 0;
        if (!certified) {
            throw new Fail(StubServer.ERROR, (state & 2) != 0 ? "实名认证审核中，审核通过后才能发布" : "请先完成实名认证后再发布");
        }
        return map("certified_state", state, "is_certified", true, "type", (int) num(u, "type"), "msg", "已认证");
    }

    /** No recognition service here: the picture is checked to exist, nothing is read from it. */
    private Object ocr(Req r, String kind) {
        String url = r.need("url", "请先上传图片");
        if (d.uploadKey(url) == null) {
            throw new Fail(StubServer.ERROR, "图片不存在，请重新上传");
        }
        s.log("OCR " + kind + " on " + url + ": nothing recognised");
        // Answers the empty shape that the app then fills by hand: idcard with success false, or
        // license null.
        if (kind.equals("idcard")) {
            return map("idcard", map("success", false, "name", "", "num", "", "start_date", "", "end_date", "",
                    "msg", "未识别到证件信息，请手动填写"));
        }
        return map("license", null, "msg", "未识别到执照信息，请手动填写");
    }

    // ---- merchant centre and account ----

    /** Buyers active on this supplier's products (downloads), most active first. */
    private Object activeSellers(Req r) {
        Map<String, Object> m = ownSupplier(r);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> log : d.downloads) {
            // Downloads are counted per user for products whose uid is this supplier's. Records
            // whose product is no longer found are skipped.
            Map<String, Object> p = find(d.products, "id", str(log, "product_id"));
            if (p != null && str(p, "uid").equals(str(m, "uid"))) {
                counts.merge(str(log, "user_id"), 1, Integer::sum);
            }
        }
        List<Object> out = new ArrayList<>();
        // Sorted by count in descending order. Ties keep first-seen order, because the sort is
        // stable and the map keeps insertion order.
        counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            Map<String, Object> u = find(d.users, "user_id", e.getKey());
            // level caps the count at 5. The picture cycles a1 to a3 by level % 3 + 1, so 4
            // downloads give level 4 and a2.
            int level = Math.min(5, e.getValue());
            out.add(map("auth_user_nick", str(u, "title").isEmpty() ? str(u, "username") : str(u, "title"),
                    "level", "@/img/a" + (level % 3 + 1) + ".png", "num", String.valueOf(e.getValue()),
                    "taobao_seller_credit_level", String.valueOf(level), "taobao_shop_url", str(u, "shop_url")));
        });
        // The list is paged by Data.page with a page size of 20.
        return Data.page(out, r, 20);
    }

    private Object suggestion(Req r) {
        // Login is optional here (r.user(), not r.login()). A mobile that is given must be valid,
        // but it is stored as sent.
        Map<String, Object> u = r.user();
        String content = r.need("content", "请填写反馈内容");
        if (!r.p("mobile").isEmpty()) {
            mobile(r.p("mobile"));
        }
        d.records.add(map("kind", "suggestion", "user_id", str(u, "user_id"), "content", content,
                "mobile", r.p("mobile"), "create_time", Data.now()));
        s.log("feedback: " + content);
        return "感谢您的反馈";
    }

    /** Closes the account when the mobile given is its own; its sessions end. */
    private Object cancel(Req r) {
        Map<String, Object> u = r.login();
        // replay_mobile must equal the stored mobile exactly.
        if (!str(u, "mobile").equals(r.p("replay_mobile"))) {
            throw new Fail(StubServer.ERROR, "手机号与账号绑定的手机号不一致");
        }
        // The record stays in d.users, marked cancelled. boundUser skips such users, so their
        // platform bindings stop logging in.
        u.put("cancelled", true);
        u.put("cancel_reason", r.p("reason"));
        d.dropSessions(str(u, "user_id"));
        s.log("account " + str(u, "user_id") + " closed: " + r.p("reason"));
        return "注销申请已提交";
    }
}
