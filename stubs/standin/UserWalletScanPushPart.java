// Stand-in for the servers of the user-wallet-scan-push part: nicknames in use, wallet, messages, scan-login codes.
package standin;

import static standin.Api.error;
import static standin.Api.m;
import static standin.Api.ok;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class UserWalletScanPushPart implements Api.Part {
    private static final String EXPIRED = "登录信息已失效，请重新登录";
    private static final Set<String> USER_PATHS = Set.of("business/user/chat/room/setting/getnickname", "business/user/chat/room/setting/setnickname",
            "business/user/message/list", "business/user/message/read", "business/user/wallet/account/detail",
            "ndb/user/wallet/point", "ndb/agreement/check/getAgreementTip", "ndb/agreement/check/save",
            "business/user/wallet/pay/password/exist", "business/user/wallet/pay/password/set", "business/user/powerdevice/add",
            "business/user/wallet/qrcode/get", "business/user/wallet/qrcode/info", "business/user/wallet/pay/upload", "business/user/wallet/passtransfer",
            "business/user/wallet/pay/password/pay", "business/user/wallet/scan/pay", "ndb/user/wallet/cashout", "ndb/user/wallet/money");
    private final Api api;
    private int nextId = 1;
    /** The id of the nickname (a type-2 tag kept by ShellPart) each user uses. */
    final Map<String, Integer> currentNickname = new ConcurrentHashMap<>();

    /** System messages of each user: id, title, content, created_at, read_status (1 unread, 2 read). */
    final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();

    /** Scan-login codes a web page or desktop client shows, by key: their state (waiting, scanned, logged in, cancelled),
     *  user, and what was logged in (business type, and id: a desktop for type 1). */
    public static final class Connection {
        public volatile String state = "waiting", user, businessType, businessId, feedback;
        public final List<String> sent = new ArrayList<>();
    }

    final Map<String, Connection> connections = new ConcurrentHashMap<>();

    /** The key of each user's cloud space (made on the first visit). */
    public final Map<String, String> spaces = new ConcurrentHashMap<>();

    /** A user's wallet: money in cents, points, the pay password (null until set). */
    public static final class Wallet {
        public volatile long balance, points;
        public volatile String payPassword;
        volatile int wrongTries;
    }

    /** Companies whose wallet runs in change mode (account mode 2: enterprise coin that is withdrawn, no scan pay). */
    public final Set<Long> changeMode = ConcurrentHashMap.newKeySet();
    /** Each user's payment code token (what the code other users scan carries after ndb://). */
    final Map<String, String> payCodes = new ConcurrentHashMap<>();
    /** Images of scanned pay codes the app uploaded, by the id handed back. */
    public final Map<String, String> uploads = new ConcurrentHashMap<>();
    /** Money the wallet was asked to move: order_id, user, kind (cashout, transfer, wxpay, alipay), money (fen), to, status
     *  (3 done; 1 waiting for the outside payee's provider, which answers unpaid). */
    public final List<Map<String, Object>> payments = new java.util.concurrent.CopyOnWriteArrayList<>();

    final Map<String, Wallet> wallets = new ConcurrentHashMap<>();

    /** What the app reported for the company's statistics: kind (device, chat, call, screenshot, active, feedback), user and the fields sent. */
    public final List<Map<String, String>> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Users with welfare they have not looked at yet (the wallet's red dot, as is welfare not taken yet); nobody unless a test gives one. */
    public final Set<String> newWelfare = ConcurrentHashMap.newKeySet();

    /** Company welfare given to each user, newest first: id, name, money (fen), status (1 not taken, 2 taken into the wallet), issue_time, issuer. */
    public final Map<String, List<Map<String, Object>>> bonuses = new ConcurrentHashMap<>();

    /** The company gives the user welfare of this many fen; its id. */
    public synchronized long giveBonus(String user, String name, long money) {
        long id = nextId++;
        bonuses.computeIfAbsent(user, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, m("id", id, "name", name, "money", money, "status", 1,
                "issue_time", System.currentTimeMillis(), "type", 1, "has_invoice", 0, "invoice_type", 0, "issuer", api.user(user).company.name));
        return id;
    }

    /** /business/user/wallet/bonus/*: the sum taken, the list by month (one page), and taking one (get) or all (getAll) into the wallet. */
    private Map<String, Object> bonus(String path, Api.User u, Map<String, String> p) {
        List<Map<String, Object>> mine = bonuses.getOrDefault(u.name, List.of()), taken = new ArrayList<>();
        long sum = 0;
        for (Map<String, Object> b : mine) {
            boolean take = b.get("status").equals(1) && (path.endsWith("getAll") || path.endsWith("get") && String.valueOf(b.get("id")).equals(p.get("id")));
            if (take) {
                b.put("status", 2);
                wallet(u.name).balance += (Long) b.get("money");
            }
            if (take || path.endsWith("get") && String.valueOf(b.get("id")).equals(p.get("id"))) taken.add(b);
            if (b.get("status").equals(2)) sum += (Long) b.get("money");
        }
        if (path.endsWith("getAll")) return m("code", 200, "data", taken);
        if (path.endsWith("get")) return taken.isEmpty() ? error(Api.NOT_FOUND, "福利不存在") : m("code", 200, "data", taken.get(0));
        if (path.endsWith("sum")) return m("code", 200, "data", sum);
        if (!path.endsWith("list")) return null;
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> b : mine) if (!p.containsKey("status") || p.get("status").equals(String.valueOf(b.get("status")))) shown.add(b);
        int size = Integer.parseInt(p.getOrDefault("page_size", "10")), page = Integer.parseInt(p.getOrDefault("page_num", "1"));
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Map<String, Object> b : shown.subList(Math.min(shown.size(), (page - 1) * size), Math.min(shown.size(), page * size))) {
            months.computeIfAbsent(new java.text.SimpleDateFormat("yyyy年MM月").format(new Date((Long) b.get("issue_time"))), k -> new ArrayList<>()).add(b);
        }
        List<Object> group = new ArrayList<>();
        months.forEach((time, list) -> group.add(m("time", time, "list", list)));
        return m("code", 200, "data", m("current", page, "total", shown.size(), "sum", sum, "group", group));
    }

    /** Who takes message notices by SMS (IM account names); nobody until they subscribe. */
    public final Set<String> smsSubscribers = ConcurrentHashMap.newKeySet();

    /** XiaoZhi devices each user authorised by scanning their code: device id to name. */
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();

    /** Skins: the market's (id to title), those each user has taken from it, each user's personal one and each company's. */
    public final Map<Integer, String> skins = new ConcurrentHashMap<>(Map.of(1, "默认", 2, "星空", 3, "海洋"));
    final Map<String, Set<Integer>> ownSkins = new ConcurrentHashMap<>();
    public final Map<String, Integer> personalSkin = new ConcurrentHashMap<>();
    public final Map<Long, Integer> companySkin = new ConcurrentHashMap<>();

    private List<Map<String, Object>> skinList(Api.Session s, Collection<Integer> ids) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int id : new TreeSet<>(ids)) r.add(m("id", id, "title", skins.get(id), "skinIcon", "", "previewImages", List.of(m("url", "https://app.example/skin/" + id + ".png")),
                "personUsed", Integer.valueOf(id).equals(personalSkin.get(s.user.imUser)), "companyUsed", Integer.valueOf(id).equals(companySkin.get(s.user.company.id))));
        return r;
    }

    /** The market's skins the user has not taken yet. */
    public Set<Integer> skinsLeft(String user) {
        Set<Integer> left = new TreeSet<>(skins.keySet());
        left.removeAll(ownSkins.getOrDefault(user, Set.of(1)));
        return left;
    }

    private Set<Integer> ownSkins(Api.Session s) {
        return ownSkins.computeIfAbsent(s.user.imUser, k -> new TreeSet<>(Set.of(1)));
    }

    /** Each user's message counts by series (current_day, pre_day, pre_week_day by hour; day, week, month, year by period). */
    public final Map<String, Map<String, List<Integer>>> messageCounts = new ConcurrentHashMap<>();

    private Map<String, Object> counts(Api.Session s, String... series) {
        Map<String, Object> data = m();
        Map<String, List<Integer>> mine = messageCounts.getOrDefault(s.user.imUser, Map.of());
        for (String k : series) {
            List<Map<String, Object>> r = new ArrayList<>();
            for (int c : mine.getOrDefault(k, List.of())) r.add(m("count", c));
            data.put(k, r);
        }
        return m("code", 200, "data", data);
    }

    UserWalletScanPushPart(Api api) {
        this.api = api;
    }

    /** A nickname the user created earlier (creating one in the app passes a vendor's text censor first). */
    public int addNickname(String user, String name) {
        return api.part(ShellPart.class).addTag(user, name, 2).id;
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

    /** A desktop client's login code (what it shows to be scanned): type 3 and a new key. */
    public String desktopLoginCode() {
        return "https://app.example/s?T=3&k=" + loginCode();
    }

    public Connection connection(String key) {
        return connections.get(key);
    }

    public Wallet wallet(String user) {
        return wallets.computeIfAbsent(user, k -> new Wallet());
    }

    /** The payment code token of this user (made on first asking, as the app's payment-code screen asks). */
    public String payCode(String user) {
        return payCodes.computeIfAbsent(user, k -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** Checks the RSA-encrypted pay password; null when right, else the refusal (state 1 and tries left, state 2 once locked). */
    private Map<String, Object> wrongPayPassword(Wallet w, Map<String, String> p) {
        if (w.wrongTries < 5 && w.payPassword != null && w.payPassword.equals(api.decrypt(p.getOrDefault("password", "")))) {
            w.wrongTries = 0;
            return null;
        }
        int left = 5 - Math.min(5, ++w.wrongTries);
        return m("code", 401, "message", "支付密码错误，还可尝试" + left + "次", "state", left > 0 ? 1 : 2, "try_num", left, "un_lock_time", "24小时");
    }

    /** Records a payment (and the order the bill lists) and takes the money from the payer when it is done. */
    private Map<String, Object> pay(Api.User u, String kind, long money, String to, int status) {
        Wallet w = wallet(u.name);
        if (money <= 0) return error(400, "金额不正确");
        if (money > w.balance) return error(400, "余额不足");
        String id = "PAY" + nextId++;
        if (status == 3) w.balance -= money;
        payments.add(m("order_id", id, "user", u.name, "kind", kind, "money", money, "to", to, "status", status));
        String title = Map.of("transfer", "转账", "wxpay", "微信支付", "alipay", "支付宝支付", "cashout", "零钱提现").get(kind);
        if (kind.equals("transfer")) title += "-" + api.user(to).nick;
        api.part(WalletPart.class).addOrder(u.name, id, title, kind.equals("cashout") ? 101 : 1, kind.equals("alipay") ? 2 : 1, (int) money, System.currentTimeMillis(), status);
        return m("code", 0, "message", "ok", "order_id", id, "state", 0, "total", money, "result", m("orderId", id));
    }

    public Integer currentNickname(String user) {
        return currentNickname.get(user);
    }

    @Override
    public synchronized Map<String, Object> answer(String path, Map<String, String> p) {
        Api.Session s = api.session(p);
        if (path.startsWith("/")) path = path.substring(1);
        if (path.startsWith("business/user/chat/stat/")) {
            if (s == null) return error(Api.TOKEN_INVALID, EXPIRED);
            return path.endsWith("getAllByTime") ? counts(s, "day", "week", "month", "year") : counts(s, "current_day", "pre_day", "pre_week_day");
        }
        if (path.startsWith("business/user/statistics/report/") || path.equals("outer/business/use/notify") || path.equals("business/user/dynamic/feedback")) {
            Api.User u = s != null ? s.user : path.startsWith("outer/") ? api.user(p.getOrDefault("powerBabe", "")) : null; // use/notify names the IM user
            if (u == null) return error(Api.TOKEN_INVALID, EXPIRED);
            Map<String, String> r = new LinkedHashMap<>(p);
            r.remove("token");
            r.remove("body");
            r.put("kind", path.startsWith("outer/") ? "active" : path.substring(path.lastIndexOf('/') + 1));
            r.put("user", u.name);
            reports.add(r);
            return ok();
        }
        if (path.equals("business/user/redot")) return s == null ? error(Api.TOKEN_INVALID, EXPIRED) : m("code", 200, "data", newWelfare.contains(s.user.name)
                || bonuses.getOrDefault(s.user.name, List.of()).stream().anyMatch(b -> b.get("status").equals(1)));
        if (path.startsWith("business/user/wallet/bonus/")) return s == null ? error(Api.TOKEN_INVALID, EXPIRED) : bonus(path, s.user, p);
        if (path.startsWith("skin/") || path.equals("style/styleSkinSet")) {
            if (s == null) return error(Api.TOKEN_INVALID, EXPIRED);
            Integer id = p.containsKey("skinId") ? Integer.valueOf(p.get("skinId")) : null;
            switch (path) {
                case "skin/listSkin":
                case "skin/listCompanySkin":
                    return m("code", 200, "data", skinList(s, ownSkins(s)));
                case "skin/listZhySkin":
                    return m("code", 200, "data", skinList(s, skinsLeft(s.user.imUser)));
                case "skin/skinDownload":
                    if (id == null || !skins.containsKey(id)) return error(Api.NOT_FOUND, "皮肤不存在");
                    ownSkins(s).add(id);
                    return m("code", 200, "data", skinList(s, List.of(id)).get(0));
                case "skin/skinSet":
                    if (id != null && !ownSkins(s).contains(id)) return error(Api.NOT_FOUND, "皮肤不存在");
                    if (id == null) personalSkin.remove(s.user.imUser); else personalSkin.put(s.user.imUser, id);
                    return m("code", 200, "data", "ok");
                case "style/styleSkinSet":
                    if (id == null || !ownSkins(s).contains(id)) return error(Api.NOT_FOUND, "皮肤不存在");
                    companySkin.put(s.user.company.id, id);
                    return m("code", 200, "data", "ok");
            }
        }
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
            case "space": { // the cloud-space page: one key a user, its address given back by the app as ...space?key=
                if (s == null) return error(Api.TOKEN_INVALID, EXPIRED);
                return m("code", 200, "key", spaces.computeIfAbsent(s.user.name, k -> UUID.randomUUID().toString().replace("-", "")));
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
            case "connection/business/login": { // business type 1: a desktop client logs in to one of the user's desktops
                Connection c = connections.get(p.getOrDefault("key", ""));
                if (s == null) return error(Api.TOKEN_INVALID, EXPIRED);
                if (c == null || !c.state.equals("scanned")) return error(Api.NOT_FOUND, "二维码已失效");
                if ("1".equals(p.get("business_type")) && api.part(CloudDesktopPart.class).desktops.stream().noneMatch(d ->
                        d.get("owner").equals(s.user.uid) && String.valueOf(d.get("id")).equals(p.get("business_id")))) return error(Api.NOT_FOUND, "桌面不存在");
                c.state = "logged in";
                c.user = s.user.name;
                c.businessType = p.get("business_type");
                c.businessId = p.get("business_id");
                c.feedback = "{\"success\":true}"; // the page took the login and says so
                return m("code", 0, "message", "ok");
            }
            default:
        }
        if (path.startsWith("ndb/enterprise/setting/get/")) { // the company's wallet settings
            Api.Company c = api.companies.get(Long.valueOf(path.substring(path.lastIndexOf('/') + 1)));
            return c == null ? error(Api.NOT_FOUND, "企业不存在") : m("code", 200, "data", m("accountMode", changeMode.contains(c.id) ? 2 : 1, "allowCashOut", 1,
                    "chatserverId", c.id, "enableStatus", 1, "id", c.id, "useIntegral", 1, "moneyRedPacketEnable", 1,
                    "balanceRedPacketEnable", 1, "pointRedPacketEnable", 1));
        }
        if (!USER_PATHS.contains(path)) return null;
        if (s == null) return error(Api.TOKEN_INVALID, EXPIRED);
        Api.User u = s.user;
        Map<Integer, ShellPart.Tag> tags = api.part(ShellPart.class).tags(u.name, 2);
        switch (path) {
            case "business/user/chat/room/setting/getnickname": {
                List<Object> data = new ArrayList<>();
                tags.forEach((id, t) -> data.add(m("tag_id", id, "tag_name", t.name, "current", id.equals(currentNickname.get(u.name)))));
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
            case "ndb/user/wallet/money": // change mode: the balance in yuan
                return m("code", 200, "result", wallet(u.name).balance / 100.0);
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
            case "business/user/wallet/qrcode/get":
                return m("code", 200, "data", payCode(u.name));
            case "business/user/wallet/qrcode/info": {
                for (Map.Entry<String, String> e : payCodes.entrySet()) {
                    if (e.getValue().equals(p.get("qrcode_token"))) return m("code", 200, "data", m("avatar", "", "nickname", api.user(e.getKey()).nick));
                }
                return error(Api.NOT_FOUND, "收款码不存在");
            }
            case "business/user/wallet/pay/upload": {
                if (!p.getOrDefault("qrcode", "").startsWith("file:")) return error(400, "请上传二维码图片");
                String id = "QR" + nextId++;
                uploads.put(id, p.get("qrcode"));
                return m("code", 0, "message", "ok", "qrcode", id);
            }
            case "business/user/wallet/passtransfer": { // to another user's payment code (ndb://token)
                String to = null;
                for (Map.Entry<String, String> e : payCodes.entrySet()) if (e.getValue().equals(p.get("qrcode_token"))) to = e.getKey();
                if (to == null || to.equals(u.name)) return error(Api.NOT_FOUND, "收款码不存在");
                Map<String, Object> wrong = wrongPayPassword(wallet(u.name), p);
                if (wrong != null) return wrong;
                Map<String, Object> r = pay(u, "transfer", Long.parseLong(p.getOrDefault("money", "0")), to, 3);
                if (r.get("code").equals(0)) wallet(to).balance += Long.parseLong(p.get("money"));
                return r;
            }
            case "business/user/wallet/pay/password/pay": // to a WeChat pay code, through WeChat Pay
            case "business/user/wallet/scan/pay": { // payType 2: to an Alipay code
                if (!uploads.containsKey(p.getOrDefault("qrcode", ""))) return error(400, "二维码图片不存在");
                Map<String, Object> wrong = wrongPayPassword(wallet(u.name), p);
                if (wrong != null) return wrong;
                return pay(u, path.endsWith("scan/pay") && "2".equals(p.get("payType")) ? "alipay" : "wxpay",
                        Long.parseLong(p.getOrDefault("money", "0")), p.getOrDefault("qrinfo", ""), 1);
            }
            case "ndb/user/wallet/cashout": { // money in yuan, to the bank card of the user's real-name record
                if (!changeMode.contains(u.company.id)) return error(400, "企业未开通提现");
                Map<String, Object> wrong = wrongPayPassword(wallet(u.name), p);
                if (wrong != null) return wrong;
                Map<String, Object> real = api.part(WalletPart.class).realNames.get(u.name);
                if (real == null) return error(Api.NOT_FOUND, "未认证");
                Map<String, Object> r = pay(u, "cashout", Math.round(Double.parseDouble(p.getOrDefault("money", "0")) * 100), String.valueOf(real.get("cardId")), 3);
                return r;
            }
            case "business/user/powerdevice/add": {
                if (p.containsKey("subject")) return null; // a grant from the authorisation form: CloudDesktopPart keeps those
                String pdid = p.getOrDefault("pdid", "");
                if (pdid.isEmpty()) return error(400, "设备不存在");
                devices.computeIfAbsent(u.name, k -> new ConcurrentHashMap<>()).put(pdid, p.getOrDefault("pd_name", ""));
                return m("code", 0, "message", "ok", "powerdevice_id", pdid, "uuid", UUID.nameUUIDFromBytes(pdid.getBytes()).toString());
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
