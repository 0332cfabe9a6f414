/*
 * Builds a typed view holder for the edit_sauce_vertical2 layout, either by inflating that layout
 * or by wrapping a view that was already inflated. inflate creates the view tree and then hands it
 * to bind, so both paths end in bind. bind looks up each required id under the root in a fixed
 * order and stops at the first one it cannot find, throwing an exception that names that id. When
 * every lookup succeeds, the private constructor stores the found views in final fields, and the
 * instance is never changed after that. The included sauce_prefix section is held as a nested
 * binding instead of as a plain view.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.symerex.hw.SelfAbsoluteLayout;

/**
 * 对应 R.layout.edit_sauce_vertical2 的视图绑定。
 */
public final class EditSauceVertical2Binding implements ViewBinding {

    /**
     * The same view that bind received, cast to RelativeLayout. It is private, so callers reach it
     * only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout back;
    @NonNull
    public final LinearLayout bottom;
    @NonNull
    public final SelfAbsoluteLayout costomsauceSelf;
    /**
     * This field and costomsauceSelf come from the ids costomsauce_self and costomsauce_self2. The
     * suffix digit in the id is kept in the field name, and that is the only thing that tells the
     * two apart here.
     */
    @NonNull
    public final SelfAbsoluteLayout costomsauceSelf2;
    @NonNull
    public final GridView editMenuGrid;
    @NonNull
    public final TextView editOrderName;
    @NonNull
    public final TextView editOrderQty;
    @NonNull
    public final Button editSacueTopSwitch;
    /**
     * Found from the id edit_sacue_top_ViewFlipper. The field name is that id with the underscores
     * dropped and the letter after each one raised, spelled exactly as the id is.
     */
    @NonNull
    public final ViewFlipper editSacueTopViewFlipper;
    @NonNull
    public final RelativeLayout editSauceTopBar;
    @NonNull
    public final EditText et;
    @NonNull
    public final EditText etCh;
    @NonNull
    public final EditText etEn;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final CheckBox hand;
    /**
     * The id horizontalScrollView1 has no underscores, so the field name is the id copied
     * unchanged. The same holds for horizontalScrollView2.
     */
    @NonNull
    public final HorizontalScrollView horizontalScrollView1;
    @NonNull
    public final HorizontalScrollView horizontalScrollView2;
    @NonNull
    public final ImageView ivKeyboard;
    @NonNull
    public final ImageView ivWrite;
    @NonNull
    public final ImageView ivWrite2;
    @NonNull
    public final CheckBox keyin;
    @NonNull
    public final RelativeLayout l;
    @NonNull
    public final ListView listCatx;
    @NonNull
    public final ListView listCatx2;
    @NonNull
    public final LinearLayout llCheckbox;
    @NonNull
    public final LinearLayout llEditcatx;
    @NonNull
    public final LinearLayout llEditgm;
    @NonNull
    public final LinearLayout llEditgmbox;
    @NonNull
    public final LinearLayout llEditmenux;
    /**
     * The field name follows the id as written. ll_price becomes llPrice, while llInputCh2 already
     * has no underscore and keeps its spelling.
     */
    @NonNull
    public final LinearLayout llInputCh2;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final LinearLayout llPricetag;
    @NonNull
    public final GridLayout modifyResultGridContainer;
    @NonNull
    public final GridLayout modifyTitleContainer;
    @NonNull
    public final Button noEditButton;
    @NonNull
    public final RelativeLayout rlEdit;
    @NonNull
    public final RelativeLayout rlInput;
    @NonNull
    public final RelativeLayout rlInput2;
    @NonNull
    public final GridView sauceHandwriteGridview;
    @NonNull
    public final GridView sauceHandwriteGridview2;
    /** include 进来的 sauce_prefix 布局的绑定。 */
    @NonNull
    public final EditSaucePrefix2Binding saucePrefix;
    @NonNull
    public final ImageView selCatx;
    @NonNull
    public final ImageView selGm;
    @NonNull
    public final ImageView selGmbox;
    @NonNull
    public final ImageView selMenux;
    @NonNull
    public final RelativeLayout top;
    @NonNull
    public final TextView tv1;
    /**
     * Found from the id tv1_5. Dropping the underscore gives tv15, and tv2_5 and tv3_5 give tv25
     * and tv35 the same way. The digits come from the id, not from a count of views.
     */
    @NonNull
    public final TextView tv15;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv25;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tv35;
    @NonNull
    public final TextView tvCatx;
    @NonNull
    public final TextView tvCh;
    @NonNull
    public final TextView tvEditCancel;
    @NonNull
    public final TextView tvEditCancel2;
    @NonNull
    public final TextView tvEditDone;
    @NonNull
    public final TextView tvEditDone2;
    @NonNull
    public final TextView tvEn;
    @NonNull
    public final TextView tvGm;
    @NonNull
    public final TextView tvGmbox;
    @NonNull
    public final TextView tvInputCancel;
    @NonNull
    public final TextView tvInputCancel2;
    @NonNull
    public final TextView tvInputDone;
    @NonNull
    public final TextView tvInputDone2;
    @NonNull
    public final TextView tvInputName;
    @NonNull
    public final TextView tvMenux;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceTip;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final Button typeinButton;
    @NonNull
    public final Button writeHere;
    @NonNull
    public final Button writeHere2;
    @NonNull
    public final Button yesEditButton;

