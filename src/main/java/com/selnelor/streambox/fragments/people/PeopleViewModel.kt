package com.selnelor.streambox.fragments.people

import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.fragments.ShowListViewModel
import com.selnelor.streambox.models.People

/**
 * One person and their filmography, page by page, from the current provider. A provider that gives
 * no person (null) fails the load.
 */
class PeopleViewModel(id: String, database: AppDatabase) : ShowListViewModel<People>(
    database, "Không tải được thông tin diễn viên", People::filmography, load = { getPeople(id, it) },
)
