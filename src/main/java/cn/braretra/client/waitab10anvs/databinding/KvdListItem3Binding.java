/*
 * Gives typed references to the views of the kvd_list_item3 layout: three buttons, eight text
 * views, the kvdRl RelativeLayout, the llT LinearLayout, and llMain, which is the root itself.
 * inflate builds the tree from R.layout.kvd_list_item3 and passes it to bind. bind looks up
 * thirteen children in order and takes llMain from the root without a lookup. It throws with the
 * resource name of the first absent id, or otherwise returns a binding whose fields are all set.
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

public final class KvdListItem3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnClear3;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final TextView kvdAutoid;

  @NonNull
  public final TextView kvdDtime;

  @NonNull
  public final TextView kvdJianpin;

  @NonNull
  public final TextView kvdName;

  @NonNull
  public final TextView kvdName2;

  @NonNull
  public final TextView kvdQty;

  @NonNull
  public final RelativeLayout kvdRl;

  @NonNull
  public final TextView kvdTab;

  @NonNull
  public final TextView kvdTime;

  /**
   * Not looked up by id: bind assigns the root itself, so llMain and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llT;

  /**
   * bind passes the same object as both rootView and llMain; the other thirteen arguments are
   * positional and must line up with their fields.
   */
  private KvdListItem3Binding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnClear3, @NonNull Button btnPrint, @NonNull TextView kvdAutoid,
      @NonNull TextView kvdDtime, @NonNull TextView kvdJianpin, @NonNull TextView kvdName,
      @NonNull TextView kvdName2, @NonNull TextView kvdQty, @NonNull RelativeLayout kvdRl,
      @NonNull TextView kvdTab, @NonNull TextView kvdTime, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llT) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnClear3 = btnClear3;
    this.btnPrint = btnPrint;
    this.kvdAutoid = kvdAutoid;
    this.kvdDtime = kvdDtime;
    this.kvdJianpin = kvdJianpin;
    this.kvdName = kvdName;
    this.kvdName2 = kvdName2;
    this.kvdQty = kvdQty;
    this.kvdRl = kvdRl;
    this.kvdTab = kvdTab;
    this.kvdTime = kvdTime;
    this.llMain = llMain;
    this.llT = llT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvdListItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot to a parent before the root takes layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvdListItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root, not the parent; a non-null
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.kvd_list_item3, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvdListItem3Binding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still set.
    int id;
    // Thirteen lookups run in field order; for example, if every one through kvd_time succeeds and
    // R.id.ll_t is absent, id equals R.id.ll_t at the break.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_clear3;
      Button btnClear3 = ViewBindings.findChildViewById(rootView, id);
      if (btnClear3 == null) {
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

      id = R.id.kvd_dtime;
      TextView kvdDtime = ViewBindings.findChildViewById(rootView, id);
      if (kvdDtime == null) {
        break missingId;
      }

      id = R.id.kvd_jianpin;
      TextView kvdJianpin = ViewBindings.findChildViewById(rootView, id);
      if (kvdJianpin == null) {
        break missingId;
      }

      id = R.id.kvd_name;
      TextView kvdName = ViewBindings.findChildViewById(rootView, id);
      if (kvdName == null) {
        break missingId;
      }

      id = R.id.kvd_name_2;
      TextView kvdName2 = ViewBindings.findChildViewById(rootView, id);
      if (kvdName2 == null) {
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

      // Takes the root as llMain without a lookup and without changing id, so this step never
      // causes the break; a root that is not a LinearLayout throws ClassCastException here, before
      // ll_t is looked up.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.ll_t;
      LinearLayout llT = ViewBindings.findChildViewById(rootView, id);
      if (llT == null) {
        break missingId;
      }

      // Reached only after thirteen non-null lookups; the root appears twice, as rootView and as
      // llMain.
      return new KvdListItem3Binding((LinearLayout) rootView, btnClear, btnClear3, btnPrint,
          kvdAutoid, kvdDtime, kvdJianpin, kvdName, kvdName2, kvdQty, kvdRl, kvdTab, kvdTime,
          llMain, llT);
    }
    // getResourceName turns the id left by the break into its full resource name, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
