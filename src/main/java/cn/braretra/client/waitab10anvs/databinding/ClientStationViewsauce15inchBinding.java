/*
 * Wraps the client_station_viewsauce_15inch layout, whose LinearLayout root holds nine required
 * buttons. The inflate overloads create the layout and pass its root to bind. bind looks up each
 * button under that root in statement order and stops at the first missing one, reporting its
 * resource name. Otherwise it stores all references in one object with final fields.
 * clientStationViewsauc15inch and getRoot() return the same root object, which bind casts rather
 * than searches for.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

public final class ClientStationViewsauce15inchBinding implements ViewBinding {
  /**
   * Private root; callers reach it through getRoot() or through the public alias
   * clientStationViewsauc15inch.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClientMenutype;

  @NonNull
  public final Button btnClientMenutypeNext;

  @NonNull
  public final Button btnClientSauce;

  @NonNull
  public final Button btnClientSauceAdd;

  @NonNull
  public final Button btnClientSauceClear;

  @NonNull
  public final Button btnClientSauceLittle;

  @NonNull
  public final Button btnClientSauceNoNeed;

  @NonNull
  public final Button btnClientSauceReduce;

  @NonNull
  public final Button btnClientSauceTurnTo;

  /**
   * Not a child: bind fills this with the root cast to LinearLayout, so it is always the same
   * object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout clientStationViewsauc15inch;

  /**
   * Reachable only from bind, which never passes null; assignment is the whole job.
   */
  private ClientStationViewsauce15inchBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClientMenutype, @NonNull Button btnClientMenutypeNext,
      @NonNull Button btnClientSauce, @NonNull Button btnClientSauceAdd,
      @NonNull Button btnClientSauceClear, @NonNull Button btnClientSauceLittle,
      @NonNull Button btnClientSauceNoNeed, @NonNull Button btnClientSauceReduce,
      @NonNull Button btnClientSauceTurnTo, @NonNull LinearLayout clientStationViewsauc15inch) {
    this.rootView = rootView;
    this.btnClientMenutype = btnClientMenutype;
    this.btnClientMenutypeNext = btnClientMenutypeNext;
    this.btnClientSauce = btnClientSauce;
    this.btnClientSauceAdd = btnClientSauceAdd;
    this.btnClientSauceClear = btnClientSauceClear;
    this.btnClientSauceLittle = btnClientSauceLittle;
    this.btnClientSauceNoNeed = btnClientSauceNoNeed;
    this.btnClientSauceReduce = btnClientSauceReduce;
    this.btnClientSauceTurnTo = btnClientSauceTurnTo;
    this.clientStationViewsauc15inch = clientStationViewsauc15inch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientStationViewsauce15inchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attachment; the caller must place
    // the returned root in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientStationViewsauce15inchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so inflate returns the layout's own root
    // for bind; the parent only supplies layout params, and addView below does the attaching,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.client_station_viewsauce_15inch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientStationViewsauce15inchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_client_menutype;
      // Each lookup's result is cast to Button on assignment; an id held by a view of another
      // class throws ClassCastException instead of the missing-view message.
      Button btnClientMenutype = ViewBindings.findChildViewById(rootView, id);
      if (btnClientMenutype == null) {
        break missingId;
      }

      id = R.id.btn_client_menutype_next;
      Button btnClientMenutypeNext = ViewBindings.findChildViewById(rootView, id);
      if (btnClientMenutypeNext == null) {
        break missingId;
      }

      id = R.id.btn_client_sauce;
      Button btnClientSauce = ViewBindings.findChildViewById(rootView, id);
      if (btnClientSauce == null) {
        break missingId;
      }

      id = R.id.btn_client_sauce_add;
      Button btnClientSauceAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnClientSauceAdd == null) {
        break missingId;
      }

      id = R.id.btn_client_sauce_clear;
      Button btnClientSauceClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClientSauceClear == null) {
        break missingId;
      }

      id = R.id.btn_client_sauce_little;
      Button btnClientSauceLittle = ViewBindings.findChildViewById(rootView, id);
      if (btnClientSauceLittle == null) {
        break missingId;
      }

      id = R.id.btn_client_sauce_no_need;
      Button btnClientSauceNoNeed = ViewBindings.findChildViewById(rootView, id);
      if (btnClientSauceNoNeed == null) {
        break missingId;
      }

      id = R.id.btn_client_sauce_reduce;
      Button btnClientSauceReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnClientSauceReduce == null) {
        break missingId;
      }

      id = R.id.btn_client_sauce_turn_to;
      Button btnClientSauceTurnTo = ViewBindings.findChildViewById(rootView, id);
      if (btnClientSauceTurnTo == null) {
        break missingId;
      }

      // Cast only after every button lookup has passed, so a root of the wrong type is reported
      // only when all nine buttons exist.
      LinearLayout clientStationViewsauc15inch = (LinearLayout) rootView;

      return new ClientStationViewsauce15inchBinding((LinearLayout) rootView, btnClientMenutype,
          btnClientMenutypeNext, btnClientSauce, btnClientSauceAdd, btnClientSauceClear,
          btnClientSauceLittle, btnClientSauceNoNeed, btnClientSauceReduce, btnClientSauceTurnTo,
          clientStationViewsauc15inch);
    }
    // id still holds the value set just before the failed lookup; for example, it is
    // btn_client_sauce_clear if the four buttons before it were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
