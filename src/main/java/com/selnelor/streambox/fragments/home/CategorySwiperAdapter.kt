package com.selnelor.streambox.fragments.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.AppAdapter
import com.selnelor.streambox.models.Category

/**
 * The featured carousel above the home rows, in [layout] (content_category_swiper_tv or _mobile):
 * its pager shows the featured category as the app adapter's swiper item, one show at a time.
 */
internal class CategorySwiperAdapter(@LayoutRes private val layout: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var category: Category? = null

    /** Shows [category] (none when null); the same category again leaves the carousel where it is. */
    fun submit(category: Category?) {
        if (category == this.category) return
        val had = this.category != null
        this.category = category
        when {
            had && category != null -> notifyItemChanged(0)
            had -> notifyItemRemoved(0)
            category != null -> notifyItemInserted(0)
        }
    }

    override fun getItemCount(): Int = if (category != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = category ?: return
        category.itemType = AppAdapter.Type.CATEGORY_SWIPER_MOBILE_ITEM
        holder.itemView.findViewById<ViewPager2>(R.id.vp_category_swiper).adapter =
            AppAdapter().apply { submitList(listOf(category)) }
    }
}
