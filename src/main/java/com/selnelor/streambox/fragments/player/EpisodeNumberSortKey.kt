/*
 * Returns an episode's number, used as the secondary key when ordering episodes.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.models.Episode

internal fun episodeNumberSortKey(it: Episode) = it.number
