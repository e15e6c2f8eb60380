/*
 * Wraps an error code, a description and an optional extra payload in a RuntimeException whose
 * message is the description.
 */
package zenmeto.com.xhbizlib.network

class RxThrowable(var errorCode: Int, var errorDescription: String, var extra: Any? = null) : RuntimeException(errorDescription) {

    companion object {
        const val REQUEST_IS_CANCELED = -9998
        const val HTTP_ERROR = -9997
        const val NET_WORK_UNAVAIABLE = -9996
        const val ERROR_UNKOWN = -9999
        const val DATA_NOT_FOUND = 1000;
    }
}
