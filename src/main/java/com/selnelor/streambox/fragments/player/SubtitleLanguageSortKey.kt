/*
 * Returns a subtitle's language name, for use as a sort key.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.utils.OpenSubtitles

internal fun subtitleLanguageSortKey(it: OpenSubtitles.Subtitle) = it.languageName
