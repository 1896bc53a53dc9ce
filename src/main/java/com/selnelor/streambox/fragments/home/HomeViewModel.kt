package com.selnelor.streambox.fragments.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.WatchItem
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The current provider's home categories, with what the database holds for the user: the movies and
 * episodes being watched (latest first) and the favourite movies and TV shows.
 */
class HomeViewModel(database: AppDatabase) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data class SuccessLoading(
            val categories: List<Category>,
            val continueWatching: List<AppAdapter.Item> = emptyList(),
            val favoriteMovies: List<Movie> = emptyList(),
            val favoriteTvShows: List<TvShow> = emptyList(),
        ) : State() {
            /** The providers name their carousel category "Featured". */
            val featured: Category? get() = categories.find { it.name == FEATURED }

            /** The rows under the carousel: the user's rows that have items, then the provider's categories. */
            fun rows(context: Context): List<Category> = listOf(
                Category(context.getString(R.string.home_continue_watching), continueWatching),
                Category(context.getString(R.string.home_favorite_movies), favoriteMovies),
                Category(context.getString(R.string.home_favorite_tv_shows), favoriteTvShows),
            ).filter { it.list.isNotEmpty() } + categories.filter { it.name != FEATURED }
        }
        data class FailedLoading(val error: Exception) : State()
    }

    private val _state = MutableStateFlow<State>(State.Loading)

    /**
     * An episode is stored with the ids of its show and season only; the show and season come
     * from their own tables, for the title and numbers its item shows.
     */
    val state: Flow<State> = combine(
        _state,
        combine(database.movieDao().getWatchingMovies(), database.episodeDao().getWatchingEpisodes()) { movies, episodes ->
            episodes.forEach { episode ->
                episode.tvShow = episode.tvShow?.let { database.tvShowDao().getById(it.id) }
                episode.season = episode.season?.let { database.seasonDao().getById(it.id) }
            }
            (movies + episodes).sortedByDescending { (it as WatchItem).watchHistory?.lastEngagementTimeUtcMillis }
        },
        database.movieDao().getFavorites(),
        database.tvShowDao().getFavorites(),
    ) { state, continueWatching, favoriteMovies, favoriteTvShows ->
        if (state is State.SuccessLoading) state.copy(
            continueWatching = continueWatching,
            favoriteMovies = favoriteMovies,
            favoriteTvShows = favoriteTvShows,
        ) else state
    }.flowOn(Dispatchers.IO)

    init {
        getHome()
    }

    fun getHome(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val categories = UserPreferences.currentProvider?.getHome() ?: emptyList()
            _state.emit(State.SuccessLoading(categories))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    companion object {
        private const val FEATURED = "Featured"
    }
}
