package cn.braretra.client.waitab10anvs;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.StringUtils;

import com.bumptech.glide.Glide;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize,
        AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {
    public static Boolean showImg = true;
    private MenuxCatxOpenHelper mDb = null;


    private MyOrderAdapter myOrderAdapter;
    private List<Order> mOrders = new ArrayList<Order>();
    private Order selectedOrder = null;
    private HorizontalScrollView selectedHSV = null;
    private CatxAdapter catxAdapter;
    private int mCatxselectPosition = 0;
    private EditText input_search_keyword;
    /**
     * True shows English names first, false shows Chinese names first.
     */
    private boolean yuy = true;
    private EditText forSearch;
    private GridView catxListView;
    private List<Menux> ttmMenuxs = new ArrayList<Menux>();
    private int mNoTouchTime = 0;
    private LinearLayout ll_menulayout;
    private ImageButton delete;
    private String currentMenuGuid = "406491253";
    private String modify_type_ch = "";
    private String modify_type_en = "";
    private boolean chooseModify = false;
    /**
     * Order count from the last getCount call, placeholder included.
     */
    private int dataCount = 0;

    public class PrintContent {
        private String str;
        private String qrString;

        private String prtstr1;
        private String prtstr2;
        private String downloadDinfo;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getQrString() {
            return qrString;
        }

        public void setQrString(String qrString) {
            this.qrString = qrString;
        }

        public String getDownloadDinfo() {
            return downloadDinfo;
        }

        public void setDownloadDinfo(String downloadDinfo) {
            this.downloadDinfo = downloadDinfo;
        }

        public String getPrtstr1() {
            return prtstr1;
        }

        public void setPrtstr1(String prtstr1) {
            this.prtstr1 = prtstr1;
        }

        public String getPrtstr2() {
            return prtstr2;
        }

        public void setPrtstr2(String prtstr2) {
            this.prtstr2 = prtstr2;
        }
    }

    /**
     * Adapter over mOrders; its count keeps the placeholder invariant and the selection in step.
     */
    public class MyOrderAdapter extends BaseAdapter {
        private String num, name, price, sauceTxt;

        @Override
        public int getCount() {
            // Each call also rewrites mOrders so that exactly one placeholder order sits at the
            // end, so the returned count includes it. A list holding only the placeholder is
            // cleared, so its count is 0, not 1.
            try {
                // 列表末尾保留一个占位订单
                if (mOrders.size() == 1) {
                    if (mOrders.get(0).getMenuguid().equals("hzc406491253")) {
                        mOrders.clear();
                    } else {
                        Order order = new Order();
                        order.setMenuguid("hzc406491253");
                        mOrders.add(order);
                    }
                } else if (mOrders.size() != 0) {
                    for (int i = 0; i < mOrders.size(); i++) {
                        Order order = mOrders.get(i);
                        if (order.getMenuguid().equals("hzc406491253")) {
                            // Placeholders anywhere but the last slot are dropped; the one at the
                            // end is kept.
                            if (i != (mOrders.size() - 1)) {
                                mOrders.remove(order);
                            }
                        }
                    }
                    if (!mOrders.get(mOrders.size() - 1).getMenuguid().equals("hzc406491253")) {
                        Order order = new Order();
                        order.setMenuguid("hzc406491253");
                        mOrders.add(order);
                    }
                }

                // Resetting to 0 on an empty list makes the next non-empty list pick a selection
                // again, even if it has the old size.
                if (mOrders.size() == 0) {
                    dataCount = 0;
                }
                // dataCount holds the size seen on the previous call, so the selection moves only
                // when the size changes. For example, 3 going to 4 after an order is added selects
                // whatever getFinalOrder returns. A fired order is never left selected, so sauces
                // cannot be added to it.
                if (mOrders.size() > 0 && mOrders.size() != dataCount) {

                    dataCount = mOrders.size();
                    selectedOrder = getFinalOrder();

                    if (selectedOrder.isFired()) {

                        selectedOrder = null;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mOrders.size();
        }
    }

    public final class ViewHolder {
        public TextView name;
        public TextView price;
    }

    /**
     * Grid of menu items; a tap either orders the item or, for type C, adds it as a sauce to the
     * selected order.
     */
    public class MenuChooseAdapter extends RecyclerView.Adapter<MenuChooseAdapter.MyViewHolder> {
        private List<Menux> mData;
        private WaiterOrderActivity context;

        public MenuChooseAdapter(WaiterOrderActivity context, List<Menux> menuxList) {
            this.mData = menuxList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.menu_choose_item2, parent, false);
            // This gives four columns with 4 px taken off the width, and eight rows. For example,
            // an 804x800 layout gives 200x100 items.
            view.getLayoutParams().width = (ll_menulayout.getWidth() - 4) / 4;
            view.getLayoutParams().height = ll_menulayout.getHeight() / 8;
            MyViewHolder holder = new MyViewHolder(view);
            return holder;

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The layout position is used rather than the bound position.
            int pos = holder.getLayoutPosition();
            final Menux menux = mData.get(pos);

            // When yuy is true the English name is preferred, and the Chinese name is used if it
            // is blank; when false the order is reversed.
            if (yuy) {
                if (menux.getDesen().trim().equals("")) {
                    holder.name.setText(menux.getDesch());
                } else {
                    holder.name.setText(menux.getDesen());
                }
            } else {
                if (menux.getDesch().trim().equals("")) {
                    holder.name.setText(menux.getDesen());
                } else {
                    holder.name.setText(menux.getDesch());
                }
            }

            // A boxeng containing "[Start]" marks the item with a star and orange text.
            if (menux.getBoxeng().contains("[Start]")) {
                holder.name.append("★");
                holder.name.setTextColor(0xFFED4000); // 设置颜色
            } else {
                holder.name.append("");
                // The colour is reset because holders are recycled and may still carry the orange
                // of a starred item.
                holder.name.setTextColor(Color.BLACK); // 设置颜色
            }
            // A price of 0 hides the price label.
            if (menux.getPrice() == 0) {
                holder.tv_price.setVisibility(View.GONE);
            } else {
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + menux.getPrice());
            }
            if (menux.getMenuguid().equals(currentMenuGuid)) {
                holder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_green)); // 设置背景
            } else {
                holder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_white)); // 设置背景
            }

            // Codes are shown only while the search field is visible and the code is non-empty.
            if (input_search_keyword.getVisibility() == View.VISIBLE && !menux.getCode().equals("")) {
                holder.code.setText(menux.getCode());
                holder.code.setVisibility(View.VISIBLE);
            } else {
                holder.code.setVisibility(View.GONE);
            }

            holder.menuItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap resets the idle counter.
                    mNoTouchTime = 0;
                    showImg = true;
                    currentMenuGuid = menux.getMenuguid();
                    // Rebinding moves the green highlight to the tapped item.
                    notifyDataSetChanged();

                    // The database helper is created on first use and then reused.
                    if (mDb == null) {
                        mDb = new MenuxCatxOpenHelper(getApplicationContext());
                    }
                    // 类型 C 作为配料追加到选中的订单
                    if (menux.getMenutype().equals("C")) {
                        // A type C item does nothing unless an order is selected.
                        if (selectedOrder != null) {
                            Sauce sauce = new Sauce();
                            String saucech = selectedOrder.getAddSauceZh();
                            String sauceen = selectedOrder.getAddSauceEn();
                            String sauceprice;
                            String s = StringUtils.ifNull(menux.getDesch(), menux.getDesen());
                            // The price suffix is shown only for a non-zero price with no "不要"/"少"
                            // modifier. For example, adding Ketchup at 0.5 to "Mayo <unit>1.0"
                            // gives "Mayo <unit>1.0; Ketchup <unit>0.5".
                            if (menux.getPrice() != 0
                                    && !(modify_type_ch.equals("不要") || modify_type_ch.equals("少"))) {
                                sauceprice = " " + StringUtils.DefaultCurrencyUnit() + menux.getPrice();
                            } else {
                                sauceprice = "";
                            }
                            String sauceCh = saucech.equals("") ? modify_type_ch + s + sauceprice
                                    : saucech + "; " + modify_type_ch + s + sauceprice;
                            // The English text uses getDesen with no Chinese fallback. The
                            // modifier and its trailing space are added only when modify_type_en
                            // is non-empty.
                            String sauceEn = sauceen.equals("") ? (modify_type_en.equals("") ? "" : modify_type_en + " ")
                                    + menux.getDesen() + sauceprice
                                    : sauceen + "; " + (modify_type_en.equals("") ? "" : modify_type_en + " ")
                                    + menux.getDesen() + sauceprice;
                            sauce.setSaucech(sauceCh);
                            sauce.setSauceen(sauceEn);
                            // With the modifier "不要" (none) or "少" (less), the sauce total stays
                            // the same; otherwise the item price is added. For example, a total of
                            // 1.0 plus a 0.5 item gives 1.5.
                            if ((modify_type_ch.equals("不要") || modify_type_ch.equals("少"))) {
                                sauce.setSauceprice(selectedOrder.getSaucePrice());
                            } else {
                                sauce.setSauceprice(selectedOrder.getSaucePrice() + menux.getPrice());
                            }
                            // The order ends up with a single Sauce that carries the running text
                            // and total, replacing any earlier list.
                            List<Sauce> sauces = new ArrayList<Sauce>();
                            sauces.add(sauce);
                            Order selectedOrder1 = selectedOrder;
                            Menux selectedMenux = mDb.findByMenuguid(selectedOrder1.getMenuguid());
                            selectedOrder1.setAddSauceEn(sauceEn);
                            selectedOrder1.setAddSauceZh(sauceCh);
                            selectedOrder1.setSaucePrice(sauce.getSauceprice());
                            // The price is rebuilt from the base price plus the running sauce
                            // total, so repeated sauces are not counted twice. The base is the
                            // catalogue price of the order's item, or origprice if that item is
                            // not found. For example, a base of 8.0 plus a sauce total of 1.5
                            // gives 9.5.
                            selectedOrder1.setPrice((selectedMenux == null ? selectedOrder1.getOrigprice()
                                    : selectedMenux.getPrice()) + sauce.getSauceprice());
                            selectedOrder1.setAllprice(selectedOrder1.getPrice());
                            selectedOrder1.setSauces(sauces);
                            myOrderAdapter.notifyDataSetChanged();
                            updateTotalPrice();
                            try {
                                if (selectedHSV != null) {
                                    // The scroll is posted so it runs after the row is laid out
                                    // with the longer text, bringing the newest sauce into view.
                                    selectedHSV.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            selectedHSV.fullScroll(View.FOCUS_RIGHT);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only orders that already have an autoid are sent through
                            // UpdateSauceTask2; the others keep the change only in memory.
                            if (selectedOrder1.getAutoid() != null && !selectedOrder1.getAutoid().equals("")) {
                                new UpdateSauceTask2().execute(selectedOrder1);
                            }
                            if (input_search_keyword.getVisibility() == View.VISIBLE) {
                                closeHandWrite();
                                // In search mode the view goes back to the first category only
                                // when no modifier is active.
                                if (!chooseModify && modify_type_ch.equals("") && modify_type_en.equals("")) {
                                    initCatxView_v2();
                                    List<Catx> catxs = catxAdapter.mCatx;
                                    gotoCatx(0, catxs);
                                }
                            }
                        }
                    } else {
                        // Items of any other type are added as a new order.
                        order(menux);
                        if (input_search_keyword.getVisibility() == View.VISIBLE) {
                            closeHandWrite();
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView tv_price;
            LinearLayout layout;
            RelativeLayout menuItemLayout;
            TextView code;

            public MyViewHolder(View itemView) {
                super(itemView);
                menuItemLayout = itemView.findViewById(R.id.menuItemLayout);
                name = itemView.findViewById(R.id.name);
                tv_price = itemView.findViewById(R.id.tv_price);
                layout = itemView.findViewById(R.id.layout);
                code = itemView.findViewById(R.id.code);
            }
        }
    }

    /**
     * Category grid with three columns; the item at mCatxselectPosition is highlighted.
     */
    public class CatxAdapter extends BaseAdapter {
        private Context context;
        public List<Catx> mCatx;

        public class Holder {
            private TextView name;
            private TextView count;
            private RelativeLayout rl_bg;
        }

        public CatxAdapter(Context context, List<Catx> mCatx) {
            this.context = context;
            this.mCatx = mCatx;
        }

        @Override
        public int getCount() {
            return mCatx.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return mCatx.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Catx catx = mCatx.get(position);
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.catx_item2, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.rl_bg = convertView.findViewById(R.id.rl_bg);
                // The listener is attached once per created view. It reads the position from the
                // tag because the view is recycled, and the tag is updated on every bind.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forSearch.setText("");
                        int position = (int) v.getTag();
                        gotoCatx(position, mCatx);

                    }
                });

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String prefName;
            if (yuy) {
                prefName = catx.prefEn();
                if (StringUtils.isEmpty(prefName)) {
                    prefName = catx.prefCh();
                }
            } else {
                prefName = catx.prefCh();
                if (StringUtils.isEmpty(prefName)) {
                    prefName = catx.prefEn();
                }
            }
            holder.name.setText(prefName);
            // The tag must be reset on each bind for the click listener above to hit the right
            // category.
            holder.name.setTag(position);
            // The backgrounds cycle every three items: positions 0, 3, 6 get menu_s2, positions 1,
            // 4 get menu_s0, and positions 2, 5 get menu_s1.
            int a = (position + 1) % 3;
            if (a == 1) {
                holder.name.setBackgroundResource(R.drawable.menu_s2);
            } else if (a == 2) {
                holder.name.setBackgroundResource(R.drawable.menu_s0);
            } else {
                holder.name.setBackgroundResource(R.drawable.menu_s1);
            }
            // 选中的分类显示选定背景
            if (mCatxselectPosition == position) {
                holder.rl_bg.setBackgroundResource(R.drawable.catx_item3);
            } else {
                // The reset is needed because a recycled view may still carry the selected
                // background.
                holder.rl_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            int menuCount = catx.getMenuCount();
            if (menuCount > 0) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(menuCount));
            } else {
                holder.count.setVisibility(View.GONE);
            }
            // The grid cell is a third of the width and a fifth of the height. For example, a
            // 600x500 grid gives 200x100 cells.
            int width = catxListView.getWidth() / 3;
            int height = catxListView.getHeight() / 5;
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            return convertView;
        }

        /**
         * The argument is ignored; the highlight follows mCatxselectPosition.
         */
        public void changeItemBackground(int position) {
            notifyDataSetChanged();
        }
    }

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Thumbnail list; a long press offers to delete the picture or the menu item.
     */
    public class MenuThumbnailAdapter extends RecyclerView.Adapter<MenuThumbnailAdapter.MyViewHolder> {
        private List<Menux> mData;
        private int choose;

        private onRecyclerViewItemClickListener itemClickListener = null;

        public MenuThumbnailAdapter(List<Menux> menuxList) {
            this.mData = menuxList;
        }

        public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.menu_thumbnail_item,
                    menu_recyclerView, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final int pos = holder.getLayoutPosition();
            final Menux menux = mData.get(pos);
            holder.nameEn.setText(menux.getDesen());
            holder.nameCh.setText(menux.getDesch());
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder is set before the async load so a recycled view does not show the
            // previous item's picture.
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            final String currentPicPath = BitMapUtils2.getMenuPicUrl(menux);
            Glide.with(WaiterOrderActivity.this).load(new File(currentPicPath)).into(holder.image);
            // The click listener is attached only if one was set before the row was bound.
            if (itemClickListener != null) {
                //为图片设置点击监听器
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.image, pos);
                    }
                });
            }
            //为图片设置长按事件监听器
            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDelDialog(menux);
                    return true;
                }
            });

        }

        public void showDelDialog(Menux menux) {
            // choose starts at -1 so that pressing OK with nothing picked does nothing.
            choose = -1;
            String[] items = {getResources().getString(R.string.del_pic), getResources().getString(R.string.del_menu)};
            //创建对话框
            AlertDialog.Builder dialog = new AlertDialog.Builder(WaiterOrderActivity.this);
            //设置对话框的标题
            dialog.setTitle(getResources().getString(R.string.select_one));

            //设置对话框单选框
            dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    choose = which;
                }
            });

            //设置对话框的确定按钮
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 0 deletes only the local picture file, and refreshes only if the file
                    // existed; 1 deletes the menu item through DelMenuxTask.
                    if (choose == 0) {
                        String currentPicPath = BitMapUtils2.getMenuPicUrl(menux);
                        File file = new File(currentPicPath);
                        if (file.exists()) {
                            file.delete();
                            notifyDataSetChanged();
                            initBigImgPosition(ttmMenuxs);
                        }

                    } else if (choose == 1) {
                        new DelMenuxTask().execute(menux);
                    }
                }
            });
            //设置对话框的取消按钮
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            //显示对话框
            dialog.show();

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView nameEn;
            TextView nameCh;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img);
                nameEn = itemView.findViewById(R.id.nameEn);
                nameCh = itemView.findViewById(R.id.nameCh);
            }
        }
    }

    private RecyclerView menu_recyclerView;

    private AlertDialog.Builder builder;

    private static List<String> list = new ArrayList<String>();

    /**
     * Grid of plain strings shown in large text.
     */
    public class GridViewAdapers extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> list;

        public GridViewAdapers(Context context, List<String> list) {
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.handwrite_gridview_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(list.get(position));
            // setTextSize without a unit is in sp.
            holder.textView.setTextSize(32);
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }
}
