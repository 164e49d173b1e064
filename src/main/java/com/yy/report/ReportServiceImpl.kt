/*
 * Sends user reports by three routes: a JSON POST to a server path, an in-app message for profile
 * reports, and a protobuf RPC. The two network routes pass outcomes to an optional caller
 * callback. When that callback is null, results are only logged or dropped. The RPC route maps
 * outcomes to onFail: 500 for a non-success code, 504 on timeout, and the given reason and code on
 * other errors.
 */
package com.yy.report

import android.os.Message
import com.yy.appbase.envsetting.uriprovider.UriProvider
import com.yy.appbase.http.BaseResponseBean
import com.yy.appbase.http.HttpUtil
import com.yy.appbase.http.INetOriginRespStringCallback
import com.yy.base.logger.MLog
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.ReportMsgDef
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoCallback
import com.yy.hiyo.report.base.IReportCallback
import com.yy.hiyo.report.base.IReportReqCallback
import com.yy.hiyo.report.base.IReportService
import net.ihago.inform.srv.mgr.ReportReq
import net.ihago.inform.srv.mgr.ReportRes
import okhttp3.Call

class ReportServiceImpl : IReportService {
    override fun sendReport(paramJson: String, callBack: IReportReqCallback?) {
        // The host is read on every call, not cached.
        val url = UriProvider.getIkxdSvrHost() + "/inform_against/submit"
        MLog.info(
            TAG, "send report request, json:%s,url:%s",
            paramJson, url
        )
        HttpUtil.postString().url(url).content(paramJson)
            .execute(object : INetOriginRespStringCallback {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    MLog.info(TAG, "send report request error = $e")
                    if (callBack != null) {
                        // Every HTTP failure is passed on with code 1, whatever the exception.
                        callBack.onError(1, e)
                    }
                }

                override fun onResponse(response: String, res: BaseResponseBean<String>?, id: Int) {
                    MLog.debug(TAG, "send report onResponse = $response")
                    if (callBack != null) {
                        // The raw body goes to the caller unparsed, so a failure reported inside
                        // the body still arrives as success.
                        callBack.onSuccess(response)
                    }
                }
            })
    }

    override fun reportUserInfo(uid: Long, reportType: Int) {
        val msg = Message.obtain()
        msg.what = ReportMsgDef.PROFILE_REPORT
        msg.obj = uid
        msg.arg1 = reportType
        // Only the message is sent, so the caller gets no result back from this method.
        MsgDispatcher.getInstance().sendMessage(msg)
    }

    override fun report(reqBuilder: ReportReq.Builder, callBack: IReportCallback?) {
        ProtoManager.getInstance().sendRpc(reqBuilder.build(), object : IProtoCallback<ReportRes>() {
            override fun onResponse(message: ReportRes, code: Long, msgTip: String?) {
                super.onResponse(message, code, msgTip)
                // Any non-success code still arrives here and becomes a fixed 500, not the
                // server's code.
                if (ProtoManager.isSuccessCode(code)) {
                    if (callBack != null) {
                        callBack.onSuccess()
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFail("interface fail", 500)
                    }
                }
            }

            override fun retryWhenTimeout(canRetry: Boolean): Boolean {
                if (callBack != null) {
                    callBack.onFail("interface time out", 504)
                }
                // Returning false turns off retry, so each timeout yields exactly one onFail.
                return false
            }

            override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
                if (callBack != null) {
                    callBack.onFail(reason, code)
                }
                // The error's own reason and code go to the caller unchanged.
                return false
            }
        })
    }

    companion object {
        const val TAG = "ReportServiceImpl"
    }
}
