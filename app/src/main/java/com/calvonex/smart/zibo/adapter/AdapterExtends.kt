/*
 * Feeds paged results into a BaseQuickAdapter and shows its empty, failure or network-error views.
 */
package com.calvonex.smart.zibo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calvonex.smart.zibo.R

/**
 * Returns the number of items added so the caller can advance its skip. For example, page_size 10
 * with 7 items ends load-more and returns 7.
 */
inline fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setDates(
	t: MutableList<T>,
	current_skip: Int,
	page_size: Int,
	hideProgress: () -> Unit
) : Int {
	if (t.isNotEmpty()) {
		// The first page is detected from the adapter's own data, not from current_skip. It
		// replaces that data and hides the progress indicator.
		if (this.data.isEmpty()) {
			hideProgress()
			this.setNewInstance(t)
		} else {
			this.addData(t)
		}
		if (t.size < page_size) {
			this.loadMoreModule.loadMoreEnd()
		} else {
			this.loadMoreModule.loadMoreComplete()
		}
		return t.size
	} else {
		// An empty later page only ends load-more; an empty first page shows the empty layout.
		if (current_skip != 0) {
			this.loadMoreModule.loadMoreEnd(false)
		} else {
			hideProgress()
			this.setEmptyView(R.layout.layout_empty)
		}
		return 0
	}
}

inline fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setLoadFailedView(
	context: Context,
	crossinline  retry: () -> Unit
) {
	// The failure view goes in only when nothing is loaded, so a failed later page keeps the list
	// on screen.
	if (this.data.isEmpty()) {
		val inflate = LayoutInflater.from(context).inflate(R.layout.layout_load_failed, null)
		inflate.findViewById<Button>(R.id.btn_retry).setOnClickListener {
			retry()
		}
		this.setEmptyView(inflate)
	}
}

inline fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.setNetWorkErrorView(
	context: Context,
	crossinline  retry: () -> Unit
) {
	if (this.data.isEmpty()) {
		val inflate = LayoutInflater.from(context).inflate(R.layout.layout_network_error, null)
		inflate.findViewById<TextView>(R.id.common_tv_retry).setOnClickListener {
			retry()
		}
		this.setEmptyView(inflate)
	}
}
