// Part of the stand-in server: the attendance back end that HttpConfig.initkaoqin() builds on ATTENDANCE_IP
// (attendance groups and shifts, clock-ins, sign-ins and tracks, requests and their approval, statistics and
// ranks). Everything is kept in Store tables and every answer is computed from what was posted:
//   att_group    attendance groups as createAttendgroup posted them (members, week days with shifts, places, Wi-Fi);
//                a change saved 次日生效 keeps the values it replaced in "previous" until its "effectiveDate"
//   att_record   clock-ins (member, day, on/off duty, status worked out here against the group's shift)
//   att_signin   sign-ins outside the office
//   att_apply    requests (leave, trip, going out, overtime, missed clock-in) with their approvers and history
// The current member is the request's "userId"; members come from table "member" (AccountRoutes), their
// departments from "organ_member" (ContactsRoutes), which also says who a group's organList takes in.
// The clock is the machine's, or the time in system property stub.attendance.now ("yyyy-MM-dd HH:mm:ss").
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AttendanceRoutes {
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};
    private static final String[][] CATEGORIES = {{"kq_leave", "请假", "leaveApply"}, {"kq_trip", "出差", "businessTripApply"},
            {"kq_out", "外出", "outApply"}, {"kq_extrawork", "加班", "extraWorkApply"}, {"kq_supplement", "补卡", "supplementApply"}};
    /** The leave kinds this back end offers (its configuration, as the app catalogue is AccountRoutes'). */
    private static final String[][] LEAVE_TYPES = {{"1", "事假"}, {"2", "病假"}, {"3", "年假"}, {"4", "调休"}, {"5", "婚假"}, {"6", "产假"}, {"7", "丧假"}};

    private AttendanceRoutes() {
    }

    static void register() {
        registerGroups();
        registerClockIn();
        registerSignIn();
        registerRequests();
        registerStatistics();
    }

    // ---------------------------------------------------------------- groups

    private static void registerGroups() {
        StubServer.route("/attendgroup/createAttendgroup.json", req -> {
            Map<String, Object> info = json(req.param("attendgroupInfo"));
            if (info == null || blank(info.get("attendgroupName"))) {
                return AccountRoutes.fail("1", "请输入考勤组名称");
            }
            if (list(info.get("organList")).isEmpty() && list(info.get("userList")).isEmpty()) {
                return AccountRoutes.fail("1", "请选择考勤部门");
            }
            info.remove("keyId");
            info.put("creatorId", req.param("userId"));
            info.put("organRootId", req.param("organRootId"));
            Map<String, Object> g = Store.insert("att_group", info);
            g.put("keyId", g.get("id"));
            Map<String, Object> r = AccountRoutes.ok();
            r.put("keyId", g.get("id"));
            return r;
        });
        StubServer.route("/attendgroup/updateAttendgroupMember.json", req -> updateGroup(req, "attendgroupName", "organList", "userList", "usernoList", "managerList"));
        StubServer.route("/attendgroup/getAttendgroupList.json", req -> {
            Map<String, Object> r = AccountRoutes.ok();
            List<Object> out = new ArrayList<>();
            String root = req.param("organRootId");
            for (Map<String, Object> g : Store.table("att_group")) {
                if (blank(root) || root.equals(str(g.get("organRootId")))) {
                    out.add(groupInfo(g));
                }
            }
            r.put("attendgroupList", out);
            r.put("list", out);
            return r;
        });
        StubServer.route("/attendgroup/getRuleList.json", req -> {
            Map<String, Object> r = AccountRoutes.ok();
            List<Object> rules = new ArrayList<>();
            for (Map<String, Object> rule : Store.table("att_rule")) {
                Map<String, Object> x = new LinkedHashMap<>(rule);
                x.put("keyId", rule.get("id"));
                rules.add(x);
            }
            r.put("list", rules);
            return r;
        });
    }

    private static Object updateGroup(StubServer.Req req, String... keys) {
        Map<String, Object> info = json(req.param("attendgroupInfo"));
        Map<String, Object> g = info == null ? null : Store.get("att_group", "id", info.get("keyId"));
        if (g == null) {
            return AccountRoutes.fail("1", "考勤组不存在");
        }
        String today = now().substring(0, 10);
        if (!"2".equals(req.param("saveType"))) {
            g.remove("previous");
        } else if (asOf(g, today) == g) {
            // 次日生效: today keeps the rule being replaced, the new one holds from tomorrow
            Map<String, Object> previous = new LinkedHashMap<>();
            for (String k : keys) {
                previous.put(k, g.get(k));
            }
            g.put("previous", previous);
            Calendar c = Calendar.getInstance();
            c.setTime(parse(today, "yyyy-MM-dd"));
            c.add(Calendar.DAY_OF_MONTH, 1);
            g.put("effectiveDate", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        for (String k : keys) {
            if (info.containsKey(k)) {
                g.put(k, info.get(k));
            }
        }
        return AccountRoutes.ok();
    }

    private static Map<String, Object> groupInfo(Map<String, Object> g) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("keyId", g.get("id"));
        out.put("attendgroupName", g.get("attendgroupName"));
        out.put("outworkCheckFlag", g.get("outworkCheckFlag"));
        out.put("legalHolidaysFlag", g.get("legalHolidaysFlag"));
        List<Object> organs = new ArrayList<>();
        for (Map<String, Object> o : maps(g.get("organList"))) {
            Map<String, Object> organ = new LinkedHashMap<>();
            organ.put("organId", o.get("organId"));
            organ.put("organName", organName(str(o.get("organId"))));
            organs.add(organ);
        }
        out.put("organList", organs);
        for (String k : new String[]{"userList", "usernoList", "managerList"}) {
            List<Object> mems = new ArrayList<>();
            for (Map<String, Object> m : maps(g.get(k))) {
                Map<String, Object> mem = new LinkedHashMap<>();
                mem.put("memberId", m.get("memberId"));
                mem.put("memberName", memberName(str(m.get("memberId"))));
                mems.add(mem);
            }
            out.put(k, mems);
        }
        List<Object> days = new ArrayList<>();
        for (Map<String, Object> d : maps(g.get("weekdayList"))) {
            Map<String, Object> day = new LinkedHashMap<>(d);
            int n = (int) num(d.get("weekday"));
            day.put("strWeekday", n >= 1 && n <= 7 ? "星期" + WEEK[n - 1] : d.get("strWeekday"));
            days.add(day);
        }
        out.put("weekdayList", days);
        out.put("wifiList", maps(g.get("wifiList")));
        out.put("locationList", locations(g));
        return out;
    }

    private static List<Map<String, Object>> locations(Map<String, Object> g) {
        List<Map<String, Object>> out = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> l : maps(g.get("locationList"))) {
            Map<String, Object> loc = new LinkedHashMap<>(l);
            loc.put("keyId", g.get("id") + "-" + (i++));
            loc.put("attendgroupId", g.get("id"));
            out.add(loc);
        }
        return out;
    }

    /** The group a member clocks in with: one that names the member, or one of the member's department. */
    private static Map<String, Object> groupOf(String memberId) {
        for (Map<String, Object> stored : Store.table("att_group")) {
            Map<String, Object> g = asOf(stored, now().substring(0, 10));
            if (memberIds(g.get("usernoList")).contains(memberId)) {
                continue;
            }
            if (memberIds(g.get("userList")).contains(memberId)) {
                return g;
            }
            for (Map<String, Object> o : maps(g.get("organList"))) {
                if (inOrgan(memberId, str(o.get("organId")))) {
                    return g;
                }
            }
        }
        return null;
    }

    /** Whether a member sits in an organ through organ_member: a department by its deptId, a whole company by its organId. */
    private static boolean inOrgan(String memberId, String organ) {
        return !organ.isEmpty() && !Store.find("organ_member", om -> memberId.equals(str(om.get("userId")))
                && (organ.equals(str(om.get("deptId"))) || organ.equals(str(om.get("organId"))))).isEmpty();
    }

    /** The group as it stands on a day: a change saved 次日生效 (saveType 2) leaves the rule it replaced until its effectiveDate. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> asOf(Map<String, Object> g, String day) {
        if (!(g.get("previous") instanceof Map) || day.compareTo(str(g.get("effectiveDate"))) >= 0) {
            return g;
        }
        Map<String, Object> old = new LinkedHashMap<>(g);
        old.putAll((Map<String, Object>) g.get("previous"));
        return old;
    }

    /** The members a group counts: those it names, less those it leaves out. */
    private static Set<String> members(Map<String, Object> stored) {
        Map<String, Object> g = asOf(stored, now().substring(0, 10));
        Set<String> ids = new LinkedHashSet<>(memberIds(g.get("userList")));
        for (Map<String, Object> m : Store.table("member")) {
            for (Map<String, Object> o : maps(g.get("organList"))) {
                if (inOrgan(str(m.get("id")), str(o.get("organId")))) {
                    ids.add(str(m.get("id")));
                }
            }
        }
        ids.removeAll(memberIds(g.get("usernoList")));
        return ids;
    }

    /** The members the statistics cover: those of the group asked for, or of every group, who sit in the company asked. */
    private static Set<String> statMembers(StubServer.Req req) {
        Set<String> ids = new LinkedHashSet<>();
        String groupId = req.param("attendgroupId");
        for (Map<String, Object> g : Store.table("att_group")) {
            if (groupId == null || groupId.isEmpty() || groupId.equals(str(g.get("id")))) {
                ids.addAll(members(g));
            }
        }
        String root = req.param("organRootId");
        ids.removeIf(id -> !blank(root) && !inOrgan(id, root));
        return ids;
    }

    // ---------------------------------------------------------------- clock-in

    private static void registerClockIn() {
        StubServer.route("/attendance/attendanceIndex.json", req -> {
            String userId = req.param("userId");
            String day = req.param("strDate", now().substring(0, 10));
            Map<String, Object> r = AccountRoutes.ok();
            r.put("systemTime", now());
            r.put("systemDate", now().substring(0, 10));
            Map<String, Object> g = groupOf(userId);
            List<Map<String, Object>> checks = checkList(g, userId, day);
            r.put("checkList", checks);
            if (g != null) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("keyId", g.get("id"));
                group.put("attendgroupName", g.get("attendgroupName"));
                group.put("outworkCheckFlag", g.get("outworkCheckFlag"));
                group.put("locationList", locations(g));
                group.put("wifiList", maps(g.get("wifiList")));
                r.put("attendgroup", group);
            }
            String first = null;
            String last = null;
            for (Map<String, Object> c : checks) {
                if (c.get("checkTime") != null) {
                    first = first == null ? str(c.get("checkTime")) : first;
                    last = str(c.get("checkTime"));
                }
            }
            if (first != null && !first.equals(last)) {
                int minutes = minutes(last) - minutes(first);
                r.put("workDuration", "工作时长" + minutes / 60 + "小时" + minutes % 60 + "分钟");
            }
            return r;
        });
        StubServer.route("/attendance/punshClock.json", req -> {
            String userId = req.param("userId");
            Map<String, Object> g = Store.get("att_group", "id", req.param("attendgroupId"));
            if (g == null) {
                g = groupOf(userId);
            }
            if (g == null) {
                return AccountRoutes.fail("1", "您不在任何考勤组，不能打卡");
            }
            String recordFlag = req.param("recordFlag", "1");
            String rangeType = req.param("rangeType");
            if ("2".equals(recordFlag)) {
                if (!"1".equals(str(g.get("outworkCheckFlag")))) {
                    return AccountRoutes.fail("1", "本考勤组不允许外勤打卡");
                }
            } else if ("2".equals(rangeType)) {
                boolean known = false;
                for (Map<String, Object> w : maps(g.get("wifiList"))) {
                    known |= str(w.get("wifiMac")).equalsIgnoreCase(req.param("wifiMac", ""));
                }
                if (!known) {
                    return AccountRoutes.fail("1", "不在考勤Wi-Fi范围内，不能打卡");
                }
            } else if ("1".equals(rangeType)) {
                if (blank(req.param("locationLat")) || blank(req.param("locationLon"))) {
                    return AccountRoutes.fail("1", "无法获取您的位置，不能打卡");
                }
                double lat = Double.parseDouble(req.param("locationLat"));
                double lon = Double.parseDouble(req.param("locationLon"));
                boolean inside = false;
                for (Map<String, Object> l : maps(g.get("locationList"))) {
                    inside |= distance(num(l.get("locationLat")), num(l.get("locationLon")), lat, lon) <= num(l.get("locationRank"));
                }
                if (!inside) {
                    return AccountRoutes.fail("1", "不在考勤范围内，不能打卡");
                }
            } else {
                return AccountRoutes.fail("1", "无法获取您的位置，不能打卡");
            }
            String now = now();
            String day = now.substring(0, 10);
            String type = req.param("checkinType", "1");
            String timeId = req.param("workrankTimeId", "");
            String attendanceTime = null;
            Map<String, Object> shift = shiftOf(g, day);
            List<Map<String, Object>> times = shift == null ? new ArrayList<>() : maps(shift.get("workrankTimeList"));
            int idx = timeId.isEmpty() ? -1 : (int) num(timeId);
            if (idx >= 0 && idx < times.size()) {
                attendanceTime = str(times.get(idx).get("1".equals(type) ? "timeStart" : "timeEnd"));
            }
            String status = "1";
            if (attendanceTime != null && !attendanceTime.isEmpty()) {
                int at = minutes(attendanceTime);
                int t = minutes(now.substring(11, 16));
                if ("1".equals(type) && t > at) {
                    status = "2";
                } else if ("2".equals(type) && t < at) {
                    status = "3";
                }
            }
            Store.table("att_record").removeIf(rec -> userId.equals(rec.get("memberId")) && day.equals(rec.get("day"))
                    && type.equals(rec.get("checkinType")) && timeId.equals(rec.get("workrankTimeId")));
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("memberId", userId);
            rec.put("attendgroupId", g.get("id"));
            rec.put("day", day);
            rec.put("time", now.substring(11, 16));
            rec.put("checkinType", type);
            rec.put("workrankId", req.param("workrankId", ""));
            rec.put("workrankTimeId", timeId);
            rec.put("checkStatus", status);
            rec.put("recordFlag", recordFlag);
            rec.put("rangeType", rangeType);
            rec.put("location", "2".equals(rangeType) ? req.param("wifiName") : req.param("location"));
            rec.put("locationLat", req.param("locationLat"));
            rec.put("locationLon", req.param("locationLon"));
            rec.put("remarks", req.param("remarks"));
            rec.put("photoId", req.param("fileId", req.param("photoId")));
            Store.insert("att_record", rec);
            Map<String, Object> r = AccountRoutes.ok();
            r.put("checkStatus", status);
            return r;
        });
        StubServer.route("/timeaxis/timeAxis.json", req -> {
            String userId = req.param("userId");
            String day = req.param("strDate", now().substring(0, 10));
            List<Map<String, Object>> axis = new ArrayList<>();
            for (Map<String, Object> rec : Store.find("att_record", x -> userId.equals(x.get("memberId")) && day.equals(x.get("day")))) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("keyId", rec.get("id"));
                a.put("axisType", "1");
                a.put("checkinType", rec.get("checkinType"));
                a.put("checkinTime", rec.get("time"));
                a.put("checkinStatus", rec.get("checkStatus"));
                a.put("recordFlag", rec.get("recordFlag"));
                a.put("location", rec.get("location"));
                a.put("locationLat", rec.get("locationLat"));
                a.put("locationLon", rec.get("locationLon"));
                a.put("photoId", rec.get("photoId"));
                a.put("remarks", rec.get("remarks"));
                axis.add(a);
            }
            for (Map<String, Object> s : Store.find("att_signin", x -> userId.equals(x.get("memberId")) && day.equals(x.get("signinDate")))) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("keyId", s.get("id"));
                a.put("axisType", "2");
                a.put("checkinTime", s.get("signinTime"));
                a.put("location", s.get("locationName"));
                a.put("locationLat", s.get("locationLat"));
                a.put("locationLon", s.get("locationLon"));
                a.put("remarks", s.get("remarks"));
                axis.add(a);
            }
            axis.sort(Comparator.comparing(a -> str(a.get("checkinTime"))));
            Map<String, Object> r = AccountRoutes.ok();
            r.put("axisList", axis);
            return r;
        });
        StubServer.route("/attendance/attendanceGroupInfo/getBoardList", req -> {
            String day = req.param("strDate", now().substring(0, 10));
            Map<String, Object> g = groupOf(req.param("userId"));
            Set<String> ids = g == null ? new LinkedHashSet<>() : members(g);
            Set<String> arrived = new LinkedHashSet<>();
            Set<String> late = new LinkedHashSet<>();
            for (Map<String, Object> rec : Store.find("att_record", x -> day.equals(x.get("day")) && ids.contains(str(x.get("memberId"))))) {
                arrived.add(str(rec.get("memberId")));
                if ("2".equals(rec.get("checkStatus"))) {
                    late.add(str(rec.get("memberId")));
                }
            }
            List<Object> board = new ArrayList<>();
            board.add(boardLine("应到", "0", ids.size()));
            board.add(boardLine("已到", "1", arrived.size()));
            board.add(boardLine("迟到", "2", late.size()));
            board.add(boardLine("未到", "3", ids.size() - arrived.size()));
            Map<String, Object> r = AccountRoutes.ok();
            r.put("boardList", board);
            return r;
        });
        StubServer.route("/api/cardstatistics/getCalendar.json", req -> {
            // monthType 3 the current month; 1 the month before strDate's, 2 the month after it.
            String type = req.param("monthType", "3");
            String shown = req.param("strDate", now().substring(0, 7));
            Calendar c = Calendar.getInstance();
            c.setTime(parse(("3".equals(type) ? now() : shown).substring(0, 7) + "-01", "yyyy-MM-dd"));
            if ("1".equals(type)) {
                c.add(Calendar.MONTH, -1);
            } else if ("2".equals(type)) {
                c.add(Calendar.MONTH, 1);
            }
            String month = new SimpleDateFormat("yyyy-MM").format(c.getTime());
            String today = now().substring(0, 10);
            List<Object> list = new ArrayList<>();
            // the first row starts on Sunday; the days before the 1st are blank cells
            Calendar lead = (Calendar) c.clone();
            lead.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - 1));
            while (lead.before(c)) {
                list.add(calendarDay(lead, "current-month-no", today));
                lead.add(Calendar.DAY_OF_MONTH, 1);
            }
            int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                list.add(calendarDay(c, "current-month", today));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            Map<String, Object> r = AccountRoutes.ok();
            r.put("month", month);
            r.put("listDay", list);
            return r;
        });
    }

    private static Map<String, Object> calendarDay(Calendar c, String currentMonth, String today) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("no", c.get(Calendar.DAY_OF_MONTH));
        e.put("day", day);
        e.put("currentDay", day.equals(today) ? "current-day" : "");
        e.put("currentMonth", currentMonth);
        e.put("IsSelect", false);
        return e;
    }

    private static Map<String, Object> boardLine(String name, String type, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("boardName", name);
        m.put("boardType", type);
        m.put("boardCount", String.valueOf(count));
        return m;
    }

    /** The shift of a group's week day, or null on a day off. */
    private static Map<String, Object> shiftOf(Map<String, Object> g, String day) {
        if (g == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(parse(day, "yyyy-MM-dd"));
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        for (Map<String, Object> d : maps(g.get("weekdayList"))) {
            if ((int) num(d.get("weekday")) == weekday && "1".equals(str(d.get("workdayFlag")))) {
                return d;
            }
        }
        return null;
    }

    /** A member's clock-ins of a day: one on and one off duty per shift time, filled with what was clocked. */
    private static List<Map<String, Object>> checkList(Map<String, Object> g, String userId, String day) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> records = Store.find("att_record", x -> userId.equals(x.get("memberId")) && day.equals(x.get("day")));
        Map<String, Object> shift = shiftOf(g, day);
        boolean past = day.compareTo(now().substring(0, 10)) < 0;
        if (shift != null) {
            List<Map<String, Object>> times = maps(shift.get("workrankTimeList"));
            for (int i = 0; i < times.size(); i++) {
                for (String type : new String[]{"1", "2"}) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("checkType", type);
                    e.put("workrankId", "wr" + g.get("id"));
                    e.put("workrankTimeId", String.valueOf(i));
                    e.put("attendanceTime", times.get(i).get("1".equals(type) ? "timeStart" : "timeEnd"));
                    String id = String.valueOf(i);
                    Map<String, Object> rec = null;
                    for (Map<String, Object> x : records) {
                        if (type.equals(x.get("checkinType")) && id.equals(x.get("workrankTimeId"))) {
                            rec = x;
                        }
                    }
                    fill(e, rec, past);
                    out.add(e);
                }
            }
        } else {
            for (Map<String, Object> rec : records) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("checkType", rec.get("checkinType"));
                fill(e, rec, past);
                out.add(e);
            }
        }
        for (Map<String, Object> e : out) {
            Map<String, Object> apply = null;
            for (Map<String, Object> a : Store.find("att_apply", x -> "kq_supplement".equals(x.get("categoryCode")) && userId.equals(x.get("initiatorId")))) {
                if (day.equals(str(a.get("supplementTime")).length() >= 10 ? str(a.get("supplementTime")).substring(0, 10) : "")
                        && str(e.get("checkType")).equals(str(a.get("supplementType")))) {
                    apply = a;
                }
            }
            if (apply != null) {
                // a row with no clock-in reads recordFlag 1 as "a request exists"; repairStatus is 1 pending, 2 approved, 3 refused
                e.put("repairId", apply.get("id"));
                e.replace("recordFlag", "0", "1");
                e.put("repairStatus", "1".equals(apply.get("taskStatus")) ? "2" : "2".equals(apply.get("taskStatus")) ? "3" : "1");
            }
        }
        return out;
    }

    private static void fill(Map<String, Object> e, Map<String, Object> rec, boolean past) {
        if (rec == null) {
            e.put("checkStatus", past ? "4" : "0");
            e.put("recordFlag", "0");
            return;
        }
        e.put("attendanceId", rec.get("id"));
        e.put("attendanceLogId", rec.get("id"));
        e.put("checkTime", rec.get("time"));
        e.put("checkStatus", rec.get("checkStatus"));
        e.put("locationType", rec.get("rangeType"));
        e.put("locationName", rec.get("location"));
        e.put("locationLat", rec.get("locationLat"));
        e.put("locationLon", rec.get("locationLon"));
        e.put("photoId", rec.get("photoId"));
        e.put("remarks", rec.get("remarks"));
        e.put("recordFlag", rec.get("recordFlag"));
    }

    // ---------------------------------------------------------------- sign-in and tracks

    private static void registerSignIn() {
        StubServer.route("/signin/createSignin.json", req -> {
            if (blank(req.param("locationLat")) || blank(req.param("locationLon"))) {
                return AccountRoutes.fail("1", "地理位置信息未获取到，无法签到");
            }
            String now = now();
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("memberId", req.param("userId"));
            s.put("signinDate", now.substring(0, 10));
            s.put("signinTime", now.substring(11, 16));
            for (String k : new String[]{"locationName", "locationAddr", "locationLat", "locationLon", "remarks", "fileId"}) {
                s.put(k, req.param(k));
            }
            s = Store.insert("att_signin", s);
            s.put("keyId", s.get("id"));
            return AccountRoutes.ok();
        });
        StubServer.route("/signin/signinIndex.json", req -> {
            String userId = req.param("userId");
            String day = now().substring(0, 10);
            Map<String, Object> r = AccountRoutes.ok();
            r.put("systemTime", now());
            r.put("signinList", signins(x -> userId.equals(x.get("memberId")) && day.equals(x.get("signinDate"))));
            return r;
        });
        StubServer.route("/signin/getMemberSigninList.json", req -> {
            String memberId = req.param("memberId", req.param("userId"));
            String month = req.param("strMonth", now().substring(0, 7));
            Map<String, Object> r = AccountRoutes.ok();
            r.put("signinList", signins(x -> memberId.equals(x.get("memberId")) && str(x.get("signinDate")).startsWith(month)));
            return r;
        });
        StubServer.route("/signin/getMemberSigninFootList.json", req -> {
            String memberId = req.param("memberId", req.param("userId"));
            String day = req.param("strDate", now().substring(0, 10));
            Map<String, Object> r = AccountRoutes.ok();
            r.put("signinList", signins(x -> memberId.equals(x.get("memberId")) && day.equals(x.get("signinDate"))));
            return r;
        });
        StubServer.route("/signin/getTeamSigninFootList.json", req -> {
            String day = req.param("strDate", now().substring(0, 10));
            Set<String> team = team(req.param("userId"));
            Map<String, Object> r = AccountRoutes.ok();
            r.put("signinList", signins(x -> team.contains(str(x.get("memberId"))) && day.equals(x.get("signinDate"))));
            return r;
        });
        StubServer.route("/signin/getTeamSigninList.json", req -> {
            String day = req.param("strDate", now().substring(0, 10));
            Set<String> team = team(req.param("userId"));
            List<Map<String, Object>> latest = new ArrayList<>();
            List<Map<String, Object>> none = new ArrayList<>();
            for (String id : team) {
                List<Map<String, Object>> mine = signins(x -> id.equals(x.get("memberId")) && day.equals(x.get("signinDate")));
                if (mine.isEmpty()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("memberId", id);
                    m.put("memberName", memberName(id));
                    m.put("memberPhoto", memberPhoto(id));
                    none.add(m);
                } else {
                    Map<String, Object> last = mine.get(mine.size() - 1);
                    last.put("signinCount", String.valueOf(mine.size()));
                    latest.add(last);
                }
            }
            Map<String, Object> r = AccountRoutes.ok();
            r.put("signinList", latest);
            r.put("signinNoList", none);
            return r;
        });
        StubServer.route("/signin/getSigninInfo.json", req -> {
            List<Map<String, Object>> one = signins(x -> str(x.get("id")).equals(req.param("keyId")));
            if (one.isEmpty()) {
                return AccountRoutes.fail("1", "签到不存在");
            }
            Map<String, Object> r = AccountRoutes.ok();
            r.put("signinInfo", one.get(0));
            return r;
        });
    }

    /** The members whose footprints the current member sees: those of the groups they belong to or manage. */
    private static Set<String> team(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> g : Store.table("att_group")) {
            Set<String> m = members(g);
            if (m.contains(userId) || memberIds(g.get("managerList")).contains(userId) || userId.equals(g.get("creatorId"))) {
                ids.addAll(m);
            }
        }
        ids.add(userId);
        return ids;
    }

    private static List<Map<String, Object>> signins(java.util.function.Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : Store.find("att_signin", p)) {
            Map<String, Object> e = new LinkedHashMap<>(s);
            e.put("keyId", s.get("id"));
            String id = str(s.get("memberId"));
            e.put("memberName", memberName(id));
            e.put("memberPhoto", memberPhoto(id));
            List<Object> photos = new ArrayList<>();
            for (String f : str(s.get("fileId")).split(",")) {
                if (!f.isEmpty()) {
                    Map<String, Object> ph = new LinkedHashMap<>();
                    ph.put("fileId", f);
                    ph.put("signinId", s.get("id"));
                    photos.add(ph);
                }
            }
            e.put("signinPhotoList", photos);
            out.add(e);
        }
        out.sort(Comparator.comparing(e -> str(e.get("signinDate")) + str(e.get("signinTime"))));
        return out;
    }

    // ---------------------------------------------------------------- requests and approval

    private static void registerRequests() {
        StubServer.route("/leave/leaveApply/createLeaveApply", req -> createApply(req, "kq_leave"));
        StubServer.route("/businessTrip/tripApply/createBusinessTripApply", req -> createApply(req, "kq_trip"));
        StubServer.route("/out/outApply/createOutApply", req -> createApply(req, "kq_out"));
        StubServer.route("/extraWork/extraWorkApply/createExtraWorkApply", req -> createApply(req, "kq_extrawork"));
        StubServer.route("/supplement/supplementApply/createSupplementApply", req -> createApply(req, "kq_supplement"));
        StubServer.route("/leave/leaveApply/leaveApplyForm", req -> applyForm(req, "kq_leave"));
        StubServer.route("/businessTrip/tripApply/businessApplyForm", req -> applyForm(req, "kq_trip"));
        StubServer.route("/out/outApply/outApplyForm", req -> applyForm(req, "kq_out"));
        StubServer.route("/extraWork/extraWorkApply/extraWorkApplyForm", req -> applyForm(req, "kq_extrawork"));
        StubServer.route("/supplement/supplementApply/supplementApplyForm", req -> applyForm(req, "kq_supplement"));
        StubServer.route("/leave/leaveApply/leaveTypeList", req -> {
            List<Object> types = new ArrayList<>();
            for (String[] t : LEAVE_TYPES) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("value", t[0]);
                m.put("label", t[1]);
                types.add(m);
            }
            Map<String, Object> r = AccountRoutes.ok();
            r.put("leaveTypeList", types);
            return r;
        });
        StubServer.route("/supplement/supplementApply/getWorkInfo", req -> {
            Map<String, Object> g = groupOf(req.param("userId"));
            String day = req.param("strDate", now().substring(0, 10));
            Map<String, Object> shift = shiftOf(g, day);
            if (shift == null) {
                return AccountRoutes.fail("1", "当天没有班次");
            }
            List<Map<String, Object>> times = maps(shift.get("workrankTimeList"));
            int idx = (int) num(req.param("workrankTimeId", "0"));
            if (idx < 0 || idx >= times.size()) {
                return AccountRoutes.fail("1", "当天没有班次");
            }
            Map<String, Object> r = AccountRoutes.ok();
            r.put("workrankId", req.param("workrankId"));
            r.put("workrankTimeId", String.valueOf(idx));
            Map<String, Object> wr = new LinkedHashMap<>();
            wr.put("keyId", req.param("workrankId"));
            wr.put("workrankName", shift.get("workrankName"));
            r.put("workrank", wr);
            Map<String, Object> wt = new LinkedHashMap<>();
            wt.put("timeStart", day + " " + times.get(idx).get("timeStart") + ":00");
            wt.put("timeEnd", day + " " + times.get(idx).get("timeEnd") + ":00");
            r.put("workrankTime", wt);
            return r;
        });
        StubServer.route("/approve/approveTask", req -> {
            String userId = req.param("userId");
            Map<String, Object> a = Store.get("att_apply", "id", req.param("taskId"));
            if (a == null) {
                return AccountRoutes.fail("1", "审批不存在");
            }
            if (!"1".equals(a.get("approvalStatus")) || !userId.equals(currentApprover(a))) {
                return AccountRoutes.fail("1", "您不是当前审批人");
            }
            boolean agree = "agree".equals(req.param("isPass"));
            history(a).add(step(userId, req.param("comment"), agree ? "0" : "2"));
            if (!agree) {
                a.put("approvalStatus", "3");
                a.put("taskStatus", "2");
            } else {
                int next = (int) num(a.get("approverIndex")) + 1;
                a.put("approverIndex", next);
                if (next >= list(a.get("approveIds")).size()) {
                    a.put("approvalStatus", "3");
                    a.put("taskStatus", "1");
                }
            }
            return AccountRoutes.ok();
        });
        StubServer.route("/approve/sign", req -> {
            Map<String, Object> a = Store.get("att_apply", "id", req.param("taskId"));
            if (a == null || !"2".equals(a.get("approvalStatus"))) {
                return AccountRoutes.fail("1", "没有待签收的审批");
            }
            history(a).add(step(req.param("userId"), null, "1"));
            a.put("approvalStatus", "3");
            return AccountRoutes.ok();
        });
        StubServer.route("/approve/myTodoRecord.json", req -> approvalPage(req, a -> "1".equals(a.get("approvalStatus"))
                && req.param("userId").equals(currentApprover(a))));
        StubServer.route("/approve/myHaveDoneRecord.json", req -> approvalPage(req, a -> {
            for (Map<String, Object> h : history(a)) {
                if (req.param("userId").equals(h.get("userId"))) {
                    return true;
                }
            }
            return false;
        }));
        StubServer.route("/approve/myCcRecord.json", req -> approvalPage(req, a -> list(a.get("ccIds")).contains(req.param("userId"))));
        StubServer.route("/approve/myStartRecord.json", req -> approvalPage(req, a -> req.param("userId").equals(a.get("initiatorId"))));
        StubServer.route("/attendance/memberApply/carList", req -> {
            Map<String, Object> r = AccountRoutes.ok();
            r.put("list", Store.table("att_car"));
            return r;
        });
    }

    private static Object createApply(StubServer.Req req, String category) {
        Map<String, Object> item = json(req.param("item"));
        if (item == null) {
            return AccountRoutes.fail("1", "申请内容不完整");
        }
        List<String> approvers = ids(item.get("approveIds"));
        if (approvers.isEmpty()) {
            return AccountRoutes.fail("1", "请选择审批人");
        }
        if ("kq_leave".equals(category) && blank(item.get("leaveType"))) {
            return AccountRoutes.fail("1", "请选择请假类型");
        }
        if (!"kq_supplement".equals(category)) {
            if (blank(item.get("startTime")) || blank(item.get("endTime"))) {
                return AccountRoutes.fail("1", "请设置开始和结束时间");
            }
            if (str(item.get("startTime")).compareTo(str(item.get("endTime"))) > 0) {
                return AccountRoutes.fail("1", "结束时间不能早于开始时间");
            }
        }
        Map<String, Object> a = new LinkedHashMap<>(item);
        a.put("categoryCode", category);
        a.put("initiatorId", req.param("userId"));
        a.put("approveIds", approvers);
        a.put("ccIds", ids(item.get("ccIds")));
        a.put("approverIndex", 0);
        a.put("approvalStatus", "1");
        a.put("history", new ArrayList<Map<String, Object>>());
        a.put("fileIds", req.param("fileIds"));
        if ("kq_supplement".equals(category)) {
            a.put("supplementTime", req.param("strDate") + " 00:00:00");
        }
        if ("kq_leave".equals(category)) {
            for (String[] t : LEAVE_TYPES) {
                if (t[0].equals(str(item.get("leaveType")))) {
                    a.put("leaveTypeName", t[1]);
                }
            }
        }
        a = Store.insert("att_apply", a);
        Map<String, Object> r = AccountRoutes.ok();
        r.put("keyId", a.get("id"));
        return r;
    }

    private static Object applyForm(StubServer.Req req, String category) {
        Map<String, Object> a = Store.get("att_apply", "id", req.param("keyId"));
        if (a == null || !category.equals(a.get("categoryCode"))) {
            return AccountRoutes.fail("1", "申请不存在");
        }
        String userId = req.param("userId");
        Map<String, Object> form = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : a.entrySet()) {
            if (e.getValue() instanceof String || e.getValue() == null) {
                form.put(e.getKey(), e.getValue());
            }
        }
        form.put("keyId", a.get("id"));
        form.put("taskId", a.get("id"));
        form.put("createName", memberName(str(a.get("initiatorId"))));
        form.put("createPhoto", memberPhoto(str(a.get("initiatorId"))));
        Map<String, Object> detailsVo = new LinkedHashMap<>();
        detailsVo.put("approvalStatus", a.get("approvalStatus"));
        detailsVo.put("taskStatus", a.get("taskStatus"));
        detailsVo.put("taskHisList", history(a));
        Map<String, Object> detailVo = new LinkedHashMap<>();
        detailVo.put("detailsVo", detailsVo);
        detailVo.put("approverList", people(list(a.get("approveIds"))));
        detailVo.put("ccList", people(list(a.get("ccIds"))));
        Map<String, Object> r = AccountRoutes.ok();
        for (String[] c : CATEGORIES) {
            if (c[0].equals(category)) {
                r.put(c[2], form);
            }
        }
        r.put("detailVo", detailVo);
        r.put("isApprover", "1".equals(a.get("approvalStatus")) && userId.equals(currentApprover(a)) ? "1" : "0");
        r.put("isSigner", "0");
        if ("kq_supplement".equals(category)) {
            Map<String, Object> g = groupOf(str(a.get("initiatorId")));
            String day = str(a.get("supplementTime"));
            Map<String, Object> shift = day.length() >= 10 ? shiftOf(g, day.substring(0, 10)) : null;
            Map<String, Object> wr = new LinkedHashMap<>();
            wr.put("workrankName", shift == null ? "" : shift.get("workrankName"));
            r.put("workrank", wr);
            List<Map<String, Object>> times = shift == null ? new ArrayList<>() : maps(shift.get("workrankTimeList"));
            int idx = (int) num(a.get("workrankTimeId"));
            Map<String, Object> wt = new LinkedHashMap<>();
            if (idx >= 0 && idx < times.size()) {
                wt.put("timeStart", day.substring(0, 10) + " " + times.get(idx).get("timeStart") + ":00");
                wt.put("timeEnd", day.substring(0, 10) + " " + times.get(idx).get("timeEnd") + ":00");
            }
            r.put("workrankTime", wt);
        }
        return r;
    }

    private static Object approvalPage(StubServer.Req req, java.util.function.Predicate<Map<String, Object>> p) {
        String category = req.param("categoryCode");
        String status = req.param("status");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> a : Store.find("att_apply", p)) {
            if (category != null && !category.isEmpty() && !category.equals(a.get("categoryCode"))) {
                continue;
            }
            if (status != null && !status.isEmpty()) {
                String s = "1".equals(a.get("approvalStatus")) ? "0" : str(a.get("taskStatus"));
                if (!status.equals(s)) {
                    continue;
                }
            }
            all.add(procIns(a));
        }
        all.sort((x, y) -> str(y.get("startTime")).compareTo(str(x.get("startTime"))));
        int size = (int) Math.max(1, num(req.param("pageSize", "10")));
        int pageNum = (int) Math.max(1, num(req.param("pageNum", "1")));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        Map<String, Object> r = AccountRoutes.ok();
        r.put("pageNum", String.valueOf(pageNum));
        r.put("pages", String.valueOf(pages));
        r.put("list", all.subList(Math.min((pageNum - 1) * size, all.size()), Math.min(pageNum * size, all.size())));
        return r;
    }

    private static Map<String, Object> procIns(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>();
        String name = "";
        for (String[] c : CATEGORIES) {
            if (c[0].equals(a.get("categoryCode"))) {
                name = c[1];
            }
        }
        String initiator = str(a.get("initiatorId"));
        m.put("procInsId", a.get("id"));
        m.put("businessId", a.get("id"));
        m.put("categoryCode", a.get("categoryCode"));
        m.put("modelName", name);
        m.put("taskName", memberName(initiator) + "的" + name + "申请" + (blank(a.get("reason")) ? "" : "：" + a.get("reason")));
        m.put("initiatorId", initiator);
        m.put("initiatorIdName", memberName(initiator));
        m.put("initiatorIdPhoto", memberPhoto(initiator));
        m.put("startTime", a.get("createTime"));
        m.put("approvalStatus", a.get("approvalStatus"));
        String current = currentApprover(a);
        m.put("approvalId", current);
        m.put("approvalIdName", current == null ? null : memberName(current));
        m.put("taskStatus", a.get("taskStatus"));
        return m;
    }

    private static String currentApprover(Map<String, Object> a) {
        List<Object> approvers = list(a.get("approveIds"));
        int i = (int) num(a.get("approverIndex"));
        return i < approvers.size() ? str(approvers.get(i)) : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> history(Map<String, Object> a) {
        Object h = a.get("history");
        if (!(h instanceof List)) {
            h = new ArrayList<Map<String, Object>>();
            a.put("history", h);
        }
        return (List<Map<String, Object>>) h;
    }

    private static Map<String, Object> step(String userId, String comment, String operateType) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("userId", userId);
        h.put("userIdName", memberName(userId));
        h.put("userIdPhoto", memberPhoto(userId));
        h.put("createDate", now());
        h.put("comment", comment);
        h.put("operateType", operateType);
        return h;
    }

    private static List<Object> people(List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("memberId", str(id));
            m.put("memberName", memberName(str(id)));
            m.put("memberPhoto", memberPhoto(str(id)));
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- statistics and ranks

    private static void registerStatistics() {
        StubServer.route("/statistics/statisticsIndex.json", req -> dayStatistics(req));
        StubServer.route("/statistics/statisticsDay.json", req -> dayStatistics(req));
        StubServer.route("/statistics/statisticsDayItem.json", req -> {
            String day = req.param("strDate", now().substring(0, 10));
            String type = req.param("attendanceType", "");
            List<Object> out = new ArrayList<>();
            for (String id : statMembers(req)) {
                List<Map<String, Object>> recs = records(id, day);
                if (dayKinds(id, day, recs).contains(type)) {
                    Map<String, Object> m = memberLine(id, req.param("organRootId"));
                    m.put("checkinTime", recs.isEmpty() ? null : recs.get(0).get("time"));
                    out.add(m);
                }
            }
            Map<String, Object> r = AccountRoutes.ok();
            r.put("memberList", out);
            return r;
        });
        StubServer.route("/statistics/statisticsMonth.json", req -> {
            String month = req.param("strMonth", now().substring(0, 7));
            Set<String> ids = statMembers(req);
            String[][] kinds = {{"6", "出勤"}, {"2", "迟到"}, {"3", "早退"}, {"5", "外勤"}};
            List<Object> lines = new ArrayList<>();
            for (String[] k : kinds) {
                int count = 0;
                for (String id : ids) {
                    count += monthDays(id, month, k[0]).isEmpty() ? 0 : 1;
                }
                lines.add(line(k[1], k[0], count, null));
            }
            Map<String, Object> st = new LinkedHashMap<>();
            st.put("totalCount", String.valueOf(ids.size()));
            Map<String, Object> r = AccountRoutes.ok();
            r.put("statistics", st);
            r.put("statisticsList", lines);
            return r;
        });
        StubServer.route("/statistics/statisticsMonthItem.json", req -> {
            String month = req.param("strMonth", now().substring(0, 7));
            String type = req.param("attendanceType", "");
            List<Object> out = new ArrayList<>();
            for (String id : statMembers(req)) {
                List<String> days = monthDays(id, month, type);
                if (!days.isEmpty()) {
                    Map<String, Object> m = memberLine(id, req.param("organRootId"));
                    m.put("count", String.valueOf(days.size()));
                    out.add(m);
                }
            }
            Map<String, Object> r = AccountRoutes.ok();
            r.put("memberList", out);
            return r;
        });
        StubServer.route("/statistics/statisticsUser.json", req -> {
            String id = req.param("memberId", req.param("userId"));
            String month = req.param("strMonth", now().substring(0, 7));
            String[][] kinds = {{"6", "出勤天数"}, {"2", "迟到"}, {"3", "早退"}, {"4", "缺卡"}, {"7", "旷工"}, {"5", "外勤"}};
            List<Object> lines = new ArrayList<>();
            for (String[] k : kinds) {
                List<String> days = monthDays(id, month, k[0]);
                lines.add(line(k[1], k[0], days.size(), days));
            }
            Map<String, Object> r = AccountRoutes.ok();
            r.put("memberList", lines);
            return r;
        });
        StubServer.route("/statistics/rankEarly.json", req -> {
            String day = req.param("strDate", now().substring(0, 10));
            List<Map<String, Object>> rank = new ArrayList<>();
            for (String id : statMembers(req)) {
                for (Map<String, Object> rec : records(id, day)) {
                    if ("1".equals(rec.get("checkinType"))) {
                        Map<String, Object> m = memberLine(id, req.param("organRootId"));
                        m.put("checkinTime", rec.get("time"));
                        rank.add(m);
                        break;
                    }
                }
            }
            rank.sort(Comparator.comparing(m -> str(m.get("checkinTime"))));
            return rank(rank);
        });
        StubServer.route("/statistics/rankLateDay.json", req -> {
            String day = req.param("strDate", now().substring(0, 10));
            List<Map<String, Object>> rank = new ArrayList<>();
            for (String id : statMembers(req)) {
                for (Map<String, Object> rec : records(id, day)) {
                    if ("2".equals(rec.get("checkStatus"))) {
                        Map<String, Object> m = memberLine(id, req.param("organRootId"));
                        m.put("checkinTime", rec.get("time"));
                        rank.add(m);
                    }
                }
            }
            rank.sort((x, y) -> str(y.get("checkinTime")).compareTo(str(x.get("checkinTime"))));
            return rank(rank);
        });
        StubServer.route("/statistics/rankLate.json", req -> {
            String month = req.param("strMonth", now().substring(0, 7));
            List<Map<String, Object>> rank = new ArrayList<>();
            for (String id : statMembers(req)) {
                int n = monthDays(id, month, "2").size();
                if (n > 0) {
                    Map<String, Object> m = memberLine(id, req.param("organRootId"));
                    m.put("count", String.valueOf(n));
                    rank.add(m);
                }
            }
            rank.sort((x, y) -> Integer.compare((int) num(y.get("count")), (int) num(x.get("count"))));
            return rank(rank);
        });
        StubServer.route("/statistics/rankOver.json", req -> {
            String month = req.param("strMonth", now().substring(0, 7));
            List<Map<String, Object>> rank = new ArrayList<>();
            for (String id : statMembers(req)) {
                int minutes = 0;
                Set<String> days = new LinkedHashSet<>();
                for (Map<String, Object> rec : Store.find("att_record", x -> id.equals(x.get("memberId")) && str(x.get("day")).startsWith(month))) {
                    days.add(str(rec.get("day")));
                }
                for (String day : days) {
                    List<Map<String, Object>> recs = records(id, day);
                    minutes += minutes(str(recs.get(recs.size() - 1).get("time"))) - minutes(str(recs.get(0).get("time")));
                }
                if (!days.isEmpty()) {
                    Map<String, Object> m = memberLine(id, req.param("organRootId"));
                    m.put("count", String.format("%.1f", minutes / 60.0));
                    rank.add(m);
                }
            }
            rank.sort((x, y) -> Double.compare(num(y.get("count")), num(x.get("count"))));
            return rank(rank);
        });
    }

    private static Object dayStatistics(StubServer.Req req) {
        String day = req.param("strDate", now().substring(0, 10));
        Set<String> ids = statMembers(req);
        String[][] kinds = {{"1", "正常"}, {"2", "迟到"}, {"3", "早退"}, {"5", "外勤"}, {"0", "未打卡"}, {"4", "缺卡"}};
        int[] counts = new int[kinds.length];
        int checked = 0;
        for (String id : ids) {
            List<Map<String, Object>> recs = records(id, day);
            checked += recs.isEmpty() ? 0 : 1;
            Set<String> kindsOf = dayKinds(id, day, recs);
            for (int i = 0; i < kinds.length; i++) {
                counts[i] += kindsOf.contains(kinds[i][0]) ? 1 : 0;
            }
        }
        List<Object> lines = new ArrayList<>();
        for (int i = 0; i < kinds.length; i++) {
            lines.add(line(kinds[i][1], kinds[i][0], counts[i], null));
        }
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("totalCount", String.valueOf(ids.size()));
        st.put("checkinCount", String.valueOf(checked));
        Map<String, Object> r = AccountRoutes.ok();
        r.put("statistics", st);
        r.put("statisticsList", lines);
        return r;
    }

    /** The kinds a member's day counts as: 1 normal, 2 late, 3 early, 5 outside, 0 nothing clocked yet, 4 a clock-in missing from a past day. */
    private static Set<String> dayKinds(String id, String day, List<Map<String, Object>> recs) {
        Set<String> kinds = new LinkedHashSet<>();
        for (Map<String, Object> rec : recs) {
            kinds.add(str(rec.get("checkStatus")));
            if ("2".equals(rec.get("recordFlag"))) {
                kinds.add("5");
            }
        }
        if (recs.isEmpty()) {
            kinds.add(day.compareTo(now().substring(0, 10)) < 0 ? "4" : "0");
        } else if (day.compareTo(now().substring(0, 10)) < 0) {
            Map<String, Object> shift = shiftOf(groupOf(id), day);
            if (shift != null && recs.size() < 2 * maps(shift.get("workrankTimeList")).size()) {
                kinds.add("4");
            }
        }
        return kinds;
    }

    /** The days of a month a member's record counts as a kind: 6 attended, 2 late, 3 early, 5 outside, 4 missing clock-in, 7 absent. */
    private static List<String> monthDays(String id, String month, String kind) {
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(parse(month + "-01", "yyyy-MM-dd"));
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String today = now().substring(0, 10);
        Map<String, Object> g = groupOf(id);
        for (int d = 1; d <= max; d++) {
            String day = String.format("%s-%02d", month, d);
            List<Map<String, Object>> recs = records(id, day);
            boolean hit;
            if ("6".equals(kind)) {
                hit = !recs.isEmpty();
            } else if ("7".equals(kind)) {
                hit = recs.isEmpty() && day.compareTo(today) < 0 && shiftOf(g, day) != null;
            } else if ("4".equals(kind)) {
                hit = !recs.isEmpty() && day.compareTo(today) < 0 && dayKinds(id, day, recs).contains("4");
            } else {
                hit = dayKinds(id, day, recs).contains(kind) && !recs.isEmpty();
            }
            if (hit) {
                days.add(day);
            }
        }
        return days;
    }

    /** A member's clock-ins of a day ("yyyy-MM-dd") or of a month ("yyyy-MM"), in time order. */
    private static List<Map<String, Object>> records(String id, String day) {
        List<Map<String, Object>> recs = Store.find("att_record", x -> id.equals(x.get("memberId")) && str(x.get("day")).startsWith(day));
        recs.sort(Comparator.comparing(x -> str(x.get("time"))));
        return recs;
    }

    private static Map<String, Object> line(String name, String type, int count, List<String> days) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("type", type);
        m.put("count", String.valueOf(count));
        if (days != null) {
            List<Object> list = new ArrayList<>();
            for (String d : days) {
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("date", d);
                list.add(child);
            }
            m.put("list", list);
        }
        return m;
    }

    private static Map<String, Object> memberLine(String id, String organRootId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memberId", id);
        m.put("memberName", memberName(id));
        m.put("memberPhoto", memberPhoto(id));
        List<Map<String, Object>> places = Store.find("organ_member", om -> id.equals(str(om.get("userId")))
                && (blank(organRootId) || organRootId.equals(str(om.get("organId")))));
        m.put("organName", places.isEmpty() ? null : organName(str(places.get(0).get("deptId"))));
        return m;
    }

    private static Object rank(List<Map<String, Object>> rank) {
        Map<String, Object> r = AccountRoutes.ok();
        r.put("rankList", rank);
        return r;
    }

    // ---------------------------------------------------------------- helpers

    private static String now() {
        String fixed = System.getProperty("stub.attendance.now");
        return fixed != null && fixed.length() >= 16 ? fixed : Store.now();
    }

    private static Map<String, Object> member(String id) {
        Map<String, Object> m = Store.get("member", "id", id);
        return m != null ? m : Store.get("member", "memberId", id);
    }

    private static String memberName(String id) {
        Map<String, Object> m = member(id);
        if (m == null) {
            return id;
        }
        return m.get("realName") != null ? str(m.get("realName")) : str(m.get("name"));
    }

    private static String memberPhoto(String id) {
        Map<String, Object> m = member(id);
        return m == null || m.get("photoPath") == null ? null : str(m.get("photoPath"));
    }

    private static String organName(String organId) {
        if (organId.isEmpty()) {
            return null;
        }
        for (String table : new String[]{"organ", "organ_dept"}) {
            Map<String, Object> o = Store.get(table, "id", organId);
            if (o != null) {
                return str(o.get("organName") != null ? o.get("organName") : o.get("organ_name"));
            }
        }
        return organId;
    }

    private static Map<String, Object> json(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            return StubServer.GSON.fromJson(s, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<Object> list(Object o) {
        List<Object> out = new ArrayList<>();
        if (o instanceof List) {
            out.addAll((List<?>) o);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object x : list(o)) {
            if (x instanceof Map) {
                out.add((Map<String, Object>) x);
            }
        }
        return out;
    }

    private static Set<String> memberIds(Object o) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> m : maps(o)) {
            ids.add(str(m.get("memberId")));
        }
        return ids;
    }

    /** "1,2,3" (or a list) as a list of ids. */
    private static List<String> ids(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List) {
            for (Object x : (List<?>) o) {
                out.add(str(x));
            }
        } else {
            for (String s : str(o).split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    private static boolean blank(Object o) {
        return str(o).trim().isEmpty();
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    private static Date parse(String s, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date " + s);
        }
    }

    /** Great-circle distance in metres (as the map SDK's DistanceUtil). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6378137.0;
        double a1 = Math.toRadians(lat1);
        double a2 = Math.toRadians(lat2);
        double dLat = a2 - a1;
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
