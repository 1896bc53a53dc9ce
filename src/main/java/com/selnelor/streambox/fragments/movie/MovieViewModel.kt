package com.selnelor.streambox.fragments.movie

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The movie of a movie's page (TV and mobile), fetched from the current provider and stored, with
 * the user's own state (favourite, watched, progress) kept up to date from the database.
 */
class MovieViewModel(
    private val id: String,
    private val database: AppDatabase,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data class SuccessLoading(val movie: Movie) : State()
        data class FailedLoading(val error: Exception) : State()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    /**
     * A loaded movie is swapped for its merge with the stored copy whenever their saved state
     * differs.
     */
    val state: Flow<State> = combine(_state, database.movieDao().getByIdAsFlow(id)) { state, stored ->
        if (state is State.SuccessLoading && stored != null && !state.movie.isSame(stored)) {
            State.SuccessLoading(state.movie.copy().merge(stored))
        } else state
    }

    fun getMovie(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val movie = UserPreferences.currentProvider?.getMovie(id) ?: throw NoSuchElementException(id)
            database.movieDao().save(movie)
            _state.emit(State.SuccessLoading(movie))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    init {
        getMovie()
    }
}
