/*
 * Supplies the RemoteViews that BaseWidgetProvider pushes for each widget id.
 */
package com.dalreren.todayxig.widgets

import android.widget.RemoteViews

interface WidgetContent {
    val remoteViews: RemoteViews
}
