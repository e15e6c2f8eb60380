/*
 * Unwraps BaseResponse streams: upstream errors are replaced first, then each response becomes
 * either its value or an ApiException.
 */
package zenmeto.cn.xiaohui.cof.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import zenmeto.cn.xiaohui.cof.ben.Optional;

public class ResponseTransformer {

    /**
     * 对结果进行预处理
     */
    public static <T> ObservableTransformer<BaseResponse<T>, Optional<T>> handleResult() {
        // Error replacement comes before flatMap, so ApiExceptions raised by ResponseFunction
        // reach downstream unchanged rather than being swapped for the connection message.
        return observable -> observable.onErrorResumeNext(new ErrorResumeFunction())
                .flatMap(new ResponseFunction());
    }

    private static <T> Observable<Optional<T>> createHttpData(final Optional<T> data) {
        // Emits the single Optional and then completes; an exception thrown while emitting becomes
        // onError.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(data);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    private static class ResponseFunction<T> implements Function<BaseResponse<T>, ObservableSource<Optional<T>>> {
        @Override
        public ObservableSource<Optional<T>> apply(BaseResponse<T> baseResponse) throws Exception {
            int status = baseResponse.getResult();
            String msg = baseResponse.getMessage();
            // Result 0 means success. The value is wrapped in Optional so that a null value can
            // still be emitted, since RxJava 2 rejects null items. Any other result, e.g. 5,
            // becomes ApiException(5, message).
            if (status == 0) {
                return createHttpData(new Optional<>(baseResponse.getValue()));
            } else {
                return Observable.error(new ApiException(status, msg));
            }
        }
    }

    private static class ErrorResumeFunction<T> implements Function<Throwable, ObservableSource<? extends BaseResponse<T>>> {
        @Override
        public ObservableSource<? extends BaseResponse<T>> apply(Throwable throwable) throws Exception {
            // The incoming throwable is discarded: every upstream failure becomes the fixed
            // connection message, passed through CustomException.handleException.
            return Observable.error(CustomException.handleException(new Throwable("服务器连接出错，请稍后重试")));

        }
    }
}
