/*
 * Reads Genre entries from the filter page's category select options and drops those with an empty
 * value. It returns them sorted by name, or an empty list after logging any exception.
 */
package com.selnelor.streambox.providers

import androidx.media3.common.util.Log

import com.selnelor.streambox.models.Genre

suspend fun XProvider.fetchGenres(): List<Genre> {
	try {
		val document = XProvider.service.getFilterPage()
		return document.select("select[name='filter[category]'] option").mapNotNull {
			val value = it.attr("value")
			if (value.isNotEmpty()) {
				val name = it.text().trim().toString()
				Genre(value, name)
			} else {
				null
			}
		}.sortedBy { it.name }
	} catch (exception: Exception) {
		Log.e("XProvider", "Error getting genres: ", exception)
	}
	return emptyList()
}
