// Stand-in for the servers of the user-wallet-scan-push part: profile, nicknames, account security.
package standin;

import static standin.Api.error;
import static standin.Api.m;
import static standin.Api.ok;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class UserWalletScanPushPart implements Api.Part {
    private static final String EXPIRED = "登录信息已失效，请重新登录";
    private static final Set<String> USER_PATHS = Set.of("business/user/edit", "business/user/updatepassword",
            "business/user/tag/list", "business/user/tag/add", "business/user/tag/delete",
            "business/user/chat/room/setting/getnickname", "business/user/chat/room/setting/setnickname",
            "business/user/message/list", "business/user/message/read", "business/user/wallet/account/detail",
            "ndb/user/wallet/point", "ndb/agreement/check/getAgreementTip", "ndb/agreement/check/save",
            "business/user/wallet/pay/password/exist", "business/user/wallet/pay/password/set", "business/user/powerdevice/add",
            "business/user/thirdparty/encrypt/show", "business/user/thirdparty/bind");
    private final Api api;
    private int nextId = 1;
    /** Nickname tags (type 2) of each user by id, and the id of the one in use. */
    final Map<String, Map<Integer, String>> nicknames = new ConcurrentHashMap<>();
    final Map<String, Integer> currentNickname = new ConcurrentHashMap<>();

    /** System messages of each user: id, title, content, created_at, read_status (1 unread, 2 read). */
    final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();

    /** Scan-login codes a web page shows, by key: their state (waiting, scanned, logged in, cancelled) and user. */
    public static final class Connection {
        public volatile String state = "waiting", user, businessType, feedback;
        public final List<String> sent = new ArrayList<>();
    }

    final Map<String, Connection> connections = new ConcurrentHashMap<>();

    /** A user's wallet: money in cents, points, the pay password (null until set). */
    public static final class Wallet {
        public volatile long balance, points;
        public volatile String payPassword;
    }

    final Map<String, Wallet> wallets = new ConcurrentHashMap<>();

    /** The newest Android release the update server offers (the build under test until another is published). */
    private volatile Map<String, Object> release = m("versionCode", 4126, "versionName", "4.9.7261008", "description", "",
            "releaseDate", 0L, "changeLogUrl", "https://api.example/api/update/android/show");

    /** Who takes message notices by SMS (IM account names); nobody until they subscribe. */
    public final Set<String> smsSubscribers = ConcurrentHashMap.newKeySet();

    /** XiaoZhi devices each user authorised by scanning their code: device id to name. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();

    /** Third-party apps' bind codes (the sealed payload their QR codes carry) and what each user bound: app id to account. */
    final Map<String, Map<String, Object>> thirdPartyCodes = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> thirdPartyBindings = new ConcurrentHashMap<>();

    UserWalletScanPushPart(Api api) {
        this.api = api;
    }

    /** A nickname the user created earlier (creating one in the app passes a vendor's text censor first). */
    public synchronized int addNickname(String user, String name) {
        nicknames.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(nextId, name);
        return nextId++;
    }

    /** A system message the platform sends to the user; its id. */
    public synchronized int sendMessage(String user, String title, String content) {
        messages.computeIfAbsent(user, k -> new ArrayList<>()).add(0, m("id", nextId, "title", title, "content", content,
                "created_at", System.currentTimeMillis(), "read_status", 1));
        return nextId++;
    }

    public boolean isRead(String user, int id) {
        for (Map<String, Object> msg : messages.getOrDefault(user, List.of())) if (msg.get("id").equals(id)) return msg.get("read_status").equals(2);
        return false;
    }

    /** A web page asks for a login code: the key its QR code carries. */
    public String loginCode() {
        String key = UUID.randomUUID().toString().replace("-", "");
        connections.put(key, new Connection());
        return key;
    }

    public Connection connection(String key) {
        return connections.get(key);
    }

    /** The vendor publishes a new Android release. */
    public void publishRelease(int versionCode, String versionName, String description) {
        release = m("versionCode", versionCode, "versionName", versionName, "description", description,
                "releaseDate", System.currentTimeMillis(), "changeLogUrl", "https://api.example/api/update/android/show");
    }

    /** A third-party app shows a code to bind one of its accounts; the sealed payload ("d") it carries. */
    public String thirdPartyCode(String appId, String appName, String account) {
        String d = UUID.randomUUID().toString().replace("-", "");
        thirdPartyCodes.put(d, m("appId", appId, "appName", appName, "account", account, "token", UUID.randomUUID().toString()));
        return d;
    }

    public Wallet wallet(String user) {
        return wallets.computeIfAbsent(user, k -> new Wallet());
    }

    public Integer currentNickname(String user) {
        return currentNickname.get(user);
    }

    @Override
    public synchronized Map<String, Object> answer(String path, Map<String, String> p) {
        Api.Session s = api.session(p);
        if (path.startsWith("/")) path = path.substring(1);
        switch (path) {
            case "hottub/chatserver/user/smsconfig/getSubscribeByImUserName":
                return m("code", 200, "subscribe", smsSubscribers.contains(p.getOrDefault("imUserName", "")));
            case "hottub/chatserver/user/smsconfig/saveOrUpdateSmsSubri": {
                String im = p.getOrDefault("imUserName", "");
                Api.User who = null;
                for (Api.User x : api.users) if (x.imUser.equals(im)) who = x;
                if (who == null || !who.mobile.equals(p.get("mobile"))) return m("code", 400, "message", "手机号不正确", "toast", "手机号不正确");
                if (Boolean.parseBoolean(p.get("subscribe"))) smsSubscribers.add(im); else smsSubscribers.remove(im);
                return ok();
            }
            case "api/update/android/latest": {
                Map<String, Object> r = new LinkedHashMap<>(release);
                r.put("code", 200);
                return r;
            }
            case "connection/send": {
                Connection c = connections.get(p.getOrDefault("key", ""));
                if (c == null) return error(Api.NOT_FOUND, "二维码已失效");
                c.sent.add(p.getOrDefault("data", ""));
                if (p.getOrDefault("data", "").contains("\"scan\"") && c.state.equals("waiting")) c.state = "scanned";
                return ok();
            }
            case "connection/feedback/get": {
                Connection c = connections.get(p.getOrDefault("key", ""));
                if (c == null) return error(Api.NOT_FOUND, "二维码已失效");
                return c.feedback == null ? m("code", 0) : m("code", 0, "data", c.feedback);
            }
            case "connection/cancel": {
                Connection c = connections.get(p.getOrDefault("key", ""));
                if (c == null || s == null) return error(Api.NOT_FOUND, "二维码已失效");
                c.state = "cancelled";
                return ok();
            }
            case "connection/business/login": {
                Connection c = connections.get(p.getOrDefault("key", ""));
                if (s == null) return error(Api.TOKEN_INVALID, EXPIRED);
                if (c == null || !c.state.equals("scanned")) return error(Api.NOT_FOUND, "二维码已失效");
                c.state = "logged in";
                c.user = s.user.name;
                c.businessType = p.get("business_type");
                c.feedback = "{\"success\":true}"; // the page took the login and says so
                return m("code", 0, "message", "ok");
            }
            case "business/sms/check":
                return code(p).equals(api.smsCodes.get(p.getOrDefault("mobile", ""))) ? ok() : error(Api.WRONG_CODE, "验证码错误");
            default:
        }
        if (path.startsWith("ndb/enterprise/setting/get/")) { // the company's wallet settings
            Api.Company c = api.companies.get(Long.valueOf(path.substring(path.lastIndexOf('/') + 1)));
            return c == null ? error(Api.NOT_FOUND, "企业不存在") : m("code", 200, "data", m("accountMode", 1, "allowCashOut", 1,
                    "chatserverId", c.id, "enableStatus", 1, "id", c.id, "useIntegral", 1, "moneyRedPacketEnable", 1,
                    "balanceRedPacketEnable", 1, "pointRedPacketEnable", 1));
        }
        if (!USER_PATHS.contains(path)) return null;
        if (s == null) return error(Api.TOKEN_INVALID, EXPIRED);
        Api.User u = s.user;
        Map<Integer, String> tags = nicknames.computeIfAbsent(u.name, k -> new LinkedHashMap<>());
        switch (path) {
            case "business/user/edit":
                if (p.containsKey("nick_name")) u.nick = p.get("nick_name");
                return ok();
            case "business/user/updatepassword": {
                if (!api.smsCodes.remove(u.mobile, code(p))) return error(Api.WRONG_CODE, "验证码错误");
                String pw = api.decrypt(p.getOrDefault("password", ""));
                if (pw == null || pw.isEmpty()) return error(400, "密码格式不正确");
                u.password = pw;
                return ok();
            }
            case "business/user/tag/list": {
                List<Object> data = new ArrayList<>();
                tags.forEach((id, name) -> data.add(m("id", id, "name", name)));
                return m("code", 200, "data", data);
            }
            case "business/user/tag/add": {
                String name = p.getOrDefault("name", "").trim();
                return name.isEmpty() ? error(400, "昵称不能为空") : m("code", 200, "id", addNickname(u.name, name));
            }
            case "business/user/tag/delete":
                return tags.remove(Integer.valueOf(p.getOrDefault("tag_id", "0"))) == null ? error(Api.NOT_FOUND, "昵称不存在") : ok();
            case "business/user/chat/room/setting/getnickname": {
                List<Object> data = new ArrayList<>();
                tags.forEach((id, name) -> data.add(m("tag_id", id, "tag_name", name, "current", id.equals(currentNickname.get(u.name)))));
                return m("code", 200, "data", data);
            }
            case "business/user/chat/room/setting/setnickname": {
                Integer id = Integer.valueOf(p.getOrDefault("tag_id", "0"));
                if (!tags.containsKey(id)) return error(Api.NOT_FOUND, "昵称不存在");
                currentNickname.put(u.name, id);
                return ok();
            }
            case "business/user/wallet/account/detail": {
                Wallet w = wallet(u.name);
                return m("code", 200, "data", m("balance", w.balance, "balance_available", w.balance, "income", 0, "expense", 0,
                        "expenseMoney", 0, "incomeMoney", 0, "expensePoint", 0, "incomePoint", 0, "order_paying_num", 0,
                        "order_paying_sum", 0, "order_topuping_num", 0, "order_topuping_sum", 0));
            }
            case "ndb/user/wallet/point":
                return m("code", 200, "result", String.valueOf(wallet(u.name).points));
            case "ndb/agreement/check/getAgreementTip":
                return m("code", 200, "result", m("showTip", false));
            case "ndb/agreement/check/save":
                return ok();
            case "business/user/wallet/pay/password/exist":
                return m("code", 200, "has_password", wallet(u.name).payPassword != null);
            case "business/user/wallet/pay/password/set": {
                if (!api.smsCodes.remove(p.getOrDefault("mobile", ""), code(p)) || !u.mobile.equals(p.get("mobile"))) return error(Api.WRONG_CODE, "验证码错误");
                String pw = api.decrypt(p.getOrDefault("password", ""));
                if (pw == null || !pw.matches("\\d{6}")) return error(400, "支付密码须为6位数字");
                wallet(u.name).payPassword = pw;
                return ok();
            }
            case "business/user/powerdevice/add": {
                String pdid = p.getOrDefault("pdid", "");
                if (pdid.isEmpty()) return error(400, "设备不存在");
                devices.computeIfAbsent(u.name, k -> new ConcurrentHashMap<>()).put(pdid, p.getOrDefault("pd_name", ""));
                return m("code", 0, "message", "ok", "powerdevice_id", pdid, "uuid", UUID.nameUUIDFromBytes(pdid.getBytes()).toString());
            }
            case "business/user/thirdparty/encrypt/show": {
                Map<String, Object> c = thirdPartyCodes.get(p.getOrDefault("data", ""));
                if (c == null || !c.get("appId").equals(p.get("thirdparty_id"))) return error(Api.NOT_FOUND, "二维码已失效");
                return m("code", 200, "thirdparty_id", c.get("appId"), "thirdparty_name", c.get("appName"), "data", Api.json(
                        m("name", c.get("account"), "xh", p.get("data"), "token", c.get("token"), "url", "")));
            }
            case "business/user/thirdparty/bind": {
                Map<String, Object> c = thirdPartyCodes.get(p.getOrDefault("xiaohui", ""));
                if (c == null || !c.get("token").equals(p.get("user_token"))) return error(Api.NOT_FOUND, "二维码已失效");
                thirdPartyBindings.computeIfAbsent(u.name, k -> new ConcurrentHashMap<>()).put(p.getOrDefault("thirdparty_id", ""), p.getOrDefault("user_name", ""));
                return m("code", 0, "message", "ok");
            }
            case "business/user/message/list": {
                List<Object> data = new ArrayList<>();
                for (Map<String, Object> msg : messages.getOrDefault(u.name, List.of())) {
                    if (!p.containsKey("read_status") || p.get("read_status").equals(String.valueOf(msg.get("read_status")))) data.add(msg);
                }
                return m("code", 200, "data", data, "total_size", data.size());
            }
            case "business/user/message/read": {
                Set<String> ids = new HashSet<>(Arrays.asList(p.getOrDefault("message_ids", "").split(",")));
                for (Map<String, Object> msg : messages.getOrDefault(u.name, List.of())) if (ids.contains(String.valueOf(msg.get("id")))) msg.put("read_status", 2);
                return ok();
            }
            default:
                return null;
        }
    }

    private static String code(Map<String, String> p) {
        return p.getOrDefault("code", "");
    }
}
