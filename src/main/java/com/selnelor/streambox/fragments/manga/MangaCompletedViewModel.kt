/*
 * Loads completed manga page by page from the current provider and exposes the result as a State
 * flow, but only a TruyenQQProvider returns any items. getManga runs on creation and restarts from
 * page 1. loadMoreManga appends the next page, but only from SuccessLoading. The public state
 * combines the raw state with database rows for the listed ids, and any item that differs from its
 * stored row is replaced by a merged copy.
 */
package com.selnelor.streambox.fragments.manga

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class MangaCompletedViewModel(
    database: AppDatabase
) : ViewModel() {
    private val _state = MutableStateFlow<State>(State.Loading)
    /**
     * transformLatest cancels the previous database query whenever _state changes, so only the ids
     * of the latest successful list are observed; every other state is paired with an empty list.
     */
    val state: Flow<State> = combine(_state, _state.transformLatest { state ->
        if (state is State.SuccessLoading) {
            emitAll(database.tvShowDao().getByIds(state.manga.map { it.id }))
        } else {
            emit(emptyList())
        }
    }) { state, databaseTvShows ->
        if (state is State.SuccessLoading) {
            State.SuccessLoading(
                state.manga.map { item ->
                    // Merge a differing counterpart into a copy of the item
                    databaseTvShows.find { it.id == item.id }?.let {
                        if (!item.isSame(it)) item.copy().merge(it) else null
                    } ?: item
                },
                state.hasMore
            )
        } else {
            state
        }
    }

    /**
     * Holds the last page fetched successfully; it advances only after a fetch returns, so a
     * thrown error leaves it unchanged.
     */
    private var page = 1

    init {
        getManga()
    }

    fun getManga(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            page = 1
            val provider = UserPreferences.currentProvider
            val manga = if (provider is TruyenQQProvider) {
                provider.getMangaCompleted(page)
            } else {
                emptyList()
            }
            _state.emit(State.SuccessLoading(manga, manga.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreManga(): Job = viewModelScope.launch(Dispatchers.IO) {
        val currentState = _state.first()
        if (currentState !is State.SuccessLoading) return@launch
        // If two calls read the same SuccessLoading, only the first swaps it to LoadingMore; the
        // second returns, so one page request is made.
        if (!_state.compareAndSet(currentState, State.LoadingMore)) return@launch
        try {
            val provider = UserPreferences.currentProvider
            val manga = if (provider is TruyenQQProvider) {
                provider.getMangaCompleted(page + 1)
            } else {
                emptyList()
            }
            // With 20 items loaded and an empty page two, the list stays at 20 and hasMore becomes
            // false.
            page++
            _state.emit(State.SuccessLoading(currentState.manga + manga, manga.isNotEmpty()))
        } catch (e: Exception) {
            // A failure replaces the whole state, dropping items already loaded.
            _state.emit(State.FailedLoading(e))
        }
    }

    sealed class State {
        data object Loading : State()
        data class FailedLoading(val error: Exception) : State()
        data object LoadingMore : State()
        data class SuccessLoading(
            val manga: List<TvShow>,
            val hasMore: Boolean
        ) : State()
    }
}
