/*
 * Shows a paged list of exhibitions filtered by a type, chosen with three tabs. setVisible is the
 * single entry point for a tab change: it resets paging, clears the rows, records the new type and
 * fetches page zero. Load-more fetches later pages for the current type. Responses are checked
 * against the type that was current when they were requested, so a late answer cannot mix into
 * another tab. Tapping a row opens ExhibitListActivity for that exhibition's id.
 */
package com.calvonex.smart.zibo.ui.ac

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.ExhibitionsAdapter
import com.calvonex.smart.zibo.base.BaseActivity
import com.calvonex.smart.zibo.bean.ExhibitionListBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import kotlinx.android.synthetic.main.activity_exhibition_list.*

class ExhibitionListActivity : BaseActivity(), LoadMoreModule {
    private var skip = 0
    private val TAKE = 20
    // Starts at 0, which matches none of the tabs, so the setVisible(1) call in onCreate always
    // runs the first load.
    var currentType = 0
    var mTotal=0
    private val exhibitionsAdapter by lazy { ExhibitionsAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exhibition_list)
        HttpManager.initRetrofit()
        recyclerView.adapter=exhibitionsAdapter
        setVisible(1)
        exhibitionsAdapter.setEmptyView(R.layout.layout_empty)
        // With TAKE 20 and mTotal 45, offsets 20 and 40 are fetched. At skip 3, 60 is not below
        // 45, so loadMoreEnd is called.
        exhibitionsAdapter.loadMoreModule.setOnLoadMoreListener {
            skip++
            if (skip * TAKE < mTotal) {
                getExhibitList(skip)
            } else {
                exhibitionsAdapter.loadMoreModule.loadMoreEnd()
            }
        }

        tvTemList.setOnClickListener {
                setVisible(2)
        }
        tvBack.setOnClickListener {
            setVisible(5)
        }
        tvCommonGuide.setOnClickListener {
            setVisible(1)
        }
        imgBack.setOnClickListener { finish() }
        tvTitle.text="重点展项"
        exhibitionsAdapter.setOnItemClickListener { adapter, view, position ->
            ExhibitListActivity.openActivity(this,exhibitionsAdapter.getItem(position).exhibition_id)
        }
    }

    // The parameter shadows the field. The offset comes from the parameter, while onError changes
    // the field through the qualified this.
    private fun getExhibitList(skip: Int) {
        // An answer for a tab the user has left since is dropped.
        val type = currentType
        HttpManager.getExhibitionList(
            HttpSubscriber(object : OnResultCallBack<ExhibitionListBean>(){
                override fun onSuccess(t: ExhibitionListBean) {
                      if (type != currentType) return
                      t.apply {
                          mTotal=count
                          exhibitionsAdapter.addData(list)
                          exhibitionsAdapter.loadMoreModule.loadMoreComplete()
                      }
                }

                override fun onError(code: Int, errorMsg: String) {
                    if (type != currentType) return
                    // Stepping back lets the failed row's retry ask for the same page again.
                    this@ExhibitionListActivity.skip--
                    exhibitionsAdapter.loadMoreModule.loadMoreFail()
                }
            },lifecycle),skip * TAKE, TAKE, currentType
        )
    }

    // Calling this with the tab that is already selected does nothing, so tapping the active tab
    // neither reloads nor clears the list. currentType is assigned before the fetch, so the
    // request and its stale-response check both use the new type.
    private fun setVisible(type:Int){
        if (currentType != type) {
            skip = 0
            exhibitionsAdapter.data.clear()
            exhibitionsAdapter.notifyDataSetChanged()
            currentType = type
            viewBack.visibility=if (currentType==5) View.VISIBLE else View.INVISIBLE
            viewTemList.visibility=if (currentType==2) View.VISIBLE else View.INVISIBLE
            viewCommonList.visibility=if (currentType==1) View.VISIBLE else View.INVISIBLE
            getExhibitList(skip)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter's backing list when the screen is destroyed.
        exhibitionsAdapter.data.clear()
    }
}
