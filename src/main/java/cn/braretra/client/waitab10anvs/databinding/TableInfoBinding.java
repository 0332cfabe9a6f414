/*
 * Binds the table_info layout, a LinearLayout root holding a TableLayout, two TableRows and eleven
 * TextViews, to public final fields. Callers either inflate the layout, which then calls bind on
 * the new root, or call bind directly on a view tree they already inflated. bind resolves all
 * fourteen children in a fixed order and builds the holder only when every one is found, so no
 * field is ever left null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class TableInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout selecttabel1;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow5;

  @NonNull
  public final TextView textViewAllServiced;

  @NonNull
  public final TextView textViewAllServicedTv;

  @NonNull
  public final TextView textViewFree;

  @NonNull
  public final TextView textViewGetcheck;

  @NonNull
  public final TextView textViewOrder;

  @NonNull
  public final TextView textViewPaid;

  @NonNull
  public final TextView textViewReservation;

  @NonNull
  public final TextView textViewSentAll;

  @NonNull
  public final TextView textViewSentPart;

  @NonNull
  public final TextView textViewServiced;

  @NonNull
  public final TextView textViewServicedTv;

  /**
   * Private so that instances come only from bind, after every view has been checked.
   */
  private TableInfoBinding(@NonNull LinearLayout rootView, @NonNull TableLayout selecttabel1,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow5,
      @NonNull TextView textViewAllServiced, @NonNull TextView textViewAllServicedTv,
      @NonNull TextView textViewFree, @NonNull TextView textViewGetcheck,
      @NonNull TextView textViewOrder, @NonNull TextView textViewPaid,
      @NonNull TextView textViewReservation, @NonNull TextView textViewSentAll,
      @NonNull TextView textViewSentPart, @NonNull TextView textViewServiced,
      @NonNull TextView textViewServicedTv) {
    this.rootView = rootView;
    this.selecttabel1 = selecttabel1;
    this.tableRow1 = tableRow1;
    this.tableRow5 = tableRow5;
    this.textViewAllServiced = textViewAllServiced;
    this.textViewAllServicedTv = textViewAllServicedTv;
    this.textViewFree = textViewFree;
    this.textViewGetcheck = textViewGetcheck;
    this.textViewOrder = textViewOrder;
    this.textViewPaid = textViewPaid;
    this.textViewReservation = textViewReservation;
    this.textViewSentAll = textViewSentAll;
    this.textViewSentPart = textViewSentPart;
    this.textViewServiced = textViewServiced;
    this.textViewServicedTv = textViewServicedTv;
  }

  /**
   * Returns the same LinearLayout passed to the constructor, never a new view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static TableInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach false; when attachToParent is true the root is added by
    // addView instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.table_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: every failed check jumps past the return straight to
    // the throw.
    missingId: {
      id = R.id.selecttabel_1;
      // findChildViewById searches below rootView and returns null when no view has the ID; the
      // result is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException.
      TableLayout selecttabel1 = ViewBindings.findChildViewById(rootView, id);
      if (selecttabel1 == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow5;
      TableRow tableRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow5 == null) {
        break missingId;
      }

      id = R.id.textViewAllServiced;
      TextView textViewAllServiced = ViewBindings.findChildViewById(rootView, id);
      if (textViewAllServiced == null) {
        break missingId;
      }

      id = R.id.textViewAllServiced_tv;
      TextView textViewAllServicedTv = ViewBindings.findChildViewById(rootView, id);
      if (textViewAllServicedTv == null) {
        break missingId;
      }

      id = R.id.textViewFree;
      TextView textViewFree = ViewBindings.findChildViewById(rootView, id);
      if (textViewFree == null) {
        break missingId;
      }

      id = R.id.textViewGetcheck;
      TextView textViewGetcheck = ViewBindings.findChildViewById(rootView, id);
      if (textViewGetcheck == null) {
        break missingId;
      }

      id = R.id.textViewOrder;
      TextView textViewOrder = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrder == null) {
        break missingId;
      }

      id = R.id.textViewPaid;
      TextView textViewPaid = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaid == null) {
        break missingId;
      }

      id = R.id.textViewReservation;
      TextView textViewReservation = ViewBindings.findChildViewById(rootView, id);
      if (textViewReservation == null) {
        break missingId;
      }

      id = R.id.textViewSentAll;
      TextView textViewSentAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewSentAll == null) {
        break missingId;
      }

      id = R.id.textViewSentPart;
      TextView textViewSentPart = ViewBindings.findChildViewById(rootView, id);
      if (textViewSentPart == null) {
        break missingId;
      }

      id = R.id.textViewServiced;
      TextView textViewServiced = ViewBindings.findChildViewById(rootView, id);
      if (textViewServiced == null) {
        break missingId;
      }

      id = R.id.textViewServiced_tv;
      TextView textViewServicedTv = ViewBindings.findChildViewById(rootView, id);
      if (textViewServicedTv == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type fails with ClassCastException rather than a missing-ID error.
      return new TableInfoBinding((LinearLayout) rootView, selecttabel1, tableRow1, tableRow5,
          textViewAllServiced, textViewAllServicedTv, textViewFree, textViewGetcheck,
          textViewOrder, textViewPaid, textViewReservation, textViewSentAll, textViewSentPart,
          textViewServiced, textViewServicedTv);
    }
    // id still holds the ID that failed; getResourceName turns it into the full package:type/entry
    // name, e.g. a missing textViewPaid yields a message ending in id/textViewPaid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
