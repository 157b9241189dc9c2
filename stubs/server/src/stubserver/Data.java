// Stand-in for the app's backend server: its seed data, in-memory state and the shared list, code and view helpers.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Fail;

/**
 * The seed is read from the class path resource server/seed.json (the file stubs/server/data/seed.json when
 * run alone). Strings "now-3d"/"today+20d" in it become times relative to the start. Users, suppliers and
 * products stay plain maps; replies are views built from them per request.
 */
@SuppressWarnings("unchecked")
final class Data {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long CODE_TTL = 5 * 60_000L;
    static final long VERIFIED_TTL = 15 * 60_000L;
    static final long CAPTCHA_TTL = 5 * 60_000L;

    final StubServer server;
    final Map<String, Object> seed;
    final List<Map<String, Object>> users;
    final List<Map<String, Object>> suppliers;
    final List<Map<String, Object>> products;
    final List<Map<String, Object>> adverts;
    final List<Map<String, Object>> downloads;
    final Map<String, String> tokens = new HashMap<>();
    /** user id -> product id -> follow time; and user id -> supplier uid -> follow time. */
    final Map<String, Map<String, String>> productFollows = new HashMap<>();
    final Map<String, Map<String, String>> supplierFollows = new HashMap<>();
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, long[]> smsCodes = new HashMap<>();
    final Map<String, Long> verifiedMobiles = new HashMap<>();
    final Map<String, Long> captchas = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final List<Map<String, Object>> records = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    private int nextId = 5000;

    Data(StubServer server) {
        this.server = server;
        byte[] raw = StubServer.readResource("seed.json");
        if (raw == null) {
            throw new IllegalStateException("seed.json not found (class path server/seed.json or stubs/server/data)");
        }
        seed = (Map<String, Object>) relativeTimes(Json.parse(new String(raw, StandardCharsets.UTF_8)));
        users = list(seed, "users");
        suppliers = list(seed, "suppliers");
        products = list(seed, "products");
        adverts = list(seed, "adverts");
        downloads = list(seed, "download_logs");
        for (Map<String, Object> f : list(seed, "follows")) {
            for (Object id : (List<Object>) f.get("products")) {
                follows(productFollows, str(f, "user_id")).put(id.toString(), now());
            }
            for (Object id : (List<Object>) f.get("suppliers")) {
                follows(supplierFollows, str(f, "user_id")).put(id.toString(), now());
            }
        }
    }

    private static Object relativeTimes(Object v) {
        if (v instanceof Map) {
            ((Map<String, Object>) v).replaceAll((k, x) -> relativeTimes(x));
        } else if (v instanceof List) {
            ((List<Object>) v).replaceAll(Data::relativeTimes);
        } else if (v instanceof String) {
            Matcher m = Pattern.compile("(now|today)([+-]\\d+)d").matcher((String) v);
            if (m.matches()) {
                long days = Long.parseLong(m.group(2));
                return m.group(1).equals("now") ? LocalDateTime.now().plusDays(days).format(TIME)
                        : LocalDate.now().plusDays(days).toString();
            }
        }
        return v;
    }

    // ---- plain map access ----

