/*
 * Receives string HTTP results; HttpUtil passes a null call and id 0.
 */
package com.yy.appbase.http

import okhttp3.Call

interface INetOriginRespStringCallback {
    fun onError(call: Call?, e: Exception?, id: Int)

    fun onResponse(response: String, res: BaseResponseBean<String>?, id: Int)
}
