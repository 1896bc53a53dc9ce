/*
 * Orders movies by TMDB vote average, highest first, and counts a missing rating as 0.0.
 */
package com.selnelor.streambox.providers

internal val homeVoteDescending: Comparator<KProvider.MovieResponse> =
            compareByDescending { it.tmdb?.vote_average ?: 0.0 }
