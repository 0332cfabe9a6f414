/*
 * Holds typed references to the views of the show_reword_activity layout, found once so callers
 * avoid repeated lookups and casts. Callers go through inflate, which creates the hierarchy and
 * hands its root to bind, or they call bind on a root they already have. bind finds each required
 * child in a fixed order, uses the root itself for llMl, and passes everything to the private
 * constructor. The first missing id ends the search with an exception that names it. Every field
 * is final, so an instance never changes after construction.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.ProgressWheel;

/**
 * Because it implements ViewBinding, getRoot is the only member a caller needs when handling
 * bindings through the interface.
 */
public final class ShowRewordActivityBinding implements ViewBinding {
  /**
   * This is the same object as llMl, because bind passes the one cast root for both parameters, so
   * getRoot() == llMl holds for every instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final Button back2;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  /**
   * The view under catxListView must be a ListView, while the one under menuxListView must be a
   * RecyclerView; a view of the wrong type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ListView catxListView;

  /**
   * The three EditText fields are plain references; this class neither reads nor writes their
   * text.
   */
  @NonNull
  public final EditText etPsw1;

  @NonNull
  public final EditText etPsw2;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llCatx;

  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final LinearLayout llSetPsw;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final RecyclerView menuxListView;

  /**
   * The ten digit buttons, plus backspace and more, are each looked up by their own id, and no
   * array groups them, so code that treats them as a keypad must list them itself.
   */
  @NonNull
  public final Button num0;

  @NonNull
  public final Button num1;

  @NonNull
  public final Button num2;

  @NonNull
  public final Button num3;

  @NonNull
  public final Button num4;

  @NonNull
  public final Button num5;

  @NonNull
  public final Button num6;

  @NonNull
  public final Button num7;

  @NonNull
  public final Button num8;

  @NonNull
  public final Button num9;

  @NonNull
  public final Button numBackspace;

  @NonNull
  public final Button numMore;

