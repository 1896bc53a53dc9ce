package com.selnelor.streambox

import android.content.Context
import android.util.TypedValue
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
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
        var found = 0
        for (r in listOf(R::class.java, com.selnelor.navigation.R::class.java)) for (c in r.declaredClasses) {
            if (c.simpleName == "styleable") continue
            for (f in c.declaredFields) {
                val name = ctx.resources.getIdentifier(f.name, c.simpleName, ctx.packageName)
                if (name == 0) continue
                assertEquals("${c.simpleName}/${f.name}", f.getInt(null), name)
                found++
            }
        }
        assertTrue("ids checked: $found", found > 0)
    }

    @Test
    fun readsStringAndThemeByTheirIds() {
        assertEquals("StreamBox", ctx.getString(R.string.app_name))
        val theme = ctx.resources.newTheme().apply { applyStyle(R.style.AppTheme_Tv, true) }
        val value = TypedValue()
        assertTrue(theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true))
        assertEquals(ctx.getColor(R.color.nav_item_app), value.data)
    }
}
