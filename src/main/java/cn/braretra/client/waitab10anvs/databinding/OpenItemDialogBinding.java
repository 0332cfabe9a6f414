/*
 * Wraps the open_item_dialog layout: inflate builds the view tree from the layout resource and
 * passes its root to bind, which looks up 27 child views by id and stores each in a public final
 * field. The lookups run in a fixed order and stop at the first id that is not found. At that
 * point bind throws a NullPointerException naming the id rather than returning a partly filled
 * object. Callers either inflate a fresh tree or hand an existing tree to bind, then reach the
 * views through the fields and use getRoot wherever the whole tree is needed.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;

import com.symerex.hw.SelfAbsoluteLayout;

/**
 * A view binding class for the layout file open_item_dialog
 */
public final class OpenItemDialogBinding implements ViewBinding {
    /**
     * Root of the bound tree, held as a LinearLayout because bind casts the view it is given to
     * that type; getRoot is the only member that reads it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as SelfAbsoluteLayout, so the view under R.id.costomsauceself must be that class or a
     * subclass; findChildViewById takes its return type from this assignment, and a view of
     * another type fails with a ClassCastException inside bind rather than with the missing-view
     * message.
     */
    @NonNull
    public final SelfAbsoluteLayout costomsauceself;

    @NonNull
    public final Button cp;

    @NonNull
    public final Button cp5;

    @NonNull
    public final Button cs;

    @NonNull
    public final Button dp;

    @NonNull
    public final Button ds;

    @NonNull
    public final EditText etChinese;

    @NonNull
    public final EditText etEnglish;

    @NonNull
    public final EditText etPrice;

    @NonNull
    public final EditText etQty;

    @NonNull
    public final GridView gridView;

    /**
     * Field names follow the ids with each underscore dropped and the next letter raised, so
     * R.id.iv_back becomes ivBack and R.id.write_here2 becomes writeHere2, while ids without
     * underscores, such as ivwrite, keep their spelling.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivwrite;

    @NonNull
    public final LinearLayout llKitchen;

    @NonNull
    public final LinearLayout llbg;

    @NonNull
    public final TextView opemItemZongjia;

    @NonNull
    public final CheckBox tax;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvChinese;

    @NonNull
    public final TextView tvEnglish;

    @NonNull
    public final TextView tvKitchen;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvQty;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final Button writeHere2;

    /**
     * Private, so only bind creates instances; bind reaches this call only after every lookup
     * returned non-null, which is why no field of a returned binding is ever null.
     */
    private OpenItemDialogBinding(@NonNull LinearLayout rootView,
            @NonNull SelfAbsoluteLayout costomsauceself, @NonNull Button cp, @NonNull Button cp5,
            @NonNull Button cs, @NonNull Button dp, @NonNull Button ds,
            @NonNull EditText etChinese, @NonNull EditText etEnglish, @NonNull EditText etPrice,
            @NonNull EditText etQty, @NonNull GridView gridView, @NonNull ImageView ivBack,
            @NonNull ImageView ivwrite, @NonNull LinearLayout llKitchen, @NonNull LinearLayout llbg,
            @NonNull TextView opemItemZongjia, @NonNull CheckBox tax, @NonNull TextView textView7,
            @NonNull TextView tvCancel, @NonNull TextView tvChinese, @NonNull TextView tvEnglish,
            @NonNull TextView tvKitchen, @NonNull TextView tvPrice, @NonNull TextView tvQty,
            @NonNull TextView tvSure, @NonNull TextView tvTitle, @NonNull Button writeHere2) {
        this.rootView = rootView;
        this.costomsauceself = costomsauceself;
        this.cp = cp;
        this.cp5 = cp5;
        this.cs = cs;
        this.dp = dp;
        this.ds = ds;
        this.etChinese = etChinese;
        this.etEnglish = etEnglish;
        this.etPrice = etPrice;
        this.etQty = etQty;
        this.gridView = gridView;
        this.ivBack = ivBack;
        this.ivwrite = ivwrite;
        this.llKitchen = llKitchen;
        this.llbg = llbg;
        this.opemItemZongjia = opemItemZongjia;
        this.tax = tax;
        this.textView7 = textView7;
        this.tvCancel = tvCancel;
        this.tvChinese = tvChinese;
        this.tvEnglish = tvEnglish;
        this.tvKitchen = tvKitchen;
        this.tvPrice = tvPrice;
        this.tvQty = tvQty;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
        this.writeHere2 = writeHere2;
    }

