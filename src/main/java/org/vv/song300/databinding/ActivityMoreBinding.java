/*
 * Binds R.layout.activity_more to typed references. inflate builds the tree, and bind resolves six
 * required children beneath the LinearLayout root. The constructor keeps those children as public
 * final fields, so callers reach them without further lookups. Any missing child makes bind throw
 * before a binding exists. The root itself is reached only through getRoot().
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class ActivityMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final GridView gvMore;

  /**
   * Typed RelativeLayout, as bind looks it up; changing this view's type in the layout means
   * changing this field, the constructor and that lookup together.
   */
  @NonNull
  public final RelativeLayout linearLayout1;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvHelp;

  private ActivityMoreBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull Button btnBack, @NonNull GridView gvMore, @NonNull RelativeLayout linearLayout1,
      @NonNull TextView tvAppTitle, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.btnBack = btnBack;
    this.gvMore = gvMore;
    this.linearLayout1 = linearLayout1;
    this.tvAppTitle = tvAppTitle;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and addView below
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run ad_banner, btn_back, gv_more, linearLayout1, tv_app_title, tv_help; if gv_more and
   * tv_help are both missing, only gv_more is reported.
   */
  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_banner;
      FrameLayout adBanner = rootView.findViewById(id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.gv_more;
      GridView gvMore = rootView.findViewById(id);
      if (gvMore == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      // The generic findViewById result is cast to RelativeLayout on assignment, so a view with
      // this id but of another type throws ClassCastException rather than breaking out.
      RelativeLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_app_title;
      TextView tvAppTitle = rootView.findViewById(id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      return new ActivityMoreBinding((LinearLayout) rootView, adBanner, btnBack, gvMore,
          linearLayout1, tvAppTitle, tvHelp);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
