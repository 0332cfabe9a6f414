package cn.braretra.client.activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.ProgressDialogFragment;
import java.util.List;
import java.util.Map;

public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener
        , ProgressDialogFragment.OnSetListener {
    private MenuChooseAdapter menuChooseAdapter;

    private RecyclerView menuRecyclerView;

    private String model;


    // 已选套餐订单
    private List<Order> comboOrderList = null;


    private int num = 0;

    private boolean yuy = true; // 是否使用英文

    private PopupWindow orderComboPopup;
    /**
     * Reset to 0 whenever the combo popup is closed.
     */
    private int mNoTouchTime = 0;



    private ImageButton delete;


    /**
     * Popup list of chosen combos. Row 0 is a header with a back button, and each later row is one
     * combo. In each combo list, index 0 is the combo order and the rest are its items.
     */
    public class OrderComboAdapter extends RecyclerView.Adapter<OrderComboAdapter.MyViewHolder> {

        private Menux menux;
        private RecyclerView recyclerView;
        private Map<Integer, List<Order>> mData;

        public OrderComboAdapter(Menux menux, Map<Integer, List<Order>> data, RecyclerView recyclerView) {
            this.menux = menux;
            this.mData = data;
            this.recyclerView = recyclerView;
        }

        @Override
        public OrderComboAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建一个View，相当于ListView中的getView方法的convertView，即相当于view.inflate(R.layout.item,parent,false);
            View view = LayoutInflater.from(GuestSelfOfflineActivity.this).inflate(R.layout.order_combo_item, parent, false);
            // Each item is 55% of the menu list's width; for a width of 1000 px that is 550 px. If
            // the menu list has not been laid out yet, its width and the item width are 0.
            view.getLayoutParams().width = (int) (menuRecyclerView.getWidth() * 0.55);
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            return new OrderComboAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OrderComboAdapter.MyViewHolder holder, int i) {

            // Row 0 is the header, so combo rows map to mData keys starting at 0. mData must hold
            // keys 0..size-1, or get returns null for a row.
            final int position = holder.getLayoutPosition();

            if (position == 0) {
                holder.dishName.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.GONE);
                holder.child_dish.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
                holder.alter.setVisibility(View.GONE);
                holder.back.setVisibility(View.VISIBLE);
                holder.dishName.setText(R.string.selected_combo);

            } else {

                final int index = position - 1;
                final List<Order> list = mData.get(index);
                holder.dishName.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.VISIBLE);
                holder.child_dish.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                holder.back.setVisibility(View.GONE);
                if (yuy) {
                    // yuy prefers the English name and falls back to the Chinese one when it is
                    // blank. getDesen and getDesch must not be null, since trim is called on them.
                    if (!list.get(0).getDesen().trim().equals(""))
                        holder.dishName.setText(list.get(0).getDesen());
                    else
                        holder.dishName.setText(list.get(0).getDesch());
                } else {
                    if (!list.get(0).getDesch().trim().equals(""))
                        holder.dishName.setText(list.get(0).getDesch());
                    else
                        holder.dishName.setText(list.get(0).getDesen());
                }
                if (list.size() > 1) {
                    // Holders are reused, so the text is cleared before appending. Each item
                    // starts with a newline, so the text begins on the second line.
                    holder.child_dish.setText("");
                    for (int j = 1; j < list.size(); j++) {
                        if (yuy) {
                            if (!list.get(j).getDesen().trim().equals(""))
                                holder.child_dish.append("\n" + list.get(j).getDesen());
                            else
                                holder.child_dish.append("\n" + list.get(j).getDesch());
                        } else {
                            if (!list.get(j).getDesch().trim().equals(""))
                                holder.child_dish.append("\n" + list.get(j).getDesch());
                            else
                                holder.child_dish.append("\n" + list.get(j).getDesen());
                        }
                    }

                    int groupCount = 1;
                    // The text after "Gp:" in getBoxeng is read as comma-separated groups. An
                    // entry with a dash adds the number after the dash, and a plain entry adds
                    // one. The count starts at 1 for the combo order itself. For example, "Gp:
                    // A-2,B" gives 1 + 2 + 1 = 4. Entries whose number does not parse are skipped.
                    String[] arrr = menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:") + 3).trim()
                            .split(",");
                    for (String arr : arrr) {
                        if (arr.contains("-")) {
                            String[] sr2 = arr.split("-");
                            try {
                                // 数量为0的分组使总数归零并结束统计
                                if (Integer.valueOf(sr2[1]) == 0) {
                                    groupCount = 0;
                                    break;
                                } else
                                    groupCount += Integer.valueOf(sr2[1]);

                            } catch (Exception e) {
                                continue;
                            }

                        } else {
                            groupCount++;
                        }
                    }

                    // Alter is shown only when the combo holds exactly as many orders as the
                    // groups allow, and the count is not zero. Even then, it stays hidden when
                    // both upload_data_at_end and prepare_order are set, unless model is
                    // "TAKE_OUT".
                    if (groupCount == list.size() && groupCount != 0) {
                        if (!DiSettings.upload_data_at_end || !DiSettings.prepare_order || model.equals("TAKE_OUT"))
                            holder.alter.setVisibility(View.VISIBLE);
                        else
                            holder.alter.setVisibility(View.GONE);
                    } else {
                        holder.alter.setVisibility(View.GONE);
                    }
                } else {
                    holder.child_dish.setText("");
                    holder.alter.setVisibility(View.GONE);
                }
                // Numbering uses the row position, so the first combo shows as 1 after the header.
                holder.tip.setText("- " + getResources().getString(R.string.selected_combo) + position + " -");
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Orders are removed only under the reverse condition of alter: both flags
                        // are set and the model is not "TAKE_OUT". In every other case, delete
                        // just closes the popup.
                        if (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model.equals("TAKE_OUT")) {
                            subtractComboOrder(list);
                            UPdateList();
                            menuChooseAdapter.notifyDataSetChanged();
                        }
                        // Every close handler runs the same four steps: dismiss, reset the
                        // no-touch counter, drop the popup reference and restore full background
                        // alpha.
                        orderComboPopup.dismiss();
                        mNoTouchTime = 0;
                        orderComboPopup = null;
                        backgroundAlpha(1f);
                    }
                });
                holder.alter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderComboPopup.dismiss();
                        mNoTouchTime = 0;
                        orderComboPopup = null;
                        backgroundAlpha(1f);
                        // The tapped combo is stored in comboOrderList before toGoMenubox222 is
                        // called.
                        comboOrderList = list;
                        Order order = list.get(0);

                        toGoMenubox222(menux, true);
                    }
                });
            }

            // 点击空白区域时隐藏orderComboPopup
            holder.back.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    orderComboPopup.dismiss();
                    mNoTouchTime = 0;
                    orderComboPopup = null;
                    backgroundAlpha(1f);
                    return true;
                }
            });

        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so 2 combos give 3 rows.
            return mData.size() + 1;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            // 实例化的view对象
            TextView tip;
            TextView dishName;
            TextView child_dish;
            Button back;
            Button delete;

            Button alter;

            public MyViewHolder(View view) {
                super(view);
                tip = (TextView) view.findViewById(R.id.tip);
                dishName = (TextView) view.findViewById(R.id.dishName);
                child_dish = (TextView) view.findViewById(R.id.child_dish);
                back = (Button) view.findViewById(com.otaliastudios.cameraview.R.id.back);
                delete = (Button) view.findViewById(R.id.delete);
                alter = (Button) view.findViewById(R.id.alter);

            }
        }
    }



    public class OptMenuAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private List<Map<String, Object>> mData;

        public OptMenuAdapter(Context context, List<Map<String, Object>> list) {
            mInflater = LayoutInflater.from(context);
            mData = list;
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.sitem_list_item, null);

                holder.name = (TextView) convertView.findViewById(R.id.sitem_list_title);
                holder.price = (TextView) convertView.findViewById(R.id.sitem_list_info);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            String names = "";
            if (yuy) {
                // The "ename", "cname" and "price" entries must be non-null, because toString is
                // called on each of them.
                names = StringUtils.ifNull(mData.get(position).get("ename").toString(), mData.get(position).get("cname").toString());
            } else {
                names = StringUtils.ifNull(mData.get(position).get("cname").toString(), mData.get(position).get("ename").toString());
            }
            // Parentheses and commas are removed from the shown name.
            names = names.replace("(", "").replace(")", "").replace(",", "");
            holder.name.setText(names);

            Double money = StringUtils.txtToNum(mData.get(position).get("price").toString());
            // "#0.00" keeps at least one integer digit and two decimals, so 3.5 shows as "3.50".
            holder.price.setText(StringUtils.formatv("#0.00", money));

            convertView.setBackgroundResource(R.drawable.order_button);
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
            private TextView price;

        }
    }


    class CatxAdapter2 extends BaseAdapter {

        private List<Catx> list;
        private int selectSize;

        public CatxAdapter2(List<Catx> list, int selectSize) {
            this.list = list;
            this.selectSize = selectSize;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_catx_layout,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.catxNameTextView = (TextView) convertView.findViewById(R.id.kvd_print_catxname);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.kvd_print_catxcheckbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final Catx catx = list.get(position);
            viewHolder.catxNameTextView.setText(catx.getTitlech());

            // The Chinese title is the default. A setting of 1 or 3 switches to English, 2 keeps
            // Chinese, and any other value keeps the default.
            switch ((int) DiSettings.kvdPrintShowLang) {
                case 1:
                    viewHolder.catxNameTextView.setText(catx.getTitleng());
                    break;
                case 2:
                    viewHolder.catxNameTextView.setText(catx.getTitlech());
                    break;
                case 3:
                    viewHolder.catxNameTextView.setText(catx.getTitleng());
                    break;
            }

            // The listener is attached before setChecked below, so restoring a recycled row's
            // state also fires it. In that case isChecked equals catx.isSelect(), so neither
            // branch changes the selection.
            viewHolder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!catx.isSelect() & isChecked) {
                        // At most 15 categories can be selected. A refused tick leaves catx
                        // unselected, and the rebind from notifyDataSetChanged then unticks the
                        // box again.
                        if (selectSize + 1 > 15) {
                            ToastUtils.showSuccess(getApplicationContext(), "最多只能选择15个小类");
                        } else {
                            selectSize++;
                            catx.setSelect(isChecked);
                        }
                    } else if (catx.isSelect() && !isChecked) {
                        if (selectSize-- < 0) {
                            selectSize = 0;
                        }
                        catx.setSelect(isChecked);
                    }
                    // Rebinding runs setChecked(catx.isSelect()), which brings the box back in
                    // line with the model after a refused tick.
                    notifyDataSetChanged();
                }
            });
            viewHolder.checkBox.setChecked(catx.isSelect());
            return convertView;
        }


        class ViewHolder {
            TextView catxNameTextView;
            CheckBox checkBox;
        }
    }

    public class SelectMenuAdapter extends BaseAdapter {
        private Context context;
        private List<Menux> list;

        public SelectMenuAdapter(Context context, List<Menux> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Menux menux = list.get(position);
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.add = (ImageButton) convertView.findViewById(androidx.appcompat.R.id.add);
                holder.reduce = (ImageButton) convertView.findViewById(R.id.reduce);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            double qty = menux.getSelectQty();

            // Rows with nothing selected are drawn in opaque grey with a grey minus button.
            if (qty > 0) {
                holder.name.setTextColor(Color.BLACK);
                holder.num.setTextColor(Color.BLACK);
                holder.price.setTextColor(Color.BLACK);
                holder.reduce.setBackgroundResource(R.drawable.guest_subtract);
            } else {
                holder.name.setTextColor(0xffa9a9a9);
                holder.num.setTextColor(0xffa9a9a9);
                holder.price.setTextColor(0xffa9a9a9);
                holder.reduce.setBackgroundResource(R.drawable.guest_subtract_gray);
            }

            String cname = "";
            if (yuy) {
                cname = StringUtils.ifNull(menux.getDesen(), menux.getDesch());
            } else {
                cname = StringUtils.ifNull(menux.getDesch(), menux.getDesen());
            }

            holder.name.setText(cname);
            // The quantity is stored as a double and rounded for display, so 2.0 shows as "2".
            holder.num.setText("" + Math.round(qty));

            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current quantity is read at click time, not the value captured when the
                    // row was bound, which may be out of date after earlier clicks.
                    double qty = menux.getSelectQty();
                    qty = qty + 1;
                    menux.setSelectQty(qty);
                    notifyDataSetChanged();
                    addCommonOrder(menux);
                    UPdateList();
                    menuChooseAdapter.notifyDataSetChanged();
                }
            });

            holder.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = menux.getSelectQty();
                    // The quantity never goes below 0, but subtractCommonOrder is still called
                    // when it is already 0.
                    if (qty >= 1) {
                        qty = qty - 1;
                        menux.setSelectQty(qty);
                    }
                    subtractCommonOrder(menux);
                    notifyDataSetChanged();
                    UPdateList();
                    menuChooseAdapter.notifyDataSetChanged();
                }
            });


            // The row total is quantity times unit price; for example, 3 × 2.50 shows "7.50".
            Double money = NubmerUtils.mul(menux.getSelectQty(), menux.getPrice());
            money = StringUtils.txtToNum("" + money);
            String priceText = StringUtils.formatv("#0.00", money);
            holder.price.setText(priceText);


            return convertView;
        }

        public class Holder {
            private ImageButton add;
            private ImageButton reduce;
            private TextView price;
            private TextView name;
            private TextView num;
        }
    }


    /**
     * Used by SearchMenuxAdapter. OptMenuAdapter uses its own nested ViewHolder, which shadows
     * this one.
     */
    public final class ViewHolder {
        public TextView name;
        public TextView price;
    }


    public class SearchMenuxAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final List<Menux> menux;

        public SearchMenuxAdapter(Context context, List<Menux> list) {
            menux = list;

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return menux.size();
        }

        @Override
        public Object getItem(int position) {

            return menux.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            Menux menu = menux.get(i);
            if (view == null) {
                holder = new ViewHolder();

                view = mInflater.inflate(R.layout.search_menux_item_list, null);

                holder.name = (TextView) view.findViewById(R.id.search_menux_name_item);
                holder.price = (TextView) view.findViewById(R.id.search_menux_price_item);

                holder.name.setTag(menu);
                holder.price.setTag(menu);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Unlike the other adapters, this always shows the English name regardless of yuy, and
            // shows the price unformatted.
            holder.name.setText(menu.getDesen());
            holder.price.setText(menu.getPrice() + "");
            return view;

        }


    }
}
