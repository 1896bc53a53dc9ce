/*
 * Loads the provider list for the providers screen and publishes it through a state flow as
 * Loading, then either the sorted list or the caught exception. The order is a comma-separated
 * remote config value of provider levels, with a fixed default as fallback. Each source provider
 * gets a level, is sorted by that level's position in the order and is wrapped in a model. The
 * user's current provider is then moved to the front.
 */
package com.selnelor.streambox.fragments.providers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.streambox.providers.KProvider
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProvidersViewModel : ViewModel() {
    sealed class State {
        data object Loading : State()
        data class SuccessLoading(val providers: List<com.selnelor.streambox.models.Provider>) : State()
        data class FailedLoading(val error: Exception) : State()
    }

    /**
     * Starts as Loading, so collectors see that state before the first load finishes.
     */
    private val _state = MutableStateFlow<State>(State.Loading)
    val state: Flow<State> = _state

    init {
        getProviders()
    }

    private fun getDefaultProviderOrder(): List<Int> {
        // Levels in display order: others (3), K (2), X (1), TruyenQQ (4)
        return listOf(3, 2, 1, 4)
    }

    /**
     * Get the level of a provider; its position in the list follows the
     * position of this level in the provider order.
     * XProvider: 1
     * KProvider: 2
     * TruyenQQ: 4
     * Others: 3
     */
    private fun getProviderLevel(provider: Provider): Int {
        return when (provider) {
            is XProvider -> 1
            is KProvider -> 2
            is TruyenQQProvider -> 4
            else -> 3
        }
    }

    private fun getProviderOrderFromRemoteConfig(): List<Int> {
        return try {
            val remoteConfig = Firebase.remoteConfig
            val orderString = remoteConfig.getString("provider_order")

            if (orderString.isNotEmpty()) {
                // For example, "2, x,1,-3" gives [2, 1]: entries that are not numbers and values
                // of zero or less are dropped.
                orderString
                    .split(",")
                    .mapNotNull { it.trim().toIntOrNull() }
                    .filter { it > 0 }
            } else {
                getDefaultProviderOrder()
            }
        } catch (e: Exception) {
            // Any failure while reading or parsing the remote value falls back to the default
            // order.
            getDefaultProviderOrder()
        }
    }

    /**
     * Returns the launched Job so callers can wait on or cancel this load; the init block starts
     * one load with no language filter.
     */
    fun getProviders(language: String? = null): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val order = getProviderOrderFromRemoteConfig()
            // Maps each level to its position, so [3, 2, 1, 4] gives XProvider the key 2. If a
            // level repeats, associate keeps its last index.
            val orderMap = order.withIndex().associate { it.value to it.index }

            var providers: List<com.selnelor.streambox.models.Provider> = Provider.providers.filter {
                // A null language keeps every provider.
                language == null || it.language == language
            }.sortedBy { provider ->
                val level = getProviderLevel(provider)
                // Levels missing from the order sort last. sortedBy is stable, so providers with
                // the same key keep the order Provider.providers has.
                orderMap[level] ?: Int.MAX_VALUE
            }.map { provider ->
                com.selnelor.streambox.models.Provider(
                    provider.name,
                    provider.logo,
                    provider.language,
                    provider
                )
            }

            // Move current provider to top if it exists
            if (UserPreferences.currentProvider != null) {
                val currentProvider = providers.find {
                    it.provider == UserPreferences.currentProvider
                }
                if (currentProvider != null) {
                    // The found entry goes first and every entry equal to the current provider is
                    // removed from the rest, so it appears only once.
                    providers = listOf(currentProvider) + providers.filter {
                        it.provider != UserPreferences.currentProvider
                    }
                }
            }

            _state.emit(State.SuccessLoading(providers))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }
}
