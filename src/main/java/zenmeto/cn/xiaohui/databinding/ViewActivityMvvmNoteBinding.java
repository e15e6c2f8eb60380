/*
 * Abstract binding base for the note layout that other layouts include; it keeps the tvMvvmNote
 * TextView that the concrete binding's constructor passes in.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewActivityMvvmNoteBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMvvmNote;

  protected ViewActivityMvvmNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMvvmNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMvvmNote = tvMvvmNote;
  }
}
