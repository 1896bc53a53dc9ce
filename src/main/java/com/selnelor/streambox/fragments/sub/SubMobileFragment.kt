/*
 * Hosts the mobile subscription screen. It holds its view binding only between onCreateView and
 * onDestroyView. The view model is created through viewModelsFactory with a plain SubViewModel.
 * onViewCreated calls initializeTvShows once the view exists.
 */
package com.selnelor.streambox.fragments.sub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentSubMobileBinding
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.viewModelsFactory

class SubMobileFragment : Fragment() {

    private var _binding: FragmentSubMobileBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Lazy because requireContext throws until the fragment is attached; the instance is resolved
     * on first access.
     */
    private val database: AppDatabase by lazy {
        AppDatabase.getInstance(requireContext())
    }
    private val viewModel: SubViewModel by viewModelsFactory {
        SubViewModel()
    }

    private val appAdapter = AppAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, for example while on the back stack, does not keep
        // its destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeTvShows()
    }

    private fun initializeTvShows() {
    }

    private fun displayTvShows(tvShows: List<TvShow>, hasMore: Boolean) {

    }

}
