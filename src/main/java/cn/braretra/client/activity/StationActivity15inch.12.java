package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.BasicCallResult;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Order screen for one table or takeaway bill. It keeps the bill's lines in mOrders and updates
 * them from the results of the screens it opens.
 */
public class StationActivity15inch extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SensorEventListener, SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener,
        PopupDialogFragment.OnPopupDialogListener {

    private DoBusinessOpenHelper bDb;

    private static List<String> list;


    private Order mOrderToModify;

    public int mLastEditOrderPosition = -1;

    private Bill billFee;


    private AbsListView mMenuBox;


    private Bill mBill = new Bill();
    private List<Order> mOrders = new ArrayList<>();

    private double totalPriceContainsTax = 0;
    private boolean newBill = false;

    private String tableNo;
    private String floorNum;
    private String tableStatus;
    private boolean mIsTakeaway;

    private String lastfatherguid = "";

    private String mDeleteType = "One";

    private StationBusiness mStationBusiness = new StationBusiness(this);

    private boolean ifHuacai = true;

    private List<String> toGoList = new ArrayList<>();

    List<Order> copyOrders = new ArrayList<>();

    /**
     * volatile so that a value written on the UI thread is seen by other threads that read the
     * field.
     */
    private volatile String currOrderId = "";
    private ListView mOrderListView;
    private ProgressDialog mProgressDialog;


    // Locks the given floor/table on the server
    private class LockTableTask extends AsyncTask<String, Void, BasicCallResult> {
        /**
         * params[0] is the floor and params[1] the table. A TcpException becomes a failed result
         * whose data is "data,data2", or null when the exception has no data. On success the data
         * is "floor,table".
         */
        @Override
        protected BasicCallResult doInBackground(String... params) {
            try {
                TableDao.setBeginLockTable(params[0], params[1]);
            } catch (TcpException e) {
                if (e.data == null) {
                    return new BasicCallResult(e.getLocalizedMessage(), false, null);
                }
                return new BasicCallResult(e.getLocalizedMessage(), false, e.data + "," + e.data2);
            }
            return new BasicCallResult(params[0] + "," + params[1], true);
        }

        @Override
        protected void onPostExecute(BasicCallResult result) {
        }
    }


    /**
     * Only matching requestCode/resultCode pairs are handled, and other pairs are ignored. Each
     * handled branch reads from data without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 4) {
            // The match is case-sensitive. Exactly "some" deletes every checked order, exactly
            // "one" zeroes the single order, and any other value goes to the partial path.
            if (mDeleteType.equals("some")) {
                if (checkOrdersBox() == 2) {
                    // 多选
                    List<UpdateOrder> orders = new ArrayList<>();
                    for (Order order : mOrders) {
                        if (order.isChecked() == true) {
                            UpdateOrder updateOrder = new UpdateOrder();
                            updateOrder.order = order;
                            updateOrder.isLessQty = true;
                            // lessqty must be read before setQty(0), because it records the whole
                            // quantity being removed.
                            updateOrder.lessqty = order.getQty();
                            updateOrder.reasonId = data.getStringExtra("reasonId");
                            updateOrder.reason = data.getStringExtra("reason");
                            updateOrder.order.setQty(0);
                            // Qty was just set to 0, so allprice becomes 0.
                            updateOrder.order.setAllprice(updateOrder.order.getQty() * order.getPrice());
                            orders.add(updateOrder);
                        }
                    }

                    // The whole batch goes in one task, and only when the signal check passes. The
                    // orders are already at qty 0 locally either way.
                    if (singalIsWell()) {
                        new UpdateMenuQtyAndPriceTask22().execute(orders);
                    } else {
                        ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                    }
                }
            } else {
                UpdateOrder updateOrder = new UpdateOrder();
                updateOrder.order = mOrderToModify;
                updateOrder.reasonId = data.getStringExtra("reasonId");
                updateOrder.reason = data.getStringExtra("reason");
                String lessQty = data.getStringExtra("deletedype");
                if (mDeleteType.equals("one")) {
                    // As with the multi-select path, lessqty is captured before qty is zeroed.
                    updateOrder.lessqty = mOrderToModify.getQty();
                    updateOrder.order.setQty(0);
                } else {
                    // The quantity to subtract is parsed from mDeleteType, while lessqty comes
                    // from the "deletedype" extra. Qty 5 with mDeleteType "2" leaves 3.
                    updateOrder.order.setQty(mOrderToModify.getQty() - StringUtils.txtToNum(mDeleteType));
                    updateOrder.lessqty = StringUtils.txtToNum(lessQty);
                }
                updateOrder.isLessQty = true;
                // Offline mode is checked first, so offline edits only update the list and never
                // need the network.
                if (isOfflineMode()) {
                    updateOrderList(updateOrder.order);
                } else if (singalIsWell()) {
                    new UpdateMenuQtyAndPriceTask().execute(updateOrder);
                } else {
                    ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
                }
            }
        } else if (requestCode == 1 && resultCode == 2) {
            String ifCancel = data.getStringExtra("ifCancel");
            String positionGuid = data.getStringExtra("positionGuid");
            String isnew = data.getStringExtra("new");
            // 修改菜单  从打开窗口回来
            if (ifCancel != null) {
                if (StringUtils.isEmpty(isnew) == false && ifCancel.equals("cancel")) {
                    int len = mOrders.size();
                    for (int i = 0; i < len; i++) {
                        // The break is required because len was taken before removing, so carrying
                        // on would index past the shrunk list.
                        if (mOrders.get(i).getPositionGuid().equals(positionGuid)) {
                            if (mOrders.get(i).getIsdinner() == 1) {
                                // 生成set din的情况要删除成分菜
                                deledinner(mOrders.get(i).getFatherguid(), i);
                                mOrders.remove(i);
                            } else {
                                mOrders.remove(len - 1);
                            }

                            break;
                        }
                    }
                    updateOrderList();
                }
            } else {
                UpdateOrder updateOrder = new UpdateOrder();
                Order order = mOrderToModify;
                // Discprice keeps its current value when the extra is absent.
                order.setDiscprice(data.getDoubleExtra("discprice", order.getDiscprice()));
                order.setDisctype(data.getStringExtra("disctype"));
                double _price = data.getDoubleExtra("price", 0);
                double _qty = data.getDoubleExtra("qty", 0);
                String unit0 = data.getStringExtra("unit0");
                String rate0 = data.getStringExtra("rate0");
                // 减少数量
                if (_qty < order.getQty()) {
                    updateOrder.isLessQty = true;
                    updateOrder.lessqty = order.getQty() - _qty;
                    updateOrder.reasonId = data.getStringExtra("reasonId");
                    updateOrder.reason = data.getStringExtra("reason");
                } else if (_qty > order.getQty()) {
                    updateOrder.isAddQty = true;
                }
                if (unit0 != order.getUnit0()) {
                    updateOrder.isUnit0 = true;
                }
                if (_price != order.getPrice()) {
                    updateOrder.isUpdatePrice = true;
                }
                order.setPrice(_price);
                order.setQty(_qty);
                order.setAllprice(order.getPrice() * order.getQty());
                order.setTaxmv(data.getDoubleExtra("tax", 0));
                order.setTax(data.getIntExtra("hasTax", 0));
                order.setUnit0(unit0);
                order.setRate0(rate0);
                // 算订单折扣
                if (order.getDiscprice() > 0) {
                    mStationBusiness.jisuanOrderDis(order);
                }
                updateOrder.order = order;
                if (isOfflineMode()) {
                    updateOrderList(order);
                } else {
                    new UpdateMenuQtyAndPriceTask().execute(updateOrder);
                }
            }
        } else if (requestCode == 7 && resultCode == 8) {
            String result = data.getStringExtra("sauce");
            double addSocPrice = data.getDoubleExtra("addSaucePrice", 0);
            double subSocPrice = data.getDoubleExtra("subSaucePrice", 0);
            boolean isBatch = data.getBooleanExtra("isBatch", false);
            DiSettings.getInfo("KitModifyListEachWrapPrint");

            String action = data.getStringExtra("action");
            // These actions only refresh the list and return, so no sauce change is applied.
            if (StringUtils.isNotEmpty(action) && (action.equals("cancel") || action.equals("delete") || action.equals("huacai"))) {
                if (action.equals("delete")) {
                    DeleteOrders(mLastEditOrderPosition);
                } else if (action.equals("huacai")) {
                    if (DiSettings.Auto_Connect_Server) {
                        // The flag is cleared before the task starts, so later results cannot
                        // start another send while it stays false.
                        if (ifHuacai == true) {
                            ifHuacai = false;
                            new SendHuaCaiTask().execute(new String[]{currOrderId, mOrderToModify.getGuid(), "ONE"});
                        }
                    }
                }
                affterOrdersManageBox();
                updateOrderList();
                return;
            }
            Log.w("Station", "edit sauce result! " + result);
            // Batch edits reload the table's orders from DiApplication before changing them all.
            if (isBatch == true) {
                mOrders = DiApplication.getOrders(floorNum, tableNo);
                new ModifySauceTaskAll().execute(result);
            } else {
                Order order = mOrderToModify;
                order.SauceToString();
                // Only addSocPrice is applied here: price 10 plus 1.5 gives 11.5. subSocPrice is
                // only logged.
                double newPrice = NubmerUtils.add(order.getPrice(), addSocPrice);
                Log.w("改口味后的價格是", newPrice + "/subprice" + subSocPrice + "addprice=" + addSocPrice);
                // For temporary orders, the amount is the base price plus every sauce price on the
                // order, not multiplied by qty. Price 10 with sauces 1 and 2 gives 13.
                if (order.isTmp) {
                    List<Sauce> sauces = order.getSauces();
                    double discPrice = order.getPrice();
                    for (Sauce sauce : sauces) {
                        discPrice = NubmerUtils.add(discPrice, sauce.getSauceprice());
                    }
                    if (DiSettings.Auto_Connect_Server) {
                        order.setBeiFen_price(discPrice);
                        order.setAllprice(discPrice);
                    } else {
                        order.setPrice(newPrice);
                        order.setAllprice(discPrice);
                    }
                } else {
                    order.setPrice(newPrice);
                    order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                }
                updateOrderList(mOrderToModify);
                // 如果是离线模式就不进行网络的保存和更新
                if (isOfflineMode()) {
                    return;
                }
                // Temporary orders are never sent from here. Offline mode, checked above, also
                // stops here after the local refresh.
                if (order.isTmp) {
                    return;
                }
                DiApplication.isWifiEnable();
                new ModifySauceTask().execute(order);
            }
        } else if (requestCode == 9 && resultCode == 10) {
            boolean isModify = data.getBooleanExtra("needUpdate", false);

            if (isModify) {
                // guestNum falls back to 1 when the extra is missing.
                new ChangeGuestNumTask().execute(new String[]{currOrderId, tableNo,
                        String.valueOf(data.getIntExtra("guestNum", 1))});
            }
        } else if (requestCode == 11 && resultCode == 12) {// 开台或换台返回，更新数据
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            newBill = data.getBooleanExtra("newBill", false);
            // Simple mode treats every return from this screen as a new bill.
            if (newBill || DiSettings.set_simple_mode) {
                mIsTakeaway = false;
                tableNo = data.getStringExtra("dstTableId");
                floorNum = data.getStringExtra("dstFloorId");
                TextView tableNumberTv = (TextView) findViewById(R.id.label_table_id);
                tableNumberTv.setText(getString(R.string.label_table_id) + tableNo);
                tableStatus = "ORDER";
                updateAfterAddOrder();
                newBill = false;
                // The lock request is sent only when Auto_Connect_Server is set.
                if (DiSettings.Auto_Connect_Server) {
                    new LockTableTask().execute(floorNum, tableNo);
                }
            } else {
                data.getStringExtra("change_flag");
                // The previous screen is reopened only when the "close" extra is missing or empty.
                String gohome = StringUtils.iif(StringUtils.isEmpty(data.getStringExtra("close")), "", data.getStringExtra("close"));
                if (!StringUtils.isNotEmpty(gohome)) {
                    goBackPreviousActivity();
                }
            }
        } else if (requestCode == 17 && resultCode == 18) {// 买单返回
            // Clones are taken before updateAfterGiveBill, so copyOrders keeps the lines as they
            // were when the payment screen returned.
            for (Order order : mOrders) {
                copyOrders.add(order.clone());
            }
            updateAfterGiveBill();
            GiveBillTask();
        } else if (requestCode == 23 && resultCode == 24) {// 底单返回
            billFee = bDb.selectOrder(currOrderId);
            updateTableOrderSummaryLabel();
        } else if (requestCode == 26 && resultCode == 25) {// open item返回
            Bundle newbundle = new Bundle();
            newbundle = data.getExtras();
            Menux mx = newbundle.getParcelable("open_order");
            String location = newbundle.getString("locat");
            Double qty = newbundle.getDouble("qty");
            // 标记外卖菜
            Order order = Order.fromMenux(mx, mIsTakeaway);
            // Each open item gets a new random GUID, so identical open items stay separate lines.
            order.setGuid(UUID.randomUUID().toString());
            order.setLocation(location);
            order.setDishes(1);
            order.setQty(qty);
            order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
            order.setKitdes(order.getDesen());

            getopenitemdata(order);
        } else if (requestCode == 31 && resultCode == 32) {//菜单盒返回
            Bundle newbundle = new Bundle();
            newbundle = data.getExtras();
            Menux mx = newbundle.getParcelable("menux");
            int ifhasKebeng, kebengcount;
            ifhasKebeng = mx.getOptn();

            int slen;
            String[] menus;
            kebengcount = newbundle.getInt("position");


            // Only the text after the first ",,," holds the group spec. For example,
            // "x,,,gp:1,2/3" leaves "gp:1,2/3". Without ",,," no group entries are added to
            // toGoList.
            String preList = mx.getBoxeng().toLowerCase();
            if (preList.contains(",,,")) {

                preList = preList.substring(preList.indexOf(",,,") + 3, preList.length());

                // "gp " is turned into "gp:" only when the text, with "gp" removed, has none of
                // the letters a to h. For example, "gp 1/2" becomes "gp:1/2".
                String temList = preList.replace("gp", "");
                if (!(temList.contains("a") || temList.contains("b") || temList.contains("c") || temList.contains("d")
                        || temList.contains("e") || temList.contains("f") || temList.contains("g") || temList.contains("h"))) {
                    if (preList.contains("gp ")) {
                        preList = preList.replace("gp ", "gp:");
                    }
                }


                if (preList.contains("gp:") && preList.contains("/")) {

                    temList = preList.replace("gp:", "");
                    // Splits into at most getOptn() groups. The returned position is clamped to
                    // the last group, so a position past the end reuses the final group.
                    menus = temList.split("/", ifhasKebeng);
                    if (kebengcount >= menus.length) {
                        kebengcount = menus.length - 1;
                    }
                    preList = menus[kebengcount].trim();

                    // slen is the comma count plus one, so split(",", slen) keeps trailing empty
                    // pieces and menus always has slen entries; "1,3-5," gives slen 3 and the
                    // pieces "1", "3-5" and "".
                    slen = 1;
                    //算长度
                    for (int i = 0; i < preList.length(); i++) {
                        if (String.valueOf(preList.charAt(i)).contains(",")) {
                            slen++;
                        }
                    }
                    menus = preList.split(",", slen);

                    // A "0" entry always comes before the converted entries of the chosen group.
                    toGoList.add("0");
                    for (int i = 0; i < slen; i++) {


                        if (menus[i].length() > 0) {
                            if (menus[i].contains("-")) {
                                String[] _tem = menus[i].split("-", 2);
                                // Converts 1-based numbers to 0-based and clamps at 0: "3-5"
                                // becomes "2-5", "1" becomes "0", and "0" stays "0". Pieces that
                                // are not numeric are kept as they are.
                                int _len2 = StringUtils.txtToInt(_tem[0]) - 1;
                                if (_len2 < 0) {
                                    _len2 = 0;
                                }
                                menus[i] = _len2 + "-" + _tem[1];
                            } else {
                                if (!(StringUtils.isEmpty(menus[i]))) {
                                    if (StringUtils.isNumberic(menus[i])) {
                                        int _len = StringUtils.txtToInt(menus[i]) - 1;
                                        if (_len < 0) {
                                            _len = 0;
                                        }
                                        menus[i] = _len + "";
                                    }
                                }
                            }
                            toGoList.add(menus[i]);
                        }
                    }
                }
            }
            Order order = Order.fromMenux(mx, mIsTakeaway);
            order.setAllprice(order.getPrice() * order.getQty());
            order.setDishes(1);
            // New menu-box items start as temporary, top-level orders (empty fatherguid).
            order.isTmp = true;

            order.setFatherguid("");
            // The menu tax value is reduced to a 0/1 flag.
            if (mx.getTax() == 0) {
                order.setTax(0);
            } else {
                order.setTax(1);
            }
            mordersAdd(order);

            String tem;

            tem = mx.getBoxeng().toLowerCase();
            if (tem.contains(",,,")) {
                tem = tem.substring(tem.indexOf(",,,") + 3, tem.length());
                // "gp>c" in the group spec opens the sauce editor for the order just added.
                if (preList.toLowerCase().trim().contains("gp>c")) {
                    editSauce();
                }
                if (mx.getSelfcode().length() > 0) {
                    kebengcount = dealJionChildersDishesAfterSetDin(mx, order, 0);
                }
            }


        } else if (requestCode == 33 && resultCode == 34) {// set din 点菜返回
            Bundle newbundle = new Bundle();
            newbundle = data.getExtras();
            Menux mx = newbundle.getParcelable("menux");
            Order order = Order.fromMenux(mx, mIsTakeaway);

            // 需要移除menux
            if (mx.getSelectv() == 1) {
                Order od = Order.fromMenux(mx, mIsTakeaway);
                mOrders.remove(od);
            } else if (mx.getSelectv() == 2) {
                toGoMenuboxByPage(mx.getMenutype(), mx.getGroupx() + "", mx.getDishes() + "");
            } else if (mx.getSelectv() == 0) {
                // A set-din item chosen with selectv 0 is handed to onMenuClick, and nothing is
                // added here.
                if (mx.getBoxeng().toLowerCase().contains("set din")) {
                    onMenuClick(mx);
                    return;
                }
            }
            mx.getBoxeng().toLowerCase();
            int len = 0;
            // "gp:N" opens page N-1 counting from zero, so "gp:3" passes "2". The number is read
            // after the first ':' of the original-case text.
            if (mx.getBoxeng().toLowerCase().contains("gp:")) {
                String res = mx.getBoxeng().substring(mx.getBoxeng().indexOf(":") + 1);
                len = (StringUtils.txtToInt((res))) - 1;
                toGoMenubox(mx.getMenutype().toUpperCase(), mx.getGroupx() + "", len + "");
            }

            // The tax flag here follows the bill, whereas the menu-box path follows the item's own
            // tax value.
            if (mBill.getHasTax() == 0) {
                order.setTax(0);
            } else {
                order.setTax(1);
            }
            // Links the item to the current set parent through lastfatherguid.
            order.setFatherguid(lastfatherguid);
            order.isTmp = true;
            mordersAdd(order);

            List<Menux> subMenux2 = new ArrayList<>();
            subMenux2 = newbundle.getParcelableArrayList("menuxs2");

            // 进入dinnerlist
            if (subMenux2 != null && subMenux2.size() > 0) {
                Menux mxup = newbundle.getParcelable("menuxback");
                toDinnerlistSetDin(mxup, subMenux2);
                mMenuBox.setVisibility(View.GONE);
            } else {
                newbundle.getInt("selectv");
            }


        } else if (requestCode == 43 && resultCode == 44) {// 催单或请求开单
            String msg = data.getStringExtra("cui");
            // An empty "cui" message only clears all check marks. The extra must be present,
            // because length() is called on it.
            if (msg.length() < 1) {
                for (Order ord : mOrders) {
                    ord.setChecked(false);
                }
                return;
            }
            UpdateOrder updateOrder = new UpdateOrder();
            updateOrder.cuireason = msg;
            updateOrder.order = mOrderToModify;
            for (Order ord : mOrders) {
                ord.setChecked(false);
            }
            ((OrderListAdapter) mOrderListView.getAdapter()).notifyDataSetChanged();
        } else if (requestCode == 54 && resultCode == 55) {
            bDb = new DoBusinessOpenHelper(getApplicationContext());
            currOrderId = data.getStringExtra("currOrderId");
            mOrders.clear();
            mOrders = DiApplication.getOrders(floorNum, tableNo);
            updateOrderList();

        } else if (requestCode == 59 && resultCode == 58) {
            // 更新订单
            mOrders = DiApplication.getOrders(floorNum, tableNo);
            updateOrderList();
        } else if (requestCode == 65 && resultCode == 66) {
            // 设置界面 改变字体大小
            String sizeorder_list = data.getStringExtra("size");
            // Both the stored setting and the in-memory field are updated before the list is
            // redrawn.
            DiSettings.putString("set_order_list_font_size", sizeorder_list);
            DiSettings.set_order_list_font_size = sizeorder_list;
            // 去调用  更新订单列表的字体大小
            updateOrderList();
            initCatxView_v2();
        }
    }


    double taxPrice = 0;
    double taxRate = 0;

    String ttl = "";
    private double totalPriceNoTax = 0;

    /**
     * Recomputes totalPriceNoTax, taxPrice, totalPriceContainsTax and the formatted ttl from
     * mOrders, and recalculates each order's allprice first.
     */
    private void showTipCreditCard() {
        if (Information.getInstance() != null) {
            // If Information.getInstance() is null, taxRate keeps its previous value. A tax rate
            // that is not numeric makes parseDouble throw.
            taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
        }

        double allPrice = 0;
        totalPriceContainsTax = 0;
        totalPriceNoTax = 0;
        // Orders with qty 0 are removed from mOrders while totalling. The i-- stops the loop from
        // skipping the element that moves into slot i.
        for (int i = 0; i < mOrders.size(); i++) {
            Order order = mOrders.get(i);
            order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
            if (order.getQty() == 0) {
                mOrders.remove(i);
                i--;
            } else {
                if (order.getAllprice() < 0) {
                    order.setDiscprice(0);
                }

                double totalPrice = 0;

                // The net amount is allprice minus discprice only when allprice is larger.
                // Otherwise it is 0, unless the menuguid is "discount", in which case the full
                // allprice counts. Allprice 20 with disc 5 gives 15; allprice 5 with disc 5 gives
                // 0.
                if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
                    totalPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));

                } else {
                    if (order.getMenuguid().equals("discount")) {
                        totalPrice += order.getAllprice();
                    }
                }
                totalPriceNoTax += totalPrice;

                double tempPrice = order.getQty();
                // Precedence is (tax == 1 && allprice > 0) || discount line, so discount lines
                // always go into the taxable base.
                if (order.getTax() == 1 && order.getAllprice() > 0 || order.getMenuguid().equals("discount")) {
                    // There are three taxable-base modes: the gross allprice, gross only when it
                    // is above the discount (discount lines excluded), or the net amount after
                    // discount.
                    if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                        allPrice += order.getAllprice();
                    } else {
                        if (DiSettings.getInfo("discaftertax").equals("0")) {
                            if (!order.getMenuguid().equals("discount")
                                    && order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
                                allPrice += order.getAllprice();
                            }
                        } else {
                            // tax is taken on the discounted price
                            allPrice += totalPrice;
                        }
                    }
                }
            }
        }

        // taxRate is a percentage. A base of 100 at rate 8.25 gives 8.25 tax.
        taxPrice = allPrice * taxRate * 0.01;

        // Tax is rounded on its own before it is added to the net total, and the sum is rounded
        // again. Net 100 plus tax 8.25 gives "108.25".
        taxPrice = StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType));
        totalPriceContainsTax += taxPrice;
        totalPriceContainsTax += totalPriceNoTax;
        ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType)));
    }

}
