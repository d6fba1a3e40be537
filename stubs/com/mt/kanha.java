// Stand-in for com.mt.kanha, an outside start-up hook the launcher calls before super.onCreate.
// Not served; it does nothing here.
package com.mt;

import android.app.Activity;

public class kanha {
    public static void byte_(Activity activity) {
    }
}
