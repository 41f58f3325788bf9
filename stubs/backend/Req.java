// Stand-in for the app's REST backend, used by the tests and the start command.
// Req: one parsed HTTP request (query, form and JSON body access) plus small JSON helpers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String method;
    final String path;          // without the leading slash, e.g. "api/splash"
    final Map<String, String> query;
    final String authorization; // the Authorization header, or null
    final String body;

    Req(String method, String path, String rawQuery, String authorization, String body) {
        this.method = method;
        this.path = path;
        this.query = parsePairs(rawQuery);
        this.authorization = authorization;
        this.body = body == null ? "" : body;
    }

    /** A query string or form body as a map; a repeated name keeps its last value. */
    static Map<String, String> parsePairs(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw ApiError.badRequest("The request is invalid.");
            }
        }
        return map;
    }

    String str(String name) {
        return query.get(name);
    }

    /** An optional integer query value: absent, empty or "null" give null. */
    Integer optInt(String name) {
        String v = query.get(name);
        if (v == null || v.isEmpty() || v.equals("null")) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("The value '" + v + "' is not valid for " + name + ".");
        }
    }

    int reqInt(String name) {
        Integer v = optInt(name);
        if (v == null) throw ApiError.badRequest("The " + name + " field is required.");
        return v;
    }

    Map<String, String> form() {
        return parsePairs(body);
    }

    JsonObject jsonObject() {
        JsonElement e = json();
        if (!e.isJsonObject()) throw ApiError.badRequest("The request body must be a JSON object.");
        return e.getAsJsonObject();
    }

    JsonArray jsonArray() {
        JsonElement e = json();
        if (!e.isJsonArray()) throw ApiError.badRequest("The request body must be a JSON array.");
        return e.getAsJsonArray();
    }

    private JsonElement json() {
        if (body.isBlank()) throw ApiError.badRequest("The request body is empty.");
        try {
            return JsonParser.parseString(body);
        } catch (JsonParseException e) {
            throw ApiError.badRequest("The request body is not valid JSON.");
        }
    }

    // ---- JSON helpers shared by the handlers ----

    /** An ordered map from alternating keys and values; null values are left out of the JSON. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw ApiError.badRequest("The " + key + " field is not valid.");
        return e.getAsString();
    }

    static Integer integer(JsonObject o, String key) {
        String s = text(o, key);
        if (s == null || s.isBlank()) return null;
        try {
            double d = Double.parseDouble(s.trim());
            if (d != Math.rint(d)) throw new NumberFormatException();
            return (int) d;
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("The " + key + " field is not a whole number.");
        }
    }

    static Double number(JsonObject o, String key) {
        String s = text(o, key);
        if (s == null || s.isBlank()) return null;
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("The " + key + " field is not a number.");
        }
    }

    static boolean flag(JsonObject o, String key) {
        String s = text(o, key);
        return s != null && s.trim().equalsIgnoreCase("true");
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return new JsonArray();
        if (!e.isJsonArray()) throw ApiError.badRequest("The " + key + " field must be a list.");
        return e.getAsJsonArray();
    }
}
