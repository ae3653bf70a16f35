// Stand-in for the app's HTTP server (the host HttpUtil.BASE_URL names): answers every path the app requests from its own in-memory data, seeded from stubs/data/server.json.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class AppServer {

    /** 查勘各项，url_survey_status 按此顺序返回 */
    private static final List<String> SECTIONS = Arrays.asList("付款方式", "基础信息", "装修信息", "现场拍照", "交通条件", "周边信息", "价格调查");

    private final Path seed;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    private JsonObject db;
    /** 收到的请求行（方法与 URI），如同服务器的访问日志 */
    private JsonArray requests = new JsonArray();
    /** 下一次请求时答 500 的路径（模拟服务器出错） */
    private final List<String> failing = new ArrayList<>();

    private AppServer(Path seed) throws IOException {
        this.seed = seed;
        load(today("yyyy-MM-dd"));
        // today=yyyy-MM-dd 时种子数据的 "today" 取该日（如前一天：今天还无人完成查勘）
        routes.put("/stub/reset", p -> {
            try {
                load(p.getOrDefault("today", today("yyyy-MM-dd")));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            requests = new JsonArray();
            failing.clear();
            return state("0");
        });
        // 测试查看服务端记下的数据（考勤、定位等）
        routes.put("/stub/data", p -> db);
        routes.put("/stub/requests", p -> requests);
        routes.put("/stub/fail", p -> {
            failing.add(p.get("path"));
            return state("0");
        });
        // 服务端发布新版本号
        routes.put("/stub/version", p -> {
            db.getAsJsonObject("version").addProperty("version", p.get("version"));
            return state("0");
        });
        routes.put("/user/loginForApp.shtml", this::login);
        routes.put("/user/getUserByIdForApp.shtml", this::user);
        routes.put("/user/updatePasswordForApp.shtml", this::fixPwd);
        routes.put("/user/updateMsgOnForApp.shtml", this::msgOn);
        routes.put("/version/getNewVersion.shtml", p -> db.get("version"));
        routes.put("/surveydistribut/getRankList.shtml", this::rate);
        routes.put("/surveydistribut/getOrderList.shtml", this::surveyList);
        routes.put("/surveydistribut/getDoingSurveyList.shtml", this::surveyList);
        routes.put("/surveydistribut/getDoneSurveyList.shtml", this::surveyList);
        routes.put("/surveydistribut/bookSurveyForApp.shtml", this::book);
        routes.put("/surveydistribut/returnSurveyForApp.shtml", this::giveBack);
        routes.put("/surveydistribut/getSurveyByIdForApp.shtml", this::surveyById);
        routes.put("/surveydistribut/getSurveyStatusForApp.shtml", this::status);
        routes.put("/surveydistribut/completeSurveyForApp.shtml", this::complete);
        routes.put("/surveydistribut/uploadLocationForApp.shtml", this::position);
        routes.put("/surveydistribut/setHouseModeForApp.shtml", this::setHouseMode);
        routes.put("/surveydistribut/getHouseTypeBydisid.shtml", this::houseTypesOfSurvey);
        routes.put("/surveydistribut/updateSurveyPriceState.shtml", this::setPayType);
        routes.put("/surveydistribut/getSurveyPayTypeByIdForApp.shtml", this::payType);
        routes.put("/surveydistribut/uploadSurveyImgs.shtml", p -> mark(find("surveys", p.get("disidforimg")), "现场拍照"));
        routes.put("/surveydistribut/uploadCaseImgs.shtml", p -> mark(find("cases", p.get("caseid")), "现场拍照"));
        routes.put("/housemode/getHouseModeList.shtml", this::houseModes);
        routes.put("/housetype/getHouseByModeText.shtml", this::houseTypes);
        routes.put("/attendance/addAttendanceForApp.shtml", this::attendance);
        routes.put("/basecol/getColsByTextForApp.shtml", this::fields);
        routes.put("/basecol/getColOptionsForApp.shtml", this::options);
        routes.put("/distributinfo/getCommonInfoForApp.shtml", this::common);
        routes.put("/distributinfo/getInfosByDisid.shtml", p -> data(records(find("surveys", p.get("disInfoId")), p.get("baseColText"))));
        routes.put("/distributinfo/addinfoforApp.shtml", p -> save(find("surveys", p.get("distributid")), p));
        routes.put("/surveycase/getCaseInfosByCaseid.shtml", p -> data(records(find("cases", p.get("caseid")), p.get("baseColText"))));
        routes.put("/surveycase/addCaseinfosforApp.shtml", p -> save(find("cases", p.get("caseid")), p));
        routes.put("/surveycase/getCaseBaseInfoForApp.shtml", this::caseBase);
        routes.put("/surveycase/addCaseForApp.shtml", this::addCase);
        routes.put("/street/getStreetsByStreetid.shtml", this::streets);
    }

    /** 启动服务（port 为 0 时取空闲端口），返回实际端口 */
    public static int start(int port, Path data) throws IOException {
        AppServer app = new AppServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", app::handle);
        // 更新包下载（milatra.update.url 指向这里）：/apk/NAME 为种子数据旁 apk/ 下的同名文件
        server.createContext("/apk/", ex -> apk(ex, data.resolveSibling("apk")));
        server.start();
        return server.getAddress().getPort();
    }

    /** 参数：端口（默认 8089）、种子数据文件（默认 stubs/data/server.json） */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                Paths.get(args.length > 1 ? args[1] : "stubs/data/server.json"));
        System.out.println("AppServer listening on http://127.0.0.1:" + port);
    }

    private void load(String today) throws IOException {
        JsonObject fresh = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        for (JsonElement e : fresh.getAsJsonArray("surveys")) {
            JsonObject s = e.getAsJsonObject();
            for (String k : new ArrayList<>(s.keySet())) {
                if (s.get(k).isJsonPrimitive() && s.get(k).getAsString().startsWith("today")) {
                    s.addProperty(k, s.get(k).getAsString().replace("today", today));
                }
            }
        }
        synchronized (this) {
            db = fresh;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        Function<Map<String, String>, JsonElement> route = routes.get(ex.getRequestURI().getPath());
        int code = 200;
        String body;
        synchronized (this) {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        }
        if (route == null) {
            code = 404;
            body = "{}";
        } else {
            synchronized (this) {
                try {
                    if (failing.remove(ex.getRequestURI().getPath())) {
                        throw new IllegalStateException("/stub/fail");
                    }
                    body = route.apply(p).toString();
                } catch (RuntimeException e) {
                    code = 500;
                    body = "{}";
                }
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void apk(HttpExchange ex, Path dir) throws IOException {
        Path file = dir.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    /** 解析 "a=1&b=2"（也接受 "?&a=1" 这种前导 &） */
    private static void parse(String s, Map<String, String> p) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            if (!k.isEmpty()) {
                p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- 数据工具 ----

    private JsonObject find(String table, String id) {
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            r.add(k, o.has(k) ? o.get(k) : JsonNull.INSTANCE);
        }
        return r;
    }

    private static JsonObject state(String state) {
        JsonObject r = new JsonObject();
        r.addProperty("state", state);
        return r;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    private static boolean done(JsonObject o, String section) {
        for (JsonElement e : o.getAsJsonArray("done")) {
            if (e.getAsString().equals(section)) {
                return true;
            }
        }
        return false;
    }

    /** 标记某项已提交，id 不存在时 state "1" */
    private static JsonObject mark(JsonObject o, String section) {
        if (o == null) {
            return state("1");
        }
        if (!done(o, section)) {
            o.getAsJsonArray("done").add(section);
        }
        return state("0");
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ---- 用户、排名 ----

    /** 某人 state 2 且完成时间以 prefix（日期或年月）开头的查勘数 */
    private int completed(JsonObject user, String prefix) {
        int n = 0;
        for (JsonElement e : db.getAsJsonArray("surveys")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "userid").equals(str(user, "id")) && s.get("state").getAsInt() == 2 && str(s, "surveytime").startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** 按完成数从多到少的排行 */
    private List<JsonObject> ranking(String prefix) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject r = new JsonObject();
            r.addProperty("userName", str(e.getAsJsonObject(), "userName"));
            r.addProperty("disnum", completed(e.getAsJsonObject(), prefix));
            list.add(r);
        }
        list.sort(Comparator.comparingInt((JsonObject r) -> r.get("disnum").getAsInt()).reversed());
        return list;
    }

    /** 并列同名次的名次：比 count 多的不同完成数个数 + 1 */
    private int rank(String prefix, int count) {
        return (int) ranking(prefix).stream().mapToInt(r -> r.get("disnum").getAsInt()).filter(n -> n > count).distinct().count() + 1;
    }

    private JsonElement login(Map<String, String> p) {
        JsonObject r = new JsonObject();
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "accountName").equals(p.get("account")) && str(u, "password").equals(p.get("password"))) {
                int day = completed(u, today("yyyy-MM-dd"));
                int month = completed(u, today("yyyy-MM"));
                r.addProperty("success", true);
                r.addProperty("userId", u.get("id").getAsInt());
                r.addProperty("msg", rank(today("yyyy-MM-dd"), day) + "-" + rank(today("yyyy-MM"), month) + "-" + day + "-" + month + "-" + str(u, "userName"));
                return r;
            }
        }
        r.addProperty("success", false);
        r.addProperty("msg", "账号或密码错误");
        return r;
    }

    private JsonElement rate(Map<String, String> p) {
        return data(new Gson().toJsonTree(ranking(today("1".equals(p.get("isdayflag")) ? "yyyy-MM" : "yyyy-MM-dd"))));
    }

    private JsonElement user(Map<String, String> p) {
        JsonObject u = find("users", p.get("id"));
        return u == null ? JsonNull.INSTANCE : pick(u, "id", "accountName", "userName", "gender", "org", "phoneNo", "ismsgon");
    }

    private JsonElement fixPwd(Map<String, String> p) {
        JsonObject u = find("users", p.get("userid"));
        JsonObject r = new JsonObject();
        String pwd = p.getOrDefault("password", "");
        r.addProperty("success", u != null && !pwd.isEmpty());
        r.addProperty("msg", u == null ? "用户不存在" : pwd.isEmpty() ? "密码不能为空" : "修改成功");
        if (u != null && !pwd.isEmpty()) {
            u.addProperty("password", pwd);
        }
        return r;
    }

    private JsonElement msgOn(Map<String, String> p) {
        JsonObject u = find("users", p.get("userid"));
        if (u == null || !p.containsKey("ismsgon")) {
            return state("fail");
        }
        u.addProperty("ismsgon", Integer.parseInt(p.get("ismsgon")));
        return state("suc");
    }

    private JsonElement attendance(Map<String, String> p) {
        if (find("users", p.get("userid")) == null) {
            return state("1");
        }
        JsonObject a = new Gson().toJsonTree(p).getAsJsonObject();
        a.addProperty("time", today("yyyy-MM-dd HH:mm:ss"));
        db.getAsJsonArray("attendance").add(a);
        return state("0");
    }

    // ---- 订单、查勘 ----

    private JsonElement surveyList(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("surveys")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "userid").equals(p.get("userid")) && str(s, "state").equals(p.get("state"))) {
                list.add(pick(s, "id", "business_no", "appointtime", "dataname", "ownerphonenum", "price", "project_name",
                        "ownername", "address", "state", "compeletetime", "surveytime"));
            }
        }
        return data(list);
    }

    private JsonElement book(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("id"));
        if (s == null || !p.containsKey("date")) {
            return state("fail");
        }
        s.addProperty("compeletetime", p.get("date"));
        s.addProperty("remark", p.getOrDefault("remark", ""));
        return state("suc");
    }

    /** 退单：从查勘员的列表中去掉 */
    private JsonElement giveBack(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("returndisid"));
        if (s == null || s.get("userid").getAsInt() == 0) {
            return state("1");
        }
        s.addProperty("userid", 0);
        s.addProperty("returnremark", p.getOrDefault("returnremark", ""));
        return state("0");
    }

    private JsonElement surveyById(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("surveydisid"));
        if (s == null) {
            return data(JsonNull.INSTANCE);
        }
        JsonObject r = pick(s, "id", "branch", "address", "property_name", "ban_name", "room_number", "streetid");
        r.add("obj_no", s.get("business_no"));
        r.add("owner", s.get("ownername"));
        r.add("owner_phone", s.get("ownerphonenum"));
        return data(r);
    }

    private JsonElement status(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("checkstatedisid"));
        JsonArray list = new JsonArray();
        for (int i = 0; s != null && i < SECTIONS.size(); i++) {
            JsonObject r = new JsonObject();
            r.addProperty("colname", SECTIONS.get(i));
            r.addProperty("state", done(s, SECTIONS.get(i)) ? "0" : "1");
            list.add(r);
        }
        return data(list);
    }

    private JsonElement complete(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("comdistributid"));
        if (s == null) {
            return state("1");
        }
        s.addProperty("state", 2);
        s.addProperty("surveytime", today("yyyy-MM-dd HH:mm:ss"));
        return state("0");
    }

    private JsonElement position(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("disidforlocation"));
        if (s != null) {
            s.add("location", pick(new Gson().toJsonTree(p).getAsJsonObject(), "latitude", "longitude", "address"));
        }
        return data(state(s == null ? "1" : "0"));
    }

    private JsonElement payType(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("surveyid"));
        JsonObject r = new JsonObject();
        r.addProperty("paytype", s == null ? "" : str(s, "paytype"));
        return data(r);
    }

    /** paytype 0 微信，1 现金，2 银行卡 */
    private JsonElement setPayType(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("surveyid"));
        String type = p.getOrDefault("paytype", "");
        if (s == null || !type.matches("[012]")) {
            return state("1");
        }
        s.addProperty("paytype", type);
        return mark(s, "付款方式");
    }

    // ---- 户型 ----

    private JsonElement houseModes(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("houseModes")) {
            JsonObject m = e.getAsJsonObject();
            if (!groups.contains(str(m, "parent_text"))) {
                groups.add(str(m, "parent_text"));
            }
            list.add(pick(m, "id", "text", "parent_text"));
        }
        // 同组相邻，组按首次出现的顺序
        list.sort(Comparator.comparingInt(m -> groups.indexOf(str(m, "parent_text"))));
        return data(new Gson().toJsonTree(list));
    }

    private JsonElement houseTypes(Map<String, String> p) {
        JsonObject m = find("houseModes", p.get("id"));
        return data(m == null ? JsonNull.INSTANCE : m.get("types"));
    }

    private JsonElement setHouseMode(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("setdistributid"));
        if (s == null || find("houseModes", p.get("setmodeid")) == null) {
            return state("1");
        }
        s.addProperty("modeid", Integer.parseInt(p.get("setmodeid")));
        return state("0");
    }

    /** 所选户型的拍照分类，列表字段名为 date */
    private JsonElement houseTypesOfSurvey(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("disidforhousetype"));
        JsonObject r = new JsonObject();
        if (s == null) {
            r.add("date", JsonNull.INSTANCE);
            return r;
        }
        JsonArray list = new JsonArray();
        JsonObject m = find("houseModes", str(s, "modeid"));
        if (m != null) {
            for (JsonElement t : m.getAsJsonArray("types")) {
                list.add(pick(t.getAsJsonObject(), "value"));
            }
        }
        r.add("date", list);
        return r;
    }

    // ---- 表单 ----

    private List<JsonObject> sectionFields(String section) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("fields")) {
            if (str(e.getAsJsonObject(), "section").equals(section)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** 下拉字段保存的是选项 id，显示时换成选项文字 */
    private static String text(JsonObject field, String value) {
        if (field.has("options")) {
            for (JsonElement o : field.getAsJsonArray("options")) {
                if (str(o.getAsJsonObject(), "id").equals(value)) {
                    return str(o.getAsJsonObject(), "value");
                }
            }
        }
        return value;
    }

    private JsonElement fields(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject f : sectionFields(p.get("text"))) {
            list.add(pick(f, "id", "text", "iscombo"));
        }
        return data(list);
    }

    private JsonElement options(Map<String, String> p) {
        JsonObject f = find("fields", p.get("id"));
        return data(f == null || !f.has("options") ? new JsonArray() : f.get("options"));
    }

    /** 已保存的值：id 字段 id，text 字段名，valid 选项 id（文本字段为 ""），colval 显示值 */
    private JsonArray records(JsonObject target, String section) {
        JsonArray list = new JsonArray();
        if (target == null) {
            return list;
        }
        JsonObject values = target.getAsJsonObject("values");
        for (JsonObject f : sectionFields(section)) {
            String v = str(values, str(f, "id"));
            if (!v.isEmpty()) {
                JsonObject r = pick(f, "id", "text");
                boolean combo = f.get("iscombo").getAsInt() == 1;
                r.addProperty("valid", combo ? v : "");
                r.addProperty("colval", combo ? text(f, v) : v);
                list.add(r);
            }
        }
        return list;
    }

    private JsonElement common(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : records(find("surveys", p.get("disid")), p.get("coltext"))) {
            JsonObject rec = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("colid", str(rec, "id"));
            r.addProperty("colval", str(rec, "colval"));
            r.addProperty("iscombo", str(rec, "valid").isEmpty() ? "0" : "1");
            list.add(r);
        }
        return data(list);
    }

    /** 保存表单：参数名为字段 id，值为输入文字或选项 id；空值清除 */
    private JsonElement save(JsonObject target, Map<String, String> p) {
        if (target == null) {
            return state("1");
        }
        String section = p.getOrDefault("text", "");
        JsonObject values = target.getAsJsonObject("values");
        for (Map.Entry<String, String> e : p.entrySet()) {
            JsonObject f = find("fields", e.getKey());
            if (f != null && str(f, "section").equals(section)) {
                if (e.getValue().isEmpty()) {
                    values.remove(e.getKey());
                } else {
                    values.addProperty(e.getKey(), e.getValue());
                }
            }
        }
        return mark(target, section);
    }

    // ---- 案例 ----

    private JsonElement caseBase(Map<String, String> p) {
        JsonObject s = find("surveys", p.get("disidforcasebaseinfo"));
        if (s == null) {
            return data(JsonNull.INSTANCE);
        }
        JsonObject r = pick(s, "property_name", "ban_name", "room_number");
        r.addProperty("streetid", str(s, "streetid"));
        JsonObject street = find("streets", str(s, "streetid"));
        r.addProperty("street_name", street == null ? "" : str(street, "text"));
        return data(r);
    }

    /** 与该街道同区域的其他街道 */
    private JsonElement streets(Map<String, String> p) {
        JsonObject street = find("streets", p.get("streetid"));
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("streets")) {
            JsonObject st = e.getAsJsonObject();
            if (street != null && st != street && str(st, "areaid").equals(str(street, "areaid"))) {
                list.add(pick(st, "id", "text"));
            }
        }
        return data(list);
    }

    private JsonElement addCase(Map<String, String> p) {
        JsonObject r = new JsonObject();
        r.addProperty("state", "1");
        if (find("surveys", p.get("disidforadd")) == null) {
            r.addProperty("msg", "查勘任务不存在");
            return data(r);
        }
        String[] keys = {"streetid", "property_name", "ban_name", "room_number"};
        int max = 0;
        for (JsonElement e : db.getAsJsonArray("cases")) {
            JsonObject c = e.getAsJsonObject();
            max = Math.max(max, c.get("id").getAsInt());
            boolean same = true;
            for (String k : keys) {
                same &= str(c, k).equals(p.getOrDefault(k, ""));
            }
            if (same) {
                r.addProperty("msg", "该案例已存在");
                return data(r);
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", max + 1);
        c.addProperty("disid", Integer.parseInt(p.get("disidforadd")));
        for (String k : keys) {
            c.addProperty(k, p.getOrDefault(k, ""));
        }
        c.addProperty("evaluateprice", p.getOrDefault("evaluateprice", ""));
        c.add("done", new JsonArray());
        c.add("values", new JsonObject());
        db.getAsJsonArray("cases").add(c);
        r.addProperty("state", "0");
        r.addProperty("id", String.valueOf(max + 1));
        return data(r);
    }
}
