package cn.braretra.client.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于餐台，结账站，快餐台的统一界面
 * fastTabId: 0=结账站
 */
public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

    private int Only;
    private DoBusinessOpenHelper bDb;
    String realOrderId;
    private String tableNo;
    public String fastTabId = "";//默认为空
    /**
     * Read by the background tasks and written in onPostExecute on the UI thread.
     */
    private volatile String currOrderId = "";

    /**
     * Holds the server update statements queued by UpdateMenuQtyAndPriceTask.
     */
    private List<String> sqlList = new ArrayList<String>();
    private double totalPriceContainsTax = 0d;
    private int SetDin = -1;

    public String LastselfCode = "";

    private StationBusiness mStationBusiness = new StationBusiness(this);

    private class MenuxAdapter extends BaseAdapter {

        private final List<Menux> mData;
        private final LayoutInflater mInflater;

        private Context context;

        public MenuxAdapter(Context context, List<Menux> data) {
            this.context = context;
            this.mData = data;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Menux item = mData.get(position);
            MenuxViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.menu_item, null);
                holder = new MenuxViewHolder();
                holder.name2 = (TextView) convertView.findViewById(R.id.menu_name_2);
                holder.price = (TextView) convertView.findViewById(R.id.menu_price);
                holder.jianpin = (TextView) convertView.findViewById(R.id.menu_jianpin);
                holder.qty = (TextView) convertView.findViewById(R.id.menu_qty);
                convertView.setTag(holder);
            } else {
                holder = (MenuxViewHolder) convertView.getTag();
            }

            String boxeng = "1".equals(DiApplication.getPrefMenuLang()) ? StringUtils.ifNull(item.prefEn(), item.prefCh()) : StringUtils.ifNull(item.prefCh(), item.prefEn());
            // Removes commas, puts a space before "(" and collapses runs of spaces, longest first.
            // For example, "Beef    (L)" becomes "Beef (L)".
            boxeng = boxeng.replace(",", "").replace("(", " (").replace("    ", " ").replace("   ", " ").replace("  ", " ").trim();

            int optn = item.getOptn();
            // For items with options, the first two option names are shown in place of the price,
            // with "..." when there are 3 or more. Parentheses are stripped.
            if (optn > 0) {
                //有规格时显示规格名称
                String desc = "1".equals(DiApplication.getPrefMenuLang())
                        ?
                        optn < 3 ?
                                item.getE1() + "/" + item.getE2() :
                                item.getE1() + "/" + item.getE2() + "..."
                        :
                        optn < 3 ?
                                item.getC1() + "/" + item.getC2() :
                                item.getC1() + "/" + item.getC2() + "...";

                holder.price.setText(desc.replace("(", "").replace(")", ""));
            } else {
                holder.price.setText(StringUtils.formatv("#0.00", item.getPrice()));
            }

            // Row height is a ninth of the screen height, capped at 70. A height of 540 gives 60,
            // and 720 gives 80, which is capped to 70.
            int layoutH = myScreenInfo.pxH / 9;
            if (layoutH > 70) {
                layoutH = 70;
            }
            holder.name2.setHeight(layoutH);
            holder.jianpin.setTextSize(15);
            holder.price.setTextSize(15);
            holder.name2.setMaxLines(3);

            // Font size falls as the name grows: up to 8 chars 20, up to 13 18, up to 18 17, up to
            // 23 16, up to 30 15, longer 13.
            if (boxeng.length() <= 8) {
                holder.name2.setTextSize(20);
            } else {
                if (boxeng.length() <= 13 && boxeng.length() > 8) {
                    holder.name2.setTextSize(18);
                } else {
                    if (boxeng.length() <= 18 && boxeng.length() > 13) {
                        holder.name2.setTextSize(17);
                    } else {
                        if (boxeng.length() <= 23 && boxeng.length() > 18) {
                            holder.name2.setTextSize(16);
                        } else {
                            if (boxeng.length() <= 30 && boxeng.length() > 23) {
                                holder.name2.setTextSize(15);
                            } else {
                                holder.name2.setTextSize(13);
                            }
                        }
                    }
                }
            }
            holder.name2.setText(boxeng);

            if (mStationBusiness.canShowJianpin(boxeng, item.getJianpin())) {
                holder.jianpin.setText(item.getJianpin());
            } else {
                holder.jianpin.setText("");
            }

            String priceText = holder.price.getText().toString();
            String jianpin = holder.jianpin.getText().toString();
            // The price text is cut to 8 characters plus "..." only when the jianpin line shows at
            // least 3 characters.
            if (priceText.length() >= 8 && jianpin.length() >= 3) {
                priceText = priceText.substring(0, 8) + "...";
                holder.price.setText(priceText);
            }

            // && binds tighter than ||, so "XNEXTX" always hides the cell; otherwise a cell is
            // hidden only when desen and boxeng are at most one character, the price is 0 and
            // desen is not "/". INVISIBLE keeps the slot, so the grid positions of the other items
            // do not shift.
            if (item.getDesen().equals("XNEXTX") || (item.getDesen().length() <= 1 && item.getBoxeng().length() <= 1 && item.getPrice() == 0) && !item.getDesen().equals("/")) {
                item.getPage();
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }

            if (item.getBoxeng() == null) {
                item.getBoxeng();
            }
            // 名称含 --> 的菜品按 SetDin 和自编码决定是否可用
            boolean enableCcCoupon = item.getBoxeng().contains("-->");

            // Items whose name holds "-->" are dimmed (alpha 100) when SetDin is 0 or less. With
            // SetDin above 0 they are dimmed when both self codes are non-blank and CheckBoxeng
            // fails. Otherwise they are full alpha, but SetDin 2 with Only 0 or less dims them
            // again. Other items are always full alpha.
            if (enableCcCoupon) {
                if (SetDin > 0) {
                    if (!(StringUtils.CheckBoxeng(item.getSelfcode(), LastselfCode)) && !"".equals(LastselfCode.trim()) && !"".equals(item.getSelfcode().trim())) {
                        convertView.getBackground().setAlpha(100);
                    } else {
                        convertView.getBackground().setAlpha(255);
                        if (SetDin == 2 && Only <= 0) {
                            convertView.getBackground().setAlpha(100);
                        }
                    }
                } else {
                    convertView.getBackground().setAlpha(100);
                }
            } else {
                convertView.getBackground().setAlpha(255);
            }

            double compareQty = StringUtils.txtToNum(DiSettings.set_qty_show);
            // Quantity is shown only below the set_qty_show threshold, formatted "#.#". Otherwise
            // it is blank.
            if (item.getQty() < compareQty) {
                holder.qty.setText("" + StringUtils.formatv("#.#", item.getQty()));
            } else {
                holder.qty.setText("");
            }
            // A "/" cell gets bg_menus and hides its price. A quantity of 0 or less gets
            // bg_menureg and forces the text "0", replacing the text set above.
            if ((item.getDesen().length() == 1 && item.getDesen().equals("/"))) {
                convertView.setBackgroundResource(R.drawable.bg_menus);
                holder.price.setVisibility(View.INVISIBLE);
            } else if (item.getQty() <= 0) {
                convertView.setBackgroundResource(R.drawable.bg_menureg);
                holder.qty.setText("0");
            } else {
                convertView.setBackgroundResource(R.drawable.bg_menu);
            }

            // Modifier "100" shows the name in red, and any other value in black. A null modifier
            // leaves the colour the recycled view already had.
            if (item.getModi() != null) {
                if (item.getModi().equals("100")) {
                    holder.name2.setTextColor(Color.RED);
                } else {
                    holder.name2.setTextColor(Color.BLACK);
                }
            }

            return convertView;
        }

        private int aid; //标记当前的位置

        /**
         * Records the current position before refreshing the whole grid.
         */
        public void notifyDataSetChanged(int id) {
            this.aid = id;

            this.notifyDataSetChanged();
        }

        class MenuxViewHolder {
            TextView name2;
            TextView price;
            TextView jianpin;
            TextView qty;
        }
    }

    //带图片的菜品gridView的适配器
    private class ImageMenuxAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<Menux> mData;
        private final LayoutInflater mInflater;
        private final String imgPath;

        public ImageMenuxAdapter(Context context, List<Menux> data) {
            this.mData = data;
            this.mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Menu pictures are read from waitab/menupic under external storage.
            imgPath = path + "/waitab/menupic/";
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int pos) {
            return mData.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageMenuxHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.image_menu_item, null);
                holder = new ImageMenuxHolder();

                holder.image = (ImageView) convertView.findViewById(R.id.menu_image);
                holder.name = (TextView) convertView.findViewById(R.id.menu_name);
                holder.price = (TextView) convertView.findViewById(R.id.menu_price);
                holder.btn = (Button) convertView.findViewById(R.id.menu_btn);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.menu_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ImageMenuxHolder) convertView.getTag();
            }

            Menux menux = mData.get(position);

            String boxeng = "1".equals(DiApplication.getPrefMenuLang()) ? StringUtils.ifNull(menux.prefEn(), menux.prefCh()) : StringUtils.ifNull(menux.prefCh(), menux.prefEn());
            boxeng = boxeng.replace(",", "").replace("  ", " ").replace("   ", " ").replace("    ", " ");
            holder.name.setText(boxeng);
            holder.price.setText(StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("#0.00", menux.getPrice()));

            // The item rides on the view tag so the click handler knows which menu item was
            // pressed.
            holder.btn.setTag(menux);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(v.getTag());
                }
            });

            // The box is unchecked before the new listener is attached. The old listener ignores
            // false, so recycling a view never triggers a menu click.
            holder.checkbox.setChecked(false);
            holder.checkbox.setTag(menux);
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        onMenuClick(buttonView.getTag());
                    }
                }
            });

            // Image lookup order is picname, then the lowercased English name with ".jpg", then
            // the lowercased Chinese name, then the placeholder. The folder is MENUTYPE+GROUPX
            // upper-cased.
            Drawable d = null;
            String subfold = menux.getMenutype() + menux.getGroupx();
            File folder = new File(imgPath, subfold.toUpperCase());
            if (folder.exists()) {
                File lastImg = new File(folder.getAbsolutePath(), menux.getPicname());
                if (lastImg.exists() && StringUtils.isNotEmpty(menux.getPicname())) {
                    Log.i("Station", "imgName:" + menux.getPicname()
                            + ",menux:" + menux.toString());
                    d = Drawable.createFromPath(lastImg.getAbsolutePath());
                } else {
                    //按英文名称查找图片
                    String img2Name = menux.getBoxeng().trim().toLowerCase() + ".jpg";
                    img2Name = StringUtils.replaceBadCharOfPicFileName(img2Name);
                    lastImg = new File(folder.getAbsolutePath(), img2Name);
                    if (lastImg.exists() && StringUtils.isNotEmpty(menux.getBoxeng())) {
                        Log.i("Station", "img2Name:" + menux.getBoxeng()
                                + ",menux:" + menux.toString());
                        d = Drawable.createFromPath(lastImg.getAbsolutePath());
                        d.setAlpha(0);
                    } else {
                        //按中文名称查找图片
                        String img3Name = menux.getBoxchn().trim().toLowerCase() + ".jpg";
                        img3Name = StringUtils.replaceBadCharOfPicFileName(img3Name);
                        lastImg = new File(folder.getAbsolutePath(), img3Name);
                        if (lastImg.exists() && StringUtils.isNotEmpty(menux.getBoxchn())) {
                            Log.i("Station", "img3Name:" + menux.getBoxchn()
                                    + ",menux:" + menux.toString());
                            d = Drawable.createFromPath(lastImg.getAbsolutePath());
                            d.setAlpha(0);
                        } else {
                            d = mContext.getResources().getDrawable(R.drawable.no_img_4_such_groupx);
                        }
                        d.setAlpha(0);
                    }
                }
            } else {
                d = mContext.getResources().getDrawable(R.drawable.no_img_4_such_groupx);
                d.setAlpha(0);
            }
            holder.image.setImageDrawable(d);

            return convertView;
        }

        class ImageMenuxHolder {
            ImageView image;
            TextView name;
            TextView price;
            Button btn;
            CheckBox checkbox;
        }
    }

    /**
     * 修改菜品数量、价格，减份数的异步任务
     */
    private class UpdateMenuQtyAndPriceTask extends AsyncTask<UpdateOrder, Void, Order> {
        @Override
        protected Order doInBackground(UpdateOrder... params) {
            UpdateOrder updateOrder = params[0];
            Order order = updateOrder.order;
            try {
                if (order.isNotTmp()) {
                    Log.v("isupdatw", "isprice");
                    // Local price and quantity are written only for non-temporary orders and only
                    // when one of the four update flags is set. The server statement is queued in
                    // sqlList rather than run here.
                    if (updateOrder.isUpdatePrice || updateOrder.isAddQty || updateOrder.isUpdateDesen || updateOrder.isUnit0) {
                        bDb.updateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), "" + order.getQty(), "" + order.getPrice(),
                                "" + order.getAllprice(), "" + order.getDiscprice(), "" + order.getTax(), "" + order.getTax(),
                                "" + order.getDesen(), "" + order.getDesch(), "" + order.getKitdes(), "" + order.getUnit0(), "" + order.getRate0());
                        if (DiSettings.Auto_Connect_Server) {
                            sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(order.getGuid(), order.getMenuguid(), order.getId(),
                                    order.getQty(), order.getPrice(), order.getAllprice(), order.getDiscprice(), order.getTaxmv(), order.getTax()));
                            OrderDao.updateUnit0ByGuid(order.getGuid(), order.getUnit0(), order.getRate0());
                            if (updateOrder.isUpdateDesen)
                                OrderDao.setUpdateOrderDesen(order.getDesen(), order.getDesch(), order.getKitdes(), order.getGuid());
                        }
                    }
                }
                // Reducing quantity takes two paths. Fired or checked items also notify the server
                // and kitchen. Unfired items only sync the new quantity or the cancellation.
                if (updateOrder.isLessQty) {
                    if (order.isFired() || order.isGetChecked()) { //已落单时，减份数
                        if (order.isNotTmp()) {
                            if (DiSettings.Auto_Connect_Server) {
                                // The server cancel record and the local delete reason are written
                                // only when the remaining quantity is at least 1. The kitchen
                                // cancel slip is sent whenever the server is connected.
                                if (order.getQty() >= 1) {
                                    DbService.setCancelItemQtyLess(order.getId(), updateOrder.reasonId, updateOrder.lessqty, order.getGuid());
                                    bDb.updateDeleteReason(order.getId(), updateOrder.reasonId, updateOrder.lessqty, order.getGuid());
                                }
                                String printDesc = order.getDesen();
                                // The Chinese description goes on a second slip line only when it
                                // is present and differs from the English one.
                                if (StringUtils.isNotEmpty(order.getDesch()) && !order.getDesen().equals(order.getDesch())) {
                                    printDesc += "\n" + order.getDesch();
                                }
                                DbService.setCancelItemToKitchenPrinter(tableNo, order.getId(), order.getGuid(), printDesc, "" + updateOrder.lessqty, order.getLocation(), updateOrder.reason);
                                // If quantity remains, the server line is updated. At zero, the
                                // whole item is cancelled on the server.
                                if (order.getQty() > 0) {
                                    DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice());
                                } else {
                                    DbService.setCancelChoiceMenu(order.getId(), order.getGuid());
                                }
                            }
                            if (order.isNotTmp() && !(order.getQty() > 0)) {//退餐
                                // An id still containing "X" is a temporary order. Its line is
                                // only deleted. A real order first gets a void invoice record,
                                // plus a void detail record when the kitchen print flag contains
                                // "R" or isonkitchen is 10 or more, and then the line is deleted.
                                if (currOrderId.toUpperCase().indexOf("X") == -1) {
                                    // Drawer id falls back to "1" when no POS id is set.
                                    order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                                    order.setRegid(DiSettings.set_drawer_id);
                                    bDb.addOrderTobillinvoice_void(order, updateOrder.reasonId, updateOrder.reason);
                                    if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen() >= 10) {
                                        bDb.addOrderToBilldetail_void(order, updateOrder.reasonId, updateOrder.reason);
                                    }
                                    bDb.delOrder(order.getGuid(), order.getMenuguid());
                                } else {
                                    bDb.delOrder(order.getGuid(), order.getMenuguid());
                                }
                            }
                        }
                    } else {
                        Log.v("locat", "" + order.getLocation());
                        if (order.isNotTmp()) {
                            if (order.getQty() > 0) {
                                if (DiSettings.Auto_Connect_Server) {
                                    DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty(), order.getPrice());
                                }
                            } else {//退餐
                                if (currOrderId.toUpperCase().indexOf("X") == -1) {
                                    order.setDrawerid(DiSettings.set_pos_id);
                                    order.setRegid(DiSettings.set_drawer_id);
                                    bDb.addOrderTobillinvoice_void(order, updateOrder.reasonId, updateOrder.reason);
                                    if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen() >= 10) {
                                        order.setDrawerid(DiSettings.set_pos_id);
                                        order.setRegid(DiSettings.set_drawer_id);
                                        bDb.addOrderToBilldetail_void(order, updateOrder.reasonId, updateOrder.reason);
                                    }
                                    bDb.delOrder(order.getGuid(), order.getMenuguid());
                                } else {
                                    bDb.delOrder(order.getGuid(), order.getMenuguid());
                                }
                                if (DiSettings.Auto_Connect_Server) {
                                    DbService.setCancelChoiceMenu(order.getId(), order.getGuid());
                                }
                            }
                        }
                    }
                }
                return order;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // null means the update failed, and onPostExecute then leaves the order list
            // untouched.
            return null;
        }

        @Override
        protected void onPostExecute(Order order) {
            Log.i("Station", "returned result:" + order);
            if (order != null) {
                updateOrderList(order);
            }
        }
    }

    /**
     * 修改配料(sauce)的异步任务
     */

    private class ModifySauceTask extends AsyncTask<Order, Void, Order> {
        @Override
        protected Order doInBackground(Order... params) {
            Order order = params[0];//业务对象
            try {
                if (DiSettings.Auto_Connect_Server) {
                    // All sauces of the order are deleted before resending, so the server list
                    // matches the order exactly. The local temp sauce row is updated in both
                    // branches.
                    OrderDao.delSauceList(order.getGuid());//删除以前所有
                    sendSauce(order);
                    bDb.updateTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), "" + order.getPrice());
                } else {
                    bDb.updateTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), "" + order.getPrice());
                }
                return order;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Order order) {
            if (order != null) {
                updateOrderList(order);
            }
        }
    }

    /**
     * 临时单转正式单
     */
    private class TmpToRealOrderTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {//将临时单变成正式单
            try {
                String id = params[0];
                String newId = null;
                // When connected, the server issues the real id and the local bill tables are
                // renamed to match. Offline, the id comes from the local counter.
                if (DiSettings.Auto_Connect_Server) {
                    newId = DbService.setTmpToRealOrderId(id);
                    bDb.updateOrdnumIdForBilldetail(id, newId);
                    bDb.updateOrdnumIdForBillinvoice(id, newId);
                } else { //将id更新为正式的id
                    newId = setTmpToRealOrderId(id);
                }
                return newId;
            } catch (Exception e) {
                // Any failure returns null, which shows the expired message and leaves the screen.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                realOrderId = result;
                currOrderId = result;
                Bundle b = new Bundle();
                b.putString("message", getString(R.string.title_sure_to_check_bill, totalPriceContainsTax));
                // A named table (not "XX", not empty) outside the checkout station (fastTabId "0")
                // goes straight to the bill. The checkout station, or a missing or "XX" table,
                // first fires the partly fired orders.
                if (!"XX".equalsIgnoreCase(tableNo) && !"".equalsIgnoreCase(tableNo) && !"0".equals(fastTabId)) {//tab
                    doGiveBill();
                } else {
                    List<Order> orders = lookForPartFireOrders();
                    showProgressDialog(getString(R.string.title_wait), getString(R.string.msg_loading_order_data));
                    new FireOrderTask_v2().execute(orders);
                }
            } else {
                ToastUtils.showFailure(getApplicationContext(), R.string.msg_check_expired_please_exit);
                goBack();
            }
        }

        protected String setTmpToRealOrderId(String id) {
            // An id without "X" is already real and is returned unchanged. Otherwise the stored
            // counter is raised by one and saved before the id is built, e.g. last used 41 gives
            // 42 and the new id is jobfrom + "42". The bill detail and invoice rows are then moved
            // to the new id.
            if (id.indexOf("X") == -1) {
                return id;
            } else {
                // The counter is saved right away, so a number is never reused even if the later
                // updates fail.
                int ordnum = DiSettings.getLast_useordid(getApplicationContext()) + 1;
                String strNo = ordnum + "";
                DiSettings.saveLast_useordid(getApplicationContext(), ordnum);
                String newId = Information.getInstance().getJobfrom() + strNo;
                bDb.updateOrdnumIdForBilldetail(id, newId);
                bDb.updateOrdnumIdForBillinvoice(id, newId);
                return newId;
            }
        }
    }

}
