/*
 * Shows one habit's notes in a searchable list. onCreate themes the screen and builds the toolbar,
 * then sets up search, the list and loading in that order. Loading keeps entries with non-blank
 * notes, newest first, in the entries field. Every search filters from that full set and gives the
 * adapter both the query and the subset. Without a habitId extra, or with an unknown id, the list
 * stays empty.
 */
package com.dalreren.todayxig.activities.habits.notes

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalreren.todayxig.HabitsApplication
import com.dalreren.todayxig.core.models.Entry
import com.dalreren.todayxig.core.models.PaletteColor

import adapters.NotesAdapter
import databinding.ActivityNotesBinding
import injection.AppComponent
import theme.ColorHelper
import com.dalreren.todayxig.utils.setupToolbar

class NotesActivity : AppCompatActivity() {
    
    private lateinit var binding: ActivityNotesBinding
    private lateinit var notesAdapter: NotesAdapter
    private var entries: List<Entry> = emptyList()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 获取依赖注入组件
        val appComponent = (application as HabitsApplication).component
        
        // 应用主题
        val themeHelper = ColorHelper(this, appComponent.preferences)
        themeHelper.applyTheme()
        
        // 初始化ViewBinding
        binding = ActivityNotesBinding.inflate(LayoutInflater.from(this))
        
        // 设置工具栏
        binding.root.setupToolbar(
            binding.toolbar,
            getString(com.dalreren.todayxig.R.string.notes),
            PaletteColor(11), themeHelper.currentTheme
        )
        
        setContentView(binding.root)
        
        // 设置返回按钮
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        
        // 设置搜索功能
        setupSearchView()
        
        // 设置RecyclerView
        setupRecyclerView()
        
        // 加载习惯备注（仅当传入habitId时）
        loadHabitNotes(appComponent)
    }
    
    /**
     * This must run before loadHabitNotes, which calls setEntries on notesAdapter. Using the
     * lateinit adapter before it is assigned here throws.
     */
    private fun setupRecyclerView() {
        notesAdapter = NotesAdapter()
        
        notesAdapter.setHighlightEnabled(true)
        
        notesAdapter.setItemLayout(this@NotesActivity, com.dalreren.todayxig.R.layout.item_note)
        
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@NotesActivity)
            adapter = notesAdapter
        }
    }
    
    private fun loadHabitNotes(appComponent: AppComponent) {
        // With no extra the method returns before setting entries, so the list and every search
        // stay empty. The value -1 only covers a missing extra.
        if (!intent.hasExtra("habitId")) return
        val habitId = intent.getLongExtra("habitId", -1L)
        val habit = appComponent.habitList.getById(habitId)
        // An id not found in habitList also leaves entries empty and the default toolbar title in
        // place.
        if (habit != null) {
            // 更新标题以显示当前查看的是哪个习惯的备注
            binding.toolbar.title = "${habit.name} - ${getString(com.dalreren.todayxig.R.string.notes)}"
            
            val allEntries = habit.computedEntries.known
            // Blank notes are dropped here, so search never sees them.
            entries = allEntries.filter { it.notes.isNotBlank() }
                .sortedWith(TimestampComparator())
            
            // 默认显示所有备注
            notesAdapter.setEntries(entries)
        }
    }
    
    private fun setupSearchView() {
        val searchView = binding.searchView
        
        // 设置搜索视图展开状态
        searchView.maxWidth = Int.MAX_VALUE
        
        // 设置搜索点击监听器
        searchView.setOnSearchClickListener {
        }
        
        // 设置搜索查询监听器
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                filterNotes(query ?: "")
                // 收起键盘
                searchView.clearFocus()
                // Returning true marks the submit as handled, so SearchView runs no default
                // action.
                return true
            }
            
            override fun onQueryTextChange(newText: String?): Boolean {
                filterNotes(newText ?: "")
                return true
            }
        })
        
        // 设置搜索关闭监听器
        searchView.setOnCloseListener {
            // 恢复显示所有备注
            filterNotes("")
            // Returning false lets SearchView carry out its normal close behavior after the list
            // is reset.
            false
        }
    }
    
    private fun filterNotes(query: String) {
        // 设置搜索关键词到adapter中
        if (query.isEmpty()) {
            notesAdapter.clearSearchQuery()
        } else {
            notesAdapter.setSearchQuery(query)
        }
        
        // 过滤笔记内容
        val filteredEntries = if (query.isEmpty()) {
            entries
        } else {
            // Matching ignores case over text, weather, location, mood and the formatted date. A
            // null field is no match through the == true check. Example: "sun" keeps an entry
            // whose weather is "Sunny".
            entries.filter { entry ->
                val notesData = entry.notesData
                notesData.text.contains(query, ignoreCase = true) ||
                (notesData.weather?.contains(query, ignoreCase = true) == true) ||
                (notesData.location?.contains(query, ignoreCase = true) == true) ||
                (notesData.mood?.contains(query, ignoreCase = true) == true) ||
                entry.timestamp.toDialogDateString().contains(query, ignoreCase = true)
            }
        }
        
        // 更新适配器数据
        notesAdapter.setEntries(filteredEntries)
    }
    
    private class TimestampComparator : Comparator<Entry> {
        override fun compare(o1: Entry, o2: Entry): Int {
            // The arguments are swapped to sort in descending order: unixTime 200 comes before
            // 100.
            return compareValues(o2.timestamp.unixTime, o1.timestamp.unixTime) // 降序排列
        }
    }
}
