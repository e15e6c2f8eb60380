/*
 * Process-wide registry mapping message ids to their ProcessSubject, so an uploader and any screen
 * can meet on the same progress stream. Lookups and creation are synchronized, which makes
 * get-or-create atomic for a given id.
 */
package zenmeto.cn.xiaohui.im.fileprogress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SubjectManager {
    private static volatile SubjectManager instance;
    private Map<String,ProcessSubject> subjectMap = new ConcurrentHashMap<>();

    private synchronized ProcessSubject createSubject(String messageId){
        ProcessSubject processSubject = ProcessSubject.obtain(messageId);
        subjectMap.put(messageId,processSubject);
        return processSubject;
    }

    /**
     * Double-checked lazy init; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static SubjectManager getInstance(){
        if (instance == null){
            synchronized (SubjectManager.class){
                if (instance == null){
                    instance = new SubjectManager();
                }
            }
        }
        return instance;
    }

    public synchronized ProcessSubject getOrCreateProgressSubject(String msgId){
        ProcessSubject subject = getSubject(msgId);
        if (subject == null){
            subject = createSubject(msgId);
        }
        return subject;
    }

    public synchronized ProcessSubject getSubject(String messageId){
        return subjectMap.get(messageId);
    }

    /**
     * Only empties the map; unlike releaseSubject, it does not complete the removed subjects, so
     * their observers stay subscribed.
     */
    public void releaseAllSubject(){
        if (subjectMap != null&&!subjectMap.isEmpty()){
            subjectMap.clear();
        }
    }

    /**
     * Completes the subject before unmapping it, so a later getOrCreate for the same id yields a
     * fresh subject.
     */
    public synchronized void releaseSubject(String messageId){
        ProcessSubject processSubject = subjectMap.get(messageId);
        if (processSubject != null){
            processSubject.release();
            subjectMap.remove(messageId);
        }
    }
}
