/*
 * Shows the TV version of the app layout picker, with rows built from every
 * UserPreferences.AppLayout entry and one check marker per row. Clicking a row moves the marker
 * through selectItem. The Apply button calls applySelectedLayout, which reads the visible marker
 * back and stores it. Choosing MOBILE swaps MainTvActivity for MainMobileActivity. The visibility
 * of the markers is the shared state between the row listeners and Apply.
 */
package com.selnelor.streambox.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.selnelor.streambox.R
import com.selnelor.streambox.activities.main.MainMobileActivity
import com.selnelor.streambox.activities.main.MainTvActivity
import com.selnelor.streambox.databinding.DialogAppLayoutTvBinding
import com.selnelor.streambox.databinding.ItemSettingTvBinding
import com.selnelor.streambox.utils.UserPreferences

class AppLayoutTvDialog (context: Context) : Dialog(context) {

    private val binding = DialogAppLayoutTvBinding.inflate(LayoutInflater.from(context))

    companion object {

        // Clears the marker on all rows before showing it on the chosen one, which keeps the
        // selection to a single row.
        @JvmStatic
        fun selectItem(
            itemList: List<Pair<UserPreferences.AppLayout, ItemSettingTvBinding>>,
            itemSelected: ItemSettingTvBinding,
            itemLayout: View
        ) {
            itemList.forEach { item ->
                item.second.ivSettingIsSelected.visibility = View.GONE
            }
            itemSelected.ivSettingIsSelected.visibility = View.VISIBLE
        }

        // Stores the layout of the first checked row, or AUTO when no marker is visible. For
        // MOBILE it finishes the context only if it is a MainTvActivity, then launches
        // MainMobileActivity. The dialog is dismissed in every case.
        private fun applySelectedLayout(
            itemList: List<Pair<UserPreferences.AppLayout, ItemSettingTvBinding>>,
            context: Context,
            dialog: AppLayoutTvDialog,
            dialogLayout: View
        ) {
            UserPreferences.appLayout = itemList.firstOrNull { item ->
                item.second.ivSettingIsSelected.isVisible
            }?.first ?: UserPreferences.AppLayout.AUTO
            if (UserPreferences.appLayout == UserPreferences.AppLayout.MOBILE) {
                (context as? MainTvActivity)?.finish()
                context.startActivity(Intent(context, MainMobileActivity::class.java))
            }
            dialog.dismiss()
        }

    }

    init {
        setContentView(binding.root)
        // Rows are added to llAppLayout in enum declaration order as each is inflated.
        val itemList = UserPreferences.AppLayout.entries
            .map { appLayout -> appLayout to ItemSettingTvBinding.inflate(LayoutInflater.from(context), binding.llAppLayout, true) }
        itemList.forEach { item ->
            item.second.ivSettingIcon.visibility = View.GONE
            item.second.vSettingColor.visibility = View.GONE
            item.second.tvSettingMainText.text = when (item.first) {
                UserPreferences.AppLayout.AUTO -> context.getString(R.string.app_layout_auto)
                UserPreferences.AppLayout.TV -> context.getString(R.string.app_layout_tv)
                UserPreferences.AppLayout.MOBILE -> context.getString(R.string.app_layout_mobile)
            }
            item.second.tvSettingSubText.visibility = View.GONE
            item.second.ivSettingEnter.visibility = View.GONE
            // The row matching the saved layout is checked. When nothing has been saved (null),
            // the AUTO row is checked instead.
            item.second.ivSettingIsSelected.isVisible = (item.first == UserPreferences.appLayout)
                    || ((UserPreferences.appLayout == null) && (item.first == UserPreferences.AppLayout.AUTO))
        }
        itemList.forEach { item -> item.second.root.setOnClickListener { view -> selectItem(itemList, item.second, view) } }
        binding.btnAppLayoutApply.setOnClickListener { view -> applySelectedLayout(itemList, context, this, view) }
        // Width is 90% of the screen, for example 1920 px × 0.9 = 1728 px, with the height
        // wrapping its content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.9).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
    }

}
