/*
 * Binds a list of Order rows into swipeable list items showing name, quantity, price, discount,
 * sauce note, menu picture and a scan-time note, and reports taps through the
 * OrdersReduceInterface callback. getView reuses row views through a Holder stored in the view
 * tag, so every visibility, text, padding and listener is set again on each bind for the current
 * order. The add, reduce and delete controls record the wanted quantity with setUpdateQty and pass
 * the Order to update(). The yuy flag picks English or Chinese text and can be changed with
 * setYuy.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.callback.OrdersReduceInterface;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.view.SwipeListLayout;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.DateUtils;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.List;

public class OrdersAdapter3 extends BaseAdapter {

    private List<Order> mData;
    private Context mContext;
    private OrdersReduceInterface ordersReduceInterface;
    /**
     * When true, English fields (desen, addSauceEn) and English labels are shown and the name uses
     * 22sp instead of 24sp; when false, the Chinese fields come first.
     */
    private boolean yuy;
    private MenuxCatxOpenHelper mDb;
    /**
     * Enables count editing by tapping the name or quantity, but only for rows without a barcode
     * while allkitchen is false.
     */
    private boolean isEditCount;
    /**
     * When true, the add and reduce buttons are hidden on every row that has no barcode.
     */
    private boolean allkitchen;

    public OrdersAdapter3(Context context, List<Order> data, boolean isEditCount, boolean allkitchen,
                          boolean yuy, OrdersReduceInterface ordersReduceInterface) {
        mContext = context;
        mData = data;
        this.yuy = yuy;
        this.allkitchen = allkitchen;
        this.isEditCount = isEditCount;
        this.ordersReduceInterface = ordersReduceInterface;
        // Opened once per adapter and queried on every getView to find the menu picture for the
        // order's menuguid.
        mDb = new MenuxCatxOpenHelper(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only replaces the list reference and does not call notifyDataSetChanged, so the caller must
     * refresh the list view.
     */
    public void setData(List<Order> data) {
        mData = data;
    }

    class Holder {
        LinearLayout ll_main;

        TextView price;
        TextView name;
        TextView num;
        TextView tvAskMore, tvDiscPrice;
        ImageView reduce;
        ImageView add;
        TextView scan_time;

        ImageView menuPic;

        ImageButton reduceIbtn;
        ImageButton modifyIbtn;
        ImageView combo;
        SwipeListLayout list_combo;
        TextView delete;
    }

    /**
     * Holds the position of the row whose name or quantity was last tapped for count editing.
     */
    private int curIdx;

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final Holder holder;
        final Order order;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.order_item8, null);
            holder = new Holder();
            holder.ll_main = (LinearLayout) view.findViewById(R.id.ll_main);

            holder.price = (TextView) view.findViewById(R.id.price);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.reduce = (ImageView) view.findViewById(R.id.img);
            holder.add = (ImageView) view.findViewById(R.id.add);
            holder.scan_time = (TextView) view.findViewById(R.id.scan_time);

            holder.tvAskMore = (TextView) view.findViewById(R.id.tv_askmore);
            holder.tvDiscPrice = (TextView) view.findViewById(R.id.tv_discpirce);

            holder.menuPic = (ImageView) view.findViewById(R.id.menu_pic);

            holder.reduceIbtn = (ImageButton) view.findViewById(R.id.hold);
            holder.modifyIbtn = (ImageButton) view.findViewById(R.id.modify);
            holder.combo = view.findViewById(R.id.iv_combo);
            holder.list_combo = view.findViewById(R.id.content);
            holder.delete = view.findViewById(R.id.tv_delete);

            view.setTag(holder);
        } else {

            holder = (Holder) view.getTag();
        }


        // Stripe colour depends on the list size as well as the position, so the last row is
        // always white: with 3 rows, position 2 is even and the size is odd, giving white; with 4
        // rows, position 3 is odd and the size is even, also giving white.
        if (position % 2 == 0) {
            if (0 == (mData.size() % 2)) {
                view.setBackgroundColor(Color.parseColor("#F0F0F0"));
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
        } else {
            if (0 == (mData.size() % 2)) {
                view.setBackgroundColor(Color.WHITE);
            } else {
                view.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }
        }

        order = mData.get(position);
        //全单升级
        if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink")) {
            holder.ll_main.setVisibility(View.GONE);
        } else {
            holder.ll_main.setVisibility(View.VISIBLE);
        }

        if (order.getDiscprice() > 0) {
            holder.tvDiscPrice.setVisibility(View.VISIBLE);
            holder.tvDiscPrice.setText("-" + StringUtils.formatv("#0.00", order.getDiscprice()));
        } else {
            holder.tvDiscPrice.setVisibility(View.GONE);
        }
        // The "#0.##" pattern drops trailing zeros, so 2.0 shows "2" and 1.5 shows "1.5". This
        // same string is compared with "1" and "0" later for Auto items.
        String strQty = StringUtils.formatv("#0.##", order.getQty());
        holder.num.setText(strQty);

        // INVISIBLE rather than GONE keeps the quantity's space, so names containing "==>" stay
        // aligned with the other rows.
        if (order.getDesen().indexOf("==>") != -1) holder.num.setVisibility(View.INVISIBLE);
        else holder.num.setVisibility(View.VISIBLE);


        // When allprice is 0, the price is rebuilt as quantity times unit price, so qty 2 at 3.5
        // shows "7.00".
        double price = order.getAllprice();

        String strPrice = "";
        if (price == 0)
            strPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(NubmerUtils.mul(order.getQty(), order.getPrice()) + ""));
        else
            strPrice = StringUtils.formatv("#0.00", price);

        String strName = "";

        if (yuy)
            strName = StringUtils.ifNull(order.getDesen(), order.getDesch());
        else
            strName = StringUtils.ifNull(order.getDesch(), order.getDesen());

        // Adds a space after each comma so "A,B" wraps as "A, B".
        strName = strName.replaceAll(",", ", ");

        holder.price.setText(strPrice);
        holder.name.setText(strName);

        holder.name.setTextSize(yuy ? 22 : 24);

        // Whether the note is shown is decided by the English sauce text, even when the Chinese
        // text is displayed.
        if (!order.getAddSauceEn().isEmpty()) {
            holder.tvAskMore.setVisibility(View.VISIBLE);
            holder.tvAskMore.setText("(" + (yuy ? order.getAddSauceEn() : order.getAddSauceZh()) + ")");
        } else {
            holder.tvAskMore.setText("");
            holder.tvAskMore.setVisibility(View.GONE);
        }

        try {
            // Hides the editing controls for fired orders, negative prices, child rows whose
            // non-blank fatherguid differs from their own guid, and the card processing fee row. A
            // null field here throws, and the catch below then hides add and reduce.
            if (order.isFired() || order.getPrice() < 0 || (order.getFatherguid() != null && order.getGuid() != null && !order.getFatherguid().trim().equals("") && !order.getFatherguid().equals(order.getGuid()))
                    || order.getMenuguid().equals("Credit card processing fee")) {
                holder.reduce.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.reduceIbtn.setVisibility(View.GONE);
                holder.modifyIbtn.setVisibility(View.INVISIBLE);
            } else {
                holder.reduceIbtn.setVisibility(View.GONE);
                holder.modifyIbtn.setVisibility(View.VISIBLE);

                String strOpt = "";
                if (order.getBoxeng().contains("Gp:")) {
                    strOpt = order.getBoxeng().substring(order.getBoxeng().indexOf("Gp:") + 3).trim();
                }
                // Items marked ",,,Auto" show add and reduce only when the formatted quantity is
                // neither "1" nor "0", so quantity 2 shows them and quantity 1 hides them.
                if (order.getBoxeng().contains(",,,Auto")) {
                    if (!strQty.equals("1") && !strQty.equals("0")) {
                        holder.reduce.setVisibility(View.VISIBLE);
                        holder.add.setVisibility(View.VISIBLE);
                    } else {
                        holder.reduce.setVisibility(View.GONE);
                        holder.add.setVisibility(View.GONE);
                    }
                } else {
                    holder.reduce.setVisibility(View.VISIBLE);
                    holder.add.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            holder.reduce.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
        }
        // The order is kept in the view tag so the shared listener reads the order of the row the
        // view currently shows.
        holder.reduce.setTag(order);
        holder.reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Order curOrd = (Order) v.getTag();
                // Orders with a NaN price are ignored. Otherwise the new quantity is one less, so
                // 3 becomes 2.
                if (Double.isNaN(curOrd.getPrice()))
                    return;
                curOrd.setUpdateQty(NubmerUtils.sub(curOrd.getQty(), 1));
                ordersReduceInterface.update(curOrd);

            }
        });
        holder.add.setTag(order);
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order curOrd = (Order) v.getTag();
                curOrd.setUpdateQty(NubmerUtils.add(curOrd.getQty(), 1));
                ordersReduceInterface.update(curOrd);

            }
        });
        // These listeners are recreated on each bind and capture this bind's order, so a recycled
        // view never acts on its previous row.
        holder.reduceIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) ordersReduceInterface.hold(order);

            }
        });
        holder.modifyIbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) ordersReduceInterface.modify(order);

            }
        });
        // Clears edit-count listeners left from an earlier bind of this recycled view before they
        // may be set again below.
        holder.name.setOnClickListener(null);
        holder.num.setOnClickListener(null);
        // Runs after the visibility block above and overrides it, so barcode rows never show add
        // or reduce.
        if (!StringUtils.isEmpty(order.getBarcode())) {
            //二维码购买不能修改
            holder.reduce.setVisibility(View.GONE);
            holder.add.setVisibility(View.GONE);
        } else {
            if (allkitchen) {
                //全bu时候off
                holder.reduce.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
            } else {
                if (isEditCount) {
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            curIdx = position;
                            ordersReduceInterface.editCount(order);
                        }
                    });
                    holder.num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            curIdx = position;
                            ordersReduceInterface.editCount(order);
                        }
                    });
                }
            }
        }

        holder.menuPic.setVisibility(View.VISIBLE);
        String picUri = null;
        // The stored picUrl is used when present; otherwise BitMapUtils2 builds a URL from the
        // Menux record. With no menu record there is no picture.
        Menux menux = mDb.findByMenuguid(order.getMenuguid());
        if (menux != null) {
            if (menux.getPicUrl() != null)
                picUri = menux.getPicUrl();
            else
                picUri = BitMapUtils2.getMenuPicUrl2(menux);
        }
        if (StringUtils.isNotEmpty(picUri)) {
            // skip reloading when this view already shows the same url
            if (picUri != holder.menuPic.getTag(R.id.imageUri)) {

                Glide.with(mContext).load(picUri).into(holder.menuPic);
                // The URL is tagged under R.id.imageUri so the comparison above can see what this
                // view last loaded.
                holder.menuPic.setTag(R.id.imageUri, picUri);
            }
        } else {
            // INVISIBLE keeps the picture's space so text columns stay aligned when a menu item
            // has no image.
            holder.menuPic.setVisibility(View.INVISIBLE);
        }


        // The scan note appears only when srvrid is non-empty and not "en". Minutes are capped at
        // 30 and are 0 for a timestamp not in the past, so an item created 45 minutes ago shows
        // 30.
        if (!order.getSrvrid().isEmpty() && !order.getSrvrid().toLowerCase().equals("en")) {
            try {
                long timeMills = DateUtils.getTimeMillis(order.getCreatetime());
                long diff = System.currentTimeMillis() - timeMills;
                long min = 0;
                if (diff > 0) {
                    min = diff / 1000 / 60;
                    if (min > 30) {
                        min = 30;
                    }
                }
                if (yuy) {
                    holder.scan_time.setText("(Scan code to add " + (min == 0 ? "just now)" : min + " minutes ago)"));
                } else {

                    holder.scan_time.setText("(掃碼添加，" + min + "分鐘前)");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.scan_time.setText("");
        }

        // Resets the swipe state on each bind so a recycled row never starts open: combo
        // unselected, layout closed, left padding back to 15dp.
        holder.combo.setVisibility(View.VISIBLE);
        holder.combo.setSelected(false);
        holder.list_combo.close(false);
        holder.ll_main.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5));
        // Toggling opens or closes the swipe layout and widens the left padding to 95dp while it
        // is open, making room for the revealed content.
        holder.combo.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                holder.list_combo.open(true);
                holder.ll_main.setPadding(DensityUtil.dip2px(mContext, 95), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5));
            } else {
                holder.list_combo.close(false);
                holder.ll_main.setPadding(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 5));
            }
        });
        holder.delete.setTag(order);
        holder.delete.setText(yuy ? "Delete" : "删除");
        // Delete works like reduce, lowering the quantity by one rather than removing the whole
        // order, so 3 becomes 2.
        holder.delete.setOnClickListener(v -> {
            Order curOrd = (Order) v.getTag();
            if (Double.isNaN(curOrd.getPrice()))
                return;
            curOrd.setUpdateQty(NubmerUtils.sub(curOrd.getQty(), 1));
            ordersReduceInterface.update(curOrd);
        });


        return view;
    }

    /**
     * Only changes the flag; rows show the new language the next time getView binds them.
     */
    public void setYuy(boolean yuy) {
        this.yuy = yuy;
    }
}
