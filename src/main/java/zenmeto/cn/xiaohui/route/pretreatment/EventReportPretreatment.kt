/*
 * Reports click events for selected routes without handling them: it always returns true, so the
 * chain and navigation go on. Matching is by substring on the full URI, and only the first
 * matching branch reports.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import zenmeto.cn.xiaohui.report.biz.CloudPagerEventReporter

class EventReportPretreatment : MyPretreatmentService {
    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val uriStr = postcard?.uri?.toString()
        // A null postcard or uri skips reporting.
        if (uriStr != null) {
            when {
                uriStr.contains("/me/attendance") -> CloudPagerEventReporter.punchClickReport()
                // Only account URIs that also mention video_meeting count as meeting clicks.
                uriStr.contains("/cloud/account") && uriStr.contains("video_meeting") -> CloudPagerEventReporter.meetingClickReport()
                uriStr.contains("/me/joinEnterprise") -> CloudPagerEventReporter.joinEnterpriseClickReport()
                uriStr.contains("/me/approveNewStaff") -> CloudPagerEventReporter.newStaffClickReport()
                uriStr.contains("/me/feedback") -> CloudPagerEventReporter.feedbackClickReport()
                // New cloud space routes report nothing here.
                uriStr.contains("/cloud/new_space") -> {}
                uriStr.contains("/cloud/space") -> CloudPagerEventReporter.oldSpaceClickReport()
            }
        }
        return true
    }
}
