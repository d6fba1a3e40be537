// Stand-in for com.facebook.appevents.AppEventsLogger (facebook-core). Sends nothing; it keeps each logged event
// (name and a copy of its parameters) in getLoggedEvents().
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
    private static final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params == null ? null : new Bundle(params)));
    }

    /**
     * Not an SDK method: one live list for all loggers, so hold its lock while iterating.
     */
    public static List<Pair<String, Bundle>> getLoggedEvents() {
        return events;
    }
}
