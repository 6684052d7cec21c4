/*
 * In-memory habit model: a habit owns a mutable list of known entries, each with a millisecond
 * timestamp, a value and JSON notes.
 */
package com.dalreren.todayxig.core.models

import java.time.LocalDate

data class PaletteColor(val paletteIndex: Int)

class Habit(val id: Long, val name: String, val color: PaletteColor) {
    val computedEntries = EntryList()
}

class EntryList {
    val known = mutableListOf<Entry>()
}

class HabitList : ArrayList<Habit>() {
    fun getById(id: Long) = find { it.id == id }
}

class Entry(val timestamp: Timestamp, val value: Int, val notes: String = "") {
    /**
     * Parsed again on every read, not cached.
     */
    val notesData get() = NotesData.fromJson(notes)
}

class Timestamp(val unixTime: Long) {
    /**
     * Dividing milliseconds by a day gives the epoch day: 20000 * DAY_LENGTH becomes day 20000,
     * printed as ISO yyyy-MM-dd.
     */
    fun toDialogDateString() = LocalDate.ofEpochDay(unixTime / DAY_LENGTH).toString()

    companion object {
        const val DAY_LENGTH = 86400000L
    }
}
