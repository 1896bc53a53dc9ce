package com.selnelor.streambox.fragments.tv_show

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
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentTvShowMobileBinding
import com.selnelor.streambox.fragments.tv_show.TvShowViewModel.State.FailedLoading
import com.selnelor.streambox.fragments.tv_show.TvShowViewModel.State.Loading
import com.selnelor.streambox.fragments.tv_show.TvShowViewModel.State.SuccessLoading
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * A TV show's page (mobile): its banner, then rows for its information (watch the episode to go on
 * with, trailer, favourite), its seasons, its cast and the shows like it.
 */
class TvShowMobileFragment : Fragment() {

    private var _binding: FragmentTvShowMobileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val args by navArgs<TvShowMobileFragmentArgs>()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModelsFactory { TvShowViewModel(args.id, database) }

    private val appAdapter = AppAdapter()

    private fun initializeTvShow() {
        binding.rvTvShow.adapter = appAdapter
    }

    private fun displayTvShow(tvShow: TvShow) {
        Glide.with(requireContext()).load(tvShow.banner).into(binding.ivTvShowBanner)

        appAdapter.submitList(listOfNotNull(
            tvShow.apply { itemType = AppAdapter.Type.TV_SHOW_MOBILE },
            tvShow.takeIf { it.seasons.isNotEmpty() }?.copy()
                ?.apply { itemType = AppAdapter.Type.TV_SHOW_SEASONS_MOBILE },
            tvShow.takeIf { it.cast.isNotEmpty() }?.copy()?.apply { itemType = AppAdapter.Type.TV_SHOW_CAST_MOBILE },
            tvShow.takeIf { it.recommendations.isNotEmpty() }?.copy()
                ?.apply { itemType = AppAdapter.Type.TV_SHOW_RECOMMENDATIONS_MOBILE },
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTvShowMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeTvShow()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    Loading -> binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                    is SuccessLoading -> {
                        displayTvShow(state.tvShow)
                        binding.rvTvShow.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }
                    is FailedLoading -> {
                        Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                        binding.isLoading.apply {
                            pbIsLoading.isVisible = false
                            gIsLoadingRetry.isVisible = true
                            btnIsLoadingRetry.setOnClickListener(TvShowFragmentClickListener(this@TvShowMobileFragment, 0))
                        }
                        binding.rvTvShow.isVisible = false
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The retry button of the loading overlay: the show is fetched again.
         */
        @JvmStatic
        fun handleClick(fragment: TvShowMobileFragment, view: View) {
            fragment.viewModel.getTvShow()
        }
    }
}
