/*
 * Stand-in of the parking server, which cannot be had here: a small local HTTP server for the tests
 * and the start command. It answers the app's signed "GET /data?..." requests from
 * parking_server_data.json (on the class path) and keeps the applied invoices in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlatro.epark.publics.net.params.RequestSigner;
import com.synedex.encryption.EncryUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParkingServer {
    private static final String DATA_FILE = "/parking_server_data.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private JsonObject data;
    /** Ids of the records and cards invoiced so far. */
    private final Set<String> invoiced = new HashSet<>();
    /** Applied invoices, newest first. */
    private final List<JsonObject> history = new ArrayList<>();

    private ParkingServer(int port) throws IOException {
        data = load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "parking-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Loads the data file and starts the server on port (0 = a free port). */
    public static ParkingServer start(int port) {
        try {
            ParkingServer s = new ParkingServer(port);
            // Threads take the daemon flag of their creator: start from a daemon thread so the
            // server's dispatcher thread never keeps the JVM alive.
            Thread starter = new Thread(s.server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("parking server did not start", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Reloads the data file and forgets the applied invoices. */
    public synchronized void reset() {
        data = load();
        invoiced.clear();
        history.clear();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ParkingServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    private static JsonObject load() {
        try (InputStream in = ParkingServer.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) throw new IllegalStateException(DATA_FILE + " not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getRawQuery());
            }
        } catch (RuntimeException e) {
            answer = reply(0, "服务器错误：" + e.getMessage());
        }
        String content = new Gson().toJson(answer);
        answer.addProperty("sign", new EncryUtil().mGetMD5Code(content));
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String rawQuery) throws java.io.UnsupportedEncodingException {
        TreeMap<String, String> p = new TreeMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        String sign = p.remove("sign");
        if (sign == null || !sign.equals(RequestSigner.signOf(p))) return reply(0, "签名错误");
        String method = p.get("method");
        String cantonid = p.get("cantonid");
        if ("getCantonListToPhone".equals(method)) {
            JsonObject obj = reply(1, "成功");
            obj.add("data", data.getAsJsonArray("areas").deepCopy());
            return obj;
        } else if ("getInvoicingPlansGroupByCanton".equals(method)) {
            return plans("roadRecords", "路边", cantonid);
        } else if ("getPloInvoicingPlans".equals(method)) {
            return plans("parkRecords", "停车场", cantonid);
        } else if ("getNoInvoiceCardOrder".equals(method)) {
            JsonObject obj = reply(1, "成功");
            obj.addProperty("description", data.get("description").getAsString());
            obj.add("road", open("roadCards", cantonid));
            obj.add("park", open("parkCards", cantonid));
            return obj;
        } else if ("invoiceCardOrder".equals(method)) {
            return apply(p, new String[][]{{"roadcardorderid", "roadCards"}, {"parkcardorderid", "parkCards"}});
        } else if ("applyInvoicingPlans".equals(method)) {
            return apply(p, new String[][]{{"orderids", "roadRecords", "parkRecords"}});
        } else if ("getInvoiceRecords".equals(method)) {
            JsonObject obj = reply(1, "成功");
            JsonArray list = new JsonArray();
            for (JsonObject h : history) list.add(h.deepCopy());
            obj.add("data", list);
            return obj;
        } else if ("getMebDiscount".equals(method)) {
            JsonObject obj = reply(1, "成功");
            obj.add("data", data.getAsJsonArray("discounts").deepCopy());
            return obj;
        }
        return reply(0, "未知接口");
    }

    private static JsonObject reply(int state, String msg) {
        JsonObject obj = new JsonObject();
        obj.addProperty("state", state);
        obj.addProperty("msg", msg);
        obj.addProperty("ts", System.currentTimeMillis());
        return obj;
    }

    private static boolean allAreas(String cantonid) {
        return cantonid == null || cantonid.isEmpty() || "0".equals(cantonid);
    }

    /** The not yet invoiced entries of a data list in the area, as copies. */
    private JsonArray open(String kind, String cantonid) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (invoiced.contains(o.get("id").getAsString())) continue;
            if (allAreas(cantonid) || cantonid.equals(o.get("cantonid").getAsString())) result.add(o.deepCopy());
        }
        return result;
    }

    /** Road or park records of the area grouped by month. */
    private JsonObject plans(String kind, String typename, String cantonid) {
        JsonObject obj = reply(1, "成功");
        obj.addProperty("description", data.get("description").getAsString());
        String name = "";
        if (allAreas(cantonid)) {
            cantonid = "0";
        } else {
            for (JsonElement a : data.getAsJsonArray("areas")) {
                if (cantonid.equals(a.getAsJsonObject().get("cantonid").getAsString())) {
                    name = a.getAsJsonObject().get("canname").getAsString();
                }
            }
        }
        obj.addProperty("cantonid", cantonid);
        obj.addProperty("cantonname", name);
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (JsonElement e : open(kind, cantonid)) {
            JsonObject record = e.getAsJsonObject();
            String month = record.remove("monthdesc").getAsString();
            record.addProperty("typename", typename);
            months.computeIfAbsent(month, m -> new JsonArray()).add(record);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> m : months.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("monthdesc", m.getKey());
            group.add("records", m.getValue());
            groups.add(group);
        }
        obj.add("data", groups);
        return obj;
    }

    /**
     * Invoices the orders named in the parameters. Each row of sources is a parameter name
     * followed by the data lists its comma-joined ids may come from.
     */
    private JsonObject apply(Map<String, String> p, String[][] sources) {
        String title = RequestSigner.safeValue(p.get("title"));
        String email = RequestSigner.safeValue(p.get("email"));
        String invoicetype = RequestSigner.safeValue(p.get("invoicetype"));
        if (title.isEmpty()) return reply(0, "请填写发票抬头");
        if (email.isEmpty()) return reply(0, "请填写电子邮箱");
        if ("1".equals(invoicetype) && RequestSigner.safeValue(p.get("taxpayernum")).isEmpty()) {
            return reply(0, "请填写纳税人识别号");
        }
        List<JsonObject> orders = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (String[] source : sources) {
            for (String id : RequestSigner.safeValue(p.get(source[0])).split(",")) {
                id = id.trim();
                if (id.isEmpty()) continue;
                JsonObject found = null;
                for (int i = 1; i < source.length && found == null; i++) {
                    for (JsonElement e : data.getAsJsonArray(source[i])) {
                        if (id.equals(e.getAsJsonObject().get("id").getAsString())) found = e.getAsJsonObject();
                    }
                }
                if (found == null || invoiced.contains(id) || !ids.add(id)) {
                    return reply(0, "订单不存在或已开票：" + id);
                }
                orders.add(found);
            }
        }
        if (orders.isEmpty()) return reply(0, "请选择要开票的订单");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            total = total.add(new BigDecimal((o.has("amount") ? o.get("amount") : o.get("actualpay")).getAsString()));
        }
        invoiced.addAll(ids);
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("email", email);
        entry.addProperty("amount", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        entry.addProperty("content", RequestSigner.safeValue(p.get("content")));
        entry.addProperty("invoicetype", invoicetype);
        entry.addProperty("applytime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        history.add(0, entry);
        return reply(1, "开票申请已提交，电子发票将发送至" + email);
    }
}
