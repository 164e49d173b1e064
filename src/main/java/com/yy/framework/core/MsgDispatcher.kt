/*
 * Maps each message id to one handler and calls it on the sender's thread.
 */
package com.yy.framework.core

import android.os.Message

object MsgDispatcher {
    private val handlers = HashMap<Int, (Message) -> Unit>()

    fun getInstance() = this

    /**
     * Registering the same id again replaces the earlier handler.
     */
    fun registerMessage(what: Int, handler: (Message) -> Unit) = handlers.set(what, handler)

    fun sendMessage(msg: Message) = handlers[msg.what]?.invoke(msg)
}
