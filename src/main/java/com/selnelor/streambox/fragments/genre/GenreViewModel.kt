package com.selnelor.streambox.fragments.genre

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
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
 * The shows of one genre, page by page, from the provider named by the page's arguments or else the
 * current one. A provider that gives no genre (null) fails the load.
 */
class GenreViewModel(
    private val id: String,
    private val providerName: String?,
    database: AppDatabase
) : ViewModel() {
    private var page = 1
    private val provider: Provider?
        get() = Provider.providers.find { it.name == providerName } ?: UserPreferences.currentProvider

    sealed class State {
        data object Loading : State()
        data object LoadingMore : State()
        data class SuccessLoading(
            val genre: Genre,
            val hasMore: Boolean
        ) : State()
        data class FailedLoading(
            val error: Exception
        ) : State()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    /**
     * Each show of a successful list carries the saved state of its stored copy, kept up to date
     * while the list is shown.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<State> = combine(
        _state,
        _state.transformLatest { state ->
            if (state is State.SuccessLoading) {
                emitAll(database.movieDao().getByIds(state.genre.shows.filterIsInstance<Movie>().map { it.id }))
            } else emit(emptyList())
        },
        _state.transformLatest { state ->
            if (state is State.SuccessLoading) {
                emitAll(database.tvShowDao().getByIds(state.genre.shows.filterIsInstance<TvShow>().map { it.id }))
            } else emit(emptyList())
        },
    ) { state, moviesDb, tvShowsDb ->
        if (state is State.SuccessLoading) {
            State.SuccessLoading(
                state.genre.copy(shows = state.genre.shows.map { show ->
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
                }),
                state.hasMore
            )
        } else state
    }

    fun getGenre(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val genre = provider?.getGenre(id, 1)
                ?: throw Exception("Không tải được thể loại")
            page = 1
            _state.emit(State.SuccessLoading(genre, genre.shows.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreGenreShows(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Only a shown list grows, so calls while loading are ignored.
        val state = _state.first()
        if (state !is State.SuccessLoading) return@launch
        _state.emit(State.LoadingMore)
        try {
            val genre = provider?.getGenre(id, page + 1)
                ?: throw Exception("Không tải được thể loại")
            page += 1
            _state.emit(
                State.SuccessLoading(
                    state.genre.copy(shows = state.genre.shows + genre.shows),
                    genre.shows.isNotEmpty()
                )
            )
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    init {
        getGenre()
    }
}
