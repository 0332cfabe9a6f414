/*
 * Binds a list of Order rows to an Android list view, showing each dish's name, quantity, price,
 * discount, picture and modifier buttons. It also tracks which rows are selected for a batch
 * action through a checkbox. Eligibility is computed twice with the same rules: once in setData
 * into comboCount, and again in getSelectCount for selectAll. isSelectAll compares the two sizes.
 * Removing a modifier button changes the Order in place, writes it back through OrderDao on a
 * worker thread, and redraws the list. Selection and per-unit state live in selectMenuxes,
 * sauceMap and editMultipleMap, which are keyed by the same Order objects held in mData.
 */
package cn.braretra.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.business.EditSauceBusiness;
import cn.braretra.client.callback.OrdersReduceInterface;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.DateUtils;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.ListUtils;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 如果菜品顶级guid和当前菜品guid一样（说明是主菜，否则就是子菜[套餐里面的菜]）
 */

public class OrdersAdapter2 extends BaseAdapter {
    private Context mContext;
    /**
     * Rows shown by the adapter. setData refills this list, so the adapter never holds the
     * caller's list object.
     */
    private List<Order> mData = new ArrayList<Order>();
    private boolean canEdit;
    /**
     * Position of the row whose quantity was last tapped; it is set just before editCount is
     * called.
     */
    private int curIdx;
    /**
     * When true, names and modifier labels use the English fields; otherwise they use the Chinese
     * fields.
     */
    private boolean yuy;
    private boolean isEditCount;
    private boolean allkitchen;
    private boolean canSelect;
    private OrdersReduceInterface ordersReduceInterface;
    private MenuxCatxOpenHelper mDb;
    /**
     * Number of rows that may be selected, counted by setData. isSelectAll treats the selection as
     * complete when selectMenuxes reaches this size.
     */
    private int comboCount = 0;
    /**
     * Orders whose row checkbox is on, kept unique through ListUtils.addUniqueOrder.
     */
    private ArrayList<Order> selectMenuxes = new ArrayList<>();
    /**
     * Per order, how many of its per-unit rows built by buildMultiple are ticked. The count goes
     * up and down with clicks and also decides how many rows start ticked on rebuild.
     */
    private Map<Order, Integer> sauceMap = new HashMap<>();
    /**
     * Per order, whether its quantity is shown as one row per unit. Only read when
     * DiSettings.modify_multiple_choice is on.
     */
    private Map<Order, Boolean> editMultipleMap = new HashMap<>();
    private ImageView currentCombo;

    /**
     * setData runs last so that comboCount is computed from the initial list before the first
     * bind.
     */
    public OrdersAdapter2(Context context, List<Order> data, boolean canEdit, boolean isEditCount,
                          boolean allkitchen, boolean canSelect, boolean isyuy,
                          OrdersReduceInterface ordersReduceInterface) {
        mContext = context;
        this.yuy = isyuy;
        this.allkitchen = allkitchen;
        this.canEdit = canEdit;
        this.canSelect = canSelect;
        this.isEditCount = isEditCount;
        this.ordersReduceInterface = ordersReduceInterface;
        mDb = new MenuxCatxOpenHelper(context);
        setData(data);
    }

    /**
     * Rebuilds the modifier grid from scratch, because rows are recycled and the grid may still
     * hold another order's buttons. It then adds one removable button per sauce that is not a
     * price entry.
     */
    public void getModifyResultButton(
            Order cur,
            EditSauceBusiness editSauceBusiness,
            List<Sauce> data,
            Context context,
            GridLayout modifyGridLayout) {

        modifyGridLayout.removeAllViews();

        for (Sauce sauce : data) {
            doAddModifyResultButton(cur, editSauceBusiness, sauce, context, modifyGridLayout);
        }

    }

