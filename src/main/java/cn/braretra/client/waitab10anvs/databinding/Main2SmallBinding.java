/*
 * Wraps the views of the main2_small layout in one object of typed references, declaring the same
 * fields, in the same order, as the main2 binding. The two classes share no type beyond
 * ViewBinding, so code holding one cannot be handed the other. inflate builds
 * R.layout.main2_small, attaches it itself when asked, then calls bind. bind resolves every
 * required child through a chain of lookups in a labeled block and either returns a complete
 * binding or throws NullPointerException naming the first id it could not find. The root view
 * doubles as mainFuctionLayout, so it must be a RelativeLayout.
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

/**
 * Each public field is final and set once by the private constructor, so a binding keeps pointing
 * at the same views for its whole life; the views themselves can still be changed through these
 * references.
 */
public final class Main2SmallBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gives the same object to mainFuctionLayout as well.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final ViewFlipper mainFlipper;

  /**
   * Filled from the root view rather than from an id lookup, so it is identical to getRoot().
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
   * Only bind calls this, after checking every argument, so the constructor copies the references
   * without testing any of them.
   */
  private Main2SmallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAppReg123,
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

  /**
   * Returns the top view of main2_small, whether it came from inflate or was passed to bind
   * directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false; the
   * layout is then built standalone, with no parent to add it to.
   */
  @NonNull
  public static Main2SmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Main2SmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root; a non-null
    // parent still lends its layout params to that root.
    View root = inflater.inflate(R.layout.main2_small, parent, false);
    // Adding by hand keeps the returned root unchanged; a true flag with a null parent fails here
    // with NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in the parent at this point, so a failing lookup throws after the layout
    // has been attached.
    return bind(root);
  }

  /**
   * Accepts any view, not only one made by inflate, and requires every listed id to be present
   * below it; there is no partial binding.
   */
  @NonNull
  public static Main2SmallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null result breaks out to the code after this block, which reads id to build the
    // message; because checks run top to bottom, if btn_settings and tableRow2 were both missing,
    // the error would mention btn_settings only.
    missingId: {
      id = R.id.btn_app_reg123;
      // The lookup searches under rootView, and the typed assignment casts the found view, so an
      // id bound to a different widget class fails with ClassCastException instead of the
      // missing-view message.
      ImageView btnAppReg123 = ViewBindings.findChildViewById(rootView, id);
      if (btnAppReg123 == null) {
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

      // No lookup happens here, so id keeps the mainFlipper value; a root that is not a
      // RelativeLayout throws ClassCastException at this cast, though only once the first twelve
      // lookups have all succeeded.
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

      // tableLayout1, tableRow1 and tableRow2 are searched for independently from the root, so
      // only their presence is checked, not that the rows sit inside the table.
      id = R.id.tableLayout1;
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

      // Reached only after all 28 lookups succeed; the root is cast again for rootView, which
      // yields the same object already stored as mainFuctionLayout.
      return new Main2SmallBinding((RelativeLayout) rootView, btnAppReg123, btnAppReg2, btnAppRegTxt,
          btnDrawer, btnDrawerTxt, btnSettings, btnUpdateCheck, btnUpdateCheckTxt, exitSystemButton,
          exitSystemButtonTxt, kvd3Button2, mainFlipper, mainFuctionLayout, mainGuestDownMenupic,
          mainGuestSelfHelpBtn, mainGuestSelfHelpLayout, mainGuestSettingsTabno, mainGuestTabnoTv,
          modeSwitch, modeSwitchTxt, newTableButton2, reconnectServerButton, systemLangButton,
          systemLangButtonTxt, tableLayout1, tableRow1, tableRow2, tbtnSettingsTxt,
          treconnectServerButtonTxt);
    }
    // Turns the numeric id of the failed lookup into its package:type/entry name for the message;
    // an id the resources do not know would instead make this throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type signals a missing required view, consistent with the fields all being
    // declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
