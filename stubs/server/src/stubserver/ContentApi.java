// Stand-in for the app's backend server: drop-ship services, information, photography, the QR scanner and the update check.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import static stubserver.Data.find;
import static stubserver.Data.list;
import static stubserver.Data.map;
import static stubserver.Data.num;
import static stubserver.Data.str;

@SuppressWarnings("unchecked")
final class ContentApi {
    private final StubServer s;
    private final Data d;

    ContentApi(StubServer s, Data d) {
        this.s = s;
        this.d = d;
    }

    void register() {
        s.on("Daifa/DaifaList", this::daifaList);
        s.on("Information/Category", r -> map("total", list(d.seed, "information_categories").size(),
                "items", list(d.seed, "information_categories")));
        s.on("Information/InformationList", this::informationList);
        s.on("Information/InformationDetail", r -> information(infoOrFail(r.need("url", "缺少资讯地址"))));
        for (Map<String, Object> i : list(d.seed, "information")) {
            s.on("Information/" + str(i, "id"), r -> articlePage(i));
        }
        s.on("Sheying/Market", r -> market());
        s.on("Sheying/SheyingList", this::photographyList);
        s.on("Sheying/SheyingDetail", r -> photography(studioOrFail(r.need("uid", "缺少摄影编号"))));
        s.on("Sheying/Notice", r -> CatalogApi.notices(studioOrFail(r.need("uid", "缺少摄影编号")).get("notices"),
                r.i("pageSize", 20)));
        s.on("Sheying/ProductList", this::serviceList);
        s.on("Sheying/ProductDetail", r -> service(r.need("id", "缺少服务编号")));
        s.on("Utils/Scanner", this::scanner);
        s.on("Upgrade/check", r -> d.seed.get("upgrade"));
    }

