/*
 * Wraps the everyday fragment layout. Its FrameLayout root is exposed twice, as the private root
 * and as llRoot, alongside one required LinearLayout, vPoem. inflate builds
 * R.layout.fragment_everyday and passes the root to bind. bind looks up only v_poem and throws a
 * NullPointerException naming that id when it is absent.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class FragmentEverydayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout llRoot;

  @NonNull
  public final LinearLayout vPoem;

  private FragmentEverydayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout llRoot,
      @NonNull LinearLayout vPoem) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.vPoem = vPoem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEverydayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEverydayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the new root, not parent. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_everyday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEverydayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout raises
      // ClassCastException even if v_poem is also missing.
      FrameLayout llRoot = (FrameLayout) rootView;

      id = R.id.v_poem;
      LinearLayout vPoem = rootView.findViewById(id);
      if (vPoem == null) {
        break missingId;
      }

      // llRoot and rootView are the same object, so getRoot() returns llRoot itself.
      return new FragmentEverydayBinding((FrameLayout) rootView, llRoot, vPoem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
