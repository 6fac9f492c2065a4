/*
 * Stand-in server for the app's backend (test only): the counselling app's API host
 * m.app.example (requestMethod=..., plus /html/<page> and /files/<name>) and its
 * upload hosts avatar-upload.example, up2.upload.example and up.media.example.
 *
 * Every API answer is the envelope written by Call; status 1 with a Chinese msg
 * on failure. Calls that act for a user need the YR-TOKEN header issued by
 * user.login, user.register or user.loginOfOauth.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppHost implements Host {

    public static final String HOST = "m.app.example";
    public static final List<String> UPLOAD_HOSTS =
            Arrays.asList("avatar-upload.example", "up2.upload.example", "up.media.example");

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
        call.ok(m, Call.obj(
                "appIsUpdate", "0",
                "appUpdateUrl", "",
                "updateTitle", "",
                "updateContent", "",
                "utanServiceTel", "400-800-0000",
                "startupImageDelay", "2",
                "personal_edition_url", base + "personal",
                "htmlUrl", htmlUrl,
                "startupImageSmall", small,
                "startupImageBig", big));
    }

    private void ping(Call call, String m) throws IOException {
        AppState.User user = currentUser(call);
        call.ok(m, Call.obj(
                "userRemindNum", String.valueOf(user == null ? 0 : user.remindNum),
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
                "sessionId", 0, // no consultation sessions are kept yet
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
        call.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1></body></html>");
    }
}
