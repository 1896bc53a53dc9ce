/*
 * Binds one season of a show to a mobile or TV item and opens that season's page on click. The
 * season must carry its show: the poster falls back to the show's poster, and the click handlers
 * read the show's id, title, poster and banner to build the navigation arguments.
 * TvShowViewHolder.seasonItems sets that back-reference before the seasons reach the adapter;
 * without it a click does nothing.
 */
package com.selnelor.streambox.adapters.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.ItemSeasonMobileBinding
import com.selnelor.streambox.databinding.ItemSeasonTvBinding
import com.selnelor.streambox.fragments.tv_show.TvShowMobileFragmentDirections
import com.selnelor.streambox.fragments.tv_show.TvShowTvFragmentDirections
import com.selnelor.streambox.models.Season

/**
 * Serves the seasons of a TV show's page (TV and mobile); bind() does nothing for any other binding
 * type.
 */
class SeasonViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    /**
     * Set by bind() and read by the companion handlers through the holder, so the holder must be
     * bound before any click.
     */
    private lateinit var season: Season

    private val context = itemView.context

    private fun displaySeason(poster: ImageView, title: TextView) {
        // The season's own poster wins. When both it and the show's poster are null, Glide shows
        // the fallback cover.
        Glide.with(context).load(season.poster ?: season.tvShow?.poster)
            .placeholder(R.drawable.glide_fallback_cover)
            .fallback(R.drawable.glide_fallback_cover)
            .centerCrop()
            .into(poster)
        // A season without a title gets a generated one. For example, title null and number 3
        // formats the season_number string with 3.
        title.text = season.title ?: context.getString(R.string.season_number, season.number)
    }

    private fun displayMobileItem(binding: ItemSeasonMobileBinding) {
        binding.root.setOnClickListener(SeasonClickListener(binding.root, this, 0))
        displaySeason(binding.ivSeasonPoster, binding.tvSeasonTitle)
    }

    private fun displayTvItem(binding: ItemSeasonTvBinding) {
        binding.root.setOnClickListener(SeasonClickListener(binding.root, this, 1))
        binding.root.setOnFocusChangeListener(ViewHolderFocusListener(5, binding.root, binding))
        displaySeason(binding.ivSeasonPoster, binding.tvSeasonTitle)
    }

    fun bind(season: Season) {
        this.season = season
        when (_binding) {
            is ItemSeasonMobileBinding -> displayMobileItem(_binding)
            is ItemSeasonTvBinding -> displayTvItem(_binding)
        }
    }

    companion object {

        /**
         * The season's page, given the show the season belongs to.
         */
        @JvmStatic
        fun onSeasonMobileClick(layout: ConstraintLayout, holder: SeasonViewHolder, view: View) {
            val season = holder.season
            // A season whose tvShow was never set makes the click return without navigating.
            val tvShow = season.tvShow ?: return
            // The arguments go in a fixed order: show id, title, poster and banner, then season
            // id, number and title.
            layout.findNavController().navigate(
                TvShowMobileFragmentDirections.actionTvShowToSeason(
                    tvShow.id, tvShow.title, tvShow.poster, tvShow.banner, season.id, season.number, season.title,
                )
            )
        }

        @JvmStatic
        fun onSeasonTvClick(layout: ConstraintLayout, holder: SeasonViewHolder, view: View) {
            val season = holder.season
            val tvShow = season.tvShow ?: return
            layout.findNavController().navigate(
                TvShowTvFragmentDirections.actionTvShowToSeason(
                    tvShow.id, tvShow.title, tvShow.poster, tvShow.banner, season.id, season.number, season.title,
                )
            )
        }

        @JvmStatic
        fun onSeasonTvFocusChange(layout: ConstraintLayout, binding: ItemSeasonTvBinding, view: View, hasFocus: Boolean) {
            layout.zoom(hasFocus)
        }
    }
}
