/*
 * Maps a regex match to its first capture group, or "?" when that group is absent.
 */
package com.selnelor.streambox.providers

import kotlin.text.MatchResult

private val TvShowGroupLabel = { it: MatchResult -> it.groupValues.getOrNull(1) ?: "?" }
