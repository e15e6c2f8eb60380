/*
 * Runs a repeating background sweep that deletes expired burn-after-reading messages, and stores
 * burn settings per chat and globally. The constructor binds a Handler to the shared work thread.
 * start() posts the first message, and each handled message runs the deletion and then reposts
 * itself 60 seconds later, so one loop keeps going for as long as the thread runs. Deleted
 * histories are pushed to observers added through registEvent. Settings keys combine the current
 * user's IM user and chat server id, plus the dialogue id before '@' for per-chat keys.
 */
package zenmeto.cn.xiaohui.im.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

/**
 * 阅后即焚
 */
public class DestoryMsgHelper extends Observable {
    private static DestoryMsgHelper instance;
    private HandlerThread workThread;
    private Handler handler;
    private static final int delMsgWhat = 1;
    /**
     * Delay between sweeps, in milliseconds.
     */
    private static final long checkIntervalMillis = 60000;//1分钟
    public static final String  destroyFinalKeyName= "DestroyFinalKey";
    public static final long defaultDestroyTime = 300;
    public static final String destroyEnableKey = "message.client.destroy.enable";
    /**
     * All settings share this one KeyValueDao namespace; user and chat scoping comes only from the
     * key strings.
     */
    private KeyValueDao keyValueDao = KeyValueDao.getDao(destroyFinalKeyName );

    public DestoryMsgHelper() {
        if (workThread == null) {
            workThread = HandlerThreadUtils.getWorkThread();
        }
        // The work thread comes from HandlerThreadUtils and ReaderMessageHelper uses it too, so it
        // is started only if it is not already running. Starting a running thread throws
        // IllegalThreadStateException.
        if (!workThread.isAlive()) {
            workThread.start();
        }
        handler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == delMsgWhat) {
                    scheduleNextCheck(msg);
                }
            }
        };
    }


    /**
     * The deletion runs before the next post is queued. Each handled message queues exactly one
     * follow-up, so every extra start() call begins its own parallel chain of sweeps.
     */
    private void scheduleNextCheck(Message message) {
        delDestoryMsg();
        handler.sendEmptyMessageDelayed(delMsgWhat,checkIntervalMillis);

    }

    private String  buildChatKey( String dialogueId){
        if (TextUtils.isEmpty(dialogueId)) {
            return  "";
        }
        User currentUser = UserService.getInstance().getCurrentUser();
        String[] split = dialogueId.split("@");
        return currentUser.getImUser()+"_"+currentUser.getChatServerId()+"_"+split[0]+ "_" +destroyFinalKeyName;
    }

    private String  buildGlobalKey(){
        User currentUser = UserService.getInstance().getCurrentUser();
        return currentUser.getImUser()+"_"+currentUser.getChatServerId()+"_" +destroyFinalKeyName;
    }


    /**
     * Created lazily on the first call; creating it also starts the work thread if needed.
     */
    public static DestoryMsgHelper getInstance() {
        if (instance == null) {
            synchronized (DestoryMsgHelper.class) {
                if (instance == null) {
                    instance = new DestoryMsgHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Observers are notified only when the DAO returns a non-null list. When the sweep drives this
     * method, observers run on the work thread, not the UI thread.
     */
    public void delDestoryMsg() {
        List<ChatHistory> chatHistories = IMChatDataDao.getInstance().delDestoryMsgChat();
        if (chatHistories == null) {
            return;
        }
        // java.util.Observable.notifyObservers does nothing unless the changed flag is set, and it
        // clears the flag after notifying.
        setChanged();
        notifyObservers(chatHistories);
    }

    public void delEvent(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * Returns the live time stored for this dialogue; the value when nothing is stored is whatever
     * KeyValueDao.getLong gives.
     */
    public long getDestroyState(String dialogueId) {
        return keyValueDao.getLong(buildChatKey(dialogueId));
    }

    public boolean getGlobalDestroyState() {
        return keyValueDao.getBoolean(buildGlobalKey());
    }

    /**
     * Null is skipped because Observable.addObserver throws NullPointerException on null.
     * Observable also ignores an observer that is already registered.
     */
    public void registEvent(Observer observer) {
        if (observer == null) {
            return;
        }
        addObserver(observer);
    }

    public void saveDestroyState(String dialogueId, long liveTime) {
        keyValueDao.save(buildChatKey(dialogueId), Long.valueOf(liveTime));
    }

    public void saveGlobalDestroyState( boolean enable) {
        keyValueDao.save(buildGlobalKey(), enable);
    }

    /**
     * Posts with no delay, so the first sweep runs right away and later ones follow every minute.
     */
    public void start() {
        if(workThread==null){
            new DestoryMsgHelper();
        }
        handler.sendEmptyMessage(delMsgWhat);
    }
}
