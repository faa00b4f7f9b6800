/*
 * Stand-in for the company's JSON web service, for tests and local runs only: this is the data
 * half of standin.ServiceStandIn. It holds the seed data read from the class-path resource
 * /standin/data.json and everything the app sent, and computes every answer from them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class StandInStore {

    static final String SEED = "/standin/data.json";
    static final String ZERO_UUID = "00000000-0000-0000-0000-000000000000";

    /** An HTTP error answer: status and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * One kind of synced record: the array it arrives in, its key, version and deletion fields,
     * and the other fields it is answered with (the names the app's SynC_Functions read back).
     */
    static final class Kind {
        final String name, input;
        final String[] key, versions, deleted, fields;
        final Set<String> bools, newMarks;

        Kind(String name, String input, String[] key, String[] versions, String[] deleted,
                String[] fields, String[] bools, String... newMarks) {
            this.name = name;
            this.input = input;
            this.key = key;
            this.versions = versions;
            this.deleted = deleted;
            this.fields = fields;
            this.bools = Set.of(bools);
            this.newMarks = Set.of(newMarks);
        }
    }

    private static String[] a(String... s) {
        return s;
    }

    private static final String[] SERIAL = a("Serial"), VERSION = a("Version"), IS_DELETED = a("IsDeleted"), NONE = a();

    static final Kind PRODUCTS = new Kind("Products", "inputProducts", SERIAL, VERSION, IS_DELETED,
            a("ProductsID", "Name", "Description", "ProductFamilySerial", "Exist"), NONE, "-1");
    static final Kind DOCTORS = new Kind("Doctors", "inputDoctorsClinics", a("DoctorSerial", "ClinicSerial"),
            a("DoctorVersion", "ClinicVersion"), a("DoctorIsDeleted", "ClinicIsDeleted"),
            a("DoctorsID", "Name", "BirthDate", "IsStuff", "Grade", "SpecialitySerial", "SpecialityName",
                    "ClassesSerial", "ClassName", "ReligionSerial", "ReligionName", "propervisitTime",
                    "ClinicTypeSerial", "ClinicTypeName", "MobileNumber", "ClinicName", "Address", "BreakSerial",
                    "PhoneNumber", "FullLocation", "LocationLat", "LocationLong", "DoctorEntryGPSLocation",
                    "DoctorEntryDate", "ClinicEntryGPSLocation", "ClinicEntryDate", "AMJob", "Plannedvisitspermonth"),
            a("IsStuff"), "-1", "0");
    static final Kind VISITS = new Kind("DoctorVisits", "inputDoctorVisits", SERIAL, VERSION, IS_DELETED,
            a("VisitDate", "DoctorVisitsID", "DoctorClinicSerial", "Report", "MedicalRepsSerial", "EntryGPSLocation",
                    "EntryDate", "MedicalRepName", "GiftsQTY", "SamplesQTY", "DoubleVisitsTypesSerial", "DoubleVisitName"),
            NONE, "-1");
    static final Kind VISIT_PRODUCTS = new Kind("VisitsProducts", "inputVisitProducts", SERIAL, VERSION, IS_DELETED,
            a("DoctorVisitSerial", "ProductSerial", "GiftsQTY", "SampleQTY", "Comment"), NONE, "-1");
    static final Kind NOTES = new Kind("DoctorNotes", "inputDoctorNotes", SERIAL, VERSION, IS_DELETED,
            a("DoctorsSerial", "ProductSerial", "Note", "EntryGPS", "MedicalRepsSerial", "EntryDate"), NONE, "-1");
    static final Kind PHARMACIES = new Kind("Pharmacies", "inputPharmacies", SERIAL, VERSION, IS_DELETED,
            a("Name", "Address", "mobile", "Location", "EntryGPSLocation", "EntryDate", "BreaksSerial"), NONE, "-1");
    static final Kind TRANSACTIONS = new Kind("PharmacyTransactions", "inputPharmacyTransactions", SERIAL, VERSION,
            IS_DELETED, a("PharamciesSerial", "Date", "PharmaciesTransactionTypesSerial", "MedicalRepsSerial",
                    "Comments", "EntryGPSLocation", "EntryDate"), NONE, "-1");
    static final Kind TRANSACTION_DETAILS = new Kind("PharmacyTransactionDetails", "inputTransactionDetails", SERIAL,
            VERSION, IS_DELETED, a("PhrmacyTransactionsSerial", "ProductsSerial", "PharmacyTransactionID", "QTY",
                    "EntryGPSLocation", "EntryDate"), NONE, "-1");
    static final Kind PLANS = new Kind("Plans", "inputPlans", SERIAL, VERSION, IS_DELETED,
            a("Description", "DoctorClinicsSerial", "MedicalRepsSerial", "StartTime"), NONE, "-1");

    static final List<Kind> KINDS = List.of(PRODUCTS, DOCTORS, VISITS, VISIT_PRODUCTS, NOTES, PHARMACIES,
            TRANSACTIONS, TRANSACTION_DETAILS, PLANS);

    /** A POST sync call: the kind it syncs, whether it comes in batches, whether it answers only news. */
    static final class Op {
        final Kind kind;
        final boolean partial, newData;

        Op(Kind kind, boolean partial, boolean newData) {
            this.kind = kind;
            this.partial = partial;
            this.newData = newData;
        }
    }

    /** Every sync name the app posts to, with its _PartialSync and _NewData variants. */
    static final Map<String, Op> OPS = new LinkedHashMap<>();

    private static void op(String name, Kind kind, boolean canBatch, boolean canNewData) {
        OPS.put(name, new Op(kind, false, false));
        if (canNewData)
            OPS.put(name + "_NewData", new Op(kind, false, true));
        if (canBatch) {
            OPS.put(name + "_PartialSync", new Op(kind, true, false));
            OPS.put(name + "_PartialSync_NewData", new Op(kind, true, true));
        }
    }

    static {
        op("Product_SyncProducts", PRODUCTS, false, false);
        op("Doctors_SyncDoctors", DOCTORS, true, true);
        op("Doctors_SyncDoctorVisits", VISITS, true, true);
        op("Doctors_SyncVisitsProducts", VISIT_PRODUCTS, true, true);
        op("Doctors_SyncDoctorNotes", NOTES, false, true);
        op("Pharmacies_SyncPharmacies", PHARMACIES, false, true);
        op("Pharmacies_SyncPharmaciesTransaction", TRANSACTIONS, false, true);
        op("Pharmacies_SyncPharmaciesTransactionDetails", TRANSACTION_DETAILS, false, true);
        op("MedicalReps_SyncPlan", PLANS, false, true);
    }

    static final class Rec {
        final Map<String, Object> f = new LinkedHashMap<>();
        /** Serial of the user whose sync stored it; null for seed data and server-side changes. */
        String owner;
        /** Value of the change clock when it was last stored; also its version. */
        long stamp;
    }

    static final class User {
        String serial, usersId, name, userName, password, email, rep, group, emailManager;
        boolean active;
        final Set<String> breaks = new LinkedHashSet<>(), specs = new LinkedHashSet<>();
    }

    static final class Message {
        String serial, user, title, text;
        boolean read;
    }

    static final class Sync {
        String serial, user, device;
        boolean open;
    }

    /** What the batches of one _PartialSync call of one SyncSerial have sent so far. */
    static final class Batch {
        final Map<String, String[]> held = new HashMap<>();
        final Set<String> stored = new LinkedHashSet<>();
    }

    private long clock;
    private final Map<Kind, LinkedHashMap<String, Rec>> recs = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> defs = new HashMap<>();
    private final Map<String, Sync> syncs = new LinkedHashMap<>();
    private final Map<String, Long> lastSyncStamp = new HashMap<>();
    private final Map<String, Instant> lastSyncTime = new HashMap<>();
    private final Map<String, Batch> batches = new HashMap<>();

    // ---------------------------------------------------------------- seed

    synchronized void load() {
        JsonObject root;
        try (InputStream in = StandInStore.class.getResourceAsStream(SEED)) {
            if (in == null)
                throw new IllegalStateException("class-path resource " + SEED
                        + " not found: put the stubs folder (or the test class path) on the class path");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
        clock = 0;
        recs.clear();
        images.clear();
        users.clear();
        messages.clear();
        defs.clear();
        syncs.clear();
        lastSyncStamp.clear();
        lastSyncTime.clear();
        batches.clear();
        for (String d : List.of("settings", "breaks", "doctorSpecialties", "doctorClasses", "religions",
                "clinicTypes", "pharmacyTransactionTypes", "doubleVisitTypes")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : arr(root, d))
                list.add(toMap(e.getAsJsonObject()));
            defs.put(d, list);
        }
        for (JsonElement e : arr(root, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.serial = str(o, "Serial");
            u.usersId = str(o, "UsersID");
            u.name = str(o, "Name");
            u.userName = str(o, "UserName");
            u.password = str(o, "Password");
            u.email = str(o, "Email");
            u.rep = str(o, "MedicalRepsSerial");
            u.group = str(o, "GroupsSerial");
            u.emailManager = str(o, "EmailManager");
            u.active = o.has("IsActive") && o.get("IsActive").getAsBoolean();
            for (JsonElement b : arr(o, "Breaks"))
                u.breaks.add(lc(b.getAsString()));
            for (JsonElement s : arr(o, "Specialities"))
                u.specs.add(lc(s.getAsString()));
            users.add(u);
        }
        for (JsonElement e : arr(root, "messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.serial = str(o, "Serial");
            m.user = str(o, "UserSerial");
            m.title = str(o, "Title");
            m.text = str(o, "Message");
            m.read = o.has("Readed") && o.get("Readed").getAsBoolean();
            messages.add(m);
        }
        for (Kind k : KINDS)
            recs.put(k, new LinkedHashMap<>());
        JsonObject records = root.has("records") ? root.getAsJsonObject("records") : new JsonObject();
        for (Kind k : KINDS) {
            for (JsonElement e : arr(records, k.name)) {
                Map<String, Object> in = toMap(e.getAsJsonObject());
                Object image = in.remove("ProductImageBase64");
                store(k, in, null);
                if (image != null && k == PRODUCTS)
                    images.put(keyOf(k, in), Base64.getDecoder().decode(image.toString()));
            }
        }
    }

    // ---------------------------------------------------------------- users and login

    User user(String serialOrRep) {
        for (User u : users)
            if (u.serial.equalsIgnoreCase(serialOrRep) || u.rep.equalsIgnoreCase(serialOrRep))
                return u;
        return null;
    }

    private User userNamed(String userName) {
        for (User u : users)
            if (u.userName.equalsIgnoreCase(userName))
                return u;
        return null;
    }

    /** The login answer: the user, or the same shape with nulls and all-zero UUIDs for null. */
    static Map<String, Object> userAnswer(User u) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Serial", u == null ? ZERO_UUID : u.serial);
        o.put("UsersID", u == null ? null : u.usersId);
        o.put("Name", u == null ? null : u.name);
        o.put("UserName", u == null ? null : u.userName);
        o.put("Email", u == null ? null : u.email);
        o.put("MedicalRepsSerial", u == null ? ZERO_UUID : u.rep);
        o.put("GroupsSerial", u == null ? ZERO_UUID : u.group);
        // false rather than null: the app's US_Users load reads it with getBoolean.
        o.put("IsActive", u != null && u.active);
        o.put("EmailManager", u == null ? null : u.emailManager);
        return o;
    }

    synchronized Map<String, Object> login(String userName, String password) {
        User u = userNamed(userName);
        return userAnswer(u != null && u.password.equals(password) ? u : null);
    }

    synchronized Map<String, Object> changePassword(String serial, String oldPassword, String newPassword) {
        User u = user(serial);
        if (u == null || !u.serial.equalsIgnoreCase(serial) || !u.password.equals(oldPassword)
                || newPassword.isEmpty())
            return userAnswer(null);
        u.password = newPassword;
        return userAnswer(u);
    }

    synchronized List<Map<String, Object>> users() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : users) {
            Map<String, Object> o = userAnswer(u);
            o.put("Password", u.password);
            o.put("Breaks", new ArrayList<>(u.breaks));
            o.put("Specialities", new ArrayList<>(u.specs));
            out.add(o);
        }
        return out;
    }

    synchronized boolean setActive(String serialOrName, boolean active) {
        User u = user(serialOrName);
        if (u == null)
            u = userNamed(serialOrName);
        if (u == null)
            return false;
        u.active = active;
        return true;
    }

    // ---------------------------------------------------------------- definitions

    synchronized List<Map<String, Object>> definitions(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : defs.getOrDefault(name, List.of()))
            out.add(new LinkedHashMap<>(m));
        return out;
    }

    /** Breaks or specialities ("breaks", "doctorSpecialties") of one user; all of them for a null user. */
    synchronized List<Map<String, Object>> definitionsOf(String name, String userSerial) {
        if (userSerial == null)
            return definitions(name);
        User u = user(userSerial);
        List<Map<String, Object>> out = new ArrayList<>();
        if (u == null)
            return out;
        Set<String> mine = name.equals("breaks") ? u.breaks : u.specs;
        for (Map<String, Object> m : definitions(name))
            if (mine.contains(lc(String.valueOf(m.get("Serial")))))
                out.add(m);
        return out;
    }

    private String nameOf(String definition, Object serial) {
        if (serial == null)
            return null;
        for (Map<String, Object> m : defs.getOrDefault(definition, List.of()))
            if (String.valueOf(m.get("Serial")).equalsIgnoreCase(serial.toString()))
                return String.valueOf(m.get("Name"));
        return null;
    }

    // ---------------------------------------------------------------- StartNewSync / EndSync

    synchronized boolean startSync(String userSerial, String device, String syncSerial) {
        User u = user(userSerial);
        if (u == null || !u.active || syncSerial.isEmpty() || syncs.containsKey(lc(syncSerial)))
            return false;
        Sync s = new Sync();
        s.serial = syncSerial;
        s.user = u.serial;
        s.device = device;
        s.open = true;
        syncs.put(lc(syncSerial), s);
        return true;
    }

    synchronized boolean endSync(String userSerial, String device, String syncSerial) {
        Sync s = syncs.get(lc(syncSerial));
        User u = user(userSerial);
        if (s == null || !s.open || u == null || !s.user.equals(u.serial) || !s.device.equals(device))
            return false;
        s.open = false;
        lastSyncStamp.put(u.serial, clock);
        lastSyncTime.put(u.serial, Instant.now());
        batches.keySet().removeIf(b -> b.startsWith(lc(syncSerial) + "|"));
        return true;
    }

    synchronized Instant lastCompletedSync(String userSerial) {
        User u = user(userSerial);
        return u == null ? null : lastSyncTime.get(u.serial);
    }

    // ---------------------------------------------------------------- messages

    synchronized List<Map<String, Object>> unreadMessages(String userSerial) {
        User u = user(userSerial);
        List<Map<String, Object>> out = new ArrayList<>();
        if (u != null)
            for (Message m : messages)
                if (!m.read && m.user.equalsIgnoreCase(u.serial))
                    out.add(messageAnswer(m));
        return out;
    }

    private static Map<String, Object> messageAnswer(Message m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Serial", m.serial);
        o.put("Title", m.title);
        o.put("Message", m.text);
        o.put("Readed", m.read);
        return o;
    }

    synchronized boolean markRead(String serial) {
        for (Message m : messages)
            if (m.serial.equalsIgnoreCase(serial)) {
                m.read = true;
                return true;
            }
        return false;
    }

    synchronized List<Map<String, Object>> messages(String userSerial) {
        List<Map<String, Object>> out = new ArrayList<>();
        User u = user(userSerial);
        for (Message m : messages)
            if (userSerial == null || (u != null && m.user.equalsIgnoreCase(u.serial))) {
                Map<String, Object> o = messageAnswer(m);
                o.put("UserSerial", m.user);
                out.add(o);
            }
        return out;
    }


    // ---------------------------------------------------------------- products' images

    synchronized Map<String, Object> productImage(String serial) {
        Map<String, Object> o = new LinkedHashMap<>();
        if (serial == null)
            return o;
        Rec r = recs.get(PRODUCTS).get(lc(serial));
        byte[] image = images.get(lc(serial));
        if (r != null && image != null && !deleted(PRODUCTS, r)) {
            o.put("Serial", r.f.get("Serial"));
            o.put("ProductImage", image.clone());
        }
        return o;
    }

    synchronized byte[] image(String serial) {
        byte[] image = images.get(lc(serial));
        return image == null ? null : image.clone();
    }

    // ---------------------------------------------------------------- sync

    /** One POST sync call: stores what is new, answers what the device lacks (see ServiceStandIn). */
    synchronized List<Map<String, Object>> sync(String name, JsonObject body) {
        Op op = OPS.get(name);
        Kind k = op.kind;
        User u = user(str(body, "UserSerial"));
        if (u == null || !u.active)
            throw new Fail(403, "unknown or inactive user " + str(body, "UserSerial"));
        if (!body.has(k.input) || !body.get(k.input).isJsonArray())
            throw new Fail(400, "the body has no array " + k.input);
        String syncSerial = str(body, "SyncSerial");
        boolean last = !op.partial || !"false".equalsIgnoreCase(str(body, "finalCall"));
        String batchKey = lc(syncSerial) + "|" + name;
        Batch batch = op.partial ? batches.computeIfAbsent(batchKey, x -> new Batch()) : new Batch();

        List<Map<String, Object>> in = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray(k.input)) {
            if (!e.isJsonObject())
                throw new Fail(400, k.input + " holds a non-object");
            Map<String, Object> m = toMap(e.getAsJsonObject());
            if (keyOf(k, m) == null)
                throw new Fail(400, k.input + " holds a record without " + String.join(" and ", k.key));
            in.add(m);
        }
        for (Map<String, Object> m : in) {
            String key = keyOf(k, m);
            if (k.newMarks.contains(String.valueOf(m.get(k.versions[0])).trim())) {
                store(k, m, u.serial);
                batch.stored.add(key);
            } else {
                String[] v = new String[k.versions.length];
                for (int i = 0; i < v.length; i++)
                    v[i] = m.get(k.versions[i]) == null ? null : m.get(k.versions[i]).toString().trim();
                batch.held.put(key, v);
            }
        }
        if (!last)
            return new ArrayList<>();
        batches.remove(batchKey);

        Long since = lastSyncStamp.get(u.serial);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Rec> e : recs.get(k).entrySet()) {
            Rec r = e.getValue();
            boolean answer;
            if (batch.stored.contains(e.getKey()))
                answer = true;
            else if (!visible(k, r, u))
                answer = false;
            else if (op.newData)
                answer = since == null ? !deleted(k, r) : r.stamp > since;
            else if (!batch.held.containsKey(e.getKey()))
                answer = !deleted(k, r);
            else
                answer = !sameVersions(k, r, batch.held.get(e.getKey()));
            if (answer) {
                Map<String, Object> o = answer(k, r);
                if (k == PRODUCTS)
                    o.put("ProductImage", images.get(e.getKey()));
                out.add(o);
            }
        }
        return out;
    }

    private boolean sameVersions(Kind k, Rec r, String[] held) {
        for (int i = 0; i < k.versions.length; i++)
            if (!String.valueOf(r.f.get(k.versions[i])).equals(held[i]))
                return false;
        return true;
    }

    /** Who sees what: all products; doctors of the rep's breaks and specialities; the rep's own records. */
    private boolean visible(Kind k, Rec r, User u) {
        boolean own = u.serial.equals(r.owner);
        if (k == PRODUCTS)
            return true;
        if (k == DOCTORS)
            return u.breaks.contains(lc(r.f.get("BreakSerial"))) && u.specs.contains(lc(r.f.get("SpecialitySerial")));
        if (k == PHARMACIES)
            return own || u.breaks.contains(lc(r.f.get("BreaksSerial")));
        if (k == VISIT_PRODUCTS)
            return own || parentVisible(VISITS, r.f.get("DoctorVisitSerial"), u);
        if (k == TRANSACTION_DETAILS)
            return own || parentVisible(TRANSACTIONS, r.f.get("PhrmacyTransactionsSerial"), u);
        Object rep = r.f.get("MedicalRepsSerial");
        return own || (rep != null && (u.serial.equalsIgnoreCase(rep.toString()) || u.rep.equalsIgnoreCase(rep.toString())));
    }

    private boolean parentVisible(Kind parent, Object serial, User u) {
        Rec p = serial == null ? null : recs.get(parent).get(lc(serial));
        return p != null && visible(parent, p, u);
    }

    private static boolean deleted(Kind k, Rec r) {
        for (String d : k.deleted)
            if (Boolean.TRUE.equals(r.f.get(d)))
                return true;
        return false;
    }

    /**
     * Stores a record under a new version: the fields given replace the held ones, the others stay.
     * The deletion flags change only when given. Names and ids the record lacks are computed.
     */
    private Rec store(Kind k, Map<String, Object> in, String owner) {
        String key = keyOf(k, in);
        Rec r = recs.get(k).get(key);
        boolean fresh = r == null;
        if (fresh) {
            r = new Rec();
            recs.get(k).put(key, r);
        }
        for (String f : k.key)
            r.f.put(f, in.get(f).toString().trim());
        for (String f : k.fields)
            if (in.get(f) != null)
                r.f.put(f, k.bools.contains(f) ? truthy(in.get(f)) : in.get(f).toString());
        for (String d : k.deleted)
            if (in.get(d) != null || fresh)
                r.f.put(d, truthy(in.get(d)));
        r.stamp = ++clock;
        for (String v : k.versions)
            r.f.put(v, String.valueOf(r.stamp));
        if (owner != null)
            r.owner = owner;
        complete(k, r);
        return r;
    }

    private void complete(Kind k, Rec r) {
        Map<String, Object> f = r.f;
        if (k == DOCTORS) {
            putIfKnown(f, "SpecialityName", nameOf("doctorSpecialties", f.get("SpecialitySerial")));
            putIfKnown(f, "ClassName", nameOf("doctorClasses", f.get("ClassesSerial")));
            putIfKnown(f, "ReligionName", nameOf("religions", f.get("ReligionSerial")));
            putIfKnown(f, "ClinicTypeName", nameOf("clinicTypes", f.get("ClinicTypeSerial")));
            String[] latLong = String.valueOf(f.getOrDefault("FullLocation", "")).split(",", 2);
            f.put("LocationLat", latLong.length == 2 ? latLong[0].trim() : "");
            f.put("LocationLong", latLong.length == 2 ? latLong[1].trim() : "");
            f.putIfAbsent("ClinicEntryGPSLocation", f.getOrDefault("DoctorEntryGPSLocation", ""));
            f.putIfAbsent("ClinicEntryDate", f.getOrDefault("DoctorEntryDate", ""));
            if (blank(f.get("DoctorsID"))) {
                for (Rec other : recs.get(DOCTORS).values())
                    if (other != r && String.valueOf(other.f.get("DoctorSerial")).equalsIgnoreCase(f.get("DoctorSerial").toString())
                            && !blank(other.f.get("DoctorsID")))
                        f.put("DoctorsID", other.f.get("DoctorsID"));
                if (blank(f.get("DoctorsID")))
                    f.put("DoctorsID", nextId(DOCTORS, "DoctorsID"));
            }
        } else if (k == VISITS) {
            if (blank(f.get("DoctorVisitsID")))
                f.put("DoctorVisitsID", nextId(VISITS, "DoctorVisitsID"));
        }
    }

    private static void putIfKnown(Map<String, Object> f, String field, String value) {
        if (value != null)
            f.put(field, value);
    }

    private String nextId(Kind k, String field) {
        long max = 0;
        for (Rec r : recs.get(k).values()) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(r.f.get(field)).trim()));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** A record as the app reads it back: every answer field present, "" for the unknown ones. */
    private static Map<String, Object> answer(Kind k, Rec r) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String f : k.key)
            o.put(f, r.f.get(f));
        for (String f : k.fields)
            o.put(f, r.f.containsKey(f) ? r.f.get(f) : k.bools.contains(f) ? Boolean.FALSE : "");
        for (String f : k.versions)
            o.put(f, r.f.get(f));
        for (String f : k.deleted)
            o.put(f, Boolean.TRUE.equals(r.f.get(f)));
        return o;
    }

    // ---------------------------------------------------------------- server-side access for tests

    static Kind kind(String entity) {
        for (Kind k : KINDS)
            if (k.name.equalsIgnoreCase(entity))
                return k;
        throw new IllegalArgumentException("unknown entity " + entity);
    }

    synchronized List<Map<String, Object>> records(String entity) {
        Kind k = kind(entity);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Rec r : recs.get(k).values())
            out.add(answer(k, r));
        return out;
    }

    synchronized Map<String, Object> upsert(String entity, Map<String, Object> fields) {
        Kind k = kind(entity);
        Map<String, Object> in = new LinkedHashMap<>(fields);
        if (keyOf(k, in) == null)
            throw new IllegalArgumentException(entity + " needs " + String.join(" and ", k.key));
        return answer(k, store(k, in, null));
    }

    synchronized boolean markDeleted(String entity, String... key) {
        Kind k = kind(entity);
        Rec r = recs.get(k).get(lc(String.join("|", key)));
        if (r == null)
            return false;
        Map<String, Object> in = new LinkedHashMap<>();
        for (String f : k.key)
            in.put(f, r.f.get(f));
        for (String d : k.deleted)
            in.put(d, Boolean.TRUE);
        store(k, in, null);
        return true;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static String keyOf(Kind k, Map<String, Object> m) {
        StringBuilder sb = new StringBuilder();
        for (String f : k.key) {
            Object v = m.get(f);
            if (blank(v))
                return null;
            if (sb.length() > 0)
                sb.append('|');
            sb.append(lc(v.toString().trim()));
        }
        return sb.toString();
    }

    static Map<String, Object> toMap(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull())
                continue;
            if (v.isJsonPrimitive()) {
                JsonPrimitive p = v.getAsJsonPrimitive();
                m.put(e.getKey(), p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString());
            } else {
                m.put(e.getKey(), v.toString());
            }
        }
        return m;
    }

    static String str(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static JsonArray arr(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static boolean truthy(Object v) {
        if (v instanceof Boolean)
            return (Boolean) v;
        String s = v == null ? "" : v.toString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    private static boolean blank(Object v) {
        return v == null || v.toString().trim().isEmpty();
    }

    private static String lc(Object s) {
        return s == null ? "" : s.toString().toLowerCase(Locale.ROOT);
    }
}
