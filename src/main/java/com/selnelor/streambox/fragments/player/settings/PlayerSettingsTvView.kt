/*
 * Shows the settings panel's pages in a list for the TV player. The base view builds the rows, and
 * onSettingDisplayed sets the header, swaps the adapter's rows and then focuses the first row, so
 * a remote can move through the list. There is no back or close button. Leaving a page depends on
 * the base view's back handling. Each row holder runs its item's click with this view.
 */
package com.selnelor.streambox.fragments.player.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.databinding.ItemSettingTvBinding
import com.selnelor.streambox.databinding.ViewPlayerSettingsTvBinding

/**
 * The settings panel of the TV player: a title and the rows of the page shown, focused from the
 * first row.
 */
class PlayerSettingsTvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlayerSettingsView(context, attrs, defStyleAttr) {

    /**
     * With attachToParent set to true, the layout becomes this FrameLayout's content.
     */
    private val binding = ViewPlayerSettingsTvBinding.inflate(LayoutInflater.from(context), this, true)

    private val settingsAdapter = SettingsAdapter()

    init {
        binding.rvSettings.adapter = settingsAdapter
    }

    /**
     * Without a back button, the page shown is changed only by row clicks and by the base view's
     * onBackPressed.
     */
    override fun onSettingDisplayed(setting: Setting, items: List<Item>) {
        binding.tvSettingsHeader.setText(setting.title)
        settingsAdapter.items = items
        settingsAdapter.notifyDataSetChanged()
        // Posting waits until the RecyclerView has laid out the new rows. Before that, child 0 may
        // be missing or may still be a row of the old page. When the page has no rows, such as
        // SERVERS with an empty list, nothing gets focus.
        binding.rvSettings.post { binding.rvSettings.getChildAt(0)?.requestFocus() }
    }

    /**
     * It is inner so that holders are given this panel for item clicks.
     */
    private inner class SettingsAdapter : RecyclerView.Adapter<SettingViewHolder>() {
        var items: List<Item> = listOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SettingViewHolder(
            ItemSettingTvBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this@PlayerSettingsTvView,
        )

        override fun onBindViewHolder(holder: SettingViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    class SettingViewHolder(
        private val binding: ItemSettingTvBinding,
        val settingsView: PlayerSettingsTvView,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            // The listener is set again on every bind, so a reused holder never runs the previous
            // row's click.
            binding.root.setOnClickListener(PlayerSettingsClickListener(1, item, this))
            item.display(
                binding.ivSettingIcon, binding.vSettingColor, binding.tvSettingMainText, binding.tvSettingSubText,
                binding.ivSettingIsSelected, binding.ivSettingEnter,
            )
        }

        companion object {
            @JvmStatic
            fun onItemClick(item: Item, holder: SettingViewHolder, view: View) = item.onClick(holder.settingsView)
        }
    }
}
