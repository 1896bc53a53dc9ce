/*
 * Adapts one Vietnamese streaming site to the app's Provider interface. It turns the site's JSON
 * API and its HTML pages into the app's Movie, TvShow, Season, Episode, Genre, People and Video
 * models. JSON calls go through the RService Retrofit client, which is built once against the
 * Remote Config API address. Detail and actor pages are fetched by absolute URL under the
 * separately configured site address, then scraped with Jsoup selectors and with regexes over
 * inline script text. Titles get "slug.id" ids, and season and episode ids extend that with
 * dot-separated parts that getEpisodesBySeason and getServers split apart again, so these formats
 * must change together.
 */
package com.selnelor.streambox.providers

import androidx.annotation.RequiresApi
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.selnelor.retrofit_jsoup.converter.JsoupConverterFactory
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.RRequestBody
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.Video
import com.selnelor.streambox.providers.rprovidermodels.RGenre
import com.selnelor.streambox.providers.rprovidermodels.RMovie
import com.selnelor.streambox.providers.rprovidermodels.RMovieCast
import com.selnelor.streambox.providers.rprovidermodels.RMovieCategoryWrapper
import com.selnelor.streambox.providers.rprovidermodels.RPaging
import com.selnelor.streambox.providers.rprovidermodels.RResult
import com.selnelor.streambox.providers.rprovidermodels.RSeason
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.extractVersionFromHref
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.jsoup.nodes.Document
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * A singleton, so the service client below and every Remote Config read are shared by all callers
 * of this provider.
 */
object RProvider : Provider {
    override val name = "Vip"
    override val displayName = "Vip"
    /**
     * Sent on every request by the interceptor in RService.build. That interceptor replaces any
     * User-Agent header the request already carried.
     */
    const val USER_AGENT =
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/129.0.0.0 Safari/537.36"
    /**
     * Built once, when the object is initialized, so it keeps the LogoCache timestamp seen at that
     * moment.
     */
    override val logo = "https://${AppProvider.APP_DOMAIN}/static/logo-vip.png?timestamp=${LogoCache.timestamp}"
    override val language = "vi"

    /**
     * A getter, so Remote Config is read on each access, and an empty remote value falls back to
     * the built-in API address. Only RService.build reads it, and only once, so a later remote
     * change does not reach the already built client.
     */
    private val URL: String
        get() = Firebase.remoteConfig.getString("r_provider_api_url")
            .ifEmpty { "https://api.rophim.me/v1/" }

    /**
     * Also re-read on every access. Page URLs and Video.Server sources are built by appending
     * "phim/" or "xem-phim/" directly, so the value must end with a slash.
     */
    private val BASE_URL: String
        get() = Firebase.remoteConfig.getString("r_provider_base_url")
            .ifEmpty { "https://www.rophim.me/" }


    /**
     * Created the first time RProvider is touched. Its base URL is fixed from URL at that moment.
     */
    internal val service = RService.build()

    /**
     * Returns the text before the second dot. Example: "slug.77.s1.e5.1.5" gives "slug.77", the
     * show id that getTvShow received. With fewer than two dots, the input comes back unchanged.
     */
    private fun extractRString(url: String): String {
        val slashIndices = url.indices.filter { url[it] == '.' }
        return if (slashIndices.size >= 2) {
            val secondSlashIndex = slashIndices[1]
            url.substring(0, secondSlashIndex)
        } else {
            url
        }
    }
    /**
     * Home rows come from loadHome; this method only opens a coroutine scope for it.
     */
    override suspend fun getHome(): List<Category> = coroutineScope {
        RProvider.loadHome()
    }

    /**
     * Runs the page fetch on the IO dispatcher; paging and mapping live in fetchMoviesPage.
     */
    override suspend fun getMovies(page: Int): List<Movie> = withContext(Dispatchers.IO) {
        fetchMoviesPage(page)
    }

    /**
     * Same pattern as getMovies, delegating to fetchTvShowsPage.
     */
    override suspend fun getTvShows(page: Int): List<TvShow> = withContext(Dispatchers.IO) {
        fetchTvShowsPage(page)
    }

