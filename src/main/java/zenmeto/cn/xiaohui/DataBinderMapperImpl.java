/*
 * Maps this module's layout resources to their data binding classes for the AndroidX data binding
 * runtime. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout resource id into a local index from 1 to
 * 17. getDataBinder then checks the root view's tag string and builds the matching binding.
 * getLayoutId goes the other way, from a tag string back to the resource id. Two nested holder
 * classes keep the reverse tag table and the BR id names, and collectDependencies gives the
 * runtime three more mappers from libraries to consult.
 */
package zenmeto.cn.xiaohui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.databinding.ActivityDeviceCleanListBindingImpl;
import zenmeto.cn.xiaohui.databinding.ActivityDeviceManageBindingImpl;
import zenmeto.cn.xiaohui.databinding.ActivityDeviceManageTestBindingImpl;
import zenmeto.cn.xiaohui.databinding.ActivityGroupListNewBindingImpl;
import zenmeto.cn.xiaohui.databinding.ActivityMvvmDemoBindingImpl;
import zenmeto.cn.xiaohui.databinding.ActivityMvvnBaseBindingImpl;
import zenmeto.cn.xiaohui.databinding.ActivityNoticementCompanyBindingImpl;
import zenmeto.cn.xiaohui.databinding.ActivitySettingsOriginBindingImpl;
import zenmeto.cn.xiaohui.databinding.DialogCancelBindingImpl;
import zenmeto.cn.xiaohui.databinding.FragmentImGroupMineBindingImpl;
import zenmeto.cn.xiaohui.databinding.FragmentSkinListBindingImpl;
import zenmeto.cn.xiaohui.databinding.ItemDeviceCleanListBindingImpl;
import zenmeto.cn.xiaohui.databinding.ItemDeviceManageBindingImpl;
import zenmeto.cn.xiaohui.databinding.ListitemChatImGroupsBindingImpl;
import zenmeto.cn.xiaohui.databinding.ListitemImGroupsBindingImpl;
import zenmeto.cn.xiaohui.databinding.ViewActivityMvvmNoteBindingImpl;
import zenmeto.cn.xiaohui.databinding.ViewActivityTopCircleWhileBindingImpl;

