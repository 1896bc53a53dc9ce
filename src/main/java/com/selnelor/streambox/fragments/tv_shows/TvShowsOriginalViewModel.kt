package com.selnelor.streambox.fragments.tv_shows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.TvShow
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

/**
 * The current provider's original TV shows, page by page. A provider that gives no list (null)
 * fails the load.
 */
class TvShowsOriginalViewModel(
    database: AppDatabase
) : ViewModel() {
    private var page = 1

    sealed class State {
        data object Loading : State()
        data object LoadingMore : State()
        data class SuccessLoading(
            val tvShows: List<TvShow>,
            val hasMore: Boolean
        ) : State()
        data class FailedLoading(
            val error: Exception
        ) : State()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    /**
     * Each TV show of a successful list carries the saved favourite state of its stored copy, kept
     * up to date while the list is shown.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<State> = combine(
        _state,
        _state.transformLatest { state ->
            if (state is State.SuccessLoading) emitAll(database.tvShowDao().getByIds(state.tvShows.map { it.id }))
            else emit(emptyList())
        }
    ) { state, tvShowsDb ->
        if (state is State.SuccessLoading) {
            State.SuccessLoading(
                state.tvShows.map { tvShow ->
                    val tvShowDb = tvShowsDb.find { it.id == tvShow.id }
                    if (tvShowDb != null && !tvShow.isSame(tvShowDb)) tvShow.copy().merge(tvShowDb) else tvShow
                },
                state.hasMore
            )
        } else state
    }

    fun getTvShowsOriginal(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val tvShows = UserPreferences.currentProvider?.getRealTVShows(1)
                ?: throw Exception("Không tải được danh sách TV show")
            page = 1
            _state.emit(State.SuccessLoading(tvShows, tvShows.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreTvShowsOriginal(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Only a shown list grows, so calls while loading are ignored.
        val state = _state.first()
        if (state !is State.SuccessLoading) return@launch
        _state.emit(State.LoadingMore)
        try {
            val tvShows = UserPreferences.currentProvider?.getRealTVShows(page + 1)
                ?: throw Exception("Không tải được danh sách TV show")
            page += 1
            _state.emit(State.SuccessLoading(state.tvShows + tvShows, tvShows.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    init {
        getTvShowsOriginal()
    }
}
