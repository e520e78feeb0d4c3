/*
 * Stand-in for the app's backend (hosts api/net/www.campus.example): an in-memory okhttp MockWebServer
 * on 127.0.0.1 answering every HttpService path from a catalogue built in code and the state the app posts.
 * Backend.start() runs it and sets the "almefen.backend" property that Request reads; shutdown() clears it.
 */
package org.almefen.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class Backend {
    /** The system property that org.almefen.net.retrofit.Request reads. */
    public static final String PROPERTY = "almefen.backend";

    private static MockWebServer server;
    private static Backend backend;

    /** Starts the stand-in on 127.0.0.1 (once) and points the app at it; returns its address. */
    public static synchronized String start() {
        if (server == null) {
            try {
                MockWebServer s = new MockWebServer();
                s.start(InetAddress.getByName("127.0.0.1"), 0);
                backend = new Backend("http://127.0.0.1:" + s.getPort());
                Backend b = backend;
                s.setDispatcher(new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest request) {
                        return b.dispatch(request);
                    }
                });
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
        System.setProperty(PROPERTY, backend.base);
        return backend.base;
    }

    /** Stops the stand-in and clears the setting, so the given URLs apply again. */
    public static synchronized void shutdown() {
        System.clearProperty(PROPERTY);
        if (server != null) {
            try {
                server.shutdown();
            } catch (IOException ignored) {
            }
            server = null;
            backend = null;
        }
    }

    /** The last SMS code "sent" to a mobile number (what the user would read on the phone). */
    public static synchronized String smsCode(String mobile) {
        if (backend == null) return null;
        synchronized (backend) {
            return backend.smsCodes.get(mobile);
        }
    }

    // ------------------------------------------------------------------ state

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private final String base;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();       // by mobile
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>(); // by order_no
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> operations = new ArrayList<>();
    private final Map<String, Map<String, Object>> online = new LinkedHashMap<>(); // liveId|userId
    private int serial = 1000;

    private static final class User {
        String id, guid, mobile, passwd = "", nickname, faceImg = "", unionid = "", agreement = "0";
        String agreementAt = "";
        Map<String, Object> address;
        final Set<String> hobbies = new LinkedHashSet<>();
        final Set<String> favourites = new LinkedHashSet<>();   // goods ids
        final Set<String> classes = new LinkedHashSet<>();      // goods ids paid for
        final Set<String> signIns = new LinkedHashSet<>();      // live and course ids
        final Map<String, Map<String, Object>> sheets = new LinkedHashMap<>(); // by examinationId
        final Map<String, Map<String, Object>> watches = new LinkedHashMap<>(); // by chapterId
        final Map<String, Integer> wrong = new LinkedHashMap<>(); // question id -> times wrong
        final Set<String> collected = new LinkedHashSet<>();    // question ids
    }

    // ------------------------------------------------------------------ catalogue

    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<String, Map<String, Object>> goods = new LinkedHashMap<>();
    private final Map<String, String[]> agreements = new LinkedHashMap<>();
    private final Map<String, Double> coupons = new HashMap<>();
    private final long startedAt = System.currentTimeMillis();

    private Backend(String base) {
        this.base = base;
        category("1", "会计", "0");
        category("2", "建造", "0");
        category("11", "初级会计", "1");
        category("12", "中级会计", "1");
        category("21", "一级建造师", "2");
        category("22", "二级建造师", "2");
        agreements.put("1", new String[]{"课程服务协议", "<p>学员报名后享有课程全部服务，课程有效期一年。</p>"});
        agreements.put("2", new String[]{"退费协议", "<p>开课七日内未学习可申请全额退费。</p>"});
        coupons.put("NEWSTUDENT000100", 100d);
        coupons.put("VIPSTUDENT000300", 300d);
        goods("101", "初级会计实务精讲班", "11", "1980.00", "1", "王老师");
        goods("102", "中级会计全程班", "12", "3980.00", "1", "李老师");
        goods("103", "初级会计公开课", "11", "0.00", "0", "王老师");
        goods("201", "一建公开课", "21", "0.00", "0", "赵老师");
        goods("202", "二建实务班", "22", "2680.00", "2", "赵老师");
        // the full course is sold in two groups of options
        goods.get("102").put("is_group", 1);
        goods.get("102").put("group", list(
                map("id", "g1", "goods_id", "102", "group_name", "班型", "goods_group", "1",
                        "goods", list(map("id", "102", "goods_name", "中级会计全程班", "group_name", "班型", "teaching_method", "直播+录播"),
                                map("id", "101", "goods_name", "初级会计实务精讲班", "group_name", "班型", "teaching_method", "录播"))),
                map("id", "g2", "goods_id", "102", "group_name", "赠送公开课", "goods_group", "2",
                        "goods", list(map("id", "103", "goods_name", "初级会计公开课", "group_name", "赠送公开课", "teaching_method", "直播"),
                                map("id", "201", "goods_name", "一建公开课", "group_name", "赠送公开课", "teaching_method", "直播")))));
    }

    private void category(String id, String name, String parent) {
        categories.add(map("cat_id", id, "cat_name", name, "parent_id", parent, "old_cat_id", id, "icon_app", base() + "/files/cat-" + id + ".png", "is_show", 1));
    }

    private void goods(String id, String name, String cat, String price, String agreementId, String teacher) {
        Map<String, Object> g = map("id", id, "goods_name", name, "category_id", cat, "course_hour", 48, "course_count", 2,
                "shop_price", price, "buy_number", 0, "teaching_method", "直播+录播", "cat_name", category(cat).get("cat_name"),
                "tag", list("直播", "题库"), "subhead", name + "，名师全程带学", "agreement_id", agreementId, "is_group", 0,
                "teacher", teacher, "group", list());
        goods.put(id, g);
    }

    private Map<String, Object> category(String id) {
        for (Map<String, Object> c : categories) {
            if (c.get("cat_id").equals(id)) return c;
        }
        return null;
    }

    private String base() {
        return base;
    }

    private List<Object> teachers(Map<String, Object> g) {
        return list(map("photoPath", base() + "/files/teacher.png", "userDisplayName", g.get("teacher")));
    }

    private Map<String, Object> goodsCard(Map<String, Object> g) {
        Map<String, Object> c = map("id", g.get("id"), "goods_name", g.get("goods_name"), "category_id", g.get("category_id"),
                "course_hour", g.get("course_hour"), "course_count", g.get("course_count"), "shop_price", g.get("shop_price"),
                "buy_number", g.get("buy_number"), "teaching_teacher", teachers(g), "teaching_method", g.get("teaching_method"),
                "cat_name", g.get("cat_name"), "tag", g.get("tag"));
        return c;
    }

    // A class (what a paid goods becomes) has two courses; each course has lives, videos,
    // documents, a homework paper (answerMode 2) and an exam paper (answerMode 1).
    private static String course(String goodsId, int n) {
        return "course-" + goodsId + "-" + n;
    }

    private static String goodsOfCourse(String courseId) {
        String[] p = courseId == null ? new String[0] : courseId.split("-");
        return p.length == 3 && p[0].equals("course") ? p[1] : "";
    }

    private static String goodsOfProduct(String productHistoryId) {
        return productHistoryId != null && productHistoryId.startsWith("ph-") ? productHistoryId.substring(3) : "";
    }

    private String courseName(String courseId) {
        Map<String, Object> g = goods.get(goodsOfCourse(courseId));
        return g == null ? null : g.get("goods_name") + (courseId.endsWith("-1") ? " 基础" : " 强化");
    }

    private static final String[][] QUESTIONS = {
            {"q1", "A", "1", "单选题"}, {"q2", "C", "1", "单选题"}, {"q3", "AB", "2", "多选题"}, {"q4", "B", "3", "判断题"}};

    private String date(long offsetMinutes) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(startedAt + offsetMinutes * 60000L));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private List<Map<String, Object>> lives(String goodsId) {
        Map<String, Object> g = goods.get(goodsId);
        List<Map<String, Object>> l = new ArrayList<>();
        if (g == null) return l;
        // the first live has ended, the second starts in an hour; a free class has two more on now, the fourth on BokeCC
        int[][] minutes = {{-180, -90}, {60, 150}, {-30, 90}, {-30, 90}};
        for (int n = 1; n <= ("0.00".equals(g.get("shop_price")) ? 4 : 2); n++) {
            String id = "live-" + goodsId + "-" + n;
            l.add(map("id", id, "name", g.get("goods_name") + " 直播第" + n + "讲", "teacherId", "teacher-" + goodsId,
                    "teacherName", g.get("teacher"), "photoPath", base() + "/files/teacher.png", "nowDateTime", now(),
                    "startTime", date(minutes[n - 1][0]), "endTime", date(minutes[n - 1][1]), "postfix", "m3u8",
                    "signalRUrl", base() + "/signalr", "supplierId", n == 4 ? 3 : 1, "classTeacherId", "head-" + goodsId, "baiduMediaId", "",
                    "courseId", course(goodsId, 2 - n % 2),
                    "bokeCC", map("ccRoomId", "room-" + id, "ccUserId", "cc-user", "forbiddenUsers", list()),
                    "baiDu", map("baiduPlayDomain", base().substring("http://".length()), "baiduApp", "live", "baiduStream", id)));
        }
        return l;
    }

    private Map<String, Object> live(String liveId) {
        String[] p = liveId == null ? new String[0] : liveId.split("-");
        if (p.length != 3) return null;
        for (Map<String, Object> l : lives(p[1])) {
            if (l.get("id").equals(liveId)) return l;
        }
        return null;
    }

    private Map<String, Object> node(String goodsId, int courseNo, int n, String purchaseRecordId, String userId) {
        String courseId = course(goodsId, courseNo);
        String chapterId = "chapter-" + goodsId + "-" + courseNo + "-" + n;
        String arrangeId = "arrange-" + goodsId + "-" + courseNo;
        Map<String, Object> node = map("id", chapterId, "name", "第" + n + "节", "shortNo", n, "chapterName", courseName(courseId),
                "index", n, "supplierId", n == 1 ? 1 : 3);
        Map<String, Object> watch = null;
        User u = byId(userId);
        if (u != null) watch = u.watches.get(chapterId);
        node.put("video", map("id", "video-" + chapterId, "name", "第" + n + "节", "description", "", "seconds", 1800,
                "baiduMediaId", "", "aliYunID", "ali-" + chapterId, "purchRecordId", purchaseRecordId, "courseHistoryId", courseId,
                "chapterId", chapterId, "chapterName", courseName(courseId), "coursesName", courseName(courseId),
                "studyPlanArrangeId", arrangeId, "courseId", courseId, "time", watch == null ? 0 : watch.get("learningTime"),
                "techerName", goods.get(goodsId).get("teacher")));
        if (n != 1) {
            node.put("bokeCC", map("ccRoomId", "room-live-" + goodsId + "-1", "ccUserId", "cc-user", "ccRecordsId", "record-" + chapterId,
                    "ccRecordSeconds", 5400, "ccRecordStartDate", date(-180), "ccRecordEndDate", date(-90), "forbiddenUsers", "",
                    "studyPlanArrangeId", arrangeId, "courseHistoryId", courseId, "chapterId", chapterId, "chapterName", courseName(courseId),
                    "courseId", courseId));
        }
        return node;
    }

    private List<Object> arranges(String goodsId, String purchaseRecordId, String userId, String onlyCourse) {
        List<Object> result = new ArrayList<>();
        for (int c = 1; c <= 2; c++) {
            String courseId = course(goodsId, c);
            if (onlyCourse != null && !onlyCourse.equals(courseId)) continue;
            String arrangeId = "arrange-" + goodsId + "-" + c;
            List<Object> nodes = list(node(goodsId, c, 1, purchaseRecordId, userId), node(goodsId, c, 2, purchaseRecordId, userId));
            result.add(map("arrangeId", arrangeId, "arrangeName", c == 1 ? "基础阶段" : "强化阶段", "arrangeDescription", "",
                    "arrangesortNo", c, "courses", list(map("classHour", 24, "arrangeId", arrangeId, "id", courseId,
                            "name", courseName(courseId), "arrangesortNo", c,
                            "chapters", list(map("id", "chapters-" + courseId, "name", courseName(courseId), "shortNo", 1, "isShow", true, "nodes", nodes))))));
        }
        return result;
    }

    private String paper(String courseId, int answerMode) {
        return "paper-" + courseId + "-" + answerMode;
    }

    // ------------------------------------------------------------------ dispatch

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        // the live chat hub runs on its own (it may hold a request open)
        if (path.toLowerCase(Locale.ROOT).startsWith("/signalr")) return ChatHub.dispatch(request);
        synchronized (this) {
            return answer(path, request);
        }
    }

    private MockResponse answer(String path, RecordedRequest request) {
        if (path.startsWith("/files/")) {
            MockResponse f = file(path.substring(7));
            // a HEAD answer gives the length without the body, which would spoil the connection's next answer
            if ("HEAD".equals(request.getMethod())) {
                long size = f.getBody().size();
                f.setBody(new Buffer()).setHeader("Content-Length", size);
            }
            return f;
        }
        Map<String, Object> b = body(request);
        try {
            MockResponse r = handle(path.substring(1), b, request);
            return r != null ? r : new MockResponse().setResponseCode(404).setBody("{\"statusCode\":404,\"message\":\"not found\"}");
        } catch (RuntimeException e) {
            return json(map("statusCode", 500, "message", String.valueOf(e))).setResponseCode(500);
        }
    }

    @SuppressWarnings("unchecked")
    private MockResponse handle(String name, Map<String, Object> b, RecordedRequest r) {
        User u = user(b, r);
        switch (name) {
            // ---- sign-in and account
            case "app_smscaptcha":
            case "wxSendSms": {
                String mobile = s(b, "mobile");
                if (!mobile.matches("1\\d{10}")) return name.equals("wxSendSms") ? failMsg("手机号码格式不正确") : fail(400, "手机号码格式不正确");
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                return name.equals("wxSendSms") ? okMsg("验证码已发送") : okText("验证码已发送");
            }
            case "checkSms": {
                if (!codeMatches(s(b, "mobile"), s(b, "code"))) return failMsg("验证码错误");
                return okMsg("验证成功");
            }
            case "smsLogin": {
                String mobile = s(b, "mobile");
                if (!codeMatches(mobile, s(b, "smsCode"))) return fail(400, "验证码错误");
                smsCodes.remove(mobile);
                User user = users.get(mobile);
                if (user == null) user = register(mobile);
                if (!s(b, "unionid").isEmpty()) user.unionid = s(b, "unionid");
                return ok(login(user));
            }
            case "passwd_login": {
                User user = users.get(s(b, "mobile"));
                if (user == null || user.passwd.isEmpty() || !user.passwd.equals(s(b, "passwd"))) return fail(400, "手机号或密码错误");
                return ok(login(user));
            }
            case "changePass": {
                User user = users.get(s(b, "mobile"));
                if (user == null) return fail(400, "该手机号未注册");
                if (!codeMatches(user.mobile, s(b, "smsCode"))) return fail(400, "验证码错误");
                if (s(b, "passwd").length() < 6) return fail(400, "密码至少6位");
                smsCodes.remove(user.mobile);
                user.passwd = s(b, "passwd");
                return ok("密码修改成功");
            }
            case "checklogin": {
                User user = tokens.get(q(r, "token"));
                if (user == null) return fail(401, "登录已失效");
                return ok(profile(user));
            }
            case "updateuser": {
                if (u == null) return fail(400, "用户不存在");
                if (b.containsKey("nickname")) {
                    String nick = s(b, "nickname").trim();
                    if (nick.isEmpty() || nick.length() > 16) return fail(500, "昵称需为1到16个字");
                    u.nickname = nick;
                } else if (!s(b, "faceimg").isEmpty()) {
                    u.faceImg = s(b, "faceimg");
                } else {
                    return fail(400, "缺少参数");
                }
                return ok(profile(u));
            }
            case "upyun":
                return fail(400, s(b, "code").isEmpty() ? "缺少参数" : "请以表单上传文件");
            case "newJob":
                return upload(r);
            case "checkUnionid": {
                String unionid = s(b, "unionid");
                if (unionid.isEmpty()) return fail(400, "缺少unionid");
                for (User user : users.values()) {
                    if (unionid.equals(user.unionid)) return ok(map("is_bind", 1, "token", login(user)));
                }
                return ok(map("is_bind", 0));
            }
            case "bindUnionid": {
                if (u == null || s(b, "unionid").isEmpty()) return fail(400, "参数错误");
                for (User user : users.values()) {
                    if (user != u && s(b, "unionid").equals(user.unionid)) return fail(400, "该微信已绑定其他账号");
                }
                u.unionid = s(b, "unionid");
                return ok("绑定成功");
            }
            case "delUnionid":
                if (u == null) return fail(400, "用户不存在");
                u.unionid = "";
                return ok("解绑成功");
            case "myAgreement": {
                if (u == null) return fail(400, "用户不存在");
                if (s(b, "real_name").replace("'", "").isEmpty() || !s(b, "id_number").matches("\\d{17}[\\dXx]")) return fail(400, "请填写正确的姓名和身份证号");
                if (!codeMatches(s(b, "phone"), s(b, "code"))) return fail(400, "验证码错误");
                u.agreement = "1";
                u.agreementAt = now();
                return okText("签署成功");
            }
            case "getAgreementContent": {
                if (u == null) return fail(400, "用户不存在");
                List<Object> l = new ArrayList<>();
                for (Map.Entry<String, String[]> a : agreements.entrySet()) {
                    l.add(map("id", a.getKey(), "title", a.getValue()[0], "content", a.getValue()[1]));
                }
                return ok(map("agreement", l, "is_agreement", u.agreement));
            }
            case "courseAgreement": {
                Map<String, Object> g = goods.get(s(b, "goodsId"));
                if (g == null) return failMsg("课程不存在");
                String[] a = agreements.get(String.valueOf(g.get("agreement_id")));
                return ok(map("title", a == null ? "" : a[0], "content", a == null ? "" : a[1]));
            }
            case "hobbyIndex": {
                if (u == null) return fail(400, "用户不存在");
                List<Object> content = new ArrayList<>();
                for (Map<String, Object> top : categories) {
                    if (!"0".equals(top.get("parent_id"))) continue;
                    List<Object> children = new ArrayList<>();
                    for (Map<String, Object> c : categories) {
                        if (top.get("cat_id").equals(c.get("parent_id"))) {
                            children.add(map("id", Integer.parseInt((String) c.get("cat_id")), "name", c.get("cat_name"),
                                    "is_checked", u.hobbies.contains(c.get("cat_id")) ? 1 : 0));
                        }
                    }
                    content.add(map("id", Integer.parseInt((String) top.get("cat_id")), "name", top.get("cat_name"), "children", children));
                }
                return ok(map("content", content));
            }
            case "saveUserHobby": {
                if (u == null) return fail(400, "用户不存在");
                List<String> ids = new ArrayList<>();
                for (String id : s(b, "hobby_id").split(",")) {
                    Map<String, Object> c = category(id.trim());
                    if (c == null || "0".equals(c.get("parent_id"))) return fail(400, "未知的意向: " + id);
                    ids.add(id.trim());
                }
                u.hobbies.clear();
                u.hobbies.addAll(ids);
                return ok(map("topCategory", category(ids.get(0)).get("parent_id"), "hobby_id", String.join(",", ids)));
            }
            case "getAddress":
                if (u == null) return fail(400, "用户不存在");
                return ok(u.address);
            case "updateAddress": {
                if (u == null) return fail(400, "用户不存在");
                String[] area = s(b, "provinces").split("-");
                if (s(b, "consignee").isEmpty() || s(b, "tel").isEmpty() || s(b, "address").isEmpty() || area.length != 3) {
                    return fail(400, "请填写正确的收货信息");
                }
                if (!s(b, "id").isEmpty() && (u.address == null || !s(b, "id").equals(u.address.get("id")))) return fail(400, "地址不存在");
                u.address = map("id", u.address == null ? "addr-" + (++serial) : u.address.get("id"), "consignee", s(b, "consignee"),
                        "tel", s(b, "tel"), "province", area[0], "city", area[1], "district", area[2], "address", s(b, "address"));
                return ok(u.address);
            }
            case "call":
                if (u == null) return fail(400, "用户不存在");
                return ok(map("option_name", "service_tel", "option_value", "4000000000"));
            case "feedback":
            case "myFeedBack": {
                String text = s(b, "problem").isEmpty() ? s(b, "description") : s(b, "problem");
                // an after-sales request (myFeedBack) needs only its phone; the description may be empty
                if (text.trim().isEmpty() && name.equals("feedback")) return fail(400, "请填写问题描述");
                Map<String, Object> f = new LinkedHashMap<>(b);
                f.put("user", u == null ? "" : u.guid);
                f.put("time", now());
                feedback.add(f);
                return ok("反馈成功");
            }
            case "appupdate": {
                String version = s(b, "version");
                if (version.isEmpty()) return fail(400, "缺少版本号");
                boolean old = false;
                String[] have = version.split("\\."), current = {"2", "0", "0"};
                for (int i = 0; i < current.length; i++) {
                    int v = i < have.length && have[i].matches("\\d+") ? Integer.parseInt(have[i]) : 0;
                    if (v != Integer.parseInt(current[i])) {
                        old = v < Integer.parseInt(current[i]);
                        break;
                    }
                }
                return ok(map("current_version", "2.0.0", "desc", "修复已知问题", "update_type", old ? 1 : 0,
                        "download_url", base() + "/files/app.apk"));
            }
            // ---- home, catalogue and favourites
            case "getCategory": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> c : categories) {
                    if (!"0".equals(c.get("parent_id"))) continue;
                    boolean chosen = u == null || u.hobbies.isEmpty();
                    for (String h : u == null ? new LinkedHashSet<String>() : u.hobbies) {
                        chosen |= c.get("cat_id").equals(category(h).get("parent_id"));
                    }
                    if (chosen) l.add(c);
                }
                return ok(l);
            }
            case "getBanner": {
                String place = s(b, "productHistoryId").isEmpty() ? "home" : s(b, "productHistoryId");
                // type 0: banner_href is a goods id; other types: a web page
                if (place.equals("app_start")) return ok(list(map("type", 1, "banner_href", base() + "/files/start.html", "banner_img", base() + "/files/start.png")));
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> g : goods.values()) {
                    l.add(map("type", 0, "banner_href", g.get("id"), "banner_img", base() + "/files/banner-" + g.get("id") + ".png"));
                }
                l.add(map("type", 1, "banner_href", base() + "/files/start.html", "banner_img", base() + "/files/start.png"));
                return ok(l);
            }
            case "homeSub": {
                // the home tab asks with "0" for both: every class
                String top = s(b, "topCategory").equals("0") ? "" : s(b, "topCategory");
                String sec = s(b, "secCategory").equals("0") ? "" : s(b, "secCategory");
                if ((!top.isEmpty() && category(top) == null) || (!sec.isEmpty() && category(sec) == null)) return fail(400, "分类不存在");
                List<Object> cats = new ArrayList<>();
                for (Map<String, Object> c : categories) {
                    if (!top.isEmpty() && top.equals(c.get("parent_id"))) cats.add(c);
                }
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> g : goods.values()) {
                    Map<String, Object> c = category((String) g.get("category_id"));
                    if ((sec.isEmpty() || sec.equals(c.get("cat_id"))) && (top.isEmpty() || top.equals(c.get("parent_id")))) {
                        all.add(goodsCard(g));
                    }
                }
                return ok(map("category", cats, "goodsList", page(all, b)));
            }
            case "myCollect": {
                if (u == null) return fail(400, "用户不存在");
                List<Map<String, Object>> l = new ArrayList<>();
                for (String id : u.favourites) l.add(goodsCard(goods.get(id)));
                return ok(page(l, b));
            }
            case "cancelCollect": {
                if (u == null) return fail(400, "用户不存在");
                if (!goods.containsKey(s(b, "goodsId"))) return fail(400, "课程不存在");
                boolean collected = u.favourites.remove(s(b, "goodsId")) || !u.favourites.add(s(b, "goodsId"));
                return ok(collected ? "已取消收藏" : "收藏成功");
            }
            case "courseDetail":
                return courseDetail(b, u);
            // ---- orders (payment itself is a billing service: orders stay unpaid here)
            case "couponCheck": {
                if (u == null) return fail(400, "用户不存在");
                Map<String, Object> g = goods.get(s(b, "goods_id"));
                Double discount = coupons.get(s(b, "coupon_sn"));
                if (g == null) return fail(400, "课程不存在");
                if (discount == null || discount >= Double.parseDouble((String) g.get("shop_price"))) return fail(400, "优惠券不可用");
                return ok(map("discount", discount));
            }
            case "submitOrder":
                return submitOrder(b, u);
            case "orderDetails": {
                Map<String, Object> o = orders.get(s(b, "trade_no"));
                if (o == null) return fail(400, "订单不存在");
                return ok(map("order_no", o.get("order_no"), "goods_name", o.get("goods_name"), "order_amount", o.get("order_amount"),
                        "discount_amount", o.get("discount_amount"), "amount", o.get("amount")));
            }
            case "appPayment": {
                Map<String, Object> o = orders.get(s(b, "trade_no"));
                if (o == null) return fail(400, "订单不存在");
                if (((Number) o.get("order_status")).intValue() != 0) return fail(400, "订单状态不可支付");
                String type = s(b, "type");
                if (type.equals("1")) {
                    return ok("out_trade_no=" + o.get("order_no") + "&total_amount=" + o.get("amount") + "&subject=" + o.get("goods_name"));
                }
                if (type.equals("2")) {
                    return ok(map("appid", "wx-app", "partnerid", "partner", "prepayid", "prepay-" + o.get("order_no"), "package", "Sign=WXPay",
                            "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stand-in"));
                }
                return fail(400, "不支持的支付方式");
            }
            case "myOrder": {
                if (u == null) return fail(400, "用户不存在");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> o : orders.values()) {
                    if (u.id.equals(o.get("uid"))) {
                        l.add(0, map("id", o.get("order_id"), "order_no", o.get("order_no"), "order_status", o.get("order_status"),
                                "goods_id", o.get("goods_id"), "created_at", o.get("order_time"), "order_amount", o.get("order_amount"),
                                "discount_amount", o.get("discount_amount"), "goods_name", o.get("goods_name"), "amount", o.get("amount"),
                                "goods_small_img", base() + "/files/goods-" + o.get("goods_id") + ".png"));
                    }
                }
                return ok(page(l, b));
            }
            case "order_detail": {
                Map<String, Object> o = orders.get(s(b, "order_no"));
                if (o == null || u == null || !u.id.equals(o.get("uid"))) return fail(400, "订单不存在");
                Map<String, Object> d = new LinkedHashMap<>(o);
                d.remove("uid");
                return ok(d);
            }
            case "wxCancelOrder": {
                Map<String, Object> o = orders.get(s(b, "orderId"));
                if (o == null || u == null || !u.id.equals(o.get("uid"))) return fail(400, "订单不存在");
                if (((Number) o.get("order_status")).intValue() != 0) return fail(400, "订单不可取消");
                o.put("order_status", 2);
                o.put("order_status_name", "已取消");
                return ok("取消成功");
            }
            // ---- study: classes, lives, videos, documents
            case "getAClass": {
                User user = byId(q(r, "userId"));
                if (user == null) return fail(400, "用户不存在");
                List<Object> l = new ArrayList<>();
                for (String id : user.classes) {
                    Map<String, Object> g = goods.get(id);
                    l.add(map("id", "class-" + id, "name", g.get("goods_name"), "productHistoryId", "ph-" + id,
                            "purchaseRecordId", "pr-" + id + "-" + user.id, "teachers", list(g.get("teacher"))));
                }
                return ok(l);
            }
            case "live": {
                String g = enrolled(u, goodsOfProduct(s(b, "productHistoryId")));
                if (g == null) return fail(400, "未购买该班级");
                return ok(lives(g));
            }
            case "liveInfo": {
                Map<String, Object> l = live(q(r, "liveId"));
                if (l == null) return fail(400, "直播不存在");
                l.put("nowDateTime", now());
                return ok(l);
            }
            case "video":
            case "replayHistoryVideoInfo": {
                String g = enrolled(u, name.equals("video") ? goodsOfProduct(s(b, "productHistoryId")) : goodsOfCourse(s(b, "courseId")));
                if (g == null) return fail(400, "未购买该班级");
                return ok(arranges(g, "pr-" + g + "-" + u.id, u.id, name.equals("video") ? null : s(b, "courseId")));
            }
            case "videoDetail": {
                String[] p = q(r, "chapterId").split("-");
                if (p.length != 4 || !p[0].equals("chapter") || !goods.containsKey(p[1]) || !(p[2] + p[3]).matches("[12][12]")) {
                    return fail(400, "视频不存在");
                }
                Map<String, Object> node = node(p[1], Integer.parseInt(p[2]), Integer.parseInt(p[3]), "", "");
                Map<String, Object> cc = (Map<String, Object>) node.get("bokeCC");
                if (cc == null) return fail(400, "该视频没有回放");
                cc.put("ccLiveId", "live-" + p[1] + "-1");
                cc.put("forbiddenUsers", list());
                Map<String, Object> video = (Map<String, Object>) node.get("video");
                return ok(map("liveId", "live-" + p[1] + "-1", "item", map("bokeCC", cc), "purchRecordId", "",
                        "courseHistoryId", video.get("courseHistoryId"), "chapterId", video.get("chapterId"),
                        "studyPlanArrangeId", video.get("studyPlanArrangeId"), "learningTime", 0));
            }
            case "aliYunSTS":
                if (q(r, "appId").isEmpty()) return fail(400, "缺少appId");
                return ok(map("accessKeyId", "STS." + q(r, "appId"), "accessKeySecret", UUID.randomUUID().toString(),
                        "securityToken", UUID.randomUUID().toString(), "expiration", date(24 * 60)));
            case "videowatch": {
                if (u == null || s(b, "chapterId").isEmpty()) return fail(400, "参数错误");
                String[] p = s(b, "chapterId").split("-");
                Map<String, Object> w = map("videoId", "video-" + s(b, "chapterId"), "baiduMediaId", "", "aliYunID", "ali-" + s(b, "chapterId"),
                        "chapterName", p.length == 4 ? "第" + p[3] + "节" : "", "purchRecordId", s(b, "purchRecordId"),
                        "studyPlanArrangeId", s(b, "studyPlanArrangeId"), "courseHistoryId", s(b, "courseHistoryId"), "chapterId", s(b, "chapterId"),
                        "seconds", 1800, "learningTime", l(b, "learningTime"),
                        "chapterParentName", p.length == 4 ? courseName(course(p[1], Integer.parseInt(p[2]))) : "", "supplierId", p.length == 4 && !p[3].equals("1") ? 3 : 1,
                        "teacherName", p.length == 4 && goods.containsKey(p[1]) ? goods.get(p[1]).get("teacher") : "", "productHistoryId", p.length == 4 ? "ph-" + p[1] : "");
                u.watches.remove(s(b, "chapterId"));
                u.watches.put(s(b, "chapterId"), w);
                return ok("保存成功");
            }
            case "videowatchquery": {
                if (u == null) return fail(400, "用户不存在");
                Map<String, Object> last = null;
                for (Map<String, Object> w : u.watches.values()) {
                    if (w.get("productHistoryId").equals(s(b, "productHistoryId"))) last = w;
                }
                return ok(last);
            }
            case "classFile":
            case "file": {
                String g = enrolled(u, goodsOfProduct(s(b, "productHistoryId")));
                if (g == null) return fail(400, "未购买该班级");
                List<Object> l = new ArrayList<>();
                for (int c = 1; c <= 2; c++) {
                    l.add(map("originalFileName", courseName(course(g, c)) + "讲义", "fileSize", 1024.0 * c, "attachmentPath",
                            base() + "/files/doc-" + course(g, c) + ".pdf", "createTime", date(-1440), "creatorDisplayName", goods.get(g).get("teacher"),
                            "courseName", courseName(course(g, c)), "courseId", course(g, c), "type", 1));
                }
                return ok(l);
            }
            case "liveSignIn": {
                if (u == null) return fail(400, "用户不存在");
                String liveId = s(b, "liveId"), courseId = s(b, "courseId");
                if (live(liveId) == null && courseName(courseId) == null) return fail(400, "直播不存在");
                if (!liveId.isEmpty()) u.signIns.add(liveId);
                if (!courseId.isEmpty()) u.signIns.add(courseId);
                return ok("签到成功");
            }
            case "showClassSign": {
                if (u == null || courseName(s(b, "courseId")) == null) return ok(-1);
                return ok(u.signIns.contains(s(b, "courseId")) ? 1 : 0);
            }
            case "liveScore": {
                if (u == null || live(s(b, "liveId")) == null) return fail(400, "直播不存在");
                for (String k : new String[]{"teacherScore", "classTeacherScore", "platformScore"}) {
                    long v = l(b, k);
                    if (v < 1 || v > 10) return fail(400, "评分需为1到10分"); // the app sends twice the stars
                }
                operations.add(map("score", b, "user", u.guid));
                return ok("评价成功");
            }
            case "userOperationlog":
                if (s(b, "liveId").isEmpty() || s(b, "operation").isEmpty()) return fail(400, "参数错误");
                operations.add(new LinkedHashMap<>(b));
                return ok(null);
            case "postUserOnline":
                return postUserOnline(b);
            case "bookClass": {
                if (u == null) return fail(400, "用户不存在");
                String liveId = s(b, "liveId").isEmpty() ? s(b, "id") : s(b, "liveId");
                if (live(liveId) == null) return fail(400, "直播不存在");
                u.signIns.add("book:" + liveId);
                return ok("预约成功");
            }
            case "bookStudent":
            case "bookTeacher":
                return contacts(name, b);
            case "msgRecall":
                if (s(b, "msgid_client").isEmpty()) return fail(400, "缺少消息id");
                operations.add(map("recall", s(b, "msgid_client")));
                return ok("撤回成功");
            // ---- question library
            case "studyplan":
                return studyPlan(r);
            case "homework":
            case "exampapers":
                return papers(name, q(r, "courseId"), byId(q(r, "studentId")));
            case "homeWorkTest": {
                String courseId = q(r, "courseId");
                if (courseName(courseId) == null) return fail(400, "科目不存在");
                return json(map("statusCode", 200, "message", "success", "lastHomeWord", map("id", paper(courseId, 2),
                        "name", courseName(courseId) + " 课后作业", "answerMode", 2, "examinationId", paper(courseId, 2), "subjectIdLocation", "")));
            }
            case "testRecords": {
                User user = byId(s(b, "studentId"));
                if (user == null) return fail(400, "用户不存在");
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> sheet : user.sheets.values()) {
                    if (sheet.get("courseId").equals(s(b, "courseId")) && ((Number) sheet.get("answerMode")).longValue() == l(b, "answerMode")) {
                        l.add(map("sheetId", sheet.get("sheetId"), "sheetName", sheet.get("sheetName"), "examinationId", sheet.get("examinationId"),
                                "endTime", sheet.get("endTime"), "state", 1, "answerMode", sheet.get("answerMode")));
                    }
                }
                return ok(l);
            }
            case "subjectCollection": {
                User user = byId(q(r, "studentId"));
                if (user == null || courseName(q(r, "courseId")) == null) return fail(400, "参数错误");
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (String[] question : QUESTIONS) {
                    String qid = q(r, "courseId") + ":" + question[0];
                    boolean wanted = "1".equals(q(r, "type")) ? user.collected.contains(qid) : user.wrong.containsKey(qid);
                    if (wanted) counts.merge(question[2], 1, Integer::sum);
                }
                List<Object> l = new ArrayList<>();
                for (Map.Entry<String, Integer> c : counts.entrySet()) {
                    String label = "";
                    for (String[] question : QUESTIONS) if (question[2].equals(c.getKey())) label = question[3];
                    l.add(map("itemId", q(r, "courseId") + "-" + c.getKey(), "subjectCategory", Integer.parseInt(c.getKey()),
                            "subjectCategoryName", label, "count", c.getValue()));
                }
                return ok(l);
            }
            case "tk/answer":
                return answerSheet(b);
            case "examinationForProduct":
            case "examinationForStudyPlan":
            case "testingForProduct": {
                String g = enrolled(u, goodsOfProduct(s(b, "productHistoryId")));
                if (g == null) return fail(400, "未购买该班级");
                List<Object> l = new ArrayList<>();
                for (int c = 1; c <= 2; c++) {
                    String examId = paper(course(g, c), 1);
                    Map<String, Object> sheet = u.sheets.get(examId);
                    l.add(map("id", examId, "name", courseName(course(g, c)) + " 模拟考试", "totalScore", QUESTIONS.length * 25,
                            "score", sheet == null ? 0 : sheet.get("score"), "studyPlanId", "plan-" + g, "classId", "class-" + g,
                            "examinationId", examId, "isFirst", sheet == null, "examDate", sheet == null ? "" : sheet.get("endTime"),
                            "state", sheet == null ? 0 : 1));
                }
                if (name.equals("examinationForStudyPlan")) {
                    return ok(list(map("id", "plan-" + g, "name", goods.get(g).get("goods_name"),
                            "chapters", list(map("id", "plan-" + g + "-1", "name", "模拟考试", "shortNo", 1, "nodes", l)))));
                }
                return ok(l);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ handlers with more steps

    private User register(String mobile) {
        User user = new User();
        user.id = String.valueOf(++serial);
        user.guid = UUID.nameUUIDFromBytes(("user:" + mobile).getBytes(StandardCharsets.UTF_8)).toString();
        user.mobile = mobile;
        user.nickname = "学员" + mobile.substring(mobile.length() - 4);
        users.put(mobile, user);
        return user;
    }

    private String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().removeIf(t -> t == user);
        tokens.put(token, user);
        return token;
    }

    private Map<String, Object> profile(User u) {
        return map("id", u.id, "guid", u.guid, "old_uid", "", "mobile", u.mobile, "full_name", u.nickname, "display_name", u.nickname,
                "face_img", u.faceImg, "birthday", "", "sex", 0, "is_lock", 0, "reg_source", "app", "user_type", "student",
                "student_account", "s" + u.id, "teacher_guid", "", "teacher_account", "", "wx_unionid", u.unionid,
                "is_agreement", u.agreement, "updated_at", u.agreementAt, "is_update", "0", "last_login_time", now());
    }

    private boolean codeMatches(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private String enrolled(User u, String goodsId) {
        return u != null && u.classes.contains(goodsId) ? goodsId : null;
    }

    @SuppressWarnings("unchecked")
    private MockResponse courseDetail(Map<String, Object> b, User u) {
        Map<String, Object> g = goods.get(s(b, "goodsId"));
        if (g == null) return fail(400, "课程不存在");
        String orderNo = "";
        int isOrder = 0;
        List<Object> ordered = new ArrayList<>(); // the group options the order chose
        if (u != null) {
            for (Map<String, Object> o : orders.values()) {
                int status = ((Number) o.get("order_status")).intValue();
                if (u.id.equals(o.get("uid")) && g.get("id").equals(o.get("goods_id")) && (status == 0 || status == 1)) {
                    orderNo = (String) o.get("order_no");
                    isOrder = status == 1 ? 2 : 1; // 1: ordered, unpaid; 2: paid
                    ordered.clear();
                    for (Object group : (List<Object>) g.get("group")) {
                        for (Object item : (List<Object>) ((Map<String, Object>) group).get("goods")) {
                            if (Arrays.asList(((String) o.get("goodsAllId")).split(",")).contains(((Map<String, Object>) item).get("id"))) ordered.add(item);
                        }
                    }
                }
            }
        }
        Map<String, Object> info = map("agreement_id", g.get("agreement_id"), "id", g.get("id"), "category_id", g.get("category_id"),
                "goods_name", g.get("goods_name"), "teaching_method", g.get("teaching_method"), "subhead", g.get("subhead"),
                "course_hour", g.get("course_hour"), "course_count", g.get("course_count"), "buy_number", g.get("buy_number"),
                "shop_price", g.get("shop_price"), "is_group", g.get("is_group"), "teaching_teacher", g.get("teacher"),
                "is_order", isOrder, "order_no", orderNo, "is_collect", u != null && u.favourites.contains(g.get("id")) ? 1 : 0,
                "order_goods", ordered, "topCategory", category((String) category((String) g.get("category_id")).get("parent_id")).get("cat_name"), "secCategory", g.get("cat_name"));
        List<Object> arrange = new ArrayList<>();
        List<Object> classes = new ArrayList<>();
        for (int c = 1; c <= 2; c++) {
            arrange.add(map("profession", courseName(course((String) g.get("id"), c)), "showMore", false,
                    "content", list(map("content", "直播 2 讲"), map("content", "录播 2 节"), map("content", "讲义与题库"))));
            classes.add(map("id", course((String) g.get("id"), c), "content", courseName(course((String) g.get("id"), c)), "introduce_type", 1));
        }
        return ok(map("info", info, "group", g.get("group"), "class", classes, "arrange", arrange,
                "detail", list(map("id", "d-" + g.get("id"), "content", "<p>" + g.get("subhead") + "</p>", "introduce_type", 2)),
                "server", list(), "person", list(), "study", list(), "course", list()));
    }

    private MockResponse submitOrder(Map<String, Object> b, User u) {
        if (u == null) return fail(400, "用户不存在");
        Map<String, Object> g = goods.get(s(b, "goods_id"));
        if (g == null) return fail(400, "课程不存在");
        if (u.classes.contains(g.get("id"))) return fail(400, "已购买该课程");
        double price = Double.parseDouble((String) g.get("shop_price"));
        double discount = 0;
        if (!s(b, "coupon_sn").isEmpty()) {
            Double d = coupons.get(s(b, "coupon_sn"));
            if (d == null || d >= price) return fail(400, "优惠券不可用");
            discount = d;
        }
        String orderNo = "NO" + System.currentTimeMillis() + (++serial);
        List<Object> items = new ArrayList<>();
        for (String id : (s(b, "goodsAllId").isEmpty() ? (String) g.get("id") : s(b, "goodsAllId")).split(",")) {
            Map<String, Object> item = goods.get(id.trim());
            if (item == null) return fail(400, "课程不存在: " + id);
            items.add(map("goods_name", item.get("goods_name"), "goods_price", Double.parseDouble((String) item.get("shop_price"))));
        }
        boolean free = price == 0;
        Map<String, Object> o = map("order_id", String.valueOf(serial), "order_no", orderNo, "uid", u.id, "goods_id", g.get("id"),
                "goods_name", g.get("goods_name"), "order_status", free ? 1 : 0, "order_status_name", free ? "已完成" : "待付款",
                "order_time", now(), "coupon_sn", s(b, "coupon_sn"), "goodsAllId", s(b, "goodsAllId"), "pay_time", free ? now() : "", "payment_type", free ? "免费" : "",
                "order_amount", price, "discount_amount", discount, "amount", price - discount, "goods", items,
                "agreement", agreements.containsKey(String.valueOf(g.get("agreement_id"))) ? agreements.get(String.valueOf(g.get("agreement_id")))[0] : "",
                "consignee", u.address == null ? "" : u.address.get("consignee"), "tel", u.address == null ? "" : u.address.get("tel"),
                "express", "", "address", u.address == null ? "" : u.address.get("address"),
                "district", u.address == null ? "" : u.address.get("province") + " " + u.address.get("city") + " " + u.address.get("district"));
        orders.put(orderNo, o);
        if (free) {
            u.classes.add((String) g.get("id"));
            g.put("buy_number", ((Number) g.get("buy_number")).intValue() + 1);
        }
        return ok(orderNo);
    }

    private MockResponse upload(RecordedRequest r) {
        String type = r.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) return fail(400, "缺少文件");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String raw = r.getBody().readString(StandardCharsets.ISO_8859_1);
        String code = null;
        byte[] data = null;
        String fileName = null;
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            if (head.contains("name=\"code\"")) code = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (head.contains("name=\"upfile\"")) {
                data = content.getBytes(StandardCharsets.ISO_8859_1);
                int f = head.indexOf("filename=\"");
                fileName = f < 0 ? "upload" : head.substring(f + 10, head.indexOf('"', f + 10));
            }
        }
        if (code == null || code.isEmpty() || data == null || data.length == 0) return fail(400, "缺少文件");
        String key = code + "-" + (++serial) + "-" + fileName;
        files.put(key, data);
        return ok(list(code, base() + "/files/" + key));
    }

    private MockResponse file(String name) {
        byte[] data = files.get(name);
        if (data == null && name.endsWith(".png")) data = Base64.getDecoder().decode(PNG);
        if (data == null && name.equals("start.html")) { // the page of the home tab's web-page banner
            data = "<html><head><meta charset=\"utf-8\"><title>在线课堂</title></head><body><p>精品课程</p></body></html>".getBytes(StandardCharsets.UTF_8);
        }
        if (data == null && name.startsWith("doc-") && name.endsWith(".pdf")) {
            String courseId = name.substring(4, name.length() - 4);
            if (courseName(courseId) != null) data = ("%PDF-1.4\n% " + courseName(courseId) + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
        }
        if (data == null && name.matches("ali-chapter-[^-]+-\\d+-\\d+\\.mp4") && goods.containsKey(name.split("-")[2])) {
            data = new byte[64 * 1024]; // a section's offline video (what the Aliyun downloader stand-in fetches)
        }
        if (data == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setBody(new Buffer().write(data));
    }

    private MockResponse postUserOnline(Map<String, Object> b) {
        if (b.containsKey("recordid")) {
            String recordId = s(b, "recordid");
            String[] p = recordId.split("-");
            if (p.length != 5 || !p[0].equals("record") || !goods.containsKey(p[2])) return fail(400, "回放不存在");
            return ok(map("id", recordId, "liveId", "live-" + p[2] + "-1", "startTime", date(-180), "stopTime", date(-90), "recordStatus", 1,
                    "recordVideoId", recordId, "replayUrl", base() + "/files/" + recordId + ".m3u8", "offlinePackageUrl", "",
                    "offlinePackageMd5", "", "downloadUrl", "", "templateType", "1", "sourceType", 0));
        }
        String liveId = s(b, "live_id").isEmpty() ? s(b, "liveId") : s(b, "live_id");
        if (live(liveId) == null || s(b, "userId").isEmpty()) return fail(400, "直播不存在");
        online.put(liveId + "|" + s(b, "userId"), map("liveId", liveId, "userId", s(b, "userId"), "userName", s(b, "userName"),
                "role", l(b, "role"), "status", l(b, "status"), "ccRoomId", s(b, "ccRoomId")));
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> o : online.values()) {
            if (liveId.equals(o.get("liveId"))) l.add(o);
        }
        return ok(l);
    }

    private MockResponse contacts(String name, Map<String, Object> b) {
        String id = s(b, "id");
        boolean teacher = name.equals("bookStudent") && "1".equals(s(b, "type"));
        User me = teacher ? null : byId(id);
        if (!teacher && me == null) return fail(400, "用户不存在");
        List<Object> result = new ArrayList<>();
        for (String g : goods.keySet()) {
            if (teacher ? !id.equals("teacher-" + g) : !me.classes.contains(g)) continue;
            List<Object> people = new ArrayList<>();
            int students = 0; // the class's students, whoever asks
            for (User other : users.values()) students += other.classes.contains(g) ? 1 : 0;
            if (name.equals("bookTeacher")) {
                people.add(map("student_account", "", "user_display_name", "班主任" + g, "face_img", base().substring("http:".length()) + "/files/teacher.png",
                        "full_name", "班主任" + g, "mobile", "", "teacher_account", "head-" + g));
            } else {
                for (User other : users.values()) {
                    if (other != me && other.classes.contains(g)) {
                        people.add(map("student_account", "s" + other.id, "user_display_name", other.nickname, "face_img", other.faceImg,
                                "full_name", other.nickname, "mobile", other.mobile)); // a student has no teacher account
                    }
                }
            }
            result.add(map("id", "class-" + g, "name", goods.get(g).get("goods_name"), "productHistoryId", "ph-" + g,
                    "tid", "teacher-" + g, "coverPath", base() + "/files/goods-" + g + ".png", "studentCount", students, "list", people));
        }
        return ok(result);
    }

    private MockResponse studyPlan(RecordedRequest r) {
        User u = byId(q(r, "studentId"));
        String g = enrolled(u, goodsOfProduct(q(r, "productHistoryId")));
        if (g == null) return fail(400, "未购买该班级");
        List<Object> arranges = new ArrayList<>();
        for (int c = 1; c <= 2; c++) {
            arranges.add(map("studyPlanArrangeName", c == 1 ? "基础阶段" : "强化阶段", "remark", "", "sortNo", c,
                    "studyPlanArrangeId", "arrange-" + g + "-" + c, "description", "",
                    "studyPlanArrangeCourseHistories", list(map("courseId", course(g, c), "sort", c, "courseName", courseName(course(g, c))))));
        }
        return json(map("statusCode", 200, "message", "success",
                "studyPlan", map("studyPlanId", "plan-" + g, "studyPlanName", goods.get(g).get("goods_name"), "studyPlanArrange", arranges)));
    }

    private MockResponse papers(String name, String courseId, User u) {
        if (courseName(courseId) == null || u == null) return fail(400, "参数错误");
        if (!u.classes.contains(goodsOfCourse(courseId))) return fail(400, "未购买该班级");
        int mode = name.equals("homework") ? 2 : 1;
        String examId = paper(courseId, mode);
        Map<String, Object> sheet = u.sheets.get(examId);
        String paperName = courseName(courseId) + (mode == 2 ? " 课后作业" : " 模拟考试");
        if (mode == 2) {
            Map<String, Object> exam = map("tableExaminationId", examId, "examinationId", examId, "examinationName", paperName,
                    "examId", examId, "isComplete", sheet == null ? 0 : 1, "num", QUESTIONS.length,
                    "answerNum", sheet == null ? 0 : QUESTIONS.length, "subjectAnswerNum", sheet == null ? 0 : QUESTIONS.length);
            return ok(list(map("sortNo", 1, "id", "hw-" + courseId, "name", courseName(courseId), "parentId", "", "courseHistoryId", courseId,
                    "showMore", false, "sheetCount", "1", "tableExamination", exam,
                    "childern", list(map("id", "hw-" + courseId + "-1", "name", paperName, "parentId", "hw-" + courseId, "courseHistoryId", courseId,
                            "sortNo", 1, "tableExamination", exam, "childern", list())))));
        }
        return ok(list(map("chapterId", "ex-" + courseId, "chapterName", courseName(courseId), "sheetCount", "1", "isShow", false,
                "examInfoList", list(map("chapterId", "ex-" + courseId, "chapterName", courseName(courseId), "sectionId", "ex-" + courseId + "-1",
                        "sectionName", paperName, "examinationId", sheet == null ? "" : sheet.get("examinationId"), "examState", sheet == null ? 0 : 1, "sheetName", paperName,
                        "sheetId", sheet == null ? examId : sheet.get("sheetId"), "score", sheet == null ? 0 : sheet.get("score"),
                        "createdAt", sheet == null ? "" : sheet.get("endTime"), "sourceId", courseId, "sourceName", courseName(courseId),
                        "comment", "", "sheetNum", QUESTIONS.length)))));
    }

    /**
     * The answer sheet a question page posts ({studentId, examinationId, answers: {q1: "A", ...},
     * collect: [q1...]}): it is scored against the paper, kept, and its wrong questions recorded.
     */
    @SuppressWarnings("unchecked")
    private MockResponse answerSheet(Map<String, Object> b) {
        User u = byId(s(b, "studentId"));
        String[] p = s(b, "examinationId").split("-");
        if (u == null || p.length != 5 || !p[0].equals("paper")) return fail(400, "参数错误");
        String courseId = p[1] + "-" + p[2] + "-" + p[3];
        if (courseName(courseId) == null || !(b.get("answers") instanceof Map)) return fail(400, "参数错误");
        Map<String, Object> answers = (Map<String, Object>) b.get("answers");
        int score = 0;
        for (String[] question : QUESTIONS) {
            String qid = courseId + ":" + question[0];
            if (question[1].equals(String.valueOf(answers.get(question[0])))) {
                score += 25;
            } else {
                u.wrong.merge(qid, 1, Integer::sum);
            }
        }
        if (b.get("collect") instanceof List) {
            for (Object q : (List<Object>) b.get("collect")) u.collected.add(courseId + ":" + q);
        }
        int mode = Integer.parseInt(p[4]);
        Map<String, Object> sheet = map("sheetId", "sheet-" + (++serial), "sheetName", courseName(courseId) + (mode == 2 ? " 课后作业" : " 模拟考试"),
                "examinationId", s(b, "examinationId"), "endTime", now(), "answerMode", mode, "courseId", courseId, "score", score);
        u.sheets.put(s(b, "examinationId"), sheet);
        return ok(sheet);
    }

    // ------------------------------------------------------------------ helpers

    private User user(Map<String, Object> b, RecordedRequest r) {
        for (String k : new String[]{"uid", "userId", "guid", "studentId", "userid"}) {
            User u = byId(s(b, k));
            if (u != null) return u;
        }
        return tokens.get(q(r, "token"));
    }

    private User byId(String id) {
        if (id == null || id.isEmpty()) return null;
        for (User u : users.values()) {
            if (id.equals(u.id) || id.equalsIgnoreCase(u.guid)) return u;
        }
        return null;
    }

    private static Map<String, Object> body(RecordedRequest r) {
        String type = r.getHeader("Content-Type");
        if (type == null || !type.contains("json")) return new HashMap<>();
        try {
            Map<String, Object> m = GSON.fromJson(r.getBody().clone().readUtf8(), new TypeToken<Map<String, Object>>() {
            }.getType());
            return m == null ? new HashMap<>() : m;
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    private static String s(Map<String, Object> b, String key) {
        Object v = b.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : String.valueOf(v);
    }

    private static long l(Map<String, Object> b, String key) {
        try {
            return (long) Double.parseDouble(s(b, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String q(RecordedRequest r, String key) {
        String v = r.getRequestUrl().queryParameter(key);
        return v == null ? "" : v;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, Object> b) {
        int page = (int) Math.max(1, l(b, "page"));
        int size = (int) (l(b, "pageSize") > 0 ? l(b, "pageSize") : 10);
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(body));
    }

    private static MockResponse ok(Object result) {
        Map<String, Object> m = map("statusCode", 200, "message", "success", "elapsedTime", 0);
        m.put("result", result);
        return json(m);
    }

    /** Success whose text, the one the app shows, is the message. */
    private static MockResponse okText(String message) {
        return json(map("statusCode", 200, "message", message, "elapsedTime", 0));
    }

    /** Success for the replies whose message is an object {msgType, msg}. */
    private static MockResponse okMsg(String message) {
        return json(map("statusCode", 200, "message", map("msgType", "success", "msg", message), "elapsedTime", 0, "result", null));
    }

    /** The error answer: HTTP 200 with a statusCode other than 200, which the screens check. */
    private static MockResponse fail(int code, String message) {
        return json(map("statusCode", code, "message", message, "elapsedTime", 0));
    }

    /** The same for the replies whose message is an object {msgType, msg}. */
    private static MockResponse failMsg(String message) {
        return json(map("statusCode", 400, "message", map("msgType", "error", "msg", message), "elapsedTime", 0));
    }
}
