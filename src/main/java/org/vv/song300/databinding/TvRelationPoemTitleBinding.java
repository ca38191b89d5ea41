/*
 * Wraps the tv_relation_poem_title layout, whose root is itself a single TextView, so the binding
 * has no child fields and getRoot returns that TextView. inflate creates the view and hands it to
 * bind, which only checks it and casts it.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import org.vv.song300.R;

public final class TvRelationPoemTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TvRelationPoemTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvRelationPoemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvRelationPoemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_relation_poem_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvRelationPoemTitleBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only check is that a view was given. A null throws a
    // NullPointerException with the message rootView, and a root that is not a TextView fails at
    // the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new TvRelationPoemTitleBinding((TextView) rootView);
  }
}
