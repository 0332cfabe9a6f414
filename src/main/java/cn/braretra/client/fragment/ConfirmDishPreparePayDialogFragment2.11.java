package cn.braretra.client.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.HotSauceOpenHelpter;
import cn.braretra.client.model.HotSauce;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.view.NoScrollListview;
import java.util.ArrayList;
import java.util.List;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener {

    private String currOrderId;
    private String model_string;
    private String s_tableNo = "";
    private String flag = "";
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrderss = new ArrayList<>();
    private MyOrderAdapter adapter;
    private double totalPriceContainsTax = 0.0d;
    private List<String> autoIdList = new ArrayList<>();
    private int ssortId = 0;
    private List<Order> autoList = new ArrayList<>();
    private String tipText = "";
    private String tipPrice = "0";
    private HotSauceOpenHelpter hDb;
    boolean applePay = false;

    public class MyOrderAdapter extends BaseAdapter {

        protected List<Menux> getHotSauce(Order order) {
            List<Menux> mm = new ArrayList<>();
            List<Menux> spHotSauce = new ArrayList<>();
            List<HotSauce> hs = hDb.findHotSauceByMenuName(order.getDesen());
            if (hs.size() > 0) {
                for (int i = 0; i < hs.size(); i++) {
                    Menux m = new Menux();
                    m.setMenuguid(hs.get(i).getGuid());
                    if(hs.get(i).getDesen().trim().equals("") && hs.get(i).getDesch().trim().equals("")){
                        continue;
                    }
                    m.setDesen(hs.get(i).getDesen());
                    m.setDesch(hs.get(i).getDesch());
                    m.setBoxeng(hs.get(i).getDesen());
                    m.setBoxchn(hs.get(i).getDesch());
                    m.setKitdes(StringUtils.iif(StringUtils.isEmpty(hs.get(i).getDesch()), hs.get(i).getDesen(), hs.get(i).getDesch()));
                    m.setMenutype("C");
                    m.setPrice(StringUtils.txtToNum(hs.get(i).getPrice()));
                    m.setHotSauce(true);
                    List<Menux> spSauce = new ArrayList<>();
                    for (int j = 0; j < hs.get(i).getHotSaucesList().size(); j++) {
                        HotSauce hsj = hs.get(i).getHotSaucesList().get(j);
                        Menux mJ = new Menux();
                        mJ.setMenuguid(hsj.getGuid());
                        mJ.setDesen(hsj.getDesen());
                        mJ.setDesch(hsj.getDesch());
                        mJ.setBoxeng(hsj.getDesen());
                        mJ.setBoxchn(hsj.getDesch());
                        mJ.setKitdes(StringUtils.iif(StringUtils.isEmpty(hsj.getDesch()), hsj.getDesen(), hsj.getDesch()));
                        mJ.setMenutype("C");
                        mJ.setPrice(StringUtils.txtToNum(hs.get(i).getPrice()));
                        spSauce.add(mJ);
                    }
                    m.setSpHotSauceMenux(spSauce);
                    mm.add(m);
                }
            }
            return mm;
        }

        protected boolean checkAutoList(String id) {
            for (String ss : autoIdList) {
                if (ss.equals(id)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            View v_80;
            private ImageView del_sauce;

            private LinearLayout layout;
            private ImageView iv_type, iv_m_dinein, iv_m_togo;
            private TextView tv_ch, tv_name, tv_price, tv_num, sauce_text;
            private RelativeLayout rl_model;
            private LinearLayout ll_main;
            private NoScrollListview nslv_mdf;
            private ImageButton contain_rewardeng, reduce, sauce, add;
        }
    }

    public class Pic {
        private String picname;
        private String menuguid;

        public Pic(String picname, String menuguid) {
            this.picname = picname;
            this.menuguid = menuguid;
        }

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public String getMenuguid() {
            return menuguid;
        }

        public void setMenuguid(String menuguid) {
            this.menuguid = menuguid;
        }
    }

    private class changeModifyTask extends AsyncTask<String, Void, Boolean> {

        private String btn_type = "";

        @Override
        protected Boolean doInBackground(String... params) {
            btn_type = params[0];
            try {
                for (Order o : mOrders) {
                    for (String to : autoIdList) {
                        if (o.getAutoid().equals(to)) {
                            if (!o.getAddSauceZh().equals("")) {
                                o.setAddSauceZh(o.getAddSauceZh() + "\u5916\u5e36");
                            } else {
                                o.setAddSauceZh("\u5916\u5e36");
                            }
                            if (!o.getAddSauceEn().equals("")) {
                                o.setAddSauceEn(o.getAddSauceEn() + "Togo");
                            } else {
                                o.setAddSauceEn("Togo");
                            }
                            DbService.setTypeInTmpSauce(o.getId(), s_tableNo, o.getGuid(),
                                    o.getAddSauceEn(), o.getAddSauceZh(), o.getSaucePrice() + "");
                        }
                    }
                }
            } catch (Exception e) {

                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                Bundle b = new Bundle();
                if (btn_type.equals("goto_pay")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", false);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", false);
                    }
                    b.putString("currOrderId", currOrderId);
                    b.putString("model_string", model_string);
                    b.putString("s_tableNo", s_tableNo);
                    b.putBoolean("applePay", applePay);
                    b.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(88, b);
                    dismiss();
                } else if (btn_type.equals("cash_pay")) {
                    if (!(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print) && model_string.equals("DINE_IN")) {
                        b.putString("flag", "233");
                        b.putBoolean("cash", true);
                    } else {
                        if (totalPriceContainsTax > 0) {
                            b.putString("flag", flag);
                            b.putBoolean("cash", true);
                        } else {
                            b.putString("flag", "-1");
                            b.putBoolean("cash", true);
                        }
                    }
                    b.putString("currOrderId", currOrderId);
                    b.putString("model_string", model_string);
                    b.putString("s_tableNo", s_tableNo);
                    b.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(88, b);
                    dismiss();
                }

            } else {
                ToastUtil.showFail(getLifecycleActivity(), getString(R.string.msg_network_not_active)).show();
            }
        }
    }

    private class AddDiscMenuTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (StringUtils.txtToNum(params[1]) == 0.0) {
                    OrderDao.DelDiscount(params[0], params[1], params[2]);
                } else {
                    OrderDao.DelDiscount(params[0], "0", params[2]);
                    OrderDao.orderDiscount(params[0], params[1], params[2]);
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean integer) {
        }
    }

    private class UpdateSauceTask3 extends AsyncTask<List<Order>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            for (int i = 0; i < params[0].size(); i++) {
                Order order = params[0].get(i);
                String s_en = StringUtils.ifNull(order.getAddSauceEn(), order.getAddSauceZh());
                String s_zh = StringUtils.ifNull(order.getAddSauceZh(), order.getAddSauceEn());
                try {
                    OrderDao.updateSause4(s_zh, s_en, order.getGuid(), order.getPrice(), order.getAllprice());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean integer) {
            if (integer) {
                new FindOrderListDataTask().execute("");
            }
        }
    }

    private class UpdateSauceTask extends AsyncTask<List<Order>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            for (int i = 0; i < params[0].size(); i++) {
                Order order = params[0].get(i);
                String s_en = StringUtils.ifNull(order.getAddSauceEn(), order.getAddSauceZh());
                String s_zh = StringUtils.ifNull(order.getAddSauceZh(), order.getAddSauceEn());
                try {
                    OrderDao.updateSause2(s_zh, s_en, order.getGuid());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean integer) {
            if (integer) {
                new FindOrderListDataTask().execute("");
            }
        }
    }

    private class updateOrderDiscTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            OrderDao.updateDiscPriceOrderByGuid(strings[0], strings[1], strings[2]);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            adapter.notifyDataSetChanged();
            jisuanTip(tipPrice);
        }
    }

    class ReducePointsTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strs) {
            String point = strs[0];
            String userid = strs[1];
            String reducePrice = strs[2];
            //Run stored procedure
            String reducePointsStr = "call a_setPointRedeemGPS2222('" + DiSettings.getInfo("RestID")
                    + "','" + point + "','" + userid + "','','','" + reducePrice + "')";
            cn.braretra.util.Log.i("test", "ReducePointsTask: " + reducePointsStr);
            cn.braretra.util.Log.i("test", "points: " + point);
            HttpUtils.submitPostData("http://pos-server.example:8899/HelloServer/TestFun", HttpUtils.excBySqlString(reducePointsStr), new HttpUtils.HttpCallbackListener() {
                @Override
                public void onFinish(String response) {
                    cn.braretra.util.Log.i("test", response);
                }

                @Override
                public void onError(Exception e) {

                }
            });
            return null;
        }
    }

    private class removeUpgradeDrinkDiscTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String discGuid = params[0];
                OrderDao.DelDiscount(currOrderId, "0", discGuid);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean integer) {
        }
    }

    private class AddUpgradeDrinkDiscTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String dis = params[0];
                String disGuid = params[1];
                OrderDao.DelDiscount(currOrderId, "0", disGuid);
                OrderDao.orderDiscount(currOrderId, dis, disGuid);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean integer) {

        }
    }

    private class AddServiceFeeBySqlTask extends AsyncTask<String, Void, Boolean> {

        List<Order> feeOrders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                feeOrders = OrderDao.addFeeBySql(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean integer) {
            if (feeOrders.size() > 0) {
                mOrders.clear();
                mOrders.addAll(feeOrders);
                checkAutoData();
                if (mOrders.size() > 0) {
                    ssortId = mOrders.get(mOrders.size() - 1).getSortID();
                }
                ssortId = ssortId + 100;
                updateTotalPrice();
            }
        }
    }

    private class RemoveOrderTask extends AsyncTask<Order, Void, List<Order>> {

        Order order;
        @Override
        protected List<Order> doInBackground(Order... orders) {
            order = orders[0];
            List<Order> result = new ArrayList<>();
            try {
                result = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, 0.0, order.getPrice());
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Order> list) {
            if (list != null) {
                mOrders.clear();
                mOrders.addAll(list);
                checkAutoData();
            }
            updateTotalPrice();

            new FindOrderListDataTask().execute("");
        }
    }

}