    /**
     * Only bind calls this constructor, and only after every view has passed its null check, so no
     * check is repeated here. Many parameters share a type, about thirty of them TextView, so the
     * compiler cannot catch two arguments passed in the wrong order. The call in bind must list
     * its arguments in exactly this parameter order.
     */
    private EditSauceVertical2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout back,
            @NonNull LinearLayout bottom, @NonNull SelfAbsoluteLayout costomsauceSelf,
            @NonNull SelfAbsoluteLayout costomsauceSelf2, @NonNull GridView editMenuGrid,
            @NonNull TextView editOrderName, @NonNull TextView editOrderQty,
            @NonNull Button editSacueTopSwitch, @NonNull ViewFlipper editSacueTopViewFlipper,
            @NonNull RelativeLayout editSauceTopBar, @NonNull EditText et, @NonNull EditText etCh,
            @NonNull EditText etEn, @NonNull EditText etPrice, @NonNull CheckBox hand,
            @NonNull HorizontalScrollView horizontalScrollView1,
            @NonNull HorizontalScrollView horizontalScrollView2, @NonNull ImageView ivKeyboard,
            @NonNull ImageView ivWrite, @NonNull ImageView ivWrite2, @NonNull CheckBox keyin,
            @NonNull RelativeLayout l, @NonNull ListView listCatx, @NonNull ListView listCatx2,
            @NonNull LinearLayout llCheckbox, @NonNull LinearLayout llEditcatx,
            @NonNull LinearLayout llEditgm, @NonNull LinearLayout llEditgmbox,
            @NonNull LinearLayout llEditmenux, @NonNull LinearLayout llInputCh2,
            @NonNull LinearLayout llPrice, @NonNull LinearLayout llPricetag,
            @NonNull GridLayout modifyResultGridContainer,
            @NonNull GridLayout modifyTitleContainer, @NonNull Button noEditButton,
            @NonNull RelativeLayout rlEdit, @NonNull RelativeLayout rlInput,
            @NonNull RelativeLayout rlInput2, @NonNull GridView sauceHandwriteGridview,
            @NonNull GridView sauceHandwriteGridview2,
            @NonNull EditSaucePrefix2Binding saucePrefix, @NonNull ImageView selCatx,
            @NonNull ImageView selGm, @NonNull ImageView selGmbox, @NonNull ImageView selMenux,
            @NonNull RelativeLayout top, @NonNull TextView tv1, @NonNull TextView tv15,
            @NonNull TextView tv2, @NonNull TextView tv25, @NonNull TextView tv3,
            @NonNull TextView tv35, @NonNull TextView tvCatx, @NonNull TextView tvCh,
            @NonNull TextView tvEditCancel, @NonNull TextView tvEditCancel2,
            @NonNull TextView tvEditDone, @NonNull TextView tvEditDone2, @NonNull TextView tvEn,
            @NonNull TextView tvGm, @NonNull TextView tvGmbox, @NonNull TextView tvInputCancel,
            @NonNull TextView tvInputCancel2, @NonNull TextView tvInputDone,
            @NonNull TextView tvInputDone2, @NonNull TextView tvInputName,
            @NonNull TextView tvMenux, @NonNull TextView tvPrice, @NonNull TextView tvPriceTip,
            @NonNull TextView tvTitle, @NonNull Button typeinButton, @NonNull Button writeHere,
            @NonNull Button writeHere2, @NonNull Button yesEditButton) {
        // Plain reference assignments. Nothing is inspected or copied, so each field is the same
        // object that sits in the inflated view hierarchy.
        this.rootView = rootView;
        this.back = back;
        this.bottom = bottom;
        this.costomsauceSelf = costomsauceSelf;
        this.costomsauceSelf2 = costomsauceSelf2;
        this.editMenuGrid = editMenuGrid;
        this.editOrderName = editOrderName;
        this.editOrderQty = editOrderQty;
        this.editSacueTopSwitch = editSacueTopSwitch;
        this.editSacueTopViewFlipper = editSacueTopViewFlipper;
        this.editSauceTopBar = editSauceTopBar;
        this.et = et;
        this.etCh = etCh;
        this.etEn = etEn;
        this.etPrice = etPrice;
        this.hand = hand;
        this.horizontalScrollView1 = horizontalScrollView1;
        this.horizontalScrollView2 = horizontalScrollView2;
        this.ivKeyboard = ivKeyboard;
        this.ivWrite = ivWrite;
        this.ivWrite2 = ivWrite2;
        this.keyin = keyin;
        this.l = l;
        this.listCatx = listCatx;
        this.listCatx2 = listCatx2;
        this.llCheckbox = llCheckbox;
        this.llEditcatx = llEditcatx;
        this.llEditgm = llEditgm;
        this.llEditgmbox = llEditgmbox;
        this.llEditmenux = llEditmenux;
        this.llInputCh2 = llInputCh2;
        this.llPrice = llPrice;
        this.llPricetag = llPricetag;
        this.modifyResultGridContainer = modifyResultGridContainer;
        this.modifyTitleContainer = modifyTitleContainer;
        this.noEditButton = noEditButton;
        this.rlEdit = rlEdit;
        this.rlInput = rlInput;
        this.rlInput2 = rlInput2;
        this.sauceHandwriteGridview = sauceHandwriteGridview;
        this.sauceHandwriteGridview2 = sauceHandwriteGridview2;
        // Unlike the fields around it, this holds a second binding object and not a view. Views
        // inside the included layout are reached through saucePrefix.
        this.saucePrefix = saucePrefix;
        this.selCatx = selCatx;
        this.selGm = selGm;
        this.selGmbox = selGmbox;
        this.selMenux = selMenux;
        this.top = top;
        this.tv1 = tv1;
        this.tv15 = tv15;
        this.tv2 = tv2;
        this.tv25 = tv25;
        this.tv3 = tv3;
        this.tv35 = tv35;
        this.tvCatx = tvCatx;
        this.tvCh = tvCh;
        this.tvEditCancel = tvEditCancel;
        this.tvEditCancel2 = tvEditCancel2;
        this.tvEditDone = tvEditDone;
        this.tvEditDone2 = tvEditDone2;
        this.tvEn = tvEn;
        this.tvGm = tvGm;
        this.tvGmbox = tvGmbox;
        this.tvInputCancel = tvInputCancel;
        this.tvInputCancel2 = tvInputCancel2;
        this.tvInputDone = tvInputDone;
        this.tvInputDone2 = tvInputDone2;
        this.tvInputName = tvInputName;
        this.tvMenux = tvMenux;
        this.tvPrice = tvPrice;
        this.tvPriceTip = tvPriceTip;
        this.tvTitle = tvTitle;
        this.typeinButton = typeinButton;
        this.writeHere = writeHere;
        this.writeHere2 = writeHere2;
        this.yesEditButton = yesEditButton;
    }

    /**
     * Returns the RelativeLayout that bind wrapped. When the binding came from inflate, that is
     * the view inflate created from the layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. With a null parent, LayoutInflater cannot
     * build layout params for the root element, so that element's layout_ attributes are not
     * applied until the view is added to some parent.
     */
    @NonNull
    public static EditSauceVertical2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument form, so both overloads share one inflate-then-bind
        // path.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to parent, then binds it. A caller that passes
     * attachToParent as true must also pass a non-null parent, because the view is added with
     * parent.addView.
     */
    @NonNull
    public static EditSauceVertical2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, even when the caller asked to attach. With
        // attachToRoot set to true, LayoutInflater returns the parent instead of the new view, and
        // bind would then search the wrong tree. Passing parent still lets the inflater build
        // layout params that suit it.
        View view = inflater.inflate(R.layout.edit_sauce_vertical2, parent, false);
        // Attaching is done here by hand, so it happens only on request and after inflate has
        // returned the layout's own root.
        if (attachToParent) {
            parent.addView(view);
        }
        // Lookups run against the newly inflated view, not against parent. This keeps the search
        // limited to this layout even when parent holds other children that use the same ids.
        return bind(view);
    }

    /**
     * Wraps a view that was already inflated from edit_sauce_vertical2. The view must have every
     * id listed below among its descendants, and it must itself be a RelativeLayout, because bind
     * casts it to that type at the end.
     */
    @NonNull
    public static EditSauceVertical2Binding bind(@NonNull View rootView) {
        // id is set before each lookup and left unchanged after a failed one. When control leaves
        // the block early, id names the view that was missing, and the exception message uses it.
        int id;
        // Every failed check breaks out of this labelled block. The only way to finish the block
        // normally is the return at its end, so the code after the block runs only when some view
        // is missing.
        missingId: {
            id = R.id.back;
            // findChildViewById returns null when no view under rootView has the id. The check
            // below turns that null into a jump to the throw. The lookups run in a fixed order, so
            // only the first missing id is reported. For example, if both et_ch and tv_price were
            // absent, the message would name et_ch, because et_ch is checked earlier.
            RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bottom;
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.costomsauce_self;
            // The lookup is generic, and the view is cast to the type of the local variable it is
            // assigned to. A view that has this id but is not a SelfAbsoluteLayout therefore fails
            // here with a ClassCastException, not with the missing-view exception. The same holds
            // for every typed lookup in this method.
            SelfAbsoluteLayout costomsauceSelf = ViewBindings.findChildViewById(rootView, id);
            if (costomsauceSelf == null) {
                break missingId;
            }

            id = R.id.costomsauce_self2;
            SelfAbsoluteLayout costomsauceSelf2 = ViewBindings.findChildViewById(rootView, id);
            if (costomsauceSelf2 == null) {
                break missingId;
            }

            id = R.id.edit_menu_grid;
            GridView editMenuGrid = ViewBindings.findChildViewById(rootView, id);
            if (editMenuGrid == null) {
                break missingId;
            }

            id = R.id.edit_order_name;
            TextView editOrderName = ViewBindings.findChildViewById(rootView, id);
            if (editOrderName == null) {
                break missingId;
            }

            id = R.id.edit_order_qty;
            TextView editOrderQty = ViewBindings.findChildViewById(rootView, id);
            if (editOrderQty == null) {
                break missingId;
            }

            id = R.id.edit_sacue_top_switch;
            Button editSacueTopSwitch = ViewBindings.findChildViewById(rootView, id);
            if (editSacueTopSwitch == null) {
                break missingId;
            }

            id = R.id.edit_sacue_top_ViewFlipper;
            // The id keeps its mixed-case spelling from the layout. A lookup by a differently
            // spelled id would not compile against R.id.
            ViewFlipper editSacueTopViewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (editSacueTopViewFlipper == null) {
                break missingId;
            }

            id = R.id.edit_sauce_top_bar;
            RelativeLayout editSauceTopBar = ViewBindings.findChildViewById(rootView, id);
            if (editSauceTopBar == null) {
                break missingId;
            }

            id = R.id.et;
            EditText et = ViewBindings.findChildViewById(rootView, id);
            if (et == null) {
                break missingId;
            }

            id = R.id.et_ch;
            EditText etCh = ViewBindings.findChildViewById(rootView, id);
            if (etCh == null) {
                break missingId;
            }

            id = R.id.et_en;
            EditText etEn = ViewBindings.findChildViewById(rootView, id);
            if (etEn == null) {
                break missingId;
            }

            id = R.id.et_price;
            EditText etPrice = ViewBindings.findChildViewById(rootView, id);
            if (etPrice == null) {
                break missingId;
            }

            id = R.id.hand;
            CheckBox hand = ViewBindings.findChildViewById(rootView, id);
            if (hand == null) {
                break missingId;
            }

            id = R.id.horizontalScrollView1;
            HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView1 == null) {
                break missingId;
            }

            id = R.id.horizontalScrollView2;
            HorizontalScrollView horizontalScrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView2 == null) {
                break missingId;
            }

            id = R.id.iv_keyboard;
            ImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (ivKeyboard == null) {
                break missingId;
            }

            id = R.id.iv_write;
            ImageView ivWrite = ViewBindings.findChildViewById(rootView, id);
            if (ivWrite == null) {
                break missingId;
            }

            id = R.id.iv_write2;
            ImageView ivWrite2 = ViewBindings.findChildViewById(rootView, id);
            if (ivWrite2 == null) {
                break missingId;
            }

            id = R.id.keyin;
            CheckBox keyin = ViewBindings.findChildViewById(rootView, id);
            if (keyin == null) {
                break missingId;
            }

            id = R.id.l;
            RelativeLayout l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }

            id = R.id.list_catx;
            ListView listCatx = ViewBindings.findChildViewById(rootView, id);
            if (listCatx == null) {
                break missingId;
            }

            id = R.id.list_catx2;
            ListView listCatx2 = ViewBindings.findChildViewById(rootView, id);
            if (listCatx2 == null) {
                break missingId;
            }

            id = R.id.ll_checkbox;
            LinearLayout llCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (llCheckbox == null) {
                break missingId;
            }

            id = R.id.ll_editcatx;
            LinearLayout llEditcatx = ViewBindings.findChildViewById(rootView, id);
            if (llEditcatx == null) {
                break missingId;
            }

            id = R.id.ll_editgm;
            LinearLayout llEditgm = ViewBindings.findChildViewById(rootView, id);
            if (llEditgm == null) {
                break missingId;
            }

            id = R.id.ll_editgmbox;
            LinearLayout llEditgmbox = ViewBindings.findChildViewById(rootView, id);
            if (llEditgmbox == null) {
                break missingId;
            }

            id = R.id.ll_editmenux;
            LinearLayout llEditmenux = ViewBindings.findChildViewById(rootView, id);
            if (llEditmenux == null) {
                break missingId;
            }

            id = R.id.llInputCh2;
            LinearLayout llInputCh2 = ViewBindings.findChildViewById(rootView, id);
            if (llInputCh2 == null) {
                break missingId;
            }

            id = R.id.ll_price;
            LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.ll_pricetag;
            LinearLayout llPricetag = ViewBindings.findChildViewById(rootView, id);
            if (llPricetag == null) {
                break missingId;
            }

            id = R.id.modify_result_grid_container;
            GridLayout modifyResultGridContainer = ViewBindings.findChildViewById(rootView, id);
            if (modifyResultGridContainer == null) {
                break missingId;
            }

            id = R.id.modify_title_container;
            GridLayout modifyTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (modifyTitleContainer == null) {
                break missingId;
            }

            id = R.id.no_edit_button;
            Button noEditButton = ViewBindings.findChildViewById(rootView, id);
            if (noEditButton == null) {
                break missingId;
            }

            id = R.id.rlEdit;
            RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
            if (rlEdit == null) {
                break missingId;
            }

            id = R.id.rlInput;
            RelativeLayout rlInput = ViewBindings.findChildViewById(rootView, id);
            if (rlInput == null) {
                break missingId;
            }

            id = R.id.rlInput2;
            RelativeLayout rlInput2 = ViewBindings.findChildViewById(rootView, id);
            if (rlInput2 == null) {
                break missingId;
            }

            id = R.id.sauce_handwrite_gridview;
            GridView sauceHandwriteGridview = ViewBindings.findChildViewById(rootView, id);
            if (sauceHandwriteGridview == null) {
                break missingId;
            }

            id = R.id.sauce_handwrite_gridview2;
            GridView sauceHandwriteGridview2 = ViewBindings.findChildViewById(rootView, id);
            if (sauceHandwriteGridview2 == null) {
                break missingId;
            }

            id = R.id.sauce_prefix;
            // The include is looked up as a plain View because only its presence matters here. Its
            // own children are resolved by the nested binding on the next step.
            View saucePrefixView = ViewBindings.findChildViewById(rootView, id);
            if (saucePrefixView == null) {
                break missingId;
            }
            // The found view becomes the root for EditSaucePrefix2Binding.bind, so that class
            // resolves the included layout's views and this class keeps only the result. This runs
            // before the remaining lookups, so the nested bind happens even if a later view turns
            // out to be missing.
            EditSaucePrefix2Binding saucePrefix = EditSaucePrefix2Binding.bind(saucePrefixView);

            id = R.id.sel_catx;
            ImageView selCatx = ViewBindings.findChildViewById(rootView, id);
            if (selCatx == null) {
                break missingId;
            }

            id = R.id.sel_gm;
            ImageView selGm = ViewBindings.findChildViewById(rootView, id);
            if (selGm == null) {
                break missingId;
            }

            id = R.id.sel_gmbox;
            ImageView selGmbox = ViewBindings.findChildViewById(rootView, id);
            if (selGmbox == null) {
                break missingId;
            }

            id = R.id.sel_menux;
            ImageView selMenux = ViewBindings.findChildViewById(rootView, id);
            if (selMenux == null) {
                break missingId;
            }

            id = R.id.top;
            RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv1_5;
            TextView tv15 = ViewBindings.findChildViewById(rootView, id);
            if (tv15 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv2_5;
            TextView tv25 = ViewBindings.findChildViewById(rootView, id);
            if (tv25 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv3_5;
            TextView tv35 = ViewBindings.findChildViewById(rootView, id);
            if (tv35 == null) {
                break missingId;
            }

            id = R.id.tv_catx;
            TextView tvCatx = ViewBindings.findChildViewById(rootView, id);
            if (tvCatx == null) {
                break missingId;
            }

            id = R.id.tv_ch;
            TextView tvCh = ViewBindings.findChildViewById(rootView, id);
            if (tvCh == null) {
                break missingId;
            }

            // The layout has paired ids with and without a trailing 2, such as tvEditCancel and
            // tvEditCancel2. Each one is a separate required view, and a mix-up between them would
            // not fail the lookup if both exist.
            id = R.id.tvEditCancel;
            TextView tvEditCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvEditCancel == null) {
                break missingId;
            }

            id = R.id.tvEditCancel2;
            TextView tvEditCancel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEditCancel2 == null) {
                break missingId;
            }

            id = R.id.tvEditDone;
            TextView tvEditDone = ViewBindings.findChildViewById(rootView, id);
            if (tvEditDone == null) {
                break missingId;
            }

            id = R.id.tvEditDone2;
            TextView tvEditDone2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEditDone2 == null) {
                break missingId;
            }

            id = R.id.tv_en;
            TextView tvEn = ViewBindings.findChildViewById(rootView, id);
            if (tvEn == null) {
                break missingId;
            }

            id = R.id.tv_gm;
            TextView tvGm = ViewBindings.findChildViewById(rootView, id);
            if (tvGm == null) {
                break missingId;
            }

            id = R.id.tv_gmbox;
            TextView tvGmbox = ViewBindings.findChildViewById(rootView, id);
            if (tvGmbox == null) {
                break missingId;
            }

            id = R.id.tvInputCancel;
            TextView tvInputCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvInputCancel == null) {
                break missingId;
            }

            id = R.id.tvInputCancel2;
            TextView tvInputCancel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvInputCancel2 == null) {
                break missingId;
            }

            id = R.id.tvInputDone;
            TextView tvInputDone = ViewBindings.findChildViewById(rootView, id);
            if (tvInputDone == null) {
                break missingId;
            }

            id = R.id.tvInputDone2;
            TextView tvInputDone2 = ViewBindings.findChildViewById(rootView, id);
            if (tvInputDone2 == null) {
                break missingId;
            }

            id = R.id.tvInputName;
            TextView tvInputName = ViewBindings.findChildViewById(rootView, id);
            if (tvInputName == null) {
                break missingId;
            }

            id = R.id.tv_menux;
            TextView tvMenux = ViewBindings.findChildViewById(rootView, id);
            if (tvMenux == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvPriceTip;
            TextView tvPriceTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.typein_button;
            Button typeinButton = ViewBindings.findChildViewById(rootView, id);
            if (typeinButton == null) {
                break missingId;
            }

            id = R.id.write_here;
            Button writeHere = ViewBindings.findChildViewById(rootView, id);
            if (writeHere == null) {
                break missingId;
            }

            id = R.id.write_here2;
            Button writeHere2 = ViewBindings.findChildViewById(rootView, id);
            if (writeHere2 == null) {
                break missingId;
            }

            id = R.id.yes_edit_button;
            Button yesEditButton = ViewBindings.findChildViewById(rootView, id);
            if (yesEditButton == null) {
                break missingId;
            }

            // Reached only after every lookup above succeeded. The rootView cast can still fail
            // with ClassCastException if the wrapped view is not a RelativeLayout. The arguments
            // must follow the constructor's parameter order one for one, or same-typed views would
            // land in the wrong fields.
            return new EditSauceVertical2Binding((RelativeLayout) rootView, back, bottom,
                    costomsauceSelf, costomsauceSelf2, editMenuGrid, editOrderName, editOrderQty,
                    editSacueTopSwitch, editSacueTopViewFlipper, editSauceTopBar, et, etCh, etEn, etPrice,
                    hand, horizontalScrollView1, horizontalScrollView2, ivKeyboard, ivWrite, ivWrite2,
                    keyin, l, listCatx, listCatx2, llCheckbox, llEditcatx, llEditgm, llEditgmbox,
                    llEditmenux, llInputCh2, llPrice, llPricetag, modifyResultGridContainer,
                    modifyTitleContainer, noEditButton, rlEdit, rlInput, rlInput2, sauceHandwriteGridview,
                    sauceHandwriteGridview2, saucePrefix, selCatx, selGm, selGmbox, selMenux, top, tv1,
                    tv15, tv2, tv25, tv3, tv35, tvCatx, tvCh, tvEditCancel, tvEditCancel2, tvEditDone,
                    tvEditDone2, tvEn, tvGm, tvGmbox, tvInputCancel, tvInputCancel2, tvInputDone,
                    tvInputDone2, tvInputName, tvMenux, tvPrice, tvPriceTip, tvTitle, typeinButton,
                    writeHere, writeHere2, yesEditButton);
        }
        // getResourceName turns the numeric id into its package:type/entry form. For a missing
        // et_ch, the message reads "Missing required view with ID: <package>:id/et_ch". A
        // NullPointerException is thrown here because a required view could not be found, not
        // because something was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
