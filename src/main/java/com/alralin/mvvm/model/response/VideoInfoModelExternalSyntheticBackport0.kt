package com.alralin.mvvm.model.response

/**
 * Empty synthetic backport holder.
 */
class VideoInfoModelExternalSyntheticBackport0
