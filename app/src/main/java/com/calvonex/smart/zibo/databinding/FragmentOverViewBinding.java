/*
 * Binds the fragment_over_view layout, which holds a Banner and four text views, as public final
 * fields set once through the protected constructor. Each static inflate and bind overload without
 * a component supplies DataBindingUtil's default component. The overloads that take a component
 * pass R.layout.fragment_over_view to inflateInternal or bind, so each entry point returns a
 * binding of this type for that layout.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

public abstract class FragmentOverViewBinding extends ViewDataBinding {

    @NonNull
    public final com.youth.banner.Banner banner;

    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvHead;

    @NonNull
    public final android.widget.TextView tvIndex;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The four TextView parameters share a type, so a subclass must pass tvContent, tvHead,
     * tvIndex and tvTitle in exactly this order; a swap would compile but mix up the views.
     */
    @SuppressWarnings("unchecked")
    protected FragmentOverViewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , com.youth.banner.Banner banner
        , android.widget.TextView tvContent
        , android.widget.TextView tvHead
        , android.widget.TextView tvIndex
        , android.widget.TextView tvTitle
    ) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.tvContent = tvContent;
        this.tvHead = tvHead;
        this.tvIndex = tvIndex;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentOverViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentOverViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Giving root resolves the view's layout parameters against that parent, and attachToRoot
        // adds the view to it when true.
        return androidx.databinding.ViewDataBinding.<FragmentOverViewBinding>inflateInternal(inflater, R.layout.fragment_over_view, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOverViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentOverViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the view comes back detached.
        return androidx.databinding.ViewDataBinding.<FragmentOverViewBinding>inflateInternal(inflater, R.layout.fragment_over_view, null, false, component);
    }

    public static FragmentOverViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOverViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a fragment_over_view layout.
        return (FragmentOverViewBinding)bind(component, view, R.layout.fragment_over_view);
    }
}
