/*
 * Plugs a Glide-backed image loader into the ImageEngine library at application start.
 * GlobalConfiguration adds this object to the framework's app lifecycle list. Only onCreate has a
 * body; the other callbacks are empty.
 */
package zenmeto.com.utils.mvp;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coorchice.library.ImageEngine;
import com.coorchice.library.image_engine.Engine;

import me.jessyan.art.base.delegate.AppLifecycles;

public class AppLifecyclesImpl implements AppLifecycles {


    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onCreate(@NonNull Application application) {

        // 使用 Glide 为 ImageEngine 加载图片
        Engine imageEngine = new Engine() {
            @Override
            public void load(String url, ImageEngine.Callback callback) {
                // Requests use the application context, so Glide ties them to the app's lifetime
                // rather than to a screen. Only a successful load reaches callback.onCompleted; a
                // failed load leaves the callback uncalled.
                Glide.with(application)
                        .load(url)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady( @NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                callback.onCompleted(resource);
                            }
                        });
            }


        };

        // Registers the engine with ImageEngine as a whole, once each time the application is
        // created.
        ImageEngine.install(imageEngine);

    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }

    @Override
    public void bindGlobalActivityLifeCycle(@NonNull Application.ActivityLifecycleCallbacks callbacks) {
    }
}
