/*
 * Stand-in for the company's JSON web service, for tests and local runs only. It serves, on
 * 127.0.0.1, the paths the app's DTOService calls (base URL http://127.0.0.1:18080/ + path) and
 * computes every answer from its seed data (class-path resource /standin/data.json) and from what
 * the app sent. It is not the real service and keeps nothing on disk.
 *
 * Run it by hand from the repository root:
 *   javac -cp GSON_JAR -d /tmp/standin-out stubs/standin/*.java
 *   java -cp GSON_JAR:/tmp/standin-out:stubs standin.ServiceStandIn [port]
 *
 * GET  User_Login/{user}/{password}, User_ChangePassword/{serial}/{old}/{new}: the user, or the
 *      same shape with nulls and all-zero UUIDs.
 * GET  StartNewSync/{user}/{device}/{sync}, EndSync/{user}/{device}/{sync}: true or false.
 * GET  Settings__Settings__SettingsDetailView__GetData, Definations_SyncBreaks/{user},
 *      Definations_SyncClinicTypes, Definations_SyncDoctorSpecialties[/{user}],
 *      Definations_SyncDoctorClasses, Definations_SyncReligions,
 *      Definations_SyncPharmaciesTransactionsTypes, MedicalReps__MR_DoubleVisitsTypes__GetData.
 * GET  GetMessagesByUSer/{user}: unread messages; MarkMessageAsReaded/{message}: true or false.
 * POST GetProductImage {Serial}: {Serial, ProductImage} or {}.
 * POST the sync calls (StandInStore.OPS), body {input<Entity>: [...], UserSerial, SyncSerial
 *      [, finalCall]}: a record whose Version (doctors: DoctorVersion) is "-1" (doctors also "0")
 *      is stored under a new version; any other record tells which version the device holds. The
 *      answer is the records the device lacks or holds at another version, the stored ones among
 *      them. _PartialSync: a batch with finalCall "false" is kept and answered with [], the last
 *      one answers for all the batches of its SyncSerial. _NewData: the answer is what was stored
 *      or changed since the user's last EndSync, the records just stored among it.
 * Anything else: 404.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ServiceStandIn {

    /** The port of the app's base URL, http://127.0.0.1:18080/. */
    public static final int DEFAULT_PORT = 18080;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final StandInStore store = new StandInStore();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final ExecutorService pool;

    private ServiceStandIn(int port) throws IOException {
        store.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port), seeded from data.json. */
    public static ServiceStandIn start(int port) throws IOException {
        return new ServiceStandIn(port);
    }

    /** Stops serving at once. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Reseeds from data.json, forgetting everything sent, every sync and the request log. */
    public void reset() {
        store.load();
        requests.clear();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws Exception {
        ServiceStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in web service on " + s.baseUrl() + " (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- what the server holds

    /**
     * Every record of an entity (deleted ones too), as a sync answer gives it: the fields the app
     * reads back, Version (doctors: DoctorVersion, ClinicVersion) as text and IsDeleted (doctors:
     * DoctorIsDeleted, ClinicIsDeleted). Products' images are in productImage().
     */
    public List<Map<String, Object>> records(String entity) {
        return store.records(entity);
    }

    /** A change made on the server side: stores the given fields (key fields required) under a new version. */
    public Map<String, Object> upsert(String entity, Map<String, Object> fields) {
        return store.upsert(entity, fields);
    }

    /** Marks a record deleted on the server side under a new version; key: Serial, or DoctorSerial, ClinicSerial. */
    public boolean markDeleted(String entity, String... key) {
        return store.markDeleted(entity, key);
    }

    /** The image held for a product, or null. */
    public byte[] productImage(String productSerial) {
        return store.image(productSerial);
    }

    /** The users with their login fields, Password, Breaks and Specialities. */
    public List<Map<String, Object>> users() {
        return store.users();
    }

    public boolean setUserActive(String serialOrUserName, boolean active) {
        return store.setActive(serialOrUserName, active);
    }

    /** A user's messages, read or not: Serial, Title, Message, Readed, UserSerial. Null: everyone's. */
    public List<Map<String, Object>> messages(String userSerial) {
        return store.messages(userSerial);
    }

    /** When the user's last EndSync succeeded, or null. */
    public Instant lastCompletedSync(String userSerial) {
        return store.lastCompletedSync(userSerial);
    }

    /** The requests served since the start or the last reset, as "GET path" / "POST name", decoded. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            List<String> seg = segments(ex.getRequestURI().getRawPath());
            String method = ex.getRequestMethod();
            requests.add(method + " " + String.join("/", seg));
            if (method.equals("POST")) {
                answer = post(seg, readBody(ex));
            } else if (method.equals("GET")) {
                answer = get(seg);
            } else {
                throw new StandInStore.Fail(405, "only GET and POST");
            }
        } catch (StandInStore.Fail f) {
            status = f.status;
            answer = Map.of("error", f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = Map.of("error", String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final List<String> GET_NAMES = List.of("User_Login", "User_ChangePassword", "StartNewSync",
            "EndSync", "Settings__Settings__SettingsDetailView__GetData", "Definations_SyncBreaks",
            "Definations_SyncClinicTypes", "Definations_SyncDoctorSpecialties", "Definations_SyncDoctorClasses",
            "Definations_SyncReligions", "Definations_SyncPharmaciesTransactionsTypes",
            "MedicalReps__MR_DoubleVisitsTypes__GetData", "GetMessagesByUSer", "MarkMessageAsReaded");

    private Object get(List<String> seg) {
        String name = seg.get(0);
        if (!GET_NAMES.contains(name))
            throw notFoundOr405(name, StandInStore.OPS.containsKey(name) || name.equals("GetProductImage"));
        List<String> args = seg.subList(1, seg.size());
        switch (name) {
            case "User_Login":
                args = arity(args, 2);
                return store.login(args.get(0), args.get(1));
            case "User_ChangePassword":
                args = arity(args, 3);
                return store.changePassword(args.get(0), args.get(1), args.get(2));
            case "StartNewSync":
                args = arity(args, 3);
                return store.startSync(args.get(0), args.get(1), args.get(2));
            case "EndSync":
                args = arity(args, 3);
                return store.endSync(args.get(0), args.get(1), args.get(2));
            case "Settings__Settings__SettingsDetailView__GetData":
                arity(args, 0);
                return store.definitions("settings");
            case "Definations_SyncBreaks":
                args = arity(args, 0, 1);
                return store.definitionsOf("breaks", args.isEmpty() ? null : args.get(0));
            case "Definations_SyncDoctorSpecialties":
                args = arity(args, 0, 1);
                return store.definitionsOf("doctorSpecialties", args.isEmpty() ? null : args.get(0));
            case "Definations_SyncClinicTypes":
                arity(args, 0);
                return store.definitions("clinicTypes");
            case "Definations_SyncDoctorClasses":
                arity(args, 0);
                return store.definitions("doctorClasses");
            case "Definations_SyncReligions":
                arity(args, 0);
                return store.definitions("religions");
            case "Definations_SyncPharmaciesTransactionsTypes":
                arity(args, 0);
                return store.definitions("pharmacyTransactionTypes");
            case "MedicalReps__MR_DoubleVisitsTypes__GetData":
                arity(args, 0);
                return store.definitions("doubleVisitTypes");
            case "GetMessagesByUSer":
                args = arity(args, 1);
                return store.unreadMessages(args.get(0));
            default: // MarkMessageAsReaded
                args = arity(args, 1);
                return store.markRead(args.get(0));
        }
    }

    private Object post(List<String> seg, JsonObject body) {
        String name = seg.get(0);
        boolean known = name.equals("GetProductImage") || StandInStore.OPS.containsKey(name);
        if (!known || seg.size() != 1)
            throw notFoundOr405(String.join("/", seg), GET_NAMES.contains(name));
        if (name.equals("GetProductImage"))
            return store.productImage(body.has("Serial") ? StandInStore.str(body, "Serial") : null);
        return store.sync(name, body);
    }

    private static StandInStore.Fail notFoundOr405(String name, boolean otherMethod) {
        return otherMethod ? new StandInStore.Fail(405, name + ": wrong method")
                : new StandInStore.Fail(404, "no such path: " + name);
    }

    /** The arguments if there are as many as allowed; a trailing empty one (a final '/') may be dropped. */
    private static List<String> arity(List<String> args, int... allowed) {
        for (int n : allowed)
            if (args.size() == n)
                return args;
        if (!args.isEmpty() && args.get(args.size() - 1).isEmpty())
            for (int n : allowed)
                if (args.size() - 1 == n)
                    return args.subList(0, n);
        throw new StandInStore.Fail(404, "wrong number of path segments");
    }

    /** The path's segments, each percent-decoded ('+' stays '+'). */
    private static List<String> segments(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        while (p.startsWith("/"))
            p = p.substring(1);
        List<String> seg = new ArrayList<>();
        try {
            for (String s : p.split("/", -1))
                seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw new StandInStore.Fail(400, "bad escape in the path");
        }
        return seg;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject())
                return e.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new StandInStore.Fail(400, "the body is not a JSON object");
    }
}