    static String str(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    static double num(Map<String, Object> m, String k) {
        try {
            return Double.parseDouble(str(m, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v == null) {
            v = new ArrayList<>();
            m.put(k, v);
        }
        return (List<Map<String, Object>>) v;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> m : l) {
            if (str(m, key).equals(value)) {
                return m;
            }
        }
        return null;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    static Map<String, String> follows(Map<String, Map<String, String>> all, String userId) {
        return all.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    /** Splits the packed filter "k:v|k:v" on "|", then each pair on its first ":". */
    static Map<String, String> where(String packed) {
        Map<String, String> m = new LinkedHashMap<>();
        if (packed != null) {
            for (String pair : packed.split("\\|")) {
                int c = pair.indexOf(':');
                if (c > 0 && c < pair.length() - 1) {
                    m.put(pair.substring(0, c).trim(), pair.substring(c + 1).trim());
                }
            }
        }
        return m;
    }

    /** The page (1-based) of a filtered list as {total, items}. */
    static Map<String, Object> page(List<?> all, StubServer.Req r, int defSize) {
        int size = Math.max(1, r.i("pageSize", defSize));
        int page = Math.max(1, r.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        return map("total", all.size(), "items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** Sorts by a key such as "priceASC", "updateTimeDESC", "popularityDESC"; unknown keys keep the order. */
    static <T> void sort(List<T> l, String key, Map<String, java.util.function.Function<T, Comparable<?>>> fields) {
        for (Map.Entry<String, java.util.function.Function<T, Comparable<?>>> e : fields.entrySet()) {
            if (key.equalsIgnoreCase(e.getKey() + "ASC") || key.equalsIgnoreCase(e.getKey() + "DESC")) {
                Comparator<T> c = Comparator.comparing(x -> (Comparable<Object>) e.getValue().apply(x));
                l.sort(key.toUpperCase().endsWith("DESC") ? c.reversed() : c);
                return;
            }
        }
    }

    // ---- users and codes ----

    Map<String, Object> userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        Map<String, Object> u = id == null ? null : find(users, "user_id", id);
        return u == null || Boolean.TRUE.equals(u.get("cancelled")) ? null : u;
    }

    Map<String, Object> userByName(String name) {
        for (Map<String, Object> u : users) {
            if (!name.isEmpty() && (str(u, "username").equals(name) || str(u, "mobile").equals(name))
                    && !Boolean.TRUE.equals(u.get("cancelled"))) {
                return u;
            }
        }
        return null;
    }

    /** The user as the app's User model reads it, with a fresh session token. */
    Map<String, Object> session(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "user_id"));
        u.put("login_time", System.currentTimeMillis() / 1000);
        server.log("login " + str(u, "username") + " (user " + str(u, "user_id") + ", type " + str(u, "type") + ")");
        Map<String, Object> v = userView(u);
        v.put("token", token);
        return v;
    }

    Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : new String[]{"user_id", "username", "title", "avatar", "address", "email", "mobile", "phone",
                "sex", "qq", "shop_url"}) {
            v.put(k, str(u, k));
        }
        for (String k : new String[]{"type", "is_message_push", "is_mobile_verified", "certified_state"}) {
            v.put(k, (int) num(u, k));
        }
        v.put("create_time", LocalDateTime.parse(str(u, "create_time"), TIME).atZone(java.time.ZoneId.systemDefault())
                .toEpochSecond());
        v.put("login_time", (long) num(u, "login_time"));
        return v;
    }

    void dropSessions(String userId) {
        tokens.values().removeIf(userId::equals);
    }

    static boolean mobileOk(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    String issueSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new long[]{Long.parseLong(code), System.currentTimeMillis()});
        server.log("SMS to " + mobile + ": code " + code);
        return code;
    }

    /** Whether an SMS code was sent to this mobile less than the TTL ago. */
    boolean recentlySent(String mobile) {
        long[] c = smsCodes.get(mobile);
        return c != null && System.currentTimeMillis() - c[1] < CODE_TTL * 2;
    }

    /** Checks an SMS code (it stays usable until it expires); a good code marks the mobile verified. */
    void checkSms(String mobile, String code) {
        long[] c = smsCodes.get(mobile);
        if (code.isEmpty()) {
            throw new Fail(StubServer.ERROR, "请输入短信验证码");
        }
        if (c == null || !code.matches("\\d{1,6}") || c[0] != Long.parseLong(code)) {
            throw new Fail(StubServer.ERROR, "短信验证码错误");
        }
        if (System.currentTimeMillis() - c[1] > CODE_TTL) {
            throw new Fail(StubServer.ERROR, "短信验证码已过期，请重新获取");
        }
        verifiedMobiles.put(mobile, System.currentTimeMillis());
    }

    /** A mobile whose code was checked in the last minutes (for steps that send no code again). */
    boolean verified(String mobile) {
        Long t = verifiedMobiles.get(mobile);
        return t != null && System.currentTimeMillis() - t < VERIFIED_TTL;
    }

    String issueCaptcha(String key) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        captchas.put(b.toString(), System.currentTimeMillis());
        server.log("captcha " + key + ": " + b);
        return b.toString();
    }

