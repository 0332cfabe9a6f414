/*
 * Wraps the view tree of the input_number_dialog5 layout so callers reach each widget through a
 * typed final field instead of repeated lookups. Callers enter through inflate, which builds the
 * tree and hands its root to bind, or they call bind directly on a tree they already hold. bind
 * searches the tree for every required ID in a fixed order and, only if all are found, passes the
 * views to the private constructor. The first absent ID aborts binding with an exception naming
 * it. The root is stored twice: as the private rootView returned by getRoot, and as the public
 * llMl field.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class InputNumberDialog5Binding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and exposed only through getRoot, and it is the same
   * object that llMl holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backTable;

  @NonNull
  public final TableRow bkTr;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView close2;

  @NonNull
  public final ImageButton downloadMenupic;

  @NonNull
  public final ImageButton downloadMenux;

  @NonNull
  public final EditText et;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etPw;

  @NonNull
  public final Button exit;

  @NonNull
  public final ImageButton home;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llId;

  /**
   * Not looked up by ID: bind fills it with the root view itself, cast to RelativeLayout, so it
   * always equals getRoot().
   */
  @NonNull
  public final RelativeLayout llMl;

  @NonNull
  public final LinearLayout llPsd;

  @NonNull
  public final LinearLayout llPw;

  @NonNull
  public final Button num0;

  @NonNull
  public final Button num00;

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
  public final ImageView ok;

  @NonNull
  public final TextView remind;

  @NonNull
  public final ImageButton sure;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvAsk;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind after every view has been found. It stores the
   * references as given and makes no checks of its own.
   */
  private InputNumberDialog5Binding(@NonNull RelativeLayout rootView, @NonNull ImageButton backTable,
      @NonNull TableRow bkTr, @NonNull ImageButton cancel, @NonNull ImageView close,
      @NonNull ImageView close2, @NonNull ImageButton downloadMenupic,
      @NonNull ImageButton downloadMenux, @NonNull EditText et, @NonNull EditText etId,
      @NonNull EditText etPw, @NonNull Button exit, @NonNull ImageButton home,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llId, @NonNull RelativeLayout llMl,
      @NonNull LinearLayout llPsd, @NonNull LinearLayout llPw, @NonNull Button num0,
      @NonNull Button num00, @NonNull Button num1, @NonNull Button num2, @NonNull Button num3,
      @NonNull Button num4, @NonNull Button num5, @NonNull Button num6, @NonNull Button num7,
      @NonNull Button num8, @NonNull Button num9, @NonNull Button numBackspace,
      @NonNull ImageView ok, @NonNull TextView remind, @NonNull ImageButton sure,
      @NonNull TextView time, @NonNull TextView tvAsk, @NonNull TextView tvDay,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.backTable = backTable;
    this.bkTr = bkTr;
    this.cancel = cancel;
    this.close = close;
    this.close2 = close2;
    this.downloadMenupic = downloadMenupic;
    this.downloadMenux = downloadMenux;
    this.et = et;
    this.etId = etId;
    this.etPw = etPw;
    this.exit = exit;
    this.home = home;
    this.llBg = llBg;
    this.llId = llId;
    this.llMl = llMl;
    this.llPsd = llPsd;
    this.llPw = llPw;
    this.num0 = num0;
    this.num00 = num00;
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
    this.ok = ok;
    this.remind = remind;
    this.sure = sure;
    this.time = time;
    this.tvAsk = tvAsk;
    this.tvDay = tvDay;
    this.tvTime = tvTime;
  }

  /**
   * Returns the RelativeLayout at the top of the layout, which is the view a caller places in a
   * dialog or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root wherever it is
   * needed.
   */
  @NonNull
  public static InputNumberDialog5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true the parent must be
   * non-null, since parent.addView is called on it directly.
   */
  @NonNull
  public static InputNumberDialog5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the root's layout
    // parameters are generated for it. Attaching happens below, so bind always receives the
    // inflated root rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.input_number_dialog5, parent, false);
    if (attachToParent) {
      // Attaching happens before binding, so the tree is already in the parent if bind then throws
      // for a missing view.
      parent.addView(root);
    }
    // The returned binding holds references into the same tree that was just inflated and, if
    // requested, attached.
    return bind(root);
  }

  /**
   * Checks required views one at a time beneath the given root. The root must be a RelativeLayout,
   * otherwise the cast that fills llMl fails with a ClassCastException.
   */
  @NonNull
  public static InputNumberDialog5Binding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for, so after an early exit from the labeled block it
    // names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path after it. The only normal way
    // out is the return at its end, so falling past the block always means a view was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if several views are absent
      // only the earliest is reported. For example, if both back_table and ok were missing, the
      // message would name back_table.
      id = R.id.back_table;
      ImageButton backTable = ViewBindings.findChildViewById(rootView, id);
      if (backTable == null) {
        break missingId;
      }

      id = R.id.bk_tr;
      TableRow bkTr = ViewBindings.findChildViewById(rootView, id);
      if (bkTr == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close2;
      ImageView close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.download_menupic;
      ImageButton downloadMenupic = ViewBindings.findChildViewById(rootView, id);
      if (downloadMenupic == null) {
        break missingId;
      }

      id = R.id.download_menux;
      ImageButton downloadMenux = ViewBindings.findChildViewById(rootView, id);
      if (downloadMenux == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_pw;
      EditText etPw = ViewBindings.findChildViewById(rootView, id);
      if (etPw == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.home;
      ImageButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = ViewBindings.findChildViewById(rootView, id);
      if (llId == null) {
        break missingId;
      }

      // The root itself takes this role, so no search and no break happen here and id keeps its
      // previous value. Any miss below resets id before breaking.
      RelativeLayout llMl = (RelativeLayout) rootView;

      id = R.id.ll_psd;
      LinearLayout llPsd = ViewBindings.findChildViewById(rootView, id);
      if (llPsd == null) {
        break missingId;
      }

      id = R.id.ll_pw;
      LinearLayout llPw = ViewBindings.findChildViewById(rootView, id);
      if (llPw == null) {
        break missingId;
      }

      // Every key, including num00 and numBackspace, is mandatory. A layout lacking any one of
      // them fails binding even if all others exist.
      id = R.id.num0;
      Button num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num00;
      Button num00 = ViewBindings.findChildViewById(rootView, id);
      if (num00 == null) {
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

      id = R.id.ok;
      ImageView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.sure;
      ImageButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      TextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the private rootView,
      // so llMl and rootView refer to one object.
      return new InputNumberDialog5Binding((RelativeLayout) rootView, backTable, bkTr, cancel, close,
          close2, downloadMenupic, downloadMenux, et, etId, etPw, exit, home, llBg, llId, llMl,
          llPsd, llPw, num0, num00, num1, num2, num3, num4, num5, num6, num7, num8, num9,
          numBackspace, ok, remind, sure, time, tvAsk, tvDay, tvTime);
    }
    // Turns the numeric ID of the failed lookup into its package:type/entry resource name, so the
    // message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, so callers that catch it must expect that type rather than
    // a dedicated binding error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
