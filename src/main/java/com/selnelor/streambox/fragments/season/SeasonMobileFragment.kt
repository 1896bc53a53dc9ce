package com.selnelor.streambox.fragments.season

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
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentSeasonMobileBinding
import com.selnelor.streambox.fragments.season.SeasonViewModel.State.FailedLoading
import com.selnelor.streambox.fragments.season.SeasonViewModel.State.Loading
import com.selnelor.streambox.fragments.season.SeasonViewModel.State.SuccessLoading
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * A season's page (mobile): its title and the list of its episodes, each showing how far it was
 * watched.
 */
class SeasonMobileFragment : Fragment() {

    private var _binding: FragmentSeasonMobileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val args by navArgs<SeasonMobileFragmentArgs>()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModelsFactory {
        SeasonViewModel(
            TvShow(id = args.tvShowId, title = args.tvShowTitle, poster = args.tvShowPoster, banner = args.tvShowBanner),
            Season(id = args.seasonId, number = args.seasonNumber, title = args.seasonTitle),
            database,
        )
    }

    private val appAdapter = AppAdapter()

    private fun initializeSeason() {
        binding.tvSeasonTitle.text = args.seasonTitle ?: getString(R.string.season_number, args.seasonNumber)
        binding.rvEpisodes.adapter = appAdapter
    }

    private fun displaySeason(episodes: List<Episode>) {
        appAdapter.submitList(episodes.onEach { it.itemType = AppAdapter.Type.EPISODE_MOBILE_ITEM })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSeasonMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeSeason()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    Loading -> binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                    is SuccessLoading -> {
                        displaySeason(state.episodes)
                        binding.rvEpisodes.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }
                    is FailedLoading -> {
                        Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                        binding.isLoading.apply {
                            pbIsLoading.isVisible = false
                            gIsLoadingRetry.isVisible = true
                            btnIsLoadingRetry.setOnClickListener(SeasonFragmentClickListener(this@SeasonMobileFragment, 0))
                        }
                        binding.rvEpisodes.isVisible = false
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The retry button of the loading overlay: the episodes are fetched again.
         */
        @JvmStatic
        fun handleClick(fragment: SeasonMobileFragment, view: View) {
            fragment.viewModel.getEpisodes()
        }
    }
}
