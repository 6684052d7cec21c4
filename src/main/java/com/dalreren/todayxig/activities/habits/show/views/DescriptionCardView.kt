/*
 * Shows a habit's description in a card and hides the whole view when the text is empty, so it
 * takes no layout space.
 */
package com.dalreren.todayxig.activities.habits.show.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.DescriptionCardBinding
import state.HabitState

class DescriptionCardView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    /**
     * Inflating with this as parent attaches the card's children inside this LinearLayout.
     */
    private val binding = DescriptionCardBinding.inflate(LayoutInflater.from(context), this)

    fun setState(state: HabitState) {
        if (state.text.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            binding.description.text = state.text
        }
        this.invalidate()
    }
}