    /** where "k:v|.." filters by district or keyword (key); sort by price or enter time. */
    private Object daifaList(Req r) {
        Map<String, Object> daifa = (Map<String, Object>) d.seed.get("daifa");
        Map<String, String> f = Data.where(r.p("where"));
        String key = f.getOrDefault("key", f.getOrDefault("keyword", ""));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : list(daifa, "items")) {
            if ((!f.containsKey("district") || str(x, "district").equals(f.get("district").split(":")[0]))
                    && (key.isEmpty() || (str(x, "title") + str(x, "contact")).contains(key))) {
                Map<String, Object> v = new LinkedHashMap<>(x);
                v.put("district", d.districtName(str(x, "district")));
                l.add(v);
            }
        }
        Map<String, java.util.function.Function<Map<String, Object>, Comparable<?>>> fields = new LinkedHashMap<>();
        fields.put("price", x -> num(x, "price"));
        fields.put("enterTime", x -> str(x, "enter_time"));
        Data.sort(l, r.p("sort"), fields);
        Map<String, Object> out = Data.page(l, r, 20);
        out.put("declaration", str(daifa, "declaration"));
        out.put("help", str(daifa, "help"));
        return out;
    }

    private List<Map<String, Object>> infos() {
        List<Map<String, Object>> l = new ArrayList<>(list(d.seed, "information"));
        l.sort(Comparator.comparing((Map<String, Object> i) -> str(i, "create_time")).reversed());
        return l;
    }

    private Map<String, Object> information(Map<String, Object> i) {
        Map<String, Object> v = new LinkedHashMap<>(i);
        v.put("url", "@/app.service.example/android/Information/" + str(i, "id"));
        v.put("category", str(find(list(d.seed, "information_categories"), "key", str(i, "chan")), "name"));
        return v;
    }

    /** The web page an item's url opens: its title, source, date and HTML detail. */
    private static StubServer.Raw articlePage(Map<String, Object> i) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(i, "title") + "</title></head><body><h3>"
                + str(i, "title") + "</h3><p>" + str(i, "from") + " " + str(i, "create_time") + "</p>"
                + str(i, "detail") + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** An item by its url (the last path segment is its id). */
    private Map<String, Object> infoOrFail(String url) {
        Matcher m = Pattern.compile("(\\d+)/?$").matcher(url);
        Map<String, Object> i = m.find() ? find(list(d.seed, "information"), "id", m.group(1)) : null;
        if (i == null) {
            throw new Fail(StubServer.NO_DATA, "资讯不存在");
        }
        return i;
    }

    private Object informationList(Req r) {
        String chan = Data.where(r.p("where")).getOrDefault("chan", "");
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> i : infos()) {
            if (chan.isEmpty() || str(i, "chan").equals(chan)) {
                Map<String, Object> v = information(i);
                v.remove("detail");
                l.add(v);
            }
        }
        return Data.page(l, r, 20);
    }

    // ---- photography ----

    private Map<String, Object> studioOrFail(String uid) {
        Map<String, Object> p = find(list(d.seed, "photography"), "uid", uid);
        if (p == null) {
            throw new Fail(StubServer.NO_DATA, "摄影机构不存在");
        }
        return p;
    }

    private static Map<String, Object> photography(Map<String, Object> p) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        v.remove("notices");
        v.remove("services");
        v.put("service_num", list(p, "services").size());
        return v;
    }

    /** The districts that have studios, with their counts in the name. */
    private Object market() {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> dist : list(d.seed, "districts")) {
            long n = list(d.seed, "photography").stream().filter(p -> str(p, "district").equals(str(dist, "id"))).count();
            if (n > 0) {
                items.add(map("key", str(dist, "id"), "name", str(dist, "district")));
            }
        }
        return map("total", items.size(), "items", items);
    }

    private Object photographyList(Req r) {
        String district = Data.where(r.p("where")).getOrDefault("district", "").split(":")[0];
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : list(d.seed, "photography")) {
            if (district.isEmpty() || str(p, "district").equals(district)) {
                l.add(p);
            }
        }
        Map<String, java.util.function.Function<Map<String, Object>, Comparable<?>>> fields = new LinkedHashMap<>();
        fields.put("createTime", p -> str(p, "create_time"));
        fields.put("certified", p -> num(p, "certified_type"));
        Data.sort(l, r.p("sort"), fields);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : l) {
            out.add(photography(p));
        }
        return Data.page(out, r, 20);
    }

    private Object serviceList(Req r) {
        String uid = r.p("uid");
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> p : list(d.seed, "photography")) {
            if (uid.isEmpty() || str(p, "uid").equals(uid)) {
                for (Map<String, Object> sv : list(p, "services")) {
                    l.add(serviceView(p, sv));
                }
            }
        }
        return Data.page(l, r, 20);
    }

    private static Map<String, Object> serviceView(Map<String, Object> studio, Map<String, Object> sv) {
        Map<String, Object> v = new LinkedHashMap<>(sv);
        v.put("uid", str(studio, "uid"));
        v.put("studio", str(studio, "title"));
        v.put("images", List.of(str(sv, "cover")));
        return v;
    }

    private Object service(String id) {
        for (Map<String, Object> p : list(d.seed, "photography")) {
            Map<String, Object> sv = find(list(p, "services"), "id", id);
            if (sv != null) {
                return serviceView(p, sv);
            }
        }
        throw new Fail(StubServer.NO_DATA, "服务不存在");
    }

    // ---- scanner ----

    /** Routes a scanned text: a link or id of a product, supplier or studio, tel:, qq:, login codes, links, text. */
    private Object scanner(Req r) {
        String text = r.need("data", "没有扫描内容");
        String lower = text.toLowerCase();
        if (lower.startsWith("tel:")) {
            return map("type", "tel", "data", text.substring(4));
        }
        if (lower.startsWith("qq:")) {
            return map("type", "qq", "data", text.substring(3));
        }
        if (lower.startsWith("login:") || lower.contains("/qrlogin")) {
            return map("type", "login", "data", text);
        }
        Matcher m = Pattern.compile("(product|shop|supplier|sheying)[/=:](\\w+)").matcher(text);
        String kind = m.find() ? m.group(1) : "";
        String id = kind.isEmpty() ? text.trim() : m.group(2);
        if ((kind.isEmpty() || kind.equals("product")) && find(d.products, "id", id) != null) {
            return map("type", "product", "data", id);
        }
        if ((kind.isEmpty() || kind.equals("shop") || kind.equals("supplier")) && d.supplier(id) != null) {
            return map("type", "supplier", "data", id);
        }
        if ((kind.isEmpty() || kind.equals("sheying")) && find(list(d.seed, "photography"), "uid", id) != null) {
            return map("type", "sheying", "data", id);
        }
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return map("type", "link", "data", text);
        }
        s.log("scanner: plain text " + text);
        return map("type", "info", "data", text);
    }
}
