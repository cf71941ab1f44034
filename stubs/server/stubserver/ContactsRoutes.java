// Part of the stand-in server: the routes of the contacts-organ part.
// Address book ("/api/contacts/*", "/api/member/memberSearch", "/api/member/getAddressList"): the user's
// friends are table "friend" ({memberId, friendId}, written by ChatRoutes when a friend request is
// accepted) with the contacts group ("groupId") kept on that row; the groups are table "contacts_group"
// ({memberId, groupName, sort}); every user has a default group whose id is the user's own id.
// Organisations ("/api/organ/organMemberTree" and the facade "/facade/organ/mobile/*" on ORGAN_IP):
// companies are table "organ" ({organName, address, isApprove, createUserId}), their departments table
// "organ_dept" ({organName, parentId, rootId}); a member's place is table "organ_member" ({userId,
// organId = the company, deptId = the company or a department, positionName}); invitations
// "organ_invite" ({organId, memberId, status 1 open / 2 joined / 3 declined}); join requests
// "organ_apply" ({organId, memberId, status 0 open / 1 passed / 2 refused}). Members come from "member".
package stubserver;

import static stubserver.AccountRoutes.fail;

import static stubserver.AccountRoutes.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContactsRoutes {
    private ContactsRoutes() {
    }

    static void register() {
        registerContacts();
        registerGroups();
        registerOrganTree();
        registerOrganFacade();
        registerInviteAndApply();
    }

    // ---- address book ----

    private static void registerContacts() {
        StubServer.route("/api/contacts/contactsList.json", req -> {
            String me = req.param("userId", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : friends(me)) {
                Map<String, Object> m = ChatRoutes.member(str(f.get("friendId")));
                if (m != null) {
                    Map<String, Object> c = person(m);
                    c.put("friendId", id(m));
                    c.put("groupId", groupOf(me, f));
                    c.put("groupName", groupName(me, groupOf(me, f)));
                    out.add(c);
                }
            }
            Map<String, Object> r = ok();
            r.put("contactsList", out);
            return r;
        });
        StubServer.route("/api/contacts/contactsInfo.json", req -> {
            String me = req.param("userId", "");
            Map<String, Object> m = ChatRoutes.member(req.param("contactsId"));
            if (m == null) {
                return fail("1", "用户不存在");
            }
            Map<String, Object> info = person(m);
            info.put("friendFlag", friend(me, id(m)) != null || me.equals(id(m)) ? "1" : "0");
            info.put("memberPhotoList", new ArrayList<>());
            List<Map<String, Object>> organs = new ArrayList<>();
            for (Map<String, Object> om : Store.find("organ_member", r -> id(m).equals(str(r.get("userId"))))) {
                Map<String, Object> company = Store.get("organ", "id", om.get("organId"));
                if (company != null) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("companyName", company.get("organName"));
                    o.put("organName", organName(str(om.get("deptId"))));
                    o.put("positionName", om.get("positionName"));
                    organs.add(o);
                }
            }
            Map<String, Object> r = ok();
            r.put("contactsInfo", info);
            r.put("organList", organs);
            return r;
        });
        StubServer.route("/api/contacts/deleteFriend.json", req -> {
            String me = req.param("userId", "");
            String other = req.param("friendId", "");
            if (friend(me, other) == null) {
                return fail("1", "不是好友");
            }
            Store.table("friend").removeIf(f -> me.equals(str(f.get("memberId"))) && other.equals(str(f.get("friendId")))
                    || other.equals(str(f.get("memberId"))) && me.equals(str(f.get("friendId"))));
            return ok();
        });
        StubServer.route("/api/member/memberSearch.json", req -> {
            String me = req.param("userId", "");
            String key = req.param("keyWord", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : new ArrayList<>(Store.table("member"))) {
                if (!key.isEmpty() && (str(m.get("mobile")) + "").contains(key) || !key.isEmpty() && (str(m.get("realName")) + "").contains(key)) {
                    out.add(searchEntry(me, m));
                }
            }
            Map<String, Object> r = ok();
            r.put("searchList", out);
            return r;
        });
        StubServer.route("/api/member/getAddressList.json", req -> {
            String me = req.param("userId", "");
            List<String> mobiles = Arrays.asList(req.param("mobiles", "").split(","));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : new ArrayList<>(Store.table("member"))) {
                if (mobiles.contains(str(m.get("mobile"))) && !me.equals(id(m))) {
                    out.add(searchEntry(me, m));
                }
            }
            Map<String, Object> r = ok();
            r.put("searchList", out);
            return r;
        });
    }

    private static void registerGroups() {
        StubServer.route("/api/contacts/groupList.json", req -> groups(req.param("userId", "")));
        StubServer.route("/api/contacts/contactsGroupList.json", req -> groups(req.param("userId", "")));
        StubServer.route("/api/contacts/groupCreate.json", req -> {
            String me = req.param("userId", "");
            String name = req.param("groupName", "").trim();
            if (name.isEmpty()) {
                return fail("1", "请输入分组名称");
            }
            if (groupByName(me, name) != null) {
                return fail("1", "分组已存在");
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("memberId", me);
            g.put("groupName", name);
            g.put("sort", String.valueOf(groupRows(me).size() + 1));
            Store.insert("contacts_group", g);
            return ok();
        });
        StubServer.route("/api/contacts/groupUpdate.json", req -> {
            String me = req.param("userId", "");
            String name = req.param("groupName", "").trim();
            Map<String, Object> g = ownGroup(me, req.param("groupId"));
            if (g == null) {
                return fail("1", "分组不存在");
            }
            if (name.isEmpty()) {
                return fail("1", "请输入分组名称");
            }
            Map<String, Object> same = groupByName(me, name);
            if (same != null && same != g) {
                return fail("1", "分组已存在");
            }
            g.put("groupName", name);
            return ok();
        });
        StubServer.route("/api/contacts/groupDelete.json", req -> {
            String me = req.param("userId", "");
            String groupId = req.param("groupId", "");
            if (me.equals(groupId)) {
                return fail("1", "默认分组不能删除");
            }
            if (ownGroup(me, groupId) == null) {
                return fail("1", "分组不存在");
            }
            Store.remove("contacts_group", "id", groupId);
            // its contacts go back to the default group
            for (Map<String, Object> f : friends(me)) {
                if (groupId.equals(str(f.get("groupId")))) {
                    f.remove("groupId");
                }
            }
            return ok();
        });
        StubServer.route("/api/contacts/groupDrag.json", req -> {
            String me = req.param("userId", "");
            List<String> ids = Arrays.asList(req.param("groupIds", "").split(","));
            for (String gid : ids) {
                if (!me.equals(gid) && ownGroup(me, gid) == null) {
                    return fail("1", "分组不存在");
                }
            }
            defaultGroup(me).put("sort", String.valueOf(ids.indexOf(me)));
            for (Map<String, Object> g : groupRows(me)) {
                g.put("sort", String.valueOf(ids.indexOf(str(g.get("id")))));
            }
            return groups(me);
        });
        StubServer.route("/api/contacts/groupMember.json", req -> {
            String me = req.param("userId", "");
            String groupId = req.param("groupId", "");
            Map<String, Object> f = friend(me, req.param("friendId", ""));
            if (f == null) {
                return fail("1", "不是好友");
            }
            if (!me.equals(groupId) && ownGroup(me, groupId) == null) {
                return fail("1", "分组不存在");
            }
            f.put("groupId", groupId);
            return ok();
        });
    }

    /** The user's groups, the default one first, then by their order; with the number of contacts in each. */
    private static Map<String, Object> groups(String me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(defaultGroup(me));
        rows.addAll(groupRows(me));
        rows.sort((a, b) -> Integer.compare(Integer.parseInt(str(a.get("sort"))), Integer.parseInt(str(b.get("sort")))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : rows) {
            String gid = str(g.get("id"));
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("keyId", gid);
            e.put("memberId", me);
            e.put("groupName", g.get("groupName"));
            e.put("sort", g.get("sort"));
            e.put("count", String.valueOf(friends(me).stream().filter(f -> gid.equals(groupOf(me, f))).count()));
            out.add(e);
        }
        Map<String, Object> r = ok();
        r.put("groupList", out);
        r.put("contactsGroupList", out);
        return r;
    }

    private static synchronized Map<String, Object> defaultGroup(String me) {
        Map<String, Object> g = Store.get("contacts_default_group", "id", me);
        if (g == null) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", me);
            n.put("groupName", "我的好友");
            n.put("sort", "0");
            g = Store.insert("contacts_default_group", n);
        }
        return g;
    }

    private static List<Map<String, Object>> groupRows(String me) {
        return Store.find("contacts_group", g -> me.equals(str(g.get("memberId"))));
    }

    private static Map<String, Object> ownGroup(String me, String groupId) {
        Map<String, Object> g = Store.get("contacts_group", "id", groupId);
        return g != null && me.equals(str(g.get("memberId"))) ? g : null;
    }

    private static Map<String, Object> groupByName(String me, String name) {
        if (defaultGroup(me).get("groupName").equals(name)) {
            return defaultGroup(me);
        }
        for (Map<String, Object> g : groupRows(me)) {
            if (name.equals(g.get("groupName"))) {
                return g;
            }
        }
        return null;
    }

    private static String groupOf(String me, Map<String, Object> f) {
        String gid = str(f.get("groupId"));
        return gid == null || ownGroup(me, gid) == null ? me : gid;
    }

    private static String groupName(String me, String gid) {
        Map<String, Object> g = me.equals(gid) ? defaultGroup(me) : ownGroup(me, gid);
        return g == null ? null : str(g.get("groupName"));
    }

    private static List<Map<String, Object>> friends(String me) {
        return Store.find("friend", f -> me.equals(str(f.get("memberId"))));
    }

    private static Map<String, Object> friend(String me, String other) {
        for (Map<String, Object> f : friends(me)) {
            if (other.equals(str(f.get("friendId")))) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> searchEntry(String me, Map<String, Object> m) {
        Map<String, Object> e = person(m);
        e.put("friendFlag", friend(me, id(m)) != null ? "1" : "0");
        return e;
    }

    // ---- the organisation tree of the address book ----

    private static void registerOrganTree() {
        StubServer.route("/api/organ/organMemberTree.json", req -> {
            String me = req.param("userId", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> company : companiesOf(me)) {
                out.add(treeNode(str(company.get("id")), null, true));
            }
            Map<String, Object> r = ok();
            r.put("resultList", out);
            return r;
        });
    }

    /** An organisation as the app's Children: its members and, below it, its departments. */
    private static Map<String, Object> treeNode(String organId, String parentId, boolean withMembers) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", organId);
        c.put("parentsId", parentId == null ? "" : parentId);
        c.put("organName", organName(organId));
        if (withMembers) {
            c.put("memberList", membersOf(organId));
        }
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> d : childDepts(organId)) {
            children.add(treeNode(str(d.get("id")), organId, withMembers));
        }
        c.put("childrenList", children);
        return c;
    }

    // ---- the organisation facade (ORGAN_IP) ----

    private static void registerOrganFacade() {
        StubServer.route("/facade/organ/mobile/userRegisterCompany", req -> {
            String me = req.param("userId", "");
            String name = req.param("companyName", "").trim();
            if (ChatRoutes.member(me) == null) {
                return fail("101", null);
            }
            if (name.isEmpty()) {
                return fail("1", "请输入企业名称");
            }
            if (req.param("address", "").trim().isEmpty()) {
                return fail("1", "请输入企业地址");
            }
            if (!Store.find("organ", o -> name.equals(o.get("organName"))).isEmpty()) {
                return fail("1", "企业名称已存在");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("organName", name);
            o.put("address", req.param("address").trim());
            o.put("isApprove", "1".equals(req.param("isApprove")) ? "1" : "0");
            o.put("createUserId", me);
            o = Store.insert("organ", o);
            join(me, str(o.get("id")), str(o.get("id")), "管理员");
            return ok();
        });
        StubServer.route("/facade/organ/mobile/organCreate", req -> {
            String me = req.param("userId", "");
            String parentId = req.param("parentId", "");
            String name = req.param("organName", "").trim();
            String root = rootOf(parentId);
            if (root == null) {
                return fail("1", "上级部门不存在");
            }
            if (!manages(me, root)) {
                return fail("1", "没有权限");
            }
            if (name.isEmpty()) {
                return fail("1", "请输入部门名称");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("organName", name);
            d.put("parentId", parentId);
            d.put("rootId", root);
            Store.insert("organ_dept", d);
            return ok();
        });
        StubServer.route("/facade/organ/mobile/findOrganNodeList", req -> {
            String organId = req.param("parentId", req.param("organId", ""));
            List<Map<String, Object>> out = new ArrayList<>();
            if (rootOf(organId) != null) {
                Map<String, Object> o = organInfo(organId);
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> d : childDepts(organId)) {
                    children.add(organInfo(str(d.get("id"))));
                }
                o.put("children", children);
                out.add(o);
            }
            Map<String, Object> r = ok();
            r.put("resultList", out);
            return r;
        });
        StubServer.route("/facade/organ/mobile/getOrganUser", req -> {
            Map<String, Object> om = place(req.param("memberId", ""), req.param("organId", ""));
            Map<String, Object> m = ChatRoutes.member(req.param("memberId"));
            if (om == null || m == null) {
                return fail("1", "成员不存在");
            }
            Map<String, Object> r = ok();
            r.put("reuslt", memberOf(m, om));
            return r;
        });
        StubServer.route("/facade/organ/mobile/organUserDelete", req -> {
            String me = req.param("userId", "");
            Map<String, Object> om = place(req.param("memberId", ""), req.param("organId", ""));
            if (om == null) {
                return fail("1", "成员不存在");
            }
            if (!manages(me, str(om.get("organId")))) {
                return fail("1", "没有权限");
            }
            Store.table("organ_member").remove(om);
            return ok();
        });
        StubServer.route("/facade/organ/mobile/organUserUpdate", req -> {
            String me = req.param("userId", "");
            Map<String, Object> om = place(req.param("memberId", ""), req.param("oldOrganId", ""));
            String target = req.param("organId", "");
            if (om == null) {
                return fail("1", "成员不存在");
            }
            if (!manages(me, str(om.get("organId"))) || !str(om.get("organId")).equals(rootOf(target))) {
                return fail("1", "没有权限");
            }
            om.put("deptId", target);
            om.put("positionName", req.param("positionName", ""));
            return ok();
        });
        StubServer.route("/facade/organ/mobile/organUpdate", req -> {
            String me = req.param("userId", "");
            String organId = req.param("id", "");
            String parentId = req.param("parentId", "");
            String name = req.param("organName", "").trim();
            String root = rootOf(organId);
            if (root == null || !manages(me, root)) {
                return fail("1", "没有权限");
            }
            if (name.isEmpty()) {
                return fail("1", "请输入部门名称");
            }
            Map<String, Object> d = Store.get("organ_dept", "id", organId);
            if (d == null) {
                // the company itself: only its name changes
                Store.get("organ", "id", organId).put("organName", name);
                return ok();
            }
            if (!parentId.equals(organId)) {
                if (!root.equals(rootOf(parentId)) || below(parentId, organId)) {
                    return fail("1", "上级部门不可用");
                }
                d.put("parentId", parentId);
            }
            d.put("organName", name);
            return ok();
        });
        StubServer.route("/facade/organ/mobile/organDelete", req -> {
            String me = req.param("userId", "");
            String organId = req.param("id", "");
            String root = rootOf(organId);
            if (root == null || !manages(me, root)) {
                return fail("1", "没有权限");
            }
            List<String> gone = new ArrayList<>();
            collect(organId, gone);
            if (organId.equals(root)) {
                Store.remove("organ", "id", root);
                Store.table("organ_member").removeIf(om -> root.equals(str(om.get("organId"))));
            } else {
                // the members of a removed department stay in the company, directly under it
                for (Map<String, Object> om : Store.find("organ_member", om -> gone.contains(str(om.get("deptId"))))) {
                    om.put("deptId", root);
                }
            }
            Store.table("organ_dept").removeIf(d -> gone.contains(str(d.get("id"))));
            return ok();
        });
        StubServer.route("/facade/organ/mobile/getOrganForOrganUserUpdate", req -> deptTree(req.param("organId", ""), null));
        StubServer.route("/facade/organ/mobile/getOrganForOrganUpdate", req -> deptTree(req.param("organId", ""), req.param("organId", "")));
        StubServer.route("/facade/organ/mobile/organManagerList", req -> {
            String me = req.param("userId", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : Store.find("organ", o -> me.equals(str(o.get("createUserId"))))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("organId", o.get("id"));
                e.put("organName", o.get("organName"));
                e.put("type", "1");
                out.add(e);
            }
            Map<String, Object> r = ok();
            r.put("organManagerList", out);
            return r;
        });
    }

    /** The departments of the company of organId, as a tree of Children without members; skip leaves out one branch. */
    private static Map<String, Object> deptTree(String organId, String skip) {
        String root = rootOf(organId);
        if (root == null) {
            return fail("1", "组织不存在");
        }
        Map<String, Object> tree = treeNode(root, null, false);
        if (skip != null) {
            prune(tree, skip);
        }
        Map<String, Object> r = ok();
        List<Map<String, Object>> out = new ArrayList<>();
        if (!root.equals(skip)) {
            out.add(tree);
        }
        r.put("resultList", out);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static void prune(Map<String, Object> node, String skip) {
        List<Map<String, Object>> children = (List<Map<String, Object>>) node.get("childrenList");
        children.removeIf(c -> skip.equals(c.get("id")));
        for (Map<String, Object> c : children) {
            prune(c, skip);
        }
    }

    // ---- invitations and join requests ----

    private static void registerInviteAndApply() {
        StubServer.route("/facade/organ/mobile/contactsList", req -> {
            String me = req.param("userId", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : friends(me)) {
                Map<String, Object> m = ChatRoutes.member(str(f.get("friendId")));
                if (m != null) {
                    out.add(person(m));
                }
            }
            Map<String, Object> r = ok();
            r.put("contactsList", out);
            return r;
        });
        StubServer.route("/facade/organ/mobile/memberSearchByMobile", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> m = Store.get("member", "mobile", req.param("keyWord", ""));
            if (m != null) {
                out.add(person(m));
            }
            Map<String, Object> r = ok();
            r.put("searchList", out);
            return r;
        });
        StubServer.route("/facade/organ/mobile/organUserInvite", req -> {
            String me = req.param("userId", "");
            String organId = req.param("organId", "");
            String root = rootOf(organId);
            Map<String, Object> m = Store.get("member", "mobile", req.param("mobile", ""));
            if (root == null || !manages(me, root)) {
                return fail("1", "没有权限");
            }
            if (m == null) {
                return fail("1", "该手机号未注册");
            }
            if (place(id(m), root) != null) {
                return fail("1", "已经在此组织中");
            }
            Map<String, Object> i = new LinkedHashMap<>();
            i.put("organId", root);
            i.put("deptId", organId);
            i.put("memberId", id(m));
            i.put("status", "1");
            Store.insert("organ_invite", i);
            return ok();
        });
        StubServer.route("/facade/organ/mobile/companyInviteList", req -> {
            String me = req.param("userId", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : Store.find("organ_invite", i -> me.equals(str(i.get("memberId"))))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("keyId", i.get("id"));
                e.put("organId", i.get("organId"));
                e.put("organName", organName(str(i.get("organId"))));
                e.put("status", i.get("status"));
                out.add(e);
            }
            Map<String, Object> r = ok();
            r.put("resultList", out);
            return r;
        });
        StubServer.route("/facade/organ/mobile/organInvitePass", req -> {
            Map<String, Object> i = openInvite(req.param("userId", ""), req.param("keyId", ""));
            if (i == null) {
                return fail("1", "邀请不存在");
            }
            i.put("status", "2");
            if (place(req.param("userId", ""), str(i.get("organId"))) == null && rootOf(str(i.get("organId"))) != null) {
                String dept = rootOf(str(i.get("deptId"))) != null ? str(i.get("deptId")) : str(i.get("organId"));
                join(req.param("userId"), str(i.get("organId")), dept, "");
            }
            return ok();
        });
        StubServer.route("/facade/organ/mobile/organMemberCancle", req -> {
            Map<String, Object> i = openInvite(req.param("userId", ""), req.param("keyId", ""));
            if (i == null) {
                return fail("1", "邀请不存在");
            }
            i.put("status", "3");
            return ok();
        });
        pathRoute("/facade/organ/mobile/getOrganByOrganName", new String[]{"organName"}, req -> {
            String name = req.param("organName", "").trim();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : Store.find("organ", o -> !name.isEmpty() && str(o.get("organName")).contains(name))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("keyId", o.get("id"));
                e.put("organName", o.get("organName"));
                e.put("isApprove", o.get("isApprove"));
                e.put("enableFlag", "1");
                out.add(e);
            }
            Map<String, Object> r = ok();
            r.put("organInfoList", out);
            return r;
        });
        pathRoute("/facade/organ/mobile/organMemberApply", new String[]{"userId", "organId"}, req -> {
            String me = req.param("userId", "");
            String organId = req.param("organId", "");
            Map<String, Object> o = Store.get("organ", "id", organId);
            if (o == null || ChatRoutes.member(me) == null) {
                return fail("1", "组织不存在");
            }
            Map<String, Object> r = ok();
            if (place(me, organId) != null) {
                r.put("isApprove", "999");
            } else if (!Store.find("organ_apply", a -> me.equals(str(a.get("memberId"))) && organId.equals(str(a.get("organId")))
                    && "0".equals(a.get("status"))).isEmpty()) {
                r.put("isApprove", "888");
            } else if ("1".equals(o.get("isApprove"))) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("organId", organId);
                a.put("memberId", me);
                a.put("status", "0");
                Store.insert("organ_apply", a);
                r.put("isApprove", "1");
            } else {
                join(me, organId, organId, "");
                r.put("isApprove", "0");
            }
            return r;
        });
        pathRoute("/facade/organ/mobile/memberApplyList", new String[]{"userId", "token"}, req -> {
            String me = req.param("userId", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : Store.find("organ_apply", a -> me.equals(str(a.get("memberId"))))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("keyId", a.get("id"));
                e.put("organId", a.get("organId"));
                e.put("organName", organName(str(a.get("organId"))));
                e.put("status", a.get("status"));
                e.put("statusName", "1".equals(a.get("status")) ? "已通过" : "2".equals(a.get("status")) ? "已拒绝" : "待审核");
                out.add(e);
            }
            Map<String, Object> r = ok();
            r.put("resultList", out);
            return r;
        });
        pathRoute("/facade/organ/mobile/getApplyListCount", new String[]{"userId", "token"}, req -> {
            String me = req.param("userId", "");
            List<Map<String, Object>> out = new ArrayList<>();
            int sum = 0;
            for (Map<String, Object> o : Store.find("organ", o -> me.equals(str(o.get("createUserId"))))) {
                String oid = str(o.get("id"));
                int count = Store.find("organ_apply", a -> oid.equals(str(a.get("organId"))) && "0".equals(a.get("status"))).size();
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("keyId", oid);
                e.put("organName", o.get("organName"));
                e.put("count", String.valueOf(count));
                e.put("type", "1");
                out.add(e);
                sum += count;
            }
            Map<String, Object> r = ok();
            r.put("resultList", out);
            r.put("sumCount", sum);
            return r;
        });
        StubServer.route("/facade/organ/mobile/organMemberApplyList", req -> {
            String organId = req.param("organId", "");
            if (!manages(req.param("userId", ""), organId)) {
                return fail("1", "没有权限");
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> a : Store.find("organ_apply", a -> organId.equals(str(a.get("organId"))))) {
                Map<String, Object> m = ChatRoutes.member(str(a.get("memberId")));
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("keyId", a.get("id"));
                e.put("memberId", a.get("memberId"));
                e.put("realName", m == null ? "" : m.get("realName"));
                e.put("photoPath", m == null ? "" : m.get("photoPath"));
                e.put("organId", organId);
                e.put("organName", organName(organId));
                e.put("status", a.get("status"));
                all.add(0, e);
            }
            int size = Integer.parseInt(req.param("pageSize", "10"));
            int page = Math.max(1, Integer.parseInt(req.param("pageNum", "1")));
            int pages = Math.max(1, (all.size() + size - 1) / size);
            Map<String, Object> r = ok();
            r.put("resultList", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
            r.put("pageNum", String.valueOf(page));
            r.put("pages", String.valueOf(pages));
            return r;
        });
        pathRoute("/facade/organ/mobile/organMemberApplyPass", new String[]{"userId", "organId", "memberId", "keyId"}, req -> decide(req, "1"));
        pathRoute("/facade/organ/mobile/organMemberApplyCancle", new String[]{"userId", "organId", "memberId", "keyId"}, req -> decide(req, "2"));
    }

    /**
     * A route whose parameters come as path segments after it (the app's loadDataByPathGet appends each
     * value as "/value", in the order they were put), e.g. ".../getApplyListCount/{userId}/{token}".
     */
    private static void pathRoute(String path, String[] names, StubServer.Handler h) {
        StubServer.route(path + "*", req -> {
            String rest = req.path.substring(req.path.indexOf(path) + path.length());
            String[] segs = rest.startsWith("/") ? rest.substring(1).split("/", -1) : new String[0];
            for (int i = 0; i < names.length && i < segs.length; i++) {
                req.params.putIfAbsent(names[i], segs[i].replace('+', ' '));
            }
            return h.handle(req);
        });
    }

    private static Object decide(StubServer.Req req, String status) {
        Map<String, Object> a = Store.get("organ_apply", "id", req.param("keyId"));
        if (a == null || !"0".equals(a.get("status")) || !str(a.get("organId")).equals(req.param("organId"))
                || !str(a.get("memberId")).equals(req.param("memberId"))) {
            return fail("1", "申请不存在");
        }
        if (!manages(req.param("userId", ""), str(a.get("organId")))) {
            return fail("1", "没有权限");
        }
        a.put("status", status);
        if ("1".equals(status) && place(str(a.get("memberId")), str(a.get("organId"))) == null) {
            join(str(a.get("memberId")), str(a.get("organId")), str(a.get("organId")), "");
        }
        return ok();
    }

    private static Map<String, Object> openInvite(String me, String keyId) {
        Map<String, Object> i = Store.get("organ_invite", "id", keyId);
        return i != null && me.equals(str(i.get("memberId"))) && "1".equals(i.get("status")) ? i : null;
    }

    // ---- organisation helpers ----

    private static List<Map<String, Object>> companiesOf(String me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : new ArrayList<>(Store.table("organ"))) {
            if (place(me, str(o.get("id"))) != null) {
                out.add(o);
            }
        }
        return out;
    }

    private static void join(String memberId, String companyId, String deptId, String position) {
        Map<String, Object> om = new LinkedHashMap<>();
        om.put("userId", memberId);
        om.put("organId", companyId);
        om.put("deptId", deptId);
        om.put("positionName", position);
        Store.insert("organ_member", om);
    }

    /** Where a member sits in the company of organId (a company or a department), or null. */
    private static Map<String, Object> place(String memberId, String organId) {
        String root = rootOf(organId);
        if (root == null) {
            return null;
        }
        for (Map<String, Object> om : Store.find("organ_member", om -> memberId.equals(str(om.get("userId"))))) {
            if (root.equals(str(om.get("organId")))) {
                return om;
            }
        }
        return null;
    }

    private static boolean manages(String me, String organId) {
        Map<String, Object> o = Store.get("organ", "id", rootOf(organId));
        return o != null && me.equals(str(o.get("createUserId")));
    }

    /** The company an organisation (company or department) belongs to, or null if there is none. */
    private static String rootOf(String organId) {
        if (organId == null || organId.isEmpty()) {
            return null;
        }
        if (Store.get("organ", "id", organId) != null) {
            return organId;
        }
        Map<String, Object> d = Store.get("organ_dept", "id", organId);
        return d == null || Store.get("organ", "id", d.get("rootId")) == null ? null : str(d.get("rootId"));
    }

    private static String organName(String organId) {
        Map<String, Object> o = Store.get("organ", "id", organId);
        if (o == null) {
            o = Store.get("organ_dept", "id", organId);
        }
        return o == null ? "" : str(o.get("organName"));
    }

    private static List<Map<String, Object>> childDepts(String organId) {
        return Store.find("organ_dept", d -> organId.equals(str(d.get("parentId"))));
    }

    private static void collect(String organId, List<String> into) {
        into.add(organId);
        for (Map<String, Object> d : childDepts(organId)) {
            collect(str(d.get("id")), into);
        }
    }

    /** Whether organId lies at or below top. */
    private static boolean below(String organId, String top) {
        List<String> ids = new ArrayList<>();
        collect(top, ids);
        return ids.contains(organId);
    }

    private static List<Map<String, Object>> membersOf(String organId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> om : Store.find("organ_member", om -> organId.equals(str(om.get("deptId"))))) {
            Map<String, Object> m = ChatRoutes.member(str(om.get("userId")));
            if (m != null) {
                out.add(memberOf(m, om));
            }
        }
        return out;
    }

    private static Map<String, Object> organInfo(String organId) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", organId);
        Map<String, Object> d = Store.get("organ_dept", "id", organId);
        o.put("parentId", d == null ? "" : d.get("parentId"));
        o.put("organName", organName(organId));
        o.put("memberList", membersOf(organId));
        return o;
    }

    /** A member as the app's Memberlist, placed in an organisation. */
    private static Map<String, Object> memberOf(Map<String, Object> m, Map<String, Object> om) {
        Map<String, Object> e = person(m);
        e.put("memberId", id(m));
        e.put("positionName", om.get("positionName"));
        e.put("organId", om.get("deptId"));
        e.put("organName", organName(str(om.get("deptId"))));
        return e;
    }

    private static Map<String, Object> person(Map<String, Object> m) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("keyId", id(m));
        e.put("realName", m.get("realName") != null ? m.get("realName") : m.get("name"));
        e.put("mobile", m.get("mobile"));
        e.put("huanxinId", m.get("huanxinId"));
        e.put("photoPath", m.get("photoPath"));
        return e;
    }

    private static String id(Map<String, Object> m) {
        return str(m.get("memberId") != null ? m.get("memberId") : m.get("id"));
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

}
