/*
 * Supplies the navigation actions that leave the provider detail search screen. Two data classes
 * each pair a fixed action id with a single "id" string argument for the movie and TV show
 * destinations. The companion's factory methods return these or pass through to the app-wide
 * actions of NavMainGraphDirections, and the private constructor leaves the companion as the only
 * entry point.
 */
package com.selnelor.streambox.fragments.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R

class SearchProviderDetailTvFragmentDirections private constructor() {
    data class ActionSearchProviderDetailToMovie(
        val id: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_search_provider_detail_to_movie

        /**
         * The getter builds a fresh Bundle each time arguments is read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    data class ActionSearchProviderDetailToTvShow(
        val id: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_search_provider_detail_to_tv_show

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    companion object {
        fun actionGlobalProviders(): NavDirections =
            NavMainGraphDirections.actionGlobalProviders()

        fun actionMainToWebsite(): NavDirections =
            NavMainGraphDirections.actionMainToWebsite()


        fun actionSearchProviderDetailToMovie(id: String): NavDirections = ActionSearchProviderDetailToMovie(id)

        fun actionSearchProviderDetailToTvShow(id: String): NavDirections = ActionSearchProviderDetailToTvShow(id)
    }
}
