/*
 * Binds the wifi_focus_infomation_item2 layout, which holds seven text views under a LinearLayout
 * root. inflate builds the tree from that layout and passes its root to bind. bind reuses that
 * root as llMain and looks up the seven text views by ID in field order. If any text view is
 * absent, bind throws a NullPointerException naming its resource. Otherwise the binding exposes
 * all eight views as non-null fields, with getRoot and llMain returning the same object.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class WifiFocusInfomationItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same LinearLayout object as rootView, so getRoot() and llMain are interchangeable.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView wifiFocusInfomationBssid;

  @NonNull
  public final TextView wifiFocusInfomationCapabilities;

  @NonNull
  public final TextView wifiFocusInfomationFrequency;

  @NonNull
  public final TextView wifiFocusInfomationLevel;

  @NonNull
  public final TextView wifiFocusInfomationNumber;

  @NonNull
  public final TextView wifiFocusInfomationPwdtype;

  @NonNull
  public final TextView wifiFocusInfomationSsid;

  private WifiFocusInfomationItem2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull TextView wifiFocusInfomationBssid,
      @NonNull TextView wifiFocusInfomationCapabilities,
      @NonNull TextView wifiFocusInfomationFrequency, @NonNull TextView wifiFocusInfomationLevel,
      @NonNull TextView wifiFocusInfomationNumber, @NonNull TextView wifiFocusInfomationPwdtype,
      @NonNull TextView wifiFocusInfomationSsid) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.wifiFocusInfomationBssid = wifiFocusInfomationBssid;
    this.wifiFocusInfomationCapabilities = wifiFocusInfomationCapabilities;
    this.wifiFocusInfomationFrequency = wifiFocusInfomationFrequency;
    this.wifiFocusInfomationLevel = wifiFocusInfomationLevel;
    this.wifiFocusInfomationNumber = wifiFocusInfomationNumber;
    this.wifiFocusInfomationPwdtype = wifiFocusInfomationPwdtype;
    this.wifiFocusInfomationSsid = wifiFocusInfomationSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFocusInfomationItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFocusInfomationItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this item's own root. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.wifi_focus_infomation_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFocusInfomationItem2Binding bind(@NonNull View rootView) {
    int id;
    // findChildViewById only searches beneath the root and never returns the root itself, so
    // llMain has to come from rootView directly. The cast runs before any lookup, so a root of
    // another type throws ClassCastException before any child is searched.
    missingId: {
      // The root layout itself serves as llMain
      LinearLayout llMain = (LinearLayout) rootView;

      // From here id tracks the ID being searched, so a break leaves the failing one for the error
      // message. If wifi_focus_infomation_level is missing, bssid, capabilities and frequency
      // pass, and the message names level.
      id = R.id.wifi_focus_infomation_bssid;
      TextView wifiFocusInfomationBssid = ViewBindings.findChildViewById(rootView, id);
      if (wifiFocusInfomationBssid == null) {
        break missingId;
      }

      id = R.id.wifi_focus_infomation_capabilities;
      TextView wifiFocusInfomationCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (wifiFocusInfomationCapabilities == null) {
        break missingId;
      }

      id = R.id.wifi_focus_infomation_frequency;
      TextView wifiFocusInfomationFrequency = ViewBindings.findChildViewById(rootView, id);
      if (wifiFocusInfomationFrequency == null) {
        break missingId;
      }

      id = R.id.wifi_focus_infomation_level;
      TextView wifiFocusInfomationLevel = ViewBindings.findChildViewById(rootView, id);
      if (wifiFocusInfomationLevel == null) {
        break missingId;
      }

      id = R.id.wifi_focus_infomation_number;
      TextView wifiFocusInfomationNumber = ViewBindings.findChildViewById(rootView, id);
      if (wifiFocusInfomationNumber == null) {
        break missingId;
      }

      id = R.id.wifi_focus_infomation_pwdtype;
      TextView wifiFocusInfomationPwdtype = ViewBindings.findChildViewById(rootView, id);
      if (wifiFocusInfomationPwdtype == null) {
        break missingId;
      }

      id = R.id.wifi_focus_infomation_ssid;
      TextView wifiFocusInfomationSsid = ViewBindings.findChildViewById(rootView, id);
      if (wifiFocusInfomationSsid == null) {
        break missingId;
      }

      // rootView is cast a second time here. It is the same object as llMain, so the binding holds
      // one LinearLayout under two fields.
      return new WifiFocusInfomationItem2Binding((LinearLayout) rootView, llMain,
          wifiFocusInfomationBssid, wifiFocusInfomationCapabilities, wifiFocusInfomationFrequency,
          wifiFocusInfomationLevel, wifiFocusInfomationNumber, wifiFocusInfomationPwdtype,
          wifiFocusInfomationSsid);
    }
    // id here is always one of the seven text-view IDs, because the llMain step never breaks to
    // this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
