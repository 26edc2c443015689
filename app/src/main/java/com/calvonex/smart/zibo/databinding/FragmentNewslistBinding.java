/*
 * Binds the fragment_newslist layout, whose id'd views are a Banner and a RecyclerView, both kept
 * as public final fields. The static inflate and bind methods get DataBindingUtil's default
 * component when none is given. They then resolve R.layout.fragment_newslist through
 * inflateInternal or bind. The protected constructor lets the subclass hand in the two views, and
 * it stores them unchanged.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

public abstract class FragmentNewslistBinding extends ViewDataBinding {

    @NonNull
    public final com.youth.banner.Banner banner;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @SuppressWarnings("unchecked")
    protected FragmentNewslistBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , com.youth.banner.Banner banner
        , androidx.recyclerview.widget.RecyclerView rvList
    ) {
        // _localFieldCount gives the number of observable fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.rvList = rvList;
    }

    @NonNull
    public static FragmentNewslistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNewslistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root resolves layout parameters against that parent, and attachToRoot decides
        // if the view is added to it.
        return androidx.databinding.ViewDataBinding.<FragmentNewslistBinding>inflateInternal(inflater, R.layout.fragment_newslist, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentNewslistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentNewslistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, leaving the root detached.
        return androidx.databinding.ViewDataBinding.<FragmentNewslistBinding>inflateInternal(inflater, R.layout.fragment_newslist, null, false, component);
    }

    public static FragmentNewslistBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNewslistBinding bind(@NonNull View view, @Nullable Object component) {
        // Correct only when view is the root of a fragment_newslist layout.
        return (FragmentNewslistBinding)bind(component, view, R.layout.fragment_newslist);
    }
}
