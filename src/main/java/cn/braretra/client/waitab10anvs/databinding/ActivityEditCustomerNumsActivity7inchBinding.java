/*
 * Binds the activity_edit_customer_nums_activity7inch layout: a RelativeLayout root plus three
 * EditText fields, two buttons, three LinearLayouts and a TextView. Either inflate overload loads
 * the layout and passes it to bind. bind finds each child by id and builds the instance only when
 * all nine are found. The fields are final and set once in the private constructor, so a binding
 * always refers to one view tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ActivityEditCustomerNumsActivity7inchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout age;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final EditText childEt;

  @NonNull
  public final LinearLayout childlayout;

  @NonNull
  public final EditText grilEt;

  @NonNull
  public final EditText manEt;

  @NonNull
  public final LinearLayout parentlayout;

  @NonNull
  public final Button sureBtn;

  @NonNull
  public final TextView tableinfo;

  /**
   * Private, so only bind creates instances, and only after it has checked that every view is
   * non-null.
   */
  private ActivityEditCustomerNumsActivity7inchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout age, @NonNull Button backBtn, @NonNull EditText childEt,
      @NonNull LinearLayout childlayout, @NonNull EditText grilEt, @NonNull EditText manEt,
      @NonNull LinearLayout parentlayout, @NonNull Button sureBtn, @NonNull TextView tableinfo) {
    this.rootView = rootView;
    this.age = age;
    this.backBtn = backBtn;
    this.childEt = childEt;
    this.childlayout = childlayout;
    this.grilEt = grilEt;
    this.manEt = manEt;
    this.parentlayout = parentlayout;
    this.sureBtn = sureBtn;
    this.tableinfo = tableinfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCustomerNumsActivity7inchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCustomerNumsActivity7inchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. A true attachToParent with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.activity_edit_customer_nums_activity7inch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCustomerNumsActivity7inchBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    // Each lookup searches the views below rootView, and the first absent view breaks out, so
    // later ids are never checked. Example: if age is found but back_btn is not, id equals
    // R.id.back_btn when the break happens.
    missingId: {
      id = R.id.age;
      LinearLayout age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.child_et;
      EditText childEt = ViewBindings.findChildViewById(rootView, id);
      if (childEt == null) {
        break missingId;
      }

      id = R.id.childlayout;
      LinearLayout childlayout = ViewBindings.findChildViewById(rootView, id);
      if (childlayout == null) {
        break missingId;
      }

      id = R.id.gril_et;
      EditText grilEt = ViewBindings.findChildViewById(rootView, id);
      if (grilEt == null) {
        break missingId;
      }

      id = R.id.man_et;
      EditText manEt = ViewBindings.findChildViewById(rootView, id);
      if (manEt == null) {
        break missingId;
      }

      id = R.id.parentlayout;
      LinearLayout parentlayout = ViewBindings.findChildViewById(rootView, id);
      if (parentlayout == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.tableinfo;
      TextView tableinfo = ViewBindings.findChildViewById(rootView, id);
      if (tableinfo == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityEditCustomerNumsActivity7inchBinding((RelativeLayout) rootView, age,
          backBtn, childEt, childlayout, grilEt, manEt, parentlayout, sureBtn, tableinfo);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view, for example one ending in id/back_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
