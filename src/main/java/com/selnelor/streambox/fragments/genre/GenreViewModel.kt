package com.selnelor.streambox.fragments.genre

import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.utils.UserPreferences

/**
 * The shows of one genre, page by page, from the provider named by the page's arguments or else the
 * current one. A provider that gives no genre (null) fails the load.
 */
class GenreViewModel(id: String, providerName: String?, database: AppDatabase) : ShowListViewModel<Genre>(
    database, "Không tải được thể loại", Genre::shows,
    { Provider.providers.find { it.name == providerName } ?: UserPreferences.currentProvider },
    { getGenre(id, it) },
)
