/*
 * Binds the activity_everyday layout, whose root is a FrameLayout, to typed fields, one of them a
 * ViewPager. inflate builds the tree and passes it to bind, which first casts the root and stores
 * it as container, then looks up seven children by id. The first absent id stops bind with a
 * NullPointerException naming it. When all are found, the private constructor stores them and
 * getRoot returns the root.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import org.vv.song300.R;

public final class ActivityEverydayBinding implements ViewBinding {
  /**
   * The same object as container; getRoot returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a child view but the root itself, assigned in bind.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final ViewPager viewPager;

  private ActivityEverydayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivDate, @NonNull ImageView ivEnter, @NonNull ImageView ivShare,
      @NonNull TextView tvCenter, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.ivDate = ivDate;
    this.ivEnter = ivEnter;
    this.ivShare = ivShare;
    this.tvCenter = tvCenter;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEverydayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEverydayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params, and addView does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_everyday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEverydayBinding bind(@NonNull View rootView) {
    // Set before each search so the message after the labelled block can name the view that was
    // missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any id is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_date;
      ImageView ivDate = rootView.findViewById(id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.iv_enter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // This is the androidx ViewPager, so the layout must declare that class and not another
      // pager type under the same id.
      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityEverydayBinding((FrameLayout) rootView, container, ivDate, ivEnter,
          ivShare, tvCenter, tvLeft, tvRight, viewPager);
    }
    // Reached only by a break; for example, a missing tv_left leaves id as R.id.tv_left, and its
    // package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
