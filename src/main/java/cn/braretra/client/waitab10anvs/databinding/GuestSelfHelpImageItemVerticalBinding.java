/*
 * Binds the views of one inflated layout to typed final fields so callers can reach them without
 * their own ID lookups. Control runs inflate, then bind, then the private constructor: inflate
 * builds the view tree, bind looks up each required child by ID, and the constructor stores what
 * was found. bind fails fast: the first ID it cannot find throws a NullPointerException naming
 * that resource, and no binding is built. The root must be a LinearLayout, and it fills two
 * fields.
 */
package cn.braretra.client.waitab10anvs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.TouchView;
import cn.braretra.view.GuestBigSettingCatxMultiPointLayout;

/**
 * View binding for R.layout.guest_self_help_image_item_vertical.
 */
public final class GuestSelfHelpImageItemVerticalBinding implements ViewBinding {

    /**
     * Root returned by getRoot. bind passes the same root object for
     * guestSelfHelpImageLinearlayout too, so both fields always point at one view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton erweimaImage;
    @NonNull
    public final TextView guestSelfHelpAllqty;
    @NonNull
    public final Button guestSelfHelpImageBtn;
    @NonNull
    public final Button guestSelfHelpImageCancel;
    @NonNull
    public final TextView guestSelfHelpImageDesch;
    @NonNull
    public final TextView guestSelfHelpImageDesen;
    @NonNull
    public final Button guestSelfHelpImageEditSauce;
    @NonNull
    public final TextView guestSelfHelpImageInfo;
    @NonNull
    public final TextView guestSelfHelpImageInfo2;
    @NonNull
    public final Button guestSelfHelpImageInvisible;
    /**
     * Declared as the custom TouchView type, so bind casts whatever view carries this ID to that
     * class.
     */
    @NonNull
    public final TouchView guestSelfHelpImageItemImage;
    @NonNull
    public final TextView guestSelfHelpImageItemTitle;
    @NonNull
    public final ImageButton guestSelfHelpImageLang;
    @NonNull
    public final LinearLayout guestSelfHelpImageLayout;
    @NonNull
    public final RelativeLayout guestSelfHelpImageLayout2;
    /**
     * Not found by ID. bind fills it by casting the root view itself, so it is the same object as
     * rootView.
     */
    @NonNull
    public final LinearLayout guestSelfHelpImageLinearlayout;
    @NonNull
    public final LinearLayout guestSelfHelpImageOptnLayout;
    @NonNull
    public final TextView guestSelfHelpImageOrderTxt;
    @NonNull
    public final TextView guestSelfHelpImagePrice;
    @NonNull
    public final ImageButton guestSelfHelpImageQtyAdd;
    @NonNull
    public final ImageButton guestSelfHelpImageQtySub;
    @NonNull
    public final TextView guestSelfHelpImageQtyTitle;
    @NonNull
    public final TextView guestSelfHelpImageQtyTxt;
    @NonNull
    public final TextView guestSelfHelpImageSauceTxt;
    @NonNull
    public final Button guestSelfHelpSelect;
    @NonNull
    public final TextView guestSelfHelpTextAllprice3;
    @NonNull
    public final ImageButton pagedown;
    @NonNull
    public final ImageButton pageup;
    /**
     * Also a custom view type; the same casting rule as the TouchView field applies.
     */
    @NonNull
    public final GuestBigSettingCatxMultiPointLayout settingCatxMultipointLayout;