    /**
     * The id has the form "slug.id"; only the part after the last dot goes to the API. Example:
     * "slug.123" asks for the casts and suggestions of "123", then loads the page BASE_URL +
     * "phim/slug.123". The three requests run one after another.
     */
    override suspend fun getMovie(id: String): Movie {
        val movieId = id.split(".").last()
        val casts = service.getMovieCasts(movieId).result
        val moviesCast =
            service.getMovieSuggests(id.split(".").last())
        val doc = service.getMovie("${BASE_URL}phim/${id}")

        // Every page field is optional. A missing element gives null or an empty string instead of
        // failing, and the Movie below turns a null title, synopsis or year into "".
        val title = doc.select("h2.media-name")
            .firstOrNull()?.text()
        val tertiaryTitle = doc.select(".alias-name").text()
        val synopsis = doc.select(".description").firstOrNull()?.text()
        // The poster path comes from the page's script JSON if present, else from a page image,
        // and is then normalized by generatePosterUrl.
        val poster = generatePosterUrl(getPosterUrl(doc))
        // Captures the http(s) address inside a CSS url(...), with or without quotes. It is
        // applied to the style attribute of the first .background-fade element; no element or no
        // match leaves banner null.
        val bannerRegexp = "url\\([\"']?(https?://[^\\s\"']+)[\"']?\\)"
        // A missing span yields "", which, like any non-numeric text, becomes a null rating.
        val rating = doc.select(".tag-imdb span").text().toDoubleOrNull()
        val year = doc.select(".tag-classic span").getOrNull(0)?.text()
        // Picks the detail line whose title contains the duration label, compared in lower case,
        // and keeps its value as text. getTvShow parses the same field into minutes instead.
        val duration =
            doc.select(".detail-line").firstOrNull { it.select(".de-title").text().lowercase().contains("thời lượng") }
                ?.select(".de-value")?.firstOrNull()?.text()
        val countries = doc.select(".detail-line:has(.de-title:contains(Quốc gia:)) .de-value a").text()
        val banner =
            Regex(pattern = bannerRegexp).find(
                doc.select(".background-fade").firstOrNull()?.attr("style") ?: ""
            )?.groups?.get(1)?.value
        // A genre's id is the text after the last dot of its link.
        val genres =
            doc.select(".hl-tags a").map { Genre(id = it.attr("href").split(".").last(), name = it.text()) }
        val quality = getQuality(doc)

        // A person's id joins the cast entry's cast.id and castId with a dot. The image is the
        // profile path appended to the TMDB w500 image base.
        val cast = casts.map { People(id = "${it.cast.id}.${it.castId}", name = it.cast.name, image = "https://image.tmdb.org/t/p/w500/"+it.cast.profilePath) }

        return Movie(
            id = id,
            title = title ?: "",
            subtitle = tertiaryTitle,
            overview = synopsis ?: "",
            released = year ?: "",
            runtimeText = duration,
            quality = quality,
            rating = rating,
            poster = poster,
            banner = banner,
            country = countries,
            genres = genres,
            cast = cast,
            recommendations = moviesCast.result.filter {
                // Removes the title itself from its suggestions by rebuilding its "slug.id" and
                // comparing it with the requested id.
                return@filter it.slug+ "." + it.id != id
            }.map {
                // Type 1 becomes a Movie and any other type a TvShow. getGenre, searchItems and
                // getTvShow apply the same rule.
                if (it.type == 1) {
                    Movie(
                        id = it.slug+ "." + it.id.toString(),
                        title = it.title,
                        subtitle = it.englishTitle,
                        overview = it.overview,
                        released = it.releaseDate,
                        runtime = it.runtime,
                        poster = generatePosterUrl(it.latestMedia.poster?.path),
                        banner = generateBannerUrl(it.latestMedia.backdrop?.path),
                        rating = it.imdbRating?.toDoubleOrNull(),
                        genres = it.genres.map { g -> Genre(id = g.id, name = g.name) }
                    )
                } else {
                    TvShow(
                        id = it.slug+ "." + it.id.toString(),
                        title = it.title,
                        subtitle = it.englishTitle,
                        overview = it.overview,
                        released = it.releaseDate,
                        runtime = it.runtime,
                        poster = generatePosterUrl(it.latestMedia.poster?.path),
                        banner = generateBannerUrl(it.latestMedia.backdrop?.path),
                        rating = it.imdbRating?.toDoubleOrNull(),
                        genres = it.genres.map { g -> Genre(id = g.id, name = g.name) }
                    )
                }
            }
        )
    }

