/*
 * Binds R.layout.activity_main to typed references. inflate creates the tree, and bind resolves
 * ten required children by id beneath the LinearLayout root. The private constructor then stores
 * those children in public final fields, which callers read instead of searching the tree again.
 * The binding holds no state other than these references. If any child is absent, bind throws and
 * no binding object is created.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnAuthor;

  @NonNull
  public final Button btnExam;

  @NonNull
  public final Button btnFavorite;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final Button btnType;

  @NonNull
  public final ListView lvCatelog;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after each of the ten lookups has returned a view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull Button btnAll, @NonNull Button btnAuthor, @NonNull Button btnExam,
      @NonNull Button btnFavorite, @NonNull Button btnSearch, @NonNull Button btnSetting,
      @NonNull Button btnType, @NonNull ListView lvCatelog, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.btnAll = btnAll;
    this.btnAuthor = btnAuthor;
    this.btnExam = btnExam;
    this.btnFavorite = btnFavorite;
    this.btnSearch = btnSearch;
    this.btnSetting = btnSetting;
    this.btnType = btnType;
    this.lvCatelog = lvCatelog;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the addView below does the attaching instead, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order written and stops at the first missing one; e.g. with btn_search and
   * btn_type both absent, the exception names btn_search, the sixth lookup, and btn_type is never
   * checked.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_banner;
      FrameLayout adBanner = rootView.findViewById(id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.btn_all;
      Button btnAll = rootView.findViewById(id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_author;
      Button btnAuthor = rootView.findViewById(id);
      if (btnAuthor == null) {
        break missingId;
      }

      id = R.id.btn_exam;
      Button btnExam = rootView.findViewById(id);
      if (btnExam == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      Button btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      Button btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_type;
      Button btnType = rootView.findViewById(id);
      if (btnType == null) {
        break missingId;
      }

      id = R.id.lv_catelog;
      ListView lvCatelog = rootView.findViewById(id);
      if (lvCatelog == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException only here,
      // after every lookup has passed.
      return new ActivityMainBinding((LinearLayout) rootView, adBanner, btnAll, btnAuthor, btnExam,
          btnFavorite, btnSearch, btnSetting, btnType, lvCatelog, tvTitle);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
