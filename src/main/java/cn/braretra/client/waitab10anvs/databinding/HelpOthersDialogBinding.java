/*
 * Gives typed access to the views of the help_others_dialog layout, whose top element is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind resolves 19 children by
 * id in a fixed order and either returns a binding with every field non-null or throws naming the
 * first id it could not find. The root itself fills both rootView and llMl, and all fields are
 * final, set once by the private constructor that bind calls last.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class HelpOthersDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.b and looked up first, so its id is the one reported whenever it is missing,
   * whatever else is absent.
   */
  @NonNull
  public final Button b;

  /**
   * The eleven btnNum fields are separate references, not an array; code that treats them together
   * has to name each one.
   */
  @NonNull
  public final Button btnNum0;

  @NonNull
  public final Button btnNum1;

  @NonNull
  public final Button btnNum2;

  @NonNull
  public final Button btnNum3;

  @NonNull
  public final Button btnNum4;

  @NonNull
  public final Button btnNum5;

  @NonNull
  public final Button btnNum6;

  @NonNull
  public final Button btnNum7;

  @NonNull
  public final Button btnNum8;

  @NonNull
  public final Button btnNum9;

  @NonNull
  public final Button btnNumC;

  @NonNull
  public final Button close;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final ImageView ivShowKeyboard;

  @NonNull
  public final LinearLayout llBg;

  /**
   * The same object as rootView, since bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout llMl;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Stores references without checks; bind passes the root twice, so rootView and llMl are one
   * view.
   */
  private HelpOthersDialogBinding(@NonNull LinearLayout rootView, @NonNull Button b,
      @NonNull Button btnNum0, @NonNull Button btnNum1, @NonNull Button btnNum2,
      @NonNull Button btnNum3, @NonNull Button btnNum4, @NonNull Button btnNum5,
      @NonNull Button btnNum6, @NonNull Button btnNum7, @NonNull Button btnNum8,
      @NonNull Button btnNum9, @NonNull Button btnNumC, @NonNull Button close,
      @NonNull EditText etNum, @NonNull ImageView ivShowKeyboard, @NonNull LinearLayout llBg,
      @NonNull LinearLayout llMl, @NonNull TextView remind, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.b = b;
    this.btnNum0 = btnNum0;
    this.btnNum1 = btnNum1;
    this.btnNum2 = btnNum2;
    this.btnNum3 = btnNum3;
    this.btnNum4 = btnNum4;
    this.btnNum5 = btnNum5;
    this.btnNum6 = btnNum6;
    this.btnNum7 = btnNum7;
    this.btnNum8 = btnNum8;
    this.btnNum9 = btnNum9;
    this.btnNumC = btnNumC;
    this.close = close;
    this.etNum = etNum;
    this.ivShowKeyboard = ivShowKeyboard;
    this.llBg = llBg;
    this.llMl = llMl;
    this.remind = remind;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes stay unused until a container later adds the
   * view.
   */
  @NonNull
  public static HelpOthersDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpOthersDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind gets the root itself; the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.help_others_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so with btn_num_3 and et_num both absent, id is R.id.btn_num_3
   * when the block ends, and only that name appears in the message. Binding again after restoring
   * btn_num_3 would then report et_num.
   */
  @NonNull
  public static HelpOthersDialogBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.b;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btn_num_0;
      Button btnNum0 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum0 == null) {
        break missingId;
      }

      id = R.id.btn_num_1;
      Button btnNum1 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum1 == null) {
        break missingId;
      }

      id = R.id.btn_num_2;
      Button btnNum2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum2 == null) {
        break missingId;
      }

      id = R.id.btn_num_3;
      Button btnNum3 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum3 == null) {
        break missingId;
      }

      id = R.id.btn_num_4;
      Button btnNum4 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum4 == null) {
        break missingId;
      }

      id = R.id.btn_num_5;
      Button btnNum5 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum5 == null) {
        break missingId;
      }

      id = R.id.btn_num_6;
      Button btnNum6 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum6 == null) {
        break missingId;
      }

      id = R.id.btn_num_7;
      Button btnNum7 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum7 == null) {
        break missingId;
      }

      id = R.id.btn_num_8;
      Button btnNum8 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum8 == null) {
        break missingId;
      }

      id = R.id.btn_num_9;
      Button btnNum9 = ViewBindings.findChildViewById(rootView, id);
      if (btnNum9 == null) {
        break missingId;
      }

      // btn_num_c is checked after btn_num_0 through btn_num_9, so it is reported only when all
      // ten of those are present.
      id = R.id.btn_num_c;
      Button btnNumC = ViewBindings.findChildViewById(rootView, id);
      if (btnNumC == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.iv_show_keyboard;
      ImageView ivShowKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivShowKeyboard == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      // Leaves id untouched, so a later failure still reports the view being sought. A root that
      // is not a LinearLayout fails here with ClassCastException, but only after the first 16
      // lookups succeed; a missing view among those 16 is reported first.
      LinearLayout llMl = (LinearLayout) rootView;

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

      // The search covers only this root's tree, so the shared R.id.title constant matches a view
      // inside this dialog, the first one the search reaches.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all 19 lookups succeeded and the root cast above passed.
      return new HelpOthersDialogBinding((LinearLayout) rootView, b, btnNum0, btnNum1, btnNum2,
          btnNum3, btnNum4, btnNum5, btnNum6, btnNum7, btnNum8, btnNum9, btnNumC, close, etNum,
          ivShowKeyboard, llBg, llMl, remind, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The int id is turned into its package:id/entry name, so the message names the XML id rather
    // than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
