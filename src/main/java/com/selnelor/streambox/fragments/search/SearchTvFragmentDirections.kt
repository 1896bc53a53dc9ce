/*
 * Supplies the navigation actions available from the search screen: the genre, movie, provider
 * detail and TV show actions each pair a fixed action id with their own string arguments, packed
 * into a new Bundle whenever arguments is read. The companion's factory methods build these data
 * classes or delegate the two app-wide actions to NavMainGraphDirections, and the private
 * constructor leaves the companion as the only entry point.
 */
package com.selnelor.streambox.fragments.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selnelor.streambox.NavMainGraphDirections
import com.selnelor.streambox.R

class SearchTvFragmentDirections private constructor() {
    data class ActionSearchToGenre(
        val id: String,
        val name: String,
        val providerName: String? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_search_to_genre

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                result.putString("name", this.name)
                // A null providerName is still written, so the receiving side finds the key
                // present with a null value rather than absent.
                result.putString("providerName", this.providerName)
                return result
            }
    }

    data class ActionSearchToMovie(
        val id: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_search_to_movie

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("id", this.id)
                return result
            }
    }

    /**
     * The keys query and providerName match those that
     * SearchProviderDetailTvFragmentArgs.fromBundle requires, and that reader rejects null values,
     * which these non-null parameters rule out.
     */
    data class ActionSearchToSearchProviderDetail(
        val query: String,
        val providerName: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_search_to_search_provider_detail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("query", this.query)
                result.putString("providerName", this.providerName)
                return result
            }
    }

    data class ActionSearchToTvShow(
        val id: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_search_to_tv_show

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


        /**
         * Omitting providerName passes null through to ActionSearchToGenre, which then stores the
         * key with a null value.
         */
        fun actionSearchToGenre(
            id: String,
            name: String,
            providerName: String? = null
        ): NavDirections = ActionSearchToGenre(
            id,
            name,
            providerName
        )

        fun actionSearchToMovie(id: String): NavDirections = ActionSearchToMovie(id)

        fun actionSearchToSearchProviderDetail(query: String, providerName: String): NavDirections = ActionSearchToSearchProviderDetail(query, providerName)

        fun actionSearchToTvShow(id: String): NavDirections = ActionSearchToTvShow(id)
    }
}
