/*
 * Binds call_information_item, a LinearLayout row holding a Button callInfoDone and a TextView
 * callInfoName. inflate creates the row and passes it to bind, which finds both children by id.
 * bind constructs the binding only if both are present; otherwise it throws a NullPointerException
 * whose message is the resource name of the first id it failed to find.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class CallInformationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callInfoDone;

  @NonNull
  public final TextView callInfoName;

  private CallInformationItemBinding(@NonNull LinearLayout rootView, @NonNull Button callInfoDone,
      @NonNull TextView callInfoName) {
    this.rootView = rootView;
    this.callInfoDone = callInfoDone;
    this.callInfoName = callInfoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated LinearLayout, not parent, is what bind receives.
    // Attaching afterwards with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.call_information_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallInformationItemBinding bind(@NonNull View rootView) {
    // Lookups run callInfoDone then callInfoName; if both are absent, only call_info_done is
    // reported, because id keeps the value from the first failed lookup.
    int id;
    missingId: {
      id = R.id.call_info_done;
      Button callInfoDone = ViewBindings.findChildViewById(rootView, id);
      if (callInfoDone == null) {
        break missingId;
      }

      id = R.id.call_info_name;
      TextView callInfoName = ViewBindings.findChildViewById(rootView, id);
      if (callInfoName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new CallInformationItemBinding((LinearLayout) rootView, callInfoDone, callInfoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
