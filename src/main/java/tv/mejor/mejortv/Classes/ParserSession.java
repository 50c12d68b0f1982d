/*
 * Reads values from org.json objects without throwing, and turns a program-list answer into
 * TvChannelProgram objects. The helpers return null for absent input, so callers can chain them on
 * nested objects without checks.
 */
package tv.mejor.mejortv.Classes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tv.mejor.mejortv.Data.TvChannelProgram;

/**
 * Reads values of the session answer. A null object, a missing key or a JSON null gives null.
 */
public class ParserSession {

    public static String parseValueString(JSONObject jsonObject, String key) {
        // isNull is true both for a missing key and for a JSON null, so both give null here rather
        // than the text "null".
        if (jsonObject == null || jsonObject.isNull(key)) {
            return null;
        }
        // optString turns numbers and booleans into text, so a value of 5 comes back as "5".
        return jsonObject.optString(key, null);
    }

    public static JSONObject parseValueJson(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optJSONObject(key);
    }

    /**
     * Reads a channel's program answer {"programs": [{"start", "stop", "title"}]}. Text that does
     * not parse gives null, which BaseChannelAdapter.updateProgram handles as a load failure.
     */
    public static List<TvChannelProgram> parseTvPrograms(String information) {
        try {
            JSONArray programs = new JSONObject(information).getJSONArray("programs");
            List<TvChannelProgram> list = new ArrayList<>();
            for (int i = 0; i < programs.length(); i++) {
                JSONObject program = programs.getJSONObject(i);
                // start and stop are read with getString, so a program missing either one throws
                // and the whole list becomes null. A missing title only gives null for that one
                // program.
                list.add(new TvChannelProgram(program.getString("start"), program.getString("stop"),
                        parseValueString(program, "title")));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
