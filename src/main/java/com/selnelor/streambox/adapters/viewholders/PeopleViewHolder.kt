/*
 * Binds one cast member to either a mobile or a TV item layout and turns a click on it into
 * navigation to that person's page. bind() stores the person in a field first and only then fills
 * the views and installs listeners, so every later call that reads the holder's person depends on
 * bind() having run at least once. The companion functions receive the holder and pick the
 * navigation action from the screen the nav controller is currently on, because the same cast row
 * is shown on both movie and show pages.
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
import com.selnelor.streambox.databinding.ItemPeopleMobileBinding
import com.selnelor.streambox.databinding.ItemPeopleTvBinding
import com.selnelor.streambox.fragments.movie.MovieMobileFragmentDirections
import com.selnelor.streambox.fragments.movie.MovieTvFragmentDirections
import com.selnelor.streambox.fragments.tv_show.TvShowMobileFragmentDirections
import com.selnelor.streambox.fragments.tv_show.TvShowTvFragmentDirections
import com.selnelor.streambox.models.People

/**
 * Serves the cast of a movie's or a TV show's page (TV and mobile); bind() does nothing for any
 * other binding type.
 */
class PeopleViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    /**
     * Set only by bind(). Reading it from the companion before the first bind throws
     * UninitializedPropertyAccessException, and a recycled holder reports whichever person it was
     * bound to last.
     */
    private lateinit var people: People

    private val context = itemView.context

    private fun displayPeople(image: ImageView, name: TextView) {
        // The placeholder shows while the image loads and the fallback shows when people.image is
        // null, so a person without a photo still gets the person icon.
        Glide.with(context).load(people.image)
            .placeholder(R.drawable.ic_person_placeholder)
            .fallback(R.drawable.ic_person_placeholder)
            .centerCrop()
            .into(image)
        name.text = people.name
    }

    private fun displayMobileItem(binding: ItemPeopleMobileBinding) {
        // Listeners are set again on every bind, and each call replaces the one left by the
        // previous person this recycled view showed.
        binding.root.setOnClickListener(PeopleClickListener(binding.root, this, 0))
        displayPeople(binding.ivPeopleImage, binding.tvPeopleName)
    }

    private fun displayTvItem(binding: ItemPeopleTvBinding) {
        binding.root.setOnClickListener(PeopleClickListener(binding.root, this, 1))
        binding.root.setOnFocusChangeListener(ViewHolderFocusListener(4, binding.root, binding))
        displayPeople(binding.ivPeopleImage, binding.tvPeopleName)
    }

    fun bind(people: People) {
        this.people = people
        when (_binding) {
            is ItemPeopleMobileBinding -> displayMobileItem(_binding)
            is ItemPeopleTvBinding -> displayTvItem(_binding)
        }
    }

    companion object {

        /**
         * The person's page, from the movie or TV show page that lists them.
         */
        @JvmStatic
        fun onPeopleMobileClick(layout: ConstraintLayout, holder: PeopleViewHolder, view: View) {
            val navController = layout.findNavController()
            val id = holder.people.id
            // Any destination other than the show page, a null one included, takes the movie
            // page's action. For example, on the show page with id "42" the show page's action is
            // built with "42".
            navController.navigate(
                if (navController.currentDestination?.id == R.id.tv_show) TvShowMobileFragmentDirections.actionTvShowToPeople(id)
                else MovieMobileFragmentDirections.actionMovieToPeople(id)
            )
        }

        @JvmStatic
        fun onPeopleTvClick(layout: ConstraintLayout, holder: PeopleViewHolder, view: View) {
            val navController = layout.findNavController()
            val id = holder.people.id
            navController.navigate(
                if (navController.currentDestination?.id == R.id.tv_show) TvShowTvFragmentDirections.actionTvShowToPeople(id)
                else MovieTvFragmentDirections.actionMovieToPeople(id)
            )
        }

        @JvmStatic
        fun onPeopleTvFocusChange(layout: ConstraintLayout, binding: ItemPeopleTvBinding, view: View, hasFocus: Boolean) {
            layout.zoom(hasFocus)
        }
    }
}
