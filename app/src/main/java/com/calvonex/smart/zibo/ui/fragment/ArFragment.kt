/*
 * Loads a list of AR games from the server and shows each as a row in a RecyclerView, with an
 * empty-state layout until data arrives. getData runs once the activity exists and fills the
 * shared datas list. The click listener reads the tapped row's game_url from that same list and
 * opens PlayDetailsActivity with it as an integer.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.ArAdapter
import com.calvonex.smart.zibo.base.BaseFragment
import com.calvonex.smart.zibo.bean.ArGameBean
import com.calvonex.smart.zibo.databinding.FragmentArBinding
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.ui.ac.PlayDetailsActivity
import org.jetbrains.anko.toast

class ArFragment :BaseFragment() {
    private lateinit var binding: FragmentArBinding
    private val arAdapter by lazy { ArAdapter() }
    /**
     * Filled in server order and handed to the adapter, so a click position indexes the same entry
     * the row shows.
     */
    var datas :MutableList<ArGameBean>  = ArrayList()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentArBinding.inflate(inflater,container,false)
        HttpManager.initRetrofit()
        binding.recyclerView.adapter=arAdapter
        arAdapter.setEmptyView(R.layout.layout_empty)
        // Rows with a null or empty game_url show a toast instead of opening details.
        arAdapter.setOnItemClickListener{adapter,view,position->
            val gameUrl=datas[position].game_url
            if(gameUrl.isNullOrEmpty()){
                requireActivity().toast("数据异常")
            }else{
                PlayDetailsActivity.openActivity(requireContext(),gameUrl.toInt())
            }
        }
        return binding.root
    }

    /**
     * Data is requested only after the view and adapter exist, so onSuccess can hand results
     * straight to arAdapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getData()
    }

    private fun getData() {
        HttpManager.getArGame(HttpSubscriber(object : OnResultCallBack<List<ArGameBean>>() {
            override fun onSuccess(t: List<ArGameBean>) {
                // Clearing first means a repeated fetch replaces the rows instead of appending
                // duplicates.
                datas.clear()
                datas.addAll(t)
                arAdapter.setNewInstance(datas)
            }

            override fun onError(code: Int, errorMsg: String) {
                requireActivity().toast(errorMsg)
            }

        }, lifecycle))

    }

}
