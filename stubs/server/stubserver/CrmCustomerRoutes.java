// Part of the stand-in server: the routes of the crm-customers part (CRM home figures, customers,
// contacts, addresses, follow-ups with comments and likes, follow-up tasks, the customer pool).
// Tables: "crm.customer", "crm.contact", "crm.address", "crm.followup", "crm.comment", "crm.like",
// "crm.task" hold what the app posted (its "item" JSON parsed as it came) plus "memberId" of the
// member who posted it; "crm.customerType", "crm.contactClass" and "crm.custPool" hold the
// categories and pools. Answers are computed from these tables.
package stubserver;

import static stubserver.AccountRoutes.fail;

import static stubserver.AccountRoutes.ok;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Registers the CRM customer, contact, follow-up, task, pool and home-figure routes on StubServer,
 * and answers each one from the in-memory Store tables. Posted items are kept as parsed JSON along
 * with the poster's memberId, and nested parts such as crmCustomer or crmFollowup are read through
 * sub and list, which return empty containers when a part is absent. Most lists keep only records
 * whose memberId passes CrmStatisticsRoutes.inOrgan. Option codes are 1-based indexes into DICT,
 * and the filter code z matches every value. A customer with a custPoolId stays out of the
 * ordinary customer lists until it is taken or given to a member. Home figures count records whose
 * createTime, read as yyyy-MM-dd HH:mm:ss, falls in a span built by period.
 */
final class CrmCustomerRoutes {
    private CrmCustomerRoutes() {
    }

    /** The option lists the CRM screens pick from (the server's own settings), by otherTypeName. */
    static final Map<String, String[]> DICT = new LinkedHashMap<>();

    static {
        DICT.put("crm_customer_state", new String[]{"潜在客户", "意向客户", "成交客户", "流失客户"});
        DICT.put("crm_customer_src", new String[]{"电话营销", "网络推广", "客户介绍", "展会"});
        DICT.put("crm_industry", new String[]{"冷链物流", "食品", "医药", "零售"});
        DICT.put("crm_staff_size", new String[]{"50人以下", "50-200人", "200人以上"});
        DICT.put("crm_company_nature", new String[]{"国有", "民营", "外资"});
        DICT.put("crm_intimacy", new String[]{"一般", "密切", "非常密切"});
        DICT.put("crm_credit_type", new String[]{"良好", "一般", "较差"});
        DICT.put("crm_competition", new String[]{"激烈", "一般", "较弱"});
        DICT.put("crm_contact_info", new String[]{"企业电话", "手机", "传真", "邮箱"});
        DICT.put("crm_sex", new String[]{"先生", "女士"});
        DICT.put("crm_role_relation", new String[]{"决策人", "经办人", "其他"});
        DICT.put("crm_follow_type", new String[]{"电话", "拜访", "微信", "邮件"});
        DICT.put("crm_sale_stage", new String[]{"初步接洽", "需求确定", "方案报价", "谈判审核", "赢单"});
    }

    /** The customer list's filter groups: the group's name, the customer field and its option list. */
    private static final String[][] CUSTOMER_FILTERS = {
            {"客户状态", "customerState", "crm_customer_state"},
            {"客户来源", "customerSrc", "crm_customer_src"},
            {"所属行业", "industry", "crm_industry"}};
    private static final String ALL = "z";
    /** The regions the address dialog picks from: id, name and the id of the province or city it lies in. */
    private static final String[][] REGIONS = {
            {"330000", "浙江省", ""}, {"330100", "杭州市", "330000"}, {"330106", "西湖区", "330100"},
            {"330102", "上城区", "330100"}, {"330200", "宁波市", "330000"}, {"330203", "海曙区", "330200"},
            {"320000", "江苏省", ""}, {"320100", "南京市", "320000"}, {"320102", "玄武区", "320100"},
            {"310000", "上海市", ""}, {"310100", "上海市", "310000"}, {"310115", "浦东新区", "310100"}};

