// Part of the stand-in server: the routes of the crm-leads-opportunities part (leads, the lead pool,
// opportunities, their follow-ups with comments and likes, their tasks, nearby customers).
// Tables: "crm.lead" holds each lead as the app posted it ("crmClue", "crmClueAddress", ... parsed from
// its "item" JSON) plus "memberId"; a lead in the pool carries "cluePoolId". "crm.leadpool" holds the
// pools, "crm.leadType" and "crm.busiType" the categories, "crm.opportunity" the opportunities.
// Follow-ups, comments, likes and tasks go to the customers part's "crm.followup", "crm.comment",
// "crm.like" and "crm.task", each follow-up and task with "kind" ("clue" or "busi") and the id of the
// record it belongs to ("clueId" / "busiId"). Converting a lead writes a "crm.customer" and a
// "crm.contact" in the customers part's shape, so the customer list shows it.
package stubserver;

import static stubserver.CrmCustomerRoutes.s;

import static stubserver.CrmCustomerRoutes.json;

import static stubserver.AccountRoutes.fail;

import static stubserver.AccountRoutes.ok;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CrmLeadRoutes {
    private CrmLeadRoutes() {
    }

    static final String LEAD = "crm.lead";
    static final String POOL = "crm.leadpool";
    static final String BUSI = "crm.opportunity";
    private static final String ALL = "z";
    private static final String[] LEAD_STATUS = {"未处理", "已联系", "已转换", "无效"};

    static void register() {
        registerLeadTypes();
        registerLeads();
        registerFollowups("clue", "/api/crm/clueFollowup/");
        registerFollowups("busi", "/api/crm/busiFollowup/");
        registerTasks();
        registerPool();
        registerBusiTypes();
        registerOpportunities();
        registerNearby();
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> m, String key) {
        Object o = m == null ? null : m.get(key);
        if (!(o instanceof Map)) {
            o = new LinkedHashMap<String, Object>();
            if (m != null) {
                m.put(key, o);
            }
        }
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        Object o = m == null ? null : m.get(key);
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static List<String> strings(Map<String, Object> rec, String key) {
        Object o = rec.get(key);
        if (!(o instanceof List)) {
            o = new ArrayList<String>();
            rec.put(key, o);
        }
        return (List<String>) o;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String realName(Object memberId) {
        Map<String, Object> m = Store.get("member", "id", memberId);
        return m == null ? "" : s(m.get("realName"));
    }

    private static String photo(Object memberId) {
        Map<String, Object> m = Store.get("member", "id", memberId);
        return m == null ? "" : s(m.get("photoPath"));
    }

    private static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList != null) {
            for (String p : commaList.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private static double num(Object v) {
        try {
            return Double.parseDouble(s(v).trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    private static Date time(String t) {
        try {
            return new SimpleDateFormat(t.length() <= 10 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").parse(t);
        } catch (Exception e) {
            return null;
        }
    }

    private static String day(Object t) {
        String v = s(t);
        return v.length() >= 10 ? v.substring(0, 10) : v;
    }

    /** True when the record's time falls on a day outside the request's 自定义 startTime/endTime, each bound taken by its day. */
    static boolean outsideRange(Object time, StubServer.Req req) {
        String d = day(time);
        return (!empty(req.param("startTime")) && d.compareTo(day(req.param("startTime"))) < 0)
                || (!empty(req.param("endTime")) && d.compareTo(day(req.param("endTime"))) > 0);
    }

    private static Map<String, Object> option(String label, String value) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("label", label);
        o.put("value", value);
        return o;
    }

    private static Map<String, Object> group(String name, List<Map<String, Object>> options) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("name", name);
        g.put("list", options);
        return g;
    }

    /** "全部" (value z) followed by the server's option list of that name. */
    static List<Map<String, Object>> dictWithAll(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(option("全部", ALL));
        String[] labels = CrmCustomerRoutes.DICT.get(type);
        for (int i = 0; labels != null && i < labels.length; i++) {
            out.add(option(labels[i], String.valueOf(i + 1)));
        }
        return out;
    }

    /** A follow-up filter's 跟进时间 choices: 全部, then the periods the follow-up lists read, 自定义 ("a4") last. */
    static List<Map<String, Object>> followupTimes() {
        List<Map<String, Object>> times = new ArrayList<>();
        times.add(option("全部", ALL));
        String[][] periods = {{"今天", "1"}, {"本周", "2"}, {"本月", "3"}, {"本年", "4"}, {"自定义", "a4"}};
        for (String[] p : periods) {
            times.add(option(p[0], p[1]));
        }
        return times;
    }

    private static Map<String, Object> member(Object memberId) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", memberId);
        u.put("participant", memberId);
        u.put("realName", realName(memberId));
        u.put("photoPath", photo(memberId));
        return u;
    }

    /** Adds or drops the user in each record's "attention" list. */
    private static Map<String, Object> attention(String table, String items, String userId, boolean on) {
        for (String id : ids(items)) {
            Map<String, Object> r = Store.get(table, "id", id);
            if (r != null) {
                strings(r, "attention").remove(userId);
                if (on) {
                    strings(r, "attention").add(userId);
                }
            }
        }
        return ok();
    }

    /** Copies each record into another type (copy) or out of one type into another (move); key holds its types (classes). */
    static Map<String, Object> retype(String table, String key, String items, String toType, String fromType) {
        if (empty(toType)) {
            return fail("请选择分类");
        }
        for (String id : ids(items)) {
            Map<String, Object> r = Store.get(table, "id", id);
            if (r != null) {
                List<String> types = strings(r, key);
                if (fromType != null) {
                    types.remove(fromType);
                }
                if (!types.contains(toType)) {
                    types.add(toType);
                }
            }
        }
        return ok();
    }

    private static boolean inType(Map<String, Object> r, String type) {
        return empty(type) || "1".equals(type) || strings(r, "typeIds").contains(type);
    }

    // ---------------------------------------------------------------- leads

    private static Map<String, Object> clue(Map<String, Object> lead) {
        return sub(lead, "crmClue");
    }

    private static String leadStatus(Map<String, Object> lead) {
        String st = s(clue(lead).get("status"));
        return st.isEmpty() ? "1" : st;
    }

    private static String statusLabel(String status) {
        int i = (int) num(status);
        return i >= 1 && i <= LEAD_STATUS.length ? LEAD_STATUS[i - 1] : "";
    }

    private static String lastFollow(String kind, Object id) {
        String last = "";
        for (Map<String, Object> f : followups(kind, id)) {
            if (s(f.get("createTime")).compareTo(last) > 0) {
                last = s(f.get("createTime"));
            }
        }
        return last;
    }

    private static Map<String, Object> leadRow(Map<String, Object> lead, String userId) {
        Map<String, Object> c = clue(lead);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("clueId", lead.get("id"));
        row.put("contactName", c.get("contactName"));
        row.put("customerName", c.get("customerName"));
        row.put("tel", c.get("tel"));
        row.put("status", leadStatus(lead));
        row.put("statusLabel", statusLabel(leadStatus(lead)));
        row.put("isAttention", strings(lead, "attention").contains(userId) ? "1" : "0");
        row.put("createTime", lead.get("createTime"));
        row.put("lastFollowTime", lastFollow("clue", lead.get("id")));
        return row;
    }

    private static Map<String, Object> saveLead(Map<String, Object> item, String userId, String poolId) {
        Map<String, Object> c = clue(item);
        Map<String, Object> old = empty(s(c.get("id"))) ? null : Store.get(LEAD, "id", c.get("id"));
        if (old != null) {
            old.putAll(item);
            return old;
        }
        c.putIfAbsent("status", "1");
        item.put("memberId", userId);
        if (poolId != null) {
            item.put("cluePoolId", poolId);
            item.put("poolTime", Store.now());
        }
        Map<String, Object> lead = Store.insert(LEAD, item);
        String typeId = s(sub(item, "crmClueTypeClue").get("clueTypeId"));
        if (!typeId.isEmpty()) {
            strings(lead, "typeIds").add(typeId);
        }
        return lead;
    }

    private static Map<String, Object> leadDetail(Map<String, Object> lead, String userId) {
        Map<String, Object> r = ok();
        Map<String, Object> c = new LinkedHashMap<>(clue(lead));
        c.put("id", lead.get("id"));
        c.put("status", leadStatus(lead));
        c.put("statusLabel", statusLabel(leadStatus(lead)));
        c.put("srcLabel", CrmCustomerRoutes.dictLabel("crm_customer_src", s(c.get("src"))));
        c.put("isAttention", strings(lead, "attention").contains(userId) ? "1" : "0");
        c.put("followTimeStr", lastFollow("clue", lead.get("id")));
        c.put("realName", realName(lead.get("memberId")));
        r.put("crmClue", c);
        List<Object> addrs = new ArrayList<>();
        for (Object o : list(lead, "crmClueAddress")) {
            if (o instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
                if (empty(s(a.get("street"))) && empty(s(a.get("lat")))) {
                    continue;
                }
                a.putIfAbsent("provinceName", "");
                a.putIfAbsent("cityName", "");
                a.putIfAbsent("districtName", "");
                a.putIfAbsent("address", s(a.get("street")));
                addrs.add(a);
            }
        }
        r.put("crmClueAddress", addrs);
        List<Object> ways = new ArrayList<>();
        for (Object o : list(lead, "crmClueContactType")) {
            if (o instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> w = new LinkedHashMap<>((Map<String, Object>) o);
                if (empty(s(w.get("contactDesc")))) {
                    continue;
                }
                w.put("contactTypeName", CrmCustomerRoutes.dictLabel("crm_contact_info", s(w.get("contactType"))));
                ways.add(w);
            }
        }
        r.put("crmClueContactType", ways);
        r.put("appUploadImg", list(lead, "appUploadImg"));
        r.put("appUploadFile", list(lead, "appUploadFile"));
        return r;
    }

    private static void registerLeadTypes() {
        StubServer.route("/api/crm/crmClueType/clueTypeList", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : Store.table("crm.leadType")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("clueTypeId", t.get("id"));
                row.put("typeName", t.get("typeName"));
                out.add(row);
            }
            Map<String, Object> r = ok();
            r.put("crmClueTypeList", out);
            return r;
        });
        StubServer.route("/api/crm/crmClueType/saveClueType", req -> {
            String name = req.param("clueTypeName", "").trim();
            if (name.isEmpty()) {
                return fail("请输入分类名称");
            }
            Map<String, Object> t = Store.get("crm.leadType", "id", req.param("clueTypeId"));
            if (t == null) {
                t = new LinkedHashMap<>();
                t.put("memberId", req.param("userId"));
                t = Store.insert("crm.leadType", t);
            }
            t.put("typeName", name);
            return ok();
        });
        StubServer.route("/api/crm/crmClueType/deleteClueType", req -> {
            String id = req.param("clueTypeId");
            Store.remove("crm.leadType", "id", id);
            for (Map<String, Object> l : Store.table(LEAD)) {
                strings(l, "typeIds").remove(id);
            }
            return ok();
        });
    }

    /** True when the lead passes the comma-joined filter values: status, then source. */
    private static boolean leadPasses(Map<String, Object> lead, String selectValue) {
        if (empty(selectValue)) {
            return true;
        }
        String[] v = selectValue.split(",", -1);
        if (v.length > 0 && !empty(v[0]) && !ALL.equals(v[0].trim()) && !v[0].trim().equals(leadStatus(lead))) {
            return false;
        }
        return v.length <= 1 || empty(v[1]) || ALL.equals(v[1].trim()) || v[1].trim().equals(s(clue(lead).get("src")));
    }

    private static void registerLeads() {
        StubServer.route("/api/crm/crmClue/saveClue", req -> {
            Map<String, Object> item = json(req.param("item"));
            if (empty(s(clue(item).get("contactName")))) {
                return fail("请输入姓名");
            }
            saveLead(item, req.param("userId"), null);
            return ok();
        });
        CrmStatisticsRoutes.route("/api/crm/crmClue/crmClueList", req -> {
            String userId = req.param("userId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> lead : Store.table(LEAD)) {
                if (lead.get("cluePoolId") == null && inType(lead, req.param("clueType"))
                        && CrmStatisticsRoutes.inOrgan(lead.get("memberId")) && leadPasses(lead, req.param("selectValue"))) {
                    rows.add(leadRow(lead, userId));
                }
            }
            String key = "2".equals(req.param("sortType")) ? "lastFollowTime" : "createTime";
            rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get(key)))
                    .thenComparing(r -> Long.parseLong(s(r.get("clueId")))).reversed());
            Map<String, Object> r = ok();
            r.put("clueList", rows);
            return r;
        });
        StubServer.route("/api/crm/crmClue/selectConditionList", req -> {
            List<Map<String, Object>> status = new ArrayList<>();
            status.add(option("全部", ALL));
            for (int i = 0; i < LEAD_STATUS.length; i++) {
                status.add(option(LEAD_STATUS[i], String.valueOf(i + 1)));
            }
            Map<String, Object> r = ok();
            r.put("selectConditionList", List.of(group("线索状态", status), group("线索来源", dictWithAll("crm_customer_src"))));
            return r;
        });
        StubServer.route("/api/crm/crmClue/clueDetail", req -> {
            Map<String, Object> lead = Store.get(LEAD, "id", req.param("clueId"));
            return lead == null ? fail("线索不存在") : leadDetail(lead, req.param("userId"));
        });
        StubServer.route("/api/crm/crmClue/attentionClue", req -> attention(LEAD, req.param("items"), req.param("userId"), true));
        StubServer.route("/api/crm/crmClue/cancelAttentionClue", req -> attention(LEAD, req.param("items"), req.param("userId"), false));
        StubServer.route("/api/crm/crmClue/copyClue", req -> retype(LEAD, "typeIds", req.param("items"), req.param("clueTypeId"), null));
        StubServer.route("/api/crm/crmClue/moveClue", req -> retype(LEAD, "typeIds", req.param("items"), req.param("clueTypeId"), req.param("fromClueTypeId")));
        StubServer.route("/api/crm/crmClue/deleteClue", req -> {
            for (String id : ids(req.param("clueIds"))) {
                Store.remove(LEAD, "id", id);
            }
            return ok();
        });
        StubServer.route("/api/crm/crmClue/setInvalidClue", req -> {
            Map<String, Object> lead = Store.get(LEAD, "id", req.param("clueId"));
            if (lead == null) {
                return fail("线索不存在");
            }
            if ("3".equals(leadStatus(lead))) {
                return fail("线索已转换为客户");
            }
            clue(lead).put("status", "4");
            clue(lead).put("invalidReason", req.param("content", ""));
            if ("1".equals(req.param("syncFlag")) && !empty(req.param("content"))) {
                Map<String, Object> f = new LinkedHashMap<>();
                Map<String, Object> cf = new LinkedHashMap<>();
                cf.put("clueId", lead.get("id"));
                cf.put("title", "设为无效");
                cf.put("content", req.param("content"));
                f.put("crmClueFollowup", cf);
                addFollowup("clue", f, lead.get("id"), req.param("userId"));
            }
            return ok();
        });
        StubServer.route("/api/crm/crmClue/clueToCustomer", req -> {
            Map<String, Object> lead = Store.get(LEAD, "id", req.param("clueId"));
            if (lead == null) {
                return fail("线索不存在");
            }
            if ("3".equals(leadStatus(lead))) {
                return fail("线索已转换为客户");
            }
            Map<String, Object> item = json(req.param("item"));
            String name = s(sub(item, "crmCustomer").get("customerName")).trim();
            if (name.isEmpty()) {
                return fail("请输入客户名称");
            }
            String userId = req.param("userId");
            Map<String, Object> cust = new LinkedHashMap<>();
            Map<String, Object> cc = new LinkedHashMap<>(sub(item, "crmCustomer"));
            cust.put("crmCustomer", cc);
            cust.put("memberId", userId);
            cust.put("clueId", lead.get("id"));
            cust = Store.insert("crm.customer", cust);
            cc.put("id", cust.get("id"));
            Map<String, Object> contact = new LinkedHashMap<>();
            Map<String, Object> ct = new LinkedHashMap<>(sub(item, "crmContact"));
            ct.put("customerId", cust.get("id"));
            contact.put("crmContact", ct);
            contact.put("memberId", userId);
            ct.put("id", Store.insert("crm.contact", contact).get("id"));
            if ("1".equals(s(item.get("busiFlag")))) {
                Map<String, Object> vo = new LinkedHashMap<>(sub(item, "crmBusiOpportunityVO"));
                vo.put("customerId", cust.get("id"));
                Map<String, Object> busi = new LinkedHashMap<>();
                busi.put("crmBusiOpportunityVO", vo);
                busi.put("memberId", userId);
                busi.put("clueId", lead.get("id"));
                Store.insert(BUSI, busi);
            }
            if ("1".equals(s(item.get("followFlag")))) {
                for (Map<String, Object> f : followups("clue", lead.get("id"))) {
                    Map<String, Object> cf = new LinkedHashMap<>();
                    cf.put("customerId", cust.get("id"));
                    cf.put("title", body(f).get("title"));
                    cf.put("content", body(f).get("content"));
                    cf.put("followupType", body(f).get("followupType"));
                    Map<String, Object> copy = new LinkedHashMap<>();
                    copy.put("crmFollowup", cf);
                    copy.put("memberId", f.get("memberId"));
                    cf.put("id", Store.insert("crm.followup", copy).get("id"));
                }
            }
            clue(lead).put("status", "3");
            lead.put("customerId", cust.get("id"));
            return ok();
        });
        StubServer.route("/api/crm/crmClue/getClueRelation", req -> {
            Map<String, Object> lead = Store.get(LEAD, "id", req.param("clueId"));
            Map<String, Object> r = ok();
            Map<String, Object> cust = lead == null ? null : Store.get("crm.customer", "id", lead.get("customerId"));
            r.put("crmCustomerCount", cust == null ? "0" : "1");
            Map<String, Object> c = new LinkedHashMap<>();
            if (cust != null) {
                c.put("id", cust.get("id"));
                c.put("customerName", sub(cust, "crmCustomer").get("customerName"));
                c.put("customerStateLabel", CrmCustomerRoutes.dictLabel("crm_customer_state", s(sub(cust, "crmCustomer").get("customerState"))));
                c.put("lastFollowTime", "");
            }
            r.put("crmCustomer", c);
            List<Map<String, Object>> busis = lead == null ? new ArrayList<>()
                    : Store.find(BUSI, b -> s(lead.get("id")).equals(s(b.get("clueId"))));
            r.put("crmBusiCount", String.valueOf(busis.size()));
            r.put("crmBusi", busis.isEmpty() ? new LinkedHashMap<>() : busiRow(busis.get(0), req.param("userId")));
            return r;
        });
    }

    // ---------------------------------------------------------------- follow-ups (of leads and of opportunities)

    /** The follow-up's own fields: crmClueFollowup of a lead's, the posted object itself of an opportunity's. */
    private static Map<String, Object> body(Map<String, Object> f) {
        return "clue".equals(f.get("kind")) ? sub(f, "crmClueFollowup") : f;
    }

    private static String ownerKey(String kind) {
        return "clue".equals(kind) ? "clueId" : "busiId";
    }

    private static List<Map<String, Object>> followups(String kind, Object ownerId) {
        return Store.find("crm.followup", f -> kind.equals(f.get("kind")) && s(ownerId).equals(s(f.get(ownerKey(kind)))));
    }

    private static Map<String, Object> addFollowup(String kind, Map<String, Object> item, Object ownerId, String userId) {
        item.put("kind", kind);
        item.put(ownerKey(kind), ownerId);
        item.put("memberId", userId);
        Map<String, Object> f = Store.insert("crm.followup", item);
        body(f).put("id", f.get("id"));
        return f;
    }

    private static String ownerName(String kind, Object ownerId) {
        if ("clue".equals(kind)) {
            Map<String, Object> lead = Store.get(LEAD, "id", ownerId);
            return lead == null ? "" : s(clue(lead).get("contactName"));
        }
        Map<String, Object> b = Store.get(BUSI, "id", ownerId);
        return b == null ? "" : s(vo(b).get("title"));
    }

    private static Map<String, Object> followRow(String kind, Map<String, Object> f) {
        Map<String, Object> b = body(f);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", f.get("id"));
        row.put("followupId", f.get("id"));
        row.put(ownerKey(kind), f.get(ownerKey(kind)));
        row.put("clue".equals(kind) ? "clueName" : "busiName", ownerName(kind, f.get(ownerKey(kind))));
        row.put("customerName", ownerName(kind, f.get(ownerKey(kind))));
        row.put("title", b.get("title"));
        row.put("content", b.get("content"));
        row.put("followupType", b.get("followupType"));
        row.put("followType", b.get("followupType"));
        row.put("followTypeLabel", CrmCustomerRoutes.dictLabel("crm_follow_type", s(b.get("followupType"))));
        row.put("saleStage", b.get("saleStage"));
        row.put("saleStageLabel", CrmCustomerRoutes.dictLabel("crm_sale_stage", s(b.get("saleStage"))));
        row.put("fullAddress", s(b.get("custAddress")));
        row.put("createTime", f.get("createTime"));
        row.put("createUserName", realName(f.get("memberId")));
        return row;
    }

    private static void registerFollowups(String kind, String base) {
        String key = ownerKey(kind);
        StubServer.route(base + ("clue".equals(kind) ? "addClueFollowup" : "saveBusiFollowup"), req -> {
            Map<String, Object> item = json(req.param("item"));
            Map<String, Object> b = "clue".equals(kind) ? sub(item, "crmClueFollowup") : item;
            if (empty(s(b.get("content"))) && empty(s(b.get("title")))) {
                return fail("请填写跟进内容");
            }
            Object ownerId = b.get(key);
            if (Store.get("clue".equals(kind) ? LEAD : BUSI, "id", ownerId) == null) {
                return fail("clue".equals(kind) ? "请选择线索" : "请选择商机");
            }
            Map<String, Object> old = empty(s(b.get("id"))) ? null : Store.get("crm.followup", "id", b.get("id"));
            if (old != null) {
                old.putAll(item);
            } else {
                addFollowup(kind, item, ownerId, req.param("userId"));
            }
            if ("busi".equals(kind) && !empty(s(b.get("saleStage")))) {
                vo(Store.get(BUSI, "id", ownerId)).put("saleStage", b.get("saleStage"));
            }
            return ok();
        });
        CrmStatisticsRoutes.route(base + ("clue".equals(kind) ? "clueFollowupList" : "busiFollowupList"), req -> {
            String[] sel = req.param("selectValue", "z,z,z").split(",", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : Store.table("crm.followup")) {
                if (!kind.equals(f.get("kind")) || (!empty(req.param(key)) && !req.param(key).equals(s(f.get(key))))
                        || !CrmStatisticsRoutes.inOrgan(f.get("memberId"))) {
                    continue;
                }
                if (sel.length > 0 && !empty(sel[0]) && !ALL.equals(sel[0]) && !sel[0].equals(s(body(f).get("followupType")))) {
                    continue;
                }
                if (sel.length > 1 && !empty(sel[1]) && !ALL.equals(sel[1]) && !sel[1].equals(s(f.get("memberId")))) {
                    continue;
                }
                if (sel.length > 2 && !empty(sel[2]) && !ALL.equals(sel[2])) {
                    if ("a4".equals(sel[2])) {
                        if (outsideRange(f.get("createTime"), req)) {
                            continue;
                        }
                    } else {
                        Date t = time(s(f.get("createTime")));
                        Date[] p = CrmCustomerRoutes.current(sel[2]);
                        if (t == null || t.before(p[0]) || !t.before(p[1])) {
                            continue;
                        }
                    }
                }
                rows.add(followRow(kind, f));
            }
            rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("createTime")))
                    .thenComparing(r -> Long.parseLong(s(r.get("id")))).reversed());
            Map<String, Object> r = ok();
            r.put("followupList", rows);
            return r;
        });
        CrmStatisticsRoutes.route(base + ("clue".equals(kind) ? "clueFollowupSelectConditionList" : "busiFollowupSelectConditionList"), req -> {
            List<Map<String, Object>> types = dictWithAll("crm_follow_type");
            List<Map<String, Object>> people = CrmCustomerRoutes.followupPeople(f -> kind.equals(f.get("kind")) && (empty(req.param(key)) || req.param(key).equals(s(f.get(key)))));
            List<Map<String, Object>> times = followupTimes();
            Map<String, Object> r = ok();
            r.put("selectConditionList", "clue".equals(kind) ? List.of(group("跟进方式", types), group("跟进人", people), group("跟进时间", times))
                    : List.of(group("跟进方式", types), group("跟进时间", times))); // the opportunity screen reads two groups only
            return r;
        });
        StubServer.route(base + ("clue".equals(kind) ? "getClueFollowupDetail" : "getBusiFollowupDetail"), req -> {
            Map<String, Object> f = Store.get("crm.followup", "id", req.param("followupId"));
            if (f == null || !kind.equals(f.get("kind"))) {
                return fail("跟进记录不存在");
            }
            Map<String, Object> r = ok();
            r.put("clue".equals(kind) ? "crmFollowupInfo" : "crmBusiFollowup", followRow(kind, f));
            if (!"clue".equals(kind)) { // the opportunity's answer extends the customer follow-up's: its crmFollowupInfo names the customer
                r.put("crmFollowupInfo", Collections.singletonMap("customerId", vo(Store.get(BUSI, "id", f.get(key))).get("customerId")));
            }
            List<Object> imgs = new ArrayList<>();
            for (Object o : list(f, "imgList")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
                m.put("createTime", f.get("createTime"));
                imgs.add(m);
            }
            r.put("imgList", imgs);
            r.put("fileList", list(f, "fileList"));
            List<Object> comments = new ArrayList<>();
            for (Map<String, Object> c : Store.find("crm.comment", c -> s(f.get("id")).equals(s(c.get("followupId"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.get("id"));
                row.put("content", c.get("content"));
                row.put("ownerName", realName(c.get("memberId")));
                row.put("photoPath", photo(c.get("memberId")));
                row.put("createTime", c.get("createTime"));
                comments.add(row);
            }
            List<Object> thumbs = new ArrayList<>();
            boolean mine = false;
            for (Map<String, Object> l : Store.find("crm.like", l -> s(f.get("id")).equals(s(l.get("followupId"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", l.get("id"));
                row.put("ownerName", realName(l.get("memberId")));
                row.put("photoPath", photo(l.get("memberId")));
                row.put("createTime", l.get("createTime"));
                thumbs.add(row);
                mine |= s(l.get("memberId")).equals(req.param("userId"));
            }
            r.put("commentList", comments);
            r.put("thumbList", thumbs);
            r.put("commentNum", String.valueOf(comments.size()));
            r.put("thumbNum", String.valueOf(thumbs.size()));
            r.put("hasThumbUp", mine ? "1" : "0");
            return r;
        });
        StubServer.route(base + "addComment", req -> {
            Map<String, Object> f = Store.get("crm.followup", "id", req.param("followupId"));
            if (f == null || !kind.equals(f.get("kind"))) {
                return fail("跟进记录不存在");
            }
            if (req.param("content", "").trim().isEmpty()) {
                return fail("请输入评论内容");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("followupId", f.get("id"));
            c.put("content", req.param("content"));
            c.put("memberId", req.param("userId"));
            Store.insert("crm.comment", c);
            return ok();
        });
        StubServer.route(base + "thumbUp", req -> {
            String fid = req.param("followupId");
            Map<String, Object> f = Store.get("crm.followup", "id", fid);
            if (f == null || !kind.equals(f.get("kind"))) {
                return fail("跟进记录不存在");
            }
            String uid = req.param("userId");
            List<Map<String, Object>> mine = Store.find("crm.like", l -> fid.equals(s(l.get("followupId"))) && uid.equals(s(l.get("memberId"))));
            if (mine.isEmpty()) {
                Map<String, Object> l = new LinkedHashMap<>();
                l.put("followupId", fid);
                l.put("memberId", uid);
                Store.insert("crm.like", l);
            } else {
                Store.table("crm.like").removeAll(mine);
            }
            return ok();
        });
    }

    // ---------------------------------------------------------------- tasks of leads and opportunities

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static Object saveTask(StubServer.Req req, String kind, String taskKey) {
        Map<String, Object> item = json(req.param("item"));
        Map<String, Object> card = sub(item, "crmCardInfoVO");
        Map<String, Object> task = sub(item, taskKey);
        if (empty(s(card.get("cardName")))) {
            return fail("请输入任务名称");
        }
        String key = ownerKey(kind);
        // The CRM home's "new task" screens post no lead or opportunity; a posted one must exist.
        if (!empty(s(task.get(key))) && Store.get("clue".equals(kind) ? LEAD : BUSI, "id", task.get(key)) == null) {
            return fail("clue".equals(kind) ? "请选择线索" : "请选择商机");
        }
        String begin = s(card.get("planBegin"));
        String end = s(card.get("planEnd"));
        if (!empty(begin) && !empty(end) && end.compareTo(begin) < 0) {
            return fail("结束时间不能早于开始时间");
        }
        item.put("kind", kind);
        item.put(key, task.get(key));
        item.put("memberId", req.param("userId"));
        Store.insert("crm.task", item);
        return ok();
    }

    /** Whether the task is in the state asked for: 1001 to do (not over), 1002 under way, 1003 over. */
    private static boolean inState(Map<String, Object> card, String state) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String begin = s(card.get("planBegin"));
        String end = s(card.get("planEnd"));
        boolean over = !empty(end) && end.compareTo(end.length() <= 10 ? now.substring(0, 10) : now) < 0;
        boolean begun = empty(begin) || begin.compareTo(begin.length() <= 10 ? now.substring(0, 10) : now) <= 0;
        return "1003".equals(state) ? over : "1002".equals(state) ? begun && !over : !over;
    }

    private static Object taskList(StubServer.Req req, String kind) {
        String key = ownerKey(kind);
        String state = req.param("taskState", "");
        String when = req.param("selectTime", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : Store.table("crm.task")) {
            if (!kind.equals(t.get("kind")) || (!empty(req.param(key)) && !req.param(key).equals(s(t.get(key))))
                    || !CrmStatisticsRoutes.inOrgan(t.get("memberId"))) {
                continue;
            }
            Map<String, Object> card = sub(t, "crmCardInfoVO");
            String begin = s(card.get("planBegin"));
            if ((!empty(state) && !ALL.equals(state) && !inState(card, state))
                    || (!empty(when) && !empty(begin) && !day(begin).startsWith(when))) {
                continue;
            }
            Map<String, Object> task = sub(t, "clue".equals(kind) ? "crmClueTask" : "crmBusiTask");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", t.get("id"));
            row.put("cardName", card.get("cardName"));
            row.put("followupLabel", CrmCustomerRoutes.dictLabel("crm_follow_type", s(task.get("followupType"))));
            String d = empty(begin) ? day(t.get("createTime")) : day(begin);
            Date date = time(d);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date == null ? new Date() : date);
            row.put("weekName", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]);
            row.put("dayName", d);
            String end = s(card.get("planEnd"));
            row.put("showTime", empty(end) ? begin : begin + " ~ " + end);
            List<Object> users = new ArrayList<>();
            List<String> userIds = ids(s(card.get("cardUsers")));
            if (userIds.isEmpty()) {
                userIds = Collections.singletonList(s(t.get("memberId")));
            }
            for (String uid : userIds) {
                users.add(member(uid));
            }
            row.put("cardUserList", users);
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("dayName"))));
        Map<String, Object> r = ok();
        r.put("taskInfoList", rows);
        return r;
    }

    private static void registerTasks() {
        StubServer.route("/api/crm/crmClueTask/addClueTask", req -> saveTask(req, "clue", "crmClueTask"));
        CrmStatisticsRoutes.route("/api/crm/crmClueTask/crmClueTaskList", req -> taskList(req, "clue"));
        StubServer.route("/api/crm/crmBusiTask/addBusiTask", req -> saveTask(req, "busi", "crmBusiTask"));
        CrmStatisticsRoutes.route("/api/crm/crmBusiTask/crmBusiTaskList", req -> taskList(req, "busi"));
    }

    // ---------------------------------------------------------------- lead pool

    private static synchronized List<Map<String, Object>> pools() {
        if (Store.table(POOL).isEmpty()) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("poolName", "公海线索");
            Store.insert(POOL, p);
        }
        return Store.table(POOL);
    }

    private static void registerPool() {
        CrmStatisticsRoutes.route("/api/crm/crmCluePool/getCluePoolType", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : pools()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", p.get("id"));
                row.put("poolName", p.get("poolName"));
                row.put("clueCount", String.valueOf(Store.find(LEAD, l -> s(p.get("id")).equals(s(l.get("cluePoolId")))
                        && CrmStatisticsRoutes.inOrgan(l.get("memberId"))).size()));
                out.add(row);
            }
            Map<String, Object> r = ok();
            r.put("cluePoolList", out);
            return r;
        });
        StubServer.route("/api/crm/crmCluePool/cluePoolCondition", req -> {
            List<Map<String, Object>> status = new ArrayList<>();
            status.add(option("全部", ALL));
            for (int i = 0; i < LEAD_STATUS.length; i++) {
                status.add(option(LEAD_STATUS[i], String.valueOf(i + 1)));
            }
            Map<String, Object> r = ok();
            r.put("listTotal", Collections.singletonList(group("线索状态", status)));
            return r;
        });
        CrmStatisticsRoutes.route("/api/crm/crmCluePool/crmCluePoolList", req -> {
            String poolId = req.param("cluePoolId");
            String status = req.param("clueStatus", "");
            String key = req.param("searchContent", "").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> lead : Store.table(LEAD)) {
                Map<String, Object> c = clue(lead);
                if (lead.get("cluePoolId") == null || !CrmStatisticsRoutes.inOrgan(lead.get("memberId"))
                        || (!empty(poolId) && !poolId.equals(s(lead.get("cluePoolId"))))
                        || (!empty(status) && !ALL.equals(status) && !status.equals(leadStatus(lead)))
                        || (!key.isEmpty() && !s(c.get("contactName")).contains(key) && !s(c.get("customerName")).contains(key)
                        && !s(c.get("tel")).contains(key))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("clueId", lead.get("id"));
                row.put("contactName", c.get("contactName"));
                row.put("customerName", c.get("customerName"));
                row.put("tel", c.get("tel"));
                row.put("status", statusLabel(leadStatus(lead)));
                row.put("poolTime", lead.get("poolTime"));
                rows.add(row);
            }
            if ("2".equals(req.param("sortType"))) {
                rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("contactName"))));
            } else {
                rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("poolTime")))
                        .thenComparing(r -> Long.parseLong(s(r.get("clueId")))).reversed());
            }
            int size = Math.max(1, (int) (Double.isNaN(num(req.param("pageSize"))) ? 1000 : num(req.param("pageSize"))));
            int page = Math.max(1, (int) (Double.isNaN(num(req.param("pageNum"))) ? 1 : num(req.param("pageNum"))));
            int from = Math.min(rows.size(), (page - 1) * size);
            Map<String, Object> r = ok();
            r.put("cluePoolList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
            r.put("pageNum", String.valueOf(page));
            r.put("pages", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
            return r;
        });
        StubServer.route("/api/crm/crmCluePool/addClueInPool", req -> {
            Map<String, Object> item = json(req.param("item"));
            if (empty(s(clue(item).get("contactName")))) {
                return fail("请输入客户姓名");
            }
            String poolId = req.param("cluePoolId");
            if (Store.get(POOL, "id", poolId) == null) {
                return fail("请选择线索池");
            }
            saveLead(item, req.param("userId"), poolId);
            return ok();
        });
        StubServer.route("/api/crm/crmCluePool/takeClue", req -> giveOut(req.param("clueIds"), req.param("userId")));
        StubServer.route("/api/crm/crmCluePool/giveClue", req -> {
            if (Store.get("member", "id", req.param("memberId")) == null) {
                return fail("请选择成员");
            }
            return giveOut(req.param("clueIds"), req.param("memberId"));
        });
        StubServer.route("crmCluePool/moveToCluePool", req -> {
            if (Store.get(POOL, "id", req.param("cluePoolId")) == null) {
                return fail("请选择线索池");
            }
            for (String id : ids(req.param("clueIds"))) {
                Map<String, Object> lead = Store.get(LEAD, "id", id);
                if (lead != null) {
                    lead.put("cluePoolId", req.param("cluePoolId"));
                    lead.put("poolTime", Store.now());
                }
            }
            return ok();
        });
    }

    private static Map<String, Object> giveOut(String clueIds, String memberId) {
        List<String> idList = ids(clueIds);
        if (idList.isEmpty()) {
            return fail("请选择线索");
        }
        for (String id : idList) {
            Map<String, Object> lead = Store.get(LEAD, "id", id);
            if (lead == null || lead.get("cluePoolId") == null) {
                return fail("线索已被领取");
            }
        }
        for (String id : idList) {
            Map<String, Object> lead = Store.get(LEAD, "id", id);
            lead.remove("cluePoolId");
            lead.remove("poolTime");
            lead.put("memberId", memberId);
        }
        return ok();
    }

    // ---------------------------------------------------------------- opportunities

    private static Map<String, Object> vo(Map<String, Object> busi) {
        return sub(busi, "crmBusiOpportunityVO");
    }

    private static String customerNameOf(Object customerId) {
        Map<String, Object> c = Store.get("crm.customer", "id", customerId);
        return c == null ? "" : s(sub(c, "crmCustomer").get("customerName"));
    }

    private static Map<String, Object> busiRow(Map<String, Object> b, String userId) {
        Map<String, Object> v = vo(b);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("busiId", b.get("id"));
        row.put("title", v.get("title"));
        row.put("customerName", customerNameOf(v.get("customerId")));
        row.put("saleStage", v.get("saleStage"));
        row.put("saleStageLabel", CrmCustomerRoutes.dictLabel("crm_sale_stage", s(v.get("saleStage"))));
        row.put("signDate", v.get("signDate"));
        row.put("price", v.get("price"));
        row.put("isAttention", strings(b, "attention").contains(userId) ? "1" : "0");
        row.put("createTime", b.get("createTime"));
        row.put("lastFollowTime", lastFollow("busi", b.get("id")));
        return row;
    }

    private static void registerBusiTypes() {
        StubServer.route("/api/crm/crmBusiType/busiTypeList", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : Store.table("crm.busiType")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("busiTypeId", t.get("id"));
                row.put("typeName", t.get("typeName"));
                out.add(row);
            }
            Map<String, Object> r = ok();
            r.put("busiTypeList", out);
            return r;
        });
        StubServer.route("/api/crm/crmBusiType/saveBusiType", req -> {
            String name = req.param("busiTypeName", "").trim();
            if (name.isEmpty()) {
                return fail("请输入分类名称");
            }
            Map<String, Object> t = Store.get("crm.busiType", "id", req.param("busiTypeId"));
            if (t == null) {
                t = new LinkedHashMap<>();
                t.put("memberId", req.param("userId"));
                t = Store.insert("crm.busiType", t);
            }
            t.put("typeName", name);
            return ok();
        });
        StubServer.route("/api/crm/crmBusiType/deleteBusiType", req -> {
            String id = req.param("busiTypeId");
            Store.remove("crm.busiType", "id", id);
            for (Map<String, Object> b : Store.table(BUSI)) {
                strings(b, "typeIds").remove(id);
            }
            return ok();
        });
    }

    /** True when the opportunity passes the filter: a1-a4 sign date, b0-b3 amount, cN sale stage. */
    private static boolean busiPasses(Map<String, Object> b, StubServer.Req req) {
        Map<String, Object> v = vo(b);
        double price = num(v.get("price"));
        for (String token : ids(req.param("selectValue"))) {
            if (token.equals("a4")) {
                if (outsideRange(v.get("signDate"), req)) {
                    return false;
                }
            } else if (token.matches("a[1-3]")) {
                Date[] period = CrmCustomerRoutes.current(String.valueOf(token.charAt(1) - '0' + 1));
                Date t = time(day(v.get("signDate")));
                if (t == null || t.before(period[0]) || !t.before(period[1])) {
                    return false;
                }
            } else if (token.equals("b0")) {
                double min = num(req.param("minSaleMoney"));
                double max = num(req.param("maxSaleMoney"));
                if (Double.isNaN(price) || (!Double.isNaN(min) && price < min) || (!Double.isNaN(max) && price > max)) {
                    return false;
                }
            } else if (token.matches("b[1-3]")) {
                double[][] ranges = {{0, 10000}, {10000, 100000}, {100000, Double.MAX_VALUE}};
                double[] range = ranges[token.charAt(1) - '1'];
                if (Double.isNaN(price) || price < range[0] || price >= range[1]) {
                    return false;
                }
            } else if (token.startsWith("c") && token.length() > 1 && !token.substring(1).equals(s(v.get("saleStage")))) {
                return false;
            }
        }
        return true;
    }

    private static void registerOpportunities() {
        StubServer.route("/api/crm/crmBusiOpportunity/saveBusi", req -> {
            Map<String, Object> item = json(req.param("item"));
            Map<String, Object> v = vo(item);
            if (empty(s(v.get("title")))) {
                return fail("请输入商机名称");
            }
            if (Store.get("crm.customer", "id", v.get("customerId")) == null) {
                return fail("请选择客户");
            }
            Map<String, Object> old = empty(s(v.get("id"))) ? null : Store.get(BUSI, "id", v.get("id"));
            if (old != null) {
                old.putAll(item);
                return ok();
            }
            item.put("memberId", req.param("userId"));
            Map<String, Object> b = Store.insert(BUSI, item);
            v.put("id", b.get("id"));
            String typeId = s(sub(item, "crmBusiTypeBusi").get("busiTypeId"));
            if (!typeId.isEmpty()) {
                strings(b, "typeIds").add(typeId);
            }
            return ok();
        });
        CrmStatisticsRoutes.route("/api/crm/crmBusiOpportunity/busiList", req -> {
            String userId = req.param("userId");
            List<Map<String, Object>> rows = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> b : Store.table(BUSI)) {
                if (inType(b, req.param("busiType")) && CrmStatisticsRoutes.inOrgan(b.get("memberId")) && busiPasses(b, req)) {
                    rows.add(busiRow(b, userId));
                    double p = num(vo(b).get("price"));
                    total += Double.isNaN(p) ? 0 : p;
                }
            }
            String key = "2".equals(req.param("sortType")) ? "lastFollowTime" : "createTime";
            rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get(key)))
                    .thenComparing(r -> Long.parseLong(s(r.get("busiId")))).reversed());
            Map<String, Object> r = ok();
            r.put("list", rows);
            r.put("busiCountMoney", total == Math.rint(total) ? String.valueOf((long) total) : String.valueOf(total));
            return r;
        });
        StubServer.route("/api/crm/crmBusiOpportunity/selectCondition", req -> {
            List<Map<String, Object>> when = new ArrayList<>();
            when.add(option("全部", ALL));
            when.add(option("本周", "a1"));
            when.add(option("本月", "a2"));
            when.add(option("本年", "a3"));
            when.add(option("自定义", "a4"));
            List<Map<String, Object>> money = new ArrayList<>();
            money.add(option("全部", ALL));
            money.add(option("1万以下", "b1"));
            money.add(option("1万-10万", "b2"));
            money.add(option("10万以上", "b3"));
            money.add(option("自定义", "b0"));
            List<Map<String, Object>> stage = new ArrayList<>();
            stage.add(option("全部", ALL));
            String[] stages = CrmCustomerRoutes.DICT.get("crm_sale_stage");
            for (int i = 0; i < stages.length; i++) {
                stage.add(option(stages[i], "c" + (i + 1)));
            }
            Map<String, Object> r = ok();
            r.put("selectConditionList", List.of(group("预计成交时间", when), group("预计成交金额", money), group("销售阶段", stage)));
            return r;
        });
        StubServer.route("/api/crm/crmBusiOpportunity/busiDetail", req -> {
            Map<String, Object> b = Store.get(BUSI, "id", req.param("busiId"));
            if (b == null) {
                return fail("商机不存在");
            }
            Map<String, Object> v = new LinkedHashMap<>(vo(b));
            v.put("id", b.get("id"));
            v.put("customerName", customerNameOf(v.get("customerId")));
            v.put("saleStageLabel", CrmCustomerRoutes.dictLabel("crm_sale_stage", s(v.get("saleStage"))));
            v.put("busiSrcLabel", CrmCustomerRoutes.dictLabel("crm_customer_src", s(v.get("busiSrc"))));
            v.put("isAttention", strings(b, "attention").contains(req.param("userId")) ? "1" : "0");
            v.put("realName", realName(b.get("memberId")));
            Map<String, Object> r = ok();
            r.put("crmBusiOpportunity", v);
            List<Object> types = new ArrayList<>();
            for (String id : strings(b, "typeIds")) {
                Map<String, Object> t = Store.get("crm.busiType", "id", id);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("busiTypeId", id);
                row.put("busiTypeName", t == null ? "" : t.get("typeName"));
                types.add(row);
            }
            r.put("crmBusiTypeBusi", types);
            r.put("crmBusiOwner", Collections.singletonList(member(b.get("memberId"))));
            r.put("userIds", s(b.get("memberId")));
            r.put("appUploadFile", list(b, "appUploadFile"));
            r.put("appUploadImg", list(b, "appUploadImg"));
            return r;
        });
        StubServer.route("/api/crm/crmBusiOpportunity/attentionBusi", req -> attention(BUSI, req.param("items"), req.param("userId"), true));
        StubServer.route("/api/crm/crmBusiOpportunity/cancelAttentionBusi", req -> attention(BUSI, req.param("items"), req.param("userId"), false));
        StubServer.route("/api/crm/crmBusiOpportunity/copyBusi", req -> retype(BUSI, "typeIds", req.param("items"), req.param("busiTypeId"), null));
        StubServer.route("/api/crm/crmBusiOpportunity/moveBusi", req -> retype(BUSI, "typeIds", req.param("items"), req.param("busiTypeId"), req.param("fromBusiTypeId")));
        StubServer.route("/api/crm/crmBusiOpportunity/getBusiRelation", req -> {
            Map<String, Object> b = Store.get(BUSI, "id", req.param("busiId"));
            if (b == null) {
                return fail("商机不存在");
            }
            Map<String, Object> r = ok();
            Map<String, Object> cust = Store.get("crm.customer", "id", vo(b).get("customerId"));
            r.put("crmCustomerCount", cust == null ? "0" : "1");
            Map<String, Object> c = new LinkedHashMap<>();
            if (cust != null) {
                c.put("id", cust.get("id"));
                c.put("customerName", sub(cust, "crmCustomer").get("customerName"));
                c.put("customerStateLabel", CrmCustomerRoutes.dictLabel("crm_customer_state", s(sub(cust, "crmCustomer").get("customerState"))));
            }
            r.put("crmCustomer", c);
            Map<String, Object> lead = Store.get(LEAD, "id", b.get("clueId"));
            r.put("crmClueCount", lead == null ? "0" : "1");
            r.put("crmClue", lead == null ? new LinkedHashMap<>() : leadDetail(lead, req.param("userId")).get("crmClue"));
            List<Object> contracts = new ArrayList<>();
            for (Map<String, Object> k : Store.find("crm.contract", x -> s(b.get("id")).equals(s(x.get("busiId"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", k.get("id"));
                row.put("contractName", k.get("contractName"));
                row.put("price", k.get("contractPrice"));
                row.put("returnPrice", k.get("returnPrice"));
                contracts.add(row);
            }
            r.put("custContractList", contracts);
            r.put("custContractListCount", String.valueOf(contracts.size()));
            return r;
        });
    }

    // ---------------------------------------------------------------- nearby customers

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static void registerNearby() {
        CrmStatisticsRoutes.route("/api/crm/crmOrganCustomer/getNearestCustomer", req -> {
            double lat = num(req.param("lat"));
            double lng = num(req.param("lng"));
            if (Double.isNaN(lat) || Double.isNaN(lng)) {
                return fail("没有获取到当前位置");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.table("crm.customer")) {
                if ((c.get("custPoolId") != null && !s(c.get("custPoolId")).isEmpty()) || !CrmStatisticsRoutes.inOrgan(c.get("memberId"))) {
                    continue;
                }
                Map<String, Object> best = null;
                double bestDist = Double.MAX_VALUE;
                for (Map<String, Object> a : Store.find("crm.address", a -> s(c.get("id")).equals(s(a.get("customerId"))))) {
                    double aLat = num(a.get("lat"));
                    double aLng = num(a.get("lng"));
                    if (!Double.isNaN(aLat) && !Double.isNaN(aLng) && distance(lat, lng, aLat, aLng) < bestDist) {
                        bestDist = distance(lat, lng, aLat, aLng);
                        best = a;
                    }
                }
                if (best == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("customerId", c.get("id"));
                row.put("customerName", sub(c, "crmCustomer").get("customerName"));
                row.put("street", s(best.get("street")).isEmpty() ? s(best.get("address")) : best.get("street"));
                row.put("lat", s(best.get("lat")));
                row.put("lng", s(best.get("lng")));
                row.put("distance", String.valueOf(Math.round(bestDist)));
                row.put("meters", bestDist);
                rows.add(row);
            }
            rows.sort(Comparator.comparing(m -> (Double) m.get("meters")));
            List<Map<String, Object>> ten = new ArrayList<>();
            List<Map<String, Object>> five = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                double m = (Double) row.remove("meters");
                if (m <= 10000 && ten.size() < 100) {
                    ten.add(row);
                }
                if (m <= 5000 && five.size() < 50) {
                    five.add(row);
                }
            }
            Map<String, Object> r = ok();
            r.put("nearestOneHundredCustList", ten);
            r.put("nearestFiftyCustList", five);
            return r;
        });
    }
}
