/*
 * Loads the newest manga page by page and publishes it as a flow of states. getManga and
 * loadMoreManga write to a private MutableStateFlow. The public state combines it with database
 * rows for the ids on screen, so each show is merged with its stored entry. Both loaders share the
 * page counter: getManga resets it, and loadMoreManga advances it after a page loads.
 */
package com.selnelor.streambox.fragments.manga

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.utils.UserPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class MangaNewViewModel(
    database: AppDatabase,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data object LoadingMore : State()
        data class SuccessLoading(val manga: List<TvShow>, val hasMore: Boolean) : State()
        data class FailedLoading(val error: Exception) : State()
    }

    private var page = 1

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: Flow<State> = _state.combine(
        _state.transformLatest {
            if (it is State.SuccessLoading) {
                emitAll(database.tvShowDao().getByIds(it.manga.map { show -> show.id }))
            } else {
                emit(emptyList())
            }
        }
    ) { state, manga ->
        when (state) {
            // Merge each show with the entry of the same id when they differ
            is State.SuccessLoading -> State.SuccessLoading(
                manga = state.manga.map { show ->
                    manga.find { it.id == show.id }
                        ?.takeIf { !show.isSame(it) }
                        ?.let { show.copy().merge(it) }
                        ?: show
                },
                hasMore = state.hasMore
            )
            else -> state
        }
    }

    init {
        getManga()
    }

    /**
     * Starts again from page 1 and replaces any loaded list. A provider other than
     * TruyenQQProvider yields an empty list, so hasMore is false.
     */
    fun getManga(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            page = 1
            val result = when (val provider = UserPreferences.currentProvider) {
                is TruyenQQProvider -> provider.getMangaNewest(page = page)
                else -> emptyList()
            }
            _state.emit(State.SuccessLoading(result, result.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreManga(): Job = viewModelScope.launch(Dispatchers.IO) {
        val currentState = _state.first()
        if (currentState !is State.SuccessLoading) return@launch
        // compareAndSet aborts if another call changed the state after it was read, so overlapping
        // calls cannot both fetch the next page.
        if (!_state.compareAndSet(currentState, State.LoadingMore)) return@launch
        try {
            val result = when (val provider = UserPreferences.currentProvider) {
                is TruyenQQProvider -> provider.getMangaNewest(page = page + 1)
                else -> emptyList()
            }
            // The counter moves only after the fetch succeeds. For example, with page 3 loaded, a
            // failed request leaves it at 3.
            page += 1
            // An empty page sets hasMore to false.
            _state.emit(State.SuccessLoading(currentState.manga + result, result.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }
}
