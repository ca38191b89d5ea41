/*
 * Wraps the layout R.layout.activity_exam so callers get typed view references. The static inflate
 * methods build the view tree, and bind looks up each required child by id. bind then hands the
 * found views to the private constructor, whose final fields give callers direct access without
 * further lookups. The root must be a LinearLayout, and every listed id must resolve under it, or
 * bind throws instead of returning a partly filled binding. Nothing here registers listeners or
 * holds state beyond the view references.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class ActivityExamBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes the same cast object here and as llRoot, so getRoot()
   * and llRoot refer to one view.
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
  public final Button btnStart;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final RadioButton radioButton1;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioGroup rdgOption;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVerify;

  /**
   * Private so that instances come only from bind, which has already found every child view it
   * passes in.
   */
  private ActivityExamBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull FrameLayout adContainer, @NonNull Button btnBack, @NonNull Button btnStart,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llStart, @NonNull RadioButton radioButton1,
      @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
      @NonNull RadioButton radioButton4, @NonNull RadioGroup rdgOption, @NonNull ScrollView sv,
      @NonNull TextView tvAppTitle, @NonNull TextView tvNext, @NonNull TextView tvScore,
      @NonNull TextView tvSentence, @NonNull TextView tvTip, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.btnStart = btnStart;
    this.linearLayout1 = linearLayout1;
    this.llRoot = llRoot;
    this.llStart = llStart;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.rdgOption = rdgOption;
    this.sv = sv;
    this.tvAppTitle = tvAppTitle;
    this.tvNext = tvNext;
    this.tvScore = tvScore;
    this.tvSentence = tvSentence;
    this.tvTip = tvTip;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params can be built from it, with attach fixed to
    // false; any attaching is done by addView below, so the binding is always made from the root
    // returned here.
    View root = inflater.inflate(R.layout.activity_exam, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so
    // callers must pass a parent when asking to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id in the order the lookups run; e.g. if
   * both btn_back and tv_tip are absent, only btn_back is reported, because it is the third lookup
   * and tv_tip the seventeenth.
   */
  @NonNull
  public static ActivityExamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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

      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // No lookup for the root: it is cast directly, so a root that is not a LinearLayout throws
      // ClassCastException here, before ll_start and the later ids are checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_start;
      LinearLayout llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.radioButton1;
      RadioButton radioButton1 = rootView.findViewById(id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = rootView.findViewById(id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton radioButton3 = rootView.findViewById(id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.radioButton4;
      RadioButton radioButton4 = rootView.findViewById(id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.rdg_option;
      RadioGroup rdgOption = rootView.findViewById(id);
      if (rdgOption == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = rootView.findViewById(id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_app_title;
      TextView tvAppTitle = rootView.findViewById(id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = rootView.findViewById(id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = rootView.findViewById(id);
      if (tvVerify == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // llRoot.
      return new ActivityExamBinding((LinearLayout) rootView, adBanner, adContainer, btnBack,
          btnStart, linearLayout1, llRoot, llStart, radioButton1, radioButton2, radioButton3,
          radioButton4, rdgOption, sv, tvAppTitle, tvNext, tvScore, tvSentence, tvTip, tvVerify);
    }
    // Reached only through a break, with id holding the failing lookup's id; getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
