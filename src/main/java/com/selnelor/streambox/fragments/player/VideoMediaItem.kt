package com.selnelor.streambox.fragments.player

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.utils.setMediaServerId

/**
 * The media item that plays a video from [server]: its stream (HLS and local playlists are told
 * apart by their extension, or by the video's type) and its subtitles.
 */
internal fun Video.toMediaItem(server: Video.Server): MediaItem = MediaItem.Builder()
    .setUri(Uri.parse(source))
    .setMimeType(type)
    .setSubtitleConfigurations(subtitles.map { subtitle ->
        MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.file))
            .setMimeType(subtitleMimeType(subtitle.file))
            .setLabel(subtitle.label)
            .setSelectionFlags(if (subtitle.default) C.SELECTION_FLAG_DEFAULT else 0)
            .build()
    })
    .setMediaMetadata(MediaMetadata.Builder().setMediaServerId(server.id).build())
    .build()

/**
 * WebVTT unless the name ends like another subtitle format.
 */
internal fun subtitleMimeType(name: String): String = when (name.substringBefore('?').substringAfterLast('.').lowercase()) {
    "srt" -> MimeTypes.APPLICATION_SUBRIP
    "ass", "ssa" -> MimeTypes.TEXT_SSA
    "ttml", "dfxp", "xml" -> MimeTypes.APPLICATION_TTML
    else -> MimeTypes.TEXT_VTT
}

/**
 * Adds a subtitle file picked on the device to what plays, selected, where playback is.
 */
internal fun ExoPlayer.addLocalSubtitle(context: Context, uri: Uri) {
    val mediaItem = currentMediaItem ?: return
    val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        ?: uri.lastPathSegment
        ?: uri.toString()
    val subtitle = MediaItem.SubtitleConfiguration.Builder(uri)
        .setMimeType(subtitleMimeType(name))
        .setLabel(name)
        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
        .build()
    val subtitles = mediaItem.localConfiguration?.subtitleConfigurations.orEmpty() + subtitle
    trackSelectionParameters = trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
        .clearOverridesOfType(C.TRACK_TYPE_TEXT)
        .build()
    setMediaItem(mediaItem.buildUpon().setSubtitleConfigurations(subtitles).build(), currentPosition)
    prepare()
}
