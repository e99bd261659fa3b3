/*
 * Bundles a DPDrama with an integer source value in a mutable data class.
 */
package com.alralin.model.bean

import com.bytedance.sdk.dp.DPDrama

data class VideoInfo(var source: Int, var dpDrama: DPDrama)
