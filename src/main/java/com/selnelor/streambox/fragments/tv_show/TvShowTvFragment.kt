package com.selnelor.streambox.fragments.tv_show

import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.databinding.FragmentTvShowTvBinding
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * A TV show's page (TV): see [TvShowFragment].
 */
class TvShowTvFragment : TvShowFragment<FragmentTvShowTvBinding>(FragmentTvShowTvBinding::inflate) {

    private val args by navArgs<TvShowTvFragmentArgs>()
    override val viewModel by viewModelsFactory { TvShowViewModel(args.id, database) }

    override fun views(binding: FragmentTvShowTvBinding) =
        Tv(binding.vgvTvShow, binding.ivTvShowBanner, binding.isLoading)

    override fun retryListener() = TvShowFragmentClickListener(this, 1)

    companion object {

        /**
         * The retry button of the loading overlay: the show is fetched again.
         */
        @JvmStatic
        fun handleClick(fragment: TvShowTvFragment, view: View) {
            fragment.viewModel.getTvShow()
        }
    }
}
