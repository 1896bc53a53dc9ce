/*
 * Turns a list of Item models into rows. getItemViewType maps each item to its Type's ordinal,
 * onCreateViewHolder maps the ordinal back to a binding and a holder class, and onBindViewHolder
 * casts the item to the model that holder shows. submitList diffs the new list against items and
 * then replaces it, and setOnLoadMoreListener adds or removes the loading footer after the last
 * item. The footer is never stored in items: it exists only as the extra count in getItemCount and
 * as the LOADING_ITEM fallback for the position past the list. The companion functions hand a
 * movie or TV show to a screen's click listener.
 */
package com.selnelor.streambox.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.adapters.viewholders.CategoryViewHolder
import com.selnelor.streambox.adapters.viewholders.EpisodeViewHolder
import com.selnelor.streambox.adapters.viewholders.GenreViewHolder
import com.selnelor.streambox.adapters.viewholders.LoadingViewHolder
import com.selnelor.streambox.adapters.viewholders.MovieViewHolder
import com.selnelor.streambox.adapters.viewholders.PeopleViewHolder
import com.selnelor.streambox.adapters.viewholders.ProviderViewHolder
import com.selnelor.streambox.adapters.viewholders.SeasonViewHolder
import com.selnelor.streambox.adapters.viewholders.TvShowViewHolder
import com.selnelor.streambox.databinding.ContentMovieCastMobileBinding
import com.selnelor.streambox.databinding.ContentMovieCastTvBinding
import com.selnelor.streambox.databinding.ContentMovieMobileBinding
import com.selnelor.streambox.databinding.ContentMovieRecommendationsMobileBinding
import com.selnelor.streambox.databinding.ContentMovieRecommendationsTvBinding
import com.selnelor.streambox.databinding.ContentMovieTvBinding
import com.selnelor.streambox.databinding.ContentTvShowCastMobileBinding
import com.selnelor.streambox.databinding.ContentTvShowCastTvBinding
import com.selnelor.streambox.databinding.ContentTvShowMobileBinding
import com.selnelor.streambox.databinding.ContentTvShowRecommendationsMobileBinding
import com.selnelor.streambox.databinding.ContentTvShowRecommendationsTvBinding
import com.selnelor.streambox.databinding.ContentTvShowSeasonsMobileBinding
import com.selnelor.streambox.databinding.ContentTvShowSeasonsTvBinding
import com.selnelor.streambox.databinding.ContentTvShowTvBinding
import com.selnelor.streambox.databinding.ItemCategoryMobileBinding
import com.selnelor.streambox.databinding.ItemCategorySwiperMobileBinding
import com.selnelor.streambox.databinding.ItemCategoryTvBinding
import com.selnelor.streambox.databinding.ItemEpisodeContinueWatchingMobileBinding
import com.selnelor.streambox.databinding.ItemEpisodeContinueWatchingTvBinding
import com.selnelor.streambox.databinding.ItemEpisodeMobileBinding
import com.selnelor.streambox.databinding.ItemEpisodeTvBinding
import com.selnelor.streambox.databinding.ItemGenreGridMobileBinding
import com.selnelor.streambox.databinding.ItemGenreGridTvBinding
import com.selnelor.streambox.databinding.ItemLoadingBinding
import com.selnelor.streambox.databinding.ItemMovieGridMobileBinding
import com.selnelor.streambox.databinding.ItemMovieGridTvBinding
import com.selnelor.streambox.databinding.ItemMovieMobileBinding
import com.selnelor.streambox.databinding.ItemMovieTvBinding
import com.selnelor.streambox.databinding.ItemPeopleMobileBinding
import com.selnelor.streambox.databinding.ItemPeopleTvBinding
import com.selnelor.streambox.databinding.ItemProviderMobileBinding
import com.selnelor.streambox.databinding.ItemProviderTvBinding
import com.selnelor.streambox.databinding.ItemSeasonMobileBinding
import com.selnelor.streambox.databinding.ItemSeasonTvBinding
import com.selnelor.streambox.databinding.ItemTvShowGridBinding
import com.selnelor.streambox.databinding.ItemTvShowGridMobileBinding
import com.selnelor.streambox.databinding.ItemTvShowMobileBinding
import com.selnelor.streambox.databinding.ItemTvShowTvBinding
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Episode
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.People
import com.selnelor.streambox.models.Provider
import com.selnelor.streambox.models.Season
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow

/**
 * The list adapter of every screen: each item is shown in the layout its [Item.itemType] names.
 * While a load-more listener is set, a loading footer follows the items and binding one of the last
 * five positions asks for the next page once, until the owner sets [isLoading] back to false.
 * A screen that sets a movie or TV show click listener gets those clicks instead of the item's own
 * navigation to the show's page.
 */
class AppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The models shown, in order; only submitList replaces them, and the footer never appears
     * here.
     */
    private val items = mutableListOf<Item>()
    /**
     * Non-null exactly when the loading footer is counted and shown.
     */
    private var onLoadMoreListener: (() -> Unit)? = null
    /**
     * When null, MovieViewHolder rows keep the click handling that their bind sets up.
     */
    private var onMovieClickListener: ((Movie) -> Unit)? = null
    private var onTvShowClickListener: ((TvShow) -> Unit)? = null
    /**
     * Set to true here when a page is requested and set back to false only by the owner; while it
     * is true, no further page is requested.
     */
    var isLoading = false


    /**
     * With 20 items and a load-more listener the count is 21, and position 20 is the footer.
     */
    override fun getItemCount(): Int = items.size + if (onLoadMoreListener != null) 1 else 0

    /**
     * Only the footer position lies past the end of items, and for it the type falls back to
     * LOADING_ITEM. The ordinal is the view type id that onCreateViewHolder turns back into a
     * Type.
     */
    override fun getItemViewType(position: Int): Int =
        (items.getOrNull(position)?.itemType ?: Type.LOADING_ITEM).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The when is exhaustive over Type with no else branch, so each new Type entry needs a
        // branch here before the code compiles.
        return when (Type.entries[viewType]) {
            // One holder class serves several layouts of the same model, and the holder tells them
            // apart by the class of its binding.
            Type.CATEGORY_MOBILE_ITEM -> CategoryViewHolder(ItemCategoryMobileBinding.inflate(inflater, parent, false))
            Type.CATEGORY_TV_ITEM -> CategoryViewHolder(ItemCategoryTvBinding.inflate(inflater, parent, false))
            Type.CATEGORY_SWIPER_MOBILE_ITEM ->
                CategoryViewHolder(ItemCategorySwiperMobileBinding.inflate(inflater, parent, false))

            Type.EPISODE_MOBILE_ITEM -> EpisodeViewHolder(ItemEpisodeMobileBinding.inflate(inflater, parent, false))
            Type.EPISODE_TV_ITEM -> EpisodeViewHolder(ItemEpisodeTvBinding.inflate(inflater, parent, false))
            Type.EPISODE_CONTINUE_WATCHING_MOBILE_ITEM ->
                EpisodeViewHolder(ItemEpisodeContinueWatchingMobileBinding.inflate(inflater, parent, false))
            Type.EPISODE_CONTINUE_WATCHING_TV_ITEM ->
                EpisodeViewHolder(ItemEpisodeContinueWatchingTvBinding.inflate(inflater, parent, false))

            Type.GENRE_GRID_MOBILE_ITEM -> GenreViewHolder(ItemGenreGridMobileBinding.inflate(inflater, parent, false))
            Type.GENRE_GRID_TV_ITEM -> GenreViewHolder(ItemGenreGridTvBinding.inflate(inflater, parent, false))

            Type.MOVIE_MOBILE_ITEM -> MovieViewHolder(ItemMovieMobileBinding.inflate(inflater, parent, false))
            Type.MOVIE_TV_ITEM -> MovieViewHolder(ItemMovieTvBinding.inflate(inflater, parent, false))
            Type.MOVIE_GRID_MOBILE_ITEM -> MovieViewHolder(ItemMovieGridMobileBinding.inflate(inflater, parent, false))
            Type.MOVIE_GRID_TV_ITEM -> MovieViewHolder(ItemMovieGridTvBinding.inflate(inflater, parent, false))
            // These content bindings also go to MovieViewHolder and receive the movie in the same
            // way as the item layouts.
            Type.MOVIE_MOBILE -> MovieViewHolder(ContentMovieMobileBinding.inflate(inflater, parent, false))
            Type.MOVIE_TV -> MovieViewHolder(ContentMovieTvBinding.inflate(inflater, parent, false))
            Type.MOVIE_CAST_MOBILE -> MovieViewHolder(ContentMovieCastMobileBinding.inflate(inflater, parent, false))
            Type.MOVIE_CAST_TV -> MovieViewHolder(ContentMovieCastTvBinding.inflate(inflater, parent, false))
            Type.MOVIE_RECOMMENDATIONS_MOBILE ->
                MovieViewHolder(ContentMovieRecommendationsMobileBinding.inflate(inflater, parent, false))
            Type.MOVIE_RECOMMENDATIONS_TV ->
                MovieViewHolder(ContentMovieRecommendationsTvBinding.inflate(inflater, parent, false))

            Type.PEOPLE_MOBILE_ITEM -> PeopleViewHolder(ItemPeopleMobileBinding.inflate(inflater, parent, false))
            Type.PEOPLE_TV_ITEM -> PeopleViewHolder(ItemPeopleTvBinding.inflate(inflater, parent, false))

            Type.PROVIDER_MOBILE_ITEM -> ProviderViewHolder(ItemProviderMobileBinding.inflate(inflater, parent, false))
            Type.PROVIDER_TV_ITEM -> ProviderViewHolder(ItemProviderTvBinding.inflate(inflater, parent, false))

            Type.SEASON_MOBILE_ITEM -> SeasonViewHolder(ItemSeasonMobileBinding.inflate(inflater, parent, false))
            Type.SEASON_TV_ITEM -> SeasonViewHolder(ItemSeasonTvBinding.inflate(inflater, parent, false))

            Type.TV_SHOW_MOBILE_ITEM -> TvShowViewHolder(ItemTvShowMobileBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_TV_ITEM -> TvShowViewHolder(ItemTvShowTvBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_GRID_MOBILE_ITEM -> TvShowViewHolder(ItemTvShowGridMobileBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_GRID_TV_ITEM -> TvShowViewHolder(ItemTvShowGridBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_TV -> TvShowViewHolder(ContentTvShowTvBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_MOBILE -> TvShowViewHolder(ContentTvShowMobileBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_SEASONS_MOBILE -> TvShowViewHolder(ContentTvShowSeasonsMobileBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_SEASONS_TV -> TvShowViewHolder(ContentTvShowSeasonsTvBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_CAST_MOBILE -> TvShowViewHolder(ContentTvShowCastMobileBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_CAST_TV -> TvShowViewHolder(ContentTvShowCastTvBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_RECOMMENDATIONS_MOBILE ->
                TvShowViewHolder(ContentTvShowRecommendationsMobileBinding.inflate(inflater, parent, false))
            Type.TV_SHOW_RECOMMENDATIONS_TV ->
                TvShowViewHolder(ContentTvShowRecommendationsTvBinding.inflate(inflater, parent, false))

            // The footer's holder is never bound to an item, because onBindViewHolder's when has
            // no branch for it.
            Type.LOADING_ITEM -> LoadingViewHolder(ItemLoadingBinding.inflate(inflater, parent, false))

            // The search rows are SearchTvAdapter's own.
            Type.SEARCH_PROVIDER_HEADER_TV_ITEM, Type.SEARCH_SEE_MORE_TV_ITEM,
            Type.SEARCH_GRID_PLACEHOLDER_TV_ITEM, Type.SEARCH_CATEGORY_GRID_PLACEHOLDER_TV_ITEM ->
                throw IllegalArgumentException("AppAdapter does not show ${Type.entries[viewType]}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding any of the last five positions requests a page. With 20 items plus the footer
        // (count 21), positions 16 to 20 qualify, and isLoading stops the following bindings from
        // asking again.
        if (position >= itemCount - 5 && !isLoading) {
            onLoadMoreListener?.invoke()
            isLoading = true
        }

        // Each cast relies on the item's itemType naming a layout of the holder for that model; a
        // mismatch throws ClassCastException. LoadingViewHolder matches no branch, so the footer
        // position never reads items.
        when (holder) {
            is CategoryViewHolder -> holder.bind(items[position] as Category)
            is EpisodeViewHolder -> holder.bind(items[position] as Episode)
            is GenreViewHolder -> holder.bind(items[position] as Genre)
            is MovieViewHolder -> {
                val movie = items[position] as Movie
                holder.bind(movie)
                // The listener is attached after bind, so it replaces any click listener that bind
                // set on itemView.
                onMovieClickListener?.let { listener ->
                    holder.itemView.setOnClickListener(AppAdapterClickListener(0, listener, movie))
                }
            }
            is PeopleViewHolder -> holder.bind(items[position] as People)
            is ProviderViewHolder -> holder.bind(items[position] as Provider)
            is SeasonViewHolder -> holder.bind(items[position] as Season)
            is TvShowViewHolder -> {
                val tvShow = items[position] as TvShow
                holder.bind(tvShow)
                onTvShowClickListener?.let { listener ->
                    holder.itemView.setOnClickListener(AppAdapterClickListener(1, listener, tvShow))
                }
            }
        }
    }

    /**
     * Only a change between null and non-null changes the row count, and each such change notifies
     * just the footer position, items.size: with 20 items the footer is inserted or removed at 20.
     */
    fun setOnLoadMoreListener(listener: (() -> Unit)?) {
        // Removing the listener removes the loading footer, which sits right after the last item.
        if (onLoadMoreListener != null && listener == null) {
            onLoadMoreListener = null
            notifyItemRemoved(items.size)
        } else if (onLoadMoreListener == null && listener != null) {
            onLoadMoreListener = listener
            notifyItemInserted(items.size)
        } else {
            // Swapping one listener for another keeps the footer and only changes who is called.
            onLoadMoreListener = listener
        }
    }

    fun setOnMovieClickListener(listener: ((Movie) -> Unit)?) {
        onMovieClickListener = listener
    }

    fun setOnTvShowClickListener(listener: ((TvShow) -> Unit)?) {
        onTvShowClickListener = listener
    }

    /**
     * DiffUtil runs on the calling thread against the old items. The diff must therefore be
     * computed before items is replaced and dispatched after, when its positions refer to the new
     * list.
     */
    fun submitList(list: List<Item>) {
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size
            // The footer is left out of the diff; every dispatched insert and removal falls before
            // it, so it stays after the last item.
            override fun getNewListSize() = list.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = items[oldItemPosition]
                val newItem = list[newItemPosition]
                // The same model in another layout type counts as a different item, so changing
                // itemType removes and inserts the row instead of rebinding it.
                return oldItem::class == newItem::class && oldItem.itemType == newItem.itemType &&
                    oldItem.key() == newItem.key()
            }

            // Rows whose old and new items are equal by equals are not rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                items[oldItemPosition] == list[newItemPosition]
        })
        items.clear()
        items.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The identity used by the diff: shows, episodes, seasons, genres and people by id, categories
     * and providers by name. Any other item is its own key and matches only an equal item.
     */
    private fun Item.key(): Any = when (this) {
        is Show -> id
        is Episode -> id
        is Season -> id
        is Genre -> id
        is People -> id
        is Category -> name
        is Provider -> name
        else -> this
    }

    /**
     * itemType is a var, so one model can be shown in different layouts by setting it before
     * submitList.
     */
    interface Item {
        var itemType: Type
    }

    /**
     * The ordinals serve as view type ids and only need to agree within one run;
     * onCreateViewHolder must have a branch for each entry.
     */
    enum class Type {
        CATEGORY_MOBILE_ITEM,
        CATEGORY_TV_ITEM,
        CATEGORY_SWIPER_MOBILE_ITEM,

        EPISODE_MOBILE_ITEM,
        EPISODE_TV_ITEM,
        EPISODE_CONTINUE_WATCHING_MOBILE_ITEM,
        EPISODE_CONTINUE_WATCHING_TV_ITEM,

        GENRE_GRID_MOBILE_ITEM,
        GENRE_GRID_TV_ITEM,

        MOVIE_MOBILE_ITEM,
        MOVIE_TV_ITEM,
        MOVIE_GRID_MOBILE_ITEM,
        MOVIE_GRID_TV_ITEM,
        MOVIE_MOBILE,
        MOVIE_TV,
        MOVIE_CAST_MOBILE,
        MOVIE_CAST_TV,
        MOVIE_RECOMMENDATIONS_MOBILE,
        MOVIE_RECOMMENDATIONS_TV,

        PEOPLE_MOBILE_ITEM,
        PEOPLE_TV_ITEM,

        PROVIDER_MOBILE_ITEM,
        PROVIDER_TV_ITEM,

        /**
         * These types have entries here, but this adapter throws when asked to create holders for
         * them.
         */
        SEARCH_PROVIDER_HEADER_TV_ITEM,
        SEARCH_SEE_MORE_TV_ITEM,
        SEARCH_GRID_PLACEHOLDER_TV_ITEM,
        SEARCH_CATEGORY_GRID_PLACEHOLDER_TV_ITEM,

        SEASON_MOBILE_ITEM,
        SEASON_TV_ITEM,

        TV_SHOW_MOBILE_ITEM,
        TV_SHOW_TV_ITEM,
        TV_SHOW_GRID_MOBILE_ITEM,
        TV_SHOW_GRID_TV_ITEM,
        TV_SHOW_TV,
        TV_SHOW_MOBILE,
        TV_SHOW_SEASONS_MOBILE,
        TV_SHOW_SEASONS_TV,
        TV_SHOW_CAST_MOBILE,
        TV_SHOW_CAST_TV,
        TV_SHOW_RECOMMENDATIONS_MOBILE,
        TV_SHOW_RECOMMENDATIONS_TV,

        /**
         * The footer's type; getItemViewType returns it for the position past items.
         */
        LOADING_ITEM,
    }

    companion object {

        /**
         * The view argument is not used; the movie goes straight to the screen's listener.
         */
        @JvmStatic
        fun onMovieClick(listener: (Movie) -> Unit, movie: Movie, view: View) {
            listener(movie)
        }

        /**
         * The view argument is not used; the TV show goes straight to the screen's listener.
         */
        @JvmStatic
        fun onTvShowClick(listener: (TvShow) -> Unit, tvShow: TvShow, view: View) {
            listener(tvShow)
        }
    }
}
