/*
 * Sorts episodes by their number in ascending order; compareValues puts nulls before any value.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Episode

import java.util.Comparator

import kotlin.comparisons.compareValues

class EpisodeNumberComparator : Comparator<Episode> {
    override fun compare(a: Episode, b: Episode): Int =
        compareValues(a.number, b.number)
}
