/*
 * Wraps a comparator and orders the items it ranks equal by tmdb vote count, highest first.
 */
package com.selnelor.streambox.providers

import kotlin.comparisons.compareValues

internal class HomeVoteCountComparator<T>(private val thisComparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var v = thisComparator.compare(a, b)
        if (v == 0) {
            // An item without tmdb or a vote count counts as 0, so it sorts behind any item with
            // positive votes.
            val voteCountB = (b as KProvider.MovieResponse).tmdb?.vote_count ?: 0
            val voteCountA = (a as KProvider.MovieResponse).tmdb?.vote_count ?: 0
            v = compareValues(voteCountB, voteCountA)  // nhiều lượt bình chọn xếp trước
        }
        return v
    }
}