    /**
     * Any "/null" text is removed from the id before it is used in URLs or split into parts.
     */
    override suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server> {
        val mId = id.replace("/null", "")
        return when (videoType) {
            is Video.Type.Movie -> {
                // Each version link on the detail page becomes one server. Its id is "mId.type",
                // and its src is the watch page with that version in the ver query.
                val doc = service.getMovie("${BASE_URL}phim/${mId}")
                val servers = mutableListOf<Video.Server>()
                doc.select(".de-type a.item").forEach { el ->
                    val href = el.attr("href")
                    val type = extractVersionFromHref(href)
                    servers.add(
                        Video.Server(
                            id = "${mId}.$type",
                            name = mapTypeToName(type),
                            src = "${BASE_URL}xem-phim/${mId}?ver=${type}",
                            directSubtitles = emptyList()
                        )
                    )
                }

                // Fallback when the page has no version links. Removing backslashes unescapes the
                // JSON embedded in the page. The text between the first "{" after the
                // "latest_episode": marker and the next "}" is then read as a flat object.
                // Example: "latest_episode":{"1":12,"3":12} yields "1":12,"3":12, which the
                // default regex turns into versions 1 and 3.
                if (servers.isEmpty()) {
                    val scriptData = doc.html().replace("\\", "")
                    val latestEpisodeMarker = "\"latest_episode\":"
                    val epsodeWrapperRegex =
                        scriptData.indexOf(
                            latestEpisodeMarker,
                            0
                        )
                    if (epsodeWrapperRegex != -1) {
                        val start = scriptData.indexOf("{", epsodeWrapperRegex)
                        if (start != -1) {
                            val end = scriptData.indexOf("}", start)
                            if (end != -1) {
                                val jsonString = scriptData.substring(start + 1, end)
                                // The regex can be replaced through Remote Config. Its group 1
                                // must hold only digits, because it is parsed with toInt.
                                val regString =
                                    Firebase.remoteConfig.getString("r_provider_version_regex")
                                        .ifEmpty { "\"(\\d+)\"\\s*:\\s*\\d+" }
                                val qualityRegex = regString.toRegex()
                                qualityRegex.findAll(jsonString).forEach { matchResult ->
                                    val type = matchResult.groupValues[1].toInt()
                                    servers.add(
                                        Video.Server(
                                            id = "${mId}.$type",
                                            name = mapTypeToName(type),
                                            src = "${BASE_URL}xem-phim/${mId}?ver=${type}",
                                            directSubtitles = emptyList()
                                        )
                                    )
                                }
                                servers.map {it.name}
                            }

                        }
                    }
                }
                servers.size
                servers
            }

            is Video.Type.Episode -> {
                // Episode ids come from getTvShow or getEpisodesBySeason. For "slug.77.s1.e5.1.5",
                // extractRString gives "slug.77" and the last part, "77", is the show id sent to
                // the seasons API.
                val toFindEpId = extractRString(mId).split(".").last()
                // The season is matched by its number, not by the season id carried in the episode
                // id. The episode is then matched by its episode number.
                val seasonResult =
                    service.getSeason(id = toFindEpId).result.firstOrNull {
                        it.seasonNumber == videoType.season.number
                    }
                val episode = seasonResult?.episodes?.firstOrNull { it.episodeNumber == videoType.number }

                // One server per version of the episode, with the version's own id. A season or
                // episode not found gives an empty list.
                episode?.versions?.map { v ->
                    Video.Server(
                        id = v.id,
                        name = mapTypeToName(v.type),
                        src = "${BASE_URL}xem-phim/" + extractRString(mId) + "?ver=" + v.type + "&ss=" + videoType.season.number + "&ep=" + videoType.number,
                        directSubtitles = emptyList()
                    )
                } ?: emptyList()
            }
        }
    }

    /**
     * When the switch is off, the server's src is returned as the video source together with its
     * direct subtitles. That src is the watch page URL built in getServers.
     */
    override suspend fun getVideo(server: Video.Server): Video {
        if (!UserPreferences.isSwitchedRP) {
            val directSubtitles =
                server.directSubtitles.takeIf { it.isNotEmpty() }
                    ?: emptyList()
            return Video(
                source = server.src,
                subtitles = directSubtitles
            )
        }
        // When the switch is on, the watch page URL is resolved by AppProvider.getRInfo into a
        // stream URL and an optional subtitle.
        val body =
            RRequestBody(
                url = server.src
            )
        val rInfoResponse =
            AppProvider.getRInfo(body)
        // A non-empty subtitle becomes a single Vietnamese track, built with the flag argument
        // true. A null or empty subtitle gives no tracks.
        val subtitles =
            if (!rInfoResponse.subtitle.isNullOrEmpty()) {
                listOf(
                    Video.Subtitle(
                        "Tiếng Việt",
                        rInfoResponse.subtitle,
                        true
                    )
                )
            } else {
                emptyList()
            }
        return Video(
            source = rInfoResponse.streamUrl,
            subtitles = subtitles
        )
    }

    /**
     * All search logic, including the blank-query genre list, is in searchItems.
     */
    override suspend fun search(query: String, page: Int): List<AppAdapter.Item> = coroutineScope {
        searchItems(query, page)
    }

