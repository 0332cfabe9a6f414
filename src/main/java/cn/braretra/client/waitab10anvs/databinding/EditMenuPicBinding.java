/*
 * Binds the edit_menu_pic layout: five text inputs, two buttons, four text labels and two table
 * rows under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up all
 * thirteen children by id in a fixed order and throws on the first that is missing, so every field
 * of a returned binding is non-null. Field names follow the layout ids as they stand, for example
 * PasswrodEdi for Passwrod_edi.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class EditMenuPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText PasswrodEdi;

  @NonNull
  public final EditText PortEdi;

  @NonNull
  public final EditText UniCodeEdi;

  @NonNull
  public final Button easySettintBtn;

  @NonNull
  public final EditText ipEdi;

  @NonNull
  public final TableRow portTableRow;

  @NonNull
  public final Button settintBtn;

  @NonNull
  public final TextView texPassword;

  @NonNull
  public final TextView texPort;

  @NonNull
  public final TextView texUnicode;

  @NonNull
  public final TextView texUsername;

  @NonNull
  public final TableRow userTablerow;

  @NonNull
  public final EditText usernameEdi;

  /**
   * Reached only from bind, after all thirteen lookups have succeeded.
   */
  private EditMenuPicBinding(@NonNull LinearLayout rootView, @NonNull EditText PasswrodEdi,
      @NonNull EditText PortEdi, @NonNull EditText UniCodeEdi, @NonNull Button easySettintBtn,
      @NonNull EditText ipEdi, @NonNull TableRow portTableRow, @NonNull Button settintBtn,
      @NonNull TextView texPassword, @NonNull TextView texPort, @NonNull TextView texUnicode,
      @NonNull TextView texUsername, @NonNull TableRow userTablerow,
      @NonNull EditText usernameEdi) {
    this.rootView = rootView;
    this.PasswrodEdi = PasswrodEdi;
    this.PortEdi = PortEdi;
    this.UniCodeEdi = UniCodeEdi;
    this.easySettintBtn = easySettintBtn;
    this.ipEdi = ipEdi;
    this.portTableRow = portTableRow;
    this.settintBtn = settintBtn;
    this.texPassword = texPassword;
    this.texPort = texPort;
    this.texUnicode = texUnicode;
    this.texUsername = texUsername;
    this.userTablerow = userTablerow;
    this.usernameEdi = usernameEdi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMenuPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMenuPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters without attaching it; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.edit_menu_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMenuPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order below, and id is overwritten before each one, so a break reports
    // only the first missing view; for example, if Passwrod_edi, Port_edi and UniCode_edi exist
    // but easy_settint_btn does not, the message names easy_settint_btn even if later views are
    // missing too.
    missingId: {
      id = R.id.Passwrod_edi;
      // findChildViewById searches the descendants of rootView, so views nested in the table rows
      // are found as well.
      EditText PasswrodEdi = ViewBindings.findChildViewById(rootView, id);
      if (PasswrodEdi == null) {
        break missingId;
      }

      id = R.id.Port_edi;
      EditText PortEdi = ViewBindings.findChildViewById(rootView, id);
      if (PortEdi == null) {
        break missingId;
      }

      id = R.id.UniCode_edi;
      EditText UniCodeEdi = ViewBindings.findChildViewById(rootView, id);
      if (UniCodeEdi == null) {
        break missingId;
      }

      id = R.id.easy_settint_btn;
      Button easySettintBtn = ViewBindings.findChildViewById(rootView, id);
      if (easySettintBtn == null) {
        break missingId;
      }

      id = R.id.ip_edi;
      EditText ipEdi = ViewBindings.findChildViewById(rootView, id);
      if (ipEdi == null) {
        break missingId;
      }

      // The row containers are bound as their own fields, next to the views they hold.
      id = R.id.port_table_row;
      TableRow portTableRow = ViewBindings.findChildViewById(rootView, id);
      if (portTableRow == null) {
        break missingId;
      }

      id = R.id.settint_btn;
      Button settintBtn = ViewBindings.findChildViewById(rootView, id);
      if (settintBtn == null) {
        break missingId;
      }

      id = R.id.tex_password;
      TextView texPassword = ViewBindings.findChildViewById(rootView, id);
      if (texPassword == null) {
        break missingId;
      }

      id = R.id.tex_port;
      TextView texPort = ViewBindings.findChildViewById(rootView, id);
      if (texPort == null) {
        break missingId;
      }

      id = R.id.tex_unicode;
      TextView texUnicode = ViewBindings.findChildViewById(rootView, id);
      if (texUnicode == null) {
        break missingId;
      }

      id = R.id.tex_username;
      TextView texUsername = ViewBindings.findChildViewById(rootView, id);
      if (texUsername == null) {
        break missingId;
      }

      id = R.id.user_tablerow;
      TableRow userTablerow = ViewBindings.findChildViewById(rootView, id);
      if (userTablerow == null) {
        break missingId;
      }

      id = R.id.username_edi;
      EditText usernameEdi = ViewBindings.findChildViewById(rootView, id);
      if (usernameEdi == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; the root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new EditMenuPicBinding((LinearLayout) rootView, PasswrodEdi, PortEdi, UniCodeEdi,
          easySettintBtn, ipEdi, portTableRow, settintBtn, texPassword, texPort, texUnicode,
          texUsername, userTablerow, usernameEdi);
    }
    // Resolves the stored id to its resource name so the NullPointerException message says which
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
