/*
 * Wraps the combo_item3 layout, a LinearLayout root with twenty required children. These are the
 * twelve buttons btn0 to btn9, btnOk and btnP, the dishName, tip and tvPrice text views, the
 * ivDelete image, a ListView, and the baseLayout, llDoneLayout and llNumLayout containers. The
 * inflate overloads create the layout and pass its root to bind. bind looks up all twenty in
 * statement order, then either returns one binding with final fields or throws naming the first
 * absent id. Nothing here sets listeners or text; callers do that through the public fields.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ComboItem3Binding implements ViewBinding {
  /**
   * Private root returned by getRoot(); the constructor receives it already cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseLayout;

  /**
   * btn0 to btn9 are ten separate required buttons under the ids btn_0 to btn_9, and bind succeeds
   * only if each is present.
   */
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  /**
   * btnOk and btnP are looked up after btn_9, so if btn_9 is absent they are never checked.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnP;

  @NonNull
  public final TextView dishName;

  /**
   * Must be an ImageView: a view of another class under iv_delete makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ListView listView;

  /**
   * llDoneLayout and llNumLayout are separate containers found under ll_done_layout and
   * ll_num_layout; neither is the root.
   */
  @NonNull
  public final LinearLayout llDoneLayout;

  @NonNull
  public final LinearLayout llNumLayout;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvPrice;

  /**
   * Takes twenty-one arguments, the root first and then the children in lookup order; only bind
   * calls it, so none is null.
   */
  private ComboItem3Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseLayout,
      @NonNull Button btn0, @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3,
      @NonNull Button btn4, @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7,
      @NonNull Button btn8, @NonNull Button btn9, @NonNull Button btnOk, @NonNull Button btnP,
      @NonNull TextView dishName, @NonNull ImageView ivDelete, @NonNull ListView listView,
      @NonNull LinearLayout llDoneLayout, @NonNull LinearLayout llNumLayout, @NonNull TextView tip,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnOk = btnOk;
    this.btnP = btnP;
    this.dishName = dishName;
    this.ivDelete = ivDelete;
    this.listView = listView;
    this.llDoneLayout = llDoneLayout;
    this.llNumLayout = llNumLayout;
    this.tip = tip;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComboItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects,
    // not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.combo_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboItem3Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.baseLayout;
      LinearLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      // The ten digit-named buttons are checked one at a time; if btn_4 is missing, the search
      // stops there after btn_0 to btn_3 pass, and the error names btn_4.
      id = R.id.btn_0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn_7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn_8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn_9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_p;
      Button btnP = ViewBindings.findChildViewById(rootView, id);
      if (btnP == null) {
        break missingId;
      }

      id = R.id.dishName;
      TextView dishName = ViewBindings.findChildViewById(rootView, id);
      if (dishName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Cast to ListView on assignment; another view class under listView throws
      // ClassCastException rather than the missing-view message.
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ll_done_layout;
      LinearLayout llDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_num_layout;
      LinearLayout llNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNumLayout == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups succeeded.
      return new ComboItem3Binding((LinearLayout) rootView, baseLayout, btn0, btn1, btn2, btn3,
          btn4, btn5, btn6, btn7, btn8, btn9, btnOk, btnP, dishName, ivDelete, listView,
          llDoneLayout, llNumLayout, tip, tvPrice);
    }
    // Uses the id left by the last assignment before the break, so the message names exactly one
    // missing view even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
