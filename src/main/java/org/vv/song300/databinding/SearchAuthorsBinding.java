/*
 * Binds the search_authors layout, a LinearLayout root holding a ListView and three TextViews, and
 * exposes them as non-null final fields. inflate builds the tree without attaching it during
 * inflation, optionally adds it to the parent, and passes the root to bind. bind resolves each
 * view and throws, naming the first one it cannot find.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class SearchAuthorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lv;

  @NonNull
  public final TextView tvSortCount;

  @NonNull
  public final TextView tvSortName;

  @NonNull
  public final TextView tvTitle;

  private SearchAuthorsBinding(@NonNull LinearLayout rootView, @NonNull ListView lv,
      @NonNull TextView tvSortCount, @NonNull TextView tvSortName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lv = lv;
    this.tvSortCount = tvSortCount;
    this.tvSortName = tvSortName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAuthorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAuthorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater set the root's layout parameters. Attaching is done
    // separately so bind still gets the layout root, and with attachToParent true a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.search_authors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAuthorsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. The code after the block reports whichever lookup
    // broke out first, checked in the order lv, tv_sort_count, tv_sort_name, tv_title.
    int id;
    missingId: {
      id = R.id.lv;
      ListView lv = rootView.findViewById(id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.tv_sort_count;
      TextView tvSortCount = rootView.findViewById(id);
      if (tvSortCount == null) {
        break missingId;
      }

      id = R.id.tv_sort_name;
      TextView tvSortName = rootView.findViewById(id);
      if (tvSortName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new SearchAuthorsBinding((LinearLayout) rootView, lv, tvSortCount, tvSortName,
          tvTitle);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
