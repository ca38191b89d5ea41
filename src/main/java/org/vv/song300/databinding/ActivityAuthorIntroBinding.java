/*
 * Binds the activity_author_intro layout to typed fields, one per required view plus the root.
 * Both inflate methods build the tree from that layout and hand it to bind. bind searches for each
 * child in a fixed order, and the first absent id ends the search with a NullPointerException
 * naming it. The root is cast to LinearLayout and stored twice, once as the private rootView
 * returned by getRoot and once as the public llRoot.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class ActivityAuthorIntroBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to llRoot, because bind passes the same cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout container;

  /**
   * Filled from the root view itself, not from a child lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvContent;

  private ActivityAuthorIntroBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adBanner, @NonNull FrameLayout adContainer, @NonNull Button btnBack,
      @NonNull LinearLayout container, @NonNull LinearLayout llRoot, @NonNull ScrollView scrollView1,
      @NonNull TextView tvAppTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.container = container;
    this.llRoot = llRoot;
    this.scrollView1 = scrollView1;
    this.tvAppTitle = tvAppTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root stands alone until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching, and attaching is done by hand below,
    // so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_author_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorIntroBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here before searching, which is how the code after the labelled
    // block knows which view was missing.
    int id;
    missingId: {
      id = R.id.ad_banner;
      FrameLayout adBanner = rootView.findViewById(id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException at this cast, not the missing-view
      // error.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.scrollView1;
      ScrollView scrollView1 = rootView.findViewById(id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.tv_app_title;
      TextView tvAppTitle = rootView.findViewById(id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityAuthorIntroBinding((LinearLayout) rootView, adBanner, adContainer, btnBack,
          container, llRoot, scrollView1, tvAppTitle, tvContent);
    }
    // For example, if ad_banner and tv_content are both absent, only ad_banner is reported,
    // because it is searched first and the break skips every later check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
