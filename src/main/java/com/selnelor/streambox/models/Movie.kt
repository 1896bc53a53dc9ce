/*
 * Stores a movie as a row of the "movies" table, while genres, people and recommendations are
 * marked @Ignore and live only in memory. The release text given to the constructor is parsed once
 * into a Calendar. Favourite, watched flag, watched date and playback history form the saved
 * state: isSame compares it, and merge copies it from the stored row onto a freshly fetched movie.
 * copy() rebuilds the whole movie, saved state included.
 */
package com.selnelor.streambox.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.selnelor.streambox.adapters.AppAdapter
import java.util.Calendar

@Entity(tableName = "movies")
class Movie(
    @PrimaryKey
    override var id: String = "",
    var title: String = "",
    var subtitle: String = "",
    var overview: String? = null,
    released: String? = null,
    var runtime: Int? = null,
    var runtimeText: String? = null,
    var trailer: String? = null,
    var quality: String? = null,
    var rating: Double? = null,
    var poster: String? = null,
    var banner: String? = null,
    var isSoon: Boolean = false,
    var country: String? = null,
    var idExt: String? = null,

    @Ignore
    val genres: List<Genre> = listOf(),
    @Ignore
    val directors: List<People> = listOf(),
    @Ignore
    val cast: List<People> = listOf(),
    @Ignore
    val recommendations: List<Show> = listOf(),
) : Show, WatchItem {

    /**
     * Parsed once at construction: "2023-06" gives 1 June 2023, and null or text without a
     * four-digit year gives null.
     */
    var released: Calendar? = released?.toReleasedCalendar()
    var isFavorite: Boolean = false
    override var isWatched: Boolean = false
    override var watchedDate: Calendar? = null
    @Embedded
    override var watchHistory: WatchItem.WatchHistory? = null

    /**
     * The adapter type is not stored, so a row read back gets the default MOVIE_TV_ITEM.
     */
    @Ignore
    override var itemType: AppAdapter.Type = AppAdapter.Type.MOVIE_TV_ITEM

    /**
     * True when [movie] holds the same saved state (favourite, watched, progress) as this one.
     */
    fun isSame(movie: Movie): Boolean {
        // WatchHistory is a data class, so histories match by value; Calendar.equals decides the
        // date.
        return isFavorite == movie.isFavorite &&
            isWatched == movie.isWatched &&
            watchedDate == movie.watchedDate &&
            watchHistory == movie.watchHistory
    }

    /**
     * Takes the saved state of [movie] (the stored copy of this movie) and returns this movie.
     */
    fun merge(movie: Movie): Movie {
        isFavorite = movie.isFavorite
        isWatched = movie.isWatched
        watchedDate = movie.watchedDate
        watchHistory = movie.watchHistory
        return this
    }

    /**
     * The lists are passed by reference, so the copy shares them with this movie.
     */
    fun copy(): Movie = Movie(
        id = id,
        title = title,
        subtitle = subtitle,
        overview = overview,
        runtime = runtime,
        runtimeText = runtimeText,
        trailer = trailer,
        quality = quality,
        rating = rating,
        poster = poster,
        banner = banner,
        isSoon = isSoon,
        country = country,
        idExt = idExt,
        genres = genres,
        directors = directors,
        cast = cast,
        recommendations = recommendations,
    ).also {
        // Set here because the constructor takes release text, not a Calendar; without this line
        // the copy would have no date.
        it.released = released
        it.isFavorite = isFavorite
        it.isWatched = isWatched
        it.watchedDate = watchedDate
        it.watchHistory = watchHistory
        // Carrying itemType keeps a changed view type on the copy.
        it.itemType = itemType
    }
}
