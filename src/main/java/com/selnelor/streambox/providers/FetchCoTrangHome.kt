/*
 * Requests page 1 with twenty items for genre slug "co-trang"; exceptions propagate to the caller.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.providers.OnflixProvider.MovieListResponse
import com.selnelor.streambox.providers.OnflixProvider.service

internal suspend fun fetchCoTrangHome(): MovieListResponse {
    return service.filter(page = 1, perPage = 20, slugTheLoai = "co-trang")
}