  /**
   * Typed as the project's ProgressWheel, so the view under this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final ProgressWheel pb;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPoint2;

  @NonNull
  public final TextView tvTelNum;

  @NonNull
  public final TextView tvUse;

  /**
   * Private, so bind is the only path to an instance and every argument has passed its null check;
   * the constructor just stores the references.
   */
  private ShowRewordActivityBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull Button back2, @NonNull Button btnBack, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ListView catxListView, @NonNull EditText etPsw1,
      @NonNull EditText etPsw2, @NonNull EditText etTel, @NonNull ImageView ivOk,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llBg, @NonNull LinearLayout llCatx,
      @NonNull LinearLayout llKeyboard, @NonNull LinearLayout llMl, @NonNull LinearLayout llPoints,
      @NonNull LinearLayout llSetPsw, @NonNull LinearLayout llTwo,
      @NonNull RecyclerView menuxListView, @NonNull Button num0, @NonNull Button num1,
      @NonNull Button num2, @NonNull Button num3, @NonNull Button num4, @NonNull Button num5,
      @NonNull Button num6, @NonNull Button num7, @NonNull Button num8, @NonNull Button num9,
      @NonNull Button numBackspace, @NonNull Button numMore, @NonNull ProgressWheel pb,
      @NonNull TextView remind, @NonNull TextView time, @NonNull TextView tvPoint,
      @NonNull TextView tvPoint2, @NonNull TextView tvTelNum, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.b = b;
    this.back2 = back2;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.catxListView = catxListView;
    this.etPsw1 = etPsw1;
    this.etPsw2 = etPsw2;
    this.etTel = etTel;
    this.ivOk = ivOk;
    this.llBack = llBack;
    this.llBg = llBg;
    this.llCatx = llCatx;
    this.llKeyboard = llKeyboard;
    this.llMl = llMl;
    this.llPoints = llPoints;
    this.llSetPsw = llSetPsw;
    this.llTwo = llTwo;
    this.menuxListView = menuxListView;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numBackspace = numBackspace;
    this.numMore = numMore;
    this.pb = pb;
    this.remind = remind;
    this.time = time;
    this.tvPoint = tvPoint;
    this.tvPoint2 = tvPoint2;
    this.tvTelNum = tvTelNum;
    this.tvUse = tvUse;
  }

  /**
   * Returns the root passed to bind, the same object held in llMl.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes yield no LayoutParams and nothing is attached, so
   * adding the view to a hierarchy is left to the caller.
   */
  @NonNull
  public static ShowRewordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ShowRewordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the inflated root instead of the parent, which is what
    // bind must receive, while the parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.show_reword_activity, parent, false);
    // addView runs after inflation, so the view attached to the parent is the same root that bind
    // then searches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches an existing show_reword_activity hierarchy; its resources are used only on failure,
   * to name the missing id.
   */
  @NonNull
  public static ShowRewordActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any break jumps past the return to the error path below, with id still holding the failed
    // lookup.
    missingId: {
      // id is set before each search so a failure can report it; findChildViewById looks only at
      // the root's children and their descendants, never at the root itself.
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.back2;
      Button back2 = ViewBindings.findChildViewById(rootView, id);
      if (back2 == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.catxListView;
      ListView catxListView = ViewBindings.findChildViewById(rootView, id);
      if (catxListView == null) {
        break missingId;
      }

      id = R.id.et_psw1;
      EditText etPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw1 == null) {
        break missingId;
      }

      id = R.id.et_psw2;
      EditText etPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw2 == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = ViewBindings.findChildViewById(rootView, id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_catx;
      LinearLayout llCatx = ViewBindings.findChildViewById(rootView, id);
      if (llCatx == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayout llKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboard == null) {
        break missingId;
      }

      // The root is cast instead of searched, since findChildViewById would not match the root.
      // This step sets no id and has no null check, and a root that is not a LinearLayout throws
      // ClassCastException here, before the lookups from ll_points onward run.
      LinearLayout llMl = (LinearLayout) rootView;

      id = R.id.ll_points;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.ll_set_psw;
      LinearLayout llSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (llSetPsw == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      // Unlike catxListView, this view must be an androidx RecyclerView; a plain ListView at this
      // id would fail the cast.
      id = R.id.menuxListView;
      RecyclerView menuxListView = ViewBindings.findChildViewById(rootView, id);
      if (menuxListView == null) {
        break missingId;
      }

      id = R.id.num0;
      Button num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      Button num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      Button num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      Button num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      Button num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      Button num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      Button num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      Button num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      Button num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      Button num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.num_backspace;
      Button numBackspace = ViewBindings.findChildViewById(rootView, id);
      if (numBackspace == null) {
        break missingId;
      }

      id = R.id.num_more;
      Button numMore = ViewBindings.findChildViewById(rootView, id);
      if (numMore == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressWheel pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_point2;
      TextView tvPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint2 == null) {
        break missingId;
      }

      id = R.id.tv_tel_num;
      TextView tvTelNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTelNum == null) {
        break missingId;
      }

      // This is the last lookup, and only after it succeeds is the return below reached.
      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The arguments must match the constructor's order exactly; many share the Button,
      // LinearLayout or TextView type, so a swap would compile but bind the wrong views.
      return new ShowRewordActivityBinding((LinearLayout) rootView, b, back2, btnBack,
          btnCancel, btnOk, catxListView, etPsw1, etPsw2, etTel, ivOk, llBack, llBg, llCatx,
          llKeyboard, llMl, llPoints, llSetPsw, llTwo, menuxListView, num0, num1, num2, num3, num4,
          num5, num6, num7, num8, num9, numBackspace, numMore, pb, remind, time, tvPoint, tvPoint2,
          tvTelNum, tvUse);
    }
    // getResourceName gives the full package:id/entry name, so the message names the view rather
    // than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout missing et_tel, but holding every view looked up before it, gets a
    // message ending with et_tel's full name, and the views after it are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
