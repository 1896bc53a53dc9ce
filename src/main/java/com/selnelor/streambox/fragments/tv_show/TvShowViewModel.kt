package com.selnelor.streambox.fragments.tv_show

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The show of a TV show's page (TV and mobile), fetched from the current provider and stored with
 * its seasons. The page follows the stored favourite and the show's stored episodes, whose watch
 * history gives the episode to go on with.
 */
class TvShowViewModel(
    private val id: String,
    private val database: AppDatabase,
) : ViewModel() {

    sealed class State {
        data object Loading : State()
        data class SuccessLoading(val tvShow: TvShow) : State()
        data class FailedLoading(val error: Exception) : State()
    }

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.Loading)

    /**
     * Each change of the stored show or of its stored episodes gives a fresh copy of a loaded show,
     * so the page shows it again with the latest favourite and watching progress.
     */
    val state: Flow<State> = combine(
        _state,
        database.tvShowDao().getByIdAsFlow(id),
        database.episodeDao().getByTvShowIdAsFlow(id),
    ) { state, stored, _ ->
        if (state is State.SuccessLoading) {
            State.SuccessLoading(state.tvShow.copy().let { if (stored != null) it.merge(stored) else it })
        } else state
    }

    fun getTvShow(): Job = viewModelScope.launch(Dispatchers.IO) {
        _state.emit(State.Loading)
        try {
            val tvShow = UserPreferences.currentProvider?.getTvShow(id) ?: throw NoSuchElementException(id)
            database.tvShowDao().save(tvShow)
            tvShow.seasons.forEach { database.seasonDao().insert(it) }
            _state.emit(State.SuccessLoading(tvShow))
        } catch (e: Exception) {
            _state.emit(State.FailedLoading(e))
        }
    }

    init {
        getTvShow()
    }
}
