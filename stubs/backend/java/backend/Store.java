/*
 * The backend stand-in's in-memory store (stubs/backend, written for this project; not part of the
 * app). It starts from backend/seed.json: one table of JSON records per kind, plus the sessions,
 * SMS codes, orders and uploaded files. Api reads and changes it; tests may call its public methods.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Store {

    final String address;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = bytes(20);
    private int lastId = 10000;

    Store(String address) throws IOException {
        this.address = address;
        JsonObject seed;
        try (InputStream in = resource("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                tables.put(e.getKey(), rows);
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            try (InputStream in = resource(e.getValue().getAsString())) {
                files.put(e.getKey(), readAll(in));
            }
        }
        placeholders(seed);
    }

    // ---- what tests call -------------------------------------------------------------------

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Marks an order (by its id or its WeChat prepay id) paid and gives what it bought. */
    public synchronized void markOrderPaid(String orderId) {
        JsonObject order = null;
        for (JsonObject o : table("orders")) {
            if (orderId.equals(s(o, "id")) || orderId.equals(s(o, "prepayid"))) order = o;
        }
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        order.addProperty("paid", "1");
        String kind = s(order, "kind");
        if (kind.equals("track")) {
            if (!purchased(s(order, "user_id"))) table("purchases").add(o("user_id", s(order, "user_id")));
        } else if (kind.equals("entryFee")) {
            byId("finals", s(order, "ref_id")).addProperty("pay_type", "1");
        } else if (kind.equals("course")) {
            byId("courses", s(order, "ref_id")).addProperty("pay_status", 1);
        }
    }

    /** The id of the order created last, or null. */
    public synchronized String lastOrderId() {
        List<JsonObject> orders = table("orders");
        return orders.isEmpty() ? null : s(orders.get(orders.size() - 1), "id");
    }

    /** Opens a session for the registered user with this mobile, as a login does; its token. */
    public synchronized String tokenFor(String mobile) {
        JsonObject user = first("users", "mobile", mobile);
        if (user == null) throw new IllegalArgumentException("no user " + mobile);
        return openSession(user);
    }

    /** Copies of the records of one table (users, signups, works, orders, comments, ...). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject row : table(table)) copy.add(row.deepCopy());
        return copy;
    }

    // ---- tables -----------------------------------------------------------------------------

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) tables.put(name, rows = new ArrayList<>());
        return rows;
    }

    JsonObject byId(String table, String id) {
        return first(table, "id", id);
    }

    JsonObject first(String table, String field, String value) {
        for (JsonObject row : table(table)) if (value != null && value.equals(s(row, field))) return row;
        return null;
    }

    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) if (value != null && value.equals(s(row, field))) found.add(row);
        return found;
    }

    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(++lastId));
        table(table).add(row);
        return row;
    }

    void delete(String table, JsonObject row) {
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) if (it.next() == row) it.remove();
    }

    JsonObject single(String table) {
        return table(table).get(0);
    }

    // ---- accounts -----------------------------------------------------------------------------

    String sendSms(String mobile) {
        // Nothing reaches a phone here, unlike a real SMS gateway: the six-digit code is only kept
        // in memory and printed to standard output, and tests read it back through smsCode.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** True when the code is the one last sent to the mobile; a code serves once. */
    boolean useSms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    String openSession(JsonObject user) {
        String token = hex(bytes(16));
        sessions.put(token, s(user, "id"));
        return token;
    }

    JsonObject userByToken(String token) {
        String id = sessions.get(token);
        return id == null ? null : byId("users", id);
    }

    void closeSession(String token) {
        sessions.remove(token);
    }

    void closeSessionsOf(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    boolean purchased(String userId) {
        return first("purchases", "user_id", userId) != null;
    }

    // ---- orders ---------------------------------------------------------------------------------

    /** An unpaid order; only markOrderPaid makes it paid. */
    JsonObject order(JsonObject user, String kind, String refId, String amountFen, String channel) {
        // The prepay id is made up locally as wx followed by 20 random hex digits; with WeChat Pay
        // it would come back from a unified order request, and no payment notification ever
        // arrives here.
        JsonObject order = o("user_id", s(user, "id"), "kind", kind, "ref_id", refId, "amount", amountFen,
                "channel", channel, "paid", "0", "prepayid", "wx" + hex(bytes(10)), "create_date", now());
        return insert("orders", order);
    }

    boolean paidOrder(String kind, String refId) {
        for (JsonObject o : where("orders", "ref_id", refId)) if (s(o, "kind").equals(kind) && s(o, "paid").equals("1")) return true;
        return false;
    }

    // ---- files ----------------------------------------------------------------------------------

    /** A Qiniu upload token (access key : signature : policy), valid one hour, signed with this store's secret. */
    String uploadToken() {
        String policy = b64(o("scope", "files", "deadline", System.currentTimeMillis() / 1000 + 3600).toString()
                .getBytes(StandardCharsets.UTF_8));
        // The access key is the fixed text standin and the scope the fixed name files, not a real
        // bucket. The secret is random for each Store, so a token stops validating once the store
        // is recreated.
        return "standin:" + sign(policy) + ":" + policy;
    }

    boolean validUploadToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        // Qiniu finds the secret by the access key and checks the scope against the bucket. This
        // check ignores the first part and the policy's scope, and only verifies the signature and
        // the deadline.
        if (parts.length != 3 || !parts[1].equals(sign(parts[2]))) return false;
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                .getAsJsonObject();
        return d(policy, "deadline") > System.currentTimeMillis() / 1000;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's hash of a file: SHA-1 of the file (or of its 4 MB blocks' SHA-1s), prefixed and base64. */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            if (data.length <= block) {
                return b64(concat(new byte[]{0x16}, sha1.digest(data)));
            }
            ByteArrayOutputStream blocks = new ByteArrayOutputStream();
            for (int from = 0; from < data.length; from += block) {
                sha1.update(data, from, Math.min(block, data.length - from));
                blocks.write(sha1.digest());
            }
            return b64(concat(new byte[]{(byte) 0x96}, sha1.digest(blocks.toByteArray())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** Public URL of a stored key ("" for none); the files are served under /files/. */
    String url(String key) {
        return key == null || key.isEmpty() ? "" : domain() + key;
    }

    String domain() {
        return address + "/files/";
    }

    void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    /** A stored file, or the placeholder picture made for a key the store itself named; else null. */
    byte[] file(String key) {
        byte[] data = files.get(key);
        if (data == null && images.containsKey(key)) data = png(images.get(key));
        return data;
    }

    /** Names a placeholder picture (a solid square) for a key, for the covers the store supplies. */
    String placeholder(String key) {
        images.put(key, colour(key));
        return key;
    }

    long size(String key) {
        byte[] data = files.get(key);
        return data == null ? 0 : data.length;
    }

    private void placeholders(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) placeholders(m.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) placeholders(x);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("picture/")) {
            placeholder(e.getAsString());
        }
    }

    private static int colour(String key) {
        int h = key.hashCode();
        return (0x50 + (h & 0x7f)) << 16 | (0x50 + (h >> 8 & 0x7f)) << 8 | (0x50 + (h >> 16 & 0x7f));
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            int w = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < w; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    // ---- small helpers ----------------------------------------------------------------------

    static InputStream resource(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/" + name);
        if (in == null) throw new IOException("missing resource backend/" + name);
        return in;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static String sha1(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A field as text ("" when absent or null). */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** A record from key/value pairs (String, Number, Boolean, JsonElement or null values). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
