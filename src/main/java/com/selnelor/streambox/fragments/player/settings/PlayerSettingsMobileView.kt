/*
 * Shows the settings panel's pages in a list for the mobile player. The base view builds each
 * page's rows and passes them, with the page, to onSettingDisplayed. That call sets the header,
 * points the back button at the new page and swaps the adapter's rows. Each row holder runs its
 * item's click with this view, so the item can move to another page or hide the panel. The close
 * button only hides the panel.
 */
package com.selnelor.streambox.fragments.player.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.databinding.ItemSettingMobileBinding
import com.selnelor.streambox.databinding.ViewPlayerSettingsMobileBinding

/**
 * The settings panel of the mobile player: a title between a back and a close button, and the
 * rows of the page shown.
 */
class PlayerSettingsMobileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlayerSettingsView(context, attrs, defStyleAttr) {

    /**
     * With attachToParent set to true, the inflated layout is added as a child of this
     * FrameLayout, so the binding's views are this view's content.
     */
    private val binding = ViewPlayerSettingsMobileBinding.inflate(LayoutInflater.from(context), this, true)

    private val settingsAdapter = SettingsAdapter()

    init {
        // The adapter is set once here, and each displayed page only replaces its rows.
        binding.rvSettings.adapter = settingsAdapter
        // Hiding keeps currentSetting as it is, but show() starts again from MAIN.
        binding.btnSettingsClose.setOnClickListener { hide() }
    }

    /**
     * The back listener is rebuilt for each displayed page, so it always gets the page now shown
     * and never an earlier one. notifyDataSetChanged redraws every row, because pages differ in
     * length and content.
     */
    override fun onSettingDisplayed(setting: Setting, items: List<Item>) {
        binding.tvSettingsHeader.setText(setting.title)
        binding.btnSettingsBack.setOnClickListener(PlayerSettingsClickListener(2, setting, this))
        settingsAdapter.items = items
        settingsAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * The back button of [setting]'s page.
         */
        @JvmStatic
        fun onSettingClick(setting: Setting, settingsView: PlayerSettingsMobileView, view: View) {
            // From MAIN the parent is null, so back hides the panel. From CAPTION_STYLE_FONT_COLOR
            // it goes to CAPTION_STYLE.
            setting.parent?.let { settingsView.displaySetting(it) } ?: settingsView.hide()
        }
    }

    /**
     * It is inner so that each holder can be given this panel, which item clicks need.
     */
    private inner class SettingsAdapter : RecyclerView.Adapter<SettingViewHolder>() {
        var items: List<Item> = listOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SettingViewHolder(
            ItemSettingMobileBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this@PlayerSettingsMobileView,
        )

        override fun onBindViewHolder(holder: SettingViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    class SettingViewHolder(
        private val binding: ItemSettingMobileBinding,
        val settingsView: PlayerSettingsMobileView,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            // The listener is set again on every bind, because holders are reused for other rows
            // and would otherwise keep the previous item.
            binding.root.setOnClickListener(PlayerSettingsClickListener(0, item, this))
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
