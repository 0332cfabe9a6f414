/*
 * Binds the print_note_activity layout: two Buttons, six EditTexts and a nested LinearLayout under
 * a LinearLayout root. inflate creates the tree, and bind resolves each of the nine children by
 * ID. bind constructs the binding only after every lookup succeeds and otherwise throws with the
 * resource name of the first one missing. The EditText fields are handed over as they are; the
 * binding reads no text and parses nothing.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class PrintNoteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button done;

  @NonNull
  public final EditText etBaudrate;

  @NonNull
  public final EditText etBeep;

  @NonNull
  public final EditText etCn;

  @NonNull
  public final EditText etEn;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etPosid;

  @NonNull
  public final Button exit;

  /**
   * A nested container rather than a single widget; it is looked up like the others and must exist
   * for bind to succeed.
   */
  @NonNull
  public final LinearLayout llPos;

  /**
   * Arguments follow the lookup order in bind, and all nine are non-null by the time this runs.
   */
  private PrintNoteActivityBinding(@NonNull LinearLayout rootView, @NonNull Button done,
      @NonNull EditText etBaudrate, @NonNull EditText etBeep, @NonNull EditText etCn,
      @NonNull EditText etEn, @NonNull EditText etIp, @NonNull EditText etPosid,
      @NonNull Button exit, @NonNull LinearLayout llPos) {
    this.rootView = rootView;
    this.done = done;
    this.etBaudrate = etBaudrate;
    this.etBeep = etBeep;
    this.etCn = etCn;
    this.etEn = etEn;
    this.etIp = etIp;
    this.etPosid = etPosid;
    this.exit = exit;
    this.llPos = llPos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintNoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintNoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as this layout's own view; with true the inflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.print_note_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintNoteActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any null lookup breaks out here, and id then holds the failing ID. For example, it is
    // R.id.et_ip when the first five children were found but that one was not.
    missingId: {
      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.et_baudrate;
      EditText etBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (etBaudrate == null) {
        break missingId;
      }

      id = R.id.et_beep;
      EditText etBeep = ViewBindings.findChildViewById(rootView, id);
      if (etBeep == null) {
        break missingId;
      }

      id = R.id.et_cn;
      EditText etCn = ViewBindings.findChildViewById(rootView, id);
      if (etCn == null) {
        break missingId;
      }

      id = R.id.et_en;
      EditText etEn = ViewBindings.findChildViewById(rootView, id);
      if (etEn == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_posid;
      EditText etPosid = ViewBindings.findChildViewById(rootView, id);
      if (etPosid == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.ll_pos;
      LinearLayout llPos = ViewBindings.findChildViewById(rootView, id);
      if (llPos == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a LinearLayout.
      return new PrintNoteActivityBinding((LinearLayout) rootView, done, etBaudrate, etBeep, etCn,
          etEn, etIp, etPosid, exit, llPos);
    }
    // getResourceName turns the int into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
