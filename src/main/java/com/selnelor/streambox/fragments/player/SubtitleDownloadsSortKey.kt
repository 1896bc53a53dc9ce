/*
 * Returns a subtitle's download count, for use as a sort key.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.utils.OpenSubtitles

internal fun subtitleDownloadsSortKey(it: OpenSubtitles.Subtitle) = it.subDownloadsCnt
