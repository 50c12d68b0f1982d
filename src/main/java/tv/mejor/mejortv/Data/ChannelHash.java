/*
 * Parses the channel-list JSON once into two structures. The list of ids fixes order and
 * positions, and the map from id to Channel gives lookup. The list pages read an id by position
 * and then look up its Channel.
 */
package tv.mejor.mejortv.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The channel list in server order, with lookup by channel id. Built from the channel-list answer
 * {"channels": [{"id", "name", "image", "stream_id"}]}.
 */
public class ChannelHash implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<String> ids = new ArrayList<>();
    private HashMap<String, Channel> channels = new HashMap<>();

    /**
     * Throws when "channels" is missing or is not an array of objects.
     */
    public ChannelHash(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("channels");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // A missing field becomes null, and a null id is still kept, since HashMap accepts a
            // null key.
            String id = item.optString("id", null);
            ids.add(id);
            // A repeated id appears twice in ids, but both positions look up the later Channel,
            // which replaces the first in the map.
            channels.put(id, new Channel(id, item.optString("name", null),
                    item.optString("image", null), item.optString("stream_id", null)));
        }
    }

    /**
     * Null when no channel has this id.
     */
    public Channel getChannelFromChannelId(String channelId) {
        return channels.get(channelId);
    }

    public int getChannelSize() {
        return ids.size();
    }

    public String getId(int position) {
        return ids.get(position);
    }
}
