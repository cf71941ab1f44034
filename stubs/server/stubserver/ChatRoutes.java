// Part of the stand-in server: the routes of the chat part. The "/easemob/*" routes serve the Easemob
// replacement in stubs/sdk (log-in checked against the users in table "member", messages carried to
// their receivers, groups); the "/api/chat", "/api/group", "/api/member/getMemberByHuanxinId" and
// "/api/friendapply" routes answer the app's chat screens from what was posted.
package stubserver;

import static stubserver.AccountRoutes.fail;

import static stubserver.AccountRoutes.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the chat routes from tables kept by Store: member, easemob_message, easemob_group,
 * chat_group, chat_group_anno, friendapply and friend. A message posted to /easemob/send is stored
 * once per receiver with delivered set to false. /easemob/poll returns a user's undelivered copies
 * and sets delivered on them while holding the Store class lock. getMyChatList counts the copies
 * still undelivered as unread. Two group tables are kept apart and nothing here syncs them:
 * easemob_group holds chat ids in a comma-joined members field, and chat_group holds member ids in
 * memberIds. A friend request enters friendapply with status 0, and accepting it with status 1
 * inserts one friend row for each direction.
 */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register() {
        registerEasemob();
        registerGroups();
        registerFriends();
        StubServer.route("/api/member/getMemberByHuanxinId.json", req -> {
            Map<String, Object> m = Store.get("member", "huanxinId", req.param("huanxinId"));
            if (m == null) {
                return fail("1", "用户不存在");
            }
            Map<String, Object> r = ok();
            r.put("memberInfo", memberInfo(m));
            return r;
        });
        StubServer.route("/api/chat/getMyChatList.json", req -> {
            Map<String, Object> me = member(req.param("userId"));
            String hx = me == null ? null : str(me.get("huanxinId"));
            Map<String, Map<String, Object>> chats = new LinkedHashMap<>();
            for (Map<String, Object> msg : Store.find("easemob_message", r -> hx != null && !"ACK".equals(r.get("type"))
                    && (hx.equals(r.get("receiver")) || hx.equals(r.get("from"))))) {
                boolean group = !"Chat".equals(msg.get("chatType"));
                String other = group ? str(msg.get("to")) : hx.equals(msg.get("from")) ? str(msg.get("to")) : str(msg.get("from"));
                Map<String, Object> c = chats.computeIfAbsent(other, k -> new LinkedHashMap<>());
                c.put("chatId", other);
                c.put("objectHuanxinId", other);
                c.put("chatType", group ? "2" : "1");
                c.put("lastContent", msg.get("text"));
                c.put("lastTime", msg.get("createTime"));
                c.put("keyId", msg.get("msgId"));
                Map<String, Object> om = group ? null : Store.get("member", "huanxinId", other);
                Map<String, Object> g = group ? Store.get("chat_group", "huanxinId", other) : null;
                c.put("objectName", om != null ? om.get("realName") : g != null ? g.get("groupName") : other);
                c.put("objectPhoto", om != null ? photo(om) : "");
                int unread = Integer.parseInt(String.valueOf(c.getOrDefault("noreadCount", "0")));
                if (hx.equals(msg.get("receiver")) && !Boolean.TRUE.equals(msg.get("delivered"))) {
                    unread++;
                }
                c.put("noreadCount", String.valueOf(unread));
            }
            Map<String, Object> r = ok();
            r.put("resultList", new ArrayList<>(chats.values()));
            return r;
        });
    }

    // ---- the Easemob replacement's server ----

    private static void registerEasemob() {
        StubServer.route("/easemob/login", req -> {
            String user = req.param("username", "");
            String pwd = req.param("password", "");
            Map<String, Object> m = Store.get("member", "huanxinId", user);
            if (m == null) {
                return em(false, 204, "user not found");
            }
            for (String k : new String[]{"huanxinPassword", "password", "loginPass"}) {
                if (m.get(k) != null && pwd.equals(str(m.get(k)))) {
                    return em(true, 0, "");
                }
            }
            return em(false, 202, "invalid password");
        });
        StubServer.route("/easemob/send", req -> {
            String from = req.param("from", "");
            String to = req.param("to", "");
            List<String> receivers = new ArrayList<>();
            if ("Chat".equals(req.param("chatType", "Chat"))) {
                receivers.add(to);
            } else {
                Map<String, Object> g = Store.get("easemob_group", "groupId", to);
                if (g == null || !members(g).contains(from)) {
                    return em(false, -2000, "not in the group");
                }
                receivers.addAll(members(g));
                receivers.remove(from);
            }
            if (to.isEmpty() || from.isEmpty()) {
                return em(false, -2001, "invalid content");
            }
            for (String rc : receivers) {
                Map<String, Object> rec = new LinkedHashMap<>(req.params);
                rec.remove("id");
                rec.put("receiver", rc);
                rec.put("delivered", false);
                Store.insert("easemob_message", rec);
            }
            return em(true, 0, "");
        });
        StubServer.route("/easemob/poll", req -> {
            String user = req.param("user", "");
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (Store.class) {
                for (Map<String, Object> r : Store.find("easemob_message", r -> user.equals(r.get("receiver"))
                        && !Boolean.TRUE.equals(r.get("delivered")))) {
                    r.put("delivered", true);
                    out.add(r);
                }
            }
            Map<String, Object> r = em(true, 0, "");
            r.put("messages", out);
            return r;
        });
        StubServer.route("/easemob/group/create", req -> {
            Set<String> ms = new LinkedHashSet<>();
            ms.add(req.param("owner", ""));
            ms.addAll(split(req.param("members")));
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("groupId", "g" + Store.newId());
            g.put("groupName", req.param("groupName", ""));
            g.put("desc", req.param("desc", ""));
            g.put("owner", req.param("owner", ""));
            g.put("members", String.join(",", ms));
            Map<String, Object> r = em(true, 0, "");
            r.put("group", Store.insert("easemob_group", g));
            return r;
        });
        StubServer.route("/easemob/group/list", req -> {
            String user = req.param("user", "");
            Map<String, Object> r = em(true, 0, "");
            r.put("groups", Store.find("easemob_group", g -> members(g).contains(user)));
            return r;
        });
        StubServer.route("/easemob/group/add", req -> {
            Map<String, Object> g = Store.get("easemob_group", "groupId", req.param("groupId"));
            if (g == null) {
                return em(false, -1, "no such group");
            }
            Set<String> ms = new LinkedHashSet<>(members(g));
            ms.addAll(split(req.param("members")));
            g.put("members", String.join(",", ms));
            Map<String, Object> r = em(true, 0, "");
            r.put("group", g);
            return r;
        });
        StubServer.route("/easemob/group/remove", req -> {
            Map<String, Object> g = Store.get("easemob_group", "groupId", req.param("groupId"));
            String user = req.param("user", "");
            String op = req.param("operator", "");
            if (g == null) {
                return em(false, -1, "no such group");
            }
            // Only the owner removes others; anyone may leave; the owner is never removed by another.
            if (!op.equals(user) && !op.equals(g.get("owner")) || !op.equals(user) && user.equals(g.get("owner"))) {
                return em(false, -1, "not allowed");
            }
            List<String> ms = members(g);
            ms.remove(user);
            g.put("members", String.join(",", ms));
            Map<String, Object> r = em(true, 0, "");
            r.put("group", g);
            return r;
        });
        StubServer.route("/easemob/contact/invite", req -> {
            // The invitation between chat ids becomes the friend request between their members.
            Map<String, Object> from = member(req.param("from"));
            Map<String, Object> to = member(req.param("to"));
            Map<String, Object> r = friendApply(from == null ? "" : str(from.get("id")), to == null ? "" : str(to.get("id")));
            return "0".equals(r.get("errorCode")) ? em(true, 0, "") : em(false, -1, str(r.get("errorMessage")));
        });
        // The friendship itself ends through /api/contacts/deleteFriend.json, which the app calls first.
        StubServer.route("/easemob/contact/delete", req -> em(true, 0, ""));
    }

    // ---- the app's group routes ----

    private static void registerGroups() {
        StubServer.route("/api/group/groupCreate.json", req -> {
            if (req.param("huanxinId", "").isEmpty()) {
                return fail("1", "缺少群组");
            }
            Set<String> ids = new LinkedHashSet<>();
            ids.add(req.param("userId", ""));
            ids.addAll(split(req.param("memberId")));
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("huanxinId", req.param("huanxinId"));
            g.put("groupName", req.param("groupName", ""));
            g.put("groupDesc", req.param("groupDesc", ""));
            g.put("ownerId", req.param("userId", ""));
            g.put("memberIds", String.join(",", ids));
            Store.insert("chat_group", g);
            return ok();
        });
        StubServer.route("/api/group/groupInfo.json", req -> {
            Map<String, Object> g = Store.get("chat_group", "huanxinId", req.param("groupId"));
            if (g == null) {
                return fail("1", "群组不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("keyId", g.get("id"));
            info.put("huanxinId", g.get("huanxinId"));
            info.put("groupName", g.get("groupName"));
            info.put("groupDesc", g.get("groupDesc"));
            List<Map<String, Object>> annos = annos(str(g.get("huanxinId")));
            info.put("anno", annos.isEmpty() ? "" : annos.get(0).get("annoTitle"));
            info.put("memberType", req.param("userId", "").equals(g.get("ownerId")) ? "1" : "0");
            info.put("memberList", groupMembers(g));
            Map<String, Object> r = ok();
            r.put("groupInfo", info);
            return r;
        });
        StubServer.route("/api/group/groupMember.json", req -> {
            Map<String, Object> g = Store.get("chat_group", "huanxinId", req.param("groupId"));
            if (g == null) {
                return fail("1", "群组不存在");
            }
            Map<String, Object> r = ok();
            r.put("resultList", groupMembers(g));
            return r;
        });
        StubServer.route("/api/group/groupJoin.json", req -> {
            Map<String, Object> g = Store.get("chat_group", "huanxinId", req.param("groupId"));
            if (g == null) {
                return fail("1", "群组不存在");
            }
            Set<String> ids = new LinkedHashSet<>(split(str(g.get("memberIds"))));
            ids.addAll(split(req.param("memberId")));
            g.put("memberIds", String.join(",", ids));
            return ok();
        });
        StubServer.route("/api/group/groupQuit.json", req -> {
            Map<String, Object> g = Store.get("chat_group", "huanxinId", req.param("groupId"));
            if (g == null) {
                return fail("1", "群组不存在");
            }
            List<String> ids = split(str(g.get("memberIds")));
            List<String> quit = split(req.param("memberId"));
            if (quit.isEmpty()) {
                quit = Collections.singletonList(req.param("userId", ""));
            }
            ids.removeAll(quit);
            g.put("memberIds", String.join(",", ids));
            return ok();
        });
        StubServer.route("/api/group/groupAnno.json", req -> {
            if (Store.get("chat_group", "huanxinId", req.param("groupId")) == null) {
                return fail("1", "群组不存在");
            }
            Map<String, Object> r = ok();
            r.put("resultList", annos(req.param("groupId")));
            return r;
        });
        StubServer.route("/api/group/addGroupAnno.json", req -> {
            if (Store.get("chat_group", "huanxinId", req.param("groupId")) == null) {
                return fail("1", "群组不存在");
            }
            if (req.param("annoTitle", "").isEmpty() || req.param("annoContent", "").isEmpty()) {
                return fail("1", "公告标题和内容不能为空");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("groupId", req.param("groupId"));
            a.put("annoTitle", req.param("annoTitle"));
            a.put("annoContent", req.param("annoContent"));
            a.put("imgPath", req.param("imgPath", ""));
            a.put("memberId", req.param("userId", ""));
            Store.insert("chat_group_anno", a);
            return ok();
        });
    }

    private static List<Map<String, Object>> annos(String groupId) {
        List<Map<String, Object>> list = Store.find("chat_group_anno", a -> String.valueOf(groupId).equals(a.get("groupId")));
        Collections.reverse(list);
        return list;
    }

    private static List<Map<String, Object>> groupMembers(Map<String, Object> g) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : split(str(g.get("memberIds")))) {
            Map<String, Object> m = member(id);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("memberId", id);
            e.put("keyId", id);
            e.put("realName", m == null ? id : m.get("realName"));
            e.put("huanxinId", m == null ? "" : m.get("huanxinId"));
            e.put("photoPath", m == null ? "" : photo(m));
            e.put("mobile", m == null ? "" : m.get("mobile"));
            e.put("memberType", id.equals(g.get("ownerId")) ? "1" : "0");
            out.add(e);
        }
        return out;
    }

    // ---- friend requests ----

    private static void registerFriends() {
        StubServer.route("/api/friendapply/add", req -> friendApply(req.param("userId", ""), req.param("Id", "")));
        StubServer.route("/api/friendapply/list*", req -> {
            String me = req.param("userId", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : Store.find("friendapply", a -> me.equals(a.get("memberId")) || me.equals(a.get("applyId")))) {
                Map<String, Object> applicant = member(str(a.get("memberId")));
                Map<String, Object> target = member(str(a.get("applyId")));
                Map<String, Object> other = me.equals(a.get("memberId")) ? target : applicant;
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("keyId", a.get("id"));
                e.put("memberId", a.get("memberId"));
                e.put("applyId", a.get("applyId"));
                e.put("status", a.get("status"));
                e.put("memberName", other == null ? "" : other.get("realName"));
                e.put("memberPhoto", target == null ? "" : photo(target));
                e.put("applyPhoto", applicant == null ? "" : photo(applicant));
                e.put("createTime", a.get("createTime"));
                out.add(0, e);
            }
            Map<String, Object> r = ok();
            r.put("resultList", out);
            return r;
        });
        StubServer.route("/api/friendapply/update", req -> {
            Map<String, Object> a = Store.get("friendapply", "id", req.param("Id"));
            String status = req.param("status", "");
            if (a == null || !Arrays.asList("1", "2").contains(status)) {
                return fail("1", "申请不存在");
            }
            if (!req.param("userId", "").equals(a.get("applyId"))) {
                return fail("1", "只有被申请人可以处理");
            }
            a.put("status", status);
            if ("1".equals(status)) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("memberId", a.get("memberId"));
                f.put("friendId", a.get("applyId"));
                Store.insert("friend", f);
                Map<String, Object> f2 = new LinkedHashMap<>();
                f2.put("memberId", a.get("applyId"));
                f2.put("friendId", a.get("memberId"));
                Store.insert("friend", f2);
            }
            return ok();
        });
        StubServer.route("/api/friendapply/deleteFriendRelation*", req -> {
            Store.remove("friendapply", "id", req.param("Id"));
            return ok();
        });
    }

    /** Member {@code me} asks member {@code target} to be friends (an open request of table "friendapply"). */
    private static Map<String, Object> friendApply(String me, String target) {
        if (member(target) == null) {
            return fail("1", "用户不存在");
        }
        if (me.equals(target)) {
            return fail("1", "不能添加自己为好友");
        }
        if (!Store.find("friendapply", a -> !"2".equals(a.get("status"))
                && (me.equals(a.get("memberId")) && target.equals(a.get("applyId"))
                || target.equals(a.get("memberId")) && me.equals(a.get("applyId")))).isEmpty()) {
            return fail("1", "已经申请过或已是好友");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("memberId", me);
        a.put("applyId", target);
        a.put("status", "0");
        Store.insert("friendapply", a);
        return ok();
    }

    // ---- helpers ----

    /** A user of table "member" by its id (the app's userId / keyId / memberId) or its huanxinId. */
    static Map<String, Object> member(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (String k : new String[]{"keyId", "id", "userId", "memberId", "huanxinId"}) {
            Map<String, Object> m = Store.get("member", k, id);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> memberInfo(Map<String, Object> m) {
        Map<String, Object> info = new LinkedHashMap<>();
        String id = str(m.get("keyId") != null ? m.get("keyId") : m.get("id"));
        info.put("keyId", id);
        info.put("memberId", id);
        info.put("friendId", id);
        info.put("huanxinId", m.get("huanxinId"));
        info.put("realName", m.get("realName"));
        info.put("mobile", m.get("mobile"));
        info.put("photoPath", photo(m));
        return info;
    }

    private static String photo(Map<String, Object> m) {
        Object p = m.get("photoPath") != null ? m.get("photoPath") : m.get("photo");
        return p == null ? "" : String.valueOf(p);
    }

    private static List<String> members(Map<String, Object> g) {
        return split(str(g.get("members")));
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) {
            for (String p : s.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static Map<String, Object> em(boolean result, int code, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", String.valueOf(result));
        r.put("code", code);
        r.put("message", message);
        return r;
    }
}
