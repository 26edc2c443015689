/*
 * Declares the fragment_ar binding type, which exposes its one RecyclerView as a public final
 * field and offers static factories. Each inflate or bind overload that takes no component fills
 * in DataBindingUtil's default component. It then forwards to the deprecated overload that takes
 * one, and that overload calls the base class with R.layout.fragment_ar. Subclasses supply the
 * view through the protected constructor.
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
 * Binding for R.layout.fragment_ar.
 */
public abstract class FragmentArBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view a subclass passes in, and never reassigned.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @SuppressWarnings("unchecked")
    protected FragmentArBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        // The base constructor runs first, and only then is the RecyclerView stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentArBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentArBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the inflated view is not
        // added to it.
        return androidx.databinding.ViewDataBinding.<FragmentArBinding>inflateInternal(inflater, R.layout.fragment_ar, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentArBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentArBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root has no parent and no parent-derived
        // layout params.
        return androidx.databinding.ViewDataBinding.<FragmentArBinding>inflateInternal(inflater, R.layout.fragment_ar, null, false, component);
    }

    public static FragmentArBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentArBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a fragment_ar layout.
        return (FragmentArBinding)bind(component, view, R.layout.fragment_ar);
    }
}
