/*
 * Concrete data binding for activity_group_list_new. The constructor has mapBindings walk the view
 * tree once into an 11-slot array; includedLayouts and viewIdMap decide which view lands in which
 * slot, and the slots are then passed to the superclass fields. No variables are stored here, so
 * the pending work tracked in dirtyFlags is rebinding the included note binding. invalidateAll and
 * change notices from that binding set bits, and executeBindings clears them and forwards the work
 * to that binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public class ActivityGroupListNewBindingImpl extends ActivityGroupListNewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // Eleven slots in total: 0 to 3 hold the root and other tagged views, 4 holds the included
    // binding, and 5 to 10 hold views found by id.
    includedLayouts = new ViewDataBinding.IncludedLayouts(11);
    // The included view_activity_mvvm_note layout sits inside the view at slot 1, and its binding
    // goes to slot 4, which the constructor casts to ViewActivityMvvmNoteBinding.
    includedLayouts.setIncludes(1, 
            new String[]{"view_activity_mvvm_note"},
            new int[]{4},
            new int[]{R.layout.view_activity_mvvm_note});
    // Maps each id to its slot. For example, tab_view is stored in slot 9 and reaches the
    // superclass as tabView.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.cl_note_activity_mvvm, 5);
    viewIdMap.put(R.id.tv_title_back, 6);
    viewIdMap.put(R.id.tv_title_content, 7);
    viewIdMap.put(R.id.tv_drawable_right, 8);
    viewIdMap.put(R.id.tab_view, 9);
    viewIdMap.put(R.id.li_fragment_container, 10);
  }

  @NonNull
  private final ConstraintLayout constraintLayout;

  @NonNull
  private final RelativeLayout relativeLayout;

  @NonNull
  private final LinearLayout linearLayout;

  @Nullable
  private final CommonLineBinding commonLine;

  /**
   * Bit 0x1 marks a change reported by the included binding and bit 0x2 a full invalidation. The
   * starting value -1 sets every bit, so work counts as pending before the first pass. It is read
   * and written only under this object's lock.
   */
  private long dirtyFlags = -1;

  public ActivityGroupListNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
  }

  private ActivityGroupListNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ViewActivityMvvmNoteBinding) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (FrameLayout) bindings[10]
        , (TabLayout) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        );
    // Registers the included binding as local field 0, so its change notices arrive in
    // onFieldChange.
    this.setContainedBinding(this.clDevicesListNote);
    this.constraintLayout = (ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to place this view in its slot.
    this.constraintLayout.setTag(null);
    this.relativeLayout = (RelativeLayout) bindings[1];
    this.relativeLayout.setTag(null);
    this.linearLayout = (LinearLayout) bindings[2];
    this.linearLayout.setTag(null);
    // Slot 3 is bound only when mapBindings put a view there; otherwise commonLine stays null.
    this.commonLine = bindings[3] != null ? CommonLineBinding.bind((View) bindings[3]) : null;
    setRootTag(root);
    // invalidateAll sets dirtyFlags to 0x2 and requests a rebind, so executeBindings runs once
    // that request is handled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, so its views are refreshed on the same pass.
    clDevicesListNote.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding counts as pending here even when dirtyFlags is 0.
    if (clDevicesListNote.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    clDevicesListNote.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeClDevicesListNote((ViewActivityMvvmNoteBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeClDevicesListNote(ViewActivityMvvmNoteBinding ClDevicesListNote, int fieldId) {
    // Only fieldId 0 is handled: it sets bit 0x1 and returns true. Any other fieldId leaves the
    // flags unchanged and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are reset before forwarding, so a notice that arrives during the forwarded call sets
      // a fresh bit that the next pass sees.
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(clDevicesListNote);
  }
}
