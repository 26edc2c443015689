/*
 * Runs a keyword search screen where a text field, a history list and a paged result list swap
 * visibility. Submitting through the keyboard, tapping a history row, scrolling to the end of
 * results and pressing retry all call doSearch. doSearch sends the keywords with current_skip and
 * limit, and on success adds the page to mResultAdapter and advances current_skip by the number of
 * items received. Emptying the field resets the results and current_skip, and shows history again
 * if historys has entries. History is read once from searchHistoryDb on a background coroutine,
 * and each keyword is stored after a successful search.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.HistoryAdapter
import com.calvonex.smart.zibo.adapter.SearchAdapter
import com.calvonex.smart.zibo.bean.SearchResultParent
import com.calvonex.smart.zibo.database.InjectorUtils
import com.calvonex.smart.zibo.database.SearchHistoryEntity
import com.calvonex.smart.zibo.database.SearchHistoryRepository
import com.calvonex.smart.zibo.databinding.FragmentSearchBinding
import com.calvonex.smart.zibo.expands.centerCustomToast
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.exception.ApiException
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.NiceDialog
import com.othershe.nicedialog.ViewConvertListener
import com.othershe.nicedialog.ViewHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 搜索结果Fragment
 */
class SearchFragment : Fragment() {

    /**
     * Offset of the next page to request. It is reset to 0 on each new search and raised by the
     * size of each non-empty page, so two full pages of 10 leave it at 20.
     */
    private var current_skip: Int = 0
    /**
     * Page size sent with each request, and the threshold that decides whether more pages can
     * load.
     */
    private val limit: Int = 10

    /**
     * History in reverse repository order. The text watcher and clear button use it to decide
     * whether to show the history list, and the history click handler indexes it by position.
     */
    var historys = mutableListOf<SearchHistoryEntity>()
    private val mHistoryAdapter by lazy { HistoryAdapter(R.layout.item_search_history) }
    private val mResultAdapter by lazy { SearchAdapter() }

    /**
     * Assigned in onCreateView, so every other method here depends on that having run first.
     */
    lateinit var binding: FragmentSearchBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentSearchBinding.inflate(inflater, container, false)

