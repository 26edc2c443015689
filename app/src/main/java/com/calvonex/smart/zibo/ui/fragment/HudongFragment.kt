/*
 * Shows three booking entries whose behaviour depends on a flag object fetched from the server.
 * When the fragment's activity is created it starts the request, and the result is posted into a
 * LiveData holder. Only when a value arrives does the observer attach click listeners to the three
 * entries. Each listener requires a login and then opens ContainerActivity either as a web page
 * carrying the user's api token or as a building screen. Without a login it sends the user to the
 * mine tab of the bottom navigation instead.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.bean.HudongBean
import com.calvonex.smart.zibo.databinding.FragmentHudongBinding
import com.calvonex.smart.zibo.expands.centerCustomToast
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.ui.ContainerActivity
import com.calvonex.smart.zibo.ui.MainActivity
import com.luck.picture.lib.tools.ToastUtils
import org.jetbrains.anko.startActivity

class HudongFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by the observer and by onDestroyView, so it must not be
     * touched before the view exists.
     */
    private lateinit var binding: FragmentHudongBinding
    /**
     * Latest server flags; filled with postValue from the network callback, which may run off the
     * main thread, and read only through the observer below.
     */
    private val bean = MutableLiveData<HudongBean>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentHudongBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The request is started before observing, which is harmless because LiveData hands a
        // newly active observer the latest value it holds.
        loadHudongEnable()
        // Each emission replaces all three listeners, so a tap always uses the flags from the
        // newest response; until the first value arrives the entries have no listener from this
        // code.
        bean.observe(viewLifecycleOwner) { hudongBean ->
            binding.tvTicket.setOnClickListener {
                if (AppConfig.isLogin()) {
                    // When the entry's show flag is true, a web page opens with the current
                    // api_token in its query; when it is false, the BUILDING screen opens with a
                    // title and no URL.
                    if (hudongBean.pw.show)
                        this.requireActivity().startActivity<ContainerActivity>(
                            ContainerActivity.TITLE to "参观预约",
                            ContainerActivity.URL to "https://ticket.museum.example/?api_token=${AppConfig.api_token}",
                            ContainerActivity.TYPE to ContainerActivity.WEBVIEW,
                        )
                    else
                        this.requireActivity().startActivity<ContainerActivity>(
                            ContainerActivity.TITLE to "参观预约",
                            ContainerActivity.TYPE to ContainerActivity.BUILDING
                        )
                } else {
                    // The same fallback appears in all three listeners; the cast assumes the host
                    // activity is MainActivity, and setting selectedItemId switches the bottom bar
                    // to the mine item.
                    requireActivity().centerCustomToast("请先登录")
                    (requireActivity() as MainActivity).findViewById<BottomNavigationView>(
                        R.id.bottomNavigationView
                    ).selectedItemId = R.id.mine
                }
            }
            // Same pattern as the ticket entry, keyed on the active flag.
            binding.tvActive.setOnClickListener {
                if (AppConfig.isLogin()) {
                    if (hudongBean.active.show)
                        this.requireActivity().startActivity<ContainerActivity>(
                            ContainerActivity.TITLE to "活动预约",
                            ContainerActivity.URL to "https://huodong.museum.example/wx_activity/?api_token=${AppConfig.api_token}",
                            ContainerActivity.TYPE to ContainerActivity.WEBVIEW,
                        )
                    else
                        this.requireActivity().startActivity<ContainerActivity>(
                            ContainerActivity.TITLE to "活动预约",
                            ContainerActivity.TYPE to ContainerActivity.BUILDING
                        )
                } else {
                    requireActivity().centerCustomToast("请先登录")
                    (requireActivity() as MainActivity).findViewById<BottomNavigationView>(
                        R.id.bottomNavigationView
                    ).selectedItemId = R.id.mine
                }
            }
            // Same pattern again, keyed on the movie flag.
            binding.tvMovies.setOnClickListener {
                if (AppConfig.isLogin()) {
                    if (hudongBean.movie.show)
                        this.requireActivity().startActivity<ContainerActivity>(
                            ContainerActivity.TITLE to "影院预约",
                            ContainerActivity.URL to "https://mov.museum.example/wapCode?api_token=${AppConfig.api_token}",
                            ContainerActivity.TYPE to ContainerActivity.WEBVIEW,
                        )
                    else
                        this.requireActivity().startActivity<ContainerActivity>(
                            ContainerActivity.TITLE to "影院预约",
                            ContainerActivity.TYPE to ContainerActivity.BUILDING
                        )
                } else {
                    requireActivity().centerCustomToast("请先登录")
                    (requireActivity() as MainActivity).findViewById<BottomNavigationView>(
                        R.id.bottomNavigationView
                    ).selectedItemId = R.id.mine
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding's hold on the views when the view hierarchy is torn down.
        binding.unbind()
    }

    private fun loadHudongEnable() {
        // The subscriber receives the fragment's own lifecycle, which outlives its view, rather
        // than viewLifecycleOwner.
        HttpManager.loadHudongEnable(HttpSubscriber(object : OnResultCallBack<HudongBean>() {
            override fun onSuccess(t: HudongBean) {
                bean.postValue(t)
            }

            override fun onError(code: Int, errorMsg: String) {
                // On failure the message is shown as a toast and bean stays empty, so the three
                // entries keep no listener from this fragment.
                ToastUtils.s(requireContext(), errorMsg)
            }
        }, lifecycle))
    }

}
