/*
 * Stand-in server for the news backend (test only): the news module's hosts.
 *
 *   m.news.example, m.news.appsite.example  API (?requestMethod=..., query or form body), pages
 *                                           /top/aboutus, /top/rule, /ushop, /article/<id>, /author/<id>
 *   m.app.example                           only todayHeadline.getTagListForUser; every other request
 *                                           goes on to the counselling host given to the constructor
 *   up.app.example, up2.appsite.example     photo upload POST /chatroom/chat/up (Filedata, userid)
 *   img.news.example                        pictures: /pic/<name> (a tiny PNG), /upload/<name>
 *   static.example, static.cdn.example      the app's default share picture (any path)
 *   trace.example, search.example           analytics: /trace/androidymr/?s=..., /recommend?act=trace
 *   api.weixin.qq.com                       WeChat /sns/oauth2/access_token: token and openid derived from the code
 *
 * API answers: {"status","msg","requestMethod","attachSign","execTime","data","webview"}; status 1
 * with a Chinese msg on failure. The caller's token comes from the YR_TOKEN or YR-TOKEN header
 * (issued by user.login, user.oauth, user.autoLogin). Values the app URL-encodes itself before the
 * form encoding (getList's tag and location, authorName, a comment's content) are decoded twice.
 * Reader account: 13900000001 / "123456".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class NewsHost implements Host {

    public static final List<String> HOSTS = Arrays.asList(
            "m.news.example", "m.news.appsite.example", "m.app.example",
            "up.app.example", "up2.appsite.example", "img.news.example",
            "static.example", "static.cdn.example", "trace.example", "search.example", "api.weixin.qq.com");

    private static final int PAGE = 10;
    private static final int LONG_PAGE = 20;

    private final NewsState state = new NewsState();
    private final Host appHost;

    /** appHost: the handler m.app.example had before (the counselling API), or null. */
    public NewsHost(Host appHost) {
        this.appHost = appHost;
    }

    public NewsState state() {
        return state;
    }

    /** The last SMS code issued to the mobile by user.sendSmsOfRegister (null if none is pending). */
    public String codeFor(String mobile) {
        return state.codeFor(mobile);
    }

    @Override
    public void handle(Call call) throws IOException {
        String host = call.host();
        String path = call.path();
        if ("m.app.example".equals(host)) {
            if ("todayHeadline.getTagListForUser".equals(call.param("requestMethod"))) {
                api(call);
            } else if (appHost != null) {
                appHost.handle(call);
            } else {
                call.notFound();
            }
        } else if ("up.app.example".equals(host) || "up2.appsite.example".equals(host)) {
            if ("POST".equals(call.method()) && path.startsWith("/chatroom/chat/up")) {
                synchronized (state) {
                    upload(call);
                }
            } else {
                call.notFound();
            }
        } else if ("img.news.example".equals(host)) {
            picture(call, path);
        } else if ("static.example".equals(host) || "static.cdn.example".equals(host)) {
            call.send(200, "image/png", AppState.png(160, 120, 0xcccccc));
        } else if ("trace.example".equals(host) || "search.example".equals(host)) {
            synchronized (state) {
                analytics(call, path);
            }
        } else if ("api.weixin.qq.com".equals(host)) {
            weixinToken(call, path);
        } else if (call.param("requestMethod") != null) {
            api(call);
        } else {
            page(call, path);
        }
    }

    private void api(Call call) throws IOException {
        synchronized (state) {
            String m = call.text("requestMethod");
            if (state.failing.contains(m)) {
                fail(call, m, "服务器繁忙");
                return;
            }
            switch (m) {
                case "todayHeadline.getTagList": getTagList(call, m); break;
                case "todayHeadline.getTagListForUser": getTagListForUser(call, m); break;
                case "todayHeadline.getList": getList(call, m); break;
                case "todayHeadline.getContent": getContent(call, m); break;
                case "todayHeadline.getCommentList": getCommentList(call, m); break;
                case "todayHeadline.setComment": setComment(call, m); break;
                case "todayHeadline.setZan": setZan(call, m); break;
                case "todayHeadline.setShareUdou": setShareUdou(call, m); break;
                case "todayHeadline.GetUnreadCountByMsg": unreadCount(call, m); break;
                case "todayHeadline.getfootPrint": footPrint(call, m); break;
                case "todayHeadline.getHotTop": hotTop(call, m); break;
                case "todayHeadline.getSearchWord": searchWord(call, m); break;
                case "todayHeadline.getSearchResult": searchResult(call, m); break;
                case "todayHeadline.getSystemMsg": systemMsg(call, m); break;
                case "todayHeadline.clearZeroOfSystemMsg": clearSystemMsg(call, m); break;
                case "todayHeadline.SetSystemMsgReadStatus": setMsgRead(call, m); break;
                case "todayHeadline.getNoticeCenter": noticeCenter(call, m); break;
                case "user.getSubscribeAuthorArticleList": subscribedArticles(call, m); break;
                case "user.getBigVInfo": bigVInfo(call, m); break;
                case "user.subscribeAuthor": subscribeAuthor(call, m); break;
                case "user.unsubscribeAuthor": unsubscribeAuthor(call, m); break;
                case "user.getSubscribeAuthorList": subscribeAuthorList(call, m); break;
                case "user.subscribeChannel": subscribeChannel(call, m); break;
                case "user.getSubscribeChannelList": subscribeChannelList(call, m); break;
                case "user.login": login(call, m); break;
                case "user.autoLogin": autoLogin(call, m); break;
                case "user.oauth": oauth(call, m); break;
                case "user.logout": logout(call, m); break;
                case "user.sendSmsOfRegister": sendSms(call, m); break;
                case "user.register": register(call, m); break;
                case "user.setPwd": setPwd(call, m); break;
                case "user.setUserInfo": setUserInfo(call, m); break;
                case "adv.getInfoFlow": infoFlow(call, m); break;
                case "adv.getSticky": sticky(call, m); break;
                case "adv.setDisableAdv": disableAdv(call, m); break;
                case "adv.getDetailRecom": detailRecom(call, m); break;
                case "Articles.DelArticle": delArticle(call, m); break;
                case "articles.addAppArticle": addArticle(call, m); break;
                case "system.updateDeviceToken": updateDeviceToken(call, m); break;
                case "system.startup": startup(call, m); break;
                case "system.skinTheme": skinTheme(call, m); break;
                default: fail(call, m, "未知的请求方法");
            }
        }
    }

    // ---------------------------------------------------------------- envelope, session

    private static String token(Call call) {
        String t = call.header("YR_TOKEN");
        if (t == null || t.isEmpty()) {
            t = call.header("YR-TOKEN");
        }
        return t == null ? "" : t.trim();
    }

    private NewsState.User me(Call call) {
        return state.userForToken(token(call));
    }

    private void ok(Call call, String m, JsonElement data) throws IOException {
        answer(call, m, 0, "成功", data, token(call));
    }

    private void fail(Call call, String m, String msg) throws IOException {
        answer(call, m, 1, msg, new JsonArray(), token(call));
    }

    /** Every API answer carries the webview block: the session cookies for the app's WebViews. */
    private void answer(Call call, String m, int status, String msg, JsonElement data, String token)
            throws IOException {
        NewsState.User user = state.userForToken(token);
        JsonObject cookies = user == null ? new JsonObject()
                : Call.obj("YR_APP_N", String.valueOf(user.id), "YR_APP_S", token, "YR_App_V", 0);
        JsonArray domains = new JsonArray();
        domains.add(".news.example");
        call.envelope(m, status, msg, data,
                Call.obj("webview", Call.obj("cookies", cookies, "cookieDomain", domains)));
    }

    /** A parameter the app URL-encodes before the form encoding does it again. */
    private static String twice(Call call, String name) {
        return Call.decodeLenient(call.text(name)).trim();
    }

    private static boolean isId(String s) {
        return !s.isEmpty() && !"0".equals(s);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        return sb.toString();
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- JSON shapes

    private NewsState.User author(NewsState.Article a) {
        return state.users.get(a.authorId);
    }

    /** One row of todayHeadline.getList / user.getSubscribeAuthorArticleList. */
    private JsonObject listItem(NewsState.Article a, boolean recommend) {
        String pics = join(a.pictures);
        String id = String.valueOf(a.id);
        return Call.obj(
                "uniquekey", id,
                "title", a.title,
                "netorg", author(a).realname,
                "time", String.valueOf(a.time),
                "picurl", pics,
                "picurlthumbnail", pics,
                "assist", a.likes.size(),
                "replyCount", state.commentCount(a.id),
                "linkKey", 0,
                "recommend", recommend ? 1 : 0,
                "flag", a.flag,
                "utantag", a.tag,
                "_firstid", id,
                "_lastid", id,
                "lastid", id,
                "_laststamptime", String.valueOf(a.time));
    }

    /** An author as the detail header and the big V page show it. */
    private JsonObject authorJson(NewsState.User u) {
        return Call.obj(
                "userid", u.id,
                "realname", u.realname,
                "avatar", u.avatar,
                "intro", u.intro,
                "total", state.articleCount(u),
                "zanCount", state.likesOf(u));
    }

    private JsonObject commentJson(NewsState.Comment c) {
        NewsState.User u = state.users.get(c.userId);
        return Call.obj(
                "id", c.id,
                "headlineId", c.articleId,
                "userid", c.userId,
                "realname", u.realname,
                "avatar", u.avatar,
                "content", c.content,
                "created", c.created,
                "parentId", c.parentId);
    }

    private JsonObject account(NewsState.User u, String token) {
        return Call.obj(
                "YR_TOKEN", token,
                "roomId", "0",
                "passPort", Call.obj("userid", u.id, "mobile", u.mobile),
                "user", Call.obj(
                        "userid", u.id,
                        "realname", u.realname,
                        "avatar", u.avatar,
                        "sex", u.sex,
                        "access", u.access,
                        "nameExists", state.nameExists(u),
                        "email", u.mobile,
                        "mobile", u.mobile,
                        "udou", u.udou));
    }

    /** Rows of list after the one whose id is after (or from the start), at most size. */
    private static <T> List<T> after(List<T> list, int index, int size) {
        int from = Math.min(list.size(), Math.max(0, index));
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static int indexOf(List<NewsState.Article> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(list.get(i).id).equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Articles after lastId (by position; by time when that article is gone), else from the start. */
    private static List<NewsState.Article> pageAfter(List<NewsState.Article> pool, String lastId,
                                                     long lastStamptime, int size) {
        if (!isId(lastId)) {
            return after(pool, 0, size);
        }
        int i = indexOf(pool, lastId);
        if (i >= 0) {
            return after(pool, i + 1, size);
        }
        int from = pool.size();
        for (int k = 0; k < pool.size(); k++) {
            if (pool.get(k).time < lastStamptime) {
                from = k;
                break;
            }
        }
        return after(pool, from, size);
    }

    private NewsState.Channel channel(String tag) {
        for (NewsState.Channel c : state.channels) {
            if (c.tag.equals(tag)) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- channels, feed, detail

    private void getTagList(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        JsonArray list = new JsonArray();
        for (int i = 0; i < state.channels.size(); i++) {
            NewsState.Channel c = state.channels.get(i);
            boolean show = me == null || me.channels.isEmpty() ? c.show : c.type == 2 || me.channels.contains(c.tag);
            list.add(Call.obj("tag", c.tag, "picurl", c.picurl, "type", c.type, "show", show, "select", i == 0));
        }
        ok(call, m, list);
    }

    /** The channels an article can be published in. */
    private void getTagListForUser(Call call, String m) throws IOException {
        JsonArray list = new JsonArray();
        for (NewsState.Channel c : state.channels) {
            if (c.type == 0) {
                list.add(c.tag);
            }
        }
        ok(call, m, list);
    }

    /**
     * page 1 with a firstId: the articles newer than firstId (pull to refresh); a lastId: the page
     * after it (load more); else page by number.
     */
    private void getList(Call call, String m) throws IOException {
        String tag = twice(call, "tag");
        boolean all = "推荐".equals(tag);
        if (!all && channel(tag) == null) {
            fail(call, m, "频道不存在");
            return;
        }
        List<NewsState.Article> pool = new ArrayList<NewsState.Article>();
        for (NewsState.Article a : state.sortedArticles()) {
            if (all || a.tag.equals(tag)) {
                pool.add(a);
            }
        }
        int page = Math.max(1, call.intParam("page", 1));
        String firstId = call.text("firstId");
        String lastId = call.text("lastId");
        List<NewsState.Article> rows;
        if (page == 1 && isId(firstId)) {
            int i = indexOf(pool, firstId);
            rows = i < 0 ? after(pool, 0, PAGE) : after(pool, Math.max(0, i - PAGE), Math.min(i, PAGE));
        } else if (isId(lastId)) {
            rows = pageAfter(pool, lastId, toLong(call.text("lastStamptime")), PAGE);
        } else {
            rows = after(pool, (page - 1) * PAGE, PAGE);
        }
        JsonArray list = new JsonArray();
        for (NewsState.Article a : rows) {
            list.add(listItem(a, all));
        }
        ok(call, m, list);
    }

    private void getContent(Call call, String m) throws IOException {
        NewsState.Article a = state.articles.get(toInt(call.text("id")));
        if (a == null) {
            fail(call, m, "此文章已删除");
            return;
        }
        NewsState.User me = me(call);
        NewsState.User author = author(a);
        int udouChange = 0;
        if (me != null && a.readers.add(me.id)) {
            me.udou += 1;
            udouChange = 1;
        }
        JsonArray users = new JsonArray();
        List<Integer> likers = new ArrayList<Integer>(a.likes);
        Collections.reverse(likers);
        for (Integer id : after(likers, 0, 5)) {
            NewsState.User u = state.users.get(id);
            users.add(Call.obj("userid", u.id, "realname", u.realname, "avatar", u.avatar));
        }
        String url = NewsState.API_URL + "/article/" + a.id;
        ok(call, m, Call.obj(
                "uniquekey", String.valueOf(a.id),
                "title", a.title,
                "titlesub", a.titlesub,
                "context", a.content,
                "contextextend", "",
                "createtime", String.valueOf(a.time),
                "flag", a.flag,
                "tag", a.tag,
                "netorg", author.realname,
                "picurl", a.pictures.isEmpty() ? "" : a.pictures.get(0),
                "picurlStr", join(a.pictures),
                "url", url,
                "shareUrl", url,
                "state", me != null && a.likes.contains(me.id) ? "1" : "0",
                "udouChange", udouChange,
                "isAuthor", me != null && me.id == author.id ? 1 : 0,
                "isSubscribe", me != null && state.subscription(me, author) != null ? 1 : 0,
                "userInfo", authorJson(author),
                "users", users,
                "zanCount", a.likes.size()));
    }

    private void getCommentList(Call call, String m) throws IOException {
        NewsState.Article a = state.articles.get(toInt(call.text("headlineId")));
        if (a == null) {
            fail(call, m, "此文章已删除");
            return;
        }
        long lastId = toLong(call.text("lastId"));
        JsonArray list = new JsonArray();
        for (int i = state.comments.size() - 1; i >= 0 && list.size() < LONG_PAGE; i--) {
            NewsState.Comment c = state.comments.get(i);
            if (c.articleId == a.id && (lastId <= 0 || c.id < lastId)) {
                list.add(commentJson(c));
            }
        }
        ok(call, m, list);
    }

    /** A 动态 message to the user (content URL-encoded, as the message list decodes it). */
    private void notify(NewsState.User to, NewsState.User from, NewsState.Article a, String title, String content) {
        if (to == null || to.id == from.id) {
            return;
        }
        NewsState.Message msg = state.addMessage(1, to.id);
        msg.avatar = from.avatar;
        msg.title = from.realname + title;
        msg.content = urlEncode(content);
        msg.picurls.addAll(a.pictures);
        msg.uniquekey = String.valueOf(a.id);
        msg.linkType = 2;
        msg.linkVal = String.valueOf(a.id);
    }

    private void setComment(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        NewsState.Article a = state.articles.get(toInt(call.text("headlineId")));
        if (a == null) {
            fail(call, m, "此文章已删除");
            return;
        }
        String content = twice(call, "content");
        if (content.isEmpty()) {
            fail(call, m, "评论内容不能为空");
            return;
        }
        long parentId = toLong(call.text("parentId"));
        NewsState.Comment parent = parentId == 0 ? null : state.comment(parentId);
        if (parentId != 0 && (parent == null || parent.articleId != a.id)) {
            fail(call, m, "回复的评论不存在");
            return;
        }
        NewsState.Comment c = state.addComment();
        c.articleId = a.id;
        c.userId = me.id;
        c.parentId = parentId;
        c.content = content;
        c.created = System.currentTimeMillis() / 1000L;
        state.addFootprint(me, "3", a, content);
        NewsState.User author = author(a);
        notify(author, me, a, " 评论了你的文章", content);
        if (parent != null && parent.userId != author.id) {
            notify(state.users.get(parent.userId), me, a, " 回复了你的评论", content);
        }
        ok(call, m, commentJson(c));
    }

    private void setZan(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        NewsState.Article a = state.articles.get(toInt(call.text("headlineId")));
        if (a == null) {
            fail(call, m, "此文章已删除");
            return;
        }
        String op = call.text("opMode");
        int change = 0;
        if ("1".equals(op)) {
            if (a.likes.add(me.id)) {
                change = 1;
                state.addFootprint(me, "1", a, "");
                notify(author(a), me, a, " 赞了你的文章", a.title);
            }
        } else if ("2".equals(op)) {
            if (a.likes.remove(me.id)) {
                change = -1;
                state.removeFootprint(me, "1", a);
            }
        } else {
            fail(call, m, "参数错误");
            return;
        }
        me.udou += change;
        ok(call, m, Call.obj(
                "headlineId", a.id,
                "userid", me.id,
                "udouChange", change,
                "newState", a.likes.contains(me.id) ? 1 : 0,
                "zanCount", a.likes.size()));
    }

    private void setShareUdou(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        NewsState.Article a = state.articles.get(toInt(call.text("uniquekey")));
        if (a == null) {
            fail(call, m, "此文章已删除");
            return;
        }
        String to = call.text("shareTo");
        if (!"weixin".equals(to) && !"weibo".equals(to)) {
            fail(call, m, "参数错误");
            return;
        }
        state.addFootprint(me, "2", a, "");
        int change = a.sharers.add(me.id) ? 5 : 0;
        me.udou += change;
        ok(call, m, Call.obj("udouChange", String.valueOf(change)));
    }

    // ---------------------------------------------------------------- footprints, messages

    private void footPrint(Call call, String m) throws IOException {
        int userid = toInt(call.text("userid"));
        NewsState.User user = userid > 0 ? state.users.get(userid) : me(call);
        if (user == null) {
            fail(call, m, userid > 0 ? "用户不存在" : "请先登录");
            return;
        }
        long before = toLong(call.text("updateTime"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        int n = 0;
        for (int i = state.footprints.size() - 1; i >= 0 && n < LONG_PAGE; i--) {
            NewsState.Footprint f = state.footprints.get(i);
            NewsState.Article a = state.articles.get(f.articleId);
            if (f.userId != user.id || a == null || (before > 0 && f.updateTime >= before)) {
                continue;
            }
            String date = day.format(new Date(f.updateTime));
            if (group == null || !date.equals(group.get("date").getAsString())) {
                group = Call.obj("date", date, "list", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("list").add(Call.obj(
                    "type", f.type,
                    "uniquekey", String.valueOf(a.id),
                    "title", a.title,
                    "picurl", join(a.pictures),
                    "replyContent", f.replyContent,
                    "issueRealName", author(a).realname,
                    "issueTime", String.valueOf(a.time / 1000L),
                    "updateTime", f.updateTime));
            n++;
        }
        ok(call, m, groups);
    }

    private int unread(NewsState.User me, int type) {
        int n = 0;
        for (NewsState.Message msg : state.messages) {
            if (msg.type == type && (type == 2 || msg.userId == me.id) && !msg.readBy.contains(me.id)) {
                n++;
            }
        }
        return n;
    }

    private void unreadCount(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        int interactive = unread(me, 1);
        int notice = unread(me, 2);
        ok(call, m, Call.obj("interactive", interactive, "notice", notice, "all", interactive + notice));
    }

    /** type "1" 动态 (likes, comments and replies for the user), "2" 活动 (for everyone). */
    private void systemMsg(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        int type = toInt(call.text("type"));
        int lastId = toInt(call.text("lastId"));
        JsonArray list = new JsonArray();
        for (int i = state.messages.size() - 1; i >= 0 && list.size() < LONG_PAGE; i--) {
            NewsState.Message msg = state.messages.get(i);
            if (msg.type != type || (type == 1 && msg.userId != me.id) || (lastId > 0 && msg.id >= lastId)) {
                continue;
            }
            list.add(Call.obj(
                    "id", msg.id,
                    "type", msg.type,
                    "readStatus", msg.readBy.contains(me.id) ? 1 : 0,
                    "sendTime", msg.sendTime,
                    "info", Call.obj(
                            "avatar", msg.avatar,
                            "title", msg.title,
                            "picurls", NewsState.strings(msg.picurls),
                            "content", msg.content,
                            "uniquekey", msg.uniquekey,
                            "linkType", msg.linkType,
                            "linkVal", msg.linkVal)));
        }
        ok(call, m, list);
    }

    private void clearSystemMsg(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        int type = toInt(call.text("type"));
        for (NewsState.Message msg : state.messages) {
            if (msg.type == type && (type == 2 || msg.userId == me.id)) {
                msg.readBy.add(me.id);
            }
        }
        ok(call, m, Call.obj("readStatus", 1));
    }

    private void setMsgRead(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        int id = toInt(call.text("systemMsgId"));
        for (NewsState.Message msg : state.messages) {
            if (msg.id == id && (msg.type == 2 || msg.userId == me.id)) {
                msg.readBy.add(me.id);
                ok(call, m, Call.obj("readStatus", 1));
                return;
            }
        }
        fail(call, m, "消息不存在");
    }

    /** 推送: pushed articles, newest first; paged by "lastid" (lower case, as the app sends it). */
    private void noticeCenter(Call call, String m) throws IOException {
        int lastId = toInt(call.text("lastid"));
        JsonArray list = new JsonArray();
        for (int i = state.notices.size() - 1; i >= 0 && list.size() < LONG_PAGE; i--) {
            NewsState.Notice n = state.notices.get(i);
            NewsState.Article a = state.articles.get(n.articleId);
            if (a == null || (lastId > 0 && n.id >= lastId)) {
                continue;
            }
            list.add(Call.obj(
                    "id", n.id,
                    "uniquekey", String.valueOf(a.id),
                    "picurl", a.pictures.isEmpty() ? "" : a.pictures.get(0),
                    "sendContent", n.sendContent,
                    "sendTime", n.sendTime,
                    "issueRealName", author(a).realname,
                    "issueTime", String.valueOf(a.time / 1000L),
                    "zanCount", a.likes.size()));
        }
        ok(call, m, list);
    }

    // ---------------------------------------------------------------- search

    private void hotTop(Call call, String m) throws IOException {
        List<Map.Entry<String, Integer>> counted = new ArrayList<Map.Entry<String, Integer>>(state.searches.entrySet());
        Collections.sort(counted, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        List<String> words = new ArrayList<String>();
        for (Map.Entry<String, Integer> e : counted) {
            words.add(e.getKey());
        }
        for (String w : state.hotWords) {
            if (!words.contains(w)) {
                words.add(w);
            }
        }
        ok(call, m, NewsState.strings(after(words, 0, 10)));
    }

    private static boolean matches(NewsState.Article a, String word) {
        return a.title.contains(word) || a.titlesub.contains(word) || a.tag.equals(word)
                || a.content.replaceAll("<[^>]*>", "").contains(word);
    }

    private void searchWord(Call call, String m) throws IOException {
        String word = call.text("word");
        List<String> titles = new ArrayList<String>();
        for (NewsState.Article a : state.sortedArticles()) {
            if (!word.isEmpty() && a.title.contains(word) && titles.size() < 8) {
                titles.add(a.title);
            }
        }
        ok(call, m, NewsState.strings(titles));
    }

    private void searchResult(Call call, String m) throws IOException {
        String word = call.text("word");
        if (word.isEmpty()) {
            fail(call, m, "请输入搜索关键词");
            return;
        }
        int page = Math.max(1, call.intParam("page", 1));
        if (page == 1) {
            Integer n = state.searches.get(word);
            state.searches.put(word, n == null ? 1 : n + 1);
        }
        List<NewsState.Article> found = new ArrayList<NewsState.Article>();
        for (NewsState.Article a : state.sortedArticles()) {
            if (matches(a, word)) {
                found.add(a);
            }
        }
        JsonArray list = new JsonArray();
        for (NewsState.Article a : after(found, (page - 1) * PAGE, PAGE)) {
            list.add(Call.obj(
                    "uniquekey", String.valueOf(a.id),
                    "title", a.title,
                    "titlesub", a.titlesub,
                    "netorg", author(a).realname,
                    "time", String.valueOf(a.time),
                    "createtime", String.valueOf(a.time),
                    "picurlthumbnail", a.pictures.isEmpty() ? "" : a.pictures.get(0),
                    "flag", a.flag,
                    "tag", a.tag));
        }
        ok(call, m, Call.obj("totalFound", found.size(), "searchResultList", list));
    }

    // ---------------------------------------------------------------- authors, subscriptions, articles

    private void subscribedArticles(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        List<NewsState.Article> pool = new ArrayList<NewsState.Article>();
        for (NewsState.Article a : state.sortedArticles()) {
            if (state.subscription(me, author(a)) != null) {
                pool.add(a);
            }
        }
        JsonArray list = new JsonArray();
        for (NewsState.Article a : pageAfter(pool, call.text("lastId"), 0, PAGE)) {
            list.add(listItem(a, false));
        }
        ok(call, m, list);
    }

    private void bigVInfo(Call call, String m) throws IOException {
        NewsState.User author = state.byRealname(call.text("realname"));
        if (author == null) {
            fail(call, m, "作者不存在");
            return;
        }
        NewsState.User me = me(call);
        List<NewsState.Article> pool = new ArrayList<NewsState.Article>();
        for (NewsState.Article a : state.sortedArticles()) {
            if (a.authorId == author.id) {
                pool.add(a);
            }
        }
        String lastId = call.text("lastArticleId");
        List<NewsState.Article> rows = pageAfter(pool, lastId, 0, PAGE);
        boolean end = rows.isEmpty() || indexOf(pool, String.valueOf(rows.get(rows.size() - 1).id)) == pool.size() - 1;
        JsonArray list = new JsonArray();
        for (NewsState.Article a : rows) {
            list.add(Call.obj(
                    "uniquekey", a.id,
                    "title", a.title,
                    "picurl", join(a.pictures),
                    "time", String.valueOf(a.time),
                    "zan", a.likes.size()));
        }
        ok(call, m, Call.obj(
                "userInfo", authorJson(author),
                "isSubscribe", me != null && state.subscription(me, author) != null ? 1 : 0,
                "isAuthor", me != null && me.id == author.id ? 1 : 0,
                "list", Call.obj("list", list, "isEnd", end ? 1 : 0),
                "shareInfo", Call.obj(
                        "title", author.realname + "的头条号",
                        "url", NewsState.API_URL + "/author/" + author.id)));
    }

    private void subscribeAuthor(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        NewsState.User author = state.byRealname(twice(call, "authorName"));
        if (author == null) {
            author = state.users.get(toInt(call.text("authorId")));
        }
        if (author == null) {
            fail(call, m, "作者不存在");
            return;
        }
        if (author.id == me.id) {
            fail(call, m, "不能订阅自己");
            return;
        }
        state.subscribe(me, author);
        ok(call, m, new JsonArray());
    }

    private void unsubscribeAuthor(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        NewsState.User author = state.byRealname(twice(call, "authorName"));
        if (author == null) {
            fail(call, m, "作者不存在");
            return;
        }
        state.subscriptions.remove(state.subscription(me, author));
        ok(call, m, new JsonArray());
    }

    private void subscribeAuthorList(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        int lastId = toInt(call.text("lastId"));
        JsonArray list = new JsonArray();
        for (int i = state.subscriptions.size() - 1; i >= 0 && list.size() < LONG_PAGE; i--) {
            NewsState.Subscription s = state.subscriptions.get(i);
            if (s.userId != me.id || (lastId > 0 && s.id >= lastId)) {
                continue;
            }
            NewsState.User author = state.users.get(s.authorId);
            list.add(Call.obj(
                    "id", String.valueOf(s.id),
                    "authorName", author.realname,
                    "avatar", author.avatar,
                    "articleCount", state.articleCount(author),
                    "likeCount", state.subscribersOf(author))); // shown as the author's subscribers
        }
        ok(call, m, list);
    }

    private void subscribeChannel(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        List<String> tags = new ArrayList<String>();
        for (String t : call.text("channelIds").split(",")) {
            String tag = Call.decodeLenient(t).trim();
            if (tag.isEmpty()) {
                continue;
            }
            if (channel(tag) == null) {
                fail(call, m, "频道不存在");
                return;
            }
            tags.add(tag);
        }
        me.channels.clear();
        me.channels.addAll(tags);
        ok(call, m, Call.obj("channelIds", join(tags)));
    }

    private void subscribeChannelList(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        JsonArray list = new JsonArray();
        for (NewsState.Channel c : state.channels) {
            boolean chosen = me.channels.contains(c.tag);
            list.add(Call.obj("tag", c.tag, "picurl", c.picurl, "type", c.type,
                    "show", c.type == 2 || chosen, "select", chosen));
        }
        ok(call, m, list);
    }

    private void delArticle(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        NewsState.Article a = state.articles.get(toInt(call.text("articleId")));
        if (a == null) {
            fail(call, m, "文章不存在");
            return;
        }
        if (a.authorId != me.id) {
            fail(call, m, "只能删除自己的文章");
            return;
        }
        state.articles.remove(a.id);
        for (Iterator<NewsState.Comment> it = state.comments.iterator(); it.hasNext(); ) {
            if (it.next().articleId == a.id) {
                it.remove();
            }
        }
        ok(call, m, new JsonArray());
    }

    /** picurl is a JSON array of uploaded picture URLs; the text becomes paragraphs, the pictures follow. */
    private void addArticle(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        if (me.access != 1) {
            fail(call, m, "没有发布文章的权限");
            return;
        }
        String title = call.text("title");
        String content = call.text("content");
        String tag = call.text("tag");
        if (title.isEmpty()) {
            fail(call, m, "标题不能为空");
            return;
        }
        if (content.isEmpty()) {
            fail(call, m, "内容不能为空");
            return;
        }
        NewsState.Channel channel = channel(tag);
        if (channel == null || channel.type != 0) {
            fail(call, m, "频道不存在");
            return;
        }
        List<String> pictures = new ArrayList<String>();
        try {
            String raw = call.text("picurl");
            if (!raw.isEmpty()) {
                for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
                    pictures.add(e.getAsString());
                }
            }
        } catch (RuntimeException e) {
            fail(call, m, "图片地址格式不正确");
            return;
        }
        StringBuilder html = new StringBuilder();
        for (String line : content.split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                html.append("<p>").append(escape(line.trim())).append("</p>");
            }
        }
        for (String p : pictures) {
            html.append("<p><img src=\"").append(escape(p)).append("\"></p>");
        }
        NewsState.Article a = state.addArticle();
        a.tag = tag;
        a.authorId = me.id;
        a.title = title;
        a.content = html.toString();
        a.pictures = pictures;
        a.flag = call.text("flag").isEmpty() ? "0" : call.text("flag");
        a.time = System.currentTimeMillis();
        ok(call, m, Call.obj("uniquekey", String.valueOf(a.id)));
    }

    // ---------------------------------------------------------------- accounts

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private static boolean isPassword(String s) {
        return s.length() >= 6 && s.length() <= 20;
    }

    private void login(Call call, String m) throws IOException {
        String account = call.text("account");
        String pwd = call.text("passwd");
        if (account.isEmpty() || pwd.isEmpty()) {
            fail(call, m, "账号和密码不能为空");
            return;
        }
        NewsState.User u = state.byMobile(account);
        if (u == null) {
            fail(call, m, "账号不存在");
            return;
        }
        if (u.password == null || !u.password.equals(pwd)) {
            fail(call, m, "密码错误");
            return;
        }
        String token = state.issueToken(u);
        answer(call, m, 0, "登录成功", account(u, token), token);
    }

    private void autoLogin(Call call, String m) throws IOException {
        String token = call.text("token");
        NewsState.User u = state.userForToken(token);
        if (u == null || u.id != toInt(call.text("userid"))) {
            fail(call, m, "登录已失效，请重新登录");
            return;
        }
        answer(call, m, 0, "登录成功", account(u, token), token);
    }

    private void oauth(Call call, String m) throws IOException {
        String type = call.text("type");
        String prefix;
        if ("qqhltoutiao".equals(type)) {
            prefix = "QQ用户";
        } else if ("weibotoutiao".equals(type)) {
            prefix = "微博用户";
        } else if ("wechattoutiao".equals(type)) {
            prefix = "微信用户";
        } else {
            fail(call, m, "不支持的登录方式");
            return;
        }
        String openid = call.text("openid");
        if (openid.isEmpty() || call.text("token").isEmpty()) {
            fail(call, m, "授权信息无效");
            return;
        }
        NewsState.User u = null;
        for (NewsState.User x : state.users.values()) {
            if (type.equals(x.oauthType) && openid.equals(x.openid)) {
                u = x;
            }
        }
        if (u == null) {
            u = state.addUser();
            u.oauthType = type;
            u.openid = openid;
            u.realname = prefix + u.id;
        }
        String token = state.issueToken(u);
        answer(call, m, 0, "登录成功", account(u, token), token);
    }

    /** WeChat's code-for-token call; the same code gives the same openid, which user.oauth then signs in. */
    private void weixinToken(Call call, String path) throws IOException {
        String code = call.text("code");
        if (!path.startsWith("/sns/oauth2/access_token")) {
            call.notFound();
        } else if (code.isEmpty() || !"authorization_code".equals(call.text("grant_type"))) {
            json(call, Call.obj("errcode", 40029, "errmsg", "invalid code"));
        } else {
            json(call, Call.obj("access_token", "wx-token-" + code, "expires_in", 7200,
                    "openid", "wx-open-" + Integer.toHexString(code.hashCode()), "scope", "snsapi_userinfo"));
        }
    }

    private void logout(Call call, String m) throws IOException {
        if (me(call) == null) {
            fail(call, m, "请先登录");
            return;
        }
        state.revokeToken(token(call));
        ok(call, m, new JsonArray());
    }

    /** optype "register" (the mobile must be new) or "findpwd". */
    private void sendSms(Call call, String m) throws IOException {
        String mobile = call.text("mobile");
        String optype = call.text("optype");
        if (!isMobile(mobile)) {
            fail(call, m, "手机号码格式不正确");
            return;
        }
        if (!"register".equals(optype) && !"findpwd".equals(optype)) {
            fail(call, m, "参数错误");
            return;
        }
        if ("register".equals(optype) && state.byMobile(mobile) != null) {
            fail(call, m, "该手机号已注册");
            return;
        }
        state.issueCode(mobile);
        ok(call, m, new JsonArray());
    }

    private boolean codeMatches(Call call, String mobile) {
        String code = state.codeFor(mobile);
        return code != null && code.equals(call.text("captcha"));
    }

    private void register(Call call, String m) throws IOException {
        String mobile = call.text("mobile");
        String pwd = call.text("pwd");
        String realname = call.text("realname");
        if (!isMobile(mobile)) {
            fail(call, m, "手机号码格式不正确");
            return;
        }
        if (state.byMobile(mobile) != null) {
            fail(call, m, "该手机号已注册");
            return;
        }
        if (!codeMatches(call, mobile)) {
            fail(call, m, "验证码错误");
            return;
        }
        if (!isPassword(pwd)) {
            fail(call, m, "密码长度应为6-20位");
            return;
        }
        if (realname.isEmpty()) {
            fail(call, m, "昵称不能为空");
            return;
        }
        state.useCode(mobile);
        NewsState.User u = state.addUser();
        u.mobile = mobile;
        u.password = pwd;
        u.realname = realname;
        ok(call, m, Call.obj("userid", u.id));
    }

    /** utanToToutiao != 0: there is no news account for the mobile. */
    private void setPwd(Call call, String m) throws IOException {
        String mobile = call.text("mobile");
        String pwd = call.text("pwd");
        if (!codeMatches(call, mobile)) {
            fail(call, m, "验证码错误");
            return;
        }
        if (!isPassword(pwd)) {
            fail(call, m, "密码长度应为6-20位");
            return;
        }
        NewsState.User u = state.byMobile(mobile);
        if (u == null) {
            ok(call, m, Call.obj("utanToToutiao", 1, "userid", 0));
            return;
        }
        state.useCode(mobile);
        u.password = pwd;
        ok(call, m, Call.obj("utanToToutiao", 0, "userid", u.id));
    }

    /** userInfo = {"avatar":"...","realname":"..."}. */
    private void setUserInfo(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me == null) {
            fail(call, m, "请先登录");
            return;
        }
        JsonObject info;
        try {
            info = JsonParser.parseString(call.text("userInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            fail(call, m, "参数错误");
            return;
        }
        String realname = info.has("realname") ? info.get("realname").getAsString().trim() : me.realname;
        String avatar = info.has("avatar") ? info.get("avatar").getAsString().trim() : "";
        if (realname.isEmpty()) {
            fail(call, m, "昵称不能为空");
            return;
        }
        NewsState.User other = state.byRealname(realname);
        if (other != null && other != me) {
            fail(call, m, "昵称已被使用");
            return;
        }
        me.realname = realname;
        if (!avatar.isEmpty()) {
            me.avatar = avatar;
        }
        ok(call, m, new JsonArray());
    }

    // ---------------------------------------------------------------- ads, system

    private JsonArray adsOf(String kind, String tag, String deviceToken) {
        JsonArray list = new JsonArray();
        List<Integer> disabled = deviceToken == null || state.disabledAds.get(deviceToken) == null
                ? Collections.<Integer>emptyList() : new ArrayList<Integer>(state.disabledAds.get(deviceToken));
        for (NewsState.Ad ad : state.ads) {
            if (ad.kind.equals(kind) && (ad.tag.isEmpty() || ad.tag.equals(tag)) && !disabled.contains(ad.id)) {
                list.add(Call.obj(
                        "id", ad.id,
                        "title", ad.title,
                        "picurl", ad.picurl,
                        "linkType", ad.linkType,
                        "linkVal", ad.linkVal,
                        "linkKey", ad.linkKey,
                        "netorg", ad.netorg,
                        "replyCount", 0));
            }
        }
        return list;
    }

    private void infoFlow(Call call, String m) throws IOException {
        ok(call, m, adsOf("flow", call.text("tag"), call.text("deviceToken")));
    }

    private void sticky(Call call, String m) throws IOException {
        ok(call, m, adsOf("sticky", call.text("tag"), null));
    }

    /** The ad stays hidden for this deviceToken. */
    private void disableAdv(Call call, String m) throws IOException {
        int id = toInt(call.text("id"));
        String device = call.text("deviceToken");
        boolean known = false;
        for (NewsState.Ad ad : state.ads) {
            known |= ad.id == id;
        }
        if (!known) {
            fail(call, m, "广告不存在");
            return;
        }
        if (!state.disabledAds.containsKey(device)) {
            state.disabledAds.put(device, new java.util.HashSet<Integer>());
        }
        state.disabledAds.get(device).add(id);
        ok(call, m, new JsonArray());
    }

    /** Detail ads, and up to three newer-first articles of the same channel. */
    private void detailRecom(Call call, String m) throws IOException {
        NewsState.Article a = state.articles.get(toInt(call.text("uniquekey")));
        if (a == null) {
            fail(call, m, "此文章已删除");
            return;
        }
        JsonArray texts = new JsonArray();
        for (NewsState.Article other : state.sortedArticles()) {
            if (other != a && other.tag.equals(a.tag) && texts.size() < 3) {
                texts.add(Call.obj("id", String.valueOf(other.id), "title", other.title));
            }
        }
        ok(call, m, Call.obj("imageTextList", adsOf("detail", a.tag, null), "textList", texts));
    }

    private void updateDeviceToken(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me != null) {
            me.deviceToken = call.text("deviceToken");
        }
        ok(call, m, new JsonArray());
    }

    private void startup(Call call, String m) throws IOException {
        NewsState.User me = me(call);
        if (me != null && !call.text("deviceToken").isEmpty()) {
            me.deviceToken = call.text("deviceToken");
        }
        ok(call, m, Call.obj(
                "appVersion", "1.0",
                "updateTitle", "",
                "updateContent", "",
                "autoClickUrl", "",
                "appUpdateUrl", "",
                "appIsUpdate", 0,
                "utanServiceTel", "400-800-0000",
                "udouShop", NewsState.API_URL + "/ushop"));
    }

    private void skinTheme(Call call, String m) throws IOException {
        ok(call, m, Call.obj(
                "profileenter", NewsState.IMG_URL + "/pic/skin_profileenter.png",
                "logobackground", NewsState.IMG_URL + "/pic/skin_logobackground.png",
                "usercenterbackground", NewsState.IMG_URL + "/pic/skin_usercenterbackground.png"));
    }

    // ---------------------------------------------------------------- uploads, pictures, pages, analytics

    /** Filedata (a file part) and userid; answers {"status":0,"data":{"source":"<url>"}}. */
    private void upload(Call call) throws IOException {
        if (state.users.get(toInt(call.text("userid"))) == null) {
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
        String type = file.contentType == null ? "image/png" : file.contentType;
        call.ok("", Call.obj("source", state.storeFile(file.bytes, type, file.filename)));
    }

    private void picture(Call call, String path) throws IOException {
        if (path.startsWith("/upload/")) {
            NewsState.StoredFile f = state.file(path.substring("/upload/".length()));
            if (f == null) {
                call.notFound();
            } else {
                call.send(200, f.contentType, f.bytes);
            }
        } else if (path.startsWith("/pic/") && path.length() > "/pic/".length()) {
            int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
            call.send(200, "image/png", AppState.png(160, 120, rgb));
        } else {
            call.notFound();
        }
    }

    private static JsonElement parseOrText(String raw) {
        try {
            return JsonParser.parseString(raw);
        } catch (RuntimeException e) {
            return new JsonPrimitive(raw);
        }
    }

    private static void json(Call call, JsonObject body) throws IOException {
        call.send(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Device info uploads (trace.example) and trace events (search.example), recorded for tests. */
    private void analytics(Call call, String path) throws IOException {
        if ("trace.example".equals(call.host()) && path.startsWith("/trace/androidymr")) {
            state.deviceUploads.add(parseOrText(call.text("s")));
            json(call, Call.obj("status", 0, "msg", "成功"));
        } else if ("search.example".equals(call.host()) && path.startsWith("/recommend")
                && "trace".equals(call.text("act"))) {
            JsonElement who = parseOrText(call.text("who"));
            String userId = "";
            if (who.isJsonObject() && who.getAsJsonObject().has("user_id")) {
                userId = who.getAsJsonObject().get("user_id").getAsString();
            }
            if (userId.isEmpty()) {
                userId = "guest" + (state.traces.size() + 1);
            }
            state.traces.add(Call.obj(
                    "who", who,
                    "where", parseOrText(call.text("where")),
                    "action", parseOrText(call.text("action")),
                    "time", parseOrText(call.text("time")),
                    "user_id", userId));
            json(call, Call.obj("status", 0, "user_id", userId));
        } else {
            call.notFound();
        }
    }

    private void page(Call call, String path) throws IOException {
        String title;
        String body;
        synchronized (state) {
            if ("/top/aboutus".equals(path)) {
                title = "关于我们";
                body = "<p>今日头条新闻客户端：每天的新闻和生活小知识。</p>";
            } else if ("/top/rule".equals(path)) {
                title = "免责声明";
                body = "<p>本客户端文章仅代表作者观点。</p>";
            } else if ("/ushop".equals(path)) {
                title = "优豆商城";
                body = "<p>阅读、点赞、分享文章可以获得优豆。</p>";
            } else if (path.startsWith("/article/") && state.articles.get(toInt(path.substring(9))) != null) {
                NewsState.Article a = state.articles.get(toInt(path.substring(9)));
                title = escape(a.title);
                body = "<p>" + escape(author(a).realname) + "</p>" + a.content;
            } else if (path.startsWith("/author/") && state.users.get(toInt(path.substring(8))) != null) {
                NewsState.User u = state.users.get(toInt(path.substring(8)));
                title = escape(u.realname);
                StringBuilder sb = new StringBuilder("<p>" + escape(u.intro) + "</p><ul>");
                for (NewsState.Article a : state.sortedArticles()) {
                    if (a.authorId == u.id) {
                        sb.append("<li><a href=\"/article/").append(a.id).append("\">")
                                .append(escape(a.title)).append("</a></li>");
                    }
                }
                body = sb.append("</ul>").toString();
            } else {
                call.notFound();
                return;
            }
        }
        call.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1>" + body + "</body></html>");
    }
}
