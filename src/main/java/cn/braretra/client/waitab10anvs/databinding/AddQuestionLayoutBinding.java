/*
 * Binds the add_question_layout layout to typed fields under a LinearLayout root: six buttons, an
 * EditText, a ListView, a NoScrollListview and a TextView. inflate produces the view tree and
 * calls bind, which looks up all ten children by id and either returns a binding with every field
 * set or throws NullPointerException naming the first child it could not find. The fields are
 * final and public, so callers read views straight off the binding.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.NoScrollListview;

public final class AddQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnDefault;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button clear;

  @NonNull
  public final Button douhao;

  @NonNull
  public final EditText et1;

  @NonNull
  public final ListView lvEt;

  /**
   * The assignment in bind casts the found view to NoScrollListview, so a view of another class
   * under this id throws ClassCastException.
   */
  @NonNull
  public final NoScrollListview nslv;

  @NonNull
  public final Button print;

  @NonNull
  public final TextView tvDatas;

  private AddQuestionLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull Button btnDefault, @NonNull Button cancel, @NonNull Button clear,
      @NonNull Button douhao, @NonNull EditText et1, @NonNull ListView lvEt,
      @NonNull NoScrollListview nslv, @NonNull Button print, @NonNull TextView tvDatas) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnDefault = btnDefault;
    this.cancel = cancel;
    this.clear = clear;
    this.douhao = douhao;
    this.et1 = et1;
    this.lvEt = lvEt;
    this.nslv = nslv;
    this.print = print;
    this.tvDatas = tvDatas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and takes no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps build layout parameters; adding to it happens below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.add_question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddQuestionLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The ten lookups run in field order and each failure breaks out at once; for example, if btn
    // through et1 are found but lv_et is not, id is R.id.lv_et and nslv, print and tv_datas are
    // never looked up.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_default;
      Button btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.douhao;
      Button douhao = ViewBindings.findChildViewById(rootView, id);
      if (douhao == null) {
        break missingId;
      }

      id = R.id.et1;
      EditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.lv_et;
      ListView lvEt = ViewBindings.findChildViewById(rootView, id);
      if (lvEt == null) {
        break missingId;
      }

      id = R.id.nslv;
      NoScrollListview nslv = ViewBindings.findChildViewById(rootView, id);
      if (nslv == null) {
        break missingId;
      }

      id = R.id.print;
      Button print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.tv_datas;
      TextView tvDatas = ViewBindings.findChildViewById(rootView, id);
      if (tvDatas == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the root cast requires a
      // LinearLayout.
      return new AddQuestionLayoutBinding((LinearLayout) rootView, btn, btnDefault, cancel, clear,
          douhao, et1, lvEt, nslv, print, tvDatas);
    }
    // The message names one id only, the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
