/*
 * Handles taps on navigation menu items by passing the item to NavigationUI, and only if that
 * navigation succeeds does it dismiss the container holding the view.
 */
package app.navigation

import android.view.MenuItem

import androidx.customview.widget.Openable
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import com.google.android.material.navigation.NavigationView

class NavigationItemListener(
    val navigationView: NavigationView,
    val navController: NavController,
    val saveState: Boolean
) : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val handled = NavigationUI.onNavDestinationSelected(menuItem, this.navController, saveState)
        if (handled) {
            val parent = navigationView.parent

            // An Openable parent, such as a drawer, is closed; otherwise the nearest bottom sheet
            // behavior, if one is found, gets its state set.
            when (parent) {
                is Openable -> parent.close()
                else -> {
                    NavigationUI.findBottomSheetBehavior(navigationView)?.setState(5)
                }
            }
        }

        return handled
    }
}
