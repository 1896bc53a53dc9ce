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
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * A list of shows from a provider, page by page: one of the current provider's browse lists (movies,
 * cinema movies, TV shows, original TV shows, anime: the function of the same name below), a genre's
 * shows or a person's filmography. [load] asks [provider] for a page and [showsOf] gives the page's
 * shows. A provider that gives no page (null) fails the load with [error].
 */
open class ShowListViewModel<P : Any>(
    database: AppDatabase,
    private val error: String,
    private val showsOf: (P) -> List<Show>,
    private val provider: () -> Provider? = { UserPreferences.currentProvider },
    private val load: suspend Provider.(page: Int) -> P?,
) : ViewModel() {
    private var page = 1

    sealed class State {
        data object Loading : State()
        data object LoadingMore : State()
        /** [firstPage] is the list's first page as the provider gave it (the person of a filmography). */
        data class SuccessLoading(
            val shows: List<Show>,
            val hasMore: Boolean,
            val firstPage: Any,
        ) : State()
        data class FailedLoading(
            val error: Exception
        ) : State()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    /**
     * Each show of a successful list carries the saved state of its stored copy (favourite, and for a
     * movie its watch progress), kept up to date while the list is shown; a table holding none of its
     * shows is not watched.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<State> = combine(
        _state,
        _state.transformLatest { state ->
            val ids = (state as? State.SuccessLoading)?.shows?.filterIsInstance<Movie>()?.map { it.id }.orEmpty()
            if (ids.isNotEmpty()) emitAll(database.movieDao().getByIds(ids)) else emit(emptyList())
        },
        _state.transformLatest { state ->
            val ids = (state as? State.SuccessLoading)?.shows?.filterIsInstance<TvShow>()?.map { it.id }.orEmpty()
            if (ids.isNotEmpty()) emitAll(database.tvShowDao().getByIds(ids)) else emit(emptyList())
        },
    ) { state, moviesDb, tvShowsDb ->
        if (state is State.SuccessLoading) {
            state.copy(
                shows = state.shows.map { show ->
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
                }
            )
        } else state
    }

    fun getShows(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val firstPage = provider()?.load(1) ?: throw Exception(error)
            page = 1
            val shows = showsOf(firstPage)
            _state.emit(State.SuccessLoading(shows, shows.isNotEmpty(), firstPage))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    fun loadMoreShows(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Only a shown list grows, so calls while loading are ignored.
        val state = _state.value
        if (state !is State.SuccessLoading || !_state.compareAndSet(state, State.LoadingMore)) return@launch
        try {
            val shows = showsOf(provider()?.load(page + 1) ?: throw Exception(error))
            page += 1
            _state.emit(State.SuccessLoading(state.shows + shows, shows.isNotEmpty(), state.firstPage))
        } catch (e: Exception) {
            // A failed next page ends the list: the shows so far stay.
            _state.emit(State.FailedLoading(e))
            _state.emit(state.copy(hasMore = false))
        }
    }

    init {
        getShows()
    }
}

/** One of the current provider's browse lists, whose pages are lists of shows. */
fun ShowListViewModel(
    database: AppDatabase,
    error: String,
    load: suspend Provider.(page: Int) -> List<Show>?,
): ShowListViewModel<List<Show>> = ShowListViewModel(database, error, { it }, load = load)
