/*
 * Renders one text line per habit: the habit's name and seven marks for the last seven epoch days,
 * oldest first. A mark is filled where an entry with value above 0 falls on that day.
 */
package widgetkit

import android.content.Context
import android.widget.RemoteViews
import com.dalreren.todayxig.R
import com.dalreren.todayxig.core.models.Habit
import com.dalreren.todayxig.core.models.Timestamp.Companion.DAY_LENGTH
import com.dalreren.todayxig.widgets.WidgetContent

class WeekDataWidget(context: Context, id: Int, habits: List<Habit>) : WidgetContent {
    override val remoteViews = RemoteViews(context.packageName, R.layout.widget_week_data).apply {
        val today = System.currentTimeMillis() / DAY_LENGTH
        setTextViewText(R.id.text, habits.joinToString("\n") { habit ->
            val done = habit.computedEntries.known.filter { it.value > 0 }.map { it.timestamp.unixTime / DAY_LENGTH }
            // An entry of value 1 yesterday and one of value 0 today give "○○○○○●○".
            habit.name + " " + (today - 6..today).joinToString("") { if (it in done) "●" else "○" }
        })
    }
}
