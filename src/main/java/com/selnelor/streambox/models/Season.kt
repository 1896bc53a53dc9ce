package com.selnelor.streambox.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.selnelor.streambox.adapters.AppAdapter

@Entity(tableName = "seasons")
class Season(
    @PrimaryKey
    var id: String = "",
    var number: Int = 0,
    var title: String? = null,
    var poster: String? = null,

    @Ignore
    val episodes: List<Episode> = listOf(),
) : AppAdapter.Item {

    /**
     * The show the season belongs to, for opening the season's page; not stored.
     */
    @Ignore
    var tvShow: TvShow? = null

    @Ignore
    override var itemType: AppAdapter.Type = AppAdapter.Type.SEASON_TV_ITEM
}
