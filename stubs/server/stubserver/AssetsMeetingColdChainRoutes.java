// Part of the stand-in server: the routes of the assets-meeting-coldchain part.
// Assets (HttpConfig.initzichan() on ASSET_IP, "/api/asset/..."): the ledger (table "asset"), the tasks made
// through the task forms (table "asset_task", with their repair/return/scrap effects on the assets), the stock
// counts (table "asset_count", one record per counted asset in "asset_count_record"). Meetings
// (MeetingHttpConfig.initMeetHttp() on MEETING_IP, "/api/meeting...", "/api/meetingRoom...",
// "/api/meetingRoomEquipment..."): tables "meeting", "meeting_room", "meeting_equipment". The dictionaries the
// pickers show (asset types, sources, use states, task forms, meeting types, equipment units ...) are seeded once
// into table "dict". Cold chain: the web pages the cold-chain screens load ("/coldchain-api/..."), small HTML pages.
package stubserver;

import static stubserver.AccountRoutes.fail;

import static stubserver.AccountRoutes.ok;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class AssetsMeetingColdChainRoutes {
    private static final Type MAP = new TypeToken<Map<String, Object>>() {
    }.getType();
    private static final Type LIST = new TypeToken<List<Map<String, Object>>>() {
    }.getType();
    private static final String[] TASK_TYPES = {"1003", "资产维修", "1004", "资产调配", "1005", "资产归还", "1006", "资产分配", "1007", "资产报废"};

    private AssetsMeetingColdChainRoutes() {
    }

    static void register() {
        registerAssets();
        registerCounts();
        registerMeetings();
        registerRoomsAndEquipment();
        StubServer.route("/coldchain-api/*", AssetsMeetingColdChainRoutes::page);
    }

    // ---- assets ----

    private static void registerAssets() {
        StubServer.route("/asset/assetFilter/assetType", req -> dict("asset_type", "dictList"));
        StubServer.route("/asset/assetFilter/assetSource", req -> dict("asset_source", "dictList"));
        StubServer.route("/asset/assetFilter/assetStatus", req -> dict("asset_status", "dictList"));
        StubServer.route("/asset/assetFilter/assetFormType", req -> dict("asset_task_type", "dictList"));
        StubServer.route("/upload/upload", CoreRoutes::upload);
        StubServer.route("/asset/assetLedger/insertAsset", req -> {
            Map<String, Object> item = json(req.param("item"));
            if (item == null || blank(item.get("name"))) {
                return fail("资产名称不能为空");
            }
            Map<String, Object> asset = item.get("keyId") == null ? null : Store.get("asset", "id", item.get("keyId"));
            if (item.get("keyId") != null && asset == null) {
                return fail("资产不存在");
            }
            if (asset == null) {
                Map<String, Object> fresh = new LinkedHashMap<>();
                fresh.put("organRootId", req.param("organRootId"));
                fresh.put("useStatus", blank(item.get("assetUser")) ? "1" : "0");
                fresh.put("createUserId", req.param("userId"));
                asset = Store.insert("asset", fresh);
                asset.put("serialNum", "ZC" + asset.get("id"));
            }
            for (Map.Entry<String, Object> e : item.entrySet()) {
                if (!"keyId".equals(e.getKey())) {
                    asset.put(e.getKey(), e.getValue() instanceof Double ? String.valueOf(e.getValue()) : e.getValue());
                }
            }
            asset.put("fileItems", req.param("fileItems"));
            return ok();
        });
        StubServer.route("/asset/assetLedger/assetLedgerList", req -> page(req, assetRows(Store.find("asset", a ->
                same(a.get("organRootId"), req.param("organRootId"))
                        && (blank(req.param("assetType")) || req.param("assetType").equals(a.get("assetType")))
                        && (blank(req.param("useStatus")) || req.param("useStatus").equals(a.get("useStatus"))))), "assetList"));
        StubServer.route("/asset/assetMine/assetMineList", req -> page(req, assetRows(Store.find("asset", a ->
                req.param("userId", "").equals(a.get("assetUser")))), "assetList"));
        StubServer.route("/asset/assetLedger/getAssetInfo", req -> {
            Map<String, Object> a = Store.get("asset", "id", req.param("assetId"));
            if (a == null) {
                return fail("资产不存在");
            }
            // The detail shows the type and the source by name.
            Map<String, Object> info = assetRow(a);
            info.put("assetType", info.get("assetTypeName"));
            info.put("source", info.get("sourceName"));
            Map<String, Object> r = ok();
            r.put("assetInfo", info);
            return r;
        });
        StubServer.route("/asset/assetLedger/deleteAsset", req -> {
            int n = 0;
            for (String id : req.param("assetIds", "").split(",")) {
                n += Store.remove("asset", "id", id) ? 1 : 0;
            }
            return n == 0 ? fail("资产不存在") : ok();
        });
        StubServer.route("/asset/assetTask/createAssetTask", req -> {
            String type = req.param("taskType", "");
            seed();
            Map<String, Object> form = Store.get("dict", "kind", "asset_form_" + type);
            if (form == null) {
                return fail("任务类型不存在");
            }
            List<Map<String, Object>> assets = new ArrayList<>();
            for (String id : req.param("assetIds", "").split(",")) {
                Map<String, Object> a = Store.get("asset", "id", id);
                if (a == null && !id.isEmpty()) {
                    return fail("资产不存在");
                }
                if (a != null) {
                    assets.add(assetRow(a));
                }
            }
            Map<String, Object> r = ok();
            r.put("taskType", type);
            r.put("taskTypeName", taskTypeName(type));
            r.put("assetIds", req.param("assetIds"));
            r.put("assetList", assets);
            r.put("items", form.get("items"));
            return r;
        });
        StubServer.route("/asset/assetTask/saveAssetTaskFormItem", req -> {
            Map<String, Object> item = json(req.param("Item"));
            if (item == null || blank(item.get("taskTitle"))) {
                return fail("请输入任务名称");
            }
            Map<String, Object> task = new LinkedHashMap<>(item);
            // The form sends the card switch under "isRelaCard " (with the space).
            task.put("isRelaCard", item.containsKey("isRelaCard ") ? item.get("isRelaCard ") : item.get("isRelaCard"));
            task.put("createUserId", req.param("userId"));
            task.put("organRootId", req.param("organRootId"));
            task = Store.insert("asset_task", task);
            String receiver = value(task, "9");
            for (String id : String.valueOf(item.get("assetIds")).split(",")) {
                Map<String, Object> a = Store.get("asset", "id", id);
                if (a == null) {
                    continue;
                }
                switch (String.valueOf(item.get("taskType"))) {
                    case "1003":
                        a.put("useStatus", "2");
                        break;
                    case "1005":
                        a.put("useStatus", "1");
                        a.remove("assetUser");
                        break;
                    case "1007":
                        a.put("useStatus", "3");
                        a.remove("assetUser");
                        break;
                    default:
                        if (!blank(receiver)) {
                            a.put("assetUser", receiver.split(",")[0]);
                            a.put("useStatus", "0");
                        }
                }
            }
            return ok();
        });
        StubServer.route("/asset/assetTask/taskList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : Store.find("asset_task", t -> req.param("userId", "").equals(t.get("createUserId"))
                    || Arrays.asList(value(t, "9").split(",")).contains(req.param("userId")))) {
                if (!blank(req.param("formType")) && !req.param("formType").equals(t.get("taskType"))
                        || !blank(req.param("taskName")) && !String.valueOf(t.get("taskTitle")).contains(req.param("taskName"))) {
                    continue;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("keyId", t.get("id"));
                m.put("taskName", t.get("taskTitle"));
                m.put("taskType", taskTypeName(String.valueOf(t.get("taskType"))));
                m.put("createTime", t.get("createTime"));
                m.put("isRelaCard", t.get("cardId") != null ? "1" : t.get("isRelaCard"));
                rows.add(0, m);
            }
            return page(req, rows, "taskList");
        });
        StubServer.route("/asset/assetTask/taskInfo", req -> taskInfo(Store.get("asset_task", "id", req.param("taskId"))));
        StubServer.route("/asset/assetTask/createCardInfo", req -> {
            Map<String, Object> t = Store.get("asset_task", "id", req.param("taskId"));
            if (t != null && t.get("cardId") == null) {
                t.put("cardId", Store.newId());
            }
            return taskInfo(t);
        });
    }

    private static Object taskInfo(Map<String, Object> t) {
        if (t == null) {
            return fail("任务不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("keyId", t.get("id"));
        info.put("cardId", t.get("cardId"));
        info.put("formName", t.get("taskTitle"));
        info.put("formTypeName", taskTypeName(String.valueOf(t.get("taskType"))));
        String receiver = value(t, "9");
        info.put("receiveMember", blank(receiver) ? memberName(t.get("createUserId")) : memberNames(receiver));
        info.put("createTime", t.get("createTime"));
        StringBuilder remark = new StringBuilder();
        for (Map<String, Object> f : items(t)) {
            if (!"9".equals(f.get("dataType")) && !blank(f.get("attrValueTitle"))) {
                remark.append(remark.length() > 0 ? "；" : "").append(f.get("attrName")).append("：").append(f.get("attrValueTitle"));
            }
        }
        info.put("remark", remark.toString());
        Map<String, Object> r = ok();
        r.put("taskInfo", info);
        return r;
    }

    /** The form items a task was saved with, each with its dataType from the form it was made from. */
    private static List<Map<String, Object>> items(Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object list = t.get("formItem");
        Map<String, Object> form = Store.get("dict", "kind", "asset_form_" + t.get("taskType"));
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                Map<String, Object> f = new LinkedHashMap<>((Map<String, Object>) o);
                for (Map<String, Object> def : form == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) form.get("items")) {
                    if (String.valueOf(def.get("keyId")).equals(String.valueOf(f.get("formItemId")))) {
                        f.put("dataType", def.get("dataType"));
                    }
                }
                out.add(f);
            }
        }
        return out;
    }

    /** The value of a task's first form item of a data type ("" when it has none). */
    private static String value(Map<String, Object> t, String dataType) {
        for (Map<String, Object> f : items(t)) {
            if (dataType.equals(f.get("dataType"))) {
                return f.get("attrValue") == null ? "" : String.valueOf(f.get("attrValue"));
            }
        }
        return "";
    }

    private static String taskTypeName(String type) {
        for (int i = 0; i < TASK_TYPES.length; i += 2) {
            if (TASK_TYPES[i].equals(type)) {
                return TASK_TYPES[i + 1];
            }
        }
        return type;
    }

    private static List<Map<String, Object>> assetRows(List<Map<String, Object>> assets) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : assets) {
            out.add(0, assetRow(a));
        }
        return out;
    }

    /** An asset as the lists and the detail read it: the posted fields plus the names of its codes and people. */
    private static Map<String, Object> assetRow(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        m.put("keyId", a.get("id"));
        m.put("assetTypeName", dictName("asset_type", a.get("assetType")));
        m.put("sourceName", dictName("asset_source", a.get("source")));
        m.put("useStatusName", dictName("asset_status", a.get("useStatus")));
        m.put("stockPlaceName", a.get("stockPlace"));
        m.put("assetUserName", memberName(a.get("assetUser")));
        m.put("administratorName", memberName(a.get("administrator")));
        m.put("contractUser", a.get("contactUser"));
        m.put("contractPhone", a.get("contactPhone"));
        return m;
    }

    // ---- stock counts: a count (table "asset_count": countName, assetIds, countUserId, startTime, endTime,
    // countStatus "0" counting / "1" ended) and one record per counted asset ("asset_count_record") ----

    private static void registerCounts() {
        StubServer.route("/asset/assetCount/assetCountList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Store.find("asset_count", c -> same(c.get("organRootId"), req.param("organRootId"))
                    && (blank(req.param("countStatus")) || req.param("countStatus").equals(c.get("countStatus")))
                    && (blank(req.param("countName")) || String.valueOf(c.get("countName")).contains(req.param("countName"))))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("keyId", c.get("id"));
                m.put("countName", c.get("countName"));
                m.put("countStatus", c.get("countStatus"));
                m.put("countStatusName", "0".equals(c.get("countStatus")) ? "盘点中" : "已结束");
                m.put("count", String.valueOf(records(c, null).size()));
                m.put("allCount", String.valueOf(countAssets(c).size()));
                m.put("createrUserName", memberName(c.get("countUserId")));
                m.put("createTime", c.get("createTime"));
                rows.add(m);
            }
            return page(req, rows, "assetTaskList");
        });
        StubServer.route("/asset/assetCount/assetCountTitle", req -> {
            Map<String, Object> c = Store.get("asset_count", "id", req.param("taskId"));
            if (c == null) {
                return fail("盘点任务不存在");
            }
            Map<String, Object> r = ok();
            r.put("taskName", c.get("countName"));
            r.put("status", c.get("countStatus"));
            r.put("countUserName", memberName(c.get("countUserId")));
            r.put("startTime", c.get("startTime"));
            r.put("endTime", c.get("endTime"));
            r.put("countNum", records(c, null).size() + "/" + countAssets(c).size());
            return r;
        });
        StubServer.route("/asset/assetCount/assetUncountList", req -> countItems(req, false, null));
        StubServer.route("/asset/assetCount/assetCountedList", req -> countItems(req, true, null));
        StubServer.route("/asset/assetCount/assetUsualList", req -> countItems(req, true, "0"));
        StubServer.route("/asset/assetCount/assetUnusualList", req -> countItems(req, true, "1"));
        // The detail screen reads an asset's record in a count by the ids it updates it by (see below); without a
        // count, as from the member's own asset list, it reads the asset's latest record.
        StubServer.route("/asset/assetCount/getCountAssetUseInfo", req -> {
            Map<String, Object> record = null;
            for (Map<String, Object> rec : Store.find("asset_count_record", rec -> (blank(req.param("assetId")) || same(rec.get("countId"), req.param("assetId")))
                    && req.param("taskId", "").equals(rec.get("assetId")))) {
                record = rec;
            }
            if (Store.get("asset", "id", req.param("taskId")) == null) {
                return fail("资产不存在");
            }
            Map<String, Object> r = ok();
            r.put("countStatus", record == null ? "0" : "1");
            r.put("useStatus", record == null ? "0" : record.get("useStatus"));
            r.put("abnormalDescription", record == null ? "" : record.get("info"));
            r.put("countTime", record == null ? "" : record.get("createTime"));
            return r;
        });
        // The detail screen sends the count's id as assetId and the asset's id as taskId.
        StubServer.route("/asset/assetCount/updateCountAssetUseInfo", req -> {
            Map<String, Object> c = Store.get("asset_count", "id", req.param("assetId"));
            if (c == null || !"0".equals(c.get("countStatus")) || !countAssets(c).contains(req.param("taskId"))) {
                return fail("该资产不在进行中的盘点任务里");
            }
            Store.table("asset_count_record").removeIf(rec -> same(rec.get("countId"), c.get("id")) && req.param("taskId").equals(rec.get("assetId")));
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("countId", c.get("id"));
            rec.put("assetId", req.param("taskId"));
            rec.put("useStatus", req.param("useStatus", "0"));
            rec.put("info", req.param("info", ""));
            Store.insert("asset_count_record", rec);
            return ok();
        });
    }

    private static List<String> countAssets(Map<String, Object> c) {
        return new ArrayList<>(Arrays.asList(String.valueOf(c.get("assetIds")).split(",")));
    }

    private static List<Map<String, Object>> records(Map<String, Object> c, String useStatus) {
        return Store.find("asset_count_record", rec -> same(rec.get("countId"), c.get("id"))
                && (useStatus == null || ("0".equals(useStatus) == "0".equals(rec.get("useStatus")))));
    }

    private static Object countItems(StubServer.Req req, boolean counted, String useStatus) {
        Map<String, Object> c = Store.get("asset_count", "id", req.param("taskId"));
        if (c == null) {
            return fail("盘点任务不存在");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> recs = records(c, useStatus);
        for (String id : countAssets(c)) {
            Map<String, Object> a = Store.get("asset", "id", id);
            Map<String, Object> rec = null;
            for (Map<String, Object> r : recs) {
                if (id.equals(r.get("assetId"))) {
                    rec = r;
                }
            }
            if (a == null || counted != (rec != null)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keyId", id);
            m.put("name", a.get("name"));
            m.put("serialNum", a.get("serialNum"));
            m.put("useStatus", rec == null ? null : rec.get("useStatus"));
            m.put("useStatusName", rec == null ? "未盘点" : "0".equals(rec.get("useStatus")) ? "正常" : "异常");
            items.add(m);
        }
        Map<String, Object> r = ok();
        r.put("items", items);
        return r;
    }

    // ---- meetings ----

    private static void registerMeetings() {
        StubServer.route("/api/meeting/isMeetingManager.json", req -> {
            Map<String, Object> organ = Store.get("organ", "id", req.param("organRootId"));
            Map<String, Object> r = ok();
            r.put("isManager", organ != null && req.param("userId", "").equals(String.valueOf(organ.get("createUserId"))) ? "isManager" : "notManager");
            return r;
        });
        StubServer.route("/api/meeting/meetingType.json", req -> dict("meeting_type", "meetingTypeList"));
        StubServer.route("/api/meeting/equipmentTypeList.json", req -> dict("equipment_type", "equipmentTypeList"));
        StubServer.route("/api/meeting/equipmentUnitList.json", req -> dict("equipment_unit", "equipmentUnitList"));
        StubServer.route("/api/meeting/equipmentPositionList.json", req -> dict("equipment_position", "equipmentPositionList"));
        StubServer.route("/api/meeting/getBoardList.json", req -> {
            List<Map<String, Object>> boards = new ArrayList<>();
            for (Map<String, Object> b : dictRows("meeting_board")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", b.get("value"));
                m.put("name", b.get("label"));
                boards.add(m);
            }
            Map<String, Object> r = ok();
            r.put("boardList", boards);
            return r;
        });
        StubServer.route("/api/meeting/getBoardListByBoardId.json", req -> {
            List<Map<String, Object>> lists = new ArrayList<>();
            for (Map<String, Object> b : dictRows("meeting_board_list")) {
                if (String.valueOf(b.get("value")).startsWith(req.param("boardId", "-") + "-")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("keyId", b.get("value"));
                    m.put("title", b.get("label"));
                    lists.add(m);
                }
            }
            Map<String, Object> r = ok();
            r.put("list", lists);
            return r;
        });
        StubServer.route("/api/meeting/saveMeetingManage.json", req -> {
            Map<String, Object> m = json(req.param("items"));
            if (m == null || blank(m.get("meetingName"))) {
                return fail("请输入会议名称");
            }
            Map<String, Object> room = Store.get("meeting_room", "id", m.get("meetingRoomId"));
            if (room == null) {
                return fail("请选择会议室");
            }
            String start = str(m.get("meetingStartTime"));
            String end = str(m.get("meetingEndTime"));
            if (blank(start) || blank(end) || start.compareTo(end) >= 0) {
                return fail("会议结束时间要晚于开始时间");
            }
            for (Map<String, Object> other : Store.find("meeting", o -> same(o.get("meetingRoomId"), room.get("id")))) {
                if (start.compareTo(str(other.get("meetingEndTime"))) < 0 && str(other.get("meetingStartTime")).compareTo(end) < 0) {
                    return fail("该会议室在这个时间已被" + other.get("meetingName") + "占用");
                }
            }
            m.put("meetingRoomName", room.get("roomName"));
            m.put("meetingTypeName", dictName("meeting_type", m.get("meetingType")));
            m.put("meetingJoins", memberNames(str(m.get("meetingMembers"))));
            m.put("meetingMainMemberName", memberNames(str(m.get("meetingMainMember"))));
            m.put("meetingRecoderName", memberNames(str(m.get("meetingRecoder"))));
            m.put("meetingTime", start.split(" ")[0]);
            m.put("status", "0");
            m.put("statusName", "未开始");
            m.put("applyStatus", "1");
            m.put("createUserId", req.param("userId"));
            m.put("fileIds", req.param("fileIds", ""));
            m.put("summary", new ArrayList<>());
            Map<String, Object> saved = Store.insert("meeting", m);
            saved.put("keyId", saved.get("id"));
            return ok();
        });
        StubServer.route("/api/meeting/list.json", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : Store.find("meeting", m -> takesPart(m, req.param("userId", "")))) {
                rows.add(0, m);
            }
            return page(req, rows, "meetingManageList");
        });
        StubServer.route("/api/meeting/getMeetingManage.json", req -> {
            Map<String, Object> m = Store.get("meeting", "id", req.param("keyId"));
            if (m == null) {
                return fail("会议不存在");
            }
            Map<String, Object> r = ok();
            r.put("appMeetingManage", m);
            List<String> files = new ArrayList<>();
            for (String id : str(m.get("fileIds")).split(",")) {
                if (!id.isEmpty()) {
                    files.add(id);
                }
            }
            r.put("fileId", files);
            r.put("meetingSummaryList", m.get("summary"));
            return r;
        });
        StubServer.route("/api/meeting/complete.json", req -> {
            Map<String, Object> m = Store.get("meeting", "id", req.param("meetingId"));
            if (m == null) {
                return fail("会议不存在");
            }
            if (!Arrays.asList(str(m.get("meetingRecoder")).split(",")).contains(req.param("userId"))) {
                return fail("只有记录人可以完成会议");
            }
            if (!"0".equals(m.get("status"))) {
                return fail("会议已完成");
            }
            List<Map<String, Object>> summary = new ArrayList<>();
            if (!blank(req.param("meetingSummanyList"))) {
                for (Map<String, Object> s : (List<Map<String, Object>>) StubServer.GSON.fromJson(req.param("meetingSummanyList"), LIST)) {
                    if (!blank(s.get("summanyName"))) {
                        summary.add(s);
                    }
                }
            }
            m.put("summary", summary);
            m.put("meetingAbsent", req.param("meetingAbsent"));
            m.put("boardId", req.param("boardId"));
            m.put("listId", req.param("listId"));
            m.put("status", "1");
            m.put("statusName", "已完成");
            return ok();
        });
        StubServer.route("/api/meeting/meetingRoomUsed.json", req -> {
            String day = req.param("dateStr", "").split(" ")[0];
            List<Map<String, Object>> used = new ArrayList<>();
            for (Map<String, Object> m : Store.find("meeting", m -> same(m.get("meetingRoomId"), req.param("meetingRoomId")))) {
                if (str(m.get("meetingStartTime")).startsWith(day) || str(m.get("meetingEndTime")).startsWith(day)) {
                    used.add(m);
                }
            }
            used.sort((a, b) -> str(a.get("meetingStartTime")).compareTo(str(b.get("meetingStartTime"))));
            Map<String, Object> r = ok();
            r.put("meetingManageList", used);
            return r;
        });
    }

    private static boolean takesPart(Map<String, Object> m, String userId) {
        if (userId.equals(m.get("createUserId"))) {
            return true;
        }
        for (String k : new String[]{"meetingMembers", "meetingMainMember", "meetingRecoder"}) {
            if (Arrays.asList(str(m.get(k)).split(",")).contains(userId)) {
                return true;
            }
        }
        return false;
    }

    private static void registerRoomsAndEquipment() {
        StubServer.route("/api/meetingRoom/meetingRoomList.json", req -> {
            List<Map<String, Object>> rooms = new ArrayList<>();
            // The pickers ask without a company; the room management screen asks for its company's rooms.
            for (Map<String, Object> room : Store.find("meeting_room", x -> req.param("organRootId") == null
                    || same(x.get("organRootId"), req.param("organRootId")))) {
                rooms.add(room(room));
            }
            Map<String, Object> r = ok();
            r.put("meetingRoomList", rooms);
            return r;
        });
        StubServer.route("/api/meetingRoom/saveMeetingRoom.json", req -> {
            Map<String, Object> item = json(req.param("items"));
            if (item == null || blank(item.get("roomName"))) {
                return fail("请输入会议室名称");
            }
            for (Map<String, Object> other : Store.find("meeting_room", x -> same(x.get("organRootId"), req.param("organRootId"))
                    && str(item.get("roomCode")).equals(x.get("roomCode")) && !same(x.get("id"), item.get("keyId")))) {
                return fail("会议室编码" + other.get("roomCode") + "已存在");
            }
            Map<String, Object> room = item.get("keyId") == null ? null : Store.get("meeting_room", "id", item.get("keyId"));
            if (room == null) {
                Map<String, Object> fresh = new LinkedHashMap<>();
                fresh.put("organRootId", req.param("organRootId"));
                room = Store.insert("meeting_room", fresh);
            }
            item.remove("keyId");
            room.putAll(item);
            room.put("fileIds", req.param("fileIds", ""));
            return ok();
        });
        StubServer.route("/api/meetingRoom/getDetail.json", req -> {
            Map<String, Object> room = Store.get("meeting_room", "id", req.param("keyId"));
            if (room == null) {
                return fail("会议室不存在");
            }
            Map<String, Object> r = ok();
            r.put("appMeetingRoom", room(room));
            r.put("fileIds", room.get("fileIds"));
            return r;
        });
        StubServer.route("/api/meetingRoomEquipment/meetingRoomEquipmentList.json", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : Store.find("meeting_equipment", x -> same(x.get("organRootId"), req.param("organRootId")))) {
                list.add(equipment(e));
            }
            Map<String, Object> r = ok();
            r.put("meetingRoomEquipmentList", list);
            return r;
        });
        StubServer.route("/api/meetingRoomEquipment/saveMeetingRoomEquipment.json", req -> {
            Map<String, Object> item = json(req.param("items"));
            if (item == null || blank(item.get("equipmentName"))) {
                return fail("请输入设备名称");
            }
            if (Store.get("meeting_room", "id", item.get("meetingRoomId")) == null) {
                return fail("会议室不存在");
            }
            Map<String, Object> e = item.get("keyId") == null ? null : Store.get("meeting_equipment", "id", item.get("keyId"));
            if (e == null) {
                Map<String, Object> fresh = new LinkedHashMap<>();
                fresh.put("organRootId", req.param("organRootId"));
                e = Store.insert("meeting_equipment", fresh);
            }
            item.remove("keyId");
            e.putAll(item);
            return ok();
        });
        StubServer.route("/api/meetingRoomEquipment/getDetail.json", req -> {
            Map<String, Object> e = Store.get("meeting_equipment", "id", req.param("keyId"));
            if (e == null) {
                return fail("设备不存在");
            }
            Map<String, Object> r = ok();
            r.put("appMeetingRoomEquipment", equipment(e));
            return r;
        });
    }

    private static Map<String, Object> room(Map<String, Object> room) {
        Map<String, Object> m = new LinkedHashMap<>(room);
        m.put("keyId", room.get("id"));
        m.put("roomManagerName", memberName(room.get("roomManager")));
        return m;
    }

    private static Map<String, Object> equipment(Map<String, Object> e) {
        Map<String, Object> m = new LinkedHashMap<>(e);
        Map<String, Object> room = Store.get("meeting_room", "id", e.get("meetingRoomId"));
        m.put("keyId", e.get("id"));
        m.put("roomId", e.get("meetingRoomId"));
        m.put("roomName", room == null ? null : room.get("roomName"));
        m.put("roomManagerName", memberName(e.get("roomManager")));
        m.put("equipmentTypeName", dictName("equipment_type", e.get("equipmentType")));
        m.put("equipmentUnitName", dictName("equipment_unit", e.get("equipmentUnit")));
        m.put("equipmentPositionName", dictName("equipment_position", e.get("equipmentPosition")));
        return m;
    }

    // ---- cold-chain pages ----

    /** A small page for each cold-chain path: its title from the path, and for list pages a link to a detail page. */
    private static Object page(StubServer.Req req) {
        String path = req.path.replaceAll("/+", "/");
        if (!path.endsWith(".html")) {
            return fail("页面不存在");
        }
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
        String[][] titles = {{"index", "冷链物流"}, {"index2", "仓库监管"}, {"publish", "发布"}, {"me", "我的"}, {"lineList", "线路"},
                {"findWhList", "找仓库"}, {"dGoodsList", "货源"}, {"drivingList", "车辆监管"}, {"whList", "仓库列表"}, {"detail", "详情"}};
        String title = name;
        for (String[] t : titles) {
            if (t[0].equals(name)) {
                title = t[1];
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><a href=\"" + path.substring(0, path.lastIndexOf('/') + 1) + "detail.html\">详情</a></body></html>";
    }

    // ---- dictionaries ----

    /** Seeds the dictionaries once (table "dict": kind, label, value; the task forms under kind "asset_form_<type>"). */
    private static synchronized void seed() {
        if (Store.get("dict", "kind", "asset_type") != null) {
            return;
        }
        String[][] rows = {
                {"asset_type", "办公设备", "01"}, {"asset_type", "电子设备", "02"}, {"asset_type", "冷藏设备", "03"}, {"asset_type", "运输车辆", "04"},
                {"asset_source", "采购", "1"}, {"asset_source", "调入", "2"}, {"asset_source", "捐赠", "3"},
                {"asset_status", "使用中", "0"}, {"asset_status", "未使用", "1"}, {"asset_status", "维修中", "2"}, {"asset_status", "已报废", "3"},
                {"meeting_type", "例会", "1"}, {"meeting_type", "专题会", "2"}, {"meeting_type", "培训", "3"},
                {"equipment_type", "投影仪", "1"}, {"equipment_type", "音响", "2"}, {"equipment_type", "视频会议终端", "3"},
                {"equipment_unit", "台", "1"}, {"equipment_unit", "套", "2"}, {"equipment_unit", "个", "3"},
                {"equipment_position", "前墙", "1"}, {"equipment_position", "会议桌", "2"}, {"equipment_position", "吊顶", "3"},
                {"meeting_board", "会议任务板", "1"}, {"meeting_board_list", "待办", "1-1"}, {"meeting_board_list", "进行中", "1-2"}};
        for (String[] r : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("kind", r[0]);
            m.put("label", r[1]);
            m.put("value", r[2]);
            Store.insert("dict", m);
        }
        for (int i = 0; i < TASK_TYPES.length; i += 2) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("kind", "asset_task_type");
            t.put("label", TASK_TYPES[i + 1]);
            t.put("value", TASK_TYPES[i]);
            Store.insert("dict", t);
        }
        form("1003", new String[][]{{"维修原因", "1"}, {"维修费用", "2"}, {"完成时间", "5"}});
        form("1004", new String[][]{{"调配给", "9"}, {"调配说明", "1"}});
        form("1005", new String[][]{{"归还时间", "5"}, {"归还说明", "1"}});
        form("1006", new String[][]{{"领用人", "9"}, {"分配说明", "1"}});
        form("1007", new String[][]{{"报废原因", "1"}, {"处置方式", "8"}});
    }

    private static void form(String type, String[][] fields) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] f : fields) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("keyId", type + "-" + (items.size() + 1));
            item.put("itemLabel", f[0]);
            item.put("dataType", f[1]);
            if ("8".equals(f[1])) {
                List<Map<String, Object>> opts = new ArrayList<>();
                for (String[] o : new String[][]{{"变卖", "1"}, {"销毁", "2"}}) {
                    Map<String, Object> opt = new LinkedHashMap<>();
                    opt.put("optionTitle", o[0]);
                    opt.put("optionValue", o[1]);
                    opts.add(opt);
                }
                item.put("formOpt", opts);
            }
            items.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", "asset_form_" + type);
        m.put("items", items);
        Store.insert("dict", m);
    }

    private static List<Map<String, Object>> dictRows(String kind) {
        seed();
        return Store.find("dict", d -> kind.equals(d.get("kind")));
    }

    /** A dictionary answered under a key; asset dictionaries use key/value, meeting ones label/value. */
    private static Map<String, Object> dict(String kind, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : dictRows(kind)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(kind.startsWith("asset") ? "key" : "label", d.get("label"));
            m.put("value", d.get("value"));
            out.add(m);
        }
        Map<String, Object> r = ok();
        r.put(key, out);
        return r;
    }

    private static String dictName(String kind, Object value) {
        for (Map<String, Object> d : dictRows(kind)) {
            if (value != null && String.valueOf(value).equals(d.get("value"))) {
                return String.valueOf(d.get("label"));
            }
        }
        return value == null ? null : String.valueOf(value);
    }

    // ---- helpers ----

    private static String memberName(Object id) {
        Map<String, Object> m = id == null ? null : Store.get("member", "id", id);
        return m == null ? null : String.valueOf(m.get("realName"));
    }

    private static String memberNames(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            String name = memberName(id);
            if (name != null) {
                sb.append(sb.length() > 0 ? "," : "").append(name);
            }
        }
        return sb.toString();
    }

    private static Map<String, Object> json(String s) {
        try {
            return blank(s) ? null : StubServer.GSON.fromJson(s, MAP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean blank(Object o) {
        return o == null || String.valueOf(o).trim().isEmpty();
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static Map<String, Object> page(StubServer.Req req, List<Map<String, Object>> all, String key) {
        int size = Integer.parseInt(req.param("pageSize", "10"));
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int num = Math.max(1, Math.min(Integer.parseInt(req.param("pageNum", "1")), pages));
        Map<String, Object> r = ok();
        r.put("pageNum", String.valueOf(num));
        r.put("pages", String.valueOf(pages));
        r.put(key, new ArrayList<>(all.subList(Math.min((num - 1) * size, all.size()), Math.min(num * size, all.size()))));
        return r;
    }

}
