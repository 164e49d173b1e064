/*
 * A generic response type with no members; HttpUtil always passes null for it.
 */
package com.yy.appbase.http

class BaseResponseBean<T>
