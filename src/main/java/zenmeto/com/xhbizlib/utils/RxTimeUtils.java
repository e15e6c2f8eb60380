/*
 * Runs callbacks on the main thread after a delay or at a fixed period, using RxJava. One-shot
 * timers are not tracked. At most one interval exists, because its disposable is kept in a static
 * field shared by all callers, and every method is synchronized on the class.
 */
package zenmeto.com.xhbizlib.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class RxTimeUtils {
    private static Disposable disposable;

    public interface IRxNext {
        void doNext(long number);
    }

    private RxTimeUtils() {
    }

    public static synchronized void timer(long milliseconds, IRxNext next) {
        // Each timer fires once on its own, so several can run; cancel() stops only the interval.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                }, Throwable::printStackTrace);
    }

    public static synchronized void interval(long milliseconds, IRxNext next) {
        // Starting an interval first disposes the running one, so each new call replaces the
        // ticker rather than adding another.
        cancel();
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    // number counts ticks from 0, so the first call gets 0 after one period.
                    if (next != null) {
                        next.doNext(number);
                    }
                }, Throwable::printStackTrace);
    }

    public static synchronized void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
