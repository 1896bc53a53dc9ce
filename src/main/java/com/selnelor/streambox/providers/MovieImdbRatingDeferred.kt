package com.selnelor.streambox.providers

suspend fun movieImdbRatingDeferred(
    m: NguonCProvider.MovieDetail
): Double?
{
    // Prefer the original name, falling back to the display name when it is missing or blank
    val originalName = m.original_name?.takeIf { it.isNotBlank() } ?: m.name

    println(">>> $originalName")
    // With no usable name, no lookup is made and null is returned.
    return if (!originalName.isNullOrBlank())
        NguonCProvider.getImdbRating(originalName)
    else
        null

}
