/*
 * Sets a toolbar's title and palette color, then installs it as the action bar with an up arrow.
 * The view's context must be an AppCompatActivity, or the cast throws.
 */
package com.dalreren.todayxig.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dalreren.todayxig.core.models.PaletteColor
import theme.Theme

fun View.setupToolbar(toolbar: Toolbar, title: String, color: PaletteColor, theme: Theme) {
    toolbar.title = title
    toolbar.setBackgroundColor(theme.color(color))
    (context as AppCompatActivity).setSupportActionBar(toolbar)
    (context as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
