/*
 * Stand-in for the app's backend server, which cannot be had. One small server with its state in
 * memory answers for every host name of the app's URLs (stubs/hosts maps them to 127.0.0.1): http
 * on port 80, and https on port 443 with the self-signed certificate of stubs/backend.jks. Each
 * endpoint is written from the app's call sites: the path, parameters and cookie they send, and
 * the JSON fields and status values they read.
 *
 * Run alone: java -cp target/classes backend.BackendServer (from the project folder).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer implements HttpHandler {

    static final String KEYSTORE = "stubs/backend.jks";
    static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    /**
     * Robolectric loads classes once per sandbox, so this class may be loaded more than once in a
     * JVM. The ports can be bound once only: the first start marks the JVM here, and the codes sent
     * by SMS are kept in the system properties too, so that lastCode answers from every copy.
     */
    static final String RUNNING = "backend.BackendServer.running";
    static final String SMS = "backend.sms.";

    /** RegisterInitFragment.selectedRole and ThirdLoginClientTypeActivity: 1 photographer, 2 customer. */
    static final int PHOTOGRAPHER = 1;
    static final int CUSTOMER = 2;
    /** The type words of SearchTask, in the order of AlbumBindRunnable's albumType switch (1..6). */
    static final List<String> TYPE_WORDS = List.of("family", "couple", "friend", "honeymoon", "周年", "个人");
    /**
     * City codes (albums keep albumCity, users userCity, as LocationDatabase's codes) and their
     * names, for the search by city name.
     */
    static final Map<String, String> CITIES = Map.ofEntries(
            Map.entry("110100", "北京市"), Map.entry("310100", "上海市"),
            Map.entry("440100", "广州市"), Map.entry("440300", "深圳市"),
            Map.entry("330100", "杭州市"), Map.entry("510100", "成都市"),
            Map.entry("320100", "南京市"), Map.entry("610100", "西安市"),
            Map.entry("350200", "厦门市"), Map.entry("530100", "昆明市"),
            Map.entry("450300", "桂林市"));

    private static BackendServer running;

    static final class User {
        final int id;
        final int clientType;
        final String chatPassword = newToken();
        String cellphone = "", password = "";
        String name = "", photo = "", sex = "", city = "", description = "";
        /** Bookmarked album uids and user ids, oldest first. */
        final Set<String> stars = new LinkedHashSet<>();

        User(int id, int clientType) {
            this.id = id;
            this.clientType = clientType;
        }
    }

    static final class Album {
        final String uid;
        final int owner;
        String title = "", description = "", chargeValue = "", cover = "";
        int type = 1, chargeType = 1, city;
        final List<Photo> photos = new ArrayList<>();

        Album(String uid, int owner) {
            this.uid = uid;
            this.owner = owner;
        }
    }

    static final class Photo {
        final int id;
        final String key;
        /** Set once its file has been uploaded. */
        boolean stored;

        Photo(int id) {
            this.id = id;
            this.key = "ph" + id;
        }
    }

    final Path files;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> qqAccounts = new HashMap<>();
    final Map<String, Integer> weiboAccounts = new HashMap<>();
    final Map<String, Integer> wechatAccounts = new HashMap<>();
    /** WeChat access tokens by authorization code: the WeChat stand-in gives one code per account. */
    final Map<String, String> wechatTokens = new HashMap<>();
    final Map<String, Album> albums = new LinkedHashMap<>();
    final Map<String, Photo> photos = new HashMap<>();
    /** The photo keys that each upload token allows. */
    final Map<String, Set<String>> uploadTokens = new HashMap<>();
    int nextUser = 1, nextAlbum = 1, nextPhoto = 1, nextFile = 1;

    BackendServer() throws IOException {
        files = Files.createTempDirectory("backend-photos");
    }

    /**
     * Starts the server once in this JVM and returns it; later calls return the same one.
     */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                BackendServer server = new BackendServer();
                if (System.getProperties().putIfAbsent(RUNNING, "true") == null) {
                    try {
                        server.listen();
                    } catch (Exception e) {
                        System.getProperties().remove(RUNNING);
                        throw e;
                    }
                }
                running = server;
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in on 127.0.0.1 ports 80 and 443");
        Thread.currentThread().join();
    }

    /** The last verification code sent to that phone, or null. */
    public String lastCode(String phone) {
        return System.getProperty(SMS + phone);
    }

    void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "backend");
                thread.setDaemon(true);
                return thread;
            }));
            // The server's dispatcher thread takes the daemon state of the thread that starts it,
            // so the server does not keep the JVM alive once the app or the tests are done.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Object answer;
            synchronized (this) {
                answer = route(request);
            }
            if (answer instanceof Integer) {
                reply(exchange, (Integer) answer, "text/plain", new byte[0]);
            } else if (answer instanceof byte[]) {
                reply(exchange, 200, "image/jpeg", (byte[]) answer);
            } else {
                reply(exchange, 200, "application/json; charset=utf-8",
                        json(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // As a web server does, it compresses an answer when the request invites gzip.
        String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (body.length > 0 && accepted != null && accepted.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers a request: a JSON object, the bytes of a photo, or an HTTP error code. */
    Object route(Request r) throws IOException {
        String[] s = r.segments;
        switch (s.length == 0 ? "" : s[0]) {
            case "login": // Login.login
                if (s.length == 3) return login(s[1], s[2]);
                break;
            case "register": // Register
                if (s.length == 2) return sendCode(s[1], true);
                if (s.length == 5) return register(s[1], s[2], s[3], Integer.parseInt(s[4]));
                break;
            case "password": // SendCodeRunnable, ModifyPasswordTask
                if (s.length == 2) return sendCode(s[1], false);
                if (s.length == 4) return changePassword(s[1], s[2], s[3]);
                break;
            case "third_login":
                if (s.length == 1 && r.post) return bindThird(r); // ThirdLoginBindTask
                if (s.length == 4 && s[1].equals("qq")) return qqLogin(s[2]); // QqLoginTask
                if (s.length == 3 && s[1].equals("weibo")) return thirdLogin(weiboAccounts, s[2]); // WeiboLoginTask
                if (s.length == 3 && s[1].equals("wechat")) return thirdLogin(wechatAccounts, s[2]); // WXEntryActivity
                break;
            case "sns": // WXEntryActivity: WeChat's exchange of the code for an access token
                if (s.length == 3 && s[2].equals("access_token")) return wechatToken(r.query.get("code"));
                break;
            case "info":
                if (s.length == 1 && r.post) return updateProfile(r); // UserInfoFragment.uploadProfile
                return userInfos(r, Arrays.copyOfRange(s, 1, s.length)); // UserInfoFetcher
            case "search": // SearchTask, SearchNextPageTask
                if (s.length >= 3) return search(r, Integer.parseInt(s[1]), Integer.parseInt(s[2]),
                        Arrays.copyOfRange(s, 3, s.length));
                break;
            case "albumx": // PhotographerAlbumsTask, AlbumApi.loadAlbums
                if (s.length == 2) return albumsOf(r, Integer.parseInt(s[1]));
                break;
            case "star":
                if (s.length == 2 && r.post) return toggleStar(r, s[1]); // the bookmark buttons
                if (s.length == 2) return bookmarks(r, Integer.parseInt(s[1])); // Fetch/RefreshTask
                break;
            case "album":
                if (s.length == 2) return album(r, s[1]); // AlbumApi.getAlbum
                if (s.length == 3 && s[1].equals("new") && r.post) return newAlbum(r, Integer.parseInt(s[2]));
                if (s.length >= 5 && s[1].equals("edit") && r.post) return editAlbum(r, s); // AlbumSubmitRunnable
                if (s.length == 3 && s[1].equals("delete") && r.post) return deleteAlbum(r, s[2]); // AlbumApi
                break;
            case "upload": // the Qiniu stand-in's upload manager
                if (s.length == 1 && r.post) return upload(r);
                break;
        }
        if (s.length == 1 && !r.post) return file(s[0]);
        return 404;
    }

    // ---- accounts ----

    User newUser(int clientType) {
        User user = new User(nextUser++, clientType);
        users.put(user.id, user);
        return user;
    }

    User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.cellphone.equals(phone)) return user;
        }
        return null;
    }

    /** The user of the login token in the form body, or else in the cookie; null if unknown. */
    User tokenUser(Request r) {
        Integer id = tokens.get(r.form.getOrDefault("token", r.cookies.getOrDefault("token", "")));
        return id == null ? null : users.get(id);
    }

    /** Logs the user in: a new token, and the chat password, which the chat hub learns too. */
    Map<String, Object> session(User user) {
        String token = newToken();
        tokens.put(token, user.id);
        // The chat hub of the Easemob stand-in, in the same JVM, where ChatLogin logs in with it.
        com.easemob.chat.EMChat.registerAccount(String.valueOf(user.id), user.chatPassword);
        return obj("status", 1, "token", token, "userId", user.id, "easemob", user.chatPassword);
    }

    Object login(String phone, String password) {
        User user = userByPhone(phone);
        if (user == null || !user.password.equals(password)) return obj("status", -1);
        return session(user);
    }

    /** Sends a code "by SMS" for a registration (-2 if the phone has an account) or a new password (-1 if not). */
    Object sendCode(String phone, boolean forRegister) {
        User user = userByPhone(phone);
        if (forRegister && user != null) return obj("status", -2);
        if (!forRegister && user == null) return obj("status", -1);
        // RegisterSubmitListener takes 4 digits.
        String code = String.format("%04d", RANDOM.nextInt(10000));
        System.setProperty(SMS + phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return obj("status", 1);
    }

    Object register(String phone, String password, String code, int clientType) {
        if (userByPhone(phone) != null) return obj("status", -2);
        if (!code.equals(lastCode(phone))) return obj("status", -1);
        User user = newUser(clientType);
        user.cellphone = phone;
        user.password = password;
        return session(user);
    }

    Object changePassword(String phone, String password, String code) {
        User user = userByPhone(phone);
        if (user == null || !code.equals(lastCode(phone))) return obj("status", -1);
        user.password = password;
        return obj("status", 1);
    }

    /** QQ has no role step in the app, so the first sign-in of an openid opens a customer account. */
    Object qqLogin(String openid) {
        Integer id = qqAccounts.get(openid);
        if (id == null) {
            id = newUser(CUSTOMER).id;
            qqAccounts.put(openid, id);
        }
        return session(users.get(id));
    }

    /** Status 2 for a token not bound yet: the app then asks for the role and binds it. */
    Object thirdLogin(Map<String, Integer> accounts, String token) {
        Integer id = accounts.get(token);
        return id == null ? obj("status", 2) : session(users.get(id));
    }

    /** Binds a Weibo or WeChat token to a new account of the role sent as status. */
    Object bindThird(Request r) {
        String weibo = r.form.get("weiboAccessToken");
        Map<String, Integer> accounts = weibo != null ? weiboAccounts : wechatAccounts;
        String token = weibo != null ? weibo : r.form.get("wechatAccessToken");
        if (token == null || token.isEmpty()) return obj("status", -1);
        Integer id = accounts.get(token);
        if (id == null) {
            id = newUser(Integer.parseInt(r.form.get("status"))).id;
            accounts.put(token, id);
        }
        return session(users.get(id));
    }

    /** WeChat's answer as WXEntryActivity reads it: the same access token for the same code. */
    Object wechatToken(String code) {
        if (code == null || code.isEmpty()) return obj("status", -1);
        return obj("status", 1, "accessToken", wechatTokens.computeIfAbsent(code, c -> newToken()));
    }

    // ---- profiles ----

    /** Multipart: userName, userSex, userCity, userDescription and optionally the headPhoto file. */
    Object updateProfile(Request r) throws IOException {
        User me = tokenUser(r);
        if (me == null) return obj("status", -10);
        me.name = r.text("userName", me.name);
        me.sex = r.text("userSex", me.sex);
        me.city = r.text("userCity", me.city);
        me.description = r.text("userDescription", me.description);
        byte[] photo = r.parts.get("headPhoto");
        if (photo != null && photo.length > 0) {
            // A new name for each upload, so that the app's cache, keyed by the name, sees the change.
            me.photo = "h" + me.id + "x" + nextFile++ + ".jpg";
            Files.write(files.resolve(me.photo), photo);
        }
        return obj("status", 1, "successEditInfo", userJson(me, me));
    }

    /** results[0] = the users of those ids that exist. */
    Object userInfos(Request r, String[] ids) {
        User viewer = tokenUser(r);
        List<Object> found = new ArrayList<>();
        for (String id : ids) {
            User user = users.get(Integer.parseInt(id));
            if (user != null) found.add(userJson(user, viewer));
        }
        return obj("status", 1, "results", List.of(found));
    }

    /** "status" is the client type, as UserInfoFetcher reads it. */
    Map<String, Object> userJson(User user, User viewer) {
        String key = String.valueOf(user.id);
        return obj("resultType", 2, "userId", user.id, "userName", user.name, "headPhoto", user.photo,
                "userSex", user.sex, "userCity", user.city, "userDescription", user.description,
                "userStar", starCount(key), "isStar", starred(viewer, key), "status", user.clientType);
    }

    // ---- albums ----

    Map<String, Object> albumJson(Album album, User viewer) {
        User owner = users.get(album.owner);
        List<Object> stored = new ArrayList<>();
        for (Photo photo : album.photos) {
            if (photo.stored) stored.add(obj("photoId", photo.id, "photoKey", photo.key));
        }
        return obj("resultType", 1, "albumUid", album.uid, "albumTitle", album.title,
                "albumType", album.type, "chargeType", album.chargeType, "chargeValue", album.chargeValue,
                "coverPhoto", album.cover, "isStar", starred(viewer, album.uid),
                "albumStar", starCount(album.uid), "albumCity", album.city,
                "albumDescription", album.description,
                "userDatas", obj("userId", owner.id, "userName", owner.name, "headPhoto", owner.photo),
                "photos", stored);
    }

    /** Newest first. */
    List<Album> albumList() {
        List<Album> list = new ArrayList<>(albums.values());
        Collections.reverse(list);
        return list;
    }

    Object album(Request r, String uid) {
        Album album = albums.get(uid);
        if (album == null) return obj("status", -1);
        return obj("status", 1, "album", albumJson(album, tokenUser(r)));
    }

    Object albumsOf(Request r, int userId) {
        User viewer = tokenUser(r);
        List<Object> found = new ArrayList<>();
        for (Album album : albumList()) {
            if (album.owner == userId) found.add(albumJson(album, viewer));
        }
        return obj("status", 1, "results", List.of(found));
    }

    /** The form fields of AlbumSubmitRunnable. */
    static void fill(Album album, Map<String, String> form) {
        album.title = form.getOrDefault("albumTitle", album.title);
        album.description = form.getOrDefault("albumDescription", album.description);
        album.city = Integer.parseInt(form.getOrDefault("albumCity", String.valueOf(album.city)));
        album.chargeType = Integer.parseInt(form.getOrDefault("chargeType", String.valueOf(album.chargeType)));
        album.chargeValue = form.getOrDefault("chargeValue", album.chargeValue);
        album.type = Integer.parseInt(form.getOrDefault("albumType", String.valueOf(album.type)));
    }

    /** POST /album/new/{photoCount}: the cover key and photoCount - 1 other keys. */
    Object newAlbum(Request r, int count) {
        User me = tokenUser(r);
        if (me == null) return obj("status", -10);
        Album album = new Album("al" + nextAlbum++, me.id);
        fill(album, r.form);
        albums.put(album.uid, album);
        return issueKeys(album, count, true);
    }

    /**
     * POST /album/edit/{albumUid}/{newCount}/{coverPhotoId}/{removedIds...}/: a cover id of 0
     * means the cover is a new photo, which gets coverPhotoKey; the other new photos get otherKeys.
     */
    Object editAlbum(Request r, String[] s) {
        User me = tokenUser(r);
        Album album = albums.get(s[2]);
        if (me == null || album == null || album.owner != me.id) return obj("status", -1);
        fill(album, r.form);
        Set<String> removed = new HashSet<>(Arrays.asList(s).subList(5, s.length));
        album.photos.removeIf(photo -> removed.contains(String.valueOf(photo.id)) && forget(photo));
        int coverId = Integer.parseInt(s[4]);
        boolean coverLeft = false;
        for (Photo photo : album.photos) {
            if (photo.id == coverId) album.cover = photo.key;
            coverLeft |= photo.key.equals(album.cover);
        }
        if (!coverLeft) album.cover = album.photos.isEmpty() ? "" : album.photos.get(0).key;
        int count = Integer.parseInt(s[3]);
        return issueKeys(album, count, coverId == 0 && count > 0);
    }

    boolean forget(Photo photo) {
        photos.remove(photo.key);
        files.resolve(photo.key).toFile().delete();
        return true;
    }

    /** New photos for the album, and an upload token that allows their keys. */
    Object issueKeys(Album album, int count, boolean newCover) {
        String uploadToken = newToken();
        Set<String> allowed = new HashSet<>();
        uploadTokens.put(uploadToken, allowed);
        String coverKey = "";
        List<Object> otherKeys = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Photo photo = new Photo(nextPhoto++);
            album.photos.add(photo);
            photos.put(photo.key, photo);
            allowed.add(photo.key);
            if (i == 0 && newCover) {
                coverKey = photo.key;
                album.cover = photo.key;
            } else {
                otherKeys.add(photo.key);
            }
        }
        return obj("status", 1, "uploadToken", uploadToken,
                "keys", obj("coverPhotoKey", coverKey, "otherKeys", otherKeys));
    }

    Object deleteAlbum(Request r, String uid) {
        User me = tokenUser(r);
        Album album = albums.get(uid);
        if (me == null || album == null || album.owner != me.id) return obj("status", -1);
        albums.remove(uid);
        album.photos.forEach(this::forget);
        users.values().forEach(user -> user.stars.remove(uid));
        return obj("status", 1);
    }

    /** Multipart token, key, file: stores the photo if the token allows the key. */
    Object upload(Request r) throws IOException {
        String key = r.text("key", "");
        Set<String> allowed = uploadTokens.get(r.text("token", ""));
        Photo photo = photos.get(key);
        byte[] file = r.parts.get("file");
        if (allowed == null || !allowed.contains(key) || photo == null || file == null) return 401;
        Files.write(files.resolve(key), file);
        photo.stored = true;
        return obj("status", 1, "key", key);
    }

    /** A photo by its key with any style suffix (key-cj1500), or an avatar by its file name. */
    Object file(String name) throws IOException {
        Path path = files.resolve(name);
        if (!Files.isRegularFile(path) && name.lastIndexOf('-') > 0) {
            path = files.resolve(name.substring(0, name.lastIndexOf('-')));
        }
        if (!path.getParent().equals(files) || !Files.isRegularFile(path)) return 404;
        return Files.readAllBytes(path);
    }

    // ---- bookmarks and search ----

    int starCount(String key) {
        int count = 0;
        for (User user : users.values()) {
            if (user.stars.contains(key)) count++;
        }
        return count;
    }

    static int starred(User viewer, String key) {
        return viewer != null && viewer.stars.contains(key) ? 1 : 0;
    }

    /** POST /star/{albumUid or userId}: 1 now bookmarked, 0 not; -1 unknown token, -2 yourself, -3 a customer, -4 unknown. */
    Object toggleStar(Request r, String key) {
        User me = tokenUser(r);
        if (me == null) return obj("status", -1);
        if (key.equals(String.valueOf(me.id))) return obj("status", -2);
        if (Character.isDigit(key.charAt(0))) {
            User user = users.get(Integer.parseInt(key));
            if (user == null) return obj("status", -4);
            if (user.clientType != PHOTOGRAPHER) return obj("status", -3);
        } else if (!albums.containsKey(key)) {
            return obj("status", -4);
        }
        if (me.stars.remove(key)) return obj("status", 0);
        me.stars.add(key);
        return obj("status", 1);
    }

    /** GET /star/{userId}: that user's bookmarks, newest first, albums and users mixed. */
    Object bookmarks(Request r, int userId) {
        User user = users.get(userId);
        if (user == null) return obj("status", -1);
        User viewer = tokenUser(r);
        List<String> keys = new ArrayList<>(user.stars);
        Collections.reverse(keys);
        List<Object> found = new ArrayList<>();
        for (String key : keys) {
            if (Character.isDigit(key.charAt(0))) {
                found.add(userJson(users.get(Integer.parseInt(key)), viewer));
            } else if (albums.containsKey(key)) {
                found.add(albumJson(albums.get(key), viewer));
            }
        }
        return obj("status", 1, "results", found);
    }

    /**
     * Segments: a city (name or code), type words, "photographer" (users only) or "project"
     * (albums only). Type words filter the albums; users are the photographers of the city.
     */
    Object search(Request r, int offset, int count, String[] words) {
        User viewer = tokenUser(r);
        Set<Integer> types = new HashSet<>();
        List<String> places = new ArrayList<>();
        boolean withAlbums = true, withUsers = true;
        for (String word : words) {
            if (TYPE_WORDS.contains(word)) types.add(TYPE_WORDS.indexOf(word) + 1);
            else if (word.equals("photographer")) withAlbums = false;
            else if (word.equals("project")) withUsers = false;
            else places.add(word);
        }
        List<Object> found = new ArrayList<>();
        for (Album album : withAlbums ? albumList() : List.<Album>of()) {
            if ((types.isEmpty() || types.contains(album.type)) && inPlaces(String.valueOf(album.city), places)) {
                found.add(albumJson(album, viewer));
            }
        }
        for (User user : withUsers ? users.values() : List.<User>of()) {
            if (user.clientType == PHOTOGRAPHER && inPlaces(user.city, places)) found.add(userJson(user, viewer));
        }
        int from = Math.min(offset, found.size());
        return obj("status", 1, "results", found.subList(from, Math.min(from + count, found.size())));
    }

    static boolean inPlaces(String city, List<String> places) {
        for (String place : places) {
            if (!placeName(place).equals(placeName(city))) return false;
        }
        return true;
    }

    /** A city code or name as its name without the "市" suffix. */
    static String placeName(String place) {
        String name = CITIES.getOrDefault(place, place);
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    // ---- requests and JSON ----

    static final SecureRandom RANDOM = new SecureRandom();

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static final class Request {
        final boolean post;
        final String[] segments;
        final Map<String, String> query;
        final Map<String, String> form;
        final Map<String, String> cookies = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            post = exchange.getRequestMethod().equals("POST");
            segments = Arrays.stream(exchange.getRequestURI().getPath().split("/"))
                    .filter(segment -> !segment.isEmpty()).toArray(String[]::new);
            query = pairs(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                readParts(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                form = Map.of();
            } else {
                form = pairs(new String(body, StandardCharsets.UTF_8));
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            for (String pair : cookie == null ? new String[0] : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }

        static Map<String, String> pairs(String text) {
            Map<String, String> map = new HashMap<>();
            for (String pair : text == null ? new String[0] : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return map;
        }

        /** Splits a multipart/form-data body into its parts by name. */
        void readParts(byte[] body, String boundary) {
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            // The first delimiter has no line break before it.
            int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
            while (at >= -2) {
                int start = at + delimiter.length;
                if (start + 1 >= body.length || body[start] == '-') break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, headersEnd);
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int name = headers.indexOf("name=\"") + 6;
                parts.put(headers.substring(name, headers.indexOf('"', name)),
                        Arrays.copyOfRange(body, headersEnd + 4, next));
                at = next;
            }
        }

        String text(String name, String otherwise) {
            byte[] value = parts.get(name);
            return value == null ? otherwise : new String(value, StandardCharsets.UTF_8);
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    static void write(StringBuilder out, Object value) {
        if (value instanceof Map) {
            String separator = "{";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                write(out, entry.getKey());
                out.append(':');
                write(out, entry.getValue());
                separator = ",";
            }
            out.append(separator.equals("{") ? "{}" : "}");
        } else if (value instanceof Collection) {
            String separator = "[";
            for (Object item : (Collection<?>) value) {
                out.append(separator);
                write(out, item);
                separator = ",";
            }
            out.append(separator.equals("[") ? "[]" : "]");
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') out.append('\\').append(c);
                else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                else out.append(c);
            }
            out.append('"');
        }
    }
}
