/*
 * Serves the service's routes from in-memory tables that start() reloads from seed.json, clearing
 * the one-time codes, payment marks and uploaded files as it does. A request is handled while
 * holding the DATA lock, except for the final write of the response. The request's parameters are
 * flattened from the query string and body. The last segment of its path is reduced to a route
 * name. The route's answer is a Reply, a bare value that goes out as $200-Success, or an "<html"
 * string sent as a page. Stored rows reach the app through view(), which fills each row from its
 * table's template, joins and worked-out values.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stands in for the app's HTTP JSON backend: the service that ApiUrls points the app at (one path
 * per ApiEndpoint constant or ServiceMethods name) and the recharge and payment pages under /CCAV/
 * that the recharge and checkout screens reach. It keeps its data in memory, seeded from seed.json
 * beside this class, and answers in the service's form: {"ResultType": "$200-..." | "$100-..." |
 * "$300-...", "Response": "<JSON text>"}. Payment and recharge answer unpaid until a test calls
 * {@link #markPaid}. Start: {@link #start(int)} from a test, or {@link #main} from the command line.
 */
public final class Backend {

    interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A ResultType and the Response that goes with it. */
    static final class Reply {
        final String type;
        final Object response;

        Reply(String type, Object response) {
            this.type = type;
            this.response = response;
        }
    }

    static final class Table {
        String key = "Id";
        Map<String, Object> template;
        List<Map<String, Object>> rows = new ArrayList<>();
        long nextId = 1;
    }

    /** One request: its flattened parameters, the user it names and views already built. */
    static final class Call {
        final Map<String, Object> in;
        final Map<String, Object> user;
        final Map<String, Map<String, Object>> views = new HashMap<>();

        Call(Map<String, Object> in, String deviceKey) {
            this.in = in;
            Map<String, Object> found = find("users", "UId", s("UId", "UserId", "UsrId"));
            if (found == null && !deviceKey.isEmpty()) {
                found = find("users", "DeviceKey", deviceKey);
            }
            this.user = found;
        }

        String s(String... keys) {
            for (String key : keys) {
                Object value = in.get(key);
                if (value != null && !(value instanceof Map) && !(value instanceof List)) {
                    return text(value).trim();
                }
            }
            return "";
        }

        String uid() {
            return user == null ? "" : text(user.get("UId"));
        }
    }

    /** Joins named in templates: "=store.Name" reads the stores row whose Id is this row's StoreId. */
    private static final String[][] JOINS = {{"store", "stores", "StoreId"}, {"brand", "brands", "BrandId"},
            {"mall", "malls", "MallId"}, {"city", "cities", "CityId"}, {"category", "categories", "CtgId"},
            {"cuisine", "cuisines", "CusId"}, {"user", "users", "UId"}, {"deal", "deals", "GCId"},
            {"product", "products", "GCPRId"}};

    private static final String NO_DATA = "$300-No data available.";
    /** Guards the data; start and stop take the class's own lock, so stopping never waits on a request holding this one. */
    private static final Object DATA = new Object();
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, Route> routes = new HashMap<>();
    private static final Map<String, String> otps = new HashMap<>();
    private static final Set<String> paid = new HashSet<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static Map<String, Table> tables;
    private static Map<String, Object> settings;
    private static HttpServer server;
    private static KeyPair rsa;
    private static String base;

    private Backend() {
    }

