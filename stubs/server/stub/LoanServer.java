// Stand-in for the app's remote loan server (com.belletro.fangdai), written for local runs and tests.
// Keeps its state in memory, seeded from stubs/server/seed.json, and answers the app's actions.
package stub;

import com.belletro.fangdai.net.AesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request is a form POST {@code para=<AesCipher.encrypt(json)>} dispatched on its "action";
 * every reply is the JSON encrypted so that {@code AesCipher.decrypt} (AES/CBC/NoPadding) reads it.
 * Multipart POSTs are image uploads; GET serves banners (/img/), uploaded files (/files/) and the
 * update package (/apk/). Tests: {@code LoanServer s = LoanServer.start(0); s.port(); s.stop();}
 */
public final class LoanServer {
    /** Seed file, relative to the working directory unless absolute; system property stub.seed. */
    public static final String SEED_PROPERTY = "stub.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService pool;
    private final String host;
    private final Path dir;
    private final SecureRandom random = new SecureRandom();

    // State, guarded by "this".
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();      // oldest first
    private final List<JSONObject> banks = new ArrayList<>();
    private final List<JSONObject> cashes = new ArrayList<>();      // oldest first
    private final Map<String, JSONObject> certs = new HashMap<>();  // userId + "/" + loanType
    private final Map<String, byte[]> uploads = new HashMap<>();    // imageName -> bytes
    private final Map<String, String> codes = new HashMap<>();      // phone -> last code sent
    private final List<String> suggestions = new ArrayList<>();
    private final List<String> banners = new ArrayList<>();
    private JSONArray help;
    private JSONObject version;
    private int pageSize;
    private double commissionRate;
    private int nextUserId, nextOrderId, nextBankId;

