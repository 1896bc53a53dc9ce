/*
 * bind stores the category and picks a display function by the class of the binding. The list rows
 * give the category's items to a new AppAdapter on each bind. The swiper shows the Show at
 * swiperPosition and redraws its dots. onShowKey changes swiperPosition and calls bind again, so
 * the position lives in the holder across rebinds. Watch now finds the NavController from the
 * button and opens the show's page.
 */
package com.selnelor.streambox.adapters.viewholders

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.adapters.AppAdapterClickListener
import com.selnelor.streambox.databinding.ItemCategoryMobileBinding
import com.selnelor.streambox.databinding.ItemCategorySwiperMobileBinding
import com.selnelor.streambox.databinding.ItemCategoryTvBinding
import com.selnelor.streambox.models.Category
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.Show
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.utils.setHtmlText
import java.util.Calendar

/**
 * Serves the rows of the home page: a category's items in a horizontal list (TV and mobile), or the
 * swiper that shows one show of the category at a time (mobile). bind() does nothing for any other
 * binding type.
 */
class CategoryViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    /**
     * Set by bind before any display function runs; onShowKey reads it to count the shows and to
     * rebind.
     */
    private lateinit var category: Category

    /**
     * The swiper's show, as an index in the category's list.
     */
    private var swiperPosition = 0

    private val context = itemView.context

    private fun displayMobileItem(binding: ItemCategoryMobileBinding) {
        binding.tvCategoryTitle.text = category.name
        binding.rvCategory.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A new AppAdapter is made on each bind; the nested adapter is not reused between
            // categories.
            adapter = AppAdapter().apply { submitList(category.list) }
        }
    }

    private fun displayTvItem(binding: ItemCategoryTvBinding) {
        binding.tvCategoryTitle.text = category.name
        binding.hgvCategory.adapter = AppAdapter().apply { submitList(category.list) }
    }

    private fun displaySwiperMobileItem(binding: ItemCategorySwiperMobileBinding) {
        // Only the Show items of the category take part: with 5 items of which 3 are shows, the
        // swiper cycles through 3 and draws 3 dots.
        val shows = category.list.filterIsInstance<Show>()
        // swiperPosition is kept across binds, so a position left over from a longer list restarts
        // at 0: position 4 with 3 shows becomes 0.
        if (swiperPosition >= shows.size) swiperPosition = 0
        // An empty swiper hides the whole row, and the function returns before touching any of its
        // views.
        binding.root.isVisible = shows.isNotEmpty()
        val show = shows.getOrNull(swiperPosition) ?: return
        binding.apply {
            // Loads the banner if there is one, else the poster; the fallback cover is shown while
            // loading and for a null image.
            Glide.with(context).load(
                when (show) {
                    is Movie -> show.banner ?: show.poster
                    is TvShow -> show.banner ?: show.poster
                }
            ).placeholder(R.drawable.glide_fallback_cover)
                .fallback(R.drawable.glide_fallback_cover)
                .centerCrop()
                .into(ivSwiperBackground)

            val rating = when (show) {
                is Movie -> show.rating
                is TvShow -> show.rating
            }
            // Shown with one decimal in the default locale, so 7.46 becomes 7.5; the rating text
            // and its icon hide together when the rating is null.
            tvSwiperRating.text = rating?.let { String.format("%.1f", it) }
            tvSwiperRating.isVisible = rating != null
            ivSwiperRatingIcon.isVisible = rating != null

            when (show) {
                is Movie -> {
                    tvSwiperTitle.text = show.title
                    tvSwiperOverview.setHtmlText(show.overview.orEmpty())
                    tvSwiperQuality.text = show.quality
                    // Only the release year is shown.
                    tvSwiperReleased.text = show.released?.get(Calendar.YEAR)?.toString()
                    tvSwiperTvShowLastEpisode.isVisible = false
                    pbSwiperProgress.showWatchProgress(show.watchHistory)
                }
                is TvShow -> {
                    tvSwiperTitle.text = show.title
                    tvSwiperOverview.setHtmlText(show.overview.orEmpty())
                    tvSwiperQuality.text = show.quality
                    tvSwiperReleased.text = show.released?.get(Calendar.YEAR)?.toString()
                    // Takes the last episode of the last season in list order; when there is none,
                    // the label is hidden.
                    val episode = show.seasons.lastOrNull()?.episodes?.lastOrNull()
                    tvSwiperTvShowLastEpisode.text = episode?.let { context.getString(R.string.tv_show_item_episode_number, it.number) }
                    tvSwiperTvShowLastEpisode.isVisible = episode != null
                    pbSwiperProgress.isVisible = false
                }
            }
            // Runs after both branches, so an empty quality or year hides its label for movies and
            // TV shows alike.
            tvSwiperQuality.isVisible = !tvSwiperQuality.text.isNullOrEmpty()
            tvSwiperReleased.isVisible = !tvSwiperReleased.text.isNullOrEmpty()

            btnSwiperWatchNow.text = context.getString(R.string.home_swiper_watch_now)
            // The listeners are set again on each bind so that they carry the show now displayed.
            btnSwiperWatchNow.setOnClickListener(AppAdapterClickListener(3, btnSwiperWatchNow, show))
            btnSwiperWatchNow.setOnFocusChangeListener(ViewHolderFocusListener(0, btnSwiperWatchNow, show))
            btnSwiperWatchNow.setOnKeyListener(ViewHolderKeyListener(btnSwiperWatchNow, 0, this@CategoryViewHolder))

            displayDots(llDotsIndicator, shows.size)
        }
    }

    /**
     * One dot per show of the swiper; the current one is selected.
     */
    private fun displayDots(dots: LinearLayout, count: Int) {
        dots.removeAllViews()
        // 8 dp in pixels: at density 2.0 each dot is 16 px square with an 8 px end margin.
        val size = (8 * context.resources.displayMetrics.density).toInt()
        repeat(count) { index ->
            dots.addView(View(context).apply {
                setBackgroundResource(R.drawable.bg_dot_indicator)
                isSelected = index == swiperPosition
                layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 2 }
            })
        }
    }

    fun bind(category: Category) {
        this.category = category
        when (_binding) {
            is ItemCategoryMobileBinding -> displayMobileItem(_binding)
            is ItemCategoryTvBinding -> displayTvItem(_binding)
            is ItemCategorySwiperMobileBinding -> displaySwiperMobileItem(_binding)
        }
    }

    companion object {

        /**
         * Watch now, on the swiper: the show's page.
         */
        @JvmStatic
        fun onShowClick(textView: TextView, show: Show, view: View) {
            // findNavController throws unless the button sits inside a NavHost's view tree.
            val navController = textView.findNavController()
            when (show) {
                is Movie -> navController.navigateToMovie(show.id, mobile = true)
                is TvShow -> navController.navigateToTvShow(show.id, mobile = true)
            }
        }

        @JvmStatic
        fun onShowFocusChange(textView: TextView, show: Show, view: View, hasFocus: Boolean) {
            textView.zoom(hasFocus)
        }

        /**
         * Left and right on the swiper's button show the previous and the next show.
         */
        @JvmStatic
        fun onShowKey(textView: TextView, holder: CategoryViewHolder, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down moves the swiper; key-up is not consumed.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val count = holder.category.list.filterIsInstance<Show>().size
            // With no shows, the key is left to normal focus handling.
            if (count == 0) return false
            // Keys other than left and right return false, so focus moves as usual.
            holder.swiperPosition = when (keyCode) {
                // Wraps around: with 3 shows, left from 0 gives (0 - 1 + 3) % 3 = 2, and right
                // from 2 gives 0.
                KeyEvent.KEYCODE_DPAD_LEFT -> (holder.swiperPosition - 1 + count) % count
                KeyEvent.KEYCODE_DPAD_RIGHT -> (holder.swiperPosition + 1) % count
                else -> return false
            }
            // Rebinding redraws the swiper's show and its dots at the new position, and returning
            // true consumes the key so focus stays on the button.
            holder.bind(holder.category)
            return true
        }
    }
}
