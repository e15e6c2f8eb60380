/*
 * Maps each transaction id to the method name it was sent with; entries build up until release
 * clears every one of them.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.common.transaction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TransactionManager {
    private Map<String,String> transactions=new ConcurrentHashMap<>();

    public String getTransaction(String transactionId){
        return transactions.get(transactionId);
    }

    public void putTransaction(String transactionId,String method){
        // A null id or method is ignored, because ConcurrentHashMap rejects null keys and values.
        if(transactionId !=null && method !=null) {
            transactions.put(transactionId, method);
        }
    }

    public void release(){
        if(transactions !=null){
            transactions.clear();
        }
    }
}