    /**
     * Returns the very view that was passed to bind, so changes made through it show up in the
     * displayed tree.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so layout_ attributes on the layout's top
     * view are not turned into layout parameters, and whoever adds the root later must supply
     * them.
     */
    @NonNull
    public static OpenItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because the new root is added to it
     * with addView; when it is false, parent may be null.
     */
    @NonNull
    public static OpenItemDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater build layout
        // parameters for the root that suit parent's type without adding it yet, and the addView
        // below keeps those parameters.
        View root = inflater.inflate(R.layout.open_item_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root may already have been added to parent, so if a view is missing,
        // the exception leaves that root attached even though no binding is returned.
        return bind(root);
    }

    /**
     * Also accepts a tree inflated elsewhere; rootView must itself be a LinearLayout and must hold
     * views for all 27 ids, or a ClassCastException or NullPointerException follows.
     */
    @NonNull
    public static OpenItemDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips the constructor call and falls through to the
        // error path, with id still set to the lookup that failed.
        missingId: {
            id = R.id.costomsauceself;
            // Because the lookups run in this fixed order, when several ids are absent only the
            // first one checked is reported; for example, with both cp and tvSure missing, the
            // message names cp.
            SelfAbsoluteLayout costomsauceself = ViewBindings.findChildViewById(rootView, id);
            if (costomsauceself == null) {
                break missingId;
            }

            id = R.id.cp;
            Button cp = ViewBindings.findChildViewById(rootView, id);
            if (cp == null) {
                break missingId;
            }

            id = R.id.cp5;
            Button cp5 = ViewBindings.findChildViewById(rootView, id);
            if (cp5 == null) {
                break missingId;
            }

            id = R.id.cs;
            Button cs = ViewBindings.findChildViewById(rootView, id);
            if (cs == null) {
                break missingId;
            }

            id = R.id.dp;
            Button dp = ViewBindings.findChildViewById(rootView, id);
            if (dp == null) {
                break missingId;
            }

            id = R.id.ds;
            Button ds = ViewBindings.findChildViewById(rootView, id);
            if (ds == null) {
                break missingId;
            }

            id = R.id.etChinese;
            EditText etChinese = ViewBindings.findChildViewById(rootView, id);
            if (etChinese == null) {
                break missingId;
            }

            id = R.id.etEnglish;
            EditText etEnglish = ViewBindings.findChildViewById(rootView, id);
            if (etEnglish == null) {
                break missingId;
            }

            id = R.id.etPrice;
            EditText etPrice = ViewBindings.findChildViewById(rootView, id);
            if (etPrice == null) {
                break missingId;
            }

            id = R.id.etQty;
            EditText etQty = ViewBindings.findChildViewById(rootView, id);
            if (etQty == null) {
                break missingId;
            }

            id = R.id.gridView;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivwrite;
            ImageView ivwrite = ViewBindings.findChildViewById(rootView, id);
            if (ivwrite == null) {
                break missingId;
            }

            id = R.id.llKitchen;
            LinearLayout llKitchen = ViewBindings.findChildViewById(rootView, id);
            if (llKitchen == null) {
                break missingId;
            }

            id = R.id.llbg;
            LinearLayout llbg = ViewBindings.findChildViewById(rootView, id);
            if (llbg == null) {
                break missingId;
            }

            id = R.id.opem_item_zongjia;
            TextView opemItemZongjia = ViewBindings.findChildViewById(rootView, id);
            if (opemItemZongjia == null) {
                break missingId;
            }

            id = R.id.tax;
            CheckBox tax = ViewBindings.findChildViewById(rootView, id);
            if (tax == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvChinese;
            TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
            if (tvChinese == null) {
                break missingId;
            }

            id = R.id.tvEnglish;
            TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
            if (tvEnglish == null) {
                break missingId;
            }

            id = R.id.tvKitchen;
            TextView tvKitchen = ViewBindings.findChildViewById(rootView, id);
            if (tvKitchen == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvQty;
            TextView tvQty = ViewBindings.findChildViewById(rootView, id);
            if (tvQty == null) {
                break missingId;
            }

            id = R.id.tvSure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.write_here2;
            Button writeHere2 = ViewBindings.findChildViewById(rootView, id);
            if (writeHere2 == null) {
                break missingId;
            }

            // The cast of the root comes only after all lookups succeed, so a missing child id is
            // reported before a root of the wrong type would cause a ClassCastException.
            return new OpenItemDialogBinding((LinearLayout) rootView, costomsauceself, cp, cp5, cs,
                    dp, ds, etChinese, etEnglish, etPrice, etQty, gridView, ivBack, ivwrite,
                    llKitchen, llbg, opemItemZongjia, tax, textView7, tvCancel, tvChinese,
                    tvEnglish, tvKitchen, tvPrice, tvQty, tvSure, tvTitle, writeHere2);
        }
        // Turns the id of the failed lookup into its full resource name, for example
        // cn.braretra.client.waitab10anvs:id/tvSure, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
