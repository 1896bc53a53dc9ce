package com.selnelor.streambox.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.bumptech.glide.Glide
import com.selnelor.streambox.NavMainGraphMobileDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentHomeMobileBinding
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.removeUrls
import kotlinx.coroutines.launch

/**
 * Home of the Mobile layout, as HomeTvFragment, under the current provider's logo, which opens the
 * providers screen.
 */
class HomeMobileFragment : Fragment() {

    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModels<HomeViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = HomeViewModel(database) as T
        }
    }

    private var _binding: FragmentHomeMobileBinding? = null
    private val binding get() = _binding!!

    private val swiperAdapter = CategorySwiperAdapter(R.layout.content_category_swiper_mobile)
    private val appAdapter = AppAdapter()

    private fun initializeHome() {
        Glide.with(this).load(UserPreferences.currentProvider?.logo?.ifEmpty { null } ?: R.drawable.ic_provider_default_logo)
            .fitCenter().into(binding.ivProviderLogo)
        binding.ivProviderLogo.setOnClickListener(HomeClickListener(binding.ivProviderLogo, 2))
        binding.rvHome.adapter = ConcatAdapter(swiperAdapter, appAdapter)
    }

    private fun displayHome(state: HomeViewModel.State.SuccessLoading) {
        swiperAdapter.submit(state.featured)

        val rows = state.rows(requireContext())
        rows.forEach { category ->
            category.itemType = AppAdapter.Type.CATEGORY_MOBILE_ITEM
            category.list.forEach { item ->
                when (item) {
                    is Movie -> item.itemType = AppAdapter.Type.MOVIE_MOBILE_ITEM
                    is TvShow -> item.itemType = AppAdapter.Type.TV_SHOW_MOBILE_ITEM
                    is Episode -> item.itemType = AppAdapter.Type.EPISODE_CONTINUE_WATCHING_MOBILE_ITEM
                }
            }
        }
        appAdapter.submitList(rows)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Home is the graph's start; before any provider is chosen the providers screen replaces it.
        if (UserPreferences.currentProvider == null) {
            findNavController().navigate(R.id.providers, null, NavOptions.Builder().setPopUpTo(R.id.home, true).build())
            return
        }

        initializeHome()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    HomeViewModel.State.Loading -> binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }

                    is HomeViewModel.State.SuccessLoading -> {
                        displayHome(state)
                        binding.rvHome.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }

                    is HomeViewModel.State.FailedLoading -> {
                        Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                        binding.isLoading.apply {
                            pbIsLoading.isVisible = false
                            gIsLoadingRetry.isVisible = true
                            btnIsLoadingRetry.setOnClickListener(HomeClickListener(this@HomeMobileFragment, 0))
                        }
                        binding.rvHome.isVisible = false
                    }
                }
            }
        }
    }

    companion object {

        /** Retry, on the loading overlay. */
        @JvmStatic
        fun handleClick(fragment: HomeMobileFragment, view: View) {
            fragment.viewModel.getHome()
        }

        /** The provider's logo: the providers screen, to choose another. */
        @JvmStatic
        fun onImageClick(imageView: ImageView, view: View) {
            imageView.findNavController().navigate(NavMainGraphMobileDirections.actionGlobalProviders())
        }
    }
}
