package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.view.View;
import android.widget.CheckBox;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class StationActivity extends BasePayActivity  implements View.OnClickListener,SensorEventListener {

    private MenuxCatxOpenHelper mDb;
    private DoBusinessOpenHelper bDb;

    private String tableNo;
    private String tableStatus;

    private boolean mIsTakeaway;
    private List<Order> mOrders = new ArrayList<Order>();


    private double totalPriceContainsTax = 0;
    private double totalItemQty = .0;

    private Order mOrderToModify;
    private int mSelectedFireCount = 0;
    private int back_Status=0;
    public int mLastEditOrderPosition =-1;
    private  int SetDin=-1;
    public  String LastselfCode="";
    private String lastfatherguid="";
    private   boolean  mBackBar=false;
    private boolean X0_falg=false;
    /**
     * This holds the "only N" limit less the child dishes already added.
     */
    private int Only;
    /**
     * Entries are 0-based page numbers, optionally followed by "-count", and are consumed from the
     * front.
     */
    private List<String> toGoList=new ArrayList<String>();
    private String boxengNum="";

    private int dealJionChildersDishesAfterSetDin(Menux menux, Order order) {
        int returnKey = 0;
        // The parent order is added before its children so they follow it in mOrders.
        mordersAdd(order);
        ArrayList<Menux> findlist = new ArrayList<>();
        if (menux.getSelfcode().trim().contains("_")) {
            String num = "";
            if (!menux.getSelfcode().trim().contains(",")) {
                num = menux.getSelfcode().trim().substring(0, menux.getSelfcode().trim().length());
            } else {
                num = menux.getSelfcode().trim().substring(0, menux.getSelfcode().trim().indexOf("_") + 1);
            }

            // For selfcodes with "_", children are looked up by the part before the first "_".
            String sel = menux.getSelfcode().trim().substring(0, menux.getSelfcode().trim().indexOf("_"));

            findlist.addAll(mDb.findLikeSelfCodebigen(sel, 0, menux.getSelfcode()));
        } else {

            findlist.addAll(mDb.findLikeSelfCode(menux.getSelfcode().trim(), 0));
        }

        // The menu database is closed as soon as the lookup is done. Nothing after this point
        // reads from it.
        mDb.close();
        if (StringUtils.isNotEmpty(menux.getSelfcode())) {
            for (int i = 0; i < findlist.size(); i++) {
                Menux menux2 = findlist.get(i);
                Log.v("selectv2", menux2.getSelectv() + "");
                Log.v("Boxend2", menux2.getBoxeng() + "");
                Log.v("selfcode2", menux2.getSelfcode() + "");
                // Only menu entries whose boxeng has "-->" and whose selfcode has "," are added as
                // children. Each one is tied to the set through lastfatherguid, and the return
                // value counts them.
                if (menux2.getBoxeng().contains("-->") && menux2.getSelfcode().contains(",")) {
                    returnKey++;
                    Order order1 = Order.fromMenux(menux2, mIsTakeaway);
                    order1.setFatherguid(lastfatherguid);
                    Log.v("0-055lastfatherguid", order1.getFatherguid() + "");
                    Log.v("zicaisortId", order1.getSortID() + "");
                    mordersAdd(order1);

                }

            }
        }

        if ((menux.getBoxeng().toLowerCase().contains("set din") && menux.getBoxeng().toLowerCase().contains("gp")) && !menux.getBoxeng().toLowerCase().contains("-")) {
            back_Status = 1;
        }

        SetDin = 12;
        if (menux.getSelectv() == 3) {
            Log.v("todinner", "00");
            toDinnerlist(menux);
        }
        // This runs after all children are in mOrders, so the update sees the whole set.
        updateAfterAddOrder(order);
        return returnKey;
    }

    private void dealTableStatusAfter() {
        // Only dine-in tables change status. Statuses other than SENT_ALL, PAID, GETCHECK or empty
        // are left as they are.
        if (!mIsTakeaway) {
            // table already fully sent: mark it as partly sent
            if (tableStatus.equalsIgnoreCase("SENT_ALL")) {
                updateTablesStatus_partfire(tableNo, getApplicationContext());
                List<Order> list = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                // More than one order for this table under the current job marks the table MORE.
                if (list.size() > 1) tableStatus = "MORE";
                else tableStatus = "SENT_PART";

                updateTableStatus();
            } else {
                if (tableStatus.equalsIgnoreCase("PAID") || tableStatus.equalsIgnoreCase("GETCHECK") || StringUtils.isEmpty(tableStatus)) {//更新数据库餐台为已下单

                    updateTablesStatus_Order(tableNo, getApplicationContext());

                    List<Order> list = bDb.findOrderByTabNo(tableNo, Information.getInstance().getJobfrom());
                    if (list.size() > 1) tableStatus = "MORE";
                    else tableStatus = "ORDER";
                    updateTableStatus();
                }
            }
        }
    }

    private void dealSetDinDishes(Order order, Menux menux) {
        // boxeng must contain ",,,", or indexOf returns -1 and substring throws. The kept tail
        // still starts with ",,,".
        String strboxeng = menux.getBoxeng().substring(menux.getBoxeng().indexOf(",,,"));
        if (strboxeng.toLowerCase().contains("set din")) {
            order.setIsdinner(1);
            Only = 0;
            LastselfCode = menux.getSelfcode();

            order.setFatherguid(UUID.randomUUID().toString());
            lastfatherguid = order.getGuid();
            if (menux.getBoxeng().toLowerCase().contains("gp ")) {
                dealCommandDishes(menux, order);
            }
            if (menux.getBoxeng().toLowerCase().contains("only")) {
                // The number after "only" is the limit of picks. A value that reads as 0 becomes
                // 10.
                String trimBoxeng = menux.getBoxeng().split(",,,", 2)[1].toLowerCase();
                int onlyNum = trimBoxeng.indexOf("only");
                if (onlyNum >= 0) {
                    trimBoxeng = trimBoxeng.substring(onlyNum + 4).trim();
                    int xpos = StringUtils.findFirstCharIndex(trimBoxeng);
                    String onlyNumStr = xpos > 0 ? trimBoxeng.substring(0, xpos) : trimBoxeng;
                    Only = StringUtils.txtToInt(onlyNumStr);
                    if (Only == 0) Only = 10;
                }
                int returnKey = dealJionChildersDishesAfterSetDin(menux, order);
                // The child dishes already added automatically count against the limit. For
                // example, "only 3" with one child added leaves Only at 2.
                Only = Only - returnKey;
                SetDin = 2;
            } else {
                dealJionChildersDishesAfterSetDin(menux, order);
                if (menux.getBoxeng().toLowerCase().contains("gp")) {
                    GoOrGpDeal(order);
                }
                if (menux.getBoxeng().toLowerCase().contains("gp:")) {
                    if (strboxeng.toLowerCase().indexOf("gp") >= 0) {
                        if (strboxeng.contains("/")&&menux.getOptn()>0) {
                            tositemlist(menux);
                        } else {
                            toGoList.clear();
                            if (menux.getOptn() > 0) {
                                tositemlist(menux);
                            } else {
                                mordersAdd(order);
                            }
                            if (strboxeng.contains("x0")) {
                                String strgp = strboxeng.split(":")[1].toLowerCase().trim();
                                X0_falg = true;
                                resolutionGP(1, strgp.replace("x0", ""));
                            } else {
                                resolutionGP(1, strboxeng.split(":")[1].toLowerCase().trim());
                            }
                            if (toGoList.size() > 0) {
                                String groupid = menux.getMenutype();
                                String menuid = menux.getGroupx() + "";
                                String groupNum = "";
                                if (toGoList.get(0).contains("-")) {
                                    groupNum = toGoList.get(0).split("-", 2)[0];
                                } else {
                                    groupNum = toGoList.get(0);
                                }
                                toGoMenubox(groupid.toUpperCase(), menuid, groupNum);

                            }
                        }
                    }
                    // Returning here skips the father guid log below.
                    return;
                }
            }
            Log.v("0-lastfatherguid", lastfatherguid + "");
        }
    }

    private void dealCommandDishes(Menux menux, Order order) {
        // This clears the set-dinner fields. When called from dealSetDinDishes for a "gp " item,
        // it undoes the isdinner and father guid set there.
        SetDin = -1;
        order.setFatherguid("");
        order.setIsdinner(0);
        String strboxeng = menux.getBoxeng();
        if (strboxeng.toLowerCase().contains("set din")) {
            strboxeng = menux.getBoxeng().toLowerCase().replace("set din,", "");
        }
        // A ",,," at index 0 does not count, so only text after a leading code is treated as
        // commands.
        if (strboxeng.indexOf(",,,") > 0) {
            strboxeng = strboxeng.substring(strboxeng.indexOf(",,,")).toLowerCase();
            if (strboxeng.contains("go ") || strboxeng.contains("go:")) {
                // Every "go" in the tail becomes "gp", so later checks only need to handle the
                // "gp" forms.
                strboxeng = strboxeng.replace("go", "gp");
            }
            if (strboxeng.toLowerCase().contains("gp")) {
                strboxeng = strboxeng.toLowerCase();
                String strboxeng1 = strboxeng.toLowerCase();
                strboxeng1 = strboxeng1.substring(strboxeng1.indexOf("gp"), strboxeng1.length());
                strboxeng1 = strboxeng1.replace("gp", "");
                // a "gp " without letters a-h is treated as "gp:"
                if (!strboxeng1.contains("a") && !strboxeng1.contains("b") && !strboxeng1.contains("c") && !strboxeng1.contains("d") && !strboxeng1.contains("e") && !strboxeng1.contains("f") && !strboxeng1.contains("g") && !strboxeng1.contains("h")) {
                    if (strboxeng.contains("gp ")) {
                        strboxeng = strboxeng.replace("gp ", "gp:");
                    }
                }
            }
            // The next, prior and done commands return before any order is added. "back" falls
            // through, so a gp command in the same text still runs.
            if (strboxeng.contains("next")) {
                if (toGoList.size() > 0) {
                    String groupid = menux.getMenutype();
                    String menuid = menux.getGroupx() + "";
                    // Paging is relative to this item's own page. It only moves while a group list
                    // is active.
                    String pageId = (menux.getPage() + 1) + "";
                    toGoMenubox(groupid.toUpperCase(), menuid, pageId);
                }
                return;
            } else if (strboxeng.contains("prior")) {
                if (toGoList.size() > 0) {
                    String groupid = menux.getMenutype();
                    String menuid = menux.getGroupx() + "";
                    String pageId = (menux.getPage() - 1) + "";
                    toGoMenubox(groupid.toUpperCase(), menuid, pageId);
                }
                return;
            } else if (strboxeng.contains("done")) {
                String groupid = menux.getMenutype();
                String menuid = menux.getGroupx() + "";
                updateMenubox(groupid.toUpperCase(), menuid);
                return;
            } else if (strboxeng.contains("back")) {

                if (mOrderToModify != null) {
                    mBackBar = false;
                    orderToLocate(mOrderToModify);
                    UpdatePageBar(mOrderToModify.getMenutype(), mOrderToModify.getGroupx());
                }
            }
            if (strboxeng.contains("gp ")) {
                if (!strboxeng.contains(":")) {
                    int xnum = strboxeng.indexOf("gp ");
                    if (xnum >= 0) {
                        String nums = strboxeng.substring(xnum + 3).replace(",", "").trim();
                        if (nums.length() == 4) {
                            nums = nums.substring(0, 4);
                        } else {
                            nums = nums.substring(0, 5);
                        }
                        if (nums.length() == 4) {
                            String groupid = nums.charAt(0) + "";
                            String menuid = (StringUtils.txtToInt(nums.charAt(1) + "" + nums.charAt(2) + "") - 1) + "";
                            String pageId = (StringUtils.txtToInt(nums.charAt(3) + "") - 1) + "";
                            // Page digits are 1-based and shifted down by one, with anything below
                            // 1 floored to page 0. For example, "a023" gives group "A", menu
                            // 02-1=1 and page 3-1=2.
                            pageId = Integer.parseInt(pageId) > 0 ? pageId : 0 + "";
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), menuid, pageId);
                        } else if (nums.length() == 5) {
                            String groupid = nums.charAt(0) + "";
                            String menuid = (StringUtils.txtToInt(nums.charAt(1) + "" + nums.charAt(2) + "") - 1) + "";
                            // In the five-character form the last two characters are the page. For
                            // example, "a0212" gives menu 1 and page 12-1=11.
                            String pageId = (nums.charAt(3) + "" + nums.charAt(4) + "");
                            pageId = (StringUtils.txtToInt(pageId + "") - 1) + "";
                            pageId = Integer.parseInt(pageId) > 0 ? pageId : 0 + "";
                            mBackBar = true;
                            toGoMenubox(groupid.toUpperCase(), menuid, pageId);
                        }
                    }
                }
                Log.v("sortId", order.getSortID() + "");
                if (!menux.getBoxeng().toLowerCase().contains("set din")) {
                    if (menux.getOptn() > 0) {
                        tositemlist(menux);
                    } else {
                        // With no options, the dish is added only when its description is longer
                        // than one character. Otherwise nothing is added.
                        if (menux.getDesen().length() > 1 || menux.getOptn() > 1) {
                            mordersAdd(order);
                        } else {
                            return;
                        }
                    }

                }
                return;
            } else if (strboxeng.contains("gp:")) {
                if (strboxeng.indexOf("gp") >= 0) {
                    if (strboxeng.contains("/")&&menux.getOptn()>0) {
                        tositemlist(menux);
                    } else {
                        toGoList.clear();
                        if (menux.getOptn() > 0) {
                            tositemlist(menux);
                        } else {
                            mordersAdd(order);
                        }
                        if (strboxeng.contains("x0")) {
                            String strgp = strboxeng.split(":")[1].toLowerCase().trim();
                            X0_falg = true;
                            resolutionGP(1, strgp.replace("x0", ""));
                        } else {
                            resolutionGP(1, strboxeng.split(":")[1].toLowerCase().trim());
                        }
                        if (toGoList.size() > 0) {
                            String groupid = menux.getMenutype();
                            String menuid = menux.getGroupx() + "";
                            String groupNum = "";
                            if (toGoList.get(0).contains("-")) {
                                groupNum = toGoList.get(0).split("-", 2)[0];
                            } else {
                                groupNum = toGoList.get(0);
                            }
                            toGoMenubox(groupid.toUpperCase(), menuid, groupNum);

                        }

                    }
                }
                return;
            } else if (strboxeng.contains("gp>") ) {
                strboxeng = strboxeng.replace(" ", "");
                int gpNum = strboxeng.indexOf("gp>");
                if (gpNum >= 0) {
                    String strgp = strboxeng.substring(gpNum + 3).trim();
                    // Fewer than four characters after "gp>" falls back to "1#1" and opens the
                    // sauce editor directly for this order.
                    if (strgp.length() < 4) {
                        boxengNum = "1#1";
                        mordersAdd(order);
                        mOrderToModify = order;
                        editSauce();
                        return;
                    }
                    strgp = strgp.substring(0, 4);
                    // The four characters are read as "c", then two characters, then one, giving
                    // boxengNum such as "02#3" for "c023". "c" must be the first of the four, or
                    // the substring runs past the end.
                    if (strgp.contains("c") && strgp.length() >= 4) {
                        int selectNum = strgp.indexOf("c");
                        boxengNum = strgp.substring(selectNum + 1, selectNum + 3) + "#" + strgp.substring(selectNum + 3, selectNum + 4);
                        if (menux.getOptn() > 0) {
                            tositemlist(menux);
                        } else {
                            mordersAdd(order);
                            mOrderToModify = order;
                            editSauce();
                        }
                    }
                }
            }
        }
    }

    // Splits a comma-separated group list into toGoList, turning 1-based numbers into 0-based ones.
    private void resolutionGP(int nums, String str) {
        for (int i = 0; i < str.length(); i++) {
            String isStr = String.valueOf(str.charAt(i));
            if (isStr.contains(",")) {
                nums += 1;
            }
        }
        // The limit equals the field count, so empty fields are kept in place and skipped below
        // rather than shifting the indexes. For example, "2,3-2" yields toGoList ["1", "2-2"].
        String[] grouplist = str.split(",", nums);
        for (int i = 0; i < nums; i++) {
            if (grouplist[i].length() > 0) {
                if (grouplist[i].contains("-")) {
                    String[] codeNum = grouplist[i].split("-", 2);
                    // Only the page number before "-" becomes 0-based. The count after it is kept
                    // as written and is used up by GoOrGpDeal.
                    int tag = StringUtils.txtToInt(codeNum[0]) - 1;
                    if (tag < 0) tag = 0;
                    grouplist[i] = tag + "-" + codeNum[1];
                } else {
                    // Entries without "-" that are not numeric are added unchanged.
                    if (!StringUtils.isEmpty(grouplist[i]) && StringUtils.isNumberic(grouplist[i].toString())) {
                        int tag = StringUtils.txtToInt(grouplist[i]) - 1;
                        if (tag < 0) tag = 0;
                        grouplist[i] = tag + "";
                    }

                }
                toGoList.add(grouplist[i]);
            }
        }
    }

    private void dealSideDishes(Order order) {

        if (mOrders.size() > 0) {
            Order order1;
            // mLastEditOrderPosition must be a valid index into mOrders when it is non-negative.
            if (mLastEditOrderPosition >= 0) {
                order1 = mOrders.get(mLastEditOrderPosition);

            } else {
                order1 = mOrders.get(mOrders.size() - 1);
            }


            // The parent's descriptions are cut at the first "/": the part after it when the
            // description starts with "/", otherwise the part before it.
            if (order1.getDesen().length() > 0) {
                if (String.valueOf(order1.getDesen().charAt(0)).equals("/")) {
                    String strcontain = order1.getDesen().split("/", 2)[1];
                    order1.setDesen(strcontain);

                    if (order1.getDesch().contains("/")) {
                        strcontain = order1.getDesch().split("/", 2)[1];
                        order1.setDesch(strcontain);
                    }
                    if (order1.getKitdes().contains("/")) {
                        strcontain = order1.getKitdes().split("/", 2)[1];
                        order1.setKitdes(strcontain);
                    }
                }
            } else {
                if (order1.getDesen().contains("/")) {
                    String strcontain = order1.getDesen().split("/", 2)[0];
                    order1.setDesen(strcontain);
                    if (order1.getDesch().contains("/")) {
                        strcontain = order1.getDesch().split("/", 2)[0];
                        order1.setDesch(strcontain);
                    }
                    if (order1.getKitdes().contains("/")) {
                        strcontain = order1.getKitdes().split("/", 2)[0];
                        order1.setKitdes(strcontain);
                    }
                }
            }
            // In x0 mode, only priced side dishes move the group list forward.
            if (X0_falg) {
                if (order.getPrice() > 0) {
                    GoOrGpDeal(order);
                }
            } else {
                GoOrGpDeal(order);
            }

            // Slashes in the side dish text become spaces, so the appended text adds nothing for
            // the "/" split above to act on in a later call.
            order1.setDesch(order1.getDesch() + order.getDesch().replace("/", " "));

            order1.setDesen(order1.getDesen() + order.getDesen().replace("/", " "));
            order1.setKitdes(order1.getKitdes() + order.getKitdes().replace("/", " "));
            // The side dish price is added to the unit price, and the line total is recomputed
            // from the quantity.
            order1.setPrice(order1.getPrice() + order.getPrice());
            order1.setAllprice(order1.getQty() * order1.getPrice());
            order1.setTaxmv(order.getAllprice() * order.getTaxrate());
            UpdateOrder mUpdateQty = new UpdateOrder();
            mUpdateQty.isUpdateDesen = true;
            mUpdateQty.isUpdatePrice = true;
            mOrderToModify = order1;
            mUpdateQty.order = order1;

            // Offline, the list is updated locally. Otherwise, the change is sent by the
            // background task.
            if (isOfflineMode()) {
                updateOrderList(order1);
            } else {
                new UpdateMenuQtyAndPriceTask().execute(mUpdateQty);
            }
            return;

        } else {
            // With no orders yet, the side dish becomes an order of its own.
            Log.v("sortId", order.getSortID() + "");
            mordersAdd(order);
        }
    }

    private void GoOrGpDeal(Order order) {
        if (toGoList.size() > 0) {
            String groupid = order.getMenutype();
            String menuid = order.getGroupx() + "";
            String groupNum = "";
            // A head entry of the form "page-count" stays on that page for count dishes. For
            // example, "1-2" becomes "1-1" on the first call and is removed on the second. A plain
            // entry is removed after a single dish.
            if (toGoList.get(0).contains("-")) {
                String pageId = toGoList.get(0).split("-", 2)[0];
                int groupxpage = StringUtils.txtToInt(pageId);
                String page = toGoList.get(0).split("-", 2)[1];
                int remaining = StringUtils.txtToInt(page) - 1;
                if (remaining < 1) {
                    toGoList.remove(0);
                    if (toGoList.size() > 0) {
                        if (toGoList.get(0).contains("-")) {
                            groupNum = toGoList.get(0).split("-", 2)[0];
                        } else {
                            groupNum = toGoList.get(0);
                        }
                        toGoMenubox(groupid.toUpperCase(), menuid, groupNum);
                    } else {
                        // With the group list used up, x0 mode and the back bar end, and the menu
                        // box returns to its normal view.
                        X0_falg = false;
                        mBackBar = false;
                        updateMenubox(groupid.toUpperCase(), menuid);
                    }
                } else {
                    toGoList.set(0, groupxpage + "-" + remaining);
                }
            } else {
                toGoList.remove(0);
                if (toGoList.size() > 0) {
                    if (toGoList.get(0).contains("-")) {
                        groupNum = toGoList.get(0).split("-", 2)[0];
                    } else {
                        groupNum = toGoList.get(0);
                    }
                    toGoMenubox(groupid.toUpperCase(), menuid, groupNum);
                } else {
                    X0_falg = false;
                    mBackBar = false;
                    if (order.getBoxeng().toLowerCase().contains("gp:")) {
                        // Everything after the first ":" is parsed as the page here, unlike the
                        // empty-list branch below, which stops at the first comma.
                        int pageId = StringUtils.txtToInt(order.getBoxeng().substring(order.getBoxeng().indexOf(":") + 1));
                        pageId = pageId - 1;
                        toGoMenubox(order.getMenutype().toUpperCase(), order.getGroupx() + "", pageId + "");
                    } else {
                        updateMenubox(groupid.toUpperCase(), menuid);
                    }
                }
            }

        }
        else {
            String brfdes = order.getBoxeng().toLowerCase();
            if (order.getBoxeng().toLowerCase().contains("gp:")) {
                String strboxeng_3 = order.getBoxeng().substring(order.getBoxeng().indexOf(":") + 1);
                if (strboxeng_3.toLowerCase().contains(",")) {
                    int pageId = StringUtils.txtToInt(strboxeng_3.substring(0, strboxeng_3.indexOf(",")));
                    pageId = pageId - 1;
                    toGoMenubox(order.getMenutype().toUpperCase(), order.getGroupx() + "", pageId + "");
                } else {
                    int pageId = StringUtils.txtToInt(order.getBoxeng().substring(order.getBoxeng().indexOf(":") + 1));
                    pageId = pageId - 1;
                    toGoMenubox(order.getMenutype().toUpperCase(), order.getGroupx() + "", pageId + "");
                }

            } else if (brfdes.toLowerCase().contains("/") || order.getBrfdes().toLowerCase().contains("/")) {
                toGoMenubox(order.getMenutype().toUpperCase(), order.getGroupx() + "", 0 + "");
            }
        }
    }

    private void setCustomerDisplay(boolean clear) {

        if (mOrders.size() < 1 || clear) {
            String companyName = StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", 20, 1, true);
            String phoneNum = StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", 20, 1, true);
            // The fallback text is used when the company or phone setting is blank.
            PrinterUtils.customerDisplay(StringUtils.isEmpty(companyName.trim()) ? "    TablePOS       " : companyName, StringUtils.isEmpty(phoneNum.trim()) ? "  www.pos.example  " : phoneNum);

        } else {
            Order order = mOrders.get(mOrders.size() - 1);
            String qty = StringUtils.formatv("#0.#", order.getQty());
            // The quantity is padded or cut to 3 characters and the name to 16, so the first
            // display line holds 19 characters. For example, quantity 2 shows as "2  ".
            qty = (qty + "      ").substring(0, 3);
            String name = (DiApplication.prefOrderName(order) + StringUtils.getSpace(20)).substring(0, 16);

            // The item count and tax-inclusive total are right-aligned to 19 characters.
            PrinterUtils.customerDisplay(qty + name, StringUtils.right(StringUtils.getSpace(20) + StringUtils.formatv("#0.#", totalItemQty) + " Item"
                    + " TTL:" + StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("#0.00", totalPriceContainsTax), 19));
        }
    }

    private void reverseOrders() {
        Collections.reverse(mOrders);

    }

    public String statusAfterOrder(Table table) {
        return tableStatus;
    }

    private void checkForFire(View view) {
        mOrderToModify = (Order) view.getTag();
        CheckBox cb = (CheckBox) view;
        final Order tag = (Order) view.getTag();

        // The count goes up only when an unfired item is checked, and down only when a fired item
        // is unchecked.
        if (cb.isChecked()) {
            if (!tag.isFired()) {
                mSelectedFireCount = mSelectedFireCount + 1;
            }
        } else {
            if (tag.isFired()) {
                mSelectedFireCount = mSelectedFireCount - 1;
            }
        }
        tag.setChecked(cb.isChecked());
        // The order is written back only when its position is inside mOrders.
        if (tag.position >= 0 && tag.position < mOrders.size())
            mOrders.set(tag.position, tag);

        // The fire button is refreshed only while at least one item is counted.
        if (mSelectedFireCount >= 1) updateFireButton(mSelectedFireCount);
    }

}
