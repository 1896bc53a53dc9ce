package com.selnelor.navigation.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The header row of a [NavigationSlideView] (its `app:headerLayout` root). It tells its owner when the
 * side menu opens and closes, so the owner can show or hide the header's texts.
 */
class NavigationSlideHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onOpenListener: (() -> Unit)? = null
    private var onCloseListener: (() -> Unit)? = null

    fun setOnOpenListener(listener: () -> Unit) {
        onOpenListener = listener
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onCloseListener = listener
    }

    internal fun open() {
        onOpenListener?.invoke()
    }

    internal fun close() {
        onCloseListener?.invoke()
    }
}
