/*
 * Receives the finished, non-null list of home info entries in a single callback.
 */
package zenmeto.cn.xiaohui.home;

import androidx.annotation.NonNull;

import java.util.List;

public interface InfoListListenter {

    void callback(@NonNull List<Info> t) ;
}
