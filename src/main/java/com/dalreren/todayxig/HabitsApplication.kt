/*
 * Builds one AppComponent on first access and reuses it app-wide.
 */
package com.dalreren.todayxig

import android.app.Application
import injection.AppComponent

class HabitsApplication : Application() {
    val component by lazy { AppComponent(this) }
}