    static void register() {
        registerHome();
        registerCustomers();
        registerContacts();
        registerFollowups();
        registerTasks();
        registerPool();
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> json(String item) {
        if (item == null || item.trim().isEmpty()) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> m = StubServer.GSON.fromJson(item, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        return m == null ? new LinkedHashMap<>() : m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sub(Map<String, Object> m, String key) {
        Object o = m == null ? null : m.get(key);
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        Object o = m == null ? null : m.get(key);
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private static String realName(Object memberId) {
        Map<String, Object> m = Store.get("member", "id", memberId);
        return m == null ? "" : s(m.get("realName"));
    }

    /** A follow-up filter's 跟进人 choices: 全部, then each member of the asked company who wrote one of the follow-ups taken, once, by name. */
    static List<Map<String, Object>> followupPeople(Predicate<Map<String, Object>> taken) {
        List<Map<String, Object>> people = new ArrayList<>();
        people.add(Map.of("realName", "全部", "participant", ALL));
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> f : Store.table("crm.followup")) {
            String mid = s(f.get("memberId"));
            if (taken.test(f) && !seen.contains(mid) && CrmStatisticsRoutes.inOrgan(mid)) {
                seen.add(mid);
                people.add(Map.of("realName", realName(mid), "participant", mid));
            }
        }
        return people;
    }

    private static String photo(Object memberId) {
        Map<String, Object> m = Store.get("member", "id", memberId);
        return m == null ? "" : s(m.get("photoPath"));
    }

    static String dictLabel(String type, String value) {
        String[] labels = DICT.get(type);
        try {
            int i = Integer.parseInt(value);
            return labels != null && i >= 1 && i <= labels.length ? labels[i - 1] : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static List<Map<String, Object>> dict(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        String[] labels = DICT.get(type);
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("label", labels[i]);
                o.put("value", String.valueOf(i + 1));
                out.add(o);
            }
        }
        return out;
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

    private static Map<String, Object> page(StubServer.Req req, List<?> all, String key) {
        int size = Math.max(1, parse(req.param("pageSize"), 1000));
        int num = Math.max(1, parse(req.param("pageNum"), 1));
        int from = Math.min(all.size(), (num - 1) * size);
        Map<String, Object> r = ok();
        r.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        r.put("pageNum", String.valueOf(num));
        r.put("pages", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        return r;
    }

    private static int parse(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return def;
        }
    }

    private static double money(Object v) {
        try {
            return Double.parseDouble(s(v));
        } catch (Exception e) {
            return 0;
        }
    }

    private static Date time(Object createTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(createTime));
        } catch (Exception e) {
            return new Date(0);
        }
    }

    private static int countSince(String table, Date start) {
        int n = 0;
        for (Map<String, Object> r : Store.table(table)) {
            if (!time(r.get("createTime")).before(start) && CrmStatisticsRoutes.inOrgan(r.get("memberId"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * The period a home detail screen asks for, as {start, end}: type 1 day, 2 week, 3 month,
     * 4 quarter, 5 year (the codes its date dialogs send); time "y-M-d" is a day in it, "y,n" the
     * week, month or quarter n of year y, "y" the year; no time is today.
     */
    static Date[] period(String type, String time) {
        String[] p = (empty(time) ? new SimpleDateFormat("yyyy-M-d").format(new Date()) : time).split("[-,]");
        int n = p.length > 1 ? parse(p[1], 1) - 1 : 0;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(parse(p[0], 1970), p.length > 2 ? n : 0, p.length > 2 ? parse(p[2], 1) : 1);
        if (p.length == 2) {
            c.add("2".equals(type) ? Calendar.DATE : Calendar.MONTH, n * ("2".equals(type) ? 7 : "4".equals(type) ? 3 : 1));
        }
        int field = Calendar.DATE;
        int amount = 1;
        if ("2".equals(type)) {
            c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            amount = 7;
        } else if ("3".equals(type) || "4".equals(type) || "5".equals(type)) {
            int months = "3".equals(type) ? 1 : "4".equals(type) ? 3 : 12;
            c.add(Calendar.DATE, 1 - c.get(Calendar.DAY_OF_MONTH));
            c.add(Calendar.MONTH, -(c.get(Calendar.MONTH) % months));
            field = Calendar.MONTH;
            amount = months;
        }
        Date start = c.getTime();
        c.add(field, amount);
        return new Date[]{start, c.getTime()};
    }

    /** The current period of a list filter's code, as {start, end}: 1 today, 2 this week, 3 this month, 4 this year. */
    static Date[] current(String code) {
        return period("4".equals(code) ? "5" : code, "");
    }

    private static boolean in(Object createTime, Date[] period) {
        Date t = time(createTime);
        return !t.before(period[0]) && t.before(period[1]);
    }

    // ---------------------------------------------------------------- customers

    private static Map<String, Object> customerOf(Object id) {
        return Store.get("crm.customer", "id", id);
    }

    private static Map<String, Object> crmCustomer(Map<String, Object> c) {
        return sub(c, "crmCustomer");
    }

    private static String customerName(Map<String, Object> c) {
        return c == null ? "" : s(crmCustomer(c).get("customerName"));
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

    private static boolean inPool(Map<String, Object> c) {
        return !empty(s(c.get("custPoolId")));
    }

    private static String lastFollowTime(Object customerId) {
        String last = "";
        for (Map<String, Object> f : Store.table("crm.followup")) {
            if (s(customerId).equals(s(sub(f, "crmFollowup").get("customerId")))) {
                String t = s(f.get("createTime"));
                if (t.compareTo(last) > 0) {
                    last = t;
                }
            }
        }
        return last;
    }

    private static String firstTel(Map<String, Object> c) {
        for (Object o : list(c, "crmOgranContact")) {
            if (o instanceof Map && !empty(s(((Map<?, ?>) o).get("contactDesc")))) {
                return s(((Map<?, ?>) o).get("contactDesc"));
            }
        }
        for (Map<String, Object> ct : contactsOf(c.get("id"))) {
            String tel = s(sub(ct, "crmContact").get("tel"));
            if (!tel.isEmpty()) {
                return tel;
            }
        }
        return "";
    }

    private static List<Map<String, Object>> contactsOf(Object customerId) {
        return Store.find("crm.contact", r -> s(customerId).equals(s(sub(r, "crmContact").get("customerId"))));
    }

    private static Map<String, Object> customerRow(Map<String, Object> c, String userId) {
        Map<String, Object> cc = crmCustomer(c);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c.get("id"));
        row.put("customerName", cc.get("customerName"));
        row.put("contactTel", firstTel(c));
        row.put("isAttention", strings(c, "attention").contains(userId) ? "1" : "0");
        row.put("lastFollowTime", lastFollowTime(c.get("id")));
        row.put("busiTotal", String.valueOf(Store.find(BUSI_TABLE, b -> s(c.get("id")).equals(s(sub(b, "crmBusiOpportunityVO").get("customerId")))).size()));
        row.put("transStatus", dictLabel("crm_customer_state", s(cc.get("customerState"))));
        row.put("createTime", c.get("createTime"));
        return row;
    }

    private static List<Map<String, Object>> sortCustomers(List<Map<String, Object>> rows, String sortType) {
        Comparator<Map<String, Object>> cmp;
        if ("2".equals(sortType)) {
            cmp = Comparator.comparing((Map<String, Object> r) -> s(r.get("lastFollowTime"))).reversed();
        } else if ("3".equals(sortType)) {
            cmp = Comparator.comparing((Map<String, Object> r) -> s(r.get("createTime"))).reversed();
        } else {
            cmp = Comparator.comparing((Map<String, Object> r) -> s(r.get("customerName")));
        }
        rows.sort(cmp);
        return rows;
    }

    /** True when the customer passes the comma-joined filter values, one per CUSTOMER_FILTERS group. */
    private static boolean passes(Map<String, Object> c, String selectValue) {
        if (empty(selectValue)) {
            return true;
        }
        String[] values = selectValue.split(",", -1);
        for (int i = 0; i < values.length && i < CUSTOMER_FILTERS.length; i++) {
            String v = values[i].trim();
            if (!v.isEmpty() && !ALL.equals(v) && !v.equals(s(crmCustomer(c).get(CUSTOMER_FILTERS[i][1])))) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> saveCustomer(Map<String, Object> item, String userId, String poolId) {
        Map<String, Object> cc = crmCustomer(item);
        Map<String, Object> c = empty(s(cc.get("id"))) ? null : customerOf(cc.get("id"));
        List<Object> contacts = list(item, "crmContactTempVOList");
        List<Object> addresses = list(item, "crmOrganCustomerAddr");
        if (c == null) {
            item.put("memberId", userId);
            if (poolId != null) {
                item.put("custPoolId", poolId);
            }
            c = Store.insert("crm.customer", item);
            c.put("crmCustomer", cc);
            cc.put("id", c.get("id"));
            strings(c, "customerTypeIds").add(s(sub(item, "crmCustTypeCust").get("customerTypeId")));
        } else {
            for (Map.Entry<String, Object> e : item.entrySet()) {
                if (!"crmCustomer".equals(e.getKey())) {
                    c.put(e.getKey(), e.getValue());
                }
            }
            crmCustomer(c).putAll(cc);
            Store.remove("crm.address", "customerId", c.get("id"));
        }
        for (Object o : addresses) {
            if (o instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
                a.put("customerId", c.get("id"));
                a.put("memberId", userId);
                Store.insert("crm.address", a);
            }
        }
        for (Object o : contacts) {
            if (o instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> ct = new LinkedHashMap<>((Map<String, Object>) o);
                Map<String, Object> crmContact = new LinkedHashMap<>(sub(ct, "crmContact"));
                crmContact.put("customerId", c.get("id"));
                ct.put("crmContact", crmContact);
                ct.put("memberId", userId);
                Map<String, Object> saved = Store.insert("crm.contact", ct);
                crmContact.put("id", saved.get("id"));
            }
        }
        return c;
    }

    private static String regionName(Object id) {
        for (String[] r : REGIONS) {
            if (r[0].equals(s(id))) {
                return r[1];
            }
        }
        return s(id);
    }

    private static Map<String, Object> addressRow(Map<String, Object> a) {
        Map<String, Object> row = new LinkedHashMap<>(a);
        row.put("provinceName", s(a.get("provinceName")).isEmpty() ? regionName(a.get("province")) : a.get("provinceName"));
        row.put("cityName", s(a.get("cityName")).isEmpty() ? regionName(a.get("city")) : a.get("cityName"));
        row.put("districtName", s(a.get("districtName")).isEmpty() ? regionName(a.get("district")) : a.get("districtName"));
        row.put("address", s(a.get("address")).isEmpty() ? s(a.get("street")) : a.get("address"));
        row.put("street", s(a.get("street")));
        return row;
    }

    private static Map<String, Object> customerDetail(Map<String, Object> c, String userId) {
        Map<String, Object> r = ok();
        Map<String, Object> cc = new LinkedHashMap<>(crmCustomer(c));
        cc.put("id", c.get("id"));
        cc.put("ownerId", c.get("memberId"));
        cc.put("ownerName", realName(c.get("memberId")));
        cc.put("isAttention", strings(c, "attention").contains(userId) ? "1" : "0");
        cc.put("followTime", lastFollowTime(c.get("id")));
        cc.put("customerStateLabel", dictLabel("crm_customer_state", s(cc.get("customerState"))));
        cc.put("dealState", cc.get("customerStateLabel"));
        cc.put("transStatus", cc.get("customerStateLabel"));
        cc.put("customerSrcLabel", dictLabel("crm_customer_src", s(cc.get("customerSrc"))));
        cc.put("industryLabel", dictLabel("crm_industry", s(cc.get("industry"))));
        cc.put("scaleLabel", dictLabel("crm_staff_size", s(cc.get("scale"))));
        cc.put("natureLabel", dictLabel("crm_company_nature", s(cc.get("nature"))));
        cc.put("intimacyLabel", dictLabel("crm_intimacy", s(cc.get("intimacy"))));
        cc.put("creditLabel", dictLabel("crm_credit_type", s(cc.get("credit"))));
        cc.put("competitivenessLabel", dictLabel("crm_competition", s(cc.get("competitiveness"))));
        r.put("crmCustomer", cc);
        List<Map<String, Object>> types = new ArrayList<>();
        for (String typeId : strings(c, "customerTypeIds")) {
            Map<String, Object> t = new LinkedHashMap<>();
            Map<String, Object> type = Store.get("crm.customerType", "id", typeId);
            t.put("customerTypeId", typeId);
            t.put("customerTypeName", type == null ? "全部客户" : type.get("typeName"));
            types.add(t);
        }
        r.put("crmCustTypeCust", types.isEmpty() ? new LinkedHashMap<>() : types.get(0));
        r.put("crmCustTypeCustList", types);
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("participant", c.get("memberId"));
        owner.put("primaryId", c.get("memberId"));
        owner.put("realName", realName(c.get("memberId")));
        owner.put("shortName", realName(c.get("memberId")));
        owner.put("photoPath", photo(c.get("memberId")));
        r.put("crmCustomerOwner", owner);
        r.put("crmCustomerOwnerList", Collections.singletonList(owner));
        List<Object> ways = new ArrayList<>();
        for (Object o : list(c, "crmOgranContact")) {
            if (o instanceof Map) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.putAll((Map<? extends String, ?>) castMap(o));
                w.put("contactTypeName", dictLabel("crm_contact_info", s(w.get("contactType"))));
                ways.add(w);
            }
        }
        r.put("crmOgranContact", ways);
        List<Object> addrs = new ArrayList<>();
        for (Map<String, Object> a : Store.find("crm.address", a -> s(c.get("id")).equals(s(a.get("customerId"))))) {
            addrs.add(addressRow(a));
        }
        r.put("crmOrganCustomerAddr", addrs);
        r.put("crmProduct", list(c, "crmProduct"));
        r.put("crmTradeCompetition", list(c, "crmTradeCompetition"));
        r.put("crmOrganRelationship", list(c, "crmOrganRelationship"));
        r.put("fileList", list(c, "fileList"));
        r.put("imgList", list(c, "imgList"));
        double busi = 0;
        for (Map<String, Object> b : Store.find(BUSI_TABLE, b -> s(c.get("id")).equals(s(sub(b, "crmBusiOpportunityVO").get("customerId"))))) {
            busi += money(sub(b, "crmBusiOpportunityVO").get("price"));
        }
        double contract = 0;
        double back = 0;
        for (Map<String, Object> k : Store.find("crm.contract", k -> s(c.get("id")).equals(s(k.get("customerId"))))) {
            contract += money(k.get("contractPrice"));
            back += money(k.get("returnPrice"));
        }
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("busiPrice", String.valueOf((long) busi));
        price.put("contractPrice", String.valueOf((long) contract));
        price.put("contractReturnPrice", String.valueOf((long) back));
        r.put("priceMap", price);
        List<Object> contacts = new ArrayList<>();
        for (Map<String, Object> ct : contactsOf(c.get("id"))) {
            Map<String, Object> row = new LinkedHashMap<>(sub(ct, "crmContact"));
            row.put("id", ct.get("id"));
            row.put("customerName", customerName(c));
            row.put("isDefault", s(ct.get("id")).equals(s(c.get("defaultContactId"))) ? "1" : "0");
            contacts.add(row);
        }
        r.put("contactList", contacts);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static void registerCustomers() {
        StubServer.route("/api/crm/crmOrganCustomer/getOtherType", req -> {
            Map<String, Object> r = ok();
            r.put("map", dict(req.param("otherTypeName")));
            return r;
        });
        StubServer.route("/api/crm/crmOrganCustomer/getOrganCustomerType", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : Store.table("crm.customerType")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("typeName", t.get("typeName"));
                row.put("customerTypeId", t.get("id"));
                out.add(row);
            }
            Map<String, Object> r = ok();
            r.put("customerTypeMap", out);
            return r;
        });
        StubServer.route("/api/crm/crmCustomerCategory/saveCustomerCategory", req -> {
            String name = req.param("typeName", "").trim();
            if (name.isEmpty()) {
                return fail("请输入分类名称");
            }
            Map<String, Object> t = Store.get("crm.customerType", "id", req.param("categoryId"));
            if (t != null) {
                t.put("typeName", name);
            } else {
                Map<String, Object> n = new LinkedHashMap<>(req.params);
                n.put("memberId", req.param("userId"));
                Store.insert("crm.customerType", n);
            }
            return ok();
        });
        StubServer.route("/api/crm/crmCustomerCategory/deleteCustomerCategory", req -> {
            String id = req.param("categoryId");
            Store.remove("crm.customerType", "id", id);
            for (Map<String, Object> c : Store.table("crm.customer")) {
                strings(c, "customerTypeIds").remove(id);
            }
            return ok();
        });
        StubServer.route("/api/crm/crmOrganCustomer/checkCustomerName", req -> {
            String name = req.param("customerName", "");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Store.table("crm.customer")) {
                if (!name.isEmpty() && name.equals(customerName(c))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("customerName", customerName(c));
                    row.put("id", c.get("id"));
                    out.add(row);
                }
            }
            Map<String, Object> r = ok();
            r.put("customerNameList", out);
            return r;
        });
        StubServer.route("/api/crm/crmOrganCustomer/crmOrganSave", req -> {
            Map<String, Object> item = json(req.param("item"));
            if (empty(s(crmCustomer(item).get("customerName")).trim())) {
                return fail("请输入客户名称");
            }
            saveCustomer(item, req.param("userId"), null);
            return ok();
        });
        CrmStatisticsRoutes.route("/api/crm/crmOrganCustomer/crmOrganCustomerList", req -> {
            String type = req.param("customerType", "1");
            String userId = req.param("userId");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.table("crm.customer")) {
                boolean inType = "1".equals(type) || strings(c, "customerTypeIds").contains(type);
                if (!inPool(c) && inType && CrmStatisticsRoutes.inOrgan(c.get("memberId")) && passes(c, req.param("selectValue"))) {
                    rows.add(customerRow(c, userId));
                }
            }
            Map<String, Object> r = ok();
            r.put("myCustomerMap", sortCustomers(rows, req.param("sortType")));
            return r;
        });
        CrmStatisticsRoutes.route("/api/crm/crmOrganCustomer/searchOrganCustomer", req -> {
            String key = req.param("searchContent", req.param("customerName", ""));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.table("crm.customer")) {
                if (!inPool(c) && CrmStatisticsRoutes.inOrgan(c.get("memberId")) && (customerName(c).contains(key) || firstTel(c).contains(key))) {
                    rows.add(customerRow(c, req.param("userId")));
                }
            }
            Map<String, Object> r = ok();
            r.put("myCustomerMap", rows);
            return r;
        });
        StubServer.route("/api/crm/crmOrganCustomer/getSelectCondition", req -> {
            List<Object> groups = new ArrayList<>();
            for (String[] f : CUSTOMER_FILTERS) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("name", f[0]);
                g.put("list", CrmLeadRoutes.dictWithAll(f[2]));
                groups.add(g);
            }
            Map<String, Object> r = ok();
            r.put("selectConditionList", groups);
            return r;
        });
        StubServer.route("/api/crm/crmOrganCustomer/findCustomerDetail", req -> {
            Map<String, Object> c = customerOf(req.param("customerId"));
            return c == null ? fail("客户不存在") : customerDetail(c, req.param("userId"));
        });
        StubServer.route("/api/crm/crmCustomer/attentionCustomer", req -> {
            for (String id : ids(req.param("item"))) {
                Map<String, Object> c = customerOf(id);
                if (c != null && !strings(c, "attention").contains(req.param("userId"))) {
                    strings(c, "attention").add(req.param("userId"));
                }
            }
            return ok();
        });
        StubServer.route("/api/crm/crmCustomer/cancelAttentionCustomer", req -> {
            for (String id : ids(req.param("item"))) {
                Map<String, Object> c = customerOf(id);
                if (c != null) {
                    strings(c, "attention").remove(req.param("userId"));
                }
            }
            return ok();
        });
        StubServer.route("/api/crm/crmCustomer/copyDefinedCustomer", req -> {
            for (String id : ids(req.param("customerIds"))) {
                Map<String, Object> c = customerOf(id);
                if (c != null && !strings(c, "customerTypeIds").contains(req.param("customerTypeId"))) {
                    strings(c, "customerTypeIds").add(req.param("customerTypeId"));
                }
            }
            return ok();
        });
        StubServer.route("/api/crm/crmCustomer/changeCustomerCategory", req -> {
            for (String id : ids(req.param("customerIds"))) {
                Map<String, Object> c = customerOf(id);
                if (c != null) {
                    List<String> types = strings(c, "customerTypeIds");
                    types.remove(req.param("formCustomerTypeId"));
                    if (!types.contains(req.param("customerTypeId"))) {
                        types.add(req.param("customerTypeId"));
                    }
                }
            }
            return ok();
        });
        StubServer.route("/api/crm/crmCustomer/allotCustomer", req -> {
            if (Store.get("member", "id", req.param("receiveId")) == null) {
                return fail("请选择接收人");
            }
            for (String id : ids(req.param("customerIds"))) {
                Map<String, Object> c = customerOf(id);
                if (c != null) {
                    c.put("memberId", req.param("receiveId"));
                }
            }
            return ok();
        });
        StubServer.route("/api/crm/crmOrganCustomer/getCustomerRelation", req -> {
            String id = req.param("customerId");
            Map<String, Object> c = customerOf(id);
            if (c == null) {
                return fail("客户不存在");
            }
            List<Object> clues = new ArrayList<>();
            for (Map<String, Object> l : Store.find(CLUE_TABLE, l -> s(id).equals(s(l.get("customerId"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("clueId", l.get("id"));
                row.put("customerName", customerName(c));
                row.put("clueName", sub(l, "crmClue").get("contactName"));
                row.put("statusLabel", "已转客户");
                clues.add(row);
            }
            List<Object> busis = new ArrayList<>();
            for (Map<String, Object> b : Store.find(BUSI_TABLE, b -> s(id).equals(s(sub(b, "crmBusiOpportunityVO").get("customerId"))))) {
                Map<String, Object> v = sub(b, "crmBusiOpportunityVO");
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("busiId", b.get("id"));
                row.put("busiName", v.get("title"));
                row.put("customerName", customerName(c));
                row.put("signDate", v.get("signDate"));
                row.put("busiAccount", v.get("price"));
                row.put("saleStageLabel", dictLabel("crm_sale_stage", s(v.get("saleStage"))));
                busis.add(row);
            }
            List<Object> contracts = new ArrayList<>();
            for (Map<String, Object> k : Store.find("crm.contract", k -> s(id).equals(s(k.get("customerId"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("contractName", k.get("contractName"));
                row.put("price", k.get("contractPrice"));
                row.put("returnPrice", k.get("returnPrice"));
                contracts.add(row);
            }
            Map<String, Object> r = ok();
            r.put("crmClueCount", String.valueOf(clues.size()));
            r.put("crmBusiCount", String.valueOf(busis.size()));
            r.put("custContactListCount", String.valueOf(contracts.size()));
            r.put("crmClueList", clues);
            r.put("crmBusiList", busis);
            r.put("custContactList", contracts);
            return r;
        });
        StubServer.route("/api/crm/crmOrganCustomer/addCustomerAddr", req -> {
            Map<String, Object> item = json(req.param("item"));
            List<Object> addrs = list(item, "crmOrganCustomerAddr");
            if (addrs.isEmpty()) {
                return fail("请填写地址");
            }
            for (Object o : addrs) {
                Map<String, Object> a = new LinkedHashMap<>(castMap(o));
                if (customerOf(a.get("customerId")) == null) {
                    return fail("客户不存在");
                }
                a.put("memberId", req.param("userId"));
                Store.insert("crm.address", a);
            }
            return ok();
        });
        StubServer.route("/api/crm/crmMyCustomer/getProvinceCityDistrict", req -> {
            String[] level = {"province", "city", "district"};
            List<List<Object>> lists = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            for (String[] g : REGIONS) {
                int l = g[2].isEmpty() ? 0 : g[2].endsWith("0000") ? 1 : 2;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put(level[l] + "Id", g[0]);
                row.put(level[l] + "Name", g[1]);
                if (l > 0) {
                    row.put(level[l - 1] + "Id", g[2]);
                }
                lists.get(l).add(row);
            }
            Map<String, Object> r = ok();
            r.put("listProvince", lists.get(0));
            r.put("listCity", lists.get(1));
            r.put("listDistrict", lists.get(2));
            return r;
        });
        StubServer.route("/api/crm/crmOrganCustomer/deleteCustomrAddr", req -> {
            Store.remove("crm.address", "id", req.param("addrId", req.param("id")));
            return ok();
        });
        StubServer.route("/api/crm/crmOrganCustomer/setDefaultCustomerAddr", req -> {
            Map<String, Object> a = Store.get("crm.address", "id", req.param("addrId", req.param("id")));
            if (a == null) {
                return fail("地址不存在");
            }
            for (Map<String, Object> o : Store.find("crm.address", x -> s(x.get("customerId")).equals(s(a.get("customerId"))))) {
                o.put("defaultFlag", o == a ? "1" : "0");
            }
            return ok();
        });
        StubServer.route("/api/crm/crmContact/setDefaultContact", req -> {
            Map<String, Object> ct = Store.get("crm.contact", "id", req.param("contactId"));
            Map<String, Object> c = ct == null ? null : customerOf(sub(ct, "crmContact").get("customerId"));
            if (c == null) {
                return fail("联系人不存在");
            }
            c.put("defaultContactId", ct.get("id"));
            return ok();
        });
        StubServer.route("/api/crm/crmCustContactTask/getJurisdiction", req -> ok());
    }

    // ---------------------------------------------------------------- contacts

    private static Map<String, Object> contactRow(Map<String, Object> ct, String userId) {
        Map<String, Object> cc = sub(ct, "crmContact");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", ct.get("id"));
        row.put("contactId", ct.get("id"));
        row.put("contactName", cc.get("contactName"));
        row.put("customerId", cc.get("customerId"));
        row.put("customerName", customerName(customerOf(cc.get("customerId"))));
        row.put("dept", cc.get("dept"));
        row.put("title", cc.get("title"));
        row.put("tel", cc.get("tel"));
        row.put("isAttention", strings(ct, "attention").contains(userId) ? "1" : "0");
        row.put("sexLabel", dictLabel("crm_sex", s(cc.get("sex"))));
        row.put("createTime", ct.get("createTime"));
        return row;
    }

    private static String contactClassId(Map<String, Object> ct) {
        return s(sub(ct, "crmContactClassContact").get("contactClassId"));
    }

    private static void registerContacts() {
        StubServer.route("/api/crm/crmContactClass/contactClassList", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : Store.table("crm.contactClass")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("typeName", t.get("typeName"));
                row.put("contactClassId", t.get("id"));
                out.add(row);
            }
            Map<String, Object> r = ok();
            r.put("crmContactClassList", out);
            return r;
        });
        StubServer.route("/api/crm/crmContactClass/saveContactClass", req -> {
            String name = req.param("typeName", "").trim();
            if (name.isEmpty()) {
                return fail("请输入分类名称");
            }
            Map<String, Object> t = Store.get("crm.contactClass", "id", req.param("categoryId"));
            if (t != null) {
                t.put("typeName", name);
            } else {
                Map<String, Object> n = new LinkedHashMap<>(req.params);
                n.put("memberId", req.param("userId"));
                Store.insert("crm.contactClass", n);
            }
            return ok();
        });
        StubServer.route("/api/crm/crmContactClass/deleteContactClass", req -> {
            Store.remove("crm.contactClass", "id", req.param("categoryId", req.param("contactClassId")));
            return ok();
        });
        StubServer.route("/api/crm/crmContact/crmContactSave", req -> {
            Map<String, Object> item = json(req.param("item"));
            Map<String, Object> cc = sub(item, "crmContact");
            if (empty(s(cc.get("contactName")).trim())) {
                return fail("请输入联系人姓名");
            }
            Map<String, Object> old = empty(s(cc.get("id"))) ? null : Store.get("crm.contact", "id", cc.get("id"));
            if (old != null) {
                old.putAll(item);
            } else {
                item.put("memberId", req.param("userId"));
                old = Store.insert("crm.contact", item);
                cc.put("id", old.get("id"));
            }
            if (!empty(contactClassId(item)) && !strings(old, "contactClassIds").contains(contactClassId(item))) {
                strings(old, "contactClassIds").add(contactClassId(item));
            }
            return ok();
        });
        StubServer.route("/api/crm/crmContact/copyContact", req -> CrmLeadRoutes.retype("crm.contact", "contactClassIds",
                req.param("items"), req.param("contactClassId"), null));
        StubServer.route("/api/crm/crmContact/moveContact", req -> CrmLeadRoutes.retype("crm.contact", "contactClassIds",
                req.param("items"), req.param("contactClassId"), req.param("fromContactClassId")));
        CrmStatisticsRoutes.route("/api/crm/crmContact/crmContactList", req -> {
            String cls = req.param("contactClass", "1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ct : Store.table("crm.contact")) {
                if (("1".equals(cls) || strings(ct, "contactClassIds").contains(cls)) && CrmStatisticsRoutes.inOrgan(ct.get("memberId"))) {
                    rows.add(contactRow(ct, req.param("userId")));
                }
            }
            if ("2".equals(req.param("sortType"))) {
                rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("createTime"))).reversed());
            }
            Map<String, Object> r = ok();
            r.put("contactList", rows);
            return r;
        });
        StubServer.route("/api/crm/crmContact/crmContactCustomerList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ct : contactsOf(req.param("customerId"))) {
                rows.add(contactRow(ct, req.param("userId")));
            }
            Map<String, Object> r = ok();
            r.put("contactList", rows);
            return r;
        });
        StubServer.route("/api/crm/crmContact/detail", req -> {
            Map<String, Object> ct = Store.get("crm.contact", "id", req.param("contactId"));
            if (ct == null) {
                return fail("联系人不存在");
            }
            Map<String, Object> r = ok();
            r.putAll(ct);
            Map<String, Object> cc = new LinkedHashMap<>(sub(ct, "crmContact"));
            cc.put("id", ct.get("id"));
            cc.put("customerName", customerName(customerOf(cc.get("customerId"))));
            cc.put("sexLabel", dictLabel("crm_sex", s(cc.get("sex"))));
            cc.put("roleLabel", dictLabel("crm_role_relation", s(cc.get("role"))));
            cc.put("intimacyLabel", dictLabel("crm_intimacy", s(cc.get("intimacy"))));
            cc.put("isAttention", strings(ct, "attention").contains(req.param("userId")) ? "1" : "0");
            cc.put("realName", realName(ct.get("memberId")));
            r.put("crmContact", cc);
            List<Object> types = new ArrayList<>();
            for (Object o : list(ct, "crmContactType")) {
                Map<String, Object> t = new LinkedHashMap<>(castMap(o));
                t.put("contactTypeName", dictLabel("crm_contact_info", s(t.get("contactType"))));
                t.put("contactTypeLabel", t.get("contactTypeName"));
                types.add(t);
            }
            r.put("crmContactType", types);
            r.put("crmContactTypeCount", String.valueOf(types.size()));
            r.put("crmContactAddressCount", String.valueOf(list(ct, "crmContactAddress").size()));
            List<Object> addrs = new ArrayList<>();
            for (Object o : list(ct, "crmContactAddress")) {
                addrs.add(addressRow(castMap(o)));
            }
            r.put("crmContactAddress", addrs);
            List<Object> classes = new ArrayList<>();
            // A contact in no class of its own is in 全部联系人 (class "1"), where the list shows every contact.
            for (String id : strings(ct, "contactClassIds").isEmpty() ? Collections.singletonList("1") : strings(ct, "contactClassIds")) {
                Map<String, Object> row = new LinkedHashMap<>();
                Map<String, Object> t = Store.get("crm.contactClass", "id", id);
                row.put("contactClassId", id);
                row.put("contactClassName", t != null ? t.get("typeName") : "1".equals(id) ? "全部联系人" : "");
                row.put("contactId", ct.get("id"));
                classes.add(row);
            }
            r.put("crmContactClassContact", classes);
            return r;
        });
        StubServer.route("/api/crm/crmContact/attentionContact", req -> {
            for (String id : ids(req.param("items"))) {
                Map<String, Object> ct = Store.get("crm.contact", "id", id);
                if (ct != null && !strings(ct, "attention").contains(req.param("userId"))) {
                    strings(ct, "attention").add(req.param("userId"));
                }
            }
            return ok();
        });
        StubServer.route("/api/crm/crmContact/cancelAttentionContact", req -> {
            for (String id : ids(req.param("items"))) {
                Map<String, Object> ct = Store.get("crm.contact", "id", id);
                if (ct != null) {
                    strings(ct, "attention").remove(req.param("userId"));
                }
            }
            return ok();
        });
        StubServer.route("/api/crm/crmContact/getContactRelation", req -> {
            Map<String, Object> ct = Store.get("crm.contact", "id", req.param("contactId"));
            Map<String, Object> r = ok();
            Map<String, Object> c = ct == null ? null : customerOf(sub(ct, "crmContact").get("customerId"));
            Map<String, Object> cust = new LinkedHashMap<>();
            if (c != null) {
                cust.put("customerId", c.get("id"));
                cust.put("customerName", customerName(c));
                cust.put("dealState", dictLabel("crm_customer_state", s(crmCustomer(c).get("customerState"))));
                cust.put("lastFollowTime", lastFollowTime(c.get("id")));
            }
            r.put("crmCustomer", cust);
            return r;
        });
    }

    // ---------------------------------------------------------------- follow-ups

    private static Map<String, Object> followupOf(Object id) {
        return Store.get("crm.followup", "id", id);
    }

    private static Map<String, Object> followRow(Map<String, Object> f) {
        Map<String, Object> cf = sub(f, "crmFollowup");
        Map<String, Object> row = new LinkedHashMap<>(cf);
        row.put("id", f.get("id"));
        row.put("followupId", f.get("id"));
        Map<String, Object> ct = Store.get("crm.contact", "id", cf.get("contactId"));
        row.put("contactName", ct == null ? "" : sub(ct, "crmContact").get("contactName"));
        row.put("customerName", customerName(customerOf(cf.get("customerId"))));
        row.put("followTypeId", cf.get("followupType"));
        row.put("followTypeLabel", dictLabel("crm_follow_type", s(cf.get("followupType"))));
        String addr = s(cf.get("custAddress"));
        row.put("fullAddress", addr);
        row.put("createTime", f.get("createTime"));
        row.put("createUserName", realName(f.get("memberId")));
        return row;
    }

    private static List<Map<String, Object>> people(String table, String key, Object value) {
        return Store.find(table, r -> s(value).equals(s(r.get(key))));
    }

    private static void registerFollowups() {
        StubServer.route("/api/crm/followup/saveFollowUp", req -> {
            Map<String, Object> item = json(req.param("item"));
            Map<String, Object> cf = sub(item, "crmFollowup");
            if (empty(s(cf.get("content")).trim()) && empty(s(cf.get("title")).trim())) {
                return fail("请填写跟进内容");
            }
            if (customerOf(cf.get("customerId")) == null && Store.get("crm.contact", "id", cf.get("contactId")) == null) {
                return fail("请选择跟进的客户");
            }
            Map<String, Object> old = followupOf(cf.get("id"));
            if (old != null) {
                old.putAll(item);
            } else {
                item.put("memberId", req.param("userId"));
                Map<String, Object> saved = Store.insert("crm.followup", item);
                cf.put("id", saved.get("id"));
            }
            return ok();
        });
        CrmStatisticsRoutes.route("/api/crm/followup/list", req -> {
            String customerId = req.param("customerId");
            String contactId = req.param("contactId");
            String[] sel = req.param("selectValue", "z,z,z").split(",", -1);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : Store.table("crm.followup")) {
                Map<String, Object> cf = sub(f, "crmFollowup");
                if (!empty(customerId) && !customerId.equals(s(cf.get("customerId")))) {
                    continue;
                }
                if ((!empty(contactId) && !contactId.equals(s(cf.get("contactId")))) || !CrmStatisticsRoutes.inOrgan(f.get("memberId"))) {
                    continue;
                }
                if (sel.length > 0 && !empty(sel[0]) && !ALL.equals(sel[0]) && !sel[0].equals(s(cf.get("followupType")))) {
                    continue;
                }
                if (sel.length > 1 && !empty(sel[1]) && !ALL.equals(sel[1]) && !sel[1].equals(s(f.get("memberId")))) {
                    continue;
                }
                if (sel.length > 2 && !empty(sel[2]) && !ALL.equals(sel[2])) {
                    Date t = time(f.get("createTime"));
                    if ("a4".equals(sel[2])) {
                        if (CrmLeadRoutes.outsideRange(f.get("createTime"), req)) {
                            continue;
                        }
                    } else if (t.before(current(sel[2])[0])) {
                        continue;
                    }
                }
                rows.add(followRow(f));
            }
            rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("createTime"))).reversed());
            Map<String, Object> r = ok();
            r.put("followupList", rows);
            return r;
        });
        StubServer.route("/api/crm/followup/followupDetail", req -> {
            Map<String, Object> f = followupOf(req.param("followupId"));
            if (f == null) {
                return fail("跟进记录不存在");
            }
            Map<String, Object> r = ok();
            r.put("crmFollowupInfo", followRow(f));
            List<Object> imgs = new ArrayList<>();
            for (Object o : list(f, "imgList")) {
                Map<String, Object> m = new LinkedHashMap<>(castMap(o));
                m.put("createTime", f.get("createTime"));
                imgs.add(m);
            }
            r.put("imgList", imgs);
            r.put("fileList", list(f, "fileList"));
            List<Object> comments = new ArrayList<>();
            for (Map<String, Object> c : people("crm.comment", "followupId", f.get("id"))) {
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
            for (Map<String, Object> l : people("crm.like", "followupId", f.get("id"))) {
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
        StubServer.route("/api/crm/followup/addComment", req -> {
            if (followupOf(req.param("followupId")) == null) {
                return fail("跟进记录不存在");
            }
            if (req.param("content", "").trim().isEmpty()) {
                return fail("请输入评论内容");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("followupId", req.param("followupId"));
            c.put("content", req.param("content"));
            c.put("memberId", req.param("userId"));
            Store.insert("crm.comment", c);
            return ok();
        });
        StubServer.route("/api/crm/followup/thumbUp", req -> {
            String fid = req.param("followupId");
            if (followupOf(fid) == null) {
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
        CrmStatisticsRoutes.route("/api/crm/followup/selectConditionList", req -> {
            List<Object> groups = new ArrayList<>();
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("name", "跟进方式");
            type.put("list", CrmLeadRoutes.dictWithAll("crm_follow_type"));
            groups.add(type);
            Map<String, Object> who = new LinkedHashMap<>();
            who.put("name", "跟进人");
            who.put("list", followupPeople(f -> empty(req.param("customerId"))
                    || req.param("customerId").equals(s(sub(f, "crmFollowup").get("customerId")))));
            groups.add(who);
            Map<String, Object> when = new LinkedHashMap<>();
            when.put("name", "跟进时间");
            when.put("list", CrmLeadRoutes.followupTimes());
            groups.add(when);
            Map<String, Object> r = ok();
            r.put("selectConditionList", groups);
            return r;
        });
    }

    // ---------------------------------------------------------------- tasks

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static void registerTasks() {
        StubServer.route("/api/crm/crmCustContactTask/addCustContactTask", req -> {
            Map<String, Object> item = json(req.param("item"));
            Map<String, Object> card = sub(item, "crmCardInfoVO");
            Map<String, Object> task = sub(item, "crmCustContactTask");
            if (empty(s(card.get("cardName")).trim())) {
                return fail("请输入任务名称");
            }
            if (customerOf(task.get("customerId")) == null && Store.get("crm.contact", "id", task.get("contactId")) == null) {
                return fail("请选择客户");
            }
            item.put("memberId", req.param("userId"));
            Store.insert("crm.task", item);
            return ok();
        });
        CrmStatisticsRoutes.route("/api/crm/crmCustContactTask/crmCustContactTaskList", req -> {
            String customerId = req.param("customerId");
            String contactId = req.param("contactId");
            String state = req.param("taskState", "");
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : Store.table("crm.task")) {
                Map<String, Object> task = sub(t, "crmCustContactTask");
                Map<String, Object> card = sub(t, "crmCardInfoVO");
                if (!empty(customerId) && !customerId.equals(s(task.get("customerId")))) {
                    continue;
                }
                if ((!empty(contactId) && !contactId.equals(s(task.get("contactId")))) || !CrmStatisticsRoutes.inOrgan(t.get("memberId"))) {
                    continue;
                }
                String begin = s(card.get("planBegin"));
                String end = s(card.get("planEnd"));
                String beginDay = begin.substring(0, Math.min(10, begin.length()));
                String endDay = end.substring(0, Math.min(10, end.length()));
                // 1003 done: its end has passed; 1002 under way: begun and not ended; 1001 to do:
                // every task not done yet.
                boolean done = !empty(endDay) && endDay.compareTo(today) < 0;
                boolean begun = empty(beginDay) || beginDay.compareTo(today) <= 0;
                if (("1003".equals(state) && !done) || ("1002".equals(state) && (done || !begun)) || ("1001".equals(state) && done)) {
                    continue;
                }
                String day = req.param("selectTime", "");
                if (!empty(day) && ((!empty(beginDay) && day.compareTo(beginDay) < 0) || (!empty(endDay) && day.compareTo(endDay) > 0))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", t.get("id"));
                row.put("cardName", card.get("cardName"));
                row.put("followupLabel", dictLabel("crm_follow_type", s(task.get("followupType"))));
                String shownDay = empty(begin) ? s(t.get("createTime")) : begin;
                Calendar cal = Calendar.getInstance();
                cal.setTime(time(shownDay.length() == 10 ? shownDay + " 00:00:00" : shownDay.length() == 16 ? shownDay + ":00" : shownDay));
                row.put("weekName", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1]);
                row.put("dayName", shownDay.length() >= 10 ? shownDay.substring(0, 10) : shownDay);
                row.put("showTime", empty(end) ? shownDay : shownDay + " ~ " + end);
                List<Object> users = new ArrayList<>();
                List<String> userIds = ids(s(card.get("cardUsers")));
                if (userIds.isEmpty()) {
                    userIds = Arrays.asList(s(t.get("memberId")));
                }
                for (String uid : userIds) {
                    Map<String, Object> u = new LinkedHashMap<>();
                    u.put("userId", uid);
                    u.put("realName", realName(uid));
                    u.put("photoPath", photo(uid));
                    users.add(u);
                }
                row.put("cardUserList", users);
                rows.add(row);
            }
            Map<String, Object> r = ok();
            r.put("taskInfoList", rows);
            return r;
        });
    }

    // ---------------------------------------------------------------- customer pool

    private static synchronized List<Map<String, Object>> pools() {
        if (Store.table("crm.custPool").isEmpty()) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("poolName", "公海客户");
            Store.insert("crm.custPool", p);
        }
        return Store.table("crm.custPool");
    }

    private static void registerPool() {
        CrmStatisticsRoutes.route("/api/crm/crmCustPool/getCustPoolType", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : pools()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", p.get("id"));
                row.put("poolName", p.get("poolName"));
                row.put("custCount", String.valueOf(Store.find("crm.customer", c -> s(p.get("id")).equals(s(c.get("custPoolId")))
                        && CrmStatisticsRoutes.inOrgan(c.get("memberId"))).size()));
                out.add(row);
            }
            Map<String, Object> r = ok();
            r.put("custPoolList", out);
            return r;
        });
        StubServer.route("/api/crm/crmCustPool/moveToCustPool", req -> {
            String poolId = req.param("custPoolId");
            if (Store.get("crm.custPool", "id", poolId) == null) {
                return fail("请选择客户池");
            }
            List<String> idList = ids(req.param("customerIds"));
            if (idList.isEmpty()) {
                return fail("请选择客户");
            }
            for (String id : idList) {
                Map<String, Object> c = customerOf(id);
                if (c != null) {
                    c.put("custPoolId", poolId);
                    c.put("poolTime", Store.now());
                }
            }
            return ok();
        });
        CrmStatisticsRoutes.route("/api/crm/crmCustPool/crmCustPoolList", req -> {
            String poolId = req.param("custPoolId");
            String state = req.param("customerState");
            String key = req.param("searchContent", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.table("crm.customer")) {
                Map<String, Object> cc = crmCustomer(c);
                if (!s(poolId).equals(s(c.get("custPoolId"))) || !CrmStatisticsRoutes.inOrgan(c.get("memberId"))
                        || (!empty(state) && !ALL.equals(state) && !state.equals(s(cc.get("customerState"))))
                        || (!key.isEmpty() && !customerName(c).contains(key))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.get("id"));
                row.put("customerName", cc.get("customerName"));
                row.put("customerState", cc.get("customerState"));
                row.put("customerStateLabel", dictLabel("crm_customer_state", s(cc.get("customerState"))));
                row.put("transStatus", cc.get("customerState"));
                row.put("transStatusLabel", row.get("customerStateLabel"));
                row.put("lastFollowTime", lastFollowTime(c.get("id")));
                row.put("contactTel", firstTel(c));
                List<Map<String, Object>> cts = contactsOf(c.get("id"));
                row.put("contactName", cts.isEmpty() ? "" : sub(cts.get(0), "crmContact").get("contactName"));
                List<Map<String, Object>> addrs = Store.find("crm.address", a -> s(c.get("id")).equals(s(a.get("customerId"))));
                row.put("address", addrs.isEmpty() ? "" : addressRow(addrs.get(0)).get("address"));
                row.put("poolTime", c.get("poolTime"));
                rows.add(row);
            }
            if ("2".equals(req.param("sortType"))) {
                rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("customerName"))));
            } else {
                rows.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("poolTime"))).reversed());
            }
            return page(req, rows, "custPoolList");
        });
        StubServer.route("/api/crm/crmCustPool/takeCustomer", req -> {
            List<String> idList = ids(req.param("custIds"));
            if (idList.isEmpty()) {
                return fail("请选择客户");
            }
            for (String id : idList) {
                Map<String, Object> c = customerOf(id);
                if (c == null || !inPool(c)) {
                    return fail("客户已被领取");
                }
            }
            for (String id : idList) {
                Map<String, Object> c = customerOf(id);
                c.remove("custPoolId");
                c.remove("poolTime");
                c.put("memberId", req.param("userId"));
            }
            return ok();
        });
        StubServer.route("/api/crm/crmCustPool/giveCustomer", req -> {
            if (Store.get("member", "id", req.param("memberId")) == null) {
                return fail("请选择成员");
            }
            for (String id : ids(req.param("custIds"))) {
                Map<String, Object> c = customerOf(id);
                if (c != null && inPool(c)) {
                    c.remove("custPoolId");
                    c.remove("poolTime");
                    c.put("memberId", req.param("memberId"));
                }
            }
            return ok();
        });
        StubServer.route("/api/crm/crmCustPool/addCustomerInPool", req -> {
            Map<String, Object> item = json(req.param("item"));
            if (empty(s(crmCustomer(item).get("customerName")).trim())) {
                return fail("请输入客户名称");
            }
            String poolId = req.param("custPoolId", s(pools().get(0).get("id")));
            saveCustomer(item, req.param("userId"), poolId).put("poolTime", Store.now());
            return ok();
        });
        StubServer.route("/api/crm/crmCustPool/custPoolCondition", req -> {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("name", "客户状态");
            g.put("list", CrmLeadRoutes.dictWithAll("crm_customer_state"));
            Map<String, Object> r = ok();
            r.put("listTotal", Collections.singletonList(g));
            return r;
        });
    }

    // ---------------------------------------------------------------- CRM home

    /** Leads and opportunities, kept by the leads part's routes. */
    private static final String CLUE_TABLE = "crm.lead";
    private static final String BUSI_TABLE = "crm.opportunity";

    private static void registerHome() {
        CrmStatisticsRoutes.route("/api/crm/index/indexBriefReportQuery", req -> {
            Map<String, Object> r = ok();
            String[][] periods = {{"today", "1"}, {"week", "2"}, {"month", "3"}};
            for (String[] p : periods) {
                Date start = current(p[1])[0];
                Map<String, Object> rep = new LinkedHashMap<>();
                rep.put(p[0] + "CustomerCount", String.valueOf(countSince("crm.customer", start)));
                rep.put(p[0] + "ClueCount", String.valueOf(countSince(CLUE_TABLE, start)));
                rep.put(p[0] + "BusinessCount", String.valueOf(countSince(BUSI_TABLE, start)));
                rep.put(p[0] + "FollowUpCount", String.valueOf(countSince("crm.followup", start)));
                r.put(p[0] + "BriefReport", rep);
            }
            return r;
        });
        CrmStatisticsRoutes.route("/api/crm/index/indexBriefReportDetail", req -> {
            Date[] span = period(req.param("type", "1"), req.param("time"));
            Map<String, Map<String, Object>> byMember = new LinkedHashMap<>();
            String[][] tables = {{"crm.customer", "customerCount"}, {CLUE_TABLE, "clueCount"}, {BUSI_TABLE, "businessCount"}, {"crm.followup", "followUpCount"}};
            for (String[] t : tables) {
                for (Map<String, Object> rec : Store.table(t[0])) {
                    if (!in(rec.get("createTime"), span) || !CrmStatisticsRoutes.inOrgan(rec.get("memberId"))) {
                        continue;
                    }
                    String mid = s(rec.get("memberId"));
                    Map<String, Object> row = byMember.computeIfAbsent(mid, k -> {
                        Map<String, Object> n = new LinkedHashMap<>();
                        n.put("realName", realName(k));
                        for (String[] x : tables) {
                            n.put(x[1], 0);
                        }
                        return n;
                    });
                    row.put(t[1], (Integer) row.get(t[1]) + 1);
                }
            }
            String[] sortKeys = {"customerCount", "clueCount", "businessCount", "followUpCount"};
            String sortKey = sortKeys[Math.max(0, Math.min(3, parse(req.param("sortType"), 1) - 1))];
            List<Map<String, Object>> rows = new ArrayList<>(byMember.values());
            Comparator<Map<String, Object>> cmp = Comparator.comparing(m -> (Integer) m.get(sortKey));
            rows.sort("up".equals(req.param("Sort")) ? cmp.reversed() : cmp);
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("totalName", "合计");
            int[] sums = new int[4];
            for (Map<String, Object> row : rows) {
                for (int i = 0; i < 4; i++) {
                    sums[i] += (Integer) row.get(sortKeys[i]);
                }
            }
            total.put("totalCustomerCount", sums[0]);
            total.put("totalClueCount", sums[1]);
            total.put("totalBusinessCount", sums[2]);
            total.put("totalFollowUpCount", sums[3]);
            Map<String, Object> r = ok();
            r.put("totalMap", total);
            r.put("tableData", rows);
            r.put("pillarCustomerCount", sums[0]);
            r.put("pillarClueCount", sums[1]);
            r.put("pillarBusinessCount", sums[2]);
            r.put("pillarFollowUpCount", sums[3]);
            return r;
        });
        CrmStatisticsRoutes.route("/api/crm/index/indexSaleStageQuery", req -> {
            Map<String, Object> r = ok();
            r.put("monthSaleStage", funnel(period("3", "")));
            return r;
        });
        CrmStatisticsRoutes.route("/api/crm/index/indexSaleStageDetail", req -> {
            Map<String, Object> r = ok();
            r.put("funnelMap", funnel(period(req.param("type", "1"), req.param("time"))));
            return r;
        });
        CrmStatisticsRoutes.route("/api/crm/index/indexSalePerformanceQuery", req -> {
            Date start = current("3")[0];
            double contract = 0;
            double back = 0;
            for (Map<String, Object> c : Store.table("crm.contract")) {
                if (!time(c.get("createTime")).before(start) && CrmStatisticsRoutes.inOrgan(c.get("memberId"))) {
                    contract += money(c.get("contractPrice"));
                    back += money(c.get("returnPrice"));
                }
            }
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("contractPrice", String.valueOf((long) contract));
            price.put("returnPrice", String.valueOf((long) back));
            Map<String, Object> r = ok();
            r.put("priceMap", price);
            return r;
        });
        CrmStatisticsRoutes.route("/api/crm/index/indexSalePerformanceDetail", req -> {
            Date[] span = period(req.param("type", "3"), req.param("time"));
            Map<String, double[]> byMember = new LinkedHashMap<>();
            double[] sum = new double[2];
            for (Map<String, Object> c : Store.table("crm.contract")) {
                if (in(c.get("createTime"), span) && CrmStatisticsRoutes.inOrgan(c.get("memberId"))) {
                    double[] v = byMember.computeIfAbsent(s(c.get("memberId")), k -> new double[2]);
                    v[0] += money(c.get("contractPrice"));
                    v[1] += money(c.get("returnPrice"));
                    sum[0] += money(c.get("contractPrice"));
                    sum[1] += money(c.get("returnPrice"));
                }
            }
            List<Map.Entry<String, double[]>> sorted = new ArrayList<>(byMember.entrySet());
            int by = "2".equals(req.param("sortType")) ? 1 : 0; // 1 合同总额, 2 回款总额; Sort "up" (a down arrow) puts the largest first
            Comparator<Map.Entry<String, double[]>> cmp = Comparator.comparingDouble(e -> e.getValue()[by]);
            sorted.sort("up".equals(req.param("Sort")) ? cmp.reversed() : cmp);
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, double[]> e : sorted) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("realName", realName(e.getKey()));
                row.put("contractPrice", String.valueOf((long) e.getValue()[0]));
                row.put("contractReturnprice", String.valueOf((long) e.getValue()[1]));
                rows.add(row);
            }
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("contractPrice", String.valueOf((long) sum[0]));
            price.put("returnPrice", String.valueOf((long) sum[1]));
            Map<String, Object> total = new LinkedHashMap<>();
            total.put("contractPrice", price.get("contractPrice"));
            total.put("contractReturnprice", price.get("returnPrice"));
            Map<String, Object> r = ok();
            r.put("priceMap", price);
            r.put("tableMap", rows);
            r.put("totalPriceMap", total);
            return r;
        });
    }

    /** The period's opportunities, counted by sale stage in the order of the stage list. */
    private static Map<String, Integer> funnel(Date[] span) {
        Map<String, Integer> out = new LinkedHashMap<>();
        String[] stages = DICT.get("crm_sale_stage");
        for (String st : stages) {
            out.put(st, 0);
        }
        for (Map<String, Object> b : Store.table(BUSI_TABLE)) {
            if (!in(b.get("createTime"), span) || !CrmStatisticsRoutes.inOrgan(b.get("memberId"))) {
                continue;
            }
            String label = dictLabel("crm_sale_stage", s(sub(b, "crmBusiOpportunityVO").get("saleStage")));
            if (!label.isEmpty()) {
                out.put(label, out.get(label) + 1);
            }
        }
        return out;
    }
}
