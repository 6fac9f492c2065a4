/*
 * Stand-in server for the newer counselling screens' backend (psychology.utan.com), test only:
 * everything that backend remembers, kept in memory for the life of one StubServer.
 * Served by CounselHost (m.counsel-service.example and upload.example).
 *
 * Seed accounts (all with password "123456", balance 0.00):
 *   user   2001  mobile 13900000001  nickname "小优", not new (newborn 1: voice consults are charged)
 *   expert 2002  mobile 13900000002  "王静怡"  国家二级心理咨询师  ￥50.00 / 30 min
 *   expert 2003  mobile 13900000003  "陈立新"  国家三级心理咨询师  ￥30.00 / 20 min
 *   expert 2004  mobile 13900000004  "刘敏"    心理治疗师          ￥80.00 / 45 min
 *   expert 2005  mobile 13900000005  "赵明远"  国家二级心理咨询师  ￥40.00 / 30 min
 * New accounts (user.signUp) get ids from 2006, newborn 0 (their first voice consult is a free trial).
 *
 * Test hooks (public methods below):
 *   codeFor(mobile)        the last SMS code issued to the mobile (register or findpwd), null if none
 *   lastOrderNo(mobile)    the newest recharge order of that account, null if none
 *   markPaid(orderNo)      the payment platform's notice that the order was paid: the balance rises once.
 *                          The app never tells the server about a paid recharge (RechargeFragment only shows
 *                          PayTask's result), so orders stay unpaid until this is called (or until something
 *                          POSTs the Alipay notify_url named in payData, see CounselHost).
 *   setUpdate(title, content, url, force)  offers a new version: system.checkAppIsUpdate answers it; with
 *                          force every API call answers status -110 (forced update). url null clears it.
 */
