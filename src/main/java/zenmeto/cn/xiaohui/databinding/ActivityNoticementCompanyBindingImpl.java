/*
 * Binding for the company notice activity layout. It maps seven views by id into the base class
 * and has no variables, so binding work is limited to a dirty bit set by invalidateAll and cleared
 * by executeBindings.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import zenmeto.cn.xiaohui.R;

public class ActivityNoticementCompanyBindingImpl extends ActivityNoticementCompanyBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id is given an array slot. The constructor passes the slots out of numeric order, for
    // example slot 5 (cl_noticement_company_parent) second and slot 4 (tv_mvvm_note) fourth, so
    // renumbering an id means updating the cast list too.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_note_activity_mvvm, 1);
    sViewsWithIds.put(R.id.tv_title_back, 2);
    sViewsWithIds.put(R.id.tv_title_content, 3);
    sViewsWithIds.put(R.id.tv_mvvm_note, 4);
    sViewsWithIds.put(R.id.cl_noticement_company_parent, 5);
    sViewsWithIds.put(R.id.iv_noticement_company_top, 6);
    sViewsWithIds.put(R.id.tv_noticement_company_content, 7);
  }
  /**
   * All bits stay set until the constructor's invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityNoticementCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array of 8: slot 0 is the root and slots 1 to 7 are the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityNoticementCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
