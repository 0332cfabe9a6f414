/*
 * Gives typed access to the connect_wifi_dialog layout: a LinearLayout root and nine children,
 * among them an EditText and four Buttons. Callers either inflate the layout through one of the
 * two inflate overloads or hand an existing root to bind. Either way, bind resolves every child by
 * id before the private constructor runs, so each public field is set once and is never null. A
 * layout missing any of the nine ids yields a NullPointerException naming that id instead of a
 * binding.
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

public final class ConnectWifiDialogBinding implements ViewBinding {
  /**
   * Root of the layout. The only way to reach it is getRoot, which is what ViewBinding callers
   * pass to setContentView or a dialog.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnSearch;

  /**
   * Found under id et_psw. findChildViewById returns a generic view type that is inferred from
   * this declaration, so a view with that id that is not an EditText fails with ClassCastException
   * at the assignment in bind.
   */
  @NonNull
  public final EditText etPsw;

  @NonNull
  public final TextView remind0;

  @NonNull
  public final TextView setWifiDialogEncryption;

  @NonNull
  public final Button setWifiDialogEncryptionBtn;

  @NonNull
  public final TextView tvPswMsg1;

  @NonNull
  public final TextView tvSsid;

  private ConnectWifiDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnSearch, @NonNull EditText etPsw,
      @NonNull TextView remind0, @NonNull TextView setWifiDialogEncryption,
      @NonNull Button setWifiDialogEncryptionBtn, @NonNull TextView tvPswMsg1,
      @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnSearch = btnSearch;
    this.etPsw = etPsw;
    this.remind0 = remind0;
    this.setWifiDialogEncryption = setWifiDialogEncryption;
    this.setWifiDialogEncryptionBtn = setWifiDialogEncryptionBtn;
    this.tvPswMsg1 = tvPswMsg1;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectWifiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The root is returned unattached,
    // and its layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectWifiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller wants attachment. Passing true would make
    // inflate return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.connect_wifi_dialog, parent, false);
    if (attachToParent) {
      // Adding the root here, rather than through inflate, attaches the same view that bind
      // receives. A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectWifiDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup jumps past the constructor call. id is assigned before every lookup, so
    // after the block it always identifies the view that was not found.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.remind0;
      TextView remind0 = ViewBindings.findChildViewById(rootView, id);
      if (remind0 == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_encryption;
      TextView setWifiDialogEncryption = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogEncryption == null) {
        break missingId;
      }

      // Looked up separately from set_wifi_dialog_encryption. Although the two ids share a prefix,
      // both must be present for bind to succeed.
      id = R.id.set_wifi_dialog_encryption_btn;
      Button setWifiDialogEncryptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogEncryptionBtn == null) {
        break missingId;
      }

      id = R.id.tv_psw_msg1;
      TextView tvPswMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPswMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      return new ConnectWifiDialogBinding((LinearLayout) rootView, btnCancel, btnOk, btnSearch,
          etPsw, remind0, setWifiDialogEncryption, setWifiDialogEncryptionBtn, tvPswMsg1, tvSsid);
    }
    // Converts the numeric id to its resource name so that the exception text is readable. For
    // example, a layout without tv_ssid produces a message whose name ends in id/tv_ssid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
