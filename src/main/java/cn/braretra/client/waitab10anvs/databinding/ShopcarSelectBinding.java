/*
 * Binds the shopcar_select layout: a LinearLayout root with eighteen required children, held as
 * three Button, six EditText and nine CheckBox references. Creation runs inflate, then bind, then
 * the private constructor. bind looks each child up by id in a fixed order and throws as soon as
 * one is missing, so a constructed instance never holds a null field. The class stores only these
 * references and reads or writes no widget state itself.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

/**
 * View binding for {@code res/layout/shopcar_select.xml}.
 */
public final class ShopcarSelectBinding implements ViewBinding {

    /**
     * 此视图的布局 XML 文件：
     * {@code res/layout/shopcar_select.xml} <br>
     *     此实例的根视图：{@link LinearLayout }.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * {@link Button }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public Button btnSave} .
     */
    @NonNull public final Button btnSave;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox cbHelpSy} .
     */
    @NonNull public final CheckBox cbHelpSy;
    
    /**
     * {@link EditText }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public EditText curLoc} .
     */
    @NonNull public final EditText curLoc;
    
    /**
     * {@link EditText }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public EditText curPId} .
     */
    @NonNull public final EditText curPId;
    
    /**
     * {@link Button }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public Button curSave} .
     */
    @NonNull public final Button curSave;
    
    /**
     * {@link EditText }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public EditText discNum} .
     */
    @NonNull public final EditText discNum;
    
    /**
     * {@link EditText }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public EditText discPriceNum} .
     */
    @NonNull public final EditText discPriceNum;
    
    /**
     * {@link EditText }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public EditText etLoc} .
     */
    @NonNull public final EditText etLoc;
    
    /**
     * {@link EditText }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public EditText etPId} .
     */
    @NonNull public final EditText etPId;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox gifDegree} .
     */
    @NonNull public final CheckBox gifDegree;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox pagerScanQrcode} .
     */
    @NonNull public final CheckBox pagerScanQrcode;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox pay1} .
     */
    @NonNull public final CheckBox pay1;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox pay2} .
     */
    @NonNull public final CheckBox pay2;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox pay3} .
     */
    @NonNull public final CheckBox pay3;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox pay3h} .
     */
    @NonNull public final CheckBox pay3h;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox payDemo} .
     */
    @NonNull public final CheckBox payDemo;
    
    /**
     * {@link CheckBox }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public CheckBox paymentServer} .
     */
    @NonNull public final CheckBox paymentServer;
    
    /**
     * {@link Button }
     * {@code res/layout/shopcar_select.xml}<br>
     * 字段名称：{@code public Button unSave} .
     */
    @NonNull public final Button unSave;
    
    /**
     * Private, with bind as its only caller. The parameter order here must match the argument
     * order in bind, and since there are runs of same-typed parameters, such as pay1 through
     * payDemo, a mismatch would compile and silently swap views.
     */
    private ShopcarSelectBinding(
        @NonNull LinearLayout rootView,
        @NonNull Button btnSave,
        @NonNull CheckBox cbHelpSy,
        @NonNull EditText curLoc,
        @NonNull EditText curPId,
        @NonNull Button curSave,
        @NonNull EditText discNum,
        @NonNull EditText discPriceNum,
        @NonNull EditText etLoc,
        @NonNull EditText etPId,
        @NonNull CheckBox gifDegree,
        @NonNull CheckBox pagerScanQrcode,
        @NonNull CheckBox pay1,
        @NonNull CheckBox pay2,
        @NonNull CheckBox pay3,
        @NonNull CheckBox pay3h,
        @NonNull CheckBox payDemo,
        @NonNull CheckBox paymentServer,
        @NonNull Button unSave) {
      this.rootView = rootView;
      this.btnSave = btnSave;
      this.cbHelpSy = cbHelpSy;
      this.curLoc = curLoc;
      this.curPId = curPId;
      this.curSave = curSave;
      this.discNum = discNum;
      this.discPriceNum = discPriceNum;
      this.etLoc = etLoc;
      this.etPId = etPId;
      this.gifDegree = gifDegree;
      this.pagerScanQrcode = pagerScanQrcode;
      this.pay1 = pay1;
      this.pay2 = pay2;
      this.pay3 = pay3;
      this.pay3h = pay3h;
      this.payDemo = payDemo;
      this.paymentServer = paymentServer;
      this.unSave = unSave;
    }

    /**
     * Returns the same object that was passed to bind, so the binding and getRoot share one view
     * tree and the binding holds no copies.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ShopcarSelectBinding inflate(@NonNull LayoutInflater inflater) {
      // Null parent and no attaching: the tree stays detached, and the root's layout_ XML
      // attributes produce no LayoutParams because no parent is there to build them.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ShopcarSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches through the inflater, since attaching there would return the
      // parent instead of the layout root that bind needs.
      View root = inflater.inflate(R.layout.shopcar_select, parent, false);
      // The manual attach happens before bind, so the view is already in the parent if bind then
      // throws for a missing id. With attachToParent true, the parent must be non-null.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ShopcarSelectBinding bind(@NonNull View rootView) {
      // The first missing view breaks out of the block with its id in "id".
      int id;
      // Lookups run in the order the fields are declared, from btn_save to un_save. The success
      // path returns from inside the block, so only a break reaches the resource-name lookup
      // below.
      missingId: {
        // Each lookup searches beneath rootView through ViewBindings.findChildViewById; the root
        // itself is not matched, and an id present twice binds whichever match that search finds
        // first.
        id = R.id.btn_save;
        Button btnSave = ViewBindings.findChildViewById(rootView, id);
        if (btnSave == null) {
          break missingId;
        }

        id = R.id.cb_help_sy;
        CheckBox cbHelpSy = ViewBindings.findChildViewById(rootView, id);
        if (cbHelpSy == null) {
          break missingId;
        }

        id = R.id.cur_loc;
        EditText curLoc = ViewBindings.findChildViewById(rootView, id);
        if (curLoc == null) {
          break missingId;
        }

        id = R.id.cur_p_id;
        EditText curPId = ViewBindings.findChildViewById(rootView, id);
        if (curPId == null) {
          break missingId;
        }

        id = R.id.cur_save;
        Button curSave = ViewBindings.findChildViewById(rootView, id);
        if (curSave == null) {
          break missingId;
        }

        id = R.id.disc_num;
        EditText discNum = ViewBindings.findChildViewById(rootView, id);
        if (discNum == null) {
          break missingId;
        }

        id = R.id.disc_price_num;
        EditText discPriceNum = ViewBindings.findChildViewById(rootView, id);
        if (discPriceNum == null) {
          break missingId;
        }

        id = R.id.et_loc;
        EditText etLoc = ViewBindings.findChildViewById(rootView, id);
        if (etLoc == null) {
          break missingId;
        }

        id = R.id.et_p_id;
        EditText etPId = ViewBindings.findChildViewById(rootView, id);
        if (etPId == null) {
          break missingId;
        }

        id = R.id.gif_degree;
        CheckBox gifDegree = ViewBindings.findChildViewById(rootView, id);
        if (gifDegree == null) {
          break missingId;
        }

        id = R.id.pager_scan_qrcode;
        CheckBox pagerScanQrcode = ViewBindings.findChildViewById(rootView, id);
        if (pagerScanQrcode == null) {
          break missingId;
        }

        id = R.id.pay1;
        CheckBox pay1 = ViewBindings.findChildViewById(rootView, id);
        if (pay1 == null) {
          break missingId;
        }

        // Example: if pay2 and pay3h are both absent, pay1 passes, the break happens here at pay2,
        // and pay3h is never checked or reported.
        id = R.id.pay2;
        CheckBox pay2 = ViewBindings.findChildViewById(rootView, id);
        if (pay2 == null) {
          break missingId;
        }

        id = R.id.pay3;
        CheckBox pay3 = ViewBindings.findChildViewById(rootView, id);
        if (pay3 == null) {
          break missingId;
        }

        id = R.id.pay3h;
        CheckBox pay3h = ViewBindings.findChildViewById(rootView, id);
        if (pay3h == null) {
          break missingId;
        }

        id = R.id.payDemo;
        CheckBox payDemo = ViewBindings.findChildViewById(rootView, id);
        if (payDemo == null) {
          break missingId;
        }

        id = R.id.payment_server;
        CheckBox paymentServer = ViewBindings.findChildViewById(rootView, id);
        if (paymentServer == null) {
          break missingId;
        }

        // Last required id. A layout whose other seventeen children exist but lacks un_save still
        // fails here, and nothing partly bound is returned.
        id = R.id.un_save;
        Button unSave = ViewBindings.findChildViewById(rootView, id);
        if (unSave == null) {
          break missingId;
        }

        // Reached only when all eighteen lookups succeeded. The LinearLayout cast is the final
        // check, so a root of another type throws a ClassCastException only after all children
        // were found.
        return new ShopcarSelectBinding((LinearLayout) rootView, btnSave, cbHelpSy, curLoc, curPId,
            curSave, discNum, discPriceNum, etLoc, etPId, gifDegree, pagerScanQrcode, pay1, pay2,
            pay3, pay3h, payDemo, paymentServer, unSave);
      }
      // getResourceName gives the package:type/entry form of the failing id, which makes the
      // message readable; the NullPointerException that follows carries that name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
