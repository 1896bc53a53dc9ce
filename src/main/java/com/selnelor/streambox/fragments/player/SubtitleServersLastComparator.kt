/*
 * Sorts Video.Server items so that names for which checkServerIsNotSub is true come first.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.models.Video
import com.selnelor.streambox.utils.checkServerIsNotSub

internal class SubtitleServersLastComparator<T> : Comparator<T> {
    /**
     * Negating both flags puts true names first, because they become false, which compareValues
     * ranks first. Arguments that are not Video.Server throw on the cast.
     */
    override fun compare(
        a: T,
        b: T,
    ): Int =
        compareValues(
            !(a as Video.Server).name.checkServerIsNotSub(),
            !(b as Video.Server).name.checkServerIsNotSub(),
        )
}
