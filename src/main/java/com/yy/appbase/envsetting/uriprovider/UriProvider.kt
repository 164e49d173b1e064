/*
 * Reads the server host from the ikxd.host system property, defaulting to localhost:8080.
 */
package com.yy.appbase.envsetting.uriprovider

object UriProvider {
    fun getIkxdSvrHost(): String = System.getProperty("ikxd.host", "http://localhost:8080")
}
