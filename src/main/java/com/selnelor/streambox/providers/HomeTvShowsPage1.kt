package com.selnelor.streambox.providers

// Home: latest TV shows page 1
suspend fun homeTvShowsPage1(): NguonCProvider.FilmListResponse = NguonCProvider.service.listBySlug("tv-shows", page = 1)
