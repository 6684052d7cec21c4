/*
 * Lists entries as rows of a formatted date and a note summary. It can also paint a yellow
 * background behind every case-insensitive match of the search query. Callers set the row layout
 * before the first bind, then the entries. The highlight flag and the query only change rows bound
 * afterwards, such as after setEntries redraws the list.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dalreren.todayxig.R
import com.dalreren.todayxig.core.models.Entry

class NotesAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<Holder>() {
    private lateinit var inflater: LayoutInflater
    private var layoutRes = 0
    private var entries = listOf<Entry>()
    private var highlight = false
    private var query = ""

    /**
     * Must run before the first onCreateViewHolder, because inflater is lateinit. The layout needs
     * TextViews with ids date and note, or requireViewById throws.
     */
    fun setItemLayout(context: Context, layoutRes: Int) {
        inflater = LayoutInflater.from(context)
        this.layoutRes = layoutRes
    }

    fun setEntries(entries: List<Entry>) {
        this.entries = entries
        notifyDataSetChanged()
    }

    fun setHighlightEnabled(enabled: Boolean) { highlight = enabled }

    fun setSearchQuery(query: String) { this.query = query }

    fun clearSearchQuery() = setSearchQuery("")

    override fun getItemCount() = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflater.inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.requireViewById<TextView>(R.id.date).text = mark(entries[position].timestamp.toDialogDateString())
        holder.itemView.requireViewById<TextView>(R.id.note).text = mark(entries[position].notesData.getSummary())
    }

    private fun mark(text: String) = SpannableString(text).apply {
        // The query is escaped so characters like dots match literally. range.last is inclusive
        // while setSpan's end is exclusive, hence the +1: "SUNNY" in "a sunny day" gives range
        // 2..6 and a span from 2 to 7.
        if (highlight && query.isNotEmpty()) Regex(Regex.escape(query), RegexOption.IGNORE_CASE).findAll(text)
            .forEach { setSpan(BackgroundColorSpan(Color.YELLOW), it.range.first, it.range.last + 1, 0) }
    }
}
