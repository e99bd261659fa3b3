package com.belretix.ylde.server

/** Money put in a user's wallet balance, as what the user earned elsewhere in the app would be. */
object TestWallet {
    fun give(phone: String, money: Double) = synchronized(TestServer.server) {
        TestServer.server.pay.move(TestServer.server.accounts.byPhone(phone), Pay.MONEY, money, "收益入账", null)
    }
}
