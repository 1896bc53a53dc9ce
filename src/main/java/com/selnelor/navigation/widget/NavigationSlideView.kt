package com.selnelor.navigation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.ui.NavigationUI
import com.selnelor.navigation.R

/**
 * A TV side menu: an optional header ([headerView], from `app:headerLayout`) above one row per item of
 * [menu] (`app:menu` or [inflateMenu]), each row an `item_navigation` (icon and label), placed by
 * `app:menuGravity` and `app:menuSpacing`. Closed it shows the icons only; it opens, showing the labels,
 * while focus is inside it.
 */
class NavigationSlideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    @SuppressLint("RestrictedApi")
    val menu: Menu = MenuBuilder(context)

    val menuView = MenuView(context)

    var headerView: NavigationSlideHeaderView? = null
        private set

    var isOpen = false
        private set

    private val menuSpacing: Int

    private var onItemSelectedListener: ((MenuItem) -> Boolean)? = null

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.NavigationSlideView, defStyleAttr, 0)
        val headerLayout = a.getResourceId(R.styleable.NavigationSlideView_headerLayout, 0)
        val menuRes = a.getResourceId(R.styleable.NavigationSlideView_menu, 0)
        menuView.gravity = a.getInt(R.styleable.NavigationSlideView_menuGravity, Gravity.TOP)
        menuSpacing = a.getDimensionPixelSize(R.styleable.NavigationSlideView_menuSpacing, 0)
        a.recycle()

        if (headerLayout != 0) {
            val header = LayoutInflater.from(context).inflate(headerLayout, this, false) as NavigationSlideHeaderView
            header.onFocusChangeListener = NavigationSlideViewFocusListener(this, 1)
            addView(header)
            headerView = header
        }
        menuView.orientation = VERTICAL
        addView(menuView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        if (menuRes != 0) inflateMenu(menuRes)
    }

    /** Adds the items of [resId] to [menu] and rebuilds the rows. */
    fun inflateMenu(@MenuRes resId: Int) {
        MenuInflater(context).inflate(resId, menu)
        buildNavigation()
    }

    fun setOnItemSelectedListener(listener: ((MenuItem) -> Boolean)?) {
        onItemSelectedListener = listener
    }

    private fun buildNavigation() {
        menuView.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val row = inflater.inflate(R.layout.item_navigation, menuView, false)
            row.findViewById<ImageView>(R.id.iv_navigation_item_icon).setImageDrawable(item.icon)
            row.findViewById<TextView>(R.id.tv_navigation_item_label).apply {
                text = item.title
                isVisible = isOpen
            }
            row.setOnClickListener { onItemSelectedListener?.invoke(item) }
            row.onFocusChangeListener = NavigationSlideViewFocusListener(this, 0)
            if (i > 0) (row.layoutParams as LayoutParams).topMargin = menuSpacing
            menuView.addView(row)
        }
        menuView.showSelection()
    }

    /** Opens or closes after focus has settled: open while a row or the header holds focus. */
    private fun updateOpenState() {
        post {
            val open = hasFocus()
            if (open == isOpen) return@post
            isOpen = open
            menuView.children.forEach { row ->
                row.findViewById<TextView>(R.id.tv_navigation_item_label).isVisible = open
            }
            if (open) headerView?.open() else headerView?.close()
        }
    }

    /** The column of item rows; the row of [selectedItemId] is shown selected. */
    inner class MenuView(context: Context) : LinearLayout(context) {

        /** The selected item's id; 0 selects none. */
        var selectedItemId: Int = 0
            set(value) {
                field = value
                showSelection()
            }

        /** The selected item's position in [menu]; -1 when none is selected. */
        var selectedItemPosition: Int
            get() = (0 until menu.size()).firstOrNull { menu.getItem(it).itemId == selectedItemId } ?: -1
            set(value) {
                selectedItemId = if (value in 0 until menu.size()) menu.getItem(value).itemId else 0
            }

        internal fun showSelection() {
            val position = selectedItemPosition
            children.forEachIndexed { index, row -> row.isSelected = index == position }
        }
    }

    companion object {
        @JvmStatic
        fun onItemFocusChange(view: NavigationSlideView, itemView: View, hasFocus: Boolean) {
            view.updateOpenState()
        }

        @JvmStatic
        fun onChildFocusChange(view: NavigationSlideView, child: View, hasFocus: Boolean) {
            view.updateOpenState()
        }
    }
}

/**
 * Navigates to an item's destination (or action) when it is chosen, as NavigationUI does for a
 * NavigationView, and selects the item of the current destination.
 */
fun NavigationSlideView.setupWithNavController(navController: NavController) {
    setOnItemSelectedListener { item -> NavigationUI.onNavDestinationSelected(item, navController) }
    navController.addOnDestinationChangedListener { _, destination, _ ->
        for (i in 0 until menu.size()) {
            val itemId = menu.getItem(i).itemId
            if (destination.hierarchy.any { it.id == itemId }) {
                menuView.selectedItemId = itemId
                break
            }
        }
    }
}
