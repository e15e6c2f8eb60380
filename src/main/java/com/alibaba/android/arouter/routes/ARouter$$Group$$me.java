/*
 * Registers the "me" group's profile, settings, feedback and wallet activities into the map passed
 * to loadInto, one put per path. Each entry names the activity class, a lower-cased copy of the
 * path and the group "me". Two wallet routes also attach a map from parameter name to a type code,
 * which tells the router how to type each named value. All other routes pass null and declare no
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.activity.AttendanceActivity;
import zenmeto.cn.xiaohui.activity.UserFeedbackListActivity;
import zenmeto.cn.xiaohui.activity.UserInspectionActivity;
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity;
import zenmeto.cn.xiaohui.gongfu.activity.CompanyPersonApplyActivity;
import zenmeto.cn.xiaohui.mvvm.activity.NoticementCompanyActivity;
import zenmeto.cn.xiaohui.mvvm.activity.me.SettingsOriginActivity;
import zenmeto.cn.xiaohui.user.AboutActivity;
import zenmeto.cn.xiaohui.user.CacheClearTotalCountActivity;
import zenmeto.cn.xiaohui.user.NetworkStatusActivity;
import zenmeto.cn.xiaohui.user.ScanLoginHelperActivity;
import zenmeto.cn.xiaohui.user.UserInfoActivity;
import zenmeto.cn.xiaohui.user.report.ReportCategorySelectActivity;
import zenmeto.cn.xiaohui.user.report.ReportDetailActivity;
import zenmeto.cn.xiaohui.user.skin.view.EnterpriseSkinListActivity;
import zenmeto.cn.xiaohui.user.skin.view.PersonalSkinListActivity;
import zenmeto.cn.xiaohui.user.statistics.StatisticsActivity;
import zenmeto.cn.xiaohui.wallet.ChargeFeedbackActivity;
import zenmeto.cn.xiaohui.wallet.ChargeFeedbackHelpActivity;
import zenmeto.cn.xiaohui.wallet.ChargeFeedbackListActivity;
import zenmeto.cn.xiaohui.wallet.NdbFeedbackTabActivity;
import zenmeto.cn.xiaohui.wallet.NdbOpenFingerPrintActivity;
import zenmeto.cn.xiaohui.wallet.NdbPasswordActivity;
import zenmeto.cn.xiaohui.wallet.NdbPayFeedbackAddActivity;
import zenmeto.cn.xiaohui.wallet.NdbPayManageActivity;
import zenmeto.cn.xiaohui.wallet.NdbValidateMobileActivity;
import zenmeto.cn.xiaohui.wallet.NewNdbMainActivity;

public class ARouter$$Group$$me implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All keys here are distinct, so no put replaces another; a repeated key added later would
    // silently overwrite the earlier activity. Every entry shares the same priority -1 and extras
    // Integer.MIN_VALUE, so no route is ranked or flagged apart from the rest.
    atlas.put("/me/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/me/about", "me", null, -1, Integer.MIN_VALUE));
    // The key "/me/approveNewStaff" is stored with path "/me/approvenewstaff". Only the key is
    // used for lookup, so callers must keep its capitals.
    atlas.put("/me/approveNewStaff", RouteMeta.build(RouteType.ACTIVITY, CompanyPersonApplyActivity.class, "/me/approvenewstaff", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/attendance", RouteMeta.build(RouteType.ACTIVITY, AttendanceActivity.class, "/me/attendance", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/cache_clear", RouteMeta.build(RouteType.ACTIVITY, CacheClearTotalCountActivity.class, "/me/cache_clear", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/feedback", RouteMeta.build(RouteType.ACTIVITY, UserFeedbackListActivity.class, "/me/feedback", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/info", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/me/info", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/inspection", RouteMeta.build(RouteType.ACTIVITY, UserInspectionActivity.class, "/me/inspection", "me", null, -1, Integer.MIN_VALUE));
    // The key and the class name differ here, as on "/me/notice" below. Callers depend on the key
    // string, not on the class name.
    atlas.put("/me/joinEnterprise", RouteMeta.build(RouteType.ACTIVITY, CompanyManagerActivity.class, "/me/joinenterprise", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/network", RouteMeta.build(RouteType.ACTIVITY, NetworkStatusActivity.class, "/me/network", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/notice", RouteMeta.build(RouteType.ACTIVITY, NoticementCompanyActivity.class, "/me/notice", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/report", RouteMeta.build(RouteType.ACTIVITY, ReportCategorySelectActivity.class, "/me/report", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/report_input", RouteMeta.build(RouteType.ACTIVITY, ReportDetailActivity.class, "/me/report_input", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/scan_guide", RouteMeta.build(RouteType.ACTIVITY, ScanLoginHelperActivity.class, "/me/scan_guide", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/setting", RouteMeta.build(RouteType.ACTIVITY, SettingsOriginActivity.class, "/me/setting", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/skinEnterprise", RouteMeta.build(RouteType.ACTIVITY, EnterpriseSkinListActivity.class, "/me/skinenterprise", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/skinUser", RouteMeta.build(RouteType.ACTIVITY, PersonalSkinListActivity.class, "/me/skinuser", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/statistics", RouteMeta.build(RouteType.ACTIVITY, StatisticsActivity.class, "/me/statistics", "me", null, -1, Integer.MIN_VALUE));
    // "/me/wallet" is a complete key of its own. The wallet sub-pages below are separate exact
    // keys, not matched by prefix, and each still passes group "me", the first path segment,
    // rather than "wallet".
    atlas.put("/me/wallet", RouteMeta.build(RouteType.ACTIVITY, NewNdbMainActivity.class, "/me/wallet", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/wallet/feedback", RouteMeta.build(RouteType.ACTIVITY, ChargeFeedbackActivity.class, "/me/wallet/feedback", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/wallet/feedback_help", RouteMeta.build(RouteType.ACTIVITY, ChargeFeedbackHelpActivity.class, "/me/wallet/feedback_help", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/wallet/feedback_list", RouteMeta.build(RouteType.ACTIVITY, ChargeFeedbackListActivity.class, "/me/wallet/feedback_list", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/wallet/open_finger_print", RouteMeta.build(RouteType.ACTIVITY, NdbOpenFingerPrintActivity.class, "/me/wallet/open_finger_print", "me", null, -1, Integer.MIN_VALUE));
    // Three named parameters are declared. "code" and "mobile" share type code 8, while
    // "isModifyPsw" uses 0, so values under those names are typed differently. The double-brace
    // form builds a new anonymous HashMap subclass each time loadInto runs.
    atlas.put("/me/wallet/password", RouteMeta.build(RouteType.ACTIVITY, NdbPasswordActivity.class, "/me/wallet/password", "me", new HashMap<String, Integer>() {{put("code", 8); put("isModifyPsw", 0); put("mobile", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/me/wallet/pay_feedback", RouteMeta.build(RouteType.ACTIVITY, NdbPayFeedbackAddActivity.class, "/me/wallet/pay_feedback", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/wallet/pay_manage", RouteMeta.build(RouteType.ACTIVITY, NdbPayManageActivity.class, "/me/wallet/pay_manage", "me", null, -1, Integer.MIN_VALUE));
    atlas.put("/me/wallet/tabfeedback", RouteMeta.build(RouteType.ACTIVITY, NdbFeedbackTabActivity.class, "/me/wallet/tabfeedback", "me", null, -1, Integer.MIN_VALUE));
    // Only "isModifyPsw" is declared here, with the same code 0 as on the password route, so both
    // screens type that parameter alike.
    atlas.put("/me/wallet/validate_mobile", RouteMeta.build(RouteType.ACTIVITY, NdbValidateMobileActivity.class, "/me/wallet/validate_mobile", "me", new HashMap<String, Integer>() {{put("isModifyPsw", 0); }}, -1, Integer.MIN_VALUE));
  }
}
