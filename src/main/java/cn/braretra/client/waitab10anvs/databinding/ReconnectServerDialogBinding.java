/*
 * Wraps one inflated dialog layout with a RelativeLayout root and exposes twenty-four of its child
 * views as final fields. Both inflate overloads end in bind. bind looks up every child by id in a
 * fixed order and calls the private constructor only when all of them are found. The first missing
 * view stops the lookup and is reported by resource name in a NullPointerException. Once built,
 * the object holds only references to views owned by the inflated hierarchy.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * A view binding for the {@link cn.braretra.client.waitab10anvs.R.layout#reconnect_server_dialog} layout.
 * The class has a static {@link #inflate(LayoutInflater)} method to inflate the view, and
 * a {@link #bind(View)} method to bind an existing view.
 */
public final class ReconnectServerDialogBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. bind casts the view it is given to RelativeLayout, so a root
   * of another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor. bind passes a value only after
   * checking it is not null, which is what backs the NonNull annotations.
   */
  @NonNull
  public final CheckBox autoConnectServer;

  @NonNull
  public final TextView autoConnectServerVisibility;

  @NonNull
  public final Button btnChooseDemoServer;

  @NonNull
  public final TextView connectInfo;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final Button demoServerButton;

  @NonNull
  public final ListView demoServerList;

  @NonNull
  public final LinearLayout demoServerLl;

  @NonNull
  public final LinearLayout exitLy4;

  @NonNull
  public final EditText inputHost;

  @NonNull
  public final EditText inputMenu;

  @NonNull
  public final EditText inputPort;

  @NonNull
  public final TextView localIp;

  @NonNull
  public final TextView localSsid;

  @NonNull
  public final Button reconnectServerCancel;

  @NonNull
  public final Button reconnectServerOk;

  @NonNull
  public final Button restartWifi;

  @NonNull
  public final TextView restartWifiNum;

  @NonNull
  public final Button save;

  @NonNull
  public final Button setup;

  @NonNull
  public final TextView textDemoServer;

  @NonNull
  public final TextView tv;

  @NonNull
  public final CheckBox webService;

  @NonNull
  public final EditText webServicePort;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument in the field of
   * the same name.
   */
  private ReconnectServerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox autoConnectServer, @NonNull TextView autoConnectServerVisibility,
      @NonNull Button btnChooseDemoServer, @NonNull TextView connectInfo,
      @NonNull TextView countdown, @NonNull Button demoServerButton,
      @NonNull ListView demoServerList, @NonNull LinearLayout demoServerLl,
      @NonNull LinearLayout exitLy4, @NonNull EditText inputHost, @NonNull EditText inputMenu,
      @NonNull EditText inputPort, @NonNull TextView localIp, @NonNull TextView localSsid,
      @NonNull Button reconnectServerCancel, @NonNull Button reconnectServerOk,
      @NonNull Button restartWifi, @NonNull TextView restartWifiNum, @NonNull Button save,
      @NonNull Button setup, @NonNull TextView textDemoServer, @NonNull TextView tv,
      @NonNull CheckBox webService, @NonNull EditText webServicePort) {
    this.rootView = rootView;
    this.autoConnectServer = autoConnectServer;
    this.autoConnectServerVisibility = autoConnectServerVisibility;
    this.btnChooseDemoServer = btnChooseDemoServer;
    this.connectInfo = connectInfo;
    this.countdown = countdown;
    this.demoServerButton = demoServerButton;
    this.demoServerList = demoServerList;
    this.demoServerLl = demoServerLl;
    this.exitLy4 = exitLy4;
    this.inputHost = inputHost;
    this.inputMenu = inputMenu;
    this.inputPort = inputPort;
    this.localIp = localIp;
    this.localSsid = localSsid;
    this.reconnectServerCancel = reconnectServerCancel;
    this.reconnectServerOk = reconnectServerOk;
    this.restartWifi = restartWifi;
    this.restartWifiNum = restartWifiNum;
    this.save = save;
    this.setup = setup;
    this.textDemoServer = textDemoServer;
    this.tv = tv;
    this.webService = webService;
    this.webServicePort = webServicePort;
  }

  /**
   * Returns the same view object that was handed to bind, typed as RelativeLayout to match the
   * cast made there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root gets no layout parameters from a parent and
   * the caller must add it to a container.
   */
  @NonNull
  public static ReconnectServerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReconnectServerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, because
    // attaching would make it return the parent instead of the layout root that bind needs. The
    // parent is used only to build layout parameters, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.reconnect_server_dialog, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to the parent when bind runs, so a missing child throws with the
    // view still attached.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere too, as long as it is a RelativeLayout and its descendants
   * carry all twenty-four ids.
   */
  @NonNull
  public static ReconnectServerDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path, with id still
    // holding the id that returned null. The block itself can only end in a return.
    missingId: {
      // Lookups stop at the first null, so only one missing view is ever reported. If
      // auto_connect_server is present but auto_connect_server_visibility is absent, id holds
      // R.id.auto_connect_server_visibility at the break, and the other twenty-two ids are never
      // checked.
      id = R.id.auto_connect_server;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // A view that has the right id but a different class throws ClassCastException at this
      // assignment rather than being treated as missing.
      CheckBox autoConnectServer = ViewBindings.findChildViewById(rootView, id);
      if (autoConnectServer == null) {
        break missingId;
      }

      id = R.id.auto_connect_server_visibility;
      TextView autoConnectServerVisibility = ViewBindings.findChildViewById(rootView, id);
      if (autoConnectServerVisibility == null) {
        break missingId;
      }

      id = R.id.btn_choose_demo_server;
      Button btnChooseDemoServer = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseDemoServer == null) {
        break missingId;
      }

      id = R.id.connect_info;
      TextView connectInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectInfo == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.demo_server_button;
      Button demoServerButton = ViewBindings.findChildViewById(rootView, id);
      if (demoServerButton == null) {
        break missingId;
      }

      id = R.id.demo_server_list;
      ListView demoServerList = ViewBindings.findChildViewById(rootView, id);
      if (demoServerList == null) {
        break missingId;
      }

      id = R.id.demo_server_ll;
      LinearLayout demoServerLl = ViewBindings.findChildViewById(rootView, id);
      if (demoServerLl == null) {
        break missingId;
      }

      id = R.id.exit_ly4;
      LinearLayout exitLy4 = ViewBindings.findChildViewById(rootView, id);
      if (exitLy4 == null) {
        break missingId;
      }

      id = R.id.input_host;
      EditText inputHost = ViewBindings.findChildViewById(rootView, id);
      if (inputHost == null) {
        break missingId;
      }

      id = R.id.input_menu;
      EditText inputMenu = ViewBindings.findChildViewById(rootView, id);
      if (inputMenu == null) {
        break missingId;
      }

      id = R.id.input_port;
      EditText inputPort = ViewBindings.findChildViewById(rootView, id);
      if (inputPort == null) {
        break missingId;
      }

      id = R.id.local_ip;
      TextView localIp = ViewBindings.findChildViewById(rootView, id);
      if (localIp == null) {
        break missingId;
      }

      id = R.id.local_ssid;
      TextView localSsid = ViewBindings.findChildViewById(rootView, id);
      if (localSsid == null) {
        break missingId;
      }

      id = R.id.reconnect_server_cancel;
      Button reconnectServerCancel = ViewBindings.findChildViewById(rootView, id);
      if (reconnectServerCancel == null) {
        break missingId;
      }

      id = R.id.reconnect_server_ok;
      Button reconnectServerOk = ViewBindings.findChildViewById(rootView, id);
      if (reconnectServerOk == null) {
        break missingId;
      }

      id = R.id.restart_wifi;
      Button restartWifi = ViewBindings.findChildViewById(rootView, id);
      if (restartWifi == null) {
        break missingId;
      }

      id = R.id.restart_wifi_num;
      TextView restartWifiNum = ViewBindings.findChildViewById(rootView, id);
      if (restartWifiNum == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.setup;
      Button setup = ViewBindings.findChildViewById(rootView, id);
      if (setup == null) {
        break missingId;
      }

      id = R.id.text_demo_server;
      TextView textDemoServer = ViewBindings.findChildViewById(rootView, id);
      if (textDemoServer == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.web_service;
      CheckBox webService = ViewBindings.findChildViewById(rootView, id);
      if (webService == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all twenty-four views were
      // found.
      id = R.id.web_service_port;
      EditText webServicePort = ViewBindings.findChildViewById(rootView, id);
      if (webServicePort == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a missing child is reported before
      // a wrong root type would be.
      return new ReconnectServerDialogBinding((RelativeLayout) rootView, autoConnectServer,
          autoConnectServerVisibility, btnChooseDemoServer, connectInfo, countdown, demoServerButton,
          demoServerList, demoServerLl, exitLy4, inputHost, inputMenu, inputPort, localIp,
          localSsid, reconnectServerCancel, reconnectServerOk, restartWifi, restartWifiNum, save,
          setup, textDemoServer, tv, webService, webServicePort);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, so the message names the layout entry rather than a raw integer. It throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this NullPointerException, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
