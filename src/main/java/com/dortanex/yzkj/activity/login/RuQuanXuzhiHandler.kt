package com.dortanex.yzkj.activity.login

import android.os.Handler
import android.os.Looper

/**
 * A plain Handler bound to the given Looper, used for the countdown ticks.
 */
class RuQuanXuzhiHandler(looper: Looper): Handler(looper)
