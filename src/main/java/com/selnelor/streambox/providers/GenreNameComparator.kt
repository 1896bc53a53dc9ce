/*
 * Orders OTruyenProvider.GenreItem values by the natural ordering of their name field.
 */
package com.selnelor.streambox.providers

class GenreNameComparator : Comparator<OTruyenProvider.GenreItem> {
    override fun compare(a: OTruyenProvider.GenreItem, b: OTruyenProvider.GenreItem): Int {
        // Sort genres by name
        return compareValues(a.name, b.name)
    }
}
