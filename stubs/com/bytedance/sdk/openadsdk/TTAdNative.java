package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

/**
 * Stand-in for the ad SDK's loader: a load delivers one new ad, as a real load and cache do.
 */
public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!TTAdSdk.initialised) {
            listener.onError(4001, "sdk not initialised");
        } else if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onError(4002, "code id is empty");
        } else {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        }
    }
}