    /** Checks and uses up a captcha text (any case); false when unknown or expired. */
    boolean useCaptcha(String text) {
        Long t = captchas.remove(text.toUpperCase());
        return t != null && System.currentTimeMillis() - t < CAPTCHA_TTL;
    }

    // ---- views ----

    Map<String, Object> supplier(String uid) {
        return find(suppliers, "uid", uid);
    }

    String districtName(String id) {
        Map<String, Object> d = find(list(seed, "districts"), "id", id);
        return d == null ? "" : str(d, "district");
    }

    static String image(Map<String, Object> p, int shift) {
        int n = Integer.parseInt(str(p, "image").substring(1));
        return "@/img/p" + ((n - 1 + shift) % 10 + 1) + ".png";
    }

    boolean onSale(Map<String, Object> p) {
        return num(p, "state") == 1;
    }

    /** A product as the app's Product model reads it, with the supplier's fields and the user's follow. */
    Map<String, Object> productView(Map<String, Object> p, Map<String, Object> user) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        v.remove("image");
        Map<String, Object> s = supplier(str(p, "uid"));
        for (String k : new String[]{"brand", "title", "market", "certified_type", "is_manufacturer", "certified"}) {
            v.put(k, str(s, k));
        }
        v.put("district", districtName(str(s, "district")));
        v.put("address", s == null ? "" : str(list(s, "address").get(0), "desc"));
        v.put("market_id", str(s, "district"));
        v.put("index_image", image(p, 0));
        v.put("index_images", List.of(image(p, 0), image(p, 5)));
        v.put("detail_images", List.of(image(p, 0), image(p, 5)));
        v.put("weixin_images", List.of(image(p, 0)));
        v.put("min_price", str(p, "price"));
        v.put("max_price", str(p, "price"));
        v.put("min_wholesale_price", str(p, "wholesale_price"));
        v.put("max_wholesale_price", str(p, "wholesale_price"));
        v.put("follow", user != null && follows(productFollows, str(user, "user_id")).containsKey(str(p, "id")));
        v.put("is_new", str(p, "create_time").compareTo(LocalDateTime.now().minusDays(7).format(TIME)) >= 0);
        v.put("long_time_no_publish", str(p, "update_time").compareTo(LocalDateTime.now().minusDays(90).format(TIME)) < 0);
        v.put("downloadNum", String.valueOf(downloads.stream().filter(d -> str(d, "product_id").equals(str(p, "id"))).count()));
        v.put("taobaoNum", String.valueOf(users.stream().flatMap(u -> list(u, "shops").stream())
                .flatMap(x -> list(x, "shop_list").stream()).filter(a -> ((List<?>) list(a, "published")).contains(str(p, "id"))).count()));
        v.put("link", "@/app.shop.example/product/" + str(p, "id"));
        v.put("share_text", str(s, "brand") + "&" + str(p, "article_number") + " " + str(p, "characters"));
        List<Object> skus = new ArrayList<>();
        List<Object> stock = new ArrayList<>();
        int total = 0;
        for (Object c : (List<Object>) p.get("color")) {
            for (Object z : (List<Object>) p.get("size")) {
                int n = Math.abs((str(p, "id") + c + z).hashCode()) % 40;
                total += n;
                skus.add(map("color", c, "size", z, "price", str(p, "price"), "whole_price", str(p, "wholesale_price"),
                        "stock", String.valueOf(n), "index_image", image(p, 0)));
                stock.add(map("color", c, "size", z, "num", n, "price", str(p, "price")));
            }
        }
        v.put("skus", skus);
        if (num(p, "sale_state") == 2) {
            v.put("price_skus", stock);
            v.put("kucun_num", String.valueOf(total));
            v.put("stock_img", List.of(image(p, 0)));
        }
        String followTime = user == null ? null : follows(productFollows, str(user, "user_id")).get(str(p, "id"));
        if (followTime != null) {
            v.put("follow_time", followTime);
        }
        return v;
    }

    List<Object> productViews(List<Map<String, Object>> l, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : l) {
            out.add(productView(p, user));
        }
        return out;
    }

    List<Map<String, Object>> productsOf(String uid, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : products) {
            if (str(p, "uid").equals(uid) && keep.test(p)) {
                l.add(p);
            }
        }
        return l;
    }

    /** A supplier as the app's Merchant model reads it. */
    Map<String, Object> merchantView(Map<String, Object> s, Map<String, Object> user) {
        Map<String, Object> v = new LinkedHashMap<>(s);
        String uid = str(s, "uid");
        for (String k : new String[]{"notices", "need_service_fee", "service_fee_expired_at", "id_card_expired_at",
                "license_expired_at", "address_is_readonly", "certify", "title_changed_at"}) {
            v.remove(k);
        }
        v.put("id", uid);
        v.put("location_id", str(s, "district"));
        v.put("district", districtName(str(s, "district")));
        v.put("enter_time", str(s, "create_time").substring(0, 10));
        List<Map<String, Object>> onSale = productsOf(uid, this::onSale);
        v.put("productNum", String.valueOf(onSale.size()));
        v.put("shelf_num", onSale.size());
        v.put("unshelve_num", productsOf(uid, p -> num(p, "state") == 0).size());
        onSale.sort(Comparator.comparing((Map<String, Object> p) -> str(p, "create_time")).reversed());
        List<Object> newest = new ArrayList<>();
        for (Map<String, Object> p : onSale.subList(0, Math.min(3, onSale.size()))) {
            newest.add(map("id", str(p, "id"), "index_image", image(p, 0)));
        }
        v.put("newProduct", newest);
        v.put("is_certified", str(s, "certified").equals("1"));
        v.put("is_gold_medal", str(s, "gold_medal").equals("1"));
        v.put("is_star", num(s, "level") >= 4);
        v.put("is_advance", str(s, "is_top100").equals("1"));
        List<String> tags = new ArrayList<>();
        if (str(s, "is_manufacturer").equals("1")) {
            tags.add("厂家");
        }
        if (!str(s, "market").isEmpty()) {
            tags.add(str(s, "market"));
        }
        v.put("new_list_tags", tags);
        v.put("follow", user != null && follows(supplierFollows, str(user, "user_id")).containsKey(uid));
        v.put("sellerNum", String.valueOf(supplierFollows.values().stream().filter(m -> m.containsKey(uid)).count()));
        long views = 0;
        boolean kp = false;
        for (Map<String, Object> a : adverts) {
            if (str(a, "channel").equals("AD_APPKP") && str(a, "user_id").equals(uid)) {
                kp = true;
                views += (long) num(a, "views");
            }
        }
        v.put("has_appkp_advert", kp);
        v.put("appkp_view_count", views);
        v.put("subdomain_url", "@/app.shop.example/shop/" + uid);
        return v;
    }

    List<Object> merchantViews(List<Map<String, Object>> l, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : l) {
            out.add(merchantView(s, user));
        }
        return out;
    }

    /** A stored upload path (upload/...) from an absolute or relative URL, or null when none was stored. */
    String uploadKey(String url) {
        int i = url.indexOf("upload/");
        String key = i < 0 ? null : url.substring(i);
        return key != null && uploads.containsKey(key) ? key : null;
    }
}
