// Stand-in for the app's back end: packages, orders and their payment (PayService), the account's
// validity (forwardStatus), and rewards and their withdrawal (agent/award/*).
package backend;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An order stays unpaid (status 0) until the billing side says it is paid: Alipay posts its
 * notification to {@code alipay/notify} (the notify_url in the order string the server hands
 * out). Only then does the order count (status 1), and the account's validity moves on by the
 * package's months, from its current end date or from today, whichever is later.
 */
public final class PayHandlers {

    /** A package on offer: duration in months, fees in yuan. */
    public static class RoamingPackage {
        public int uid;
        public String name;
        public BigDecimal setFee;
        public BigDecimal discountFee;
        public int duration;
        public String description;
    }

    /** An order; beginDate/endDate are set when it is paid. */
    public static class Order {
        public String orderNumber;
        public int terminalId;
        public int setId;
        public String payType;
        public BigDecimal amount;
        public String orderDate;
        public String beginDate;
        public String endDate;
        public int status;
    }

    /** An account's rewards, in cents. */
    public static class Award {
        public int terminalId;
        public int balance;
        public int currentMonth;
        public int lastMonth;
        public int historyTotal;
        public int level;
        public String levelName;
        public List<Withdrawal> withdrawals = new ArrayList<>();
    }

    public static class Withdrawal {
        public String date;
        public int amount;
        public String account;
        public String realName;
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static int orderSeq;

    private PayHandlers() {
    }

    static void register(Backend b) {
        b.on("getPackages", PayHandlers::getPackages);
        b.on("getOrder", PayHandlers::getOrder);
        b.on("forwardStatus", PayHandlers::forwardStatus);
        b.on("createOrder", PayHandlers::createOrder);
        b.on("queryPayStatus", PayHandlers::queryPayStatus);
        b.on("alipay/notify", PayHandlers::alipayNotify);
        b.on("agent/award/total", PayHandlers::awardTotal);
        b.on("agent/award/month", PayHandlers::awardMonth);
        b.on("agent/award/checkWithdraw", PayHandlers::checkWithdraw);
        b.on("agent/award/withdraw", PayHandlers::withdraw);
    }

    /** getPackages: refId, type -> the packages with the dates each would cover if bought now. */
    static void getPackages(Call c) {
        State.Account me = c.caller();
        if (me == null) {
            c.error(-1, "用户不存在");
            return;
        }
        LocalDate begin = nextBegin(c.backend.state(), me.uid);
        List<Map<String, Object>> result = new ArrayList<>();
        for (RoamingPackage p : c.backend.state().packages) {
            Map<String, Object> set = roamingSet(p);
            set.put("beginDate", begin.format(DATE));
            set.put("endDate", begin.plusMonths(p.duration).format(DATE));
            result.add(set);
        }
        c.ok(result);
    }

    /** getOrder: refId -> the account's paid orders, newest first. */
    static void getOrder(Call c) {
        State.Account me = c.caller();
        if (me == null) {
            c.error(-1, "用户不存在");
            return;
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Order o : c.backend.state().orders) {
            if (o.terminalId == me.uid && o.status == 1) {
                result.add(0, userSet(c.backend.state(), o));
            }
        }
        c.ok(result);
    }

    /** forwardStatus: refId -> the account and its current set (the paid order ending last), if any. */
    static void forwardStatus(Call c) {
        State.Account me = c.caller();
        if (me == null) {
            c.error(-1, "用户不存在");
            return;
        }
        Order current = currentOrder(c.backend.state(), me.uid);
        Map<String, Object> terminal = new LinkedHashMap<>();
        terminal.put("uid", me.uid);
        terminal.put("phone", me.phone);
        terminal.put("nick", me.nick);
        terminal.put("forwardFlag", 0);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("terminal", terminal);
        result.put("userSet", current == null ? null : userSet(c.backend.state(), current));
        result.put("status", current == null ? 0 : 1);
        c.ok(result);
    }

    /** createOrder: userSet.{terminalId, setId, beginDate}, type -> an unpaid order and its pay string. */
    static void createOrder(Call c) {
        State state = c.backend.state();
        State.Account me = state.accountByUid(String.valueOf(c.param("userSet.terminalId")));
        RoamingPackage p = pack(state, c.intParam("userSet.setId", -1));
        String type = c.param("type");
        if (me == null) {
            c.error(-1, "用户不存在");
            return;
        }
        if (p == null) {
            c.error(-2, "套餐不存在");
            return;
        }
        if (!"zhifubao".equals(type) && !"weixin".equals(type)) {
            c.error(-3, "不支持的支付方式");
            return;
        }
        Order o = new Order();
        o.orderNumber = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++orderSeq % 10000);
        o.terminalId = me.uid;
        o.setId = p.uid;
        o.payType = type;
        o.amount = p.discountFee != null ? p.discountFee : p.setFee;
        o.orderDate = OffsetDateTime.now().format(TIME);
        state.orders.add(o);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("orderString", "zhifubao".equals(type) ? alipayOrderString(c, o, p) : wxOrderString(state, o));
        result.put("userSet", userSet(state, o));
        result.put("status", o.status);
        c.ok(result);
    }

