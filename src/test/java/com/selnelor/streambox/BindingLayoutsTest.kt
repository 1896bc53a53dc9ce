package com.selnelor.streambox

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.selnelor.streambox.databinding.DialogAppLayoutTvBinding
import com.selnelor.streambox.databinding.FragmentHomeTvBinding
import com.selnelor.streambox.databinding.ItemMovieTvBinding
import com.selnelor.streambox.databinding.ItemSettingTvBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val tv = ContextThemeWrapper(app, R.style.AppTheme_Tv)
    private val inflater = LayoutInflater.from(tv)

    /**
     * Every binding class in the build inflates its layout: bind() throws for the first view it
     * looks up and does not find (wrong id, missing view) and casts each view to its field type.
     */
    @Test
    fun everyBindingInflatesItsLayout() {
        val parent = FrameLayout(tv)
        val bound = R.layout::class.java.declaredFields.mapNotNull { field ->
            // The main activities' layouts host a NavHostFragment, which only a FragmentActivity can
            // inflate: activities/main/MainActivitiesTest starts them.
            if (field.name.startsWith("activity_main")) return@mapNotNull null
            val className = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val binding = try {
                Class.forName("com.selnelor.streambox.databinding.${className}Binding")
            } catch (_: ClassNotFoundException) {
                return@mapNotNull null
            }
            val context = if (field.name.endsWith("_mobile")) ContextThemeWrapper(app, R.style.AppTheme_Mobile) else tv
            val inflate = binding.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.java)
            val result = inflate.invoke(null, LayoutInflater.from(context), parent, false) as ViewBinding
            assertNotNull(field.name, result.root)
            field.name
        }
        assertTrue("bindings inflated: ${bound.size}", bound.size >= 80)
    }

    /** A fragment layout with an included loading layout, found by the ids of R.java. */
    @Test
    fun homeFragmentFindsItsViewsAndTheIncludedLoadingLayout() {
        val binding = FragmentHomeTvBinding.inflate(inflater)
        assertEquals(R.id.vgv_home, binding.vgvHome.id)
        assertEquals(R.id.is_loading, binding.isLoading.root.id)
        assertTrue(binding.root.findViewById<View>(R.id.is_loading) === binding.isLoading.root)
        assertTrue(binding.isLoading.root.findViewById<View>(R.id.pb_is_loading) === binding.isLoading.pbIsLoading)
        // The retry controls start hidden; a failed load shows them.
        assertEquals(View.GONE, binding.isLoading.btnIsLoadingRetry.visibility)
        assertEquals(app.getString(R.string.loading_error_retry), binding.isLoading.btnIsLoadingRetry.text.toString())
    }

    /** An item is a focusable card whose background tells focus apart on a TV. */
    @Test
    fun movieCardIsFocusableAndChangesBackgroundOnFocus() {
        val card = ItemMovieTvBinding.inflate(inflater).root
        assertTrue(card.isFocusable)
        val idle = card.background.current
        card.background.state = intArrayOf(android.R.attr.state_focused)
        assertTrue(card.background.current !== idle)
    }

    /** The app-layout dialog takes one setting row per choice, as AppLayoutTvDialog adds them. */
    @Test
    fun appLayoutDialogHoldsSettingRows() {
        val dialog = DialogAppLayoutTvBinding.inflate(inflater)
        repeat(3) { ItemSettingTvBinding.inflate(inflater, dialog.llAppLayout, true) }
        assertEquals(3, dialog.llAppLayout.childCount)
        val row = ItemSettingTvBinding.bind(dialog.llAppLayout.getChildAt(0))
        assertEquals(View.GONE, row.ivSettingIsSelected.visibility)
        assertEquals(app.getString(R.string.app_layout_apply), dialog.btnAppLayoutApply.text.toString())
    }

    /** Layouts that have no binding class yet carry the ids that R.java gives their views. */
    @Test
    fun layoutsWithoutBindingsCarryTheirIds() {
        fun check(layout: Int, vararg ids: Pair<Int, Class<out View>>) {
            val root = inflater.inflate(layout, FrameLayout(tv), false)
            for ((id, type) in ids) assertTrue(app.resources.getResourceName(id), type.isInstance(root.findViewById(id)))
        }
        check(R.layout.activity_splash, R.id.splash_progress to android.widget.ProgressBar::class.java)
        check(R.layout.content_category_swiper_tv, R.id.vp_category_swiper to ViewPager2::class.java)
        check(R.layout.content_movie_tv,
            R.id.iv_movie_poster to ImageView::class.java, R.id.tv_movie_title to TextView::class.java,
            R.id.tv_movie_overview to TextView::class.java, R.id.btn_movie_watch_now to TextView::class.java,
            R.id.btn_movie_trailer to TextView::class.java, R.id.btn_movie_favorite to ImageView::class.java)
        check(R.layout.content_movie_recommendations_tv, R.id.hgv_movie_recommendations to HorizontalGridView::class.java)
        check(R.layout.content_tv_show_seasons_tv, R.id.hgv_tv_show_seasons to HorizontalGridView::class.java)
        check(R.layout.content_tv_show_mobile,
            R.id.cl_watch_episodes_buttons to androidx.constraintlayout.widget.ConstraintLayout::class.java,
            R.id.btn_tv_show_watch_episode to TextView::class.java)
    }
}
