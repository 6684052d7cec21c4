/*
 * Shows one bundled color palette as a vertical stack of swatches. newInstance stores the palette
 * key in the arguments. onCreateView reads assets/colors/<key>.json, a JSON array of color
 * strings, and adds one TextView per color, labelled with that color and filled with it.
 */
package com.dalreren.todayxig.activities.color

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson

class ColorPaletteFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // requireArguments throws when no arguments were set, so create the fragment through
            // newInstance.
            val colors = ResourceUtils.readAssets2String("colors/${requireArguments().getString("key")}.json")
            for (color in Gson().fromJson(colors, Array<String>::class.java))
                addView(TextView(context).apply { text = color; setBackgroundColor(Color.parseColor(color)) })
        }

    companion object {
        fun newInstance(key: String) = ColorPaletteFragment().apply { arguments = Bundle().apply { putString("key", key) } }
    }
}
data class TabsConfig(val items: List<ColorTab>)

data class ColorTab(val title: String, val key: String)
