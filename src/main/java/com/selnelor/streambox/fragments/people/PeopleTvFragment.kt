package com.selnelor.streambox.fragments.people

import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.FragmentPeopleTvBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.models.People
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * A person's name and picture above their filmography in a grid, page by page, with the loading and
 * retry overlay.
 */
class PeopleTvFragment : ShowListFragment<FragmentPeopleTvBinding>(FragmentPeopleTvBinding::inflate) {

    private val args: PeopleTvFragmentArgs by navArgs()
    override val viewModel by viewModelsFactory { PeopleViewModel(args.id, database) }

    override fun views(binding: FragmentPeopleTvBinding) =
        Tv(binding.vgvPeopleFilmography, binding.isLoading, R.dimen.movies_spacing)

    override fun retryListener() = PeopleClickListener(this, 1)

    override fun displayFirstPage(firstPage: Any) =
        displayPeople(firstPage as People, binding.tvPeopleName, binding.ivPeopleImage)

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun reloadPeople(fragment: PeopleTvFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
