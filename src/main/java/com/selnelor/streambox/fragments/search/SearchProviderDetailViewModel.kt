/*
 * Searches one provider for a fixed query, starting as soon as it is constructed, and appends
 * later pages on request. The public state combines the internal state with two database flows of
 * the stored movies and shows whose ids appear in the current results. Each result whose stored
 * copy differs is replaced by a merged one. transformLatest drops the previous database query each
 * time the state changes. The page counter advances only after a page loads.
 */
package com.selnelor.streambox.fragments.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * One provider's results for one query (the "see more" page of the TV search), page by page, with the
 * saved state (favourite, progress) of the stored movies and shows merged in.
 */
class SearchProviderDetailViewModel(
    private val provider: Provider,
    private val query: String,
    database: AppDatabase,
) : ViewModel() {

    private val _state = MutableStateFlow<State>(State.Loading)

    /**
     * combine emits only after all three flows have emitted. Any state other than success makes
     * both lookups emit an empty list, so that state passes through unchanged.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state = combine(
        _state,
        _state.transformLatest {
            if (it is State.SuccessSearching) {
                // The ids are read again from every new success state, so movies added by a later
                // page are looked up too.
                emitAll(database.movieDao().getByIds(it.results.filterIsInstance<Movie>().map { movie -> movie.id }))
            } else emit(emptyList())
        },
        _state.transformLatest {
            if (it is State.SuccessSearching) {
                emitAll(database.tvShowDao().getByIds(it.results.filterIsInstance<TvShow>().map { tvShow -> tvShow.id }))
            } else emit(emptyList())
        },
    ) { state, movies, tvShows ->
        if (state is State.SuccessSearching) {
            // A stored entry equal to its result (isSame) leaves the item as it is. Otherwise the
            // stored entry is merged into item.copy(), not into the item held by _state.
            State.SuccessSearching(
                state.results.map { item ->
                    when (item) {
                        is Movie -> movies.find { it.id == item.id }
                            ?.takeUnless { item.isSame(it) }?.let { item.copy().merge(it) } ?: item
                        is TvShow -> tvShows.find { it.id == item.id }
                            ?.takeUnless { item.isSame(it) }?.let { item.copy().merge(it) } ?: item
                        else -> item
                    }
                },
                state.hasMore,
            )
        } else state
    }

    /**
     * The page of the last loaded results: 1 after search, 2 after one successful loadMore, and so
     * on.
     */
    private var page = 1

    sealed class State {
        data object Loading : State()
        data object SearchingMore : State()
        data class SuccessSearching(val results: List<AppAdapter.Item>, val hasMore: Boolean) : State()
        data class FailedSearching(val error: Exception) : State()
    }

    init {
        search()
    }

    /**
     * Emits Loading first, and resets page only once page 1 has arrived.
     */
    fun search() = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            // Any Exception from the provider becomes FailedSearching.
            val results = provider.search(query, 1)
            page = 1
            // hasMore is only whether this page was non-empty, so paging continues until a page
            // comes back empty.
            _state.emit(State.SuccessSearching(results, results.isNotEmpty()))
        } catch (e: Exception) {
            _state.emit(State.FailedSearching(e))
        }
    }

    /**
     * The next page goes after the results shown; an empty page ends the paging.
     */
    fun loadMore() = viewModelScope.launch(Dispatchers.IO) {
        // Works only from a success state. A call made after SearchingMore or a failure has been
        // emitted does nothing.
        val state = _state.value as? State.SuccessSearching ?: return@launch
        _state.emit(State.SearchingMore)
        try {
            // With page at 1 this requests page 2. page is raised only after the call succeeds, so
            // a failed request leaves page where it was.
            val results = provider.search(query, page + 1)
            page += 1
            // For example, 20 shown results plus 20 new ones give 40 with hasMore true. An empty
            // page keeps the 20 and sets hasMore to false.
            _state.emit(State.SuccessSearching(state.results + results, results.isNotEmpty()))
        } catch (e: Exception) {
            // The failure replaces the success state, so loadMore does nothing until search runs
            // again.
            _state.emit(State.FailedSearching(e))
        }
    }
}
