package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.CommSetting;
import com.pax.poslink.ExternalClass;
import com.pax.poslink.LogSetting;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.ProgressDialogFragment;
import com.pax.poslink.SettingINI;
import com.pax.poslink.Util;
import com.pax.poslink.poslink.POSLinkCreator;

import dalvik.system.DexClassLoader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener {

    private static int SetDin = -1;

    private List<Order> mOrders;
    private String currOrderId;
    private double totalPriceNoTax;
    private int mNoTouchTime;
    String ttl;
    private Handler mHandler;

    private ListView MenuxsListView;
    private ListView list;
    private MenuxAdapter menuxAdapter;
    private List<String> toGoList;
    private MenuxCatxOpenHelper mDb;
    private PopupWindow comboPopup;

    public void carInit() {
        ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR100);
        ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR7000);
        new Build();
        if (android.os.Build.MODEL.equals("V-R100")) {
            String strDeviceJarFileName = "caiosdevice_dex.jar";
            File jarFileDevice = new File(Environment.getExternalStorageDirectory().toString() + File.separator + strDeviceJarFileName);
            if (jarFileDevice.exists()) {
                System.out.println("Loaded " + jarFileDevice.getAbsolutePath());
                DexClassLoader classLoaderDevice = new DexClassLoader(jarFileDevice.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, getClassLoader());
                ExternalClass.addExtClass(new ExternalClass(classLoaderDevice, ExternalClass.CLASSTYPE.UART_CASIO_VR100));
            }
        } else if (android.os.Build.MODEL.equals("V-R7000")) {
            String strDeviceJarFileName = "casioregdevicelibrary_dex.jar";
            File jarFileDevice = new File(Environment.getExternalStorageDirectory().toString() + File.separator + strDeviceJarFileName);
            if (jarFileDevice.exists()) {
                System.out.println("Loaded " + jarFileDevice.getAbsolutePath());
                DexClassLoader classLoaderDevice = new DexClassLoader(jarFileDevice.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, getClassLoader());
                ExternalClass.addExtClass(new ExternalClass(classLoaderDevice, ExternalClass.CLASSTYPE.UART_CASIO_VR7000));
            }
        }

        // Load jar file
        String strUtilJarFileName = "Commonlib_20150420_dex.jar";
        File jarFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + strUtilJarFileName);
        System.out.println("Loaded " + jarFile.getAbsolutePath());
        if (jarFile.exists()) {
            System.out.println("Loaded " + jarFile.getAbsolutePath());
            new DexClassLoader(jarFile.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, getClassLoader());
        }
        setupIntent();
        setTask();
    }

    private void setupIntent() {
        String strFilename = getApplicationContext().getFilesDir().getAbsolutePath() + "/setting.ini";
        // Comm Settings
        CommSetting commSetting = SettingINI.getCommSettingFromFile(strFilename);
        Util.findStringId(getResources().getStringArray(R.array.commSetting_types), commSetting.getType());
        commSetting.setType("TCP");
        commSetting.setTimeOut("120000");
        commSetting.setSerialPort("COM1");
        commSetting.setBaudRate("9600");
        commSetting.setDestIP(DiSettings.set_pax_ip);
        commSetting.setDestPort("10009");
        commSetting.setMacAddr("");
        SettingINI.saveCommSettingToFile(strFilename, commSetting);

        // Log Settings
        boolean boolean_result = SettingINI.loadSettingFromFile(strFilename);
        if (!boolean_result) {
            String strOutputPath = Environment.getExternalStorageDirectory() + "/POSLog.txt";
            LogSetting.setLogMode(true);
            LogSetting.setLevel(LogSetting.LOGLEVEL.ERROR);
            LogSetting.setOutputPath(strOutputPath);
            SettingINI.saveLogSettingToFile(strFilename);
        }
    }

    private PosLink poslink;
    private static ProcessTransResult ptr;

    @Override
    public void onTaskCompleted() {
        dataFragment.removeData();
        if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
            PaymentResponse response = poslink.PaymentResponse;
            Message message = new Message();
            message.what = 100;
            message.obj = response;
            mHandler.sendMessage(message);
        } else if (ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
            Message message = new Message();
            message.what = 102;
            Bundle bundle = new Bundle();
            bundle.putString("Title", String.valueOf(ptr.Code));
            bundle.putString("Message", ptr.Msg);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 101;
            Bundle bundle = new Bundle();
            bundle.putString("Title", String.valueOf(ptr.Code));
            bundle.putString("Message", ptr.Msg);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public DialogFragment createDialog() {
        ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(
                getResources().getString(R.string.payment_process_prompt), true, true);
        return dialog;
    }

    private void process() {
        PaymentRequest paymentRequest = new PaymentRequest();
        setPaymentRequest(paymentRequest);
        if (poslink == null) {
            poslink = POSLinkCreator.createPoslink(this);
        }
        poslink.appDataFolder = getApplicationContext().getFilesDir().getAbsolutePath();
        poslink.PaymentRequest = paymentRequest;
        String strFilename = poslink.appDataFolder + "/setting.ini";
        poslink.SetCommSetting(SettingINI.getCommSettingFromFile(strFilename));
        mHandler.postDelayed(MyRunnable, 500);
        try {
            Thread.sleep(500);
            ptr = poslink.ProcessTrans();
            mHandler.removeCallbacks(MyRunnable);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    final Runnable MyRunnable;

    @Override
    public void run() {
        process();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mTask != null) mTask.setActivity(null);
        super.onSaveInstanceState(outState);
    }

    private void setPaymentRequest(PaymentRequest request) {
        String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl) + StringUtils.txtToNum(customTip));
        request.TenderType = request.ParseTenderType("CREDIT");
        request.TransType = request.ParseTransType("SALE");

        request.Amount = allPrice.replace(".", "");
        request.CashBackAmt = "";
        request.ClerkID = "";
        request.Zip = "";
        request.TipAmt = "";
        request.TaxAmt = "";
        request.FuelAmt = "";
        request.Street = "";
        request.SurchargeAmt = "";
        request.PONum = "";
        request.OrigRefNum = "";
        request.InvNum = "";
        request.ECRRefNum = "1";
        request.AuthCode = "";
        request.ExtData = "";
    }


    private void showGotoChooseDrink() {
        Bundle args = new Bundle();
        showFragmentDialog(63, args);
    }

    private void showTipCreditCard() {
        Bundle args = new Bundle();
        args.putString("allprice", ttl);
        args.putString("totalPriceNoTax", totalPriceNoTax + "");
        args.putString("currOrderId", currOrderId);

        showFragmentDialog(59, args);
    }

    private String customTip;

    private String inputTitleDialog() {
        final EditText inputServer = new EditText(this);
        inputServer.setText(customTip);
        inputServer.setFocusable(true);
        inputServer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//输入类型
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Tip :").setView(inputServer).setNegativeButton(
                getString(com.zenvevo.olapaysdk.R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputName = inputServer.getText().toString();
                        customTip = inputName;
                        mTask = new AsyncPosLinkTask(GuestSelfHelpChangeActivity.this);
                        dataFragment.setData(mTask);
                        mTask.execute();
                    }
                });
        builder.show();
        return customTip;
    }


    @Override
    public void onSetListener(ProgressDialog dialog) {
        dialog.setButton("Cancel Process", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                poslink.CancelTrans();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                poslink.CancelTrans();
            }
        });
    }

    private void dealCommandDishes(Menux menuBox, Order order) {
        SetDin = -1;
        order.setFatherguid("");
        order.setIsdinner(0);
        String boxen = menuBox.getBoxeng();
        if (boxen.toLowerCase().contains("set din")) {
            boxen = menuBox.getBoxeng().toLowerCase().replace("set din,", "");
        }

        String command = "";
        if (boxen.indexOf(",,,") > 0) {
            command = boxen.substring(boxen.indexOf(",,,")).toLowerCase();
            if (command.contains("go ") || command.contains("go:"))
                command = command.replace("go", "gp");
            if (command.toLowerCase().contains("gp")) {
                command = command.toLowerCase();
                String temp = command.toLowerCase();
                String goto_command = temp.substring(temp.indexOf("gp"), temp.length()).replace("gp", "");
                if (!(goto_command.contains("a") || goto_command.contains("b") || goto_command.contains("c")
                        || goto_command.contains("d") || goto_command.contains("e") || goto_command.contains("f")
                        || goto_command.contains("g") || goto_command.contains("h"))) {
                    if (command.contains("gp "))
                        command = command.replace("gp ", "gp:");//go 2 转 go:2
                }
            }
            if (command.contains("gp ")) {//go 1a
                if (!command.contains(":")) {// 如果代码中去除 gp后找不到 :则说明输入的是直接go（转到某个分类）
                    int startIndex = command.indexOf("gp ");// 获取字符串的起始角标 例外 go。
                    String gpAPGP = "";
                    if (startIndex >= 0) {
                        gpAPGP = command.substring(startIndex + 3).replace(",", "").trim();// 从gp后取字符串（扔掉gp 和逗号）
                        String real_go_command = "";
                        if (gpAPGP.length() == 4) {
                            real_go_command = gpAPGP.substring(0, 4);
                        } else {
                            real_go_command = gpAPGP.substring(0, 5);
                        }
                        if (real_go_command.length() == 4) {
                            //长度为4时，分类号是一位数，分组和分类都需要-1
                            String menuType = real_go_command.charAt(0) + "";
                            String groupX = (StringUtils.txtToInt(real_go_command.charAt(1) + "" + real_go_command.charAt(2)) - 1) + "";
                            int MenuBox = StringUtils.txtToInt(real_go_command.charAt(3) + "") - 1;
                            String MenuBoxStr = MenuBox > 0 ? MenuBox + "" : "" + 0;
                            boolean isGo = false;
                            toGoMenubox(menuType.toUpperCase(), groupX, MenuBoxStr, isGo);
                        } else if (real_go_command.length() == 5) {
                            //长度为5时，分类号是两位数，分组和分类都需要-1
                            String menuType = real_go_command.charAt(0) + "";
                            String groupX = (StringUtils.txtToInt(real_go_command.charAt(1) + "" + real_go_command.charAt(2)) - 1) + "";
                            String menu_1st = real_go_command.charAt(3) + "";
                            String menu_2nd = real_go_command.charAt(4) + "";
                            String menPos = menu_1st + menu_2nd;
                            int MenuBox = StringUtils.txtToInt(menPos + "") - 1;
                            String MenuBoxStr = MenuBox > 0 ? MenuBox + "" : "" + 0;
                            boolean isGo = false;
                            toGoMenubox(menuType.toUpperCase(), groupX, MenuBoxStr, isGo);
                        }
                    }
                }
                Log.v("sortId", "" + order.getSortID());
                if (!menuBox.getBoxeng().toLowerCase().contains("set din")) {
                    if (menuBox.getOptn() > 0) {
                        tositemlist(menuBox);
                    } else if (menuBox.getDesen().length() > 1 || menuBox.getOptn() != 0) {
                        if (!DiSettings.set_togo_guest_self_help_model) {
                            mordersAdd(order);
                        }
                    }
                }
            } else {
                if (command.contains("gp:")) {
                    if (command.toLowerCase().indexOf("gp") >= 0) {
                        if (command.contains("/")) {//A7, 1/2Gp:0000-2,1-2,2-2,3-2,4-2,5-2,6-2,7-2,
                            if (menuBox.getOptn() > 0) {
                                tositemlist(menuBox);
                                return;
                            }
                        }
                        toGoList.clear();
                        if (menuBox.getOptn() > 0) {
                            tositemlist(menuBox);
                        } else {
                            if (!menuBox.getBoxeng().toLowerCase().contains("set din") && !menuBox.getBoxeng().toLowerCase().contains("gp:")) {
                                if (!DiSettings.set_togo_guest_self_help_model) {
                                    mordersAdd(order);
                                }
                            } else {
                                if (!menuBox.getBoxeng().toLowerCase().contains("set din") && menuBox.getBoxeng().toLowerCase().contains("gp:"))
                                    if (!DiSettings.set_togo_guest_self_help_model) {
                                        mordersAdd(order);
                                    }
                            }
                        }
                        String temp;
                        if (command.contains("x0")) {
                            temp = command.split(":")[1].toLowerCase().trim().replace("x0", "");
                        } else {
                            temp = command.split(":")[1].toLowerCase().trim();//0000-1001,1-1002,2-1001
                        }
                        resolutionGP(1, temp);// 传入字符串的值
                        if (toGoList.size() > 0) {
                            String menuType = menuBox.getMenutype();// 得到菜单的 menutype
                            String groupX = menuBox.getGroupx() + "";// 得到菜单的 groupx
                            String menuboxX = ""; //分类的位置
                            boolean isGo = false;
                            if (toGoList.get(0).contains("-")) {//如果是gp:1-1 这样的输入，取-前面的分类
                                String[] deEn = toGoList.get(0).split("\\-", 2);
                                menuboxX = deEn[0];
                            } else {
                                menuboxX = toGoList.get(0);
                            }
                            toGoMenubox(menuType.toUpperCase(), groupX, menuboxX, isGo);
                        }
                    }
                } else if (order.getBoxeng().contains("[") && order.getBoxeng().contains("]")) {
                    List<Menux> list = new ArrayList<Menux>();
                    String str = order.getBoxeng().substring(order.getBoxeng().indexOf(",,,")).replace("[", "")
                            .replace("]", "").replace(",,,", "");
                    String[] strList = str.split(",");
                    for (String s : strList) {
                        Menux m = new Menux();
                        m.setDesch(s);
                        m.setDesen(s);
                        m.setBoxeng(s);
                        m.setBoxchn(s);
                        m.setKitdes(s);
                        m.setMenutype("C");
                        m.setQty(100.0);
                        m.setLocation(order.getLocation());
                        list.add(m);
                    }

                    if (!DiSettings.set_togo_guest_self_help_model) {
                        mordersAdd(order);
                    }
                    updateMenuBox();

                } else if (!order.getBoxeng().contains("/")) {//1,,,/Gp:143
                    if (!DiSettings.set_togo_guest_self_help_model) {
                        mordersAdd(order);
                    }
                }
            }
        }
    }


    private void resolutionGP(int cnt, String str) {
        for (int i = 0; i < str.length(); i++) {
            if (String.valueOf(str.charAt(i)).contains(",")) {
                cnt++;
            }
        }
        String[] gpArray = str.split(",", cnt);
        for (int i = 0; i < cnt; i++) {
            if (gpArray[i].length() > 0) {
                if (gpArray[i].contains("-")) {
                    String[] a = gpArray[i].split("-", 2);
                    int deNum = StringUtils.txtToInt(a[0]) - 1;// 分组-1得到实际的分组
                    if (deNum < 0)
                        deNum = 0;
                    gpArray[i] = deNum + "-" + a[1];
                } else if (!StringUtils.isEmpty(gpArray[i]) && StringUtils.isNumberic(gpArray[i])) {
                    //如果不是gp：1-2这样的格式 就默认是gp：0000*0.#这样的格式，那么就要先减去这个1，让它变成实际的分组。
                    int deNum = StringUtils.txtToInt(gpArray[i]) - 1;// 分组-1得到实际的分组
                    if (deNum < 0)
                        deNum = 0;
                    gpArray[i] = deNum + "";
                }
                toGoList.add(gpArray[i]);// 将处理后的值添加到集合中
            }
        }
    }


    private void toGoMenubox(String menuType, String groupX, String menuboxX, boolean isGo) {
        List<Menux> menuList = new ArrayList<Menux>();

        if (isGo) {
            int temp = StringUtils.txtToInt(menuboxX) + 1;// 分类 +1
            menuList = mDb.findByMenutypeGroupx2(menuType, groupX, temp + "");          //根据类型和组查找具体的menu
        } else {
            menuList = mDb.findByMenutypeGroupx2(menuType, groupX, menuboxX);          //根据类型和组查找具体的menu
        }
        if (menuList != null && menuList.size() > 0) {
            updateMenuGPBox(menuList);
        } else {
            updateMenuBox();
        }
        if (menuList.size() == 0) {// 如果menulist没数据则清空gptogo数组
            toGoList.clear();
        }
        mDb.close();
    }

    private void updateMenuGPBox(List<Menux> menuList) {
        updateGPView(menuList);
    }

    private void updateGPView(List<Menux> _list) {

        menuxAdapter = new MenuxAdapter(this, _list);
        MenuxsListView.setAdapter(menuxAdapter);
        MenuxsListView.setVisibility(View.VISIBLE);
        menuxAdapter.notifyDataSetChanged();
    }

    private void toGoMenubox222(Menux menuBox, boolean isGo, ArrayList<String> strs) {
        String boxeng = "";
        String[] showList;
        boxeng = menuBox.getBoxeng().substring(menuBox.getBoxeng().indexOf("Gp:") + 3).trim();
        showList = boxeng.split(",");
        String[] newList = new String[showList.length];
        String[] newListCount = new String[showList.length];
        for (int j = 0; j < showList.length; j++) {
            String showName = showList[j];
            if (showName.contains("-")) {
                String[] SP = showName.split("-");
                newList[j] = SP[0];
                newListCount[j] = SP[1];
            } else {
                newList[j] = showName;
                newListCount[j] = "1";
            }
        }
        List<Menux> menuList = new ArrayList<Menux>();
        Map<Integer, List<Menux>> mMap = new HashMap<>();
        for (int i = 0; i < newList.length; i++) {
            String descName = newList[i];
            if (isGo) {
                int temp = Integer.valueOf(descName) - 1;// 分类 -1
                menuList = mDb.findByMenutypeGroupx2222(menuBox.getMenutype().toUpperCase(), menuBox.getGroupx() + "", temp + "");          //根据类型和组查找具体的menu
                mMap.put(i + 1, menuList);
            } else {
                menuList = mDb.findByMenutypeGroupx2222(menuBox.getMenutype().toUpperCase(), menuBox.getGroupx() + "", descName);          //根据类型和组查找具体的menu
                mMap.put(i + 1, menuList);
            }
        }
        mNoTouchTime = -60;
        comboDialog(menuBox, mMap, newListCount);
        if (menuList.size() == 0) {// 如果menulist没数据则清空gptogo数组
            toGoList.clear();
        }
        mDb.close();
    }

    public void comboDialog(Menux menuBox, Map<Integer, List<Menux>> mMap, String[] newListCount) {
        backgroundAlpha(0.5f);

        mNoTouchTime = 0;
        View view = this.getLayoutInflater().inflate(R.layout.combo_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(GuestSelfHelpChangeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        ComboAdapter comboAdapter = new ComboAdapter(menuBox, mMap, newListCount, recyclerView);
        recyclerView.setAdapter(comboAdapter);

        if (comboPopup == null) {
            comboPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            comboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            comboPopup.setFocusable(false);
            comboPopup.setOutsideTouchable(false);
            comboPopup.update();
            comboPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    // 生成未出单菜品的标签内容并保存标签打印记录
    private void printLabel() {
        List<String> listSB = new ArrayList<String>();
        int qty = 0;
        for (int i = 0; i < mOrders.size(); i++) {
            if (!mOrders.get(i).getDesen().contains("==>") && mOrders.get(i).isNotFired()) {
                qty += (int) mOrders.get(i).getQty();
                String desfa = "";
                String desfach = "";
                for (int j = 0; j < mOrders.size(); j++) {
                    if (mOrders.get(i).getFatherguid().equals(mOrders.get(j).getGuid())) {
                        desfa = mOrders.get(j).getDesen();
                        desfach = mOrders.get(j).getDesch();
                        break;
                    }
                }
                String LabelContentEN =
                        StringUtils.iif(desfa.equals(""), "", desfa + " ") + mOrders.get(i).getDesen()
                                + mOrders.get(i).getAddSauceEn() + StringUtils.iif(desfa.equals(""), "", "|F|" + desfa);
                String LabelContentCH = "";
                if (!mOrders.get(i).getDesen().equals(mOrders.get(i).getDesch()) &&
                        !mOrders.get(i).getDesch().equals("")) {
                    LabelContentCH = StringUtils.iif(desfach.equals(""), "", desfach + " ") +
                            mOrders.get(i).getDesch() + mOrders.get(i).getAddSauceZh() +
                            StringUtils.iif(desfach.equals(""), "", "|F|" + desfach);
                }
                int j = i + 1;
                while (j < mOrders.size() && mOrders.get(j).getDesen().contains("==>") && mOrders.get(i).isNotFired()) {
                    LabelContentEN += " " + mOrders.get(j).getDesen() + mOrders.get(j).getAddSauceEn();
                    if (!mOrders.get(j).getDesen().equals(mOrders.get(j).getDesch())) {
                        LabelContentCH += " " + mOrders.get(j).getDesch() + mOrders.get(j).getAddSauceZh();
                    }
                    j++;
                }
                listSB.add(StringUtils.formatv("0.#", mOrders.get(i).getQty()) + "|F|" +
                        LabelContentEN + "|F|" + StringUtils.iif(LabelContentCH.equals(""), "", LabelContentCH + "|F|") +
                        mOrders.get(i).getAllprice() + "\n");
            }
        }
        String buffer = "";
        for (String ss : listSB) {
            buffer += ss.toUpperCase();
        }
        if (buffer.equals("")) {
            return;
        }
        String ac_prn = DiSettings.getString("printer_list");
        OrderDao.storeLabelPrintRecord(currOrderId, buffer, qty, ac_prn);
    }
}
