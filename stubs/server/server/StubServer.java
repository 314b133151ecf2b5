/*
 * Stand-in for the app's backend, the PHP admin panel behind the maharashtra/..., ws1/...,
 * api/... and notification_ws/... paths, which cannot be had. It is not that server: a small
 * JDK com.sun.net.httpserver server on 127.0.0.1 (free port) with its tables in memory, loaded
 * at start from stubs/server/data.tsv. Every route computes its answer from the tables and the
 * request: inserts add rows, deletes remove them, fetches filter by the path ids and the
 * parameters (query string and application/x-www-form-urlencoded body). Run main() to serve it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

    /** Prefix of the admin panel's routes. */
    private static final String A = "maharashtra/admin/index.php/";
    /** Trending alerts answered per page. */
    public static final int ALERTS_PAGE_SIZE = 5;

    private static final String[] USER_COLUMNS = {"name", "email", "phone", "refferal", "dob", "bg", "city"};
    private static final String[] BANNER_KEYS = {"id", "banner_name", "image_path1", "image_path2", "image_path3",
            "image_path4", "contact_no", "contact_no2", "email", "address", "description", "services", "coord1",
            "coord2", "owner", "web", "street_view_lat", "street_view_log", "hours", "isProBanner",
            "banner_name_hindi", "owner_name_hindi", "banner_address_hindi", "banner_description_hindi",
            "banner_services_hindi", "banner_name_region", "owner_name_region", "banner_address_region",
            "banner_description_region", "banner_services_region"};
    private static final String[] ALERT_KEYS = {"id", "title", "message", "images", "images2", "images3", "images4",
            "date", "category", "content_type", "hyper_link"};
    private static final String[] NOTIFICATION_KEYS = {"id", "user_name", "message", "images", "date", "category",
            "item_id", "user_photo"};

    private final HttpServer http;
    private final Map<String, List<Map<String, String>>> tables;
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    // ---------------------------------------------------------------- start, stop, accessors

    /** Starts on a free port of 127.0.0.1 with the tables of stubs/server/data.tsv. */
    public static StubServer start() throws IOException {
        return start(findData());
    }

    public static StubServer start(File dataFile) throws IOException {
        return new StubServer(load(dataFile));
    }

    public static void main(String[] args) throws IOException {
        final StubServer server = args.length > 0 ? start(new File(args[0])) : start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                server.stop();
            }
        }));
        System.out.println(server.url());
    }

    private StubServer(Map<String, List<Map<String, String>>> tables) throws IOException {
        this.tables = tables;
        for (Map<String, String> f : table("files")) {
            files.put(f.get("path"), png(64, 32, Integer.parseInt(f.get("color"), 16)));
        }
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** "http://127.0.0.1:PORT/"; the app joins its relative paths straight onto it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A copy of a table's rows (each row a copy too), in table order. */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> row : table(table)) copy.add(new LinkedHashMap<>(row));
        return copy;
    }

    /** Adds a row (its id is assigned when it has none) and returns the row's id. */
    public synchronized String insert(String table, Map<String, String> row) {
        return add(table, new LinkedHashMap<>(row)).get("id");
    }

    /** Sets one column of the row with that id; false when there is no such row. */
    public synchronized boolean set(String table, String id, String column, String value) {
        Map<String, String> row = find(table, "id", id);
        if (row == null) return false;
        row.put(column, value);
        return true;
    }

    /** Serves bytes at url() + path (e.g. "uploads/offers/1.png"). */
    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    // ---------------------------------------------------------------- routes

    private void addRoutes() {
        // start and registration
        route("maharashtra/register.php?insert", this::register);
        route("maharashtra/otp.php?request_otp", this::requestOtp);
        route("maharashtra/otp.php?check_otp_status", this::checkOtpStatus);
        route(A + "ws1/update_profile", this::updateProfile);
        route(A + "ws1/fetch_city/{district}", this::fetchCity);
        // dashboard
        route(A + "api/ulb/getCategoryByCity", this::categoryByCity);
        route(A + "ws1/fetch_ticker/{city}/{user}/{version}", this::ticker);
        route(A + "ws1/banner/{city}", this::banners);
        route(A + "ws1/banner/{city}/{main}", this::banners);
        route(A + "api/vendor/banner_views", this::bannerViews);
        route(A + "ws1/fetch/{slot}/{city}", this::adFetch);
        route(A + "ws1/front_head_banner/{city}", this::headBanner);
        route(A + "ws1/update_avail/{package}", this::updateAvail);
        route(A + "api/other/download_count/{city}/{district}", this::downloadCount);
        route(A + "ws1/updateToken1", this::updateToken);
        route(A + "api/other/updateImei", this::updateImei);
        route(A + "ws1/feedback", this::feedback);
        // notifications
        route(A + "notification_ws/alerts/{city}/{district}/{state}/{page}/{kind}", this::alerts);
        route(A + "notification_ws/my_notifactions/{user}", this::myNotifications);
        route(A + "api/other/delete_notification", this::deleteNotification);
    }

    /** POST name, email, phone, refferal, dob, bg, city: adds the user (or updates the one with that phone). */
    private Object register(Req r) {
        String phone = r.param("phone").trim();
        if (phone.isEmpty() || phone.equals("null")) return obj("status", "0", "id", "", "message", "Phone number is required");
        Map<String, String> user = find("users", "phone", phone);
        if (user == null) {
            user = new LinkedHashMap<>();
            for (String c : USER_COLUMNS) user.put(c, r.param(c));
            user.put("verified", "0");
            user.put("created_on", now());
            add("users", user);
        } else {
            for (String c : USER_COLUMNS) if (!r.param(c).isEmpty()) user.put(c, r.param(c));
        }
        return obj("status", "1", "id", user.get("id"));
    }

    /** ?request_otp=1&id=&number=: makes a code for that user and number. */
    private Object requestOtp(Req r) {
        String popup = setting("otp_popup");
        Map<String, String> user = find("users", "id", r.param("id"));
        String number = r.param("number").trim();
        if (user != null && number.isEmpty()) number = user.get("phone");
        if (user == null || number.isEmpty()) return obj("status", "0", "popup", popup);
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("user_id", user.get("id"));
        row.put("number", number);
        row.put("otp", code);
        row.put("verified", "0");
        row.put("created_on", now());
        add("otp", row);
        return obj("status", "1", "popup", popup, "otp", code);
    }

    /**
     * ?check_otp_status=1 with optional id (or user_id), number (or phone) and otp. With an otp it
     * checks it against that user's latest code and marks user and number verified when it matches.
     * popup is the server's "verification required" setting, "0" for a user already verified.
     */
    private Object checkOtpStatus(Req r) {
        Map<String, String> user = find("users", "id", r.param("id", "user_id"));
        String number = r.param("number", "phone");
        if (user == null && !number.isEmpty()) user = find("users", "phone", number);
        String code = r.param("otp");
        String status = user != null ? "1" : "0";
        if (!code.isEmpty()) {
            Map<String, String> last = null;
            if (user != null) for (Map<String, String> o : table("otp")) if (user.get("id").equals(o.get("user_id"))) last = o;
            boolean ok = last != null && last.get("otp").equals(code) && "0".equals(last.get("verified"));
            if (ok) {
                last.put("verified", "1");
                user.put("verified", "1");
                user.put("phone", last.get("number"));
            }
            status = ok ? "1" : "0";
        }
        boolean verified = user != null && "1".equals(user.get("verified"));
        return obj("status", status, "popup", verified ? "0" : setting("otp_popup"), "verified", verified ? "1" : "0");
    }

    /** POST id plus any of name, email, phone, refferal, dob, bg, city; a new phone needs verifying again. */
    private Object updateProfile(Req r) {
        Map<String, String> user = find("users", "id", r.param("id", "user_id"));
        if (user == null) return obj("status", "0", "id", r.param("id", "user_id"));
        String phone = r.param("phone", "number");
        if (!phone.isEmpty() && !phone.equals(user.get("phone"))) {
            user.put("phone", phone);
            user.put("verified", "0");
        }
        for (String c : USER_COLUMNS) if (!c.equals("phone") && !r.param(c).isEmpty()) user.put(c, r.param(c));
        Map<String, Object> data = new LinkedHashMap<>();
        for (String c : USER_COLUMNS) data.put(c, user.get(c));
        data.put("verified", user.get("verified"));
        return obj("status", "1", "id", user.get("id"), "data", data);
    }

    /** Cities of a district: data[].{id, name}. */
    private Object fetchCity(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("cities")) {
            if (c.get("district").equals(r.var("district"))) data.add(pick(c, "id", "name"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** POST city: the city-guide entries, data[].{id, layout, title}. */
    private Object categoryByCity(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : table("city_categories")) {
            if (c.get("city").equals(r.param("city"))) data.add(pick(c, "id", "layout", "title"));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "data", data);
    }

    /** Active ticker items of the city (or of all cities) joined into one marquee text. */
    private Object ticker(Req r) {
        StringBuilder text = new StringBuilder();
        for (Map<String, String> t : table("ticker")) {
            if (inCity(t, r.var("city")) && "1".equals(t.get("active"))) {
                if (text.length() > 0) text.append(" &#9679; ");
                text.append(t.get("title"));
            }
        }
        if (text.length() == 0) return obj("status", "0", "data", "");
        return obj("status", "1", "data", obj("ticker", text.toString()));
    }

    /** Banners of the city: main_id "0" for the dashboard, the category's id for a sub-menu. */
    private Object banners(Req r) {
        String main = r.var("main") == null ? "0" : r.var("main");
        List<Object> results = new ArrayList<>();
        for (Map<String, String> b : table("banners")) {
            if (!inCity(b, r.var("city")) || !main.equals(b.get("main_id"))) continue;
            Map<String, Object> item = pick(b, BANNER_KEYS);
            for (int i = 1; i <= 4; i++) item.put("image_path" + i, full(b.get("image_path" + i)));
            results.add(item);
        }
        return obj("success", results.isEmpty() ? "0" : "1", "results", results);
    }

    /** POST user_id, banner_id, city: counts one view of the banner. */
    private Object bannerViews(Req r) {
        String bannerId = r.param("banner_id");
        if (find("banners", "id", bannerId) == null) return obj("status", "0", "count", "0");
        Map<String, String> view = new LinkedHashMap<>();
        view.put("banner_id", bannerId);
        view.put("user_id", r.param("user_id"));
        view.put("city", r.param("city"));
        view.put("created_on", now());
        add("banner_views", view);
        int count = 0;
        for (Map<String, String> v : table("banner_views")) if (bannerId.equals(v.get("banner_id"))) count++;
        return obj("status", "1", "id", view.get("id"), "count", String.valueOf(count));
    }

    /** The launch ("front") or exit ("end") ad of the city: the newest active one. */
    private Object adFetch(Req r) {
        Map<String, String> ad = activeAd(r.var("slot"), r.var("city"));
        Map<String, Object> data = ad == null ? obj("content_type", "0", "content", "", "contact", "")
                : pick(ad, "content_type", "content", "contact");
        return obj("status", ad == null ? "0" : "1", "img_url", url() + "uploads/ads", "data", data);
    }

    /** The head banner shown at launch when there is no front ad (or by turns with it). */
    private Object headBanner(Req r) {
        Map<String, String> ad = activeAd("head", r.var("city"));
        Map<String, Object> data = ad == null ? obj("is_active", "0", "content_type", "0", "content", "", "contact", "")
                : obj("is_active", "1", "content_type", ad.get("content_type"), "content", ad.get("content"), "contact", ad.get("contact"));
        return obj("status", ad == null ? "0" : "1", "img_url", url() + "uploads/ads", "data", data);
    }

    private Object updateAvail(Req r) {
        Map<String, String> v = find("app_versions", "package", r.var("package"));
        if (v == null) return obj("status", "0");
        return obj("status", "1", "data", pick(v, "versioncode", "contact_us_regional", "contact_us_eng",
                "contact_us_hindi", "contact_no"));
    }

    /** Registered users of the city ("0": all) within the district. */
    private Object downloadCount(Req r) {
        int count = 0;
        for (Map<String, String> u : table("users")) {
            Map<String, String> city = find("cities", "id", u.get("city"));
            boolean inDistrict = city == null || city.get("district").equals(r.var("district"));
            if (inDistrict && (r.var("city").equals("0") || r.var("city").equals(u.get("city")))) count++;
        }
        return obj("status", "1", "data", obj("count", String.valueOf(count)));
    }

    /** POST id, c1 (lat), c2 (lon), fcm_id, ip. */
    private Object updateToken(Req r) {
        Map<String, String> user = find("users", "id", r.param("id"));
        if (user == null) return obj("status", "0");
        for (String c : new String[]{"c1", "c2", "fcm_id", "ip"}) user.put(c, r.param(c));
        return obj("status", "1");
    }

    /** POST id, imei. */
    private Object updateImei(Req r) {
        Map<String, String> user = find("users", "id", r.param("id"));
        if (user == null || r.param("imei").isEmpty()) return obj("status", "0");
        user.put("imei", r.param("imei"));
        return obj("status", "1");
    }

    /** POST name, number, msg, city, district, state, email, type. */
    private Object feedback(Req r) {
        if (r.param("msg").isEmpty() || r.param("number").isEmpty()) return obj("status", "0", "id", "");
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : new String[]{"name", "number", "msg", "city", "district", "state", "email", "type"}) row.put(c, r.param(c));
        row.put("created_on", now());
        add("feedback", row);
        return obj("status", "1", "id", row.get("id"));
    }

    /** Trending alerts of the city, newest first, ALERTS_PAGE_SIZE a page (page 1 first). */
    private Object alerts(Req r) {
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> a : table("alerts")) if (inCity(a, r.var("city"))) all.add(a);
        Collections.reverse(all);
        int page = Math.max(1, toInt(r.var("page"), 1));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * ALERTS_PAGE_SIZE; i < Math.min(all.size(), page * ALERTS_PAGE_SIZE); i++) {
            data.add(pick(all.get(i), ALERT_KEYS));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/alerts", "data", data);
    }

    /** The user's own notifications, newest first. */
    private Object myNotifications(Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> n : table("notifications")) {
            if (n.get("user_id").equals(r.var("user"))) data.add(0, pick(n, NOTIFICATION_KEYS));
        }
        return obj("status", data.isEmpty() ? "0" : "1", "img_url", url() + "uploads/notifications/",
                "user_photo_url", url() + "uploads/users", "data", data);
    }

    /**
     * POST id / ids (comma-separated notification ids) and/or user_id / mobile (the owner). Ids
     * delete those notifications (of that owner when one is given); an owner alone deletes all of
     * the owner's. Nothing identified deletes nothing (status "0").
     */
    private Object deleteNotification(Req r) {
        List<String> ids = new ArrayList<>();
        for (String s : (r.param("id") + "," + r.param("ids")).split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        String owner = r.param("user_id");
        if (owner.isEmpty() && !r.param("mobile").isEmpty()) {
            Map<String, String> user = find("users", "phone", r.param("mobile"));
            owner = user == null ? "-" : user.get("id");
        }
        int removed = 0;
        if (!ids.isEmpty() || !owner.isEmpty()) {
            for (Iterator<Map<String, String>> it = table("notifications").iterator(); it.hasNext(); ) {
                Map<String, String> n = it.next();
                if ((ids.isEmpty() || ids.contains(n.get("id"))) && (owner.isEmpty() || owner.equals(n.get("user_id")))) {
                    it.remove();
                    removed++;
                }
            }
        }
        return obj("status", removed > 0 ? "1" : "0", "count", String.valueOf(removed));
    }

    // ---------------------------------------------------------------- table helpers

    private List<Map<String, String>> table(String name) {
        List<Map<String, String>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    private Map<String, String> find(String table, String column, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, String> row : table(table)) if (value.equals(row.get(column))) return row;
        return null;
    }

    private Map<String, String> add(String table, Map<String, String> row) {
        if (row.get("id") == null || row.get("id").isEmpty()) {
            int max = 0;
            for (Map<String, String> r : table(table)) max = Math.max(max, toInt(r.get("id"), 0));
            row.put("id", String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    private String setting(String name) {
        Map<String, String> s = find("settings", "name", name);
        return s == null ? "" : s.get("value");
    }

    private Map<String, String> activeAd(String slot, String city) {
        Map<String, String> found = null;
        for (Map<String, String> ad : table("ads")) {
            if (slot.equals(ad.get("slot")) && inCity(ad, city) && "1".equals(ad.get("is_active"))) found = ad;
        }
        return found;
    }

    /** A row belongs to the city when its city is that id or "0" (every city). */
    private static boolean inCity(Map<String, String> row, String city) {
        return "0".equals(row.get("city")) || row.get("city").equals(city);
    }

    /** A stored relative path ("uploads/...") as a URL of this server; "" stays "". */
    private String full(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return url() + path;
    }

    private static Map<String, Object> pick(Map<String, String> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.get(k) == null ? "" : row.get(k));
        return m;
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ---------------------------------------------------------------- data file

    /** System property stubserver.data, else stubs/server/data.tsv found from the working directory up. */
    private static File findData() throws IOException {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return new File(prop);
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data.tsv");
            if (f.isFile()) return f;
            if (new File(d, "data.tsv").isFile() && d.getName().equals("server")) return new File(d, "data.tsv");
        }
        throw new IOException("stubs/server/data.tsv not found from " + System.getProperty("user.dir"));
    }

    /** "# table NAME" starts a table, its next line names the columns; other "#" lines are comments. */
    static Map<String, List<Map<String, String>>> load(File file) throws IOException {
        Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) continue;
            if (line.startsWith("# table ")) {
                rows = new ArrayList<>();
                tables.put(line.substring(8).trim(), rows);
                columns = null;
            } else if (line.startsWith("#")) {
                continue;
            } else if (rows == null) {
                throw new IOException("row before any '# table' header: " + line);
            } else if (columns == null) {
                columns = line.split("\t", -1);
            } else {
                String[] values = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) row.put(columns[i], i < values.length ? values[i] : "");
                rows.add(row);
            }
        }
        return tables;
    }

    // ---------------------------------------------------------------- HTTP

    private interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String[] segments;
        final String queryKey;
        final Handler handler;

        Route(String pattern, Handler handler) {
            int q = pattern.indexOf('?');
            this.segments = (q < 0 ? pattern : pattern.substring(0, q)).split("/", -1);
            this.queryKey = q < 0 ? null : pattern.substring(q + 1);
            this.handler = handler;
        }

        /** Path variables when the path matches; a path ending in one extra "/" matches too. */
        Map<String, String> match(String[] path, Map<String, String> query) {
            int n = path.length;
            if (n == segments.length + 1 && path[n - 1].isEmpty()) n--;
            if (n != segments.length) return null;
            if (queryKey != null && !query.containsKey(queryKey)) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < n; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) vars.put(s.substring(1, s.length() - 1), path[i]);
                else if (!s.equals(path[i])) return null;
            }
            return vars;
        }
    }

    private void route(String pattern, Handler handler) {
        routes.add(new Route(pattern, handler));
    }

    /** One request: path variables and the parameters of query string and form body. */
    static final class Req {
        final String method;
        final Map<String, String> vars;
        final Map<String, String> params;

        Req(String method, Map<String, String> vars, Map<String, String> params) {
            this.method = method;
            this.vars = vars;
            this.params = params;
        }

        String var(String name) {
            return vars.get(name);
        }

        /** The first of the names that is present, else "". */
        String param(String... names) {
            for (String n : names) if (params.containsKey(n)) return params.get(n);
            return "";
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String[] raw = (rawPath.startsWith("/") ? rawPath.substring(1) : rawPath).split("/", -1);
            String[] path = new String[raw.length];
            for (int i = 0; i < raw.length; i++) path[i] = decode(raw[i].replace("+", "%2B"));
            String joined = String.join("/", path);
            Map<String, String> query = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            Map<String, String> params = new LinkedHashMap<>(query);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(body, form);
                params.putAll(form);
            }
            synchronized (this) {
                if (joined.startsWith("uploads/")) {
                    byte[] file = files.get(joined);
                    if (file == null) send(ex, 404, "text/plain; charset=utf-8", ("No file " + joined).getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, joined.endsWith(".png") ? "image/png" : "application/octet-stream", file);
                    return;
                }
                for (Route route : routes) {
                    Map<String, String> vars = route.match(path, query);
                    if (vars == null) continue;
                    Object answer = route.handler.handle(new Req(ex.getRequestMethod(), vars, params));
                    send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain; charset=utf-8", ("No route for /" + joined).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2 into params; a repeated name keeps its values comma-joined. */
    private static void parseForm(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
            params.put(k, params.containsKey(k) && params.get(k).length() > 0 ? params.get(k) + "," + v : v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- JSON writer

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            boolean first = true;
            for (Object o : (Collection<?>) v) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else {
            quote(sb, String.valueOf(v));
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }

    // ---------------------------------------------------------------- placeholder images

    /** A w x h PNG of one RGB colour, for the "files" table. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < h; y++) {
            z.write(0);
            for (int x = 0; x < w; x++) {
                z.write(rgb >> 16 & 0xff);
                z.write(rgb >> 8 & 0xff);
                z.write(rgb & 0xff);
            }
        }
        z.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", header.toByteArray());
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
