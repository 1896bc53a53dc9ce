/*
 * Orders episodes by ascending number, using compareValues and the numbers' natural ordering.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Episode
import kotlin.comparisons.compareValues

class TvShowEpisodeComparator1 : Comparator<Episode> {
    override fun compare(a: Episode, b: Episode): Int {
        return compareValues(a.number, b.number)
    }
}
