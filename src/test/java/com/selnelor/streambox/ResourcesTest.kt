/*
 * Checks under Robolectric that the resource table, navigation graphs, menus and Firebase
 * resources agree with the ids and names the code uses. Each test reads resources through the
 * application context on its own and shares no state with the others. graph() is the one helper:
 * it inflates a navigation resource with a provider that holds only graph and fragment navigators,
 * and the navigation test uses it to walk every action_ id of R.java through both main graphs and
 * then every menu item through its graph.
 */
package com.selnelor.streambox

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    /** Every resource that the given R classes name and the app defines sits at the id they give it. */
    @Test
    fun givenRJavaIdsMatchTheTable() {
        // Counts only the fields whose name the table resolves; getIdentifier returns 0 for a name
        // it lacks, and such fields are skipped, not failed.
        var found = 0
        for (r in listOf(R::class.java, com.selnelor.navigation.R::class.java)) for (c in r.declaredClasses) {
            // styleable is skipped because its fields include int arrays and attribute indexes,
            // which are not resource ids, and getInt would fail on an array.
            if (c.simpleName == "styleable") continue
            for (f in c.declaredFields) {
                val name = ctx.resources.getIdentifier(f.name, c.simpleName, ctx.packageName)
                if (name == 0) continue
                assertEquals("${c.simpleName}/${f.name}", f.getInt(null), name)
                found++
            }
        }
        // Guards against a run that compared nothing, for example if no name resolved in the app's
        // package.
        assertTrue("ids checked: $found", found > 0)
    }

    @Test
    fun readsStringAndThemeByTheirIds() {
        assertEquals("StreamBox", ctx.getString(R.string.app_name))
        val theme = ctx.resources.newTheme().apply { applyStyle(R.style.AppTheme_Tv, true) }
        val value = TypedValue()
        // With resolveRefs true, a reference to a color resource is followed, so value.data holds
        // the color int, which is compared with the color resource itself.
        assertTrue(theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true))
        assertEquals(ctx.getColor(R.color.nav_item_app), value.data)
    }

    /**
     * The navigators only let NavInflater create graph and fragment destinations; nothing here
     * navigates, so a bare FragmentManager and container id 0 do.
     */
    private fun graph(res: Int): NavGraph = NavInflater(ctx, NavigatorProvider().apply {
        addNavigator(NavGraphNavigator(this))
        addNavigator(FragmentNavigator(ctx, object : FragmentManager() {}, 0))
    }).inflate(res)

    /**
     * Both graphs inflate (argument types included); every action id of R.java, named
     * action_<from>_to_<to>, leads from <from> to <to> wherever both are in the graph (all of them
     * in the TV graph); every menu item opens something of its graph.
     */
    @Test
    fun navGraphsResolveTheDirectionsActionsAndMenus() {
        val tv = graph(R.navigation.nav_main_graph_tv)
        val mobile = graph(R.navigation.nav_main_graph_mobile)
        assertEquals(listOf(R.id.nav_main_graph, R.id.home), listOf(tv.id, tv.startDestinationId))
        assertEquals(listOf(R.id.nav_main_graph_mobile, R.id.home), listOf(mobile.id, mobile.startDestinationId))
        val ids = R.id::class.java.fields.associate { it.name to it.getInt(null) }
        var checked = 0
        for ((g, all) in listOf(tv to true, mobile to false)) for ((name, action) in ids.filterKeys { it.startsWith("action_") }) {
            // Example: action_movies_to_movie gives movies_to_movie and then (movies, movie);
            // action_global_home becomes global_to_home and then (global, home).
            val (from, to) = name.removePrefix("action_").replace("global_", "global_to_").split("_to_")
            // Global and main actions hang on the graph itself; every other action is looked up on
            // its source node, and getValue throws if the source name is not an id.
            val source = if (from == "global" || from == "main") g else g.findNode(ids.getValue(from))
            // Only the mobile pass skips actions whose ends it lacks; in the TV pass a missing
            // node fails at the !! below.
            if (!all && (source == null || g.findNode(ids.getValue(to)) == null)) continue
            assertEquals(name, ids.getValue(to), source!!.getAction(action)?.destinationId)
            checked++
        }
        // The TV pass adds one per action id, the mobile pass only those whose ends it holds.
        assertEquals(42 + 26, checked)
        for ((menu, g) in listOf(R.menu.menu_main_activity_tv to tv, R.menu.menu_main_activity_tv_manga to tv,
                R.menu.menu_main_activity_mobile to mobile)) {
            val items = MenuBuilder(ctx).also { android.view.MenuInflater(ctx).inflate(menu, it) }
            // Each menu item id must be a destination or a graph-level action of the graph it
            // belongs to.
            for (i in 0 until items.size()) items.getItem(i).itemId.let { assertNotNull("$it", g.findNode(it) ?: g.getAction(it)) }
        }
        // Going from providers to home pops up to the graph root, so back from home does not
        // return to providers.
        assertEquals(R.id.nav_main_graph, tv.findNode(R.id.providers)!!.getAction(R.id.action_providers_to_home)!!.navOptions!!.popUpToId)
    }

    /** The placeholder Firebase project passes Firebase's own checks; the Remote Config defaults parse. */
    @Test
    fun firebaseTakesThePlaceholderProjectAndDefaults() {
        val options = FirebaseApp.initializeApp(ctx)!!.options
        val utils = Class.forName("com.google.firebase.installations.Utils")
        for ((check, value) in listOf("isValidAppIdFormat" to options.applicationId, "isValidApiKeyFormat" to options.apiKey))
            // The Firebase Installations format checks are called by reflection, with isAccessible
            // set, because the test calls them from outside their class.
            assertTrue(check, utils.getDeclaredMethod(check, String::class.java).apply { isAccessible = true }.invoke(null, value) as Boolean)
        assertEquals(ctx.getString(R.string.project_id), options.projectId)
        val defaults = DefaultsXmlParser.getDefaultsFromXml(ctx, R.xml.remote_config_defaults)
        // Defaults parse as strings; a missing key reads as null and fails the comparison.
        assertEquals(listOf("false", "3,2,1,4"), listOf(defaults["strict_uuid"], defaults["provider_order"]))
    }
}
