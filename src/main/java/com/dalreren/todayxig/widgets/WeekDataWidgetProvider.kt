/*
 * Builds week-data widgets: for a widget id it gets that widget's habits and wraps them in a
 * WeekDataWidget.
 */
package com.dalreren.todayxig.widgets

import android.content.Context
import widgetkit.BaseWidgetProvider
import widgetkit.WeekDataWidget

class WeekDataWidgetProvider : BaseWidgetProvider() {

    override fun createWidget(context: Context, id: Int): WidgetContent {
        val habits = habitsForWidget(id)
        return WeekDataWidget(context, id, habits)
    }
}
