/*
 * Binds the edit_sauce_order_action_bar layout, a LinearLayout root with four required buttons.
 * The inflate overloads build the layout and hand its root to bind, which finds each button in
 * turn and returns a binding only when all four exist; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditSauceOrderActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button editSacueTopAskserver;

  @NonNull
  public final Button editSacueTopDiscount;

  @NonNull
  public final Button editSacueTopHuacai;

  @NonNull
  public final Button editSacueTopNotice;

  /**
   * Private so that only bind creates instances, so all four button fields are non-null.
   */
  private EditSauceOrderActionBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button editSacueTopAskserver, @NonNull Button editSacueTopDiscount,
      @NonNull Button editSacueTopHuacai, @NonNull Button editSacueTopNotice) {
    this.rootView = rootView;
    this.editSacueTopAskserver = editSacueTopAskserver;
    this.editSacueTopDiscount = editSacueTopDiscount;
    this.editSacueTopHuacai = editSacueTopHuacai;
    this.editSacueTopNotice = editSacueTopNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSauceOrderActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, which receives addView after the inflater
   * built the root without attaching it.
   */
  @NonNull
  public static EditSauceOrderActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_sauce_order_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of edit_sauce_order_action_bar; any other root type
   * fails the cast at construction.
   */
  @NonNull
  public static EditSauceOrderActionBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order decides reporting: if edit_sacue_top_askserver and edit_sacue_top_notice are both
      // absent, the first break fires on edit_sacue_top_askserver, so only that id appears in the
      // message.
      id = R.id.edit_sacue_top_askserver;
      Button editSacueTopAskserver = ViewBindings.findChildViewById(rootView, id);
      if (editSacueTopAskserver == null) {
        break missingId;
      }

      id = R.id.edit_sacue_top_discount;
      Button editSacueTopDiscount = ViewBindings.findChildViewById(rootView, id);
      if (editSacueTopDiscount == null) {
        break missingId;
      }

      id = R.id.edit_sacue_top_huacai;
      Button editSacueTopHuacai = ViewBindings.findChildViewById(rootView, id);
      if (editSacueTopHuacai == null) {
        break missingId;
      }

      id = R.id.edit_sacue_top_notice;
      Button editSacueTopNotice = ViewBindings.findChildViewById(rootView, id);
      if (editSacueTopNotice == null) {
        break missingId;
      }

      return new EditSauceOrderActionBarBinding((LinearLayout) rootView, editSacueTopAskserver,
          editSacueTopDiscount, editSacueTopHuacai, editSacueTopNotice);
    }
    // id holds the id whose lookup came back null, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
