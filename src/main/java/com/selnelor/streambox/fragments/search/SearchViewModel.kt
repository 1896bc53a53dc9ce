/*
 * Runs searches for a search screen and exposes the results as a state flow for the UI to observe.
 * In multi-provider mode, the current provider and the other eligible providers are queried in
 * parallel. Each provider prefetches a few pages and is shown as its own segment: a header,
 * preview items and an optional see-more entry. Otherwise, only the current provider is queried
 * one page at a time. The exposed state re-merges each Movie and TvShow with its stored database
 * copy whenever the DAO flows emit.
 */
package com.selnelor.streambox.fragments.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.SearchHeader
import com.selnelor.streambox.models.SearchSeeMore
import com.selnelor.streambox.providers.NguonCProvider
import com.selnelor.streambox.providers.OTruyenProvider
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class SearchViewModel(
    database: AppDatabase,
    private val defaultMultiProvider: Boolean = false
) : ViewModel() {
    /**
     * The view model starts as an empty success in multi-provider mode, so a list is shown instead
     * of a loading state.
     */
    private val _state = MutableStateFlow<State>(if (defaultMultiProvider) State.SuccessSearching(emptyList(), false) else State.Searching)

    /**
     * combine emits only after all three flows have emitted once, so the DAO branches emit an
     * empty list for any non-success state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state = combine(
        _state,
        _state.transformLatest {
            // transformLatest cancels the previous DAO collection whenever a new state arrives, so
            // only the ids of the latest results are observed.
            if (it is State.SuccessSearching) {
                emitAll(database.movieDao().getByIds(it.results.filterIsInstance<com.selnelor.streambox.models.Movie>().map { movie -> movie.id }))
            } else emit(emptyList())
        },
        _state.transformLatest {
            if (it is State.SuccessSearching) {
                emitAll(database.tvShowDao().getByIds(it.results.filterIsInstance<com.selnelor.streambox.models.TvShow>().map { tvShow -> tvShow.id }))
            } else emit(emptyList())
        },
    ) { a, b, c ->
        if (a is State.SuccessSearching) {
            // Each Movie or TvShow is looked up by id among its stored copies. If no match
            // is found, or isSame reports no difference, the item is kept as is. Otherwise a
            // merged copy replaces it, and the item itself is used when merge returns null.
            val mergedResults = a.results.map { item ->
                when (item) {
                    is com.selnelor.streambox.models.Movie -> {
                        val db = b.find { it.id == item.id }
                        if (db == null || item.isSame(db)) item else item.copy().merge(db) ?: item
                    }
                    is com.selnelor.streambox.models.TvShow -> {
                        val db = c.find { it.id == item.id }
                        if (db == null || item.isSame(db)) item else item.copy().merge(db) ?: item
                    }
                    else -> item
                }
            }
            // Mapping keeps the size and order of the list, so the indices in providerMap still
            // point at the same items.
            State.SuccessSearching(mergedResults, a.hasMore, a.providerMap)
        } else a
    }
    /**
     * skeletonPlaceholdersFor reads the query to pick a placeholder kind, and loadMore reads it to
     * fetch the next page.
     */
    var query = ""
    /**
     * Last page loaded in single-provider mode; search resets it to 1 and loadMore increments it
     * only after a fetch succeeds.
     */
    private var page = 1
    /** The running search and load-more: a new text's search cancels both and starts once they have ended. */
    private var searchJob: Job? = null
    private var loadMoreJob: Job? = null
    /**
     * Keyed by provider name; a provider gets an entry only when its prefetch returned items.
     */
    private val providerStates = mutableMapOf<String, ProviderSearchState>()
    /**
     * Providers whose first search has not finished yet; each one is shown as a header followed by
     * skeleton placeholders.
     */
    private val pendingProviderNames = mutableSetOf<String>()
    /**
     * Segment order, with the current provider first.
     */
    private var orderedProviders: List<Provider> = emptyList()
    /**
     * Guards providerStates, pendingProviderNames and each emission, so the parallel provider
     * coroutines never build the combined list from half-updated maps.
     */
    private val multiSearchMutex = Mutex()

    companion object {
        /** Số kết quả hiển thị tối đa mỗi nhà cung cấp trước tiêu đề phân đoạn tiếp theo. */
        const val SEGMENT_PREVIEW_MAX = 30

        /** Mỗi nhà cung cấp prefetch nhiều nhất bao nhiêu trang tìm kiếm. */
        private const val PREFETCH_MAX_PAGES_NGUONC = 3
        private const val DEFAULT_PREFETCH_MAX_PAGES = 2
    }

    /**
     * One provider's segment; page holds how many pages were fetched, and hasMore decides whether
     * a see-more entry is added.
     */
    data class ProviderSearchState(
        val items: List<AppAdapter.Item> = emptyList(),
        val page: Int = 1,
        val hasMore: Boolean = false
    )

    sealed class State {
        data object SearchingMore : State() {
            override fun toString(): String {
                return "SearchingMore"
            }
        }

        data object Searching : State() {
            override fun toString(): String {
                return "Searching"
            }
        }

        data class FailedSearching(val error: Exception) : State()
        /**
         * providerMap maps a position in results to the provider that item came from; it is empty
         * in single-provider mode.
         */
        data class SuccessSearching(
            val results: List<AppAdapter.Item>,
            val hasMore: Boolean,
            val providerMap: Map<Int, Provider> = emptyMap()
        ) : State()
    }

    init {
        // Runs an initial search with the empty query, so blank-query placeholders use the
        // category grid kind.
        search(query)
    }

    /**
     * Every caller holds multiSearchMutex. For example, a provider with 45 items yields a header,
     * 30 preview items and a see-more entry. A provider that is neither pending nor holding items
     * is left out entirely.
     */
    private suspend fun emitMultiProviderState() {
        val combined = mutableListOf<AppAdapter.Item>()
        val providerMap = mutableMapOf<Int, Provider>()

        for (provider in orderedProviders) {
            val state = providerStates[provider.name]
            val isPending = pendingProviderNames.contains(provider.name)

            if (state == null || state.items.isEmpty()) {
                if (isPending) {
                    combined.add(SearchHeader(provider))
                    combined.addAll(skeletonPlaceholdersFor(provider))
                }
                continue
            }

            combined.add(SearchHeader(provider))
            // A segment made only of genres is shown in full and never gets a see-more entry.
            val previewItems = if (isGenreOnlySegment(state.items)) {
                state.items
            } else {
                state.items.take(SEGMENT_PREVIEW_MAX)
            }
            previewItems.forEach {
                // combined.size before the add equals the index the item will occupy.
                providerMap[combined.size] = provider
                combined.add(it)
            }
            val hasMoreInSegment = !isGenreOnlySegment(state.items) &&
                (state.items.size > SEGMENT_PREVIEW_MAX || state.hasMore)
            if (hasMoreInSegment) {
                combined.add(SearchSeeMore(provider))
            }
        }

        _state.emit(State.SuccessSearching(combined, false, providerMap))
    }

    /**
     * An empty list does not count as genre-only.
     */
    private fun isGenreOnlySegment(items: List<AppAdapter.Item>): Boolean =
        items.isNotEmpty() && items.all { it is com.selnelor.streambox.models.Genre }

    /**
     * Re-emitting under the lock also replaces the SearchingMore state that loadMore emitted just
     * before.
     */
    private suspend fun loadMoreMultiProvider() {
        // Không tải thêm trang theo từng lần cuộn; chỉ phát lại trạng thái hiện tại của các nguồn.
        multiSearchMutex.withLock {
            emitMultiProviderState()
        }
    }

    private fun prefetchMaxPagesFor(provider: Provider): Int =
        if (provider is NguonCProvider) PREFETCH_MAX_PAGES_NGUONC else DEFAULT_PREFETCH_MAX_PAGES

    /**
     * Nhận kết quả trang 1 của provider.
     * Prefetch thêm trang 2 (và 3 cho NguonC) cho đến khi đủ SEGMENT_PREVIEW_MAX kết quả trong phần xem trước.
     */
    private suspend fun prefetchProviderSearchAfterFirstPage(
        provider: Provider,
        query: String,
        firstPage: List<AppAdapter.Item>
    ): ProviderSearchState {
        // For example, NguonC with 10 items per page fetches pages 2 and 3, reaching 30 with page
        // 3. A default provider whose first page already has 30 items skips the loop.
        val maxPages = prefetchMaxPagesFor(provider)
        val accumulated = firstPage.toMutableList()
        var page = 1
        var lastNonEmptyPageSize = firstPage.size

        while (page < maxPages && accumulated.size < SEGMENT_PREVIEW_MAX) {
            val batch = provider.search(query, page + 1)
            // An empty page ends prefetching early, and lastNonEmptyPageSize keeps the size of the
            // last page that had items.
            if (batch.isEmpty()) break
            accumulated.addAll(batch)
            lastNonEmptyPageSize = batch.size
            page++
        }

        // page 0 marks a segment with nothing fetched.
        if (accumulated.isEmpty()) {
            return ProviderSearchState(emptyList(), page = 0, hasMore = false)
        }

        if (isGenreOnlySegment(accumulated)) {
            // page starts at 1 and only grows, so takeIf keeps it at least 1.
            return ProviderSearchState(accumulated, page.takeIf { it >= 1 } ?: 1, hasMore = false)
        }

        // Chỉ hiện "Xem thêm" nếu còn nội dung thật sau phần prefetch (không phải genre)
        val hasMore = segmentHasMoreAfterPrefetch(accumulated, page, lastNonEmptyPageSize, maxPages)

        return ProviderSearchState(
            items = accumulated,
            page = page.takeIf { it >= 1 } ?: 1,
            hasMore = hasMore
        )
    }

    /**
     * A null current provider throws here, and search reports that as FailedSearching.
     */
    private suspend fun searchMultiProviderParallel(query: String) {
        // OTruyen / TruyenQQ: chỉ tìm trên nguồn hiện tại.
        val current = UserPreferences.currentProvider!!
        if (current is OTruyenProvider || current is TruyenQQProvider) {
            val results = current.search(query)
            _state.emit(State.SuccessSearching(results, true))
            return
        }

        // The current provider comes first, followed by every other provider except itself
        // (matched by name) and the two excluded comic providers.
        orderedProviders = listOf(current) + Provider.providers.filter {
            it.name != current.name && it !is TruyenQQProvider && it !is OTruyenProvider
        }

        // Every provider is marked pending and emitted at once, so all segments show skeletons
        // before any network call returns.
        multiSearchMutex.withLock {
            providerStates.clear()
            pendingProviderNames.clear()
            pendingProviderNames.addAll(orderedProviders.map { it.name })
            emitMultiProviderState()
        }

        // supervisorScope keeps one provider's failure from cancelling its siblings, and each
        // provider also catches its own exceptions.
        supervisorScope {
            orderedProviders.map { provider ->
                async(Dispatchers.IO) {
                    try {
                        val results = provider.search(query, 1)

                        // An empty first page removes the provider from pending, so its skeleton
                        // segment disappears.
                        multiSearchMutex.withLock {
                            if (results.isEmpty()) {
                                pendingProviderNames.remove(provider.name)
                                emitMultiProviderState()
                            }
                        }

                        if (results.isEmpty()) return@async

                        // Prefetching runs outside the lock, so a slow provider does not hold up
                        // the other providers' updates.
                        val state = prefetchProviderSearchAfterFirstPage(provider, query, results)
                        multiSearchMutex.withLock {
                            pendingProviderNames.remove(provider.name)
                            if (state.items.isNotEmpty()) {
                                providerStates[provider.name] = state
                            }
                            emitMultiProviderState()
                        }
                    } catch (e: Exception) {
                        // A failing provider's segment is simply dropped from the list.
                        multiSearchMutex.withLock {
                            pendingProviderNames.remove(provider.name)
                            emitMultiProviderState()
                        }
                    }
                }
            }.awaitAll()
        }
    }

    /**
     * Xem thêm chỉ khi:
     * - đã có hơn SEGMENT_PREVIEW_MAX kết quả;
     * - hoặc đã prefetch đủ số trang và trang cuối có kết quả;
     * - hoặc mới chỉ có trang đầu mà đã có ít nhất SEGMENT_PREVIEW_MAX kết quả.
     */
    private fun segmentHasMoreAfterPrefetch(
        accumulated: List<AppAdapter.Item>,
        fetchCount: Int,
        lastNonEmptyPageSize: Int,
        prefetchLimit: Int
    ): Boolean {
        // Genre-only segments never get a see-more entry.
        if (isGenreOnlySegment(accumulated)) return false

        return when {
            // For example, 35 accumulated items return true immediately.
            accumulated.size > SEGMENT_PREVIEW_MAX -> true
            // For example, NguonC with 3 pages fetched whose last page had 5 items returns true.
            fetchCount >= prefetchLimit && lastNonEmptyPageSize > 0 -> true
            // Because a size above 30 was already handled, this covers exactly 30 items from a
            // single page, such as a first page of 30 that skipped prefetching.
            fetchCount == 1 && accumulated.size >= SEGMENT_PREVIEW_MAX -> true
            else -> false
        }
    }

    private fun skeletonPlaceholdersFor(provider: Provider): List<AppAdapter.Item> {
        // There is one placeholder per preview slot, and the index tells them apart.
        return List(SEGMENT_PREVIEW_MAX) { index ->
            if (query.isBlank()) {
                com.selnelor.streambox.models.SearchCategoryGridPlaceholder(provider, index)
            } else {
                com.selnelor.streambox.models.SearchGridPlaceholder(provider, index)
            }
        }
    }

    /**
     * This is checked on every call, so changing the current provider switches the mode for the
     * next search or load-more.
     */
    private fun useAdvancedMultiSourceSearch(): Boolean {
        return defaultMultiProvider &&
            UserPreferences.currentProvider !is OTruyenProvider &&
            UserPreferences.currentProvider !is TruyenQQProvider
    }

    /**
     * Returns the running job while it is active, so repeated calls share one fetch instead of
     * requesting the same page twice.
     */
    fun loadMore() = loadMoreJob?.takeIf { it.isActive } ?: viewModelScope.launch(Dispatchers.IO) {
        // Waits for the current search, so page, query and state reflect the latest search.
        searchJob?.join()
        val state = _state.first()
        // Does nothing while searching, while loading more, or after a failure.
        if (state !is State.SuccessSearching) return@launch
        // The previous results are kept in the local state so the new page can be appended to
        // them.
        _state.emit(State.SearchingMore)
        try {
            if (useAdvancedMultiSourceSearch()) {
                loadMoreMultiProvider()
                return@launch
            }

            val provider = UserPreferences.currentProvider!!
            val results = provider.search(query = query, page = page + 1)
            page += 1
            // hasMore turns false once a page comes back empty.
            _state.emit(State.SuccessSearching(state.results + results, results.isNotEmpty()))
        } catch (e: Exception) {
            // Cancellation by a new search is not reported as a failure.
            if (e !is CancellationException) _state.emit(State.FailedSearching(e))
        }
    }.also { loadMoreJob = it }

    fun search(query: String): Job {
        // Both running jobs are cancelled but kept in a list, so the new job can wait for them to
        // end.
        val previous = listOfNotNull(searchJob, loadMoreJob).onEach { it.cancel() }
        // The query is set before the launch, so skeletons and loadMore see the new text.
        this.query = query
        return viewModelScope.launch(Dispatchers.IO) {
            // NonCancellable lets the wait finish even if this job is itself cancelled, so the old
            // jobs end before page and the provider maps are reset.
            withContext(NonCancellable) { previous.joinAll() }
            try {
                page = 1
                if (useAdvancedMultiSourceSearch()) {
                    searchMultiProviderParallel(query)
                    return@launch
                }

                val provider = UserPreferences.currentProvider!!
                // In multi-provider mode the single provider shows skeleton placeholders instead
                // of the Searching state.
                if (!defaultMultiProvider) {
                    _state.emit(State.Searching)
                } else {
                    _state.emit(State.SuccessSearching(skeletonPlaceholdersFor(provider), hasMore = false, providerMap = emptyMap()))
                }
                val results = provider.search(query)
                // hasMore starts true, and loadMore sets it false after an empty page.
                _state.emit(State.SuccessSearching(results, true))
            } catch (e: Exception) {
                if (e !is CancellationException) _state.emit(State.FailedSearching(e))
            }
        }.also { searchJob = it }
    }
}
