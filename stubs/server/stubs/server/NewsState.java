/*
 * Stand-in server for the news backend (test only): everything the news backend
 * remembers, kept in memory for the life of one StubServer. The news module has its
 * own user system (nothing is shared with AppState's counselling accounts).
 *
 * Seeded from news.json (channels, "big V" authors, ~25 articles, ads, hot words,
 * activities, push notices). Authors are users without a login (ids from 2001);
 * one reader account can log in: 13900000001 / "123456" (id 3001). New ids start at 3002.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class NewsState {

    public static final String API_URL = "http://m.news.example";
    public static final String IMG_URL = "http://img.news.example";

    /** A news account (reader, "big V" author, or both). */
    public static final class User {
        public int id;
        public String mobile = "";
        public String password;          // null: no login (seeded authors, oauth accounts)
        public String oauthType = "";    // qqhltoutiao / weibotoutiao / wechattoutiao
        public String openid = "";
        public String realname = "";
        public String avatar = "";
        public String intro = "";
        public String sex = "1";         // "0" = female
        public int access = 1;           // 1 = may publish articles
        public int udou;                 // U-beans earned
        public String deviceToken = "";
        public final Set<String> channels = new LinkedHashSet<String>(); // user.subscribeChannel
    }

    public static final class Channel {
        public String tag;
        public String picurl;
        public int type;                 // 0 normal, 2 fixed
        public boolean show;
    }

    public static final class Article {
        public int id;
        public String tag;
        public int authorId;
        public String title;
        public String titlesub = "";
        public String content;           // HTML; every picture appears as <img src="...">
        public List<String> pictures = new ArrayList<String>();
        public long time;                // publish time, ms
        public String flag = "0";
        public final Set<Integer> likes = new LinkedHashSet<Integer>();  // user ids, in order
        public final Set<Integer> readers = new LinkedHashSet<Integer>();
        public final Set<Integer> sharers = new LinkedHashSet<Integer>();
    }

    public static final class Comment {
        public int id;
        public int articleId;
        public int userId;
        public long parentId;
        public String content;
        public long created;             // seconds
    }

    /** type "1" like, "2" share, "3" comment. */
    public static final class Footprint {
        public int userId;
        public String type;
        public int articleId;
        public String replyContent = "";
        public long updateTime;          // ms, unique per state
    }

    public static final class Subscription {
        public int id;
        public int userId;
        public int authorId;
    }

    /** A message of the message centre: type 1 (动态, to one user) or 2 (活动, to everyone). */
    public static final class Message {
        public int id;
        public int type;
        public int userId;               // receiver (type 1), 0 for type 2
        public long sendTime;            // seconds
        public String avatar = "";
        public String title = "";
        public String content = "";
        public List<String> picurls = new ArrayList<String>();
        public String uniquekey = "";
        public int linkType;
        public String linkVal = "";
        public final Set<Integer> readBy = new LinkedHashSet<Integer>();
    }

    public static final class Notice {
        public int id;
        public int articleId;
        public String sendContent;
        public long sendTime;            // seconds
    }

    public static final class Ad {
        public int id;
        public String kind;              // flow, sticky, detail
        public String tag;               // "" = every channel
        public String title;
        public String picurl;
        public int linkType;
        public String linkVal;
        public int linkKey;
        public String netorg;
    }

    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final List<Channel> channels = new ArrayList<Channel>();
    public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    public final Map<Integer, Article> articles = new LinkedHashMap<Integer, Article>();
    public final List<Comment> comments = new ArrayList<Comment>();
    public final List<Footprint> footprints = new ArrayList<Footprint>();
    public final List<Subscription> subscriptions = new ArrayList<Subscription>();
    public final List<Message> messages = new ArrayList<Message>();
    public final List<Notice> notices = new ArrayList<Notice>();
    public final List<Ad> ads = new ArrayList<Ad>();
    public final Map<String, Set<Integer>> disabledAds = new HashMap<String, Set<Integer>>(); // deviceToken -> ad ids
    public final List<String> hotWords = new ArrayList<String>();
    public final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();      // word -> times searched
    public final List<JsonObject> traces = new ArrayList<JsonObject>();        // /recommend?act=trace calls
    public final List<JsonElement> deviceUploads = new ArrayList<JsonElement>(); // /trace/androidymr/ calls
    /** Test hook: requestMethods the API answers with a failure (status 1, "服务器繁忙"), as a faulty backend would. */
    public final Set<String> failing = new LinkedHashSet<String>();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, String> mobileCodes = new HashMap<String, String>();
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    private int nextUserId = 3001;
    private int nextArticleId = 1;
    private int nextCommentId = 1;
    private int nextSubscriptionId = 1;
    private int nextMessageId = 1;
    private int nextFileId = 1;
    private long lastFootprintTime;

    public NewsState() {
        seed();
    }

    // ---------------------------------------------------------------- users, tokens, codes

    public synchronized User addUser() {
        User u = new User();
        u.id = nextUserId++;
        users.put(u.id, u);
        return u;
    }

    public synchronized User byMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byRealname(String realname) {
        for (User u : users.values()) {
            if (!realname.isEmpty() && realname.equals(u.realname)) {
                return u;
            }
        }
        return null;
    }

    /** 1 when no other user has the same nickname, else 0 (the app then asks for a new one). */
    public synchronized int nameExists(User user) {
        for (User u : users.values()) {
            if (u != user && u.realname.equals(user.realname)) {
                return 0;
            }
        }
        return 1;
    }

    public synchronized String issueToken(User u) {
        String token = randomHex(16);
        tokens.put(token, u.id);
        return token;
    }

    public synchronized User userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    public synchronized String issueCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        mobileCodes.put(mobile, code);
        return code;
    }

    /** The last SMS code sent to the mobile by user.sendSmsOfRegister and not used yet, or null. */
    public synchronized String codeFor(String mobile) {
        return mobileCodes.get(mobile);
    }

    public synchronized void useCode(String mobile) {
        mobileCodes.remove(mobile);
    }

    // ---------------------------------------------------------------- articles, comments, footprints

    /** Articles newest first (publish time, then id). */
    public synchronized List<Article> sortedArticles() {
        List<Article> list = new ArrayList<Article>(articles.values());
        java.util.Collections.sort(list, new java.util.Comparator<Article>() {
            @Override
            public int compare(Article a, Article b) {
                if (a.time != b.time) {
                    return a.time > b.time ? -1 : 1;
                }
                return b.id - a.id;
            }
        });
        return list;
    }

    public synchronized Article addArticle() {
        Article a = new Article();
        a.id = nextArticleId++;
        articles.put(a.id, a);
        return a;
    }

    public synchronized Comment addComment() {
        Comment c = new Comment();
        c.id = nextCommentId++;
        comments.add(c);
        return c;
    }

    public synchronized Comment comment(long id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public synchronized int commentCount(int articleId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.articleId == articleId) {
                n++;
            }
        }
        return n;
    }

    public synchronized void addFootprint(User user, String type, Article article, String replyContent) {
        Footprint f = new Footprint();
        f.userId = user.id;
        f.type = type;
        f.articleId = article.id;
        f.replyContent = replyContent;
        lastFootprintTime = Math.max(System.currentTimeMillis(), lastFootprintTime + 1);
        f.updateTime = lastFootprintTime;
        footprints.add(f);
    }

    public synchronized void removeFootprint(User user, String type, Article article) {
        for (int i = footprints.size() - 1; i >= 0; i--) {
            Footprint f = footprints.get(i);
            if (f.userId == user.id && f.type.equals(type) && f.articleId == article.id) {
                footprints.remove(i);
            }
        }
    }

    public synchronized int likesOf(User author) {
        int n = 0;
        for (Article a : articles.values()) {
            if (a.authorId == author.id) {
                n += a.likes.size();
            }
        }
        return n;
    }

    public synchronized int articleCount(User author) {
        int n = 0;
        for (Article a : articles.values()) {
            if (a.authorId == author.id) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- subscriptions, messages

    public synchronized Subscription subscription(User user, User author) {
        for (Subscription s : subscriptions) {
            if (s.userId == user.id && s.authorId == author.id) {
                return s;
            }
        }
        return null;
    }

    public synchronized int subscribersOf(User author) {
        int n = 0;
        for (Subscription s : subscriptions) {
            if (s.authorId == author.id) {
                n++;
            }
        }
        return n;
    }

    public synchronized Subscription subscribe(User user, User author) {
        Subscription s = subscription(user, author);
        if (s == null) {
            s = new Subscription();
            s.id = nextSubscriptionId++;
            s.userId = user.id;
            s.authorId = author.id;
            subscriptions.add(s);
        }
        return s;
    }

    public synchronized Message addMessage(int type, int userId) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.type = type;
        m.userId = userId;
        m.sendTime = System.currentTimeMillis() / 1000L;
        messages.add(m);
        return m;
    }

    // ---------------------------------------------------------------- files

    /** Stores an uploaded picture and returns its public URL on the picture host. */
    public synchronized String storeFile(byte[] bytes, String contentType, String filename) {
        String ext = "png";
        if (filename != null && filename.lastIndexOf('.') > 0) {
            ext = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        String name = (nextFileId++) + "." + ext;
        files.put(name, new StoredFile(contentType, bytes));
        return IMG_URL + "/upload/" + name;
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        JsonObject data = load();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.tag = o.get("tag").getAsString();
            c.picurl = o.get("picurl").getAsString();
            c.type = o.get("type").getAsInt();
            c.show = o.get("show").getAsBoolean();
            channels.add(c);
        }
        nextUserId = 2001;
        for (JsonElement e : data.getAsJsonArray("authors")) {
            JsonObject o = e.getAsJsonObject();
            User u = addUser();
            u.realname = o.get("realname").getAsString();
            u.avatar = o.get("avatar").getAsString();
            u.intro = o.get("intro").getAsString();
        }
        nextUserId = 3001;
        User reader = addUser();
        reader.mobile = "13900000001";
        reader.password = "123456";
        reader.realname = "读者小新";
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            a.id = o.get("id").getAsInt();
            a.tag = o.get("tag").getAsString();
            a.authorId = byRealname(o.get("author").getAsString()).id;
            a.title = o.get("title").getAsString();
            a.titlesub = o.get("titlesub").getAsString();
            a.content = o.get("content").getAsString();
            for (JsonElement p : o.getAsJsonArray("pictures")) {
                a.pictures.add(p.getAsString());
            }
            a.time = time(o.get("time").getAsString());
            articles.put(a.id, a);
            nextArticleId = Math.max(nextArticleId, a.id + 1);
        }
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject o = e.getAsJsonObject();
            Ad ad = new Ad();
            ad.id = o.get("id").getAsInt();
            ad.kind = o.get("kind").getAsString();
            ad.tag = o.get("tag").getAsString();
            ad.title = o.get("title").getAsString();
            ad.picurl = o.get("picurl").getAsString();
            ad.linkType = o.get("linkType").getAsInt();
            ad.linkVal = o.get("linkVal").getAsString();
            ad.linkKey = o.get("linkKey").getAsInt();
            ad.netorg = o.get("netorg").getAsString();
            ads.add(ad);
        }
        for (JsonElement e : data.getAsJsonArray("hotWords")) {
            hotWords.add(e.getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject o = e.getAsJsonObject();
            Message m = addMessage(2, 0);
            m.title = o.get("title").getAsString();
            m.content = o.get("content").getAsString();
            m.picurls.add(o.get("picurl").getAsString());
            m.linkType = o.get("linkType").getAsInt();
            m.linkVal = o.get("linkVal").getAsString();
            m.uniquekey = m.linkType == 2 ? m.linkVal : "";
            m.sendTime = time(o.get("time").getAsString()) / 1000L;
        }
        int noticeId = 1;
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            Notice n = new Notice();
            n.id = noticeId++;
            n.articleId = o.get("article").getAsInt();
            n.sendContent = o.get("content").getAsString();
            n.sendTime = time(o.get("time").getAsString()) / 1000L;
            notices.add(n);
        }
    }

    /**
     * news.json from the class path, else from stubs/server/stubs/server under the working directory
     * or under a parent of the compiled classes' folder (target/test-classes -> the project).
     */
    private static JsonObject load() {
        try {
            InputStream in = NewsState.class.getResourceAsStream("news.json");
            if (in == null) {
                String rel = "stubs/server/stubs/server/news.json";
                File file = new File(rel);
                File dir = null;
                try {
                    dir = new File(NewsState.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                } catch (Exception ignored) {
                    // no code source: only the working directory is tried
                }
                while (!file.isFile() && dir != null) {
                    file = new File(dir, rel);
                    dir = dir.getParentFile();
                }
                in = new FileInputStream(file.isFile() ? file : new File(rel));
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                return JsonParser.parseReader(reader).getAsJsonObject(); // lenient: the file starts with a comment
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("news.json not found", e);
        }
    }

    private static long time(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return f.parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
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

    /** The analytics calls recorded so far (copies). */
    public synchronized List<JsonObject> traces() {
        return new ArrayList<JsonObject>(traces);
    }

    public synchronized List<JsonElement> deviceUploads() {
        return new ArrayList<JsonElement>(deviceUploads);
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }
}
