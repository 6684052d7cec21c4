/*
 * Chooses the activity theme from the dark_theme preference, which defaults to false. Also maps a
 * PaletteColor index to one of twelve fixed colors.
 */
package theme

import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Color
import com.dalreren.todayxig.R
import com.dalreren.todayxig.core.models.PaletteColor

class ColorHelper(private val activity: Activity, private val preferences: SharedPreferences) {
    val currentTheme = Theme

    fun applyTheme() = activity.setTheme(
        if (preferences.getBoolean("dark_theme", false)) R.style.AppTheme_Dark else R.style.AppTheme
    )
}

object Theme {
    private val palette = "#D32F2F #F57C00 #F9A825 #7CB342 #388E3C #00897B #039BE5 #303F9F #8E24AA #D81B60 #5D4037 #757575".split(" ")

    /**
     * Index 5 gives "#00897B". An index outside 0..11 throws.
     */
    fun color(color: PaletteColor) = Color.parseColor(palette[color.paletteIndex])
}
