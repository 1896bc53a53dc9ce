package com.selnelor.streambox.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.Provider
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
 * One of the current provider's browse lists (movies, cinema movies, TV shows, original TV shows,
 * anime), page by page: [load] asks the provider for a page. A provider that gives no list (null)
 * fails the load with [error].
 */
class ShowListViewModel(
    database: AppDatabase,
    private val error: String,
    private val load: suspend Provider.(page: Int) -> List<Show>?,
) : ViewModel() {
    private var page = 1

    sealed class State {
        data object Loading : State()
        data object LoadingMore : State()
        data class SuccessLoading(
            val shows: List<Show>,
            val hasMore: Boolean
        ) : State()
        data class FailedLoading(
            val error: Exception
        ) : State()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    /**
     * Each show of a successful list carries the saved state of its stored copy (favourite, and for a
     * movie its watch progress), kept up to date while the list is shown.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<State> = combine(
        _state,
        _state.transformLatest { state ->
            if (state is State.SuccessLoading) {
                emitAll(database.movieDao().getByIds(state.shows.filterIsInstance<Movie>().map { it.id }))
            } else emit(emptyList())
        },
        _state.transformLatest { state ->
            if (state is State.SuccessLoading) {
                emitAll(database.tvShowDao().getByIds(state.shows.filterIsInstance<TvShow>().map { it.id }))
            } else emit(emptyList())
        },
    ) { state, moviesDb, tvShowsDb ->
        if (state is State.SuccessLoading) {
            State.SuccessLoading(
                state.shows.map { show ->
                    when (show) {
                        is Movie -> {
                            val movieDb = moviesDb.find { it.id == show.id }
                            if (movieDb != null && !show.isSame(movieDb)) show.copy().merge(movieDb) else show
                        }
                        is TvShow -> {
                            val tvShowDb = tvShowsDb.find { it.id == show.id }
                            if (tvShowDb != null && !show.isSame(tvShowDb)) show.copy().merge(tvShowDb) else show
                        }
                    }
                },
                state.hasMore
            )
        } else state
    }

    fun getShows(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val shows = UserPreferences.currentProvider?.load(1) ?: throw Exception(error)
            page = 1
            _state.emit(State.SuccessLoading(shows, shows.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreShows(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Only a shown list grows, so calls while loading are ignored.
        val state = _state.first()
        if (state !is State.SuccessLoading) return@launch
        _state.emit(State.LoadingMore)
        try {
            val shows = UserPreferences.currentProvider?.load(page + 1) ?: throw Exception(error)
            page += 1
            _state.emit(State.SuccessLoading(state.shows + shows, shows.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    init {
        getShows()
    }
}
