/*
 * Wraps the inflated shuzi_jianpan layout, a LinearLayout root holding eleven Button views and one
 * TableRow, so callers reach those views through final public fields instead of repeated lookups.
 * Both inflate overloads end in bind, which finds every child by resource id and either builds the
 * holder or throws. Because the constructor is private and called only from bind, every instance
 * holds all twelve child references non-null.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ShuziJianpanBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout to fill it, and getRoot returns
   * it with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button discAction0;

  @NonNull
  public final Button discAction1;

  @NonNull
  public final Button discAction2;

  @NonNull
  public final Button discAction3;

  @NonNull
  public final Button discAction4;

  @NonNull
  public final Button discAction5;

  @NonNull
  public final Button discAction6;

  @NonNull
  public final Button discAction7;

  @NonNull
  public final Button discAction8;

  @NonNull
  public final Button discAction9;

  @NonNull
  public final Button discActionPoint;

  @NonNull
  public final TableRow tableRow1;

  private ShuziJianpanBinding(@NonNull LinearLayout rootView, @NonNull Button discAction0,
      @NonNull Button discAction1, @NonNull Button discAction2, @NonNull Button discAction3,
      @NonNull Button discAction4, @NonNull Button discAction5, @NonNull Button discAction6,
      @NonNull Button discAction7, @NonNull Button discAction8, @NonNull Button discAction9,
      @NonNull Button discActionPoint, @NonNull TableRow tableRow1) {
    this.rootView = rootView;
    this.discAction0 = discAction0;
    this.discAction1 = discAction1;
    this.discAction2 = discAction2;
    this.discAction3 = discAction3;
    this.discAction4 = discAction4;
    this.discAction5 = discAction5;
    this.discAction6 = discAction6;
    this.discAction7 = discAction7;
    this.discAction8 = discAction8;
    this.discAction9 = discAction9;
    this.discActionPoint = discActionPoint;
    this.tableRow1 = tableRow1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuziJianpanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuziJianpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true: the parent only supplies layout
    // params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.shuzi_jianpan, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuziJianpanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break, id names the first missing view
    // in this order. For example, if disc_action_0 is found but disc_action_1 is not, the error
    // names disc_action_1 and later ids are never checked.
    missingId: {
      id = R.id.disc_action_0;
      Button discAction0 = ViewBindings.findChildViewById(rootView, id);
      if (discAction0 == null) {
        break missingId;
      }

      id = R.id.disc_action_1;
      Button discAction1 = ViewBindings.findChildViewById(rootView, id);
      if (discAction1 == null) {
        break missingId;
      }

      id = R.id.disc_action_2;
      Button discAction2 = ViewBindings.findChildViewById(rootView, id);
      if (discAction2 == null) {
        break missingId;
      }

      id = R.id.disc_action_3;
      Button discAction3 = ViewBindings.findChildViewById(rootView, id);
      if (discAction3 == null) {
        break missingId;
      }

      id = R.id.disc_action_4;
      Button discAction4 = ViewBindings.findChildViewById(rootView, id);
      if (discAction4 == null) {
        break missingId;
      }

      id = R.id.disc_action_5;
      Button discAction5 = ViewBindings.findChildViewById(rootView, id);
      if (discAction5 == null) {
        break missingId;
      }

      id = R.id.disc_action_6;
      Button discAction6 = ViewBindings.findChildViewById(rootView, id);
      if (discAction6 == null) {
        break missingId;
      }

      id = R.id.disc_action_7;
      Button discAction7 = ViewBindings.findChildViewById(rootView, id);
      if (discAction7 == null) {
        break missingId;
      }

      id = R.id.disc_action_8;
      Button discAction8 = ViewBindings.findChildViewById(rootView, id);
      if (discAction8 == null) {
        break missingId;
      }

      id = R.id.disc_action_9;
      Button discAction9 = ViewBindings.findChildViewById(rootView, id);
      if (discAction9 == null) {
        break missingId;
      }

      id = R.id.disc_action_point;
      Button discActionPoint = ViewBindings.findChildViewById(rootView, id);
      if (discActionPoint == null) {
        break missingId;
      }

      // The table row is checked like the buttons, so a layout lacking it fails even when all
      // eleven buttons exist.
      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      // The cast runs only after all twelve children are found, and throws ClassCastException if
      // the root is not a LinearLayout.
      return new ShuziJianpanBinding((LinearLayout) rootView, discAction0, discAction1, discAction2,
          discAction3, discAction4, discAction5, discAction6, discAction7, discAction8,
          discAction9, discActionPoint, tableRow1);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, and throws itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
