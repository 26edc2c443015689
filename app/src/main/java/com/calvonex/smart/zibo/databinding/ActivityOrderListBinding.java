/*
 * Gives typed access to the views of the activity_order_list layout: the back image and the three
 * texts tvActive, tvMovies and tvTicket. Each static inflate or bind overload ends in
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
 * Binding for R.layout.activity_order_list.
 */
public abstract class ActivityOrderListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvActive;

    @NonNull
    public final android.widget.TextView tvMovies;

    @NonNull
    public final android.widget.TextView tvTicket;

    /**
     * Receives the views in the order ivBack, tvActive, tvMovies, tvTicket, and callers must keep
     * that order.
     */
    @SuppressWarnings("unchecked")
    protected ActivityOrderListBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.ImageView ivBack
        , android.widget.TextView tvActive
        , android.widget.TextView tvMovies
        , android.widget.TextView tvTicket
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvActive = tvActive;
        this.tvMovies = tvMovies;
        this.tvTicket = tvTicket;
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityOrderListBinding>inflateInternal(inflater, R.layout.activity_order_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the form with a component, using DataBindingUtil's default one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return androidx.databinding.ViewDataBinding.<ActivityOrderListBinding>inflateInternal(inflater, R.layout.activity_order_list, null, false, component);
    }

    public static ActivityOrderListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityOrderListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be this layout's root; the cast assumes the mapper returns this type.
        return (ActivityOrderListBinding)bind(component, view, R.layout.activity_order_list);
    }
}
