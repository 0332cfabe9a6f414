/*
 * Same shape as KvdkitchenNumLayoutBinding but tied to R.layout.layout_kvd_number: it keeps the
 * LinearLayout root and nine buttons found under ids btn_kvd_num1 to btn_kvd_num9. inflate
 * inflates the layout detached, optionally adds it to a parent, and hands the root to bind. bind
 * finds each button in turn and builds the object only when all nine exist; otherwise it throws,
 * naming the first absent id.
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

public final class LayoutKvdNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKvdNum1;

  @NonNull
  public final Button btnKvdNum2;

  @NonNull
  public final Button btnKvdNum3;

  @NonNull
  public final Button btnKvdNum4;

  @NonNull
  public final Button btnKvdNum5;

  @NonNull
  public final Button btnKvdNum6;

  @NonNull
  public final Button btnKvdNum7;

  @NonNull
  public final Button btnKvdNum8;

  @NonNull
  public final Button btnKvdNum9;

  /**
   * Only bind calls this, passing the buttons in numeric order; swapping two arguments would still
   * compile because all nine share the Button type.
   */
  private LayoutKvdNumberBinding(@NonNull LinearLayout rootView, @NonNull Button btnKvdNum1,
      @NonNull Button btnKvdNum2, @NonNull Button btnKvdNum3, @NonNull Button btnKvdNum4,
      @NonNull Button btnKvdNum5, @NonNull Button btnKvdNum6, @NonNull Button btnKvdNum7,
      @NonNull Button btnKvdNum8, @NonNull Button btnKvdNum9) {
    this.rootView = rootView;
    this.btnKvdNum1 = btnKvdNum1;
    this.btnKvdNum2 = btnKvdNum2;
    this.btnKvdNum3 = btnKvdNum3;
    this.btnKvdNum4 = btnKvdNum4;
    this.btnKvdNum5 = btnKvdNum5;
    this.btnKvdNum6 = btnKvdNum6;
    this.btnKvdNum7 = btnKvdNum7;
    this.btnKvdNum8 = btnKvdNum8;
    this.btnKvdNum9 = btnKvdNum9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKvdNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKvdNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. With true, inflate would return the parent instead of
    // the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_kvd_number, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null one throws
      // NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKvdNumberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup writes its id into id before searching, so whichever check breaks out leaves
      // exactly that id for the error message.
      id = R.id.btn_kvd_num1;
      Button btnKvdNum1 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum1 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num2;
      Button btnKvdNum2 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum2 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num3;
      Button btnKvdNum3 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum3 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num4;
      Button btnKvdNum4 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum4 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num5;
      Button btnKvdNum5 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum5 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num6;
      Button btnKvdNum6 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum6 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num7;
      Button btnKvdNum7 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum7 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num8;
      Button btnKvdNum8 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum8 == null) {
        break missingId;
      }

      id = R.id.btn_kvd_num9;
      Button btnKvdNum9 = ViewBindings.findChildViewById(rootView, id);
      if (btnKvdNum9 == null) {
        break missingId;
      }

      // Runs only after all nine lookups pass; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new LayoutKvdNumberBinding((LinearLayout) rootView, btnKvdNum1, btnKvdNum2, btnKvdNum3,
          btnKvdNum4, btnKvdNum5, btnKvdNum6, btnKvdNum7, btnKvdNum8, btnKvdNum9);
    }
    // Resolves the numeric id to its full resource name, such as one ending in id/btn_kvd_num6, so
    // the exception names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