package stubs.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CounselState {

    /** Public base URL of the API host; files are served under it at /files/<name>. */
    public static final String API_URL = "http://m.counsel-service.example";

    /** One account: a user or an expert (counsellor). Money is kept in cents. */
    public static final class Account {
        public long id;
        public String mobile = "";
        public String password = "";
        public String nickname = "";
        public String avatar = "";
        public int sex = 2;               // 1 man, 0 woman, 2 unknown
        public String signature = "";
        public int newborn;               // 0 = new (first voice consult free), 1 = not new
        public long balanceCents;
        public boolean isExpert;
        public String realname = "";      // experts
        public String intro = "";         // experts: what they are good at
        public String levelIntro = "";    // experts
        public long priceCents;           // experts: price of one consult period
        public long length;               // experts: minutes of one consult period
        public long number;               // experts: consult periods given
        /** Experts the user has consulted (session.record / session.start), newest last. */
        public final Set<Long> myExperts = new LinkedHashSet<Long>();

        /** The name shown for the account: an expert's real name, else the nickname. */
        public String shownName() {
            return isExpert ? realname : nickname;
        }

        public String ryunToken() {
            return "rong-token-" + id;
        }
    }

    /** One recharge order (order.create). */
    public static final class Order {
        public String orderNo;
        public long userId;
        public long totalCents;
        public String orderFrom;          // "alipay" or "weipay"
        public long created;              // unix seconds
        public boolean paid;
        public long paidAt;               // unix seconds
    }

    /** One paid (or free trial) consult period opened by session.start and closed by session.end. */
    public static final class Period {
        public String sessionId;          // the consult (kept by the app per expert)
        public String sessionOnly;        // this period
        public long userId;
        public long expertId;
        public long chargedCents;         // 0 for the free trial
        public long started;              // unix seconds
        public long ended;                // unix seconds, 0 while open
        public long endedBy;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    private final Map<String, Long> tokens = new HashMap<String, Long>();
    /** mobile -> {optype, code} */
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final List<Order> orders = new ArrayList<Order>();
    private final List<Period> periods = new ArrayList<Period>();
    private final Map<String, AppState.StoredFile> files = new HashMap<String, AppState.StoredFile>();
    private long nextId = 2001;
    private int nextFile = 1;
    private int nextOrder = 1;
    private int nextSession = 1;

    String updateTitle;
    String updateContent;
    String updateUrl;
    boolean forceUpdate;

    public CounselState() {
        seed();
    }

    // ---------------------------------------------------------------- test hooks

    public synchronized String codeFor(String mobile) {
        String[] c = codes.get(mobile);
        return c == null ? null : c[1];
    }

    public synchronized String lastOrderNo(String mobile) {
        Account a = findByMobile(mobile);
        for (int i = orders.size() - 1; a != null && i >= 0; i--) {
            if (orders.get(i).userId == a.id) {
                return orders.get(i).orderNo;
            }
        }
        return null;
    }

    /** Marks the order paid and credits its amount once; false when there is no such order. */
    public synchronized boolean markPaid(String orderNo) {
        Order o = order(orderNo);
        if (o == null) {
            return false;
        }
        if (!o.paid) {
            o.paid = true;
            o.paidAt = now();
            account(o.userId).balanceCents += o.totalCents;
        }
        return true;
    }

    public synchronized void setUpdate(String title, String content, String url, boolean force) {
        updateTitle = title;
        updateContent = content;
        updateUrl = url;
        forceUpdate = url != null && force;
    }

    // ---------------------------------------------------------------- accounts, tokens, codes

    public synchronized Account account(long id) {
        return accounts.get(id);
    }

    public synchronized Account findByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> experts() {
        List<Account> list = new ArrayList<Account>();
        for (Account a : accounts.values()) {
            if (a.isExpert) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized Account addAccount() {
        Account a = new Account();
        a.id = nextId++;
        accounts.put(a.id, a);
        return a;
    }

    public synchronized String issueToken(Account a) {
        String token = randomHex(16);
        tokens.put(token, a.id);
        return token;
    }

    public synchronized Account accountForToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** Issues (and keeps) a new 6-digit code for the mobile and purpose ("register" or "findpwd"). */
    public synchronized String issueCode(String mobile, String optype) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(mobile, new String[] {optype, code});
        return code;
    }

    public synchronized boolean codeMatches(String mobile, String optype, String code) {
        String[] c = codes.get(mobile);
        return c != null && c[0].equals(optype) && c[1].equals(code);
    }

    public synchronized void useCode(String mobile) {
        codes.remove(mobile);
    }

    // ---------------------------------------------------------------- orders

    public synchronized Order addOrder(long userId, long totalCents, String orderFrom) {
        Order o = new Order();
        o.orderNo = String.format(Locale.ROOT, "R%d%04d", System.currentTimeMillis(), nextOrder++);
        o.userId = userId;
        o.totalCents = totalCents;
        o.orderFrom = orderFrom;
        o.created = now();
        orders.add(o);
        return o;
    }

    public synchronized Order order(String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** The user's orders, newest first. */
    public synchronized List<Order> ordersOf(long userId) {
        List<Order> list = new ArrayList<Order>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId == userId) {
                list.add(orders.get(i));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- consult periods

    public synchronized String newSessionId() {
        return String.valueOf(nextSession++);
    }

    /** The session id when it names a consult between these two, else null. */
    public synchronized String knownSessionId(String sessionId, long userId, long expertId) {
        for (Period p : periods) {
            if (p.sessionId.equals(sessionId) && p.userId == userId && p.expertId == expertId) {
                return sessionId;
            }
        }
        return null;
    }

    public synchronized Period addPeriod(String sessionId, long userId, long expertId, long chargedCents) {
        Period p = new Period();
        p.sessionId = sessionId;
        p.sessionOnly = randomHex(8);
        p.userId = userId;
        p.expertId = expertId;
        p.chargedCents = chargedCents;
        p.started = now();
        periods.add(p);
        return p;
    }

    public synchronized Period period(String sessionOnly) {
        for (Period p : periods) {
            if (p.sessionOnly.equals(sessionOnly)) {
                return p;
            }
        }
        return null;
    }

    /** The user's periods, oldest first. */
    public synchronized List<Period> periodsOf(long userId) {
        List<Period> list = new ArrayList<Period>();
        for (Period p : periods) {
            if (p.userId == userId) {
                list.add(p);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- files

    public synchronized AppState.StoredFile storeFile(byte[] bytes, String contentType, long ownerId) {
        String name = "c" + (nextFile++) + (contentType != null && contentType.contains("png") ? ".png" : ".jpg");
        AppState.StoredFile f = new AppState.StoredFile(name, contentType == null ? "image/jpeg" : contentType,
                bytes, (int) ownerId);
        files.put(name, f);
        return f;
    }

    public synchronized AppState.StoredFile file(String name) {
        return files.get(name);
    }

    public static String fileUrl(String name) {
        return API_URL + "/files/" + name;
    }

    // ---------------------------------------------------------------- money, time

    public static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** "30.0" -> 3000; -1 when not a number. */
    public static long cents(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).unscaledValue().longValue();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        Account user = addAccount();
        user.mobile = "13900000001";
        user.password = "123456";
        user.nickname = "小优";
        user.sex = 1;
        user.newborn = 1;

        addExpert("13900000002", "王静怡", 0, "国家二级心理咨询师", "擅长情绪管理、焦虑与抑郁疏导。", 5000, 30, 0x9013fe);
        addExpert("13900000003", "陈立新", 1, "国家三级心理咨询师", "擅长亲子关系与青少年成长。", 3000, 20, 0x4a90d9);
        addExpert("13900000004", "刘敏", 0, "心理治疗师", "擅长婚恋情感与家庭关系。", 8000, 45, 0xd0021b);
        addExpert("13900000005", "赵明远", 1, "国家二级心理咨询师", "擅长职场压力与人际关系。", 4000, 30, 0x7ed321);
    }

    private void addExpert(String mobile, String realname, int sex, String levelIntro, String intro,
                           long priceCents, long length, int colour) {
        Account e = addAccount();
        e.mobile = mobile;
        e.password = "123456";
        e.nickname = realname;
        e.realname = realname;
        e.sex = sex;
        e.newborn = 1;
        e.isExpert = true;
        e.levelIntro = levelIntro;
        e.intro = intro;
        e.priceCents = priceCents;
        e.length = length;
        String name = "expert_" + e.id + ".png";
        files.put(name, new AppState.StoredFile(name, "image/png", AppState.png(96, 96, colour), (int) e.id));
        e.avatar = fileUrl(name);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        }
        return sb.toString();
    }
}
