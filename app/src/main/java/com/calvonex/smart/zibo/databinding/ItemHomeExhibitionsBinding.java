/*
 * Typed handle for the item_home_exhibitions row layout, with one ThemeBean as its only data
 * variable. Callers either inflate the layout through the inflate overloads or attach to a view
 * already inflated from it through bind. The overloads that take no component pass
 * DataBindingUtil's default component, and every path ends in ViewDataBinding's inflateInternal or
 * bind with this layout's id. The concrete subclass implements setItem and updates the views,
 * while getItem returns the field that setItem writes.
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
 * Binding for R.layout.item_home_exhibitions.
 */
public abstract class ItemHomeExhibitionsBinding extends ViewDataBinding {

    /**
     * Null until setItem stores a ThemeBean here; getItem returns it unchanged.
     */
    @Bindable
    protected com.calvonex.smart.zibo.bean.ThemeBean mItem;

    @SuppressWarnings("unchecked")
    protected ItemHomeExhibitionsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable com.calvonex.smart.zibo.bean.ThemeBean item);

    @Nullable
    public com.calvonex.smart.zibo.bean.ThemeBean getItem() {
        return mItem;
    }

    /**
     * With attachToRoot false, the row takes root's layout parameters but is not added to root.
     */
    @NonNull
    public static ItemHomeExhibitionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeExhibitionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemHomeExhibitionsBinding>inflateInternal(inflater, R.layout.item_home_exhibitions, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view gets no parent layout parameters.
     */
    @NonNull
    public static ItemHomeExhibitionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHomeExhibitionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemHomeExhibitionsBinding>inflateInternal(inflater, R.layout.item_home_exhibitions, null, false, component);
    }

    /**
     * The view must have been inflated from item_home_exhibitions, because the result is cast to
     * this binding type.
     */
    public static ItemHomeExhibitionsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeExhibitionsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemHomeExhibitionsBinding)bind(component, view, R.layout.item_home_exhibitions);
    }
}
