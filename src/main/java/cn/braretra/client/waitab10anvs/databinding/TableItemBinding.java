/*
 * Wraps the table_item layout so callers reach its text view through a field instead of repeated
 * lookups. Both inflate overloads end in bind, which checks the one required child and builds the
 * binding; bind can also be called on a view inflated elsewhere.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final TextView txt;

  private TableItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ly,
      @NonNull TextView txt) {
    this.rootView = rootView;
    this.ly = ly;
    this.txt = txt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; the addView below does the attaching, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.table_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableItemBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a LinearLayout fails with
    // ClassCastException; ly and getRoot() return the same object.
    LinearLayout ly = (LinearLayout) rootView;

    TextView txt = ViewBindings.findChildViewById(rootView, R.id.txt);
    if (txt == null) {
      String missingId = rootView.getResources().getResourceName(R.id.txt);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TableItemBinding((LinearLayout) rootView, ly, txt);
  }
}
