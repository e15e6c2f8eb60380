/*
 * Connects the androidx data-binding runtime to the binding classes of four mail screens. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant from 1
 * to 4. A miss gives 0, and both getDataBinder methods then return null. On a hit, the root view's
 * tag must equal the expected "layout/<name>_0" string before the matching binding is constructed.
 * InnerLayoutIdLookup maps those tag strings back to layout ids, and InnerBrLookup maps variable
 * ids to names; each nested class fills its map when it is first used.
 */
package zenmeto.cn.powerbabe.mail;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.powerbabe.mail.databinding.ActivityLookmailBindingImpl;
import zenmeto.cn.powerbabe.mail.databinding.ActivityMailsersettinglBindingImpl;
import zenmeto.cn.powerbabe.mail.databinding.ActivityReplymailBindingImpl;
import zenmeto.cn.powerbabe.mail.databinding.ActivityWritemailBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYLOOKMAIL = 1;

  private static final int LAYOUT_ACTIVITYMAILSERSETTINGL = 2;

  private static final int LAYOUT_ACTIVITYREPLYMAIL = 3;

  private static final int LAYOUT_ACTIVITYWRITEMAIL = 4;

  /**
   * Keyed by R.layout id; SparseIntArray.get returns 0 for an absent key, so the local constants
   * start at 1 and 0 means the layout is not one of these four.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(zenmeto.cn.powerbabe.mail.R.layout.activity_lookmail, LAYOUT_ACTIVITYLOOKMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(zenmeto.cn.powerbabe.mail.R.layout.activity_mailsersettingl, LAYOUT_ACTIVITYMAILSERSETTINGL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(zenmeto.cn.powerbabe.mail.R.layout.activity_replymail, LAYOUT_ACTIVITYREPLYMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(zenmeto.cn.powerbabe.mail.R.layout.activity_writemail, LAYOUT_ACTIVITYWRITEMAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout not registered above gives 0 here and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the view passed in; a registered layout whose view has no tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOOKMAIL: {
          // Each case checks the tag before constructing the binding, so a view whose layout id
          // matches but whose tag differs is rejected with IllegalArgumentException.
          if ("layout/activity_lookmail_0".equals(tag)) {
            return new ActivityLookmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lookmail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAILSERSETTINGL: {
          if ("layout/activity_mailsersettingl_0".equals(tag)) {
            return new ActivityMailsersettinglBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mailsersettingl is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLYMAIL: {
          if ("layout/activity_replymail_0".equals(tag)) {
            return new ActivityReplymailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_replymail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRITEMAIL: {
          if ("layout/activity_writemail_0".equals(tag)) {
            return new ActivityWritemailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_writemail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, which guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for these layouts the multi-view path returns null even when
      // the tag is present.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown one; 0 is the "not found" value, as in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_replymail_0" yields R.layout.activity_replymail, while any other
    // string, including one with a different suffix, yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so BR.bean (1) converts to null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits the two mappers added below, the androidx base adapters mapper and the
    // com.chad library mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose sKeys map is built on first access, which happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class whose tag-to-layout map is built on first access, which happens in getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_lookmail_0", zenmeto.cn.powerbabe.mail.R.layout.activity_lookmail);
      sKeys.put("layout/activity_mailsersettingl_0", zenmeto.cn.powerbabe.mail.R.layout.activity_mailsersettingl);
      sKeys.put("layout/activity_replymail_0", zenmeto.cn.powerbabe.mail.R.layout.activity_replymail);
      sKeys.put("layout/activity_writemail_0", zenmeto.cn.powerbabe.mail.R.layout.activity_writemail);
    }
  }
}
