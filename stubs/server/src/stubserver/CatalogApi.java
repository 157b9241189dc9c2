// Stand-in for the app's backend server: products, suppliers, search, image search, adverts, follows, contact info and publishing.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import static stubserver.Data.find;
import static stubserver.Data.list;
import static stubserver.Data.map;
import static stubserver.Data.num;
import static stubserver.Data.str;

@SuppressWarnings("unchecked")
final class CatalogApi {
    /** Contact details: this many answers per window come free, then each needs a captcha, up to the limit. */
    static final int CONTACT_FREE = 3;
    static final int CONTACT_LIMIT = 5;
    static final long CONTACT_WINDOW = 10 * 60_000L;
    static final double PUBLISH_FEE = 0.1;

    private final StubServer s;
    private final Data d;
    private final Map<String, List<Long>> contactAsks = new HashMap<>();
    private final Map<String, long[]> imageHashes = new HashMap<>();

    CatalogApi(StubServer s, Data d) {
        this.s = s;
        this.d = d;
    }

    private static final Map<String, Function<Map<String, Object>, Comparable<?>>> PRODUCT_SORT = new LinkedHashMap<>();
    private static final Map<String, Function<Map<String, Object>, Comparable<?>>> SUPPLIER_SORT = new LinkedHashMap<>();

    static {
        PRODUCT_SORT.put("price", p -> num(p, "price"));
        PRODUCT_SORT.put("updateTime", p -> str(p, "update_time"));
        PRODUCT_SORT.put("createTime", p -> str(p, "create_time"));
        PRODUCT_SORT.put("popularity", p -> num(p, "popularity"));
        SUPPLIER_SORT.put("createTime", m -> str(m, "create_time"));
        SUPPLIER_SORT.put("popularity", m -> num(m, "popularity"));
    }

    void register() {
        s.on("Product/Category", r -> map("total", list(d.seed, "categories").size(), "items", list(d.seed, "categories")));
        s.on("Search/FilterMenu", r -> productMenu(products(new LinkedHashMap<>(), "", false)));
        s.on("Search/SupplierFilterMenu", r -> supplierMenu());
        s.on("Search/Prop", r -> props(products(new HashMap<>(Map.of("category_id", r.p("cid"))), "", false)));
        s.on("product/ProductList", this::productList);
        s.on("Search/ProductSearch", this::search);
        s.on("Search/Suggest", this::suggest);
        s.on("Search/TopSearchQueries", r -> topQueries());
        s.on("Search/imgSearch", this::imageSearch);
        s.on("Search/IcoItems", r -> list(d.seed, "icon_items"));
        s.on("product/ProductDetail", this::detail);
        s.on("Product/DownloadLog", this::downloadLog);
        s.on("Product/Follow", this::followProducts);
        s.on("Product/ComplainType", r -> map("total", list(d.seed, "complain_types").size(), "items", d.seed.get("complain_types")));
        s.on("Product/Complain", this::complain);
        s.on("Order/Add", this::addOrder);
        s.on("supplier/SupplierList", r -> Data.page(suppliers(r, null), r, 20));
        s.on("Supplier/SupplierDetail", this::supplierDetail);
        s.on("Supplier/Notice", r -> notices(supplierOrFail(r.p("uid")).get("notices"), r.i("pageSize", 100)));
        s.on("Supplier/Follow", this::followSuppliers);
        s.on("supplier/get_contact_info", this::contactInfo);
        s.on("User/FollowProductList", this::followProductList);
        s.on("User/FollowSupplierList", this::followSupplierList);
        s.on("Advert/get_advert_list", this::adverts);
        s.on("Advert/Carousel", this::carousel);
        s.on("Advert/AdvertClick", this::advertClick);
        s.on("Publish/get_shops", this::shops);
        s.on("Publish/fast", this::fastPublish);
        s.on("User/check_user_balance", r -> balance(r.login()));
        s.on("Weixin/WeixinRecord", this::weixinRecord);
    }

    // ---- menus ----

