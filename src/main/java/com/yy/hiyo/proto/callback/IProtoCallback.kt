/*
 * Receives parsed RPC replies; each retry method returns whether ProtoManager should resend.
 */
package com.yy.hiyo.proto.callback

abstract class IProtoCallback<T> {
    open fun onResponse(message: T, code: Long, msgTip: String?) {}

    abstract fun retryWhenTimeout(canRetry: Boolean): Boolean

    abstract fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean
}
