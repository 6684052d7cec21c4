/*
 * Carries one text value, which the description-card test passes to setState.
 */
package state

data class HabitState(val text: String)
