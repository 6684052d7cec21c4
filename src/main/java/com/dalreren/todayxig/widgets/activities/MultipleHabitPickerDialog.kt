/*
 * Habit picker dialog that lets the user select several habits.
 */
package com.dalreren.todayxig.widgets.activities

class MultipleHabitPickerDialog : HabitPickerDialog() {
    override fun allowsMultipleSelection(): Boolean {
        return true
    }
}
