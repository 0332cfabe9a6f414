/*
 * Binds the views of R.layout.set_wifi_dialog_layout into a holder of typed, non-null references
 * whose root is a LinearLayout. Either inflate method builds the tree and hands it to bind, and
 * bind can also take a tree inflated elsewhere. bind looks up sixteen children by ID in a fixed
 * order and reuses the root itself for setWifiDialogLayout. It throws a NullPointerException
 * naming the first ID it cannot find. Instances share no state, and each one holds only the views
 * of the tree it was built from.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class SetWifiDialogLayoutBinding implements ViewBinding {
  /**
   * This ends up as the same object as setWifiDialogLayout, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button setWifiDialogBack;

  @NonNull
  public final TextView setWifiDialogConnectState;

  @NonNull
  public final TextView setWifiDialogEncryption;

  @NonNull
  public final Button setWifiDialogEncryptionBtn;

  @NonNull
  public final LinearLayout setWifiDialogLayout;

  @NonNull
  public final CheckBox setWifiDialogOnWifi;

  /**
   * setWifiDialogPassword and setWifiDialogSsid are typed as EditText rather than TextView, so the
   * binding exposes the editing API of these two views directly.
   */
  @NonNull
  public final EditText setWifiDialogPassword;

  @NonNull
  public final Button setWifiDialogSave;

  @NonNull
  public final EditText setWifiDialogSsid;

  @NonNull
  public final Button setWifiDialogTest;

  @NonNull
  public final Button setWifiDialogWifiFocusBtn;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * The constructor is private, so every instance comes from bind after all its null checks. The
   * 18 parameters must stay in the same order as the arguments at the call in bind.
   */
  private SetWifiDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button setWifiDialogBack, @NonNull TextView setWifiDialogConnectState,
      @NonNull TextView setWifiDialogEncryption, @NonNull Button setWifiDialogEncryptionBtn,
      @NonNull LinearLayout setWifiDialogLayout, @NonNull CheckBox setWifiDialogOnWifi,
      @NonNull EditText setWifiDialogPassword, @NonNull Button setWifiDialogSave,
      @NonNull EditText setWifiDialogSsid, @NonNull Button setWifiDialogTest,
      @NonNull Button setWifiDialogWifiFocusBtn, @NonNull TableRow tableRow1,
      @NonNull TableRow tableRow2, @NonNull TableRow tableRow3, @NonNull TableRow tableRow4,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.setWifiDialogBack = setWifiDialogBack;
    this.setWifiDialogConnectState = setWifiDialogConnectState;
    this.setWifiDialogEncryption = setWifiDialogEncryption;
    this.setWifiDialogEncryptionBtn = setWifiDialogEncryptionBtn;
    this.setWifiDialogLayout = setWifiDialogLayout;
    this.setWifiDialogOnWifi = setWifiDialogOnWifi;
    this.setWifiDialogPassword = setWifiDialogPassword;
    this.setWifiDialogSave = setWifiDialogSave;
    this.setWifiDialogSsid = setWifiDialogSsid;
    this.setWifiDialogTest = setWifiDialogTest;
    this.setWifiDialogWifiFocusBtn = setWifiDialogWifiFocusBtn;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetWifiDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument form with no parent: the root gets no layout params
    // from a container and is not attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetWifiDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent is used only to build the root's layout
    // params. A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.set_wifi_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetWifiDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block with id still set to that lookup's ID. The
    // only normal way out of the block is the return.
    missingId: {
      id = R.id.set_wifi_dialog_back;
      // findChildViewById searches the views below rootView and returns null when none of them has
      // the given ID.
      Button setWifiDialogBack = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogBack == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_connect_state;
      TextView setWifiDialogConnectState = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogConnectState == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_encryption;
      TextView setWifiDialogEncryption = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogEncryption == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_encryption_btn;
      Button setWifiDialogEncryptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogEncryptionBtn == null) {
        break missingId;
      }

      // setWifiDialogLayout is the root itself, not a lookup. The cast throws ClassCastException
      // if the root is not a LinearLayout, but only after the first four lookups succeed, so a
      // missing one of those is reported first.
      LinearLayout setWifiDialogLayout = (LinearLayout) rootView;

      id = R.id.set_wifi_dialog_on_wifi;
      CheckBox setWifiDialogOnWifi = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogOnWifi == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_password;
      EditText setWifiDialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogPassword == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_save;
      Button setWifiDialogSave = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogSave == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_ssid;
      EditText setWifiDialogSsid = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogSsid == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_test;
      Button setWifiDialogTest = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogTest == null) {
        break missingId;
      }

      id = R.id.set_wifi_dialog_wifi_focus_btn;
      Button setWifiDialogWifiFocusBtn = ViewBindings.findChildViewById(rootView, id);
      if (setWifiDialogWifiFocusBtn == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups returned non-null views. The root is cast
      // again here for the rootView field, and the result is the same object as
      // setWifiDialogLayout.
      return new SetWifiDialogLayoutBinding((LinearLayout) rootView, setWifiDialogBack,
          setWifiDialogConnectState, setWifiDialogEncryption, setWifiDialogEncryptionBtn,
          setWifiDialogLayout, setWifiDialogOnWifi, setWifiDialogPassword, setWifiDialogSave,
          setWifiDialogSsid, setWifiDialogTest, setWifiDialogWifiFocusBtn, tableRow1, tableRow2,
          tableRow3, tableRow4, textView1, textView2);
    }
    // Example: if tableRow3 is missing, the lookups for tableRow1 and tableRow2 succeed and the
    // break comes at tableRow3. The message then names the tableRow3 resource, and no later IDs
    // are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
