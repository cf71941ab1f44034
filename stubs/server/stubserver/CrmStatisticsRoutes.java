// Part of the stand-in server: the routes of the crm-statistics part (customer, lead, opportunity,
// follow-up and contact analysis, the behaviour analyses and the all-member table, with their detail
// lists). Every figure is computed from what the other CRM routes keep: "crm.customer", "crm.contact",
// "crm.followup" (a customer's, or a lead's / opportunity's with "kind" "clue" / "busi"), "crm.lead",
// "crm.opportunity", and the members of "member". A request names its period by timeFlag (see
// DATE_TYPES) or by startTime / endTime; a record counts in it by its createTime. Series points are
// days ("yyyy年MM月dd日"), whatever the period's length. A request counts only the company's creator and the
// members with a place ("organ_member") in the company it names (organRootId), else in the asking user's
// (userId: the member's corId, else their first place), and their records.
package stubserver;

import static stubserver.CrmCustomerRoutes.s;

import static stubserver.AccountRoutes.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class CrmStatisticsRoutes {
    private CrmStatisticsRoutes() {
    }

    /** The periods the date picker offers: value, name. "9" is every record up to today. */
    static final String[][] DATE_TYPES = {{"1", "今天"}, {"2", "本周"}, {"3", "上周"}, {"7", "上月"}, {"8", "本月"},
            {"4", "本季度"}, {"6", "本年"}, {"9", "全部"}};
    private static final String[] CUSTOMER_STATE = {"潜在客户", "意向客户", "成交客户", "流失客户"};
    private static final String[] LEAD_STATUS = {"未处理", "已联系", "已转换", "无效"};
    private static final String CONVERTED_STATE = "3";
    private static final String CONVERTED_LEAD = "3";

    static void register() {
        registerCustomer();
        registerCustomerBehaviour();
        registerLeads();
        registerOpportunities();
        registerFollowupAndContacts();
        registerAll();
    }

    // ---------------------------------------------------------------- helpers

    /** The company a request asks for (its organRootId, else the asking user's), "" for none. */
    private static final ThreadLocal<String> ORGAN = ThreadLocal.withInitial(() -> "");

    static void route(String path, StubServer.Handler h) {
        StubServer.route(path, req -> {
            ORGAN.set(empty(req.param("organRootId")) ? company(s(req.param("userId"))) : s(req.param("organRootId")));
            return h.handle(req);
        });
    }

    /** The user's current company (corId), else the first they have a place in; "" for none. */
    private static String company(String userId) {
        Map<String, Object> m = Store.get("member", "id", userId);
        if (m != null && !empty(s(m.get("corId")))) {
            return s(m.get("corId"));
        }
        List<Map<String, Object>> places = Store.find("organ_member", om -> userId.equals(s(om.get("userId"))));
        return places.isEmpty() ? "" : s(places.get(0).get("organId"));
    }

    /** Whether the member belongs to the asked company, by log-in's rule (AccountRoutes.inCompany); true when there is none. */
    static boolean inOrgan(Object memberId) {
        String organ = ORGAN.get();
        return organ.isEmpty() || AccountRoutes.inCompany(s(memberId), organ);
    }

    /** A table's records made by members of the asked company. */
    private static List<Map<String, Object>> table(String name) {
        return filter(Store.table(name), r -> inOrgan(r.get("memberId")));
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> m, String key) {
        Object o = m == null ? null : m.get(key);
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    private static double num(Object v) {
        try {
            return Double.parseDouble(s(v));
        } catch (Exception e) {
            return 0;
        }
    }

    private static String amount(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.2f", d);
    }

    private static String ratio(int part, int whole) {
        return whole == 0 ? "0" : String.format("%.2f", part * 100.0 / whole).replaceAll("\\.?0+$", "");
    }

    private static String fmt(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    /** A date the app sends: yyyy-MM-dd, yyyy年MM月dd日 (with or without a time), or a month. */
    private static Date parseDay(String v) {
        if (empty(v)) {
            return null;
        }
        for (String p : new String[]{"yyyy-MM-dd", "yyyy年M月d日", "yyyy.MM.dd", "yyyy-MM", "yyyy年M月"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(v.trim().split(" ")[0]);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static Date created(Map<String, Object> r) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(r.get("createTime")));
        } catch (Exception e) {
            return new Date(0);
        }
    }

    private static Calendar dayStart(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** A period: from (inclusive) to (exclusive). */
    static final class Range {
        final Date from;
        final Date to;

        Range(Date from, Date to) {
            this.from = from;
            this.to = to;
        }

        boolean has(Map<String, Object> r) {
            Date d = created(r);
            return !d.before(from) && d.before(to);
        }

        boolean upToEnd(Map<String, Object> r) {
            return created(r).before(to);
        }

        String startDay() {
            return fmt(from, "yyyy-MM-dd");
        }

        String endDay() {
            return fmt(new Date(to.getTime() - 1), "yyyy-MM-dd");
        }
    }

    /** The period of a date type, counted from today. */
    static Range period(String type) {
        Calendar c = dayStart(new Date());
        Calendar end = dayStart(new Date());
        end.add(Calendar.DATE, 1);
        switch (type == null ? "" : type) {
            case "1":
                break;
            case "2":
            case "3":
                c.setFirstDayOfWeek(Calendar.MONDAY);
                while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                    c.add(Calendar.DATE, -1);
                }
                if ("3".equals(type)) {
                    end.setTime(c.getTime());
                    c.add(Calendar.DATE, -7);
                }
                break;
            case "7":
                c.set(Calendar.DAY_OF_MONTH, 1);
                end.setTime(c.getTime());
                c.add(Calendar.MONTH, -1);
                break;
            case "4":
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
                break;
            case "6":
                c.set(Calendar.DAY_OF_YEAR, 1);
                break;
            case "9":
                c.setTime(earliest());
                break;
            default:
                c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return new Range(c.getTime(), end.getTime());
    }

    private static Date earliest() {
        Date min = dayStart(new Date()).getTime();
        for (String t : new String[]{"crm.customer", "crm.contact", "crm.followup", "crm.lead", "crm.opportunity"}) {
            for (Map<String, Object> r : table(t)) {
                Date d = dayStart(created(r)).getTime();
                if (d.before(min)) {
                    min = d;
                }
            }
        }
        return min;
    }

    /**
     * The asked period: startTime..endTime when given (a missing start means from the first record, a
     * missing end the start day alone), else the period of timeFlag.
     */
    static Range range(StubServer.Req req) {
        Date st = parseDay(req.param("startTime"));
        Date en = parseDay(req.param("endTime"));
        if (st == null && en == null) {
            Date t = parseDay(req.param("time"));
            if (t != null) {
                st = t;
            } else {
                return period(req.param("timeFlag"));
            }
        }
        Date from = st == null ? new Date(0) : st;
        Calendar end = dayStart(en == null ? from : en);
        String e = s(req.param("endTime")).trim();
        if (en != null && (e.matches("\\d{4}-\\d{1,2}") || e.matches("\\d{4}年\\d{1,2}月"))) {
            end.add(Calendar.MONTH, 1);
        } else {
            end.add(Calendar.DATE, 1);
        }
        return new Range(from, end.getTime());
    }

    /** Series points of a period: [label, from, to], a point a day (a tap lists the one day of its label). */
    private static List<Object[]> points(Range r) {
        List<Object[]> out = new ArrayList<>();
        Calendar c = dayStart(r.from);
        while (c.getTime().before(r.to)) {
            Date from = c.getTime();
            c.add(Calendar.DATE, 1);
            Date to = c.getTime().after(r.to) ? r.to : c.getTime();
            out.add(new Object[]{fmt(new Date(to.getTime() - 1), "yyyy年MM月dd日"), from, to});
        }
        return out;
    }

    /** A series of counts per point: the records made in each point, or all up to its end (total). */
    private static List<Map<String, Object>> series(Range r, List<Map<String, Object>> records, boolean total,
                                                    String timeKey, String countKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] p : points(r)) {
            Range in = new Range(total ? new Date(0) : (Date) p[1], (Date) p[2]);
            int n = 0;
            for (Map<String, Object> rec : records) {
                if (in.has(rec)) {
                    n++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(timeKey, p[0]);
            m.put(countKey, String.valueOf(n));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> withPeriod(Range r) {
        Map<String, Object> m = ok();
        m.put("startTime", r.startDay());
        m.put("endTime", r.endDay());
        m.put("betweenTime", r.startDay() + "至" + r.endDay());
        return m;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> all, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : all) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> rows(List<Map<String, Object>> recs, Function<Map<String, Object>, Map<String, Object>> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : recs) {
            out.add(f.apply(r));
        }
        return out;
    }

    private static String realName(Object memberId) {
        Map<String, Object> m = Store.get("member", "id", memberId);
        return m == null ? "" : s(m.get("realName"));
    }

    private static String label(String[] labels, String value) {
        int i = (int) num(value);
        return i >= 1 && i <= labels.length ? labels[i - 1] : "";
    }

    private static String dict(String type, Object value) {
        return CrmCustomerRoutes.dictLabel(type, s(value));
    }

    /** The member a list is asked for: memberId, else (on the by-member lists) userId. */
    private static Predicate<Map<String, Object>> ofMember(String memberId) {
        return r -> empty(memberId) || memberId.equals(s(r.get("memberId")));
    }

    // ---------------------------------------------------------------- the records

    private static List<Map<String, Object>> customers(StubServer.Req req) {
        return filter(table("crm.customer"), ofMember(req.param("memberId")));
    }

    private static Map<String, Object> cc(Map<String, Object> c) {
        return sub(c, "crmCustomer");
    }

    private static List<Map<String, Object>> custFollowups(StubServer.Req req) {
        return filter(table("crm.followup"), f -> f.get("kind") == null && ofMember(req.param("memberId")).test(f));
    }

    private static List<Map<String, Object>> kindFollowups(String kind, String memberId) {
        return filter(table("crm.followup"), f -> kind.equals(f.get("kind")) && ofMember(memberId).test(f));
    }

    private static List<Map<String, Object>> leads(String memberId) {
        return filter(table("crm.lead"), ofMember(memberId));
    }

    private static List<Map<String, Object>> busis(String memberId) {
        return filter(table("crm.opportunity"), ofMember(memberId));
    }

    private static Map<String, Object> vo(Map<String, Object> b) {
        return sub(b, "crmBusiOpportunityVO");
    }

    /** The fields of a follow-up of any kind. */
    private static Map<String, Object> body(Map<String, Object> f) {
        if ("clue".equals(f.get("kind"))) {
            return sub(f, "crmClueFollowup");
        }
        return "busi".equals(f.get("kind")) ? f : sub(f, "crmFollowup");
    }

    private static String leadStatus(Map<String, Object> lead) {
        String st = s(sub(lead, "crmClue").get("status"));
        return st.isEmpty() ? "1" : st;
    }

    private static String customerName(Object id) {
        Map<String, Object> c = Store.get("crm.customer", "id", id);
        return c == null ? "" : s(cc(c).get("customerName"));
    }

    private static String contactName(Object id) {
        Map<String, Object> c = Store.get("crm.contact", "id", id);
        return c == null ? "" : s(sub(c, "crmContact").get("contactName"));
    }

    private static String ownerTitle(Map<String, Object> f) {
        if ("clue".equals(f.get("kind"))) {
            Map<String, Object> l = Store.get("crm.lead", "id", f.get("clueId"));
            return l == null ? "" : s(sub(l, "crmClue").get("customerName"));
        }
        if ("busi".equals(f.get("kind"))) {
            Map<String, Object> b = Store.get("crm.opportunity", "id", f.get("busiId"));
            return b == null ? "" : s(vo(b).get("title"));
        }
        return customerName(body(f).get("customerId"));
    }

    private static String ownerId(Map<String, Object> f) {
        if ("clue".equals(f.get("kind"))) {
            return s(f.get("clueId"));
        }
        return "busi".equals(f.get("kind")) ? s(f.get("busiId")) : s(body(f).get("customerId"));
    }

    // ---------------------------------------------------------------- rows

    private static Map<String, Object> custDetailRow(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = s(c.get("id"));
        m.put("customerId", id);
        m.put("customerName", cc(c).get("customerName"));
        m.put("ownerName", realName(c.get("memberId")));
        String last = "";
        for (Map<String, Object> f : table("crm.followup")) {
            if (f.get("kind") == null && id.equals(s(body(f).get("customerId"))) && s(f.get("createTime")).compareTo(last) > 0) {
                last = s(f.get("createTime"));
            }
        }
        m.put("followTime", last);
        m.put("lastFollowTime", last);
        m.put("customerState", label(CUSTOMER_STATE, s(cc(c).get("customerState"))));
        m.put("transStatus", label(CUSTOMER_STATE, s(cc(c).get("customerState"))));
        m.put("busiTotal", String.valueOf(filter(table("crm.opportunity"), b -> id.equals(s(vo(b).get("customerId")))).size()));
        m.put("id", id);
        m.put("contactName", "");
        m.put("address", "");
        m.put("isAttention", "0");
        return m;
    }

    /** A follow-up in the shape of the CRM follow-up list (FollowUpList, FollowUpEntity). */
    private static Map<String, Object> followRow(Map<String, Object> f) {
        Map<String, Object> b = body(f);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("followupId", f.get("id"));
        m.put("followupFlag", "busi".equals(f.get("kind")) ? "2" : "clue".equals(f.get("kind")) ? "3" : "1");
        m.put("title", b.get("title"));
        m.put("content", b.get("content"));
        m.put("contactId", b.get("contactId"));
        m.put("contactName", f.get("kind") == null ? contactName(b.get("contactId")) : ownerTitle(f));
        m.put("customerId", ownerId(f));
        m.put("customerName", ownerTitle(f));
        m.put("followType", b.get("followupType"));
        m.put("followTypeLabel", dict("crm_follow_type", b.get("followupType")));
        m.put("fullAddress", s(b.get("custAddress")));
        m.put("createTime", f.get("createTime"));
        m.put("createUserName", realName(f.get("memberId")));
        return m;
    }

    private static Map<String, Object> clueFollowRow(Map<String, Object> f) {
        Map<String, Object> b = body(f);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("clueFollowupId", f.get("id"));
        m.put("clueId", f.get("clueId"));
        m.put("clueName", ownerTitle(f));
        m.put("title", b.get("title"));
        m.put("content", b.get("content"));
        m.put("followupType", b.get("followupType"));
        m.put("followTypeLabel", dict("crm_follow_type", b.get("followupType")));
        m.put("createTime", f.get("createTime"));
        m.put("createUser", f.get("memberId"));
        m.put("createUserName", realName(f.get("memberId")));
        return m;
    }

    private static Map<String, Object> busiFollowRow(Map<String, Object> f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("busiFollowupId", f.get("id"));
        m.put("busiName", ownerTitle(f));
        m.put("title", f.get("title"));
        m.put("content", f.get("content"));
        m.put("followupTypeName", dict("crm_follow_type", f.get("followupType")));
        m.put("saleStageName", dict("crm_sale_stage", f.get("saleStage")));
        m.put("userName", realName(f.get("memberId")));
        m.put("createTime", f.get("createTime"));
        return m;
    }

    private static Map<String, Object> leadRow(Map<String, Object> l) {
        Map<String, Object> c = sub(l, "crmClue");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("clueId", l.get("id"));
        m.put("customerName", c.get("customerName"));
        m.put("contactName", c.get("contactName"));
        m.put("status", label(LEAD_STATUS, leadStatus(l)));
        m.put("statusLabel", label(LEAD_STATUS, leadStatus(l)));
        return m;
    }

    private static Map<String, Object> busiRow(Map<String, Object> b) {
        Map<String, Object> v = vo(b);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("busiId", b.get("id"));
        m.put("title", v.get("title"));
        m.put("price", amount(num(v.get("price"))));
        m.put("signDate", s(v.get("signDate")));
        m.put("customerName", customerName(v.get("customerId")));
        m.put("saleStageName", dict("crm_sale_stage", v.get("saleStage")));
        m.put("saleStageLabel", dict("crm_sale_stage", v.get("saleStage")));
        m.put("ownerName", realName(b.get("memberId")));
        return m;
    }

    // ---------------------------------------------------------------- shared analyses

    /** Counts by a key over records, in the order of the labels: [value, label, count, ratio]. */
    private static List<String[]> shares(List<Map<String, Object>> recs, Function<Map<String, Object>, String> key, String[] labels) {
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            String v = String.valueOf(i + 1);
            int n = filter(recs, r -> v.equals(key.apply(r))).size();
            if (n > 0) {
                out.add(new String[]{v, labels[i], String.valueOf(n), ratio(n, recs.size())});
            }
        }
        return out;
    }

    private static List<Map<String, Object>> followTypes(List<Map<String, Object>> follows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] t : shares(follows, f -> s(body(f).get("followupType")), CrmCustomerRoutes.DICT.get("crm_follow_type"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", t[0]);
            m.put("followType", t[1]);
            m.put("followTypeCount", t[2]);
            m.put("followTypeProportion", t[3]);
            out.add(m);
        }
        return out;
    }

    /** Members ranked by their follow-ups. */
    private static List<Map<String, Object>> memberRank(List<Map<String, Object>> follows) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> f : follows) {
            counts.merge(s(f.get("memberId")), 1, Integer::sum);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            Map<String, Object> mem = Store.get("member", "id", e.getKey());
            m.put("userId", e.getKey());
            m.put("realName", realName(e.getKey()));
            m.put("photoPath", mem == null ? "" : s(mem.get("photoPath")));
            m.put("followupCount", String.valueOf(e.getValue()));
            m.put("countFollow", String.valueOf(e.getValue()));
            out.add(m);
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (int) num(m.get("followupCount"))).reversed());
        for (int i = 0; i < out.size(); i++) {
            out.get(i).put("num", String.valueOf(i + 1));
        }
        return out;
    }

    /** The twenty records (customers, leads, opportunities) followed up most. */
    private static List<Map<String, Object>> topTwenty(List<Map<String, Object>> follows, String idKey) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, Object> f : follows) {
            counts.merge(ownerId(f), 1, Integer::sum);
            names.put(ownerId(f), ownerTitle(f));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(idKey, e.getKey());
            m.put("customerName", names.get(e.getKey()));
            m.put("followupCount", String.valueOf(e.getValue()));
            out.add(m);
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (int) num(m.get("followupCount"))).reversed());
        return out.size() > 20 ? new ArrayList<>(out.subList(0, 20)) : out;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = ok();
        m.put(key, value);
        return m;
    }

    // ---------------------------------------------------------------- customer analysis

    private static void registerCustomer() {
        route("/crm/crmCustomerBehaviorAnalytical/getAnalyticalDate", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : DATE_TYPES) {
                Range r = period(t[0]);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("value", t[0]);
                m.put("date", t[1]);
                m.put("startTime", r.startDay());
                m.put("endTime", r.endDay());
                list.add(m);
            }
            return one("dateList", list);
        });
        route("/crm/crmStatisticalAnalysis/customerTotalDataList", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("custTotalDataList", series(r, customers(req), true, "time", "custTotalCount"));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/addCustomerDataList", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("addCustDataList", series(r, customers(req), false, "time", "addCustCount"));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/custTransformRatio", req -> {
            Range r = range(req);
            List<Map<String, Object>> in = filter(customers(req), r::has);
            int done = filter(in, c -> CONVERTED_STATE.equals(s(cc(c).get("customerState")))).size();
            Map<String, Object> m = withPeriod(r);
            m.put("totalClueCount", String.valueOf(done));
            m.put("totalClueCountName", "已转化客户");
            m.put("totalClueCountRatio", ratio(done, in.size()));
            m.put("transFlag", "1");
            m.put("totalFailClueCount", String.valueOf(in.size() - done));
            m.put("totalFailClueCountName", "未转化客户");
            m.put("totalFailClueCountRatio", ratio(in.size() - done, in.size()));
            m.put("transFailFlag", "0");
            return m;
        });
        route("/crm/crmStatisticalAnalysis/custIndustryDataList", req -> {
            Range r = range(req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : shares(filter(customers(req), r::has), c -> s(cc(c).get("industry")), CrmCustomerRoutes.DICT.get("crm_industry"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("industryValue", t[0]);
                m.put("industryName", t[1]);
                m.put("industryCount", t[2]);
                m.put("industryCountRatio", t[3]);
                list.add(m);
            }
            return one("custIndustryDataList", list);
        });
        route("/crm/crmStatisticalAnalysis/custStateDataList", req -> {
            Range r = range(req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : shares(filter(customers(req), r::has), c -> s(cc(c).get("customerState")), CUSTOMER_STATE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("stateValue", t[0]);
                m.put("stateName", t[1]);
                m.put("stateCount", t[2]);
                m.put("stateCountRatio", t[3]);
                list.add(m);
            }
            return one("custStateDataList", list);
        });
        route("/crm/crmStatisticalAnalysis/customerTotalDataListDetail", req -> {
            Range r = range(req);
            return one("custTotalDetailList", rows(filter(customers(req), r::upToEnd), CrmStatisticsRoutes::custDetailRow));
        });
        route("/crm/crmStatisticalAnalysis/addCustomerDataListDetail", req -> {
            Range r = range(req);
            List<Map<String, Object>> in = filter(customers(req), r::has);
            Map<String, Object> m = withPeriod(r);
            m.put("addCustDetailList", rows(in, CrmStatisticsRoutes::custDetailRow));
            m.put("count", String.valueOf(in.size()));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/custTransformRatioDetail", req -> {
            Range r = range(req);
            boolean done = "1".equals(req.param("flag"));
            return one("custTransDetailList", rows(filter(customers(req),
                    c -> r.has(c) && done == CONVERTED_STATE.equals(s(cc(c).get("customerState")))), CrmStatisticsRoutes::custDetailRow));
        });
        route("/crm/crmStatisticalAnalysis/custIndustryDataListDetail", req -> {
            Range r = range(req);
            String a = s(req.param("industryValue"));
            String b = s(req.param("industryName"));
            return one("custIndustryDetailList", rows(filter(customers(req), c -> {
                String v = s(cc(c).get("industry"));
                String l = dict("crm_industry", v);
                return r.has(c) && (v.equals(a) || v.equals(b) || (!l.isEmpty() && (l.equals(a) || l.equals(b))));
            }), CrmStatisticsRoutes::custDetailRow));
        });
        route("/crm/crmStatisticalAnalysis/custStateDataListDetail", req -> {
            Range r = range(req);
            String v = s(req.param("customerStateValue"));
            return one("custStateDetailList", rows(filter(customers(req),
                    c -> r.has(c) && v.equals(s(cc(c).get("customerState")))), CrmStatisticsRoutes::custDetailRow));
        });
    }

    // ---------------------------------------------------------------- customer behaviour

    private static void registerCustomerBehaviour() {
        route("/crm/crmCustomerBehaviorAnalytical/getFollowupAmount", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("followupAmountList", series(r, custFollowups(req), false, "timeString", "followupCount"));
            return m;
        });
        route("/crm/crmCustomerBehaviorAnalytical/getFollowTypeProportion", req ->
                one("followTypeProportionList", followTypes(filter(custFollowups(req), range(req)::has))));
        route("/crm/crmCustomerBehaviorAnalytical/custVisitInfo", req -> {
            Range r = range(req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : filter(custFollowups(req), r::has)) {
                Map<String, Object> b = body(f);
                if (empty(s(b.get("custAddress")))) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", b.get("customerId"));
                m.put("customerName", customerName(b.get("customerId")));
                m.put("address", b.get("custAddress"));
                m.put("lat", s(b.get("lat")));
                m.put("lng", s(b.get("lng")));
                list.add(m);
            }
            return one("custVisitList", list);
        });
        route("/crm/crmCustomerBehaviorAnalytical/getFollowupBeforeTwenty", req ->
                one("followupBeforeTwentyList", topTwenty(filter(custFollowups(req), range(req)::has), "customerId")));
        route("/crm/crmCustomerBehaviorAnalytical/getFollowupTotalRank", req ->
                one("followupTotalRankList", memberRank(filter(custFollowups(req), range(req)::has))));
        route("/crm/crmStatisticalAnalysis/addCustFollowDataListDetail", req -> {
            Range r = range(req);
            List<Map<String, Object>> in = filter(custFollowups(req), r::has);
            Map<String, Object> m = withPeriod(r);
            m.put("addCustFollowDetailList", rows(in, CrmStatisticsRoutes::followRow));
            m.put("count", String.valueOf(in.size()));
            // The new-lead detail asks this same address for the leads of that day.
            m.put("addClueDetailList", rows(filter(leads(req.param("memberId")), r::has), CrmStatisticsRoutes::leadRow));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/custFollowTypeDataListDetail", req -> {
            Range r = range(req);
            String type = s(req.param("followTypeValue"));
            List<Map<String, Object>> in = filter(custFollowups(req), f -> r.has(f) && type.equals(s(body(f).get("followupType"))));
            Map<String, Object> m = withPeriod(r);
            m.put("custFollowTypeDetailList", rows(in, CrmStatisticsRoutes::followRow));
            m.put("count", String.valueOf(in.size()));
            m.put("followTypeName", dict("crm_follow_type", type));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/custFollowBeforeTwentyCustDetail", req -> {
            Range r = range(req);
            String id = s(req.param("customerId"));
            return one("custFollowBeforeTwentyCustDetailList", rows(filter(table("crm.followup"),
                    f -> f.get("kind") == null && r.has(f) && id.equals(s(body(f).get("customerId")))), CrmStatisticsRoutes::followRow));
        });
        route("/crm/crmStatisticalAnalysis/custFollowTotalRankDetail", req -> {
            Range r = range(req);
            return one("custFollowTotalRankDetailList", rows(filter(custFollowups(req), r::has), CrmStatisticsRoutes::followRow));
        });
    }

    // ---------------------------------------------------------------- leads

    private static void registerLeads() {
        route("/crm/crmClueAnalytical/getClueTotal", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("clueTotalList", series(r, leads(req.param("memberId")), true, "totalTime", "totalCount"));
            return m;
        });
        route("/crm/crmClueAnalytical/getAddClue", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("totalCount", String.valueOf(filter(leads(req.param("memberId")), r::has).size()));
            m.put("addClueList", series(r, leads(req.param("memberId")), false, "totalTime", "totalCount"));
            return m;
        });
        route("/crm/crmClueAnalytical/getClueConversion", req -> {
            Range r = range(req);
            List<Map<String, Object>> in = filter(leads(req.param("memberId")), r::has);
            int done = filter(in, l -> CONVERTED_LEAD.equals(leadStatus(l))).size();
            Map<String, Object> m = withPeriod(r);
            m.put("convertClue", "已转化线索");
            m.put("convertClueNum", String.valueOf(done));
            m.put("convertClueProportion", ratio(done, in.size()));
            m.put("unConvertClue", "未转化线索");
            m.put("unConvertClueNum", String.valueOf(in.size() - done));
            m.put("unConvertClueProportion", ratio(in.size() - done, in.size()));
            m.put("showTime", r.startDay() + "至" + r.endDay());
            return m;
        });
        route("/crm/crmClueAnalytical/getClueState", req -> {
            Range r = range(req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : shares(filter(leads(req.param("memberId")), r::has), CrmStatisticsRoutes::leadStatus, LEAD_STATUS)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("status", t[0]);
                m.put("followState", t[1]);
                m.put("totalCount", t[2]);
                m.put("followStateProportion", t[3]);
                list.add(m);
            }
            return one("clueStateList", list);
        });
        route("/crm/crmStatisticalAnalysis/clueTotalDataListDetail", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("clueTotalDetailList", rows(filter(leads(req.param("memberId")), r::upToEnd), CrmStatisticsRoutes::leadRow));
            return m;
        });
        route("/crm/crmClueAnalytical/getClueStateDetail", req -> {
            Range r = range(req);
            String st = s(req.param("status"));
            return one("clueList", rows(filter(leads(req.param("memberId")), l -> r.has(l) && st.equals(leadStatus(l))), CrmStatisticsRoutes::leadRow));
        });
        route("/crm/crmClueAnalytical/getClueConversionDetail", req -> {
            Range r = range(req);
            boolean done = "1".equals(req.param("conversionFlag"));
            return one("clueList", rows(filter(leads(req.param("memberId")),
                    l -> r.has(l) && done == CONVERTED_LEAD.equals(leadStatus(l))), CrmStatisticsRoutes::leadRow));
        });
        behaviour("/crm/crmClueBehaviorAnalytical/", "clue");
    }

    /** The behaviour analysis of leads or opportunities: follow-up counts, types, top twenty, ranking. */
    private static void behaviour(String base, String kind) {
        boolean clue = "clue".equals(kind);
        Function<Map<String, Object>, Map<String, Object>> row = clue ? CrmStatisticsRoutes::clueFollowRow : CrmStatisticsRoutes::busiFollowRow;
        String listKey = clue ? "clueFollowupList" : "busiFollowupList";
        route(base + "getFollowupAmount", req -> {
            Range r = range(req);
            List<Map<String, Object>> all = kindFollowups(kind, req.param("memberId"));
            Map<String, Object> m = withPeriod(r);
            m.put("totalNumber", String.valueOf(filter(all, r::has).size()));
            m.put("followupAmountList", series(r, all, false, "timeString", "followupCount"));
            return m;
        });
        route(base + "getFollowTypeProportion", req ->
                one("followTypeProportionList", followTypes(filter(kindFollowups(kind, req.param("memberId")), range(req)::has))));
        route(base + "getFollowupBeforeTwenty", req ->
                one("followupBeforeTwentyList", topTwenty(filter(kindFollowups(kind, req.param("memberId")), range(req)::has), "clueId")));
        route(base + "getFollowupTotalRank", req ->
                one("followupTotalRankList", memberRank(filter(kindFollowups(kind, req.param("memberId")), range(req)::has))));
        route(base + "getFollowupAmountDetail", req -> {
            Range r = range(req);
            return one(listKey, rows(filter(kindFollowups(kind, null), r::has), row));
        });
        route(base + "getFollowTypeProportionDetail", req -> {
            Range r = range(req);
            String st = s(req.param("status"));
            return one(listKey, rows(filter(kindFollowups(kind, null),
                    f -> r.has(f) && (st.isEmpty() || st.equals(s(body(f).get("followupType"))))), row));
        });
        route(base + "getFollowupTotalRankDetail", req -> {
            Range r = range(req);
            return one(listKey, rows(filter(kindFollowups(kind, req.param("userId")), r::has), row));
        });
        route(base + "getFollowupBeforeTwentyDetail", req -> {
            Range r = range(req);
            String id = s(req.param(clue ? "clueId" : "busiId"));
            return one(listKey, rows(filter(kindFollowups(kind, null), f -> r.has(f) && id.equals(ownerId(f))), row));
        });
    }

    // ---------------------------------------------------------------- opportunities

    private static void registerOpportunities() {
        route("/crm/crmBusiAnalytical/getBusiTotal", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("busiTotalList", series(r, busis(req.param("memberId")), true, "totalTime", "totalCount"));
            return m;
        });
        route("/crm/crmBusiAnalytical/getAddBusiCount", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("totalNumber", String.valueOf(filter(busis(req.param("memberId")), r::has).size()));
            m.put("newAddBusiList", series(r, busis(req.param("memberId")), false, "totalTime", "totalCount"));
            return m;
        });
        route("/crm/crmBusiAnalytical/getBusiAmount", req -> {
            Range r = range(req);
            List<Map<String, Object>> all = busis(req.param("memberId"));
            List<Map<String, Object>> list = new ArrayList<>();
            double sum = 0;
            for (Object[] p : points(r)) {
                Range in = new Range((Date) p[1], (Date) p[2]);
                List<Map<String, Object>> bs = filter(all, in::has);
                double price = 0;
                for (Map<String, Object> b : bs) {
                    price += num(vo(b).get("price"));
                }
                sum += price;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("busiTime", p[0]);
                m.put("busiCount", String.valueOf(bs.size()));
                m.put("busiPrice", amount(price));
                m.put("busiPriceYuan", amount(price));
                list.add(m);
            }
            Map<String, Object> m = withPeriod(r);
            m.put("count", String.valueOf(filter(all, r::has).size()));
            m.put("price", amount(sum));
            m.put("busiAmountList", list);
            return m;
        });
        route("/crm/crmBusiAnalytical/getSalesFunnel", req -> {
            Range r = range(req);
            List<Map<String, Object>> in = filter(busis(req.param("memberId")), r::has);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : shares(in, b -> s(vo(b).get("saleStage")), CrmCustomerRoutes.DICT.get("crm_sale_stage"))) {
                double price = 0;
                for (Map<String, Object> b : in) {
                    if (t[0].equals(s(vo(b).get("saleStage")))) {
                        price += num(vo(b).get("price"));
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("status", t[0]);
                m.put("saleStage", t[1]);
                m.put("totalCount", t[2]);
                m.put("totalCountProportion", t[3]);
                m.put("price", amount(price));
                list.add(m);
            }
            return one("saleFunnelList", list);
        });
        route("/crm/crmBusiAnalytical/getBusiTotalDetail", req -> {
            Range r = range(req);
            return one("busiList", rows(filter(busis(req.param("memberId")), r::upToEnd), CrmStatisticsRoutes::busiRow));
        });
        for (String path : new String[]{"getAddBusiCountDetail", "getBusiAmountDetail"}) {
            route("/crm/crmBusiAnalytical/" + path, req -> {
                Range r = range(req);
                return one("busiList", rows(filter(busis(req.param("memberId")), r::has), CrmStatisticsRoutes::busiRow));
            });
        }
        route("/crm/crmBusiAnalytical/getSalesFunnelDetail", req -> {
            Range r = range(req);
            String st = s(req.param("status"));
            return one("busiList", rows(filter(busis(req.param("memberId")),
                    b -> r.has(b) && (st.isEmpty() || st.equals(s(vo(b).get("saleStage"))))), CrmStatisticsRoutes::busiRow));
        });
        behaviour("/crm/crmBusiBehaviorAnalytical/", "busi");
    }

    // ---------------------------------------------------------------- follow-ups and contacts

    private static List<Map<String, Object>> allFollowups() {
        return table("crm.followup");
    }

    private static List<Map<String, Object>> contactFollowups() {
        return filter(allFollowups(), f -> f.get("kind") == null && !empty(s(body(f).get("contactId"))));
    }

    private static void registerFollowupAndContacts() {
        route("/crm/crmStatisticalAnalysis/totalFollowDataList", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("totalFollowupDataList", series(r, allFollowups(), true, "ymd", "followTotalCount"));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/addFollowDataList", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("addFollowupDataTotal", String.valueOf(filter(allFollowups(), r::has).size()));
            m.put("addFollowupDataList", series(r, allFollowups(), false, "totalTime", "countFollow"));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/totalFollowDataListDetail", req -> {
            Range r = range(req);
            return one("statisticalFollowupList", rows(filter(allFollowups(), r::upToEnd), CrmStatisticsRoutes::followRow));
        });
        route("/crm/crmStatisticalAnalysis/addFollowDataListDetail", req -> {
            Range r = range(req);
            return one("statisticalFollowupList", rows(filter(allFollowups(), r::has), CrmStatisticsRoutes::followRow));
        });
        route("/crm/crmStatisticalAnalysis/addContactDataList", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("addContactTotal", String.valueOf(filter(table("crm.contact"), r::has).size()));
            m.put("addContactDataList", series(r, table("crm.contact"), false, "time", "addCustCount"));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/addContactFollowDataList", req -> {
            Range r = range(req);
            Map<String, Object> m = withPeriod(r);
            m.put("addContactFollowupTotal", String.valueOf(filter(contactFollowups(), r::has).size()));
            m.put("addContactFollowupDataList", series(r, contactFollowups(), false, "time", "addContactFollowupCount"));
            return m;
        });
        route("/crm/crmStatisticalAnalysis/contactFollowTotalRankDataList", req ->
                one("contactFollowTotalRankDataList", memberRank(filter(contactFollowups(), range(req)::has))));
        route("/crm/crmStatisticalAnalysis/addContactDataListDetail", req -> {
            Range r = range(req);
            return one("contactList", rows(filter(table("crm.contact"), r::has), ct -> {
                Map<String, Object> m = new LinkedHashMap<>(sub(ct, "crmContact"));
                m.put("id", ct.get("id"));
                m.put("contactId", ct.get("id"));
                m.put("customerName", customerName(m.get("customerId")));
                return m;
            }));
        });
        route("/crm/crmStatisticalAnalysis/addContactFollowDataListDetail", req -> {
            Range r = range(req);
            return one("followupList", rows(filter(contactFollowups(), r::has), CrmStatisticsRoutes::followRow));
        });
        route("/crm/crmStatisticalAnalysis/contactFollowTotalRankDataListDetail", req -> {
            Range r = range(req);
            String user = s(req.param("userId"));
            return one("followupList", rows(filter(contactFollowups(), f -> r.has(f) && user.equals(s(f.get("memberId")))),
                    CrmStatisticsRoutes::followRow));
        });
    }

    // ---------------------------------------------------------------- all-member analysis

    private static void registerAll() {
        route("/crm/crmSynthesisAnalytical/getSynthesisAnalytical", req -> {
            Range r = range(req);
            List<Map<String, Object>> list = new ArrayList<>();
            // The members picked on the screen; none picked: every member.
            List<String> ids = new ArrayList<>();
            for (String id : s(req.param("userId")).split(",")) {
                if (!empty(id)) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                for (Map<String, Object> m : Store.table("member")) {
                    if (inOrgan(m.get("id"))) {
                        ids.add(s(m.get("id")));
                    }
                }
            }
            for (String id : ids) {
                if (empty(id)) {
                    continue;
                }
                Predicate<Map<String, Object>> mine = ofMember(id.trim());
                List<Map<String, Object>> cs = filter(table("crm.customer"), mine);
                List<Map<String, Object>> cf = kindFollowupsOf(null, mine);
                List<Map<String, Object>> ls = leads(id.trim());
                List<Map<String, Object>> lf = kindFollowupsOf("clue", mine);
                List<Map<String, Object>> bs = busis(id.trim());
                List<Map<String, Object>> bf = kindFollowupsOf("busi", mine);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("memberId", id.trim());
                m.put("realName", realName(id.trim()));
                m.put("custTotalCount", String.valueOf(filter(cs, r::upToEnd).size()));
                m.put("custAddCount", String.valueOf(filter(cs, r::has).size()));
                m.put("custFollowTotalCount", String.valueOf(filter(cf, r::upToEnd).size()));
                m.put("custAddFollowupCount", String.valueOf(filter(cf, r::has).size()));
                m.put("clueTotalCount", String.valueOf(filter(ls, r::upToEnd).size()));
                m.put("clueAddCount", String.valueOf(filter(ls, r::has).size()));
                m.put("clueFollowTotalCount", String.valueOf(filter(lf, r::upToEnd).size()));
                m.put("clueAddFollowupCount", String.valueOf(filter(lf, r::has).size()));
                m.put("busiTotalCount", String.valueOf(filter(bs, r::upToEnd).size()));
                m.put("busiAddCount", String.valueOf(filter(bs, r::has).size()));
                m.put("busiFollowTotalCount", String.valueOf(filter(bf, r::upToEnd).size()));
                m.put("busiAddFollowupCount", String.valueOf(filter(bf, r::has).size()));
                list.add(m);
            }
            return one("synthesisAnalyticalList", list);
        });
        String base = "/crm/crmSynthesisAnalytical/";
        memberList(base + "getSynthesisTotalCustomer", "synthesisTotalCustomerList", true,
                req -> filter(table("crm.customer"), ofMember(req.param("memberId"))), CrmStatisticsRoutes::custDetailRow);
        memberList(base + "getSynthesisAddCustomer", "synthesisAddCustomerList", false,
                req -> filter(table("crm.customer"), ofMember(req.param("memberId"))), CrmStatisticsRoutes::custDetailRow);
        memberList(base + "getSynthesisTotalCustFollow", "custTotalFollowList", true,
                req -> kindFollowupsOf(null, ofMember(req.param("memberId"))), CrmStatisticsRoutes::followRow);
        memberList(base + "getSynthesisAddCustFollow", "custAddFollowList", false,
                req -> kindFollowupsOf(null, ofMember(req.param("memberId"))), CrmStatisticsRoutes::followRow);
        memberList(base + "getSynthesisTotalClue", "synthesisTotalClueList", true,
                req -> leads(req.param("memberId")), CrmStatisticsRoutes::leadRow);
        memberList(base + "getSynthesisAddClue", "synthesisAddClueList", false,
                req -> leads(req.param("memberId")), CrmStatisticsRoutes::leadRow);
        memberList(base + "getSynthesisTotalClueFollow", "clueTotalFollowList", true,
                req -> kindFollowupsOf("clue", ofMember(req.param("memberId"))), CrmStatisticsRoutes::followRow);
        memberList(base + "getSynthesisAddClueFollow", "clueAddFollowList", false,
                req -> kindFollowupsOf("clue", ofMember(req.param("memberId"))), CrmStatisticsRoutes::followRow);
        memberList(base + "getSynthesisTotalBusi", "synthesisTotalBusiList", true,
                req -> busis(req.param("memberId")), CrmStatisticsRoutes::busiRow);
        memberList(base + "getSynthesisAddBusi", "synthesisAddBusiList", false,
                req -> busis(req.param("memberId")), CrmStatisticsRoutes::busiRow);
        memberList(base + "getSynthesisTotalBusiFollow", "busiTotalFollowList", true,
                req -> kindFollowupsOf("busi", ofMember(req.param("memberId"))), CrmStatisticsRoutes::followRow);
        memberList(base + "getSynthesisAddBusiFollow", "busiAddFollowList", false,
                req -> kindFollowupsOf("busi", ofMember(req.param("memberId"))), CrmStatisticsRoutes::followRow);
    }

    private static List<Map<String, Object>> kindFollowupsOf(String kind, Predicate<Map<String, Object>> mine) {
        return filter(allFollowups(), f -> (kind == null ? f.get("kind") == null : kind.equals(f.get("kind"))) && mine.test(f));
    }

    /** One member's records of the period: all up to its end (total) or those made in it. */
    private static void memberList(String path, String key, boolean total, Function<StubServer.Req, List<Map<String, Object>>> recs,
                                   Function<Map<String, Object>, Map<String, Object>> row) {
        route(path, req -> {
            Range r = range(req);
            return one(key, rows(filter(recs.apply(req), total ? r::upToEnd : r::has), row));
        });
    }
}
