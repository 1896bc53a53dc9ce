package com.selnelor.streambox.fragments.season

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The episodes of a season's page (TV and mobile), fetched from the current provider and stored
 * (keeping what the user already marked), each knowing its show and season. The page follows the
 * stored episodes of the show, so a watched mark or progress shows as soon as it is stored.
 */
class SeasonViewModel(
    private val tvShow: TvShow,
    private val season: Season,
    private val database: AppDatabase,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data class SuccessLoading(val episodes: List<Episode>) : State()
        data class FailedLoading(val error: Exception) : State()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    /**
     * Each loaded episode with a stored copy is shown as a fresh episode carrying the stored user
     * state.
     */
    val state: Flow<State> = combine(
        _state,
        database.episodeDao().getByTvShowIdAsFlow(tvShow.id),
    ) { state, stored ->
        if (state is State.SuccessLoading) {
            val storedById = stored.associateBy { it.id }
            State.SuccessLoading(state.episodes.map { episode ->
                storedById[episode.id]?.let { episode.withUserStateOf(it) } ?: episode
            })
        } else state
    }

    fun getEpisodes(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val episodes = UserPreferences.currentProvider?.getEpisodesBySeason(season.id)
                ?: throw NoSuchElementException(season.id)
            episodes.forEach {
                it.tvShow = tvShow
                it.season = season
            }
            database.episodeDao().insertAll(episodes)
            _state.emit(State.SuccessLoading(episodes))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    private fun Episode.withUserStateOf(stored: Episode) = Episode(id, number, title, poster, this.tvShow, this.season).also {
        it.released = released
        it.itemType = itemType
        it.isWatched = stored.isWatched
        it.watchedDate = stored.watchedDate
        it.watchHistory = stored.watchHistory
    }

    init {
        getEpisodes()
    }
}
