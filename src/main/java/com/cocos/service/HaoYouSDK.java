/*
 * Connects a native login library to the Cocos script layer through JsbBridge. init must run
 * first: it stores the Activity in a static field and registers three handlers with a_2, one of
 * which turns login results into JSON sent to script on the "login" or "exit" channel. login and
 * logout post their work to the UI thread. The first login also starts OpenADSDK with the given
 * app id, which relies on OpenADSDK.init having already stored its own Activity.
 */
package com.cocos.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import b.b.a.c.w.c_2;
import b.b.a.c.w.d_2;

import com.cocos.lib.JsbBridge;

import org.json.JSONObject;

public class HaoYouSDK implements SDKWrapper.SDKInterface {
    private static final String TAG=HaoYouSDK.class.getSimpleName();
    /**
     * Passed unchanged to a_2.j in init.
     */
    private static final String gameId="30481";

    /**
     * Null until init runs, so login or logout called earlier fail with NullPointerException when
     * they post to the UI thread.
     */
    private static Activity mainActivity;
    /**
     * Read and written only inside the runnable posted to the UI thread, so checks never
     * interleave and OpenADSDK.initSdk runs at most once while this class is loaded, however often
     * login is called.
     */
    private static boolean isInit=false;

    /**
     * appId matters only on the first call, where it starts the ad SDK; later calls go straight to
     * a_2.l.
     */
    public static void login(String appId) {
        Log.i(TAG,"login");
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isInit){
                    isInit=true;
                    OpenADSDK.initSdk(appId);
                }
                b.b.a.c.a_2.l(mainActivity);
            }
        });
    }

    /**
     * Builds a code-0 JSON object from the five accessors of loginInfo and sends it on the channel
     * named by callBackStr. If a put throws, the error is logged and the fields added before it
     * are still sent.
     */
    private static void loginCallback(String callBackStr, b.b.a.c.f.a_2 loginInfo){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",0);
            jsonObject.put("uid", loginInfo.e());
            jsonObject.put("accessToken", loginInfo.a());
            jsonObject.put("nick", loginInfo.b());
            jsonObject.put("type", loginInfo.d());
            jsonObject.put("token", loginInfo.c());
        }catch (Exception e){
            Log.i(TAG,"onLoginSuccess error");
        }
        JsbBridge.sendToScript(callBackStr,jsonObject.toString());
    }

    public static void logout() {
        Log.i(TAG,"logout");
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                b.b.a.c.a_2.m(mainActivity);
            }
        });
    }

    @Override
    public void init(Context context) {
        Log.i(TAG,"init");
        // Sets a static field, so the last init call wins for every static method.
        // Context must be an Activity or the cast throws ClassCastException.
        mainActivity = (Activity) context;
        // Registers a handler pair whose two methods only log, passing the activity, gameId and 0.
        b.b.a.c.a_2.j(
            mainActivity,
            gameId,
            0,
            new d_2() {
                @Override
                public void a() {
                    Log.i(TAG,"onInitClick onInitSuccess");
                }

                @Override
                public void b(int code, String msg) {
                    Log.i(TAG,"onInitClick onInitError code:"+code+",message:"+msg);
                }
            }
        );
        // This handler only logs the code and message it receives.
        b.b.a.c.a_2.o(new b.b.a.c.w.a_2() {
            @Override
            public void a(int code, String message) {
                Log.i(TAG,"onAnti code:"+code+",message:"+message);
            }
        });
        // The one-argument method forwards the login info to loginCallback on the "login" channel;
        // the code and message method reports failures to script as below.
        b.b.a.c.a_2.p(new c_2() {
            @Override
            public void a(b.b.a.c.f.a_2 loginInfo) {
                loginCallback("login", loginInfo);
            }

            @Override
            public void b(int code, String message) {
                Log.i(TAG,"onLoginClick onLoginFailed ,code:"+code+"，message:"+message);
                JSONObject jsonObject = new JSONObject();
                String callBackStr="login";
                // Code 2005 goes to "exit" as {"code":0,"msg":""}; any other code stays on "login"
                // with its code and message, e.g. code 1001 and "timeout" give
                // {"code":1001,"msg":"timeout"}.
                if (code == 2005){
                    // code 2005: notify the script to exit
                    try {
                        jsonObject.put("code",0);
                        jsonObject.put("msg","");
                    }catch (Exception e){
                        Log.i(TAG,"onLoginFailed error");
                    }
                    callBackStr="exit";
                }else{
                    Log.i(TAG,"登录失败原因：code:"+code+"，message:"+message);
                    try {
                        jsonObject.put("code",code);
                        jsonObject.put("msg",message);
                    }catch (Exception e){
                        Log.i(TAG,"onLoginFailed error");
                    }
                }
                JsbBridge.sendToScript(callBackStr,jsonObject.toString());
            }
        });

    }
    @Override
    public void onStart() {
        SDKWrapper.SDKInterface.super.onStart();
    }

    @Override
    public void onStop() {
        SDKWrapper.SDKInterface.super.onStop();
    }

    @Override
    public void onPause() {
        SDKWrapper.SDKInterface.super.onPause();
    }

    @Override
    public void onResume() {
        SDKWrapper.SDKInterface.super.onResume();
    }

    @Override
    public void onRestart() {
        SDKWrapper.SDKInterface.super.onRestart();
    }

    /**
     * Unlike the other lifecycle methods, this does not call the interface default; it calls a_2.n
     * instead.
     */
    @Override
    public void onDestroy() {
        b.b.a.c.a_2.n();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.SDKInterface.super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        SDKWrapper.SDKInterface.super.onNewIntent(intent);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.SDKInterface.super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        SDKWrapper.SDKInterface.super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.SDKInterface.super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.SDKInterface.super.onLowMemory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKWrapper.SDKInterface.super.onActivityResult(requestCode, resultCode, data);
    }
}
