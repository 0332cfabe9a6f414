/*
 * Gives typed references to the views of the kvd_list_item2 layout under a LinearLayout root: two
 * buttons, text views including kvdName as a MyTextView3, the kvdRl RelativeLayout, the llPro
 * LinearLayout and three line views. inflate turns R.layout.kvd_list_item2 into a view tree and
 * passes it to bind. bind checks the twelve children in field order and either builds the binding
 * or throws with the name of the first absent id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MyTextView3;

public final class KvdListItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final TextView kvdAutoid;

  /**
   * Typed as MyTextView3, so bind throws ClassCastException if the view found under R.id.kvd_name
   * is of another class.
   */
  @NonNull
  public final MyTextView3 kvdName;

  @NonNull
  public final TextView kvdQty;

  @NonNull
  public final RelativeLayout kvdRl;

  @NonNull
  public final TextView kvdTab;

  @NonNull
  public final TextView kvdTime;

  @NonNull
  public final LinearLayout llPro;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  /**
   * Private, so instances come only from bind after its checks; the twelve child arguments are
   * positional, and Views or TextViews passed in swapped order would still compile.
   */
  private KvdListItem2Binding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnPrint, @NonNull TextView kvdAutoid, @NonNull MyTextView3 kvdName,
      @NonNull TextView kvdQty, @NonNull RelativeLayout kvdRl, @NonNull TextView kvdTab,
      @NonNull TextView kvdTime, @NonNull LinearLayout llPro, @NonNull View vLine1,
      @NonNull View vLine2, @NonNull View vLine3) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnPrint = btnPrint;
    this.kvdAutoid = kvdAutoid;
    this.kvdName = kvdName;
    this.kvdQty = kvdQty;
    this.kvdRl = kvdRl;
    this.kvdTab = kvdTab;
    this.kvdTime = kvdTime;
    this.llPro = llPro;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params until the caller adds getRoot to
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root for bind; a non-null
    // parent is used only to build layout params here.
    View root = inflater.inflate(R.layout.kvd_list_item2, parent, false);
    // A true attachToParent needs a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdListItem2Binding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still set.
    int id;
    // Worked case: if R.id.kvd_rl is absent, btn_clear through kvd_qty have passed, id equals
    // R.id.kvd_rl at the break, and the six lookups from kvd_tab on are skipped.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_print;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.kvd_autoid;
      TextView kvdAutoid = ViewBindings.findChildViewById(rootView, id);
      if (kvdAutoid == null) {
        break missingId;
      }

      id = R.id.kvd_name;
      MyTextView3 kvdName = ViewBindings.findChildViewById(rootView, id);
      if (kvdName == null) {
        break missingId;
      }

      id = R.id.kvd_qty;
      TextView kvdQty = ViewBindings.findChildViewById(rootView, id);
      if (kvdQty == null) {
        break missingId;
      }

      id = R.id.kvd_rl;
      RelativeLayout kvdRl = ViewBindings.findChildViewById(rootView, id);
      if (kvdRl == null) {
        break missingId;
      }

      id = R.id.kvd_tab;
      TextView kvdTab = ViewBindings.findChildViewById(rootView, id);
      if (kvdTab == null) {
        break missingId;
      }

      id = R.id.kvd_time;
      TextView kvdTime = ViewBindings.findChildViewById(rootView, id);
      if (kvdTime == null) {
        break missingId;
      }

      id = R.id.ll_pro;
      LinearLayout llPro = ViewBindings.findChildViewById(rootView, id);
      if (llPro == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // Reached only after twelve non-null lookups; the cast requires the view passed to bind to
      // be a LinearLayout, or it throws ClassCastException.
      return new KvdListItem2Binding((LinearLayout) rootView, btnClear, btnPrint, kvdAutoid,
          kvdName, kvdQty, kvdRl, kvdTab, kvdTime, llPro, vLine1, vLine2, vLine3);
    }
    // Converts the id left by the break into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
