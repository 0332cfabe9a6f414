/*
 * Inflates the R.layout.wifi_focus_infomation_item layout, or wraps a view already inflated from
 * it, and holds typed references to its LinearLayout root and seven TextView children. Both
 * inflate overloads end in bind, which looks up every child by ID. It then either builds the
 * holder or throws, naming the first ID it could not find. Callers take the root from getRoot to
 * place it on screen, then read or set text through the public fields, which cannot change after
 * construction.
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

/**
 * Every field is final and set only by the private constructor, which only bind calls after all
 * seven lookups succeed, so no instance has a null view.
 */
public final class WifiFocusInfomationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private WifiFocusInfomationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView wifiFocusInfomationBssid, @NonNull TextView wifiFocusInfomationCapabilities,
      @NonNull TextView wifiFocusInfomationFrequency, @NonNull TextView wifiFocusInfomationLevel,
      @NonNull TextView wifiFocusInfomationNumber, @NonNull TextView wifiFocusInfomationPwdtype,
      @NonNull TextView wifiFocusInfomationSsid) {
    this.rootView = rootView;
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
  public static WifiFocusInfomationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container, and the returned
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFocusInfomationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater uses parent only for layout parameters
    // and returns the layout root itself rather than the parent. Attaching is done by hand below,
    // which is why passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wifi_focus_infomation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFocusInfomationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported below.
    int id;
    // A failed lookup breaks out of this labeled block to the error path, and id still holds the
    // ID that failed. For example, if the bssid and capabilities views exist but the frequency one
    // is absent, the message names R.id.wifi_focus_infomation_frequency and the level, number,
    // pwdtype and ssid IDs are never checked.
    missingId: {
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

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WifiFocusInfomationItemBinding((LinearLayout) rootView, wifiFocusInfomationBssid,
          wifiFocusInfomationCapabilities, wifiFocusInfomationFrequency, wifiFocusInfomationLevel,
          wifiFocusInfomationNumber, wifiFocusInfomationPwdtype, wifiFocusInfomationSsid);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
