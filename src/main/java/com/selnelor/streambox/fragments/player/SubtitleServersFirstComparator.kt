/*
 * Sorts Video.Server items so that names for which checkServerIsNotSub is false come first.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.models.Video
import com.selnelor.streambox.utils.checkServerIsNotSub

internal class SubtitleServersFirstComparator<T> : Comparator<T> {
    /**
     * Both arguments must be Video.Server or the cast throws, and compareValues ranks false before
     * true.
     */
    override fun compare(
        a: T,
        b: T,
    ): Int =
        compareValues(
            (a as Video.Server).name.checkServerIsNotSub(),
            (b as Video.Server).name.checkServerIsNotSub(),
        )
}