    /**
     * The two version ids come from searchItems. "long-tieng" filters on version 2 and
     * "thuyet-minh" on versions 3 and 4, the type numbers mapTypeToName labels accordingly. The
     * keyword is blank, and the status list is passed already percent-encoded because that
     * parameter is declared encoded.
     */
    override suspend fun getGenre(id: String, page: Int): Genre {
        val response = if (id == "thuyet-minh" || id == "long-tieng") {
            val res = if (id == "long-tieng") {
                "2"
            } else {
                "3,4"
            }
            service.search(
                keyword = "",
                page = page,
                status = "On%20Going,Ended,Released,Returning%20Series",
                version = res
            )
        } else if (!id.startsWith("country/")) {
            service.getGenres(
                genres = id,
                page = page
            )
        } else {
            service.getGenres(
                countries = id.substringAfter("country/"),
                page = page
            )
        }
        // The genre keeps the requested id. Its name is that of the first item's genre with this
        // id, else (countries, versions) of the first item's first genre. An empty result page or
        // a genreless first item gives an empty name.
        val gId = id
        val gName = response.result.items.firstOrNull()?.genres?.firstOrNull { it.id == id }?.name
            ?: response.result.items.firstOrNull()?.genres?.firstOrNull()?.name ?: ""
        val genre =
            Genre(
                id = gId,
                name = gName,
                shows = response.result.items.map {
                    // Listing items get only ids, titles, images and runtime; the details come
                    // later from getMovie or getTvShow.
                    if (it.type == 1) {
                        Movie(
                            id = it.slug+"."+it.id.toString(),
                            title = it.title,
                            subtitle = it.englishTitle,
                            poster = generatePosterUrl(it.latestMedia.poster?.path),
                            banner = generateBannerUrl(it.latestMedia.backdrop?.path),
                            runtime = it.runtime
                        )
                    } else {
                        TvShow(
                            id = it.slug+"."+it.id.toString(),
                            title = it.title,
                            subtitle = it.englishTitle,
                            poster = generatePosterUrl(it.latestMedia.poster?.path),
                            banner = generateBannerUrl(it.latestMedia.backdrop?.path),
                            runtime = it.runtime,
                            seasons = it.latestEpisode?.keys?.map { e ->
                                Season(
                                    id = "",
                                    number = e.toInt(),
                                    poster = generatePosterUrl(it.latestMedia.poster?.path),
                                    episodes =
                                        listOf(
                                            Episode(
                                                id = "",
                                                number = it.latestEpisode[e] ?: 0,
                                            )
                                        )
                                )
                            } ?: emptyList()
                        )
                    }
                }
            )
        return genre
    }

    override suspend fun getPeople(id: String, page: Int): People {
        // The actor page is fetched by slug under BASE_URL and scraped.
        val doc = service.getPeople("${BASE_URL}dien-vien/${id}")

        val name = doc.selectFirst("h2.heading-md.actor-name")?.text()?.trim() ?: ""

        val image = doc.selectFirst("div.v-actor img")?.attr("src")

        // The whole filmography is on page 1. Later pages return an empty list, so callers that
        // page until empty stop after one page.
        val filmography = if (page == 1) {
            doc.select("div.sw-item").map { item ->
                val itemId = item.selectFirst("a.v-thumbnail")?.attr("href")?.substringAfterLast("/") ?: ""
                val title = item.selectFirst("h4.item-title a")?.attr("title") ?: ""
                val poster = item.selectFirst("img")?.attr("src")?.trim()
                // An item whose strong element holds a number is treated as a TvShow; every other
                // item is treated as a Movie.
                val hasEpisode = item.selectFirst("strong")?.text()?.toIntOrNull() != null

                if (hasEpisode) {
                    TvShow(
                        id = itemId,
                        title = title,
                        subtitle = "",
                        poster = poster
                    )
                } else {
                    Movie(
                        id = itemId,
                        title = title,
                        subtitle = "",
                        poster = poster
                    )
                }
            }
        } else {
            emptyList()
        }

        return People(
            id = id,
            name = name,
            image = image,
            filmography = filmography
        )
    }

