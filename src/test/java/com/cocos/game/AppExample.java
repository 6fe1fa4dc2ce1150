package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Layout;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocos.service.HaoYouSDK;
import com.cocos.service.OpenADSDK;
import com.m3839.sdk.common.view.listener.ClickListener;
import com.m3839.sdk.common.view.richtext.LinkTouchMovementMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app and plays the script's part; what the script hears is logged under "JsbBridge".
 * Run with: mvn -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        // The person at the sign-in screen signs in with this account.
        b.b.a.c.a_2.signIn(new b.b.a.c.f.a_2("10001", "access-token", "Player", "token", "1"));
        // An account is already signed in, so this login is expected to send that account to the
        // script rather than a refusal.
        HaoYouSDK.login("5001");
        OpenADSDK.onRewardVideoAd("9001");
        HaoYouSDK.logout();

        // The view helpers: a link tapped, a view clicked.
        TextView textView = new TextView(activity);
        textView.setText("Read https://example.com");
        LinearLayout root = new LinearLayout(activity);
        root.addView(textView);
        activity.setContentView(root);
        LinkTouchMovementMethod.linkify(Linkify.WEB_URLS, textView)
            .setOnLinkClickListener((widget, url) -> {
                System.out.println("link tapped: " + url);
                return true;
            });
        // Runs the pending layout pass; until it has run, getLayout returns null and no touch
        // position can be worked out.
        shadowOf(Looper.getMainLooper()).idle();
        Layout layout = textView.getLayout();
        float x = layout.getPrimaryHorizontal(10);
        float y = layout.getLineBaseline(0);
        textView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        textView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

        View button = new View(activity);
        // The target is null here; it is only passed through to the lambda, which ignores it.
        new ClickListener(null, button, (target, v) -> System.out.println("view clicked"));
        button.performClick();

        controller.pause().stop().destroy();
    }
}
