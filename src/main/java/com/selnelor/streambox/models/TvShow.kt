/*
 * Stores a TV show as a row of the "tv_shows" table; seasons, genres, people and recommendations
 * are marked @Ignore and kept only in memory. The release text is parsed into a Calendar on
 * construction. The favourite flag is the only saved state: isSame compares it, and merge takes it
 * from the stored copy. copy() rebuilds the show, with its lists shared with the original.
 */
package com.selnelor.streambox.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.selnelor.streambox.adapters.AppAdapter
import java.util.Calendar

@Entity(tableName = "tv_shows")
class TvShow(
    @PrimaryKey
    override var id: String = "",
    var title: String = "",
    var subtitle: String = "",
    var overview: String? = null,
    released: String? = null,
    var runtime: Int? = null,
    var trailer: String? = null,
    var quality: String? = null,
    var rating: Double? = null,
    var poster: String? = null,
    var banner: String? = null,
    var isSoon: Boolean = false,
    var releasedEpisodesStatus: String? = null,
    var country: String? = null,

    @Ignore
    val seasons: List<Season> = listOf(),
    @Ignore
    val genres: List<Genre> = listOf(),
    @Ignore
    val directors: List<People> = listOf(),
    @Ignore
    val cast: List<People> = listOf(),
    @Ignore
    val recommendations: List<Show> = listOf(),
) : Show {

    /**
     * For example "2021" gives 1 January 2021; null or yearless text gives null.
     */
    var released: Calendar? = released?.toReleasedCalendar()
    var isFavorite: Boolean = false

    /**
     * The adapter type is not stored, so a loaded row gets TV_SHOW_TV_ITEM.
     */
    @Ignore
    override var itemType: AppAdapter.Type = AppAdapter.Type.TV_SHOW_TV_ITEM

    /**
     * True when [tvShow] holds the same saved state (favourite) as this one.
     */
    fun isSame(tvShow: TvShow): Boolean {
        return isFavorite == tvShow.isFavorite
    }

    /**
     * Takes the saved state of [tvShow] (the stored copy of this show) and returns this show.
     */
    fun merge(tvShow: TvShow): TvShow {
        isFavorite = tvShow.isFavorite
        return this
    }

    /**
     * released is not passed here because the constructor expects text, so it is assigned
     * afterwards.
     */
    fun copy(): TvShow = TvShow(
        id = id,
        title = title,
        subtitle = subtitle,
        overview = overview,
        runtime = runtime,
        trailer = trailer,
        quality = quality,
        rating = rating,
        poster = poster,
        banner = banner,
        isSoon = isSoon,
        releasedEpisodesStatus = releasedEpisodesStatus,
        country = country,
        seasons = seasons,
        genres = genres,
        directors = directors,
        cast = cast,
        recommendations = recommendations,
    ).also {
        it.released = released
        it.isFavorite = isFavorite
        // Carrying itemType keeps a changed view type on the copy.
        it.itemType = itemType
    }
}
