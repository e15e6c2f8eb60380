/*
 * Maps each of 34 route group names, in alphabetical order, to the class that fills that group's
 * routes. Only Class objects are stored, so no group's routes are built here; they are added when
 * a group class's loadInto runs. Every key equals the suffix after ARouter$$Group$$ in its class
 * name and the first path segment of its routes, e.g. setting and /setting/bind_phone.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The app_kt_repository_api group also holds the provider path used in Providers$$app.
    routes.put("app_kt_repository_api", ARouter$$Group$$app_kt_repository_api.class);
    routes.put("chameleon", ARouter$$Group$$chameleon.class);
    routes.put("cloud", ARouter$$Group$$cloud.class);
    routes.put("cloudaccount", ARouter$$Group$$cloudaccount.class);
    routes.put("command", ARouter$$Group$$command.class);
    routes.put("demo", ARouter$$Group$$demo.class);
    routes.put("enterprise", ARouter$$Group$$enterprise.class);
    routes.put("feedback", ARouter$$Group$$feedback.class);
    // fliepicker and nfjg are kept as spelt; renaming a key without its group class and paths
    // would break the match.
    routes.put("fliepicker", ARouter$$Group$$fliepicker.class);
    routes.put("function", ARouter$$Group$$function.class);
    routes.put("h5", ARouter$$Group$$h5.class);
    routes.put("im", ARouter$$Group$$im.class);
    routes.put("index", ARouter$$Group$$index.class);
    routes.put("integral", ARouter$$Group$$integral.class);
    routes.put("mail", ARouter$$Group$$mail.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("me", ARouter$$Group$$me.class);
    routes.put("meeting", ARouter$$Group$$meeting.class);
    routes.put("nfjg", ARouter$$Group$$nfjg.class);
    routes.put("noticeboard", ARouter$$Group$$noticeboard.class);
    routes.put("oa", ARouter$$Group$$oa.class);
    routes.put("player", ARouter$$Group$$player.class);
    routes.put("profile", ARouter$$Group$$profile.class);
    routes.put("scale", ARouter$$Group$$scale.class);
    routes.put("scan", ARouter$$Group$$scan.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("setting", ARouter$$Group$$setting.class);
    routes.put("share", ARouter$$Group$$share.class);
    routes.put("shop", ARouter$$Group$$shop.class);
    routes.put("tag", ARouter$$Group$$tag.class);
    routes.put("test", ARouter$$Group$$test.class);
    routes.put("upcoming", ARouter$$Group$$upcoming.class);
    routes.put("wallet", ARouter$$Group$$wallet.class);
    routes.put("white", ARouter$$Group$$white.class);
  }
}
