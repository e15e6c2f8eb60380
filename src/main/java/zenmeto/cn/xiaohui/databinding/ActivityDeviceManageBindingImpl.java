/*
 * Binds the device-management activity layout, which holds an included note layout and six views
 * looked up by id. There are no variables, so binding work consists of tracking dirtiness and
 * driving the included note binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import zenmeto.cn.xiaohui.R;

public class ActivityDeviceManageBindingImpl extends ActivityDeviceManageBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: 0 is the root, 1 the note layout included under the root, and 2 to 7 the views
    // listed below.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[]{"view_activity_mvvm_note"}, new int[]{1},
        new int[]{R.layout.view_activity_mvvm_note});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_note_activity_mvvm, 2);
    sViewsWithIds.put(R.id.tv_title_back, 3);
    sViewsWithIds.put(R.id.tv_title_content, 4);
    sViewsWithIds.put(R.id.tv_drawable_right, 5);
    sViewsWithIds.put(R.id.ll_device_manage_logined, 6);
    sViewsWithIds.put(R.id.srv_device_list, 7);
  }
  /**
   * All bits start set, so the binding counts as pending before invalidateAll runs; afterwards bit
   * 0x1 marks a change on local field 0 and bit 0x2 a full rebind request.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityDeviceManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 8 from the layout; for example the view with id tv_title_back
    // lands in slot 3 and is cast to TextView below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityDeviceManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ViewActivityMvvmNoteBinding) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (zenmeto.cn.xiaohui.upcoming.widget.SlideRecyclerView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]);
    // Makes the note binding route its rebind requests through this binding, so both run in one
    // pass.
    setContainedBinding(clDevicesListNote);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    clDevicesListNote.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // With no work of its own pending, the included note binding decides the answer.
    return clDevicesListNote.hasPendingBindings();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    clDevicesListNote.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(clDevicesListNote);
  }
}
