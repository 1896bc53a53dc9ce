package com.selnelor.streambox.models

import java.io.Serializable

/**
 * What a server plays: the stream (for a manga chapter, its page URLs joined with ","), the
 * subtitles, and what the request must carry.
 */
data class Video(
    var source: String = "",
    val subtitles: List<Subtitle> = listOf(),
    val referer: String? = null,
    var headers: Map<String, String>? = null,
    var type: String? = null,
    var fileSize: Long? = null,
) {

    data class Server(
        val id: String,
        val name: String,
        val src: String,
        val directSubtitles: List<Subtitle> = listOf(),
    )

    data class Subtitle(
        val label: String,
        val file: String,
        val default: Boolean = false,
    )

    /**
     * What is played, passed between screens as a navigation argument.
     */
    sealed class Type : Serializable {

        data class Movie(
            val id: String,
        ) : Type()

        data class Episode(
            val id: String,
            val number: Int,
            val title: String?,
            val poster: String?,
            val tvShow: TvShow,
            val season: Season,
        ) : Type() {

            data class TvShow(
                val id: String,
                val title: String,
                val poster: String?,
                val banner: String?,
            ) : Serializable

            data class Season(
                val number: Int,
                val title: String?,
            ) : Serializable
        }
    }
}
