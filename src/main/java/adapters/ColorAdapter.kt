/*
 * Renders habits as single-line rows, each showing a habit's name in its palette color from Theme.
 * setItems replaces the whole list and redraws every row. Holder is a bare ViewHolder that
 * NotesAdapter also uses.
 */
package adapters

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.todayxig.core.models.Habit
import theme.Theme

class Holder(view: View) : RecyclerView.ViewHolder(view)

class ColorAdapter(preferences: SharedPreferences, private val theme: Theme) : RecyclerView.Adapter<Holder>() {
    private var items = listOf<Habit>()

    fun setItems(habits: List<Habit>) {
        items = habits
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    /**
     * The cast holds because android.R.layout.simple_list_item_1, inflated in onCreateViewHolder,
     * is a lone TextView.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = (holder.itemView as TextView).run {
        text = items[position].name
        setTextColor(theme.color(items[position].color))
    }
}
