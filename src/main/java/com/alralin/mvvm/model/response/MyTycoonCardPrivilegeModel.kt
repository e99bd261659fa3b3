/*
 * Holds one privilege entry's optional text fields, each defaulting to null.
 */
package com.alralin.mvvm.model.response

data class MyTycoonCardPrivilegeModel(
    var boxCardId: String? = null,
    var description: String? = null,
    var id: String? = null,
    var title: String? = null,
    var path: String? = null
)
