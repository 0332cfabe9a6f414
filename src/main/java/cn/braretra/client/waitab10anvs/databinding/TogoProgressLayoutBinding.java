/*
 * Binds the views of the togo_progress_layout screen, whose root is a ViewFlipper exposed both
 * through getRoot and as guestSelfHelpLayoutViewflipper. bind searches the root's descendants for
 * six required children: the ll_d layout, the done and making list views, the re recycler view and
 * two text views. The binding is built only when all six are found, so the public fields are never
 * null. Inflate overloads route through bind and share this check, and a missing child ends in
 * NullPointerException naming its ID.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.view.MyRecyclerView;

/** Helper for togo_progress_layout.xml. */
public final class TogoProgressLayoutBinding implements ViewBinding {
  private final ViewFlipper rootView;
  public final ViewFlipper guestSelfHelpLayoutViewflipper;
  public final LinearLayout llD;
  public final ListView lvDone;
  public final ListView lvMaking;
  public final MyRecyclerView re;
  public final TextView tvInProgress;
  public final TextView tvTitleDone;

  private TogoProgressLayoutBinding(ViewFlipper rootView,
      ViewFlipper guestSelfHelpLayoutViewflipper, LinearLayout llD, ListView lvDone,
      ListView lvMaking, MyRecyclerView re, TextView tvInProgress, TextView tvTitleDone) {
    this.rootView = rootView;
    this.guestSelfHelpLayoutViewflipper = guestSelfHelpLayoutViewflipper;
    this.llD = llD;
    this.lvDone = lvDone;
    this.lvMaking = lvMaking;
    this.re = re;
    this.tvInProgress = tvInProgress;
    this.tvTitleDone = tvTitleDone;
  }

  @Override
  public ViewFlipper getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the caller must place the returned root in
   * a container itself.
   */
  public static TogoProgressLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TogoProgressLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that attachment depends only on the flag below; attachToParent true
    // with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.togo_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TogoProgressLayoutBinding bind(View rootView) {
    int id;
    // The labeled block gives every lookup one failure exit; since id is assigned just before each
    // search, a break carries the first missing ID out.
    missingId: {
      // The root is cast before any lookup, so a root that is not a ViewFlipper fails with
      // ClassCastException before any child is checked; this field and rootView are the same
      // object.
      ViewFlipper guestSelfHelpLayoutViewflipper = (ViewFlipper) rootView;

      id = R.id.ll_d;
      LinearLayout llD = ViewBindings.findChildViewById(rootView, id);
      if (llD == null) {
        break missingId;
      }

      id = R.id.lv_done;
      ListView lvDone = ViewBindings.findChildViewById(rootView, id);
      if (lvDone == null) {
        break missingId;
      }

      id = R.id.lv_making;
      ListView lvMaking = ViewBindings.findChildViewById(rootView, id);
      if (lvMaking == null) {
        break missingId;
      }

      // re is typed as MyRecyclerView; the lookup returns whatever view has this ID, so a view of
      // another type fails on assignment with ClassCastException rather than being reported as
      // missing.
      id = R.id.re;
      MyRecyclerView re = ViewBindings.findChildViewById(rootView, id);
      if (re == null) {
        break missingId;
      }

      id = R.id.tv_in_progress;
      TextView tvInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgress == null) {
        break missingId;
      }

      id = R.id.tv_title_done;
      TextView tvTitleDone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDone == null) {
        break missingId;
      }

      return new TogoProgressLayoutBinding((ViewFlipper) rootView, guestSelfHelpLayoutViewflipper,
          llD, lvDone, lvMaking, re, tvInProgress, tvTitleDone);
    }
    // Only a failed lookup reaches here, and the ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
