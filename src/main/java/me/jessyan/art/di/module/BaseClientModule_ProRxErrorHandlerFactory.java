/*
 * Supplies RxErrorHandler by fetching the Application and the ResponseErrorListener and passing
 * both to BaseClientModule.proRxErrorHandler. A null result makes get() throw a
 * NullPointerException with the non-@Nullable message. The factory holds only the two providers,
 * so each get() calls the module method again; the component wraps it in DoubleCheck so the error
 * handler is created once.
 */
package me.jessyan.art.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public final class BaseClientModule_ProRxErrorHandlerFactory implements Factory<RxErrorHandler> {
  private final Provider<Application> applicationProvider;

  private final Provider<ResponseErrorListener> responseErrorListenerProvider;

  public BaseClientModule_ProRxErrorHandlerFactory(
      Provider<Application> applicationProvider,
      Provider<ResponseErrorListener> responseErrorListenerProvider) {
    this.applicationProvider = applicationProvider;
    this.responseErrorListenerProvider = responseErrorListenerProvider;
  }

  @Override
  public RxErrorHandler get() {
    return provideInstance(applicationProvider, responseErrorListenerProvider);
  }

  public static RxErrorHandler provideInstance(
      Provider<Application> applicationProvider,
      Provider<ResponseErrorListener> responseErrorListenerProvider) {
    // Both providers are resolved at call time, so the listener's own construction is deferred
    // until the handler is first requested.
    return proxyProRxErrorHandler(applicationProvider.get(), responseErrorListenerProvider.get());
  }

  public static BaseClientModule_ProRxErrorHandlerFactory create(
      Provider<Application> applicationProvider,
      Provider<ResponseErrorListener> responseErrorListenerProvider) {
    return new BaseClientModule_ProRxErrorHandlerFactory(
        applicationProvider, responseErrorListenerProvider);
  }

  /**
   * Static path that bypasses the providers when the caller already holds both values, with the
   * same null rule on the result.
   */
  public static RxErrorHandler proxyProRxErrorHandler(
      Application application, ResponseErrorListener responseErrorListener) {
    return Preconditions.checkNotNull(
        BaseClientModule.proRxErrorHandler(application, responseErrorListener),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
