package com.selnelor.streambox.fragments.season

import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.databinding.FragmentSeasonTvBinding
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow

/**
 * A season's page (TV): see [SeasonFragment].
 */
class SeasonTvFragment : SeasonFragment<FragmentSeasonTvBinding>(FragmentSeasonTvBinding::inflate) {

    private val args by navArgs<SeasonTvFragmentArgs>()
    override val tvShow get() =
        TvShow(id = args.tvShowId, title = args.tvShowTitle, poster = args.tvShowPoster, banner = args.tvShowBanner)
    override val season get() = Season(id = args.seasonId, number = args.seasonNumber, title = args.seasonTitle)

    override fun views(binding: FragmentSeasonTvBinding) =
        Tv(binding.hgvEpisodes, binding.tvSeasonTitle, binding.isLoading)

    override fun retryListener() = SeasonFragmentClickListener(this, 1)

    companion object {

        /**
         * The retry button of the loading overlay: the episodes are fetched again.
         */
        @JvmStatic
        fun handleClick(fragment: SeasonTvFragment, view: View) {
            fragment.viewModel.getEpisodes()
        }
    }
}
