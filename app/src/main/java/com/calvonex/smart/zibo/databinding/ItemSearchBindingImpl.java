/*
 * Concrete binding for a search result row: a LinearLayout root with an ImageView for the list
 * image and TextViews for the exhibit name and content. The content is parsed as HTML before
 * display. Changes travel through mDirtyFlags: setItem adds 0x1, and invalidateAll sets 0x2.
 * executeBindings takes both under the lock and rewrites the three child views when either is set
 * and an item exists.
 */
package com.calvonex.smart.zibo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvonex.smart.zibo.R;

/**
 * Binding for the item_search layout.
 */
public class ItemSearchBindingImpl extends ItemSearchBinding  {

    /**
     * Both null: mapBindings has no included layouts or extra id'd views to look for.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bound views come back from mapBindings, indexed by binding tag 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No Observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once mapped, since they were only needed to locate the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores the binding on the root so bind on the same view can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit is inside the 0x3 mask, so this forces a full rebind of the item's
                // values.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only BR.item; other ids return false. A value that is not a SearchResultList throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.calvonex.smart.zibo.BR.item == variableId) {
            setItem((com.calvonex.smart.zibo.bean.SearchResultList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.calvonex.smart.zibo.bean.SearchResultList Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 marks the new item; OR leaves a pending 0x2 in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.calvonex.smart.zibo.BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked block keeps a setItem made during binding from
            // being lost.
            mDirtyFlags = 0;
        }
        // Single read for all three views. A null result writes nothing, so the row keeps the
        // previous result's image and text.
        com.calvonex.smart.zibo.bean.SearchResultList item = mItem;
        // The row is only drawn once the adapter has handed it an item.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            com.calvonex.smart.zibo.adapter.DatabindingAdapterKt.loadImage(this.mboundView1, item.getList_img());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, item.getExhibit_name());
            // FROM_HTML_MODE_LEGACY separates block elements with blank lines, and the resulting
            // Spanned keeps inline styling such as bold in the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidx.core.text.HtmlCompat.fromHtml(item.getContent(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
