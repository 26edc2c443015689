/*
 * Wraps the fragment_msg layout, whose only id'd view is a RecyclerView, in a binding with static
 * inflate and bind methods. The overloads without a component fetch DataBindingUtil's default
 * component and delegate to the overloads that take one, and those pass R.layout.fragment_msg to
 * inflateInternal or bind. The protected constructor stores the list view for the subclass that
 * creates this binding.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

public abstract class FragmentMsgBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMsg;

    @SuppressWarnings("unchecked")
    protected FragmentMsgBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvMsg
    ) {
        // _localFieldCount sets how many observable fields the base class watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMsg = rvMsg;
    }

    @NonNull
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Supplying root gives the inflated view parent-aware layout parameters, and attachToRoot
        // controls whether it is added to that parent.
        return androidx.databinding.ViewDataBinding.<FragmentMsgBinding>inflateInternal(inflater, R.layout.fragment_msg, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root is returned detached with unresolved layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<FragmentMsgBinding>inflateInternal(inflater, R.layout.fragment_msg, null, false, component);
    }

    public static FragmentMsgBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of a fragment_msg layout.
        return (FragmentMsgBinding)bind(component, view, R.layout.fragment_msg);
    }
}
