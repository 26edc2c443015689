/*
 * Binds the fragment_msg_detail layout: one image view and three text views are kept as public
 * final fields, filled once through the protected constructor. The overloads without a component
 * fetch DataBindingUtil's default component and forward to the overloads that take one. Those
 * resolve R.layout.fragment_msg_detail through inflateInternal or bind, so every entry point
 * yields a binding for that one layout.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

public abstract class FragmentMsgDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivBookSuccess;

    @NonNull
    public final android.widget.TextView tvBookSuccess;

    @NonNull
    public final android.widget.TextView tvTicketContent;

    @NonNull
    public final android.widget.TextView tvTicketNum;

    /**
     * The three TextView parameters share a type, so swapping tvBookSuccess, tvTicketContent or
     * tvTicketNum would compile yet bind the wrong views; a subclass must keep this order.
     */
    @SuppressWarnings("unchecked")
    protected FragmentMsgDetailBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.ImageView ivBookSuccess
        , android.widget.TextView tvBookSuccess
        , android.widget.TextView tvTicketContent
        , android.widget.TextView tvTicketNum
    ) {
        // The base class uses _localFieldCount to size its tracking of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBookSuccess = ivBookSuccess;
        this.tvBookSuccess = tvBookSuccess;
        this.tvTicketContent = tvTicketContent;
        this.tvTicketNum = tvTicketNum;
    }

    @NonNull
    public static FragmentMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a parent given, the layout's root parameters are resolved against it; attachToRoot
        // then decides whether the view is added or just returned.
        return androidx.databinding.ViewDataBinding.<FragmentMsgDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the view is returned unattached.
        return androidx.databinding.ViewDataBinding.<FragmentMsgDetailBinding>inflateInternal(inflater, R.layout.fragment_msg_detail, null, false, component);
    }

    public static FragmentMsgDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMsgDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of a fragment_msg_detail layout, otherwise the returned
        // binding is not this type.
        return (FragmentMsgDetailBinding)bind(component, view, R.layout.fragment_msg_detail);
    }
}
