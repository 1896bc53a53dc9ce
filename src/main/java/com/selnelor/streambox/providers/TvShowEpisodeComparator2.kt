/*
 * Gives the same ascending order by episode number as TvShowEpisodeComparator1, also using
 * compareValues.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Episode
import kotlin.comparisons.compareValues

class TvShowEpisodeComparator2 : Comparator<Episode> {
    override fun compare(a: Episode, b: Episode): Int {
        return compareValues(a.number, b.number)
    }
}
