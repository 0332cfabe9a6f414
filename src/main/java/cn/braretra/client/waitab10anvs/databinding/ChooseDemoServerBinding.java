/*
 * Wraps the choose_demo_server layout, exposing one ListView, one LinearLayout and two Buttons as
 * typed final fields. The inflate overloads create the tree and pass it to bind. bind looks up the
 * four children in order, casts the root to LinearLayout and constructs the binding only if all
 * four are found. Otherwise it throws a NullPointerException naming the first missing ID.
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

public final class ChooseDemoServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView demoServerList1;

  /**
   * A LinearLayout rather than a Button; its lookup in bind uses the same type, so the layout
   * element must stay a LinearLayout.
   */
  @NonNull
  public final LinearLayout tabGroup;

  @NonNull
  public final Button tabServerChina;

  @NonNull
  public final Button tabServerUs;

  private ChooseDemoServerBinding(@NonNull LinearLayout rootView,
      @NonNull ListView demoServerList1, @NonNull LinearLayout tabGroup,
      @NonNull Button tabServerChina, @NonNull Button tabServerUs) {
    this.rootView = rootView;
    this.demoServerList1 = demoServerList1;
    this.tabGroup = tabGroup;
    this.tabServerChina = tabServerChina;
    this.tabServerUs = tabServerUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseDemoServerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseDemoServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout's root, not parent; parent only supplies
    // LayoutParams, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.choose_demo_server, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseDemoServerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its ID is then reported.
    int id;
    // id is updated before each lookup so that after a break it identifies the first child not
    // found.
    missingId: {
      id = R.id.demo_server_list1;
      ListView demoServerList1 = ViewBindings.findChildViewById(rootView, id);
      if (demoServerList1 == null) {
        break missingId;
      }

      id = R.id.tab_group;
      LinearLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tab_server_china;
      Button tabServerChina = ViewBindings.findChildViewById(rootView, id);
      if (tabServerChina == null) {
        break missingId;
      }

      id = R.id.tab_server_us;
      Button tabServerUs = ViewBindings.findChildViewById(rootView, id);
      if (tabServerUs == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the bound tree is not a LinearLayout.
      return new ChooseDemoServerBinding((LinearLayout) rootView, demoServerList1, tabGroup,
          tabServerChina, tabServerUs);
    }
    // getResourceName yields the package:type/entry name; a missing tab_server_us ends in
    // ":id/tab_server_us".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
