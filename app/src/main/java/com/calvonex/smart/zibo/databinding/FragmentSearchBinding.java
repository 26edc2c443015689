/*
 * Binds the fragment_search layout, exposing its five id'd views as public final fields: an image
 * view, an EditText, a FrameLayout and two RecyclerViews. Static inflate overloads build the view
 * tree from R.layout.fragment_search through inflateInternal, and bind attaches to an existing
 * tree. Overloads without a component fill in DataBindingUtil's default component first. A
 * subclass supplies the views once through the protected constructor.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvonex.smart.zibo.R;

public abstract class FragmentSearchBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnVoice;

    @NonNull
    public final android.widget.EditText etInput;

    @NonNull
    public final android.widget.FrameLayout flSearch;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchHistory;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchResult;

    /**
     * The two RecyclerView parameters share a type, so rvSearchHistory and rvSearchResult must
     * stay in this order or each field would point at the other list.
     */
    @SuppressWarnings("unchecked")
    protected FragmentSearchBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.ImageView btnVoice
        , android.widget.EditText etInput
        , android.widget.FrameLayout flSearch
        , androidx.recyclerview.widget.RecyclerView rvSearchHistory
        , androidx.recyclerview.widget.RecyclerView rvSearchResult
    ) {
        // _localFieldCount sets how many observable fields the base class watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVoice = btnVoice;
        this.etInput = etInput;
        this.flSearch = flSearch;
        this.rvSearchHistory = rvSearchHistory;
        this.rvSearchResult = rvSearchResult;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With root given, the layout's root parameters are resolved against it; attachToRoot true
        // also adds the view to that parent.
        return androidx.databinding.ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the caller must place the returned view itself.
        return androidx.databinding.ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
    }

    public static FragmentSearchBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view that is the root of a fragment_search layout.
        return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
    }
}
