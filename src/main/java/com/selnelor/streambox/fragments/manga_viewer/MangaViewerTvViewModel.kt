/*
 * Drives a TV manga chapter reader and exposes all of its state as StateFlows. The init block and
 * resetForNextEpisode work out the chapter's Video.Type.Episode, then getServers asks the current
 * provider for servers, getComic turns the first server's comma-separated source into image URLs,
 * and loadNextEpisode works out the chapter that follows. Page changes are debounced into the
 * episode's watch history, which stores page index times 3000 as a playback position in
 * milliseconds; restoreScrollPosition divides it back. Scroll speed and zoom are written to
 * UserPreferences on every change.
 */
package com.selnelor.streambox.fragments.manga_viewer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.database.dao.EpisodeDao
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.models.WatchItem
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * db supplies the episode DAO used for details, history and resets, and the tv show and season
 * DAOs used when building the next chapter.
 */
class MangaViewerTvViewModel(
    private val initialEpisodeId: String,
    initialVideoType: Video.Type?,
    db: AppDatabase
) : ViewModel() {

    private val _isLoadingServers = MutableStateFlow(false)
    val isLoadingServers = _isLoadingServers.asStateFlow()

    private val _servers = MutableStateFlow<List<Video.Server>>(emptyList())
    val servers = _servers.asStateFlow()

    private val _serversError = MutableStateFlow<Throwable?>(null)
    val serversError = _serversError.asStateFlow()

    private val _isLoadingVideo = MutableStateFlow(false)
    val isLoadingVideo = _isLoadingVideo.asStateFlow()

    private val _imageUrls = MutableStateFlow<List<String>>(emptyList())
    val imageUrls = _imageUrls.asStateFlow()

    private val _videoError = MutableStateFlow<Throwable?>(null)
    val videoError = _videoError.asStateFlow()

    private val _currentServer = MutableStateFlow<Video.Server?>(null)
    val currentServer = _currentServer.asStateFlow()

    private val _currentImagePosition = MutableStateFlow(0)
    val currentImagePosition: StateFlow<Int> = _currentImagePosition

    /**
     * The saved speed is taken as is, without clamping to MIN_SCROLL_SPEED..MAX_SCROLL_SPEED; it
     * is 0 when nothing is saved.
     */
    private val _scrollSpeed = MutableStateFlow(UserPreferences.mangaScrollSpeed ?: 0)
    val scrollSpeed: StateFlow<Int> = _scrollSpeed

    /**
     * Read from remote config on every access. A value of 0.0, which remote config returns for an
     * unset key, or any negative value falls back to 2.0.
     */
    val scrollSpeedMultiplier: Float
        get() = run {
            val m = Firebase.remoteConfig.getDouble("manga_scroll_speed_multiplier")
            if (m > 0.0) m.toFloat() else 2.0f
        }

    companion object {
        const val MIN_SCROLL_SPEED = 0
        const val MAX_SCROLL_SPEED = 1000
        const val MIN_ZOOM_LEVEL = 0.5f
        const val MAX_ZOOM_LEVEL = 3.0f
        const val ZOOM_STEP = 0.25f
    }

    /**
     * A saved zoom wins and is clamped. Otherwise the remote multiplier times 0.75 is used: unset
     * gives 1.0 * 0.75 = 0.75, and a multiplier of 5 gives 3.75, clamped to 3.0.
     */
    private val _zoomLevel = MutableStateFlow(
        run {
            UserPreferences.mangaZoomLevel?.let { return@run it.coerceIn(MIN_ZOOM_LEVEL, MAX_ZOOM_LEVEL) }
            val m = Firebase.remoteConfig.getDouble("manga_zoom_multiplier")
            val base = if (m > 0.0) m.toFloat() else 1.0f
            (base * 0.75f).coerceIn(MIN_ZOOM_LEVEL, MAX_ZOOM_LEVEL)
        }
    )
    val zoomLevel = _zoomLevel.asStateFlow()

    /**
     * Holds the type it was computed for, the following chapter (or null when the current one is
     * last) and that chapter's id.
     */
    private val _nextEpisodeState = MutableStateFlow<Triple<Video.Type?, Video.Type?, String?>>(Triple(null, null, null))
    val nextEpisodeState = _nextEpisodeState.asStateFlow()

    private val _currentVideoType = MutableStateFlow<Video.Type.Episode?>(null)
    val currentVideoType = _currentVideoType.asStateFlow()

    private val _scrollPositionToRestore = MutableStateFlow<Int?>(null)
    val scrollPositionToRestore = _scrollPositionToRestore.asStateFlow()

    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves; until collection starts the value is 0.
     */
    val numberOfImages = _imageUrls.map { it.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    val isLoading = combine(_isLoadingServers, _isLoadingVideo) { s, v -> s || v }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * A servers error takes precedence over a video error when both are set.
     */
    val loadError = combine(_serversError, _videoError) { e1, e2 -> e1 ?: e2 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val pageStatus = combine(_currentImagePosition, numberOfImages) { pos, total -> pos to total }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0 to 0)

    /**
     * Lets resetOtherEpisodesStatus run its DAO reset once per chapter; resetForNextEpisode clears
     * it.
     */
    private var isResetDone = false

    /**
     * The chapter whose history saveWatchHistory writes; resetForNextEpisode replaces it.
     */
    private var episodeId: String? = initialEpisodeId
    private var episodeDao: EpisodeDao? = null
    private var database: AppDatabase? = null

    private var saveWatchHistoryJob: Job? = null

    init {
        episodeDao = db.episodeDao()
        database = db

        checkSubInfo()

        viewModelScope.launch {
            // A passed type is used only if it is an Episode; any other type, or null, makes the
            // chapter be looked up or built from its id.
            val vt = (initialVideoType as? Video.Type.Episode)
                ?: loadEpisodeDetails(initialEpisodeId)

            _currentVideoType.value = vt

            // loadEpisodeDetails returns null only when no DAO is set, and then nothing is
            // fetched.
            if (vt != null) {
                getServers(initialEpisodeId, vt)
                restoreScrollPosition(initialEpisodeId)
            }
        }
    }

    private fun checkSubInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // Failures are swallowed, so a failed check does not affect loading.
            runCatching { AppProvider.checkSubInfo() }
        }
    }

    private suspend fun loadEpisodeDetails(id: String): Video.Type.Episode? {
        return withContext(Dispatchers.IO) {
            // Returns null only when the DAO is missing; a missing row falls through to the
            // id-based fallback.
            val dao = episodeDao ?: return@withContext null
            dao.getById(id)?.let {
                Video.Type.Episode(
                    id = it.id,
                    number = it.number,
                    title = it.title,
                    poster = it.poster,
                    tvShow = Video.Type.Episode.TvShow(
                        id = it.tvShow?.id ?: "",
                        title = it.tvShow?.title ?: "",
                        poster = it.tvShow?.poster,
                        banner = it.tvShow?.banner
                    ),
                    season = Video.Type.Episode.Season(
                        number = it.season?.number ?: 1,
                        title = it.season?.title
                    )
                )
            } ?: run {
                // With limit 2, "series_12" gives show id "series" and chapter 12; "a_b_3" gives
                // ["a", "b_3"] and chapter 0; an id without '_' gives chapter 0 and the whole id
                // as show id.
                val parts = id.split("_", limit = 2)
                val chapterNum = parts.getOrNull(1)?.toIntOrNull() ?: 0
                Video.Type.Episode(
                    id = id,
                    number = chapterNum,
                    title = "Chapter $chapterNum",
                    poster = null,
                    tvShow = Video.Type.Episode.TvShow(id = parts.getOrNull(0) ?: "", title = "", poster = null, banner = null),
                    season = Video.Type.Episode.Season(1, null)
                )
            }
        }
    }

    private suspend fun loadNextEpisode(videoType: Video.Type?) {
        val db = database ?: return
        val current = videoType as? Video.Type.Episode ?: return

        withContext(Dispatchers.IO) {
            // Any failure in the lookup is swallowed and leaves nextEpisodeState unchanged.
            runCatching {
                // Ordered by the number after the last '.' of the season id, then by that text, then
                // by chapter number.
                val all = db.episodeDao().getByTvShowId(current.tvShow.id)
                    .sortedWith(compareBy({ it.season?.id?.split(".")?.lastOrNull()?.toIntOrNull() }, { it.season?.id?.split(".")?.lastOrNull() }, { it.number }))

                // If the current chapter is not among the show's stored episodes, no state is
                // emitted.
                val idx = all.indexOfFirst { it.id == current.id }
                if (idx == -1) return@runCatching

                // Skip following entries that share the current chapter number
                var offset = 1
                // Compares with the current chapter's number: numbers [1, 2, 2, 3] with the
                // current chapter at index 1 give offset 2, so the next chapter is number 3.
                while (idx + offset < all.size && all[idx + offset].number == current.number) {
                    offset++
                }
                val nextIdx = idx + offset
                // Reaching the end emits a null next chapter, which marks the current one as last.
                if (nextIdx >= all.size) {
                    _nextEpisodeState.emit(Triple(videoType, null, null))
                    return@runCatching
                }

                val nextEp = all[nextIdx]
                // Empty ids skip the lookup; a missing show or season record falls back to the
                // current chapter's fields below.
                val nextTvShow = nextEp.tvShow?.id?.takeIf { it.isNotEmpty() }?.let { db.tvShowDao().getById(it) }
                val nextSeason = nextEp.season?.id?.takeIf { it.isNotEmpty() }?.let { db.seasonDao().getById(it) }

                _nextEpisodeState.emit(
                    Triple(
                        videoType,
                        Video.Type.Episode(
                            id = nextEp.id,
                            number = nextEp.number,
                            title = nextEp.title,
                            poster = nextEp.poster,
                            tvShow = Video.Type.Episode.TvShow(
                                id = nextTvShow?.id ?: current.tvShow.id,
                                title = nextTvShow?.title ?: current.tvShow.title,
                                poster = nextTvShow?.poster ?: current.tvShow.poster,
                                banner = nextTvShow?.banner ?: current.tvShow.banner
                            ),
                            season = Video.Type.Episode.Season(
                                number = nextSeason?.number ?: current.season.number,
                                title = nextSeason?.title ?: current.season.title
                            )
                        ),
                        nextEp.id
                    )
                )
            }
        }
    }

    private fun restoreScrollPosition(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = episodeDao ?: return@launch
            val ep = dao.getById(id) ?: return@launch
            val wh = ep.watchHistory ?: return@launch

            // One page is counted as 3000 ms, so a saved 45000 restores page 15; negative values
            // become 0.
            val savedValue = (wh.lastPlaybackPositionMillis / 3000L).toInt().coerceAtLeast(0)
            _scrollPositionToRestore.value = savedValue
        }
    }

    /**
     * Id, page count and position are read before launching, so a later reset does not change what
     * is written. Nothing is saved until images have loaded.
     */
    fun saveWatchHistory() {
        val eid = this.episodeId ?: return
        val dao = episodeDao ?: return
        val total = _imageUrls.value.size
        if (total <= 0) return
        val currentPos = _currentImagePosition.value

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val existingEpisode = dao.getById(eid)

                if (existingEpisode != null) {
                    existingEpisode.watchHistory = WatchItem.WatchHistory(
                        lastEngagementTimeUtcMillis = System.currentTimeMillis(),
                        lastPlaybackPositionMillis = currentPos * 3000L,
                        durationMillis = total * 3000L
                    )
                    // Each save marks the chapter as not watched.
                    existingEpisode.isWatched = false
                    dao.update(existingEpisode)

                    // The total in this message is read again when it is logged, not taken from
                    // the snapshot.
                    android.util.Log.d("MangaViewerTvViewModel", "Saved watch history: episodeId=$eid, position=$currentPos/${_imageUrls.value.size}")
                } else {
                    // A chapter with no stored row is inserted only if its id contains '_':
                    // "show_7" becomes chapter 7 titled "Chapter 7"; for "a_b_3" the last part
                    // gives 3.
                    val parts = eid.split("_")
                    if (parts.size >= 2) {
                        val episode = Episode(
                            id = eid,
                            number = parts.last().toIntOrNull() ?: 0,
                            title = "Chapter ${parts.last()}"
                        )
                        episode.watchHistory = WatchItem.WatchHistory(
                            lastEngagementTimeUtcMillis = System.currentTimeMillis(),
                            lastPlaybackPositionMillis = currentPos * 3000L,
                            durationMillis = total * 3000L
                        )
                        episode.isWatched = false
                        dao.insert(episode)
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("MangaViewerTvViewModel", "Failed to save watch history: episodeId=$eid", e)
            }
        }
    }

    fun updateCurrentImagePosition(position: Int) {
        _currentImagePosition.value = position
        saveWatchHistoryDebounced()
    }

    /**
     * Each page change cancels the pending save and starts a new 500 ms wait, so only the position
     * held at the end of a burst is written.
     */
    private fun saveWatchHistoryDebounced() {
        saveWatchHistoryJob?.cancel()

        saveWatchHistoryJob = viewModelScope.launch {
            delay(500)
            saveWatchHistory()
        }
    }

    fun increaseScrollSpeed() {
        val current = _scrollSpeed.value
        // Steps by 5 below speed 5 and by 2 from there up: 0 goes to 5, then to 7; 3 goes to 8.
        val increment = if (current < 5) 5 else 2
        updateScrollSpeed(minOf(current + increment, MAX_SCROLL_SPEED))
    }

    fun decreaseScrollSpeed() {
        val current = _scrollSpeed.value
        // Steps by 2 above speed 5 and by 5 otherwise, floored at 0: 7 goes to 5, then to 0.
        val decrement = if (current > 5) 2 else 5
        updateScrollSpeed(maxOf(current - decrement, MIN_SCROLL_SPEED))
    }

    fun updateScrollSpeed(speed: Int) {
        // Only the upper bound is enforced here; the decrease path supplies the lower bound.
        _scrollSpeed.value = minOf(speed, MAX_SCROLL_SPEED)
        UserPreferences.mangaScrollSpeed = _scrollSpeed.value
    }

    fun increaseZoom() {
        // Moves in steps of 0.25, for example 0.75 to 1.0, and stops at 3.0.
        val newZoom = (_zoomLevel.value + ZOOM_STEP).coerceAtMost(MAX_ZOOM_LEVEL)
        _zoomLevel.value = newZoom
        UserPreferences.mangaZoomLevel = newZoom
    }

    fun decreaseZoom() {
        // Stops at 0.5; a step from 0.6 would give 0.35, so it is clamped.
        val newZoom = (_zoomLevel.value - ZOOM_STEP).coerceAtLeast(MIN_ZOOM_LEVEL)
        _zoomLevel.value = newZoom
        UserPreferences.mangaZoomLevel = newZoom
    }

    fun resetForNextEpisode(id: String) {
        // A save still pending for the previous chapter is written now, before its state is cleared.
        if (saveWatchHistoryJob?.isActive == true) {
            saveWatchHistoryJob?.cancel()
            saveWatchHistory()
        }
        _currentImagePosition.value = 0
        _scrollPositionToRestore.value = null
        // Assigned after the flush above, so that flush is keyed to the previous chapter.
        episodeId = id
        // Allows resetOtherEpisodesStatus to run once for the new chapter.
        isResetDone = false

        // Image URLs and servers keep the previous chapter's values until getServers and getComic
        // replace them.
        viewModelScope.launch {
            val newVideoType = loadEpisodeDetails(id)
            _currentVideoType.value = newVideoType

            if (newVideoType != null) {
                getServers(id, newVideoType)
                restoreScrollPosition(id)
            }
        }
    }

    fun resetOtherEpisodesStatus() {
        if (isResetDone) {
            return
        }

        // Does nothing until the chapter's type is known.
        val videoType = currentVideoType.value ?: return
        val eid = episodeId
        // The chapter id is captured first, so a reset that finishes after a chapter switch does
        // not mark the new chapter as done.
        viewModelScope.launch(Dispatchers.IO) {
            episodeDao?.resetOtherEpisodes(videoType.tvShow.id, videoType.id)
            if (episodeId == eid) isResetDone = true
        }
    }

    /**
     * Returns the Job. A missing provider or a provider failure ends in serversError, and an empty
     * list sets a "No servers found" error.
     */
    fun getServers(episodeId: String, videoType: Video.Type) =
        viewModelScope.launch(Dispatchers.IO) {
            _isLoadingServers.value = true
            _serversError.value = null
            try {
                val provider = UserPreferences.currentProvider ?: throw Exception("No provider selected")
                val servers = provider.getServers(episodeId, videoType)
                if (servers.isEmpty()) {
                    _isLoadingServers.value = false
                    _serversError.value = Exception("No servers found")
                    return@launch
                }
                _isLoadingServers.value = false
                _servers.value = servers
                _serversError.value = null
                // getComic runs in its own coroutine, so the next-chapter lookup below runs
                // alongside the image loading, not after it.
                getComic(servers.first())
                loadNextEpisode(videoType)
            } catch (e: Exception) {
                _isLoadingServers.value = false
                _serversError.value = e
            }
        }

    fun getComic(server: Video.Server) = viewModelScope.launch(Dispatchers.IO) {
        _isLoadingVideo.value = true
        _videoError.value = null
        // Set before the fetch, so currentServer names the server that was tried even if loading
        // fails.
        _currentServer.value = server
        try {
            val provider = UserPreferences.currentProvider ?: throw Exception("No provider selected")
            val video = provider.getVideo(server)

            // " a.jpg, ,b.jpg" gives ["a.jpg", "b.jpg"]; blank pieces are dropped.
            val urls = video.source
                .split(",")
                .map { it.trim() }
                .filter { it.isNotBlank() }

            if (urls.isEmpty()) {
                _isLoadingVideo.value = false
                _videoError.value = Exception("No images found")
                return@launch
            }

            _isLoadingVideo.value = false
            _imageUrls.value = urls
            _videoError.value = null

            // Writes history as soon as images arrive, using the page count just set and the
            // current position.
            saveWatchHistory()
        } catch (e: Exception) {
            _isLoadingVideo.value = false
            _videoError.value = e
        }
    }

}
