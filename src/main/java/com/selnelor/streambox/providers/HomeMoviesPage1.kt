package com.selnelor.streambox.providers

// Home: latest movies page 1
suspend fun homeMoviesPage1(): NguonCProvider.FilmListResponse = NguonCProvider.service.listBySlug("phim-le", page = 1)
