package com.selnelor.streambox.fragments.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.selnelor.streambox.databinding.FragmentWebviewBinding
import com.selnelor.streambox.providers.AppProvider

/**
 * The info menu item's website screen (`website`): the app's site in a web view, driven on TV by
 * the cursor of [CursorLayout].
 */
class WebViewFragment : Fragment() {

    private var _binding: FragmentWebviewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Links open inside the web view rather than in a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl("https://${AppProvider.APP_DOMAIN}/")
        binding.root.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
