/*
 * Wraps a server's source URL into a Video with no subtitles, passing BASE_URL as the third
 * argument.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Video

internal suspend fun KProvider.getVideoBody(server: Video.Server): Video {
    return Video(
        source = server.src,
        subtitles = emptyList(),
        BASE_URL
    )
}
