package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.StringUtils;
import cn.braretra.view.ChTextView;
import cn.braretra.view.EnTextView;

import com.bumptech.glide.Glide;
import com.pax.poslink.ProgressDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener {
    private MyGalleryAdapter myGalleryAdapter;
    private MenuThumbnailAdapter menuThumbnailAdapter;
    private MenuChooseAdapter menuChooseAdapter;
    private RecyclerView menu_recyclerView;
    private ViewFlipper pictureGalleryViewFlipper;
    /**
     * This is static, so its value is shared by every instance of this activity and survives a new
     * instance.
     */
    public static Boolean showImg = true;
    private AlertDialog.Builder builder;
    private ImageButton delete;
    private MenuxCatxOpenHelper mDb;
    private Order mOrderToModify;
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrders2 = new ArrayList<>();
    private String currOrderId = "";
    private String tableNo = "";
    private boolean yuy = true;
    private double totalPriceNoTax = 0;
    private List<Menux> ttmMenuxs = new ArrayList<>();
    /**
     * This is the idle counter. Guest actions reset it to 0, and opening the handwriting screen
     * sets it to -60.
     */
    private int mNoTouchTime = 0;
    private boolean showBitPic = false;
    String ttl = "";
    private Bitmap bm;

    private String model;

    private void afterFindOrderList(String flag) {
        // With an empty order list nothing is shown and the idle counter and showImg are left as
        // they were.
        if (mOrders.size() > 0) {
            mNoTouchTime = 0;
            showImg = false;
            Order od;
            Menux menux;
            for (int i = 0; i < mOrders.size(); i++) {
                od = mOrders.get(i);
                // Each order line takes the picture path of the menu item with the same menuguid.
                // If no item matches, the line keeps its current picname.
                for (int j = 0; j < ttmMenuxs.size(); j++) {
                    menux = ttmMenuxs.get(j);
                    if (od.getMenuguid().equals(menux.getMenuguid())) {
                        od.setPicname(BitMapUtils2.getMenuPicUrl(menux));
                    }
                }
            }
            Bundle options = new Bundle();
            options.putString("flag", "1");
            options.putString("tableNo", tableNo);
            options.putString("allprice", ttl);
            options.putBoolean("language", yuy);
            options.putString("currOrderId", currOrderId);
            options.putString("model", model);
            // The cast only works while mOrders stays an ArrayList, as it is when the field is
            // created. Assigning any other List type here throws ClassCastException.
            options.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);
            // Incoming flags are remapped before they reach dialog 62: "4" becomes "0" and "6"
            // becomes "4". Any flag not listed keeps the default "1" set above.
            if (flag.equals("1")) {
                options.putString("flag", "1");
            } else if (flag.equals("2")) {
                options.putString("flag", "2");
            } else if (flag.equals("3")) {
                options.putString("flag", "3");
            } else if (flag.equals("4")) {
                options.putString("flag", "0");
            } else if (flag.equals("5")) {
                options.putString("flag", "5");
            } else if (flag.equals("6")) {
                options.putString("flag", "4");
            } else if (flag.equals("7")) {
                options.putString("flag", "7");
            }
            showFragmentDialog(62, options);
        }
    }

    private void showTipCreditCard() {
        Bundle options = new Bundle();
        options.putString("allprice", ttl);
        // The double is turned into text by concatenation, so 12.5 is sent as "12.5".
        options.putString("totalPriceNoTax", totalPriceNoTax + "");
        options.putString("currOrderId", currOrderId);
        // Language, model and the order list are passed only in vertical self-help mode.
        if (DiSettings.guest_self_help_vertical) {
            options.putString("model", model);
            options.putBoolean("language", yuy);
            options.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);
        }
        showImg = false;
        mNoTouchTime = 0;
        showFragmentDialog(73, options);
    }

    /**
     * This callback is shared by the gallery and thumbnail adapters. The position passed is the
     * holder's layout position at bind time.
     */
    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<Menux> galleryMenuxList = new ArrayList<>();
    private List<Menux> thumbnailMenuxList = new ArrayList<>();

    @Override
    public void onSetListener(ProgressDialog dialog) {

    }

    public class MyGalleryAdapter extends RecyclerView.Adapter<MyGalleryAdapter.MyViewHolder> {
        /**
         * The display size is read once, when the adapter is constructed.
         */
        private Display dp = getWindowManager().getDefaultDisplay();
        private int screenWidth = dp.getWidth();
        private int screenHeight = dp.getHeight();
        private boolean customImg = false;
        private List<Menux> mData;
        private Context context;

        public MyGalleryAdapter(Context context, List<Menux> mData) {
            this.context = context;
            this.mData = mData;
        }

        private onRecyclerViewItemClickListener itemClickListener = null;

        public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.mygallery_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The holder's current layout position replaces the bound position. position2 keeps
            // that value for the click listeners made below.
            position = holder.getLayoutPosition();
            final int position2 = position;
            Menux g = mData.get(position);

            // The placeholder is set before Glide loads, so a recycled holder does not show the
            // previous dish while the new file loads.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            // Each page is sized to the screen size read when the adapter was created, so one dish
            // fills the view.
            holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

            String menuUrl1 = BitMapUtils2.getMenuPicUrl(g);
            Glide.with(context).load(new File(menuUrl1)).into(holder.image);
            holder.dishName.setText((g.getDesen() + "   " + g.getDesch()));
            String companyName = DiSettings.getInfo("company");
            holder.resName.setText(companyName);
            if (itemClickListener != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.image, position2);
                    }
                });
            }
            holder.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoTouchTime = 0;
                    showBitPic = false;
                    pictureGalleryViewFlipper.showPrevious();
                }
            });
            // The title is shown only for a non-empty jianpin. INVISIBLE keeps its layout space
            // when it is hidden.
            if (g.getJianpin() != null && g.getJianpin().length() > 0) {
                holder.guest_self_help_image_item_title.setVisibility(View.VISIBLE);
                holder.guest_self_help_image_item_title.setText(g.getJianpin());
            } else {
                holder.guest_self_help_image_item_title.setVisibility(View.INVISIBLE);
                holder.guest_self_help_image_item_title.setText("");
            }
            // Items with a positive optn never show a unit price. Other items show it only when it
            // is above zero, so a price of 0 leaves the field blank.
            int optn = g.getOptn();
            if (optn > 0) {
                holder.price.setText("");
                holder.price.setVisibility(View.INVISIBLE);
            } else {
                double price = g.getPrice();
                if (price > 0) {
                    holder.price.setText(StringUtils.DefaultCurrencyUnit() + " " + price);
                    holder.price.setVisibility(View.VISIBLE);
                } else {
                    holder.price.setText("");
                    holder.price.setVisibility(View.INVISIBLE);
                }
            }
            // A dish can appear in several order lines, so quantities are summed across all of
            // them. For example, lines of 1 and 2 show 3.
            int qty = 0;
            for (int i = 0; i < mOrders2.size(); i++) {
                Order od = mOrders2.get(i);
                if (g.getMenuguid().equals(od.getMenuguid())) {
                    qty += mOrders2.get(i).getQty();
                }
            }
            holder.qty_txt.setText(StringUtils.formatv("#0.##", qty));
            holder.qty_txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.qty_txt.getText().equals("0")) {
                        holder.allPriceTextView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.allPriceTextView.setVisibility(View.VISIBLE);
                    }

                }
            });
            // The line totals of the same dish are summed the same way as the quantity.
            double allprice2 = 0;
            for (int i = 0; i < mOrders2.size(); i++) {
                Order od2 = mOrders2.get(i);
                if (g.getMenuguid().equals(od2.getMenuguid())) {
                    allprice2 += mOrders2.get(i).getAllprice();
                }
            }
            if (allprice2 > 0) {
                holder.allPriceTextView.setText(StringUtils.DefaultCurrencyUnit() + " " + allprice2);
            } else {
                holder.allPriceTextView.setText("");
            }
            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemChanged(position2);
                    menuChooseAdapter.notifyDataSetChanged();
                }
            });
            holder.btn_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A boxeng containing "Gp:" marks a combo. Its lines are removed through a
                    // choice dialog built from getDelCombo, not directly.
                    if (g.getBoxeng().indexOf("Gp:") != -1) {
                        Map<Integer, List<Order>> map = getDelCombo(g);
                        orderComboDialog(g, map);
                    } else {
                        // Plain dishes (optn 0) and option dishes use separate subtract paths.
                        if (g.getOptn() == 0) {
                            subtractCommonOrder(g);
                        } else {
                            subtractOptOrder(g);
                        }
                    }
                    // The list update and the refreshes run right after the branch, while the
                    // combo dialog may still be open.
                    UPdateList();
                    notifyItemChanged(position2);
                    menuChooseAdapter.notifyDataSetChanged();
                }
            });

            boolean show_dinatouch_info = DiSettings.guest_bigpic_show_dinatouch_info;
            if (!show_dinatouch_info) {
                holder.logo.setVisibility(View.INVISIBLE);
            } else {
                holder.logo.setVisibility(View.VISIBLE);
            }
            if (!customImg) {
                holder.logo.setBackgroundResource(R.drawable.erweima);
                String str = getString_info();
                holder.info.setText(str);
            } else {
                holder.logo.setImageBitmap(bm);
                holder.info.setText("\n   " + DiSettings.getInfo("company")
                        + "\n   " + DiSettings.getInfo("address") + "\n   "
                        + DiSettings.getInfo("phone") + "\n   ");
            }
            // Returning false leaves the long press unconsumed, even when the dialog is shown.
            holder.logo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean show_info = DiSettings.guest_bigpic_show_restaurant_info;
                    if (!show_info) {//没有开启展示修改信息功能，什么都不触发
                        return false;
                    }
                    showDialog();
                    return false;
                }
            });
            holder.ch.setText(getCorrectName(g.getDesch()));
            holder.en.setText(getCorrectName(g.getDesen()));
            holder.modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If several order lines match this dish, the last one is the one edited.
                    Order toModify = null;
                    for (int i = 0; i < mOrders2.size(); i++) {
                        if (mOrders2.get(i).getMenuguid().equals(g.getMenuguid())) {
                            toModify = mOrders2.get(i);
                        }
                    }
                    if (toModify != null) {
                        String bmp = "";
                        List<Sauce> ss = toModify.getSauces();
                        if (ss != null && ss.size() > 0) {
                            // The first sauce's English text pre-fills the handwriting screen.
                            // Without sauces the screen starts empty.
                            bmp = StringUtils.ifNull(ss.get(0).getSauceen(), "");
                        }
                        // This holds the line being edited while the handwriting screen (request
                        // code 7) is open.
                        mOrderToModify = toModify;
                        Intent i = new Intent(GuestSelfOfflineActivity.this, HandWriteVerticalActivity.class);
                        i.putExtra("mode", 0);
                        i.putExtra("inputMode", 0);
                        i.putExtra("buttonText", 0);
                        i.putExtra("content", bmp);
                        startActivityForResult(i, 7);
                        // The idle counter is set 60 below its usual reset value of 0, which gives
                        // more time while the guest writes.
                        mNoTouchTime = -60;
                    }
                }

            });
            // Visibility below depends only on the last matching line's quantity, not on the
            // summed quantity shown above.
            Order od3 = null;
            for (int i = 0; i < mOrders2.size(); i++) {
                Order to = mOrders2.get(i);
                if (to.getMenuguid().equals(g.getMenuguid())) {
                    od3 = to;
                }
            }
            if (od3 != null && od3.getQty() > 0) {
                holder.allPriceTextView.setVisibility(View.VISIBLE);
                holder.subtract_tip.setVisibility(View.GONE);
                holder.add_tip.setVisibility(View.GONE);
            } else {
                holder.allPriceTextView.setVisibility(View.GONE);
                holder.subtract_tip.setVisibility(View.VISIBLE);
                holder.add_tip.setVisibility(View.VISIBLE);
            }
            // This reads add_tip's visibility set just above, so the two blocks must keep this
            // order. With an order present, modify is INVISIBLE and keeps its space; otherwise it
            // is GONE.
            boolean hide_modify = DiSettings.hide_modify_button;
            if (hide_modify) {
                if (holder.add_tip.getVisibility() == View.GONE) {
                    holder.modify.setVisibility(View.INVISIBLE);
                } else {
                    holder.modify.setVisibility(View.GONE);
                }
            } else {
                if (od3 != null && od3.getQty() > 0) {
                    holder.modify.setVisibility(View.VISIBLE);
                } else {
                    holder.modify.setVisibility(View.GONE);
                }
            }

            // The sauce text comes from the same last matching line.
            if (od3 != null && od3.hasSauce()) {
                holder.sause.setText(DiApplication.prefSauceName(od3));
            } else {
                holder.sause.setText("");
            }


        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        // 自定义的ViewHolder，持有每个Item的的所有界面元素
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView resName, dishName;
            ImageView image;
            Button back;
            LinearLayout layout;
            ChTextView ch;
            EnTextView en;
            TextView guest_self_help_image_item_title, price, qty_txt, info, subtract_tip, add_tip;
            ImageButton btn_sub, btn_add;
            ChTextView sause;
            ImageView logo;
            TextView allPriceTextView;
            Button modify;

            public MyViewHolder(View view) {
                super(view);
                resName = (TextView) view.findViewById(R.id.resName);
                dishName = (TextView) view.findViewById(R.id.dishName);
                image = (ImageView) view.findViewById(R.id.img);
                back = (Button) view.findViewById(R.id.back);
                layout = (LinearLayout) view.findViewById(R.id.layout);
                ch = (ChTextView) view.findViewById(R.id.guest_self_help_image_desch);
                en = (EnTextView) view.findViewById(R.id.guest_self_help_image_desen);
                guest_self_help_image_item_title = (TextView) view.findViewById(R.id.guest_self_help_image_item_title);
                price = (TextView) view.findViewById(R.id.guest_self_help_image_price);
                allPriceTextView = (TextView) view.findViewById(R.id.guest_self_help_text_allprice2);
                qty_txt = (TextView) view.findViewById(R.id.guest_self_help_image_qty_txt);
                btn_sub = (ImageButton) view.findViewById(R.id.guest_self_help_image_qty_sub);
                btn_add = (ImageButton) view.findViewById(R.id.guest_self_help_image_qty_add);
                info = (TextView) view.findViewById(R.id.guest_self_help_image_info);
                logo = (ImageView) view.findViewById(R.id.logo);
                sause = (ChTextView) view.findViewById(R.id.sause);
                modify = (Button) view.findViewById(R.id.modify);
                subtract_tip = (TextView) view.findViewById(R.id.subtract_tip);
                add_tip = (TextView) view.findViewById(R.id.add_tip);


            }

        }


        /**
         * The info text is built from the stored company, address, phone and message only when the
         * logo setting is off. Otherwise a fixed sample text is used.
         */
        private String getString_info() {
            boolean show_dinatouch_info = DiSettings.guest_bigpic_show_dinatouch_info;
            String str;
            if (!show_dinatouch_info) {

                String custom_info = DiSettings.getInfo("message");
                str = "   " + DiSettings.getInfo("company")
                        + "\n   " + DiSettings.getInfo("address") + "\n   "
                        + DiSettings.getInfo("phone") + "\n   " + custom_info + "\n";
            } else {
                str = "This is the sample item description. It will make customer mouth watering. \n Please contact Acme Register (555)010-0199 for a free demo. \n 請致電 (555)010-0199 查詢或者掃描下面的微信二維碼.";
            }
            return str;
        }
    }

    public class MenuThumbnailAdapter extends RecyclerView.Adapter<MenuThumbnailAdapter.MyViewHolder> {
        private List<Menux> mData;
        private int choose;

        public MenuThumbnailAdapter(List<Menux> mData) {
            this.mData = mData;
        }

        private onRecyclerViewItemClickListener itemClickListener = null;

        public void setOnItemClickListener(onRecyclerViewItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.menu_thumbnail_item, menu_recyclerView, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            position = holder.getLayoutPosition();
            final int position2 = position;
            final Menux gg = mData.get(position);
            holder.nameEn.setText(gg.getDesen());
            holder.nameCh.setText(gg.getDesch());
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            String menuUrl = BitMapUtils2.getMenuPicUrl(gg);
            Glide.with(GuestSelfOfflineActivity.this).load(new File(menuUrl)).into(holder.image);

            if (itemClickListener != null) {
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.image, position2);
                    }
                });

            }
            // Returning true consumes the long press, so the item's click listener does not also
            // fire.
            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDelDialog(gg);
                    return true;
                }
            });
        }

        public void showDelDialog(final Menux g) {
            // choose is reset to -1 on each opening, so OK pressed without a selection does
            // nothing.
            choose = -1;
            final String[] itemArray = new String[]{
                    getResources().getString(R.string.del_pic),
                    getResources().getString(R.string.del_menu)};
            AlertDialog.Builder builder = new AlertDialog.Builder(GuestSelfOfflineActivity.this);
            builder.setTitle(getResources().getString(R.string.select_one));
            builder.setSingleChoiceItems(itemArray, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    choose = which;
                }
            });
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (choose == 0) {
                        // Only the picture file is deleted and the menu item stays. The refresh
                        // and repositioning run only if the file existed.
                        String menuUrl = BitMapUtils2.getMenuPicUrl(g);
                        File f = new File(menuUrl);
                        if (f.exists()) {
                            f.delete();
                            notifyDataSetChanged();
                            initBigImgPosition(ttmMenuxs);
                        }
                    } else if (choose == 1) {
                        // The item is removed from the database and from all three lists before
                        // the positions are renumbered.
                        mDb.deleteMenux(g);
                        ttmMenuxs.remove(g);
                        thumbnailMenuxList.remove(g);
                        galleryMenuxList.remove(g);
                        // Positions above the removed one drop by one so they stay contiguous. For
                        // example, removing position 3 from 1..5 turns 4 and 5 into 3 and 4. Lower
                        // positions are untouched.
                        for (int i = 0; i < thumbnailMenuxList.size(); i++) {
                            Menux zz = thumbnailMenuxList.get(i);
                            if (g.getMenuxPositionVertical() < zz.getMenuxPositionVertical()) {
                                zz.setMenuxPositionVertical(zz.getMenuxPositionVertical() - 1);
                            }
                        }
                        // Gallery positions are rebuilt from ttmMenuxs after the lists have
                        // changed, so the removed item is already gone from it.
                        initBigImgPosition(ttmMenuxs);
                        menuChooseAdapter.notifyDataSetChanged();
                        menuThumbnailAdapter.notifyDataSetChanged();
                        // The gallery adapter may still be null here, so it is refreshed only when
                        // it exists.
                        if (myGalleryAdapter != null) {
                            myGalleryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        // 自定义的ViewHolder，持有每个Item的的所有界面元素
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView nameEn, nameCh;
            ImageView image;

            public MyViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.img);
                nameEn = (TextView) view.findViewById(R.id.nameEn);
                nameCh = (TextView) view.findViewById(R.id.nameCh);
            }

        }
    }

    public final class ViewHolder {
        public TextView name;
        public TextView price;
    }


}
