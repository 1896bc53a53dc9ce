/*
 * Loads the newest manga page by page from the current provider, but only when it is a
 * TruyenQQProvider, and exposes the result as a State flow. Fetched results go into _state.
 * mangaFlow queries the database for rows with the same ids, and state combines both so local
 * records are merged into the loaded ones. getManga runs at construction and restarts from page 1.
 * loadMoreManga appends the next page, but only from a SuccessLoading state.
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
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class MangaUpcomingViewModel(database: AppDatabase) : ViewModel() {

    sealed class State {
        object Loading : State()
        data class SuccessLoading(val manga: List<TvShow>, val hasMore: Boolean) : State()
        object LoadingMore : State()
        data class FailedLoading(val error: Exception) : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)

    /**
     * transformLatest drops the previous database query whenever _state changes, and every state
     * other than SuccessLoading yields an empty list.
     */
    private val mangaFlow = _state.transformLatest { state ->
        if (state is State.SuccessLoading) emitAll(database.tvShowDao().getByIds(state.manga.map { it.id })) else emit(listOf<TvShow>())
    }

    // Replaces each loaded entry with a merged copy when a differing entry with the same id is found
    val state = combine(_state, mangaFlow) { state, mangaList ->
        if (state !is State.SuccessLoading) return@combine state
        State.SuccessLoading(state.manga.map { m ->
            (mangaList.find { it.id == m.id }?.takeIf { !m.isSame(it) })?.let { m.copy().merge(it) } ?: m
        }, state.hasMore)
    }

    private var page = 1

    init {
        getManga()
    }

    fun getManga() = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            page = 1
            val provider = UserPreferences.currentProvider
            val manga = if (provider is TruyenQQProvider) provider.getMangaNewest(page) else emptyList()
            _state.emit(State.SuccessLoading(manga, manga.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreManga() = viewModelScope.launch(Dispatchers.IO) {
        val oldState = _state.first()
        // compareAndSet lets only one call move from this exact SuccessLoading to LoadingMore, so
        // a concurrent call fails it and returns.
        if (oldState !is State.SuccessLoading || !_state.compareAndSet(oldState, State.LoadingMore)) return@launch
        try {
            val provider = UserPreferences.currentProvider
            val nextPage = if (provider is TruyenQQProvider) provider.getMangaNewest(page + 1) else emptyList()
            // With page 1 loaded, page 2 is fetched and page becomes 2, and hasMore turns false
            // once a fetched page comes back empty.
            page += 1;
            _state.emit(State.SuccessLoading(oldState.manga + nextPage, nextPage.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }
}
