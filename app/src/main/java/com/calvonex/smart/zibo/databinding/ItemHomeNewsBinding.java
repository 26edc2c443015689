/*
 * Typed handle for the item_home_news row layout, with a NewsBean as its single variable named
 * item. The inflate overloads create the views from this layout, and the bind overloads wrap a
 * view already inflated from it. The variants without a component fill in DataBindingUtil's
 * default component and forward to the deprecated ones. Those reach ViewDataBinding with
 * R.layout.item_home_news. setItem is left to the generated subclass, which writes mItem and
 * schedules the rebind.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

import androidx.databinding.Bindable;

/**
 * Binding for R.layout.item_home_news.
 */
public abstract class ItemHomeNewsBinding extends ViewDataBinding {

    /**
     * Holds the last NewsBean passed to setItem; null before the first call.
     */
    @Bindable
    protected com.calvonex.smart.zibo.bean.NewsBean mItem;

    @SuppressWarnings("unchecked")
    protected ItemHomeNewsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable com.calvonex.smart.zibo.bean.NewsBean item);

    @Nullable
    public com.calvonex.smart.zibo.bean.NewsBean getItem() {
        return mItem;
    }

    /**
     * The row takes root's layout parameters, and is added to root only when attachToRoot is true.
     */
    @NonNull
    public static ItemHomeNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemHomeNewsBinding>inflateInternal(inflater, R.layout.item_home_news, root, attachToRoot, component);
    }

    /**
     * Inflated without a parent, so the root view carries no parent layout parameters.
     */
    @NonNull
    public static ItemHomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemHomeNewsBinding>inflateInternal(inflater, R.layout.item_home_news, null, false, component);
    }

    /**
     * The cast requires a view inflated from item_home_news.
     */
    public static ItemHomeNewsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeNewsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemHomeNewsBinding)bind(component, view, R.layout.item_home_news);
    }
}
