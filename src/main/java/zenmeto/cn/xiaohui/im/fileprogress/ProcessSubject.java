/*
 * Carries progress for one message id as an RxJava PublishSubject that producers and UI observers
 * share. Producers push progress values, arbitrary objects, completion or errors. Observers pick
 * events by type and receive them on the Android main thread. The last progress is kept in a field
 * so postRefresth can re-emit it. Once the subject completes, whether at 100 percent, through
 * release or through postComplete, further posts reach no one.
 */
package zenmeto.cn.xiaohui.im.fileprogress;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class ProcessSubject {
    private String messageId;
    private int progress;
    private long lastUpdateTime;
    /**
     * As a publish subject, subscribers only see events posted after they subscribe.
     */
    Subject<Object> subject = PublishSubject.create();
    private ProcessSubject(){

    }
    public static ProcessSubject obtain(String messageId) {
        ProcessSubject processSubject = new ProcessSubject();
        processSubject.setMessageId(messageId);
        return processSubject;
    }
    public String getMessageId() {
        return messageId;
    }

    public int getProgress() {
        return progress;
    }

    public Observable<Integer> observer(){
        return subject.ofType(Integer.class).observeOn(AndroidSchedulers.mainThread());
    }

    public <Type>Observable<Type> observer(Class<Type> scribeType){
        return subject.ofType(scribeType).observeOn(AndroidSchedulers.mainThread());
    }

    public void post(Object object){
        subject.onNext(object);
    }

    public void postComplete(){
        subject.onComplete();
    }

    public void postError(Throwable throwable){
        subject.onError(throwable);
    }



    /**
     * Values outside 0 to 100 are dropped silently, and reaching 100 completes the subject.
     */
    public void postProgresss(int progress){
        if (progress<0||progress>100){
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        setProgress(progress);
        subject.onNext(progress);
        if (progress >= 100){
            release();
        }
    }

    public void postRefresth(){
        subject.onNext(getProgress());
    }

    public void release(){
        subject.onComplete();
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
