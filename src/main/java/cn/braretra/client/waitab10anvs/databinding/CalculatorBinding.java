/*
 * Binds the calculator layout: a LinearLayout root holding one EditText, factor1, and nineteen
 * Buttons (dig0 to dig9 plus add, sub, mult, divid, dim, caculate, backspace, clear and close).
 * inflate builds the view tree and hands it to bind, which looks up every child by id before
 * constructing anything. Every public field is therefore non-null once a binding exists. A layout
 * lacking any of these ids fails in bind with a NullPointerException naming that id rather than
 * producing a half-filled binding.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CalculatorBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to LinearLayout, so a root of another type
   * fails with ClassCastException instead of being stored.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final Button backspace;

  @NonNull
  public final Button caculate;

  @NonNull
  public final Button clear;

  @NonNull
  public final Button close;

  @NonNull
  public final Button dig0;

  @NonNull
  public final Button dig1;

  @NonNull
  public final Button dig2;

  @NonNull
  public final Button dig3;

  @NonNull
  public final Button dig4;

  @NonNull
  public final Button dig5;

  @NonNull
  public final Button dig6;

  @NonNull
  public final Button dig7;

  @NonNull
  public final Button dig8;

  @NonNull
  public final Button dig9;

  @NonNull
  public final Button dim;

  @NonNull
  public final Button divid;

  @NonNull
  public final EditText factor1;

  @NonNull
  public final Button mult;

  @NonNull
  public final Button sub;

  /**
   * Private, so the only path to an instance is bind, which calls this only after all twenty child
   * lookups have succeeded.
   */
  private CalculatorBinding(@NonNull LinearLayout rootView, @NonNull Button add,
      @NonNull Button backspace, @NonNull Button caculate, @NonNull Button clear,
      @NonNull Button close, @NonNull Button dig0, @NonNull Button dig1, @NonNull Button dig2,
      @NonNull Button dig3, @NonNull Button dig4, @NonNull Button dig5, @NonNull Button dig6,
      @NonNull Button dig7, @NonNull Button dig8, @NonNull Button dig9, @NonNull Button dim,
      @NonNull Button divid, @NonNull EditText factor1, @NonNull Button mult, @NonNull Button sub) {
    this.rootView = rootView;
    this.add = add;
    this.backspace = backspace;
    this.caculate = caculate;
    this.clear = clear;
    this.close = close;
    this.dig0 = dig0;
    this.dig1 = dig1;
    this.dig2 = dig2;
    this.dig3 = dig3;
    this.dig4 = dig4;
    this.dig5 = dig5;
    this.dig6 = dig6;
    this.dig7 = dig7;
    this.dig8 = dig8;
    this.dig9 = dig9;
    this.dim = dim;
    this.divid = divid;
    this.factor1 = factor1;
    this.mult = mult;
    this.sub = sub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the LayoutInflater has no container to build LayoutParams for, so layout_
    // attributes on the layout root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create LayoutParams suited to parent
    // while still returning the LinearLayout itself. Attaching is then done by hand so that bind
    // receives the layout root, not parent. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculatorBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. When a lookup yields null, the break
    // leaves the labeled block with id still set, and the code after the block reports that id.
    // Lookups run in a fixed order, so if both dig3 and mult were absent, the message would name
    // dig3.
    int id;
    missingId: {
      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.backspace;
      Button backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.caculate;
      Button caculate = ViewBindings.findChildViewById(rootView, id);
      if (caculate == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dig0;
      Button dig0 = ViewBindings.findChildViewById(rootView, id);
      if (dig0 == null) {
        break missingId;
      }

      id = R.id.dig1;
      Button dig1 = ViewBindings.findChildViewById(rootView, id);
      if (dig1 == null) {
        break missingId;
      }

      id = R.id.dig2;
      Button dig2 = ViewBindings.findChildViewById(rootView, id);
      if (dig2 == null) {
        break missingId;
      }

      id = R.id.dig3;
      Button dig3 = ViewBindings.findChildViewById(rootView, id);
      if (dig3 == null) {
        break missingId;
      }

      id = R.id.dig4;
      Button dig4 = ViewBindings.findChildViewById(rootView, id);
      if (dig4 == null) {
        break missingId;
      }

      id = R.id.dig5;
      Button dig5 = ViewBindings.findChildViewById(rootView, id);
      if (dig5 == null) {
        break missingId;
      }

      id = R.id.dig6;
      Button dig6 = ViewBindings.findChildViewById(rootView, id);
      if (dig6 == null) {
        break missingId;
      }

      id = R.id.dig7;
      Button dig7 = ViewBindings.findChildViewById(rootView, id);
      if (dig7 == null) {
        break missingId;
      }

      id = R.id.dig8;
      Button dig8 = ViewBindings.findChildViewById(rootView, id);
      if (dig8 == null) {
        break missingId;
      }

      id = R.id.dig9;
      Button dig9 = ViewBindings.findChildViewById(rootView, id);
      if (dig9 == null) {
        break missingId;
      }

      id = R.id.dim;
      Button dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.divid;
      Button divid = ViewBindings.findChildViewById(rootView, id);
      if (divid == null) {
        break missingId;
      }

      id = R.id.factor1;
      // The only EditText lookup: the result type is taken from the assignment, so a view with
      // this id that is not an EditText fails here with ClassCastException rather than returning
      // null.
      EditText factor1 = ViewBindings.findChildViewById(rootView, id);
      if (factor1 == null) {
        break missingId;
      }

      id = R.id.mult;
      Button mult = ViewBindings.findChildViewById(rootView, id);
      if (mult == null) {
        break missingId;
      }

      id = R.id.sub;
      Button sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      // Reached only when none of the lookups returned null.
      return new CalculatorBinding((LinearLayout) rootView, add, backspace, caculate, clear, close,
          dig0, dig1, dig2, dig3, dig4, dig5, dig6, dig7, dig8, dig9, dim, divid, factor1, mult,
          sub);
    }
    // Turns the numeric id left over from the failed lookup into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
