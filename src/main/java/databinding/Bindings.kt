/*
 * Hand-written view bindings. Each class takes an inflated root and looks up its views eagerly
 * with requireViewById, so a layout missing an id fails at construction rather than on first use.
 * Each companion inflates the matching layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalreren.todayxig.R
import com.google.android.material.tabs.TabLayout

class ActivityOverviewBinding(val root: View) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val recyclerView: RecyclerView = root.requireViewById(R.id.recyclerView)
    companion object {
        // Inflated with no parent, so root is the layout's own top view and is attached nowhere.
        fun inflate(inflater: LayoutInflater) = ActivityOverviewBinding(inflater.inflate(R.layout.activity_overview, null))
    }
}

class ActivityNotesBinding(val root: View) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val searchView: SearchView = root.requireViewById(R.id.searchView)
    val recyclerView: RecyclerView = root.requireViewById(R.id.recyclerView)
    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityNotesBinding(inflater.inflate(R.layout.activity_notes, null))
    }
}

class ActivityColorPaletteBinding(val root: View) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val tabLayout: TabLayout = root.requireViewById(R.id.tabLayout)
    val viewPager: ViewPager2 = root.requireViewById(R.id.viewPager)
    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityColorPaletteBinding(inflater.inflate(R.layout.activity_color_palette, null))
    }
}

class DescriptionCardBinding(val root: View) {
    val description: TextView = root.requireViewById(R.id.description)
    companion object {
        // With a non-null parent, inflate attaches the card to parent and returns parent itself.
        // So root is parent, and description is found inside it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) = DescriptionCardBinding(inflater.inflate(R.layout.description_card, parent))
    }
}
