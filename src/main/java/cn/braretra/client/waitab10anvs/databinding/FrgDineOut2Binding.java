/*
 * Binds the views of the frg_dine_out2 layout, whose root is a LinearLayout, into one object with
 * a typed field for each required child id. Callers start from one of the inflate overloads, which
 * inflate the layout, optionally attach it, and pass the root to bind. bind looks up each id in a
 * fixed order and builds the object only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Once built, the object holds no
 * other state and nothing in it changes.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.symerex.hw.SelfAbsoluteLayout;

public final class FrgDineOut2Binding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to LinearLayout. Outside code reaches it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned exactly once, by the constructor. bind calls the constructor
   * only after every lookup returned non-null, so no built instance holds a null view.
   */
  @NonNull
  public final Button backMenu;

  @NonNull
  public final ImageView backspace;

  /**
   * Typed as SelfAbsoluteLayout from com.symerex.hw. If the view with this id has another type,
   * the assignment in bind fails with a ClassCastException rather than the missing-id
   * NullPointerException.
   */
  @NonNull
  public final SelfAbsoluteLayout costomsauceself;

  @NonNull
  public final LinearLayout dinein;

  @NonNull
  public final LinearLayout dinein2;

  @NonNull
  public final LinearLayout dineinCh;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final LinearLayout llEn;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final LinearLayout llNotich;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView marquee;

  @NonNull
  public final LinearLayout notice;

  @NonNull
  public final LinearLayout notice2;

  @NonNull
  public final LinearLayout noticeCh;

  @NonNull
  public final LinearLayout pay;

  @NonNull
  public final LinearLayout pay2;

  @NonNull
  public final LinearLayout payCh;

  @NonNull
  public final LinearLayout rlSearch;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView search;

  @NonNull
  public final LinearLayout takepic;

  @NonNull
  public final LinearLayout takepic2;

  @NonNull
  public final LinearLayout takepicCh;

  @NonNull
  public final LinearLayout togo;

  @NonNull
  public final LinearLayout togo2;

  @NonNull
  public final LinearLayout togoCh;

  @NonNull
  public final LinearLayout water;

  @NonNull
  public final LinearLayout water2;

  @NonNull
  public final LinearLayout waterCh;

  @NonNull
  public final WebView webView;

  @NonNull
  public final RelativeLayout webViewMain;

  /**
   * Only bind calls this constructor, passing its arguments by position. Many parameters share the
   * LinearLayout type, so swapping two of them in either place still compiles but binds the wrong
   * views to the fields.
   */
  private FrgDineOut2Binding(@NonNull LinearLayout rootView, @NonNull Button backMenu,
      @NonNull ImageView backspace, @NonNull SelfAbsoluteLayout costomsauceself,
      @NonNull LinearLayout dinein, @NonNull LinearLayout dinein2, @NonNull LinearLayout dineinCh,
      @NonNull EditText etSearch, @NonNull GridView gridView, @NonNull LinearLayout llEn,
      @NonNull LinearLayout llItem, @NonNull LinearLayout llLeft, @NonNull LinearLayout llMulti,
      @NonNull LinearLayout llNotich, @NonNull LinearLayout llRight, @NonNull TextView marquee,
      @NonNull LinearLayout notice, @NonNull LinearLayout notice2, @NonNull LinearLayout noticeCh,
      @NonNull LinearLayout pay, @NonNull LinearLayout pay2, @NonNull LinearLayout payCh,
      @NonNull LinearLayout rlSearch, @NonNull HorizontalScrollView scrollView,
      @NonNull ImageView search, @NonNull LinearLayout takepic, @NonNull LinearLayout takepic2,
      @NonNull LinearLayout takepicCh, @NonNull LinearLayout togo, @NonNull LinearLayout togo2,
      @NonNull LinearLayout togoCh, @NonNull LinearLayout water, @NonNull LinearLayout water2,
      @NonNull LinearLayout waterCh, @NonNull WebView webView,
      @NonNull RelativeLayout webViewMain) {
    this.rootView = rootView;
    this.backMenu = backMenu;
    this.backspace = backspace;
    this.costomsauceself = costomsauceself;
    this.dinein = dinein;
    this.dinein2 = dinein2;
    this.dineinCh = dineinCh;
    this.etSearch = etSearch;
    this.gridView = gridView;
    this.llEn = llEn;
    this.llItem = llItem;
    this.llLeft = llLeft;
    this.llMulti = llMulti;
    this.llNotich = llNotich;
    this.llRight = llRight;
    this.marquee = marquee;
    this.notice = notice;
    this.notice2 = notice2;
    this.noticeCh = noticeCh;
    this.pay = pay;
    this.pay2 = pay2;
    this.payCh = payCh;
    this.rlSearch = rlSearch;
    this.scrollView = scrollView;
    this.search = search;
    this.takepic = takepic;
    this.takepic2 = takepic2;
    this.takepicCh = takepicCh;
    this.togo = togo;
    this.togo2 = togo2;
    this.togoCh = togoCh;
    this.water = water;
    this.water2 = water2;
    this.waterCh = waterCh;
    this.webView = webView;
    this.webViewMain = webViewMain;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static FrgDineOut2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgDineOut2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. With false the inflater returns the layout's own root rather than
    // the parent, which is the view bind needs. The parent is still used to build layout params
    // for the root.
    View root = inflater.inflate(R.layout.frg_dine_out2, parent, false);
    // A true flag needs a non-null parent. With a null parent this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view that is already inflated, such as one from a fragment or an adapter row. Every
   * listed id is required, and the root must be a LinearLayout.
   */
  @NonNull
  public static FrgDineOut2Binding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it stays in scope after a break. At that point it
    // holds the id whose lookup just failed.
    int id;
    // Any break leaves this block, skips the constructor call and falls through to the throw
    // below. Reaching the return means every lookup succeeded.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. Example: if back_menu is found
      // but backspace is not, id equals R.id.backspace when the break happens. The exception then
      // names backspace even if later ids such as pay are also missing.
      id = R.id.back_menu;
      Button backMenu = ViewBindings.findChildViewById(rootView, id);
      if (backMenu == null) {
        break missingId;
      }

      id = R.id.backspace;
      ImageView backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.costomsauceself;
      SelfAbsoluteLayout costomsauceself = ViewBindings.findChildViewById(rootView, id);
      if (costomsauceself == null) {
        break missingId;
      }

      id = R.id.dinein;
      LinearLayout dinein = ViewBindings.findChildViewById(rootView, id);
      if (dinein == null) {
        break missingId;
      }

      id = R.id.dinein2;
      LinearLayout dinein2 = ViewBindings.findChildViewById(rootView, id);
      if (dinein2 == null) {
        break missingId;
      }

      id = R.id.dinein_ch;
      LinearLayout dineinCh = ViewBindings.findChildViewById(rootView, id);
      if (dineinCh == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.llEn;
      LinearLayout llEn = ViewBindings.findChildViewById(rootView, id);
      if (llEn == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.llLeft;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.llMulti;
      LinearLayout llMulti = ViewBindings.findChildViewById(rootView, id);
      if (llMulti == null) {
        break missingId;
      }

      id = R.id.llNotich;
      LinearLayout llNotich = ViewBindings.findChildViewById(rootView, id);
      if (llNotich == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.marquee;
      TextView marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      id = R.id.notice;
      LinearLayout notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.notice2;
      LinearLayout notice2 = ViewBindings.findChildViewById(rootView, id);
      if (notice2 == null) {
        break missingId;
      }

      id = R.id.notice_ch;
      LinearLayout noticeCh = ViewBindings.findChildViewById(rootView, id);
      if (noticeCh == null) {
        break missingId;
      }

      id = R.id.pay;
      LinearLayout pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.pay2;
      LinearLayout pay2 = ViewBindings.findChildViewById(rootView, id);
      if (pay2 == null) {
        break missingId;
      }

      id = R.id.pay_ch;
      LinearLayout payCh = ViewBindings.findChildViewById(rootView, id);
      if (payCh == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      LinearLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.takepic;
      LinearLayout takepic = ViewBindings.findChildViewById(rootView, id);
      if (takepic == null) {
        break missingId;
      }

      id = R.id.takepic2;
      LinearLayout takepic2 = ViewBindings.findChildViewById(rootView, id);
      if (takepic2 == null) {
        break missingId;
      }

      id = R.id.takepic_ch;
      LinearLayout takepicCh = ViewBindings.findChildViewById(rootView, id);
      if (takepicCh == null) {
        break missingId;
      }

      id = R.id.togo;
      LinearLayout togo = ViewBindings.findChildViewById(rootView, id);
      if (togo == null) {
        break missingId;
      }

      id = R.id.togo2;
      LinearLayout togo2 = ViewBindings.findChildViewById(rootView, id);
      if (togo2 == null) {
        break missingId;
      }

      id = R.id.togo_ch;
      LinearLayout togoCh = ViewBindings.findChildViewById(rootView, id);
      if (togoCh == null) {
        break missingId;
      }

      id = R.id.water;
      LinearLayout water = ViewBindings.findChildViewById(rootView, id);
      if (water == null) {
        break missingId;
      }

      id = R.id.water2;
      LinearLayout water2 = ViewBindings.findChildViewById(rootView, id);
      if (water2 == null) {
        break missingId;
      }

      id = R.id.water_ch;
      LinearLayout waterCh = ViewBindings.findChildViewById(rootView, id);
      if (waterCh == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_main;
      RelativeLayout webViewMain = ViewBindings.findChildViewById(rootView, id);
      if (webViewMain == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, otherwise it throws a
      // ClassCastException. The argument order here must match the constructor's parameter order
      // exactly.
      return new FrgDineOut2Binding((LinearLayout) rootView, backMenu, backspace, costomsauceself,
          dinein, dinein2, dineinCh, etSearch, gridView, llEn, llItem, llLeft, llMulti, llNotich,
          llRight, marquee, notice, notice2, noticeCh, pay, pay2, payCh, rlSearch, scrollView,
          search, takepic, takepic2, takepicCh, togo, togo2, togoCh, water, water2, waterCh, webView,
          webViewMain);
    }
    // getResourceName returns the full package:type/entry form, so the message ends with something
    // like the package name followed by ":id/backspace".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose, with a message, so a layout missing a view fails at bind time instead of
    // later when a field is used. The inflate overloads pass it on to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