    /**
     * Only bind calls this, after every lookup has succeeded. That is why every field can be
     * marked NonNull even though nothing here checks for null.
     */
    private GuestSelfHelpImageItemVerticalBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton erweimaImage,
            @NonNull TextView guestSelfHelpAllqty,
            @NonNull Button guestSelfHelpImageBtn,
            @NonNull Button guestSelfHelpImageCancel,
            @NonNull TextView guestSelfHelpImageDesch,
            @NonNull TextView guestSelfHelpImageDesen,
            @NonNull Button guestSelfHelpImageEditSauce,
            @NonNull TextView guestSelfHelpImageInfo,
            @NonNull TextView guestSelfHelpImageInfo2,
            @NonNull Button guestSelfHelpImageInvisible,
            @NonNull TouchView guestSelfHelpImageItemImage,
            @NonNull TextView guestSelfHelpImageItemTitle,
            @NonNull ImageButton guestSelfHelpImageLang,
            @NonNull LinearLayout guestSelfHelpImageLayout,
            @NonNull RelativeLayout guestSelfHelpImageLayout2,
            @NonNull LinearLayout guestSelfHelpImageLinearlayout,
            @NonNull LinearLayout guestSelfHelpImageOptnLayout,
            @NonNull TextView guestSelfHelpImageOrderTxt,
            @NonNull TextView guestSelfHelpImagePrice,
            @NonNull ImageButton guestSelfHelpImageQtyAdd,
            @NonNull ImageButton guestSelfHelpImageQtySub,
            @NonNull TextView guestSelfHelpImageQtyTitle,
            @NonNull TextView guestSelfHelpImageQtyTxt,
            @NonNull TextView guestSelfHelpImageSauceTxt,
            @NonNull Button guestSelfHelpSelect,
            @NonNull TextView guestSelfHelpTextAllprice3,
            @NonNull ImageButton pagedown,
            @NonNull ImageButton pageup,
            @NonNull GuestBigSettingCatxMultiPointLayout settingCatxMultipointLayout
    ) {
        // The assignments can run in any order. What matters is that bind passes its arguments in
        // this parameter order. Many parameters share a type, such as the TextViews and
        // ImageButtons, so swapping two of them would still compile but would attach each field to
        // the wrong view.
        this.rootView = rootView;
        this.erweimaImage = erweimaImage;
        this.guestSelfHelpAllqty = guestSelfHelpAllqty;
        this.guestSelfHelpImageBtn = guestSelfHelpImageBtn;
        this.guestSelfHelpImageCancel = guestSelfHelpImageCancel;
        this.guestSelfHelpImageDesch = guestSelfHelpImageDesch;
        this.guestSelfHelpImageDesen = guestSelfHelpImageDesen;
        this.guestSelfHelpImageEditSauce = guestSelfHelpImageEditSauce;
        this.guestSelfHelpImageInfo = guestSelfHelpImageInfo;
        this.guestSelfHelpImageInfo2 = guestSelfHelpImageInfo2;
        this.guestSelfHelpImageInvisible = guestSelfHelpImageInvisible;
        this.guestSelfHelpImageItemImage = guestSelfHelpImageItemImage;
        this.guestSelfHelpImageItemTitle = guestSelfHelpImageItemTitle;
        this.guestSelfHelpImageLang = guestSelfHelpImageLang;
        this.guestSelfHelpImageLayout = guestSelfHelpImageLayout;
        this.guestSelfHelpImageLayout2 = guestSelfHelpImageLayout2;
        this.guestSelfHelpImageLinearlayout = guestSelfHelpImageLinearlayout;
        this.guestSelfHelpImageOptnLayout = guestSelfHelpImageOptnLayout;
        this.guestSelfHelpImageOrderTxt = guestSelfHelpImageOrderTxt;
        this.guestSelfHelpImagePrice = guestSelfHelpImagePrice;
        this.guestSelfHelpImageQtyAdd = guestSelfHelpImageQtyAdd;
        this.guestSelfHelpImageQtySub = guestSelfHelpImageQtySub;
        this.guestSelfHelpImageQtyTitle = guestSelfHelpImageQtyTitle;
        this.guestSelfHelpImageQtyTxt = guestSelfHelpImageQtyTxt;
        this.guestSelfHelpImageSauceTxt = guestSelfHelpImageSauceTxt;
        this.guestSelfHelpSelect = guestSelfHelpSelect;
        this.guestSelfHelpTextAllprice3 = guestSelfHelpTextAllprice3;
        this.pagedown = pagedown;
        this.pageup = pageup;
        this.settingCatxMultipointLayout = settingCatxMultipointLayout;
    }

    /**
     * Narrows the View return type of the ViewBinding interface to LinearLayout, so callers get
     * the layout type without casting.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no parent to build LayoutParams for the root element, so
     * layout attributes set on the root in the XML are dropped until the caller adds the view to a
     * container.
     */
    @NonNull
    public static GuestSelfHelpImageItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: if attachToParent is true, parent must not be null, or the addView call throws
     * a NullPointerException.
     */
    @NonNull
    public static GuestSelfHelpImageItemVerticalBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent lets the inflater build the right LayoutParams for the root. Passing
        // false keeps the adding under this method's control, so inflate always gets the root of
        // the inflated layout back rather than the parent.
        View root = inflater.inflate(R.layout.guest_self_help_image_item_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does not depend on whether the root was attached, so the attached and detached
        // paths produce the same binding.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a LinearLayout holding every required ID below, or this
     * throws instead of returning. Lookups run in field order, so only the first missing ID is
     * reported. For example, if both pageup and pagedown were absent, the message would name
     * pagedown.
     */
    @NonNull
    public static GuestSelfHelpImageItemVerticalBinding bind(@NonNull View rootView) {
        // One shared variable holds the ID being looked up, so each failure branch hands missingId
        // exactly the ID that was not found.
        int id;
        id = R.id.erweima_image;
        // findChildViewById is generic, so the assignment casts the result to ImageButton. A view
        // of another type with this ID would throw ClassCastException here rather than reach
        // missingId.
        ImageButton erweimaImage = ViewBindings.findChildViewById(rootView, id);
        if (erweimaImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_allqty;
        TextView guestSelfHelpAllqty = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpAllqty == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_btn;
        Button guestSelfHelpImageBtn = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageBtn == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_cancel;
        Button guestSelfHelpImageCancel = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageCancel == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_desch;
        TextView guestSelfHelpImageDesch = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageDesch == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_desen;
        TextView guestSelfHelpImageDesen = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageDesen == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_edit_sauce;
        Button guestSelfHelpImageEditSauce = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageEditSauce == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_info;
        TextView guestSelfHelpImageInfo = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageInfo == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_info2;
        TextView guestSelfHelpImageInfo2 = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageInfo2 == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_invisible;
        Button guestSelfHelpImageInvisible = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageInvisible == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_item_image;
        TouchView guestSelfHelpImageItemImage = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageItemImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_item_title;
        TextView guestSelfHelpImageItemTitle = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageItemTitle == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_lang;
        ImageButton guestSelfHelpImageLang = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageLang == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_layout;
        LinearLayout guestSelfHelpImageLayout = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageLayout == null) {
            throw missingId(rootView, id);
        }

        // The lookup searches the root's descendants, not the root itself, so the layout that
        // forms the root is taken by cast just below rather than by ID.
        id = R.id.guest_self_help_image_layout2;
        RelativeLayout guestSelfHelpImageLayout2 = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageLayout2 == null) {
            throw missingId(rootView, id);
        }

        // the root view itself is the linear layout
        LinearLayout guestSelfHelpImageLinearlayout = (LinearLayout) rootView;

        // If the root is not a LinearLayout, the cast above has already thrown ClassCastException,
        // and none of the IDs from here on are checked.
        id = R.id.guest_self_help_image_optn_layout;
        LinearLayout guestSelfHelpImageOptnLayout = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageOptnLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_order_txt;
        TextView guestSelfHelpImageOrderTxt = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageOrderTxt == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_price;
        TextView guestSelfHelpImagePrice = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImagePrice == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_qty_add;
        ImageButton guestSelfHelpImageQtyAdd = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageQtyAdd == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_qty_sub;
        ImageButton guestSelfHelpImageQtySub = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageQtySub == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_qty_title;
        TextView guestSelfHelpImageQtyTitle = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageQtyTitle == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_qty_txt;
        TextView guestSelfHelpImageQtyTxt = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageQtyTxt == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_image_sauce_txt;
        TextView guestSelfHelpImageSauceTxt = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpImageSauceTxt == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_select;
        Button guestSelfHelpSelect = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpSelect == null) {
            throw missingId(rootView, id);
        }

        id = R.id.guest_self_help_text_allprice3;
        TextView guestSelfHelpTextAllprice3 = ViewBindings.findChildViewById(rootView, id);
        if (guestSelfHelpTextAllprice3 == null) {
            throw missingId(rootView, id);
        }

        // A null result here or in any lookup means the layout has no view with this ID. It
        // becomes a NullPointerException naming the resource rather than a null field.
        id = R.id.pagedown;
        ImageButton pagedown = ViewBindings.findChildViewById(rootView, id);
        if (pagedown == null) {
            throw missingId(rootView, id);
        }

        id = R.id.pageup;
        ImageButton pageup = ViewBindings.findChildViewById(rootView, id);
        if (pageup == null) {
            throw missingId(rootView, id);
        }

        id = R.id.setting_catx_multipoint_layout;
        // The declared type drives the generic cast, so this view must be an instance of the
        // custom layout class.
        GuestBigSettingCatxMultiPointLayout settingCatxMultipointLayout
                = ViewBindings.findChildViewById(rootView, id);
        if (settingCatxMultipointLayout == null) {
            throw missingId(rootView, id);
        }

        // Arguments must follow the constructor's parameter order exactly. The root is cast again
        // and passed as the first argument; the same object was already cast for
        // guestSelfHelpImageLinearlayout.
        return new GuestSelfHelpImageItemVerticalBinding(
                (LinearLayout) rootView,
                erweimaImage,
                guestSelfHelpAllqty,
                guestSelfHelpImageBtn,
                guestSelfHelpImageCancel,
                guestSelfHelpImageDesch,
                guestSelfHelpImageDesen,
                guestSelfHelpImageEditSauce,
                guestSelfHelpImageInfo,
                guestSelfHelpImageInfo2,
                guestSelfHelpImageInvisible,
                guestSelfHelpImageItemImage,
                guestSelfHelpImageItemTitle,
                guestSelfHelpImageLang,
                guestSelfHelpImageLayout,
                guestSelfHelpImageLayout2,
                guestSelfHelpImageLinearlayout,
                guestSelfHelpImageOptnLayout,
                guestSelfHelpImageOrderTxt,
                guestSelfHelpImagePrice,
                guestSelfHelpImageQtyAdd,
                guestSelfHelpImageQtySub,
                guestSelfHelpImageQtyTitle,
                guestSelfHelpImageQtyTxt,
                guestSelfHelpImageSauceTxt,
                guestSelfHelpSelect,
                guestSelfHelpTextAllprice3,
                pagedown,
                pageup,
                settingCatxMultipointLayout
        );
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw missingId(...) and
     * the compiler sees that the branch ends. The resource name has the form package:id/pagedown.
     * If the ID has no resource name, getResourceName throws Resources.NotFoundException instead.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
