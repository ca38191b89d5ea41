/*
 * Binds the search_dialog layout under a LinearLayout root and exposes a button, a text field,
 * three RadioButtons, a RadioGroup and a title TextView as final fields. Either inflate overload
 * creates the view tree and passes its root to bind. bind fetches the seven views in turn and
 * stops at the first absent one, throwing with its resource name, so a returned binding has every
 * field set.
 */
package org.vv.song300.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.vv.song300.R;

public final class SearchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etWord;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private SearchDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText etWord, @NonNull RadioButton radio0, @NonNull RadioButton radio1,
      @NonNull RadioButton radio2, @NonNull RadioGroup radioGroup1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etWord = etWord;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup1 = radioGroup1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters here. Attaching is done after inflation, so
    // bind always sees the layout root, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDialogBinding bind(@NonNull View rootView) {
    // Set before each findViewById so the code after the block knows which lookup failed.
    int id;
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_word;
      EditText etWord = rootView.findViewById(id);
      if (etWord == null) {
        break missingId;
      }

      // findViewById searches rootView and all of its descendants, so these radio buttons are
      // found at any depth, inside radioGroup1 or not.
      id = R.id.radio0;
      RadioButton radio0 = rootView.findViewById(id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = rootView.findViewById(id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = rootView.findViewById(id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout and throws a ClassCastException
      // otherwise.
      return new SearchDialogBinding((LinearLayout) rootView, btnSearch, etWord, radio0, radio1,
          radio2, radioGroup1, tvTitle);
    }
    // Reports the first missing view by resource name. Views later in the order are not checked
    // once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
