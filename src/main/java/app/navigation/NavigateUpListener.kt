/*
 * Click listener that, on every click, asks NavigationUI to navigate up through the held
 * NavController and AppBarConfiguration; the kind value does not change the outcome.
 */
package app.navigation

import android.view.View

import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

class NavigateUpListener(
    val navController: NavController,
    val configuration: AppBarConfiguration,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Every kind navigates up the same way
        when (kind) {
            0 -> NavigationUI.navigateUp(navController, configuration)
            else -> NavigationUI.navigateUp(navController, configuration)
        }
    }
}
