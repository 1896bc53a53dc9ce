package com.selnelor.streambox.fragments.cinema_movies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Movie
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
 * The current provider's cinema movies, page by page. A provider that gives no list (null) fails
 * the load.
 */
class CinemaMoviesViewModel(
    database: AppDatabase
) : ViewModel() {
    private var page = 1

    sealed class State {
        data object Loading : State()
        data object LoadingMore : State()
        data class SuccessLoading(
            val movies: List<Movie>,
            val hasMore: Boolean
        ) : State()
        data class FailedLoading(
            val error: Exception
        ) : State()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    /**
     * Each movie of a successful list carries the saved state (favourite, watch progress) of its
     * stored copy, kept up to date while the list is shown.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<State> = combine(
        _state,
        _state.transformLatest { state ->
            if (state is State.SuccessLoading) emitAll(database.movieDao().getByIds(state.movies.map { it.id }))
            else emit(emptyList())
        }
    ) { state, moviesDb ->
        if (state is State.SuccessLoading) {
            State.SuccessLoading(
                state.movies.map { movie ->
                    val movieDb = moviesDb.find { it.id == movie.id }
                    if (movieDb != null && !movie.isSame(movieDb)) movie.copy().merge(movieDb) else movie
                },
                state.hasMore
            )
        } else state
    }

    fun getCinemaMovies(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val movies = UserPreferences.currentProvider?.getCinemaMovies(1)
                ?: throw Exception("Không tải được danh sách phim chiếu rạp")
            page = 1
            _state.emit(State.SuccessLoading(movies, movies.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreCinemaMovies(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Only a shown list grows, so calls while loading are ignored.
        val state = _state.first()
        if (state !is State.SuccessLoading) return@launch
        _state.emit(State.LoadingMore)
        try {
            val movies = UserPreferences.currentProvider?.getCinemaMovies(page + 1)
                ?: throw Exception("Không tải được danh sách phim chiếu rạp")
            page += 1
            _state.emit(State.SuccessLoading(state.movies + movies, movies.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    init {
        getCinemaMovies()
    }
}
