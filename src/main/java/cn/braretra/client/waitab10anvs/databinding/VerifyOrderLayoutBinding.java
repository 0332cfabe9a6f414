/*
 * Binds the verify_order_layout views: three buttons, an edit field, a title and a list of type
 * NoScrollListview. inflate builds the tree from that layout and hands its root to bind. bind
 * checks the six children in field order and throws on the first one missing, naming its resource.
 * On success it returns a binding whose fields are all non-null and whose root is the layout's
 * LinearLayout.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.NoScrollListview;

public final class VerifyOrderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button comfirm;

  /**
   * Typed as NoScrollListview, so the view with ID listView must be an instance of that class or
   * the lookup's cast throws.
   */
  @NonNull
  public final NoScrollListview listView;

  @NonNull
  public final EditText loginId;

  @NonNull
  public final Button noneOfAbove;

  @NonNull
  public final TextView title;

  private VerifyOrderLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button comfirm, @NonNull NoScrollListview listView, @NonNull EditText loginId,
      @NonNull Button noneOfAbove, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.comfirm = comfirm;
    this.listView = listView;
    this.loginId = loginId;
    this.noneOfAbove = noneOfAbove;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, since attachToRoot is false. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.verify_order_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyOrderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break leaves it holding the missing view's ID. If
    // the list is absent, cancel and comfirm pass, id is R.id.listView, and login_id is never
    // searched.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.comfirm;
      Button comfirm = ViewBindings.findChildViewById(rootView, id);
      if (comfirm == null) {
        break missingId;
      }

      id = R.id.listView;
      // The unchecked generic result becomes a NoScrollListview at this assignment, so a plain
      // ListView with this ID fails with ClassCastException.
      NoScrollListview listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.login_id;
      EditText loginId = ViewBindings.findChildViewById(rootView, id);
      if (loginId == null) {
        break missingId;
      }

      id = R.id.none_of_above;
      Button noneOfAbove = ViewBindings.findChildViewById(rootView, id);
      if (noneOfAbove == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws if the layout's root element is of another
      // type.
      return new VerifyOrderLayoutBinding((LinearLayout) rootView, cancel, comfirm, listView,
          loginId, noneOfAbove, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
