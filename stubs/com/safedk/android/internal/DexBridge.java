// Stands in for the SafeDK bridge called as the application starts: nothing to set up here.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
