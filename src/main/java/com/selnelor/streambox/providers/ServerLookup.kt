/*
 * Turns the server links on a movie or episode page into playable servers backed by locally
 * written playlists. Each link is numbered, pointed at a fixed-quality playlist path, and dropped
 * if it contains "share". Each remaining playlist is then downloaded, stripped of body tags and
 * newlines, and passed through XProvider.removeAds. The result is written through XStreamIo, and
 * the URI it returns becomes the server's source. Requests run one after another.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Video
import com.selnelor.streambox.utils.XStreamIo

/**
 * Types other than Movie or Episode return an empty list without any request.
 */
internal suspend fun getServersFor(type: Video.Type, id: String): List<Video.Server> {
    val document = when (type) {
        is Video.Type.Movie -> XProvider.service.getServers(id)
        is Video.Type.Episode -> XProvider.service.getServers(type.id)
        else -> return emptyList()
    }

    // Ids are 1-based positions counted before filtering, so a dropped "share" link leaves a gap,
    // for example "1" and "3".
    var sources = document.select("div#stream-servers a")
        .mapIndexed { i, element ->
            Video.Server(
                id = i.plus(1).toString(),
                name = "Phụ Đề",
                //Quality 3000k/hls/mixed.m3u8
                src = element.attr("data-link").replace("index.m3u8", "3000k/hls/mixed.m3u8")
            )
        }
        .filterNot { it.src.contains("share") }

    sources = sources.map { video ->
        val r = XProvider.service.getStream(video.src)
        val content = r.body().toString().replace("<body>|</body>|\\n".toRegex(RegexOption.IGNORE_CASE), "")
        // The second argument is the link with "mixed.m3u8" removed, for example ".../3000k/hls/".
        val streamSrc = XProvider.removeAds(content, video.src.replace("mixed.m3u8", ""))
        Log.d("Stream", video.src.replace("mixed.m3u8", ""))
        Log.d("Stream", streamSrc)
        // The "_id" suffix gives each server a different name when the playlist is written.
        val uri = XStreamIo.write(XProvider.applicationContext, streamSrc, "_${video.id}");
        Log.d("StreamIO", uri.toString())
        Video.Server(
            id = video.id,
            name = video.name,
            src = uri.toString()
        )
    }

    return sources
}
