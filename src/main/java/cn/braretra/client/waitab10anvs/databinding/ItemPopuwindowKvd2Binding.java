/*
 * Wraps the item_popuwindow_kvd2 layout, a RelativeLayout row with a checkbox and three text
 * views, in a holder of typed references. The inflate overloads build the view tree and pass its
 * root to bind. bind looks up the children in order and reuses the root for popuRl. It then builds
 * the holder through the private constructor, or throws a NullPointerException naming the first
 * missing ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ItemPopuwindowKvd2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox popuCheckbox;

  @NonNull
  public final TextView popuQty;

  /**
   * Not looked up by ID: bind assigns the root itself here, so popuRl and getRoot() refer to one
   * view.
   */
  @NonNull
  public final RelativeLayout popuRl;

  @NonNull
  public final TextView popuTableno;

  @NonNull
  public final TextView popuTime;

  /**
   * The rootView and popuRl arguments are the same object when called from bind, the only caller
   * shown.
   */
  private ItemPopuwindowKvd2Binding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox popuCheckbox, @NonNull TextView popuQty, @NonNull RelativeLayout popuRl,
      @NonNull TextView popuTableno, @NonNull TextView popuTime) {
    this.rootView = rootView;
    this.popuCheckbox = popuCheckbox;
    this.popuQty = popuQty;
    this.popuRl = popuRl;
    this.popuTableno = popuTableno;
    this.popuTime = popuTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopuwindowKvd2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopuwindowKvd2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root; when attachToParent is
    // true the root is added to parent by hand.
    View root = inflater.inflate(R.layout.item_popuwindow_kvd2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopuwindowKvd2Binding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found; it names it in the error.
    int id;
    missingId: {
      // Checks run popu_checkbox, popu_qty, popu_tableno, popu_time; if popu_qty and popu_time are
      // both absent, the error names popu_qty.
      id = R.id.popu_checkbox;
      CheckBox popuCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (popuCheckbox == null) {
        break missingId;
      }

      id = R.id.popu_qty;
      TextView popuQty = ViewBindings.findChildViewById(rootView, id);
      if (popuQty == null) {
        break missingId;
      }

      // The cast comes before the popu_tableno lookup, so a root that is not a RelativeLayout
      // throws ClassCastException even when later views are missing.
      RelativeLayout popuRl = (RelativeLayout) rootView;

      id = R.id.popu_tableno;
      TextView popuTableno = ViewBindings.findChildViewById(rootView, id);
      if (popuTableno == null) {
        break missingId;
      }

      id = R.id.popu_time;
      TextView popuTime = ViewBindings.findChildViewById(rootView, id);
      if (popuTime == null) {
        break missingId;
      }

      return new ItemPopuwindowKvd2Binding((RelativeLayout) rootView, popuCheckbox, popuQty,
          popuRl, popuTableno, popuTime);
    }
    // Reached only through a break; id still holds the ID of the view that failed, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
