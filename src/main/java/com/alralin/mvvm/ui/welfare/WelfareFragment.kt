package com.alralin.mvvm.ui.welfare

/**
 * File-private key, visible only inside WelfareFragment.kt.
 */
private const val ARG_PARAM1 = "param1"
