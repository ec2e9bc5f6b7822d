/*
 * The backend stand-in's competition area (stubs/backend, written for this project; not part of the
 * app): competitions, groups, sign-ups, entry videos, votes, rankings, finals and their entry fee,
 * judges, highlight clips and the competition's web pages, registered on Api and kept in the Store.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Api.Fail;

import static backend.Api.ANY;
import static backend.Api.USER;
import static backend.Api.esc;
import static backend.Api.page;
import static backend.Store.array;
import static backend.Store.d;
import static backend.Store.o;
import static backend.Store.s;

final class Contest {

    private static final String[] FINALS_FIELDS = {"groupName", "groupId", "name", "sex", "nationality", "guardian", "tel", "email",
            "address", "img", "wechat", "cardNo", "program", "tutor", "tutorTel", "tutorCompany", "birth",
            "accompanyCard1", "accompanyCard2", "accompanyCard3", "accompanyName1", "accompanyName2", "accompanyName3",
            "accompanyGx1", "accompanyGx2", "accompanyGx3", "accompanyTel1", "accompanyTel2", "accompanyTel3", "remark"};
    private static final String[] AUDIT = {"待审核", "审核通过", "审核未通过"};

    private final Api api;
    private final Store store;
    private final Map<String, Integer> pageViews = new HashMap<>();

    Contest(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void register() {
        api.on("app/competition/match/list", ANY, "{\"total\":0,\"list\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : store.table("competitions")) {
                list.add(o("id", s(m, "id"), "name", s(m, "name"), "title", s(m, "title"), "signup_sdate", s(m, "signup_sdate"),
                        "signup_edate", s(m, "signup_edate"), "pj_type", s(m, "pj_type")));
            }
            return o("total", list.size(), "list", array(page(list, c, 10)));
        });
        api.page("app/competition/match/constitutionPage", c -> {
            JsonObject m = store.byId("competitions", c.p("id", c.p("competitionId")));
            if (m == null) return Api.Reply.html("赛事章程", "<p>没有这项赛事。</p>");
            StringBuilder groups = new StringBuilder("<ul>");
            for (JsonObject g : store.where("groups", "competition_id", s(m, "id"))) {
                groups.append("<li>").append(esc(s(g, "name"))).append("：").append(esc(s(g, "desc"))).append("</li>");
            }
            return Api.Reply.html(s(m, "name") + " 章程", "<p>报名时间：" + esc(s(m, "signup_sdate")) + " 至 " + esc(s(m, "signup_edate"))
                    + "</p><p>" + esc(s(m, "constitution")) + "</p><h3>组别</h3>" + groups + "</ul><p>决赛报名费：" + esc(s(m, "entry_fee")) + " 元</p>");
        });
        groupsAndSignups();
        works();
        votesAndRanks();
        finals();
        extras();
        pages();
    }

    // ---- groups and sign-ups -------------------------------------------------------------------

    private void groupsAndSignups() {
        api.on("app/competition/group/find", ANY, "[]", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : store.where("groups", "competition_id", c.need("competitionId"))) {
                if (c.p("type") != null && !c.p("type").isEmpty() && !s(g, "type").equals(c.p("type"))) continue;
                list.add(group(g));
            }
            return array(list);
        });
        api.on("app/competition/group/auto", USER, null, c -> {
            String id = c.need("competitionId");
            int age = age(c.need("idCardNo"));
            for (JsonObject g : store.where("groups", "competition_id", id)) {
                if (age >= d(g, "min_age") && age <= d(g, "max_age")) return group(g);
            }
            throw new Fail("没有适合" + age + "岁的组别");
        });
        api.on("app/competition/signup/get", USER, null, c -> {
            JsonObject signup = c.p("id") != null ? store.byId("signups", c.p("id")) : mySignup(c, c.need("competitionId"));
            if (signup == null || !s(signup, "user_id").equals(c.uid())) {
                c.message = "未报名";
                return null;
            }
            return signup(signup);
        });
        api.on("app/competition/signup/create", USER, null, c -> {
            JsonObject m = competition(c.need("competitionId"));
            if (mySignup(c, s(m, "id")) != null) throw new Fail("您已报名该赛事");
            JsonObject signup = o("user_id", c.uid(), "competition_id", s(m, "id"), "no",
                    String.format("%03d", store.where("signups", "competition_id", s(m, "id")).size() + 1),
                    "audit_status", 0, "vote_number", 0, "song_name", "", "create_date", Store.now());
            fill(c, signup, m);
            store.insert("signups", signup);
            c.message = "报名成功";
            return null;
        });
        api.on("app/competition/signup/update", USER, null, c -> {
            JsonObject signup = store.byId("signups", c.need("id"));
            if (signup == null || !s(signup, "user_id").equals(c.uid())) throw new Fail("没有这条报名");
            if (d(signup, "audit_status") == 1) throw new Fail("报名已审核通过，不能修改");
            fill(c, signup, competition(s(signup, "competition_id")));
            signup.addProperty("audit_status", 0);
            c.message = "修改成功";
            return null;
        });
    }

    /** Sets a sign-up's fields from the create/update parameters, checking them first. */
    private void fill(Api.Call c, JsonObject signup, JsonObject m) {
        String realName = c.need("realName");
        String idCard = c.need("identityCards");
        int age = age(idCard);
        JsonObject g = store.byId("groups", c.need("groupId"));
        if (g == null || !s(g, "competition_id").equals(s(m, "id"))) throw new Fail("请选择本赛事的组别");
        if (age < d(g, "min_age") || age > d(g, "max_age")) throw new Fail("年龄不符合" + s(g, "name") + "的要求");
        if (s(g, "type").equals("1") && (empty(c.p("studentCardStamp")) || empty(c.p("studentCardExamined")))) {
            throw new Fail(s(g, "name") + "须上传学生证");
        }
        signup.addProperty("real_name", realName);
        signup.addProperty("identity_cards", idCard);
        signup.addProperty("gender", (idCard.charAt(16) - '0') % 2 == 1 ? 0 : 1);
        signup.addProperty("group_id", s(g, "id"));
        signup.addProperty("mobile", c.need("mobile"));
        signup.addProperty("email", c.p("email", ""));
        signup.addProperty("introduce", c.p("introduce", ""));
        for (String[] f : new String[][]{{"idCardFront", "id_card_front"}, {"idCardBack", "id_card_back"}, {"heading", "heading"},
                {"studentCardStamp", "student_card_stamp"}, {"studentCardExamined", "student_card_examined"}}) {
            signup.addProperty(f[1], api.key(c.p(f[0], "")));
        }
        signup.addProperty("update_date", Store.now());
    }

    private JsonObject signup(JsonObject x) {
        JsonObject g = store.byId("groups", s(x, "group_id"));
        JsonObject m = store.byId("competitions", s(x, "competition_id"));
        int audit = (int) d(x, "audit_status");
        return o("id", s(x, "id"), "pj_type", s(m, "pj_type"), "no", s(x, "no"), "identity_cards", s(x, "identity_cards"),
                "email", s(x, "email"), "mobile", s(x, "mobile"), "real_name", s(x, "real_name"),
                "id_card_front", store.url(s(x, "id_card_front")), "id_card_back", store.url(s(x, "id_card_back")),
                "student_card_stamp", store.url(s(x, "student_card_stamp")), "student_card_examined", store.url(s(x, "student_card_examined")),
                "heading", s(x, "heading"), "introduce", s(x, "introduce"), "group_id", s(g, "id"), "group_name", s(g, "name"),
                "group_type", (int) d(g, "type"), "audit_status", audit, "audit_status_label", AUDIT[audit], "audit_desc", "",
                "review_status", 0, "review_status_label", "", "stage", "1", "stage_label", "初赛",
                "gender", (int) d(x, "gender"), "gender_label", d(x, "gender") == 0 ? "男" : "女", "song_name", s(x, "song_name"),
                "specialty_name", "", "score1", score(x), "score2", "", "score3", "", "pay_status1", finalsPaid(x) ? 1 : 0,
                "pay_status2", 0, "pay_status3", 0, "video_url1", store.url(s(x, "video_url1")), "video_url2", "", "video_url3", "",
                "competition_id", s(m, "id"), "competition_name", s(m, "name"), "vote_number", (int) d(x, "vote_number"),
                "create_date", s(x, "create_date"), "update_date", s(x, "update_date"));
    }

    private JsonObject group(JsonObject g) {
        return o("id", s(g, "id"), "name", s(g, "name"), "type", s(g, "type"), "desc", s(g, "desc"), "competition_id", s(g, "competition_id"));
    }

    // ---- entry videos ------------------------------------------------------------------------------

    private void works() {
        api.on("app/competition/videoCollect/list", USER, "{\"list\":[]}", c -> {
            JsonObject signup = c.p("signupId") != null ? store.byId("signups", c.p("signupId")) : mySignup(c, c.need("competitionId"));
            List<JsonObject> list = new ArrayList<>();
            if (signup != null && s(signup, "user_id").equals(c.uid())) {
                for (JsonObject w : store.where("works", "signup_id", s(signup, "id"))) {
                    list.add(o("id", s(w, "id"), "title", s(w, "title"), "cover", store.url(s(w, "cover")), "url", store.url(s(w, "url")),
                            "selected", s(w, "selected")));
                }
            }
            return o("list", array(list));
        });
        api.on("app/competition/videoCollect/save", USER, null, c -> {
            if (c.p("id") != null && !c.p("id").isEmpty()) {
                JsonObject w = myWork(c);
                if (c.p("title") != null) w.addProperty("title", c.p("title"));
                if (!empty(c.p("url"))) w.addProperty("url", api.key(c.p("url")));
                c.message = "保存成功";
                return null;
            }
            JsonObject signup = c.p("signupId") != null ? store.byId("signups", c.p("signupId")) : mySignup(c, c.need("competitionId"));
            if (signup == null || !s(signup, "user_id").equals(c.uid())) throw new Fail("请先报名");
            if (store.where("works", "signup_id", s(signup, "id")).size() >= 3) throw new Fail("最多保存3个作品，请先删除");
            JsonObject w = store.insert("works", o("signup_id", s(signup, "id"), "competition_id", s(signup, "competition_id"),
                    "title", c.p("title", ""), "url", api.key(c.need("url")), "selected", "0", "create_date", Store.now()));
            w.addProperty("cover", store.placeholder("picture/cover-" + s(w, "id") + ".png"));
            c.message = "保存成功";
            return null;
        });
        api.on("app/competition/videoCollect/delete", USER, null, c -> {
            JsonObject w = myWork(c);
            if (s(w, "selected").equals("1")) store.byId("signups", s(w, "signup_id")).addProperty("video_url1", "");
            store.delete("works", w);
            c.message = "已删除";
            return null;
        });
        api.on("app/competition/videoCollect/submit", USER, null, c -> {
            JsonObject w = myWork(c);
            for (JsonObject other : store.where("works", "signup_id", s(w, "signup_id"))) {
                if (s(other, "selected").equals("1")) throw new Fail("已提交参赛作品");
            }
            w.addProperty("selected", "1");
            store.byId("signups", s(w, "signup_id")).addProperty("video_url1", s(w, "url"));
            c.message = "提交成功";
            return null;
        });
    }

    private JsonObject myWork(Api.Call c) {
        JsonObject w = store.byId("works", c.need("id"));
        JsonObject signup = w == null ? null : store.byId("signups", s(w, "signup_id"));
        if (signup == null || !s(signup, "user_id").equals(c.uid())) throw new Fail("没有这个作品");
        return w;
    }

    // ---- votes and rankings --------------------------------------------------------------------------

    private void votesAndRanks() {
        api.on("app/competition/vote/list", ANY, "{\"competition_name\":\"\",\"group_name\":\"\",\"total\":0,\"play_count\":0,\"list\":[]}", c -> {
            JsonObject g = store.byId("groups", c.need("groupId"));
            if (g == null) throw new Fail("没有这个组别");
            JsonObject m = store.byId("competitions", s(g, "competition_id"));
            List<JsonObject> players = players("group_id", s(g, "id"));
            List<JsonObject> list = new ArrayList<>();
            String keyword = c.p("keyword", "");
            for (JsonObject x : players) {
                if (!s(x, "real_name").contains(keyword) && !s(x, "no").contains(keyword)) continue;
                list.add(o("id", s(x, "id"), "no", s(x, "no"), "real_name", s(x, "real_name"), "vote_number", s(x, "vote_number"),
                        "heading", store.url(s(x, "heading")), "competition_id", s(m, "id"), "competition_name", s(m, "name"),
                        "group_id", s(g, "id"), "group_name", s(g, "name"), "gender", s(x, "gender"),
                        "gender_label", d(x, "gender") == 0 ? "男" : "女", "song_name", s(x, "song_name"),
                        "video_url1", store.url(s(x, "video_url1")), "video_url2", "", "video_url3", ""));
            }
            return o("competition_name", s(m, "name"), "group_name", s(g, "name"), "total", list.size(), "play_count", players.size(),
                    "list", array(page(list, c, 10)));
        });
        api.on("app/competition/vote/info", ANY, "{\"play_count\":0,\"vote_number\":0,\"pv\":0}", c -> {
            String groupId = c.p("groupId", "");
            List<JsonObject> players = groupId.isEmpty() ? players("competition_id", c.need("competitionId")) : players("group_id", groupId);
            int votes = 0;
            for (JsonObject x : players) votes += (int) d(x, "vote_number");
            String view = c.p("competitionId", "") + "/" + groupId;
            pageViews.put(view, pageViews.getOrDefault(view, 0) + 1);
            return o("play_count", players.size(), "vote_number", votes, "pv", pageViews.get(view));
        });
        api.on("app/competition/vote", USER, null, c -> {
            JsonObject x = store.byId("signups", c.need("signupId"));
            if (x == null || d(x, "audit_status") != 1) throw new Fail("没有这位选手");
            String today = Store.now().substring(0, 10);
            for (JsonObject v : store.where("votes", "user_id", c.uid())) {
                if (s(v, "signup_id").equals(s(x, "id")) && s(v, "date").equals(today)) throw new Fail("今天已为TA投过票", "0002");
            }
            store.table("votes").add(o("user_id", c.uid(), "signup_id", s(x, "id"), "date", today));
            x.addProperty("vote_number", (int) d(x, "vote_number") + 1);
            c.message = "投票成功";
            c.code = "0001";
            return null;
        });
        api.on("app/competition/vote/get", ANY, "{}", c -> {
            JsonObject x = store.byId("signups", c.need("id"));
            if (x == null || d(x, "audit_status") != 1) throw new Fail("没有这位选手");
            JsonObject g = store.byId("groups", s(x, "group_id"));
            List<JsonObject> byVotes = byVotes(players("group_id", s(g, "id")));
            List<JsonObject> scores = new ArrayList<>();
            double sum = 0;
            for (JsonObject sc : store.where("scores", "signup_id", s(x, "id"))) {
                scores.add(o("judge_name", s(store.byId("judges", s(sc, "judge_id")), "name"), "score", d(sc, "score")));
                sum += d(sc, "score");
            }
            return o("id", s(x, "id"), "no", s(x, "no"), "real_name", s(x, "real_name"), "heading", store.url(s(x, "heading")),
                    "photo", store.url(s(x, "heading")), "gender_label", d(x, "gender") == 0 ? "男" : "女", "ranking", byVotes.indexOf(x) + 1,
                    "group_id", s(g, "id"), "group_name", s(g, "name"), "group_type", (int) d(g, "type"), "song_name", s(x, "song_name"),
                    "video_url1", store.url(s(x, "video_url1")), "video_url2", "", "video_url3", "",
                    "vote_number", (int) d(x, "vote_number"), "score_sum", sum, "score_list", array(scores));
        });
        api.on("app/competition/ranking", ANY, "{\"list\":[]}", c -> {
            List<JsonObject> rows;
            if (c.p("type", "1").equals("1")) {
                rows = byVotes(players("competition_id", c.need("competitionId")));
            } else {
                rows = byScore(players("group_id", c.need("groupId")));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : rows) {
                list.add(o("ranking", list.size() + 1, "id", s(x, "id"), "no", s(x, "no"), "name", s(x, "real_name"),
                        "group_name", s(store.byId("groups", s(x, "group_id")), "name"), "vote_number", (int) d(x, "vote_number"),
                        "score", score(x)));
            }
            return o("list", array(list));
        });
        api.on("app/competition/ranking/specialty", ANY, "{\"total\":0,\"list\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : store.where("groups", "competition_id", c.need("competitionId"))) {
                List<JsonObject> top = new ArrayList<>();
                for (JsonObject x : byScore(players("group_id", s(g, "id")))) {
                    if (top.size() < 3) top.add(o("name", s(x, "real_name"), "score", score(x)));
                }
                list.add(o("id", s(g, "id"), "group_name", s(g, "name"), "ranking_list", array(top)));
            }
            return o("total", list.size(), "list", array(page(list, c, 10)));
        });
    }

    /** The approved sign-ups with this field value. */
    private List<JsonObject> players(String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : store.where("signups", field, value)) if (d(x, "audit_status") == 1) list.add(x);
        return list;
    }

    private List<JsonObject> byVotes(List<JsonObject> rows) {
        rows.sort(Comparator.comparingDouble((JsonObject x) -> -d(x, "vote_number")).thenComparing(x -> s(x, "no")));
        return rows;
    }

    private List<JsonObject> byScore(List<JsonObject> rows) {
        rows.sort(Comparator.comparingDouble((JsonObject x) -> -score(x)).thenComparing(x -> s(x, "no")));
        return rows;
    }

    /** The judges' mean score of a sign-up, to two places (0 before any score). */
    private double score(JsonObject x) {
        List<JsonObject> scores = store.where("scores", "signup_id", s(x, "id"));
        double sum = 0;
        for (JsonObject sc : scores) sum += d(sc, "score");
        return scores.isEmpty() ? 0 : Math.round(sum * 100 / scores.size()) / 100.0;
    }

    // ---- finals and the entry fee ----------------------------------------------------------------------

    private void finals() {
        api.on("app/competition/finalinfo/getFinalInfoToCid", USER, null, c -> {
            JsonObject f = myFinals(c, c.need("competitionId"));
            if (f == null) c.message = "未填写决赛信息";
            return f == null ? null : finalsJson(f);
        });
        api.on("app/competition/finalinfo/create", USER, null, c -> {
            JsonObject m = competition(c.need("competitionId"));
            if (myFinals(c, s(m, "id")) != null) throw new Fail("已填写决赛信息");
            if (mySignup(c, s(m, "id")) == null) throw new Fail("请先报名该赛事");
            JsonObject f = o("user_id", c.uid(), "competition_id", s(m, "id"), "pay_type", "0", "create_date", Store.now());
            fillFinals(c, f);
            store.insert("finals", f);
            c.message = "提交成功";
            return finalsJson(f);
        });
        api.on("app/competition/finalinfo/update", USER, null, c -> {
            JsonObject f = store.byId("finals", c.need("id"));
            if (f == null || !s(f, "user_id").equals(c.uid())) throw new Fail("没有这份决赛信息");
            fillFinals(c, f);
            c.message = "修改成功";
            return finalsJson(f);
        });
        api.on("app/wc/fkEntryFee", USER, null, c -> {
            JsonObject f = store.byId("finals", c.need("id"));
            if (f == null || !s(f, "user_id").equals(c.uid())) throw new Fail("没有这份决赛信息");
            if (s(f, "pay_type").equals("1")) throw new Fail("报名费已支付");
            String fee = s(store.byId("competitions", s(f, "competition_id")), "entry_fee");
            c.message = "订单已创建，请完成支付";
            return api.wechat(store.order(c.user(), "entryFee", s(f, "id"), String.valueOf(Math.round(Double.parseDouble(fee) * 100)), "wechat"));
        });
    }

    private void fillFinals(Api.Call c, JsonObject f) {
        if (empty(c.p("name")) || empty(c.p("tel"))) throw new Fail("请填写姓名和电话");
        JsonObject g = store.byId("groups", c.p("groupId"));
        if (g != null && !s(g, "competition_id").equals(s(f, "competition_id"))) throw new Fail("请选择本赛事的组别");
        for (String field : FINALS_FIELDS) {
            if (c.p(field) != null) f.addProperty(field.replaceAll("([A-Z])", "_$1").toLowerCase(), field.equals("img") ? api.key(c.p(field)) : c.p(field));
        }
        f.addProperty("update_date", Store.now());
    }

    private JsonObject finalsJson(JsonObject f) {
        JsonObject data = o("id", s(f, "id"), "competition_id", s(f, "competition_id"), "pay_type", s(f, "pay_type"));
        for (String field : FINALS_FIELDS) {
            String name = field.replaceAll("([A-Z])", "_$1").toLowerCase();
            data.addProperty(name, s(f, name));
        }
        return data;
    }

    private boolean finalsPaid(JsonObject signup) {
        for (JsonObject f : store.where("finals", "competition_id", s(signup, "competition_id"))) {
            if (s(f, "user_id").equals(s(signup, "user_id")) && !s(f, "user_id").isEmpty() && s(f, "pay_type").equals("1")) return true;
        }
        return false;
    }

    // ---- judges and highlight clips ------------------------------------------------------------------

    private void extras() {
        api.on("app/judge/list", ANY, "{\"total\":0,\"list\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject j : store.table("judges")) list.add(judge(j));
            return o("total", list.size(), "list", array(page(list, c, 10)));
        });
        api.on("app/judge/get", ANY, "{}", c -> {
            JsonObject j = store.byId("judges", c.need("id"));
            if (j == null) throw new Fail("没有这位评委");
            JsonObject data = judge(j);
            data.addProperty("score_count", store.where("scores", "judge_id", s(j, "id")).size());
            return data;
        });
        api.on("app/competition/goedeClipVideo/list", ANY, "{\"total\":0,\"list\":[]}", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Api.newest(store.table("clips"))) {
                if (!empty(c.p("competitionId")) && !s(v, "competition_id").equals(c.p("competitionId"))) continue;
                list.add(o("id", s(v, "id"), "title", s(v, "title"), "introduce", s(v, "introduce"), "picture_url", store.url(s(v, "picture")),
                        "video_url", store.url(s(v, "video")), "img_width", 64, "img_height", 64, "top", 0, "played", 0, "praised", 0,
                        "video_width", 64, "video_height", 48, "sort", list.size() + 1, "duration", (int) d(v, "duration"), "location", 0,
                        "size", store.size(s(v, "video")), "create_date", s(v, "create_date"), "update_date", s(v, "create_date")));
            }
            return o("total", list.size(), "list", array(page(list, c, 10)));
        });
    }

    private JsonObject judge(JsonObject j) {
        return o("id", s(j, "id"), "name", s(j, "name"), "desc", s(j, "desc"), "photo", store.url(s(j, "photo")));
    }

    // ---- the serve pages --------------------------------------------------------------------------------

    private void pages() {
        api.page("app/competition/serve/live", c -> {
            JsonObject m = store.byId("competitions", c.p("competitionId", c.p("id")));
            if (m == null) return Api.Reply.html("赛事直播", "<p>没有这项赛事。</p>");
            StringBuilder b = new StringBuilder();
            for (JsonObject x : players("competition_id", s(m, "id"))) {
                b.append("<h4>").append(esc(s(x, "no") + " " + s(x, "real_name") + " · " + s(store.byId("groups", s(x, "group_id")), "name")))
                        .append("</h4><video controls width=\"320\" src=\"").append(store.url(s(x, "video_url1"))).append("\"></video>");
            }
            return Api.Reply.html(s(m, "name") + " 直播", b.length() == 0 ? "<p>暂无参赛作品。</p>" : b.toString());
        });
        api.page("app/competition/serve/scoreInquiry", c -> {
            if (c.user == null) return Api.Reply.html("成绩查询", "<p>请先登录。</p>");
            JsonObject x = mySignup(c, c.p("competitionId", c.p("id")));
            if (x == null) return Api.Reply.html("成绩查询", "<p>您未报名该赛事。</p>");
            StringBuilder b = new StringBuilder("<p>" + esc(s(x, "no") + " " + s(x, "real_name")) + "</p><table>");
            for (JsonObject sc : store.where("scores", "signup_id", s(x, "id"))) {
                b.append("<tr><td>").append(esc(s(store.byId("judges", s(sc, "judge_id")), "name"))).append("</td><td>")
                        .append(d(sc, "score")).append("</td></tr>");
            }
            if (store.where("scores", "signup_id", s(x, "id")).isEmpty()) b.append("<tr><td>暂无评分</td></tr>");
            return Api.Reply.html("成绩查询", b.append("</table><p>平均分：").append(score(x)).append("　票数：")
                    .append((int) d(x, "vote_number")).append("</p>").toString());
        });
        api.page("app/competition/serve/leaveWord", c -> {
            JsonObject m = store.byId("competitions", c.p("competitionId", c.p("id")));
            if (m == null) return Api.Reply.html("问题留言", "<p>没有这项赛事。</p>");
            String note = "";
            if (!empty(c.p("content"))) {
                if (c.user == null) {
                    note = "<p>请先登录再留言。</p>";
                } else {
                    store.insert("words", o("competition_id", s(m, "id"), "user_id", c.uid(), "content", c.p("content"), "create_date", Store.now()));
                    note = "<p>留言成功。</p>";
                }
            }
            StringBuilder b = new StringBuilder(note + "<ul>");
            for (JsonObject w : store.where("words", "competition_id", s(m, "id"))) {
                b.append("<li>").append(esc(s(store.byId("users", s(w, "user_id")), "name"))).append("（").append(esc(s(w, "create_date")))
                        .append("）：").append(esc(s(w, "content"))).append("</li>");
            }
            b.append("</ul><form method=\"get\"><input type=\"hidden\" name=\"competitionId\" value=\"").append(s(m, "id"))
                    .append("\"><input type=\"hidden\" name=\"token\" value=\"").append(esc(c.p("token", "")))
                    .append("\"><input name=\"content\"><button type=\"submit\">留言</button></form>");
            return Api.Reply.html(s(m, "name") + " 问题留言", b.toString());
        });
        api.page("app/competition/serve/resultPublish", c -> {
            JsonObject m = store.byId("competitions", c.p("competitionId", c.p("id")));
            if (m == null) return Api.Reply.html("结果公布", "<p>没有这项赛事。</p>");
            StringBuilder b = new StringBuilder();
            for (JsonObject g : store.where("groups", "competition_id", s(m, "id"))) {
                b.append("<h3>").append(esc(s(g, "name"))).append("</h3><ol>");
                for (JsonObject x : byScore(players("group_id", s(g, "id")))) {
                    b.append("<li>").append(esc(s(x, "real_name"))).append(" ").append(score(x)).append("</li>");
                }
                b.append("</ol>");
            }
            return Api.Reply.html(s(m, "name") + " 结果公布", b.toString());
        });
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    private JsonObject competition(String id) {
        JsonObject m = store.byId("competitions", id);
        if (m == null) throw new Fail("没有这项赛事");
        return m;
    }

    private JsonObject mySignup(Api.Call c, String competitionId) {
        if (c.user == null) return null;
        for (JsonObject x : store.where("signups", "competition_id", competitionId)) if (s(x, "user_id").equals(c.uid())) return x;
        return null;
    }

    private JsonObject myFinals(Api.Call c, String competitionId) {
        for (JsonObject f : store.where("finals", "competition_id", competitionId)) if (s(f, "user_id").equals(c.uid())) return f;
        return null;
    }

    /** Age today of the holder of an 18-digit ID number (birth date in digits 7-14). */
    static int age(String idCard) {
        if (!idCard.matches("\\d{17}[\\dXx]")) throw new Fail("身份证号码无效");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date birth;
        try {
            birth = format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            throw new Fail("身份证号码无效");
        }
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.MONTH) * 100 + b.get(Calendar.DAY_OF_MONTH)) age--;
        if (age < 0) throw new Fail("身份证号码无效");
        return age;
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }
}
