package com.cocos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.game.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1–6: the services as the launcher activity sets them going, heard where the script would. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The JSON expected for the account that signIn() below uses: uid u1, access token at, nick
     * Ann, type qq, token tk, with code 0.
     */
    private static final String SIGNED_IN =
        "login {\"code\":0,\"uid\":\"u1\",\"accessToken\":\"at\",\"nick\":\"Ann\",\"type\":\"qq\",\"token\":\"tk\"}";

    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The stand-in's state outlives a test: nobody is signed in, and refusals say 1001.
        b.b.a.c.a_2.m(controller.get());
        b.b.a.c.a_2.refuse(1001, "not signed in");
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    private static List<String> heard() {
        return logged("JsbBridge");
    }

    private static void signIn() {
        b.b.a.c.a_2.signIn(new b.b.a.c.f.a_2("u1", "at", "Ann", "tk", "qq"));
    }

    @Test
    public void startInitialisesBothServicesAndTheSignInSdk() {
        assertTrue(logged("HaoYouSDK").containsAll(Arrays.asList("init", "onInitClick onInitSuccess")));
        assertTrue(logged("OpenADSDK").contains("init"));
    }

    @Test
    public void loginSendsTheAccountToScript() {
        signIn();
        HaoYouSDK.login("5001");
        assertEquals(Arrays.asList(SIGNED_IN), heard());
    }

    @Test
    public void refusedLoginSendsTheCodeOrExitsOn2005() {
        b.b.a.c.a_2.refuse(1002, "cancelled");
        // Code 1002 is expected to reach the script as code and msg, while 2005 instead yields an
        // exit message with code 0 and an empty msg.
        HaoYouSDK.login("5001");
        b.b.a.c.a_2.refuse(2005, "quit");
        HaoYouSDK.login("5001");
        assertEquals(Arrays.asList("login {\"code\":1002,\"msg\":\"cancelled\"}", "exit {\"code\":0,\"msg\":\"\"}"), heard());
    }

    @Test
    public void logoutLeavesNobodySignedIn() {
        signIn();
        HaoYouSDK.login("5001");
        HaoYouSDK.logout();
        HaoYouSDK.login("5001");
        assertEquals(Arrays.asList(SIGNED_IN, "login {\"code\":1001,\"msg\":\"not signed in\"}"), heard());
    }

    @Test
    public void destroyReleasesTheSignInSdk() {
        controller.pause().stop().destroy();
        signIn();
        HaoYouSDK.login("5001");
        assertEquals(Arrays.asList(), heard());
    }

    @Test
    public void rewardVideoIsShownOnceAndRewarded() {
        signIn();
        HaoYouSDK.login("5001");
        OpenADSDK.onRewardVideoAd("9001");
        assertEquals(Arrays.asList(SIGNED_IN, "onRewardVideoAd {\"code\":0}"), heard());
    }

    @Test
    public void rewardVideoLoadErrorIsOnlyLogged() {
        HaoYouSDK.login("5001");
        OpenADSDK.onRewardVideoAd("");
        assertEquals(Arrays.asList("login {\"code\":1001,\"msg\":\"not signed in\"}"), heard());
        assertTrue(logged("OpenADSDK").contains("Callback --> onError: 4002, code id is empty"));
    }
}
