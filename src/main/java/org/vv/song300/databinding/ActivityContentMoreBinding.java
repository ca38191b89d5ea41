/*
 * Binds the activity_content_more layout to typed fields. It has the same set of views as the
 * content binding except for the iv_enter image. Both inflate methods produce the view tree and
 * pass it to bind, which looks up nineteen ids in alphabetical field order. bind casts the root to
 * LinearLayout for rootView and llRoot, and stops at the first absent id with a
 * NullPointerException naming it. When all views are present, the private constructor stores them
 * in final fields, and getRoot returns the root.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class ActivityContentMoreBinding implements ViewBinding {
  /**
   * The same reference as llRoot, returned by getRoot with the LinearLayout type.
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
  public final Button btnFavorite;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton ibPlay;

  @NonNull
  public final ImageView ivFontBig;

  @NonNull
  public final ImageView ivFontSmall;

  /**
   * The root itself, cast by bind, not a descendant found by id.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout recordBar;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToShow;

  @NonNull
  public final TextView tvType;

  private ActivityContentMoreBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adBanner, @NonNull FrameLayout adContainer, @NonNull Button btnBack,
      @NonNull Button btnFavorite, @NonNull Button btnRecord, @NonNull LinearLayout container,
      @NonNull ImageButton ibPlay, @NonNull ImageView ivFontBig, @NonNull ImageView ivFontSmall,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout recordBar, @NonNull ScrollView scrollView1,
      @NonNull TextView tvAppTitle, @NonNull TextView tvAuthor, @NonNull TextView tvContent,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull TextView tvToShow,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.btnRecord = btnRecord;
    this.container = container;
    this.ibPlay = ibPlay;
    this.ivFontBig = ivFontBig;
    this.ivFontSmall = ivFontSmall;
    this.llRoot = llRoot;
    this.recordBar = recordBar;
    this.scrollView1 = scrollView1;
    this.tvAppTitle = tvAppTitle;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvToShow = tvToShow;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params, and addView
    // attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_content_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentMoreBinding bind(@NonNull View rootView) {
    // id always holds the last id searched for, so after a break it names the missing view; a
    // successful run returns before id is read again.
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

      id = R.id.btn_favorite;
      Button btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      // Unlike the other snake-case names, this resource id is btnRecord, and the layout has to
      // use that exact spelling.
      id = R.id.btnRecord;
      Button btnRecord = rootView.findViewById(id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ib_play;
      ImageButton ibPlay = rootView.findViewById(id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.iv_font_big;
      ImageView ivFontBig = rootView.findViewById(id);
      if (ivFontBig == null) {
        break missingId;
      }

      id = R.id.iv_font_small;
      ImageView ivFontSmall = rootView.findViewById(id);
      if (ivFontSmall == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, but only after the nine lookups
      // before it have succeeded.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.record_bar;
      LinearLayout recordBar = rootView.findViewById(id);
      if (recordBar == null) {
        break missingId;
      }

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

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_show;
      TextView tvToShow = rootView.findViewById(id);
      if (tvToShow == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Positional arguments follow the constructor's parameter order, and same-typed neighbours
      // such as tvAuthor and tvContent would still compile if swapped, wiring the wrong views.
      return new ActivityContentMoreBinding((LinearLayout) rootView, adBanner, adContainer, btnBack,
          btnFavorite, btnRecord, container, ibPlay, ivFontBig, ivFontSmall, llRoot, recordBar,
          scrollView1, tvAppTitle, tvAuthor, tvContent, tvDesc, tvTitle, tvToShow, tvType);
    }
    // For example, a layout lacking record_bar ends here with id equal to R.id.record_bar, and the
    // message gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
