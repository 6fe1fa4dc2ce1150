package com.m3839.sdk.common.view.listener;

/**
 * The object on whose behalf a ClickListener forwards clicks.
 */
public interface b_2 {
}
