/*
 * Turns touches on ClickableSpans in a TextView into highlighted click and long-click callbacks.
 * onTouchEvent finds the span under the finger with findClickableSpan. On down it remembers that
 * span, highlights it and, if a long-click listener is set, schedules a long-press task; moving
 * off that span cancels the long press. On up a click is dispatched only if the finger is still on
 * the pressed span and no long press fired, and then all gesture state is reset. That state lives
 * in instance fields, so every TextView bound to one instance through linkify shares it. Listeners
 * that return false fall back to the span's own onClick.
 */
package com.m3839.sdk.common.view.richtext;

import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    /** 长按任务 */
    public static final class LongPressTask implements Runnable {
        public interface Callback { void onLongPress(); }
        
        private Callback callback;

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // callback must be set before the task runs; schedulePress always sets it before
            // posting.
            callback.onLongPress();
        }
    }
    /** 链接信息容器 */
    public static class LinkInfo {

        private ClickableSpan span;
        
        private String url;

        public LinkInfo(ClickableSpan span, String url) {
            this.span = span;
            this.url = url;
        }

        public ClickableSpan getSpan() { return span; }

        public String getUrl() { return url; }
        
        /**
         * 工厂方法：URLSpan 取其 URL，其他 Span 取其覆盖的文本
         */
        public static LinkInfo of(TextView tv, ClickableSpan span) {
            // Throws ClassCastException if the widget's text is not Spanned.
            Spanned   spanned = (Spanned) tv.getText();
            String url;
            // A URLSpan yields its URL; any other span yields the text it covers, e.g. a span over
            // "hello" in "say hello" has start 4 and end 9 and yields "hello".
            if (span instanceof URLSpan) {
                url = ((URLSpan) span).getURL();
            } else {
                int s = spanned.getSpanStart(span);
                int e = spanned.getSpanEnd(span);
                url = spanned.subSequence(s, e).toString();
            }
            return new LinkInfo(span, url);
        }
    }
    /** 点击回调接口，返回是否已消费事件 */
    public interface LinkClickListener {

        /** 返回 true 表示已消费此次事件，false 则回退到 ClickableSpan 的默认点击 */
        boolean onLinkClick(TextView textView, String url);
    }
    /** 长按回调接口，返回是否已消费事件 */
    public interface LinkLongClickListener {
        boolean onLinkLongClick(TextView  textView, String url);
    }
    private static LinkTouchMovementMethod instance;

    private boolean longPressTriggered;

    private boolean highlighted;

    private ClickableSpan pressedSpan; // 当前按下的链接

    private LongPressTask pendingLongPress; // 待执行的长按任务

    private LinkClickListener clickListener; // 外部点击监听器

    private LinkLongClickListener longClickListener; // 长按监听器

    private final RectF tempRect = new RectF(); // 复用的命中测试矩形，减少 GC

    /**
     * onTouchEvent compares against this so that autolinking is switched off only when a touch
     * comes from a different TextView than the last one; two widgets touched in turn repeat the
     * call each time.
     */
    private int lastWidgetHashCode; // 标记已处理的 TextView，避免重复设置   

    // ---------- 工厂方法 ----------
    public static LinkTouchMovementMethod newInstance() {
        return new LinkTouchMovementMethod();
    }
    // ---------- 批量绑定 ----------
    /** 批量为 TextView 绑定本 MovementMethod，不追加 Linkify 链接 */
    public static LinkTouchMovementMethod linkify(TextView... textViews) {
        // -2 is the value applyLinkify treats as "do not call Linkify".
        return linkify(-2, textViews);
    }
    private static void applyLinkify(
        int mask, LinkTouchMovementMethod movement, TextView tv
    ) {
        // The order matters: Linkify.addLinks installs the default LinkMovementMethod only when
        // the current method is not a LinkMovementMethod, so setting this subclass first keeps it
        // in place.
        tv.setMovementMethod(movement);
        if (mask != -2) Linkify.addLinks(tv, mask);
    }
    /** 批量绑定，自定义 Linkify 掩码（-2 表示不追加链接） */
    public static LinkTouchMovementMethod linkify(int mask, TextView... textViews) {
        // One instance serves all the given views, so they share listeners and gesture state.
        LinkTouchMovementMethod movement = newInstance();
        for (TextView tv : textViews) {
            applyLinkify(mask, movement, tv);
        }
        return movement;
    }
    public void cancelLongPress(final TextView widget) {
        if (pendingLongPress != null) {
            widget.removeCallbacks(pendingLongPress);
            pendingLongPress = null;
        }
    }
    /** 事件分发：优先回调 ，失败再走默认 onClick */
    public void dispatchClick(TextView widget, ClickableSpan span) {
        LinkInfo linkInfo = LinkInfo.of(widget, span);
        // The listener receives the url from LinkInfo.of; the span's own onClick runs only when
        // there is no listener or the listener returns false.
        boolean handled = (clickListener != null) && clickListener.onLinkClick(widget, linkInfo.getUrl());
        if (!handled) linkInfo.getSpan().onClick(widget);
    }
    /** 事件分发：处理外部长按监听器 */
    public void dispatchLongClick(TextView widget, ClickableSpan span) {
        LinkInfo linkInfo = LinkInfo.of(widget, span);
        // A long press that has no listener, or that the listener does not consume, falls back to
        // the span's onClick, so it acts like a tap.
        boolean handled = (longClickListener != null) && longClickListener.onLinkLongClick(widget, linkInfo.getUrl());
        if (!handled) { linkInfo.getSpan().onClick(widget); } // 默认执行点击行为
    }
    /** 根据触摸坐标查找对应的 ClickableSpan */
    public ClickableSpan findClickableSpan(
        TextView widget, Spannable buffer, MotionEvent event
) {
        // Converts the touch to layout coordinates, e.g. a touch at x 50 with total left padding
        // 10 and scrollX 0 gives x 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop()  + widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off  = layout.getOffsetForHorizontal(line, x);

        // 命中测试：利用 RectF 复用，减少分配
        tempRect.left   = layout.getLineLeft(line);
        tempRect.top    = layout.getLineTop(line);
        tempRect.right  = tempRect.left + layout.getLineWidth(line);
        tempRect.bottom = layout.getLineBottom(line);

        // getOffsetForHorizontal clamps to the nearest character, so without this bounds check a
        // tap in the empty space beyond the end of a short line would still hit a span on that
        // line.
        if (!tempRect.contains(x, y)) return null;

        // 从 Span 区间提取可点击对象
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // When several clickable spans cover the offset, the first one returned by getSpans is
        // used.
        return spans.length > 0 ? spans[0] : null;
    }

    /** 设置高亮（API 16+ 背景色 Span），忽略重复调用 */
    public void highlightSpan(
        TextView widget, ClickableSpan span, Spannable buffer
) {
        // While a highlight exists, a call for any span, even a different one, leaves the existing
        // highlight in place until removeHighlight runs.
        if (highlighted) return; // 已存在高亮时忽略重复调用
        highlighted = true;

        int s = buffer.getSpanStart(span);
        int e = buffer.getSpanEnd(span);
        BackgroundColorSpan bs = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? new BackgroundColorSpan(widget.getHighlightColor()) : null;
        buffer.setSpan(bs, s, e, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The span object is kept as a view tag under b.b.a.b.e.a so removeHighlight can remove
        // exactly this span later.
        widget.setTag(b.b.a.b.e.a, bs);
        Selection.setSelection(buffer, s, e);
    }
    /** 设置点击监听器 */
    public LinkTouchMovementMethod setOnLinkClickListener(final LinkClickListener listener) {
        if (this == instance)
            throw new UnsupportedOperationException(
                "Setting a click listener on the instance returned by getInstance() is not supported to avoid memory leaks. Please use newInstance() or any of the linkify() methods instead." );
        clickListener = listener;
        return this;
    }
    /** 设置长按监听器 */
    public LinkTouchMovementMethod setOnLinkLongClickListener(final LinkLongClickListener listener) {
        longClickListener = listener;
        return this;
    }
    /** 调度长按任务：长按超时后执行回调 */
    public void schedulePress(final TextView widget, final LongPressTask.Callback callback) {
        pendingLongPress = new LongPressTask();
        pendingLongPress.setCallback(callback);
        // The callback runs after the system long-press timeout unless cancelLongPress removes the
        // task first.
        widget.postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());
    }
    public void removeHighlight(TextView widget) {
        if (!highlighted) return; // 无高亮时忽略
        highlighted = false;

        // Reads back the span that highlightSpan stored in the tag; the text must still be
        // Spannable.
        Spannable buffer = (Spannable) widget.getText();
        BackgroundColorSpan span = (BackgroundColorSpan) widget.getTag(b.b.a.b.e.a);
        buffer.removeSpan(span);
        Selection.removeSelection(buffer);
    }

    /**
     * Clears all per-gesture state; it is called on up and on cancel so the next down starts
     * fresh.
     */
    private void resetState(TextView widget) {
        longPressTriggered = false;
        pressedSpan = null;
        removeHighlight(widget);
        cancelLongPress(widget);
    }

    /** 触摸事件处理：ACTION_DOWN/UP/MOVE/CANCEL 四大分支各司其职 */
    @Override
    public boolean onTouchEvent(
        final TextView widget, Spannable buffer, MotionEvent event
) { 
        // Sets the autolink mask to 0, so later setText calls on this widget do not add links
        // automatically.
        if (lastWidgetHashCode != widget.hashCode()) {
            lastWidgetHashCode = widget.hashCode();
            widget.setAutoLinkMask(0);
        }

        // 定位当前触摸点下的 ClickableSpan
        ClickableSpan span = findClickableSpan(widget, buffer, event);

        // pressedSpan is set only on down, so every later event of the gesture is compared against
        // the span first pressed. A down outside any span sets it to null, and the whole gesture
        // then returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) pressedSpan = span;

        // 标记是否消费本次触摸事件
        boolean touchConsumed = pressedSpan != null;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (span != null) highlightSpan(widget, span, buffer);
                // A long press is scheduled only for a down on a span while a long-click listener
                // is set. The callback uses the span found at this down.
                if (touchConsumed && longClickListener != null)
                    schedulePress(
                        widget,
                        new LongPressTask.Callback() {
                            @Override
                            public void onLongPress() {
                                // Setting this first stops the coming up event from also
                                // dispatching a click and stops move events from highlighting
                                // again.
                                longPressTriggered = true;
                                widget.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                removeHighlight(widget);
                                dispatchLongClick(widget, span);
                            }
                        }
                    );
                break;

            case MotionEvent.ACTION_UP:
                // Pressing link A, dragging onto link B and lifting dispatches nothing, because
                // span no longer equals pressedSpan.
                if (!longPressTriggered && touchConsumed && span == pressedSpan)
                    dispatchClick(widget, span);
                resetState(widget);
                break;

            case MotionEvent.ACTION_MOVE:
                // Leaving the pressed span cancels the long press; moving back onto it does not
                // schedule it again.
                if (span != pressedSpan) cancelLongPress(widget);
                if (!longPressTriggered) {
                    if (span != null)
                        highlightSpan(widget, span, buffer);
                    else removeHighlight(widget);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                resetState(widget);
                // Cancel resets the gesture and returns false whatever was pressed.
                return false;

            default:
                // Any other action returns false and leaves the gesture state untouched.
                return false;
        }
        return touchConsumed;
    }
}
