// Stand-in for Unity Ads com.unity3d.ads.metadata.MetaData: commit() keeps the entries set.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> entries = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) {
        entries.put(key, value);
        return true;
    }

    public void commit() {
        // Unlike Unity Ads, commit only fills this static map.
        committed.putAll(entries);
    }
}
