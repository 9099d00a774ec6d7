// Stand-in for the OneSignal SDK (not served): device tags kept in memory for the process. getTags
// calls the handler at once with the current tags.
package com.onesignal;

import org.json.JSONObject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class OneSignal {
    private static final Map<String, String> sTags = new LinkedHashMap<String, String>();

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static void sendTag(String key, String value) {
        synchronized (sTags) {
            sTags.put(key, value);
        }
    }

    public static void getTags(GetTagsHandler handler) {
        JSONObject tags;
        synchronized (sTags) {
            tags = new JSONObject(sTags);
        }
        handler.tagsAvailable(tags);
    }

    public static void deleteTags(Collection<String> keys) {
        synchronized (sTags) {
            sTags.keySet().removeAll(keys);
        }
    }
}
