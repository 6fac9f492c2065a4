/*
 * Stand-in server for the app's backend (test only): everything the backend
 * remembers, kept in memory for the life of one StubServer.
 *
 * Seed accounts (both with password "123456"):
 *   user   1001  mobile 13800000001  email user@app.example    "小明", not an expert
 *   expert 1002  mobile 13800000002  email expert@app.example  "李心怡", expert (国家二级心理咨询师)
 * New ids start at 1003.
 * Seed content: four plaza posts (ids 1-4) with a few comments, one public
 * consultation of 1001 answered by 1002 (session 1), some provinces and cities,
 * and four course poster backgrounds.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class AppState {

    /** Public base URL of the API host; pages and files are served under it. */
    public static final String APP_URL = "http://m.app.example";

    /** One account: a normal user or an expert. */
    public static final class User {
        public int id;
        public String mobile = "";
        public String email = "";
        public String password;          // null for oauth-only accounts
        public String oauthType = "";    // "qqhl" or "weibo" for oauth accounts
        public String openid = "";
        public String realname = "";
        public String avatar = "";
        public int sex = 1;              // 0 = female, 1 = male
        public String intro = "";
        public boolean isExpert;
        public String ceapLevelIntro = "";
        public String zixunTelphone = "";
        public int price;                // phone consultation price (experts)
        public int age;
        public int counselingNum;        // consultations answered (experts)
        public int udou;                 // points (优豆) earned by posts and comments
        public boolean isManager;        // plaza manager: may delete any post or comment
        public String eapAccount = "";
        public int eapEnterpriseId;
        public int eapSpId;
        public String deviceToken = "";
        public long lastOpen;            // unix seconds of the last system.lastOpen

        /** The account name the app keeps as its "email": the email, or the mobile when there is none. */
        public String account() {
            return email.isEmpty() ? mobile : email;
        }
    }

    /** An uploaded (or seeded) file served at APP_URL + "/files/" + name. */
    public static final class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] bytes;
        public final int ownerId;

        StoredFile(String name, String contentType, byte[] bytes, int ownerId) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
            this.ownerId = ownerId;
        }

        public String url() {
            return APP_URL + "/files/" + name;
        }
    }

    /** One entry of system.appRecommend. */
    public static final class App {
        public int id;
        public String name;
        public String icon;
        public String link;
        public String type;
        public String intro;
        public String title;
        public int level;
        public int clicks;
        public long addtime;
    }

    /** A plaza post ("mimi"); likes holds the ids of the users who liked it. */
    public static final class Mimi {
        public int id;
        public int userId;
        public String content = "";
        public String picurl = "";
        public long created;             // unix seconds
        public int hits;
        public final Set<Integer> likes = new LinkedHashSet<Integer>();
        public final List<Comment> comments = new ArrayList<Comment>();
        public int lastFloor;
    }

    /** A comment on a post; floors count up from 1 and are not reused. */
    public static final class Comment {
        public int id;
        public int userId;
        public int floor;
        public String content = "";
        public long created;
    }

    /**
     * A consultation between a user and an expert (expertId 0: not yet taken by an
     * expert; any expert may answer it). isPay 0 = public, 1 = private. userRead and
     * expertRead are the last message ids each side has read.
     */
    public static final class Session {
        public int id;
        public int userId;
        public int expertId;
        public int isPay;
        public String content = "";
        public String picurl = "";
        public long created;             // unix seconds
        public long lastActive;          // unix millis, unique (see tick)
        public int userRead;
        public int expertRead;
        public final List<Message> messages = new ArrayList<Message>();
    }

    /** One message of a consultation. */
    public static final class Message {
        public int id;
        public int userId;
        public String content = "";
        public String picurl = "";
        public long created;
    }

    /** A cloud course posted by an expert. */
    public static final class Course {
        public int id;
        public int userId;
        public String title;
        public String experts;
        public String startTime;
        public String endTime;
        public String locals;            // JSON [{provId,cityId,address}]
        public int isPay;
        public int price;
        public String priceTitle;
        public String picurl;
        public String content;
    }

    /** A province (cities == null) or a city. */
    public static final class Place {
        public final int id;
        public final String name;
        public final List<Place> cities;

        Place(int id, String name, List<Place> cities) {
            this.id = id;
            this.name = name;
            this.cities = cities;
        }
    }

    /** A newer app version that system.startup offers (appIsUpdate "1"): its APK's URL, or null for none. */
    public volatile String updateApkUrl;

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, String> mobileCodes = new HashMap<String, String>();
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    private final List<App> apps = new ArrayList<App>();
    private final Map<Integer, Mimi> mimis = new LinkedHashMap<Integer, Mimi>();
    private final Map<Integer, Session> sessions = new LinkedHashMap<Integer, Session>();
    private final List<Course> courses = new ArrayList<Course>();
    private final List<Place> provinces = new ArrayList<Place>();
    private final List<String> courseBgs = new ArrayList<String>();
    private int nextUserId = 1001;
    private int nextFileId = 1;
    private int nextMimiId = 1;
    private int nextCommentId = 1;
    private int nextSessionId = 1;
    private int nextMessageId = 1;
    private long lastTick;

    public AppState() {
        seed();
    }

    // ---------------------------------------------------------------- users

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<User>(users.values());
    }

    /** The user with this mobile or (case-insensitive) email, or null. */
    public synchronized User findByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equals(u.mobile) || (!u.email.isEmpty() && account.equalsIgnoreCase(u.email))) {
                return u;
            }
        }
        return null;
    }

    public synchronized User findByOauth(String type, String openid) {
        for (User u : users.values()) {
            if (type.equals(u.oauthType) && openid.equals(u.openid)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User addUser() {
        User u = new User();
        u.id = nextUserId++;
        users.put(u.id, u);
        return u;
    }

    // ---------------------------------------------------------------- tokens

    /** Issues a new token for the user (earlier tokens stay valid until logout). */
    public synchronized String issueToken(User u) {
        String token = randomHex(16);
        tokens.put(token, u.id);
        return token;
    }

    /** The user a YR-TOKEN belongs to, or null. */
    public synchronized User userForToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    // ---------------------------------------------------------------- SMS codes

    /** Issues (and keeps) a new 6-digit code for the mobile. */
    public synchronized String issueCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        mobileCodes.put(mobile, code);
        return code;
    }

    /** The last code issued for the mobile and not used yet, or null. */
    public synchronized String codeFor(String mobile) {
        return mobileCodes.get(mobile);
    }

    public synchronized void useCode(String mobile) {
        mobileCodes.remove(mobile);
    }

    // ---------------------------------------------------------------- files

    public synchronized StoredFile storeFile(byte[] bytes, String contentType, int ownerId) {
        String name = (nextFileId++) + ".jpg";
        StoredFile f = new StoredFile(name, contentType == null ? "image/jpeg" : contentType, bytes, ownerId);
        files.put(name, f);
        return f;
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- apps

    public synchronized List<App> apps() {
        return new ArrayList<App>(apps);
    }

    // ---------------------------------------------------------------- plaza

    /** All posts, newest first. */
    public synchronized List<Mimi> mimis() {
        List<Mimi> list = new ArrayList<Mimi>(mimis.values());
        Collections.reverse(list);
        return list;
    }

    public synchronized Mimi mimi(int id) {
        return mimis.get(id);
    }

    public synchronized Mimi addMimi(int userId, String content, String picurl) {
        Mimi m = new Mimi();
        m.id = nextMimiId++;
        m.userId = userId;
        m.content = content;
        m.picurl = picurl;
        m.created = System.currentTimeMillis() / 1000L;
        mimis.put(m.id, m);
        return m;
    }

    public synchronized void removeMimi(int id) {
        mimis.remove(id);
    }

    public synchronized Comment addComment(Mimi m, int userId, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.userId = userId;
        c.floor = ++m.lastFloor;
        c.content = content;
        c.created = System.currentTimeMillis() / 1000L;
        m.comments.add(c);
        return c;
    }

    // ---------------------------------------------------------------- consultations

    /** All sessions, oldest first. */
    public synchronized List<Session> sessions() {
        return new ArrayList<Session>(sessions.values());
    }

    public synchronized Session session(int id) {
        return sessions.get(id);
    }

    /** A new session whose first message is its question. */
    public synchronized Session addSession(int userId, int expertId, int isPay, String content, String picurl) {
        Session s = new Session();
        s.id = nextSessionId++;
        s.userId = userId;
        s.expertId = expertId;
        s.isPay = isPay;
        s.content = content;
        s.picurl = picurl;
        s.created = System.currentTimeMillis() / 1000L;
        sessions.put(s.id, s);
        addMessage(s, userId, content, picurl);
        return s;
    }

    /** Appends a message; the sender has read everything up to it. */
    public synchronized Message addMessage(Session s, int userId, String content, String picurl) {
        Message msg = new Message();
        msg.id = nextMessageId++;
        msg.userId = userId;
        msg.content = content;
        msg.picurl = picurl;
        msg.created = System.currentTimeMillis() / 1000L;
        s.messages.add(msg);
        s.lastActive = tick();
        if (userId == s.userId) {
            s.userRead = msg.id;
        } else {
            s.expertRead = msg.id;
        }
        return msg;
    }

    /** Messages of the session that the user (its asker or its expert) has not read. */
    public synchronized int unread(Session s, int userId) {
        int read = userId == s.userId ? s.userRead : s.expertRead;
        int n = 0;
        for (Message msg : s.messages) {
            if (msg.id > read && msg.userId != userId) {
                n++;
            }
        }
        return n;
    }

    /** Current unix millis, strictly increasing (so lastActiveTime can page without ties). */
    private long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    // ---------------------------------------------------------------- courses, places

    public synchronized Course addCourse(Course c) {
        c.id = courses.size() + 1;
        courses.add(c);
        return c;
    }

    public synchronized List<Course> courses() {
        return new ArrayList<Course>(courses);
    }

    /** Urls of the course poster backgrounds, cycled by course.getBg. */
    public synchronized List<String> courseBgs() {
        return new ArrayList<String>(courseBgs);
    }

    public synchronized List<Place> provinces() {
        return new ArrayList<Place>(provinces);
    }

    public synchronized Place province(int id) {
        for (Place p : provinces) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        putSeedFile("logo.png", png(96, 96, 0x4a90d9));
        putSeedFile("startup_small.png", png(72, 128, 0xf5a623));
        putSeedFile("startup_big.png", png(144, 256, 0xf5a623));
        putSeedFile("app_news.png", png(96, 96, 0xd0021b));
        putSeedFile("app_calendar.png", png(96, 96, 0x7ed321));
        putSeedFile("avatar_expert.png", png(96, 96, 0x9013fe));
        int[] bgColors = {0x50e3c2, 0xb8e986, 0xf8e71c, 0xbd10e0};
        for (int i = 0; i < bgColors.length; i++) {
            putSeedFile("course_bg" + (i + 1) + ".png", png(320, 180, bgColors[i]));
            courseBgs.add(APP_URL + "/files/course_bg" + (i + 1) + ".png");
        }

        User user = addUser();
        user.mobile = "13800000001";
        user.email = "user@app.example";
        user.password = "123456";
        user.realname = "小明";
        user.sex = 1;
        user.age = 24;
        user.intro = "";

        User expert = addUser();
        expert.mobile = "13800000002";
        expert.email = "expert@app.example";
        expert.password = "123456";
        expert.realname = "李心怡";
        expert.sex = 0;
        expert.age = 38;
        expert.isExpert = true;
        expert.ceapLevelIntro = "国家二级心理咨询师";
        expert.intro = "从事心理咨询十年，擅长情绪管理与家庭关系。";
        expert.avatar = APP_URL + "/files/avatar_expert.png";
        expert.zixunTelphone = "4008000002";
        expert.price = 50;

        long now = System.currentTimeMillis() / 1000L;
        App news = new App();
        news.id = 1;
        news.name = "今日资讯";
        news.icon = APP_URL + "/files/app_news.png";
        news.link = APP_URL + "/html/app?id=1";
        news.type = "news";
        news.intro = "每天的新闻和心理学文章。";
        news.title = "免费下载";
        news.level = 5;
        news.addtime = now;
        apps.add(news);
        App calendar = new App();
        calendar.id = 2;
        calendar.name = "心情日历";
        calendar.icon = APP_URL + "/files/app_calendar.png";
        calendar.link = APP_URL + "/html/app?id=2";
        calendar.type = "tool";
        calendar.intro = "记录每天的心情。";
        calendar.title = "免费下载";
        calendar.level = 4;
        calendar.addtime = now;
        apps.add(calendar);

        provinces.add(place(1, "北京市", 1, "北京市"));
        provinces.add(place(2, "上海市", 2, "上海市"));
        provinces.add(place(7, "广东省", 114, "广州市", 115, "深圳市", 116, "珠海市"));
        provinces.add(place(10, "江苏省", 150, "南京市", 151, "苏州市"));
        provinces.add(place(11, "浙江省", 160, "杭州市", 161, "宁波市"));

        Mimi m1 = addMimi(user.id, "最近工作压力好大，晚上总是睡不着，有什么办法吗？", "");
        Mimi m2 = addMimi(expert.id, "情绪没有好坏之分，试着接纳它，而不是和它对抗。", "");
        Mimi m3 = addMimi(user.id, "和好朋友吵架了，想道歉又拉不下面子。", "");
        Mimi m4 = addMimi(user.id, "今天终于鼓起勇气去面试了，不管结果如何都为自己骄傲！", "");
        addComment(m1, expert.id, "睡前一小时放下手机，做做放松练习，会有帮助。");
        addComment(m1, user.id, "谢谢老师，我今晚试试。");
        addComment(m3, expert.id, "真诚的一句对不起，比面子重要得多。");
        m4.likes.add(expert.id);
        long[] ages = {4 * 86400, 3 * 86400, 2 * 86400, 86400}; // days old: today's points start fresh
        Mimi[] seeded = {m1, m2, m3, m4};
        for (int i = 0; i < seeded.length; i++) {
            seeded[i].created = now - ages[i];
            seeded[i].hits = 10 - 2 * i;
            for (Comment c : seeded[i].comments) {
                c.created = seeded[i].created + 600 * c.floor;
            }
        }

        Session s = addSession(user.id, expert.id, 0,
                "总是担心自己做不好工作，一想到周一就焦虑，该怎么调整？", "");
        addMessage(s, expert.id, "这种预期性焦虑很常见。试着把担心的事写下来，逐条看看哪些是能控制的。", "");
        s.userRead = s.expertRead = s.messages.get(s.messages.size() - 1).id;
        s.created = now - 86400;
        for (Message msg : s.messages) {
            msg.created = s.created + 600 * (msg.id - 1);
        }
        s.lastActive = (s.created + 600) * 1000L;
        expert.counselingNum = 1;
    }

    /** A province followed by (id, name) pairs of its cities. */
    private static Place place(int id, String name, Object... cities) {
        List<Place> list = new ArrayList<Place>();
        for (int i = 0; i + 1 < cities.length; i += 2) {
            list.add(new Place((Integer) cities[i], (String) cities[i + 1], null));
        }
        return new Place(id, name, list);
    }

    private void putSeedFile(String name, byte[] bytes) {
        files.put(name, new StoredFile(name, "image/png", bytes, 0));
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

    /** A plain one-colour PNG (no AWT needed). */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < width; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(zipped);
            deflater.write(raw.toByteArray());
            deflater.close();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(typeBytes);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
