package com.norvetra.utils

import android.content.Context

// The application's context for code that has none at hand (saf_utils module).

/** The running application (read from the platform once and kept). */
val applicationContext: Context by lazy {
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