    private Map<String, Object> productMenu(List<Map<String, Object>> all) {
        Map<String, Object> menus = (Map<String, Object>) d.seed.get("menus");
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> c : list(d.seed, "categories")) {
            cats.add(map("key", str(c, "id"), "name", str(c, "display_name")));
        }
        return map("category", map("name", "分类", "items", cats), "price_range", menus.get("price_range"),
                "sort", menus.get("sort"), "state", menus.get("state"), "props", map("name", "属性", "items", props(all)),
                "district", map("name", "区域", "items", list(d.seed, "districts")));
    }

    private Map<String, Object> supplierMenu() {
        Map<String, Object> menus = (Map<String, Object>) d.seed.get("menus");
        return map("supplier_type", menus.get("supplier_type"), "sort", menus.get("supplier_sort"),
                "district", map("name", "区域", "items", list(d.seed, "districts")));
    }

    /** The attribute groups of these products: each prop name with the values found. */
    private static List<Object> props(List<Map<String, Object>> ps) {
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        for (Map<String, Object> p : ps) {
            for (Map<String, Object> prop : list(p, "props")) {
                groups.computeIfAbsent(str(prop, "pname"), k -> new LinkedHashSet<>()).add(str(prop, "vname"));
            }
        }
        List<Object> out = new ArrayList<>();
        groups.forEach((name, values) -> {
            List<Object> sub = new ArrayList<>();
            for (String v : values) {
                sub.add(map("key", v, "name", v));
            }
            out.add(map("name", name, "subitems", sub));
        });
        return out;
    }

    // ---- product lists ----

    /**
     * Products matching the filters (category_id, district "id:name", prop "a,b;c;", price_range/price "a-b",
     * state/status, uid) and the keyword. Without a state filter only products on sale are listed, unless all
     * (then deleted and sold-out ones too).
     */
    List<Map<String, Object>> products(Map<String, String> f, String keyword, boolean all) {
        List<Map<String, Object>> out = new ArrayList<>();
        String state = f.getOrDefault("state", f.getOrDefault("status", ""));
        String price = f.getOrDefault("price_range", f.getOrDefault("price", ""));
        for (Map<String, Object> p : d.products) {
            Map<String, Object> sup = d.supplier(str(p, "uid"));
            if ((!all && num(p, "state") < 0) || (!all && state.isEmpty() && !d.onSale(p))
                    || (!state.isEmpty() && !str(p, "state").equals(state))
                    || !blankOr(f.get("category_id"), str(p, "category_id"))
                    || !blankOr(f.get("uid"), str(p, "uid"))
                    || !district(f.get("district"), sup) || !prop(f.get("prop"), p) || !priceIn(price, num(p, "price"))
                    || !matches(keyword, p, sup)) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    private static boolean blankOr(String want, String have) {
        return want == null || want.isEmpty() || want.equals(have);
    }

    private boolean district(String value, Map<String, Object> sup) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        String[] idName = value.split(":", 2);
        if (!str(sup, "district").equals(idName[0])) {
            return false;
        }
        Map<String, Object> dist = find(list(d.seed, "districts"), "id", idName[0]);
        boolean subrange = idName.length > 1 && dist != null && ((List<Object>) dist.get("subrange")).contains(idName[1]);
        return !subrange || str(sup, "market").equals(idName[1]);
    }

    private static boolean prop(String value, Map<String, Object> p) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        Set<String> have = new LinkedHashSet<>();
        for (Map<String, Object> prop : list(p, "props")) {
            have.add(str(prop, "vname"));
        }
        for (String group : value.split(";")) {
            boolean any = group.isEmpty();
            for (String v : group.split(",")) {
                any |= have.contains(v.trim());
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    static boolean priceIn(String range, double price) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d*(?:\\.\\d+)?)-(\\d*(?:\\.\\d+)?)").matcher(range);
        if (!m.find()) {
            return true;
        }
        return (m.group(1).isEmpty() || price >= Double.parseDouble(m.group(1)))
                && (m.group(2).isEmpty() || price <= Double.parseDouble(m.group(2)));
    }

    private String categoryName(String id) {
        return str(find(list(d.seed, "categories"), "id", id), "display_name");
    }

    private boolean matches(String keyword, Map<String, Object> p, Map<String, Object> sup) {
        if (keyword == null || keyword.isBlank()) {
            return true;
        }
        String hay = (str(sup, "brand") + " " + str(sup, "title") + " " + str(p, "article_number") + " "
                + str(p, "characters") + " " + p.get("search_tag") + " " + categoryName(str(p, "category_id"))).toLowerCase();
        for (String t : keyword.toLowerCase().trim().split("\\s+")) {
            if (!hay.contains(t)) {
                return false;
            }
        }
        return true;
    }

    private Object productList(Req r) {
        Map<String, String> f = Data.where(r.p("where"));
        String type = r.p("type");
        if (!r.p("uid").isEmpty()) {
            f.put("uid", r.p("uid"));
        }
        String keyword = "";
        String cat = r.p("cat");
        if (find(list(d.seed, "categories"), "id", cat) != null) {
            f.putIfAbsent("category_id", cat);
        } else {
            keyword = cat;
        }
        List<Map<String, Object>> l = products(f, keyword, false);
        String sort = r.p("sort");
        if (sort.isEmpty() || sort.equals("All")) {
            sort = type.equals("new") ? "createTimeDESC" : type.equals("homePage") && r.p("uid").isEmpty()
                    ? "popularityDESC" : "updateTimeDESC";
        }
        Data.sort(l, sort, PRODUCT_SORT);
        return Data.page(d.productViews(l, r.user()), r, 20);
    }

    private Object search(Req r) {
        String key = r.p("key");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("uid", r.p("uid"));
        f.put("category_id", r.p("category_id"));
        f.put("district", r.p("district"));
        for (String part : r.p("prop").split("\\|")) {
            if (part.startsWith("price:")) {
                f.put("price", part.substring(6));
            } else if (!part.isEmpty()) {
                f.put("prop", part);
            }
        }
        if (!key.isEmpty()) {
            d.searchCounts.merge(key, 1, Integer::sum);
        }
        List<Map<String, Object>> l = products(f, key, false);
        Data.sort(l, r.p("sort"), PRODUCT_SORT);
        Map<String, Object> out = Data.page(d.productViews(l, r.user()), r, 20);
        Map<String, Object> supplier = null;
        if (!key.isEmpty() && r.p("uid").isEmpty()) {
            for (Map<String, Object> m : d.suppliers) {
                if (str(m, "title").contains(key) || str(m, "brand").equals(key)) {
                    supplier = m;
                    break;
                }
            }
        }
        List<Map<String, Object>> similar = new ArrayList<>();
        for (Map<String, Object> m : d.suppliers) {
            if (supplier != null && m != supplier && str(m, "district").equals(str(supplier, "district"))) {
                similar.add(m);
            }
        }
        out.put("supplier", supplier == null ? null : d.merchantView(supplier, r.user()));
        out.put("master_supplier", null);
        out.put("sub_suppliers", new ArrayList<>());
        out.put("similar_suppliers", d.merchantViews(similar, r.user()));
        List<Map<String, Object>> like = new ArrayList<>();
        if (l.isEmpty()) {
            like = products(new HashMap<>(), "", false);
            Data.sort(like, "popularityDESC", PRODUCT_SORT);
            like = like.subList(0, Math.min(6, like.size()));
        }
        out.put("maybe_like_products", d.productViews(like, r.user()));
        return out;
    }

    private Object suggest(Req r) {
        String key = r.p("key").toLowerCase();
        Set<String> names = new LinkedHashSet<>();
        if (!key.isEmpty()) {
            List<String> pool = new ArrayList<>((List<String>) (List<?>) d.seed.get("hot_keywords"));
            for (Map<String, Object> c : list(d.seed, "categories")) {
                pool.add(str(c, "display_name"));
            }
            for (Map<String, Object> p : products(new HashMap<>(), "", false)) {
                pool.addAll((List<String>) (List<?>) p.get("search_tag"));
                pool.add(str(p, "characters"));
            }
            for (Map<String, Object> m : d.suppliers) {
                pool.add(str(m, "title"));
            }
            for (String n : pool) {
                if (n.toLowerCase().contains(key) && names.size() < 10) {
                    names.add(n);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (String n : names) {
            out.add(map("name", n));
        }
        return out;
    }

    /** The hot keywords and searched words, most searched first. */
    private Object topQueries() {
        List<String> words = new ArrayList<>((List<String>) (List<?>) d.seed.get("hot_keywords"));
        for (String k : d.searchCounts.keySet()) {
            if (!words.contains(k)) {
                words.add(k);
            }
        }
        words.sort(Comparator.comparing((String w) -> d.searchCounts.getOrDefault(w, 0)).reversed());
        return words.subList(0, Math.min(10, words.size()));
    }

    // ---- image search: 8x8 average hash plus mean colour ----

    private Object imageSearch(Req r) {
        byte[] bytes = r.files.isEmpty() ? imageBytes(r.p("img")) : r.files.values().iterator().next();
        long[] probe = hash(bytes);
        if (probe == null) {
            throw new Fail(StubServer.ERROR, "无法识别图片");
        }
        List<Map<String, Object>> l = products(new HashMap<>(), "", false);
        Map<Map<String, Object>, Long> dist = new HashMap<>();
        for (Map<String, Object> p : l) {
            String img = Data.image(p, 0).substring(2);
            long[] h = imageHashes.computeIfAbsent(img, k -> hash(StubServer.readResource(k)));
            dist.put(p, h == null ? Long.MAX_VALUE : distance(probe, h));
        }
        l.sort(Comparator.comparing(dist::get));
        Data.sort(l, r.p("sort"), PRODUCT_SORT);
        if (!l.isEmpty()) {
            s.log("image search: closest product " + str(l.get(0), "id") + " (distance " + dist.get(l.get(0)) + ")");
        }
        return Data.page(d.productViews(l, r.user()), r, 10);
    }

    /** The image an img value names: an upload or seed image of this server, a data: URI, base64, or a URL. */
    private byte[] imageBytes(String img) {
        if (img.isEmpty()) {
            throw new Fail(StubServer.ERROR, "请选择图片");
        }
        String key = d.uploadKey(img);
        if (key != null) {
            return d.uploads.get(key);
        }
        int at = img.indexOf("/img/");
        if (at >= 0 || img.startsWith("img/")) {
            return StubServer.readResource(img.substring(at + 1));
        }
        if (img.startsWith("http://") || img.startsWith("https://")) {
            try {
                URLConnection c = new URL(img).openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(3000);
                try (InputStream in = c.getInputStream()) {
                    return StubServer.readAll(in);
                }
            } catch (IOException e) {
                return null;
            }
        }
        try {
            return Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** {64-bit average hash of the 8x8 grey image, mean red, green, blue}; null if not an image. */
    static long[] hash(byte[] bytes) {
        BufferedImage img;
        try {
            img = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) {
            return null;
        }
        double[] grey = new double[64];
        long[] rgb = new long[3];
        int w = img.getWidth();
        int h = img.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = img.getRGB(x, y);
                int cr = (c >> 16) & 255;
                int cg = (c >> 8) & 255;
                int cb = c & 255;
                grey[(y * 8 / h) * 8 + x * 8 / w] += 0.299 * cr + 0.587 * cg + 0.114 * cb;
                rgb[0] += cr;
                rgb[1] += cg;
                rgb[2] += cb;
            }
        }
        double mean = 0;
        for (double g : grey) {
            mean += g / 64;
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            bits |= (grey[i] > mean ? 1L : 0L) << i;
        }
        long n = (long) w * h;
        return new long[]{bits, rgb[0] / n, rgb[1] / n, rgb[2] / n};
    }

    static long distance(long[] a, long[] b) {
        return Long.bitCount(a[0] ^ b[0]) * 32L + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2]) + Math.abs(a[3] - b[3]);
    }

    // ---- product detail and actions ----

    private Map<String, Object> productOrFail(String id) {
        Map<String, Object> p = find(d.products, "id", id);
        if (p == null || num(p, "state") < 0) {
            throw new Fail(StubServer.NO_DATA, "商品不存在或已删除");
        }
        return p;
    }

    private Object detail(Req r) {
        Map<String, Object> p = productOrFail(r.need("id", "缺少商品编号"));
        p.put("popularity", (long) num(p, "popularity") + 1);
        Map<String, Object> v = d.productView(p, r.user());
        v.put("detail", "<p>" + str(p, "characters") + "</p>");
        v.put("detail_txt", str(p, "characters"));
        v.put("props", p.get("props"));
        v.put("publish", List.of(map("title", "一键发布", "link", "@/app.service.example/android/publish/" + str(p, "id"),
                "picture", Data.image(p, 0))));
        return v;
    }

    private Object downloadLog(Req r) {
        String id = productOrFail(r.need("id", "缺少商品编号")).get("id").toString();
        List<Object> out = new ArrayList<>();
        for (int i = d.downloads.size() - 1; i >= 0; i--) {
            Map<String, Object> log = d.downloads.get(i);
            if (str(log, "product_id").equals(id)) {
                Map<String, Object> u = find(d.users, "user_id", str(log, "user_id"));
                String name = str(u, "title").isEmpty() ? str(u, "username") : str(u, "title");
                out.add(map("name", name.isEmpty() ? "" : name.charAt(0) + "**", "create_time", str(log, "create_time")));
            }
        }
        return out;
    }

    /** state 1 follows, -1 unfollows; id may list several products separated by commas. */
    private Object followProducts(Req r) {
        Map<String, Object> u = r.user();
        if (u == null && !r.p("uid").isEmpty() && !r.p("uid").equals("0")) {
            u = find(d.users, "user_id", r.p("uid"));
        }
        if (u == null) {
            throw new Fail(StubServer.NOT_LOGGED_IN, "请先登录");
        }
        Map<String, String> mine = Data.follows(d.productFollows, str(u, "user_id"));
        int n = 0;
        for (String id : r.need("id", "缺少商品编号").split(",")) {
            if (id.isBlank()) {
                continue;
            }
            if (r.i("state", 1) == 1) {
                productOrFail(id.trim());
                mine.putIfAbsent(id.trim(), Data.now());
            } else {
                mine.remove(id.trim());
            }
            n++;
        }
        return r.i("state", 1) == 1 ? "已收藏" + n + "件商品" : "已取消收藏" + n + "件商品";
    }

    private Object complain(Req r) {
        Map<String, Object> u = r.login();
        Map<String, Object> p = productOrFail(r.need("id", "缺少商品编号"));
        String type = r.need("type", "请选择投诉类型");
        if (!((List<Object>) d.seed.get("complain_types")).contains(type)) {
            throw new Fail(StubServer.ERROR, "投诉类型不存在");
        }
        String content = r.need("content", "请填写投诉内容");
        d.records.add(map("kind", "complain", "user_id", str(u, "user_id"), "product_id", str(p, "id"), "type", type,
                "content", content, "create_time", Data.now()));
        s.log("complaint on product " + str(p, "id") + " (" + type + "): " + content);
        return "投诉已提交";
    }

    /** Adds a drop-ship order; a product with colours and sizes needs both chosen from its own lists. */
    private Object addOrder(Req r) {
        Map<String, Object> u = r.login();
        Map<String, Object> p = productOrFail(r.need("id", "缺少商品编号"));
        if (!d.onSale(p)) {
            throw new Fail(StubServer.ERROR, "商品已下架");
        }
        String color = r.p("color");
        String size = r.p("size");
        if ((!list(p, "color").isEmpty() && !((List<Object>) p.get("color")).contains(color))
                || (!list(p, "size").isEmpty() && !((List<Object>) p.get("size")).contains(size))) {
            throw new Fail(StubServer.ERROR, "请选择商品的颜色和尺码");
        }
        String id = d.newId();
        d.records.add(map("kind", "order", "id", id, "user_id", str(u, "user_id"), "product_id", str(p, "id"),
                "color", color, "size", size, "create_time", Data.now()));
        s.log("order " + id + ": product " + str(p, "id") + " " + color + "/" + size + " for user " + str(u, "user_id"));
        return id;
    }

    // ---- suppliers ----

    private Map<String, Object> supplierOrFail(String uid) {
        Map<String, Object> m = d.supplier(uid);
        if (m == null) {
            throw new Fail(StubServer.NO_DATA, "商家不存在");
        }
        return m;
    }

    /** Suppliers by where (district, supplier_type), keyword and sort; limited to these uids when given. */
    private List<Object> suppliers(Req r, Set<String> only) {
        Map<String, String> f = Data.where(r.p("where"));
        String type = f.getOrDefault("supplier_type", "");
        String keyword = r.p("keyword").toLowerCase();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> m : d.suppliers) {
            if ((only == null || only.contains(str(m, "uid"))) && district(f.get("district"), m)
                    && (type.isEmpty() || (type.equals("manufacturer") && str(m, "is_manufacturer").equals("1"))
                    || (type.equals("certified") && str(m, "certified").equals("1"))
                    || (type.equals("gold") && str(m, "gold_medal").equals("1")))
                    && (keyword.isEmpty() || (str(m, "title") + str(m, "brand")).toLowerCase().contains(keyword))) {
                l.add(m);
            }
        }
        String sort = r.p("sort");
        if (sort.toLowerCase().startsWith("productnum")) {
            Comparator<Map<String, Object>> c = Comparator.comparing(m -> d.productsOf(str(m, "uid"), d::onSale).size());
            l.sort(sort.toUpperCase().endsWith("DESC") ? c.reversed() : c);
        } else {
            Data.sort(l, sort, SUPPLIER_SORT);
        }
        return d.merchantViews(l, r.user());
    }

    private Object supplierDetail(Req r) {
        Map<String, Object> m = supplierOrFail(r.need("uid", "缺少商家编号"));
        m.put("popularity", (long) num(m, "popularity") + 1);
        Map<String, Object> v = d.merchantView(m, r.user());
        Set<String> catIds = new LinkedHashSet<>();
        for (Map<String, Object> p : d.productsOf(str(m, "uid"), d::onSale)) {
            catIds.add(str(p, "category_id"));
        }
        List<Object> cats = new ArrayList<>();
        for (String id : catIds) {
            cats.add(map("key", id, "name", categoryName(id)));
        }
        Map<String, Object> menus = (Map<String, Object>) d.seed.get("menus");
        v.put("filter_menu", map("category", map("name", "分类", "items", cats), "sort", menus.get("sort")));
        return v;
    }

    static Map<String, Object> notices(Object all, int size) {
        List<Map<String, Object>> l = new ArrayList<>(all == null ? List.of() : (List<Map<String, Object>>) all);
        l.sort(Comparator.comparing((Map<String, Object> n) -> str(n, "create_time")).reversed());
        l = l.subList(0, Math.min(Math.max(1, size), l.size()));
        return map("latestNotice", l.isEmpty() ? null : l.get(0), "notices", l, "total", l.size());
    }

    private Object followSuppliers(Req r) {
        Map<String, String> mine = Data.follows(d.supplierFollows, str(r.login(), "user_id"));
        int n = 0;
        for (String uid : r.need("uid", "缺少商家编号").split(",")) {
            if (uid.isBlank()) {
                continue;
            }
            if (r.i("state", 1) == 1) {
                supplierOrFail(uid.trim());
                mine.putIfAbsent(uid.trim(), Data.now());
            } else {
                mine.remove(uid.trim());
            }
            n++;
        }
        return r.i("state", 1) == 1 ? "已关注" + n + "家商家" : "已取消关注" + n + "家商家";
    }

    /**
     * The first asks in a window are answered; after CONTACT_FREE each needs a fresh captcha (101); after
     * CONTACT_LIMIT the asker waits (111, data.retry_after = seconds until the oldest ask leaves the window).
     */
    private Object contactInfo(Req r) {
        Map<String, Object> m = supplierOrFail(r.need("supplier_user_id", "缺少商家编号"));
        Map<String, Object> u = r.user();
        String who = u != null ? "user " + str(u, "user_id") : "guest " + (r.token.isEmpty() ? "anonymous" : r.token);
        long now = System.currentTimeMillis();
        List<Long> asks = contactAsks.computeIfAbsent(who, k -> new ArrayList<>());
        asks.removeIf(t -> now - t > CONTACT_WINDOW);
        if (asks.size() >= CONTACT_LIMIT) {
            int wait = (int) ((asks.get(0) + CONTACT_WINDOW - now + 999) / 1000);
            throw new Fail(111, "查看太频繁，请" + wait + "秒后再试", map("retry_after", wait));
        }
        if (asks.size() >= CONTACT_FREE && !d.useCaptcha(r.p("captcha_code"))) {
            throw new Fail(101, r.p("captcha_code").isEmpty() ? "请输入图形验证码" : "图形验证码错误");
        }
        asks.add(now);
        List<Object> phones = (List<Object>) m.get("phone");
        return map("wx", str(m, "weixin"), "mobile", phones.isEmpty() ? "" : phones.get(0),
                "phone", phones.size() > 1 ? phones.get(1) : "", "qq", str(m, "qq"), "retry_after", 0);
    }

    // ---- follow lists ----

    private Object followProductList(Req r) {
        Map<String, Object> u = r.login();
        Map<String, String> mine = Data.follows(d.productFollows, str(u, "user_id"));
        Map<String, String> f = Data.where(r.p("where"));
        for (String k : new String[]{"status", "price_range", "category_id"}) {
            if (!r.p(k).isEmpty()) {
                f.put(k, r.p(k));
            }
        }
        // The follow list's status: 0 all, 1 deleted, 2 off the shelf, 3 on sale.
        String status = f.remove("status");
        if (status != null && status.matches("[123]")) {
            f.put("state", String.valueOf(Integer.parseInt(status) - 2));
        }
        List<Map<String, Object>> followed = new ArrayList<>();
        for (String id : mine.keySet()) {
            Map<String, Object> p = find(d.products, "id", id);
            if (p != null) {
                followed.add(p);
            }
        }
        Map<String, String> noCategory = new HashMap<>(f);
        noCategory.remove("category_id");
        List<Map<String, Object>> l = new ArrayList<>(products(noCategory, r.p("keyword"), true));
        l.retainAll(followed);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> p : l) {
            counts.merge(str(p, "category_id"), 1, Integer::sum);
        }
        l.removeIf(p -> !blankOr(f.get("category_id"), str(p, "category_id")));
        l.sort(Comparator.comparing((Map<String, Object> p) -> mine.get(str(p, "id"))).reversed());
        Data.sort(l, r.p("sort"), PRODUCT_SORT);
        if (l.isEmpty()) {
            throw new Fail(StubServer.NO_DATA, "暂无收藏的商品");
        }
        Map<String, Object> out = Data.page(d.productViews(l, u), r, 20);
        List<Object> menu = new ArrayList<>();
        counts.forEach((id, n) -> menu.add(map("category_id", id, "name", categoryName(id), "num", n)));
        out.put("categorys", menu);
        return out;
    }

    private Object followSupplierList(Req r) {
        Map<String, String> mine = Data.follows(d.supplierFollows, str(r.login(), "user_id"));
        List<Object> l = suppliers(r, mine.keySet());
        if (l.isEmpty()) {
            throw new Fail(StubServer.NO_DATA, "暂无关注的商家");
        }
        return Data.page(l, r, 20);
    }

    // ---- adverts ----

    private static String channelKey(String channel) {
        return channel.equals("AD_BANNER") ? "ADBANNER" : channel;
    }

    private List<Object> advertsOf(String channel, int num) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : d.adverts) {
            if (str(a, "channel").equals(channelKey(channel)) && out.size() < num) {
                a.put("views", (long) num(a, "views") + 1);
                Map<String, Object> v = new LinkedHashMap<>(a);
                v.remove("views");
                v.remove("clicks");
                out.add(v);
            }
        }
        return out;
    }

    /** channel_info = [{"channel":..,"num":..}]; a channel without adverts is left out of the reply. */
    private Object adverts(Req r) {
        Object info;
        try {
            info = Json.parse(r.need("channel_info", "缺少广告位"));
        } catch (IllegalArgumentException e) {
            throw new Fail(StubServer.ERROR, "广告位格式错误");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Object o : info instanceof List ? (List<Object>) info : List.of()) {
            Map<String, Object> c = (Map<String, Object>) o;
            List<Object> items = advertsOf(str(c, "channel"), c.containsKey("num") ? (int) num(c, "num") : 10);
            if (!items.isEmpty()) {
                out.put(channelKey(str(c, "channel")), map("total", items.size(), "msg", "", "items", items));
            }
        }
        return out;
    }

    private Object carousel(Req r) {
        String channel = str((Map<String, Object>) d.seed.get("carousel"), r.p("type"));
        List<Object> items = advertsOf(channel.isEmpty() ? "ADBANNER" : channel, 10);
        return map("total", items.size(), "items", items);
    }

    private Object advertClick(Req r) {
        Map<String, Object> a = find(d.adverts, "id", r.need("advert_item_id", "缺少广告编号"));
        if (a == null) {
            throw new Fail(StubServer.NO_DATA, "广告不存在");
        }
        a.put("clicks", (long) num(a, "clicks") + 1);
        s.log("advert " + str(a, "id") + " clicked (" + str(a, "clicks") + " clicks)");
        return str(a, "clicks");
    }

    // ---- publishing ----

    private Object shops(Req r) {
        Map<String, Object> u = r.login();
        String pid = productOrFail(r.need("product_id", "缺少商品编号")).get("id").toString();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> shop : list(u, "shops")) {
            Map<String, Object> v = new LinkedHashMap<>(shop);
            List<Object> accounts = new ArrayList<>();
            for (Map<String, Object> a : list(shop, "shop_list")) {
                Map<String, Object> av = new LinkedHashMap<>(a);
                av.remove("published");
                av.put("is_published", ((List<?>) list(a, "published")).stream().anyMatch(x -> x.toString().equals(pid)));
                accounts.add(av);
            }
            v.put("shop_list", accounts);
            out.add(v);
        }
        return out;
    }

    /** The balance check: a fast publish needs money on the account. */
    private Object balance(Map<String, Object> u) {
        if (num(u, "balance") < PUBLISH_FEE) {
            throw new Fail(2001, "账户余额不足，请先充值");
        }
        return map("balance", String.format("%.2f", num(u, "balance")));
    }

    /** Publishes products to the chosen shops at PUBLISH_FEE each; an expired authorisation or an empty balance fails. */
    private Object fastPublish(Req r) {
        Map<String, Object> u = r.login();
        balance(u);
        List<String> sids = List.of(r.need("publish_shops", "请选择店铺").split(","));
        List<Map<String, Object>> ps = new ArrayList<>();
        for (String id : r.need("product_id", "缺少商品编号").split(",")) {
            ps.add(productOrFail(id.trim()));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> shop : list(u, "shops")) {
            List<String> results = new ArrayList<>();
            for (Map<String, Object> a : list(shop, "shop_list")) {
                if (!sids.contains(str(a, "sid"))) {
                    continue;
                }
                for (Map<String, Object> p : ps) {
                    String name = str(a, "shop_name") + "：" + str(p, "article_number");
                    if (Boolean.TRUE.equals(a.get("auth_expired"))) {
                        results.add(name + " 发布失败，店铺授权已过期");
                    } else if (num(u, "balance") < PUBLISH_FEE) {
                        results.add(name + " 发布失败，账户余额不足");
                    } else {
                        u.put("balance", num(u, "balance") - PUBLISH_FEE);
                        List<Object> pub = (List<Object>) (List<?>) list(a, "published");
                        if (!pub.contains(str(p, "id"))) {
                            pub.add(str(p, "id"));
                        }
                        results.add(name + " 发布成功");
                    }
                }
            }
            if (!results.isEmpty()) {
                out.add(map("type", str(shop, "type"), "name", str(shop, "title"), "results", results));
            }
        }
        if (out.isEmpty()) {
            throw new Fail(StubServer.ERROR, "没有可发布的店铺");
        }
        s.log("fast publish by user " + str(u, "user_id") + ": " + out.size() + " platform(s)");
        return out;
    }

    private Object weixinRecord(Req r) {
        Map<String, Object> u = r.login();
        Map<String, Object> p = productOrFail(r.need("id", "缺少商品编号"));
        d.downloads.add(map("product_id", str(p, "id"), "user_id", str(u, "user_id"), "create_time", Data.now(),
                "images", r.p("images")));
        return "已记录";
    }
}
