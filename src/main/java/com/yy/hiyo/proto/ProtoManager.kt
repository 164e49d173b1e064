/*
 * Sends protobuf requests over HTTP POST and turns the replies into parsed messages. The callback
 * decides whether a failed call is sent again. isSuccessCode treats only 0 as success.
 */
package com.yy.hiyo.proto

import com.google.protobuf.Message
import com.yy.appbase.envsetting.uriprovider.UriProvider
import com.yy.appbase.http.HttpUtil
import com.yy.hiyo.proto.callback.IProtoCallback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.InterruptedIOException

object ProtoManager {
    fun getInstance() = this

    fun isSuccessCode(code: Long) = code == 0L

    /**
     * This reflectively calls T's static parseFrom(ByteArray) to build the reply message.
     */
    inline fun <reified T> sendRpc(req: Message, callback: IProtoCallback<T>) =
        send(req, callback) { T::class.java.getMethod("parseFrom", ByteArray::class.java).invoke(null, it) as T }

    fun <T> send(req: Message, callback: IProtoCallback<T>, parse: (ByteArray) -> T) {
        val url = UriProvider.getIkxdSvrHost() + "/rpc/" + req.descriptorForType.fullName
        HttpUtil.enqueue(Request.Builder().url(url).post(req.toByteArray().toRequestBody()).build(), {
            // A timeout (an InterruptedIOException) asks retryWhenTimeout. Any other failure asks
            // retryWhenError with code -1. Each true answer sends the same request again, with no
            // count kept here.
            val retry = if (it is InterruptedIOException) callback.retryWhenTimeout(true)
            else callback.retryWhenError(true, it.message, -1)
            if (retry) send(req, callback, parse)
        }) {
            // The body is parsed whatever the status. The code is 0 for a 2xx reply and otherwise
            // the HTTP status, for example 404L, and it comes with the reason phrase.
            callback.onResponse(parse(it.body!!.bytes()), if (it.isSuccessful) 0L else it.code.toLong(), it.message)
        }
    }
}
