// Stand-in for com.appsflyer.AppsFlyerLib (not served). Sends nothing; it keeps each tracked
// event (name and a copy of its values) in getTrackedEvents().
package com.appsflyer;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final List<Pair<String, Map<String, Object>>> mEvents = Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        mEvents.add(Pair.create(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
    }

    /**
     * Not an SDK method: the live synchronized list, so hold its lock while iterating.
     */
    public List<Pair<String, Map<String, Object>>> getTrackedEvents() {
        return mEvents;
    }
}