    private LoanServer(int port, Path seed) throws IOException {
        host = System.getProperty("stub.host", "127.0.0.1");
        dir = seed.toAbsolutePath().getParent();
        try {
            load(new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seed + ": " + e.getMessage(), e);
        }
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static LoanServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)));
    }

    public static LoanServer start(int port, Path seed) throws IOException {
        return new LoanServer(port, seed);
    }

    /** The port actually bound (useful after start(0)). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080 */
    public String baseUrl() {
        return "http://" + host + ":" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Feedback texts stored by userSuggest, oldest first. */
    public synchronized List<String> suggestions() {
        return new ArrayList<>(suggestions);
    }

    public static void main(String[] args) throws Exception {
        LoanServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LoanServer (stand-in) listening on " + server.baseUrl()
                + "  uploadUrl " + server.uploadUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- seed

    private void load(JSONObject seed) throws JSONException, IOException {
        pageSize = seed.optInt("pageSize", 5);
        commissionRate = seed.optDouble("commissionRate", 0.001);
        version = seed.getJSONObject("version");
        help = seed.optJSONArray("help") == null ? new JSONArray() : seed.getJSONArray("help");
        JSONArray a = seed.getJSONArray("banners");
        for (int i = 0; i < a.length(); i++) banners.add(a.getString(i));
        a = seed.getJSONArray("users");
        for (int i = 0; i < a.length(); i++) {
            JSONObject u = a.getJSONObject(i);
            users.put(u.getString("userId"), u);
            nextUserId = Math.max(nextUserId, u.getInt("userId"));
        }
        a = seed.getJSONArray("orders");
        for (int i = 0; i < a.length(); i++) {
            orders.add(a.getJSONObject(i));
            nextOrderId = Math.max(nextOrderId, a.getJSONObject(i).getInt("orderId"));
        }
        a = seed.getJSONArray("banks");
        for (int i = 0; i < a.length(); i++) {
            banks.add(a.getJSONObject(i));
            nextBankId = Math.max(nextBankId, a.getJSONObject(i).getInt("bankId"));
        }
        a = seed.optJSONArray("cashLog");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject c = a.getJSONObject(i);
            JSONObject bank = bank(c.getString("bankId"));
            c.put("cashBank", bank.getString("bankName")).put("bankNo", tail(bank.getString("bankCard")));
            cashes.add(c);
        }
        a = seed.optJSONArray("certifications");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject c = a.getJSONObject(i);
            uploads.put(c.getString("imageName"), Files.readAllBytes(dir.resolve(c.getString("file"))));
            certs.put(c.getString("userId") + "/" + c.getString("loanType"), c);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") || path.startsWith("/upload")) {
                String reply = upload(type, body, query(ex.getRequestURI().getRawQuery()));
                send(ex, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject reply;
            try {
                JSONObject request = decodeRequest(new String(body, StandardCharsets.ISO_8859_1));
                synchronized (this) {
                    reply = dispatch(request);
                }
            } catch (Exception e) {
                reply = fail("请求无法解析: " + e.getMessage());
            }
            send(ex, 200, "text/plain", encodeReply(reply).getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        if (path.startsWith("/img/") && banners.contains(path.substring(5))) {
            bytes = Files.readAllBytes(dir.resolve(path.substring(5)));
        } else if (path.startsWith("/files/")) {
            synchronized (this) {
                bytes = uploads.get(path.substring(6));
            }
        } else if (path.equals("/apk/" + version.optString("apk"))) {
            bytes = Files.readAllBytes(dir.resolve(version.optString("apk")));
            type = "application/vnd.android.package-archive";
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        if (path.endsWith(".png")) type = "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) type = "image/jpeg";
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** {@code para=<hex of AES/CBC/PKCS5(json)>}: AesCipher.decrypt (NoPadding) then drop the PKCS5 pad. */
    static JSONObject decodeRequest(String body) throws Exception {
        String para = query(body.trim()).get("para");
        if (para == null || para.isEmpty()) throw new IllegalArgumentException("no para");
        String text = AesCipher.decrypt(para);
        int pad = text.isEmpty() ? 0 : text.charAt(text.length() - 1);
        if (pad >= 1 && pad <= 16 && pad <= text.length()) text = text.substring(0, text.length() - pad);
        return new JSONObject(text);
    }

    /**
     * AES/CBC/NoPadding of the JSON padded with spaces to whole blocks. The JSON is made pure ASCII
     * (\\uXXXX escapes) so bytes equal chars whatever the default charset. Since the padded text
     * fills whole blocks, AesCipher.encrypt (PKCS5) yields exactly those blocks plus one extra block
     * of padding; dropping that last block (32 hex digits) leaves the NoPadding cipher text.
     */
    static String encodeReply(JSONObject reply) throws Exception {
        StringBuilder text = new StringBuilder();
        for (char c : reply.toString().toCharArray()) {
            if (c < 0x80) text.append(c);
            else text.append(String.format("\\u%04x", (int) c));
        }
        while (text.length() % 16 != 0) text.append(' ');
        String hex = AesCipher.encrypt(text.toString());
        return hex.substring(0, hex.length() - 32);
    }

    // ---------------------------------------------------------------- upload

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Multipart with a part "file" whose filename is the imageName; the query holds userId. */
    private String upload(String contentType, byte[] body, Map<String, String> query) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return "{\"result\":\"0\",\"message\":\"not multipart\"}";
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int headStart = at + delimiter.length();
            if (text.startsWith("--", headStart)) break;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            if (headEnd < 0) break;
            int next = text.indexOf("\r\n" + delimiter, headEnd + 4);
            int end = next < 0 ? text.length() : next;
            String head = text.substring(headStart, headEnd);
            Matcher name = PART_NAME.matcher(head), file = FILE_NAME.matcher(head);
            if (name.find() && "file".equals(name.group(1)) && file.find()) {
                String imageName = file.group(1);
                if (!imageName.startsWith("/")) imageName = "/" + imageName;
                if (imageName.contains("..")) return "{\"result\":\"0\",\"message\":\"bad file name\"}";
                byte[] bytes = text.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                synchronized (this) {
                    if (!users.containsKey(query.getOrDefault("userId", ""))) {
                        return "{\"result\":\"0\",\"message\":\"unknown user\"}";
                    }
                    uploads.put(imageName, bytes);
                }
                return "{\"result\":\"1\"}";
            }
            at = next < 0 ? -1 : next + 2;
        }
        return "{\"result\":\"0\",\"message\":\"no file part\"}";
    }

    // ---------------------------------------------------------------- actions

    /** The code sent to this phone is checked here, not by the app, and is used up by a match. */
    private boolean codeOk(String phone, JSONObject q) {
        String code = q.optString("code");
        return !code.isEmpty() && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    private JSONObject dispatch(JSONObject q) throws JSONException {
        String action = q.optString("action");
        switch (action) {
            case "sendCode": {
                String phone = q.optString("phone").trim();
                if (phone.isEmpty()) return fail("请输入手机号");
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(phone, code);
                return ok("验证码已发送").put("data", new JSONObject().put("code", code));
            }
            case "userRegist": {
                String phone = q.optString("phone").trim(), password = q.optString("passWord");
                if (phone.isEmpty() || password.isEmpty()) return fail("手机号和密码不能为空");
                if (userByPhone(phone) != null) return fail("该手机号已注册");
                if (!codeOk(phone, q)) return fail("验证码错误");
                String id = String.valueOf(++nextUserId);
                JSONObject u = new JSONObject().put("userId", id).put("phone", phone).put("password", password)
                        .put("userUid", String.valueOf(100000 + nextUserId)).put("userLevel", "1")
                        .put("recNumber", q.optString("recNumber")).put("appFrom", q.optString("appFrom"));
                users.put(id, u);
                return ok("注册成功").put("data", new JSONObject().put("userId", id)
                        .put("userUid", u.getString("userUid")).put("orderCount", "0")
                        .put("userLevel", u.getString("userLevel")));
            }
            case "userLogin": {
                JSONObject u = userByPhone(q.optString("phone").trim());
                if (u == null) return fail("该用户不存在");
                if (!u.getString("password").equals(q.optString("passWord"))) return fail("密码错误");
                String id = u.getString("userId");
                return ok("登录成功").put("data", new JSONObject().put("userId", id)
                        .put("userUid", u.getString("userUid"))
                        .put("orderCount", String.valueOf(count(o -> id.equals(o.optString("userId")))))
                        .put("balance", money(balance(id))).put("uploadUrl", uploadUrl())
                        .put("userLevel", u.getString("userLevel")));
            }
            case "findPassword": {
                JSONObject u = userByPhone(q.optString("phone").trim());
                if (u == null) return fail("该手机号未注册");
                if (!codeOk(u.getString("phone"), q)) return fail("验证码错误");
                if (q.optString("newPassword").isEmpty()) return fail("新密码不能为空");
                u.put("password", q.optString("newPassword"));
                return ok("密码已重置");
            }
            case "changePassword": {
                JSONObject u = users.get(q.optString("userId"));
                if (u == null) return fail("该用户不存在");
                if (!u.getString("password").equals(q.optString("oldPassWord"))) return fail("原密码错误");
                if (q.optString("newPassWord").isEmpty()) return fail("新密码不能为空");
                u.put("password", q.optString("newPassWord"));
                return ok("密码修改成功");
            }
            case "userSuggest": {
                if (!users.containsKey(q.optString("userId"))) return fail("请先登录");
                if (q.optString("content").trim().isEmpty()) return fail("反馈内容不能为空");
                suggestions.add(q.optString("content"));
                return ok("感谢您的反馈");
            }
            case "getBanner": {
                JSONArray data = new JSONArray();
                for (String name : banners) data.put(new JSONObject().put("img_url", baseUrl() + "/img/" + name));
                return data.length() == 0 ? fail("暂无广告") : ok("成功").put("data", data);
            }
            case "getChoice": {
                JSONArray data = rows(newestFirst(o -> true));
                return data.length() == 0 ? fail("暂无订单") : ok("成功").put("data", data);
            }
            case "orderHall": {
                String status = q.optString("orderStatus");
                if (!status.matches("[0-3]")) return fail("订单状态不正确");
                return page(newestFirst(o -> status.equals(o.optString("status"))), q, ok("成功"));
            }
            case "myOrder": {
                String id = q.optString("userId");
                List<JSONObject> mine = newestFirst(o -> id.equals(o.optString("userId")));
                int done = count(o -> id.equals(o.optString("userId")) && "3".equals(o.optString("status")));
                JSONObject head = ok("成功").put("awaitOrder", String.valueOf(mine.size() - done))
                        .put("successOrder", String.valueOf(done));
                if (!users.containsKey(id)) return fail("该用户不存在").put("awaitOrder", "0").put("successOrder", "0");
                return page(mine, q, head);
            }
            case "orderContent": {
                JSONObject o = order(q.optString("orderId"));
                if (o == null) return fail("订单不存在");
                return ok("成功").put("data", new JSONObject().put("orderId", o.getString("orderId"))
                        .put("status", o.getString("status")).put("loanMoney", o.getString("loanMoney"))
                        .put("loanCity", o.getString("loanCity")).put("name", o.getString("loanName"))
                        .put("loanPeriod", o.getString("loanPeriod")).put("applyTime", o.getString("applyTime")));
            }
            case "toLoan": {
                JSONObject u = users.get(q.optString("userId"));
                if (u == null) return fail("请先登录");
                if (q.optString("loanName").trim().isEmpty()) return fail("请输入借款人姓名");
                if (parse(q.optString("loanMoney")) <= 0) return fail("请输入正确的贷款金额");
                JSONObject o = new JSONObject(q.toString());
                o.remove("action");
                o.put("orderId", String.valueOf(++nextOrderId)).put("status", "0").put("applyTime", now())
                        .put("loanName", q.optString("loanName").trim()).put("loanMoney", q.optString("loanMoney"))
                        .put("loanPeriod", q.optString("loanPeriod")).put("loanCity", q.optString("area"))
                        .put("loanType", q.optString("loanType"));
                orders.add(o);
                return ok("提交成功").put("data", new JSONObject().put("orderId", o.getString("orderId")));
            }
            case "loanType": {
                JSONObject u = users.get(q.optString("userId"));
                String type = q.optString("loanType");
                if (u == null) return fail("请先登录");
                if (!type.matches("[123]")) return fail("请选择报单类型");
                u.put("loanType", type);
                return new JSONObject().put("result", type).put("message", "成功");
            }
            case "loanUpload": {
                JSONObject c = certs.get(q.optString("userId") + "/" + q.optString("loanType"));
                if (c == null) return fail("未上传认证资料");
                return ok("成功").put("data", new JSONObject().put("name", c.getString("name"))
                        .put("photo_url", baseUrl() + "/files" + c.getString("imageName")));
            }
            case "loanUploadSub": {
                String id = q.optString("userId"), key = id + "/" + q.optString("loanType");
                if (!users.containsKey(id)) return fail("请先登录");
                if (!q.optString("loanType").matches("[123]")) return fail("认证类型不正确");
                String name = q.optString("name").trim(), image = q.optString("imageName");
                if (name.isEmpty()) return fail("请输入名称");
                if (image.isEmpty() || image.equals("xxx")) { // the app sends "xxx" when no new photo was taken
                    if (!certs.containsKey(key)) return fail("请上传照片");
                    image = certs.get(key).getString("imageName");
                }
                if (!image.startsWith("/")) image = "/" + image;
                if (!uploads.containsKey(image)) return fail("照片未上传");
                certs.put(key, new JSONObject().put("userId", id).put("loanType", q.optString("loanType"))
                        .put("name", name).put("imageName", image));
                return ok("提交成功");
            }
            case "userCashPage": {
                String id = q.optString("userId");
                if (!users.containsKey(id)) return fail("该用户不存在");
                JSONArray data = new JSONArray();
                for (JSONObject k : banks) {
                    if (id.equals(k.getString("userId"))) {
                        data.put(new JSONObject().put("bankId", k.getString("bankId"))
                                .put("bankName", k.getString("bankName")).put("bankCard", last4(k.getString("bankCard"))));
                    }
                }
                return ok("成功").put("cashAmount", money(balance(id))).put("data", data);
            }
            case "userCash": {
                String id = q.optString("userId");
                if (!users.containsKey(id)) return fail("该用户不存在");
                JSONObject k = bank(q.optString("bankId"));
                if (k == null || !id.equals(k.getString("userId"))) return fail("银行卡不存在");
                double amount = parse(q.optString("cashMoney"));
                if (amount <= 0) return fail("请输入正确的提现金额");
                if (amount > balance(id) + 1e-9) return fail("余额不足");
                if (!codeOk(users.get(id).getString("phone"), q)) return fail("验证码错误");
                cashes.add(new JSONObject().put("userId", id).put("bankId", k.getString("bankId"))
                        .put("cashBank", k.getString("bankName")).put("bankNo", tail(k.getString("bankCard")))
                        .put("cashMoney", money(amount)).put("cashTime", now()));
                return ok("提现申请已提交").put("cashAmount", money(balance(id)));
            }
            case "addBank": {
                String id = q.optString("userId"), card = q.optString("bankCard").replace(" ", "");
                if (!users.containsKey(id)) return fail("该用户不存在");
                if (q.optString("bankName").trim().isEmpty()) return fail("请选择银行");
                if (!card.matches("\\d{8,30}")) return fail("银行卡号不正确");
                for (JSONObject k : banks) {
                    if (id.equals(k.getString("userId")) && card.equals(k.getString("bankCard"))) return fail("该银行卡已绑定");
                }
                if (!codeOk(users.get(id).getString("phone"), q)) return fail("验证码错误");
                String bankId = String.valueOf(++nextBankId);
                banks.add(new JSONObject().put("bankId", bankId).put("userId", id)
                        .put("bankName", q.optString("bankName").trim()).put("bankCard", card)
                        .put("deposit", q.optString("deposit")).put("name", q.optString("name"))
                        .put("positon", q.optString("positon")).put("phone", q.optString("phone")));
                return ok("绑定成功").put("data", new JSONObject().put("bankId", bankId));
            }
            case "delBank": {
                JSONObject k = bank(q.optString("bankId"));
                if (k == null || !k.getString("userId").equals(q.optString("userId"))) return fail("银行卡不存在");
                banks.remove(k);
                return ok("删除成功");
            }
            case "cashLog": {
                String id = q.optString("userId");
                List<JSONObject> mine = new ArrayList<>();
                double total = 0;
                for (JSONObject c : cashes) {
                    if (id.equals(c.getString("userId"))) {
                        mine.add(0, c);
                        total += parse(c.getString("cashMoney"));
                    }
                }
                if (!users.containsKey(id)) return fail("该用户不存在").put("cashTotal", money(0));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : mine) {
                    rows.add(new JSONObject().put("cashBank", c.getString("cashBank")).put("bankNo", c.getString("bankNo"))
                            .put("ashMoney", c.getString("cashMoney")).put("cashTime", c.getString("cashTime")));
                }
                return page(rows, q, ok("成功").put("cashTotal", money(total)));
            }
            case "incomeLog": {
                String id = q.optString("userId");
                List<JSONObject> data = new ArrayList<>();
                double total = 0;
                for (JSONObject o : newestFirst(o -> id.equals(o.optString("userId")) && "3".equals(o.optString("status")))) {
                    double fee = commission(o);
                    total += fee;
                    data.add(new JSONObject().put("incomeTitle", o.getString("loanName") + " 贷款佣金")
                            .put("incomeMoney", money(fee)).put("incomeTime", o.getString("applyTime"))
                            .put("loanMoney", o.getString("loanMoney")).put("loanPeriod", o.getString("loanPeriod")));
                }
                if (!users.containsKey(id)) return fail("该用户不存在").put("incomeTotal", money(0));
                if (data.isEmpty()) return fail("暂无佣金记录").put("incomeTotal", money(0));
                return page(data, q, ok("成功").put("incomeTotal", money(total)));
            }
            case "helpPage":
                return help.length() == 0 ? fail("暂无帮助") : ok("成功").put("data", new JSONArray(help.toString()));
            case "getVesion":
                return ok("成功").put("data", new JSONObject().put("version", version.optString("version"))
                        .put("versionName", version.optString("versionName"))
                        .put("description", version.optString("description"))
                        .put("downloadUrl", baseUrl() + "/apk/" + version.optString("apk")));
            case "setOrderStatus": { // not sent by the app: lets tests move an order along
                JSONObject o = order(q.optString("orderId"));
                if (o == null || !q.optString("status").matches("[0-3]")) return fail("订单不存在");
                o.put("status", q.optString("status"));
                return ok("成功");
            }
            default:
                return fail("未知的请求: " + action);
        }
    }

    // ---------------------------------------------------------------- helpers (called holding "this")

    String uploadUrl() {
        return baseUrl() + "/upload?type=img";
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("result", "1").put("message", message);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("result", "0").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page (pageNo from 1) of the rows into head's "data"; an empty page is refused. */
    private JSONObject page(List<JSONObject> all, JSONObject q, JSONObject head) throws JSONException {
        int pageNo = Math.max(1, (int) parse(q.optString("pageNo", "1")));
        int from = (pageNo - 1) * pageSize;
        if (from >= all.size()) return head.put("result", "0").put("message", "没有更多数据了");
        JSONArray data = new JSONArray();
        for (JSONObject row : all.subList(from, Math.min(all.size(), from + pageSize))) {
            data.put(row.has("orderId") ? row(row) : row);
        }
        return head.put("data", data);
    }

    private JSONArray rows(List<JSONObject> list) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject o : list) data.put(row(o));
        return data;
    }

    private JSONObject row(JSONObject o) throws JSONException {
        JSONObject u = users.get(o.optString("userId"));
        String phone = u == null ? "" : u.getString("phone");
        String loaner = phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
        return new JSONObject().put("orderId", o.getString("orderId")).put("loanName", o.getString("loanName"))
                .put("loaner", loaner).put("loanMoney", o.getString("loanMoney"))
                .put("loanPeriod", o.getString("loanPeriod")).put("loanCity", o.getString("loanCity"))
                .put("applyTime", o.getString("applyTime")).put("status", o.getString("status"));
    }

    private List<JSONObject> newestFirst(Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) if (filter.test(o)) list.add(o);
        Collections.reverse(list);
        return list;
    }

    private int count(Predicate<JSONObject> filter) {
        return newestFirst(filter).size();
    }

    private JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) if (phone.equals(u.optString("phone"))) return u;
        return null;
    }

    private JSONObject order(String orderId) {
        for (JSONObject o : orders) if (orderId.equals(o.optString("orderId"))) return o;
        return null;
    }

    private JSONObject bank(String bankId) {
        for (JSONObject k : banks) if (bankId.equals(k.optString("bankId"))) return k;
        return null;
    }

    /** loanMoney is in 万元; the commission is commissionRate of the loan, in yuan. */
    private double commission(JSONObject order) {
        return Math.round(parse(order.optString("loanMoney")) * 10000 * commissionRate * 100) / 100.0;
    }

    private double balance(String userId) {
        double sum = 0;
        for (JSONObject o : orders) {
            if (userId.equals(o.optString("userId")) && "3".equals(o.optString("status"))) sum += commission(o);
        }
        for (JSONObject c : cashes) if (userId.equals(c.optString("userId"))) sum -= parse(c.optString("cashMoney"));
        return sum;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String last4(String card) {
        return card.length() <= 4 ? card : card.substring(card.length() - 4);
    }

    private static String tail(String card) {
        return "(尾号" + last4(card) + ")";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }
}
