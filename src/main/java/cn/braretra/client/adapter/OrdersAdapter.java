/*
 * Fills a ListView with one row per order line: price, quantity, name, sauce extras, a discount, a
 * menu picture and, for scanned lines, how long ago they were added. getView reuses rows through a
 * Holder kept in the view tag, then decides which edit buttons each row may show from the order's
 * state, its barcode and the allkitchen and isEditCount flags. Button taps go to
 * OrdersReduceInterface: reduce and add set an update quantity one below or above the current one
 * and call update, while hold, modify and editCount pass the order on. setData and setYuy only
 * swap the list or language flag; neither refreshes the list itself.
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
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.DateUtils;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.List;

public class OrdersAdapter extends BaseAdapter {

    private Context mContext;
    private List<Order> mData;
    /**
     * When true, rows without a barcode never show the quantity buttons.
     */
    private boolean allkitchen;
    /**
     * When true, tapping a row's name or quantity calls editCount for that order.
     */
    private boolean isEditCount;
    private OrdersReduceInterface ordersReduceInterface;
    /**
     * Opened in the constructor and queried on every bind to find the row's menu picture.
     */
    private MenuxCatxOpenHelper mDb;
    /**
     * Position of the row last tapped for a count edit.
     */
    private int curIdx;
    private boolean yuy;


    public OrdersAdapter(Context context, List<Order> data,
                         boolean isEditCount, boolean allkitchen, boolean yuy,
                         OrdersReduceInterface ordersReduceInterface) {
        this.mContext = context;
        this.mData = data;
        this.yuy = yuy;
        this.allkitchen = allkitchen;
        this.isEditCount = isEditCount;
        this.ordersReduceInterface = ordersReduceInterface;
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
     * Replaces the list reference only; rows change once the ListView asks for views again.
     */
    public void setData(List<Order> mData) {
        this.mData = mData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        Holder h;
        // A new row inflates order_item and caches its views in a Holder on the row's tag; a
        // recycled row reads the Holder back.
        if (convertView == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.order_item, null);
            h = new Holder();
            h.ll_main = v.findViewById(R.id.ll_main);
            h.price = (TextView) v.findViewById(R.id.price);
            h.name = (TextView) v.findViewById(R.id.name);
            h.num = (TextView) v.findViewById(R.id.num);
            h.reduce = (ImageView) v.findViewById(R.id.img);
            h.add = (ImageView) v.findViewById(androidx.appcompat.R.id.add);
            h.tvTime = v.findViewById(R.id.scan_time);
            h.tvAskMore = v.findViewById(R.id.tv_askmore);
            h.tvDiscPrice = v.findViewById(R.id.tv_discpirce);
            h.menuPic = v.findViewById(R.id.menu_pic);
            h.hold = v.findViewById(R.id.hold);
            h.modify = v.findViewById(R.id.modify);
            v.setTag(h);
        } else {
            v = convertView;
            h = (Holder) v.getTag();
        }

        // Shading depends on list size parity so the last row is always white: with 4 rows, 0 and
        // 2 are grey and 3 is white; with 3 rows, 0 and 2 are white and 1 is grey.
        if (position % 2 == 0) {
            if (mData.size() % 2 == 0) {
                v.setBackgroundColor(Color.parseColor("#F0F0F0"));
            } else {
                v.setBackgroundColor(Color.WHITE);
            }
        } else {
            if (mData.size() % 2 == 0) {
                v.setBackgroundColor(Color.WHITE);
            } else {
                v.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }
        }
        final Order order = mData.get(position);

        // Lines whose getDesen contains "upgrade drink" in any letter case hide their content,
        // while the row itself stays in the list.
        if (StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink")) {
            h.ll_main.setVisibility(View.GONE);
        } else {
            h.ll_main.setVisibility(View.VISIBLE);
        }

        // Shown as a negative two-decimal amount, e.g. a discount of 1.5 reads "-1.50".
        if (order.getDiscprice() > 0) {
            h.tvDiscPrice.setVisibility(View.VISIBLE);
            h.tvDiscPrice.setText("-" + StringUtils.formatv("#0.00", order.getDiscprice()));
        } else {
            h.tvDiscPrice.setVisibility(View.GONE);
        }

        // "#0.##" drops trailing zeros, so 2.0 gives "2" and 1.5 gives "1.5"; this string is
        // compared with "1" and "0" further down.
        String qty = StringUtils.formatv("#0.##", order.getQty());
        h.num.setText(qty);
        // INVISIBLE keeps the quantity's space so the row layout does not shift.
        if (order.getDesen().contains("==>")) {
            h.num.setVisibility(View.INVISIBLE);
        } else {
            h.num.setVisibility(View.VISIBLE);
        }

        String price = "";
        // An allprice of 0 means the total is computed as quantity times unit price, e.g. 3 × 2.5
        // shows "7.50"; otherwise allprice is shown as is.
        if (order.getAllprice() == 0) {
            price = StringUtils.formatv("#0.00", StringUtils.txtToNum("" +
                    NubmerUtils.mul(order.getQty(),
                            order.getPrice())));
        } else {
            price = StringUtils.formatv("#0.00", order.getAllprice());
        }

        String name;
        if (yuy) {
            name = StringUtils.ifNull(order.getDesen(), order.getDesch());
        } else {
            name = StringUtils.ifNull(order.getDesch(), order.getDesen());
        }
        // Adds a space after each comma, e.g. "rice,egg" becomes "rice, egg".
        name = name.replaceAll(",", ", ");
        h.price.setText(price);
        h.name.setText(name);
        if (yuy) {
            h.name.setTextSize(22f);
        } else {
            h.name.setTextSize(24f);
        }

        // Whether the extras line shows is decided by getAddSauceEn alone; its text then comes
        // from the yuy-chosen field.
        if (!order.getAddSauceEn().isEmpty()) {
            h.tvAskMore.setVisibility(View.VISIBLE);

            h.tvAskMore.setText("(" + (yuy ? order.getAddSauceEn() : order.getAddSauceZh()) + ")");
        } else {
            h.tvAskMore.setVisibility(View.GONE);
        }

        try {
            // Fired lines, negative-price lines, child lines whose father guid is set and differs
            // from their own guid, and the card fee line lose every edit control; modify becomes
            // INVISIBLE so its space stays.
            if (order.isFired() || order.getPrice() < 0
                    || (order.getFatherguid() != null && order.getGuid() != null
                    && !order.getFatherguid().trim().equals("")
                    && !order.getFatherguid().equals(order.getGuid()))
                    || order.getMenuguid().equals("Credit card processing fee")) {

                h.reduce.setVisibility(View.GONE);
                h.add.setVisibility(View.GONE);
                h.hold.setVisibility(View.GONE);
                h.modify.setVisibility(View.INVISIBLE);

            } else {

                // Hold is hidden on editable lines as well, so no branch here shows it.
                h.hold.setVisibility(View.GONE);
                h.modify.setVisibility(View.VISIBLE);

                if (order.getBoxeng().contains("Gp:")) {
                    String mainguid = order.getBoxeng().substring(order.getBoxeng().indexOf("Gp:") + 3).trim();
                }
                // Lines marked ",,,Auto" only get quantity buttons when the quantity is neither
                // "1" nor "0", e.g. a quantity of 2 shows them.
                if (order.getBoxeng().contains(",,,Auto")) {
                    if (qty.equals("1") || qty.equals("0")) {
                        h.reduce.setVisibility(View.GONE);
                        h.add.setVisibility(View.GONE);
                    } else {
                        h.reduce.setVisibility(View.VISIBLE);
                        h.add.setVisibility(View.VISIBLE);
                    }
                } else {
                    h.reduce.setVisibility(View.VISIBLE);
                    h.add.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            h.reduce.setVisibility(View.GONE);
            h.add.setVisibility(View.GONE);
        }

        // The listener reads the order back from the tag, so a recycled row acts on the order it
        // was last bound to.
        h.reduce.setTag(order);
        h.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = (Order) v.getTag();
                // Reduce does nothing for a line whose price is NaN; add has no such check.
                if (Double.isNaN(order.getPrice())) {
                    return;
                } else {
                    order.setUpdateQty(NubmerUtils.sub(order.getQty(), 1d));
                    ordersReduceInterface.update(order);
                }
            }
        });

        h.add.setTag(order);
        h.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = (Order) v.getTag();
                order.setUpdateQty(NubmerUtils.add(order.getQty(), 1d));
                ordersReduceInterface.update(order);
            }
        });

        // Hold and modify use the order captured at this bind rather than the view tag.
        h.hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (order != null) {
                    ordersReduceInterface.hold(order);
                }
            }
        });

        h.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (order != null) {
                    ordersReduceInterface.modify(order);
                }
            }
        });

        // Runs after the state checks, so a barcode or allkitchen overrides any earlier decision
        // to show the quantity buttons.
        if (!StringUtils.isEmpty(order.getBarcode())) {
            h.reduce.setVisibility(View.GONE);
            h.add.setVisibility(View.GONE);
        } else {
            if (allkitchen) { // 關閉調整數量按鈕
                h.reduce.setVisibility(View.GONE);
                h.add.setVisibility(View.GONE);
            } else if (isEditCount) {
                h.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        curIdx = position;
                        ordersReduceInterface.editCount(order);
                    }
                });
                h.num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        curIdx = position;
                        ordersReduceInterface.editCount(order);
                    }
                });
            }
        }

        ((ViewGroup) h.reduce.getParent()).getChildAt(1).setVisibility(h.reduce.getVisibility()); // the word on the key (order_item) shows and hides with it
        ((ViewGroup) h.modify.getParent()).getChildAt(1).setVisibility(h.modify.getVisibility()); // the word on the Sauces key (order_item) too
        // The picture url comes from the local menu record: its own picUrl, else one built by
        // BitMapUtils2; with no record or an empty url the picture is made invisible.
        h.menuPic.setVisibility(View.VISIBLE);
        Menux menux = mDb.findByMenuguid(order.getMenuguid());
        String imgUri = null;
        if (menux != null) {
            if (menux.getPicUrl() != null) {
                imgUri = menux.getPicUrl();
            } else {
                imgUri = BitMapUtils2.getMenuPicUrl2(menux);
            }
        }

        if (StringUtils.isNotEmpty(imgUri)) {
            // The url stored under R.id.imageUri lets a recycled row skip reloading when it
            // already holds this url string.
            if (imgUri != h.menuPic.getTag(R.id.imageUri)) {
                Glide.with(this.mContext)
                        .load(imgUri)
                        .into(h.menuPic);
                h.menuPic.setTag(R.id.imageUri, imgUri);
            }
        } else {
            h.menuPic.setVisibility(View.INVISIBLE);
        }

        // Cleared first so a recycled row does not keep an earlier scan note.
        h.tvTime.setText("");
        // Only orders with a non-empty srvrid other than "en" in any case get the scan note; its
        // age is whole minutes capped at 30, e.g. 90 seconds shows 1 and 45 minutes shows 30, and
        // a creation time in the future shows 0.
        if (!order.getSrvrid().isEmpty()
                && !order.getSrvrid().toLowerCase().equals("en")) {
            try {
                long timeDiff = 0;
                long oTimeLong = DateUtils.getTimeMillis(order.getCreatetime());
                long nowTime = System.currentTimeMillis();
                timeDiff = nowTime - oTimeLong;
                if (timeDiff > 0) {
                    if (timeDiff > 0) {
                        timeDiff = timeDiff / 1000 / 60;
                    }
                    if (timeDiff > 30) { // 超過30分立即顯示30分
                        timeDiff = 30;
                    }
                } else {
                    timeDiff = 0;
                }
                String msg = "";
                if (yuy) {
                    // An age of 0 reads "just now" in the yuy text and "0" minutes in the other.
                    msg = timeDiff == 0 ? "just now)" : timeDiff + " minutes ago)";
                    msg = "(Scan code to add " + msg;
                } else {
                    msg = "(掃碼添加，" + timeDiff + "分鐘前)";
                }
                h.tvTime.setText(msg);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void setYuy(boolean yuy) {
        this.yuy = yuy;
    }

    /**
     * Caches a row's views so getView looks them up only when a row is first inflated.
     */
    class Holder {
        LinearLayout ll_main;
        TextView price, name, num, tvTime, tvAskMore, tvDiscPrice;
        ImageView menuPic;
        ImageView reduce;
        ImageView add;
        ImageButton hold;
        ImageButton modify;
    }
}
