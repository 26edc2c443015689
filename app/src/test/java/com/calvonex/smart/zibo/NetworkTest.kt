/*
 * Exercises the app's request chain through HttpManager and the error mapping in HttpSubscriber.
 * The tests read a bean from the test server, turn failures and thrown exceptions into
 * ApiException codes and messages, log out on a token the server rejects, and send each request to
 * its domain with the token parameters. callApi runs one call and yields its value, code and
 * message. HttpSubscriber is also fed exceptions directly, with StartedLifecycle supplying the
 * lifecycle it is built with.
 */
package com.calvonex.smart.zibo

import com.calvonex.smart.zibo.base.AppConfig
import com.calvonex.smart.zibo.bean.ExhibitDetailsBean
import com.calvonex.smart.zibo.bean.HudongBean
import com.calvonex.smart.zibo.bean.MyCollectBean
import com.calvonex.smart.zibo.bean.OrdersListBean
import com.calvonex.smart.zibo.bean.TokenBean
import com.calvonex.smart.zibo.repository.HttpManager
import com.calvonex.smart.zibo.repository.callback.OnResultCallBack
import com.calvonex.smart.zibo.repository.exception.ApiException
import com.calvonex.smart.zibo.repository.subscriber.HttpSubscriber
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Before
    fun setUp() = TestServer.point()

    @Test
    fun readsTheServerThroughTheAppsChain() {
        val outcome = callApi<ExhibitDetailsBean> { HttpManager.getExhibitDetails(it, 101) }
        assertEquals("青铜鼎", outcome.value!!.exhibit_name)
        // Image paths in the response resolve against the test server, one address each for images
        // 1 and 2.
        assertEquals(listOf(1, 2).map { "${TestServer.server.baseUrl()}/media/img/exhibit-101-$it.png" }, outcome.value!!.exhibit_imgs)
    }

    @Test
    fun reportsConnectionFailuresWithTheirCodes() {
        // A port taken and released at once, so a connection to it is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        AppConfig.base_url = "http://127.0.0.1:$closedPort/api/"
        assertEquals(ApiException.code_UnConnected, callApi<HudongBean> { HttpManager.loadHudongEnable(it) }.code)

        // Names under .invalid are reserved and never resolve, so an unknown host maps to the same
        // code and message as a refused connection.
        AppConfig.base_url = "http://no-such-host.invalid/api/"
        val unknownHost = callApi<HudongBean> { HttpManager.loadHudongEnable(it) }
        assertEquals(ApiException.code_UnConnected, unknownHost.code)
        assertEquals(ApiException.CONNECT_EXCEPTION, unknownHost.msg)

        val codes = mutableListOf<Int>()
        // A timeout is passed straight to onError, which maps SocketTimeoutException to
        // code_TimeOut.
        HttpSubscriber(object : OnResultCallBack<Any>() {
            override fun onSuccess(t: Any) {}
            override fun onError(code: Int, errorMsg: String) {
                codes.add(code)
            }
        }, StartedLifecycle().lifecycle).onError(SocketTimeoutException())
        assertEquals(listOf(ApiException.code_TimeOut), codes)
    }

    @Test
    fun splitsTheServersCodeFromItsMessage() {
        val notBound = callApi<TokenBean> { HttpManager.loginBind(it, "o_nobody", "u_nobody", "wx") }
        // A not-bound account comes back as an error with code 0 and the server's message.
        assertEquals(0, notBound.code)
        assertEquals("微信账号未绑定", notBound.msg)

        val codes = mutableListOf<Pair<Int, String>>()
        val subscriber = HttpSubscriber(object : OnResultCallBack<Any>() {
            override fun onSuccess(t: Any) {}
            override fun onError(code: Int, errorMsg: String) {
                codes.add(code to errorMsg)
            }
        }, StartedLifecycle().lifecycle)
        // An ApiException keeps its own code and message. Other exceptions get code_Default with
        // their message, or with the class name when the message is null.
        subscriber.onError(ApiException(500, "fail"))
        subscriber.onError(IllegalStateException("no code here"))
        subscriber.onError(NullPointerException())
        assertEquals(listOf(500 to "fail", ApiException.code_Default to "no code here",
            ApiException.code_Default to "java.lang.NullPointerException"), codes)
    }

    @Test
    fun anUnknownTokenLogsTheUserOut() {
        AppConfig.api_token = "stale"
        AppConfig.setLogin(true)
        val outcome = callApi<MyCollectBean> { HttpManager.myCollect(it) }
        // The server answers 405 to the stale token. The app then logs out, blanks the token and
        // shows the server's message as a toast.
        assertEquals(405, outcome.code)
        waitUntil("the logout") { !AppConfig.isLogin() }
        assertEquals("", AppConfig.api_token)
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == outcome.msg }
    }

    @Test
    fun routesEachRequestToItsDomainWithTheTokenParameters() {
        val seen = mutableListOf<String>()
        val servers = listOf("base", "user").map { name ->
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                // Each server records the path and query it receives plus its Authorization and
                // url_name headers, then answers with a minimal status-200 body.
                createContext("/") { exchange ->
                    synchronized(seen) {
                        seen.add("$name ${exchange.requestURI} auth=${exchange.requestHeaders.getFirst("Authorization")} " +
                            "url_name=${exchange.requestHeaders.getFirst("url_name")}")
                    }
                    val body = """{"status":200,"msg":"ok","data":{}}""".toByteArray()
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                }
                start()
            }
        }
        try {
            AppConfig.base_url = "http://127.0.0.1:${servers[0].address.port}/museum/api/"
            AppConfig.user_url = "http://127.0.0.1:${servers[1].address.port}/account/"
            AppConfig.api_token = "T1"
            // The interaction call goes to the base domain's link_list, and the ticket order call
            // goes to the user domain's my/ticketorder. Both carry p=a and the token in the query
            // and in Authorization, and no url_name header reaches either server.
            callApi<HudongBean> { HttpManager.loadHudongEnable(it) }
            callApi<OrdersListBean> { HttpManager.ticketorder(it) }
            assertEquals(
                listOf(
                    "base /museum/api/link_list?p=a&api_token=T1 auth=T1 url_name=null",
                    "user /account/my/ticketorder?p=a&api_token=T1 auth=T1 url_name=null"
                ), seen
            )
        } finally {
            // Stopping in finally frees both servers even when the assertion fails.
            servers.forEach { it.stop(0) }
        }
    }
}
