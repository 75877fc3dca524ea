// Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl), which the registry
// does not serve. The AppsFlyer SDK links against it for its install check; like any licence
// server stand-in here, it always refuses: every check ends in onLvlFailure.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("No licence server here"));
    }
}
