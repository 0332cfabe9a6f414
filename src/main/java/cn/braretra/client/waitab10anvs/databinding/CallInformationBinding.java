/*
 * Binds the call_information layout: a LinearLayout root holding a ListView callInfoList, a
 * TextView callInfoNum and two Buttons, callInfoClose and callInfoUpdate. inflate creates the view
 * tree and passes it to bind, which resolves the four children by id in that order. The binding is
 * built only when all four are present; otherwise bind throws a NullPointerException naming the
 * first missing id.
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

public final class CallInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callInfoClose;

  @NonNull
  public final ListView callInfoList;

  @NonNull
  public final TextView callInfoNum;

  @NonNull
  public final Button callInfoUpdate;

  private CallInformationBinding(@NonNull LinearLayout rootView, @NonNull Button callInfoClose,
      @NonNull ListView callInfoList, @NonNull TextView callInfoNum,
      @NonNull Button callInfoUpdate) {
    this.rootView = rootView;
    this.callInfoClose = callInfoClose;
    this.callInfoList = callInfoList;
    this.callInfoNum = callInfoNum;
    this.callInfoUpdate = callInfoUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root have no container to produce LayoutParams
    // for and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the LinearLayout rather than parent; the manual
    // addView keeps that result when attaching. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.call_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallInformationBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the child that could not be
    // found.
    int id;
    missingId: {
      id = R.id.call_info_close;
      Button callInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (callInfoClose == null) {
        break missingId;
      }

      id = R.id.call_info_list;
      ListView callInfoList = ViewBindings.findChildViewById(rootView, id);
      if (callInfoList == null) {
        break missingId;
      }

      id = R.id.call_info_num;
      TextView callInfoNum = ViewBindings.findChildViewById(rootView, id);
      if (callInfoNum == null) {
        break missingId;
      }

      id = R.id.call_info_update;
      Button callInfoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (callInfoUpdate == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a LinearLayout; any other type throws
      // ClassCastException even if all four children were found.
      return new CallInformationBinding((LinearLayout) rootView, callInfoClose, callInfoList,
          callInfoNum, callInfoUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
