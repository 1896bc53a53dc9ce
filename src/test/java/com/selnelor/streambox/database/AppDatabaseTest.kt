/*
 * Checks AppDatabase's DAOs under Robolectric. Before each test, UserPreferences is set up and the
 * database is reset, so getInstance opens an instance for this test's application; after each
 * test, that instance is closed. The tests cover reading fields back, including the release date
 * and the watch history, Flow queries that emit again after writes, and save and insertAll keeping
 * the user's favourite, watched and progress state while replacing provider data. They also cover
 * which episodes resetProgressionFromEpisode unmarks and that reset opens the database of the
 * provider that is current at that moment.
 */
package com.selnelor.streambox.database

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.models.WatchItem
import com.selnelor.streambox.providers.Provider
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // Preferences come first because reset picks the database by the current provider, as
        // resetOpensTheDataOfTheProviderNowCurrent shows.
        UserPreferences.setup(context)
        // The instance kept from an earlier test belongs to an earlier application.
        AppDatabase.reset(context)
        db = AppDatabase.getInstance(context)
    }

    @After
    fun close() = AppDatabase.getInstance(context).close()

    /**
     * Show and season are shells holding only an id; the episode's read-back keeps the ids, so
     * details such as the season title are looked up through seasonDao.
     */
    private fun episode(id: String, number: Int, tvShowId: String, seasonId: String) =
        Episode(id = id, number = number, tvShow = TvShow(id = tvShowId), season = Season(id = seasonId))

    @Test
    fun savedItemsReadBack() {
        val movie = Movie(id = "m1", title = "Phim", subtitle = "Film", released = "2023-06-01", rating = 7.5)
            .apply { watchHistory = WatchItem.WatchHistory(1_000, 2_000, 3_000) }
        db.movieDao().save(movie)
        val read = db.movieDao().getById("m1")!!
        assertEquals("Phim", read.title)
        assertEquals(7.5, read.rating)
        // Compares the instant in milliseconds, so the stored form of the release date must keep
        // the exact time.
        assertEquals(movie.released!!.timeInMillis, read.released!!.timeInMillis)
        assertEquals(movie.watchHistory, read.watchHistory)

        db.seasonDao().insert(Season(id = "s1", number = 2, title = "Phần 2"))
        db.episodeDao().save(episode("e1", 3, "t1", "s1"))
        val readEpisode = db.episodeDao().getById("e1")!!
        assertEquals("t1", readEpisode.tvShow?.id)
        // The episode keeps only the season's id; the season's title comes from the separately
        // inserted row.
        assertEquals("Phần 2", db.seasonDao().getById(readEpisode.season!!.id)?.title)
    }

    @Test
    fun favouritesAndWatchingFollowWrites() = runBlocking {
        // Completed on the query's first emission, so the insert below happens only after the Flow
        // is being collected; otherwise the insert could land first and the test would not show
        // that the Flow emits again after a write.
        val firstEmission = CompletableDeferred<Unit>()
        val favourites = async(Dispatchers.IO) {
            // Ends at the first non-empty list, which is the emission that the later insert
            // produces.
            db.movieDao().getFavorites().onEach { firstEmission.complete(Unit) }.first { it.isNotEmpty() }
        }
        withTimeout(5_000) { firstEmission.await() }
        db.movieDao().insert(Movie(id = "m1", title = "Phim").apply { isFavorite = true })
        assertEquals(listOf("m1"), withTimeout(5_000) { favourites.await() }.map { it.id })

        db.episodeDao().insert(episode("e1", 1, "t1", "s1"))
        // Only e2 has a watch history, so it is the only episode counted as being watched.
        db.episodeDao().insert(episode("e2", 2, "t1", "s1").apply { watchHistory = WatchItem.WatchHistory(5, 0, 10) })
        assertEquals(listOf("e2"), db.episodeDao().getWatchingEpisodes().first().map { it.id })
    }

    @Test
    fun savingProviderDataKeepsTheUsersState() {
        val history = WatchItem.WatchHistory(1_000, 2_000, 3_000)
        db.movieDao().insert(Movie(id = "m1", title = "Cũ").apply { isFavorite = true; isWatched = true; watchHistory = history })
        // Unlike insert, save must keep the stored favourite, watched and history fields and
        // change only the title.
        db.movieDao().save(Movie(id = "m1", title = "Mới"))
        db.movieDao().getById("m1")!!.let {
            assertEquals("Mới", it.title)
            assertTrue(it.isFavorite && it.isWatched)
            assertEquals(history, it.watchHistory)
        }

        db.tvShowDao().insert(TvShow(id = "t1", title = "Cũ").apply { isFavorite = true })
        db.tvShowDao().save(TvShow(id = "t1", title = "Mới"))
        assertTrue(db.tvShowDao().getById("t1")!!.isFavorite)

        db.episodeDao().insert(episode("e1", 1, "t1", "s1").apply { isWatched = true; watchHistory = history })
        // Replaces e1's provider data, keeps its watched state and history, and adds e2 as a new
        // row.
        db.episodeDao().insertAll(listOf(episode("e1", 1, "t1", "s1").apply { title = "Tập 1" }, episode("e2", 2, "t1", "s1")))
        db.episodeDao().getById("e1")!!.let {
            assertEquals("Tập 1", it.title)
            assertTrue(it.isWatched)
            assertEquals(history, it.watchHistory)
        }
        assertNotNull(db.episodeDao().getById("e2"))
    }

    @Test
    fun resetProgressionUnmarksLaterEpisodesOfTheShow() {
        // All five episodes start watched. Resetting from a2 unmarks a3, which is later in the
        // same season, and b1, which is in the show's season number 2. It leaves a1, a2 itself and
        // x3, which belongs to show t2 even though its number is also 3.
        listOf(Season(id = "s1", number = 1), Season(id = "s2", number = 2), Season(id = "x1", number = 1))
            .forEach { db.seasonDao().insert(it) }
        val episodes = listOf(
            episode("a1", 1, "t1", "s1"), episode("a2", 2, "t1", "s1"), episode("a3", 3, "t1", "s1"),
            episode("b1", 1, "t1", "s2"), episode("x3", 3, "t2", "x1"),
        ).onEach { it.isWatched = true }
        db.episodeDao().insertAll(episodes)

        db.episodeDao().resetProgressionFromEpisode("a2")

        val watched = episodes.map { it.id }.filter { db.episodeDao().getById(it)!!.isWatched }
        assertEquals(listOf("a1", "a2", "x3"), watched)
    }

    @Test
    fun resetOpensTheDataOfTheProviderNowCurrent() {
        // The providers read Remote Config when they are built.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        // The first two providers in the list; each one gets its own database.
        val (first, second) = Provider.providers
        UserPreferences.currentProvider = first
        // Reset after changing the provider, so the next getInstance opens the first provider's
        // database and m1 is written there.
        AppDatabase.reset(context)
        AppDatabase.getInstance(context).movieDao().insert(Movie(id = "m1", title = "Phim"))

        UserPreferences.currentProvider = second
        AppDatabase.reset(context)
        // The second provider's database does not contain m1.
        assertNull(AppDatabase.getInstance(context).movieDao().getById("m1"))

        UserPreferences.currentProvider = first
        AppDatabase.reset(context)
        // Switching back finds m1 again, so a reset changes which database is open without
        // deleting the other's data.
        assertEquals("Phim", AppDatabase.getInstance(context).movieDao().getById("m1")?.title)
    }
}
