/*
 * Wraps a list row made of a LinearLayout root with two TextViews, tvAuth and tvTitle. inflate
 * builds R.layout.list_item_more and hands the root to bind. bind looks up tv_auth and then
 * tv_title, and throws a NullPointerException naming the first id that is missing.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class ListItemMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvTitle;

  private ListItemMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAuth,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAuth = tvAuth;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the row root rather than parent. Adding it by hand afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // ListItemBinding uses the same tv_auth and tv_title ids, but findViewById searches only under
    // this rootView, so they resolve within this row. If both are absent, only tv_auth is named.
    missingId: {
      id = R.id.tv_auth;
      TextView tvAuth = rootView.findViewById(id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups succeed.
      return new ListItemMoreBinding((LinearLayout) rootView, tvAuth, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
