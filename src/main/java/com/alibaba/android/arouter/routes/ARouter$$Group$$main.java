/*
 * Registers eight activities under group "main" into the route map passed to loadInto. Each entry
 * binds a path key to an activity class, a lower-cased copy of the path, the group name, no
 * parameters, and the same priority and extras values. Nothing is kept between calls, so a second
 * call just puts the same entries again.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.common.OuterFilterActivity;
import zenmeto.cn.xiaohui.main.AddAssociateActivity;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.SortDomainsActivity;
import zenmeto.cn.xiaohui.main.SpecificDomainAssociateActivity;
import zenmeto.cn.xiaohui.main.SpecificDomainLoginActivity;
import zenmeto.cn.xiaohui.main.register.PublicRegisterActivity;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep their capitals but the stored path is lower-cased: "/main/AddAssociateActivity"
    // stores "/main/addassociateactivity". The map is looked up by key, so callers must match the
    // key's case exactly.
    atlas.put("/main/AddAssociateActivity", RouteMeta.build(RouteType.ACTIVITY, AddAssociateActivity.class, "/main/addassociateactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/SpecificDomainAssociateActivity", RouteMeta.build(RouteType.ACTIVITY, SpecificDomainAssociateActivity.class, "/main/specificdomainassociateactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/SpecificDomainLoginActivity", RouteMeta.build(RouteType.ACTIVITY, SpecificDomainLoginActivity.class, "/main/specificdomainloginactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/enter", RouteMeta.build(RouteType.ACTIVITY, LoadingActivity.class, "/main/enter", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/login", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/outer", RouteMeta.build(RouteType.ACTIVITY, OuterFilterActivity.class, "/main/outer", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/public_login", RouteMeta.build(RouteType.ACTIVITY, PublicRegisterActivity.class, "/main/public_login", "main", null, -1, Integer.MIN_VALUE));
    // Lookup goes only by key, so "/main/searchRecommendActivity" opens SortDomainsActivity, just
    // as "/main/public_login" above opens PublicRegisterActivity.
    atlas.put("/main/searchRecommendActivity", RouteMeta.build(RouteType.ACTIVITY, SortDomainsActivity.class, "/main/searchrecommendactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
