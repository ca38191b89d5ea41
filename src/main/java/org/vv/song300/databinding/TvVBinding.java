/*
 * Wraps the tv_v layout, a lone TextView that is also the root, and gives typed access to it
 * through getRoot. Both inflate overloads end in bind, which only checks for null and casts.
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

public final class TvVBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TvVBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the TextView itself reaches bind. When attachToParent is true it is
    // added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.tv_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvVBinding bind(@NonNull View rootView) {
    // A null view throws here with the message rootView rather than failing at the cast. Any root
    // that is not a TextView throws a ClassCastException below.
    Objects.requireNonNull(rootView, "rootView");

    return new TvVBinding((TextView) rootView);
  }
}
