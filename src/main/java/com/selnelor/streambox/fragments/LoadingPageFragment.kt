package com.selnelor.streambox.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.LayoutIsLoadingMobileBinding
import com.selnelor.streambox.databinding.LayoutIsLoadingTvBinding
import com.selnelor.streambox.utils.removeUrls
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A page whose list loads behind the loading and retry overlay: the movie, TV show, season and home
 * pages, the show lists ([ShowListFragment]) and the manga lists (MangaListTvFragment), TV and
 * Mobile. A page gives its layout ([inflate], [views]), its view model's [state], what each state
 * shows ([show], through [showLoading], [showLoaded] and [showFailed]) and its retry listener.
 */
abstract class LoadingPageFragment<B : ViewBinding, V : LoadingPageFragment.Views, S>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
) : Fragment() {

    private var _binding: B? = null
    private var _views: V? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    protected val binding get() = _binding!!
    /**
     * The page's views in [binding]; valid as long as it.
     */
    protected val views get() = _views!!

    protected val database by lazy { AppDatabase.getInstance(requireContext()) }

    protected val appAdapter = AppAdapter()

    /** The page's views in its layout. */
    protected abstract fun views(binding: B): V

    /** The page's view model state, followed while the page is started. */
    protected abstract val state: Flow<S>

    /** Shows [state], through [showLoading], [showLoaded] and [showFailed]. */
    protected abstract fun show(state: S)

    /** The retry button's listener, after a failed load. */
    protected abstract fun retryListener(): View.OnClickListener

    /** The loading overlay of a page's layout: the TV and the Mobile one have the same views. */
    class Overlay(val root: View, val pbIsLoading: View, val gIsLoadingRetry: View, val btnIsLoadingRetry: View) {
        constructor(tv: LayoutIsLoadingTvBinding) :
            this(tv.root, tv.pbIsLoading, tv.gIsLoadingRetry, tv.btnIsLoadingRetry)

        constructor(mobile: LayoutIsLoadingMobileBinding) :
            this(mobile.root, mobile.pbIsLoading, mobile.gIsLoadingRetry, mobile.btnIsLoadingRetry)
    }

    /**
     * What a page's layout gives it: the list shown once loaded and the loading overlay. A TV layout
     * ([tv]) takes the focus.
     */
    open class Views(val list: RecyclerView, val isLoading: Overlay, val tv: Boolean)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflate(inflater, container, false)
        _views = views(binding)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _views = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()
        if (views.tv) binding.root.requestFocus()

        viewLifecycleOwner.lifecycleScope.launch {
            state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { show(it) }
        }
    }

    /** Sets the page's views up before its first state: the list shows [appAdapter]. */
    protected open fun initialize() {
        views.list.adapter = appAdapter
    }

    protected fun showLoading() {
        views.isLoading.apply {
            root.isVisible = true
            pbIsLoading.isVisible = true
            gIsLoadingRetry.isVisible = false
        }
    }

    protected fun showLoaded() {
        views.list.isVisible = true
        views.isLoading.root.isVisible = false
    }

    protected fun showFailed(error: Exception) {
        Toast.makeText(requireContext(), error.message.removeUrls(), Toast.LENGTH_SHORT).show()
        views.isLoading.apply {
            pbIsLoading.isVisible = false
            gIsLoadingRetry.isVisible = true
            btnIsLoadingRetry.setOnClickListener(retryListener())
        }
        views.list.isVisible = false
    }
}
