package zenmeto.com.xhbizlib.model

import java.io.Serializable

/**
 *<P>
 * 电子巡查
 * </P>
 */
class UserInspectionDataPojo(var id: Long, var userId: Long, var userName: String? = null, var position: String? = null,
                             var branchId: Long, var branchName: String? = null, var status: Int? = null, var endType: Int,
                             var duration: Int, var startTime: String? = null,var startLongitude: String? = null, var startLatitude: String? = null,
                             var startLocal: String? = null, var startImage: String? = null, var endTime: String? = null,var endLongitude: String? = null,
                             var endLatitude: String? = null, var endLocal: String? = null, var endImage: String? = null
) : Serializable {}