    /** queryPayStatus: userSet.{terminalId, orderNumber}, type -> the order's status as the server knows it. */
    static void queryPayStatus(Call c) {
        State state = c.backend.state();
        Order o = order(state, c.param("userSet.orderNumber"));
        if (o == null || !String.valueOf(o.terminalId).equals(c.param("userSet.terminalId"))) {
            c.error(-1, "订单不存在");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", o.status);
        result.put("userSet", userSet(state, o));
        c.ok(result);
    }

    /**
     * Alipay's asynchronous notification (the billing side calls it, never the app): out_trade_no,
     * total_amount, trade_status. A successful trade of the order's amount marks it paid, once.
     */
    static void alipayNotify(Call c) {
        State state = c.backend.state();
        Order o = order(state, c.param("out_trade_no"));
        String status = c.param("trade_status");
        if (o == null || !"zhifubao".equals(o.payType) || c.param("total_amount") == null
                || o.amount.compareTo(new BigDecimal(c.param("total_amount"))) != 0) {
            c.raw(200, "failure");
            return;
        }
        if (o.status == 0 && ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))) {
            LocalDate begin = nextBegin(state, o.terminalId);
            o.beginDate = begin.format(DATE);
            o.endDate = begin.plusMonths(pack(state, o.setId).duration).format(DATE);
            o.status = 1;
        }
        c.raw(200, "success");
    }

    /** agent/award/total: terminalId -> AwardOverview (balance in yuan, the rest in cents). */
    static void awardTotal(Call c) {
        Award a = award(c);
        if (a == null) {
            c.error(-1, "用户不存在");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("currentMonth", a.currentMonth);
        result.put("lastMonth", a.lastMonth);
        result.put("historyTotal", a.historyTotal);
        result.put("balance", BigDecimal.valueOf(a.balance, 2));
        result.put("show", true);
        c.ok(result);
    }

    /** agent/award/month: terminalId -> this month's AwardMonth. */
    static void awardMonth(Call c) {
        Award a = award(c);
        if (a == null) {
            c.error(-1, "用户不存在");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("terminalId", a.terminalId);
        result.put("month", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM")));
        result.put("level", a.level);
        result.put("levelName", a.levelName);
        result.put("amount", a.currentMonth);
        result.put("isChannel", false);
        result.put("additional", new ArrayList<>());
        c.ok(result);
    }

    /** agent/award/checkWithdraw: terminalId -> withdrawals left today and the amount (cents) still allowed. */
    static void checkWithdraw(Call c) {
        Award a = award(c);
        if (a == null) {
            c.error(-1, "用户不存在");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("limit", Math.max(0, dailyCount(c.backend.state()) - withdrawalsToday(a).size()));
        result.put("amount", allowedToday(c.backend.state(), a));
        c.ok(result);
    }

    /**
     * agent/award/withdraw: terminalId, amount (cents), account, realName, timer, sign =
     * md5(key + terminalId + amount + account + realName + timer). Refused when the sign is wrong,
     * or the amount is under 1 yuan, above the balance or above what today still allows.
     */
    static void withdraw(Call c) {
        State state = c.backend.state();
        Award a = award(c);
        if (a == null) {
            c.error(-1, "用户不存在");
            return;
        }
        String expected = Backend.md5(state.awardSignKey + c.param("terminalId") + c.param("amount")
                + c.param("account") + c.param("realName") + c.param("timer"));
        if (!expected.equalsIgnoreCase(String.valueOf(c.param("sign")))) {
            c.error(-2, "签名错误");
            return;
        }
        int amount = c.intParam("amount", 0);
        if (amount < 100) {
            c.error(-3, "最低提现金额为1元");
        } else if (amount > a.balance) {
            c.error(-4, "账户余额不足");
        } else if (withdrawalsToday(a).size() >= dailyCount(state) || amount > allowedToday(state, a)) {
            c.error(-5, "今日提现额度不足");
        } else if (c.param("account") == null || c.param("account").isEmpty()
                || c.param("realName") == null || c.param("realName").isEmpty()) {
            c.error(-6, "请输入支付宝账号和姓名");
        } else {
            Withdrawal w = new Withdrawal();
            w.date = LocalDate.now().format(DATE);
            w.amount = amount;
            w.account = c.param("account");
            w.realName = c.param("realName");
            a.withdrawals.add(w);
            a.balance -= amount;
            c.ok("提现申请已提交");
        }
    }

    // The order string Alipay's payV2 takes: its fields, url-encoded, with where to notify.
    private static String alipayOrderString(Call c, Order o, RoamingPackage p) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("app_id", c.backend.state().alipayAppId);
        fields.put("method", "alipay.trade.app.pay");
        fields.put("out_trade_no", o.orderNumber);
        fields.put("total_amount", o.amount.toPlainString());
        fields.put("subject", p.name);
        fields.put("notify_url", "http://" + c.backend.address() + "/alipay/notify");
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        return s.toString();
    }

    // WeChat's pay request (WxPayBean): the prepay id is the order number.
    private static String wxOrderString(State state, Order o) {
        Map<String, String> bean = new LinkedHashMap<>();
        bean.put("appid", state.wxAppId);
        bean.put("partnerid", state.wxPartnerId);
        bean.put("prepayid", o.orderNumber);
        bean.put("package", "Sign=WXPay");
        bean.put("noncestr", Backend.md5(o.orderNumber + o.orderDate).substring(0, 16));
        bean.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        bean.put("sign", Backend.md5(bean.toString()).toUpperCase());
        return new com.google.gson.Gson().toJson(bean);
    }

    private static Map<String, Object> roamingSet(RoamingPackage p) {
        Map<String, Object> set = new LinkedHashMap<>();
        set.put("uid", p.uid);
        set.put("name", p.name);
        set.put("setFee", p.setFee);
        set.put("discountFee", p.discountFee);
        set.put("duration", p.duration);
        set.put("status", 1);
        set.put("description", p.description);
        return set;
    }

    private static Map<String, Object> userSet(State state, Order o) {
        Map<String, Object> set = new LinkedHashMap<>();
        set.put("terminalId", o.terminalId);
        set.put("setId", o.setId);
        set.put("orderNumber", o.orderNumber);
        set.put("orderDate", o.orderDate);
        set.put("beginDate", o.beginDate);
        set.put("endDate", o.endDate);
        Order current = currentOrder(state, o.terminalId);
        set.put("maxValidateDate", current == null ? null : current.endDate);
        set.put("status", o.status);
        set.put("payType", "weixin".equals(o.payType) ? 1 : 0);
        RoamingPackage p = pack(state, o.setId);
        set.put("roamingSet", p == null ? null : roamingSet(p));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("amount", o.amount);
        set.put("payRecord", record);
        return set;
    }

    private static Order currentOrder(State state, int terminalId) {
        Order current = null;
        for (Order o : state.orders) {
            if (o.terminalId == terminalId && o.status == 1
                    && (current == null || o.endDate.compareTo(current.endDate) > 0)) {
                current = o;
            }
        }
        return current;
    }

    // A new package starts today, or when the current one ends if that is later.
    private static LocalDate nextBegin(State state, int terminalId) {
        LocalDate today = LocalDate.now();
        Order current = currentOrder(state, terminalId);
        if (current == null) {
            return today;
        }
        LocalDate end = LocalDate.parse(current.endDate, DATE);
        return end.isAfter(today) ? end : today;
    }

    private static RoamingPackage pack(State state, int uid) {
        for (RoamingPackage p : state.packages) {
            if (p.uid == uid) {
                return p;
            }
        }
        return null;
    }

    private static Order order(State state, String orderNumber) {
        for (Order o : state.orders) {
            if (o.orderNumber.equals(orderNumber)) {
                return o;
            }
        }
        return null;
    }

    // The caller's rewards (terminalId), started at zero for a known account without any.
    private static Award award(Call c) {
        State state = c.backend.state();
        State.Account me = state.accountByUid(String.valueOf(c.param("terminalId")));
        if (me == null) {
            return null;
        }
        for (Award a : state.awards) {
            if (a.terminalId == me.uid) {
                return a;
            }
        }
        Award a = new Award();
        a.terminalId = me.uid;
        state.awards.add(a);
        return a;
    }

    private static List<Withdrawal> withdrawalsToday(Award a) {
        String today = LocalDate.now().format(DATE);
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal w : a.withdrawals) {
            if (today.equals(w.date)) {
                list.add(w);
            }
        }
        return list;
    }

    private static int dailyCount(State state) {
        return configInt(state, "withdrawalCountOfDaily", 2);
    }

    // Cents still allowed today: the daily amount less today's withdrawals, at most the balance.
    private static int allowedToday(State state, Award a) {
        int left = configInt(state, "withdrawalAmountOfDaily", 1000000);
        for (Withdrawal w : withdrawalsToday(a)) {
            left -= w.amount;
        }
        return Math.max(0, Math.min(left, a.balance));
    }

    private static int configInt(State state, String key, int fallback) {
        try {
            return Integer.parseInt(state.systemConfig.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
