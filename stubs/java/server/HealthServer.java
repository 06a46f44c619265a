/*
 * Stand-in for the app's health server, the backend that com.sk.klh.config.HealthApi calls.
 * Plain JDK HTTP server + org.json. POST <base>api/<method> takes RequestJson's envelope
 * {interfaceType, token, data:"<request JSON>"} and answers {"data":{"resultCode":"SUCC"|"FAIL","resultInfo",…}};
 * POST <base>api/upload?token=… stores raw bytes (served at GET <base>files/<id>);
 * GET <base>api/weather?cityName=… answers {"errNum","retData":{weather,temp}}. <base> is any prefix, e.g. /psnapp/.
 * Members, their records, chat, locations, weather, files and one account come from a data file
 * (stubs/health-data.json); what the app writes stays in memory. There is no SMS gateway: each verify code
 * is printed on the console and lastCode(phone) returns it.
 * Run: java -cp <classes>:<android-all jar> server.HealthServer [port=8080] [data=stubs/health-data.json]
 *
 * Preloaded data (stubs/health-data.json):
 *   account  phone 13900000000, password abc123 (id 10001, 王建国, VIP flag "1", operator 李医生:张护士);
 *            follows 10001 (its own member), 10002 and 10003.
 *   members  10001 王建国 1956-04-18 北京市: records of all 8 types (BP 150/95 高血压, weight 偏胖, fat 微胖 abnormal),
 *                  chat 2, locations today (2 fixes) and yesterday (3 fixes).
 *            10002 李秀英 1958-09-02 上海市: BP 135/85, O2 92 低血氧, weight, temperature 38.5 中等热度;
 *                  chat 3 (one with pushId 10001), locations today (3 fixes).
 *            10003 张志强 1949-12-25 杭州市: sugar 7.2 高血糖, pulse 105 心动过速, ECG; isInstancy "0"; no chat/locations.
 *            10004 陈美兰 1962-06-30 广州市: no records, chat or locations; not followed (add by name + birthday).
 *   weather  北京, 上海, 杭州 (广州 is unknown: errNum "-1").
 * Location fixes in the file give daysAgo + time (dated from the day the server starts); records are newest first.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class HealthServer implements HttpHandler {

    // health types (HealthDataType names), their getCusInfo keys, names and history list keys
    static final List<String> TYPES = Arrays.asList("BLOOD_PRESS", "BLOOD_OXYGEN", "BLOOD_SUGAR", "FAT", "WEIGHT", "TEMPERTURE", "ECG", "PLUSE");
    static final String[] KEYS = { "xueya", "xueyang", "xuetang", "zhifang", "tizhong", "tiwen", "xindian", "maibo" };
    static final String[] NAMES = { "血压", "血氧", "血糖", "脂肪", "体重", "体温", "心电", "脉搏" };
    static final String[] LISTS = { "bloodList", "bloodOxygenList", "bloodSugerList", "fatList", "weightList", "temperatureList", "ecgList", "pulseList" };
    static final List<String> NORMAL = Arrays.asList("正常血压", "正常血氧", "正常血糖", "标准", "正常", "健康");
    static final List<String> OPEN = Arrays.asList("login", "register", "confirmMember", "sendVerifyCode", "findPassword");

    private final HttpServer http;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<String, JSONObject>();
    private final Map<String, List<String>> follows = new HashMap<String, List<String>>();
    private final Map<String, JSONObject> members = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Set<String> verified = new HashSet<String>();
    private final Map<String, JSONObject> reminders = new LinkedHashMap<String, JSONObject>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, String> fileTypes = new HashMap<String, String>();
    private final Random random = new Random();
    private JSONObject weather = new JSONObject();
    private int seq = 20000;

    private HealthServer(int port, String dataPath) throws Exception {
        JSONObject d = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), "UTF-8"));
        JSONArray a = d.optJSONArray("members");
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject m = a.getJSONObject(i);
            JSONArray fixes = m.optJSONArray("locations");
            for (int j = 0; fixes != null && j < fixes.length(); j++) {
                JSONObject f = fixes.getJSONObject(j);
                f.put("detectionTime", LocalDate.now().minusDays(f.optInt("daysAgo")) + " " + f.optString("time"));
            }
            members.put(m.getString("id"), m);
        }
        a = d.getJSONArray("accounts");
        for (int i = 0; i < a.length(); i++) {
            JSONObject acct = a.getJSONObject(i);
            acct.put("password", md5(acct.getString("password")));
            List<String> list = new ArrayList<String>();
            for (int j = 0; j < acct.getJSONArray("follows").length(); j++) list.add(acct.getJSONArray("follows").getString(j));
            follows.put(acct.getString("id"), list);
            accounts.put(acct.getString("id"), acct);
        }
        weather = d.optJSONObject("weather") != null ? d.optJSONObject("weather") : weather;
        JSONObject f = d.optJSONObject("files");
        for (Iterator<String> it = f != null ? f.keys() : new ArrayList<String>().iterator(); it.hasNext();) {
            String id = it.next();
            JSONObject file = f.getJSONObject(id);
            files.put(id, file.has("base64") ? Base64.getDecoder().decode(file.getString("base64")) : file.optString("text").getBytes("UTF-8"));
            fileTypes.put(id, file.optString("type", "application/octet-stream"));
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this);
        http.start();
    }

    public static HealthServer start(int port, String dataPath) {
        try {
            return new HealthServer(port, dataPath);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** the verify code last "sent" to this phone */
    public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

    public static void main(String[] args) {
        HealthServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/health-data.json");
        System.out.println("HealthServer at http://127.0.0.1:" + s.port() + "/psnapp/ (HealthApi.server, -Dhealth.server)");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=UTF-8";
        int api = path.indexOf("/api/"), file = path.indexOf("/files/"), status = 200;
        byte[] body = read(ex.getRequestBody()), reply;
        try {
            if (api >= 0) {
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, api + 1);
                String method = path.substring(api + 5);
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                JSONObject out = method.equals("weather") ? weather(query.get("cityName"))
                        : new JSONObject().put("data", method.equals("upload") ? upload(base, query.get("token"), body)
                        : call(base, method, new JSONObject(new String(body, "UTF-8"))));
                reply = out.toString().getBytes("UTF-8");
            } else if (file >= 0 && files.containsKey(path.substring(file + 7))) {
                reply = files.get(path.substring(file + 7));
                type = fileTypes.get(path.substring(file + 7));
            } else {
                status = 404;
                reply = "not found".getBytes("UTF-8");
                type = "text/plain";
            }
        } catch (Exception e) {
            reply = ("{\"data\":{\"resultCode\":\"FAIL\",\"resultInfo\":\"请求格式错误\"}}").getBytes("UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, reply.length);
        OutputStream os = ex.getResponseBody();
        os.write(reply);
        os.close();
    }

    private JSONObject call(String base, String method, JSONObject env) throws Exception {
        JSONObject req = new JSONObject(env.optString("data"));
        String[] parts = method.split("/");
        String phone = req.optString("loginName");
        JSONObject acct = OPEN.contains(parts[0]) ? byPhone(phone) : accounts.get(tokens.get(env.optString("token")));
        if (acct == null && !OPEN.contains(parts[0])) return fail("登录失效");
        JSONObject m = members.get(req.optString("attentionId"));
        String[] code = codes.get(phone);
        switch (parts[0]) {
        case "sendVerifyCode":
            if (phone.length() != 11) return fail("手机号格式错误");
            if (req.optString("type").equals("1") && acct != null) return fail("该手机号已注册");
            if (!req.optString("type").equals("1") && acct == null) return fail("该手机号未注册");
            String c = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, new String[] { c, req.optString("type") });
            lastCodes.put(phone, c);
            System.out.println("HealthServer: verify code for " + phone + ": " + c);
            return ok("验证码已发送");
        case "confirmMember":
            if (code == null || !code[1].equals("1") || !code[0].equals(req.optString("validCode"))) return fail("验证码错误");
            codes.remove(phone);
            verified.add(phone);
            return ok("验证成功");
        case "register":
            if (acct != null) return fail("该手机号已注册");
            if (!verified.remove(phone)) return fail("请先验证手机号");
            acct = new JSONObject().put("id", String.valueOf(++seq)).put("phone", phone).put("password", req.optString("password"))
                    .put("flag", req.optString("flag", "0")).put("name", req.optString("name")).put("operator", "").put("pic", "");
            accounts.put(acct.getString("id"), acct);
            follows.put(acct.getString("id"), new ArrayList<String>());
            return logIn(acct, "注册成功");
        case "login":
            if (acct == null || !acct.getString("password").equalsIgnoreCase(req.optString("password"))) return fail("用户名或密码错误");
            return logIn(acct, "登录成功");
        case "findPassword":
            if (acct == null) return fail("该手机号未注册");
            if (code == null || !code[1].equals("0") || !code[0].equals(req.optString("validCode"))) return fail("验证码错误");
            codes.remove(phone);
            acct.put("password", req.optString("newPwd"));
            return ok("密码已重置");
        case "fetchMineInfo":
        case "getMineInfo":
            JSONObject who = req.optString("isAccountId").equals("1") ? accounts.get(req.optString("accountId")) : members.get(req.optString("accountId"));
            if (who == null) return fail("用户不存在");
            return ok("成功").put("name", who.optString("name")).put("phone", who.optString("phone"))
                    .put("operator", who.optString("operator")).put("picUri", abs(base, who.optString("pic")));
        case "setPic":
            acct.put("pic", req.optString("picUri"));
            return ok("头像已更新").put("url", req.optString("picUri"));
        case "queryAttention":
            JSONArray list = new JSONArray();
            for (String id : follows.get(acct.getString("id"))) {
                JSONObject f = members.get(id);
                list.put(new JSONObject().put("attentionId", id).put("isInstancy", f.optString("isInstancy", "0"))
                        .put("isMyself", id.equals(acct.getString("id")) ? "1" : "0").put("name", f.optString("name"))
                        .put("pic", abs(base, f.optString("pic"))).put("position", f.optString("position")));
            }
            return ok("成功").put("attentionList", page(list, req));
        case "addAttention":
            for (JSONObject f : members.values()) {
                if (f.optString("name").equals(req.optString("name")) && f.optString("birthday").equals(req.optString("verifyInfo"))) {
                    if (follows.get(acct.getString("id")).contains(f.getString("id"))) return fail("已关注该成员");
                    follows.get(acct.getString("id")).add(f.getString("id"));
                    return ok("关注成功");
                }
            }
            return fail("没有找到该成员，请核对姓名和生日");
        case "deleteAttention":
            if (req.optString("attentionId").equals(acct.getString("id"))) return fail("不能取消关注自己");
            if (!follows.get(acct.getString("id")).remove(req.optString("attentionId"))) return fail("未关注该成员");
            return ok("取消关注成功");
        case "queryRelatives":
            JSONArray relatives = new JSONArray();
            for (JSONObject r : accounts.values()) {
                if (follows.get(r.getString("id")).contains(req.optString("attentionId")))
                    relatives.put(new JSONObject().put("name", r.optString("name")).put("pic", abs(base, r.optString("pic"))).put("phone", r.optString("phone")));
            }
            return ok("成功").put("relativeList", page(relatives, req));
        }
        // the calls below read one member
        if (m == null && !parts[0].contains("DrugReminder")) return fail("成员不存在");
        JSONObject records = m != null && m.optJSONObject("records") != null ? m.optJSONObject("records") : new JSONObject();
        switch (parts[0]) {
        case "getCusInfo":
            JSONObject info = new JSONObject();
            int abnormal = 0;
            for (int t = 0; t < TYPES.size(); t++) {
                JSONObject r = latest(records, TYPES.get(t)), o = new JSONObject();
                if (r != null && TYPES.get(t).equals("ECG")) {
                    o.put("picUrl", abs(base, r.optString("picturedata"))).put("detectionTime", r.optString("detectiontime"));
                } else if (r != null) {
                    String label = label(TYPES.get(t), r);
                    abnormal += NORMAL.contains(label) ? 0 : 1;
                    o.put("level", NORMAL.contains(label) ? "1" : "2").put("healthMessage", label).put("detectionTime", r.optString("detectiontime"));
                }
                info.put(KEYS[t], o);
            }
            return ok("成功").put("attendIndicator", String.valueOf(abnormal)).put("healthInfo", info);
        case "postHealthRecord":
            JSONObject r = latest(records, parts[1]);
            if (r == null) return fail("暂无数据");
            return withLevel(base, parts[1], r).put("resultCode", "SUCC").put("resultInfo", "成功");
        case "queryHealthHistory":
            JSONArray all = records.optJSONArray(parts[1]), rows = new JSONArray();
            for (int i = 0; all != null && i < all.length(); i++) rows.put(withLevel(base, parts[1], all.getJSONObject(i)));
            return ok("成功").put(LISTS[TYPES.indexOf(parts[1])], page(rows, req));
        case "queryChatContent":
            JSONArray chat = m.optJSONArray("chat") != null ? m.optJSONArray("chat") : new JSONArray(), content = new JSONArray();
            for (int i = 0; i < chat.length(); i++) {
                JSONObject c = chat.getJSONObject(i);
                content.put(new JSONObject().put("link", abs(base, c.optString("link"))).put("picUri", abs(base, c.optString("picUri")))
                        .put("pushId", c.optString("pushId")).put("title", c.optString("title")));
            }
            return ok("成功").put("contentList", page(content, req));
        case "queryCurrentLocation":
        case "queryLocationHistory":
            JSONArray fixes = m.optJSONArray("locations") != null ? m.optJSONArray("locations") : new JSONArray(), day = new JSONArray();
            JSONObject last = null;
            for (int i = 0; i < fixes.length(); i++) {
                JSONObject f = fixes.getJSONObject(i);
                if (last == null || f.optString("detectionTime").compareTo(last.optString("detectionTime")) > 0) last = f;
                if (f.optString("detectionTime").startsWith(req.optString("detectionTime")))
                    day.put(new JSONObject().put("longitude", f.optString("longitude")).put("latitude", f.optString("latitude"))
                            .put("attentionId", m.getString("id")).put("detectionTime", f.optString("detectionTime")));
            }
            if (parts[0].equals("queryLocationHistory"))
                return day.length() == 0 ? fail("当天没有轨迹记录") : ok("成功").put("locationList", day);
            if (last == null) return fail("暂无位置信息");
            return ok("成功").put("longitude", last.optString("longitude")).put("latitude", last.optString("latitude"));
        case "addDrugReminder":
            String id = String.valueOf(++seq);
            reminders.put(id, new JSONObject().put("remindId", id).put("remindTime", req.optString("remindTime"))
                    .put("content", req.optString("voiceUri")).put("userName", req.optString("accountName"))
                    .put("memberName", req.optString("attentionName")).put("duration", req.optString("duration"))
                    .put("attentionId", req.optString("attentionId")).put("accountId", req.optString("accountId")));
            return ok("添加成功").put("remindId", id);
        case "queryDrugReminders":
            JSONArray drugs = new JSONArray();
            for (JSONObject d : reminders.values()) {
                if (d.optString("attentionId").equals(req.optString("attentionId"))) drugs.put(d);
            }
            return ok("成功").put("drugsList", page(drugs, req));
        case "deleteDrugReminder":
            return reminders.remove(req.optString("remindId")) == null ? fail("提醒不存在") : ok("删除成功");
        }
        return fail("未知接口");
    }

    private JSONObject logIn(JSONObject acct, String info) throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.put(token, acct.getString("id"));
        return ok(info).put("token", token).put("accountId", acct.getString("id")).put("flag", acct.optString("flag"))
                .put("accountName", acct.optString("name"));
    }

    private JSONObject upload(String base, String token, byte[] body) throws Exception {
        if (token == null || !tokens.containsKey(token)) return fail("登录失效");
        String id = "u" + (++seq);
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
        files.put(id, body);
        fileTypes.put(id, type != null ? type : "application/octet-stream");
        return ok("上传成功").put("url", base + "files/" + id);
    }

    private JSONObject weather(String city) throws Exception {
        JSONObject w = city != null ? weather.optJSONObject(city) : null;
        if (w == null) return new JSONObject().put("errNum", "-1").put("errMsg", "未知城市");
        return new JSONObject().put("errNum", "0").put("errMsg", "success")
                .put("retData", new JSONObject().put("city", city).put("weather", w.optString("weather")).put("temp", w.optString("temp")));
    }

    /** a record with absolute picture URL, levelType and suggest (the latter two not for ECG) */
    private static JSONObject withLevel(String base, String type, JSONObject r) throws Exception {
        JSONObject o = new JSONObject(r.toString());
        if (type.equals("ECG")) return o.put("picturedata", abs(base, r.optString("picturedata")));
        String label = label(type, r), name = NAMES[TYPES.indexOf(type)];
        return o.put("levelType", label).put("suggest", NORMAL.contains(label) ? "您的" + name + "正常，请继续保持。"
                : "您的" + name + "结果为" + label + "，请注意休息，必要时咨询医生。");
    }

    /** the label the app's handlers compare against, from the values */
    static String label(String type, JSONObject r) {
        double v = r.optDouble(type.equals("BLOOD_SUGAR") ? "amountPre" : type.equals("PLUSE") ? "pulsecount"
                : type.equals("BLOOD_PRESS") ? "systolicepressure" : "amount", -1);
        switch (type) {
        case "BLOOD_PRESS":
            double dia = r.optDouble("diastolicpressure", -1);
            return v < 90 || dia < 60 ? "低血压" : v <= 139 && dia <= 89 ? "正常血压" : "高血压";
        case "BLOOD_OXYGEN":
            return v >= 95 ? "正常血氧" : v >= 90 ? "低血氧" : "严重低血氧";
        case "BLOOD_SUGAR":
            return v < 3.9 ? "低血糖" : v <= 6.1 ? "正常血糖" : "高血糖";
        case "FAT":
            return v < 10 ? "偏瘦" : v < 20 ? "标准" : v < 25 ? "微胖" : "肥胖";
        case "TEMPERTURE":
            return v < 37.3 ? "正常" : v <= 38 ? "低热" : v <= 39 ? "中等热度" : v <= 41 ? "高热" : "超高热";
        case "PLUSE":
            return v < 60 ? "心动过缓" : v <= 100 ? "健康" : "心动过速";
        case "WEIGHT":
            double h = r.optDouble("height", -1) / 100, bmi = v / (h * h);
            return h <= 0 ? "缺少身高数据" : bmi < 18.5 ? "过轻" : bmi < 24 ? "正常" : bmi < 28 ? "偏胖" : bmi < 32 ? "肥胖" : "非常肥胖";
        }
        return "";
    }

    private static JSONObject latest(JSONObject records, String type) throws Exception {
        JSONArray a = records.optJSONArray(type);
        return a != null && a.length() > 0 ? a.getJSONObject(0) : null;
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject a : accounts.values()) {
            if (a.optString("phone").equals(phone)) return a;
        }
        return null;
    }

    private static JSONArray page(JSONArray all, JSONObject req) throws Exception {
        int size = Integer.parseInt(req.optString("pageSize", "10"));
        int from = Math.max(0, Integer.parseInt(req.optString("pageNum", "1")) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < all.length() && i < from + size; i++) out.put(all.get(i));
        return out;
    }

    private static String abs(String base, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : base + url;
    }

    private static JSONObject ok(String info) throws Exception {
        return new JSONObject().put("resultCode", "SUCC").put("resultInfo", info);
    }

    private static JSONObject fail(String info) throws Exception {
        return new JSONObject().put("resultCode", "FAIL").put("resultInfo", info);
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<String, String>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1;) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
