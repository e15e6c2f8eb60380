/*
 * Concrete binding for the device clean list layout. The static tables tell
 * ViewDataBinding.mapBindings where each view goes in a seven-slot array: slot 0 the root, slot 1
 * the included note binding, slots 2 to 6 views found by ID. The only observed object is the
 * included binding, so dirtyFlags uses two bits: 0x1 for a change reported by the include and 0x2
 * for a full invalidation. executeBindings only runs the included note's bindings.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import zenmeto.cn.xiaohui.R;

public class ActivityDeviceCleanListBindingImpl extends ActivityDeviceCleanListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdValues;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  private long dirtyFlags = -1L;

  static {
    // Seven slots in all; setIncludes records that the view in slot 0 contains
    // view_activity_mvvm_note, whose binding is placed in slot 1.
    includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    includedLayouts.setIncludes(
        0,
        new String[]{"view_activity_mvvm_note"},
        new int[]{1},
        new int[]{R.layout.view_activity_mvvm_note});
    viewIdValues = new SparseIntArray();
    viewIdValues.put(R.id.cl_note_activity_mvvm, 2);
    viewIdValues.put(R.id.tv_title_back, 3);
    viewIdValues.put(R.id.tv_title_content, 4);
    viewIdValues.put(R.id.tv_drawable_right, 5);
    viewIdValues.put(R.id.rv_device_clean_list, 6);
  }

  public ActivityDeviceCleanListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree and returns the views and bindings indexed as the static
    // tables describe.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdValues));
  }

  private ActivityDeviceCleanListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the local field count, matching the single observed object, the included binding,
    // which onFieldChange handles as local field 0.
    super(bindingComponent, root, 1
        , (zenmeto.cn.xiaohui.databinding.ViewActivityMvvmNoteBinding) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.setContainedBinding(clDevicesListNote);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's layout tag is cleared before setRootTag records this binding on the root view.
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    // Starts fully dirty so that the first rebind runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment, not OR: a full invalidation replaces any pending 0x1 bit with 0x2.
      dirtyFlags = 0x2L;
    }
    clDevicesListNote.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own flags are read under the lock and the include's state outside it; pending work in
      // either source makes this return true.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (clDevicesListNote.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding observes with the same lifecycle owner as this one.
    clDevicesListNote.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDevicesListNoteChanged((zenmeto.cn.xiaohui.databinding.ViewActivityMvvmNoteBinding) object, fieldId);
    }
    return false;
  }
  private boolean onDevicesListNoteChanged(zenmeto.cn.xiaohui.databinding.ViewActivityMvvmNoteBinding DevicesListNote, int fieldId) {
    // Only fieldId 0 marks this binding dirty; any other field ID returns false and leaves the
    // flags unchanged.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing: any variableId and value are accepted, ignored, and true is returned.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the include's bindings run, so a change arriving during that run
      // sets a fresh bit instead of being wiped.
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(clDevicesListNote);
  }
}
