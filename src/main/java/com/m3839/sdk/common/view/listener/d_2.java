package com.m3839.sdk.common.view.listener;

import android.view.View;

/**
 * Hears the clicks that a ClickListener forwards.
 */
public interface d_2 {
    void a(b_2 target, View v);
}
