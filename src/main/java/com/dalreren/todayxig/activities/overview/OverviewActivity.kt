/*
 * Lists the application's habits in a vertical RecyclerView under a themed toolbar. onCreate
 * applies the stored theme, sets up the toolbar, and then gives ColorAdapter the shared
 * preferences and the current theme. Last, it fills the adapter from the application's habit list.
 */
package com.dalreren.todayxig.activities.overview

import adapters.ColorAdapter
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreren.todayxig.HabitsApplication
import com.dalreren.todayxig.R
import com.dalreren.todayxig.core.models.PaletteColor
import com.dalreren.todayxig.utils.setupToolbar
import databinding.ActivityOverviewBinding
import theme.ColorHelper

class OverviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (application as HabitsApplication).component
        val colorHelper = ColorHelper(this, appComponent.preferences)
        colorHelper.applyTheme()

        val binding = ActivityOverviewBinding.inflate(LayoutInflater.from(this))
        binding.root.setupToolbar(
            binding.toolbar,
            resources.getString(R.string.overview),
            PaletteColor(11),
            colorHelper.currentTheme
        )
        setContentView(binding.root)

        val adapter = ColorAdapter(appComponent.preferences, colorHelper.currentTheme)


        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Items are supplied once, after the adapter is attached. Nothing in this activity
        // refreshes them later.
        adapter.setItems(appComponent.habitList.toList())

    }
}
