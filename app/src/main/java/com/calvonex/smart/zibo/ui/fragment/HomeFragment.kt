/*
 * Builds the home screen: shortcut entries, a banner, and news and exhibition lists with header
 * rows. onCreateView inflates the binding, sets the click handlers, attaches the lazily created
 * adapters and adds their headers. onActivityCreated then sends one home-data request, and its
 * success callback fills the banner and both adapters. Most entries open ContainerActivity, with a
 * title and a TYPE constant that picks the page, plus a URL for web pages. The ticket entry first
 * checks login, then asks the server whether booking is open. A failed request leaves the views as
 * they were.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.HomeBannerImageAdapter
import com.calvonex.smart.zibo.adapter.HomeExhibitionsAdapter
import com.calvonex.smart.zibo.adapter.HomeNewsAdapter
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.base.BaseFragment
import com.calvonex.smart.zibo.bean.HomeBean
import com.calvonex.smart.zibo.bean.HudongBean
import com.calvonex.smart.zibo.databinding.FragmentHomeBinding
import com.calvonex.smart.zibo.expands.centerCustomToast
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.ui.ContainerActivity
import com.calvonex.smart.zibo.ui.MainActivity
import com.calvonex.smart.zibo.ui.ac.ExhibitionListActivity
import com.youth.banner.indicator.RectangleIndicator

import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment() {

    /**
     * Set in onCreateView and read again in the home-data callback, so that callback must not run
     * before a view exists.
     */
    private lateinit var binding: FragmentHomeBinding

    /**
     * Built on first use, then reused for the life of the fragment, so its items and header
     * persist while the RecyclerView behind it is rebuilt.
     */
    private val mNewsAdapter by lazy { HomeNewsAdapter() }
    private val mExhibitionsAdapter by lazy { HomeExhibitionsAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        binding.tvOverView.setOnClickListener {
            requireActivity().startActivity<ContainerActivity>(
                ContainerActivity.TITLE to "场馆简介",
                ContainerActivity.TYPE to ContainerActivity.OVERVIEW
            )
        }
        binding.tvNotice.setOnClickListener {
            requireActivity().startActivity<ContainerActivity>(
                ContainerActivity.TITLE to "参观须知",
                ContainerActivity.URL to "https://museum.example/api/visit_service_html?p=a",
                ContainerActivity.TYPE to ContainerActivity.WEBVIEW
            )
        }
        // Opens a map marker page in the web-view mode of ContainerActivity.
        binding.tvTraffic.setOnClickListener {
            requireActivity().startActivity<ContainerActivity>(
                ContainerActivity.TITLE to "交通信息",
                ContainerActivity.URL to "https://api.map.baidu.com/marker?location=36.834194,117.992711&title=示例场馆&output=html",
                ContainerActivity.TYPE to ContainerActivity.WEBVIEW
            )
        }
        binding.tvTicket.setOnClickListener {
            // Booking needs a token, so a logged-out user never reaches the network call.
            if (AppConfig.isLogin()) {
                HttpManager.loadHudongEnable(HttpSubscriber(object : OnResultCallBack<HudongBean>() {
                    override fun onSuccess(t: HudongBean) {
                        // The server's flag picks the page. When set, the booking URL gets the
                        // session token as a query parameter: a url of "/book" becomes
                        // "/book?api_token=" plus the token. Otherwise the server's message
                        // becomes the title of a BUILDING page.
                        if (t.pw.show) {
                            requireActivity().startActivity<ContainerActivity>(
                                ContainerActivity.TITLE to "参观预约",
                                ContainerActivity.URL to t.pw.url + "?api_token=${AppConfig.api_token}",
                                ContainerActivity.TYPE to ContainerActivity.WEBVIEW
                            )
                        } else {
                            requireActivity().startActivity<ContainerActivity>(
                                ContainerActivity.TITLE to t.pw.msg,
                                ContainerActivity.TYPE to ContainerActivity.BUILDING
                            )
                        }
                    }

                    override fun onError(code: Int, errorMsg: String) {
                    }
                }, lifecycle))
            } else {
                // The cast assumes MainActivity hosts this fragment. Selecting the mine item moves
                // the bottom navigation to the login area.
                requireActivity().centerCustomToast("请先登录")
                (requireActivity() as MainActivity).findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId =
                    R.id.mine
            }
        }
        binding.tvSearch.setOnClickListener {
            requireActivity().startActivity<ContainerActivity>(
                ContainerActivity.TITLE to "搜索",
                ContainerActivity.TYPE to ContainerActivity.SEARCH
            )
        }

        with(binding) {

            rvNews.adapter = mNewsAdapter

            rvExhibitios.adapter = mExhibitionsAdapter

            // The rectangle indicator is built from the fragment's context and attached to the
            // banner before any images arrive.
            binding.banner.setIndicator(RectangleIndicator(requireContext()), true)

        }
        // The headers go in after the adapters are attached to their lists and before any data
        // arrives. A new view replaces the headers of the last one, since the adapters outlive it.
        addNewsHeader()
        addExhibitionsHeader()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so binding is set when the success callback
        // reaches binding.banner.
        loadHomeDatas()
    }

    private fun loadHomeDatas() {
        HttpManager.loadHomeDatas(HttpSubscriber(object : OnResultCallBack<HomeBean>() {
            override fun onSuccess(t: HomeBean) {
                // Each success builds a new banner adapter from the carousel list and restarts the
                // banner.
                binding.banner.setAdapter(HomeBannerImageAdapter(t.lunbo)).start()
                // toMutableList hands each adapter its own mutable copy and leaves the bean's
                // lists alone. setNewInstance swaps in the whole list, so a repeat load replaces
                // the rows rather than adding to them.
                mNewsAdapter.setNewInstance(t.news.toMutableList())
                mExhibitionsAdapter.setNewInstance(t.theme.toMutableList())
            }

            override fun onError(code: Int, errorMsg: String) {
            }
        }, lifecycle))
    }

    private fun addNewsHeader() {
        // The null parent inflates the header unattached, so the adapter can place it as a row of
        // its list.
        val headerView = LayoutInflater.from(requireContext())
            .inflate(R.layout.header_home, null, false)
        headerView.findViewById<TextView>(R.id.tvTitle).text = "新闻资讯"
        headerView.findViewById<TextView>(R.id.tvEnter)
            .setOnClickListener {
                requireActivity().startActivity<ContainerActivity>(
                    ContainerActivity.TITLE to "新闻资讯",
                    ContainerActivity.TYPE to ContainerActivity.NEWS_LIST
                )
            }
        mNewsAdapter.setHeaderView(headerView)
    }

    private fun addExhibitionsHeader() {
        val headerView = LayoutInflater.from(requireContext())
            .inflate(R.layout.header_home, null, false)
        headerView.findViewById<TextView>(R.id.tvTitle).text = "重点展项"
        headerView.findViewById<TextView>(R.id.tvEnter)
            .setOnClickListener {
                // Unlike the other entries, this opens its own activity and passes no extras.
                requireActivity().startActivity<ExhibitionListActivity>()
            }
        mExhibitionsAdapter.setHeaderView(headerView)
    }

}
