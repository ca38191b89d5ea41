/*
 * Holds typed references to the eleven views of the save_alert layout under a LinearLayout root,
 * so callers reach them as fields instead of repeated lookups. An instance is built through
 * inflate, which creates the view tree and hands its root to bind, or through bind directly on an
 * already inflated view. bind looks up every required view and throws if any is absent, so a
 * returned instance never holds a null field.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class SaveAlertBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final Button btnCreateCancel;

  @NonNull
  public final Button btnCreateFolder;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etFolderName;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llCreateFolder;

  @NonNull
  public final ListView lvFolder;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private SaveAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCreate, @NonNull Button btnCreateCancel, @NonNull Button btnCreateFolder,
      @NonNull Button btnSave, @NonNull EditText etFolderName, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llCreateFolder, @NonNull ListView lvFolder, @NonNull TextView tvPath,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreate = btnCreate;
    this.btnCreateCancel = btnCreateCancel;
    this.btnCreateFolder = btnCreateFolder;
    this.btnSave = btnSave;
    this.etFolderName = etFolderName;
    this.ivLogo = ivLogo;
    this.llCreateFolder = llCreateFolder;
    this.lvFolder = lvFolder;
    this.tvPath = tvPath;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching happens separately below, so bind always receives the layout's own root and not
    // the parent. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.save_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveAlertBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block and is set before each lookup, so after any break it
    // still holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and the block exits at the first null. For example, if
      // both btn_save and tv_title were absent, the error names btn_save.
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create;
      Button btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btn_create_cancel;
      Button btnCreateCancel = rootView.findViewById(id);
      if (btnCreateCancel == null) {
        break missingId;
      }

      id = R.id.btn_create_folder;
      Button btnCreateFolder = rootView.findViewById(id);
      if (btnCreateFolder == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_folder_name;
      EditText etFolderName = rootView.findViewById(id);
      if (etFolderName == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_create_folder;
      LinearLayout llCreateFolder = rootView.findViewById(id);
      if (llCreateFolder == null) {
        break missingId;
      }

      id = R.id.lv_folder;
      ListView lvFolder = rootView.findViewById(id);
      if (lvFolder == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the root itself to be a
      // LinearLayout; any other root type throws a ClassCastException here.
      return new SaveAlertBinding((LinearLayout) rootView, btnCancel, btnCreate, btnCreateCancel,
          btnCreateFolder, btnSave, etFolderName, ivLogo, llCreateFolder, lvFolder, tvPath,
          tvTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing btn_cancel produces a
    // message ending in id/btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
