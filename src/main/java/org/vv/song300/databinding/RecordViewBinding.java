/*
 * Wraps the record view layout: a LinearLayout root, also exposed as voiceView, that holds ivLogo
 * and tvTip. inflate builds R.layout.record_view and passes the root to bind. bind finds the two
 * children and throws a NullPointerException naming the first missing id.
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

public final class RecordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final LinearLayout voiceView;

  private RecordViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvTip, @NonNull LinearLayout voiceView) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvTip = tvTip;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root for bind. The later addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.record_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // FolderDialogListItemBinding uses the iv_logo id as well, but the search is limited to this
      // rootView and its descendants.
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // voiceView is the root itself. Unlike FragmentEverydayBinding, this cast follows the
      // lookups, so a missing iv_logo or tv_tip is reported before a root of the wrong type.
      LinearLayout voiceView = (LinearLayout) rootView;

      return new RecordViewBinding((LinearLayout) rootView, ivLogo, tvTip, voiceView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
