/*
 * Binds the pre_order_seat layout, a LinearLayout holding a close Button, a ListView and a tip
 * TextView. inflate builds the view tree and passes it to bind, which checks that all three
 * children exist before it constructs the instance.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PreOrderSeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  /**
   * The binding sets no adapter on this list; callers supply one.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tip;

  private PreOrderSeatBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull ListView listView, @NonNull TextView tip) {
    this.rootView = rootView;
    this.close = close;
    this.listView = listView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreOrderSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreOrderSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned View is this layout's own root, then adds it to
    // parent only when asked. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pre_order_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreOrderSeatBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any null lookup breaks out to the throw below with id still holding the ID that failed. For
    // example, if the list is absent, id equals R.id.listView.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws.
      return new PreOrderSeatBinding((LinearLayout) rootView, close, listView, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
