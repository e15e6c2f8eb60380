/*
 * Callback for a unit of work that may throw any exception.
 */
package zenmeto.cn.xiaohui.utils;

public interface JobListener{
  void callback() throws Exception;
}
