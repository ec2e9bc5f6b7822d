/*
 * The backend stand-in's request handler (stubs/backend, written for this project; not part of the
 * app): dispatches each path of the app's REST API (all GET with query parameters, answered
 * {status, message, code, data}; status "1" ok, "0" failed) and its web pages to code that reads and
 * changes the Store. Accounts, profile, teachers, courses, tracks, media and campus videos are here;
 * the competition area is in Contest.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.array;
import static backend.Store.d;
import static backend.Store.o;
import static backend.Store.s;

final class Api {

    /** Who may call a path: anyone (token ignored), anyone (a token sent must be valid), a user. */
    static final int OPEN = 0, ANY = 1, USER = 2;

    interface Handler {
        Object run(Call c);
    }

    /** A failed call: answered with status "0", the message, and the path's empty data. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String message) {
            this(message, "1000");
        }

        Fail(String message, String code) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its query parameters, its user (if any) and the message and code to answer. */
    static final class Call {
        final Map<String, String> q;
        JsonObject user;
        String message = "成功";
        String code = "0000";

        Call(Map<String, String> q) {
            this.q = q;
        }

        /** A parameter, null when absent or sent as the text "null". */
        String p(String name) {
            String v = q.get(name);
            return v == null || v.equals("null") ? null : v;
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null || v.isEmpty() ? def : v;
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数 " + name);
            return v.trim();
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                throw new Fail("参数无效 " + name);
            }
        }

        JsonObject user() {
            if (user == null) throw new Fail("请先登录", "1001");
            return user;
        }

        String uid() {
            return user == null ? "" : s(user, "id");
        }
    }

    /** An HTTP answer. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final int auth;
        final String empty;
        final Handler handler;

        Route(int auth, String empty, Handler handler) {
            this.auth = auth;
            this.empty = empty;
            this.handler = handler;
        }
    }

    interface Page {
        Reply run(Call c);
    }

    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();

    Api(Store store) {
        this.store = store;
        accounts();
        settings();
        teachers();
        tracks();
        media();
        campus();
        new Contest(this).register();
    }

    void on(String path, int auth, String empty, Handler handler) {
        routes.put(path, new Route(auth, empty, handler));
    }

    void page(String path, Page page) {
        pages.put(path, page);
    }

    /** The answer to a GET of an API path or page (path without the leading "/" and "v2/"), or null. */
    Reply get(String path, Map<String, String> q) {
        synchronized (store) {
            Page page = pages.get(path);
            if (page != null) {
                Call c = new Call(q);
                String token = c.p("token");
                if (token != null) c.user = store.userByToken(token);
                return page.run(c);
            }
            Route route = routes.get(path);
            if (route == null) return null;
            Call c = new Call(q);
            JsonObject answer = new JsonObject();
            try {
                String token = c.p("token");
                if (route.auth != OPEN && token != null && !token.isEmpty()) {
                    c.user = store.userByToken(token);
                    if (c.user == null) throw new Fail("登录已失效，请重新登录", "1001");
                }
                if (route.auth == USER) c.user();
                Object data = route.handler.run(c);
                answer.addProperty("status", "1");
                answer.addProperty("message", c.message);
                answer.addProperty("code", c.code);
                answer.add("data", Store.json(data));
            } catch (Fail f) {
                answer.addProperty("status", "0");
                answer.addProperty("message", f.getMessage());
                answer.addProperty("code", f.code);
                answer.add("data", route.empty == null ? JsonNull.INSTANCE : new JsonParser().parse(route.empty));
            }
            return Reply.json(200, answer);
        }
    }

    // ---- accounts ---------------------------------------------------------------------------

    private void accounts() {
        on("app/sms/code", OPEN, null, c -> {
            String mobile = c.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
            store.sendSms(mobile);
            c.message = "验证码已发送";
            return null;
        });
        on("app/account/register", OPEN, null, c -> {
            String mobile = c.need("mobile");
            String password = c.need("password");
            if (store.first("users", "mobile", mobile) != null) throw new Fail("该手机号已注册");
            if (!store.useSms(mobile, c.p("sms_code"))) throw new Fail("验证码错误");
            JsonObject user = store.insert("users", o("mobile", mobile, "password", password,
                    "name", "用户" + mobile.substring(mobile.length() - 4), "gender", 2, "birthday", "", "email", "",
                    "specialty_id", "", "province_id", "", "city_id", "", "image", "", "create_date", Store.now()));
            c.message = "注册成功";
            return o("token", store.openSession(user));
        });
        on("app/account/login", OPEN, null, c -> {
            JsonObject user = store.first("users", "mobile", c.need("mobile"));
            if (user == null || !s(user, "password").equalsIgnoreCase(c.need("password"))) throw new Fail("手机号或密码错误");
            c.message = "登录成功";
            return o("token", store.openSession(user));
        });
        on("app/account/forget", OPEN, null, c -> {
            String mobile = c.need("mobile");
            String password = c.need("password");
            JsonObject user = store.first("users", "mobile", mobile);
            if (user == null) throw new Fail("该手机号未注册");
            if (!store.useSms(mobile, c.p("sms_code"))) throw new Fail("验证码错误");
            user.addProperty("password", password);
            store.closeSessionsOf(s(user, "id"));
            c.message = "密码已重置";
            return o("token", store.openSession(user));
        });
        on("app/account/updatePwd", USER, null, c -> {
            JsonObject user = c.user();
            if (!s(user, "password").equalsIgnoreCase(c.need("old_password"))) throw new Fail("原密码错误");
            user.addProperty("password", c.need("new_password"));
            store.closeSessionsOf(s(user, "id"));
            c.message = "密码已修改，请重新登录";
            return null;
        });
        on("app/account/logout", USER, null, c -> {
            store.closeSession(c.p("token"));
            c.message = "已退出登录";
            return null;
        });
    }

    // ---- profile, settings, small lists -------------------------------------------------------

    private void settings() {
        on("app/user/info", USER, "{}", c -> {
            JsonObject u = c.user();
            JsonObject specialty = store.byId("specialties", s(u, "specialty_id"));
            JsonObject province = store.first("cities", "id", s(u, "province_id"));
            JsonObject city = null;
            if (province != null) {
                for (JsonElement e : province.getAsJsonArray("children")) {
                    if (s(e.getAsJsonObject(), "id").equals(s(u, "city_id"))) city = e.getAsJsonObject();
                }
            }
            return o("id", s(u, "id"), "mobile", s(u, "mobile"), "email", s(u, "email"), "gender", u.get("gender"),
                    "birthday", s(u, "birthday"), "province_id", s(u, "province_id"), "province_name", s(province, "name"),
                    "city_id", s(u, "city_id"), "city_name", s(city, "name"), "name", s(u, "name"),
                    "image", store.url(s(u, "image")), "specialty_id", s(u, "specialty_id"),
                    "specialty_name", s(specialty, "name"), "domain", store.domain());
        });
        on("app/user/save", USER, null, c -> {
            JsonObject u = c.user();
            String gender = c.p("gender");
            if (gender != null && !gender.matches("[012]")) throw new Fail("性别无效");
            for (String field : new String[]{"name", "birthday", "email", "specialty_id", "province_id", "city_id"}) {
                if (c.p(field) != null) u.addProperty(field, c.p(field));
            }
            if (gender != null) u.addProperty("gender", Integer.parseInt(gender));
            if (c.p("image") != null) u.addProperty("image", key(c.p("image")));
            c.message = "保存成功";
            return null;
        });
        on("app/city/list", ANY, "[]", c -> array(store.table("cities")));
        on("app/specialty/list", ANY, "[]", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sp : store.table("specialties")) list.add(o("id", s(sp, "id"), "name", s(sp, "name"), "category", s(sp, "category")));
            return array(list);
        });
        on("app/system/dict/getDictList", ANY, "[]", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : store.table("dicts")) if (c.p("type") == null || s(item, "type").equals(c.p("type"))) list.add(item);
            list.sort(Comparator.comparing((JsonObject x) -> s(x, "type")).thenComparingDouble(x -> d(x, "sort")));
            return array(list);
        });
        on("app/qiniu/token", USER, "{}", c -> o("token", store.uploadToken(), "domain", store.domain()));
        on("app/config/wxinfo", ANY, "{}", c -> store.single("company"));
        on("app/version/latest", ANY, "{}", c -> {
            JsonObject v = latest(c.p("client_type", "1"));
            if (v == null) throw new Fail("没有该客户端的版本");
            return o("version_no", s(v, "version_no"), "name", s(v, "name"), "note", s(v, "note"),
                    "url", store.address + "/v2/app/version/download?client_type=" + s(v, "client_type"));
        });
        page("app/version/download", c -> {
            JsonObject v = latest(c.p("client_type", "1"));
            if (v == null) return Reply.html("下载", "<p>没有该客户端的版本。</p>");
            return Reply.html("最新版本 " + s(v, "name"), "<p>版本号 " + esc(s(v, "version_no")) + "：" + esc(s(v, "note"))
                    + "</p><p>安装包未在本服务器上提供。</p>");
        });
        page("app/agreement/page", c -> {
            JsonObject a = store.first("agreements", "agreement_type", c.p("agreement_type", "0"));
            return a == null ? Reply.html("协议", "<p>没有这份协议。</p>") : Reply.html(s(a, "title"), "<p>" + esc(s(a, "body")) + "</p>");
        });
    }

    private JsonObject latest(String clientType) {
        JsonObject latest = null;
        for (JsonObject v : store.where("versions", "client_type", clientType)) {
            if (latest == null || Integer.parseInt(s(v, "version_no")) > Integer.parseInt(s(latest, "version_no"))) latest = v;
        }
        return latest;
    }

    // ---- teachers, binding, courses -----------------------------------------------------------

    private void teachers() {
        on("app/info/teacher/list", ANY, "{\"total\":0,\"teacher_list\":[]}", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : store.table("teachers")) {
                if (c.p("name") != null && !s(t, "name").contains(c.p("name"))) continue;
                if (c.p("remark") != null && !s(t, "remark").contains(c.p("remark"))) continue;
                if (c.p("specialtyId") != null && !c.p("specialtyId").isEmpty() && !s(t, "specialty_id").equals(c.p("specialtyId"))) continue;
                if (c.p("level") != null && !c.p("level").isEmpty() && !s(t, "level").equals(c.p("level"))) continue;
                found.add(teacher(t));
            }
            return o("total", found.size(), "teacher_list", array(page(found, c, 10)));
        });
        on("app/info/teacher/get", ANY, "{}", c -> {
            JsonObject t = store.byId("teachers", c.need("id"));
            if (t == null) throw new Fail("没有这位老师");
            return teacher(t);
        });
        on("app/info/student/getStudentTeacher", USER, "[]", c -> {
            String status = c.p("status", "0,1");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : store.where("bindings", "user_id", c.uid())) {
                if (!("," + status + ",").contains("," + s(b, "bind_status") + ",")) continue;
                JsonObject t = teacher(store.byId("teachers", s(b, "teacher_id")));
                t.addProperty("bind_status", s(b, "bind_status"));
                list.add(t);
            }
            return array(list);
        });
        on("app/info/student/bindTeacher", USER, null, c -> {
            JsonObject t = store.first("teachers", "mobile", c.need("mobile"));
            if (t == null) throw new Fail("没有找到该手机号的老师");
            JsonObject b = binding(c.uid(), s(t, "id"));
            if (b != null) throw new Fail(s(b, "bind_status").equals("1") ? "已绑定该老师" : "已申请绑定，等待老师验证");
            store.table("bindings").add(o("user_id", c.uid(), "teacher_id", s(t, "id"), "bind_status", "0", "create_date", Store.now()));
            c.message = "已发送绑定申请，等待老师验证";
            return null;
        });
        on("app/info/student/rmBindTeacher", USER, null, c -> {
            JsonObject b = binding(c.uid(), c.need("teacherId"));
            if (b == null) throw new Fail("未绑定该老师");
            store.delete("bindings", b);
            c.message = "已解除绑定";
            return null;
        });
        on("app/course/create", USER, null, c -> {
            JsonObject t = store.byId("teachers", c.need("teacherId"));
            if (t == null) throw new Fail("请选择老师");
            double price = d(t, "course_price");
            String video = key(c.p("videoUrl", ""));
            String images = c.p("imagesUrl", "");
            JsonObject course = store.insert("courses", o("student_id", c.uid(), "teacher_id", s(t, "id"), "type", c.num("type", 0),
                    "music_name", c.p("musicName", ""), "content", c.p("content", ""), "images_url", images, "video_url", video,
                    "price", t.get("course_price"), "feedback_status", c.p("feedbackStatus", "1"), "reply_status", 0,
                    "pay_status", price > 0 ? 0 : 1, "create_date", Store.now()));
            String cover = !video.isEmpty() ? store.placeholder("picture/cover-" + s(course, "id") + ".png") : images.split(",")[0];
            course.addProperty("cover", cover);
            if (price <= 0) {
                c.message = "提交成功，等待老师反馈";
                return null;
            }
            c.message = "请支付课程费用";
            return wechat(store.order(c.user(), "course", s(course, "id"), String.valueOf(Math.round(price * 100)), "wechat"));
        });
        on("app/course/find", USER, "{\"total\":0,\"courseList\":[]}", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject course : newest(store.where("courses", "student_id", c.uid()))) {
                if (c.p("replyStatus") != null && !c.p("replyStatus").isEmpty() && !s(course, "reply_status").equals(c.p("replyStatus"))) continue;
                found.add(course(course));
            }
            return o("total", found.size(), "courseList", array(page(found, c, 10)));
        });
        on("app/course/get", USER, "{}", c -> {
            JsonObject course = store.byId("courses", c.need("id"));
            if (course == null || !s(course, "student_id").equals(c.uid())) throw new Fail("没有这门课程");
            JsonObject t = store.byId("teachers", s(course, "teacher_id"));
            JsonObject data = course(course);
            data.addProperty("teacher_id", s(t, "id"));
            data.addProperty("teacher_type", (int) d(t, "type"));
            data.addProperty("student_id", c.uid());
            data.addProperty("student_name", s(c.user(), "name"));
            data.addProperty("user_id", c.uid());
            data.addProperty("user_name", s(c.user(), "name"));
            data.addProperty("specialty_id", s(t, "specialty_id"));
            data.addProperty("specialty_name", s(store.byId("specialties", s(t, "specialty_id")), "name"));
            JsonObject reply = course.getAsJsonObject("reply");
            if (reply != null) {
                List<JsonObject> pictures = new ArrayList<>();
                for (JsonElement p : reply.getAsJsonArray("pictures")) pictures.add(o("picture_url", store.url(p.getAsString())));
                data.add("course_reply", o("content", s(reply, "content"), "pictures", array(pictures),
                        "cover", store.url(s(reply, "cover")), "video_url", store.url(s(reply, "video_url")),
                        "create_date", s(reply, "create_date"), "publisher_id", s(t, "id"), "publisher_name", s(t, "name"),
                        "status", "1", "type", 0));
                data.addProperty("reply_time", s(reply, "create_date"));
            }
            return data;
        });
    }

    JsonObject teacher(JsonObject t) {
        JsonObject level = null;
        for (JsonObject item : store.where("dicts", "type", "teacher_level")) if (s(item, "value").equals(s(t, "level"))) level = item;
        JsonObject sp = store.byId("specialties", s(t, "specialty_id"));
        String picture = store.url(s(t, "picture"));
        return o("id", s(t, "id"), "name", s(t, "name"), "type", s(t, "type"), "school", s(t, "school"), "level", s(t, "level"),
                "level_label", s(level, "label"), "mobile", s(t, "mobile"), "birthday", s(t, "birthday"), "gender", s(t, "gender"),
                "province_name", s(t, "province_name"), "city_name", s(t, "city_name"), "specialty_id", s(t, "specialty_id"),
                "specialty_name", s(sp, "name"), "specialty_category_name", s(sp, "category"), "course_price", s(t, "course_price"),
                "course_min_num", s(t, "course_min_num"), "remark", s(t, "remark"), "picture", picture, "pictrue", picture);
    }

    private JsonObject binding(String userId, String teacherId) {
        for (JsonObject b : store.where("bindings", "user_id", userId)) if (s(b, "teacher_id").equals(teacherId)) return b;
        return null;
    }

    private JsonObject course(JsonObject course) {
        return o("id", s(course, "id"), "type", (int) d(course, "type"), "music_name", s(course, "music_name"),
                "teacher_id", s(course, "teacher_id"), "teacher_name", s(store.byId("teachers", s(course, "teacher_id")), "name"),
                "price", s(course, "price").replaceAll("\\.0$", ""), "content", s(course, "content"), "images_url", s(course, "images_url"),
                "cover", store.url(s(course, "cover")), "video_url", store.url(s(course, "video_url")),
                "reply_status", (int) d(course, "reply_status"), "feedback_status", (int) d(course, "feedback_status"),
                "pay_status", (int) d(course, "pay_status"), "create_date", s(course, "create_date"));
    }

    // ---- tracks and their orders -------------------------------------------------------------

    private void tracks() {
        on("app/track/all", ANY, "{\"buy_status\":\"0\",\"track_price\":\"0\",\"track_buy_tips\":\"\",\"track_list\":[]}", c -> {
            JsonObject lib = store.single("trackLibrary");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : store.table("tracks")) list.add(track(t));
            list.sort(Comparator.comparing((JsonObject x) -> s(x, "pinyin")));
            return o("buy_status", c.user != null && store.purchased(c.uid()) ? "1" : "0", "track_price", s(lib, "track_price"),
                    "track_buy_tips", s(lib, "track_buy_tips"), "track_list", array(list));
        });
        on("app/track/get", ANY, "{}", c -> {
            JsonObject t = store.byId("tracks", c.need("track_id"));
            if (t == null) throw new Fail("没有这首伴奏");
            return o("track", track(t));
        });
        on("app/track/user", USER, "{\"tracks\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            if (store.purchased(c.uid())) for (JsonObject t : store.table("tracks")) list.add(track(t));
            return o("tracks", array(list));
        });
        on("app/track/clicks", ANY, "{}", c -> {
            JsonObject t = store.byId("tracks", c.p("track_id", c.p("id")));
            if (t == null) throw new Fail("没有这首伴奏");
            t.addProperty("clicks", (int) d(t, "clicks") + 1);
            return o("clicks", t.get("clicks"));
        });
        on("app/wc/fkAll", USER, null, c -> {
            JsonObject order = libraryOrder(c, "wechat");
            return wechat(order);
        });
        on("app/fb/fkAll", USER, null, c -> {
            JsonObject order = libraryOrder(c, "alipay");
            JsonObject pay = store.single("pay");
            String biz = o("out_trade_no", s(order, "id"), "total_amount", String.format("%.2f", d(order, "amount") / 100),
                    "subject", "伴奏曲库", "product_code", "QUICK_MSECURITY_PAY").toString();
            String unsigned = "app_id=" + s(pay, "alipay_app_id") + "&biz_content=" + enc(biz) + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(s(order, "create_date")) + "&version=1.0";
            // The sign here is Store.sha1 of the unsigned string, computed without a key argument.
            // Alipay's RSA2 sign_type instead means an RSA signature with SHA-256, made with the
            // merchant's private key and Base64-encoded.
            return unsigned + "&sign=" + Store.sha1(unsigned);
        });
    }

    private JsonObject libraryOrder(Call c, String channel) {
        if (store.purchased(c.uid())) throw new Fail("您已开通伴奏曲库");
        c.message = "订单已创建，请完成支付";
        return store.order(c.user(), "track", "library", s(store.single("trackLibrary"), "track_price"), channel);
    }

    private JsonObject track(JsonObject t) {
        List<JsonObject> pictures = new ArrayList<>();
        JsonArray keys = t.getAsJsonArray("pictures");
        for (int i = 0; i < keys.size(); i++) {
            pictures.add(o("id", s(t, "id") + "-" + (i + 1), "track_id", s(t, "id"), "name", s(t, "name"),
                    "url", store.url(keys.get(i).getAsString()), "sort", i + 1));
        }
        String url = store.url(s(t, "file"));
        return o("id", s(t, "id"), "name", s(t, "name"), "pinyin", s(t, "pinyin"), "format", s(t, "format"), "aleph", s(t, "aleph"),
                "py", s(t, "py"), "url", url, "private_url", url, "duration", (int) d(t, "duration"),
                "size", String.valueOf(store.size(s(t, "file"))), "track_pictures", array(pictures));
    }

    /** The WeChat pay request for an order, signed over its fields. */
    JsonObject wechat(JsonObject order) {
        JsonObject pay = store.single("pay");
        String nonce = Store.hex(store.bytes(8));
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // Store.sha1 is applied to these fields alone, with no merchant key joined on. WeChat
        // Pay's app sign is an MD5 or HMAC-SHA256 digest, upper-cased, over the same sorted fields
        // with "&key=" and the merchant's API key appended.
        String sign = Store.sha1("appid=" + s(pay, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + s(pay, "partnerid") + "&prepayid=" + s(order, "prepayid") + "&timestamp=" + time).toUpperCase();
        return o("appid", s(pay, "appid"), "partnerid", s(pay, "partnerid"), "prepayid", s(order, "prepayid"), "noncestr", nonce,
                "timestamp", time, "package_value", "Sign=WXPay", "sign", sign, "order_id", s(order, "id"));
    }

    // ---- home feed, news, media videos ----------------------------------------------------------

    private void media() {
        on("app/carousel/all", ANY, "{\"carousel_list\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : store.table("carousel")) {
                list.add(o("id", s(a, "id"), "title", s(a, "title"), "url", store.url(s(a, "image")),
                        "redirect_url", store.address + "/v2/app/news/info?news_id=" + s(a, "news_id")));
            }
            return o("carousel_list", array(list));
        });
        on("app/media/list", ANY, "{\"total\":0,\"media_list\":[]}", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : store.table("news")) {
                all.add(o("type", "1", "instanceId", s(n, "id"), "title", s(n, "title"), "introduce", s(n, "introduce"),
                        "cover", store.url(s(n, "cover")), "size", "0", "create_date", s(n, "create_date")));
            }
            for (JsonObject v : store.table("mediaVideos")) {
                all.add(o("type", "2", "instanceId", s(v, "id"), "title", s(v, "title"), "introduce", s(v, "introduce"),
                        "cover", store.url(s(v, "picture")), "size", String.valueOf(store.size(s(v, "video"))),
                        "create_date", s(v, "create_date")));
            }
            all = newest(all);
            return o("total", all.size(), "media_list", array(page(all, c, 12)));
        });
        on("app/news/list", ANY, "{\"total\":0,\"news_list\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : newest(store.table("news"))) {
                if (c.p("category_id") != null && !c.p("category_id").isEmpty() && !s(n, "category_id").equals(c.p("category_id"))) continue;
                list.add(o("id", s(n, "id"), "category_id", s(n, "category_id"), "title", s(n, "title"), "introduce", s(n, "introduce"),
                        "cover", store.url(s(n, "cover")), "create_date", s(n, "create_date"),
                        "url", store.address + "/v2/app/news/info?news_id=" + s(n, "id")));
            }
            return o("total", list.size(), "news_list", array(page(list, c, 10)));
        });
        page("app/news/info", c -> {
            JsonObject n = store.byId("news", c.p("news_id"));
            if (n != null) {
                return Reply.html(s(n, "title"), "<p><small>" + esc(s(n, "create_date")) + "</small></p><img src=\""
                        + store.url(s(n, "cover")) + "\" width=\"64\"><p>" + esc(s(n, "body")) + "</p>");
            }
            StringBuilder list = new StringBuilder("<ul>");
            for (JsonObject x : newest(store.table("news"))) {
                list.append("<li><a href=\"?news_id=").append(s(x, "id")).append("\">").append(esc(s(x, "title"))).append("</a></li>");
            }
            return Reply.html("新闻资讯", list.append("</ul>").toString());
        });
        on("app/media/video/get", ANY, "{}", c -> {
            JsonObject v = store.byId("mediaVideos", c.need("id"));
            if (v == null) throw new Fail("没有这个视频");
            return o("id", s(v, "id"), "title", s(v, "title"), "introduce", s(v, "introduce"), "picture_url", store.url(s(v, "picture")),
                    "video_url", store.url(s(v, "video")), "focus", focused(c, "media", s(v, "id")) ? "1" : "0");
        });
        on("app/media/video/relatedVideo", ANY, "{\"video_list\":[]}", c -> related(c, "media", store.table("mediaVideos"), c.need("id")));
        on("app/media/video/focus", USER, null, c -> {
            if (store.byId("mediaVideos", c.need("id")) == null) throw new Fail("没有这个视频");
            return toggleFocus(c, "media", c.need("id"));
        });
        page("app/video/details", c -> {
            JsonObject v = store.byId("mediaVideos", c.p("id"));
            return v == null ? Reply.html("视频", "<p>没有这个视频。</p>") : videoPage(s(v, "title"), s(v, "introduce"), s(v, "picture"), s(v, "video"));
        });
    }

    private JsonObject related(Call c, String kind, List<JsonObject> videos, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : newest(videos)) {
            if (s(v, "id").equals(id) || list.size() == 6) continue;
            list.add(o("id", s(v, "id"), "title", s(v, "title"), "introduce", s(v, "introduce"), "picture_url", store.url(s(v, "picture")),
                    "video_url", store.url(s(v, "video")), "focus", focused(c, kind, s(v, "id")) ? "1" : "0"));
        }
        return o("video_list", array(list));
    }

    private boolean focused(Call c, String kind, String id) {
        if (c.user == null) return false;
        for (JsonObject f : store.where("focus", "user_id", c.uid())) if (s(f, "kind").equals(kind) && s(f, "video_id").equals(id)) return true;
        return false;
    }

    private String toggleFocus(Call c, String kind, String id) {
        for (JsonObject f : store.where("focus", "user_id", c.uid())) {
            if (s(f, "kind").equals(kind) && s(f, "video_id").equals(id)) {
                store.delete("focus", f);
                c.message = "已取消关注";
                return "0";
            }
        }
        store.table("focus").add(o("user_id", c.uid(), "kind", kind, "video_id", id));
        c.message = "关注成功";
        return "1";
    }

    private Reply videoPage(String title, String introduce, String picture, String video) {
        return Reply.html(title, "<video controls width=\"320\" poster=\"" + store.url(picture) + "\" src=\"" + store.url(video)
                + "\"></video><p>" + esc(introduce) + "</p>");
    }

    // ---- campus videos and comments ---------------------------------------------------------------

    private void campus() {
        on("app/campus/video/list", ANY, "{\"total\":0,\"media_list\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : newest(store.table("campusVideos"))) {
                if (c.p("teacherId") != null && !s(v, "teacher_id").equals(c.p("teacherId"))) continue;
                if (c.p("type") != null && !c.p("type").isEmpty() && !s(v, "type").equals(c.p("type"))) continue;
                list.add(campusVideo(c, v));
            }
            return o("total", list.size(), "media_list", array(c.p("page") == null ? list : page(list, c, 10)));
        });
        on("app/campus/video/save", USER, null, c -> {
            String video = key(c.need("videoUrl"));
            JsonObject v = store.insert("campusVideos", o("type", "1", "teacher_id", "", "user_id", c.uid(), "title", c.p("title", ""),
                    "introduce", c.p("introduce", ""), "video", video, "create_date", Store.now()));
            v.addProperty("picture", store.placeholder("picture/campus-" + s(v, "id") + ".png"));
            c.message = "发布成功";
            return null;
        });
        on("app/campus/video/relatedVideo", ANY, "{\"video_list\":[]}", c -> related(c, "campus", store.table("campusVideos"), c.need("id")));
        on("app/campus/video/focus", USER, null, c -> {
            if (store.byId("campusVideos", c.need("id")) == null) throw new Fail("没有这个视频");
            return toggleFocus(c, "campus", c.need("id"));
        });
        on("app/campus/video/videoParam", ANY, "{}", c -> store.single("videoParam"));
        page("app/campus/video/details", c -> {
            JsonObject v = store.byId("campusVideos", c.p("id"));
            return v == null ? Reply.html("视频", "<p>没有这个视频。</p>") : videoPage(s(v, "title"), s(v, "introduce"), s(v, "picture"), s(v, "video"));
        });
        on("app/campus/comment/list", ANY, "{\"total\":0,\"campus_comment_list\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : store.where("comments", "target_id", c.need("campusVideoId"))) list.add(comment(m));
            return o("total", list.size(), "campus_comment_list", array(page(list, c, 20)));
        });
        on("app/campus/comment/create", ANY, "{}", c -> {
            String target = c.need("campusVideoId");
            if (store.byId("campusVideos", target) == null && store.byId("news", target) == null && store.byId("mediaVideos", target) == null) {
                throw new Fail("评论的内容不存在");
            }
            JsonObject m = store.insert("comments", o("target_id", target, "type", c.num("type", 0), "typeflag", c.num("typeflag", 1),
                    "user_id", c.uid(), "content", c.p("content", ""), "create_date", Store.now()));
            c.message = "评论成功";
            return comment(m);
        });
    }

    private JsonObject campusVideo(Call c, JsonObject v) {
        JsonObject teacher = store.byId("teachers", s(v, "teacher_id"));
        JsonObject author = teacher != null ? teacher : store.byId("users", s(v, "user_id"));
        String avatar = teacher != null ? s(teacher, "picture") : s(author, "image");
        return o("id", s(v, "id"), "type", s(v, "type"), "title", s(v, "title"), "introduce", s(v, "introduce"),
                "picture_url", store.url(s(v, "picture")), "video_url", store.url(s(v, "video")), "image", store.url(avatar),
                "teacher_id", s(v, "teacher_id"), "teacher_name", s(author, "name"), "column_id", s(v, "id"),
                "focus", focused(c, "campus", s(v, "id")) ? "1" : "0", "create_date", s(v, "create_date"));
    }

    private JsonObject comment(JsonObject m) {
        JsonObject author = store.byId("users", s(m, "user_id"));
        return o("id", s(m, "id"), "name", author == null ? "游客" : s(author, "name"), "content", s(m, "content"),
                "create_date", s(m, "create_date"));
    }

    // ---- uploads --------------------------------------------------------------------------------

    /** The Qiniu form upload: fields token, key (optional), crc32 (optional), file. */
    Reply upload(Map<String, String> fields, byte[] file) {
        synchronized (store) {
            if (file == null) return Reply.json(400, o("error", "file is missing"));
            if (!store.validUploadToken(fields.get("token"))) return Reply.json(401, o("error", "bad token"));
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(file);
            if (fields.get("crc32") != null && !fields.get("crc32").equals(String.valueOf(crc.getValue()))) {
                return Reply.json(406, o("error", "crc32 not match"));
            }
            String hash = Store.etag(file);
            String key = fields.get("key") != null ? fields.get("key") : hash;
            store.putFile(key, file);
            return Reply.json(200, o("key", key, "hash", hash));
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** A Qiniu key from what the app sends: a key, or a full URL of this server's files. */
    String key(String keyOrUrl) {
        return keyOrUrl.startsWith(store.domain()) ? keyOrUrl.substring(store.domain().length()) : keyOrUrl;
    }

    /** One page of a list: parameters page (from 1) and limit. */
    static <T> List<T> page(List<T> all, Call c, int defaultLimit) {
        int page = Math.max(1, c.num("page", 1));
        int limit = Math.max(1, c.num("limit", defaultLimit));
        long from = (long) (page - 1) * limit;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList((int) from, (int) Math.min(all.size(), from + limit));
    }

    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject x) -> s(x, "create_date")).reversed());
        return sorted;
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
