/*
 * Abstract binding base for the skin list fragment layout; it holds no view fields of its own.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSkinListBinding extends ViewDataBinding {
  protected FragmentSkinListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
