/*
 * Binds the search_types layout, a LinearLayout root holding a ListView, two RadioButtons and a
 * RadioGroup, each exposed as a non-null field. inflate produces the tree and defers to bind. bind
 * looks up the four views in order and throws, naming the first that is missing, instead of
 * returning a partial binding.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class SearchTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lv;

  @NonNull
  public final RadioButton rbBook;

  @NonNull
  public final RadioButton rbCipai;

  @NonNull
  public final RadioGroup rgType;

  private SearchTypesBinding(@NonNull LinearLayout rootView, @NonNull ListView lv,
      @NonNull RadioButton rbBook, @NonNull RadioButton rbCipai, @NonNull RadioGroup rgType) {
    this.rootView = rootView;
    this.lv = lv;
    this.rbBook = rbBook;
    this.rbCipai = rbCipai;
    this.rgType = rgType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; the parent only supplies layout
    // parameters. If attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.search_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTypesBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path knows the culprit. For example, if rb_cipai
    // and rg_type were both absent, the block breaks at rb_cipai and only that id is reported.
    int id;
    missingId: {
      id = R.id.lv;
      ListView lv = rootView.findViewById(id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.rb_book;
      RadioButton rbBook = rootView.findViewById(id);
      if (rbBook == null) {
        break missingId;
      }

      id = R.id.rb_cipai;
      RadioButton rbCipai = rootView.findViewById(id);
      if (rbCipai == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = rootView.findViewById(id);
      if (rgType == null) {
        break missingId;
      }

      // All four views were found; the cast still throws a ClassCastException if the root is not a
      // LinearLayout.
      return new SearchTypesBinding((LinearLayout) rootView, lv, rbBook, rbCipai, rgType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
