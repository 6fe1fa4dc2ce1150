package com.cocos.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's bridge to the game's scripts, which are not here: each message
 * is logged under the tag "JsbBridge" as "<name> <json>", standing for the script that would hear it.
 */
public class JsbBridge {
    public static void sendToScript(String arg0, String arg1) {
        Log.i("JsbBridge", arg0 + " " + arg1);
    }
}
