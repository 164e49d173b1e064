/*
 * Declares three report paths: a JSON submission, a user-info report by uid and type, and a
 * protobuf ReportReq submission. The first and last each take their own nullable callback.
 */
package com.yy.hiyo.report.base

import net.ihago.inform.srv.mgr.ReportReq

interface IReportService {
    fun sendReport(paramJson: String, callBack: IReportReqCallback?)

    fun reportUserInfo(uid: Long, reportType: Int)

    fun report(reqBuilder: ReportReq.Builder, callBack: IReportCallback?)
}

interface IReportReqCallback {
    fun onSuccess(response: String)

    fun onError(code: Int, e: Exception?)
}

interface IReportCallback {
    fun onSuccess()

    fun onFail(msg: String?, code: Int)
}
