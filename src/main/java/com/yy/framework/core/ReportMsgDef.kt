/*
 * Holds message ids that MsgDispatcher uses as Message.what keys.
 */
package com.yy.framework.core

object ReportMsgDef {
    const val PROFILE_REPORT = 1
}
