package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class StationActivity15inch extends BaseFragmentActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener, SensorEventListener,
        SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener,
        PopupDialogFragment.OnPopupDialogListener {

    /**
     * Static, so the typed menu number is shared by all instances of this screen.
     */
    private static String menuNum = "";
    private EditText menuNumEdit;
    private EditText editName1, editName2, editBox1, editBox2, editKitchen,
            editQty, editPrice, editLocation, editSelfcode;
    private Menux mMenuxToModify;
    private boolean mIsTakeaway;
    private Bill mBill = new Bill();
    private DoBusinessOpenHelper bDb;
    private static List<String> list;
    private String tableNo;
    private String tableStatus;
    private int mGuestNum = 1;
    protected boolean mIsTrialVersion = DiSettings.isTrialVersion;
    private List<Order> mOrders = new ArrayList<Order>();
    /**
     * Set-dinner state: -1 idle, 12 accepts any number of child dishes, 2 accepts while Only is
     * above 0, 0 ends the set with a toast on the next child tap.
     */
    private int SetDin = -1;
    public String LastselfCode = "";
    private String lastfatherguid = "";
    private boolean X0_falg = false;
    private StationBusiness mStationBusiness = new StationBusiness(this);
    private int back_Status = 0;
    private List<String> toGoList = new ArrayList<String>();
    private boolean MenuxK = true;
    /**
     * Remaining child picks while SetDin is 2.
     */
    private int Only;
    private MenuxCatxOpenHelper mDb;


    public void guQingOneMenux(Menux menux) {
        if (menux == null) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.not_select_menux);
            return;
        }

        // A count of exactly 1 counts as success; the quantity then picks which message and button
        // label to show.
        int count = ((MenuxCatxOpenHelper) mDb).guQingMenux(menux);
        if (count == 1) {
            if (menux.getQty() <= 0) {
                ToastUtils.showSuccess(getApplicationContext(),
                        R.string.unclean_menux_success);
                ((TextView) findViewById(R.id.edit_menux_btn_clean))
                        .setText(R.string.clean_menux);
            } else {
                ToastUtils.showSuccess(getApplicationContext(),
                        R.string.clean_menux_success);
                ((TextView) findViewById(R.id.edit_menux_btn_clean))
                        .setText(R.string.unclean_menux);
            }
        } else {
            if (menux.getQty() <= 0) {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.unclean_menux_failure);
            } else {
                ToastUtils.showFailure(getApplicationContext(),
                        R.string.clean_menux_failure);
            }
        }

        // The server task runs only when a menu item is being modified. Otherwise the change is
        // queued for sync with a timestamp.
        if (DiSettings.Auto_Connect_Server && mMenuxToModify != null) {
            new EditMenuxTask().execute(3);// "clean"
        } else {
            mDb.setMenuNeedSync(menux.getMenuguid(), "clean",
                    StringUtils.dateTimeDateToStrTimeH(new Date()));
        }
    }

    public void addMenux(Menux menux) {
        if (menux == null) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.not_select_menux);
            return;
        }

        String desc2 = editName2.getText().toString().trim();
        String desc1 = editName1.getText().toString().trim();
        String notes2 = editBox1.getText().toString().trim();
        String notes1 = editBox2.getText().toString().trim();
        String kitchenDesc = editKitchen.getText().toString().trim();
        if (StringUtils.isEmpty(desc1)) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.name1_not_null);
            return;
        }
        // When only the first name is filled, it is copied into desen, boxchn and kitdes, and the
        // other texts are cleared.
        if (!StringUtils.isEmpty(desc1) && StringUtils.isEmpty(desc2)
                && StringUtils.isEmpty(notes1) && StringUtils.isEmpty(notes2)
                && StringUtils.isEmpty(kitchenDesc)) {

            menux.setDesch(new String(""));
            menux.setDesen(new String(desc1));
            menux.setBoxchn(new String(desc1));
            menux.setBoxeng(new String(""));
            menux.setKitdes(new String(desc1));
        } else {
            menux.setDesch(new String("" + desc2));
            menux.setDesen(new String("" + desc1));
            menux.setBoxchn(new String("" + notes2));
            menux.setBoxeng(new String("" + notes1));
            menux.setKitdes(new String("" + kitchenDesc));
        }

        menux.setLocation(new String("" + editLocation.getText().toString().trim()));
        // The quantity has no empty fallback, so empty or non-numeric text throws
        // NumberFormatException. Only the price defaults to 0.
        menux.setQty(Double.parseDouble(editQty.getText().toString().trim()));
        String priceStr = editPrice.getText().toString().trim();
        if (StringUtils.isEmpty(priceStr))
            priceStr = "0";
        menux.setPrice(Double.parseDouble(priceStr));
        menux.setSelfcode(new String("" + editSelfcode.getText().toString().trim()));

        if (DiSettings.Auto_Connect_Server && mMenuxToModify != null) {
            new EditMenuxTask().execute(4);// "add"
        } else {
            // swap the two box texts before saving locally
            String ch = menux.getBoxeng();
            menux.setBoxeng(menux.getBoxchn());
            menux.setBoxchn(ch);

            List<Menux> menux_addluo = new ArrayList<Menux>();
            // Each local add gets a new guid, so saving twice creates two items.
            menux.setMenuguid(new String("" + UUID.randomUUID()));
            menux.setJianpin("");
            menux_addluo.add(menux);
            ((MenuxCatxOpenHelper) mDb).addMenuxs(menux_addluo, this.getApplicationContext());
            updateMenuBoxFromCache();
            cleanAllData();
            mDb.setMenuNeedSync(menux.getMenuguid(), "add",
                    StringUtils.dateTimeDateToStrTimeH(new Date()));
            ToastUtils.showSuccess(getApplicationContext(),
                    R.string.edit_add_newmenu_success);
        }
    }


    private void onMenuClick(Object obj) {
        menuNum = "";
        menuNumEdit.setText("");

        // The check runs before adding, so a trial list can still grow from five to six orders.
        if (mIsTrialVersion && !DiSettings.isDemoServer && !CheckFreeAndroid
                && mOrders.size() > 5) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.msg_trial_version_only_support_n_order);
            return;
        }

        // MenuxK false disables menu taps entirely.
        if (MenuxK != true) {
            return;
        }
        Menux item = (Menux) obj;
        // Items at or below zero quantity cannot be ordered.
        if (item.getQty() <= 0) {
            ToastUtils.showShort(getApplicationContext(),
                    this.getString(R.string.the_menux_out_of_stock));
            return;
        }

        String jobid = "";
        String jobname = "";

        // Without a login the order carries empty user id and name.
        if (DiApplication.getLogin() != null) {
            jobid = DiApplication.getLogin().userid;
            jobname = DiApplication.getLogin().username;
        }

        // Offline orders get no guid, calcprice 1 and isonkitchen 0. They skip side-dish, command
        // and set-dinner handling and the table-status update.
        if (isOfflineMode()) {
            Order orderedMenux = Order.fromMenux(item, mIsTakeaway);
            orderedMenux.setCrid("000000");
            orderedMenux.setGuestNum(mGuestNum);
            orderedMenux.setCalcprice(1);
            orderedMenux.setBillusrid(jobid);
            orderedMenux.setBillusrname(jobname);
            orderedMenux.setIsonkitchen(0);
            if (mBill.getHasTax() == 0)
                orderedMenux.setTax(0);
            mordersAdd(orderedMenux);
            return;
        }
        // Online mode adds orders only when mIsSupportOffline is set.
        if (!(mIsSupportOffline)) {
            return;
        }
        Order orderedMenux = Order.fromMenux(item, mIsTakeaway);
        orderedMenux.setGuestNum(mGuestNum);
        orderedMenux.setCrid("000000");
        orderedMenux.setBillusrid(jobid);
        orderedMenux.setBillusrname(jobname);

        // Each ordered line gets its own guid, so ordering the same item twice gives two distinct
        // lines.
        orderedMenux.setGuid(UUID.randomUUID().toString());
        if (mBill.getHasTax() == 0)
            orderedMenux.setTax(0);
        // hanzi becomes the first name that is present. When both names are empty it becomes two
        // spaces, so charAt(0) below cannot fail on an empty string.
        String hanzi = orderedMenux.getDesen();
        if (StringUtils.isEmpty(orderedMenux.getDesen())) {
            hanzi = orderedMenux.getDesch();
            orderedMenux.setDesen(orderedMenux.getDesch());
            if (StringUtils.isEmpty(orderedMenux.getDesch()))
                hanzi = "  ";
        }
        if (StringUtils.isEmpty(orderedMenux.getDesch())) {
            orderedMenux.setDesch(orderedMenux.getDesen());
        }
        // A leading "/" marks a side dish.
        if (String.valueOf(hanzi.charAt(0)).equals("/")) {
            dealSideDishes(orderedMenux);
            // The ",,," command marker must come after the first character; at index 0 it is
            // ignored.
            if (item.getBoxeng().indexOf(",,,") > 0) {
                if (item.getBoxeng().toLowerCase().indexOf("set din") > 0) {
                    dealSetDinDishes(orderedMenux, item);
                } else if (item.getBoxeng().toLowerCase()
                        .substring(item.getBoxeng().indexOf(",,,")).indexOf("[") > 0) {
                    ToastUtils.showShort(
                            getApplicationContext(),
                            item.getBoxeng()
                                    .toLowerCase()
                                    .substring(item.getBoxeng().indexOf(",,,")).replace(",,,", ""));
                    if (item.getOptn() == 0)
                        mordersAdd(orderedMenux);
                    else
                        tositemlist(item);
                } else {
                    dealCommandDishes(item, orderedMenux);
                }
            }
        } else if (!item.getBoxeng().contains("-->")
                && (item.getSelectv() == 0 || item.getSelectv() == 3)) {
            if (item.getBoxeng().indexOf(",,,") > 0) {
                if (item.getBoxeng().toLowerCase().indexOf("set din") > 0) {
                    dealSetDinDishes(orderedMenux, item);
                } else {
                    dealCommandDishes(item, orderedMenux);
                }
            } else {
                if (item.getOptn() == 0)
                    mordersAdd(orderedMenux);
                else
                    tositemlist(item);
            }

        } else if (!item.getBoxeng().contains("-->") && item.getSelectv() == 1) {
            toDinnerlist(item);
        } else if (!item.getBoxeng().contains("-->") && item.getSelectv() == 2) {
            mordersAdd(orderedMenux);
        } else if (item.getBoxeng().contains("-->") && item.getSelfcode().contains(",")) {
            dealChildDishes(orderedMenux, item);
            if (back_Status == 1) {
                if (toGoList != null) {
                    if (toGoList.size() < 1) {
                        toGoMenuboxByPage(orderedMenux.getMenutype(), orderedMenux.getGroupx(), "0");
                    }
                }
            }
        } else if (item.getBoxeng().contains("-->") && item.getBoxeng().contains("-")) {
            mordersAdd(orderedMenux);
        }

        // Runs for every online branch, including taps that added nothing.
        dealTableStatusAfter();
        if (DiSettings.Auto_Connect_Server) {
            dealMenuxboxView();
        }
    }


    // 添加子项的处理
    private void dealChildDishes(Order mOrderToModify, Menux item) {

        if (SetDin == 12) // dealChilder1
        {
            // A child is accepted when its selfcode matches the set's LastselfCode or either code
            // is blank. Otherwise the tap adds nothing.
            if (StringUtils.CheckBoxeng(mOrderToModify.getSelfcode(),
                    LastselfCode)
                    || "".equals(LastselfCode.trim())
                    || "".equals(mOrderToModify.getSelfcode().trim())) {
                mStationBusiness.ziSetFatherGuid(mOrders, lastfatherguid);
                mOrderToModify.setFatherguid(lastfatherguid);
                if (item.getOptn() == 0)
                    mordersAdd(mOrderToModify);
                else
                    tositemlist(item);
            }
        } else if (SetDin == 2 && Only > 0) // deal childer2
        {
            if (StringUtils.CheckBoxeng(mOrderToModify.getSelfcode(),
                    LastselfCode)
                    || "".equals(LastselfCode.trim())
                    || "".equals(mOrderToModify.getSelfcode().trim())) {
                mStationBusiness.ziSetFatherGuid(mOrders, lastfatherguid);
                mOrderToModify.setFatherguid(lastfatherguid);
                if (item.getOptn() == 0)
                    mordersAdd(mOrderToModify);
                else
                    tositemlist(item);
                // Counts down even when the child goes to the item list instead of the orders.
                Only--;
                if (Only <= 0)
                    SetDin = -1;
            }
        } else if (SetDin == 0) {
            // Resets SetDin, so only the first child tap after it shows the toast.
            SetDin = -1;
            ToastUtils.show(getApplicationContext(),
                    R.string.setdin_dinner_toast, Toast.LENGTH_SHORT);
        }
    }


    // 套餐点餐处理,添加子项菜品
    // 处理添加子选菜品，返回添加的数量
    private int dealJionChildersDishesAfterSetDin(Menux item, Order mOrderToModify, int optn) {
        // Only optn 1 adds the parent here. SetDin becomes 12 regardless.
        if (optn == 1) {
            mordersAdd(mOrderToModify);
        }
        int num = 0;
        List<Menux> all = new ArrayList<Menux>();
        if (item.getSelfcode().trim().contains("_")) {
            String MenuxCode = "";
            if (!item.getSelfcode().trim().contains(",")) {
                MenuxCode = item.getSelfcode().trim().substring(0, item.getSelfcode().trim().length());
            } else {
                // With a comma, the lookup prefix runs through the first underscore: "A12_3,x"
                // becomes "A12_". Without a comma, the whole trimmed code is used.
                MenuxCode = item.getSelfcode().trim().substring(0, item.getSelfcode().trim().indexOf("_") + 1);
            }
            all = ((MenuxCatxOpenHelper) mDb).findLikeSelfCode(MenuxCode, 0);
        } else {
            all = ((MenuxCatxOpenHelper) mDb).findLikeSelfCode(item.getSelfcode().trim(), 0);
        }
        // The helper is closed right after each lookup.
        mDb.close();

        if (StringUtils.isNotEmpty(item.getSelfcode())) {
            if (all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    Menux word = all.get(i);
                    if (word.getBoxeng().contains("-->")) {
                        if (word.getSelfcode().contains(",")) {
                            // A "+" child must contain the parent order's selfcode. Other children
                            // match on "%" or on containing that selfcode.
                            if (word.getSelfcode().contains("+")) {
                                String h = word.getSelfcode();
                                if (h.contains(mOrderToModify.getSelfcode()))
                                {
                                    num++;
                                    Order orderedMenux = Order.fromMenux(word,
                                            mIsTakeaway);
                                    orderedMenux.setFatherguid(lastfatherguid);
                                    mordersAdd(orderedMenux);
                                }
                            } else if (word.getSelfcode().contains("%")
                                    || word.getSelfcode().contains(mOrderToModify.getSelfcode())) {
                                num++;
                                Order orderedMenux = Order.fromMenux(word,
                                        mIsTakeaway);
                                orderedMenux.setFatherguid(lastfatherguid);
                                mordersAdd(orderedMenux);
                            }
                        }
                    }
                }
            }
        }
        String mot = item.getBoxeng().toLowerCase();
        if ((mot.contains("set din")) && (mot.contains("gp"))) {
            if (!mot.contains("-")) {
                back_Status = 1;
            }
        }
        SetDin = 12;
        if (item.getSelectv() == 3) {
            toDinnerlist(item);
        }

        return num;
    }


    // 套餐点餐（SETDIN 处理）---处理添加子项菜系
    // 处理添加子选菜品
    private int dealJionChildersDishesAfterSetDin(Menux item, Order mOrderToModify) {
        // An empty selfcode returns before the parent order is added.
        if (item.getSelfcode().equals("")) {
            return 0;
        }
        if (mOrderToModify.getOptn() == 0) {
            mordersAdd(mOrderToModify);
            List<Menux> all = new ArrayList<Menux>();
            if (item.getSelfcode().trim().contains("_")) {
                String MenuxCode = "";
                if (!item.getSelfcode().trim().contains(",")) {
                    MenuxCode = item.getSelfcode().trim().substring(0, item.getSelfcode().trim().length());
                } else {
                    MenuxCode = item.getSelfcode().trim().substring(0, item.getSelfcode().trim().indexOf("_") + 1);
                }
                all = ((MenuxCatxOpenHelper) mDb).findLikeSelfCode(MenuxCode, 0);
            } else {
                all = ((MenuxCatxOpenHelper) mDb).findLikeSelfCode(item.getSelfcode().trim(), 0);
            }
            mDb.close();
            int num = 0;
            if (StringUtils.isNotEmpty(item.getSelfcode())) {
                if (all.size() > 0) {
                    for (int i = 0; i < all.size(); i++) {
                        Menux word = all.get(i);
                        if (word.getBoxeng().contains("-->")) {
                            if (word.getSelfcode().contains(",")) {
                                // num counts every matching child, including those not added
                                // because kitdes has a comma after its first character or the
                                // order's optn is non-zero. So the caller's Only may drop by more
                                // than the number of dishes added.
                                num++;
                                Order orderedMenux = Order.fromMenux(word,
                                        mIsTakeaway);
                                orderedMenux.setFatherguid(lastfatherguid);
                                if (word.getKitdes().indexOf(",") < 1&&orderedMenux.getOptn()==0)
                                    mordersAdd(orderedMenux);
                            }
                        }
                    }
                }
            }
            boolean iskou = false;
            // Option-bearing children go to the item list. When any did, the dinner list is not
            // opened.
            if (item.getSelectv() == 3) {
                for (Menux boxMenux : all) {
                    if (boxMenux.getOptn() > 0) {
                        tositemlist(boxMenux);
                        iskou = true;
                    }
                }
            }
            String mot = item.getBoxeng().toLowerCase();
            if ((mot.contains("set din")) && (mot.contains("gp"))) {
                if (!mot.contains("-")) {
                    back_Status = 1;
                }
            }
            // toGoList is read here before the caller clears and refills it for this set, so these
            // entries come from an earlier resolution. "2-3" gives Only 3 and SetDin 2. An entry
            // without "-" gives unlimited picks.
            if (toGoList.size() > 0 && toGoList.get(0).contains("-")) {
                int end = toGoList.get(0).indexOf("-");
                String num_String = toGoList.get(0).substring(end + 1, toGoList.get(0).length());
                Only = StringUtils
                        .txtToInt(num_String);
                SetDin = 2;
            } else {
                SetDin = 12;
            }
            if (item.getSelectv() == 3 && !iskou) {
                toDinnerlist(item);
            }
            updateAfterAddOrder(mOrderToModify);
            return num;
        } else {
            tositemlist(item);
            return 0;
        }
    }


    // 点菜后更新桌台状态
    private void dealTableStatusAfter() {
        // Takeaway orders have no table, so status is untouched.
        if (!mIsTakeaway) {
            // Status names compare case-insensitively. More than one order on the table gives
            // "MORE". Statuses other than those listed are left as they are.
            if (tableStatus.equalsIgnoreCase("SENT_ALL")) {
                updateTablesStatus_partfire(tableNo, getApplicationContext());
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() > 1) {
                    tableStatus = "MORE";
                } else {
                    tableStatus = "SENT_PART";
                }
                updateTableStatus();
            } else if (tableStatus.equalsIgnoreCase("PAID") || tableStatus.equalsIgnoreCase("GETCHECK")
                    || StringUtils.isEmpty(tableStatus)) {
                updateTablesStatus_Order(tableNo, getApplicationContext());
                if (bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom()).size() > 1) {
                    tableStatus = "MORE";
                } else {
                    tableStatus = "ORDER";
                }
                updateTableStatus();
            }
        }
    }


    // 套餐（set din）命令的处理
    private void dealSetDinDishes(Order orderedMenux, Menux item) {
        // Callers reach here only after finding ",,," past index 0, so the substring start is
        // never -1.
        String command = item.getBoxeng().substring(item.getBoxeng().indexOf(",,,"));
        if (command.toLowerCase().contains("set din")) {
            orderedMenux.setIsdinner(1);
            Only = 0;
            LastselfCode = item.getSelfcode();
            orderedMenux.setFatherguid(UUID.randomUUID().toString());
            // Children point at the parent's own guid through lastfatherguid, while the parent's
            // father guid is a separate random value.
            lastfatherguid = orderedMenux.getGuid();
            if (item.getBoxeng().toLowerCase().contains("gp ") || item.getBoxeng().toLowerCase().contains("gp:")) {
                dealCommandDishes(item, orderedMenux);
            }
            // "only" is searched in the whole boxeng but parsed after the first ",,,". For
            // "Combo,,,set din only 3", the text after "only" is "3", so Only is 3. A count read
            // as 0 becomes 10. Auto-added children are then subtracted, so one auto child leaves 2
            // picks.
            if (item.getBoxeng().toLowerCase().contains("only")) {
                // number after "only" limits how many child dishes may be chosen
                String afterCommand = item.getBoxeng().split(",,,", 2)[1].toLowerCase();
                int onlyIndex = afterCommand.indexOf("only");
                if (onlyIndex >= 0) {
                    onlyIndex += 4;
                    String countText = afterCommand.substring(onlyIndex).trim();
                    int firstCharIndex = StringUtils.findFirstCharIndex(countText);
                    Only = StringUtils.txtToInt(firstCharIndex > 0 ? countText.substring(0, firstCharIndex) : countText);
                    if (Only == 0) {
                        Only = 10;
                    }
                }
                Only -= dealJionChildersDishesAfterSetDin(item, orderedMenux);
                SetDin = 2;
            } else {
                dealJionChildersDishesAfterSetDin(item, orderedMenux);
                if (item.getBoxeng().toLowerCase().contains("gp")) {
                    GoOrGpDeal(orderedMenux);
                }
                if (item.getBoxeng().toLowerCase().contains("gp:")) {
                    if (command.toLowerCase().indexOf("gp") >= 0) {
                        // A "/" in the command with options sends the item to the option list and
                        // skips page navigation.
                        if (command.contains("/") && item.getOptn() > 0) {
                            tositemlist(item);
                            return;
                        }
                        toGoList.clear();
                        item.getOptn();
                        // "x0" sets X0_falg and is stripped from the arguments.
                        if (command.contains("x0")) {
                            // Takes the text between the first and second colon. For "gp:2-3",
                            // gpArgs is "2-3", the page opened below is "2", and the callee later
                            // reads 3 as the pick count.
                            String gpArgs = command.split(":")[1].toLowerCase().trim();
                            X0_falg = true;
                            resolutionGP(1, gpArgs.replace("x0", ""), item);
                        } else {
                            resolutionGP(1, command.split(":")[1].toLowerCase().trim(), item);
                        }
                        if (toGoList.size() > 0) {
                            String menutype = item.getMenutype();
                            String groupx = "" + item.getGroupx();
                            String page = toGoList.get(0).contains("-") ? toGoList.get(0).split("-", 2)[0]
                                    : toGoList.get(0);
                            toGoMenubox(menutype.toUpperCase(), groupx, page);
                        }
                    }
                    return;
                }
            }
        } else {
            mordersAdd(orderedMenux);
        }
    }

}
