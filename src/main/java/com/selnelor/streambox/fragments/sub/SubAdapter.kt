/*
 * Shows subscription plans in a RecyclerView, one inflated item layout per row, filling in the
 * title, price, month count and average price. The recommended badge appears only for flagged
 * plans. ListAdapter compares each newly submitted list against the old one through DiffCallback,
 * so rows are matched by id and redrawn only when their contents change. Focusing a row zooms it
 * in, and losing focus zooms it out. Clicking a row, or calling the companion onClick, passes the
 * item's id to the constructor callback.
 */
package com.selnelor.streambox.fragments.sub

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.LayoutSubItemTvBinding
import com.selnelor.streambox.models.SubItem

class SubAdapter(val onSubItemClicked : ((Int)->Unit)) : ListAdapter<SubItem, SubAdapter.SubscriptionViewHolder>(
    DiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val binding = LayoutSubItemTvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscriptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val subscription = getItem(position)
        holder.bind(subscription)
    }

    inner class SubscriptionViewHolder(val binding: LayoutSubItemTvBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(subscriptionItem: SubItem) {
            binding.apply {
                tvTitle.text = subscriptionItem.title
                tvPrice.text = subscriptionItem.price
                // Prefixes the month count with a slash, so 12 months shows as "/ 12" next to the
                // price.
                tvMonths.text = "/ ${subscriptionItem.months}"
                averagePrice.text = subscriptionItem.average
                // GONE rather than INVISIBLE, so non-recommended rows take no space for the badge.
                layoutRecommended.visibility = if(subscriptionItem.isRecommended) View.VISIBLE else View.GONE
                // Handle focus changes
                root.setOnFocusChangeListener { _, hasFocus ->
                    val animation = if (hasFocus) {
                        AnimationUtils.loadAnimation(root.context, R.anim.zoom_in)
                    } else {
                        AnimationUtils.loadAnimation(root.context, R.anim.zoom_out)
                    }
                    root.startAnimation(animation)
                    // fillAfter keeps the end scale, so a focused row stays enlarged until focus
                    // leaves and the zoom-out runs.
                    animation.fillAfter = true // Keep the final animation state
                }

                root.setOnClickListener {
                    onSubItemClicked.invoke(subscriptionItem.id)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun onClick(adapter: SubAdapter, item: SubItem, view: View) {
            adapter.onSubItemClicked.invoke(item.id)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<SubItem>() {
        override fun areItemsTheSame(oldItem: SubItem, newItem: SubItem): Boolean {
            // Identity is the id alone: two items with the same id are treated as the same row,
            // even if their price or title differ.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SubItem, newItem: SubItem): Boolean {
            // Uses SubItem's equals, so an item that keeps its id but changes content is rebound
            // in place instead of removed and re-inserted.
            return oldItem == newItem
        }
    }

}
