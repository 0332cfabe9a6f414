/*
 * Binds R.layout.split_bill_layout, a LinearLayout holding an included layout, a Button, four
 * nested LinearLayouts, two ImageButtons and three TextViews. inflate loads the layout and hands
 * its root to bind, which resolves each child by id in a fixed order and wraps the included view
 * with YesNoBarBinding.bind. bind then either builds the binding from all eleven pieces or throws,
 * naming the first missing id. The private constructor only stores these pieces, so every instance
 * comes from bind with every field filled.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SplitBillLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the nested binding built from the included view, and the included View itself is
   * not kept in a field of this class.
   */
  @NonNull
  public final YesNoBarBinding spiltBillYesno;

  @NonNull
  public final Button splitBillAllBtn;

  @NonNull
  public final LinearLayout splitBillFirstOrdersLayout;

  @NonNull
  public final ImageButton splitBillJianBtn;

  @NonNull
  public final LinearLayout splitBillLay2;

  @NonNull
  public final LinearLayout splitBillNewOrdersLayout;

  @NonNull
  public final LinearLayout splitBillNumbersLayout;

  @NonNull
  public final ImageButton splitBillShuBtn;

  @NonNull
  public final TextView splitBillShuTxt;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private SplitBillLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull YesNoBarBinding spiltBillYesno, @NonNull Button splitBillAllBtn,
      @NonNull LinearLayout splitBillFirstOrdersLayout, @NonNull ImageButton splitBillJianBtn,
      @NonNull LinearLayout splitBillLay2, @NonNull LinearLayout splitBillNewOrdersLayout,
      @NonNull LinearLayout splitBillNumbersLayout, @NonNull ImageButton splitBillShuBtn,
      @NonNull TextView splitBillShuTxt, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.spiltBillYesno = spiltBillYesno;
    this.splitBillAllBtn = splitBillAllBtn;
    this.splitBillFirstOrdersLayout = splitBillFirstOrdersLayout;
    this.splitBillJianBtn = splitBillJianBtn;
    this.splitBillLay2 = splitBillLay2;
    this.splitBillNewOrdersLayout = splitBillNewOrdersLayout;
    this.splitBillNumbersLayout = splitBillNumbersLayout;
    this.splitBillShuBtn = splitBillShuBtn;
    this.splitBillShuTxt = splitBillShuTxt;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitBillLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitBillLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params to the inflater. The view is attached by the
    // addView call below, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.split_bill_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitBillLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.spilt_bill_yesno;
      // It is looked up as a plain View because it is only passed on to YesNoBarBinding.bind.
      View spiltBillYesno = ViewBindings.findChildViewById(rootView, id);
      if (spiltBillYesno == null) {
        break missingId;
      }
      // This runs before the remaining ten lookups, so whatever it does with a malformed included
      // layout happens even if a later id would have been reported missing.
      YesNoBarBinding binding_spiltBillYesno = YesNoBarBinding.bind(spiltBillYesno);

      id = R.id.split_bill_all_btn;
      // Each lookup casts the found View to the declared type on assignment, so an id on a view of
      // another type fails with ClassCastException rather than a missing-id message.
      Button splitBillAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBillAllBtn == null) {
        break missingId;
      }

      id = R.id.split_bill_first_orders_layout;
      LinearLayout splitBillFirstOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitBillFirstOrdersLayout == null) {
        break missingId;
      }

      id = R.id.split_bill_jian_btn;
      ImageButton splitBillJianBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBillJianBtn == null) {
        break missingId;
      }

      id = R.id.split_bill_lay2;
      LinearLayout splitBillLay2 = ViewBindings.findChildViewById(rootView, id);
      if (splitBillLay2 == null) {
        break missingId;
      }

      id = R.id.split_bill_new_orders_layout;
      LinearLayout splitBillNewOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitBillNewOrdersLayout == null) {
        break missingId;
      }

      id = R.id.split_bill_numbers_layout;
      LinearLayout splitBillNumbersLayout = ViewBindings.findChildViewById(rootView, id);
      if (splitBillNumbersLayout == null) {
        break missingId;
      }

      id = R.id.split_bill_shu_btn;
      ImageButton splitBillShuBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBillShuBtn == null) {
        break missingId;
      }

      id = R.id.split_bill_shu_txt;
      TextView splitBillShuTxt = ViewBindings.findChildViewById(rootView, id);
      if (splitBillShuTxt == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a LinearLayout fails
      // with ClassCastException, not with the missing-id error.
      return new SplitBillLayoutBinding((LinearLayout) rootView, binding_spiltBillYesno,
          splitBillAllBtn, splitBillFirstOrdersLayout, splitBillJianBtn, splitBillLay2,
          splitBillNewOrdersLayout, splitBillNumbersLayout, splitBillShuBtn, splitBillShuTxt,
          textView1, textView2);
    }
    // For example, with split_bill_jian_btn and split_bill_shu_txt both absent, lookups stop at
    // the fourth step and the message ends in id/split_bill_jian_btn. getResourceName instead
    // throws Resources.NotFoundException if id is not in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
