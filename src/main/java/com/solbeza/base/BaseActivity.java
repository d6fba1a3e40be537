/*
 * Keeps two process-wide integers behind static setters and getters, so every activity reads the
 * same values. Both start at 0 until a setter runs, and nothing here enforces an order of writes.
 */
package com.solbeza.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. The launch state and activity type are process-wide flags set by the
 * launcher (activity type) and the launch screen (launch state).
 */
public class BaseActivity extends AppCompatActivity {
    private static int launchState;
    private static int activityType;

    public static void setLaunchState(int state) {
        launchState = state;
    }

    public static int getLaunchState() {
        return launchState;
    }

    public static void setActivityType(int type) {
        activityType = type;
    }

    public static int getActivityType() {
        return activityType;
    }
}
