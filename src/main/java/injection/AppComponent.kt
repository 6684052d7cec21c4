/*
 * Holds app-wide shared state: the private "prefs" preferences file and the in-memory habit list.
 */
package injection

import android.content.Context
import com.dalreren.todayxig.core.models.HabitList

class AppComponent(context: Context) {
    val preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    val habitList = HabitList()
}
