// Stand-in for the app's REST server: the calls of app.api.ApiInterface, worked out over the data in
// stubs/api-server/data (users, catalog, records), which is held and changed in memory.
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class Routes {
    static final class Req {
        JsonElement json;
        Map<String, Part> parts;
        String message = "OK";
    }

    record Part(String filename, byte[] bytes) {
        String text() { return new String(bytes, StandardCharsets.UTF_8).trim(); }
    }

    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private static final Gson GSON = new Gson();
    private final JsonObject catalog = ApiServer.load("catalog.json");
    private final JsonObject records = ApiServer.load("records.json");
    private final List<JsonObject> users = objects(ApiServer.load("users.json").getAsJsonArray("users"));
    private final List<JsonObject> packages = objects(catalog.getAsJsonArray("packages"));
    private final List<JsonObject> pourashavas = objects(catalog.getAsJsonArray("pourashavas"));
    final List<JsonObject> acquisitions = objects(records.getAsJsonArray("acquisitions"));
    final List<JsonObject> certificates = objects(records.getAsJsonArray("certificates"));
    List<String> lastParts = new ArrayList<>();
    JsonObject session;
    /** The files served at files/<path>: the images that the data names (in data/files), then the uploaded image parts. */
    final Map<String, byte[]> files = new HashMap<>();

    Routes() {
        objects(records.getAsJsonObject("gallery").getAsJsonArray("images")).forEach(img -> hold(img.get("imagePath").getAsString()));
        acquisitions.forEach(a -> objects(a.getAsJsonArray("files")).forEach(f -> hold(f.get("file_path").getAsString())));
    }

    private void hold(String path) {
        files.put(path, ApiServer.bytes("files/" + path));
    }

    JsonElement call(String method, String path, Req r) {
        String[] p = path.split("/", -1);
        switch (method + " " + p[0] + (p.length > 1 ? "/{}" : "") + (p.length > 2 ? "/" + p[2] : "")) {
            case "POST login": return login(r);
            case "GET dashboard": return obj("dashboard_menu", catalog.get("dashboard"));
            case "GET packages": return packageGroups();
            case "GET design": return design();
            case "GET package-details/{}": return packageDetails(id(p[1]));
            case "POST procurement": return procurement(number(r, "categoryId"));
            case "POST report/{}": return report(p[1], r);
            case "POST gallery": return gallery(number(r, "categoryId"), text(r, "keyword", false));
            case "POST acquisitions": return acquisitionList(r);
            case "GET acquisitions/{}": return showAcquisition(id(p[1]));
            case "GET acquisitions/{}/edit": return editAcquisition(id(p[1]));
            case "POST acquisitions/{}/approve": return approve(id(p[1]), r);
            case "DELETE acquisitions/{}": return delete(id(p[1]), r);
            case "POST recommendations": return recommend(r);
            case "POST acquisitions/{}":
                if (p[1].equals("upload")) return upload(r);
                if (p[1].equals("update")) return update(r);
                break;
            case "POST certificates": return insertCertificate(r);
            case "POST certificates/{}": return updateCertificate(p[1], r);
            default:
        }
        throw new Fail(404, "Not found: " + method + " " + path);
    }

    private JsonElement login(Req r) {
        String email = text(r, "email", true), password = text(r, "password", true);
        JsonObject user = userByEmail(email);
        if (user == null || !password.equals(user.get("password").getAsString())) {
            throw new Fail(200, "These credentials do not match our records.");
        }
        user.addProperty("firebase_token", text(r, "firebase_token", false));
        user.addProperty("device_id", text(r, "device_id", false));
        session = user;
        r.message = "Login successful";
        JsonArray districts = new JsonArray();
        pourashavas.stream().filter(d -> mine(user, d.get("id"))).forEach(districts::add);
        return obj("user_id", user.get("id"), "name", user.get("name"), "menu", user.get("menu"), "districts", districts);
    }

    JsonObject userByEmail(String email) {
        return first(users, u -> u.get("email").getAsString().equalsIgnoreCase(email));
    }

    private JsonObject me() {
        if (session == null) throw new Fail(401, "Unauthenticated.");
        return session;
    }

    private static boolean mine(JsonObject user, JsonElement pourashavaId) {
        return user.getAsJsonArray("pourashavas").contains(pourashavaId);
    }

    /** Pourashava -> its packages -> their indicators; once someone is logged in, only that user's pourashavas. */
    private JsonArray packageGroups() {
        JsonArray groups = new JsonArray();
        for (JsonObject d : pourashavas) {
            if (session != null && !mine(session, d.get("id"))) continue;
            JsonArray items = new JsonArray();
            for (JsonObject pk : packages) {
                if (!pk.get("pourashava_id").equals(d.get("id"))) continue;
                JsonArray subItems = new JsonArray();
                for (JsonObject ind : objects(pk.getAsJsonArray("indicators"))) {
                    subItems.add(obj("package_id", pk.get("id"), "indicator_id", ind.get("id"), "name", ind.get("name_en")));
                }
                items.add(obj("id", pk.get("id"), "name", pk.get("name_en"), "sub_items", subItems));
            }
            groups.add(obj("pourashava_id", d.get("id"), "items", items));
        }
        return groups;
    }

    private JsonObject design() {
        JsonObject out = new JsonObject();
        for (String type : new String[] {"good", "work", "service"}) {
            JsonArray list = new JsonArray();
            for (JsonObject pk : packages) {
                if (pk.get("type").getAsString().equals(type)) list.add(pick(pk, "id", "package_no", "name_en"));
            }
            out.add(type, list);
        }
        return out;
    }

    private JsonObject packageDetails(int id) {
        JsonObject pk = found(first(packages, x -> x.get("id").getAsInt() == id), "Package");
        JsonObject pkg = pk.getAsJsonObject("details").deepCopy();
        pkg.add("name", pk.get("name_en"));
        return obj("pkg", pkg, "rows", pk.has("rows") ? pk.get("rows") : new JsonArray());
    }

    /** The types; the records of the asked type summed up by procurement method (table and chart). */
    private JsonObject procurement(int typeId) {
        JsonObject proc = records.getAsJsonObject("procurement");
        found(first(objects(proc.getAsJsonArray("types")), t -> t.get("id").getAsInt() == typeId), "Procurement type");
        Map<String, double[]> byMethod = new LinkedHashMap<>();
        for (JsonObject rec : objects(proc.getAsJsonArray("records"))) {
            if (rec.get("type_id").getAsInt() != typeId) continue;
            double[] sum = byMethod.computeIfAbsent(rec.get("method").getAsString(), k -> new double[2]);
            sum[0]++;
            sum[1] += rec.get("amount").getAsDouble();
        }
        JsonArray rows = new JsonArray(), chart = new JsonArray();
        byMethod.forEach((method, sum) -> {
            String amount = String.format(Locale.US, "%.2f", sum[1]);
            rows.add(obj("name", method, "count", String.valueOf((int) sum[0]), "amount", amount));
            chart.add(obj("label", method, "value", amount));
        });
        return obj("types", proc.get("types"), "tableRows", rows, "chartEntries", chart);
    }

    /** kind overall / gis: packageId is a category; kind package: a package, or componentId a component. Date (reportType) "" = any date. */
    private JsonObject report(String kind, Req r) {
        JsonObject reports = records.getAsJsonObject("reports");
        if (!reports.getAsJsonObject("categories").has(kind)) throw new Fail(404, "Not found: report/" + kind);
        String date = text(r, "reportType", false);
        int id = number(r, "packageId");
        boolean byPackage = kind.equals("package");
        List<JsonObject> matching = new ArrayList<>(objects(reports.getAsJsonArray("records")));
        matching.removeIf(x -> !x.get("kind").getAsString().equals(kind) || !date.isEmpty() && !x.get("date").getAsString().equals(date)
            || byPackage && x.get("package_id").getAsInt() != id && x.get("component_id").getAsInt() != number(r, "componentId"));
        JsonArray categories = new JsonArray(), rows = new JsonArray();
        for (JsonObject cat : objects(reports.getAsJsonObject("categories").getAsJsonArray(kind))) {
            long count = matching.stream().filter(x -> x.get("category_id").equals(cat.get("id"))).count();
            categories.add(obj("id", cat.get("id"), "name", cat.get("name"), "count", count));
        }
        for (JsonObject rec : matching) {
            if (byPackage || rec.get("category_id").getAsInt() == id) {
                rows.add(obj("title", rec.get("title"), "value", rec.get("value"), "fileUrl", rec.get("file")));
            }
        }
        return obj("categories", categories, "rows", rows);
    }

    /** categoryId 0 = every package's images; a keyword narrows them by caption. */
    private JsonObject gallery(int packageId, String keyword) {
        JsonObject gallery = records.getAsJsonObject("gallery");
        if (packageId != 0) found(first(objects(gallery.getAsJsonArray("packages")), x -> x.get("id").getAsInt() == packageId), "Gallery package");
        JsonArray images = new JsonArray();
        for (JsonObject img : objects(gallery.getAsJsonArray("images"))) {
            if ((packageId == 0 || img.get("package_id").getAsInt() == packageId)
                    && img.get("caption").getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                images.add(pick(img, "imagePath"));
            }
        }
        return obj("packages", gallery.get("packages"), "images", images);
    }

    /** The logged-in user's visible records dated from_date..to_date ("" = open), newest first. */
    private JsonObject acquisitionList(Req r) {
        JsonObject me = me();
        String from = text(r, "from_date", false), to = text(r, "to_date", false);
        JsonArray list = new JsonArray();
        acquisitions.stream().sorted(Comparator.comparing((JsonObject a) -> a.get("date").getAsString()).reversed()).forEach(a -> {
            String date = a.get("date").getAsString();
            if (!visible(me, a) || !from.isEmpty() && date.compareTo(from) < 0 || !to.isEmpty() && date.compareTo(to) > 0) return;
            JsonObject row = pick(a, "id", "indicator_id", "date", "is_publish");
            row.add("indicator", indicator(a));
            row.addProperty("editPermission", editable(me, a));
            row.addProperty("approve", a.get("is_publish").getAsInt() == 1);
            list.add(row);
        });
        return obj("image_list", list, "filtering", obj("from_date", from, "to_date", to));
    }

    private JsonObject showAcquisition(int id) {
        JsonObject me = me(), a = visibleRecord(me, id);
        JsonArray recommend = new JsonArray();
        for (JsonObject rec : objects(a.getAsJsonArray("recommend"))) {
            JsonObject c = rec.deepCopy(), user = first(users, u -> u.get("id").equals(rec.get("user_id")));
            c.add("users", user == null ? new JsonObject() : pick(user, "id", "name"));
            recommend.add(c);
        }
        return obj("image", full(a), "buttonPermission", canApprove(me, a),
            "recommendPermission", me.get("can_recommend").getAsBoolean(), "recommend", recommend);
    }

    private JsonObject editAcquisition(int id) {
        JsonObject me = me(), a = visibleRecord(me, id);
        if (!editable(me, a)) throw new Fail(403, "This data can no longer be edited.");
        return full(a);
    }

    private JsonElement approve(int id, Req r) {
        JsonObject me = me(), a = visibleRecord(me, id);
        if (!canApprove(me, a)) throw new Fail(403, "You are not allowed to approve this data.");
        a.addProperty("is_publish", 1);
        a.addProperty("updated_at", now());
        for (JsonObject f : objects(a.getAsJsonArray("files"))) f.addProperty("is_approve", 1);
        r.message = "Data approved successfully";
        return GSON.toJsonTree(true);
    }

    private JsonElement delete(int id, Req r) {
        JsonObject me = me(), a = visibleRecord(me, id);
        if (!editable(me, a) && !canApprove(me, a)) throw new Fail(403, "You are not allowed to delete this data.");
        acquisitions.remove(a);
        r.message = "Data deleted successfully";
        return GSON.toJsonTree(true);
    }

    private JsonElement recommend(Req r) {
        JsonObject me = me(), a = visibleRecord(me, number(r, "id"));
        String comment = text(r, "recommendation", true);
        if (!me.get("can_recommend").getAsBoolean()) throw new Fail(403, "You are not allowed to recommend.");
        a.getAsJsonArray("recommend").add(obj("comment", comment, "user_id", me.get("id"), "created_at", now()));
        r.message = "Recommendation added successfully";
        return GSON.toJsonTree(true);
    }

    /** Multipart: user_id, district_id, component_id, data_input_title_id, description, location, date, image_N files. */
    private JsonElement upload(Req r) {
        int userId = number(r, "user_id");
        JsonObject user = found(first(users, u -> u.get("id").getAsInt() == userId), "User");
        JsonObject a = obj("id", nextId(acquisitions), "user_id", user.get("id"));
        place(a, r);
        String now = now();
        obj(a, "date", text(r, "date", true), "is_publish", 0, "created_at", now, "updated_at", now,
            "files", new JsonArray(), "recommend", new JsonArray());
        addFiles(a, r, "acquisitions");
        acquisitions.add(a);
        r.message = "Data uploaded successfully";
        return pick(a, "id");
    }

    /** JSON: user_id, id, district_id, component_id, data_input_title_id, description, location, image_ids (files kept). */
    private JsonElement update(Req r) {
        int userId = number(r, "user_id"), id = number(r, "id");
        JsonObject user = found(first(users, u -> u.get("id").getAsInt() == userId), "User");
        JsonObject a = found(first(acquisitions, x -> x.get("id").getAsInt() == id), "Data");
        if (!editable(user, a)) throw new Fail(403, "This data can no longer be edited.");
        place(a, r);
        JsonElement keep = r.json.getAsJsonObject().get("image_ids");
        a.getAsJsonArray("files").asList().removeIf(f -> keep == null || !keep.getAsJsonArray().contains(f.getAsJsonObject().get("id")));
        a.addProperty("updated_at", now());
        r.message = "Data updated successfully";
        return GSON.toJsonTree(true);
    }

    /** Checks district -> package -> indicator against the catalog; writes them with description and location. */
    private void place(JsonObject a, Req r) {
        int district = number(r, "district_id"), component = number(r, "component_id"), indicator = number(r, "data_input_title_id");
        JsonObject pk = first(packages, x -> x.get("id").getAsInt() == component && x.get("pourashava_id").getAsInt() == district);
        if (pk == null) throw new Fail(422, "The selected component id is invalid.");
        if (first(objects(pk.getAsJsonArray("indicators")), x -> x.get("id").getAsInt() == indicator) == null) {
            throw new Fail(422, "The selected data input title id is invalid.");
        }
        obj(a, "pourashava_id", district, "component_id", component, "indicator_id", indicator,
            "description", text(r, "description", false), "location", text(r, "location", false));
    }

    private static final String[] CERTIFICATE_PARTS = {"geo_code", "type", "year", "c_area_land_type_id", "c_owner_id",
        "c_water_point_type_id", "c_district_id", "c_upazila_id", "c_union_id", "c_village_id", "serial_no", "caretaker_name",
        "caretaker_mobile", "caretaker_nid", "caretaker_father_name", "longitude", "latitude", "assign_user_id"};

    /** Every part must be sent; geo_code, longitude and latitude must not be blank. */
    private JsonElement insertCertificate(Req r) {
        JsonObject c = obj("id", nextId(certificates));
        for (String name : CERTIFICATE_PARTS) {
            if (r.parts == null || !r.parts.containsKey(name)) throw new Fail(422, "The " + name.replace('_', ' ') + " field is required.");
            c.addProperty(name, text(r, name, name.equals("geo_code") || name.equals("longitude") || name.equals("latitude")));
        }
        c.add("files", new JsonArray());
        addFiles(c, r, "certificates");
        certificates.add(c);
        r.message = "Certificate saved successfully";
        return pick(c, "id");
    }

    private JsonElement updateCertificate(String id, Req r) {
        JsonObject c = found(first(certificates, x -> x.get("id").getAsString().equals(id)), "Certificate");
        obj(c, "longitude", text(r, "longitude", true), "latitude", text(r, "latitude", true),
            "assign_user_id", text(r, "assign_user_id", false));
        addFiles(c, r, "certificates");
        r.message = "Certificate updated successfully";
        return pick(c, "id");
    }

    /** The image_N file parts become the owner's files (new ids, path uploads/folder/ownerId/filename). */
    private void addFiles(JsonObject owner, Req r, String folder) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : acquisitions) all.addAll(objects(o.getAsJsonArray("files")));
        for (JsonObject o : certificates) all.addAll(objects(o.getAsJsonArray("files")));
        int next = nextId(all);
        JsonElement ownerId = owner.get("id");
        for (Map.Entry<String, Part> e : r.parts.entrySet()) {
            if (!e.getKey().matches("image_\\d+") || e.getValue().filename() == null) continue;
            String path = "uploads/" + folder + "/" + ownerId + "/" + e.getValue().filename();
            files.put(path, e.getValue().bytes());
            owner.getAsJsonArray("files").add(obj("id", next++, "table_id", ownerId, "file_path", path,
                "is_approve", 0, "size", e.getValue().bytes().length));
        }
    }

    /** The record with its indicator, component (package) and pourashava, as show and edit answer it. */
    private JsonObject full(JsonObject a) {
        JsonObject out = a.deepCopy();
        out.remove("recommend");
        out.add("indicator", indicator(a));
        JsonObject pk = first(packages, x -> x.get("id").equals(a.get("component_id")));
        out.add("component", pk == null ? new JsonObject() : obj(pick(pk, "id", "package_no", "name_en"), "title", new JsonArray()));
        JsonObject d = first(pourashavas, x -> x.get("id").equals(a.get("pourashava_id")));
        out.add("pourashava", d == null ? new JsonObject() : d);
        return out;
    }

    private JsonObject indicator(JsonObject a) {
        for (JsonObject pk : packages) {
            JsonObject ind = first(objects(pk.getAsJsonArray("indicators")), x -> x.get("id").equals(a.get("indicator_id")));
            if (ind != null) return ind;
        }
        return new JsonObject();
    }

    private JsonObject visibleRecord(JsonObject me, int id) {
        JsonObject a = found(first(acquisitions, x -> x.get("id").getAsInt() == id), "Data");
        if (!visible(me, a)) throw new Fail(403, "This action is unauthorized.");
        return a;
    }

    /** Own records; an approver also sees every record of their pourashavas. */
    private static boolean visible(JsonObject me, JsonObject a) {
        return a.get("user_id").equals(me.get("id")) || me.get("can_approve").getAsBoolean() && mine(me, a.get("pourashava_id"));
    }

    private static boolean editable(JsonObject me, JsonObject a) {
        return a.get("user_id").equals(me.get("id")) && a.get("is_publish").getAsInt() == 0;
    }

    private static boolean canApprove(JsonObject me, JsonObject a) {
        return me.get("can_approve").getAsBoolean() && a.get("is_publish").getAsInt() == 0;
    }

    /** A request field from the multipart parts or the JSON body; "" when absent and not required. */
    private static String text(Req r, String name, boolean required) {
        String value = "";
        if (r.parts != null && r.parts.containsKey(name)) value = r.parts.get(name).text();
        JsonElement field = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get(name) : null;
        if (field != null && !field.isJsonNull()) value = field.getAsString().trim();
        if (required && value.isEmpty()) throw new Fail(422, "The " + name.replace('_', ' ') + " field is required.");
        return value;
    }

    private static int number(Req r, String name) {
        try {
            return Integer.parseInt(text(r, name, true));
        } catch (NumberFormatException e) {
            throw new Fail(422, "The " + name.replace('_', ' ') + " must be an integer.");
        }
    }

    private static int id(String segment) {
        try {
            return Integer.parseInt(segment);
        } catch (NumberFormatException e) {
            throw new Fail(404, "Not found: " + segment);
        }
    }

    private static int nextId(List<JsonObject> list) {
        return 1 + list.stream().mapToInt(x -> x.get("id").getAsInt()).max().orElse(0);
    }

    private static <T> T found(T value, String what) {
        if (value == null) throw new Fail(404, what + " not found");
        return value;
    }

    private static JsonObject first(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Adds name/value pairs to o (plain values through Gson) and returns it. */
    private static JsonObject obj(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject obj(String name, Object... rest) {
        JsonObject o = obj(new JsonObject(), name, rest.length > 0 ? rest[0] : null);
        return obj(o, java.util.Arrays.copyOfRange(rest, 1, rest.length));
    }

    private static JsonObject pick(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) o.add(n, from.get(n));
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
