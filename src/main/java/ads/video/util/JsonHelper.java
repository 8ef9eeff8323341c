/*
 * Wraps a single Gson instance behind a lazily created shared helper for parsing and serializing
 * JSON. Parsing and serializing by class catch exceptions and return null or an empty string,
 * while parsing by Type lets errors reach the caller.
 */
package ads.video.util;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public class JsonHelper {
    public static Gson gson;

    public static JsonHelper instance;

    /**
     * Each construction replaces the static gson field, which every helper instance uses.
     */
    public JsonHelper() {
        gson = new Gson();
    }

    public static JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    public <T> T fromJson(String jsonStr, Class<T> clazz) {
        T t = null;
        try {
            Object object = gson.fromJson(jsonStr, clazz);
            // Primitives.wrap turns a primitive token such as int.class into Integer.class, so the
            // cast succeeds on the boxed result.
            t = Primitives.wrap(clazz).cast(object);
        } catch (Exception e) {
            t = null;
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Parses a reply body into the given type; a parse failure throws to the caller.
     */
    public Object create(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        // Stays empty when serialization throws, so callers get "" instead of an exception.
        String str = "";
        try {
            str = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