        // Whitespace-only input only shows a toast. Non-blank input clears old results and sets
        // current_skip to 0 before searching, so the first page replaces the earlier results
        // instead of being appended to them.
        binding.etInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (binding.etInput.text.toString().isNotBlank()) {
                    mResultAdapter.setNewInstance(mutableListOf())
                    current_skip = 0
                    doSearch(binding.etInput.text.toString())
                }else{
                    requireActivity().centerCustomToast("请输入关键字")
                }
            }
            // The search action is consumed here; any other action keeps its default handling.
            return@setOnEditorActionListener actionId == EditorInfo.IME_ACTION_SEARCH
        }

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Only a fully empty field resets. Other edits keep the current results until a
                // new search is submitted.
                if (s.toString().isEmpty()) {
                    if (historys.isNotEmpty()) {
                        binding.rvSearchHistory.visibility = View.VISIBLE
                    }
                    binding.rvSearchResult.visibility = View.GONE
                    mResultAdapter.setNewInstance(mutableListOf())
                    current_skip = 0
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // setText("") also fires afterTextChanged above, which performs the same reset, so both
        // paths end in the same state.
        binding.btnVoice.setOnClickListener {
            binding.etInput.setText("")
            if (historys.isNotEmpty()) {
                binding.rvSearchHistory.visibility = View.VISIBLE
            }
            binding.rvSearchResult.visibility = View.GONE
            mResultAdapter.setNewInstance(mutableListOf())
            current_skip = 0
        }
        binding.rvSearchResult.adapter = mResultAdapter

        val headerView =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.header_search_result, null)
        mResultAdapter.setHeaderView(headerView)
        // Each page request reads the field's current text, so it uses whatever the field holds at
        // that moment.
        mResultAdapter.loadMoreModule.setOnLoadMoreListener {
            doSearch(binding.etInput.text.toString())
        }

        initSearchHistory()

        return binding.root

    }


    /**
     * 搜索历史
     */
    val searchHistoryDb: SearchHistoryRepository by lazy {
        // Lazy, so requireActivity is first called when the history is loaded, after the view
        // exists.
        InjectorUtils.getSearchHistoryRepository(requireActivity())
    }

    /**
     * The read runs off the main thread and is awaited before views are touched on the UI thread.
     * If no history exists, the history list gets no adapter, header or click listener.
     */
    private fun initSearchHistory() {
        GlobalScope.launch {
            val result = async {
                historys = searchHistoryDb.getHistorys().asReversed().toMutableList()
            }
            result.await()
            requireActivity().runOnUiThread {
                if (historys.isNotEmpty()) {
                    binding.rvSearchHistory.visibility = View.VISIBLE
                    binding.rvSearchHistory.adapter = mHistoryAdapter

                    mHistoryAdapter.setNewInstance(historys)
                    val headerView =
                        LayoutInflater.from(requireActivity()).inflate(R.layout.header_search_history, null)
                    val iv_delete = headerView.findViewById<ImageView>(R.id.iv_delete)
                    iv_delete.setOnClickListener {
                        NiceDialog.init()
                            .setLayoutId(R.layout.dialog_clear_search_history)
                            .setConvertListener(object : ViewConvertListener() {
                                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                                    val btn_cancel = holder.getView<TextView>(R.id.btn_cancel)
                                    btn_cancel.setOnClickListener {
                                        dialog.dismiss()
                                    }
                                    val btn_confirm = holder.getView<TextView>(R.id.btn_confirm)
                                    btn_confirm.setOnClickListener {
                                        // The deletion runs asynchronously, and the list is hidden
                                        // at once without waiting for it to finish.
                                        GlobalScope.launch {
                                            searchHistoryDb.deleteHistorys()
                                        }
                                        binding.rvSearchHistory.visibility = View.GONE
                                        dialog.dismiss()
                                    }
                                }
                            })
                            .setMargin(resources.getDimension(R.dimen.common_dp_20).toInt())
                            .setDimAmount(0.3f)
                            .show(childFragmentManager)
                    }
                    mHistoryAdapter.addHeaderView(headerView)
                    // Puts the chosen keyword in the field with the cursor at its end, resets the
                    // results and offset, and searches that keyword.
                    mHistoryAdapter.setOnItemClickListener { adapter, view, position ->
                        binding.etInput.setText(historys[position].history)
                        binding.etInput.setSelection(historys[position].history.length)
                        mResultAdapter.setNewInstance(mutableListOf())
                        current_skip = 0
                        binding.etInput.setText(historys[position].history)
                        doSearch(historys[position].history)
                    }
                }
            }
        }
    }

    /**
     * Shows the result list in place of history, then requests the page that starts at
     * current_skip.
     */
    fun doSearch(keywords: String) {
        binding.rvSearchHistory.visibility = View.GONE
        binding.rvSearchResult.visibility = View.VISIBLE
        HttpManager.doSearch(
            HttpSubscriber(object : OnResultCallBack<SearchResultParent>() {
                override fun onSuccess(t: SearchResultParent) {
                    //保存搜索内容
                    GlobalScope.launch {
                        // The lookup keeps each keyword stored once. It runs on a background
                        // coroutine that the result handling below does not wait for.
                        val dbHistory = searchHistoryDb.checkHistory(keywords)
                        if (dbHistory == null) {
                            searchHistoryDb.insertHistory(SearchHistoryEntity(keywords))
                        }
                    }
                    // A count of 0 shows the search-specific empty view, whatever the offset is.
                    if (t.count == 0) {
                        mResultAdapter.setEmptyView(R.layout.layout_search_empty)
                    } else {
                        val list = t.list.toMutableList()
                        var added = 0
                        if (list.isNotEmpty()) {
                            // The first page replaces the adapter data, and later pages are
                            // appended to it. With limit 10, a page of 7 items calls loadMoreEnd
                            // and raises current_skip by 7.
                            if (mResultAdapter.data.isEmpty()) {
                                mResultAdapter.setNewInstance(list)
                            } else {
                                mResultAdapter.addData(list)
                            }
                            // fewer items than a full page means there is nothing more to load
                            if (list.size < limit) {
                                mResultAdapter.loadMoreModule.loadMoreEnd()
                            } else {
                                mResultAdapter.loadMoreModule.loadMoreComplete()
                            }
                            added = list.size
                        } else if (current_skip != 0) {
                            mResultAdapter.loadMoreModule.loadMoreEnd(false)
                        } else {
                            mResultAdapter.setEmptyView(R.layout.layout_empty)
                        }
                        current_skip += added
                    }
                }

                override fun onError(code: Int, errorMsg: String) {
                    requireActivity().centerCustomToast(errorMsg)
                    // Load-more is marked failed in every error case. The retry views below appear
                    // only while no results are shown, so a failed later page keeps the items
                    // already loaded.
                    mResultAdapter.loadMoreModule.loadMoreFail()
                    // Timeout and no-connection codes get the network-error view, and every other
                    // code gets the load-failed view. Both retry with the field's text and the
                    // unchanged current_skip.
                    if (code == ApiException.code_TimeOut || code == ApiException.code_UnConnected) {
                        val context = requireActivity()
                        if (mResultAdapter.data.isEmpty()) {
                            val view = LayoutInflater.from(context).inflate(R.layout.layout_network_error, null)
                            view.findViewById<TextView>(R.id.common_tv_retry).setOnClickListener {
                                doSearch(binding.etInput.text.toString())
                            }
                            mResultAdapter.setEmptyView(view)
                        }
                    } else {
                        val context = requireActivity()
                        if (mResultAdapter.data.isEmpty()) {
                            val view = LayoutInflater.from(context).inflate(R.layout.layout_load_failed, null)
                            view.findViewById<Button>(R.id.btn_retry).setOnClickListener {
                                doSearch(binding.etInput.text.toString())
                            }
                            mResultAdapter.setEmptyView(view)
                        }
                    }
                }

            }, lifecycle), current_skip, limit, keywords
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs once the view is torn down. If the view is recreated, onCreateView builds a new
        // binding.
        binding.unbind()
    }


}
