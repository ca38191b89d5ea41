/*
 * Wraps the settings screen layout so that callers reach its seventeen child views through typed
 * final fields rather than repeated lookups. inflate builds the view tree from
 * R.layout.activity_settings and hands the root to bind. bind finds each required child by id in a
 * fixed order. If any child is absent, bind throws a NullPointerException naming the first missing
 * id. The private constructor only stores references, so bind is the single place a binding is
 * created, and every field is set once and never reassigned.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import org.vv.song300.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed only through getRoot; bind passes the same object it
   * was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final MaterialButton btnAgree;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final MaterialButton btnSafe;

  @NonNull
  public final CheckBox ckbRecordBar;

  @NonNull
  public final RadioGroup languageGroup;

  @NonNull
  public final RelativeLayout linearLayout1;

  @NonNull
  public final RadioButton rbFt;

  @NonNull
  public final RadioButton rbJt;

  @NonNull
  public final Button reset;

  @NonNull
  public final Switch switchAutoLanguage;

  @NonNull
  public final Switch switchShowDiaryPoemOnStart;

  @NonNull
  public final Switch switchShowDiaryPoemOnStartOnce;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvExample;

  /**
   * Receives views that bind has already found and checked for null; it does no lookups of its
   * own.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull FrameLayout adContainer, @NonNull MaterialButton btnAgree, @NonNull Button btnBack,
      @NonNull MaterialButton btnSafe, @NonNull CheckBox ckbRecordBar,
      @NonNull RadioGroup languageGroup, @NonNull RelativeLayout linearLayout1,
      @NonNull RadioButton rbFt, @NonNull RadioButton rbJt, @NonNull Button reset,
      @NonNull Switch switchAutoLanguage, @NonNull Switch switchShowDiaryPoemOnStart,
      @NonNull Switch switchShowDiaryPoemOnStartOnce, @NonNull TextView tvAbout,
      @NonNull TextView tvAppTitle, @NonNull TextView tvExample) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adContainer = adContainer;
    this.btnAgree = btnAgree;
    this.btnBack = btnBack;
    this.btnSafe = btnSafe;
    this.ckbRecordBar = ckbRecordBar;
    this.languageGroup = languageGroup;
    this.linearLayout1 = linearLayout1;
    this.rbFt = rbFt;
    this.rbJt = rbJt;
    this.reset = reset;
    this.switchAutoLanguage = switchAutoLanguage;
    this.switchShowDiaryPoemOnStart = switchShowDiaryPoemOnStart;
    this.switchShowDiaryPoemOnStartOnce = switchShowDiaryPoemOnStartOnce;
    this.tvAbout = tvAbout;
    this.tvAppTitle = tvAppTitle;
    this.tvExample = tvExample;
  }

  /**
   * Returns the exact root object that bind received, so generic ViewBinding code can reach the
   * layout's top view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build the root's layout
   * parameters, and the root stays detached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new root instead of parent,
    // which bind needs. Passing parent still lets the inflater build the root's layout parameters
    // from it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses findViewById, which also matches rootView itself, and the binding is built
   * only once all seventeen children are found. The order of the checks decides which id is
   * reported: if btn_safe and tv_example are both absent, btn_safe fails fifth and is reported,
   * and tv_example is never looked up.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every step assigns id before testing the lookup, so after a break, id still holds the
    // resource id that failed, ready for the message below.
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

      id = R.id.btn_agree;
      MaterialButton btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_safe;
      MaterialButton btnSafe = rootView.findViewById(id);
      if (btnSafe == null) {
        break missingId;
      }

      id = R.id.ckb_record_bar;
      CheckBox ckbRecordBar = rootView.findViewById(id);
      if (ckbRecordBar == null) {
        break missingId;
      }

      id = R.id.language_group;
      RadioGroup languageGroup = rootView.findViewById(id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      RelativeLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.rb_ft;
      RadioButton rbFt = rootView.findViewById(id);
      if (rbFt == null) {
        break missingId;
      }

      id = R.id.rb_jt;
      RadioButton rbJt = rootView.findViewById(id);
      if (rbJt == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.switchAutoLanguage;
      Switch switchAutoLanguage = rootView.findViewById(id);
      if (switchAutoLanguage == null) {
        break missingId;
      }

      id = R.id.switchShowDiaryPoemOnStart;
      Switch switchShowDiaryPoemOnStart = rootView.findViewById(id);
      if (switchShowDiaryPoemOnStart == null) {
        break missingId;
      }

      id = R.id.switchShowDiaryPoemOnStartOnce;
      Switch switchShowDiaryPoemOnStartOnce = rootView.findViewById(id);
      if (switchShowDiaryPoemOnStartOnce == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = rootView.findViewById(id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_app_title;
      TextView tvAppTitle = rootView.findViewById(id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = rootView.findViewById(id);
      if (tvExample == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a missing child is reported before
      // a root that is not a LinearLayout can raise ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, adBanner, adContainer, btnAgree,
          btnBack, btnSafe, ckbRecordBar, languageGroup, linearLayout1, rbFt, rbJt, reset,
          switchAutoLanguage, switchShowDiaryPoemOnStart, switchShowDiaryPoemOnStartOnce, tvAbout,
          tvAppTitle, tvExample);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form ending in
    // id/btn_safe for the example above, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so its result is never null and no binding ever holds
    // an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
