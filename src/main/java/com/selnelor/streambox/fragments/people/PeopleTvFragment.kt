package com.selnelor.streambox.fragments.people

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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentPeopleTvBinding
import com.selnelor.streambox.fragments.people.PeopleViewModel.State
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

/**
 * A person's name and picture above their filmography in a grid, page by page, with the loading and
 * retry overlay.
 */
class PeopleTvFragment : Fragment() {

    private var _binding: FragmentPeopleTvBinding? = null
    private val binding get() = _binding!!

    private val args: PeopleTvFragmentArgs by navArgs()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    private val viewModel by viewModelsFactory { PeopleViewModel(args.id, database) }

    private val appAdapter = AppAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPeopleTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializePeople()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    State.Loading -> binding.isLoading.apply {
                        root.isVisible = true
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                    }
                    State.LoadingMore -> appAdapter.isLoading = true
                    is State.SuccessLoading -> {
                        displayPeople(state.people, state.hasMore)
                        appAdapter.isLoading = false
                        binding.vgvPeopleFilmography.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }
                    is State.FailedLoading -> {
                        Toast.makeText(
                            requireContext(),
                            state.error.message.removeUrls(),
                            Toast.LENGTH_SHORT
                        ).show()
                        // A failed next page keeps the filmography shown; a failed first page
                        // offers a retry.
                        if (appAdapter.isLoading) appAdapter.isLoading = false
                        else {
                            binding.isLoading.apply {
                                pbIsLoading.isVisible = false
                                gIsLoadingRetry.isVisible = true
                                btnIsLoadingRetry.setOnClickListener(
                                    PeopleClickListener(this@PeopleTvFragment, 1)
                                )
                            }
                            binding.vgvPeopleFilmography.isVisible = false
                        }
                    }
                }
            }
        }
    }

    private fun initializePeople() {
        binding.vgvPeopleFilmography.apply {
            appAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
            setItemSpacing(requireContext().resources.getDimension(R.dimen.movies_spacing).toInt())
        }

        binding.root.requestFocus()
    }

    private fun displayPeople(people: People, hasMore: Boolean) {
        binding.tvPeopleName.text = people.name
        Glide.with(this).load(people.image)
            .placeholder(R.drawable.ic_person_placeholder)
            .fallback(R.drawable.ic_person_placeholder)
            .centerCrop()
            .into(binding.ivPeopleImage)

        people.filmography.forEach { show ->
            when (show) {
                is Movie -> show.itemType = AppAdapter.Type.MOVIE_GRID_TV_ITEM
                is TvShow -> show.itemType = AppAdapter.Type.TV_SHOW_GRID_TV_ITEM
            }
        }
        appAdapter.submitList(people.filmography)

        if (hasMore) appAdapter.setOnLoadMoreListener { viewModel.loadMorePeopleFilmography() }
        else appAdapter.setOnLoadMoreListener(null)
    }

    companion object {
        /**
         * Retry, after a failed first page.
         */
        @JvmStatic
        fun reloadPeople(fragment: PeopleTvFragment, view: View) {
            fragment.viewModel.getPeople()
        }
    }
}
