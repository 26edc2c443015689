/*
 * Exposes the thirteen id'd views of the fragment_mine layout as public final fields: two
 * constraint guidelines, two image views, a RecyclerView and eight text views. Static inflate and
 * bind methods tie new or existing views to this type. The overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one, and those call
 * inflateInternal or bind with R.layout.fragment_mine. Being abstract, the class gets its views
 * from a subclass through the protected constructor, which stores each one unchanged.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

public abstract class FragmentMineBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline2;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.ImageView ivSetting;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvHead;

    @NonNull
    public final android.widget.TextView tvLine;

    @NonNull
    public final android.widget.TextView tvLogin;

    @NonNull
    public final android.widget.TextView tvMessage;

    @NonNull
    public final android.widget.TextView tvNickName;

    @NonNull
    public final android.widget.TextView tvService;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvYuyue;

    /**
     * Nine of these parameters are TextView and two are Guideline, so the compiler cannot catch
     * arguments passed in the wrong order; a subclass must match this exact sequence.
     */
    @SuppressWarnings("unchecked")
    protected FragmentMineBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline2
        , android.widget.ImageView ivAvatar
        , android.widget.ImageView ivSetting
        , androidx.recyclerview.widget.RecyclerView rvList
        , android.widget.TextView tvHead
        , android.widget.TextView tvLine
        , android.widget.TextView tvLogin
        , android.widget.TextView tvMessage
        , android.widget.TextView tvNickName
        , android.widget.TextView tvService
        , android.widget.TextView tvTitle
        , android.widget.TextView tvYuyue
    ) {
        // _localFieldCount fixes how many observable fields the base class tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.ivAvatar = ivAvatar;
        this.ivSetting = ivSetting;
        this.rvList = rvList;
        this.tvHead = tvHead;
        this.tvLine = tvLine;
        this.tvLogin = tvLogin;
        this.tvMessage = tvMessage;
        this.tvNickName = tvNickName;
        this.tvService = tvService;
        this.tvTitle = tvTitle;
        this.tvYuyue = tvYuyue;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers need not hold one themselves.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, the view gets parent-aware layout
        // parameters but the caller must add it; with true, it is added at once.
        return androidx.databinding.ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, leaving the root's layout parameters unresolved
        // until a parent is chosen.
        return androidx.databinding.ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }

    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects view to be the root of a fragment_mine layout; a binding for any other
        // layout would not be this type.
        return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
    }
}
