/*
 * Binds the item_file_module_item layout, a ConstraintLayout row with an icon ImageView and three
 * TextViews for name, file size and upload time. Callers either inflate through one of the two
 * overloads or bind an existing view. Both routes end in bind, which resolves all four children by
 * id before building the holder. The holder keeps the views found at bind time; a different view
 * tree needs a fresh bind.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemFileModuleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUploadTime;

  private ItemFileModuleItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvFileSize, @NonNull TextView tvName, @NonNull TextView tvUploadTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvFileSize = tvFileSize;
    this.tvName = tvName;
    this.tvUploadTime = tvUploadTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached here; the manual addView below
    // means a null parent with attachToParent true fails with a NullPointerException.
    View root = inflater.inflate(R.layout.item_file_module_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileModuleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order ivIcon, tvFileSize, tvName, tvUploadTime, and only the first absent
    // one is reported. A layout missing both tvName and tvUploadTime reports tvName, and
    // tvUploadTime shows up only on the next run.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUploadTime;
      TextView tvUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTime == null) {
        break missingId;
      }

      // Built only once all four children are non-null, which keeps the @NonNull contract on every
      // public field.
      return new ItemFileModuleItemBinding((ConstraintLayout) rootView, ivIcon, tvFileSize, tvName,
          tvUploadTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
