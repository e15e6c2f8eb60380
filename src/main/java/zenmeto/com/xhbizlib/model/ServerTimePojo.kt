/*
 * Carries the server's time value as a nullable Long, left null when absent.
 */
package zenmeto.com.xhbizlib.model

/**
 * 获取网络时间的pojo实体类。
 */
class ServerTimePojo : BasePojo() {
    var time: Long? = null
}
