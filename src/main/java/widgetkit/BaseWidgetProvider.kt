/*
 * Base for home-screen widget providers. onUpdate keeps the context and pushes createWidget's
 * RemoteViews for each widget id. habitsForWidget returns the habits whose ids were saved under
 * widgetKey, for example "widget_3" for id 3.
 */
package widgetkit

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import com.dalreren.todayxig.HabitsApplication
import com.dalreren.todayxig.widgets.WidgetContent

fun widgetKey(id: Int) = "widget_$id"

abstract class BaseWidgetProvider : AppWidgetProvider() {
    private lateinit var context: Context

    abstract fun createWidget(context: Context, id: Int): WidgetContent

    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) {
        this.context = context
        for (id in ids) manager.updateAppWidget(id, createWidget(context, id).remoteViews)
    }

    /**
     * Usable only after onUpdate has set context. Results follow habitList order, not the order of
     * selection.
     */
    fun habitsForWidget(id: Int) = (context.applicationContext as HabitsApplication).component.run {
        val saved = preferences.getStringSet(widgetKey(id), emptySet())!!
        habitList.filter { "${it.id}" in saved }
    }
}
