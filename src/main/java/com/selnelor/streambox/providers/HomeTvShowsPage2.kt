package com.selnelor.streambox.providers

// Home: latest TV shows page 2
suspend fun homeTvShowsPage2(): NguonCProvider.FilmListResponse = NguonCProvider.service.listBySlug("tv-shows", page = 2)
