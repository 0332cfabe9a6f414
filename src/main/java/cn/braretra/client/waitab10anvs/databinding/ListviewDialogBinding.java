/*
 * Binds the listview_dialog layout, a LinearLayout root holding two Buttons and a ListView.
 * inflate creates the tree and hands its root to bind. bind resolves btn_close, btn_rfr and
 * listView in that order and constructs the object only after all three are found. A missing id
 * stops the lookups at that point and is reported by resource name in a NullPointerException.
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

public final class ListviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and set once by the constructor, and each is non-null once bind
   * has returned.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnRfr;

  @NonNull
  public final ListView listView;

  private ListviewDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnRfr, @NonNull ListView listView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRfr = btnRfr;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are discarded by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_dialog, parent, false);
    // Attaching is left to the code below, not the inflater. A given parent still supplies layout
    // parameters.
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_rfr;
      Button btnRfr = ViewBindings.findChildViewById(rootView, id);
      if (btnRfr == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires a LinearLayout root.
      return new ListviewDialogBinding((LinearLayout) rootView, btnClose, btnRfr, listView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
