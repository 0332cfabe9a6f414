package cn.braretra.client.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.activity.HandWriteVerticalActivity;
import cn.braretra.client.activity.ShowRewordActivity;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.view.NoScrollListview;
import java.util.ArrayList;
import java.util.List;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener {

    private RecyclerView recyclerView;

    private MyOrderAdapter adapter;

    private List<Order> mOrders = new ArrayList<>();

    private ImageAdapter imageAdapter;

    /**
     * Autoids of rows whose dine-in/togo side the user has switched through the model area.
     */
    private List<String> autoIdList = new ArrayList<>();

    /**
     * Orders whose requested quantity dropped to 0 on the server path.
     */
    private List<Order> delList = new ArrayList<>();

    private TextView sub;

    private Order mOrderToModify;

    private String model_string;

    private Boolean yuy;

    /**
     * Reset to 0 on every add or reduce tap.
     */
    int t20 = 0;

    /**
     * When true, the row shows the dinfo icon and hides the togo and arrow icons.
     */
    private boolean redeem = false;

    String ttl = "";

    public class MyOrderAdapter extends BaseAdapter {

        /**
         * Scratch values for the row being bound, overwritten on every getView call.
         */
        private String name, price, num;

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            Holder holder;
            // Holder pattern: views are looked up once per inflated row and reused through the
            // tag.
            if (convertView == null) {
                view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.order_item_contain_mdf_list, null);
                holder = new Holder();
                holder.layout = (LinearLayout) view.findViewById(R.id.layout);
                holder.ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
                holder.tv_price = (TextView) view.findViewById(R.id.price);
                holder.tv_name = (TextView) view.findViewById(R.id.name);
                holder.tv_ch = (TextView) view.findViewById(R.id.tv_ch);
                holder.tv_num = (TextView) view.findViewById(R.id.num);
                holder.add = (ImageButton) view.findViewById(R.id.add);
                holder.reduce = (ImageButton) view.findViewById(R.id.reduce);
                holder.contain_rewardeng = (ImageButton) view.findViewById(R.id.contain_rewardeng);
                holder.sauce = (ImageButton) view.findViewById(R.id.sauce);
                holder.del_sauce = (ImageView) view.findViewById(R.id.del_sauce);
                holder.sauce_text = (TextView) view.findViewById(R.id.sauce_text);
                holder.nslv_mdf = (NoScrollListview) view.findViewById(R.id.nslv_mdf);
                holder.rl_model = (RelativeLayout) view.findViewById(R.id.rl_model);
                holder.iv_m_dinein = (ImageView) view.findViewById(R.id.iv_m_dinein);
                holder.iv_m_togo = (ImageView) view.findViewById(R.id.iv_m_togo);
                holder.iv_type = (ImageView) view.findViewById(R.id.iv_type);
                holder.rootView = (View) view.findViewById(R.id.v_80);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            Order order = mOrders.get(position);

                // Discount, full-discount, discount-code and upgrade-drink rows hide their main
                // block. Menuguid and boxeng must be non-null here, while desen may be null.
                if(!order.getMenuguid().equals("discount")
                        &&!order.getBoxeng().equals("Full Discount")
                        && !StringUtils.ifNull(order.getDesen(), "").toLowerCase().equals("discount")
                        && !StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink")
                        && !StringUtils.ifNull(order.getDesen(), "").equals("Discount code")){
                    holder.ll_main.setVisibility(View.VISIBLE);
                }else{
                    holder.ll_main.setVisibility(View.GONE);
                }


            // Once these settings hide the model area, nothing in this method shows it again.
            if (DiSettings.shopcar_no_show_dt || DiSettings.prepare_order || DiSettings.guest_no_show_dinein || DiSettings.guest_no_show_takeout) {
                holder.rl_model.setVisibility(View.GONE);
            }
            // Restores icons that a recycled row may have hidden in the redeem block at the end of
            // this method.
            if (!redeem) {
                holder.iv_m_dinein.setVisibility(View.VISIBLE);
                holder.iv_m_togo.setVisibility(View.VISIBLE);
                holder.iv_type.setVisibility(View.VISIBLE);
            }
            if (mOrders.get(position).isFired()) {
                holder.iv_m_dinein.setImageResource(R.drawable.res_house_gray);
                holder.iv_m_togo.setImageResource(R.drawable.customer_house_gray);

            } else {
                holder.iv_m_dinein.setImageResource(R.drawable.res_house);
                holder.iv_m_togo.setImageResource(R.drawable.customer_house);
            }
            // "#0.##" drops trailing zeros, so 2.0 shows "2", 2.5 shows "2.5" and zero shows "0".
            // The string checks against "0" and "1" below rely on this format.
            num = StringUtils.formatv("#0.##", order.getQty());
            List<Sauce> mSauces = getSauceList(order);
            // dine-in orders point to the togo side once switched, togo orders the other way round
            if (!order.getTab_no().equals("XX") && !orderIsTogo(mSauces)) {
                // A true result means the dine-in or togo side of this row has been switched.
                if (checkList(order.getAutoid())) {
                    holder.iv_type.setImageResource(R.drawable.to_right_icon);
                    holder.iv_m_togo.setPadding(0, 0, 0, 0);
                    holder.iv_m_dinein.setPadding(8, 12, 8, 0);
                    if (!mOrders.get(position).isFired()&&!num.equals("0")) {
                        holder.iv_m_togo.setImageResource(R.drawable.customer_house);
                        holder.iv_m_dinein.setImageResource(R.drawable.res_house_gg);
                    } else {
                        holder.iv_type.setImageResource(R.drawable.to_right_icon_gray);
                        holder.iv_m_togo.setPadding(0, 0, 0, 0);
                        holder.iv_m_dinein.setPadding(8, 12, 8, 0);
                    }
                } else {
                    holder.iv_type.setImageResource(R.drawable.to_left_icon);
                    holder.iv_m_dinein.setPadding(0, 0, 0, 0);
                    holder.iv_m_togo.setPadding(8, 12, 8, 0);
                    if (!mOrders.get(position).isFired()&&!num.equals("0")) {
                        holder.iv_m_dinein.setImageResource(R.drawable.res_house);
                        holder.iv_m_togo.setImageResource(R.drawable.customer_house_gg);
                    } else {
                        holder.iv_type.setImageResource(R.drawable.to_left_icon_gray);
                        holder.iv_m_dinein.setPadding(0, 0, 0, 0);
                        holder.iv_m_togo.setPadding(8, 12, 8, 0);
                    }
                }
            } else {
                if (checkList(order.getAutoid())) {
                    holder.iv_type.setImageResource(R.drawable.to_left_icon);
                    holder.iv_m_dinein.setPadding(0, 0, 0, 0);
                    holder.iv_m_togo.setPadding(8, 12, 8, 0);
                    if (!mOrders.get(position).isFired()&&!num.equals("0")) {
                        holder.iv_m_dinein.setImageResource(R.drawable.res_house);
                        holder.iv_m_togo.setImageResource(R.drawable.customer_house_gg);
                    } else {
                        holder.iv_type.setImageResource(R.drawable.to_left_icon_gray);
                        holder.iv_m_dinein.setPadding(0, 0, 0, 0);
                        holder.iv_m_togo.setPadding(8, 12, 8, 0);
                    }
                } else {
                    holder.iv_type.setImageResource(R.drawable.to_right_icon);
                    holder.iv_m_togo.setPadding(0, 0, 0, 0);
                    holder.iv_m_dinein.setPadding(8, 12, 8, 0);
                    if (!mOrders.get(position).isFired()&&!num.equals("0")) {
                        holder.iv_m_togo.setImageResource(R.drawable.customer_house);
                        holder.iv_m_dinein.setImageResource(R.drawable.res_house_gg);
                    } else {
                        holder.iv_type.setImageResource(R.drawable.to_right_icon_gray);
                        holder.iv_m_togo.setPadding(0, 0, 0, 0);
                        holder.iv_m_dinein.setPadding(8, 12, 8, 0);
                    }
                }
            }
            price = StringUtils.formatv("#0.00", order.getAllprice());

            // yuy set to true prefers the English name and falls back to Chinese. A null yuy
            // throws on unboxing.
            if (yuy) {
                name = StringUtils.ifNull(order.getDesen(), order.getDesch());
            } else {
                name = StringUtils.ifNull(order.getDesch(), order.getDesen());
            }

            // sauce_text ends hidden either way. prefSauceName is called only for orders that have
            // sauces.
            if (order.hasSauce()) {
                DiApplication.prefSauceName(mOrders.get(position));
                holder.sauce_text.setText("");
                holder.sauce_text.setVisibility(View.GONE);
            } else {
                holder.sauce_text.setVisibility(View.GONE);
            }
            // In DINE_IN mode a display-only "Togo" modifier is added to the list shown for the
            // row, unless the order's own modifier text already names Togo. model_string must be
            // set before any row is drawn.
            if (model_string.equals("DINE_IN") && shouldAddTogo(mOrders.get(position).getAutoid()) && !mOrders.get(position).getAddSauceEn().contains("Togo")) {
                Sauce sauce = new Sauce();
                sauce.setSaucech("外带");
                sauce.setSauceen("Togo");
                sauce.setSauceprice(0.00);
                mSauces.add(sauce);
            }
            if (DiSettings.shopcar_no_show_dt) {
                holder.rootView.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setVisibility(View.INVISIBLE);
            }
            if (mSauces.size() != 0) {
                holder.nslv_mdf.setVisibility(View.VISIBLE);
                holder.nslv_mdf.setAdapter(new ModifyAdapter(mSauces, order));
                holder.sauce_text.setVisibility(View.GONE);
            } else {
                holder.nslv_mdf.setVisibility(View.GONE);
                holder.sauce_text.setVisibility(View.VISIBLE);
            }
            // Both patterns contain no regex metacharacters. For example, "A/,B,C" becomes "AB,C"
            // and then "AB, C".
            name = name.replaceAll("/,", "");
            name = name.replaceAll(",", ", ");

            // A name is split over two lines only when its first Chinese character sits past index
            // 18. If that index is 23, the first 23 characters go to tv_name and the rest to
            // tv_ch. An empty name, a name starting with Chinese, or an index of 18 or less stays
            // on one line.
            if (name.equals("") || isChinese(name.charAt(0)) || getFirstChIndex(name) <= 18) {
                holder.tv_ch.setVisibility(View.GONE);
                holder.tv_name.setText(name);
            } else {
                holder.tv_ch.setVisibility(View.VISIBLE);
                int chIndex = getFirstChIndex(name);
                try {
                    String firstName = name.substring(0, chIndex);
                    holder.tv_name.setText(firstName);

                    try {
                        String chinese = name.substring(chIndex, name.length());
                        holder.tv_ch.setText(chinese);
                    } catch (Exception e) {

                    }
                } catch (Exception e) {
                    holder.tv_ch.setVisibility(View.GONE);
                    holder.tv_name.setText(name);
                }
            }
            holder.tv_num.setText(num);
            // A positive price is shown in orange-red. A negative price is shown in green only
            // when the English name contains "discount". Zero or any other negative price shows
            // blank.
            if (StringUtils.txtToNum(price) > 0) {
                holder.tv_price.setText(price);
                holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
            } else if (StringUtils.txtToNum(price) < 0 && order.getDesen().toLowerCase().contains("discount")) {
                holder.tv_price.setText(price);
                holder.tv_price.setTextColor(Color.parseColor("#8bc350"));
            } else {
                holder.tv_price.setText("");
                holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
            }
            holder.tv_num.setTextColor(Color.parseColor("#4876FF"));
            // Quantity and reward buttons are hidden for fired rows, rows with a non-positive
            // price, and child rows. A row is a root when fatherguid is blank or equals its own
            // guid.
            if (order.isFired() || order.getPrice() <= 0 || !(order.getFatherguid().trim().equals("") || order.getFatherguid().equals(order.getGuid()))) {
                holder.add.setVisibility(View.INVISIBLE);
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.contain_rewardeng.setVisibility(View.INVISIBLE);
                if (DiSettings.hide_modify_button) {
                    holder.sauce.setVisibility(View.GONE);
                    holder.del_sauce.setVisibility(View.GONE);
                } else {
                    holder.sauce.setVisibility(View.INVISIBLE);
                    holder.del_sauce.setVisibility(View.INVISIBLE);
                }
            } else {

                if (!DiSettings.guest_show_points) {
                    holder.contain_rewardeng.setVisibility(View.INVISIBLE);
                } else {
                    holder.contain_rewardeng.setVisibility(View.VISIBLE);
                }

                if (order.getBoxeng().contains("Gp:")) {
                    // The text after the 3-character "Gp:" marker is checked. For example, "Gp:$5"
                    // leaves "$5", which hides add.
                    String pointStr = order.getBoxeng().substring(order.getBoxeng().indexOf("Gp:") + 3);
                    if (pointStr.trim().contains("$")) {
                        holder.add.setVisibility(View.INVISIBLE);
                    } else {
                        holder.add.setVisibility(View.VISIBLE);
                    }
                } else if (order.isAddnumsauce()) {
                    holder.add.setVisibility(View.INVISIBLE);
                } else {
                    holder.add.setVisibility(View.VISIBLE);
                }

                // Rows tagged ",,,Auto" cannot be reduced below 1.
                if (order.getBoxeng().contains(",,,Auto")) {
                    if (num.equals("1") || num.equals("0")) {
                        holder.reduce.setVisibility(View.INVISIBLE);
                    } else {
                        holder.reduce.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.reduce.setVisibility(View.VISIBLE);
                }

                if (DiSettings.hide_modify_button) {
                    holder.sauce.setVisibility(View.GONE);
                    holder.del_sauce.setVisibility(View.GONE);
                } else {
                    holder.sauce.setVisibility(View.VISIBLE);
                    holder.del_sauce.setVisibility(View.VISIBLE);
                }
            }
            // A zero-quantity row is grayed out and keeps add visible so it can be raised again.
            // This block overrides the button and icon states set above.
            if (num.equals("0")) {
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.add.setVisibility(View.VISIBLE);
                holder.contain_rewardeng.setVisibility(View.INVISIBLE);
                holder.tv_name.setTextColor(Color.GRAY);
                holder.tv_price.setTextColor(Color.GRAY);
                holder.iv_m_dinein.setImageResource(R.drawable.res_house_gray);
                holder.iv_m_togo.setImageResource(R.drawable.customer_house_gray);
            } else {
                holder.tv_name.setTextColor(Color.BLACK);
            }

            holder.contain_rewardeng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ShowRewordActivity.class);
                    intent.putExtra("yuy", yuy);
                    intent.putExtra("ttl", ttl);
                    intent.putExtra("model", model_string);
                    intent.putExtra("mrWidth", recyclerView.getWidth());
                    intent.putExtra("mrHeight", recyclerView.getHeight());
                    String sGuid = "";
                    for (Order iorder : mOrders) {
                        // keeps the menu guid of the last order of menu type R
                        if (StringUtils.ifNull(iorder.getMenutype(), "").equals("R")) {
                            sGuid = iorder.getMenuguid();
                        }
                    }
                    Log.i("test", "sGuid:" + sGuid);
                    intent.putExtra("sGuid", sGuid);
                    intent.putExtra("position", "" + position);
                    intent.putExtra("userAccount", "");
                    intent.putExtra("canReword", false);
                    intent.putExtra("contain_rewardeng", "contain_rewardeng");
                    // Request code 306 identifies the reward screen's result.
                    startActivityForResult(intent, 306);
                }
            });
            holder.add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    t20 = 0;
                    // The order is read from the button tag at click time rather than captured at
                    // bind time. A recycled row therefore acts on whatever order it shows now.
                    Order order = (Order) v.getTag();
                    // && binds tighter than ||, so this reads (upload_data_at_end && prepare_order
                    // && not TAKE_OUT) || offline. On this path quantities change only in memory,
                    // and the list, total and image strip are refreshed right here.
                    if (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT") || DiSettings.offline) {

                        double oldQty = order.getQty();
                        double newQty = NubmerUtils.add(order.getQty(), 1.0);

                        order.setQty(newQty);
                        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                        // Tax is price × qty × tax flag × tax rate percent, kept to four decimals.
                        // For example, price 10, qty 2, tax 1 and rate "8.875" give 10 × 2 × 1 ×
                        // 8.875 × 0.01 = 1.775, stored as 1.7750.
                        order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                        String guid = order.getGuid();
                        for (int i = 0; i < mOrders.size(); i++) {
                            if (mOrders.get(i).getFatherguid().equals(guid)) {
                                Order io = mOrders.get(i);
                                // Child rows keep their ratio to the parent. A child at 2 under a
                                // parent going from 1 to 2 becomes 2 / 1 × 2 = 4.
                                double qty = io.getQty() / oldQty;
                                io.setQty(qty * newQty);
                                io.setAllprice(NubmerUtils.mul(io.getPrice(), io.getQty()));
                                io.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", io.getPrice() * io.getQty() * io.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                            }
                        }
                        updateTotalPrice();
                        MyOrderAdapter.this.notifyDataSetChanged();
                        imageAdapter.notifyDataSetChanged();

                    } else if (order.getBoxeng().indexOf("Gp:") != -1) {
                        List<Order> orders = new ArrayList<>();

                        double oldQty = order.getQty();
                        double newQty = NubmerUtils.add(order.getQty(), 1.0);

                        order.setQty(newQty);
                        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                        order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                        orders.add(order);
                        for (int i = 0; i < mOrders.size(); i++) {
                            Order io = mOrders.get(i);
                            double qty = io.getQty() / oldQty;

                            // Rows whose fatherguid equals their own guid are roots, not children,
                            // so they are not scaled with this order.
                            if (io.getFatherguid().equals(order.getGuid()) && !io.getFatherguid().equals(io.getGuid())) {
                                io.setQty(qty * newQty);
                                io.setAllprice(NubmerUtils.mul(io.getPrice(), io.getQty()));
                                io.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", io.getPrice() * io.getQty() * io.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                                orders.add(io);
                            }

                        }
                    } else {
                        // An order with modifiers goes through the append task, and its add button
                        // stays hidden until the row is bound again.
                        if (!order.getAddSauceEn().equals("")) {
                            S_tableappendorder_2222DataTask2 task2 = new S_tableappendorder_2222DataTask2();
                            task2.execute(order);
                            v.setVisibility(View.INVISIBLE);
                        } else {
                            // The requested quantity is truncated to int, so 0.5 + 1 becomes 1. A
                            // result of 1 appends the dish as a new line and marks it addnumsauce,
                            // which hides the add button on the next bind. Any other result
                            // updates the existing line.
                            order.setUpdateQty((int) (order.getQty() + 1));
                            if (order.getUpdateQty() == 1) {
                                S_tableappendorder_2222DataTask task = new S_tableappendorder_2222DataTask();
                                task.execute(order);
                                order.setAddnumsauce(true);
                            } else {
                                UpdateMenuTask task = new UpdateMenuTask();
                                task.execute(order);
                            }
                        }
                    }

                }
            });
            holder.reduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    t20 = 0;
                    Order order = (Order) v.getTag();

                    double qty = NubmerUtils.sub(order.getQty(), 1.0);
                    // A "Gp" row that carries a sauce price does not step down by one. It drops
                    // straight to 0.
                    if (order.getBoxeng().indexOf("Gp") != -1 && order.getSaucePrice() > 0) {
                        qty = 0;
                    }

                    // The unit price is rebuilt from the line total before any quantity changes.
                    // For example, 25.50 over qty 3 gives 8.5.
                    order.setPrice(order.getAllprice() / order.getQty());
                    if (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT") || DiSettings.offline) {

                        double oldQty = order.getQty();
                        String guid = order.getGuid();

                        // Removal happens in two passes. The order and its children are collected
                        // first and removed afterwards, so the index loop never walks a list that
                        // is shrinking under it.
                        if (qty == 0) {
                            List<Order> orderList = new ArrayList<>();
                            orderList.add(order);
                            for (int i = 0; i < mOrders.size(); i++) {
                                if (mOrders.get(i).getFatherguid().equals(guid)) {
                                    orderList.add(mOrders.get(i));
                                }
                            }
                            for (int i = 0; i < orderList.size(); i++) {
                                mOrders.remove(orderList.get(i));
                            }

                        } else {
                            for (int i = 0; i < mOrders.size(); i++) {
                                if (mOrders.get(i).getFatherguid().equals(guid)) {
                                    Order io = mOrders.get(i);
                                    // A parent going from 3 to 2 takes a child at 6 to 6 / 3 × 2 =
                                    // 4. oldQty is read before the parent's own quantity is
                                    // overwritten further down.
                                    double qty2 = io.getQty() / oldQty;
                                    io.setQty(qty2 * qty);
                                    io.setAllprice(NubmerUtils.mul(io.getPrice(), io.getQty()));
                                    io.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", io.getPrice() * io.getQty() * io.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                                }
                            }
                            order.setQty(qty);
                            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                            order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                        }
                        updateTotalPrice();
                        MyOrderAdapter.this.notifyDataSetChanged();
                        imageAdapter.notifyDataSetChanged();
                    } else if (order.getBoxeng().indexOf("Gp:") != -1) {
                        double oldQty = order.getQty();
                        List<Order> orders = new ArrayList<>();
                        order.setQty(qty);
                        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                        order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                        orders.add(order);
                        for (int i = 0; i < mOrders.size(); i++) {
                            Order io = mOrders.get(i);
                            double qty2 = io.getQty() / oldQty;

                            if (io.getFatherguid().equals(order.getGuid()) && !io.getFatherguid().equals(io.getGuid())) {
                                io.setQty(qty2 * qty);
                                io.setAllprice(NubmerUtils.mul(io.getPrice(), io.getQty()));
                                io.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", io.getPrice() * io.getQty() * io.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                                orders.add(io);
                            }
                        }

                    } else {
                        // The requested quantity is truncated to int. An order reaching 0 is
                        // queued in delList before the update task runs.
                        order.setUpdateQty((int) (order.getQty() - 1));
                        if (order.getUpdateQty() == 0) {
                            delList.add(order);
                        }
                        UpdateMenuTask task = new UpdateMenuTask();
                        task.execute(order);
                    }
                }
            });

            // Toggles this row's autoid in autoIdList, which flips its dine-in/togo arrow on the
            // next redraw. Fired and zero-quantity rows ignore the tap. This handler uses the
            // bound position, not a tag.
            holder.rl_model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改购物车
                    if (mOrders.get(position).isFired() || mOrders.get(position).getQty() == 0) {

                    } else {
                        if (checkAutoList(mOrders.get(position).getAutoid())) {
                            for (int i = 0; i < autoIdList.size(); i++) {
                                if (autoIdList.get(i).equals(mOrders.get(position).getAutoid())) {
                                    autoIdList.remove(i);
                                }
                            }
                            // del

                        } else {
                            // add
                            autoIdList.add(mOrders.get(position).getAutoid());
                        }
                        MyOrderAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            holder.del_sauce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Order order = (Order) v.getTag();
                    removeSauce(order);
                }
            });
            holder.sauce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Order order = (Order) v.getTag();
                    // Kept so the result of request 7 or editSauce knows which order to change.
                    mOrderToModify = order;
                    if (DiSettings.use_editatvt && mOrderToModify != null) {
                        editSauce(mOrderToModify);
                        return;
                    }
                    List<Sauce> sauces = order.getSauces();
                    String content = "";
                    // When the modifier text is longer than 2 characters and does not end in ",;",
                    // the last modifier is marked as free text and its name prefills the input.
                    if (order.getAddSauceEn().length() > 2 && !order.getAddSauceEn().substring(order.getAddSauceEn().length() - 2, order.getAddSauceEn().length()).equals(",;")) {
                        if (sauces != null && sauces.size() != 0) {
                            Sauce sauce = sauces.get(sauces.size() - 1);
                            sauce.setOtherMdf(true);
                            if (yuy) {
                                content = StringUtils.ifNull(sauce.getSauceen(), sauce.getSaucech());
                            } else {
                                content = StringUtils.ifNull(sauce.getSaucech(), sauce.getSauceen());
                            }
                        }
                    }
                    Intent intent = new Intent(getLifecycleActivity(), HandWriteVerticalActivity.class);
                    intent.putExtra("mode", 0);
                    String oName = "";

                    if (yuy) {
                        oName = StringUtils.ifNull(order.getDesen(), order.getDesch());
                    } else {
                        oName = StringUtils.ifNull(order.getDesch(), order.getDesen());
                    }
                    intent.putExtra("language", yuy);
                    intent.putExtra("title", oName);
                    intent.putExtra("inputMode", 0);
                    intent.putExtra("buttonText", 0);
                    intent.putExtra("content", content);
                    // Request code 7 identifies the handwriting screen's result.
                    startActivityForResult(intent, 7);


                }
            });
            // The tags are set after the listeners are attached. The add, reduce, sauce and
            // del_sauce handlers read these tags at click time.
            holder.add.setTag(order);
            holder.reduce.setTag(order);
            holder.sauce.setTag(order);
            holder.del_sauce.setTag(order);

            // This must run after the dine-in/togo icon logic, which it overrides.
            if (redeem) {
                holder.iv_m_dinein.setImageResource(R.drawable.dinfo);
                holder.iv_m_togo.setVisibility(View.INVISIBLE);
                holder.iv_type.setVisibility(View.INVISIBLE);
            }
            // Barcode and service-fee rows never allow quantity or reward changes. These blocks
            // come last so they override every earlier setting.
            if (!StringUtils.isEmpty(order.getBarcode())) {
                holder.add.setVisibility(View.INVISIBLE);
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.contain_rewardeng.setVisibility(View.INVISIBLE);
            }
            if (StringUtils.ifNull(order.getMenuguid(), "").equals("servicefee")) {
                holder.add.setVisibility(View.INVISIBLE);
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.contain_rewardeng.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        /**
         * Cached child views of one row, stored as the row view's tag.
         */
        public class Holder {
            private LinearLayout layout;
            private LinearLayout ll_main;
            private TextView tv_name, tv_price, tv_num, sauce_text, tv_ch;
            private ImageButton add, reduce, sauce, contain_rewardeng;
            private ImageView del_sauce, iv_m_dinein, iv_m_togo, iv_type;
            View rootView;
            private NoScrollListview nslv_mdf;
            private RelativeLayout rl_model;
        }
    }
}
