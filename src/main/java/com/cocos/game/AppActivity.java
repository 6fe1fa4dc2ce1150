/*
 * Launcher activity that hands itself to an SDKWrapper once created, so each wrapped service
 * initialises, and tells the wrapper of destruction before its own teardown runs.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.service.SDKWrapper;

/**
 * The launcher activity: sets the game's Java services going.
 */
public class AppActivity extends Activity {
    private final SDKWrapper sdkWrapper = new SDKWrapper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkWrapper.init(this);
    }

    @Override
    protected void onDestroy() {
        sdkWrapper.onDestroy();
        super.onDestroy();
    }
}