    /** Runs until stopped, on the port given as argument or as -Dbackend.port (8080 when neither). */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts on loopback with fresh data from seed.json; port 0 takes a free port. Returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        synchronized (DATA) {
            load();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        int bound = server.getAddress().getPort();
        base = "http://backend.example" + (bound == 80 ? "" : ":" + bound);
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last one-time code made for this mobile number (phone sign-in or referral), or null. */
    public static String otp(String mobileNumber) {
        synchronized (DATA) {
            return otps.get(mobileNumber);
        }
    }

    /** Marks an order (by id or number) or a recharge (by client id) as paid at the gateway. */
    public static void markPaid(String id) {
        synchronized (DATA) {
            paid.add(id);
        }
    }

    /** Stores a row that a test gives the stand-in (an ad, a store, ...) under a new key, as if seeded (tests only). */
    public static void add(String table, Map<String, Object> row) {
        synchronized (DATA) {
            insert(table, new LinkedHashMap<>(row));
        }
    }

    /** A copy of a table's rows as stored (users, cart, orders, bills, points, ...), for tests to read back. */
    public static List<Map<String, Object>> rows(String table) {
        synchronized (DATA) {
            return new ArrayList<>(all(table));
        }
    }

    @SuppressWarnings("unchecked")
    private static void load() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            Map<String, Object> seed = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            settings = (Map<String, Object>) seed.get("settings");
            tables = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) seed.get("tables")).entrySet()) {
                Map<String, Object> spec = (Map<String, Object>) entry.getValue();
                Table table = new Table();
                table.key = (String) spec.get("key");
                table.template = (Map<String, Object>) spec.get("tpl");
                for (Object row : (List<Object>) spec.get("rows")) {
                    table.rows.add((Map<String, Object>) row);
                    table.nextId = Math.max(table.nextId, number(((Map<String, Object>) row).get(table.key)) + 1);
                }
                tables.put(entry.getKey(), table);
            }
        }
        otps.clear();
        paid.clear();
        files.clear();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        synchronized (DATA) {
            String path = exchange.getRequestURI().getPath();
            Object answer;
            try {
                if (path.startsWith("/img/") || path.startsWith("/files/")) {
                    byte[] image = path.startsWith("/img/") ? placeholderImage() : files.get(path);
                    respond(exchange, image == null ? 404 : 200, path.startsWith("/img/") ? "image/png" : "image/jpeg", image == null ? new byte[0] : image);
                    return;
                }
                Map<String, Object> in = params(exchange);
                String header = exchange.getRequestHeaders().getFirst("MDCode");
                Call call = new Call(in, header == null ? "" : header);
                Route route = routes.get(name(path));
                answer = route == null ? new Reply("$100-Unknown method " + path, null) : route.answer(call);
            } catch (Exception e) {
                e.printStackTrace();
                answer = new Reply("$100-" + e, null);
            }
            if (answer instanceof String && ((String) answer).startsWith("<html")) {
                contentType = "text/html; charset=utf-8";
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                Reply reply = answer instanceof Reply ? (Reply) answer : new Reply("$200-Success", answer);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("ResultType", reply.type);
                Object response = absolute(reply.response);
                body.put("Response", response == null ? "" : response instanceof Map || response instanceof List
                        ? Json.write(response) : text(response));
                out = Json.write(body).getBytes(StandardCharsets.UTF_8);
            }
        }
        respond(exchange, 200, contentType, out);
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** "/WS_GET_CITIES", "/GetCities" and "/api/getcities" all name GETCITIES; "/CCAV/GetRSA.aspx" names GETRSA. */
    static String name(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.aspx$", "");
        if (last.startsWith("WS_")) {
            last = last.substring(3);
        }
        return last.replaceAll("[^A-Za-z0-9]", "").toUpperCase();
    }

    /** Query string, then a JSON, form or multipart body; a JSON body wrapped in one object ({"nwu": {...}}) is unwrapped. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> in = new LinkedHashMap<>();
        form(exchange.getRequestURI().getRawQuery(), in);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), in);
        } else if (text.startsWith("{")) {
            in.putAll(unwrap((Map<String, Object>) Json.parse(text)));
        } else {
            form(text, in);
        }
        return in;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> unwrap(Map<String, Object> map) {
        while (map.size() == 1 && map.values().iterator().next() instanceof Map) {
            map = (Map<String, Object>) map.values().iterator().next();
        }
        return map;
    }

    private static void form(String text, Map<String, Object> in) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                in.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts holding JSON are merged into the parameters; a file part is kept and served under /files/. */
    @SuppressWarnings("unchecked")
    private static void multipart(byte[] body, String boundary, Map<String, Object> in) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            if (head.contains("filename=")) {
                String path = "/files/" + files.size() + ".jpg";
                files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
                in.put("FileUrl", path);
            } else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
                if (value.startsWith("{")) {
                    in.putAll(unwrap((Map<String, Object>) Json.parse(value)));
                }
            }
        }
    }

    private static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, 0xB0BEC5);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Image paths in the data ("/img/...", "/files/...") go out as full addresses on this server. */
    @SuppressWarnings("unchecked")
    private static Object absolute(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> copy.put(k, absolute(v)));
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<Object>) value).forEach(v -> copy.add(absolute(v)));
            return copy;
        }
        if (value instanceof String && (((String) value).startsWith("/img/") || ((String) value).startsWith("/files/"))) {
            return base + value;
        }
        return value;
    }

    // ---------------------------------------------------------------- data

    static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    static long number(Object value) {
        try {
            return (long) Double.parseDouble(text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> find(String table, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, Object> row : all(table)) {
            if (value.equals(text(row.get(field)))) {
                return row;
            }
        }
        return null;
    }

    static List<Map<String, Object>> where(String table, String... fieldValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : all(table)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= fieldValues[i + 1].equals(text(row.get(fieldValues[i])));
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds a row under a new key, filling the key if the row has none. */
    static Map<String, Object> insert(String table, Map<String, Object> row) {
        Table t = tables.computeIfAbsent(table, name -> new Table());
        if (number(row.get(t.key)) == 0) {
            row.put(t.key, t.nextId);
        }
        t.nextId = Math.max(t.nextId, number(row.get(t.key)) + 1);
        row.putIfAbsent("Date", LocalDate.now().toString());
        t.rows.add(row);
        return row;
    }

    static List<Map<String, Object>> all(String table) {
        return tables.computeIfAbsent(table, name -> new Table()).rows;
    }

    /**
     * The row as the app reads it: the table's template fills the keys the row lacks, "=X" copies
     * another field, "=store.X" a field of the joined row, "=store[]" the joined row in a list, and
     * "?x" a value worked out from the stored data for the calling user.
     */
    static Map<String, Object> view(String table, Map<String, Object> row, Call call) {
        Table t = tables.get(table);
        String cacheKey = table + ":" + text(row.get(t.key)) + ":" + System.identityHashCode(row);
        Map<String, Object> cached = call.views.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        Map<String, Object> v = new LinkedHashMap<>();
        Set<String> pending = new HashSet<>();
        if (t.template != null) {
            t.template.forEach((k, value) -> {
                if (row.containsKey(k)) {
                    v.put(k, row.get(k));
                } else {
                    v.put(k, value);
                    if (value instanceof String && (((String) value).startsWith("=") || ((String) value).startsWith("?"))) {
                        pending.add(k);
                    }
                }
            });
        }
        row.forEach(v::putIfAbsent);
        call.views.put(cacheKey, v);
        for (String k : new ArrayList<>(v.keySet())) {
            resolve(table, v, k, pending, call);
        }
        return v;
    }

    private static Object resolve(String table, Map<String, Object> v, String k, Set<String> pending, Call call) {
        if (!pending.remove(k)) {
            return v.get(k);
        }
        String spec = (String) v.get(k);
        Object value;
        if (spec.startsWith("?")) {
            value = computed(spec.substring(1), table, v, pending, call);
        } else if (spec.contains(".") || spec.endsWith("[]")) {
            String alias = spec.substring(1).replaceAll("(\\.|\\[).*", "");
            Map<String, Object> joined = null;
            for (String[] join : JOINS) {
                if (join[0].equals(alias)) {
                    Map<String, Object> other = find(join[1], tables.get(join[1]).key, text(resolve(table, v, join[2], pending, call)));
                    joined = other == null ? null : view(join[1], other, call);
                }
            }
            if (spec.endsWith("[]")) {
                List<Object> list = new ArrayList<>();
                if (joined != null) {
                    list.add(joined);
                }
                value = list;
            } else {
                value = joined == null ? "" : joined.get(spec.substring(spec.indexOf('.') + 1));
            }
        } else {
            value = resolve(table, v, spec.substring(1), pending, call);
        }
        v.put(k, value == null ? "" : value);
        return value;
    }

    private static Object computed(String what, String table, Map<String, Object> v, Set<String> pending, Call call) {
        String id = text(v.get(tables.get(table).key));
        String uid = call.uid();
        switch (what) {
            case "likes": return where("likes", tables.get(table).key, id).size();
            case "liked": return where("likes", tables.get(table).key, id, "UId", uid).isEmpty() ? 0 : 1;
            case "seen": return where("behaviour", "AdvtId", id, "UId", uid).isEmpty() ? 0 : 1;
            case "dist": return Math.round(1000 * distanceKm(call, resolve(table, v, "Lat", pending, call), resolve(table, v, "Long", pending, call)));
            case "rating": {
                List<Map<String, Object>> reviews = where("reviews", "SId", id);
                return reviews.isEmpty() ? 0 : Math.round(reviews.stream().mapToLong(r -> number(r.get("Rating"))).average().orElse(0));
            }
            case "reviews": return where("reviews", "SId", id).size();
            case "ads": return where("ads", "StoreId", id).size();
            case "pics": {
                List<Object> pics = new ArrayList<>();
                for (Map<String, Object> pic : where("storepics", "SId", id)) {
                    pics.add(map("StoreId", id, "StoreImgId", pic.get("Id"), "Imgurl", pic.get("FileUrl")));
                }
                return pics;
            }
            case "checkedin": return where("points", "UId", uid, "Why", "checkin", "SId", id, "Date", LocalDate.now().toString()).isEmpty() ? 0 : 1;
            case "deals": return views("deals", where("deals", "GCGId", id), call);
            case "referred": {
                List<String> mobiles = new ArrayList<>();
                where("referrals", "UId", uid, "GCId", id).forEach(referral -> mobiles.add(text(referral.get("MobNo"))));
                return String.join(",", mobiles);
            }
            case "purchased": return held(call, id) == null ? 0 : 1;
            case "incart": return where("cart", "UId", uid, "GCPRId", id).isEmpty() ? 0 : 1;
            case "wish": return where("wishlist", "UId", uid, "GCPRId", id).isEmpty() ? 0 : 1;
            case "points": return points(id);
            case "loyalty": {
                List<Map<String, Object>> cards = where("loyalty", "UId", uid, "BrandId", id);
                return cards.isEmpty() ? 0 : cards.get(0).get("LoyalityId");
            }
            case "lpoints": return loyaltyPoints(text(v.get("UId")), text(v.get("BrandId")));
            case "lylt": return loyaltyPoints(uid, text(resolve(table, v, "BrandId", pending, call)));
            case "barcode": return "/img/barcode-" + id + ".png";
            case "bills": return views("bills", where("bills", "UId", text(v.get("UId")), "BId", text(v.get("BrandId"))), call);
            case "vdeals": {
                List<Object> deals = new ArrayList<>();
                for (Map<String, Object> deal : all("deals")) {
                    Map<String, Object> dealView = view("deals", deal, call);
                    if (text(dealView.get("BrandId")).equals(text(v.get("BrandId")))) {
                        deals.add(dealView);
                    }
                }
                return deals;
            }
            case "items": {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> item : where("orderitems", "OrdId", id)) {
                    Map<String, Object> product = find("products", "GCPRId", text(item.get("GCPRId")));
                    if (product != null) {
                        Map<String, Object> productView = new LinkedHashMap<>(view("products", product, call));
                        productView.put("Qty", item.get("Qty"));
                        items.add(productView);
                    }
                }
                return items;
            }
            case "chances": return points(uid) / Math.max(1, number(v.get("PntsPerChance")));
            case "rank": return ranking().indexOf(uid) + 1;
            case "top": {
                List<Object> top = new ArrayList<>();
                for (String user : ranking()) {
                    if (top.size() < 10 && points(user) > 0) {
                        Map<String, Object> row = find("users", "UId", user);
                        top.add(map("Id", user, "Name", (text(row.get("FirstName")) + " " + text(row.get("LastName"))).trim(),
                                "Chances", points(user) / Math.max(1, number(v.get("PntsPerChance")))));
                    }
                }
                return top;
            }
            default: return "";
        }
    }

    static List<Object> views(String table, List<Map<String, Object>> rows, Call call) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(view(table, row, call));
        }
        return list;
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static long points(String uid) {
        return where("points", "UId", uid).stream().mapToLong(p -> number(p.get("Pnts"))).sum();
    }

    /** A user's loyalty points on a brand: its approved bills, less the points spent on its loyalty rewards. */
    static long loyaltyPoints(String uid, String brandId) {
        return where("bills", "UId", uid, "BId", brandId, "BillStatus", "Approved").stream().mapToLong(b -> number(b.get("Points"))).sum()
                - where("loyaltyspent", "UId", uid, "BId", brandId).stream().mapToLong(p -> number(p.get("Pnts"))).sum();
    }

    /** Awards (or, with a negative count, spends) WHAMS and returns the user's new total. */
    static long award(Call call, long count, String why, Object... fields) {
        Map<String, Object> row = map(fields);
        row.put("UId", call.uid());
        row.put("Pnts", count);
        row.put("Why", why);
        insert("points", row);
        return points(call.uid());
    }

    static List<String> ranking() {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> user : all("users")) {
            ids.add(text(user.get("UId")));
        }
        ids.sort(Comparator.comparingLong(Backend::points).reversed());
        return ids;
    }

    static double distanceKm(Call call, Object lat, Object lng) {
        try {
            double lat1 = Double.parseDouble(call.s("Lat")), lng1 = Double.parseDouble(call.s("Long", "Lng"));
            double lat2 = Double.parseDouble(text(lat)), lng2 = Double.parseDouble(text(lng));
            double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
            return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- families of answers

    static Reply ok(Object response) {
        return new Reply("$200-Success", response);
    }

    static Reply fail(String message) {
        return new Reply("$100-" + message, null);
    }

    static Object listed(List<?> rows) {
        return rows.isEmpty() ? new Reply(NO_DATA, null) : ok(rows);
    }

    /**
     * Lists a table's rows as the app reads them, kept by a spec of space-separated terms:
     * "a|b>F" keeps rows whose field F equals request value a (or b; a comma list matches any of
     * its items; an empty or "0" value keeps all), "!F=v" rows whose F is v, "~a" rows holding the
     * search text a, "u" the caller's own rows, "@" sorts by distance from the request's Lat/Long,
     * "^" by likes, and "#a" pages: the rows after the one whose key is the request value a. Rows
     * of another city than the user's are left out.
     */
    static Route list(String table, String spec) {
        return call -> listed(select(table, spec, call));
    }

    static List<Object> select(String table, String spec, Call call) {
        Table t = tables.get(table);
        List<Map<String, Object>> kept = new ArrayList<>();
        String city = call.user == null ? "" : text(call.user.get("CtyId"));
        String pageKey = null;
        for (Map<String, Object> row : t.rows) {
            Map<String, Object> v = view(table, row, call);
            boolean keep = city.isEmpty() || city.equals("0") || !v.containsKey("CityId") || text(v.get("CityId")).isEmpty()
                    || city.equals(text(v.get("CityId")));
            for (String term : spec.split(" ")) {
                if (term.startsWith("!")) {
                    keep &= text(v.get(term.substring(1, term.indexOf('=')))).equals(term.substring(term.indexOf('=') + 1));
                } else if (term.contains(">")) {
                    String wanted = call.s(term.substring(0, term.indexOf('>')).split("\\|"));
                    if (!wanted.isEmpty() && !wanted.equals("0")) {
                        keep &= List.of(wanted.split(",")).contains(text(v.get(term.substring(term.indexOf('>') + 1))));
                    }
                } else if (term.startsWith("~")) {
                    String wanted = call.s(term.substring(1).split("\\|")).toLowerCase();
                    keep &= wanted.isEmpty() || v.values().stream().anyMatch(x -> x instanceof String && ((String) x).toLowerCase().contains(wanted));
                } else if (term.equals("u")) {
                    keep &= text(row.get("UId")).equals(call.uid()) && call.user != null;
                } else if (term.startsWith("#")) {
                    pageKey = call.s(term.substring(1).split("\\|"));
                }
            }
            if (keep) {
                kept.add(v);
            }
        }
        if (spec.contains("@")) {
            kept.sort(Comparator.comparingDouble(v -> distanceKm(call, v.get("Lat"), v.get("Long"))));
        }
        if (spec.contains("^")) {
            kept.sort(Comparator.comparingLong((Map<String, Object> v) -> number(v.get("Likes")) * 10 + number(v.get("IsTrend"))).reversed());
        }
        int from = 0;
        if (pageKey != null) {
            for (int i = 0; i < kept.size(); i++) {
                if (!pageKey.isEmpty() && !pageKey.equals("0") && pageKey.equals(text(kept.get(i).get(t.key)))) {
                    from = i + 1;
                }
            }
            kept = kept.subList(from, Math.min(kept.size(), from + (int) number(settings.get("PageSize"))));
        }
        return new ArrayList<>(kept);
    }

    /** Stores what the app posted as a new row of the caller's, and answers with the text given. */
    static Route save(String table, String answer) {
        return call -> {
            insert(table, new LinkedHashMap<>(call.in)).put("UId", call.uid());
            return ok(answer);
        };
    }

    /** One row per caller and item (request value a or b, kept as F): added while the flag is not "0", removed when it is. */
    static Route toggle(String table, String flag, String keys, String field) {
        return call -> {
            String item = call.s(keys.split("\\|"));
            all(table).removeAll(where(table, "UId", call.uid(), field, item));
            if (!call.s(flag).equals("0") && !call.s(flag).equalsIgnoreCase("false")) {
                insert(table, map("UId", call.uid(), field, item));
            }
            return ok("Success");
        };
    }

    static void on(String names, Route route) {
        for (String name : names.split(" ")) {
            routes.put(name("/" + name), route);
        }
    }

    /** A route for a signed-in user only: the request names the user (UId, UserId or the MDCode device key). */
    static void user(String names, Route route) {
        on(names, call -> call.user == null ? fail("Please sign in again") : route.answer(call));
    }

    // ---------------------------------------------------------------- the service

    /** The SMS gateway's part: the code goes to the number (here, to the console and to {@link #otp}). */
    static void sendCode(String mobile) {
        otps.put(mobile, newCode(4));
        System.out.println("SMS to " + mobile + ": your Sandy code is " + otps.get(mobile));
    }

    static String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The code matches the one made for the number, sent as typed or AES-encrypted with the seed's Key. */
    static boolean otpMatches(String mobile, String code) {
        String made = otps.get(mobile);
        return made != null && !code.isEmpty() && made.equals(plain(code));
    }

    /** A value the app sent AES-encrypted with the seed's Key (the app's key "I"), decrypted; any other value as it came. */
    static String plain(String value) {
        try {
            byte[] key = text(settings.get("Key")).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    static Reply userReply(Map<String, Object> user, Call call) {
        return ok(List.of(view("users", user, call)));
    }

    /** Copies the request values present ("A>B" stores request value A as B); absent ones keep the row's or template's. */
    static Map<String, Object> copy(Call call, Map<String, Object> row, String... pairs) {
        for (String pair : pairs) {
            String[] names = pair.split(">");
            if (call.in.containsKey(names[0])) {
                row.put(names[names.length - 1], call.s(names[0]));
            }
        }
        return row;
    }

    static Map<String, Object> deal(Call call) {
        Map<String, Object> deal = find("deals", "GCId", call.s("GCId"));
        return deal == null ? null : view("deals", deal, call);
    }

    /** The caller's redemption of a deal that is not yet used at the store, or null. */
    static Map<String, Object> held(Call call, String dealId) {
        for (Map<String, Object> redeemed : where("redeemed", "UId", call.uid(), "GCId", dealId)) {
            if (!text(redeemed.get("IsRedeemed")).equals("1")) {
                return redeemed;
            }
        }
        return null;
    }

    /** A user's redeemed deal: the deal as listed, with the redemption's own fields over it. */
    static Map<String, Object> redeemedView(Map<String, Object> redeemed, Call call) {
        Map<String, Object> deal = find("deals", "GCId", text(redeemed.get("GCId")));
        Map<String, Object> v = new LinkedHashMap<>(deal == null ? map() : view("deals", deal, call));
        v.putAll(redeemed);
        // The redemption's own code, also under RedeemCode, the name the redeemed-card lists read it by.
        v.put("RedeemCode", redeemed.get("RdmCode"));
        return v;
    }

    static List<Object> redeemedOf(Call call) {
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> redeemed : where("redeemed", "UId", call.uid())) {
            if (!call.s("IsAct").equals("1") || !text(redeemed.get("IsRedeemed")).equals("1")) {
                mine.add(redeemedView(redeemed, call));
            }
        }
        return mine;
    }

    /** Unlocks a deal for the caller's WHAMS, a loyalty reward (IsLylt 1) for their loyalty points on its brand: the code to show at the store, and the points spent. */
    static Reply redeem(Call call) {
        Map<String, Object> deal = deal(call);
        if (deal == null) {
            return fail("This deal is no longer available");
        }
        long cost = number(deal.get("Points"));
        boolean loyalty = number(deal.get("IsLylt")) == 1;
        if (number(deal.get("IsPurchased")) == 1) {
            return fail("You have already unlocked this deal");
        }
        if ((loyalty ? number(deal.get("LyltPoints")) : points(call.uid())) < cost) {
            return fail("You need " + cost + (loyalty ? " loyalty points of " + deal.get("Vendor") : " WHAMS") + " to unlock this deal");
        }
        Map<String, Object> row = copy(call, map("UId", call.uid(), "GCId", deal.get("GCId"), "RdmCode", newCode(8),
                "PurchaseDate", LocalDate.now().toString(), "IsPurchased", 1, "IsSold", 1, "StsId", 0, "Status", 0, "StsText", "Unlocked"),
                "StoreId", "UAId", "DelName", "DelPhNum", "DelEmail", "DelAdrs", "DelPincode", "DelAAS");
        insert("redeemed", row).put("UGRId", row.get("Id"));
        if (loyalty) {
            insert("loyaltyspent", map("UId", call.uid(), "BId", deal.get("BrandId"), "GCId", deal.get("GCId"), "Pnts", cost));
        }
        long left = loyalty ? points(call.uid()) : award(call, -cost, "redeem", "GCId", deal.get("GCId"));
        insert("tracking", map("UGRId", row.get("UGRId"), "Status", "Unlocked"));
        // The screens read the caller's new balance under Points and show Message.
        Map<String, Object> v = redeemedView(row, call);
        v.put("Points", left);
        v.put("Message", "Your code for " + deal.get("Title") + " is " + row.get("RdmCode") + ". Show it at " + deal.get("StoreName") + ".");
        return ok(v);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> menuItem(String itemId) {
        for (Map<String, Object> menu : all("menus")) {
            for (Object one : (List<?>) menu.get("MenuOne")) {
                for (Object two : (List<?>) ((Map<?, ?>) one).get("MenuTwo")) {
                    for (Object three : (List<?>) ((Map<?, ?>) two).get("MenuThree")) {
                        if (text(((Map<?, ?>) three).get("MenuL3Id")).equals(itemId)) {
                            Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) three);
                            item.put("StoreId", menu.get("StoreId"));
                            return item;
                        }
                    }
                }
            }
        }
        return null;
    }

    static Object menuOf(String storeId, Call call) {
        Map<String, Object> menu = find("menus", "StoreId", storeId);
        return menu == null ? new Reply(NO_DATA, null) : ok(view("menus", menu, call));
    }

    /** Stores grouped by their area (mall), the form of the store lists. */
    static Route areas(String spec) {
        return call -> {
            Map<String, List<Object>> byArea = new LinkedHashMap<>();
            for (Object store : select("stores", spec, call)) {
                byArea.computeIfAbsent(text(((Map<?, ?>) store).get("Area")), area -> new ArrayList<>()).add(store);
            }
            List<Object> areas = new ArrayList<>();
            byArea.values().forEach(stores -> areas.add(map("ctyAreaId", stores)));
            return listed(areas);
        };
    }

    static List<?> listIn(Call call, String key) {
        return call.in.get(key) instanceof List ? (List<?>) call.in.get(key) : List.of();
    }

    static long settingPoints(String why) {
        return number(castMap(settings.get("Points")).get(why));
    }

    static String html(String title) {
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>";
    }

    static {
        // Sign-in and the user.
        on("WS_USER_PHONE_AUTH AuthenticateUser", call -> {
            String mobile = plain(call.s("MobNo"));
            if (!mobile.matches("\\d{10}")) {
                return fail("Please enter a valid mobile number");
            }
            sendCode(mobile);
            Map<String, Object> user = find("users", "PhNum", mobile);
            Map<String, Object> v = new LinkedHashMap<>(view("users", user != null ? user : map("PhNum", mobile), call));
            v.put("RsndSecs", settings.get("ResendSecs"));
            return ok(List.of(v));
        });
        on("WS_VERIFY_OTP", call -> {
            String mobile = plain(call.s("MobNo"));
            Map<String, Object> user = find("users", "PhNum", mobile);
            if (!otpMatches(mobile, call.s("AuthCode"))) {
                return fail("The code you entered is not valid");
            }
            if (user != null) {
                user.put("DeviceKey", UUID.randomUUID().toString().replace("-", ""));
            }
            return userReply(user != null ? user : map("PhNum", mobile), call);
        });
        on("WS_CREATE_USER_ACCOUNT RegisterUser", call -> {
            String mobile = plain(call.s("MobNo"));
            if (!otpMatches(mobile, call.s("AuthCode"))) {
                return fail("The code you entered is not valid");
            }
            Map<String, Object> user = find("users", "PhNum", mobile);
            if (user == null) {
                user = insert("users", map("PhNum", mobile));
                user.put("SandyId", "SY" + (100000 + number(user.get("UId"))));
            }
            copy(call, user, "FN>FirstName", "LN>LastName", "EmId>EmailId", "GId>Gender", "AG>AgeGroup", "CId>CtyId", "GCMKey>ApiKey", "DAdId", "DNo", "DMod", "DBrand");
            user.put("DeviceKey", UUID.randomUUID().toString().replace("-", ""));
            otps.remove(mobile);
            return userReply(user, call);
        });
        user("WS_UPDATE_REGISTER_USER", call -> userReply(copy(call, call.user, "FirstName", "LastName", "EmailId", "AgeGroup", "Gender", "CtyId"), call));
        user("WS_UPDATE_USER_CITY", call -> find("cities", "CtyId", call.s("CityId")) == null ? fail("Please choose a city from the list")
                : ok(copy(call, call.user, "CityId>CtyId") == null ? "" : "OK"));
        user("WS_UPDATE_API_KEY", call -> ok(copy(call, call.user, "ApiKey", "DAdId", "DNo") == null ? "" : "Saved"));
        user("WS_USER_LAT_LNG", call -> {
            Map<String, Object> nearest = null;
            for (Map<String, Object> city : all("cities")) {
                if (nearest == null || distanceKm(call, city.get("Lat"), city.get("Long")) < distanceKm(call, nearest.get("Lat"), nearest.get("Long"))) {
                    nearest = city;
                }
            }
            String previous = text(copy(call, call.user, "Lat", "Long").get("CtyId"));
            if (!previous.equals("0") && !previous.equals(text(nearest.get("CtyId")))) {
                return new Reply("$500-You are now in " + nearest.get("CtyName"), map("PrevCityId", number(previous),
                        "CurrCityId", nearest.get("CtyId"), "Cities", views("cities", all("cities"), call)));
            }
            return ok("Success");
        });
        // The city list is not the user's data: every city, whatever the user's own.
        on("WS_GET_CITIES", call -> listed(views("cities", all("cities"), call)));
        // An app installed from an ad (IsDwld 1) earns the ad's download WHAMS (DPnts) once; the reply is the count, else 0.
        on("WS_UPD_USR_DWID", call -> {
            insert("downloads", new LinkedHashMap<>(call.in)).put("UId", call.uid());
            Map<String, Object> ad = find("ads", "AdId", call.s("AId"));
            long count = ad == null || call.user == null || !call.s("IsDwld").equals("1") ? 0 : number(view("ads", ad, call).get("DPnts"));
            if (count == 0 || !where("points", "UId", call.uid(), "Why", "download", "AId", call.s("AId")).isEmpty()) {
                return ok(0);
            }
            award(call, count, "download", "AId", call.s("AId"));
            return ok(count);
        });
        user("WS_USERPIC", call -> ok(copy(call, call.user, "FileUrl>ImgUrl") == null ? "" : "Your picture is saved"));
        user("WS_SAVE_LINK_SOCIALMEDIA", call -> ok(copy(call, call.user, "SMUId>SMFBId", "SMEmail") == null ? "" : "Linked"));
        on("WS_CHECK_INFO_GRAPHIC", call -> {
            String[] flags = {"IsGCSeen", "IsBillSeen", "IsWSeen", "IsScanSeen", "IsLytSeen", "IsGenSeen", "IsDealSeen"};
            Map<String, Object> info = map("IsSeen", 1, "Points", points(call.uid()));
            for (int i = 0; i < flags.length; i++) {
                info.put(flags[i], where("seen", "UId", call.uid(), "CntxId", String.valueOf(i + 1)).isEmpty() ? 0 : 1);
                info.put("IsSeen", number(info.get("IsSeen")) * number(info.get(flags[i])));
            }
            info.putAll(castMap(settings.get("Info")));
            return ok(info);
        });
        on("WS_UPDATE_INFOSEEN", save("seen", "Saved"));
        on("WS_USERS_AD_LIMIT", call -> ok(map("Seen", where("behaviour", "UId", call.uid(), "Date", LocalDate.now().toString()).size(),
                "DayLimit", settings.get("DayLimit"))));
        on("WS_CUSTOMER_CARE", call -> {
            List<Object> numbers = new ArrayList<>();
            ((List<?>) settings.get("CareNums")).forEach(number -> numbers.add(map("PhNum", number)));
            return ok(map("Msg", settings.get("CareMsg"), "Nums", numbers));
        });
        on("WS_GET_HTU", list("links", ""));
        on("WS_REFFERAL_CONDITIONS", call -> ok(settings.get("Conditions")));
        on("AppVersion", call -> ok(call.s("CurrentVersion")));

        // WHAMS: the points ledger, check-ins and social posts.
        user("WS_USER_WHAM_POINTS", call -> ok(points(call.uid())));
        user("WS_SAVE_USER_WHAM_POINT", call -> {
            String store = call.s("SId");
            boolean checkin = !store.isEmpty() && !store.equals("0");
            if (checkin && !where("points", "UId", call.uid(), "Why", "checkin", "SId", store, "Date", LocalDate.now().toString()).isEmpty()) {
                return new Reply("$300-You have already checked in here today", null);
            }
            return ok(award(call, number(call.s("Whams")), checkin ? "checkin" : "wham", "SId", store, "PCId", call.s("PCId"), "BId", call.s("BId")));
        });
        user("WS_ADD_SCOCIALMEDIA_PNTS", call -> !where("points", "UId", call.uid(), "Why", "social", "SMCode", call.s("SMCode")).isEmpty()
                ? fail("Points already given for this post") : ok(award(call, settingPoints("social"), "social", "SMCode", call.s("SMCode"))));

        // Home feed and the ad lists of each screen (BsnsType 1 shopping, 2 food, 3 services).
        on("WS_HOMESCREEN_ADS WS_MOREHOMESCREEN_ADS", list("ads", "BTId>BsnsType #Id"));
        on("WS_SHOPPING_SCREEN_ADS WS_MORESHOPPING_SCREEN_ADS", list("ads", "!BsnsType=1 CategoryId>CtgId BrandId>BrandId #Id"));
        // The swipe list serves every screen: BTId names the kind of business (1 shopping, 2 food, 3 services).
        on("WS_SWIPE_SHOPPING_SCREEN_ADS", list("ads", "BTId>BsnsType #Id"));
        on("WS_SERVICESSSCREEN_ADS WS_MORESERVICESSSCREEN_ADS", list("ads", "!BsnsType=3 CategoryId>CtgId BrandId>BrandId #Id"));
        // The services screen's Brands tab: the services brands (BrandId, BrandName, ImgUrl), as the shopping screen's.
        on("WS_SERVICESBYBRAND_ADS", list("brands", "!BsnsType=3"));
        // The types of services: the service categories (ServiceId, ServiceName, ServiceImgUrl).
        on("WS_TYPESOFSERVICES_ADS", list("categories", "!BsnsType=3"));
        on("WS_MORERESTAURANTSCREEN_ADS", list("ads", "!BsnsType=2 #Id"));
        // The cuisine comes as SGId, the category as CId; Id is the last ad shown (0 for the first page).
        on("WS_RESTAURANTCUISINES_ADS WS_MORE_RESTAURANTCUISINES_ADS", list("ads", "!BsnsType=2 SGId>CusId #Id"));
        // A category's offers, whatever its business: the services screen's types open here too.
        on("WS_SHOPPING_SUB_CATEGORY_ADS WS_MORE_SHOPPING_SUB_CATEGORY_ADS", list("ads", "CId|CategoryId|CtgId>CtgId #Id"));
        on("WS_AROUNDME_ADS WS_MORE_AROUNDME_ADS", list("ads", "BTId>BsnsType @ #Id"));
        on("WS_SHOPPING_TOP_PICKS", list("ads", "!BsnsType=1 ^"));
        on("WS_RESTAURANT_TOP_PICKS", list("ads", "!BsnsType=2 ^"));
        on("WS_SERVICES_TOP_PICKS", list("ads", "!BsnsType=3 ^"));
        on("WS_STORE_ADS WS_BCON_STORE_ADS", list("ads", "StoreId>StoreId"));
        // The services screen's search sends BsnsType 3, the food screen's 2.
        on("WS_SEARCH_ADS SearchAds WS_SEARCH_SERVICES_ADS", list("ads", "BsnsType>BsnsType ~Search"));
        on("WS_GET_TREND_DATA", call -> {
            // The feeds asked for, as the app sent them (UId, WId, place).
            insert("feeds", new LinkedHashMap<>(call.in));
            List<Object> contests = select("contests", "!IsClosed=", call);
            Map<String, Object> feed = map("Info", "", "Deals", select("deals", "!IsTrend=1", call), "Whams", select("ads", "^", call),
                    "MyDeals", redeemedOf(call), "Food", select("ads", "!BsnsType=2 ^", call), "Retail", select("ads", "!BsnsType=1 ^", call),
                    "Service", select("ads", "!BsnsType=3 ^", call), "SaleProds", select("products", "!IsInStock=1", call));
            if (!contests.isEmpty()) {
                feed.put("Cntst", contests.get(0));
            }
            return ok(feed);
        });
        on("WS_GET_TREND_DEALS WS_GET_REDEEMEDCARDS_GROUPS", list("groups", ""));

        // Brands, categories, cuisines and stores.
        on("WS_SHOPPING_BRANDS", list("brands", "!BsnsType=1"));
        on("WS_SHOPPING_CATEGORIES", list("categories", "!BsnsType=1"));
        on("WS_SEARCH_BRAND", list("brands", "!BsnsType=1 ~Search"));
        on("WS_SEARCH_CATEGORY", list("categories", "!BsnsType=1 ~Search"));
        on("WS_CUISINE_SEARCH_BRAND", list("brands", "!BsnsType=2 ~Search"));
        on("WS_SEARCH_SERVICE_BRAND", list("brands", "!BsnsType=3 ~Search"));
        on("WS_SEARCH_SERVICE_CATEGORY", list("categories", "!BsnsType=3 ~Search"));
        on("WS_RESTAURANTCUISINES", list("cuisines", ""));
        on("WS_GET_BRAND_STORES", areas("BId>BrandId @"));
        on("WS_GET_CATEGORY_STORES", areas("BId>CtgId @"));
        on("WS_GENERAL_SEARCH", list("ads", "BTId>BsnsType ~Srch"));
        on("WS_STORE_DATA", call -> {
            // A store id of 0 names the store through the ad (AdId) that was opened.
            Map<String, Object> ad = find("ads", "AdId", call.s("AdId"));
            Map<String, Object> store = find("stores", "Id", number(call.s("SId", "StoreId")) == 0 && ad != null ? text(ad.get("StoreId")) : call.s("SId", "StoreId"));
            if (store == null) {
                return fail("Store not found");
            }
            String id = text(store.get("Id"));
            List<Map<String, Object>> storeAds = where("ads", "StoreId", id);
            Map<String, Object> v = new LinkedHashMap<>(ad != null ? view("ads", ad, call) : storeAds.isEmpty() ? map() : view("ads", storeAds.get(0), call));
            v.putAll(view("stores", store, call));
            // Both picture lists are addresses: the store's own picture, and the pictures users sent of it.
            List<Object> storePics = new ArrayList<>(), userPics = new ArrayList<>();
            if (!text(store.get("ImgUrl")).isEmpty()) {
                storePics.add(store.get("ImgUrl"));
            }
            where("storepics", "SId", id).forEach(pic -> userPics.add(pic.get("FileUrl")));
            v.putAll(map("StrPics", storePics, "UsrStrPics", userPics, "Rvws", views("reviews", where("reviews", "SId", id), call),
                    "Deals", views("deals", where("deals", "StoreId", id), call)));
            return ok(v);
        });
        on("WS_GET_BRAND_DATA", call -> {
            Map<String, Object> brand = find("brands", "BrandId", call.s("BId"));
            List<Object> stores = select("stores", "BId>BrandId @", call);
            if (brand == null || stores.isEmpty()) {
                return fail("Brand not found");
            }
            Map<String, Object> v = new LinkedHashMap<>(castMap(stores.get(0)));
            v.putAll(view("brands", brand, call));
            v.put("AdsList", select("ads", "BId>BrandId", call));
            return ok(v);
        });
        on("GetStoreChkns", call -> {
            List<Object> stores = new ArrayList<>();
            for (Object beacon : listIn(call, "Lstbcons")) {
                stores.addAll(views("stores", where("stores", "Major", text(((Map<?, ?>) beacon).get("Major")), "Minor", text(((Map<?, ?>) beacon).get("Minor"))), call));
            }
            return listed(stores);
        });
        on("GetBeaconAdDetails", call -> {
            List<Object> ads = new ArrayList<>();
            for (Map<String, Object> store : where("stores", "Major", call.s("Major"), "Minor", call.s("Minor"))) {
                ads.addAll(views("ads", where("ads", "StoreId", text(store.get("Id"))), call));
            }
            return ok(ads.isEmpty() ? "No data available." : ads);
        });

        // Deals and gift cards.
        on("WS_GET_DEALS_DATA", call -> deal(call) == null ? fail("This deal is no longer available")
                : ok(held(call, call.s("GCId")) == null ? deal(call) : redeemedView(held(call, call.s("GCId")), call)));
        user("WS_USER_GCREDEEM WS_USER_GCREDEEM1 WS_ADD_USER_LOYALTY_REDEEM WS_CREAT_GIFTCARD_ORDER_REDEEMED_USER", Backend::redeem);
        on("WS_GET_REDEEMEDCARDS WS_GET_USER_DEALS", call -> listed(redeemedOf(call)));
        on("WS_GET_CARD_TRACKING", call -> listed(where("redeemed", "UGRId", call.s("UGRId"), "UId", call.uid()).isEmpty()
                ? List.of() : where("tracking", "UGRId", call.s("UGRId"))));
        on("WS_SHARE_GC", save("shares", "Shared"));
        user("WS_SAVE_GC_BEHAVIOUR", toggle("likes", "IsLike", "GCId", "GCId"));
        user("WS_ADD_USER_GCREFERRAL", call -> {
            Map<String, Object> deal = deal(call);
            String[] numbers = call.s("MobNos").split(",");
            if (deal == null || where("referrals", "UId", call.uid(), "GCId", call.s("GCId")).size() + numbers.length > number(deal.get("MaxRfrlCnt"))) {
                return fail(deal == null ? "This deal is no longer available" : "You can refer at most " + deal.get("MaxRfrlCnt") + " friends for this deal");
            }
            // Each number comes back as Key with Value "1", the friends now referred.
            List<Object> referred = new ArrayList<>();
            for (String mobile : numbers) {
                insert("referrals", map("UId", call.uid(), "GCId", call.s("GCId"), "MobNo", mobile.trim()));
                referred.add(map("Key", mobile.trim(), "Value", "1"));
            }
            return ok(referred);
        });

        // Products, cart, wishlist, addresses and orders.
        on("WS_GET_SALE_PRODUCTS", call -> ok(map("SaleProducts", select("products", "", call), "ProdDepGrps", all("depgroups"))));
        on("WS_GET_PRODUCTS_FILTER", call -> {
            List<Object> products = select("products", "FilterVal>ProdDepId ~SrchTxt", call);
            long sort = number(call.s("SortId"));
            // LessMRP is the amount off the MRP: the price sorted on is MRP - LessMRP (1 low to high, 2 high to low).
            if (sort == 1 || sort == 2) {
                products.sort(Comparator.comparingLong(p -> (number(((Map<?, ?>) p).get("MRP")) - number(((Map<?, ?>) p).get("LessMRP"))) * (sort == 1 ? 1 : -1)));
            }
            int from = 0;
            for (int i = 0; i < products.size(); i++) {
                from = text(((Map<?, ?>) products.get(i)).get("GCPRId")).equals(call.s("LstPrdId")) ? i + 1 : from;
            }
            return listed(products.subList(from, Math.min(products.size(), from + (int) number(settings.get("PageSize")))));
        });
        on("WS_GET_PRODUCTDETAILS", call -> {
            Map<String, Object> code = find("qrcodes", "QRCode", call.s("QRCode"));
            String table = code == null ? "" : new String[] {"", "products", "deals", "surveys", "", "menus"}[(int) number(code.get("ScanType"))];
            Map<String, Object> row = code == null ? null : find(table, tables.get(table).key, text(code.get("Ref")));
            return row == null ? fail("This code is not known") : ok(map("ScanType", code.get("ScanType"), "Details", Json.write(absolute(view(table, row, call)))));
        });
        user("WS_ADD_UPDATE_USERCART", toggle("cart", "IsAddCart", "GCPrId|GCPRId", "GCPRId"));
        user("WS_ADD_UPDATE_PRODUCTWISH", toggle("wishlist", "IsLike", "GCPrId|GCPRId", "GCPRId"));
        on("WS_GET_USR_CART", call -> listed(productsOf("cart", call)));
        on("WS_GET_USR_WISHLIST", call -> listed(productsOf("wishlist", call)));
        on("WS_GET_USER_ADRS WS_GET_GIFTCARD_USER_ADDRESSES", list("addresses", "u IsEm>IsEm"));
        user("WS_ADD_UPD_USER_SHIPPADDRES WS_ADDUPDATE_USERADDS", call -> {
            Map<String, Object> address = find("addresses", "UAId", call.s("UAId"));
            if (address == null || !text(address.get("UId")).equals(call.uid())) {
                address = insert("addresses", map("UId", call.uid()));
            }
            copy(call, address, "Name", "MobNo", "EmId", "Adrs", "Pincode", "IsEm", "GCId", "AutoSave");
            // The app sends the mobile number and email encrypted with its key; they are kept and listed plain.
            address.put("MobNo", plain(text(address.get("MobNo"))));
            address.put("EmId", plain(text(address.get("EmId"))));
            return ok(address.get("UAId"));
        });
        on("WS_DELETE_USERADDRS WS_DELETE_GIFTCARD_USER_EMAIL", call -> all("addresses").removeAll(where("addresses", "UAId", call.s("UAId"), "UId", call.uid()))
                ? ok("Deleted") : fail("Address not found"));
        user("WS_SAVE_PLACEYOUR_ORDER", call -> {
            String[] ids = call.s("GCPRId").split(","), quantities = call.s("PQnty").split(",");
            for (String id : ids) {
                if (find("products", "GCPRId", id.trim()) == null) {
                    return fail("A product in your cart is no longer available");
                }
            }
            if (where("addresses", "UAId", call.s("AdrsId"), "UId", call.uid()).isEmpty()) {
                return fail("Please add a delivery address");
            }
            Map<String, Object> order = insert("orders", copy(call, map("UId", call.uid(), "DateOfOrder", LocalDateTime.now().withNano(0).toString(),
                    "Status", "Payment pending"), "FinalAmnt>OrdAmount", "AdrsId", "PayGWay", "Voucher"));
            order.put("OrdNo", "SO" + (1000 + number(order.get("OrdId"))));
            for (int i = 0; i < ids.length; i++) {
                insert("orderitems", map("OrdId", order.get("OrdId"), "GCPRId", ids[i].trim(), "Qty", i < quantities.length ? quantities[i].trim() : "1"));
                all("cart").removeAll(where("cart", "UId", call.uid(), "GCPRId", ids[i].trim()));
            }
            return ok(map("UOId", order.get("OrdId"), "OrderNo", order.get("OrdNo")));
        });
        on("WS_GET_ORDER_HISTORY", call -> {
            for (Map<String, Object> order : where("orders", "UId", call.uid())) {
                if (paid.contains(text(order.get("OrdId"))) || paid.contains(text(order.get("OrdNo")))) {
                    order.put("Status", "Paid");
                }
            }
            return listed(select("orders", "u", call));
        });
        on("WS_CANCEL_ORDER", call -> {
            List<Map<String, Object>> orders = where("orders", "OrdId", call.s("OId"), "UId", call.uid());
            orders.forEach(order -> order.put("Status", "Cancelled"));
            return orders.isEmpty() ? fail("Order not found") : ok("Your order is cancelled");
        });

        // Restaurants: menus, table orders, reviews and feedback.
        on("WS_RESTAURANT_TABLE_MENU", call -> menuOf(call.s("StoreId"), call));
        on("WS_RESTAURANT_MENU", call -> {
            List<Map<String, Object>> stores = where("stores", "Major", call.s("Major"), "Minor", call.s("Minor"));
            return stores.isEmpty() ? fail("No restaurant near you") : menuOf(text(stores.get(0).get("Id")), call);
        });
        user("WS_RESTAURANT_ORDER", call -> {
            long orderId = tables.get("rorders").nextId;
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Object line : listIn(call, "lstitems")) {
                Map<String, Object> item = menuItem(text(((Map<?, ?>) line).get("ItemId")));
                if (item == null || !text(item.get("StoreId")).equals(call.s("StoreId"))) {
                    return fail("An item is not on this menu");
                }
                lines.add(map("OrderId", orderId, "UId", call.uid(), "StoreId", call.s("StoreId"), "TableNo", call.s("TblNo"), "ItemId", item.get("MenuL3Id"),
                        "Qty", text(((Map<?, ?>) line).get("Qty")), "Name", item.get("MenuL3Name"), "Price", item.get("Price"), "ImgUrl", item.get("MenuL3ImgUrl")));
            }
            lines.forEach(line -> insert("rorders", line));
            return lines.isEmpty() ? fail("Please add an item") : ok(orderId);
        });
        on("WS_GET_RESTAURANT_ORDER_LIST", call -> {
            List<Object> items = new ArrayList<>();
            for (Object id : listIn(call, "OrdId")) {
                items.addAll(views("rorders", where("rorders", "OrderId", text(((Map<?, ?>) id).get("OrdersId"))), call));
            }
            return listed(items);
        });
        on("WS_SAVE_USER_MENU_REVIEW", call -> {
            for (Object review : listIn(call, "MenuReview")) {
                insert("menureviews", map("UId", call.uid(), "ItemId", text(((Map<?, ?>) review).get("ItemId")), "Comments", text(((Map<?, ?>) review).get("Comments"))));
            }
            return ok("Thank you for your review");
        });
        on("WS_GET_STORE_REVIEWS", list("reviews", "SId>SId #LastId"));
        on("WS_GET_STORE_REVIEWS_QUESTIONS", call -> {
            List<Map<String, Object>> surveys = where("surveys", "StoreId", call.s("SId"));
            return ok(view("surveys", (surveys.isEmpty() ? where("surveys", "StoreId", "0") : surveys).get(0), call));
        });
        user("WS_POST_FEEDBACK WS_SAVE_FEEDBACK", call -> {
            insert("feedback", new LinkedHashMap<>(call.in)).put("UId", call.uid());
            String store = call.s("SId"), comment = call.s("Comments", "Cmts");
            if (!store.isEmpty() && !store.equals("0") && !comment.isEmpty()) {
                // Dated as the review list reads it: "dd/MM/yyyy hh:mm a".
                insert("reviews", copy(call, map("UId", call.uid(), "SId", store, "Comment", comment,
                        "Date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH))), "Rating"));
            }
            award(call, settingPoints("feedback"), "feedback", "SId", store);
            if (call.in.containsKey("lstUsrQuesOptAns")) {
                // Survey answers: the survey's gift card (its GCId), when it has one, is the reward; else the thanks.
                Set<String> asked = new HashSet<>();
                listIn(call, "lstUsrQuesOptAns").forEach(a -> asked.add(text(((Map<?, ?>) a).get("PerQuesId ")) + text(((Map<?, ?>) a).get("PerQuesId"))));
                for (Map<String, Object> survey : all("surveys")) {
                    Map<String, Object> deal = find("deals", "GCId", text(survey.get("GCId")));
                    if (deal != null && survey.get("Questions") instanceof List && ((List<?>) survey.get("Questions")).stream().anyMatch(q -> asked.contains(text(((Map<?, ?>) q).get("QuesId"))))) {
                        Map<String, Object> gift = insert("redeemed", map("UId", call.uid(), "GCId", deal.get("GCId"), "RdmCode", newCode(8),
                                "PurchaseDate", LocalDate.now().toString(), "IsPurchased", 1, "StsText", "Unlocked"));
                        gift.put("UGRId", gift.get("Id"));
                        return ok(redeemedView(gift, call));
                    }
                }
                return new Reply("$300-Feedback submitted successfully", null);
            }
            return ok("Thank you for your feedback");
        });
        user("WS_SAVE_USER_STOREPIC", call -> {
            if (call.s("FileUrl").isEmpty()) {
                return fail("Please attach a picture");
            }
            insert("storepics", map("UId", call.uid(), "SId", call.s("SId"), "FileUrl", call.s("FileUrl")));
            award(call, settingPoints("picture"), "picture", "SId", call.s("SId"));
            return ok("Your picture is saved");
        });

        // Loyalty cards and bills.
        // A brand the caller holds a card of asks for its form only while the caller's card does.
        on("WS_GET_LOYALTY_BRANDS", call -> {
            List<Object> brands = select("brands", "!IsLoyalty=1", call);
            for (Object brand : brands) {
                Map<String, Object> b = (Map<String, Object>) brand;
                where("loyalty", "UId", call.uid(), "BrandId", text(b.get("BrandId"))).forEach(card -> b.put("ShowLytForm", card.getOrDefault("ShowLytForm", b.get("ShowLytForm"))));
            }
            return listed(brands);
        });
        user("WS_CREATE_USER_LOYALITY WS_CREAT_USER_LOYALTY", call -> {
            Map<String, Object> brand = find("brands", "BrandId", call.s("BrandId"));
            if (brand == null || !where("loyalty", "UId", call.uid(), "BrandId", call.s("BrandId")).isEmpty()) {
                return brand == null ? fail("Brand not found") : new Reply("$300-You already hold a card of " + brand.get("BrandName"), null);
            }
            String card = call.s("CardNum").isEmpty() ? brand.get("BrandLtyCode") + newCode(8) : call.s("CardNum");
            insert("loyalty", map("UId", call.uid(), "BrandId", brand.get("BrandId"), "PhNum", call.s("PhNum"), "CardNum", card));
            // "1": the card is made; "2": made, and the brand's form must be filled next.
            return ok(text(brand.get("ShowLytForm")).equals("1") ? "2" : "1");
        });
        on("WS_GET_USER_LOYALYY", list("loyalty", "u VendorId>BrandId"));
        on("WS_GET_LOYALTY_FORMFIELDS", call -> find("sizes", "BrandId", call.s("BId")) == null ? new Reply(NO_DATA, null) : ok(find("sizes", "BrandId", call.s("BId"))));
        // Once its form is sent, the caller's card of the brand no longer asks for it.
        on("WS_SAVE_USER_LOYALTY_FORM", call -> {
            where("loyalty", "UId", call.uid(), "BrandId", call.s("BrandId")).forEach(card -> card.put("ShowLytForm", 0));
            return save("loyaltyforms", "Saved").answer(call);
        });
        user("WS_UPD_BILL WS_UPLOAD_USER_BILL", call -> {
            if (call.s("FileUrl").isEmpty()) {
                return fail("Please attach the bill");
            }
            Map<String, Object> brand = find("brands", "BrandId", call.s("BId"));
            Object due = brand == null ? 10 : view("stores", find("stores", "Id", text(brand.get("StoreId"))), call).get("BillPointsNw");
            insert("bills", copy(call, map("UId", call.uid(), "Image", call.s("FileUrl"), "Points", due), "BId", "VId", "UGRId", "Amt"));
            return ok(due);
        });
        on("WS_USER_BILL_TRANSACTION", list("bills", "u"));
        on("WS_ADD_USRLTY_REFFERAL", save("referrals", "Referred"));

        // Contests and referrals.
        on("WS_GET_CONTEST_DATA", call -> {
            List<Object> open = select("contests", "!IsClosed=", call);
            return open.isEmpty() ? new Reply("$300-No contest is running now", null) : ok(open.get(0));
        });
        on("WS_GET_CONTEST_WINNERS", list("contests", "!IsClosed=1"));
        user("WS_USER_ADDREFERRAL", call -> {
            String mobile = call.s("MobNo");
            if (!mobile.matches("\\d{10}") || find("users", "PhNum", mobile) != null) {
                return fail(mobile.matches("\\d{10}") ? "Your friend is already a member" : "Please enter a valid mobile number");
            }
            sendCode(mobile);
            return ok("A code is sent to " + mobile);
        });
        user("WS_ADD_REFERRAL_OTP", call -> {
            if (!otpMatches(call.s("MobNo"), call.s("AuthCode"))) {
                return fail("The code you entered is not valid");
            }
            otps.remove(call.s("MobNo"));
            insert("referrals", map("UId", call.uid(), "MobNo", call.s("MobNo")));
            return ok(award(call, settingPoints("refer"), "refer", "MobNo", call.s("MobNo")));
        });

        // What the app reports of its use.
        on("WS_SAVE_USER_AD_BEHAVIOUR", call -> find("ads", "AdId", call.s("AdvtId")) == null ? fail("Ad not found")
                : ok(insert("behaviour", map("UId", call.uid(), "AdvtId", call.s("AdvtId"), "ActionId", call.s("ActionId"), "StoreId", call.s("StoreId"))) == null ? "" : "Saved"));
        // Opening a store's link earns its ClickPoints once a day; the reply is the count.
        on("WS_SAVE_CLICK_PREFERENCES", call -> {
            insert("clicks", new LinkedHashMap<>(call.in)).put("UId", call.uid());
            Map<String, Object> store = find("stores", "Id", call.s("SId"));
            if (call.user == null || store == null) {
                return fail(store == null ? "Store not found" : "Please sign in again");
            }
            if (!where("points", "UId", call.uid(), "Why", "click", "SId", call.s("SId"), "Date", LocalDate.now().toString()).isEmpty()) {
                return new Reply("$300-You have already got whams for this store today", null);
            }
            long count = number(view("stores", store, call).get("ClickPoints"));
            award(call, count, "click", "SId", call.s("SId"));
            return ok(count);
        });
        on("WS_GOOGLE_AD_CLICK", save("adclicks", "Saved"));
        on("SaveUserLog AddUserPushMsgLog", save("logs", "Saved"));
        // The apps installed on the device (Pkgs), as ServiceClient.sendItemList sends them to ApiUrls.packagesUrl.
        on("GetPackages", save("packages", "Saved"));
        // The ads kept on the device for offline use: those of the city of the user that WId names.
        on("SyncUserAds", call -> listed(select("ads", "", new Call(map("UId", call.s("WId")), ""))));

        // Billing services: mobile recharge and the card payment pages. They answer unpaid until markPaid.
        on("GetExiomOprs", call -> ok(settings.get("Recharge")));
        on("ExiomRchgReq RchgReq", call -> {
            String mobile = call.s("PhNo");
            if (!mobile.matches("\\d{10}") || number(call.s("Amt")) <= 0) {
                return fail("Please enter a valid number and amount");
            }
            Map<String, Object> recharge = insert("recharges", map("MobNo", mobile, "Amt", call.s("Amt"), "Opr", call.s("OprC", "Opr")));
            String client = "RC" + (1000 + number(recharge.get("Id")));
            recharge.put("CId", client);
            return ok(call.in.containsKey("OprT") ? map("Sts", "Pending", "TrId", "TR" + recharge.get("Id"), "OpTrId", "", "CId", client, "Msg", "Awaiting payment")
                    : map("STATUS", "Pending", "TRID", "TR" + recharge.get("Id"), "CLIENTID", client, "MOBILE", mobile, "AMOUNT", call.s("Amt"), "MESSAGE", "Awaiting payment"));
        });
        on("ExiomRchgSts", call -> find("recharges", "CId", call.s("cId")) == null ? fail("Recharge not found")
                : ok(map("Sts", paid.contains(call.s("cId")) ? "Success" : "Pending")));
        on("GetRSA", call -> find("orders", "OrdId", call.s("OrdId")) == null ? fail("Order not found")
                : ok(map("AccCode", settings.get("AccessCode"), "OId", call.s("OrdNo", "OrdId"), "Key", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()))));
        on("RespHdlr", call -> html(paid.contains(call.s("order_id", "orderNo", "OrdNo", "OrdId")) ? "Success" : "Failure"));
        on("CnclHdlr", call -> html("Aborted"));
    }

    static List<Object> productsOf(String table, Call call) {
        List<Object> products = new ArrayList<>();
        for (Map<String, Object> row : where(table, "UId", call.uid())) {
            Map<String, Object> product = find("products", "GCPRId", text(row.get("GCPRId")));
            if (product != null) {
                products.add(view("products", product, call));
            }
        }
        return products;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }
}
