/*
 * The first read of server starts ApiServer with 0 and sets api.host to its base URL; every later
 * read returns that same instance.
 */
package com.belretix.ylde.server

/**
 * One API server stand-in for the whole test run, with api.host pointed at it: the app's and the
 * module's Retrofit clients are built once and keep the base URL of their first use.
 */
object TestServer {
    val server: ApiServer by lazy {
        ApiServer.start(0).also { System.setProperty("api.host", it.baseUrl()) }
    }
}
