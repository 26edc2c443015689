package com.privilin.sdk.locate;

import android.content.Context;

/**
 * Gives the SDK the application context before any of its parts runs.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void init(Context context) {
        PriviLinManager.getInstance().init(context);
    }
}
