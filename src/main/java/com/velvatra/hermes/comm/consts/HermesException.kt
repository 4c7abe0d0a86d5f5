/*
 * Exception that carries a success flag, an optional error code and a message, which it also
 * passes to Exception.
 */
package com.velvatra.hermes.comm.consts

class HermesException(
    val isSuccess: Boolean,
    val errorCode: String?,
    val errorMsg: String
) : Exception(errorMsg)
