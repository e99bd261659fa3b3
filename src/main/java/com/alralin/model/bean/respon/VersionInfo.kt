/*
 * Carries version details: a force-update flag, version strings, update content and url.
 */
package com.alralin.model.bean.respon

data class VersionInfo(
    var isForceUpdate: Int,
    var versionName: String,
    var version: String,
    var updateContent: String,
    var url: String
)
