/*
 * Optional hooks for registering a self-rendered ad's views for interaction. Both overloads do
 * nothing by default, so implementers override only what they need.
 */
package com.zentetix.ad.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 注册自定义视图的响应
 */
public interface IAutoRenderInteraction {
    default void registerViewForInteraction(@NonNull ViewGroup adContainer, @NonNull View view) {
    }

    default void registerViewForInteraction(@NonNull ViewGroup parent, @NonNull List<View> clickViews, @NonNull List<View> creativeList) {
    }
}
