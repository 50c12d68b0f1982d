package tv.mejor.mejortv.Classes;

import org.json.JSONObject;

/**
 * Reads values of the session answer. A null object, a missing key or a JSON null gives null.
 */
public class ParserSession {

    public static String parseValueString(JSONObject jsonObject, String key) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optString(key, null);
    }

    public static JSONObject parseValueJson(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(key);
    }
}
