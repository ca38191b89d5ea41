/*
 * Binds R.layout.activity_poem_show, whose root is a FrameLayout. bind takes the root itself as
 * container and finds four more required children by id; the constructor then stores all of them
 * in public final fields. The root cast comes before any lookup, so a wrong root type fails before
 * any id is checked.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class ActivityPoemShowBinding implements ViewBinding {
  /**
   * Same object as container, since bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivWords;

  /**
   * Resolved by the ll_root id, not cast from the root as container is, so it is a lookup that can
   * fail.
   */
  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final LinearLayout vPoem;

  private ActivityPoemShowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivShare, @NonNull ImageView ivWords, @NonNull FrameLayout llRoot,
      @NonNull LinearLayout vPoem) {
    this.rootView = rootView;
    this.container = container;
    this.ivShare = ivShare;
    this.ivWords = ivWords;
    this.llRoot = llRoot;
    this.vPoem = vPoem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoemShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoemShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false; the addView below attaches when attachToParent is true, and it
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_poem_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoemShowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is used as container without a lookup; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_words;
      ImageView ivWords = rootView.findViewById(id);
      if (ivWords == null) {
        break missingId;
      }

      id = R.id.ll_root;
      FrameLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.v_poem;
      LinearLayout vPoem = rootView.findViewById(id);
      if (vPoem == null) {
        break missingId;
      }

      return new ActivityPoemShowBinding((FrameLayout) rootView, container, ivShare, ivWords,
          llRoot, vPoem);
    }
    // Reached only by a break; id holds the first of iv_share, iv_words, ll_root, v_poem that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
