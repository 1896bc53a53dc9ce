/*
 * Shows a TV-oriented list of content providers that can be filtered by language, with a
 * description panel for the focused provider. initializeProviders fills the language spinner and
 * sets up the RecyclerView. Choosing a spinner entry asks ProvidersViewModel for providers.
 * onViewCreated collects the view model's state and switches between the loading view, the list
 * and the retry view. displayProviders submits the list and puts focus listeners on its rows, so
 * focusing a row goes through onFocusChange into setContent, which fills the description.
 * onRetryClick runs the spinner's selection listener again to reload.
 */
package com.selnelor.streambox.fragments.providers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.adapters.viewholders.ViewHolderFocusListener
import com.selnelor.streambox.databinding.FragmentProvidersTvBinding
import com.selnelor.streambox.models.Provider
import com.selnelor.streambox.providers.KProvider
import com.selnelor.streambox.providers.NguonCProvider
import com.selnelor.streambox.providers.RProvider
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.ui.SpacingItemDecoration
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.setHtmlText
import java.util.Locale
import kotlinx.coroutines.launch

class ProvidersTvFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws because of the !! in the getter.
     */
    private var _binding: FragmentProvidersTvBinding? = null
    private val binding get() = _binding!!

    private val viewModel by viewModels<ProvidersViewModel>()
    /**
     * Created once per fragment instance, so it outlives each view and is attached to the new
     * RecyclerView in initializeProviders.
     */
    private val appAdapter = AppAdapter()
    /**
     * Stored so displayProviders can remove the previous attach listener before adding one bound
     * to the newer list.
     */
    private var childAttachListener: RecyclerView.OnChildAttachStateChangeListener? = null

    private class Language(
        val code: String,
        val name: String
    )

    private fun initializeProviders() {
        /**
         * Keeps one entry per distinct provider language, named in that language itself, and sorts
         * them case-insensitively by name. For example, providers in "en", "vi" and "en" give two
         * entries, and "en" is shown as "English".
         */
        val languages = com.selnelor.streambox.providers.Provider.providers
            .distinctBy { it.language }
            .map { provider ->
                val code = provider.language
                Language(
                    code = code,
                    name = Locale(code).getDisplayLanguage(Locale(code))
                )
            }
            .sortedBy { it.name.lowercase() }
        binding.sProvidersLanguage.apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is the "all languages" entry inserted below, so the other
                    // positions are shifted by one: position 3 maps to languages[2].
                    if (position == 0) {
                        viewModel.getProviders()
                    } else {
                        viewModel.getProviders(languages[position - 1].code)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                languages
                    .map { it.name }
                    .toMutableList()
                    .also {
                        // Inserted at index 0 so the spinner positions line up with the offset
                        // used in onItemSelected.
                        it.add(0, context.getString(R.string.providers_all_languages))
                    }
                    .toTypedArray()
            ).also {
                it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        }
        binding.rvProviders.apply {
            // Holds back restoring the saved scroll state until the adapter has items, because the
            // list arrives later from the view model.
            appAdapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            adapter = appAdapter

            // getDimension returns pixels as a float, and the fraction is dropped.
            val spacing = (requireContext().resources.getDimension(R.dimen.providers_spacing)).toInt()
            addItemDecoration(SpacingItemDecoration(spacing))
        }
    }

    /**
     * Marks every provider as a TV item before submitting it, so the adapter builds TV rows. This
     * changes the objects passed in.
     */
    private fun displayProviders(providers: List<Provider>) {
        providers.forEach {
            it.itemType = AppAdapter.Type.PROVIDER_TV_ITEM
        }

        appAdapter.submitList(providers)
        try {
            // One listener at a time, and the rows still attached take this list too.
            childAttachListener?.let { binding.rvProviders.removeOnChildAttachStateChangeListener(it) }
            // Each focus listener holds this providers list, so onFocusChange looks positions up
            // in the latest list rather than an older one.
            binding.rvProviders.children.forEach { it.onFocusChangeListener = ViewHolderFocusListener(7, this, providers) }
            binding.rvProviders.addOnChildAttachStateChangeListener(object: RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.onFocusChangeListener = ViewHolderFocusListener(7, this@ProvidersTvFragment, providers)
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            }.also { childAttachListener = it })
        } catch (_: Throwable) {
            // Failing to attach the focus listener is ignored
        }
        // Fills the description with the first provider right away, before any row has focus, and
        // then moves focus into the list.
        setContent(providers[0])
        binding.rvProviders.requestFocus()
    }

    private fun setContent(provider: Provider) {
        // Each known provider type reads its own Remote Config key. When that value is empty, a
        // built-in HTML text is shown instead.
        when (provider.provider) {
            is RProvider -> {
                Firebase.remoteConfig.getString("vip_content").let {
                    if (it.isNotEmpty()) binding.content.setHtmlText(it)
                    else binding.content.setHtmlText(
                        "Xem phim ch\u1ea5t l\u01b0\u1ee3ng <b>N\u00e9t</b>, ngu\u1ed3n phim <b>phong ph\u00fa \u0111a d\u1ea1ng</b>, c\u00f3 <b>thuy\u1ebft minh - l\u1ed3ng ti\u1ebfng</b> v\u00e0 <b>\u0111\u1ed9 ph\u00e2n gi\u1ea3i linh ho\u1ea1t</b>"
                    )
                }
            }

            is XProvider -> {
                Firebase.remoteConfig.getString("re_content").let {
                    if (it.isNotEmpty()) binding.content.setHtmlText(it)
                    else binding.content.setHtmlText(
                        "Phim t\u1ea3i m\u01b0\u1ee3t, c\u00f3 \u0111\u1ed9 ph\u00e2n gi\u1ea3i ph\u00f9 h\u1ee3p, \u0111\u1ea3m b\u1ea3o tr\u1ea3i nghi\u1ec7m t\u1ed1t tr\u00ean c\u00e1c thi\u1ebft b\u1ecb c\u1ea5u h\u00ecnh ch\u01b0a cao"
                    )
                }
            }

            is KProvider -> {
                Firebase.remoteConfig.getString("k_content").let {
                    if (it.isNotEmpty()) binding.content.setHtmlText(it)
                    else binding.content.setHtmlText(
                        "Phim h\u1ed7 tr\u1ee3 Thuy\u1ebft Minh \u2013 L\u1ed3ng Ti\u1ebfng, ch\u1ea5t l\u01b0\u1ee3ng h\u00ecnh \u1ea3nh s\u1eafc n\u00e9t v\u00e0 m\u01b0\u1ee3t m\u00e0"
                    )
                }
            }

            is NguonCProvider -> {
                Firebase.remoteConfig.getString("nguonc_content").let {
                    if (it.isNotEmpty()) binding.content.setHtmlText(it)
                    else binding.content.setHtmlText(
                        "Xem phim ch\u1ea5t l\u01b0\u1ee3ng N\u00e9t, ngu\u1ed3n phim phong ph\u00fa \u0111a d\u1ea1ng, h\u1ed7 tr\u1ee3 Thuy\u1ebft Minh \u2013 L\u1ed3ng Ti\u1ebfng v\u00e0 \u0111\u1ed9 ph\u00e2n gi\u1ea3i linh ho\u1ea1t"
                    )
                }
            }
            is TruyenQQProvider -> {
                Firebase.remoteConfig.getString("truyenqq_content").let {
                    if (it.isNotEmpty()) binding.content.setHtmlText(it)
                    else binding.content.setHtmlText(
                        "\u0110\u1ecdc kho truy\u1ec7n tranh <b>kh\u1ed5ng l\u1ed3</b>, c\u1eadp nh\u1eadt truy\u1ec7n m\u1edbi <b>m\u1ed7i ng\u00e0y v\u00e0 nhanh ch\u00f3ng</b>"
                    )
                }
            }
            else -> {
                // Provider types without a case clear the description.
                binding.content.setHtmlText("")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container.
        _binding = FragmentProvidersTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not kept reachable from the fragment, which
        // can live on without a view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeProviders()
        // The coroutine is cancelled with the view's lifecycle. flowWithLifecycle uses the
        // fragment's lifecycle and pauses collection while it is below STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.STARTED
            ).collect { state ->
                when (state) {
                    // Shows the progress bar and hides the retry group while loading.
                    ProvidersViewModel.State.Loading -> {
                        binding.isLoading.apply {
                            pbIsLoading.isVisible = true
                            gIsLoadingRetry.isVisible = false
                            root.isVisible = true
                        }
                    }

                    is ProvidersViewModel.State.SuccessLoading -> {
                        // The list is filled before it is made visible and the loading view is
                        // hidden.
                        displayProviders(state.providers)
                        binding.rvProviders.isVisible = true
                        binding.isLoading.root.isVisible = false
                    }

                    is ProvidersViewModel.State.FailedLoading -> {
                        // The error message is shown with any URLs removed by removeUrls.
                        Toast.makeText(
                            requireContext(),
                            state.error.message.removeUrls(),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Replaces the progress bar with the retry group, which stays visible
                        // until the next state arrives.
                        binding.isLoading.apply {
                            pbIsLoading.isGone = true
                            gIsLoadingRetry.isVisible = true
                            // The retry click is handled by a ProvidersClickListener built with
                            // this fragment.
                            btnIsLoadingRetry.setOnClickListener(ProvidersClickListener(this@ProvidersTvFragment, 1))
                        }
                        binding.rvProviders.isGone = true
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Only a gain of focus has an effect. getOrNull returns null for RecyclerView.NO_POSITION
         * (-1) or a position past the list, so a detached or stale row leaves the description
         * unchanged.
         */
        @JvmStatic
        fun onFocusChange(fragment: ProvidersTvFragment, providers: List<Provider>, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                providers.getOrNull(fragment.binding.rvProviders.getChildAdapterPosition(view))?.let { fragment.setContent(it) }
            }
        }

        @JvmStatic
        fun onRetryClick(fragment: ProvidersTvFragment, view: View) {
            // Reloads the providers for the language currently selected in the spinner.
            val spinner = fragment.binding.sProvidersLanguage
            // Calling the listener directly repeats the current filter. For example, position 0
            // reloads all languages, and position 2 reloads languages[1].
            spinner.onItemSelectedListener?.onItemSelected(
                spinner,
                spinner.selectedView,
                spinner.selectedItemPosition,
                spinner.selectedItemId
            )
        }
    }
}
