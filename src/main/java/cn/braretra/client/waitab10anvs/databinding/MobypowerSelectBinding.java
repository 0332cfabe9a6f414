/*
 * Binds the mobypower_select layout, a LinearLayout root holding three CheckBoxes, model1 to
 * model3. inflate builds the tree and hands it to bind, which returns a binding only when all
 * three are found by id. Otherwise bind throws a NullPointerException naming the first one
 * missing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MobypowerSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox model1;

  @NonNull
  public final CheckBox model2;

  @NonNull
  public final CheckBox model3;

  private MobypowerSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox model1,
      @NonNull CheckBox model2, @NonNull CheckBox model3) {
    this.rootView = rootView;
    this.model1 = model1;
    this.model2 = model2;
    this.model3 = model3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobypowerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobypowerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater so bind gets this layout's own root. addView below attaches it
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.mobypower_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobypowerSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in order model1, model2, model3, so with model2 and model3 both absent the error
      // names model2.
      id = R.id.model1;
      CheckBox model1 = ViewBindings.findChildViewById(rootView, id);
      if (model1 == null) {
        break missingId;
      }

      id = R.id.model2;
      CheckBox model2 = ViewBindings.findChildViewById(rootView, id);
      if (model2 == null) {
        break missingId;
      }

      id = R.id.model3;
      CheckBox model3 = ViewBindings.findChildViewById(rootView, id);
      if (model3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new MobypowerSelectBinding((LinearLayout) rootView, model1, model2, model3);
    }
    // The id left by the failed step becomes a resource name, for example one ending in id/model3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
