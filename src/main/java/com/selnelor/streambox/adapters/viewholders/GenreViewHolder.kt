/*
 * Binds a Genre to the mobile or TV grid cell of the search page and keeps an optional provider
 * beside it. bind() sets both fields and attaches a click listener that holds this holder; on TV
 * it also attaches a focus listener that zooms the cell. onGenreClick later reads the genre and
 * provider back from the holder to open the genre's page.
 */
package com.selnelor.streambox.adapters.viewholders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selnelor.streambox.adapters.AppAdapterClickListener
import com.selnelor.streambox.databinding.ItemGenreGridMobileBinding
import com.selnelor.streambox.databinding.ItemGenreGridTvBinding
import com.selnelor.streambox.fragments.search.SearchTvFragmentDirections
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.providers.Provider

/**
 * Serves the genres of the search page (TV and mobile); bind() does nothing for any other binding
 * type. The provider, when given, is the one whose genre it is (the multi-provider search).
 */
class GenreViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    private lateinit var genre: Genre

    /**
     * bind() overwrites this on every call, with null by default, so a recycled holder never keeps
     * the provider of an earlier genre.
     */
    private var provider: Provider? = null

    private fun displayMobileItem(binding: ItemGenreGridMobileBinding) {
        binding.root.setOnClickListener(AppAdapterClickListener(4, binding.root, this))
        binding.tvGenreName.text = genre.name
    }

    private fun displayTvItem(binding: ItemGenreGridTvBinding) {
        binding.root.setOnClickListener(AppAdapterClickListener(4, binding.root, this))
        binding.root.setOnFocusChangeListener(ViewHolderFocusListener(2, binding.root, binding))
        binding.tvGenreName.text = genre.name
    }

    fun bind(genre: Genre, provider: Provider? = null) {
        this.genre = genre
        this.provider = provider
        when (_binding) {
            is ItemGenreGridMobileBinding -> displayMobileItem(_binding)
            is ItemGenreGridTvBinding -> displayTvItem(_binding)
        }
    }

    companion object {

        /**
         * The genre's page, from the search page.
         */
        @JvmStatic
        fun onGenreClick(layout: ConstraintLayout, holder: GenreViewHolder, view: View) {
            // The provider is passed by name, or as null when the genre came without one.
            layout.findNavController().navigate(
                SearchTvFragmentDirections.actionSearchToGenre(holder.genre.id, holder.genre.name, holder.provider?.name)
            )
        }

        @JvmStatic
        fun onGenreGridTvFocusChange(layout: ConstraintLayout, binding: ItemGenreGridTvBinding, view: View, hasFocus: Boolean) {
            layout.zoom(hasFocus)
        }
    }
}
