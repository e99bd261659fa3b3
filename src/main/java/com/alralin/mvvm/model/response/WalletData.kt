/*
 * Wallet page: a nullable total count plus a required, non-null records list.
 */
package com.alralin.mvvm.model.response

data class WalletData(
    var total: Int? = null,
    var records: List<WalletList>
)
