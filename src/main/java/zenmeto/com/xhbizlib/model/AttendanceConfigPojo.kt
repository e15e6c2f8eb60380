/*
 * Holds an attendance radius (default 250), an address and coordinates (default 0.0).
 */
package zenmeto.com.xhbizlib.model

class AttendanceConfigPojo
constructor(var radius: Int? = 250, var address: String? = null, var longitude: Double = 0.0, var latitude: Double = 0.0) : BasePojo()
