/*
 * Wraps a VersionInfo as the data payload of a BaseBean response.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

data class VersionResponInfo(val data: VersionInfo) : BaseBean()
