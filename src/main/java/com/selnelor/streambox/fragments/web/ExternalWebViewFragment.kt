/*
 * Loads the page named by the navigation argument in a WebView and watches every resource request
 * it makes, picking out a stream URL and, when type is 1, a subtitle URL as well. Requests arrive
 * in shouldInterceptRequest, which fills the shared volatile fields source, firstSubtitle and
 * subtitle, and markGotSource lets only one caller report a result. That result goes to
 * MainViewModel as a FetchStreamURL event, and the fragment then pops itself off the back stack. A
 * separate timer started after loadUrl reports ErrorFetchingStreamURL, updates UserPreferences
 * flags and pops the fragment if no result was claimed within 25 seconds.
 */
package com.selnelor.streambox.fragments.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.streambox.BuildConfig
import com.selnelor.streambox.activities.main.MainViewModel
import com.selnelor.streambox.databinding.FragmentExternalWebviewBinding
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.extractVersionFromHref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExternalWebViewFragment : Fragment()
{
    private var _binding: FragmentExternalWebviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val args: ExternalWebViewFragmentArgs by navArgs()
    // get access to MainViewModel
    private val mainViewModel: MainViewModel by activityViewModels()
    val logTag = "ExternalWebViewFragment"
    /**
     * Set only through markGotSource; the timeout coroutine reads it to decide whether to report
     * an error.
     */
    @Volatile
    var isGotSource = false
    /**
     * Holds the first request URL that isValidUrl accepts and is never replaced once it is
     * non-empty.
     */
    @Volatile
    var source = ""
    /**
     * Holds the first request URL containing ".vtt" anywhere, so a URL like "x.vtt?s=1" counts
     * here even though it does not count for subtitle.
     */
    @Volatile
    var firstSubtitle = ""
    /**
     * Holds the preferred subtitle, a URL ending in ".vtt" whose path has "/vie" or whose file
     * name is all digits; later requests write it while the waiting coroutine polls it.
     */
    @Volatile
    var subtitle = ""
    /**
     * Check-and-set under the fragment's monitor, so that among concurrent requests only the first
     * caller gets true; every later call returns false, which keeps the result from being emitted
     * twice.
     */
    private fun markGotSource(): Boolean = synchronized(this) {
        if (isGotSource) false else { isGotSource = true; true }
    }
    /**
     * An empty name gives false, so ".../.vtt" is rejected; "12345" gives true and "12a" gives
     * false. Character.isDigit also accepts non-ASCII digits.
     */
    private fun isNumericAllDigits(str: String): Boolean {
        if (str.isEmpty()) {
            return false
        }
        for (i in 0 until str.length) {
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }
    fun isValidUrl(url: String): Boolean {
        return try {
            var r_stream_url_pattern = Firebase.remoteConfig.getString("r_stream_url_pattern")
            if (r_stream_url_pattern.isEmpty()) { // nếu ko tồn tại hoặc rỗng
                r_stream_url_pattern = "^https://.*\\.m3u8$" // thì gán bằng regex mặc định
            }
            var m3u8_end = Firebase.remoteConfig.getString("m3u8_end_r")
            if (m3u8_end.isEmpty()) {// nếu ko tồn tại hoặc rỗng
                m3u8_end = "bWFzdGVyLm0zdTg=.m3u8" // thì gán bằng đuôi mặc định
            }
            (url.endsWith(m3u8_end) || Regex(r_stream_url_pattern).matches(url))
        } catch (e: Exception) {
            // If reading remote config or compiling its pattern throws, for example on an invalid
            // regex, only the default https .m3u8 pattern is checked.
            val dm = e.toString()
            val urlRegex = "^https://.*\\.m3u8$"
            url.matches(urlRegex.toRegex())
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        this._binding = FragmentExternalWebviewBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy can be freed; binding must not be read after this.
        _binding = null
    }

    @SuppressLint("SetJavaScriptEnabled", "WebViewApiAvailability")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.requestFocus()
        binding.webView.apply {
            // Together with clearCache, this makes resources come from the network rather than
            // from a cache.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.clearCache(true);
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportMultipleWindows(true)
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.mediaPlaybackRequiresUserGesture = false
            webChromeClient = WebChromeClient()
            this.url

            // Enable cookies, including third-party ones
            var cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(this, true)
        }
        // Determine which scenario to use after loading the URL
        var type = extractVersionFromHref(args.url)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }
            // WebView calls this on a background thread, not the main thread, which is why the
            // shared fields are volatile, the claim is synchronized and navigation is posted to
            // Dispatchers.Main. Returning super's result lets WebView load each request normally,
            // so this method only observes.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                if (BuildConfig.DEBUG)
                {
                    Log.d(logTag, request?.url.toString())
                }
                // Any type other than 1 needs only a stream URL, and the subtitle is reported as
                // null.
                if (type != 1){//Scenario b1
                    if (source.isEmpty() && (isValidUrl(request?.url.toString()))){
                        source = request?.url.toString()
                    }
                    // This stays true on later requests once source is set, but markGotSource lets
                    // only the first one through.
                    if (source.isNotEmpty() && markGotSource()) {
                        if(BuildConfig.DEBUG)
                        {
                            Log.d(logTag, "source $source")
                        }
                        mainViewModel.emitSinglePlayerEvent(
                            MainViewModel.SinglePlayerEvent.FetchStreamURL(
                                url = args.url,
                                streamurl = source,
                                subtitle = null
                            )
                        )
                        // Navigation must run on the main thread, hence the launch instead of a
                        // direct call.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            findNavController().popBackStack()
                        }
                    }
                }
                else{// Scenario b2
                    if (source.isEmpty() && (isValidUrl(request?.url.toString()))){
                        source = request?.url.toString()
                    }
                    // Recorded even if it fails the subtitle rules below, because it is both the
                    // trigger for reporting and the fallback.
                    if (firstSubtitle.isEmpty() && request?.url.toString().contains(".vtt")){
                        firstSubtitle = request?.url.toString()
                    }
                    if (subtitle.isEmpty() && request?.url.toString().endsWith(".vtt")){
                        if (request?.url.toString().contains("/vie")){
                            subtitle = request?.url.toString()
                        }
                        else {
                            // This checks the file name of the current URL. For
                            // ".../12345.vtt" the name "12345" is all digits, so the current URL
                            // is accepted.
                            if (isNumericAllDigits(request?.url.toString().substringAfterLast("/").replace(".vtt",""))){
                                subtitle = request?.url.toString()
                            }
                        }
                    }
                    // Reporting needs both a stream and at least one .vtt request; without a .vtt
                    // request nothing is emitted here and the timeout path runs later.
                    if (source.isNotEmpty() && firstSubtitle.isNotEmpty() && markGotSource()) {
                        if (BuildConfig.DEBUG)
                        {
                            Log.d(logTag, "source $source")
                            Log.d(logTag, "subtitle $subtitle")
                            Log.d(logTag, "firstSubtitle $firstSubtitle")
                        }
                        // When the first subtitle already meets the preferred rules it is sent at
                        // once, e.g. ".../sub/vie/1.vtt" or ".../77.vtt".
                        if (firstSubtitle.contains("/vie") || isNumericAllDigits(firstSubtitle.substringAfterLast("/").replace(".vtt",""))){
                            mainViewModel.emitSinglePlayerEvent(
                                MainViewModel.SinglePlayerEvent.FetchStreamURL(
                                    url = args.url,
                                    streamurl = source,
                                    subtitle = firstSubtitle
                                )
                            )
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                findNavController().popBackStack()
                            }
                        }
                        else {
                            // Wait up to 10 seconds for a matching subtitle before falling back to the first one
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                // delay suspends rather than blocking the main thread, so requests
                                // keep arriving on the WebView thread and may set subtitle
                                // meanwhile. isGotSource is already true, so the 25-second timer
                                // will not also report an error.
                                var counter = 0

                                while (subtitle.isEmpty() && counter < 100) {
                                    delay(100) // Wait for 100 milliseconds
                                    counter++
                                }

                                if (BuildConfig.DEBUG)
                                {
                                    Log.d(logTag, "subtitle $subtitle")
                                }

                                // Falls back to firstSubtitle if the wait ends with subtitle still
                                // empty.
                                mainViewModel.emitSinglePlayerEvent(
                                    MainViewModel.SinglePlayerEvent.FetchStreamURL(
                                        url = args.url,
                                        streamurl = source,
                                        subtitle = if (subtitle.isNotEmpty()) subtitle else firstSubtitle
                                    )
                                )

                                // If the view is destroyed during the wait, viewLifecycleOwner's
                                // scope is cancelled and neither the emit nor this pop runs.
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
                if (BuildConfig.DEBUG)
                {
                    Log.d(logTag, request?.requestHeaders.toString())
                }

                // Drop the X-Requested-With header
                request?.requestHeaders?.remove("X-Requested-With")

                return super.shouldInterceptRequest(view, request);
            }
        }

        val headers = mutableMapOf<String, String>()
        // Passed with the initial page request made by loadUrl below.
        val desktopUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.3"
        headers["User-Agent"] = desktopUserAgent

        binding.webView.loadUrl(args.url, headers)
        // Give up after two waits of 12.5 seconds without a stream URL
        viewLifecycleOwner.lifecycleScope.launch {
            // Two waits of 12500 ms give 25 seconds before the check; destroying the view earlier
            // cancels this coroutine.
            var count =0
            while (count < 2){
                delay(12500)
                count++
            }
            // markGotSource sets this in either scenario, including while the subtitle wait is
            // still running, so a claimed result never also produces an error.
            if (isGotSource) return@launch
            // The message comes from remote config, with a built-in text used when that value is
            // empty.
            mainViewModel.emitSinglePlayerEvent(
                MainViewModel.SinglePlayerEvent.ErrorFetchingStreamURL(
                    Exception(Firebase.remoteConfig.getString("r_error_fetching_stream_url").ifEmpty { "Không tải được. Hãy thử lại hoặc thử với những phim khác. Nếu vẫn không được, chọn sang server khác!" })
                )
            )
            // Only a null preference is set to false; an existing true or false is kept.
            if (UserPreferences.isGetRPIndependent==null){
                if(BuildConfig.DEBUG)
                {
                    Log.d(logTag, "isGetRPIndependent false")
                }
                UserPreferences.isGetRPIndependent = false
            }
            // Set on every timeout, whatever the earlier value was.
            UserPreferences.isSwitchedRP=true
            if(BuildConfig.DEBUG)
            {
                Log.d(logTag,"usedRP 110 ${UserPreferences.isSwitchedRP}")
            }
            findNavController().popBackStack()
            if(BuildConfig.DEBUG)
            {
                Log.d(logTag,"bye1")
            }
        }
    }
}
