package com.selnelor.streambox.providers

// Home: latest movies page 2
suspend fun homeMoviesPage2(): NguonCProvider.FilmListResponse = NguonCProvider.service.listBySlug("phim-le", page = 2)
