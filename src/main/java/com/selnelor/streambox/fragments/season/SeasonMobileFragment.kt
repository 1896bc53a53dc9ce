package com.selnelor.streambox.fragments.season

import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.databinding.FragmentSeasonMobileBinding
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow

/**
 * A season's page (mobile): see [SeasonFragment].
 */
class SeasonMobileFragment : SeasonFragment<FragmentSeasonMobileBinding>(FragmentSeasonMobileBinding::inflate) {

    private val args by navArgs<SeasonMobileFragmentArgs>()
    override val tvShow get() =
        TvShow(id = args.tvShowId, title = args.tvShowTitle, poster = args.tvShowPoster, banner = args.tvShowBanner)
    override val season get() = Season(id = args.seasonId, number = args.seasonNumber, title = args.seasonTitle)

    override fun views(binding: FragmentSeasonMobileBinding) =
        Mobile(binding.rvEpisodes, binding.tvSeasonTitle, binding.isLoading)

    override fun retryListener() = SeasonFragmentClickListener(this, 0)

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
