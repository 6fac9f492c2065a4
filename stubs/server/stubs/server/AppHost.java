/*
 * Stand-in server for the app's backend (test only): the counselling app's API host
 * m.app.example (requestMethod=..., plus /html/<page> and /files/<name>) and its
 * upload hosts avatar-upload.example, up2.upload.example and up.media.example.
 *
 * Every API answer is the envelope written by Call; status 1 with a Chinese msg
 * on failure. Calls that act for a user need the YR-TOKEN header issued by
 * user.login, user.register or user.loginOfOauth.
 *
 * Plaza (plaza.*, mimi.*): posts newest first, paged by offsetId; comments by page
 * (10 a page, floors from 1); a like counts once per user; hits count on detail;
 * points (addUdou) for the first few posts and comments a day. Consultations
 * (zixun.*): a session between a user and an expert (expertId 0: open to any
 * expert until one answers), public (isPay 0, shown on the expert's user.personal
 * timeline) or private; unread messages feed zixun.my isNewTips and system.ping.
 * Courses (course.*): posted by experts only.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class AppHost implements Host {

    public static final String HOST = "m.app.example";
    public static final List<String> UPLOAD_HOSTS =
            Arrays.asList("avatar-upload.example", "up2.upload.example", "up.media.example");

    /** Articles offered by mimi.recommendContent: page name, title, category, intro. */
    private static final String[][] ARTICLES = {
            {"article1", "如何告别失眠", "睡眠", "五个简单的睡前放松练习。"},
            {"article2", "认识焦虑", "情绪", "焦虑从哪里来，又该怎样和它相处。"},
            {"article3", "好好说对不起", "人际", "道歉的三个要点。"},
            {"article4", "给自己一点肯定", "成长", "每天记下一件做得好的小事。"},
    };

    private static final int PAGE_SIZE = 10;      // plaza, comments, timeline, my consultations
    private static final int CHAT_PAGE_SIZE = 20; // messages of one zixun.detail
    private static final int POST_UDOU = 5;       // for each of the first POST_UDOU_DAILY posts a day
    private static final int POST_UDOU_DAILY = 3;
    private static final int COMMENT_UDOU = 2;    // for each of the first COMMENT_UDOU_DAILY comments a day
    private static final int COMMENT_UDOU_DAILY = 5;

    /** Pages named by system.startup's htmlUrl (and the invite / app links): name -> title. */
    private static final Map<String, String> PAGES = new LinkedHashMap<String, String>();

    static {
        PAGES.put("mark", "给我们评分");
        PAGES.put("feedback", "意见反馈");
        PAGES.put("about", "关于我们");
        PAGES.put("course", "云课堂");
        PAGES.put("gasstation", "心灵加油站");
        PAGES.put("evaluation", "心理测试");
        PAGES.put("expertRegister", "专家注册");
        PAGES.put("jifen", "积分商城");
        PAGES.put("personal", "个人版");
        PAGES.put("invite", "邀请好友");
        PAGES.put("app", "应用推荐");
        PAGES.put("mimi", "秘密答");
        PAGES.put("pay", "电话咨询");
        for (String[] a : ARTICLES) {
            PAGES.put(a[0], a[1]);
        }
    }

    private final AppState state;

    public AppHost(AppState state) {
        this.state = state;
    }

    @Override
    public void handle(Call call) throws IOException {
        if (UPLOAD_HOSTS.contains(call.host())) {
            if ("POST".equals(call.method())) {
                upload(call);
            } else {
                call.notFound();
            }
            return;
        }
        String path = call.path();
        if (path.startsWith("/files/")) {
            AppState.StoredFile f = state.file(path.substring("/files/".length()));
            if (f == null) {
                call.notFound();
            } else {
                call.send(200, f.contentType, f.bytes);
            }
        } else if (path.startsWith("/html/")) {
            page(call, path.substring("/html/".length()));
        } else if (call.param("requestMethod") != null) {
            synchronized (state) {
                api(call, call.text("requestMethod"));
            }
        } else {
            call.notFound();
        }
    }

    private void api(Call call, String m) throws IOException {
        switch (m) {
            case "system.startup":
                startup(call, m);
                break;
            case "system.ping":
                ping(call, m);
                break;
            case "system.lastOpen":
                lastOpen(call, m);
                break;
            case "system.appRecommend":
                appRecommend(call, m);
                break;
            case "user.sendMobileCheckCode":
                sendMobileCheckCode(call, m);
                break;
            case "user.verifyMobileCheckCode":
                verifyMobileCheckCode(call, m);
                break;
            case "user.register":
                register(call, m);
                break;
            case "user.login":
                login(call, m);
                break;
            case "user.loginOfOauth":
                loginOfOauth(call, m);
                break;
            case "user.getProfile":
                getProfile(call, m);
                break;
            case "user.setUserInfo":
                setUserInfo(call, m);
                break;
            case "user.setAvatar":
                setAvatar(call, m);
                break;
            case "user.setPwd":
                setPwd(call, m);
                break;
            case "user.logout":
                logout(call, m);
                break;
            case "user.invite":
                invite(call, m);
                break;
            case "user.personal":
                personal(call, m);
                break;
            case "system.getProvince":
                call.ok(m, places(state.provinces()));
                break;
            case "system.getCity":
                getCity(call, m);
                break;
            case "plaza.getList":
                plazaList(call, m);
                break;
            case "mimi.getDetail":
                mimiDetail(call, m);
                break;
            case "mimi.getCommentList":
                commentList(call, m);
                break;
            case "mimi.post":
                postMimi(call, m);
                break;
            case "mimi.postComment":
                postComment(call, m);
                break;
            case "mimi.setContentLike":
                setContentLike(call, m);
                break;
            case "mimi.delContent":
                delContent(call, m);
                break;
            case "mimi.delComment":
                delComment(call, m);
                break;
            case "mimi.recommendContent":
                recommendContent(call, m);
                break;
            case "zixun.getRecommentExpert":
                recommendExpert(call, m);
                break;
            case "zixun.post":
                postZixun(call, m);
                break;
            case "zixun.my":
                myZixun(call, m);
                break;
            case "zixun.getUserProfileOfDetail":
                profileOfDetail(call, m);
                break;
            case "zixun.detail":
                zixunDetail(call, m);
                break;
            case "zixun.addChatLog":
                addChatLog(call, m);
                break;
            case "zixun.postPhone":
                postPhone(call, m);
                break;
            case "course.searchExpert":
                searchExpert(call, m);
                break;
            case "course.getBg":
                courseBg(call, m);
                break;
            case "course.post":
                postCourse(call, m);
                break;
            default:
                call.fail(m, "未知的请求方法");
        }
    }

    private AppState.User currentUser(Call call) {
        return state.userForToken(call.header("YR-TOKEN"));
    }

    // ---------------------------------------------------------------- system.*

    private void startup(Call call, String m) throws IOException {
        String base = AppState.APP_URL + "/html/";
        JsonObject htmlUrl = Call.obj(
                "mark", base + "mark",
                "feedback", base + "feedback",
                "about", base + "about",
                "cloudClassroom", base + "course",
                "gasstation", base + "gasstation",
                "evaluation", base + "evaluation",
                "expertRegister", base + "expertRegister",
                "jifen", base + "jifen");
        JsonArray small = new JsonArray();
        small.add(AppState.APP_URL + "/files/startup_small.png");
        JsonArray big = new JsonArray();
        big.add(AppState.APP_URL + "/files/startup_big.png");
        String deviceToken = call.text("deviceToken");
        AppState.User user = currentUser(call);
        if (user != null && !deviceToken.isEmpty()) {
            user.deviceToken = deviceToken;
        }
        String apk = state.updateApkUrl;
        call.ok(m, Call.obj(
                "appIsUpdate", apk == null ? "0" : "1",
                "appUpdateUrl", apk == null ? "" : apk,
                "updateTitle", "",
                "updateContent", "",
                "utanServiceTel", "400-800-0000",
                "startupImageDelay", "2",
                "personal_edition_url", base + "personal",
                "htmlUrl", htmlUrl,
                "startupImageSmall", small,
                "startupImageBig", big));
    }

    /** userRemindNum: the user's unread consultation messages. */
    private void ping(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        int unread = 0;
        for (AppState.Session s : user == null ? new ArrayList<AppState.Session>() : state.sessions()) {
            if (isParty(s, user)) {
                unread += state.unread(s, user.id);
            }
        }
        call.ok(m, Call.obj(
                "userRemindNum", String.valueOf(unread),
                "serverTime", String.valueOf(System.currentTimeMillis() / 1000L)));
    }

    private void lastOpen(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        if (user != null) {
            user.lastOpen = System.currentTimeMillis() / 1000L;
            if (!call.text("deviceToken").isEmpty()) {
                user.deviceToken = call.text("deviceToken");
            }
        }
        call.ok(m, new JsonArray());
    }

    private void appRecommend(Call call, String m) throws IOException {
        JsonArray list = new JsonArray();
        for (AppState.App app : state.apps()) {
            list.add(Call.obj(
                    "id", app.id,
                    "name", app.name,
                    "icon", app.icon,
                    "link", app.link,
                    "type", app.type,
                    "intro", app.intro,
                    "title", app.title,
                    "applyto", 0,
                    "level", app.level,
                    "clicks", app.clicks,
                    "stype", 0,
                    "addtime", app.addtime,
                    "updatetime", app.addtime,
                    "status", 1,
                    "app_type", 1,
                    "is_utanbaby", 0,
                    "is_dayima", 0,
                    "is_utanxl", 0));
        }
        call.ok(m, list);
    }

    // ---------------------------------------------------------------- user.* (accounts)

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private static boolean isPassword(String s) {
        return s.length() >= 6 && s.length() <= 20;
    }

    private void sendMobileCheckCode(Call call, String m) throws IOException {
        String mobile = call.text("mobile");
        if (!isMobile(mobile)) {
            call.fail(m, "手机号码格式不正确");
            return;
        }
        if ("register".equals(call.text("optype")) && state.findByAccount(mobile) != null) {
            call.fail(m, "该手机号已注册");
            return;
        }
        state.issueCode(mobile);
        call.ok(m, new JsonArray());
    }

    private void verifyMobileCheckCode(Call call, String m) throws IOException {
        String code = state.codeFor(call.text("mobile"));
        if (code == null || !code.equals(call.text("code"))) {
            call.fail(m, "验证码错误");
            return;
        }
        call.ok(m, new JsonArray());
    }

    private void register(Call call, String m) throws IOException {
        String mobile = call.text("account");
        String pwd = call.text("pwd");
        if (!isMobile(mobile)) {
            call.fail(m, "手机号码格式不正确");
            return;
        }
        if (state.findByAccount(mobile) != null) {
            call.fail(m, "该手机号已注册");
            return;
        }
        String code = state.codeFor(mobile);
        if (code == null || !code.equals(call.text("code"))) {
            call.fail(m, "验证码错误");
            return;
        }
        if (!isPassword(pwd)) {
            call.fail(m, "密码长度应为6-20位");
            return;
        }
        state.useCode(mobile);
        AppState.User user = state.addUser();
        user.mobile = mobile;
        user.password = pwd;
        user.realname = "用户" + mobile.substring(mobile.length() - 4);
        call.ok(m, session(user, state.issueToken(user)));
    }

    private void login(Call call, String m) throws IOException {
        String account = call.text("account");
        String pwd = call.text("pwd");
        if (account.isEmpty() || pwd.isEmpty()) {
            call.fail(m, "账号和密码不能为空");
            return;
        }
        AppState.User user = state.findByAccount(account);
        if (user == null) {
            call.fail(m, "账号不存在");
            return;
        }
        if (user.password == null || !user.password.equals(pwd)) {
            call.fail(m, "密码错误");
            return;
        }
        call.ok(m, session(user, state.issueToken(user)));
    }

    private void loginOfOauth(Call call, String m) throws IOException {
        String openid = call.text("openid");
        String type = call.text("type");
        if (!"qqhl".equals(type) && !"weibo".equals(type)) {
            call.fail(m, "不支持的登录方式");
            return;
        }
        if (openid.isEmpty() || call.text("token").isEmpty()) {
            call.fail(m, "授权信息无效");
            return;
        }
        AppState.User user = state.findByOauth(type, openid);
        if (user == null) {
            user = state.addUser();
            user.oauthType = type;
            user.openid = openid;
            user.realname = ("qqhl".equals(type) ? "QQ用户" : "微博用户") + user.id;
        }
        call.ok(m, session(user, state.issueToken(user)));
    }

    /** The data of login, register and loginOfOauth. */
    private static JsonObject session(AppState.User user, String token) {
        return Call.obj(
                "userid", user.id,
                "email", user.account(),
                "token", token,
                "eapAccount", user.eapAccount,
                "eapEnterpriseId", user.eapEnterpriseId,
                "eapSpId", user.eapSpId);
    }

    // ---------------------------------------------------------------- user.* (profile)

    private void getProfile(Call call, String m) throws IOException {
        int id = call.intParam("userid", 0);
        AppState.User user = id != 0 ? state.user(id) : currentUser(call);
        if (user == null) {
            call.fail(m, "用户不存在");
            return;
        }
        call.ok(m, Call.obj(
                "userid", user.id,
                "realname", user.realname,
                "avatar", user.avatar,
                "sex", user.sex,
                "intro", user.intro,
                "isExpert", user.isExpert,
                "ceapLevelIntro", user.ceapLevelIntro,
                "sessionId", sessionWith(currentUser(call), user),
                "counselingNum", user.counselingNum,
                "zixunTelphone", user.zixunTelphone,
                "price", user.price));
    }

    private void setUserInfo(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        if (user == null) {
            call.fail(m, "请先登录");
            return;
        }
        String realname = call.text("realname");
        if (realname.isEmpty()) {
            call.fail(m, "昵称不能为空");
            return;
        }
        int sex = call.intParam("sex", -1);
        if (sex != 0 && sex != 1) {
            call.fail(m, "性别不正确");
            return;
        }
        user.realname = realname;
        user.sex = sex;
        call.ok(m, new JsonArray());
    }

    private void setAvatar(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        if (user == null) {
            call.fail(m, "请先登录");
            return;
        }
        String picurl = call.text("picurl");
        if (picurl.isEmpty()) {
            call.fail(m, "头像地址不能为空");
            return;
        }
        user.avatar = picurl;
        call.ok(m, Call.obj("avatar", user.avatar));
    }

    private void setPwd(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        if (user == null) {
            call.fail(m, "请先登录");
            return;
        }
        if (user.password == null || !user.password.equals(call.text("oldpwd"))) {
            call.fail(m, "原密码错误");
            return;
        }
        String pwd = call.text("newpwd");
        if (!isPassword(pwd)) {
            call.fail(m, "密码长度应为6-20位");
            return;
        }
        user.password = pwd;
        call.ok(m, new JsonArray());
    }

    private void logout(Call call, String m) throws IOException {
        if (currentUser(call) == null) {
            call.fail(m, "请先登录");
            return;
        }
        state.revokeToken(call.header("YR-TOKEN"));
        call.ok(m, new JsonArray());
    }

    private void invite(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        String url = AppState.APP_URL + "/html/invite" + (user == null ? "" : "?userid=" + user.id);
        String who = user == null ? "我" : user.realname;
        call.ok(m, Call.obj(
                "title", "邀请你一起使用心理咨询",
                "content", who + "邀请你来这里倾诉心事、向专家提问。",
                "picurl", AppState.APP_URL + "/files/logo.png",
                "url", url));
    }

    // ---------------------------------------------------------------- system.getCity

    private void getCity(Call call, String m) throws IOException {
        AppState.Place province = state.province(call.intParam("provId", 0));
        if (province == null) {
            call.fail(m, "省份不存在");
            return;
        }
        call.ok(m, places(province.cities));
    }

    private static JsonArray places(List<AppState.Place> list) {
        JsonArray array = new JsonArray();
        for (AppState.Place p : list) {
            array.add(Call.obj("id", p.id, "name", p.name));
        }
        return array;
    }

    // ---------------------------------------------------------------- plaza.*, mimi.*

    /** Newest first; offsetId (the last item shown) pages to older posts. */
    private void plazaList(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        int offsetId = call.intParam("offsetId", 0);
        JsonArray list = new JsonArray();
        for (AppState.Mimi mimi : state.mimis()) {
            if ((offsetId <= 0 || mimi.id < offsetId) && list.size() < PAGE_SIZE) {
                list.add(mimiJson(mimi, user));
            }
        }
        call.ok(m, list);
    }

    private void mimiDetail(Call call, String m) throws IOException {
        AppState.Mimi mimi = mimi(call, m, "id");
        if (mimi == null) {
            return;
        }
        mimi.hits++;
        AppState.User user = currentUser(call);
        call.ok(m, Call.obj("mimi", mimiJson(mimi, user), "commentList", comments(mimi, 1, user)));
    }

    private void commentList(Call call, String m) throws IOException {
        AppState.Mimi mimi = mimi(call, m, "mimiId");
        if (mimi == null) {
            return;
        }
        call.ok(m, comments(mimi, call.intParam("page", 1), currentUser(call)));
    }

    private void postMimi(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        String content = call.text("content");
        if (content.isEmpty()) {
            call.fail(m, "内容不能为空");
            return;
        }
        if (content.length() > 100) {
            call.fail(m, "内容不能超过100字");
            return;
        }
        int today = 0;
        for (AppState.Mimi mimi : state.mimis()) {
            if (mimi.userId == user.id && isToday(mimi.created)) {
                today++;
            }
        }
        state.addMimi(user.id, content, opt(call, "picurl"));
        int udou = today < POST_UDOU_DAILY ? POST_UDOU : 0;
        user.udou += udou;
        call.ok(m, Call.obj("addUdou", udou));
    }

    /** A reply (replyId = a comment of the post) gets the "回复N楼:" prefix the app strips before sending. */
    private void postComment(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        AppState.Mimi mimi = mimi(call, m, "mimiId");
        if (mimi == null) {
            return;
        }
        String content = call.text("content");
        if (content.isEmpty()) {
            call.fail(m, "评论内容不能为空");
            return;
        }
        AppState.Comment reply = comment(mimi, call.intParam("replyId", 0));
        if (reply != null) {
            content = "回复" + reply.floor + "楼:" + content;
        }
        int today = 0;
        for (AppState.Mimi other : state.mimis()) {
            for (AppState.Comment c : other.comments) {
                if (c.userId == user.id && isToday(c.created)) {
                    today++;
                }
            }
        }
        state.addComment(mimi, user.id, content);
        int udou = today < COMMENT_UDOU_DAILY ? COMMENT_UDOU : 0;
        user.udou += udou;
        call.ok(m, Call.obj("addUdou", udou));
    }

    /** Counts once per user (the app only sends it for a post it shows as not liked). */
    private void setContentLike(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        AppState.Mimi mimi = mimi(call, m, "mimiId");
        if (mimi == null) {
            return;
        }
        if (!mimi.likes.add(user.id)) {
            call.fail(m, "你已经喜欢过了");
            return;
        }
        call.ok(m, new JsonArray());
    }

    private void delContent(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        AppState.Mimi mimi = mimi(call, m, "mimiId");
        if (mimi == null) {
            return;
        }
        if (mimi.userId != user.id && !user.isManager) {
            call.fail(m, "只能删除自己发布的内容");
            return;
        }
        state.removeMimi(mimi.id);
        call.ok(m, new JsonArray());
    }

    private void delComment(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        AppState.Mimi mimi = state.mimi(call.intParam("mimiId", 0));
        AppState.Comment c = mimi == null ? null : comment(mimi, call.intParam("id", 0));
        if (c == null) {
            call.fail(m, "评论不存在或已删除");
            return;
        }
        if (c.userId != user.id && !user.isManager) {
            call.fail(m, "只能删除自己的评论");
            return;
        }
        mimi.comments.remove(c);
        call.ok(m, new JsonArray());
    }

    /** Two of the articles, chosen by the post. */
    private void recommendContent(Call call, String m) throws IOException {
        AppState.Mimi mimi = mimi(call, m, "mimiId");
        if (mimi == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < 2; i++) {
            String[] a = ARTICLES[(mimi.id + i) % ARTICLES.length];
            list.add(Call.obj(
                    "title", a[1],
                    "category", a[2],
                    "intro", a[3],
                    "picurl", AppState.APP_URL + "/files/logo.png",
                    "url", AppState.APP_URL + "/html/" + a[0]));
        }
        call.ok(m, list);
    }

    private JsonObject mimiJson(AppState.Mimi mimi, AppState.User viewer) {
        AppState.User author = state.user(mimi.userId);
        return Call.obj(
                "id", mimi.id,
                "content", mimi.content,
                "picurl", mimi.picurl,
                "numHits", mimi.hits,
                "numLike", mimi.likes.size(),
                "numComment", mimi.comments.size(),
                "isExpert", author.isExpert,
                "isSelf", viewer != null && viewer.id == mimi.userId ? 1 : 0,
                "realname", author.realname,
                "avatar", author.avatar,
                "colorNum", mimi.id % 6,
                "isLike", viewer != null && mimi.likes.contains(viewer.id) ? 1 : 0,
                "shareUrl", AppState.APP_URL + "/html/mimi?id=" + mimi.id);
    }

    /** One page (from 1, PAGE_SIZE a page) of the comments, by floor; colorNum 2 = own, 1 = the poster's. */
    private JsonArray comments(AppState.Mimi mimi, int page, AppState.User viewer) {
        JsonArray list = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < mimi.comments.size() && i < from + PAGE_SIZE; i++) {
            AppState.Comment c = mimi.comments.get(i);
            AppState.User author = state.user(c.userId);
            boolean self = viewer != null && viewer.id == c.userId;
            list.add(Call.obj(
                    "id", c.id,
                    "floor", c.floor,
                    "content", c.content,
                    "showTime", showTime(c.created),
                    "isSelf", self ? 1 : 0,
                    "isExpert", author.isExpert ? 1 : 0,
                    "realname", author.realname,
                    "avatar", author.avatar,
                    "colorNum", self ? 2 : c.userId == mimi.userId ? 1 : 0));
        }
        return list;
    }

    private static AppState.Comment comment(AppState.Mimi mimi, int id) {
        for (AppState.Comment c : mimi.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- zixun.*, user.personal

    /** The asker, the session's expert, or any expert while nobody has taken it. */
    private static boolean isParty(AppState.Session s, AppState.User u) {
        return u.id == s.userId || u.isExpert && (s.expertId == u.id || s.expertId == 0);
    }

    /** The latest session the user opened with the expert, or 0. */
    private int sessionWith(AppState.User user, AppState.User expert) {
        int id = 0;
        for (AppState.Session s : user == null ? new ArrayList<AppState.Session>() : state.sessions()) {
            if (s.userId == user.id && s.expertId == expert.id) {
                id = s.id;
            }
        }
        return id;
    }

    private void recommendExpert(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        JsonArray list = new JsonArray();
        for (AppState.User e : state.users()) {
            if (e.isExpert) {
                list.add(Call.obj(
                        "userid", e.id,
                        "realname", e.realname,
                        "avatar", e.avatar,
                        "intro", e.intro,
                        "ceapLevelIntro", e.ceapLevelIntro,
                        "isExpert", true,
                        "sessionId", sessionWith(user, e),
                        "zixunTelphone", e.zixunTelphone,
                        "counselingNum", e.counselingNum));
            }
        }
        call.ok(m, list);
    }

    /** expertId 0 leaves the question to any expert; isPay 0 = public, 1 = private. */
    private void postZixun(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        int expertId = call.intParam("expertId", 0);
        AppState.User expert = state.user(expertId);
        if (expertId != 0 && (expert == null || !expert.isExpert)) {
            call.fail(m, "该专家不存在");
            return;
        }
        if (expertId == user.id) {
            call.fail(m, "不能向自己咨询");
            return;
        }
        String content = call.text("content");
        if (content.length() < 20) {
            call.fail(m, "咨询内容不能少于20个字");
            return;
        }
        AppState.Session s = state.addSession(user.id, expertId, call.intParam("isPay", 0) == 1 ? 1 : 0,
                content, opt(call, "picurl"));
        call.ok(m, Call.obj("sessionId", s.id));
    }

    /** The user's sessions (an expert's: those addressed to them or to nobody), latest activity first. */
    private void myZixun(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        long before = "up".equals(call.text("way")) ? parseLong(call.text("lastActiveTime")) : 0;
        List<AppState.Session> mine = new ArrayList<AppState.Session>();
        for (AppState.Session s : state.sessions()) {
            if (isParty(s, user) && (before <= 0 || s.lastActive < before)) {
                mine.add(s);
            }
        }
        Collections.sort(mine, new Comparator<AppState.Session>() {
            @Override
            public int compare(AppState.Session a, AppState.Session b) {
                return Long.compare(b.lastActive, a.lastActive);
            }
        });
        JsonArray list = new JsonArray();
        for (AppState.Session s : mine.subList(0, Math.min(PAGE_SIZE, mine.size()))) {
            list.add(Call.obj(
                    "id", s.id,
                    "content", s.content,
                    "isPay", s.isPay,
                    "picurl", s.picurl,
                    "showTime", showTime(s.lastActive / 1000L),
                    "isNewTips", state.unread(s, user.id),
                    "lastActiveTime", String.valueOf(s.lastActive)));
        }
        call.ok(m, list);
    }

    /** A session anyone may read: public, or one the user takes part in; else null after a failure. */
    private AppState.Session readable(Call call, String m, AppState.User user) throws IOException {
        AppState.Session s = state.session(call.intParam("sessionId", 0));
        if (s == null) {
            call.fail(m, "咨询不存在");
        } else if (s.isPay == 1 && (user == null || !isParty(s, user))) {
            call.fail(m, "这是一条私密咨询");
            s = null;
        }
        return s;
    }

    /** user: the other side for the asker (the expert, null while nobody has taken it) and for the expert (the asker). */
    private void profileOfDetail(Call call, String m) throws IOException {
        AppState.User viewer = currentUser(call);
        AppState.Session s = readable(call, m, viewer);
        if (s == null) {
            return;
        }
        boolean answering = viewer != null && viewer.id != s.userId && isParty(s, viewer);
        AppState.User other = state.user(answering ? s.userId : s.expertId);
        if (other == null) {
            call.ok(m, Call.obj("type", "", "intro", "", "user", JsonNull.INSTANCE));
            return;
        }
        call.ok(m, Call.obj(
                "type", other.isExpert ? "expert" : "user",
                "intro", other.intro,
                "user", Call.obj(
                        "userid", other.id,
                        "realname", other.realname,
                        "avatar", other.avatar,
                        "intro", other.intro,
                        "sex", other.sex,
                        "age", other.age,
                        "isExpert", other.isExpert,
                        "ceapLevelIntro", other.ceapLevelIntro)));
    }

    /**
     * way "up": the messages after offsetId (0 = from the first); "down": the last ones
     * before offsetId (0 = the latest). Oldest first; what a party is shown is marked read.
     */
    private void zixunDetail(Call call, String m) throws IOException {
        AppState.User viewer = currentUser(call);
        AppState.Session s = readable(call, m, viewer);
        if (s == null) {
            return;
        }
        int offsetId = call.intParam("offsetId", 0);
        List<AppState.Message> page = new ArrayList<AppState.Message>();
        for (AppState.Message msg : s.messages) {
            if ("down".equals(call.text("way")) ? offsetId <= 0 || msg.id < offsetId : msg.id > offsetId) {
                page.add(msg);
            }
        }
        page = "down".equals(call.text("way"))
                ? page.subList(Math.max(0, page.size() - CHAT_PAGE_SIZE), page.size())
                : page.subList(0, Math.min(CHAT_PAGE_SIZE, page.size()));
        boolean party = viewer != null && isParty(s, viewer);
        JsonArray messages = new JsonArray();
        for (AppState.Message msg : page) {
            AppState.User from = state.user(msg.userId);
            messages.add(Call.obj(
                    "id", msg.id,
                    "sessionId", String.valueOf(s.id),
                    "flag", from.isExpert ? 1 : 0,
                    "userid", String.valueOf(from.id),
                    "realname", from.realname,
                    "avatar", from.avatar,
                    "content", msg.content,
                    "picurl", msg.picurl,
                    "showTime", showTime(msg.created),
                    "way", viewer != null && viewer.id == msg.userId ? "right" : "left"));
            if (party && viewer.id == s.userId) {
                s.userRead = Math.max(s.userRead, msg.id);
            } else if (party) {
                s.expertRead = Math.max(s.expertRead, msg.id);
            }
        }
        call.ok(m, Call.obj(
                "sendCfg", Call.obj("enable", party ? 1 : 0),
                "pollingCfg", Call.obj("enable", 1, "time", 20),
                "messages", messages));
    }

    /** An expert's first answer in a session takes it (when it was open) and counts as a consultation. */
    private void addChatLog(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        AppState.Session s = state.session(call.intParam("sessionId", 0));
        if (s == null) {
            call.fail(m, "咨询不存在");
            return;
        }
        if (!isParty(s, user)) {
            call.fail(m, "你不能回复这条咨询");
            return;
        }
        String content = call.text("content");
        String picurl = opt(call, "picurl");
        if (content.isEmpty() && picurl.isEmpty()) {
            call.fail(m, "内容不能为空");
            return;
        }
        if (user.id != s.userId) {
            boolean answered = false;
            for (AppState.Message msg : s.messages) {
                answered |= msg.userId == user.id;
            }
            if (!answered) {
                user.counselingNum++;
            }
            s.expertId = user.id;
        }
        state.addMessage(s, user.id, content, picurl);
        call.ok(m, new JsonArray());
    }

    /** payUrl when the expert charges for phone consultations; "[]" lets the app dial. */
    private void postPhone(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        AppState.User expert = state.user(call.intParam("expertId", 0));
        if (expert == null || !expert.isExpert) {
            call.fail(m, "该专家不存在");
            return;
        }
        if (expert.zixunTelphone.isEmpty()) {
            call.fail(m, "该专家暂未开通电话咨询");
            return;
        }
        if (expert.price <= 0) {
            call.ok(m, new JsonArray());
            return;
        }
        call.ok(m, Call.obj("payUrl", AppState.APP_URL + "/html/pay?expertId=" + expert.id + "&userid=" + user.id));
    }

    /** The expert's answered public consultations, newest answer first; offsetId (the last shown) pages on. */
    private void personal(Call call, String m) throws IOException {
        AppState.User expert = state.user(call.intParam("userid", 0));
        if (expert == null) {
            call.fail(m, "用户不存在");
            return;
        }
        AppState.User viewer = currentUser(call);
        int offsetId = "up".equals(call.text("way")) ? call.intParam("offsetId", 0) : 0;
        List<AppState.Session> sessions = state.sessions();
        Collections.reverse(sessions);
        List<JsonObject> entries = new ArrayList<JsonObject>();
        for (AppState.Session s : sessions) {
            AppState.Message answer = null;
            for (AppState.Message msg : s.messages) {
                answer = msg.userId == expert.id ? msg : answer;
            }
            if (s.isPay == 0 && s.expertId == expert.id && answer != null && (offsetId <= 0 || answer.id < offsetId)) {
                entries.add(Call.obj(
                        "id", answer.id,
                        "sessionId", s.id,
                        "flag", 1,
                        "userid", expert.id,
                        "realname", expert.realname,
                        "avatar", expert.avatar,
                        "question", s.content,
                        "answer", answer.content,
                        "picurl", s.picurl,
                        "showTime", showTime(answer.created),
                        "way", viewer != null && viewer.id == expert.id ? "right" : "left"));
            }
        }
        Collections.sort(entries, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("id").getAsInt() - a.get("id").getAsInt();
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject e : entries.subList(0, Math.min(PAGE_SIZE, entries.size()))) {
            list.add(e);
        }
        call.ok(m, list);
    }

    // ---------------------------------------------------------------- course.*

    private void searchExpert(Call call, String m) throws IOException {
        if (loggedIn(call, m) == null) {
            return;
        }
        AppState.User e = state.findByAccount(call.text("account"));
        if (e == null || !e.isExpert) {
            call.fail(m, "没有找到该专家");
            return;
        }
        call.ok(m, Call.obj(
                "userid", e.id,
                "realname", e.realname,
                "avatar", e.avatar,
                "intro", e.intro,
                "ceapLevelIntro", e.ceapLevelIntro));
    }

    /** offsetIndex (from 1) names the background; the answer names the next one, cycling. */
    private void courseBg(Call call, String m) throws IOException {
        List<String> bgs = state.courseBgs();
        int i = ((call.intParam("offsetIndex", 1) - 1) % bgs.size() + bgs.size()) % bgs.size();
        call.ok(m, Call.obj("offsetIndex", (i + 1) % bgs.size() + 1, "picurl", bgs.get(i)));
    }

    private void postCourse(Call call, String m) throws IOException {
        AppState.User user = loggedIn(call, m);
        if (user == null) {
            return;
        }
        if (!user.isExpert) {
            call.fail(m, "只有专家才能发布云课堂");
            return;
        }
        AppState.Course c = new AppState.Course();
        c.title = call.text("title");
        c.startTime = opt(call, "startTime");
        c.endTime = opt(call, "endTime");
        c.locals = call.text("locals");
        if (c.title.isEmpty()) {
            call.fail(m, "课程标题不能为空");
            return;
        }
        if (c.startTime.isEmpty() || c.endTime.isEmpty()) {
            call.fail(m, "请选择课程时间");
            return;
        }
        try {
            JsonParser.parseString(c.locals).getAsJsonArray();
        } catch (RuntimeException e) {
            call.fail(m, "上课地点格式不正确");
            return;
        }
        c.userId = user.id;
        c.experts = opt(call, "experts").isEmpty() ? String.valueOf(user.id) : opt(call, "experts");
        c.isPay = call.intParam("isPay", 0);
        c.price = call.intParam("price", 0);
        c.priceTitle = opt(call, "priceTitle");
        c.picurl = opt(call, "picurl");
        c.content = call.text("content");
        state.addCourse(c);
        call.envelope(m, 0, "发布成功", new JsonArray());
    }

    // ---------------------------------------------------------------- helpers

    /** The token's user, or null after failing with "请先登录". */
    private AppState.User loggedIn(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        if (user == null) {
            call.fail(m, "请先登录");
        }
        return user;
    }

    /** The post named by the parameter, or null after failing. */
    private AppState.Mimi mimi(Call call, String m, String param) throws IOException {
        AppState.Mimi mimi = state.mimi(call.intParam(param, 0));
        if (mimi == null) {
            call.fail(m, "该内容不存在或已删除");
        }
        return mimi;
    }

    /** A parameter, "" when absent or sent as "null" (the app appends null Strings as is). */
    private static String opt(Call call, String name) {
        String value = call.text(name);
        return "null".equals(value) ? "" : value;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+8");

    private static String showTime(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        format.setTimeZone(CHINA);
        return format.format(new Date(seconds * 1000L));
    }

    private static boolean isToday(long seconds) {
        return showTime(seconds).substring(0, 10).equals(showTime(System.currentTimeMillis() / 1000L).substring(0, 10));
    }

    // ---------------------------------------------------------------- uploads, pages

    /** Any multipart field with a file (else the first part, else the raw body) is stored. */
    private void upload(Call call) throws IOException {
        AppState.User user = currentUser(call);
        if (user == null) {
            call.fail("", "请先登录");
            return;
        }
        byte[] bytes = null;
        String type = null;
        for (Call.Part part : call.parts()) {
            if (part.filename != null) {
                bytes = part.bytes;
                type = part.contentType;
                break;
            }
        }
        if (bytes == null && !call.parts().isEmpty()) {
            bytes = call.parts().get(0).bytes;
            type = call.parts().get(0).contentType;
        }
        if (bytes == null && call.parts().isEmpty()) {
            bytes = call.body();
        }
        if (bytes == null || bytes.length == 0) {
            call.fail("", "上传的文件为空");
            return;
        }
        if (type == null || type.startsWith("application/octet-stream")) {
            type = "image/jpeg";
        }
        AppState.StoredFile f = state.storeFile(bytes, type, user.id);
        call.ok("", Call.obj("source", f.url()));
    }

    private void page(Call call, String name) throws IOException {
        String title = PAGES.get(name);
        if (title == null) {
            call.notFound();
            return;
        }
        StringBuilder body = new StringBuilder();
        synchronized (state) {
            AppState.Mimi mimi = state.mimi(call.intParam("id", 0));
            if ("mimi".equals(name) && mimi != null) {
                body.append("<p>").append(escape(mimi.content)).append("</p>");
            }
            if ("course".equals(name)) {
                for (AppState.Course c : state.courses()) {
                    body.append("<h2>").append(escape(c.title)).append("</h2><p>")
                            .append(escape(c.startTime)).append(" - ").append(escape(c.endTime))
                            .append("</p><p>").append(escape(c.content)).append("</p>");
                }
            }
        }
        call.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
