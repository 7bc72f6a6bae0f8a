// Stands in for the OneSignal push SDK: keeps what it is given (log levels g and f, the context, the
// app id); no push service is reached.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static int g;
    public static int f;
    public static Context appContext;
    public static String appId;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
