/*
 * Stand-in for the app's JSON server: accounts (sign-in, registration, WeChat sign-in, SMS code and
 * password reset, profile, password change), update check, subjects, regions and exam plans, the store
 * (e-books and question banks), orders and payment confirmations, error reports and feedback; plus the
 * files the replies point at (placeholder images, the update download, e-book pages; the pages that
 * userStudy hands out also over HTTPS, with the self-signed loopback key in server/book.p12, as the app
 * asks for https there). The question bank endpoints are answered by ExamBank. Content comes from
 * server/data.json on the class path; what the customers do is kept in memory for the server's life.
 * Every POST must carry a `sign` field equal to the app's MakeKeyUtils.makeKey over the other fields.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.sylera.global.GlobalProperty;
import com.sylera.method.MD5Utils;
import com.sylera.utils.MakeKeyUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");
    private static final List<String> CORRECTION_TYPES = Arrays.asList("WrongAnswer", "Layout", "WrongMater",
            "WrongAnaly", "Typos", "Other");
    private static final List<String> EXAM_BANK_ENDPOINTS = Arrays.asList(GlobalProperty.getSubjectUnderChapterInfo,
            GlobalProperty.getSubjectRealExamInfo, GlobalProperty.getSubjectPayExamInfo,
            GlobalProperty.examQuestionType, GlobalProperty.makePaper, GlobalProperty.continueDoExam,
            GlobalProperty.submitPaper, GlobalProperty.tempSavePaper, GlobalProperty.markQuestions,
            GlobalProperty.getExamResultData, GlobalProperty.examQuestionAnalysis, GlobalProperty.errorExam,
            GlobalProperty.markExam, GlobalProperty.errorAndMarkAnalysis, GlobalProperty.removeCustomerCorrect,
            GlobalProperty.myDoExamHistory, GlobalProperty.analysis);

    interface Endpoint {
        String handle(Map<String, String> p);
    }

    static class Account {
        String customerId, userName, passWord, categoryId, mobile, email, qq, openId, cityId;
    }

    static class Order {
        String orderNo, customerId, goodsId, goodsType, payType;
        boolean paid;
    }

    private final HttpServer http;
    private final HttpsServer https;
    private final ExamBank examBank;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final JsonObject categories;
    private final JsonObject store;
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, String>> corrections = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new SecureRandom();
    private int versionCode;
    private String versionName;
    private String versionContent;
    private int nextCustomerId;
    private int orderSeq;

    private StubServer(int port) throws IOException {
        JsonObject data;
        InputStream in = StubServer.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            throw new IOException("server/data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        JsonObject version = data.getAsJsonObject("version");
        versionCode = version.get("versionCode").getAsInt();
        versionName = str(version, "versionName");
        versionContent = str(version, "content");
        categories = data.getAsJsonObject("categories");
        store = data.getAsJsonObject("store");
        for (JsonElement g : data.getAsJsonArray("goods")) {
            goods.put(g.getAsJsonObject().get("eid").getAsInt(), g.getAsJsonObject());
        }
        for (Account a : GSON.fromJson(data.get("accounts"), Account[].class)) {
            accounts.put(a.customerId, a);
            nextCustomerId = Math.max(nextCustomerId, Integer.parseInt(a.customerId) + 1);
        }
        examBank = new ExamBank(this);
        route();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::serve);
        https = HttpsServer.create(new InetSocketAddress(loopback, port == 0 ? 0 : port + 1), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/book/", this::serve);
    }

    /** TLS with the key in server/book.p12 (self-signed for 127.0.0.1, password "stubserver"). */
    private static SSLContext tls() throws IOException {
        char[] password = "stubserver".toCharArray();
        try (InputStream in = StubServer.class.getResourceAsStream("/server/book.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void route() {
        routes.put(GlobalProperty.login, this::login);
        routes.put(GlobalProperty.register, this::register);
        routes.put("customer/weiXinCome.do", this::weiXinCome);
        routes.put(GlobalProperty.latestVersion, this::latestVersion);
        routes.put(GlobalProperty.phoneNumberUpdate, this::phoneNumberUpdate);
        routes.put(GlobalProperty.forgetPwd, this::forgetPwd);
        routes.put(GlobalProperty.changeCustomerPsw, this::changeCustomerPsw);
        routes.put(GlobalProperty.getCustomerBaseInfo, this::getCustomerBaseInfo);
        routes.put(GlobalProperty.bindCustomerInfo, this::bindCustomerInfo);
        routes.put(GlobalProperty.correct, this::correct);
        routes.put(GlobalProperty.allSubjectInformation, this::allSubjectInformation);
        routes.put(GlobalProperty.cityList, this::cityList);
        routes.put(GlobalProperty.cityUpdate, this::cityUpdate);
        routes.put(GlobalProperty.examPlan, this::examPlan);
        routes.put(GlobalProperty.ebookSubjectList, this::ebookSubjectList);
        routes.put(GlobalProperty.ebookGoodsList, this::ebookGoodsList);
        routes.put(GlobalProperty.ebookGoodsInfo, this::ebookGoodsInfo);
        routes.put(GlobalProperty.userStudy, this::userStudy);
        routes.put(GlobalProperty.getProductOrder, this::getProductOrder);
        routes.put(GlobalProperty.payOrderSucess, this::payOrderSucess);
        routes.put(GlobalProperty.PayOrderWXSucess, this::payOrderWXSucess);
        for (final String endpoint : EXAM_BANK_ENDPOINTS) {
            routes.put(endpoint, new Endpoint() {
                @Override
                public String handle(Map<String, String> p) {
                    return examBank.handle(endpoint, p);
                }
            });
        }
    }

    // ---------------------------------------------------------------- public API

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            server.https.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Where the full e-book pages are served (https). */
    private String bookUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/book/";
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Account demo = server.accounts.values().iterator().next();
        System.out.println("Stub server listening on " + server.url() + ", e-book pages also on " + server.bookUrl());
        System.out.println("Demo account: " + demo.userName + " / " + demo.passWord + " (category " + demo.categoryId + ")");
    }

    /** Gson JSON of {c, m, data}; data is a nested JSON value and left out when null. */
    public static String reply(int c, String m, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("c", c);
        body.addProperty("m", m == null ? "" : m);
        if (data != null) {
            body.add("data", GSON.toJsonTree(data));
        }
        return GSON.toJson(body);
    }

    /** An order of that customer for that goods id is paid. */
    public synchronized boolean isPaid(String customerId, String goodsId) {
        for (Order o : orders) {
            if (o.paid && o.customerId.equals(customerId) && o.goodsId.equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setLatestVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    /** The last SMS code sent to that phone and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Error reports and feedback received so far (customerId, examQuestionId, correctionType, mark). */
    public synchronized List<Map<String, String>> corrections() {
        return new ArrayList<>(corrections);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path, ex.getRequestURI().getQuery());
                return;
            }
            Endpoint endpoint = routes.get(path);
            String body = null;
            if (endpoint != null) {
                TreeMap<String, String> p = form(ex.getRequestBody());
                String sign = p.remove("sign");
                body = sign != null && sign.equals(MakeKeyUtils.makeKey(p)) ? endpoint.handle(p)
                        : reply(401, "验签失败", null);
            }
            if (body == null) {
                send(ex, 404, "application/json; charset=UTF-8", reply(404, "接口不存在", null));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", reply(500, "服务器异常", null));
        } finally {
            ex.close();
        }
    }

    private static TreeMap<String, String> form(InputStream in) throws IOException {
        TreeMap<String, String> p = new TreeMap<>();
        String body = new String(readAll(in), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void serveFile(HttpExchange ex, String path, String query) throws IOException {
        String page = path.startsWith("book/") && path.endsWith(".html") ? book(path, query) : null;
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", image(path.substring(4, path.length() - 4)));
        } else if (path.startsWith("apk/") && path.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (page != null) {
            send(ex, 200, "text/html; charset=UTF-8", page);
        } else {
            send(ex, 404, "text/plain; charset=UTF-8", "404 Not Found");
        }
    }

    /** A solid-colour PNG whose colour follows the name's hash. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            if (System.getProperty("java.awt.headless") == null) {
                System.setProperty("java.awt.headless", "true");
            }
            int w = 120, h = 160;
            int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            int[] pixels = new int[w * h];
            Arrays.fill(pixels, rgb);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, w, h, pixels, 0, w);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    /** The update download: a small zip (an apk is one) naming the version it stands for. */
    private synchronized byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write((versionCode + " " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The reading page of a store item; try=1 shows only the free part. */
    private synchronized String book(String path, String query) {
        JsonObject g = goodsOf(path.substring(5, path.length() - 5));
        if (g == null) {
            return null;
        }
        boolean tryRead = query != null && Arrays.asList(query.split("&")).contains("try=1");
        JsonArray text = g.getAsJsonArray("text");
        int shown = tryRead ? Math.min(g.get("tryParagraphs").getAsInt(), text.size()) : text.size();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>")
                .append(escape(str(g, "name"))).append("</title></head><body><h2>")
                .append(escape(str(g, "name"))).append(tryRead ? "（试读）" : "").append("</h2>");
        for (int i = 0; i < shown; i++) {
            html.append("<p>").append(escape(text.get(i).getAsString())).append("</p>");
        }
        if (shown < text.size()) {
            html.append("<p><b>试读结束，购买后可阅读全文。</b></p>");
        }
        return html.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- accounts

    private synchronized String login(Map<String, String> p) {
        Account a = byUserName(p.get("userName"));
        if (a == null || !a.passWord.equals(p.get("passWord"))) {
            return reply(201, "用户名或密码错误", null);
        }
        return reply(200, "登录成功", loginData(a));
    }

    private synchronized String register(Map<String, String> p) {
        String phone = nz(p.get("userName")).trim();
        String passWord = nz(p.get("passWord"));
        if (!phone.matches("\\d{11}")) {
            return reply(201, "请输入正确的手机号", null);
        }
        if (passWord.length() < 6 || passWord.length() > 16) {
            return reply(201, "密码长度为6-16位数", null);
        }
        if (byUserName(phone) != null || byMobile(phone, null) != null) {
            return reply(201, "该手机号已注册", null);
        }
        Account a = new Account();
        a.customerId = String.valueOf(nextCustomerId++);
        a.userName = phone;
        a.passWord = passWord;
        a.categoryId = p.get("categoryId");
        a.mobile = phone;
        a.email = "";
        a.qq = "";
        accounts.put(a.customerId, a);
        return reply(200, "注册成功", loginData(a));
    }

    private synchronized String weiXinCome(Map<String, String> p) {
        String openId = p.get("openId");
        for (Account a : accounts.values()) {
            if (openId != null && openId.equals(a.openId)) {
                return reply(200, "登录成功", loginData(a));
            }
        }
        return reply(201, "该微信未绑定账号", null);
    }

    private Map<String, Object> loginData(Account a) {
        return map("customerId", a.customerId);
    }

    private synchronized String latestVersion(Map<String, String> p) {
        return reply(200, "", map("versionCode", versionCode, "versionName", versionName,
                "url", url() + "apk/tiku.apk", "content", versionContent));
    }

    private synchronized String phoneNumberUpdate(Map<String, String> p) {
        String phone = p.get("phoneNumber");
        if (byUserName(phone) == null) {
            return reply(201, "该手机号未注册", null);
        }
        // 验证码4位（找回密码页面只接受4位验证码）
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
        return reply(200, "验证码已发送", null);
    }

    private synchronized String forgetPwd(Map<String, String> p) {
        String userName = p.get("userName");
        Account a = byUserName(userName);
        if (a == null) {
            return reply(203, "用户不存在", null);
        }
        String code = smsCodes.get(userName);
        if (code == null || !code.equals(p.get("phoneCode"))) {
            return reply(202, "验证码错误", null);
        }
        String passWord = nz(p.get("passWord"));
        if (passWord.length() < 6 || passWord.length() > 16) {
            return reply(204, "密码长度为6-16位数", null);
        }
        a.passWord = passWord;
        smsCodes.remove(userName);
        return reply(200, "密码修改成功", null);
    }

    private synchronized String changeCustomerPsw(Map<String, String> p) {
        Account a = accounts.get(nz(p.get("customerId")));
        if (a == null) {
            return reply(203, "用户不存在", null);
        }
        if (!a.passWord.equals(p.get("oldpsw"))) {
            return reply(201, "原密码错误", null);
        }
        String newpsw = nz(p.get("newpsw"));
        if (newpsw.length() < 6 || newpsw.length() > 16) {
            return reply(204, "密码长度为6-16位数", null);
        }
        a.passWord = newpsw;
        return reply(200, "修改成功", null);
    }

    private synchronized String getCustomerBaseInfo(Map<String, String> p) {
        Account a = accounts.get(nz(p.get("customerId")));
        if (a == null) {
            return reply(201, "用户不存在", null);
        }
        return reply(200, "", map("mobile", nz(a.mobile), "email", nz(a.email), "qq", nz(a.qq)));
    }

    private synchronized String bindCustomerInfo(Map<String, String> p) {
        Account a = accounts.get(nz(p.get("customerId")));
        if (a == null) {
            return reply(201, "用户不存在", null);
        }
        String mobile = nz(p.get("mobile")).trim();
        String email = nz(p.get("email")).trim();
        String qq = nz(p.get("qq")).trim();
        if (!mobile.isEmpty() && !mobile.matches("\\d{11}")) {
            return reply(202, "请输入正确的手机号码", null);
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return reply(203, "邮箱格式不正确", null);
        }
        if (!qq.isEmpty() && !qq.matches("\\d{5,12}")) {
            return reply(204, "QQ号格式不正确", null);
        }
        if (!mobile.isEmpty() && byMobile(mobile, a) != null) {
            return reply(205, "该手机号已被其他账号绑定", null);
        }
        for (Account b : accounts.values()) {
            if (b != a && !email.isEmpty() && email.equalsIgnoreCase(b.email)) {
                return reply(206, "该邮箱已被其他账号绑定", null);
            }
        }
        a.mobile = mobile;
        a.email = email;
        a.qq = qq;
        return reply(200, "修改成功", null);
    }

    private synchronized String correct(Map<String, String> p) {
        if (!accounts.containsKey(nz(p.get("customerId")))) {
            return reply(201, "用户不存在", null);
        }
        if (!CORRECTION_TYPES.contains(p.get("correctionType"))) {
            return reply(202, "纠错类型不正确", null);
        }
        Map<String, String> report = new LinkedHashMap<>();
        for (String key : Arrays.asList("customerId", "examQuestionId", "correctionType", "mark")) {
            report.put(key, nz(p.get(key)));
        }
        corrections.add(report);
        return reply(200, "提交成功", null);
    }

    private Account byUserName(String userName) {
        for (Account a : accounts.values()) {
            if (a.userName.equals(userName)) {
                return a;
            }
        }
        return null;
    }

    /** The account other than `except` that has this phone number as user name or bound mobile. */
    private Account byMobile(String phone, Account except) {
        for (Account a : accounts.values()) {
            if (a != except && (phone.equals(a.userName) || phone.equals(a.mobile))) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- subjects, regions, exam plans

    private synchronized String allSubjectInformation(Map<String, String> p) {
        JsonObject category = category(p.get("categoryId"));
        if (category == null) {
            return reply(201, "该考试分类下暂无科目", null);
        }
        Account a = accounts.get(nz(p.get("customerId")));
        JsonArray subjects = category.getAsJsonArray("subjects");
        for (JsonElement city : category.getAsJsonArray("cities")) {
            JsonObject c = city.getAsJsonObject();
            if (a != null && str(c, "id").equals(a.cityId) && c.has("subjects")) {
                subjects = c.getAsJsonArray("subjects");
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement s : subjects) {
            JsonObject o = s.getAsJsonObject();
            list.add(map("id", str(o, "id"), "subjectName", str(o, "subjectName"),
                    "examStartTime", millis(str(o, "examStartTime")), "examEndTime", millis(str(o, "examEndTime")),
                    "applyStartTime", millis(str(o, "applyStartTime")), "applyEndTime", millis(str(o, "applyEndTime")),
                    "sequence", str(o, "sequence")));
        }
        return reply(200, "", list);
    }

    private synchronized String cityList(Map<String, String> p) {
        JsonObject category = category(p.get("categoryId"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (category != null) {
            for (JsonElement city : category.getAsJsonArray("cities")) {
                list.add(map("id", str(city.getAsJsonObject(), "id"), "name", str(city.getAsJsonObject(), "name")));
            }
        }
        return reply(200, "", list);
    }

    private synchronized String cityUpdate(Map<String, String> p) {
        Account a = accounts.get(nz(p.get("customerId")));
        if (a == null) {
            return reply(201, "用户不存在", null);
        }
        for (Map.Entry<String, JsonElement> category : categories.entrySet()) {
            for (JsonElement city : category.getValue().getAsJsonObject().getAsJsonArray("cities")) {
                if (str(city.getAsJsonObject(), "id").equals(p.get("cityId"))) {
                    a.cityId = p.get("cityId");
                    return reply(200, "地区已更新", null);
                }
            }
        }
        return reply(202, "地区不存在", null);
    }

    private synchronized String examPlan(Map<String, String> p) {
        JsonObject subject = subject(nz(p.get("subjectId")));
        if (subject == null) {
            return reply(201, "科目不存在", null);
        }
        if (!subject.has("plan")) {
            return reply(201, "该科目暂无考试计划", null);
        }
        Map<String, Object> plan = new LinkedHashMap<>();
        for (String kind : Arrays.asList("NationalExam", "AppointExam")) {
            List<Map<String, Object>> exams = new ArrayList<>();
            for (JsonElement e : subject.getAsJsonObject("plan").getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                exams.add(map("examName", str(o, "examName"), "examStartTime", millis(str(o, "examStartTime")),
                        "applyStartTime", millis(str(o, "applyStartTime"))));
            }
            plan.put(kind, exams);
        }
        return reply(200, "", plan);
    }

    private JsonObject category(String categoryId) {
        return categoryId != null && categories.has(categoryId) ? categories.getAsJsonObject(categoryId) : null;
    }

    /** A subject of any category or region. */
    private JsonObject subject(String subjectId) {
        List<JsonElement> all = new ArrayList<>();
        for (Map.Entry<String, JsonElement> category : categories.entrySet()) {
            JsonObject c = category.getValue().getAsJsonObject();
            c.getAsJsonArray("subjects").forEach(all::add);
            for (JsonElement city : c.getAsJsonArray("cities")) {
                if (city.getAsJsonObject().has("subjects")) {
                    city.getAsJsonObject().getAsJsonArray("subjects").forEach(all::add);
                }
            }
        }
        for (JsonElement s : all) {
            if (str(s.getAsJsonObject(), "id").equals(subjectId)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- store

    private synchronized String ebookSubjectList(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        String categoryId = p.get("categoryId");
        if (categoryId != null && store.has(categoryId)) {
            for (JsonElement s : store.getAsJsonArray(categoryId)) {
                list.add(map("name", str(s.getAsJsonObject(), "name"), "subjectId", str(s.getAsJsonObject(), "subjectId")));
            }
        }
        return reply(200, "", list);
    }

    private synchronized String ebookGoodsList(Map<String, String> p) {
        String customerId = p.get("customerId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (str(g, "subjectId").equals(p.get("ebookSubjectId"))) {
                int eid = g.get("eid").getAsInt();
                boolean buy = isPaid(customerId, String.valueOf(eid));
                int type = g.get("type").getAsInt();
                list.add(map("eid", eid, "type", type, "isBuy", buy ? "1" : "0",
                        "picBig", url() + "img/" + str(g, "pic") + ".png", "name", str(g, "name"),
                        "typeName", type == 1 ? "电子书" : "题库", "price", str(g, "price"), "count", sales(g)));
            }
        }
        return reply(200, "", list);
    }

    private synchronized String ebookGoodsInfo(Map<String, String> p) {
        JsonObject g = goodsOf(p.get("eid"));
        if (g == null || !String.valueOf(g.get("type").getAsInt()).equals(p.get("type"))) {
            return reply(201, "商品不存在", null);
        }
        int eid = g.get("eid").getAsInt();
        String isBuy = isPaid(p.get("customerId"), String.valueOf(eid)) ? "1" : "0";
        String pic = url() + "img/" + str(g, "pic") + ".png";
        if (g.get("type").getAsInt() == 1) {
            return reply(200, "", map("eid", eid, "name", str(g, "name"), "pic", pic,
                    "shiduUrl", url() + "book/" + eid + ".html?try=1", "isBuy", isBuy, "videoSeconds", 0,
                    "readnum", g.get("readnum").getAsInt(), "date", str(g, "date"), "price", str(g, "price"),
                    "fixPrice", str(g, "fixPrice"), "dir", str(g, "dir"), "abstracta", str(g, "abstracta")));
        }
        return reply(200, "", map("eid", eid, "bigCoverImageUrl", pic, "isBuy", isBuy, "questionName", str(g, "name"),
                "questionCount", str(g, "questionCount"), "questionLoadCount", String.valueOf(g.get("readnum").getAsInt()),
                "price", str(g, "price"), "fixPrice", str(g, "fixPrice"), "dir", str(g, "dir"),
                "abstracta", str(g, "abstracta"), "addTime", map("data", str(g, "date"))));
    }

    private synchronized String userStudy(Map<String, String> p) {
        JsonObject g = goodsOf(p.get("eid"));
        if (g == null) {
            return reply(201, "商品不存在", null);
        }
        int eid = g.get("eid").getAsInt();
        g.addProperty("readnum", g.get("readnum").getAsInt() + 1);
        String page = bookUrl() + eid + ".html";
        return reply(200, "", map("url", isPaid(p.get("customerId"), String.valueOf(eid)) ? page : page + "?try=1"));
    }

    private JsonObject goodsOf(String eid) {
        try {
            return eid == null ? null : goods.get(Integer.valueOf(eid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Sales: the number in the data file plus the paid orders since the server started. */
    private int sales(JsonObject g) {
        int count = g.get("count").getAsInt();
        for (Order o : orders) {
            if (o.paid && o.goodsId.equals(String.valueOf(g.get("eid").getAsInt()))) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- orders

    private synchronized String getProductOrder(Map<String, String> p) {
        String customerId = p.get("customerId");
        String goodsId = nz(p.get("goodsId"));
        String payType = p.get("payType");
        if (!accounts.containsKey(nz(customerId))) {
            return reply(201, "用户不存在", null);
        }
        if (goodsId.isEmpty()) {
            return reply(201, "商品不存在", null);
        }
        if (!"Alipay".equals(payType) && !"WeiXin".equals(payType)) {
            return reply(201, "不支持的支付方式", null);
        }
        if (isPaid(customerId, goodsId)) {
            return reply(202, "您已购买该商品", null);
        }
        Order o = new Order();
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss");
        stamp.setTimeZone(ZONE);
        o.orderNo = stamp.format(new Date()) + String.format("%04d", ++orderSeq);
        o.customerId = customerId;
        o.goodsId = goodsId;
        o.goodsType = p.get("goodsType");
        o.payType = payType;
        orders.add(o);
        JsonObject g = goodsOf(goodsId);
        String payInfo = "Alipay".equals(payType)
                ? alipayOrder(o, g == null ? "题库服务" : str(g, "name"), g == null ? null : str(g, "price"))
                : weixinOrder(o, nz(p.get("APP_ID")), nz(p.get("MCH_ID")), nz(p.get("API_KEY")));
        return reply(200, "下单成功", map("orderNo", o.orderNo, "payInfo", payInfo));
    }

    /** The order string the Alipay SDK takes. */
    private static String alipayOrder(Order o, String name, String price) {
        String info = "out_trade_no=\"" + o.orderNo + "\"&subject=\"" + name + "\"&body=\"" + name + "\""
                + (price == null ? "" : "&total_fee=\"" + price + "\"")
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        return info + "&sign=\"" + MD5Utils.encrypt(info, GlobalProperty.salt) + "\"&sign_type=\"MD5\"";
    }

    /** The fields of a WeChat Pay request, in the order PayInfoActivity cuts them apart. */
    private String weixinOrder(Order o, String appId, String mchId, String apiKey) {
        StringBuilder nonce = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            nonce.append(Integer.toHexString(random.nextInt(16)));
        }
        String info = "appId=" + appId + "&partnerId=" + mchId + "&prepayId=wx" + o.orderNo
                + "&packageValue=Sign=WXPay&nonceStr=" + nonce + "&timeStamp=" + System.currentTimeMillis() / 1000;
        return info + "&sign=" + MD5Utils.encrypt(info + "&key=" + apiKey, "").toUpperCase();
    }

    private synchronized String payOrderSucess(Map<String, String> p) {
        Order o = order(p.get("out_trade_no"));
        if ("9000".equals(p.get("resultStatus ")) && o != null && o.customerId.equals(p.get("customerId"))) {
            o.paid = true;
            return reply(200, "支付成功", null);
        }
        return reply(201, "支付未完成", null);
    }

    private synchronized String payOrderWXSucess(Map<String, String> p) {
        Order o = order(p.get("orderNo"));
        if ("success".equals(p.get("paySuccess")) && o != null) {
            o.paid = true;
            return reply(200, "支付成功", null);
        }
        return reply(201, "支付未完成", null);
    }

    private Order order(String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** "yyyy-MM-dd[ HH:mm[:ss]]" (China time) as an epoch-millisecond string. */
    private static String millis(String date) {
        String pattern = date.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : date.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(ZONE);
        try {
            return String.valueOf(format.parse(date).getTime());
        } catch (ParseException e) {
            throw new IllegalStateException("data.json: bad date " + date, e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
