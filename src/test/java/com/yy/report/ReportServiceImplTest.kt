/*
 * Checks ReportServiceImpl against a MockWebServer. The test class is itself every callback, and
 * each callback writes a string into a blocking queue, so every test asserts on the text each
 * outcome produces.
 */
package com.yy.report

import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ReportMsgDef
import com.yy.hiyo.report.base.IReportCallback
import com.yy.hiyo.report.base.IReportReqCallback
import net.ihago.inform.srv.mgr.ReportReq
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class ReportServiceImplTest : IReportReqCallback, IReportCallback {
    /**
     * This points ikxd.host at this instance's mock server, so UriProvider resolves to it.
     */
    private val server = MockWebServer().also { System.setProperty("ikxd.host", "http://localhost:${it.port}") }
    private val received = LinkedBlockingQueue<String>()

    override fun onSuccess(response: String) { received.add(response) }
    override fun onError(code: Int, e: Exception?) { received.add("$code") }
    override fun onSuccess() { received.add("success") }
    override fun onFail(msg: String?, code: Int) { received.add("$msg $code") }

    /**
     * The poll returns null after five seconds, so a missing callback fails the assertion instead
     * of hanging.
     */
    private fun next() = received.poll(5, TimeUnit.SECONDS)

    @Test
    fun sendReport() {
        server.enqueue(MockResponse().setBody("ok"))
        ReportServiceImpl().sendReport("{}", this)
        assertEquals("ok", next())
        // This checks the request path and the raw JSON body sent.
        assertEquals("/inform_against/submit {}", server.takeRequest().run { "$path ${body.readUtf8()}" })
    }

    @Test
    fun reportUserInfo() {
        // The handler records obj and arg1, so "42 3" checks that the uid and report type were
        // dispatched under PROFILE_REPORT.
        MsgDispatcher.getInstance().registerMessage(ReportMsgDef.PROFILE_REPORT) { received.add("${it.obj} ${it.arg1}") }
        ReportServiceImpl().reportUserInfo(42, 3)
        assertEquals("42 3", next())
    }

    @Test
    fun report() {
        // A 403 reply is queued first, then a default reply, so the first report fails and the
        // second succeeds.
        server.enqueue(MockResponse().setResponseCode(403))
        server.enqueue(MockResponse())
        ReportServiceImpl().report(ReportReq.newBuilder(), this)
        assertEquals("interface fail 500", next())
        ReportServiceImpl().report(ReportReq.newBuilder(), this)
        assertEquals("success", next())
    }
}
