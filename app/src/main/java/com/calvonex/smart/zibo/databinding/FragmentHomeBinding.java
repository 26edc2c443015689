/*
 * Declares the fragment_home binding type and exposes ten views as public final fields: a Banner
 * from com.youth.banner, an ImageView, a LinearLayout, two RecyclerViews and five TextViews. The
 * static inflate and bind methods turn R.layout.fragment_home into an instance. Overloads without
 * a component pass DataBindingUtil's default component to the deprecated overloads that accept
 * one. A subclass builds the instance through the protected constructor, which stores each view it
 * is given.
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
 * Binding for R.layout.fragment_home.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * Typed as the Banner class from the com.youth.banner package, so the view inflated for it
     * must be of that class.
     */
    @NonNull
    public final com.youth.banner.Banner banner;

    @NonNull
    public final android.widget.ImageView ivLogo;

    @NonNull
    public final android.widget.LinearLayout llItemLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvExhibitios;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvNews;

    @NonNull
    public final android.widget.TextView tvNotice;

    @NonNull
    public final android.widget.TextView tvOverView;

    @NonNull
    public final android.widget.TextView tvSearch;

    @NonNull
    public final android.widget.TextView tvTicket;

    @NonNull
    public final android.widget.TextView tvTraffic;

    /**
     * Views arrive in the order of these parameters. Two RecyclerViews and five TextViews share
     * types, so swapping two of them still compiles but stores the wrong view in a field.
     */
    @SuppressWarnings("unchecked")
    protected FragmentHomeBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , com.youth.banner.Banner banner
        , android.widget.ImageView ivLogo
        , android.widget.LinearLayout llItemLayout
        , androidx.recyclerview.widget.RecyclerView rvExhibitios
        , androidx.recyclerview.widget.RecyclerView rvNews
        , android.widget.TextView tvNotice
        , android.widget.TextView tvOverView
        , android.widget.TextView tvSearch
        , android.widget.TextView tvTicket
        , android.widget.TextView tvTraffic
    ) {
        // The base class is set up with the root and field count before any view field is
        // assigned. Each field is then written exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.ivLogo = ivLogo;
        this.llItemLayout = llItemLayout;
        this.rvExhibitios = rvExhibitios;
        this.rvNews = rvNews;
        this.tvNotice = tvNotice;
        this.tvOverView = tvOverView;
        this.tvSearch = tvSearch;
        this.tvTicket = tvTicket;
        this.tvTraffic = tvTraffic;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root; with false, root only
        // supplies layout params.
        return androidx.databinding.ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return androidx.databinding.ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base result to this type, so view is expected to be the root of a
        // fragment_home layout.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
