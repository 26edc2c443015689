/*
 * Supplies the footer view that the adapter library shows while a list loads more items.
 * getRootView inflates the footer layout, and each of the four getters returns one state view
 * (loading, complete, end, fail) found by id inside that layout through the holder.
 * Objects.requireNonNull makes a layout that lacks one of these ids fail at once with a
 * NullPointerException instead of returning null.
 */
package com.calvonex.smart.zibo.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvonex.smart.zibo.R;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class CustomLoadMoreView extends BaseLoadMoreView {

    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup parent) {
        // Passing false for attachToRoot leaves adding the view to the caller; the parent only
        // supplies layout parameters.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
    }


    @NotNull
    @Override
    public View getLoadingView(@NotNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_loading_view));
    }

    @NotNull
    @Override
    public View getLoadComplete(@NotNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_complete_view));
    }

    @NotNull
    @Override
    public View getLoadEndView(@NotNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_end_view));
    }

    @NotNull
    @Override
    public View getLoadFailView(@NotNull BaseViewHolder holder) {
        return Objects.requireNonNull(holder.findView(R.id.load_more_load_fail_view));
    }
}
