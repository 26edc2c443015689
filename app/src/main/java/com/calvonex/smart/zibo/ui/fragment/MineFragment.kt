/*
 * Shows the user's profile header and a two-column grid of collected exhibits. Taps on the orders,
 * messages, online comments and settings entries go through a login gate, which shows a toast and
 * the login dialog instead of navigating when no user is logged in. The fragment registers with
 * EventBus when its view is created and unregisters in onDestroy. A "login_related" string event
 * refreshes the header, empties the grid and fetches the collections again. The collection list is
 * requested once the view exists and is replaced wholesale on each successful response.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.calvonex.smart.zibo.R
import com.calvonex.smart.zibo.adapter.CollectAdapter
import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.base.BaseFragment
import com.calvonex.smart.zibo.bean.CollectBean
import com.calvonex.smart.zibo.bean.MyCollectBean
import com.calvonex.smart.zibo.databinding.FragmentMineBinding
import com.calvonex.smart.zibo.dialog.loginDialog
import com.calvonex.smart.zibo.expands.loadCircleImage
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.calvonex.smart.zibo.ui.ac.OrderListActivity
import com.calvonex.smart.zibo.ui.ac.PlayDetailsActivity
import com.calvonex.smart.zibo.ui.ac.mine.MsgActivity
import com.calvonex.smart.zibo.ui.ac.mine.OnlineCommentListActivity
import com.calvonex.smart.zibo.ui.ac.mine.SettingsActivity
import com.calvonex.smart.zibo.utils.CallBack
import com.luck.picture.lib.tools.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment() {
    private lateinit var binding: FragmentMineBinding
    /**
     * Lazy, so one adapter instance is shared by every view this fragment inflates.
     */
    private val adapter: CollectAdapter by lazy { CollectAdapter() }
    /**
     * Nothing here adds to this list, so it stays empty and serves only to clear the grid.
     */
    private var collectBeans: MutableList<CollectBean> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMineBinding.inflate(inflater, container, false)
        // The check keeps registration to one time when onCreateView runs again for the same
        // fragment instance, such as after its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //预约列表跳转
        setOnClickListener(binding.tvYuyue) {
            startActivity(Intent(activity, OrderListActivity::class.java))
        }

        //消息界面跳转
        setOnClickListener(binding.tvMessage) {
            startActivity(Intent(activity, MsgActivity::class.java))
        }

        //在线评论跳转
        setOnClickListener(binding.tvService) {
            startActivity(Intent(activity, OnlineCommentListActivity::class.java))
        }

        //设置界面跳转
        setOnClickListener(binding.ivSetting) {
            startActivity(Intent(activity, SettingsActivity::class.java))
        }


        //检查登录状态
        checkLogin()

        binding.tvLogin.setOnClickListener {
            loginDialog(requireActivity(), requireActivity().supportFragmentManager) {

            }
        }

        // When a user is logged in, tapping the avatar does nothing.
        binding.ivAvatar.setOnClickListener {
            if (!AppConfig.isLogin()) {
                loginDialog(requireActivity(), requireActivity().supportFragmentManager) {

                }
            }

        }

        //初始化我的收藏列表adapter
        binding.rvList.layoutManager = GridLayoutManager(activity, 2)

        binding.rvList.adapter = adapter
        val view = LayoutInflater.from(activity)
            .inflate(
                R.layout.empty_view, null, false
            )
        // The empty view shows while the adapter holds no items, for example before the first
        // response arrives or right after a login event clears the list.
        adapter.setEmptyView(view)


        //跳转详情
        adapter.setOnItemClickListener { adapter, _, position ->
            val collectBean: CollectBean = adapter.getItem(position) as CollectBean
            // The tapped item's exhibit_id selects which detail screen opens.
            PlayDetailsActivity.openActivity(requireContext(), collectBean.exhibit_id)


        }
        return binding.root
    }


    /**
     * The action runs only when AppConfig.isLogin() is true. When it is false, the tap shows a
     * toast and the login dialog, and callBack is not invoked.
     */
    private fun setOnClickListener(view: View, callBack: CallBack<Int>) {
        view.setOnClickListener {
            if (!AppConfig.isLogin()) {
                ToastUtils.s(activity, "请先登录~")
                loginDialog(requireActivity(), requireActivity().supportFragmentManager) {

                }
            } else {
                callBack.call()
            }
        }
    }

    /**
     * Runs once while the view is created and again on every login-related event. It switches
     * between the login prompt with the default avatar and the nickname with the loaded avatar.
     */
    private fun checkLogin() {
        if (AppConfig.isLogin()) {
            binding.ivAvatar.loadCircleImage(requireActivity(), AppConfig.user_avatar)
            binding.tvLogin.visibility = View.GONE
            binding.tvNickName.visibility = View.VISIBLE
            binding.tvNickName.text = AppConfig.user_nikeName
        } else {
            binding.tvLogin.visibility = View.VISIBLE
            binding.tvNickName.visibility = View.GONE
            binding.ivAvatar.setImageResource(R.drawable.ic_def_user)
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(any: Any?) {
        // Any other event object or string is ignored.
        if (any is String && any == "login_related") {
            checkLogin()
            // Clears items from the previous session so they do not stay visible while
            // getMyCollect reloads the list for the current login state.
            adapter.setNewInstance(collectBeans)
            getMyCollect()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMyCollect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy rather than when the view is destroyed, matching the
        // once-per-instance registration in onCreateView.
        EventBus.getDefault().unregister(this)
    }

    private fun getMyCollect() {
        val back: OnResultCallBack<MyCollectBean> = object : OnResultCallBack<MyCollectBean>() {
            override fun onSuccess(myCollectBean: MyCollectBean) {
                adapter.setNewInstance(myCollectBean.list.toMutableList())
            }

            // Errors are ignored, so the grid keeps whatever it showed before the failed request.
            override fun onError(code: Int, errorMsg: String) {}
        }
        HttpManager.myCollect(HttpSubscriber(back, lifecycle))
    }
}
