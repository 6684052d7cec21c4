/*
 * Configures a home-screen widget by letting the user check habits from the shared habit list.
 * Saving stores the checked ids as strings under widgetKey(widgetId). It then broadcasts an update
 * that lets WeekDataWidgetProvider redraw that widget, and returns RESULT_OK with the widget id.
 * Subclasses enable multiple selection by overriding allowsMultipleSelection.
 */
package com.dalreren.todayxig.widgets.activities

import android.appwidget.AppWidgetManager.*
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.dalreren.todayxig.HabitsApplication
import com.dalreren.todayxig.R
import com.dalreren.todayxig.widgets.WeekDataWidgetProvider
import widgetkit.widgetKey

open class HabitPickerDialog : AppCompatActivity() {
    open fun allowsMultipleSelection() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.habit_picker)
        val component = (application as HabitsApplication).component
        // Falls back to 0 when the launching intent carries no widget id.
        val widgetId = intent.getIntExtra(EXTRA_APPWIDGET_ID, 0)
        val habits = component.habitList
        val list = requireViewById<ListView>(R.id.listView)
        list.choiceMode = if (allowsMultipleSelection()) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_checked, habits.map { it.name })
        requireViewById<Button>(R.id.save).setOnClickListener {
            // List positions match habitList order, because the adapter was built from this same
            // list.
            val ids = habits.filterIndexed { i, _ -> list.isItemChecked(i) }.map { "${it.id}" }.toSet()
            // apply() updates the in-memory preferences at once, so the new set is readable when
            // the update broadcast is handled.
            component.preferences.edit().putStringSet(widgetKey(widgetId), ids).apply()
            sendBroadcast(Intent(ACTION_APPWIDGET_UPDATE, null, this, WeekDataWidgetProvider::class.java)
                .putExtra(EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
            setResult(RESULT_OK, Intent().putExtra(EXTRA_APPWIDGET_ID, widgetId))
            finish()
        }
    }
}
