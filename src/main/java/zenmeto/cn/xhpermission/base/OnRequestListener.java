/*
 * No-argument callback the permission base classes fire on granted, immediate or failed results.
 */
package zenmeto.cn.xhpermission.base;

public interface OnRequestListener {
  void onRequest();
}
