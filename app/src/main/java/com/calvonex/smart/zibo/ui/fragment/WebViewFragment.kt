/*
 * Loads the argument's URL with JavaScript on, then watches a flag in the activity-scoped
 * WebViewGoBackViewModel to handle the back button.
 */
package com.calvonex.smart.zibo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.calvonex.smart.zibo.base.BaseFragment
import com.calvonex.smart.zibo.databinding.FragmentWebviewBinding
import com.calvonex.smart.zibo.viewmodels.WebViewGoBackViewModel

/**
 * Shows the page of the "URL" argument. ContainerActivity's back button sets goback to 1: the page
 * goes back if it can, otherwise the screen closes.
 */
class WebViewFragment : BaseFragment() {
    private lateinit var binding: FragmentWebviewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        binding.webView.settings.javaScriptEnabled = true
        // Without a WebViewClient, clicked links would open in an external browser; this keeps
        // navigation inside the view.
        binding.webView.webViewClient = WebViewClient()
        arguments?.getString("URL")?.let { binding.webView.loadUrl(it) }
        // Scoped to the activity, so the activity and this fragment share one instance.
        val viewModel = ViewModelProvider(requireActivity()).get(WebViewGoBackViewModel::class.java)
        viewModel.goback.observe(viewLifecycleOwner) {
            if (it == 1) {
                // Reset first because LiveData replays its last value to a new observer, so a
                // recreated view would otherwise handle the same press again.
                viewModel.goback.value = 0
                if (binding.webView.canGoBack()) binding.webView.goBack() else requireActivity().finish()
            }
        }
        return binding.root
    }
}
