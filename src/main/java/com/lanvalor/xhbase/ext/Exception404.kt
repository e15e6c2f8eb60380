/*
 * Exception type that carries only a message string, passed to Exception.
 */
package com.lanvalor.xhbase.ext

class Exception404(
    msg: String,
) : Exception(msg)
