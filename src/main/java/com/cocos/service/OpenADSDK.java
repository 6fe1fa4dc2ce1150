/*
 * Loads rewarded video ads with the TTAdSdk library, shows each one at once, and reports each
 * valid reward to script as an "onRewardVideoAd" message with code 0. Calls must come in order:
 * init stores the Activity; initSdk, run by HaoYouSDK.login on the first login, starts the library
 * and creates the shared TTAdNative loader; only then can onRewardVideoAd load an ad, since
 * mTTAdNative stays null until initSdk runs. Each load gets its own RewardVideoLoadListener, which
 * shows the ad it receives. Load errors are only logged and invalid rewards are dropped, so script
 * receives nothing in those cases.
 */
package com.cocos.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cocos.lib.JsbBridge;

import java.util.HashMap;

import org.json.JSONObject;

public class OpenADSDK implements SDKWrapper.SDKInterface{
    
    private static final String TAG=OpenADSDK.class.getSimpleName();

    private static Activity mainActivity;
    /**
     * Created in initSdk and shared by every later load.
     */
    private static TTAdNative mTTAdNative;

    /**
     * Attached to each ad just before it is shown. Every callback only logs, except
     * onRewardVerify, which does nothing, and onRewardArrived, which can notify script.
     */
    private static class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener{
        @Override
        public void onAdShow() {
            Log.d(TAG, "Callback --> rewardVideoAd show");
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "Callback --> rewardVideoAd bar click");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Callback --> rewardVideoAd close");
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            Log.e(TAG, "Callback --> rewardVideoAd error");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode,String errorMsg) {
        }

        @Override
        public void onSkippedVideo() {
            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            Log.i(TAG,"onRewardArrived=>isRewardValid:"+isRewardValid+" rewardType:"+rewardType);
            // Only a valid reward is reported, as {"code":0}; rewardType is only logged and
            // extraInfo is ignored, so script cannot tell reward kinds apart.
            if(isRewardValid){
                HashMap<String, Object> result = new HashMap<String,Object>();
                result.put("code",0);
                JsbBridge.sendToScript("onRewardVideoAd",new JSONObject(result).toString());
            }
        }
    }

    /**
     * One instance is made per load request, so taken and rewardAd never carry over between
     * requests.
     */
    private static class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener{
        private final Activity activity;
        private TTRewardVideoAd rewardAd;
        /**
         * Set by the first showWhenReady call and never cleared, so a later load or cache callback
         * for the same request is ignored.
         */
        private boolean taken;

        public RewardVideoLoadListener(Activity activity){
            this.activity = activity;
        }

        /**
         * Takes only the first ad delivered, so the load and cache callbacks show it once. The
         * interaction listener is attached before showing so that the reward callback of this
         * show reaches RewardInteractionListener.
         */
        public void showWhenReady(TTRewardVideoAd rewardVideoAd){
            if (taken) return;
            taken = true;
            this.rewardAd = rewardVideoAd;
            rewardAd.setRewardAdInteractionListener(new RewardInteractionListener());
            showAd();
        }

        /**
         * Clearing rewardAd after showing makes any further showAd call do nothing, so this
         * listener shows its ad at most once.
         */
        public void showAd(){
            if (rewardAd==null) return;
            rewardAd.showRewardVideoAd(activity);
            rewardAd = null;
        }

        @Override
        public void onRewardVideoCached() { }

        /**
         * Both this callback and onRewardVideoAdLoad pass their ad to showWhenReady, so the ad is
         * shown from whichever callback arrives first.
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            Log.i(TAG,"Callback --> onRewardVideoCached");
            showWhenReady( ttRewardVideoAd);
        }

        /**
         * The failure is only logged; no message reaches script.
         */
        @Override
        public void onError(int code, String message) {
            Log.e(TAG,"Callback --> onError: "+code+", "+message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            Log.i(TAG,"Callback --> onRewardVideoAdLoad");
            showWhenReady(ttRewardVideoAd);
        }
        
    }

    /**
     * Uses the Activity stored by init, so init must have run first. The init callback only logs,
     * and createAdNative is called right after TTAdSdk.init without waiting for that callback.
     */
    public static void initSdk(String appId) {
        Log.i(TAG,"initSdk");
        TTAdConfig config = new TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(true)
            .appName("万卡奇兵")
            .titleBarTheme(1)
            .allowShowNotify(true)
            .debug(true)
            .directDownloadNetworkType(4)
            .supportMultiProcess(false)
            .asyncInit(true)
            .build();
        TTAdSdk.InitCallback initCallback = new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.i(TAG, "initCallback success"); 
            }
            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "initCallback fail:"+code+":"+msg);
            }
        };
        TTAdSdk.init(mainActivity,config,initCallback);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mainActivity);
    }

    /**
     * placementId becomes the ad slot's code id. This throws NullPointerException if initSdk has
     * not yet run, because mTTAdNative is still null.
     */
    public static void onRewardVideoAd(String placementId) {
        Log.i(TAG,"onRewardVideoAd:"+placementId);
        AdSlot adSlot = new AdSlot.Builder()
            .setCodeId(placementId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build();
        mTTAdNative.loadRewardVideoAd(adSlot,new RewardVideoLoadListener(mainActivity));
    }

    @Override
    public void init(Context context) {
        Log.i(TAG,"init");
        // Context must be an Activity or the cast throws ClassCastException; the stored Activity
        // is used by initSdk and by every load listener.
        mainActivity = (Activity) context;
        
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

    @Override
    public void onDestroy() {
        SDKWrapper.SDKInterface.super.onDestroy();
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
