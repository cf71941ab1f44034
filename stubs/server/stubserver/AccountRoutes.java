// Part of the stand-in server: the routes of the start-home part. The member service (verification
// codes, register, log-in, forgotten password, my info) keeps its users in table "member"; its log-in
// answer names the service hosts as host names of stubs/hosts on this server's port. Also the app
// list (table "application", with each member's apps in "my_application"), the member's companies,
// notices (table "notice"), the system message lists (table "card_message") and the cold-chain sync.
package stubserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AccountRoutes {
    /** The host every service of the log-in answer points at: a stubs/hosts name on this server's port. */
    static final String HOST = "http://api.example:" + StubServer.PORTS[0];
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register() {
        StubServer.route("/api/member/sendXtx.json", req -> {
            String mobile = req.param("mobile", "");
            boolean known = Store.get("member", "mobile", mobile) != null;
            if ("1".equals(req.param("vercodeType")) && known) {
                return fail("2020", "手机号已注册");
            }
            if ("2".equals(req.param("vercodeType")) && !known) {
                return fail("2027", null);
            }
            Store.remove("vercode", "key", mobile + "/" + req.param("vercodeType"));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("key", mobile + "/" + req.param("vercodeType"));
            // The code is only kept in table "vercode" and is not delivered to the phone, as a
            // verification-code service does. Tests read it back through sentCode and send it as
            // vercode to the validate, register and forgotten-password routes.
            v.put("vercode", String.format("%06d", RANDOM.nextInt(1000000)));
            Store.insert("vercode", v);
            return ok();
        });
        StubServer.route("/api/member/vercodeValidate.json", req ->
                codeOk(req.param("mobile"), req.param("vercodeType"), req.param("vercode")) ? ok() : fail("2026", null));
        StubServer.route("/api/member/register.json", req -> {
            String mobile = req.param("mobile", "");
            if (!codeOk(mobile, "1", req.param("vercode"))) {
                return fail("2026", null);
            }
            if (Store.get("member", "mobile", mobile) != null) {
                return fail("2020", "手机号已注册");
            }
            if (req.param("loginPass", "").isEmpty() || !req.param("loginPass").equals(req.param("reLoginPass"))) {
                return fail("2001", "两次密码不一致");
            }
            newMember(mobile, req.param("loginPass"), req.param("realName", mobile));
            return resources();
        });
        StubServer.route("/api/member/zczxLogin.json", req -> {
            Object refused = check(req.param("mobile"), req.param("loginPass"));
            return refused != null ? refused : resources();
        });
        StubServer.route("/api/member/login.json", req -> {
            Object refused = check(req.param("mobile"), req.param("loginPass"));
            if (refused != null) {
                return refused;
            }
            Map<String, Object> m = Store.get("member", "mobile", req.param("mobile"));
            Map<String, Object> r = ok();
            m.put("token", Store.newId());
            r.put("token", m.get("token"));
            Map<String, Object> info = info(m);
            info.put("huanxinPassword", m.get("huanxinPassword"));
            List<Map<String, Object>> companies = companies(String.valueOf(m.get("id")));
            if (m.get("corId") == null && !companies.isEmpty()) {
                m.put("corId", companies.get(0).get("keyId"));
                m.put("corName", companies.get(0).get("organ_name"));
            }
            info.put("corId", m.get("corId"));
            info.put("corName", m.get("corName"));
            r.put("zxzzResponseInfo", info);
            return r;
        });
        StubServer.route("/api/member/forgetPassword.json", req -> {
            Map<String, Object> m = Store.get("member", "mobile", req.param("mobile"));
            if (m == null) {
                return fail("101", null);
            }
            if (!codeOk(req.param("mobile"), "2", req.param("vercode"))) {
                return fail("2026", null);
            }
            if (req.param("loginPass", "").isEmpty() || !req.param("loginPass").equals(req.param("reLoginPass"))) {
                return fail("2001", "两次密码不一致");
            }
            m.put("password", md5(req.param("loginPass")));
            m.put("huanxinPassword", m.get("password"));
            return ok();
        });
        StubServer.route("/api/member/myinfo.json", req -> {
            Map<String, Object> m = Store.get("member", "id", req.param("userId"));
            if (m == null) {
                return fail("101", null);
            }
            Map<String, Object> r = ok();
            r.put("memberInfo", info(m));
            return r;
        });
        StubServer.route("/coldchain-api/auth/synchro", req -> {
            Map<String, Object> m = Store.get("member", "mobile", req.param("loginName"));
            if (m == null || !String.valueOf(m.get("password")).equals(req.param("password"))) {
                return fail("103", null);
            }
            Map<String, Object> u = Store.get("coldchain_user", "memberId", m.get("id"));
            if (u == null) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("memberId", m.get("id"));
                n.put("roleType", m.getOrDefault("roleType", "1"));
                u = Store.insert("coldchain_user", n);
            }
            Map<String, Object> r = ok();
            r.put("roleType", u.get("roleType"));
            r.put("baseUserId", u.get("id"));
            return r;
        });
        registerApps();
        registerNoticesAndMessages();
    }

    /** Registers a member as the register screens do and returns its record (for tests of every part). */
    public static Map<String, Object> signUp(String mobile, String password, String realName) {
        Map<String, Object> m = Store.get("member", "mobile", mobile);
        return m != null ? m : newMember(mobile, password, realName);
    }

    /** The verification code the member service last sent to a mobile (1 register, 2 password). */
    public static String sentCode(String mobile, String vercodeType) {
        Map<String, Object> v = Store.get("vercode", "key", mobile + "/" + vercodeType);
        return v == null ? null : String.valueOf(v.get("vercode"));
    }

    private static Map<String, Object> newMember(String mobile, String password, String realName) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mobile", mobile);
        m.put("password", md5(password));
        m.put("huanxinPassword", m.get("password"));
        m.put("realName", realName);
        m.put("name", realName);
        m.put("nickName", realName);
        m.put("huanxinId", mobile);
        m = Store.insert("member", m);
        m.put("keyId", m.get("id"));
        m.put("memberId", m.get("id"));
        return m;
    }

    private static Object check(String mobile, String md5Pass) {
        Map<String, Object> m = Store.get("member", "mobile", mobile);
        if (m == null) {
            return fail("101", null);
        }
        return String.valueOf(m.get("password")).equals(md5Pass) ? null : fail("103", null);
    }

    private static boolean codeOk(String mobile, String type, String code) {
        Map<String, Object> v = Store.get("vercode", "key", mobile + "/" + type);
        return v != null && code != null && code.equals(v.get("vercode"));
    }

    private static Map<String, Object> resources() {
        Map<String, Object> r = ok();
        for (String k : new String[]{"resourceXt", "resourceIm", "resourceOr"}) {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("keyId", k);
            res.put("inHostPath", HOST);
            res.put("outHostPath", HOST);
            r.put(k, res);
        }
        return r;
    }

    private static Map<String, Object> info(Map<String, Object> m) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("keyId", m.get("id"));
        info.put("huanxinId", m.get("huanxinId"));
        info.put("realName", m.get("realName"));
        info.put("mobile", m.get("mobile"));
        info.put("photoPath", m.get("photoPath"));
        return info;
    }

    // ---- the app list and the member's companies ----

    private static void registerApps() {
        StubServer.route("/api/application/list.json", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : catalogue()) {
                Map<String, Object> app = new LinkedHashMap<>(a);
                app.put("addFlag", mine(req.param("userId")).contains(a.get("keyId")) ? "1" : null);
                out.add(app);
            }
            Map<String, Object> r = ok();
            r.put("resultList", out);
            return r;
        });
        StubServer.route("/api/application/findMyApplication.json", req -> {
            List<Object> ids = mine(req.param("userId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : catalogue()) {
                if (ids.contains(a.get("keyId"))) {
                    out.add(a);
                }
            }
            Map<String, Object> r = ok();
            r.put("resultList", out);
            return r;
        });
        StubServer.route("/api/application/addMyApplication.json", req -> {
            if (Store.get("application", "keyId", req.param("id")) == null) {
                return fail("1002", null);
            }
            mine(req.param("userId"));
            if (!Store.find("my_application", r -> String.valueOf(r.get("userId")).equals(req.param("userId"))
                    && String.valueOf(r.get("appId")).equals(req.param("id"))).isEmpty()) {
                return fail("1002", "已添加");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", req.param("userId"));
            row.put("appId", req.param("id"));
            Store.insert("my_application", row);
            return ok();
        });
        StubServer.route("/api/application/delMyApplication.json", req -> {
            mine(req.param("userId"));
            boolean removed = Store.table("my_application").removeIf(r -> String.valueOf(r.get("userId")).equals(req.param("userId"))
                    && String.valueOf(r.get("appId")).equals(req.param("id")));
            return removed ? ok() : fail("1006", null);
        });
        StubServer.route("/organ/getMemberCompany.json", req -> {
            Map<String, Object> r = ok();
            r.put("resultList", companies(req.param("userId", "")));
            return r;
        });
        StubServer.route("/facade/xxzx/updateCurrentOrganRootId.json", req -> {
            Map<String, Object> m = Store.get("member", "id", req.param("userId"));
            Map<String, Object> o = Store.get("organ", "id", req.param("corId"));
            if (m == null || o == null) {
                return fail("2011", null);
            }
            m.put("corId", o.get("id"));
            m.put("corName", o.get("organName"));
            return ok();
        });
    }

    /** The companies a member belongs to (table "organ", the member's places in "organ_member"). */
    private static List<Map<String, Object>> companies(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Store.table("organ")) {
            if (inCompany(userId, String.valueOf(o.get("id")))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("keyId", String.valueOf(o.get("id")));
                e.put("organ_name", o.get("organName"));
                out.add(e);
            }
        }
        return out;
    }

    /** Whether the member created the company (organ.createUserId) or has a place in it ("organ_member"). */
    static boolean inCompany(String userId, String organId) {
        Map<String, Object> o = Store.get("organ", "id", organId);
        return o != null && userId.equals(String.valueOf(o.get("createUserId"))) || !Store.find("organ_member",
                r -> userId.equals(String.valueOf(r.get("userId"))) && organId.equals(String.valueOf(r.get("organId")))).isEmpty();
    }

    /** The apps this server offers: attendance, assets, meetings and CRM open modules served here. */
    static synchronized List<Map<String, Object>> catalogue() {
        if (Store.table("application").isEmpty()) {
            String[][] apps = {{"5", "考勤", "1"}, {"13", "资产", "1"}, {"14", "会议", "1"}, {"16", "客户管理", "1"},
                    {"11", "日志", "0"}, {"15", "公文", "0"}};
            for (String[] a : apps) {
                Map<String, Object> app = new LinkedHashMap<>();
                app.put("appType", a[0]);
                app.put("applicationName", a[1]);
                app.put("defaultFlag", a[2]);
                app.put("appHost", "1".equals(a[2]) ? HOST : null);
                app.put("appIcon", HOST + "/api/upload/img/app" + a[0]);
                app.put("releaseCompany", "api.example");
                app.put("status", "0");
                Map<String, Object> rec = Store.insert("application", app);
                rec.put("keyId", rec.get("id"));
            }
        }
        return Store.table("application");
    }

    /** The ids of a member's apps; a member starts with the default apps of the catalogue. */
    private static synchronized List<Object> mine(String userId) {
        if (Store.find("my_application_init", r -> String.valueOf(userId).equals(r.get("userId"))).isEmpty()) {
            Map<String, Object> init = new LinkedHashMap<>();
            init.put("userId", String.valueOf(userId));
            Store.insert("my_application_init", init);
            for (Map<String, Object> a : catalogue()) {
                if ("1".equals(a.get("defaultFlag"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", String.valueOf(userId));
                    row.put("appId", a.get("keyId"));
                    Store.insert("my_application", row);
                }
            }
        }
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> r : Store.find("my_application", r -> String.valueOf(userId).equals(String.valueOf(r.get("userId"))))) {
            ids.add(r.get("appId"));
        }
        return ids;
    }

    // ---- notices and the system message lists ----

    private static void registerNoticesAndMessages() {
        StubServer.route("/api/notice/columnList.json", req -> {
            Map<String, Map<String, Object>> columns = new LinkedHashMap<>();
            for (Map<String, Object> n : Store.table("notice")) {
                Map<String, Object> c = columns.computeIfAbsent(String.valueOf(n.get("columnName")), k -> {
                    Map<String, Object> col = new LinkedHashMap<>();
                    col.put("columnName", k);
                    col.put("noticeList", new ArrayList<Map<String, Object>>());
                    return col;
                });
                Map<String, Object> notice = new LinkedHashMap<>(n);
                notice.put("keyId", n.get("id"));
                notice.putIfAbsent("publishTime", n.get("createTime"));
                ((List<Map<String, Object>>) c.get("noticeList")).add(notice);
            }
            Map<String, Object> r = ok();
            r.put("columnList", new ArrayList<>(columns.values()));
            return r;
        });
        StubServer.route("/api/notice/getNotice", req -> {
            Map<String, Object> n = Store.get("notice", "id", req.param("NoticeId"));
            if (n == null) {
                return fail("2023", null);
            }
            Map<String, Object> notice = new LinkedHashMap<>(n);
            notice.put("keyId", n.get("id"));
            notice.putIfAbsent("publishTime", n.get("createTime"));
            Map<String, Object> r = ok();
            r.put("notice", notice);
            return r;
        });
        StubServer.route("/api/chat/getCardMessList.json", req -> {
            Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
            for (Map<String, Object> m : myMessages(req)) {
                Map<String, Object> c = cards.computeIfAbsent(String.valueOf(m.get("cardId")), k -> new LinkedHashMap<>(m));
                c.putAll(m);
                c.put("cardMessCount", count(c.get("cardMessCount")) + 1);
                c.put("noReadCount", count(c.get("noReadCount")) + ("1".equals(m.get("readFlag")) ? 0 : 1));
            }
            List<Map<String, Object>> all = new ArrayList<>(cards.values());
            for (Map<String, Object> c : all) {
                c.put("readFlag", count(c.get("noReadCount")) == 0 ? "1" : "0");
            }
            return page(req, all, "cardMessList");
        });
        StubServer.route("/api/chat/getMessListByCardId.json", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : Store.find("card_message", m -> String.valueOf(m.get("userId")).equals(req.param("userId"))
                    && String.valueOf(m.get("cardId")).equals(req.param("cardId")))) {
                Map<String, Object> e = new LinkedHashMap<>(m);
                e.put("keyId", m.get("id"));
                list.add(e);
            }
            return page(req, list, "cardMessList");
        });
        StubServer.route("/api/chat/updateCardMessReadStatus.json", req -> {
            for (Map<String, Object> m : myMessages(req)) {
                if (String.valueOf(m.get("cardId")).equals(req.param("cardId"))) {
                    m.put("readFlag", "1");
                }
            }
            return ok();
        });
        StubServer.route("/api/chat/batchUpdateMessReadStatus.json", req -> {
            for (String id : ids(req)) {
                Map<String, Object> m = Store.get("card_message", "id", id);
                if (m != null) {
                    m.put("readFlag", "1");
                }
            }
            return ok();
        });
        StubServer.route("/api/chat/batchDeleteMess.json", req -> {
            for (String id : ids(req)) {
                Store.remove("card_message", "id", id);
            }
            return ok();
        });
    }

    private static List<Map<String, Object>> myMessages(StubServer.Req req) {
        return Store.find("card_message", m -> String.valueOf(m.get("userId")).equals(req.param("userId"))
                && (req.param("messType") == null || String.valueOf(m.get("messType")).equals(req.param("messType"))));
    }

    private static List<String> ids(StubServer.Req req) {
        List<String> out = new ArrayList<>();
        for (String k : new String[]{"ids", "messIds", "keyIds", "id"}) {
            for (String s : req.param(k, "").split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static int count(Object o) {
        return o == null ? 0 : Integer.parseInt(String.valueOf(o));
    }

    private static Map<String, Object> page(StubServer.Req req, List<Map<String, Object>> all, String key) {
        int size = Integer.parseInt(req.param("pageSize", "10"));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int num = Math.min(Integer.parseInt(req.param("pageNum", "1")), pages);
        Map<String, Object> r = ok();
        r.put("pageNum", String.valueOf(num));
        r.put("pages", String.valueOf(pages));
        r.put(key, all.subList(Math.min((num - 1) * size, all.size()), Math.min(num * size, all.size())));
        return r;
    }

    static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errorCode", "0");
        return r;
    }

    static Map<String, Object> fail(String message) {
        return fail("1", message);
    }

    static Map<String, Object> fail(String code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errorCode", code);
        r.put("errorMessage", message);
        return r;
    }

    /** The app's StringUtils.encryption: MD5 as lower-case hex. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
