/*
 * Shows a tabbed colour palette screen. onCreate applies the stored theme before inflating the
 * layout, builds the toolbar, then reads the tab list from a bundled JSON asset into tabs. The
 * ViewPager2 adapter makes one ColorPaletteFragment per tab from its key, and TabLayoutMediator
 * titles each tab from the same list. Because of this, tabs must be filled before the adapter and
 * mediator are attached.
 */
package com.dalreren.todayxig.activities.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.dalreren.todayxig.HabitsApplication
import com.dalreren.todayxig.core.models.PaletteColor
import com.dalreren.todayxig.utils.setupToolbar
import databinding.ActivityColorPaletteBinding
import theme.ColorHelper

class ColorPaletteActivity : AppCompatActivity() {

    private var tabs: List<ColorTab> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (application as HabitsApplication).component
        val colorHelper = ColorHelper(this, appComponent.preferences)
        colorHelper.applyTheme()

        val binding = ActivityColorPaletteBinding.inflate(LayoutInflater.from(this))
        binding.root.setupToolbar(
            binding.toolbar,
            "长按颜色可自动填充",
            PaletteColor(11),
            colorHelper.currentTheme
        )
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked)

        // Tab definitions are read from the bundled assets
        tabs = Gson().fromJson(ResourceUtils.readAssets2String("colors/tab.json"), TabsConfig::class.java).items

        // With no tabs the toolbar stays, but the pager gets no adapter and the tabs get no
        // titles.
        if (tabs.isEmpty()) {
            return
        }

        val viewPager = binding.viewPager
        viewPager.adapter = PalettePagerAdapter(this)
        // Keeps two pages on each side of the current one alive, so nearby palettes are not
        // rebuilt when swiping.
        viewPager.offscreenPageLimit = 2

        TabLayoutMediator(binding.tabLayout, viewPager) { t, position ->
            bindTabTitle(t, position)
        }.attach()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // getOrNull leaves the tab with an empty title instead of throwing for a position outside
        // the list.
        tab.text = tabs.getOrNull(position)?.title ?: ""
    }

    inner class PalettePagerAdapter(
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment {
            // A position outside the list falls back to the "default" key.
            val key = tabs.getOrNull(position)?.key ?: "default"
            return ColorPaletteFragment.newInstance(key)
        }
    }
}
