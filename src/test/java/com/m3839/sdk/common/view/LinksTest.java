/*
 * Checks click forwarding and link touches on real laid-out views. A TextView holding two
 * clickable spans sits in a fixed 600 by 200 area, with LinkTouchMovementMethod installed. Touch
 * events are placed from the text Layout at a span's middle, then a highlight count and the list
 * of recorded callbacks are compared. The span callbacks and the link listeners all add to the
 * same heard list, so the order of its entries shows which path a touch took.
 */
package com.m3839.sdk.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.m3839.sdk.common.view.listener.ClickListener;
import com.m3839.sdk.common.view.listener.b_2;
import com.m3839.sdk.common.view.richtext.LinkTouchMovementMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 7–9: click forwarding and link touches, on real views laid out in an activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinksTest {
    private Activity activity;
    private TextView textView;
    private LinkTouchMovementMethod movement;
    private final List<String> heard = new ArrayList<>();
    /**
     * A URLSpan, so the link listeners are expected to get its URL; its own onClick records when
     * the span's click runs instead.
     */
    private final ClickableSpan site = new URLSpan("https://example.com") {
        @Override
        public void onClick(View widget) {
            heard.add("site onClick");
        }
    };
    /**
     * A span with no URL: the listener is expected to get the text it covers, "help".
     */
    private final ClickableSpan help = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            heard.add("help onClick");
        }
    };

    @Before
    public void layOut() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        SpannableString text = new SpannableString("open site or help");
        // In "open site or help", offsets 5 to 9 cover "site" and 13 to 17 cover "help".
        text.setSpan(site, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(help, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView = new TextView(activity);
        textView.setText(text);
        LinearLayout root = new LinearLayout(activity);
        // The fixed size keeps the text on one line with room to its right; the corner point
        // 599,199 is inside the view but off both links.
        root.addView(textView, new LinearLayout.LayoutParams(600, 200));
        activity.setContentView(root);
        movement = LinkTouchMovementMethod.linkify(textView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void listen(boolean consumes) {
        // ArrayList.add always returns true, so each listener call records an entry first and then
        // returns consumes.
        movement.setOnLinkClickListener((widget, url) -> heard.add("click " + url) && consumes);
    }

    private void touch(int action, float x, float y) {
        textView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Touches the middle of span's text; dx moves right of it. */
    private void touch(int action, ClickableSpan span, float dx) {
        // Layout positions exclude the view's padding, which is why the final touch adds the total
        // left and top padding back.
        Spanned text = (Spanned) textView.getText();
        Layout layout = textView.getLayout();
        int start = text.getSpanStart(span);
        int line = layout.getLineForOffset(start);
        // The horizontal middle of the span's text, averaged from the positions of its first and
        // end offsets.
        float x = (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(text.getSpanEnd(span))) / 2;
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        touch(action, x + dx + textView.getTotalPaddingLeft(), y + textView.getTotalPaddingTop());
    }

    private int highlights() {
        // A pressed link shows as a BackgroundColorSpan, so this count is 1 while a link is held
        // and 0 otherwise.
        return ((Spanned) textView.getText()).getSpans(0, textView.length(), BackgroundColorSpan.class).length;
    }

    @Test
    public void clickListenerForwardsEachClick() {
        b_2 target = new b_2() {};
        View view = new View(activity);
        List<Object> calls = new ArrayList<>();
        new ClickListener(target, view, (t, v) -> calls.addAll(Arrays.asList(t, v)));
        view.performClick();
        view.performClick();
        // Each click passes target then view, so two clicks give that pair twice, in order.
        assertEquals(Arrays.asList(target, view, target, view), calls);
    }

    @Test
    public void tapHighlightsThenClicksTheUrl() {
        listen(true);
        touch(MotionEvent.ACTION_DOWN, site, 0);
        assertEquals(1, highlights());
        touch(MotionEvent.ACTION_UP, site, 0);
        assertEquals(0, highlights());
        assertEquals(Arrays.asList("click https://example.com"), heard);
    }

    @Test
    public void spanOnClickRunsWithoutListenerOrWhenItDeclines() {
        // With no listener set yet, release on help runs the span's own onClick.
        touch(MotionEvent.ACTION_DOWN, help, 0);
        touch(MotionEvent.ACTION_UP, help, 0);
        // A declining listener is still called with "help", and the span's onClick then runs as
        // well.
        listen(false);
        touch(MotionEvent.ACTION_DOWN, help, 0);
        touch(MotionEvent.ACTION_UP, help, 0);
        assertEquals(Arrays.asList("help onClick", "click help", "help onClick"), heard);
    }

    @Test
    public void releaseOffThePressedLinkClicksNothing() {
        listen(true);
        touch(MotionEvent.ACTION_DOWN, site, 0);
        // Pressed on site but released on help, so neither link is clicked.
        touch(MotionEvent.ACTION_UP, help, 0);
        touch(MotionEvent.ACTION_DOWN, site, 0);
        // Moving off the pressed link to the far corner is expected to drop the highlight before
        // release.
        touch(MotionEvent.ACTION_MOVE, 599, 199);
        assertEquals(0, highlights());
        touch(MotionEvent.ACTION_UP, 599, 199);
        assertEquals(Arrays.asList(), heard);
    }

    @Test
    public void cancelClearsTheHighlight() {
        listen(true);
        touch(MotionEvent.ACTION_DOWN, site, 0);
        touch(MotionEvent.ACTION_CANCEL, site, 0);
        assertEquals(0, highlights());
        assertEquals(Arrays.asList(), heard);
    }

    @Test
    public void touchRightOfAShortLineHitsNothing() {
        listen(true);
        // This is added to help's midpoint, so the touch lands beyond the end of the line. A
        // lookup by horizontal position alone would clamp to the last character, which is in help,
        // so the test expects the method to check that the touch is within the line.
        float pastTheEnd = textView.getLayout().getLineWidth(0) + 50;
        touch(MotionEvent.ACTION_DOWN, help, pastTheEnd);
        assertEquals(0, highlights());
        touch(MotionEvent.ACTION_UP, help, pastTheEnd);
        assertEquals(Arrays.asList(), heard);
    }

    @Test
    public void maskMinusTwoAddsNoLinks() {
        TextView plain = new TextView(activity);
        TextView linked = new TextView(activity);
        plain.setText("see https://example.org");
        linked.setText("see https://example.org");
        // The same text is linkified with mask -2 and with WEB_URLS; only the second is expected
        // to end with a URLSpan.
        LinkTouchMovementMethod.linkify(-2, plain);
        LinkTouchMovementMethod.linkify(Linkify.WEB_URLS, linked);
        assertEquals(0, plain.getUrls().length);
        assertEquals(1, linked.getUrls().length);
    }

    @Test
    public void longPressCallsTheLongClickListenerAndNoClick() {
        listen(true);
        movement.setOnLinkLongClickListener((widget, url) -> heard.add("long " + url));
        touch(MotionEvent.ACTION_DOWN, site, 0);
        // Advances the main looper's clock by the long-press timeout while the finger is still
        // down, so a scheduled long press runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        // A long press is expected to clear the highlight, and the later release is expected to
        // click nothing.
        assertEquals(0, highlights());
        touch(MotionEvent.ACTION_UP, site, 0);
        assertEquals(Arrays.asList("long https://example.com"), heard);
    }

    @Test
    public void declinedLongPressFallsBackToTheSpanOnClick() {
        // This records the long press and returns false, so the press counts as declined.
        movement.setOnLinkLongClickListener((widget, url) -> !heard.add("long " + url));
        touch(MotionEvent.ACTION_DOWN, help, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        touch(MotionEvent.ACTION_UP, help, 0);
        // No click listener is set, so after the declined long press the release falls back to the
        // span's onClick.
        assertEquals(Arrays.asList("long help", "help onClick"), heard);
    }
}
