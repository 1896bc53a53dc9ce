/*
 * Builds the home screen's ordered list of categories from RProvider.service inside one
 * coroutineScope. The hot list and the first page of home collections are fetched one after the
 * other, then any further collection pages are fetched concurrently. After those, four page-1
 * listings (new, cinema, single, series) start together and are awaited in a fixed order. Every
 * item becomes a Movie or TvShow with id "slug.id". A failed request cancels the other children of
 * the scope, and its exception is rethrown to the caller.
 */
package com.selnelor.streambox.providers

import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The result order is new releases, cinema, single movies, series, then Featured from the hot
 * list, then the collections that survive the name filter. The async calls are children of
 * coroutineScope, so this function does not return until all of them finish.
 */
internal suspend fun RProvider.loadHome(): List<Category> = coroutineScope {
    // This is fetched sequentially before any other request, but its items are only converted near
    // the end, for the Featured category.
    val hot = RProvider.service.getHot()
        .result
    // The first page supplies both the total page count and the first batch of collections, so it
    // must complete before the remaining pages can be requested.
    val movieCategoriesFirstPage = RProvider.service.getHomeCollections(1)
        .result

    val movieCategoriesTotalPages = movieCategoriesFirstPage.totalPages
    // The first page's collections are copied into a mutable list so that later pages can be
    // appended after them.
    val collections = ArrayList(movieCategoriesFirstPage.collections)
    
    // A total of 1 or less (including 0) skips the extra requests. With totalPages = 3, pages 2
    // and 3 are requested concurrently.
    if (movieCategoriesTotalPages > 1) {
        // Fetch the remaining collection pages in parallel
        val remainingPages = (2..movieCategoriesTotalPages).map { pageNumber ->
            async {
                RProvider.service.getHomeCollections(pageNumber)
                    .result
                    .collections
            }
        }
        
        // Awaiting in list order appends page 2 before page 3, whichever response arrives first. A
        // failed page rethrows here.
        remainingPages.forEach { categoriesJob ->
            collections.addAll(categoriesJob.await())
        }
    }

    // These four requests start only after every collection page has been awaited, and they then
    // run concurrently with each other.
    val newMoviesDeferred = async {
        RProvider.service.getNewMovies(1)
    }
    val cinemaMoviesDeferred = async {
        RProvider.service.getCinemaMovies(1)
    }
    val moviesDeferred = async {
        RProvider.service.getMovies(1)
    }
    val tvSeriesDeferred = async {
        RProvider.service.getTvSeries(1)
    }
    // Categories are appended in a fixed sequence, and that sequence is the order of the returned
    // list.
    val movieCategories = ArrayList<Category>()
    
    newMoviesDeferred.await()
        .result
        .items
        .map { movie ->
            if (movie.type == 1) {
                // A type of exactly 1 produces a Movie. Any other type value produces a TvShow.
                // For example, slug "abc" with id 12 gives the id "abc.12".
                Movie(
                    id = "${movie.slug}.${movie.id}",
                    title = movie.title,
                    subtitle = movie.englishTitle,
                    runtime = movie.runtime,
                    quality = movie.quality.uppercase(),
                    poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                    banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
                )
            } else {
                // Each key of latestEpisode becomes one Season via toInt, holding one Episode
                // built from that key's value, or 0 when the lookup yields null. For example, an
                // entry 2 → 7 gives a Season from 2 with an Episode from 7. A null map gives an
                // empty season list.
                com.selnelor.streambox.models.TvShow(
                    id = "${movie.slug}.${movie.id}",
                    title = movie.title,
                    subtitle = movie.englishTitle,
                    runtime = movie.runtime,
                    quality = movie.quality.uppercase(),
                    poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                    banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
                    // Only the latest episode of each season is known here
                    seasons = movie.latestEpisode?.keys?.toList()?.map { season ->
                        Season(
                            "",
                            season.toInt(),
                            episodes = listOf(
                                Episode(
                                    "",
                                    movie.latestEpisode?.get(season) ?: 0
                                )
                            )
                        )
                    } ?: emptyList()
                )
            }
        }.also {
            // The new-releases category always comes first, even when its item list is empty.
            movieCategories.add(
                Category(
                    name = "Phim Mới Ra Mắt",
                    list = it
                )
            )
        }

    // Cinema items are always mapped to Movie, whatever their type value.
    cinemaMoviesDeferred.await()
        .result
        .items
        .map { movie ->
            Movie(
                id = "${movie.slug}.${movie.id}",
                title = movie.title,
                subtitle = movie.englishTitle,
                runtime = movie.runtime,
                quality = movie.quality.uppercase(),
                poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
            )
        }.also {
            // Cinema comes second.
            movieCategories.add(
                Category(
                    name = "Phim Chiếu Rạp",
                    list = it
                )
            )
        }

    // Single-movie items are also always mapped to Movie, without checking type.
    moviesDeferred.await()
        .result
        .items
        .map { movie ->
            Movie(
                id = "${movie.slug}.${movie.id}",
                title = movie.title,
                subtitle = movie.englishTitle,
                runtime = movie.runtime,
                quality = movie.quality.uppercase(),
                poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
            )
        }.also {
            // Single movies come third.
            movieCategories.add(
                Category(
                    name = "Phim Lẻ",
                    list = it
                )
            )
        }

    // Series items are always mapped to TvShow, with seasons derived from latestEpisode the same
    // way as in the new-releases mapping.
    tvSeriesDeferred.await()
        .result
        .items
        .map { movie ->
            com.selnelor.streambox.models.TvShow(
                id = "${movie.slug}.${movie.id}",
                title = movie.title,
                subtitle = movie.englishTitle,
                runtime = movie.runtime,
                quality = movie.quality.uppercase(),
                poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
                seasons = movie.latestEpisode?.keys?.toList()?.map { season ->
                    Season(
                        "",
                        season.toInt(),
                        episodes = listOf(
                            Episode(
                                "",
                                movie.latestEpisode?.get(season) ?: 0
                            )
                        )
                    )
                } ?: emptyList()
            )
        }.also {
            // Series come fourth, ahead of Featured.
            movieCategories.add(
                Category(
                    name = "Phim Bộ",
                    list = it
                )
            )
        }

    // Featured is built from the hot list fetched at the start. Only these items set released,
    // taken from year via toString, so for example 2020 becomes "2020".
    movieCategories.add(
        Category(
            name = "Featured",
            list = hot.map { movie ->
                if (movie.type == 1) {
                    // The type rule is the same as for new releases: 1 produces a Movie.
                    Movie(
                        id = "${movie.slug}.${movie.id}",
                        title = movie.title,
                        subtitle = movie.englishTitle,
                        released = movie.year.toString(),
                        runtime = movie.runtime,
                        quality = movie.quality.uppercase(),
                        poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                        banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
                    )
                } else {
                    // Any non-1 type produces a TvShow, carrying released as well as the derived
                    // seasons.
                    com.selnelor.streambox.models.TvShow(
                        id = "${movie.slug}.${movie.id}",
                        title = movie.title,
                        subtitle = movie.englishTitle,
                        released = movie.year.toString(),
                        runtime = movie.runtime,
                        quality = movie.quality.uppercase(),
                        poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                        banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
                        seasons = movie.latestEpisode?.keys?.toList()?.map { season ->
                            Season(
                                "",
                                season.toInt(),
                                episodes = listOf(
                                    Episode(
                                        "",
                                        movie.latestEpisode?.get(season) ?: 0
                                    )
                                )
                            )
                        } ?: emptyList()
                    )
                }
            }
        )
    )

    // Collections come last, in page order and then server order within each page. Any collection
    // whose name starts with one of the three listed prefixes is dropped entirely.
    movieCategories.addAll(
        collections
            .filterNot { category ->
                category.name.startsWith("Rổ") || category.name.startsWith("Sắp Chiếu") || category.name.startsWith("Sắp Tới")
            }
            .map { category ->
                val name = category.name
                // Each collection's movies go through the same type rule as the other mixed lists:
                // 1 produces a Movie, and anything else produces a TvShow with seasons from
                // latestEpisode.
                val list = category.movies
                    .map { movie ->
                        if (movie.type == 1) {
                            // Like every other Movie built here except those in Featured, this one
                            // leaves released unset.
                            Movie(
                                id = "${movie.slug}.${movie.id}",
                                title = movie.title,
                                subtitle = movie.englishTitle,
                                runtime = movie.runtime,
                                quality = movie.quality.uppercase(),
                                poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                                banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
                            )
                        } else {
                            // With a null latestEpisode, this TvShow gets an empty season list.
                            com.selnelor.streambox.models.TvShow(
                                id = "${movie.slug}.${movie.id}",
                                title = movie.title,
                                subtitle = movie.englishTitle,
                                runtime = movie.runtime,
                                quality = movie.quality.uppercase(),
                                poster = RProvider.generatePosterUrl(movie.posterImage()?.path),
                                banner = RProvider.generateBannerUrl(movie.bannerImage()?.path),
                                seasons = movie.latestEpisode?.keys?.toList()?.map { season ->
                                    Season(
                                        "",
                                        season.toInt(),
                                        episodes = listOf(
                                            Episode(
                                                "",
                                                movie.latestEpisode?.get(season) ?: 0
                                            )
                                        )
                                    )
                                } ?: emptyList()
                            )
                        }
                    }

                // The collection's name is used unchanged as the category label.
                Category(
                    name = name,
                    list = list
                )
            }
    )

    // The scope returns this list only after all child coroutines have completed.
    movieCategories
}
