/*
 * Gives typed access to the views of the activity_fragment_container layout: the back image ivBack
 * and the title tvTitle. Each static inflate or bind overload ends in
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
 * Binding for R.layout.activity_fragment_container.
 */
public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Takes the views already found in the layout and passes the count of observed fields on to
     * ViewDataBinding.
     */
    @SuppressWarnings("unchecked")
    protected ActivityFragmentContainerBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.ImageView ivBack
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityFragmentContainerBinding>inflateInternal(inflater, R.layout.activity_fragment_container, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // container.
        return androidx.databinding.ViewDataBinding.<ActivityFragmentContainerBinding>inflateInternal(inflater, R.layout.activity_fragment_container, null, false, component);
    }

    public static ActivityFragmentContainerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityFragmentContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout; the cast assumes the mapper returns this type.
        return (ActivityFragmentContainerBinding)bind(component, view, R.layout.activity_fragment_container);
    }
}
