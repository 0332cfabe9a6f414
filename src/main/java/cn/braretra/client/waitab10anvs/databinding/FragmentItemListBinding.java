/*
 * Binds the fragment_item_list layout, which is a ListView and two Buttons found by id under a
 * LinearLayout root. The inflate methods build the tree and pass its root to bind. bind searches
 * for serviceList, tvCancel and tvSend in that order and throws on the first one absent; otherwise
 * it wraps all three in an instance whose fields never change.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class FragmentItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView serviceList;

  /**
   * This field is declared as Button despite its tv prefix, so the layout view with this id must
   * be a Button or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button tvCancel;

  @NonNull
  public final Button tvSend;

  private FragmentItemListBinding(@NonNull LinearLayout rootView, @NonNull ListView serviceList,
      @NonNull Button tvCancel, @NonNull Button tvSend) {
    this.rootView = rootView;
    this.serviceList = serviceList;
    this.tvCancel = tvCancel;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_item_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.serviceList;
      ListView serviceList = ViewBindings.findChildViewById(rootView, id);
      if (serviceList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      Button tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSend;
      Button tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // At this point all three lookups have succeeded; the root must still be a LinearLayout for
      // this cast to hold.
      return new FragmentItemListBinding((LinearLayout) rootView, serviceList, tvCancel, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
