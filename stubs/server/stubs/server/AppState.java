/*
 * Stand-in server for the app's backend (test only): everything the backend
 * remembers, kept in memory for the life of one StubServer.
 *
 * Seed accounts (both with password "123456"):
 *   user   1001  mobile 13800000001  email user@app.example    "小明", not an expert
 *   expert 1002  mobile 13800000002  email expert@app.example  "李心怡", expert (国家二级心理咨询师)
 * New ids start at 1003.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
        public int remindNum;            // unread reminders shown by system.ping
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

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, String> mobileCodes = new HashMap<String, String>();
    private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    private final List<App> apps = new ArrayList<App>();
    private int nextUserId = 1001;
    private int nextFileId = 1;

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

    // ---------------------------------------------------------------- seed

    private void seed() {
        putSeedFile("logo.png", png(96, 96, 0x4a90d9));
        putSeedFile("startup_small.png", png(72, 128, 0xf5a623));
        putSeedFile("startup_big.png", png(144, 256, 0xf5a623));
        putSeedFile("app_news.png", png(96, 96, 0xd0021b));
        putSeedFile("app_calendar.png", png(96, 96, 0x7ed321));
        putSeedFile("avatar_expert.png", png(96, 96, 0x9013fe));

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