    /**
     * Loads casts, suggestions and seasons from the API by the numeric id, then scrapes the detail
     * page for the rest. Everything runs in sequence.
     */
    override suspend fun getTvShow(id: String): TvShow {
        val movieId = id.split(".").last()
        val cast = service.getMovieCasts(movieId)
        val moviesCast =
            service.getMovieSuggests(id.split(".").last())
        val seasonResponse = service.getSeason(id = movieId)
        // Only episodes that have at least one version are kept
        val seasons = seasonResponse.result.map { season ->
            season.copy(
                episodes = season.episodes.filter { it.versions.isNotEmpty() }
            )
        }
        val doc = service.getMovie("${BASE_URL}phim/${id}")

        val title = doc.select("h2.media-name").firstOrNull()?.text()
        val tertiaryTitle = doc.select(".alias-name").text()
        val synopsis = doc.select(".description").firstOrNull()?.text()
        val poster = generatePosterUrl(getPosterUrl(doc))
        val year = doc.select(".tag-classic span").getOrNull(0)?.text()
        // The duration line's text is parsed into minutes below. Unrecognized text gives a null
        // runtime.
        val runtimeText = doc.select(".detail-line:has(.de-title:contains(Thời lượng:)) .de-value").text()

        val runtime = parseRuntimeToMinutes(runtimeText)

        val countries = doc.select(".detail-line:has(.de-title:contains(Quốc gia:)) .de-value a").text()
        // Reduces the status text to "aired / total". Example: "Đã chiếu: 5 / 12 tập" gives "5 /
        // 12". Each label is tried with and without the trailing word. Any other text gives null,
        // and runCatching turns any exception into null.
        val status =
            runCatching {
                doc.select("div.status span").let {
                    val input = it.text()
                    if (input.isNotEmpty()) {
                        if (input.contains("Đã chiếu:")) {
                            (Regex("Đã chiếu:\\s*(\\d+)\\s*/\\s*(\\d+)\\s*tập").find(input)?.let {
                                "${it.groupValues[1]} / ${it.groupValues[2]}"
                            } ?: (Regex("Đã chiếu:\\s*(\\d+)\\s*/\\s*(\\d+)").find(input)?.let {
                                "${it.groupValues[1]} / ${it.groupValues[2]}"
                            }))
                        } else if (input.contains("Đã hoàn thành:")) {
                            (Regex("Đã hoàn thành:\\s*(\\d+)\\s*/\\s*(\\d+)\\s*tập").find(input)?.let {
                                "${it.groupValues[1]} / ${it.groupValues[2]}"
                            } ?: (Regex("Đã hoàn thành:\\s*(\\d+)\\s*/\\s*(\\d+)").find(input)?.let {
                                "${it.groupValues[1]} / ${it.groupValues[2]}"
                            }))
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }.getOrNull()
        val bannerRegexp = "url\\([\"']?(https?://[^\\s\"']+)[\"']?\\)"
        // Same banner extraction as in getMovie.
        val banner =
            Regex(pattern = bannerRegexp).find(
                doc.select(".background-fade").firstOrNull()?.attr("style") ?: ""
            )?.groups?.get(1)?.value
        val genres =
            doc.select(".hl-tags a").map { Genre(id = it.attr("href").split(".").last(), name = it.text()) }
        println("Poster: $poster")
        val rating = doc.select(".tag-imdb span").text().toDoubleOrNull()
        val quality = getQuality(doc)
        // Season ids are "showId.seasonId.number" and episode ids are
        // "showId.seasonId.episodeId.seasonNumber.episodeNumber". Example: for show "slug.77",
        // season "s1" number 1 and episode "e5" number 5, the ids are "slug.77.s1.1" and
        // "slug.77.s1.e5.1.5". getEpisodesBySeason and getServers rely on these shapes.
        val episodes =
            seasons.map { season ->
                Season(
                    number = season.seasonNumber,
                    poster = banner,
                    title = "Mùa ${season.seasonNumber}",
                    id = "${id}.${season.id}.${season.seasonNumber}",
                    episodes =
                        season.episodes.map { ep ->
                            Episode(
                                id = "${id}.${season.id}.${ep.id}.${season.seasonNumber}.${ep.episodeNumber}",
                                number = ep.episodeNumber,
                                title = ep.name,
                                released = ep.airDate,
                                poster = ep.imagePath
                            )
                        }
                )
            }
        return TvShow(
            id = id,
            title = title ?: "",
            subtitle = tertiaryTitle,
            overview = synopsis,
            released = year,
            runtime = runtime,
            quality = quality,
            rating = rating,
            poster = poster,
            banner = banner,
            releasedEpisodesStatus = status,
            country = countries,
            seasons = episodes,
            genres = genres,
            cast = cast.result.map {
                // Built the same way as the cast in getMovie.
                People(id = "${it.cast.id}.${it.castId}", name = it.cast.name, image = "https://image.tmdb.org/t/p/w500/"+it.cast.profilePath)
            },
            recommendations = moviesCast.result.filter {
                return@filter it.slug + "." + it.id != id
            }.map {
                if (it.type == 1) {
                    Movie(
                        id = it.slug+"."+it.id.toString(),
                        title = it.title,
                        subtitle = it.englishTitle,
                        overview = it.overview,
                        released = it.releaseDate,
                        runtime = it.runtime,
                        poster = generatePosterUrl(it.latestMedia.poster?.path),
                        banner = generateBannerUrl(it.latestMedia.backdrop?.path),
                        rating = it.imdbRating?.toDoubleOrNull(),
                        genres = it.genres.map { g -> Genre(id = g.id, name = g.name) }
                    )
                } else {
                    TvShow(
                        id = it.slug+"."+it.id.toString(),
                        title = it.title,
                        subtitle = it.englishTitle,
                        overview = it.overview,
                        released = it.releaseDate,
                        runtime = it.runtime,
                        poster = generatePosterUrl(it.latestMedia.poster?.path),
                        banner = generateBannerUrl(it.latestMedia.backdrop?.path),
                        rating = it.imdbRating?.toDoubleOrNull(),
                        genres = it.genres.map { g -> Genre(id = g.id, name = g.name) }
                    )
                }
            }
        )
    }

    /**
     * This provider has no separate real TV show list, so the result is always empty.
     */
    override suspend fun getRealTVShows(page: Int): List<TvShow> {
        return emptyList()
    }

    @RequiresApi
    override suspend fun getEpisodesBySeason(seasonId: String): List<Episode> {
        val data = seasonId.split(".")
        val id = data[0]
        val mId = data[1]
        val sId = data[2]
        val mySId = seasonId.split(".").last()
        // Reloads every season of the show and applies the same version filter as getTvShow. first
        // throws NoSuchElementException when no season has the id sId. The episode ids rebuilt
        // here have the same shape as those in getTvShow.
        return service.getSeason(mId).result.map { season ->
            season.copy(
                episodes = season.episodes.filter { it.versions.isNotEmpty() }
            )
        }.first { it.id == sId }.episodes.map {
            Episode(
                id = "${id}.${mId}.$sId.${it.id}.$mySId.${it.episodeNumber}",
                number = it.episodeNumber,
                title = it.name,
                poster = it.imagePath
            )
        }
    }

    /**
     * Runs on the IO dispatcher, although animeMovies makes no request.
     */
    override suspend fun getAnimeMovies(page: Int): List<Show> = withContext(Dispatchers.IO) {
        animeMovies(page)
    }

    override suspend fun getCinemaMovies(page: Int): List<Movie> {
        // Runs the single API request on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            cinemaMovies(page)
        }
    }

    /**
     * A blank query offers the lists getGenre reads instead of results: the two audio versions,
     * the genres, then the countries (id prefixed "country/"); page is ignored then. Otherwise one
     * page of the API search, type 1 as Movie and every other type as TvShow.
     */
    private suspend fun searchItems(query: String, page: Int): List<AppAdapter.Item> {
        if (query.isBlank()) {
            return listOf(
                Genre(id = "thuyet-minh", name = "Phim Thuyết Minh"),
                Genre(id = "long-tieng", name = "Phim Lồng Tiếng")
            ) + fetchGenresOrFallback().map { Genre(id = it.id, name = it.name) } +
                fetchCountryGenres().result.map { Genre(id = "country/${it.id}", name = it.name) }
        }
        // The query is percent-encoded here because the q parameter is declared encoded, so
        // Retrofit sends it as given. URLEncoder turns spaces into "+".
        return service.search(keyword = URLEncoder.encode(query, "UTF-8"), page = page).result.items.map {
            if (it.type == 1) {
                Movie(
                    id = it.slug + "." + it.id,
                    title = it.title,
                    subtitle = it.englishTitle,
                    overview = it.overview,
                    released = it.releaseDate,
                    runtime = it.runtime,
                    poster = generatePosterUrl(it.latestMedia.poster?.path),
                    banner = generateBannerUrl(it.latestMedia.backdrop?.path),
                    rating = it.imdbRating?.toDoubleOrNull()
                )
            } else {
                TvShow(
                    id = it.slug + "." + it.id,
                    title = it.title,
                    subtitle = it.englishTitle,
                    overview = it.overview,
                    released = it.releaseDate,
                    runtime = it.runtime,
                    poster = generatePosterUrl(it.latestMedia.poster?.path),
                    banner = generateBannerUrl(it.latestMedia.backdrop?.path),
                    rating = it.imdbRating?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * The API has no anime list, so, like getRealTVShows, the list is empty.
     */
    private fun animeMovies(page: Int): List<Show> = emptyList()

    /**
     * One page of the cinema filter, every item as a Movie, mapped as on the home row.
     */
    private suspend fun cinemaMovies(page: Int): List<Movie> = service.getCinemaMovies(page).result.items.map {
        Movie(
            id = "${it.slug}.${it.id}",
            title = it.title,
            subtitle = it.englishTitle,
            runtime = it.runtime,
            quality = it.quality.uppercase(),
            poster = generatePosterUrl(it.posterImage()?.path),
            banner = generateBannerUrl(it.bannerImage()?.path),
        )
    }

    interface RService {
        companion object {
            /**
             * Called once, from the service property initializer.
             */
            fun build(): RService {
                val logger = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.NONE
                }

                val client =
                    OkHttpClient
                        .Builder()
                        .addInterceptor(object : Interceptor {
                            // Sets USER_AGENT on every request, API and page alike, replacing any
                            // existing value.
                            override fun intercept(chain: Interceptor.Chain): Response =
                                chain.proceed(
                                    chain.request().newBuilder()
                                        .header("User-Agent", USER_AGENT)
                                        .build()
                                )
                        })
                        .addInterceptor(logger)
                        .readTimeout(45, TimeUnit.SECONDS)
                        .writeTimeout(45, TimeUnit.SECONDS)
                        .connectTimeout(45, TimeUnit.SECONDS)
                        .build()

                // Retrofit rejects a base URL that does not end with a slash, so a remote URL
                // value needs one. Converter factories are asked in the order they were added, so
                // the Jsoup converter is offered each return type before Gson.
                return Retrofit
                    .Builder()
                    .baseUrl(URL)
                    .addConverterFactory(JsoupConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(RService::class.java)
            }
        }

        // ROPHIM
        @GET("collection/list")
        suspend fun getHomeCollections(
            @Query("page") page: Int
        ): RResult<RMovieCategoryWrapper>

        /**
         * Each filterV2 endpoint has fixed query options in its path, and the page number is
         * appended. Type 1 here and type 2 in getTvSeries match the type 1 Movie rule used
         * elsewhere.
         */
        @GET("movie/filterV2?type=1&sort=release_date&exclude_status=Upcoming")
        suspend fun getMovies(
            @Query("page") page: Int
        ): RResult<RPaging<RMovie>>

        @GET("movie/filterV2?sort=release_date&exclude_status=Upcoming")
        suspend fun getNewMovies(
            @Query("page") page: Int
        ): RResult<RPaging<RMovie>>


        /**
         * A single unpaged list.
         */
        @GET("movie/hot?exclude_status=Upcoming")
        suspend fun getHot(): RResult<List<RMovie>>

        @GET("movie/filterV2?type=2&sort=release_date&exclude_status=Upcoming")
        suspend fun getTvSeries(
            @Query("page") page: Int
        ): RResult<RPaging<RMovie>>

        /**
         * A fixed genre filter defines the cinema list.
         */
        @GET("movie/filterV2?genres=3679nF&type=1&sort=release_date&keyword=&exclude_status=Upcoming")
        suspend fun getCinemaMovies(
            @Query("page") page: Int
        ): RResult<RPaging<RMovie>>

        @GET("country/list")
        suspend fun getCountryGenres(): RResult<List<RGenre>>

        /**
         * Both genre-list methods call the same path. They differ only in whether the result is
         * wrapped in RResult.
         */
        @GET("genre/list")
        suspend fun getGenresWrapper(): RResult<List<RGenre>>

        @GET("genre/list")
        suspend fun getGenres(): List<RGenre>

        /**
         * Retrofit leaves out null query parameters, so getGenre passes either genres or
         * countries, never both.
         */
        @GET("movie/filterV2?sort=release_date&exclude_status=Upcoming")
        suspend fun getGenres(
            @Query("page") page: Int,
            @Query("genres") genres: String? = null,
            @Query("countries") countries: String? = null
        ): RResult<RPaging<RMovie>>

        @GET("movie/seasons")
        suspend fun getSeason(
            @Query("mId") id: String,
        ): RResult<List<RSeason>>

        @GET
        suspend fun getMovie(@Url url: String): Document

        @GET("movie/casts/{id}")
        suspend fun getMovieCasts(
            @Path("id") id: String
        ): RResult<List<RMovieCast>>

        /**
         * Same absolute-URL page fetch, used for actor pages.
         */
        @GET
        suspend fun getPeople(@Url url: String): Document

        @GET("movie/suggestion/{id}?exclude_status=Upcoming")
        suspend fun getMovieSuggests(
            @Path("id") id: String,
        ): RResult<List<RMovie>>

        /**
         * Every parameter except page is declared encoded. Callers must percent-encode them, as
         * searchItems and getGenre do.
         */
        @GET("movie/filterV2?sort=release_date&exclude_status=Upcoming")
        suspend fun search(
            @Query(value = "q", encoded = true) keyword: String,
            @Query(value = "page") page: Int,
            @Query(value = "status", encoded = true) status: String? = null,
            @Query(value = "exclude_status", encoded = true) excludeStatus: String? = null,
            @Query(value = "versions", encoded = true) version: String? = null,
        ): RResult<RPaging<RMovie>>
    }

    /**
     * Mirrors generatePosterUrl; only the size segment of the fallback image host's path differs.
     * Example: "/abc.jpg" gets the TMDB w500 prefix, while "a/b/c.jpg" becomes the host path
     * ending in "c.jpg".
     */
    internal fun generateBannerUrl(bglink: String?): String =
        when {
            bglink.isNullOrEmpty() -> ""
            bglink.startsWith("https") -> bglink
            bglink.startsWith("/") && bglink.indexOf('/', 1) == -1 -> "https://image.tmdb.org/t/p/w500$bglink"
            else -> "https://static.nutscdn.com/vimg/1920-0/${removeFirstTwoGroups(bglink)}"
        }

    /**
     * Null or empty gives "", and an https address is kept unchanged. A path with exactly one
     * segment after its leading slash is treated as a TMDB path. Any other path loses its first
     * two segments and is placed under the fallback image host. Example: "uploads/p/x.jpg" becomes
     * ".../300-0/x.jpg".
     */
    internal fun generatePosterUrl(posterLink: String?): String =
        when {
            posterLink.isNullOrEmpty() -> ""
            posterLink.startsWith("https") -> posterLink
            posterLink.startsWith("/") && posterLink.indexOf('/', 1) == -1 -> "https://image.tmdb.org/t/p/w500$posterLink"
            else -> "https://static.nutscdn.com/vimg/300-0/${removeFirstTwoGroups(posterLink)}"
        }

    /**
     * Splits on "/" and drops the first two parts. Example: "/a/b/c.jpg" splits into "", "a", "b",
     * "c.jpg" and gives "b/c.jpg". Input with two parts or fewer, such as "a/b", is returned
     * unchanged.
     */
    private fun removeFirstTwoGroups(input: String): String {
        val parts = input.split("/")

        return if (parts.size > 2) {
            parts.drop(2).joinToString("/")
        } else {
            input
        }
    }

    /**
     * Scans the script tags in document order. The return inside the inline forEach leaves the
     * whole function on the first match. Backslashes are removed so that escaped JSON matches the
     * regex. The captured path must lie inside the first object of the "posters" array.
     */
    private fun getPosterUrl(document: Document): String? {
        document.getElementsByTag("script").forEach { el ->
            try {
                val html = el.html()
                val cleanedHtml = html.replace("\\", "")

                val regex = Regex("\"posters\":\\[\\{[^}]*\"path\":\"([^\"]+)\"")

                regex.find(cleanedHtml)?.let { match ->
                    return match.groupValues[1]
                }
            } catch (e: Exception) {
                e.message
            }
        }
        // Fallback: the src of the first image matching these selectors. An empty value becomes
        // null, which generatePosterUrl turns into "".
        return document.select(".v-thumbnail img, .poster-image, img[src*=poster]").attr("src").takeIf { it.isNotEmpty() }
    }

    /**
     * Returns the first "quality" value found in the script tags, in upper case, and "Unknown"
     * when no script has one.
     */
    private fun getQuality(doc: Document): String {
        doc.getElementsByTag("script").forEach { script ->
            try {
                val html = script.html()
                val cleanedHtml = html.replace("\\", "")
                val qualityRegex = "\"quality\":\"([^\"]+)\"".toRegex()
                qualityRegex.find(cleanedHtml)?.groupValues?.get(1)?.uppercase()?.let {
                    return it
                }
            } catch (e: Exception) {
                e.message
            }
        }
        return "Unknown"
    }

    /**
     * Maps the version numbers 1 to 4 to their labels. Any other number gets the same label as 1.
     */
    private fun mapTypeToName(type: Int): String {
        return when (type) {
            1 -> "Phụ Đề"
            2 -> "Lồng Tiếng"
            3 -> "Thuyết Minh Giọng Miền Bắc"
            4 -> "Thuyết Minh Giọng Miền Nam"
            else -> "Phụ Đề"
        }
    }
    /**
     * Examples: "2h30m" gives 150, "1h 45" gives 105, "2h" gives 120, "45m" gives 45 and "60"
     * gives 60. Other text, such as a word unit, gives null. Blank text passes the all-digits
     * check, because all is true on an empty string, and then toInt throws, so the catch returns
     * null.
     */
    private fun parseRuntimeToMinutes(runtimeText: String): Int? {
        return try {
            val cleaned = runtimeText.trim()

            // Patterns để match các format khác nhau
            val hoursMinutesPattern = """(\d+)h\s*(\d+)?m?""".toRegex() // 2h30m, 2h 30, 1h
            val minutesOnlyPattern = """(\d+)m""".toRegex()             // 45m

            when {
                // Format "2h30m" hoặc "1h 45" hoặc "2h"
                hoursMinutesPattern.matches(cleaned) -> {
                    val matchResult = hoursMinutesPattern.find(cleaned)!!
                    val hours = matchResult.groupValues[1].toInt()
                    // Group 2 is empty when there are no minutes, as in "2h", and then counts as
                    // 0.
                    val minutes = matchResult.groupValues[2].takeIf { it.isNotEmpty() }?.toInt() ?: 0
                    hours * 60 + minutes
                }

                // Format "45m"
                minutesOnlyPattern.matches(cleaned) -> {
                    val matchResult = minutesOnlyPattern.find(cleaned)!!
                    matchResult.groupValues[1].toInt()
                }

                // Format chỉ là số "60" (assume phút)
                cleaned.all { it.isDigit() } -> {
                    cleaned.toInt()
                }

                // Bỏ qua các format không rõ
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}
