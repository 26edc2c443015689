/*
 * Gives typed access to the views of the activity_news_detail layout: the back image, the date and
 * title texts, and the WebView. Each static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The overloads without a component
 * pass DataBindingUtil's default one, and the object returned is the concrete class that the app's
 * mapper picks for the layout.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

/**
 * Binding for R.layout.activity_news_detail.
 */
public abstract class ActivityNewsDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvDate;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.webkit.WebView webView;

    /**
     * Receives the views in the order ivBack, tvDate, tvTitle, webView, and callers must keep that
     * order.
     */
    @SuppressWarnings("unchecked")
    protected ActivityNewsDetailBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.ImageView ivBack
        , android.widget.TextView tvDate
        , android.widget.TextView tvTitle
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityNewsDetailBinding>inflateInternal(inflater, R.layout.activity_news_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return androidx.databinding.ViewDataBinding.<ActivityNewsDetailBinding>inflateInternal(inflater, R.layout.activity_news_detail, null, false, component);
    }

    public static ActivityNewsDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityNewsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be this layout's root; the cast assumes the mapper returns this type.
        return (ActivityNewsDetailBinding)bind(component, view, R.layout.activity_news_detail);
    }
}
