package com.selnelor.streambox.fragments.tv_show

import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.databinding.FragmentTvShowMobileBinding
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * A TV show's page (mobile): see [TvShowFragment].
 */
class TvShowMobileFragment : TvShowFragment<FragmentTvShowMobileBinding>(FragmentTvShowMobileBinding::inflate) {

    private val args by navArgs<TvShowMobileFragmentArgs>()
    override val viewModel by viewModelsFactory { TvShowViewModel(args.id, database) }

    override fun views(binding: FragmentTvShowMobileBinding) =
        Mobile(binding.rvTvShow, binding.ivTvShowBanner, binding.isLoading)

    override fun retryListener() = TvShowFragmentClickListener(this, 0)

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
