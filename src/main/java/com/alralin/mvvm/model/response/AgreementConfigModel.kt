/*
 * Describes a document record; each field is nullable, defaulting to null.
 */
package com.alralin.mvvm.model.response

data class AgreementConfigModel(
    val id: String? = null,
    val documentType: Int? = null,
    val documentTypeText: String? = null,
    val documentUrl: String? = null,
    val uploadTime: String? = null
)