    /**
     * Each button carries its Sauce in the view tag. Tapping it removes that sauce from
     * editSauceBusiness and re-prices the order.
     */
    private void doAddModifyResultButton(Order cur, EditSauceBusiness editSauceBusiness, Sauce sauce, Context context, GridLayout modifyGridLayout) {
        // Sauces that editSauceBusiness reports as price entries get no button.
        if (editSauceBusiness.isPrice(sauce.getSauceen())) {
            return;
        }
        Button button = new Button((context));
        button.setClickable(true);
        // The sauce is removed first, so the joined strings below describe what remains after this
        // button's sauce is gone.
        button.setOnClickListener(view -> {
            editSauceBusiness.removeSauce((Sauce) ((Button) view).getTag());
            String sause;
            String discprice = "";
            sause = editSauceBusiness.joinSauce();
            double discnum = 0;
            // The discount is worked out from the remaining modifier text. With a unit price of 20
            // and a parsed value of 10, "% disc" gives 20 × (1 − 0.1) = 18, while "% off" gives 20
            // × 10 × 0.01 = 2.
            if (sause != null
                    && (sause.toLowerCase().contains("% disc") || sause.toLowerCase().contains("% off"))) {
                if (sause.toLowerCase().contains("% disc")) {
                    String d = StringUtils.getDiscount(sause.substring(0, sause.toLowerCase().indexOf("% disc")));
                    discnum = cur.getPrice() * (1 - 0.01 * (Double.parseDouble((d.replace("%", "")))));
                } else {
                    String p = StringUtils.getDiscount(sause.substring(0, sause.toLowerCase().indexOf("% off")));
                    discnum = cur.getPrice() * (Double.parseDouble((p.replace("%", "")))) * 0.01;
                }
                // Rounds to two decimals through ×100, round, ÷100; for example 2.345 becomes
                // 2.35.
                discprice = "" + Math.round(discnum * 100) / 100.0;
            }
            String sauceZh = editSauceBusiness.joinSauceCh();
            String price = editSauceBusiness.joinSauceWithprice();
            double saucePrice = editSauceBusiness.getAddSaucePrice();
            // A null joined string ends the click here, after the discount step but before any
            // field of the order changes.
            if (sause == null) {
                return;
            }
            sause = ChineseHelper.convertToTraditionalChinese(sause);
            sauceZh = StringUtils.ifNull(sauceZh, sause);
            sauceZh = ChineseHelper.convertToTraditionalChinese(sauceZh);
            price = StringUtils.ifNull(price, sause);
            price = ChineseHelper.convertToTraditionalChinese(price);
            // The unit price is adjusted by getAddSaucePrice. The line total is then recomputed as
            // price × qty, so a unit price of 5 with qty 3 gives 15.
            cur.setPrice(Double.valueOf(NubmerUtils.add(cur.getPrice(), saucePrice)));
            double all = NubmerUtils.mul(cur.getPrice(), cur.getQty());
            cur.setAllprice(all);
            cur.setAddSauceEn(price);
            cur.setAddSauceZh(sauceZh);
            cur.StringToSacue();
            cur.setDiscprice(StringUtils.txtToNum(discprice));
            final Order order = cur;
            // The server update runs off the UI thread. A TcpException is only printed, so the
            // local Order may differ from the server if the call fails.
            new Thread(() -> {
                try {
                    OrderDao.updateSause4(order.getAddSauceZh(), order.getAddSauceEn(),
                            order.getGuid(), order.getPrice(), order.getAllprice());
                } catch (TcpException e) {
                    e.printStackTrace();
                }
            }).start();
            // Called on the click thread right after the in-memory change, without waiting for the
            // background update.
            notifyDataSetChanged();
        });

        button.setId(R.id.btn_modify_result);
        button.setAllCaps(false);
        double sauceprice = sauce.getSauceprice();
        String sauceName;
        if (yuy) {
            sauceName = sauce.getSauceen();
        } else {
            sauceName = sauce.getSaucech();
        }
        if (sauceprice != 0) {
            button.setText(sauceName + "=$" + sauceprice);
        } else {
            button.setText(sauceName);
        }
        button.setPadding(DensityUtil.dip2px(context, 4), 0, DensityUtil.dip2px(context, 4), 0);
        // Every button has a white label at size 22 and a delete icon scaled to 20 dp on its
        // right.
        button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_gm_result_8));
        button.setTextColor(Color.WHITE);
        button.setTextSize(22);
        Drawable delete = context.getResources().getDrawable(R.drawable.gm_delete);
        delete.setBounds(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 20));
        button.setCompoundDrawables(null, null, delete, null);
        button.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
        button.setTag(sauce);
        // An invisible "x" text view is added to the grid before each button.
        TextView blank = new TextView(context);
        blank.setText("x");
        blank.setVisibility(View.INVISIBLE);
        modifyGridLayout.addView(blank);
        // The index works out to the current child count, so the button lands at the end, right
        // after the blank just added.
        modifyGridLayout.addView(button, Math.min(modifyGridLayout.getChildCount() + 1, modifyGridLayout.getChildCount()));
    }


    /**
     * The live list is returned, so callers that change it change the adapter's selection
     * directly.
     */
    public ArrayList<Order> getSelectMenuxes() {
        return selectMenuxes;
    }

    public void setSelectMenuxes(ArrayList<Order> selectMenuxes) {
        this.selectMenuxes = selectMenuxes;
    }

    public Map<Order, Integer> getSauceMap() {
        return sauceMap;
    }

    public void setSauceMap(Map<Order, Integer> sauceMap) {
        this.sauceMap = sauceMap;
    }

    public Map<Order, Boolean> getEditMultipleMap() {
        return editMultipleMap;
    }

    public void setEditMultipleMap(Map<Order, Boolean> editMultipleMap) {
        this.editMultipleMap = editMultipleMap;
    }

    public List<Order> getmData() {
        return mData;
    }

    public int getComboCount() {
        return comboCount;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public boolean isSelectAll() {
        // Only sizes are compared; selectMenuxes is not checked against the eligible rows
        // themselves.
        return comboCount == selectMenuxes.size();
    }

    /**
     * Toggles selection. If the selection size differs from the eligible count, every eligible
     * order is selected, and per-unit mode is turned on for those with quantity above 1. Otherwise
     * the selection and per-unit flags are cleared. The callback receives the new all-selected
     * state.
     */
    public void selectAll() {
        if (selectMenuxes.size() != getSelectCount().size()) {
            selectMenuxes.clear();
            selectMenuxes.addAll(getSelectCount());
            for (Order order : selectMenuxes) {
                editMultipleMap.put(order, order.getQty() > 1);
            }
            ordersReduceInterface.select(true);
        } else {
            selectMenuxes.clear();
            editMultipleMap.clear();
            ordersReduceInterface.select(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the orders that may be selected. It skips fired orders, negative prices, child items
     * (non-blank father guid that differs from the guid) and the credit card fee line. An order
     * whose boxeng holds ",,,Auto" is kept only when its formatted quantity is neither "1" nor
     * "0"; for example, 2.0 formats to "2" and is kept, while 1.0 becomes "1" and is skipped.
     */
    private List<Order> getSelectCount() {
        List<Order> result = new ArrayList<>();
        for (Order order : mData) {
            String qty = StringUtils.formatv("#0.##", order.getQty());
            if (order.isFired() || order.isFired2() || order.getPrice() < 0 ||
                    (order.getFatherguid() != null && order.getGuid() != null
                            && !order.getFatherguid().trim().equals("") &&
                            !order.getFatherguid().equals(order.getGuid()))
                    || order.getMenuguid().equals("Credit card processing fee")) {
                continue;
            } else {
                if (order.getBoxeng().contains(",,,Auto")) {
                    if (!qty.equals("1") && !qty.equals("0")) {
                        result.add(order);
                    }
                } else {
                    result.add(order);
                }

            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check here, so position must be below getCount.
        return mData.get(position);
    }

    /**
     * Must be called whenever the order list changes, or comboCount and isSelectAll go stale.
     */
    public void setData(List<Order> data) {
        // comboCount uses the same rules as getSelectCount, including the ",,,Auto" quantity
        // check. isSelectAll compares against this number.
        comboCount = 0;
        for (int i = 0; i < data.size(); i++) {
            Order order = data.get(i);
            if (order.getPrice() < 0 || order.isFired() || order.isFired2() ||
                    (order.getFatherguid() != null && order.getGuid() != null
                            && !order.getFatherguid().trim().equals("") &&
                            !order.getFatherguid().equals(order.getGuid()))
                    || order.getMenuguid().equals("Credit card processing fee")) {

            } else {
                String qty = StringUtils.formatv("#0.##", order.getQty());
                // Counts a row unless it is an ",,,Auto" row whose quantity formats to "1" or "0",
                // matching the rule in getSelectCount.
                if (!order.getBoxeng().contains(",,,Auto") || (!qty.equals("1") && !qty.equals("0"))) {
                    comboCount++;
                }
            }
        }
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or recycles a row, then sets every visibility on each bind. Recycled views keep the
     * state of whatever order they showed before, so each branch below must set the view back
     * explicitly.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;
        // Views are looked up once per inflated row and cached in a Holder kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_item5, null);

            holder = new Holder();

            holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
            holder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.ll_center = (HorizontalScrollView) convertView.findViewById(R.id.ll_center);

            holder.splite = convertView.findViewById(R.id.splite);
            holder.price = (TextView) convertView.findViewById(R.id.price);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.tvDiscPrice = (TextView) convertView.findViewById(R.id.tv_discpirce);
            holder.menuPic = (ImageView) convertView.findViewById(R.id.menu_pic);
            holder.menuPicPlace = convertView.findViewById(R.id.menu_pic_place);
            holder.iv_combo = (ImageView) convertView.findViewById(R.id.iv_combo);

            holder.rl_dinein = (RelativeLayout) convertView.findViewById(R.id.rl_dinein);
            holder.rl_takeout = (RelativeLayout) convertView.findViewById(R.id.rl_takeout);
            holder.rl_holder = (RelativeLayout) convertView.findViewById(R.id.rl_holder);

            holder.bg = (LinearLayout) convertView.findViewById(R.id.bg);
            holder.splite2 = convertView.findViewById(R.id.splite2);

            holder.ll_combo = (LinearLayout) convertView.findViewById(R.id.ll_combo);

            holder.rl_seat = (RelativeLayout) convertView.findViewById(R.id.rl_seat);
            holder.tv_seat = (TextView) convertView.findViewById(R.id.tv_seat);

            holder.iv_modify = (ImageView) convertView.findViewById(R.id.iv_modify);
            holder.modifyGrid = (GridLayout) convertView.findViewById(R.id.modify_result_grid_container);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();

        }
        // Guards against a bind that arrives after mData has shrunk; the view is returned
        // unchanged.
        if (position >= mData.size()) return convertView;
        final Order order = mData.get(position);

        String desc = order.getDesen();
        desc = StringUtils.ifNull(desc, "");
        // Rows whose English description contains "upgrade drink" are hidden, whatever their case.
        if (desc.toLowerCase().contains("upgrade drink")) {
            holder.ll_main.setVisibility(View.GONE);
        } else {
            holder.ll_main.setVisibility(View.VISIBLE);
        }

        // A discount adds a second price line, so the bottom bar grows from 35 dp to 65 dp to fit
        // it.
        if (order.getDiscprice() > 0) {
            holder.tvDiscPrice.setVisibility(View.VISIBLE);
            holder.tvDiscPrice.setText("-" + StringUtils.formatv("#0.00", order.getDiscprice()));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_bottom.getLayoutParams();
            params.height = DensityUtil.dip2px(mContext, 65);
            holder.ll_bottom.setLayoutParams(params);
        } else {
            holder.tvDiscPrice.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll_bottom.getLayoutParams();
            params.height = DensityUtil.dip2px(mContext, 35);
            holder.ll_bottom.setLayoutParams(params);
        }
        if (order.isTakeOut()) {
            holder.rl_takeout.setVisibility(View.GONE);
        } else {
            holder.rl_takeout.setVisibility(View.GONE);
        }
        if (order.isDineIn()) {
            holder.rl_dinein.setVisibility(View.VISIBLE);
        } else {
            holder.rl_dinein.setVisibility(View.GONE);
        }

        String qty = StringUtils.formatv("#0.##", order.getQty());// 最多保留两位小数
        holder.num.setText("x" + qty);
        // Quantities above 1 are drawn larger and in red.
        if (order.getQty() > 1) {
            holder.num.setTextSize(26);
            holder.num.setTextColor(Color.parseColor("#FF4040"));
        } else {
            holder.num.setTextSize(23);
            holder.num.setTextColor(Color.BLACK);

        }


        // Descriptions containing "==>" hide the quantity but keep its space, because the view is
        // set to INVISIBLE rather than GONE.
        if (order.getDesen().contains("==>")) {
            holder.num.setVisibility(View.INVISIBLE);
        } else {
            holder.num.setVisibility(View.VISIBLE);
        }
        double all = order.getAllprice();
        String priceText;
        // A stored total of 0 is treated as missing and derived as qty × price. For example, qty 2
        // at 3.5 shows "$7.00".
        if (all == 0) {
            all = NubmerUtils.mul(Double.valueOf(order.getQty()), Double.valueOf(order.getPrice()));
            all = StringUtils.txtToNum("" + all);
            priceText = StringUtils.formatv("#0.00", all);// 保留两位小数
        } else {

            priceText = StringUtils.formatv("#0.00", all);// 保留两位小数

        }
        String name = null;
        if (yuy) {
            name = StringUtils.ifNull(order.getDesen(), order.getDesch());
        } else {
            name = StringUtils.ifNull(order.getDesch(), order.getDesen());
        }
        // A space is added after each comma so long modifier names can wrap.
        name = name.replaceAll(",", ", ");
        holder.price.setText("$" + priceText);
        holder.name.setText(name);

        // A fresh EditSauceBusiness is loaded from the order on every bind, so the grid always
        // reflects the order's current sauces.
        if (!order.getAddSauceEn().isEmpty()) {
            holder.modifyGrid.setVisibility(View.VISIBLE);
            holder.modifyGrid.setSoundEffectsEnabled(true);
            holder.modifyGrid.setAlignmentMode(GridLayout.ALIGN_MARGINS);
            EditSauceBusiness editSauceBusiness = new EditSauceBusiness(mContext);
            editSauceBusiness.mKitModifyListEachWrapPrin = DiSettings.getInfo("KitModifyListEachWrapPrint");
            editSauceBusiness.addOldSauceToContainer2(order);
            getModifyResultButton(
                    order,
                    editSauceBusiness,
                    editSauceBusiness.getmSauces(),
                    mContext,
                    holder.modifyGrid
            );
        } else {
            holder.modifyGrid.setVisibility(View.GONE);
        }

        String url = null;
        holder.menuPic.setVisibility(View.VISIBLE);
        holder.menuPicPlace.setVisibility(View.GONE);
        holder.rl_holder.setVisibility(View.GONE);
        // The picture is looked up in the local menu database by menu guid. A stored picUrl is
        // preferred, and otherwise a URL is derived from the menu item.
        Menux menux = mDb.findByMenuguid(order.getMenuguid());
        if (menux != null) {
            if (menux.getPicUrl() != null) {
                url = menux.getPicUrl();
            } else {
                url = BitMapUtils2.getMenuPicUrl2(menux);
            }
        }
        if (StringUtils.isNotEmpty(url)) {
            // The tag is compared by reference, so the load is skipped only when the view already
            // holds this same String instance.
            if (url != holder.menuPic.getTag(R.id.imageUri)) {
                RequestBuilder requestBuilder;
                // From Android Q onward the image source comes from getMenuPicUrl3, but the tag
                // still records url.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestBuilder = Glide.with(mContext)
                            .load(BitMapUtils2.getMenuPicUrl3(menux))
                            .apply(new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCorners(12))).skipMemoryCache(true);
                } else {
                    requestBuilder = Glide.with(mContext)
                            .load(url)
                            .apply(new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCorners(12))).skipMemoryCache(true);
                }
                requestBuilder.into(holder.menuPic);
                holder.menuPic.setTag(R.id.imageUri, url);
            }
        } else {
            // With no URL, the placeholder layout replaces the picture.
            holder.menuPic.setVisibility(View.GONE);
            holder.rl_holder.setVisibility(View.VISIBLE);
        }

        holder.ll_center.setVisibility(View.VISIBLE);
        holder.ll_bottom.setVisibility(View.VISIBLE);
        holder.iv_combo.setVisibility(View.VISIBLE);
        holder.iv_modify.setVisibility(View.GONE);

        // The first row hides its top separator, and shows the bottom one only if it is the sole
        // row. The last row shows both separators. Middle rows show only the top one.
        if (position == 0) {
            holder.splite.setVisibility(View.GONE);
            if (mData.size() == 1) {
                holder.splite2.setVisibility(View.VISIBLE);
            } else {
                holder.splite2.setVisibility(View.GONE);

            }
        } else if (position == mData.size() - 1) {
            holder.splite.setVisibility(View.VISIBLE);
            holder.splite2.setVisibility(View.VISIBLE);
        } else {
            holder.splite.setVisibility(View.VISIBLE);
            holder.splite2.setVisibility(View.GONE);

        }

        // Seat mode swaps the picture and per-unit rows for the seat view.
        if (DiSettings.order_seat) {
            holder.menuPic.setVisibility(View.GONE);
            holder.rl_holder.setVisibility(View.GONE);
            holder.ll_combo.setVisibility(View.GONE);
            holder.rl_seat.setVisibility(View.VISIBLE);
        }

        // Child items, negative prices and the credit card fee row use the same rule as
        // getSelectCount. They get a compact layout with no checkbox and no picture, and the
        // bottom price bar is hidden unless the price is positive.
        if (order.getPrice() < 0 || (order.getFatherguid() != null && order.getGuid() != null
                && !order.getFatherguid().trim().isEmpty() &&
                !order.getFatherguid().equals(order.getGuid())) || order.getMenuguid().equals("Credit card processing fee")) {

            holder.iv_combo.setVisibility(View.INVISIBLE);
            holder.ll_center.setVisibility(View.GONE);
            if (order.getPrice() <= 0) {
                holder.ll_bottom.setVisibility(View.GONE);
            } else {
                holder.ll_bottom.setVisibility(View.VISIBLE);
            }
            holder.menuPic.setVisibility(View.GONE);
            holder.rl_seat.setVisibility(View.GONE);
            holder.rl_holder.setVisibility(View.GONE);
            holder.menuPicPlace.setVisibility(View.VISIBLE);
            holder.splite.setVisibility(View.GONE);
            if (order.getFatherguid() != null && order.getGuid() != null && !order.getFatherguid().trim().equals("")) {
                if (order.getFatherguid().equals(order.getGuid())) {

                } else {
                }
            } else {
            }
        } else {
            // The checkbox is hidden, keeping its space, when editing is off or the order has been
            // fired.
            if (!canEdit || order.isFired() || order.isFired2()) {
                holder.iv_combo.setVisibility(View.INVISIBLE);
            } else {
                if (order.getBoxeng().contains("Gp:")) {
                    String gpStr = order.getBoxeng().substring(order.getBoxeng().indexOf("Gp:") + 3);
                    gpStr = gpStr.trim();
                }
                // Same ",,,Auto" rule as in getSelectCount, so a visible checkbox matches an order
                // that selectAll would pick.
                if (order.getBoxeng().contains(",,,Auto")) {
                    if (!qty.equals("1") && !qty.equals("0")) {
                        holder.iv_combo.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_combo.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.iv_combo.setVisibility(View.VISIBLE);
                }
            }
        }

        // With selection off, the checkbox takes no space at all.
        if (!canSelect) {
            holder.iv_combo.setVisibility(View.GONE);
        }
        // The checked state is restored from selectMenuxes on each bind, because recycled rows
        // keep their old state.
        holder.iv_combo.setSelected(selectMenuxes.contains(order));


        if (DiSettings.modify_multiple_choice) {
            Boolean bool = editMultipleMap.get(order);
            // Per-unit rows are rebuilt from scratch on each bind, but only while the order's flag
            // is on and its quantity is above 1.
            if (bool != null && bool && !(order.getQty() <= 1)) {
                holder.menuPic.setVisibility(View.GONE);
                holder.rl_holder.setVisibility(View.GONE);
                holder.ll_combo.setSelected(true);
                holder.ll_combo.removeAllViews();
                holder.ll_combo.setVisibility(View.VISIBLE);
                holder.rl_seat.setVisibility(View.GONE);
                buildMultiple(holder, order);
            } else {
                holder.ll_combo.setSelected(false);
                holder.ll_combo.removeAllViews();
                holder.ll_combo.setVisibility(View.GONE);
            }
        }

        // Shows the seat as "S" followed by its value, or empty text when there is no seat.
        holder.tv_seat.setText(!StringUtils.isEmpty(order.getSeat()) ? "S" + order.getSeat() : "");

        holder.rl_seat.setOnClickListener((v) -> {
            ordersReduceInterface.editSeat(order);
        });
        String picUrl = url;
        // The click listener is attached only when the checkbox is visible.
        if (holder.iv_combo.getVisibility() == View.VISIBLE) {
            holder.iv_combo.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                // In multiple-choice mode, checking an order with quantity above 1 swaps its
                // picture for per-unit rows. The rows are built only if the container is empty, so
                // ticks made earlier survive. Unchecking brings back the picture or the
                // placeholder, depending on picUrl.
                if (DiSettings.modify_multiple_choice && order.getQty() > 1) {
                    if (v.isSelected()) {
                        editMultipleMap.put(order, true);
                        holder.menuPic.setVisibility(View.GONE);
                        holder.rl_holder.setVisibility(View.GONE);
                        holder.ll_combo.setVisibility(View.VISIBLE);
                        if (holder.ll_combo.getChildCount() == 0) {
                            buildMultiple(holder, order);
                        }
                    } else {
                        editMultipleMap.put(order, false);
                        if (StringUtils.isNotEmpty(picUrl)) {
                            holder.menuPic.setVisibility(View.VISIBLE);
                            holder.rl_holder.setVisibility(View.GONE);
                        } else {
                            holder.menuPic.setVisibility(View.GONE);
                            holder.rl_holder.setVisibility(View.VISIBLE);
                        }
                        holder.ll_combo.setVisibility(View.GONE);
                    }
                }

                // The selection list is updated after the view toggles. The callback then reports
                // whether the selection size now equals comboCount.
                if (!v.isSelected()) {
                    ListUtils.INSTANCE.removeOrder(selectMenuxes, order);
                } else {
                    ListUtils.INSTANCE.addUniqueOrder(selectMenuxes, order);
                }
                ordersReduceInterface.select(isSelectAll());
            });
        }

        holder.rl_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Quantity editing is offered only for unfired orders. Otherwise the listener is cleared
        // so a recycled row does not keep another order's handler.
        if (isEditCount && !(order.isFired() || order.isFired2())) {
            holder.num.setOnClickListener(v -> {
                curIdx = position;
                ordersReduceInterface.editCount(order);
            });
        } else {
            holder.num.setOnClickListener(null);
        }

        holder.iv_modify.setOnClickListener(v -> {
            ordersReduceInterface.modify(order);
        });


        // 计时
        if (!order.getSrvrid().isEmpty() && !order.getSrvrid().equalsIgnoreCase("en")) {
            try {
                long createTime = DateUtils.getTimeMillis(order.getCreatetime());
                long nowTime = System.currentTimeMillis();
                long off = nowTime - createTime;

                if (off > 0) {
                    long min = off / 1000 / 60;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return convertView;
    }

    /**
     * Adds one tickable row per unit of quantity. The loop runs while i < qty, so 3.0 gives three
     * rows and 2.5 also gives three (i = 0, 1, 2). The first rows are pre-ticked, as many as
     * sauceMap holds for the order.
     */
    private void buildMultiple(Holder holder, Order order) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        Integer selectCount = sauceMap.get(order);
        if (selectCount == null) {
            selectCount = 0;
        }
        for (int i = 0; i < order.getQty(); i++) {
            View view = layoutInflater.inflate(R.layout.item_shopcar_combo, layout, false);
            view.findViewById(R.id.iv_combo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tick adds 1 to or subtracts 1 from the order's count in sauceMap.
                    // Unticking with no entry leaves the map unchanged.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        Integer curSelectCount = sauceMap.get(order);
                        if (curSelectCount == null) {
                            sauceMap.put(order, 1);
                        } else {
                            sauceMap.put(order, curSelectCount + 1);
                        }
                    } else {
                        Integer curSelectCount = sauceMap.get(order);
                        if (curSelectCount != null) {
                            sauceMap.put(order, curSelectCount - 1);
                        }
                    }
                }
            });

            if (i + 1 <= selectCount) {
                view.setSelected(true);
            }
            holder.ll_combo.addView(view);
        }
    }

    /**
     * Takes effect on the next bind; callers must call notifyDataSetChanged for rows already on
     * screen.
     */
    public void setYuy(boolean yuy) {
        this.yuy = yuy;
    }

    /**
     * Holds a row's views so that getView looks them up only when it inflates a new row.
     */
    class Holder {
        LinearLayout ll_main;
        LinearLayout ll_bottom;
        HorizontalScrollView ll_center;
        View splite;
        View splite2;

        TextView price;

        TextView tvAskMore;

        TextView tvDiscPrice;
        TextView name;
        TextView num;
        ImageView reduce;
        ImageView menuPic;
        RelativeLayout rl_takeout;
        RelativeLayout rl_dinein;
        RelativeLayout rl_holder;
        ImageView iv_combo;
        LinearLayout bg;
        LinearLayout ll_combo;
        RelativeLayout rl_seat;
        TextView tv_seat;

        ImageView iv_modify;

        GridLayout modifyGrid;
        View menuPicPlace;
    }
}
