package com.selnelor.streambox.fragments.people

import android.view.View
import androidx.navigation.fragment.navArgs
import com.selnelor.streambox.databinding.FragmentPeopleMobileBinding
import com.selnelor.streambox.fragments.ShowListFragment
import com.selnelor.streambox.models.People
import com.selnelor.streambox.utils.viewModelsFactory

/**
 * A person's name and picture above their filmography in a grid, page by page, with the loading and
 * retry overlay.
 */
class PeopleMobileFragment : ShowListFragment<FragmentPeopleMobileBinding>(FragmentPeopleMobileBinding::inflate) {

    private val args: PeopleMobileFragmentArgs by navArgs()
    override val viewModel by viewModelsFactory { PeopleViewModel(args.id, database) }

    override fun views(binding: FragmentPeopleMobileBinding) =
        Mobile(binding.rvPeopleFilmography, binding.isLoading)

    override fun retryListener() = PeopleClickListener(this, 0)

    override fun displayFirstPage(firstPage: Any) =
        displayPeople(firstPage as People, binding.tvPeopleName, binding.ivPeopleImage)

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun handleClick(fragment: PeopleMobileFragment, view: View) {
            fragment.viewModel.getShows()
        }
    }
}
