/*
 * Wraps one shared OkHttpClient for asynchronous calls. enqueue hands each network failure or
 * received response to a lambda on OkHttp's callback thread. PostStringBuilder builds a JSON POST
 * and reports the text result to an INetOriginRespStringCallback.
 */
package com.yy.appbase.http

import okhttp3.*
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

object HttpUtil {
    private val client = OkHttpClient()

    fun enqueue(request: Request, failed: (IOException) -> Unit, answered: (Response) -> Unit) =
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = failed(e)

            override fun onResponse(call: Call, response: Response) = answered(response)
        })

    fun postString() = PostStringBuilder()

    /**
     * Call url before execute, because building a request without a URL throws.
     */
    class PostStringBuilder {
        private val request = Request.Builder()

        fun url(url: String) = apply { request.url(url) }

        fun content(content: String) = apply { request.post(content.toRequestBody("application/json".toMediaType())) }

        // The call passes null and id 0 to the callback. A transport failure goes to onError
        // unchanged. A response that isn't 2xx becomes an IOException carrying its status, for
        // example "HTTP 404", and its body is read but dropped.
        fun execute(callback: INetOriginRespStringCallback) = enqueue(request.build(), { callback.onError(null, it, 0) }) {
            val body = it.body!!.string()
            if (it.isSuccessful) callback.onResponse(body, null, 0)
            else callback.onError(null, IOException("HTTP ${it.code}"), 0)
        }
    }
}
