/*
 * Names each new thread with the prefix plus a counter that starts at 0, so the prefix "pool"
 * gives pool-0, then pool-1.
 */
package zenmeto.cn.xiaohui.pluginmanager;

import java.util.concurrent.ThreadFactory;

/**
 *  java.util.concurrent.ThreadFactory的实现
 */
public class SinglePoolThreadFactory implements ThreadFactory {
    private String prefix;
    private int threadNumber = 0;

    public SinglePoolThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    public Thread newThread(Runnable r) {
        return new Thread(r, prefix + "-" + threadNumber++);
    }

}
