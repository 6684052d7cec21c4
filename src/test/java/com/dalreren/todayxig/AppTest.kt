/*
 * Robolectric tests that seed habits into the application's shared habit list, start activities
 * and read the text of their rows. Before reading, they force a layout so RecyclerViews create
 * their rows. Together they cover the overview colors, notes listing and search highlighting,
 * notes parsing, palette tabs, the widget picker flow and the description card.
 */
package com.dalreren.todayxig

import android.app.Activity
import android.appwidget.AppWidgetManager.*
import android.content.Intent
import android.graphics.*
import android.graphics.drawable.*
import android.text.*
import android.text.style.*
import android.view.View.*
import android.view.View.MeasureSpec.*
import android.widget.*
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.todayxig.activities.color.ColorPaletteActivity
import com.dalreren.todayxig.activities.habits.notes.NotesActivity
import com.dalreren.todayxig.activities.habits.show.views.DescriptionCardView
import com.dalreren.todayxig.activities.overview.OverviewActivity
import com.dalreren.todayxig.core.models.*
import com.dalreren.todayxig.widgets.WeekDataWidgetProvider
import com.dalreren.todayxig.widgets.activities.MultipleHabitPickerDialog
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import state.HabitState

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication() as HabitsApplication
    private val day = Timestamp.DAY_LENGTH

    /**
     * Adds to the application's shared list. The id doubles as the palette index, so ids shown in
     * color must stay within 0..11.
     */
    private fun habit(id: Long, name: String, vararg entries: Entry) =
        app.component.habitList.add(Habit(id, name, PaletteColor(id.toInt())).apply { computedEntries.known += entries })

    /**
     * setup() moves the activity through create, start, resume and visible.
     */
    private fun <T : Activity> start(c: Class<T>, i: Intent = Intent()) = Robolectric.buildActivity(c, i).setup().get()

    /**
     * Measures and lays out the decor view at 1080x1920. Without this the RecyclerView has no
     * children, and rows would come back empty.
     */
    private fun Activity.layout() =
        window.decorView.run { measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY)); layout(0, 0, 1080, 1920) }

    /**
     * Lays out again on every call, so the rows reflect any filter change since the last read.
     */
    private fun Activity.rows(id: Int) = layout().let { requireViewById<RecyclerView>(R.id.recyclerView) }
        .run { (0 until childCount).map { getChildAt(it).requireViewById<TextView>(id) } }

    private fun Activity.texts(id: Int) = rows(id).map { "${it.text}" }

    private fun Activity.title() = requireViewById<Toolbar>(R.id.toolbar).title

    @Test
    fun overviewListsHabitsInTheirColors() {
        // An empty habit list yields no rows.
        assertEquals(0, start(OverviewActivity::class.java).rows(android.R.id.text1).size)
        habit(0, "Run")
        habit(5, "Read")
        val activity = start(OverviewActivity::class.java)
        assertEquals("Overview", activity.title())
        assertEquals(listOf("Run", "Read"), activity.texts(android.R.id.text1))
        // Read has id 5, so it uses palette index 5, "#00897B".
        assertEquals(Color.parseColor("#00897B"), activity.rows(android.R.id.text1)[1].currentTextColor)
    }

    @Test
    fun notesListsAndSearchesAHabitsNotes() {
        // Epoch day 20000 in milliseconds. The three entries fall on that day and the two days
        // after it.
        val oct4 = 20000 * day
        habit(7, "Walk", Entry(Timestamp(oct4), 1, """{"text":"Park","weather":"sunny"}"""),
            Entry(Timestamp(oct4 + day), 1, "Tired"), Entry(Timestamp(oct4 + 2 * day), 1))
        val notes = { id: Long -> start(NotesActivity::class.java, Intent().putExtra("habitId", id)) }
        val activity = notes(7)
        assertEquals("Walk - Notes", activity.title())
        // Newest first, and the third entry, which has empty notes, is not listed.
        assertEquals(listOf("2024-10-05", "2024-10-04"), activity.texts(R.id.date))
        assertEquals(listOf("Tired", "Park | 天气: sunny"), activity.texts(R.id.note))
        val search = activity.requireViewById<SearchView>(R.id.searchView)
        search.setQuery("SUNNY", false)
        val note = SpannableString(activity.rows(R.id.note).single().text)
        // The only highlight begins at 11: the seven characters of "Park | ", a two-character
        // label, then ": ".
        assertEquals(11, note.getSpanStart(note.getSpans(0, 99, BackgroundColorSpan::class.java).single()))
        // Matches only the second day's date text, which leaves that entry.
        search.setQuery("10-05", false)
        assertEquals(listOf("Tired"), activity.texts(R.id.note))
        search.setQuery("", false)
        assertEquals(2, activity.rows(R.id.note).size)
        // An unknown habit id 8 and a missing habitId extra both show no rows.
        assertEquals(0, notes(8).rows(R.id.note).size)
        assertEquals(0, start(NotesActivity::class.java).rows(R.id.note).size)
    }

    @Test
    fun notesDataReadsMalformedAndEmptyNotes() {
        // Unparseable JSON is kept whole as the note text.
        assertEquals(NotesData("{bad}"), NotesData.fromJson("{bad}"))
        assertEquals("", NotesData(" ").toJson())
        // Sixty characters are cut to fifty plus "...", and then the temperature part is appended.
        assertEquals("x".repeat(50) + "... | 温度: 21°C", NotesData("x".repeat(60), temperature = 21).getSummary())
    }

    @Test
    fun colorPaletteShowsTabsOfBundledPalettes() {
        val activity = start(ColorPaletteActivity::class.java)
        assertEquals("长按颜色可自动填充", activity.title())
        val tabs = activity.requireViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Material", "Pastel"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // Layout plus idling the main looper lets ViewPager2 attach its first page fragment.
        activity.layout()
        idleMainLooper()
        val page = activity.supportFragmentManager.fragments[0].requireView() as LinearLayout
        val swatch = page.getChildAt(0) as TextView
        // The first tab's palette asset lists seven colors, the first being "#F44336".
        assertEquals(7, page.childCount)
        assertEquals("#F44336", swatch.text)
        assertEquals(Color.parseColor("#F44336"), (swatch.background as ColorDrawable).color)
    }
    @Test
    fun widgetShowsTheWeekOfPickedHabits() {
        val now = System.currentTimeMillis()
        habit(1, "Run", Entry(Timestamp(now), 1))
        habit(2, "Read", Entry(Timestamp(now - day), 1), Entry(Timestamp(now), 0))
        val manager = shadowOf(getInstance(app))
        val id = manager.createWidget(WeekDataWidgetProvider::class.java, R.layout.widget_week_data)
        val widget = { "${(manager.getViewFor(id) as TextView).text}" }
        // No ids are saved for this widget yet, so the text is empty.
        assertEquals("", widget())
        val picker = start(MultipleHabitPickerDialog::class.java, Intent().putExtra(EXTRA_APPWIDGET_ID, id))
        val list = picker.requireViewById<ListView>(R.id.listView)
        (0..1).forEach { list.setItemChecked(it, true) }
        // Rows 0 and 1, Run and Read, are checked before saving.
        picker.requireViewById<Button>(R.id.save).performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Delivers the queued update broadcast so the widget text is redrawn.
        idleMainLooper()
        // Run's only entry is today. Read was done yesterday, and its value of 0 today leaves the
        // last mark empty.
        assertEquals("Run ○○○○○○●\nRead ○○○○○●○", widget())
    }

    @Test
    fun descriptionCardShowsTextOrHides() {
        val card = DescriptionCardView(app, Robolectric.buildAttributeSet().build())
        card.setState(HabitState("Read 20 pages"))
        // Non-empty text shows the card, and empty text hides it with GONE.
        assertEquals(VISIBLE, card.visibility)
        assertEquals("Read 20 pages", card.requireViewById<TextView>(R.id.description).text)
        card.setState(HabitState(""))
        assertEquals(GONE, card.visibility)
    }
}
