package com.selnelor.streambox.fragments.genre

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.FragmentGenreMobileBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * One genre's shows in a grid, page by page, under the genre's name, with the loading and retry
 * overlay.
 */
class GenreMobileFragment : ShowListFragment<FragmentGenreMobileBinding>(FragmentGenreMobileBinding::inflate) {

    private val args: GenreMobileFragmentArgs by navArgs()
    override val viewModel by viewModelsFactory { GenreViewModel(args.id, args.providerName, database) }

    override fun views(binding: FragmentGenreMobileBinding) = Mobile(binding.rvGenre, binding.isLoading)

    override fun retryListener() = GenreClickListener(this, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvGenreName.text = getString(R.string.genre_header_name, args.name)
    }

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: GenreMobileFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
