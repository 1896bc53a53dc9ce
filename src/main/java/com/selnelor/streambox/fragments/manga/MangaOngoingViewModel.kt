/*
 * Holds a paged manga list for a screen, fetched from the current provider when it is a
 * TruyenQQProvider, and overlays locally stored copies of the listed shows. getManga restarts from
 * page 1, and loadMoreManga appends the next page, but only from a SuccessLoading state. The
 * exposed state combines the private flow with a database query over the listed ids.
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

class MangaOngoingViewModel(
    database: AppDatabase
) : ViewModel() {
    /**
     * Last page fetched. getManga resets it to 1, and only a successful next-page fetch raises it.
     */
    private var page =1

    sealed class State {
        data object Loading: State()
        data class SuccessLoading(
            val manga: List<TvShow>,
            val hasMore: Boolean
        ): State()
        data class FailedLoading(
            val error: java.lang.Exception
        ): State()
        data object LoadingMore: State()

    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<State> = combine(
        _state,
        _state.transformLatest { state ->
            if (state is State.SuccessLoading) {
                // transformLatest cancels the previous query whenever the state changes, so only
                // the ids of the current list are watched.
                emitAll(database.tvShowDao().getByIds(state.manga.map { it.id }))
            } else emit(emptyList())
        }
    ) { state, localManga ->
        if (state is State.SuccessLoading) {
            State.SuccessLoading(
                state.manga.map { item ->
                    val localVersion = localManga.find { it.id == item.id }
                    // Items matching their local copy pass through unchanged; otherwise a copy is
                    // merged, falling back to the remote item if merge returns null.
                    if (localVersion != null && !item.isSame(localVersion)) {
                        item.copy().merge(localVersion) ?: item
                    } else {
                        item
                    }
                },
                state.hasMore
            )
        } else state
    }

    fun getManga(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            page =1
            // Any other provider yields an empty list, so hasMore is false.
            val manga = (UserPreferences.currentProvider as? TruyenQQProvider)?.getMangaNew(page) ?: emptyList()
            _state.emit(State.SuccessLoading(manga, manga.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreManga(): Job = viewModelScope.launch(Dispatchers.IO) {
        val state = _state.first()
        if (state !is State.SuccessLoading) return@launch
        // Only one caller can swap the same SuccessLoading for LoadingMore, so concurrent calls do
        // not fetch the same page twice.
        if (!_state.compareAndSet(state, State.LoadingMore)) return@launch
        try {
            val manga = (UserPreferences.currentProvider as? TruyenQQProvider)?.getMangaNew(page + 1) ?: emptyList()
            // Raised after the fetch, so a failure leaves it unchanged; page 1 becomes 2 once page
            // 2 arrives.
            page += 1
            _state.emit(State.SuccessLoading(state.manga + manga, manga.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    init {
        getManga()
    }

}
