/*
 * Provides one lazily created shared instance of a class that has no other fields or methods.
 */
package zenmeto.cn.xiaohui.im.customerservice;

/**
 * 咨询师对话服务
 */
public class ConsultantConversationService {
    private static ConsultantConversationService instance;


    public static ConsultantConversationService getInstance() {
        // The class lock is taken only while no instance exists, and the inner check stops a
        // thread that waited on the lock from creating a second one.
        if (instance == null) {
            synchronized (ConsultantConversationService.class) {
                if (instance == null) {
                    instance = new ConsultantConversationService();
                }
            }
        }
        return instance;
    }

}
