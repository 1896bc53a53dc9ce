/*
 * Shows the providers that the view model loads, filtered by a language spinner, and renders the
 * view model's state as a loading overlay, the provider list, or a toast with a retry button.
 * Picking a spinner entry asks the view model for providers: every provider at position 0,
 * otherwise only those in that language. The state is collected only while the fragment is at
 * least STARTED. Retry replays the spinner's current selection through handleClick, so a reload
 * keeps the chosen language. The binding exists only between onCreateView and onDestroyView.
 */
package com.selnelor.streambox.fragments.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.databinding.FragmentProvidersMobileBinding
import com.selnelor.streambox.models.Provider
import com.selnelor.streambox.ui.SpacingItemDecoration
import com.selnelor.streambox.utils.removeUrls
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The providers list of the Mobile layout: as ProvidersTvFragment, without the description pane.
 * A click on a provider (ProviderViewHolder) makes it current and opens Home.
 */
class ProvidersMobileFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds no views after the view is
     * gone.
     */
    private var _binding: FragmentProvidersMobileBinding? = null
    /**
     * Throws if read outside the view's lifetime, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<ProvidersViewModel>()
    /**
     * Created with the fragment, not with the view, so the same adapter is attached to each new
     * RecyclerView.
     */
    private val appAdapter = AppAdapter()

    private fun initializeProviders() {
        // One entry per language code, sorted by the language's own name, after "all languages".
        val languages = com.selnelor.streambox.providers.Provider.providers
            .map { it.language }
            .distinct()
            .map { code -> code to Locale(code).getDisplayLanguage(Locale(code)) }
            .sortedBy { it.second.lowercase() }
        // Languages are sorted by their own names, so de gives "Deutsch" and en gives "English".
        // With the list [de, en], spinner position 2 maps to languages[1], which is en.
        binding.sProvidersLanguage.apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 is the "all languages" entry added ahead of the languages at the
                    // adapter below, so every other position is one past its index in languages.
                    // The spinner also reports its first selection, which is what triggers the
                    // first request.
                    if (position == 0) viewModel.getProviders()
                    else viewModel.getProviders(languages[position - 1].first)
                }

                // Nothing to do when the selection is cleared; the current list stays as it is.
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // The entries must stay in the same order as languages, or a selected position would
            // map to the wrong code.
            adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                listOf(context.getString(R.string.providers_all_languages)) + languages.map { it.second }
            ).also {
                it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        }
        binding.rvProviders.apply {
            // Scroll position is restored only once the list has items, not onto the empty list
            // shown while providers load.
            appAdapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = appAdapter
            // Each view creation makes a new RecyclerView, so this decoration is added to every
            // RecyclerView exactly once.
            addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.providers_spacing).toInt()))
        }
    }

    private fun displayProviders(providers: List<Provider>) {
        // Sets the layout type on the provider objects themselves before submitting them, so the
        // adapter draws the Mobile provider row.
        providers.forEach { it.itemType = AppAdapter.Type.PROVIDER_MOBILE_ITEM }
        appAdapter.submitList(providers)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        _binding = FragmentProvidersMobileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeProviders()
        // The coroutine is cancelled with the view. flowWithLifecycle stops collecting below
        // STARTED and restarts when STARTED again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { state ->
                when (state) {
                    // Loading only shows the overlay with its progress bar; the list underneath
                    // keeps whatever visibility it had.
                    ProvidersViewModel.State.Loading -> binding.isLoading.apply {
                        pbIsLoading.isVisible = true
                        gIsLoadingRetry.isVisible = false
                        root.isVisible = true
                    }

                    is ProvidersViewModel.State.SuccessLoading -> {
                        // The list is filled before it becomes visible and the overlay is hidden.
                        displayProviders(state.providers)
                        binding.rvProviders.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }

                    is ProvidersViewModel.State.FailedLoading -> {
                        // The error text is shown with any URLs removed.
                        Toast.makeText(requireContext(), state.error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                        binding.isLoading.apply {
                            // The overlay stays visible but swaps its progress bar for the retry
                            // group, and the list is hidden behind it.
                            pbIsLoading.isGone = true
                            gIsLoadingRetry.isVisible = true
                            btnIsLoadingRetry.setOnClickListener(ProvidersClickListener(this@ProvidersMobileFragment, 0))
                        }
                        binding.rvProviders.isGone = true
                    }
                }
            }
        }
    }

    companion object {

        /** Retry, on the loading overlay. */
        @JvmStatic
        fun handleClick(fragment: ProvidersMobileFragment, view: View) {
            // Calling the listener directly with the spinner's current position re-runs the same
            // getProviders request as the last selection. If no listener is set, nothing happens.
            val spinner = fragment.binding.sProvidersLanguage
            spinner.onItemSelectedListener?.onItemSelected(
                spinner, spinner.selectedView, spinner.selectedItemPosition, spinner.selectedItemId
            )
        }
    }
}
