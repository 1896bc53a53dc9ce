package com.selnelor.streambox.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selnelor.streambox.adapters.AppAdapter
import java.util.Calendar

/**
 * [tvShow] and [season] are stored by id only (see database.Converters); the rest of the show and
 * season is read from their own tables.
 */
@Entity(tableName = "episodes")
class Episode(
    @PrimaryKey
    var id: String = "",
    var number: Int = 0,
    var title: String? = null,
    var poster: String? = null,
    var tvShow: TvShow? = null,
    var season: Season? = null,
    released: String? = null,
) : AppAdapter.Item, WatchItem {

    var released: Calendar? = released?.toReleasedCalendar()
    override var isWatched: Boolean = false
    override var watchedDate: Calendar? = null
    @Embedded
    override var watchHistory: WatchItem.WatchHistory? = null

    override var itemType: AppAdapter.Type = AppAdapter.Type.EPISODE_TV_ITEM
}
