/*
 * Wraps one row of the folder dialog list: a LinearLayout root holding an ImageView (ivLogo), an
 * inner LinearLayout (linearLayout1) and a TextView (tvPath). inflate builds
 * R.layout.folder_dialog_list_item and hands the root to bind. bind finds the three children in
 * order and throws a NullPointerException naming the first missing id.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class FolderDialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView tvPath;

  private FolderDialogListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull LinearLayout linearLayout1, @NonNull TextView tvPath) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.linearLayout1 = linearLayout1;
    this.tvPath = tvPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the row takes its layout parameters from parent but
    // stays detached. Whoever holds parent then decides when to add it.
    View root = inflater.inflate(R.layout.folder_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iv_logo, linearLayout1, tv_path. For example, if both iv_logo and
   * tv_path are absent, only iv_logo is reported, because the block exits at the first null.
   */
  @NonNull
  public static FolderDialogListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      // Here the linearLayout1 id is read as a LinearLayout, while ActivitySettingsBinding reads
      // the same id as a RelativeLayout; each binding types it by its own layout.
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all three children are found.
      return new FolderDialogListItemBinding((LinearLayout) rootView, ivLogo, linearLayout1,
          tvPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
