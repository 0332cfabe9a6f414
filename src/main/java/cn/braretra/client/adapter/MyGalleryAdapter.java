/*
 * Fills one full-screen page per Menux in a swipeable MyRecyclerView. Each page shows the picture,
 * names, abbreviation, unit price, a sauce line, and a logo with an info panel. Quantity and total
 * price are recomputed on every bind by scanning the shared mOrders2 list for orders with the same
 * menuguid. The adapter does not add or remove orders: taps on the picture, add, subtract, modify
 * and back go to callbacks passed to the constructor, and the caller must change mOrders2 and
 * rebind for the page to update. The picture's touch handler shares MyRecyclerView's startX field
 * to tell a tap from a horizontal page swipe.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.callback.MyGalleryInterface;
import cn.braretra.client.callback.MyGalleryInterface2;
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
import cn.braretra.view.MarqueeView;
import cn.braretra.view.MyRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class MyGalleryAdapter extends RecyclerView.Adapter<MyGalleryAdapter.MyViewHolder> {

    /**
     * Chooses the info panel: false uses the built-in logo drawable and getString_info; true shows
     * the bitmap bm with company, address and phone lines.
     */
    public boolean customImg = false;
    private final Context context;
    private final List<Menux> mData;
    /**
     * When true, the modify callback gets English names first; otherwise Chinese names come first.
     */
    private boolean yuy;
    /**
     * Shared with the caller and read on every bind and on every modify tap; it can hold several
     * orders per menuguid.
     */
    private final List<Order> mOrders2;
    private final MyRecyclerView re;
    private final View.OnClickListener backOnClickListener;
    private final MyGalleryInterface imageOnTouchListener;
    private final MyGalleryInterface addOnClickListener;
    private final MyGalleryInterface subOnClickListener;
    private final MyGalleryInterface2 modifyOnClickListener;
    private final Bitmap bm;

    /**
     * Every page's layout is sized to exactly these dimensions, so each item fills one screen.
     */
    private final int screenWidth;
    private final int screenHeight;

    private final View.OnLongClickListener logoOnLongClickListener;

    public MyGalleryAdapter(Context context, List<Menux> mData, MyRecyclerView re, int screenWidth, int screenHeight, List<Order> mOrders2, Bitmap bm,
                            boolean customImg, MyGalleryInterface imageOnTouchListener, View.OnClickListener backOnClickListener, MyGalleryInterface addOnClickListener, MyGalleryInterface subOnClickListener, MyGalleryInterface2 modifyOnClickListener, View.OnLongClickListener logoOnLongClickListener) {
        this.context = context;
        this.mData = mData;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.mOrders2 = mOrders2;
        this.bm = bm;
        this.customImg = customImg;
        this.re = re;
        this.imageOnTouchListener = imageOnTouchListener;
        this.backOnClickListener = backOnClickListener;
        this.addOnClickListener = addOnClickListener;
        this.subOnClickListener = subOnClickListener;
        this.modifyOnClickListener = modifyOnClickListener;

        this.logoOnLongClickListener = logoOnLongClickListener;

    }

    @NonNull
    @Override
    public MyGalleryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.mygallery_item_layout,
                parent, false);

        MyGalleryAdapter.MyViewHolder vh = new MyGalleryAdapter.MyViewHolder(view);


        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull MyGalleryAdapter.MyViewHolder holder, int index) {

        // All listeners created below capture this layout position and menuItem, so they report
        // the item as it was at bind time.
        final int position = holder.getLayoutPosition();

        Menux menuItem = mData.get(position);

        // 设置图片的scaleType
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setImageResource(R.drawable.no_img_4_such_groupx);

        LinearLayout layout = holder.layout;
        // RelativeLayout params are used, so the item layout's parent must be a RelativeLayout.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));

        String menuPicUrl = BitMapUtils2.getMenuPicUrl(menuItem);
        Glide.with(context)
                .load(new File(menuPicUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.2f)
                .into(holder.image);

        holder.dishName.setText(menuItem.getDesen() + "   " + menuItem.getDesch());
        holder.resName.setText(DiSettings.getInfo("company"));

        // A new listener is created on each bind, so the captured item and position follow the
        // recycled holder.
        holder.image.setOnTouchListener(new View.OnTouchListener() {

            float deltaX;
            float stopX;

            int moveCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Blocks the recycler from stealing the gesture from the start; the move branch
                // may then release it.
                re.requestDisallowInterceptTouchEvent(true);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The down X is kept on the recycler view itself rather than in this
                        // listener, so the move branch measures from it.
                        re.startX = event.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        stopX = event.getX();
                        deltaX = stopX - re.startX;

                        // Within 60 pixels either side the picture keeps the gesture; beyond that
                        // the recycler may take it as a page swipe. Example: down at 300 and move
                        // to 380 gives deltaX 80, so interception is allowed again.
                        boolean b = deltaX > -60 && deltaX < 60;
                        // 如果移动太多 应该是滑动页面
                        re.requestDisallowInterceptTouchEvent(b);
                        moveCount = 0;
                        break;

                    case MotionEvent.ACTION_UP:

                        if (moveCount == 0) {
                            // Reports the tap and consumes the up event; every other path returns
                            // false.
                            imageOnTouchListener.imageTouch(menuItem, position);
                            return true;
                        }
                }
                return false;
            }
        });




        holder.back.setOnClickListener(backOnClickListener);


        //缩写
        if (menuItem.getJianpin() != null && menuItem.getJianpin().length() > 0) {

            holder.guest_self_help_image_item_title.setVisibility(View.VISIBLE);
            holder.guest_self_help_image_item_title.setText(menuItem.getJianpin());

        } else {
            holder.guest_self_help_image_item_title.setVisibility(View.INVISIBLE);
            holder.guest_self_help_image_item_title.setText("");
        }


        //价格
        if (menuItem.getOptn() > 0) {
            holder.price.setText("");
            holder.price.setVisibility(View.INVISIBLE);
        } else if (menuItem.getPrice() > 0) {
            String unit = StringUtils.DefaultCurrencyUnit();
            holder.price.setText(unit + " " + menuItem.getPrice());
            holder.price.setVisibility(View.VISIBLE);
        } else {
            holder.price.setText("");
            holder.price.setVisibility(View.INVISIBLE);
        }



        //数量 and 总价格
        int num = 0;
        // Adds up the quantity of every order with the same menuguid. Example: two matching orders
        // with qty 1 and 2 give 3.
        for (int i = 0; i < mOrders2.size(); i++) {
            Order order = mOrders2.get(i);
            if (menuItem.getMenuguid().equals(order.getMenuguid())) {
                num += mOrders2.get(i).getQty();
            }
        }


        //数量
        int v = num;
        String format = StringUtils.formatv("#0.##", v);
        holder.qty_txt.setText(format);

        // The previous watcher is removed so a recycled holder never runs watchers from earlier
        // binds. The text was already set above, so this watcher does not fire for the current
        // bind.
        if (holder.qtyWatcher != null) {
            holder.qty_txt.removeTextChangedListener(holder.qtyWatcher);
        }
        holder.qty_txt.addTextChangedListener(holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A quantity shown as "0" hides the total; any other text shows it.
                if (holder.qty_txt.getText().toString().equals("0")) {
                    holder.allPriceTextView.setVisibility(View.INVISIBLE);
                } else {
                    holder.allPriceTextView.setVisibility(View.VISIBLE);
                }
            }
        });


        //计算总的 总价格
        double allPrice = 0;
        // Sums getAllprice over the same matching orders; the result is printed as a double, e.g.
        // 25.0, after the currency unit.
        for (int i = 0; i < mOrders2.size(); i++) {
            Order order = mOrders2.get(i);
            if (menuItem.getMenuguid().equals(order.getMenuguid())) {
                allPrice += mOrders2.get(i).getAllprice();
            }
        }

        if (allPrice > 0) {
            String unit = StringUtils.DefaultCurrencyUnit();
            holder.allPriceTextView.setText(unit + " " + allPrice);
        } else {
            holder.allPriceTextView.setText("");
        }


        // Add and subtract do not change the order here; both only hand the item and its position
        // to their callbacks.
        holder.btn_add.setOnClickListener(v1 -> addOnClickListener.imageTouch(menuItem, position));
        holder.btn_sub.setOnClickListener(v1 -> subOnClickListener.imageTouch(menuItem, position));


        if (!DiSettings.guest_bigpic_show_dinatouch_info) {
            holder.logo.setVisibility(View.INVISIBLE);
        } else {
            holder.logo.setVisibility(View.VISIBLE);
        }

        // The default branch sets the logo as a background resource, while the custom branch sets
        // bm as the image content.
        if (!customImg) {
            //使用默认 logo
            holder.logo.setBackgroundResource(R.drawable.erweima);

            String string_info = getString_info();
            holder.info.setText(string_info);
        } else {
            //使用客户自定义info
            holder.logo.setImageBitmap(bm);

            String company = DiSettings.getInfo("company");
            String address = DiSettings.getInfo("address");
            String phone = DiSettings.getInfo("phone");

            StringBuilder sb = new StringBuilder();
            // Each line is indented by three spaces, with a leading blank line.
            sb.append("\n")
                    .append("   ").append(company).append("\n")
                    .append("   ").append(address).append("\n")
                    .append("   ").append(phone).append("\n")
                    .append("   ");

            holder.info.setText(sb.toString());
        }

        holder.logo.setOnLongClickListener(logoOnLongClickListener);


        String nameCh = getCorrectName(menuItem.getDesch());
        holder.ch.setText(nameCh);

        String nameEn = getCorrectName(menuItem.getDesen());
        holder.en.setText(nameEn);



        holder.modify.setOnClickListener(v12 -> {

            Order menuOrder = null;
            // No break, so when several orders share the menuguid, the last one in the list is
            // used.
            for (int i = 0; i < mOrders2.size(); i++) {
                Order o = mOrders2.get(i);
                if (o.getMenuguid().equals(menuItem.getMenuguid())) {
                    menuOrder = o;
                }
            }

            if (menuOrder != null) {
                List<Sauce> list = menuOrder.getSauces();

                String sauceName = "";

                String modifyAddSauceEn = menuOrder.getAddSauceEn();
                String tt = ",;";
                // Equivalent to checking that the add-sauce text is longer than 2 characters and
                // does not end with ",;". Example: "Hot,;" ends with ",;", so sauceName stays
                // empty. Otherwise the last sauce is flagged with setOtherMdf(true) and its name
                // is used.
                if (modifyAddSauceEn.length() > 2 && !modifyAddSauceEn.startsWith(tt, modifyAddSauceEn.length() - 2)) {
                    if (list != null && list.size() != 0) {
                        Sauce sauce = list.get(list.size() - 1);
                        sauce.setOtherMdf(true);
                        sauceName = yuy ? StringUtils.ifNull(sauce.getSauceen(),
                                sauce.getSaucech()) :
                                StringUtils.ifNull(sauce.getSaucech(),
                                        sauce.getSauceen());
                    }
                }
                // Chooses the order name in the preferred language, passing the other language to
                // ifNull as the fallback.
                String menuOrderName = yuy ? StringUtils.ifNull(menuOrder.getDesen(), menuOrder.getDesch()) : StringUtils.ifNull(menuOrder.getDesch(), menuOrder.getDesen());
                modifyOnClickListener.modify(menuOrderName, sauceName);
            }
        });


        // Again the last matching order decides. Visibility here uses that order's qty, while the
        // quantity shown above is the sum of all matching orders.
        Order menuOrder = null;
        for (int i = 0; i < mOrders2.size(); i++) {
            Order o = mOrders2.get(i);
            if (o.getMenuguid().equals(menuItem.getMenuguid())) {
                menuOrder = o;
            }
        }

        if (menuOrder != null && menuOrder.getQty() > 0) {
            holder.allPriceTextView.setVisibility(View.VISIBLE);
            holder.subtract_tip.setVisibility(View.GONE);
            holder.add_tip.setVisibility(View.GONE);
        } else {
            holder.allPriceTextView.setVisibility(View.GONE);
            holder.subtract_tip.setVisibility(View.VISIBLE);
            holder.add_tip.setVisibility(View.VISIBLE);

        }


        // With the button hidden by setting, an ordered item (tips GONE) gets INVISIBLE so the
        // space is kept; otherwise GONE. Without the setting, the button shows only while the item
        // has a positive quantity.
        if (DiSettings.hide_modify_button) {
            if (holder.add_tip.getVisibility() == View.GONE) {
                holder.modify.setVisibility(View.INVISIBLE);
            } else {
                holder.modify.setVisibility(View.GONE);
            }

        } else {
            if (menuOrder != null && menuOrder.getQty() > 0) {
                holder.modify.setVisibility(View.VISIBLE);
            } else {
                holder.modify.setVisibility(View.GONE);
            }
        }


        // Cleared when there is no sauce so a recycled page does not keep another item's sauce
        // text.
        if (menuOrder != null && menuOrder.hasSauce()) {
            String s = DiApplication.prefSauceName(menuOrder);
            holder.sause.setText(s);
        } else {
            holder.sause.setText("");
        }


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView resName;
        TextView dishName;
        Button back;
        LinearLayout layout;
        ChTextView ch ;
        EnTextView en ;
        TextView guest_self_help_image_item_title ;
        TextView price ;
        TextView qty_txt ;
        ImageButton btn_sub ;
        ImageButton btn_add ;
        ChTextView sause ;
        Button modify ;

        TextView subtract_tip ;
        TextView add_tip ;
        ImageView logo ;
        TextView info ;

        MarqueeView allPriceTextView ;

        TextWatcher qtyWatcher;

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

            allPriceTextView = (MarqueeView) view.findViewById(R.id.guest_self_help_text_allprice2);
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
     * When the logo flag is off, builds four lines from the stored company, address, phone and
     * message, each indented by three spaces. When it is on, returns a fixed sample description.
     */
    private String getString_info() {


        if (!DiSettings.guest_bigpic_show_dinatouch_info) {
            String company = DiSettings.getInfo("company");
            String address = DiSettings.getInfo("address");
            String phone = DiSettings.getInfo("phone");
            String message = DiSettings.getInfo("message");

            StringBuilder sb = new StringBuilder();
            sb.append("   ").append(company).append("\n")
                    .append("   ").append(address).append("\n")
                    .append("   ").append(phone).append("\n")
                    .append("   ").append(message).append("\n");

            String string_info = sb.toString();
            return string_info;
        } else {
            String string_info = "This is the sample item description. It will make customer mouth watering. \n" +
                    " Please contact Example POS (555)010-0199 for a free demo. \n" +
                    " 請致電 (555)010-0199 查詢或者掃描下面的微信二維碼.";

            return string_info;
        }


    }

    /**
     * Drops "=", ">", "-", "/+" and "/," and turns ASCII and full-width parentheses into spaces.
     * Example: "Beef (L)-Hot" loses "-" to become "Beef (L)Hot", then the parentheses become
     * spaces, giving "Beef  L Hot". Removing "-" first means "/+" and "/," are matched only in
     * what is left.
     */
    private String getCorrectName(String name) {
        if (name.contains("=")) {
            name = name.replace("=", "");
        }

        if (name.contains(">")) {
            name = name.replace(">", "");
        }

        if (name.contains("-")) {
            name = name.replace("-", "");
        }

        if (name.contains("(")) {
            name = name.replace("(", " ");
        }

        if (name.contains(")")) {
            name = name.replace(")", " ");
        }

        if (name.contains("（")) {
            name = name.replace("（", " ");
        }

        if (name.contains("）")) {
            name = name.replace("）", " ");
        }

        if (name.contains(">")) {
            name = name.replace(">", "");
        }

        if (name.contains("/+")) {
            name = name.replace("/+", "");
        }

        if (name.contains("/,")) {
            name = name.replace("/,", "");
        }
        return name;
    }

}
