/*
 * Prints tagged log lines to stdout; info runs String.format on its arguments.
 */
package com.yy.base.logger

object MLog {
    fun info(tag: String, format: String, vararg args: Any?) = println("I/$tag: " + format.format(*args))

    fun debug(tag: String, msg: String) = println("D/$tag: $msg")
}
