/*
 * Holds the three image views of the fragment_hudong layout as public final fields, with static
 * inflate and bind methods that resolve to that layout. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the overloads that take one. Those call
 * inflateInternal with R.layout.fragment_hudong, and bind attaches to a view that already exists.
 * Being abstract, the class gets its views from a subclass through the protected constructor.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

public abstract class FragmentHudongBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView tvActive;

    @NonNull
    public final android.widget.ImageView tvMovies;

    @NonNull
    public final android.widget.ImageView tvTicket;

    /**
     * All three views share one type, so a subclass that passes them in the wrong order still
     * compiles but wires the wrong view to each field.
     */
    @SuppressWarnings("unchecked")
    protected FragmentHudongBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.ImageView tvActive
        , android.widget.ImageView tvMovies
        , android.widget.ImageView tvTicket
    ) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvActive = tvActive;
        this.tvMovies = tvMovies;
        this.tvTicket = tvTicket;
    }

    @NonNull
    public static FragmentHudongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHudongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root lets the inflater resolve the layout's root parameters against that
        // parent; attachToRoot decides whether the view is also added to it.
        return androidx.databinding.ViewDataBinding.<FragmentHudongBinding>inflateInternal(inflater, R.layout.fragment_hudong, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHudongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHudongBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated root is not attached and its layout
        // parameters are not resolved against any parent.
        return androidx.databinding.ViewDataBinding.<FragmentHudongBinding>inflateInternal(inflater, R.layout.fragment_hudong, null, false, component);
    }

    public static FragmentHudongBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHudongBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for view belongs to the fragment_hudong layout.
        return (FragmentHudongBinding)bind(component, view, R.layout.fragment_hudong);
    }
}
