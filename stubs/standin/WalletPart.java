// Stand-in for the wallet, shop and WeChat Pay servers: pay passwords, top-up and pay order feedback, products, transactions, purchases.
package standin;

import static standin.Api.error;
import static standin.Api.m;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class WalletPart implements Api.Part {
    private static final String EXPIRED = "登录信息已失效，请重新登录";
    private final Api api;
    private int nextId = 1;
    // pay passwords, the wallet account and XiaoZhi authorisations are UserWalletScanPushPart's and CloudDesktopPart's
    /** Top-up (type 2) and pay order (type 1) feedbacks: id, type, method, orderId or outerOrderId, money, description, status (1 pending),
     *  submitName, time, attachments (the URLs of the pictures sent). */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** The pictures sent with pay order feedbacks, by path on wallet.example (/feedback/ID/N_NAME). */
    public final Map<String, byte[]> feedbackFiles = new ConcurrentHashMap<>();
    /** Products on sale by id: VIP (id 1, type 1). */
    final Map<Long, Map<String, Object>> products = new LinkedHashMap<>();
    /** Transactions by id: user, product_id, amount, status (1 unpaid, 2 paid, 3 ended). */
    public final Map<Long, Map<String, Object>> transactions = new ConcurrentHashMap<>();
    /** Purchased or trial desktops of each user (order_type 1 trial, 2 bought). */
    final Map<String, List<Map<String, Object>>> purchases = new ConcurrentHashMap<>();

    /** Third-party apps registered with the platform (id, name): a page of one may ask the user to bind permissions by scan. */
    final List<Map<String, Object>> thirdParties = new ArrayList<>(List.of(m("id", 7, "name", "协同OA")));

    /** Wallet orders of each user, newest first: order_id, title, money (fen), status (1 awaiting payment, 3 done), type (2 top-up in, 101 a change-mode withdrawal,
     *  1 pay out), method (1 WeChat, 2 Alipay), deal_time. */
    final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    private static final Set<Integer> INCOME_TYPES = Set.of(2, 4, 7, 31, 52, 62, 63, 103, 104, 107, 108, 110, 111);

    /** The company's H5 store (its template's store_info) and the store token handed to each user's store page. */
    public static final String STORE_LINK = "https://h5.example/store/index.html";
    final Map<String, String> storeTokens = new ConcurrentHashMap<>();
    /** Companies (ids) whose template turns on the home tab's company notices (company_notice_enable): the demo company. */
    public final Set<Long> noticeCompanies = ConcurrentHashMap.newKeySet();

    /** Top-ups a user asked a pay code for: id, user, amount (fen; 0 when the payer picks it), status (1 awaiting payment). */
    public final List<Map<String, Object>> topUps = new ArrayList<>();
    private static final int[] TOP_UP_YUAN = {0, 20, 50, 100, 200, 500};

    /** Real-name records the wallet's settlement service holds per user (NdbAuthInfoBean's fields); "succeeded" once checked. */
    public final Map<String, Map<String, Object>> realNames = new ConcurrentHashMap<>();

    WalletPart(Api api) {
        this.api = api;
        noticeCompanies.add(Api.SERVER_ID);
        products.put(1L, m("id", 1, "type", 1, "name", "VIP会员", "slogan", "", "description", "一年VIP", "sell_price", 30.0,
                "sell_price_desc", "30元", "show_price", 60.0, "show_price_desc", "60元", "html_desc", ""));
    }

    /** The pay link a top-up's pay code carries (what the payer's phone opens). */
    private static String topUpLink(int id) {
        return "https://wallet.example/topup/pay?id=" + id;
    }

    /** The home's nfjg entry's icon in the template (a plain picture). */
    static final String NFJG_ICON = "https://h5.example/nfjg/icon.png";

    /** The pay code of a top-up handed out (/topup/qrcode/ID.png): a QR code of its pay link; a feedback's picture; the template's icon. */
    @Override
    public byte[] file(String host, String path) {
        if (NFJG_ICON.equals("https://" + host + path)) return Api.placeholder(path);
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("/topup/qrcode/(\\d+)\\.png").matcher(path);
        if (host.equals("wallet.example") && feedbackFiles.containsKey(path)) return feedbackFiles.get(path);
        if (!host.equals("wallet.example") || !id.matches()) return null;
        synchronized (this) {
            if (topUps.stream().noneMatch(t -> t.get("id").equals(Integer.valueOf(id.group(1))))) return null;
        }
        return Api.qrPicture(topUpLink(Integer.parseInt(id.group(1))));
    }

    /** What the payment provider reports once the user paid (only a test's own call does this). */
    public void setPaid(long transId) {
        transactions.get(transId).put("status", 2);
    }

    /** A desktop the user bought or tried (order_type 1 trial, 2 bought), expiring at the given time. */
    public synchronized void addPurchase(String user, String desktop, String account, int orderType, long expiredAt) {
        purchases.computeIfAbsent(user, k -> new ArrayList<>()).add(m("ip", "", "account", account, "url", "https://cloud.example/buy",
                "expired_at", expiredAt, "desktop_name", desktop, "order_type", orderType));
    }

    /** The token the store page gets for this user (the store checks it with the platform). */
    public String storeToken(String user) {
        return storeTokens.computeIfAbsent(user, k -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** A done order the wallet recorded for the user (a top-up, a payment). */
    public synchronized void addOrder(String user, String title, int type, int money, long dealTime) {
        addOrder(user, "NDB" + nextId++, title, type, 1, money, dealTime, 3);
    }

    /** An order with its id, method and status (1 while it waits for the payment provider, 3 done). */
    public synchronized void addOrder(String user, String orderId, String title, int type, int method, int money, long dealTime, int status) {
        orders.computeIfAbsent(user, k -> new ArrayList<>()).add(0, m("order_id", orderId, "title", title, "money", money,
                "status", status, "type", type, "method", method, "create_time", dealTime, "deal_time", dealTime, "note", "", "receiver_name", "", "avatar", ""));
    }

    private Map<String, Object> order(String user, String id) {
        for (Map<String, Object> o : orders.getOrDefault(user, List.of())) if (o.get("order_id").equals(id)) return o;
        return null;
    }

    /** An order as the change-mode (boss) service lists it (NdbOrderRecored): amounts in yuan, payIncome 1 for income. */
    private static Map<String, Object> changeOrder(Map<String, Object> o) {
        int status = (Integer) o.get("status");
        String yuan = String.format(Locale.ROOT, "%.2f", (Integer) o.get("money") / 100.0);
        return m("orderId", o.get("order_id"), "title", o.get("title"), "orderType", o.get("type"), "orderTypeDesc", o.get("title"),
                "orderStatus", status, "orderStatusDesc", STATUS_DESC.get(status), "orderStatusTime", o.get("deal_time"), "orderWay", 1,
                "payIncome", INCOME_TYPES.contains((Integer) o.get("type")) ? 1 : 2, "totalMoney", yuan, "money", yuan, "point", "0",
                "charge", "0.00", "goods", "", "createdAt", o.get("create_time"));
    }
    private static final Map<Integer, String> STATUS_DESC = Map.of(1, "待支付", 2, "交易中", 3, "交易成功", 4, "交易失败", 5, "交易超时");

    /** The change-mode bill of a month (yyyy-MM): done orders count in the totals, by day. */
    private Map<String, Object> changeOrders(String user, Map<String, String> p) {
        java.text.SimpleDateFormat mf = new java.text.SimpleDateFormat("yyyy-MM"), df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        int income = 0, expense = 0;
        for (Map<String, Object> o : orders.getOrDefault(user, List.of())) {
            Date t = new Date((Long) o.get("deal_time"));
            if (!mf.format(t).equals(p.get("month")) || p.containsKey("orderStatus") && !p.get("orderStatus").equals(String.valueOf(o.get("status")))) continue;
            Map<String, Object> r = changeOrder(o);
            int money = (Integer) o.get("money"), in = r.get("payIncome").equals(1) ? money : 0, out = r.get("payIncome").equals(1) ? 0 : money;
            if (!o.get("status").equals(3)) in = out = 0;
            income += in;
            expense += out;
            Map<String, Object> day = days.computeIfAbsent(df.format(t), d -> m("date", d, "ndbOrderRecoreds", new ArrayList<>(), "in", 0, "out", 0));
            day.merge("in", in, (a, b) -> (Integer) a + (Integer) b);
            day.merge("out", out, (a, b) -> (Integer) a + (Integer) b);
            ((List<Object>) day.get("ndbOrderRecoreds")).add(r);
        }
        List<Object> today = new ArrayList<>();
        for (Map<String, Object> d : days.values()) today.add(m("date", d.get("date"), "ndbOrderRecoreds", d.get("ndbOrderRecoreds"),
                "todayIncomeTotalMoney", String.format(Locale.ROOT, "%.2f", (Integer) d.get("in") / 100.0), "todayPayTotalMoney", String.format(Locale.ROOT, "%.2f", (Integer) d.get("out") / 100.0)));
        String in = String.format(Locale.ROOT, "%.2f", income / 100.0), out = String.format(Locale.ROOT, "%.2f", expense / 100.0);
        return m("monthIncomeMoney", in, "monthIncomeTotalMoney", in, "monthPayMoney", out, "monthPayTotalMoney", out, "monthIncomePoint", 0,
                "monthPayPoint", 0, "ndbMyOrderTodays", today);
    }

    /** The month's orders (time yyyy-MM) grouped by day with the month's and each day's income and expense. */
    private Map<String, Object> monthOrders(String user, String month, int page, int size) {
        java.text.SimpleDateFormat mf = new java.text.SimpleDateFormat("yyyy-MM"), df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        int income = 0, expense = 0, i = 0;
        for (Map<String, Object> o : orders.getOrDefault(user, List.of())) {
            Date t = new Date((Long) o.get("deal_time"));
            if (!mf.format(t).equals(month)) continue;
            int money = (Integer) o.get("money");
            boolean in = INCOME_TYPES.contains((Integer) o.get("type"));
            if (!o.get("status").equals(3)) money = 0; // an order not done (waiting for its provider) moves no money
            if (in) income += money; else expense += money;
            if (i++ < (page - 1) * size || i > page * size) continue;
            Map<String, Object> day = days.computeIfAbsent(df.format(t), d -> m("time", d, "income", 0, "expense", 0, "list", new ArrayList<>()));
            day.merge(in ? "income" : "expense", money, (a, b) -> (Integer) a + (Integer) b);
            ((List<Object>) day.get("list")).add(o);
        }
        return m("time", month, "income", income, "expense", expense, "incomeMoney", income, "expenseMoney", expense,
                "incomePoint", 0, "expensePoint", 0, "group", new ArrayList<>(days.values()));
    }

    /** The company's template (also the login answer's template_info): the home's entries (middle_area_info), the company notices
     *  (type 6) when enabled, the nfjg module; the store; the home's ⋯ menu (function_list: 1 group chat, 2 add a cloud account,
     *  4 contacts, 5 linked accounts). */
    Map<String, Object> template(Api.User u) {
        boolean notices = noticeCompanies.contains(u.company.id);
        List<Object> entries = new ArrayList<>(notices ? List.of(m("id", 1, "type", 6, "link_type", 0, "name", "企业公告", "link", "",
                "content", "", "icon", "", "need_validate", false)) : List.of());
        entries.add(m("id", OfficePart.NFJG_HOME_ID, "type", 10, "link_type", 1, "name", "监管服务", "link", "https://h5.example/nfjg/index",
                "content", "", "icon", NFJG_ICON, "need_validate", true));
        return m("template_id", 1, "template_version", "1", "skin_version", "1", "title", u.company.name, "type", 1,
                "store_info", m("id", 1, "store_icon", "", "store_link", STORE_LINK, "store_title", "企业商城", "link_type", 0, "need_validate", false),
                "middle_area_info", entries, "function_list", List.of(m("name", "发起群聊", "type", 1), m("name", "添加云账号", "type", 2),
                        m("name", "通讯录", "type", 4), m("name", "关联账号", "type", 5)), "subscribe_enable", true, "subscribe_url", OfficePart.TOPICS_URL,
                "company_notice_enable", notices, "every_day_enable", false); // no everyday entry
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> answer(String path, Map<String, String> p) {
        if (path.startsWith("/")) path = path.substring(1);
        if (path.equals("business/sys/thirdparty/list")) return m("code", 200, "data", thirdParties);
        if (!path.startsWith("business/user/wallet/") && !path.startsWith("business/user/trans/")
                && !path.equals("business/sys/product/list")
                && !path.startsWith("ndb/user/") && !path.equals("business/user/template/info") && !path.equals("outer/business/user/store/getLinkParam") && !path.equals("business/user/purchase/list")) return null;
        Api.Session s = api.session(p);
        if (s == null) return error(Api.TOKEN_INVALID, EXPIRED);
        String user = s.user.name;
        switch (path) {
            case "business/user/wallet/topup/feedback/submit": {
                long money = Long.parseLong(p.getOrDefault("money", "0"));
                if (p.getOrDefault("outer_order_id", "").isEmpty() || money <= 0) return error(400, "订单号或金额不正确");
                Map<String, Object> f = m("id", nextId++, "type", 2, "method", Integer.parseInt(p.getOrDefault("method", "1")), "result", "",
                        "orderId", "", "outerOrderId", p.get("outer_order_id"), "status", 1, "money", money, "time", System.currentTimeMillis(),
                        "description", p.getOrDefault("description", ""), "submitName", s.user.nick, "attachments", new ArrayList<>(), "user", user);
                feedbacks.add(f);
                return m("code", 200, "id", String.valueOf(f.get("id")), "status", 1, "description", "");
            }
            case "business/user/wallet/order/feedback/submit": { // a pay order's feedback (multipart: its fields, the pictures as "files")
                Map<String, Object> o = order(user, p.getOrDefault("order_id", ""));
                if (o == null || !"1".equals(p.get("type")) || p.getOrDefault("description", "").isBlank()) return error(400, "请选择账单并描述问题");
                int id = nextId++;
                List<Object> attachments = new ArrayList<>();
                for (Object[] file : FacePart.fileParts(api.rawBody.get())) {
                    if (!file[0].equals("files")) continue;
                    String stored = "/feedback/" + id + "/" + (attachments.size() + 1) + "_" + file[1];
                    feedbackFiles.put(stored, (byte[]) file[2]);
                    attachments.add("https://wallet.example" + stored);
                }
                Map<String, Object> f = m("id", id, "type", 1, "method", Integer.parseInt(p.getOrDefault("method", "1")), "result", "",
                        "orderId", o.get("order_id"), "outerOrderId", "", "status", 1, "money", Long.parseLong(p.getOrDefault("money", "0")),
                        "time", System.currentTimeMillis(), "description", p.get("description"), "submitName", s.user.nick, "attachments", attachments, "user", user);
                feedbacks.add(f);
                return m("code", 200, "id", String.valueOf(id), "status", 1, "description", "");
            }
            case "business/user/wallet/order/feedback/list": { // the user's feedbacks of one type (1 pay, 2 top-up), newest first, one page
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> f : feedbacks) if (user.equals(f.get("user")) && String.valueOf(f.get("type")).equals(p.get("type"))) mine.add(0, f);
                return m("code", 200, "data", mine, "current", 1, "total", 1, "sum", mine.size());
            }
            case "business/user/wallet/order/feedback/get": // the app reads a feedback of either type here
            case "business/user/wallet/topup/feedback/get":
                for (Map<String, Object> f : feedbacks) if (String.valueOf(f.get("id")).equals(p.get("id")) && user.equals(f.get("user"))) return m("code", 200, "data", f);
                return error(Api.NOT_FOUND, "反馈不存在");
            case "business/sys/product/list": {
                Map<String, Object> product = products.get(Long.valueOf(p.getOrDefault("product_id", "0")));
                return product == null ? error(Api.NOT_FOUND, "商品不存在") : m("code", 0, "data", List.of(product));
            }
            case "business/user/trans/create": {
                Map<String, Object> product = products.get(Long.valueOf(p.getOrDefault("product_id", "0")));
                if (product == null || !String.valueOf(product.get("type")).equals(p.get("pay_type"))) return error(Api.NOT_FOUND, "商品不存在");
                long id = nextId++;
                transactions.put(id, m("id", id, "user", user, "name", product.get("name"), "amount", product.get("sell_price"), "status", 1,
                        "item_id", product.get("id"), "item_name", product.get("name"), "item_type", product.get("type"), "created_at", System.currentTimeMillis()));
                return m("code", 0, "trans_id", String.valueOf(id), "name", product.get("name"), "amount", product.get("sell_price"), "status", 1,
                        "data", m("timestamp", System.currentTimeMillis() / 1000, "sign", UUID.randomUUID().toString(), "appid", "wx-standin",
                                "mch_id", "1000", "nonce_str", UUID.randomUUID().toString().replace("-", ""), "prepay_id", "prepay" + id, "package", "Sign=WXPay"));
            }
            case "business/user/trans/get": {
                Map<String, Object> t = transactions.get(Long.valueOf(p.getOrDefault("trans_id", "0")));
                return t == null || !user.equals(t.get("user")) ? error(Api.NOT_FOUND, "订单不存在") : m("code", 0, "data", t);
            }
            case "business/user/wallet/order/list":
                return m("code", 200, "data", monthOrders(user, p.getOrDefault("time", new java.text.SimpleDateFormat("yyyy-MM").format(new Date())),
                        Integer.parseInt(p.getOrDefault("page_num", "1")), Integer.parseInt(p.getOrDefault("page_size", "20"))));
            case "business/user/wallet/order/detail": {
                Map<String, Object> o = order(user, p.getOrDefault("order_id", ""));
                return o == null ? error(Api.NOT_FOUND, "订单不存在") : m("code", 200, "data", o);
            }
            case "ndb/user/order/my":
                return m("code", 200, "data", changeOrders(user, p));
            case "ndb/user/order/id": {
                Map<String, Object> o = order(user, p.getOrDefault("orderId", ""));
                return o == null ? error(Api.NOT_FOUND, "订单不存在") : m("code", 200, "data", changeOrder(o));
            }
            case "business/user/wallet/topup/qrcode": {
                int type = Integer.parseInt(p.getOrDefault("type", "-1"));
                if (type < 0 || type >= TOP_UP_YUAN.length) return error(400, "充值金额不正确");
                int id = nextId++;
                topUps.add(m("id", id, "user", user, "amount", TOP_UP_YUAN[type] * 100, "status", 1));
                return m("code", 200, "data", "https://wallet.example/topup/qrcode/" + id + ".png");
            }
            case "ndb/user/create":
            case "ndb/user/update": {
                String cert = p.getOrDefault("certId", ""), card = p.getOrDefault("cardId", ""), name = p.getOrDefault("userRealName", "");
                if (name.isEmpty() || !cert.matches("\\d{17}[\\dXx]") || !card.matches("\\d{16,19}") || !p.getOrDefault("telNo", "").matches("1\\d{10}"))
                    return error(400, "认证资料不正确");
                realNames.put(user, m("cardId", card, "certId", cert, "certType", "1", "chatserverId", s.user.company.id, "contractStatus", 1,
                        "createdAt", "", "id", s.user.uid, "imUserName", s.user.imUser, "memberId", "M" + s.user.uid, "mobile", s.user.mobile,
                        "name", user, "nickName", s.user.nick, "settleAccountId", "S" + s.user.uid, "status", "succeeded",
                        "telNo", p.get("telNo"), "updatedAt", "", "userName", user, "userRealName", name));
                return m("code", 200, "message", "认证成功");
            }
            case "ndb/user/get": {
                Map<String, Object> r = realNames.get(user);
                return r == null ? error(Api.NOT_FOUND, "未认证") : m("code", 200, "data", r);
            }
            case "business/user/template/info": {
                Map<String, Object> r = m("code", 200);
                r.putAll(template(s.user));
                return r;
            }
            case "outer/business/user/store/getLinkParam":
                return m("code", 200, "token", storeToken(user), "xiaohui", s.user.imUser, "company_name", s.user.company.name);
            case "business/user/purchase/list":
                return m("code", 200, "data", purchases.getOrDefault(user, List.of()));
            default:
                return null;
        }
    }
}
