package cn.braretra.client.activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Printer;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetKitchenPrintData;
import cn.braretra.util.StringUtils;
import com.pax.poslink.ProgressDialogFragment;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Guest ordering screen: a category list, item thumbnails, an option popup, order lines held in
 * mOrders, and kitchen printing to network printers.
 */
public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener, ProgressDialogFragment.OnSetListener {

    /**
     * Plus and minus look lines up in mOrders2 but add to and remove from mOrders.
     */
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrders2 = new ArrayList<>();

    private String crid = "";
    private String guestNum = "1";

    /**
     * 记录下商品分类selectPosition，用于上下滑动切换
     */
    private int mCatxselectPosition = 0;
    private RecyclerView menuRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    //整个页面左侧分类列表
    private CatxAdapter catxAdapter;
    //顶部当前点了几个商品列表
    private MenuChooseAdapter menuChooseAdapter;
    //下面商品列表
    private MenuThumbnailAdapter menuThumbnailAdapter;

    private MyGalleryAdapter myGalleryAdapter;

    private int[] posCatx = null;//食物分类在循环菜单的位置

    /**
     * 当前订单号
     */
    private String currOrderId = "";
    private String tableNo = "";
    private String floorNum = "";

    /**
     * When true, English names are shown first, falling back to Chinese.
     */
    private boolean yuy = true;


    private List<Menux> ttmMenuxs = new ArrayList<>();
    private ViewFlipper pictureGalleryViewFlipper;
    private int mNoTouchTime = 0;//没有触摸的时间
    private boolean showBitPic = false;
    String ttl = "";

    public void fireButton() {
        // The code passed to afterFindOrderList depends on whether a code is required to fire.
        if (DiSettings.enter_code_for_fire) {//加密码
            afterFindOrderList("5");
        } else {
            afterFindOrderList("2");
        }
    }

    public void doneButton() {
        // Done proceeds only when ttl parses to a positive number.
        if (StringUtils.txtToNum(ttl) > 0) {
            afterFindOrderList("4");
        }
    }


    /**
     * 左侧分类点击
     */
    public void gotoCatx(int position, List<Catx> catxs) {
        mCatxselectPosition = position;
        if (DiSettings.slide_range_mode.equals("off")) {
            // In off mode the full grid stays loaded and only scrolls to the category's first
            // item, keeping the current top offset.
            int firstItemPosition = ((GridLayoutManager) menuRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            View view = linearLayoutManager.findViewByPosition(firstItemPosition);
            //得到该View的top
            int top = 0;
            if (view != null) {
                top = view.getTop();
            }
            ((GridLayoutManager) menuRecyclerView.getLayoutManager()).scrollToPositionWithOffset(posCatx[position], top);
        } else {
            List<Menux> showMenuxs = new ArrayList<>();
            // In on_display mode, position 0 shows every item.
            if (DiSettings.slide_range_mode.equals("on_display") && position == 0) {
                showMenuxs = ttmMenuxs;
            } else {
                Catx catx = catxs.get(position);
                String type = catx.getMenutype();
                String grup = catx.getGroupx();
                for (int i = 0; i < ttmMenuxs.size(); i++) {
                    Menux menux = ttmMenuxs.get(i);
                    // groupx is compared as text, so a numeric groupx matches the category's
                    // string value.
                    if (menux.getMenutype().equals(type) && (menux.getGroupx() + "").equals(grup)) {
                        showMenuxs.add(menux);
                    }
                }
                // The handwriting entry is cloned from the first match and put first. The category
                // must have at least one item, or get(0) throws.
                if (DiSettings.hand_write) {
                    Menux item = showMenuxs.get(0).clone();
                    item.setPicname("");
                    item.setMenuguid("0123456789");
                    item.setMenutype("HandWrite");
                    item.setBoxchn("手寫查找");
                    item.setBoxeng("Handwrite Input");
                    item.setDesch("手寫查找");
                    item.setDesen("Handwrite Input");
                    item.setPrice(0.0);
                    showMenuxs.add(0, item);
                }
            }
            initThumbnailPosition(showMenuxs);
            updateMenuRecyclerview(showMenuxs);
        }
        menuThumbnailAdapter.notifyDataSetChanged();
        catxAdapter.notifyDataSetChanged();
    }


    /**
     * 这边处理的只是普通的点击，加1
     */
    public void addCommonOrder(Menux menux) {
        int sortID = 0;
        if (mOrders.size() > 0) {
            sortID = mOrders.get(mOrders.size() - 1).getSortID();
        }
        // The new line sorts 100 after the last line in mOrders, so the first line of an empty
        // order gets 100.
        sortID += 100;
        Order order = Order.fromMenux(menux, true);
        // isExsit is true when no matching line was found, meaning a new line must be created.
        boolean isExsit = true;
        // The loop does not break, so if several lines share the menuguid, the last one is used.
        for (int i = 0; i < mOrders2.size(); i++) {
            Order order1 = mOrders2.get(i);
            if (order.getMenuguid().equals(order1.getMenuguid())) {
                order = order1;
                isExsit = false;
            }
        }
        if (isExsit) {
            order.setGuid(UUID.randomUUID().toString());
            order.setQty(1.0);
            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
            // Tax is price × qty × tax × tax rate % kept to four decimals, e.g. 10 × 2 × 1 × 8.875
            // × 0.01 = 1.7750.
            order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
            order.setSortID(sortID);
            order.setTab_no(tableNo);
            order.setOrdnumid(currOrderId);
            order.setFloorid(floorNum);
            order.setCrid(crid);
            // guestNum must stay a numeric string, or Integer.valueOf throws
            // NumberFormatException.
            order.setGuestNum(Integer.valueOf(guestNum));
            mOrders.add(order);
        } else {
            order.setQty(order.getQty() + 1.0);
            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
            order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
        }
    }

    /**
     * 这边处理的是减号按钮，减1（减到0自动从单移除）
     */
    public void subtractCommonOrder(Menux menux) {
        Order goItem = null;
        for (int i = 0; i < mOrders2.size(); i++) {
            Order order = mOrders2.get(i);
            if (menux.getMenuguid().equals(order.getMenuguid())) {
                goItem = order;
            }
        }
        if (goItem != null) {
            // The quantity drops before the check, so a removed line is left holding qty 0.
            goItem.setQty(goItem.getQty() - 1.0);
            if (goItem.getQty() > 0) {
                goItem.setAllprice(NubmerUtils.mul(goItem.getPrice(), goItem.getQty()));
                goItem.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", goItem.getPrice() * goItem.getQty() * goItem.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
            } else {
                mOrders.remove(goItem);
            }
        }
    }

    /**
     * An option item always becomes a new line with qty 1 and is never merged with an existing
     * line.
     */
    public void addOptOrder(Menux menux, int selectPostion) {
        int sortID = 0;
        if (mOrders.size() > 0) {
            sortID = mOrders.get(mOrders.size() - 1).getSortID();
        }
        sortID += 100;
        Order item = Order.fromMenux(menux, true);
        setOptBlockId(menux, selectPostion, item);
        // The price comes from the chosen option and must be set before allprice and taxmv below,
        // which are computed from it.
        setOptPrice(menux, selectPostion, item);
        setOptkitdes(menux, selectPostion, item);
        setOptDes(menux, selectPostion, item);

        item.setGuid(UUID.randomUUID().toString());
        item.setQty(1.0);
        item.setAllprice(NubmerUtils.mul(item.getPrice(), item.getQty()));
        item.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", item.getPrice() * item.getQty() * item.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
        item.setSortID(sortID);
        item.setTab_no(tableNo);
        item.setOrdnumid(currOrderId);
        item.setFloorid(floorNum);
        item.setCrid(crid);
        item.setGuestNum(Integer.valueOf(guestNum));
        mOrders.add(item);
    }

    public void subtractOptOrder(Menux menux) {
        Order goItem = null;
        for (int i = 0; i < mOrders2.size(); i++) {
            Order order = mOrders2.get(i);
            if (menux.getMenuguid().equals(order.getMenuguid())) {
                goItem = order;
            }
        }
        if (goItem != null) {
            // Here the check comes before the decrement, so a removed line keeps qty 1, unlike
            // subtractCommonOrder.
            if (goItem.getQty() > 1) {
                goItem.setQty(goItem.getQty() - 1);
                goItem.setAllprice(NubmerUtils.mul(goItem.getPrice(), goItem.getQty()));
                goItem.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", goItem.getPrice() * goItem.getQty() * goItem.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
            } else {
                mOrders.remove(goItem);
            }
        }
    }

    public void addComboOrder(Map<Integer, List<Menux>> selectMainSub) {
        int sortID = 0;
        // The map's last key holds the main dish and only its first entry is used. Keys 0 to
        // size-2 hold the chosen sub-items, so a combo always needs that last key filled.
        Menux item = selectMainSub.get(selectMainSub.size() - 1).get(0);

        if (mOrders.size() > 0) {
            sortID = mOrders.get(mOrders.size() - 1).getSortID();
        }
        sortID += 100;
        final Order order = Order.fromMenux(item, true);
        order.setGuid(UUID.randomUUID().toString());
        order.setQty(1.0);
        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
        order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
        order.setSortID(sortID);
        order.setTab_no(tableNo);
        order.setOrdnumid(currOrderId);
        order.setFloorid(floorNum);
        order.setCrid(crid);
        order.setGuestNum(Integer.valueOf(guestNum));

        // Options marked with "/" are merged into the most recently added order line
        Order order2 = order;
        List<Order> orders2 = new ArrayList<>();
        // Sub-items get sortIDs 10 apart after the main line, e.g. main 300, then subs 310 and
        // 320. The next addition starts from the last sub's sortID plus 100.
        for (int index = 0; index < selectMainSub.size() - 1; index++) {
            List<Menux> menuxes = selectMainSub.get(index);
            for (int subIndex = 0; subIndex < menuxes.size(); subIndex++) {
                Menux itemSub3 = menuxes.get(subIndex);
                if (itemSub3.getBoxeng().contains("/") || itemSub3.getDesen().contains("/")) {
                    Order optionOrder = Order.fromMenux(itemSub3, true);
                    order2.setDesch(order2.getDesch() + " " + StringUtils.ifNull(optionOrder.getDesch().replace("/", ""), optionOrder.getDesen().replace("/", "")));
                    order2.setDesen(order2.getDesen() + " " + StringUtils.ifNull(optionOrder.getDesen().replace("/", ""), optionOrder.getDesch().replace("/", "")));
                    order2.setKitdes(order2.getKitdes() + " " + optionOrder.getKitdes().replace("/", ""));
                    order2.setPrice(order2.getPrice() + optionOrder.getPrice());
                    // Allprice is rebuilt from the summed price, so the option's cost is charged
                    // per unit of the line it joins.
                    order2.setAllprice(order2.getQty() * order2.getPrice());
                    // Unlike the other lines, the merged tax uses the option's own tax rate and
                    // DiSettings.AmountRoundType rounding. It is added on top of the existing
                    // taxmv rather than recomputed from the new price.
                    order2.setTaxmv(order2.getTaxmv() + StringUtils.txtToNum(StringUtils.roundingOff("" + optionOrder.getTax() * optionOrder.getAllprice() * optionOrder.getTaxrate() * 0.01, DiSettings.AmountRoundType)));
                } else {
                    String guid = UUID.randomUUID().toString();
                    order2 = Order.fromMenux(itemSub3, true);
                    order2.setFatherguid(order.getGuid());
                    order2.setGuid(guid);
                    sortID = sortID + 10;
                    order2.setSortID(sortID);
                    order2.setQty(1.0);
                    order2.setAllprice(NubmerUtils.mul(order2.getPrice(), order2.getQty()));
                    order2.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order2.getPrice() * order2.getQty() * order2.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                    order2.setTab_no(tableNo);
                    order2.setOrdnumid(currOrderId);
                    order2.setFloorid(floorNum);
                    order2.setCrid(crid);
                    order2.setGuestNum(Integer.valueOf(guestNum));
                    // Subs take the main line's location, which printKitchen uses to pick a
                    // printer, so a combo's parts go to the same printer as its main dish.
                    order2.setLocation(order.getLocation());
                    orders2.add(order2);
                }
            }
        }
        // The main line is appended before its subs so it comes first in mOrders. The subs point
        // back to it through fatherguid.
        mOrders.add(order);
        mOrders.addAll(orders2);
    }


    public void subtractComboOrder(List<Order> selectMainSub) {
        // Each line of the combo loses one unit, and lines that reach 0 are removed from mOrders.
        for (int i = 0; i < selectMainSub.size(); i++) {
            Order order = selectMainSub.get(i);
            order.setQty(order.getQty() - 1.0);
            if (order.getQty() > 0.0) {
                order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
            } else {
                mOrders.remove(order);
            }
        }
    }

    public void setOptBlockId(Menux menux, int i, Order order2) {
        int blockId = 0;
        if (menux.getOptn() == 2) {
            // The block id is offset by the option position: with optn 2 the first option gets 2;
            // otherwise the second option (i = 1) gets 5. The menux itself is changed too.
            blockId = i + 2;
        } else {
            blockId = i + 4;
        }
        menux.setBlockId(blockId);
        if (order2 != null) {
            order2.setBlockId(blockId);
        }
    }

    public void setOptPrice(Menux menux, int i, Order order2) {
        SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
        List<Map<String, Object>> scl = business.getData(menux);
        Map<String, Object> mapOpt = scl.get(i);
        order2.setPrice(StringUtils.txtToNum(mapOpt.get("price").toString()));
    }

    public void setOptDes(Menux menux, int i, Order order2) {
        SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
        List<Map<String, Object>> scl = business.getData(menux);
        String desen = "";
        // An option name containing "(" goes after the dish name, otherwise before it, giving
        // "Large Coffee" but "Coffee (Iced)". Dots are removed from both results.
        if (scl.get(i).get("ename").toString().contains("(")) {
            desen = menux.getDesen() + " " + StringUtils.ifNull(scl.get(i).get("ename").toString(), scl.get(i).get("cname").toString());
        } else {
            desen = StringUtils.ifNull(scl.get(i).get("ename").toString(), scl.get(i).get("cname").toString()) + " " + menux.getDesen();
        }
        String desch = "";
        if (scl.get(i).get("cname").toString().contains("(")) {
            desch = StringUtils.ifNull(menux.getDesch(), menux.getDesen()) + " " + StringUtils.ifNull(scl.get(i).get("cname").toString(), scl.get(i).get("ename").toString());
        } else {
            desch = StringUtils.ifNull(scl.get(i).get("cname").toString(), scl.get(i).get("ename").toString()) + " " + StringUtils.ifNull(menux.getDesch(), menux.getDesen());
        }
        order2.setDesen(desen.replace(".", ""));
        order2.setDesch(desch.replace(".", ""));
    }

    public void setOptkitdes(Menux menux, int i, Order order2) {
        SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
        List<Map<String, Object>> scl = business.getData(menux);
        // Nothing changes when kitdes or the option's ename is null, so the kitdes set by
        // Order.fromMenux stays.
        if (menux.getKitdes() != null && scl != null && scl.get(i) != null && scl.get(i).get("ename") != null) {
            // A comma list gives one kitchen text per option position. Empty entries are dropped
            // and i is clamped to the last entry, e.g. "Hot,,Cold" with i = 2 gives "Cold".
            if (menux.getKitdes().contains(",")) {
                String str[] = menux.getKitdes().split(",");
                List<String> listStr = new ArrayList<>();
                // split drops trailing empty strings, so a non-empty array always ends in a
                // non-empty entry and listStr cannot be empty here.
                if (str.length > 0) {
                    for (int j = 0; j < str.length; j++) {
                        if (!str[j].equals("")) {
                            listStr.add(str[j]);
                        }
                    }
                    order2.setKitdes(listStr.get(i > listStr.size() - 1 ? listStr.size() - 1 : i));
                }
            } else {
                // Otherwise the option name in the kitchen text's language is prefixed. For
                // Chinese it is ename if Chinese, then cname if Chinese, else ename. For English
                // it is ename if not Chinese, then cname if not Chinese, else ename.
                if (StringUtils.isChinese(menux.getKitdes())) {//廚房打單語言為中文
                    if (StringUtils.isChinese(scl.get(i).get("ename").toString())) {//選項為中文可以放kitdes
                        order2.setKitdes((scl.get(i).get("ename").toString() + " " + menux.getKitdes()));
                    } else {//選項不為中文
                        if (StringUtils.isChinese(scl.get(i).get("cname").toString())) {//選項為中文可以放kitdes
                            order2.setKitdes((scl.get(i).get("cname").toString() + " " + menux.getKitdes()));
                        } else if (!StringUtils.isChinese(scl.get(i).get("ename").toString()) && !StringUtils.isChinese(scl.get(i).get("cname").toString())) {
                            order2.setKitdes((scl.get(i).get("ename").toString() + " " + menux.getKitdes()));
                        }
                    }
                } else {//廚房單語言為英文
                    if (!StringUtils.isChinese(scl.get(i).get("ename").toString())) {//選項為英文可以放kitdes
                        order2.setKitdes((scl.get(i).get("ename").toString() + " " + menux.getKitdes()));
                    } else {//選項現在為中文,查看c
                        if (!StringUtils.isChinese(scl.get(i).get("cname").toString())) {//c為英文可以放kitdes
                            order2.setKitdes((scl.get(i).get("cname").toString() + " " + menux.getKitdes()));
                        } else {//選項和c都是中文

                            if (StringUtils.isChinese(scl.get(i).get("ename").toString())
                                    && StringUtils.isChinese(scl.get(i).get("cname").toString())) {
                                order2.setKitdes((scl.get(i).get("ename").toString() + " " + menux.getKitdes()));
                            }
                        }
                    }
                }
            }

        }
    }

    public void optDialog(final Menux menux) {
        backgroundAlpha(0.5f);
        mNoTouchTime = 0;
        // If the flipper shows child 1, it steps back and clears showBitPic before the popup
        // opens.
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();
        }
        View contentView = getLayoutInflater().inflate(R.layout.opt_menu_dialog, null);
        final PopupWindow optMenuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        // The popup is neither focusable nor closed by outside touches. It closes only through
        // Cancel or by picking an option, and both paths restore the background alpha.
        optMenuPopup.setFocusable(false);
        optMenuPopup.setOutsideTouchable(false);
        optMenuPopup.update();
        optMenuPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        ((TextView) contentView.findViewById(R.id.name)).setText(yuy ? StringUtils.ifNull(menux.getDesen(), menux.getDesch()) : StringUtils.ifNull(menux.getDesch(), menux.getDesen()));
        //		取消
        ((Button) contentView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNoTouchTime = 0;
                backgroundAlpha(1.0f);
                optMenuPopup.dismiss();
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
        List<Map<String, Object>> scl = business.getData(menux);
        OptMenuAdapter adapter = new OptMenuAdapter(GuestSelfOfflineActivity.this, scl);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is used as the row index into getData in every setOpt method.
                addOptOrder(menux, position);
                UPdateList();
                menuChooseAdapter.notifyDataSetChanged();
                if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
                    myGalleryAdapter.notifyDataSetChanged();
                }
                mNoTouchTime = 0;
                backgroundAlpha(1.0f);
                optMenuPopup.dismiss();
            }
        });

    }

    public void printKitchen() {
        if (!DiSettings.print_kitchen) {
            return;
        }

        // The set sends each printer one job even when many lines share a location, as far as
        // Printer's equals and hashCode allow.
        HashSet<Printer> printers = new HashSet<>();
        InformationLoginOpenHelper db = new InformationLoginOpenHelper(this);
        for (int i = 0; i < mOrders.size(); i++) {
            Printer printer = db.findPrinterByLocation(mOrders.get(i).getLocation());
            // Printers missing ip, port or number are skipped. findPrinterByLocation must not
            // return null here.
            if (printer.getIp() != null && printer.getPort() != null && printer.getNumber() != null) {
                printers.add(printer);
            }
        }
        db.close();

        SetKitchenPrintData data = new SetKitchenPrintData(GuestSelfOfflineActivity.this);
        for (Printer p : printers) {
            // Each printer receives the whole mOrders list together with its own number.
            String text = data.getGSPrintKitchenData(this, currOrderId, tableNo, mOrders, p.getNumber());
            // Errors are caught per printer, so an unreachable printer or a non-numeric port does
            // not stop the others.
            try {
                PrinterUtils.sendDataToNetworkPrinter(text, p.getIp(), Integer.valueOf(p.getPort()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void order(Menux menux) {
        if (menux.getOptn() != 0) {
            SitemlistOptnBusiness business = new SitemlistOptnBusiness(GuestSelfOfflineActivity.this);
            List<Map<String, Object>> scl = business.getData(menux);
            // More than one option opens the chooser. Otherwise position 0 is added directly, so
            // getData must return at least one row for an item with optn set.
            if (scl.size() > 1) {
                optDialog(menux);
            } else {
                addOptOrder(menux, 0);
                UPdateList();
                menuChooseAdapter.notifyDataSetChanged();
                if (pictureGalleryViewFlipper.getDisplayedChild() == 1 && myGalleryAdapter != null) {
                    myGalleryAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Items whose boxeng contains "Gp:" go to toGoMenubox222 instead of being added as a
            // single line.
            if (menux.getBoxeng().indexOf("Gp:") != -1) {
                toGoMenubox222(menux, true);
            } else {
                addCommonOrder(menux);
            }
            UPdateList();
        }
    }


}
