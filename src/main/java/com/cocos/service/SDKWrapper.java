package com.cocos.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Creates the game's Java services, hands each the activity, and passes the activity's
 * destruction on to them.
 */
public class SDKWrapper {
    private final SDKInterface[] serviceInstances = { new HaoYouSDK(), new OpenADSDK() };

    public void init(Activity activity) {
        for (SDKInterface sdk : serviceInstances) {
            sdk.init(activity);
        }
    }

    public void onDestroy() {
        for (SDKInterface sdk : serviceInstances) {
            sdk.onDestroy();
        }
    }

    /** A service's lifecycle hooks; those it doesn't act on stay empty. */
    public interface SDKInterface {
        void init(Context context);

        default void onStart() {}

        default void onStop() {}

        default void onPause() {}

        default void onResume() {}

        default void onRestart() {}

        default void onDestroy() {}

        default void onBackPressed() {}

        default void onNewIntent(Intent intent) {}

        default void onRestoreInstanceState(Bundle savedInstanceState) {}

        default void onSaveInstanceState(Bundle outState) {}

        default void onConfigurationChanged(Configuration newConfig) {}

        default void onLowMemory() {}

        default void onActivityResult(int requestCode, int resultCode, Intent data) {}
    }
}
