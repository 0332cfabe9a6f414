/*
 * Binds layout main, whose root is a RelativeLayout, to typed fields covering image, text, button,
 * table and flipper views. inflate inflates the layout and passes the root to bind. bind finds
 * each required descendant by id in field order, then either builds the binding through the
 * private constructor or throws, naming the first id it could not find. One field is the root
 * itself rather than a child, so getRoot and mainFuctionLayout return the same object. Fields are
 * final and set once, so a binding matches exactly one inflated tree.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as an ImageView; bind looks it up with this type, so a view of another class under
   * btn_app_reg123 throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final ImageView btnAppReg123;

  @NonNull
  public final Button btnAppReg2;

  @NonNull
  public final TextView btnAppRegTxt;

  @NonNull
  public final ImageView btnDrawer;

  @NonNull
  public final TextView btnDrawerTxt;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final ImageView btnUpdateCheck;

  @NonNull
  public final TextView btnUpdateCheckTxt;

  @NonNull
  public final ImageView exitSystemButton;

  @NonNull
  public final TextView exitSystemButtonTxt;

  @NonNull
  public final Button kvd3Button2;

  /**
   * Held as a ViewFlipper, so callers can switch its displayed child through this field directly.
   */
  @NonNull
  public final ViewFlipper mainFlipper;

  /**
   * Same object as rootView; no lookup sets it, so no missing-id check covers it.
   */
  @NonNull
  public final RelativeLayout mainFuctionLayout;

  @NonNull
  public final Button mainGuestDownMenupic;

  @NonNull
  public final Button mainGuestSelfHelpBtn;

  @NonNull
  public final LinearLayout mainGuestSelfHelpLayout;

  @NonNull
  public final Button mainGuestSettingsTabno;

  @NonNull
  public final TextView mainGuestTabnoTv;

  @NonNull
  public final ImageView modeSwitch;

  @NonNull
  public final TextView modeSwitchTxt;

  @NonNull
  public final Button newTableButton2;

  @NonNull
  public final ImageView reconnectServerButton;

  @NonNull
  public final ImageView systemLangButton;

  @NonNull
  public final TextView systemLangButtonTxt;

  /**
   * tableLayout1, tableRow1 and tableRow2 are each looked up on their own; bind does not check
   * that the rows sit inside the table.
   */
  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TextView tbtnSettingsTxt;

  @NonNull
  public final TextView treconnectServerButtonTxt;

  /**
   * Only bind calls this, after every lookup succeeded, and it passes rootView twice: once as the
   * root and once as mainFuctionLayout.
   */
  private MainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAppReg123,
      @NonNull Button btnAppReg2, @NonNull TextView btnAppRegTxt, @NonNull ImageView btnDrawer,
      @NonNull TextView btnDrawerTxt, @NonNull ImageView btnSettings,
      @NonNull ImageView btnUpdateCheck, @NonNull TextView btnUpdateCheckTxt,
      @NonNull ImageView exitSystemButton, @NonNull TextView exitSystemButtonTxt,
      @NonNull Button kvd3Button2, @NonNull ViewFlipper mainFlipper,
      @NonNull RelativeLayout mainFuctionLayout, @NonNull Button mainGuestDownMenupic,
      @NonNull Button mainGuestSelfHelpBtn, @NonNull LinearLayout mainGuestSelfHelpLayout,
      @NonNull Button mainGuestSettingsTabno, @NonNull TextView mainGuestTabnoTv,
      @NonNull ImageView modeSwitch, @NonNull TextView modeSwitchTxt,
      @NonNull Button newTableButton2, @NonNull ImageView reconnectServerButton,
      @NonNull ImageView systemLangButton, @NonNull TextView systemLangButtonTxt,
      @NonNull TableLayout tableLayout1, @NonNull TableRow tableRow1, @NonNull TableRow tableRow2,
      @NonNull TextView tbtnSettingsTxt, @NonNull TextView treconnectServerButtonTxt) {
    this.rootView = rootView;
    this.btnAppReg123 = btnAppReg123;
    this.btnAppReg2 = btnAppReg2;
    this.btnAppRegTxt = btnAppRegTxt;
    this.btnDrawer = btnDrawer;
    this.btnDrawerTxt = btnDrawerTxt;
    this.btnSettings = btnSettings;
    this.btnUpdateCheck = btnUpdateCheck;
    this.btnUpdateCheckTxt = btnUpdateCheckTxt;
    this.exitSystemButton = exitSystemButton;
    this.exitSystemButtonTxt = exitSystemButtonTxt;
    this.kvd3Button2 = kvd3Button2;
    this.mainFlipper = mainFlipper;
    this.mainFuctionLayout = mainFuctionLayout;
    this.mainGuestDownMenupic = mainGuestDownMenupic;
    this.mainGuestSelfHelpBtn = mainGuestSelfHelpBtn;
    this.mainGuestSelfHelpLayout = mainGuestSelfHelpLayout;
    this.mainGuestSettingsTabno = mainGuestSettingsTabno;
    this.mainGuestTabnoTv = mainGuestTabnoTv;
    this.modeSwitch = modeSwitch;
    this.modeSwitchTxt = modeSwitchTxt;
    this.newTableButton2 = newTableButton2;
    this.reconnectServerButton = reconnectServerButton;
    this.systemLangButton = systemLangButton;
    this.systemLangButtonTxt = systemLangButtonTxt;
    this.tableLayout1 = tableLayout1;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tbtnSettingsTxt = tbtnSettingsTxt;
    this.treconnectServerButtonTxt = treconnectServerButtonTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object as mainFuctionLayout, since both were set from the view given to
    // bind.
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false, so the inflater never attaches the view itself; a non-null parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.main, parent, false);
    // Attachment happens by hand here, so attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was absent.
    int id;
    // Labeled block: a break skips the remaining lookups and the constructor, and jumps to the
    // exception code after the block.
    missingId: {
      id = R.id.btn_app_reg123;
      // The generic result is cast to the declared type, so a view of the wrong class under this
      // id throws ClassCastException instead of reaching the null check.
      ImageView btnAppReg123 = ViewBindings.findChildViewById(rootView, id);
      if (btnAppReg123 == null) {
        // The first absent view ends the search; if btn_drawer and mode_switch were both missing,
        // only btn_drawer would be named.
        break missingId;
      }

      id = R.id.btn_app_reg2;
      Button btnAppReg2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAppReg2 == null) {
        break missingId;
      }

      id = R.id.btn_app_reg_txt;
      TextView btnAppRegTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnAppRegTxt == null) {
        break missingId;
      }

      id = R.id.btn_drawer;
      ImageView btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.btn_drawer_txt;
      TextView btnDrawerTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerTxt == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_update_check;
      ImageView btnUpdateCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCheck == null) {
        break missingId;
      }

      id = R.id.btn_update_check_txt;
      TextView btnUpdateCheckTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateCheckTxt == null) {
        break missingId;
      }

      id = R.id.exit_system_button;
      ImageView exitSystemButton = ViewBindings.findChildViewById(rootView, id);
      if (exitSystemButton == null) {
        break missingId;
      }

      id = R.id.exit_system_button_txt;
      TextView exitSystemButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (exitSystemButtonTxt == null) {
        break missingId;
      }

      id = R.id.kvd3_button2;
      Button kvd3Button2 = ViewBindings.findChildViewById(rootView, id);
      if (kvd3Button2 == null) {
        break missingId;
      }

      id = R.id.mainFlipper;
      ViewFlipper mainFlipper = ViewBindings.findChildViewById(rootView, id);
      if (mainFlipper == null) {
        break missingId;
      }

      // Not a lookup: findChildViewById searches only below the root, so this view is taken from
      // rootView itself. The cast also runs partway through bind, so a root that is not a
      // RelativeLayout fails here, before the later lookups.
      RelativeLayout mainFuctionLayout = (RelativeLayout) rootView;

      id = R.id.main_guest_down_menupic;
      Button mainGuestDownMenupic = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestDownMenupic == null) {
        break missingId;
      }

      id = R.id.main_guest_self_help_btn;
      Button mainGuestSelfHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestSelfHelpBtn == null) {
        break missingId;
      }

      id = R.id.main_guest_self_help_layout;
      // Looked up as a LinearLayout, unlike the surrounding Buttons; a view of another class under
      // main_guest_self_help_layout fails this cast.
      LinearLayout mainGuestSelfHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestSelfHelpLayout == null) {
        break missingId;
      }

      id = R.id.main_guest_settings_tabno;
      Button mainGuestSettingsTabno = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestSettingsTabno == null) {
        break missingId;
      }

      id = R.id.main_guest_tabno_tv;
      TextView mainGuestTabnoTv = ViewBindings.findChildViewById(rootView, id);
      if (mainGuestTabnoTv == null) {
        break missingId;
      }

      id = R.id.mode_switch;
      ImageView modeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitch == null) {
        break missingId;
      }

      id = R.id.mode_switch_txt;
      TextView modeSwitchTxt = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitchTxt == null) {
        break missingId;
      }

      id = R.id.new_table_button2;
      Button newTableButton2 = ViewBindings.findChildViewById(rootView, id);
      if (newTableButton2 == null) {
        break missingId;
      }

      id = R.id.reconnect_server_button;
      ImageView reconnectServerButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectServerButton == null) {
        break missingId;
      }

      id = R.id.system_lang_button;
      ImageView systemLangButton = ViewBindings.findChildViewById(rootView, id);
      if (systemLangButton == null) {
        break missingId;
      }

      id = R.id.system_lang_button_txt;
      TextView systemLangButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (systemLangButtonTxt == null) {
        break missingId;
      }

      id = R.id.tableLayout1;
      // The table and its rows are found by id anywhere below the root, not by walking from the
      // table to its rows.
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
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

      id = R.id.tbtn_settings_txt;
      TextView tbtnSettingsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tbtnSettingsTxt == null) {
        break missingId;
      }

      id = R.id.treconnect_server_button_txt;
      TextView treconnectServerButtonTxt = ViewBindings.findChildViewById(rootView, id);
      if (treconnectServerButtonTxt == null) {
        break missingId;
      }

      // Reached only when all 28 lookups found a view; the root is cast again here for the root
      // field, and that cast already succeeded once above.
      return new MainBinding((RelativeLayout) rootView, btnAppReg123, btnAppReg2, btnAppRegTxt,
          btnDrawer, btnDrawerTxt, btnSettings, btnUpdateCheck, btnUpdateCheckTxt,
          exitSystemButton, exitSystemButtonTxt, kvd3Button2, mainFlipper, mainFuctionLayout,
          mainGuestDownMenupic, mainGuestSelfHelpBtn, mainGuestSelfHelpLayout,
          mainGuestSettingsTabno, mainGuestTabnoTv, modeSwitch, modeSwitchTxt, newTableButton2,
          reconnectServerButton, systemLangButton, systemLangButtonTxt, tableLayout1, tableRow1,
          tableRow2, tbtnSettingsTxt, treconnectServerButtonTxt);
    }
    // Reached only through a break. The resource name has the form package:type/entry, for example
    // cn.braretra.client.waitab10anvs:id/mode_switch.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception, never as a binding with a null field; the message
    // is the fixed prefix joined to the resource name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
