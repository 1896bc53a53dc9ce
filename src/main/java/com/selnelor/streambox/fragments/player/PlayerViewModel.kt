package com.selnelor.streambox.fragments.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.RInfo
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.models.WatchItem
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.utils.UserPreferences
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the servers of what is played ([id], [videoType]) from the current provider, ordered by
 * the subtitle preference, then the video of the first one, and keeps its watch history.
 */
class PlayerViewModel(
    private val id: String,
    private val videoType: Video.Type,
    val database: AppDatabase,
) : ViewModel() {

    val logTag = "PlayerViewModel"

    sealed class State {
        data object LoadingServers : State()
        data class SuccessLoadingServers(val servers: List<Video.Server>) : State()
        data class FailedLoadingServers(val error: Exception) : State()

        data class LoadingVideo(val server: Video.Server) : State()
        data class SuccessLoadingVideo(val video: Video, val server: Video.Server) : State()
        data class FailedLoadingVideo(val error: Exception, val server: Video.Server) : State()

        data object LoadingSubtitles : State()
        data object DownloadingOpenSubtitle : State()

        data object LoadingResources : State()
        data object SuccessLoadingResources : State()
        data object FailedLoadingResources : State()
    }

    private val _state = MutableStateFlow<State>(State.LoadingServers)
    val state: StateFlow<State> = _state

    /**
     * Whether servers or a video are being loaded.
     */
    private val _resourcesState = MutableStateFlow<State>(State.LoadingResources)
    val resourcesState: StateFlow<State> = _resourcesState

    /**
     * The type played, the episode after it and that episode's id; null while none is known.
     */
    val _nextEpisodeIDStateFlow = MutableStateFlow<Triple<Video.Type, Video.Type.Episode?, String?>>(
        Triple(videoType, null, null)
    )
    val nextEpisodeIDStateFlow: StateFlow<Triple<Video.Type, Video.Type.Episode?, String?>> = _nextEpisodeIDStateFlow

    var servers: List<Video.Server> = listOf()
        private set

    private var videoJob: Job? = null

    init {
        getServers()
        viewModelScope.launch(Dispatchers.IO) { checkSubInfoQuietly() }
        if (videoType is Video.Type.Episode) {
            viewModelScope.launch(Dispatchers.IO) { emitNextEpisode(this@PlayerViewModel, videoType, videoType) }
        }
    }

    /**
     * isExpired of each subscription state the app learns.
     */
    fun isSubStateFlow(): Flow<Boolean> = PlayerViewModelSpecialMap(AppProvider.subSharedFlow)

    fun getServers() = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.LoadingServers)
        _resourcesState.emit(State.LoadingResources)
        try {
            val provider = UserPreferences.currentProvider ?: throw Exception("No provider selected")
            // Subtitled servers first when subtitles are preferred, dubbed ones first otherwise.
            val servers = provider.getServers(id, videoType).sortedWith(
                if (UserPreferences.prioritySubtitles) SubtitleServersFirstComparator()
                else SubtitleServersLastComparator()
            )
            if (servers.isEmpty()) throw Exception("No servers found")
            this@PlayerViewModel.servers = servers
            _state.emit(State.SuccessLoadingServers(servers))
            getVideo(servers.first())
        } catch (e: Exception) {
            _state.emit(State.FailedLoadingServers(e))
            _resourcesState.emit(State.FailedLoadingResources)
        }
    }

    /**
     * A video still loading from another server is abandoned.
     */
    fun getVideo(server: Video.Server) {
        videoJob?.cancel()
        videoJob = viewModelScope.launch(Dispatchers.IO) {
            _state.emit(State.LoadingVideo(server))
            _resourcesState.emit(State.LoadingResources)
            try {
                val provider = UserPreferences.currentProvider ?: throw Exception("No provider selected")
                val video = provider.getVideo(server)
                _state.emit(State.SuccessLoadingVideo(video, server))
                _resourcesState.emit(State.SuccessLoadingResources)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.emit(State.FailedLoadingVideo(e, server))
                _resourcesState.emit(State.FailedLoadingResources)
            }
        }
    }

    /**
     * Reports a stream found by the web view to the app's server.
     */
    fun postProcessedRInfo(rInfo: RInfo) = viewModelScope.launch(Dispatchers.IO) {
        postProcessedRInfo(rInfo, this@PlayerViewModel)
    }

    private fun getWatchItem(): WatchItem? = when (videoType) {
        is Video.Type.Movie -> database.movieDao().getById(id)
        is Video.Type.Episode -> database.episodeDao().getById(id)
    }

    /**
     * Where the last session stopped; 0 without a stored one.
     */
    fun getLastPlaybackPosition(): Long = getWatchItem()?.watchHistory?.lastPlaybackPositionMillis ?: 0L

    /**
     * Stores how far the movie or episode was watched, or that it was watched to the end. Runs at
     * once (the database allows it on the main thread), so it is done before the screen goes.
     * Something the database does not hold (its screen stores it) is not recorded.
     */
    fun saveWatchHistory(position: Long, duration: Long, hasFinished: Boolean) {
        val watchItem = getWatchItem() ?: return
        if (hasFinished) {
            watchItem.isWatched = true
            watchItem.watchedDate = Calendar.getInstance()
            watchItem.watchHistory = null
        } else {
            watchItem.isWatched = false
            watchItem.watchedDate = null
            watchItem.watchHistory = WatchItem.WatchHistory(
                lastEngagementTimeUtcMillis = System.currentTimeMillis(),
                lastPlaybackPositionMillis = position,
                durationMillis = duration,
            )
        }
        when (watchItem) {
            is Movie -> database.movieDao().update(watchItem)
            is Episode -> {
                database.episodeDao().update(watchItem)
                // Only the episode watched last stays in continue-watching.
                if (videoType is Video.Type.Episode) {
                    database.episodeDao().resetOtherEpisodes(videoType.tvShow.id, id)
                }
            }
        }
    }
}
