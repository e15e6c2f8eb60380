// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of ResponseErrorListener.
package me.jessyan.art.di.module;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import javax.inject.Provider;

public final class GlobalConfigModule_ProvideResponseErrorListenerFactory {
    public static Provider<ResponseErrorListener> create(GlobalConfigModule module) {
        return module::provideResponseErrorListener;
    }
}
