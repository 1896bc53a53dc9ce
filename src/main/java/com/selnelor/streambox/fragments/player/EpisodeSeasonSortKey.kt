/*
 * Sort key: the text after the last dot of the season id, or null when there is no season.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.models.Episode

internal fun episodeSeasonSortKey(it: Episode) = it.season?.id?.split(".")?.last()
