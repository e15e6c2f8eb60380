// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of RequestInterceptor.
package me.jessyan.art.http.log;

import javax.inject.Provider;

import me.jessyan.art.http.GlobalHttpHandler;

public final class RequestInterceptor_Factory {
    public static Provider<RequestInterceptor> create(Provider<GlobalHttpHandler> handler, Provider<FormatPrinter> printer,
            Provider<RequestInterceptor.Level> level) {
        return () -> new RequestInterceptor(handler.get(), printer.get(), level.get());
    }
}