/**
 * The same 17 layouts appear in four places: the constants, INTERNAL_LAYOUT_ID_LOOKUP, the switch
 * in getDataBinder and InnerLayoutIdLookup. A layout added or removed here has to be changed in
 * all four so that lookups in both directions agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not own. These values serve only as switch
   * labels inside this class.
   */
  private static final int LAYOUT_ACTIVITYDEVICECLEANLIST = 1;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGE = 2;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGETEST = 3;

  private static final int LAYOUT_ACTIVITYGROUPLISTNEW = 4;

  private static final int LAYOUT_ACTIVITYMVVMDEMO = 5;

  private static final int LAYOUT_ACTIVITYMVVNBASE = 6;

  private static final int LAYOUT_ACTIVITYNOTICEMENTCOMPANY = 7;

  private static final int LAYOUT_ACTIVITYSETTINGSORIGIN = 8;

  private static final int LAYOUT_DIALOGCANCEL = 9;

  private static final int LAYOUT_FRAGMENTIMGROUPMINE = 10;

  private static final int LAYOUT_FRAGMENTSKINLIST = 11;

  private static final int LAYOUT_ITEMDEVICECLEANLIST = 12;

  private static final int LAYOUT_ITEMDEVICEMANAGE = 13;

  private static final int LAYOUT_LISTITEMCHATIMGROUPS = 14;

  private static final int LAYOUT_LISTITEMIMGROUPS = 15;

  private static final int LAYOUT_VIEWACTIVITYMVVMNOTE = 16;

  private static final int LAYOUT_VIEWACTIVITYTOPCIRCLEWHILE = 17;

  /**
   * The key is the R.layout resource id and the value is the local index above. It is sized for
   * the 17 entries that the static block below fills once, when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_clean_list, LAYOUT_ACTIVITYDEVICECLEANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manage, LAYOUT_ACTIVITYDEVICEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manage_test, LAYOUT_ACTIVITYDEVICEMANAGETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_list_new, LAYOUT_ACTIVITYGROUPLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvvm_demo, LAYOUT_ACTIVITYMVVMDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvvn_base, LAYOUT_ACTIVITYMVVNBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_noticement_company, LAYOUT_ACTIVITYNOTICEMENTCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings_origin, LAYOUT_ACTIVITYSETTINGSORIGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cancel, LAYOUT_DIALOGCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_im_group_mine, LAYOUT_FRAGMENTIMGROUPMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_skin_list, LAYOUT_FRAGMENTSKINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_clean_list, LAYOUT_ITEMDEVICECLEANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_manage, LAYOUT_ITEMDEVICEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_chat_im_groups, LAYOUT_LISTITEMCHATIMGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_im_groups, LAYOUT_LISTITEMIMGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activity_mvvm_note, LAYOUT_VIEWACTIVITYMVVMNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_activity_top_circle_while, LAYOUT_VIEWACTIVITYTOPCIRCLEWHILE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.dialog_cancel gives 9, which reaches case LAYOUT_DIALOGCANCEL. The id of a
    // layout that is not in the table gives 0, skips the whole block and ends in the null return
    // at the bottom.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the view passed in. For a layout this mapper owns, a missing tag is
      // an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string of its own layout. If the view came from a
      // different layout or variant than layoutId names, it throws IllegalArgumentException, and
      // the message includes the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVICECLEANLIST: {
          if("layout/activity_device_clean_list_0".equals(tag)) {
            return new ActivityDeviceCleanListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_clean_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMANAGE: {
          if("layout/activity_device_manage_0".equals(tag)) {
            return new ActivityDeviceManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMANAGETEST: {
          if("layout/activity_device_manage_test_0".equals(tag)) {
            return new ActivityDeviceManageTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_manage_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPLISTNEW: {
          if("layout/activity_group_list_new_0".equals(tag)) {
            return new ActivityGroupListNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_list_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVVMDEMO: {
          if("layout/activity_mvvm_demo_0".equals(tag)) {
            return new ActivityMvvmDemoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mvvm_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMVVNBASE: {
          if("layout/activity_mvvn_base_0".equals(tag)) {
            return new ActivityMvvnBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mvvn_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICEMENTCOMPANY: {
          if("layout/activity_noticement_company_0".equals(tag)) {
            return new ActivityNoticementCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_noticement_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGSORIGIN: {
          if("layout/activity_settings_origin_0".equals(tag)) {
            return new ActivitySettingsOriginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_origin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCANCEL: {
          if("layout/dialog_cancel_0".equals(tag)) {
            return new DialogCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMGROUPMINE: {
          if("layout/fragment_im_group_mine_0".equals(tag)) {
            return new FragmentImGroupMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_im_group_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKINLIST: {
          if("layout/fragment_skin_list_0".equals(tag)) {
            return new FragmentSkinListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skin_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICECLEANLIST: {
          if("layout/item_device_clean_list_0".equals(tag)) {
            return new ItemDeviceCleanListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_clean_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEMANAGE: {
          if("layout/item_device_manage_0".equals(tag)) {
            return new ItemDeviceManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHATIMGROUPS: {
          if("layout/listitem_chat_im_groups_0".equals(tag)) {
            return new ListitemChatImGroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_chat_im_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMIMGROUPS: {
          if("layout/listitem_im_groups_0".equals(tag)) {
            return new ListitemImGroupsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_im_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWACTIVITYMVVMNOTE: {
          if("layout/view_activity_mvvm_note_0".equals(tag)) {
            return new ViewActivityMvvmNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_activity_mvvm_note is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWACTIVITYTOPCIRCLEWHILE: {
          if("layout/view_activity_top_circle_while_0".equals(tag)) {
            return new ViewActivityTopCircleWhileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_activity_top_circle_while is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId, so the runtime can ask
    // the mappers from collectDependencies instead.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Multi-view variant. A null or empty array returns null at once. For a known layout it only
    // requires the first view to carry a tag. It builds no binding, so every path here ends in
    // null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding new mapper instances, in the order they are added.
    // Capacity 3 matches the three adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new zenmeto.cn.powerbabe.mail.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Nested holder, so its table is filled only when convertBrIdToString first reads sKeys, because
   * Java initializes a nested class on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
    }
  }

  /**
   * Holds the tag-to-resource map used by getLayoutId and is filled on first use. Its 17 keys are
   * the same strings getDataBinder compares against, so a layout added to one must be added to
   * both for the round trip to work.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_device_clean_list_0", R.layout.activity_device_clean_list);
      sKeys.put("layout/activity_device_manage_0", R.layout.activity_device_manage);
      sKeys.put("layout/activity_device_manage_test_0", R.layout.activity_device_manage_test);
      sKeys.put("layout/activity_group_list_new_0", R.layout.activity_group_list_new);
      sKeys.put("layout/activity_mvvm_demo_0", R.layout.activity_mvvm_demo);
      sKeys.put("layout/activity_mvvn_base_0", R.layout.activity_mvvn_base);
      sKeys.put("layout/activity_noticement_company_0", R.layout.activity_noticement_company);
      sKeys.put("layout/activity_settings_origin_0", R.layout.activity_settings_origin);
      sKeys.put("layout/dialog_cancel_0", R.layout.dialog_cancel);
      sKeys.put("layout/fragment_im_group_mine_0", R.layout.fragment_im_group_mine);
      sKeys.put("layout/fragment_skin_list_0", R.layout.fragment_skin_list);
      sKeys.put("layout/item_device_clean_list_0", R.layout.item_device_clean_list);
      sKeys.put("layout/item_device_manage_0", R.layout.item_device_manage);
      sKeys.put("layout/listitem_chat_im_groups_0", R.layout.listitem_chat_im_groups);
      sKeys.put("layout/listitem_im_groups_0", R.layout.listitem_im_groups);
      sKeys.put("layout/view_activity_mvvm_note_0", R.layout.view_activity_mvvm_note);
      sKeys.put("layout/view_activity_top_circle_while_0", R.layout.view_activity_top_circle_while);
    }
  }
}
