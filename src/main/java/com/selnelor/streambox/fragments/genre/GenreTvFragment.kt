package com.selnelor.streambox.fragments.genre

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.FragmentGenreTvBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * One genre's shows in a grid, page by page, under the genre's name, with the loading and retry
 * overlay.
 */
class GenreTvFragment : ShowListFragment<FragmentGenreTvBinding>(FragmentGenreTvBinding::inflate) {

    private val args: GenreTvFragmentArgs by navArgs()
    override val viewModel by viewModelsFactory { GenreViewModel(args.id, args.providerName, database) }

    override fun views(binding: FragmentGenreTvBinding) =
        Tv(binding.vgvGenre, binding.isLoading, R.dimen.genre_spacing)

    override fun retryListener() = GenreClickListener(this, 1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvGenreName.text = getString(R.string.genre_header_name, args.name)
    }

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: GenreTvFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
