/*
 * Stand-in server for the newer counselling screens' backend (psychology.utan.com), test only:
 * the API host m.counsel-service.example (BuildConfig.API_URL_SERVICE_PREFIX; every call is a POST
 * form to "/" with requestMethod=user.*|zixun.*|session.*|order.*, plus the GET
 * ?requestMethod=system.checkAppIsUpdate, /files/<name> and the Alipay notify_url /alipay/notify)
 * and the chat upload host upload.example (POST /chatroom/chat/up, multipart userid + Filedata).
 *
 * Answers are Call's envelope {status, msg, requestMethod, ..., data}; data is never a scalar
 * ([] or {} where the app needs "success without result"). Failures: status 1 with a Chinese msg.
 * Calls that act for a user need the token issued by user.signIn / user.signUp in the YR-TOKEN
 * (or YR_TOKEN) header; the acting user is the token's owner. State and seed accounts: CounselState.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CounselHost implements Host {

    public static final String HOST = "m.counsel-service.example";
    public static final String UPLOAD_HOST = "upload.example";
    public static final List<String> HOSTS = Arrays.asList(HOST, UPLOAD_HOST);

    private static final int PAGE_SIZE = 15;

    private final CounselState state;

    public CounselHost(CounselState state) {
        this.state = state;
    }

    public CounselState state() {
        return state;
    }

    @Override
    public void handle(Call call) throws IOException {
        String path = call.path();
        if (path.startsWith("/files/")) {
            AppState.StoredFile f = state.file(path.substring("/files/".length()));
            if (f == null) {
                call.notFound();
            } else {
                call.send(200, f.contentType, f.bytes);
            }
        } else if (UPLOAD_HOST.equals(call.host())) {
            if ("POST".equals(call.method()) && "/chatroom/chat/up".equals(path)) {
                synchronized (state) {
                    upload(call);
                }
            } else {
                call.notFound();
            }
        } else if ("/alipay/notify".equals(path)) {
            synchronized (state) {
                alipayNotify(call);
            }
        } else if (call.param("requestMethod") != null) {
            synchronized (state) {
                api(call, call.text("requestMethod"));
            }
        } else {
            call.notFound();
        }
    }

    private void api(Call call, String m) throws IOException {
        if (state.forceUpdate) {
            call.envelope(m, -110, "请更新到最新版本", updateData());
            return;
        }
        switch (m) {
            case "system.checkAppIsUpdate":
                call.ok(m, state.updateUrl == null ? new JsonArray() : updateData());
                return;
            case "user.sendMobileCode":
                sendMobileCode(call, m);
                return;
            case "user.verifyMobileCode":
                verifyMobileCode(call, m);
                return;
            case "user.signUp":
                signUp(call, m);
                return;
            case "user.signIn":
                signIn(call, m);
                return;
            case "user.retrieve":
                retrieve(call, m);
                return;
            default:
                break;
        }
        CounselState.Account me = state.accountForToken(token(call));
        if (me == null) {
            call.fail(m, "请先登录");
            return;
        }
        switch (m) {
            case "user.signOut":
                state.revokeToken(token(call));
                call.ok(m, new JsonArray());
                break;
            case "user.findPrivacy":
                call.ok(m, Call.obj("balance", CounselState.money(me.balanceCents)));
                break;
            case "user.findProfile":
                findProfile(call, m);
                break;
            case "user.update":
                update(call, m, me);
                break;
            case "user.inCome":
                inCome(call, m, me);
                break;
            case "user.spending":
                spending(call, m, me);
                break;
            case "user.myExperts":
                myExperts(call, m, me);
                break;
            case "zixun.start":
                zixunStart(call, m, me);
                break;
            case "session.record":
                sessionRecord(call, m, me);
                break;
            case "session.getList":
                sessionGetList(call, m);
                break;
            case "session.start":
                sessionStart(call, m, me);
                break;
            case "session.end":
                sessionEnd(call, m, me);
                break;
            case "order.create":
                orderCreate(call, m, me);
                break;
            default:
                call.fail(m, "未知的请求方法");
        }
    }

    private static String token(Call call) {
        String token = call.header("YR-TOKEN");
        return token == null ? call.header("YR_TOKEN") : token;
    }

    private JsonObject updateData() {
        return Call.obj(
                "updateTitle", state.updateTitle,
                "updateContent", state.updateContent,
                "appUpdateUrl", state.updateUrl);
    }

    // ---------------------------------------------------------------- accounts

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private static boolean isPassword(String s) {
        return s.length() >= 6 && s.length() <= 20;
    }

    private void sendMobileCode(Call call, String m) throws IOException {
        String mobile = call.text("mobile");
        String optype = call.text("optype");
        if (!isMobile(mobile)) {
            call.fail(m, "手机号码格式不正确");
            return;
        }
        if ("register".equals(optype)) {
            if (state.findByMobile(mobile) != null) {
                call.fail(m, "该手机号已注册");
                return;
            }
        } else if ("findpwd".equals(optype)) {
            if (state.findByMobile(mobile) == null) {
                call.fail(m, "该手机号尚未注册");
                return;
            }
        } else {
            call.fail(m, "验证码类型不正确");
            return;
        }
        state.issueCode(mobile, optype);
        call.ok(m, new JsonArray());
    }

    private void verifyMobileCode(Call call, String m) throws IOException {
        if (!state.codeMatches(call.text("mobile"), call.text("optype"), call.text("code"))) {
            call.fail(m, "验证码错误");
            return;
        }
        call.ok(m, new JsonArray());
    }

    private void signUp(Call call, String m) throws IOException {
        String mobile = call.text("account");
        String password = call.text("password");
        if (!isMobile(mobile)) {
            call.fail(m, "手机号码格式不正确");
            return;
        }
        if (state.findByMobile(mobile) != null) {
            call.fail(m, "该手机号已注册");
            return;
        }
        if (!state.codeMatches(mobile, "register", call.text("code"))) {
            call.fail(m, "验证码错误");
            return;
        }
        if (!isPassword(password)) {
            call.fail(m, "密码长度应为6-20位");
            return;
        }
        state.useCode(mobile);
        CounselState.Account a = state.addAccount();
        a.mobile = mobile;
        a.password = password;
        a.nickname = "用户" + mobile.substring(mobile.length() - 4);
        call.ok(m, login(a, state.issueToken(a)));
    }

    private void signIn(Call call, String m) throws IOException {
        String account = call.text("account");
        String password = call.text("password");
        if (account.isEmpty() || password.isEmpty()) {
            call.fail(m, "账号和密码不能为空");
            return;
        }
        CounselState.Account a = state.findByMobile(account);
        if (a == null) {
            call.fail(m, "账号不存在");
            return;
        }
        if (!a.password.equals(password)) {
            call.fail(m, "密码错误");
            return;
        }
        call.ok(m, login(a, state.issueToken(a)));
    }

    /** The data of signIn and signUp (LoginResponseInfo / RegisterResponseInfo). */
    private static JsonObject login(CounselState.Account a, String token) {
        return Call.obj(
                "userid", a.id,
                "nickname", a.shownName(),
                "avatar", a.avatar,
                "signature", a.signature,
                "sex", a.sex,
                "newborn", a.newborn,
                "token", token,
                "ryun_token", a.ryunToken(),
                "isExperts", a.isExpert);
    }

    private void retrieve(Call call, String m) throws IOException {
        String mobile = call.text("mobile");
        String password = call.text("password");
        CounselState.Account a = state.findByMobile(mobile);
        if (a == null) {
            call.fail(m, "该手机号尚未注册");
            return;
        }
        if (!state.codeMatches(mobile, "findpwd", call.text("code"))) {
            call.fail(m, "验证码错误");
            return;
        }
        if (!isPassword(password)) {
            call.fail(m, "密码长度应为6-20位");
            return;
        }
        state.useCode(mobile);
        a.password = password;
        call.ok(m, Call.obj("userid", a.id, "mobile", a.mobile));
    }

    // ---------------------------------------------------------------- profile

    private void findProfile(Call call, String m) throws IOException {
        CounselState.Account a = state.account(longParam(call, "userid"));
        if (a == null) {
            call.fail(m, "用户不存在");
            return;
        }
        call.ok(m, Call.obj(
                "userid", a.id,
                "avatar", a.avatar,
                "realname", a.shownName(),
                "nickname", a.nickname,
                "sex", a.sex,
                "signature", a.signature,
                "intro", a.intro,
                "number", a.number,
                "price", CounselState.money(a.priceCents),
                "levelIntro", a.levelIntro,
                "ryun_token", a.ryunToken()));
    }

    private void update(Call call, String m, CounselState.Account me) throws IOException {
        JsonObject info;
        try {
            JsonElement parsed = JsonParser.parseString(call.text("userInfo"));
            info = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            info = new JsonObject();
        }
        if (info.size() == 0) {
            call.fail(m, "没有要修改的内容");
            return;
        }
        if (info.has("nickname")) {
            String nickname = info.get("nickname").getAsString().trim();
            if (nickname.isEmpty()) {
                call.fail(m, "昵称不能为空");
                return;
            }
            me.nickname = nickname;
            if (me.isExpert) {
                me.realname = nickname;
            }
        }
        if (info.has("sex")) {
            String sex = info.get("sex").getAsString().trim();
            if (!sex.equals("0") && !sex.equals("1") && !sex.equals("2")) {
                call.fail(m, "性别不正确");
                return;
            }
            me.sex = Integer.parseInt(sex);
        }
        if (info.has("avatar")) {
            me.avatar = info.get("avatar").getAsString().trim();
        }
        if (info.has("signature")) {
            me.signature = info.get("signature").getAsString().trim();
        }
        call.ok(m, Call.obj(
                "nickname", me.shownName(),
                "avatar", me.avatar,
                "signature", me.signature,
                "sex", me.sex,
                "isExperts", me.isExpert,
                "newborn", me.newborn));
    }

    // ---------------------------------------------------------------- money records

    private static long longParam(Call call, String name) {
        try {
            return Long.parseLong(call.text(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static <T> List<T> page(List<T> all, Call call) {
        int page = Math.max(0, call.intParam("page", 0));
        int from = Math.min(all.size(), page * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private void inCome(Call call, String m, CounselState.Account me) throws IOException {
        JsonArray list = new JsonArray();
        for (CounselState.Order o : page(state.ordersOf(me.id), call)) {
            list.add(Call.obj(
                    "real_total", CounselState.money(o.totalCents),
                    "pay_date", o.paid ? o.paidAt : o.created,
                    "pay_status", o.paid ? 1 : 0));
        }
        call.ok(m, list);
    }

    /** One record per consult (session id): the paid periods, their total and the last one's time; newest first. */
    private void spending(Call call, String m, CounselState.Account me) throws IOException {
        Map<String, long[]> bySession = new LinkedHashMap<String, long[]>(); // {expertId, count, cents, time}
        for (CounselState.Period p : state.periodsOf(me.id)) {
            if (p.chargedCents <= 0) {
                continue;
            }
            long[] r = bySession.remove(p.sessionId);
            if (r == null) {
                r = new long[] {p.expertId, 0, 0, 0};
            }
            r[1]++;
            r[2] += p.chargedCents;
            r[3] = p.started;
            bySession.put(p.sessionId, r); // re-inserted: the map ends with the latest consult
        }
        List<long[]> records = new ArrayList<long[]>(bySession.values());
        Collections.reverse(records);
        JsonArray list = new JsonArray();
        for (long[] r : page(records, call)) {
            CounselState.Account expert = state.account(r[0]);
            list.add(Call.obj(
                    "realname", expert.shownName(),
                    "number", (double) r[1],
                    "price", CounselState.money(r[2]),
                    "time", r[3],
                    "avatar", expert.avatar));
        }
        call.ok(m, list);
    }

    // ---------------------------------------------------------------- counsellors

    private void myExperts(Call call, String m, CounselState.Account me) throws IOException {
        List<Long> ids = new ArrayList<Long>(me.myExperts);
        Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (long id : ids) {
            CounselState.Account e = state.account(id);
            list.add(Call.obj(
                    "userid", e.id,
                    "realname", e.realname,
                    "avatar", e.avatar,
                    "ceapLevelIntro", e.levelIntro,
                    "intro", e.intro,
                    "ryun_token", e.ryunToken(),
                    "length", e.length,
                    "price", CounselState.money(e.priceCents),
                    "number", e.number,
                    "isExpert", true,
                    "realUserid", e.id));
        }
        call.ok(m, list);
    }

    /** Up to 4 counsellors in random order (never the caller). */
    private void zixunStart(Call call, String m, CounselState.Account me) throws IOException {
        List<CounselState.Account> experts = state.experts();
        experts.remove(me);
        Collections.shuffle(experts);
        JsonArray list = new JsonArray();
        for (CounselState.Account e : experts.subList(0, Math.min(4, experts.size()))) {
            list.add(Call.obj(
                    "userid", e.id,
                    "realname", e.realname,
                    "intro", e.intro,
                    "price", CounselState.money(e.priceCents),
                    "length", e.length,
                    "avatar", e.avatar));
        }
        call.ok(m, list);
    }

    private CounselState.Account expert(Call call, String name) {
        CounselState.Account e = state.account(longParam(call, name));
        return e != null && e.isExpert ? e : null;
    }

    private void sessionRecord(Call call, String m, CounselState.Account me) throws IOException {
        CounselState.Account e = expert(call, "expertsid");
        if (e == null) {
            call.fail(m, "专家不存在");
            return;
        }
        me.myExperts.remove(e.id);
        me.myExperts.add(e.id);
        call.ok(m, new JsonArray());
    }

    /** The known accounts among the conversation partners in "list" (a JSON array of user ids). */
    private void sessionGetList(Call call, String m) throws IOException {
        JsonArray ids;
        try {
            ids = JsonParser.parseString(call.text("list")).getAsJsonArray();
        } catch (RuntimeException e) {
            call.fail(m, "会话列表参数错误");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) {
            CounselState.Account a;
            try {
                a = state.account(id.getAsLong());
            } catch (RuntimeException e) {
                a = null; // not a user id (e.g. a system conversation)
            }
            if (a != null) {
                list.add(Call.obj(
                        "userid", a.id,
                        "nickname", a.shownName(),
                        "avatar", a.avatar,
                        "intro", a.intro,
                        "length", a.length,
                        "price", CounselState.money(a.priceCents)));
            }
        }
        call.ok(m, list);
    }

    /**
     * Opens a consult period and charges the expert's price for it, except a new user's first
     * (trial) period. The consult keeps the session_id the app sends back; each period gets a new
     * session_only.
     */
    private void sessionStart(Call call, String m, CounselState.Account me) throws IOException {
        if (me.isExpert) {
            call.fail(m, "专家不能发起咨询");
            return;
        }
        CounselState.Account e = expert(call, "experts_id");
        if (e == null) {
            call.fail(m, "专家不存在");
            return;
        }
        boolean trial = me.newborn == 0 && "0".equals(call.text("session_level"));
        long charge = trial ? 0 : e.priceCents;
        if (me.balanceCents < charge) {
            call.fail(m, "余额不足，请先充值");
            return;
        }
        String sessionId = state.knownSessionId(call.text("session_id"), me.id, e.id);
        if (sessionId == null) {
            sessionId = state.newSessionId();
        }
        me.balanceCents -= charge;
        me.newborn = 1;
        e.number++;
        me.myExperts.remove(e.id);
        me.myExperts.add(e.id);
        CounselState.Period p = state.addPeriod(sessionId, me.id, e.id, charge);
        call.ok(m, Call.obj(
                "session_id", p.sessionId,
                "session_only", p.sessionOnly,
                "newborn", String.valueOf(me.newborn),
                "balance", CounselState.money(me.balanceCents)));
    }

    private void sessionEnd(Call call, String m, CounselState.Account me) throws IOException {
        CounselState.Period p = state.period(call.text("session_only"));
        if (p == null || (p.userId != me.id && p.expertId != me.id)) {
            call.fail(m, "会话不存在");
            return;
        }
        if (p.ended == 0) {
            p.ended = CounselState.now();
            long by = longParam(call, "session_end");
            p.endedBy = by > 0 ? by : me.id;
        }
        call.ok(m, new JsonArray());
    }

    // ---------------------------------------------------------------- recharge

    /**
     * Creates an unpaid recharge order. The balance rises only when the order is paid:
     * CounselState.markPaid (test hook) or a POST to the notify_url in the Alipay payData.
     */
    private void orderCreate(Call call, String m, CounselState.Account me) throws IOException {
        long total = CounselState.cents(call.text("real_total"));
        if (total <= 0) {
            call.fail(m, "充值金额不正确");
            return;
        }
        String from = call.text("order_from");
        if (!"alipay".equals(from) && !"weipay".equals(from)) {
            call.fail(m, "不支持的支付方式");
            return;
        }
        CounselState.Order o = state.addOrder(me.id, total, from);
        String sign = Integer.toHexString((o.orderNo + o.totalCents).hashCode());
        if ("alipay".equals(from)) {
            String payData = "partner=\"2088000000000000\"&seller_id=\"pay@counsel-service.example\""
                    + "&out_trade_no=\"" + o.orderNo + "\"&subject=\"账户充值\"&body=\"心理咨询账户充值\""
                    + "&total_fee=\"" + CounselState.money(o.totalCents) + "\""
                    + "&notify_url=\"" + CounselState.API_URL + "/alipay/notify\""
                    + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                    + "&it_b_pay=\"30m\"&sign=\"" + sign + "\"&sign_type=\"RSA\"";
            call.ok(m, Call.obj("payData", payData));
        } else {
            call.ok(m, Call.obj("payData", Call.obj(
                    "appid", "wx0000000000000000",
                    "noncestr", Long.toHexString(System.nanoTime()),
                    "partnerid", "1900000000",
                    "prepayid", "wx" + o.orderNo,
                    "sign", sign.toUpperCase(Locale.ROOT),
                    "timestamp", String.valueOf(o.created))));
        }
    }

    /** Alipay's server notice: out_trade_no + trade_status TRADE_SUCCESS / TRADE_FINISHED; answers "success". */
    private void alipayNotify(Call call) throws IOException {
        String status = call.text("trade_status");
        boolean ok = ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))
                && state.markPaid(call.text("out_trade_no"));
        call.send(200, "text/plain; charset=utf-8", (ok ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- upload

    /** The chat upload: stores the Filedata part for a known userid and answers data.source. */
    private void upload(Call call) throws IOException {
        CounselState.Account owner = state.account(longParam(call, "userid"));
        if (owner == null) {
            call.fail("", "用户不存在");
            return;
        }
        Call.Part file = null;
        for (Call.Part part : call.parts()) {
            if (part.filename != null && (file == null || "Filedata".equals(part.name))) {
                file = part;
            }
        }
        if (file == null || file.bytes.length == 0) {
            call.fail("", "上传的文件为空");
            return;
        }
        String type = file.contentType == null || file.contentType.startsWith("application/octet-stream")
                ? "image/jpeg" : file.contentType;
        AppState.StoredFile f = state.storeFile(file.bytes, type, owner.id);
        call.ok("", Call.obj("source", CounselState.fileUrl(f.name)));
    }
}
