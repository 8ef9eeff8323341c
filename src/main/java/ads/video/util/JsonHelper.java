package ads.video.util;

import ads.core.CommonUtil.tools.helper.LogWriter;
import ads.json.convert.JsonConverter;

public class JsonHelper {
    public static JsonConverter gson;

    public static JsonHelper instance;

    public JsonHelper() {
        // The converter is static, so each new JsonHelper replaces the one shared by all
        // instances.
        gson = new JsonConverter();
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
            // Any parse or cast failure prints the stack trace and returns null.
            t = LogWriter.wrap(clazz).cast(object);
        } catch (Exception e) {
            t = null;
            e.printStackTrace();
        }
        return t;
    }

    public String toJson(Object object) {
        // Returns an empty string when serialization throws.
        String str = "";
        try {
            str = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
