/*
 * Registers itself as the view's click listener on construction, replacing any earlier one, and
 * passes each click to callback.a with the stored target and the clicked view.
 */
package com.m3839.sdk.common.view.listener;

import android.view.View;

import com.m3839.sdk.common.view.listener.b_2;
import com.m3839.sdk.common.view.listener.d_2;

public final class ClickListener implements View.OnClickListener {

    private final b_2 target;
    private final d_2 callback;

    public ClickListener(b_2 target, View view,
                         d_2 callback) {
        this.target = target;
        this.callback = callback;
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        callback.a(target, v);
    }
}
