package com.belretix.ylde.server

/** Money (or coins) put in a user's wallet, as what the user earned elsewhere in the app would be. */
object TestWallet {
    fun give(phone: String, money: Double, flowType: Int = Pay.MONEY) = synchronized(TestServer.server) {
        TestServer.server.pay.move(TestServer.server.accounts.byPhone(phone), flowType, money, "收益入账", null)
    }

    const val COINS = Pay.COINS
}
