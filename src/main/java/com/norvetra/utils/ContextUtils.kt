package com.norvetra.utils

import android.content.Context

/** The running application's context; see [applicationContext]. */
fun getApplicationContext(): Context = applicationContext
