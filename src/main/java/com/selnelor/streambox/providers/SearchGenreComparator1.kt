/*
 * Orders genres by comparing their name values with Kotlin's compareValues.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Genre

class SearchGenreComparator1 : Comparator<Genre> {
    override fun compare(a: Genre, b: Genre): Int = compareValues(a.name, b.name)
}
