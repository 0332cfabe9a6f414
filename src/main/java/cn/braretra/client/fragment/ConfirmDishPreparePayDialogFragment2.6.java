package cn.braretra.client.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener {
    private LinearLayout ll_sub;
    private MyOrderAdapter adapter;
    private String s_tableNo = "";
    private String currOrderId;
    private String model_string;
    private String flag = "";
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrderss = new ArrayList<>();
    private double totalPriceContainsTax = 0;
    private List<Order> autoList = new ArrayList<Order>();
    private ScrollView scrollView;
    private String tipText = "";
    int t20 = 0;
    private boolean auto = true;
    boolean noMargin =true;
    private RelativeLayout rl_points;
    private TextView tv_totalpoints;
    private TextView tv_redeempoints;
    private Order mOrderToModify;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7 && resultCode == 8) {

            int mode = data.getIntExtra("mode", 0);
            String result = data.getStringExtra("result");
            String result_ch = "";
            double addSaucePrice = 0;
            double subSaucePrice = 0;
            String result_en = "";
            if (data.hasExtra("resultCh")) {
                result_ch = data.getStringExtra("resultCh");
            }
            if (data.hasExtra("addSaucePrice")) {
                addSaucePrice = data.getDoubleExtra("addSaucePrice", 0);
            }
            if (data.hasExtra("subSaucePrice")) {
                subSaucePrice = data.getDoubleExtra("subSaucePrice", 0);
            }
            if (data.hasExtra("resultEn")) {
                result_en = data.getStringExtra("resultEn");
            }

            String result_cht = ChineseHelper.convertToTraditionalChinese(result);
            String result_cht_oth_mdf = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(result_ch, result_cht));
            String result_eng = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(result_en, result_cht));

            if (DiSettings.use_editatvt) {
                if(result_cht==null){
                    return;
                }
                String egu = ChineseHelper.convertToTraditionalChinese(result_cht);

                Order o = mOrderToModify;
                o.setPrice(NubmerUtils.add(o.getPrice(), addSaucePrice));
                o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
                o.setAddSauceEn(result_eng);
                o.setAddSauceZh(result_cht_oth_mdf);

                boolean localmodify = (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT")) || DiSettings.offline;
                if (localmodify) {
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    List<Order> lso = new ArrayList<Order>();
                    lso.add(o);
                    new UpdateSauceTask3().execute(lso);
                }
                return;
            }


            if (mode == 0) {
                Sauce sauce = new Sauce();
                sauce.setSaucech(result_cht);
                sauce.setSauceen(result_cht);
                sauce.setSauceprice(0);
                List<Sauce> list = mOrderToModify.getSauces();
                //寻找 othermdf sauce
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isOtherMdf()) {
                        list.get(i).setSaucech(result_cht);
                        list.get(i).setSauceen(result_cht);
                    }

                }
                boolean flag = check(list);
                if (flag) {
                    sauce.setOtherMdf(true);
                    list.add(sauce);
                }
                String s = "";
                String sa = "";
                for (int i = 0; i < list.size(); i++) {
                    Sauce sc = list.get(i);
                    String temp = StringUtils.ifNull(sc.getSauceen(), sc.getSaucech());
                    if (i == list.size() - 1) {
                        s += temp;
                        sa += StringUtils.ifNull(sc.getSaucech(), sc.getSauceen());
                    } else {
                        s += (temp + ",;");
                        sa += (StringUtils.ifNull(sc.getSaucech(), sc.getSauceen()) + ",;");
                    }
                }
                Order o = mOrderToModify;
                o.setAddSauceEn(s);
                o.setAddSauceZh(sa);
                o.setSauces(list);
                boolean localmodify = (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT")) || DiSettings.offline;
                if (localmodify) {
                    adapter.notifyDataSetChanged();
                } else {
                    List<Order> lso = new ArrayList<Order>();
                    lso.add(o);
                    new UpdateSauceTask().execute(lso);
                }

            } else {
                List<Order> lso = new ArrayList<Order>();
                for (int index = 0; index < mOrders.size(); index++) {
                    Order o = mOrders.get(index);
                    if (o.isFired()) {
                        continue;
                    }
                    if (o.getPrice() <= 0)
                        continue;
                    if (o.getFatherguid().trim().equals("") || o.getFatherguid().equals(o.getGuid())) {//只改主单
                        String ase = o.getAddSauceEn();
                        String asc = o.getAddSauceZh();
                        cn.braretra.util.Log.i("test", "ase:" + ase);
                        if (ase == null || ase.length() <= 2 ||
                                !ase.substring(ase.length() - 2, ase.length()).equals(",;")) {
                            if (ase != null && ase.trim().equals(""))
                                ase += result_cht;
                            else ase += ",;" + result_cht;
                        } else {
                            ase += result_cht;
                        }
                        if (asc == null || asc.length() <= 2 ||
                                !asc.substring(asc.length() - 2, asc.length()).equals(",;")) {
                            if (asc != null && asc.trim().equals(""))
                                asc += result_cht;
                            else asc += ",;" + result_cht;
                        } else {
                            asc += result_cht;
                        }
                        o.setAddSauceEn(ase);
                        o.setAddSauceZh(asc);


                        lso.add(o);
                    }


                }

                boolean localmodify = (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT")) || DiSettings.offline;
                if (localmodify) {
                    adapter.notifyDataSetChanged();
                } else {
                    new UpdateSauceTask().execute(lso);
                }
            }
        }


        if (requestCode == 306) {
            String userPoints = "0";
            String position = "";
            String userAccount = "";
            if (data.hasExtra("userPoints")) {
                userPoints = data.getStringExtra("userPoints");
            }
            if (data.hasExtra("position")) {
                position = data.getStringExtra("position");
            }
            if (data.hasExtra("userAccount")) {
                userAccount = data.getStringExtra("userAccount");
            }
            if (StringUtils.isNotEmpty(userPoints) && StringUtils.txtToInt(userPoints) >= 10) {
                double price = mOrders.get(StringUtils.txtToInt(position)).getPrice();
                rl_points.setVisibility(View.VISIBLE);
                tv_totalpoints.setText("Total Points: " + userPoints);
                tv_redeempoints.setText("Redeem points: " + 10);
                mOrders.get(StringUtils.txtToInt(position)).setDiscprice(price);
                new updateOrderDiscTask().execute(mOrders.get(StringUtils.txtToInt(position)).getGuid(), price + "", "Redeem");
                new ReducePointsTask().execute(userAccount, mOrders.get(StringUtils.txtToInt(position)).getOrdnumid(), "10");
            } else {
                rl_points.setVisibility(View.VISIBLE);
                tv_totalpoints.setText("Total Points: " + userPoints);
                tv_redeempoints.setText("Redeem points: " + 0);
            }
        }

        if (requestCode == 567) {
            if (resultCode == 233) {
                t20 = 0;
                auto = true;
            } else if (resultCode == 334) {
                Bundle b = new Bundle();
                if ((DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print) || !model_string.equals("DINE_IN")) {

                    if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", true);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", true);
                    }
                } else {
                    b.putString("flag", "233");
                    b.putBoolean("cash", true);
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
            } else if (resultCode == 445) {
                Bundle b = new Bundle();
                b.putBoolean("isTimeOut", true);
                if ((DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print) || !model_string.equals("DINE_IN")) {

                    if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", true);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", true);
                    }
                } else {
                    b.putString("flag", "234");
                    b.putBoolean("cash", true);
                }
                if (DiSettings.timeout_no_print) {
                    b.putString("flag", "1111");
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
        }
    }

    private boolean check(List<Sauce> sauces) {
        for (Sauce s : sauces) {
            if (s.isOtherMdf()) {
                return false;
            }
        }
        return true;
    }

    public void refreshSubTaxView() {
        if(noMargin){
            return;
        }
        int num = mOrders.size();
        LinearLayout.LayoutParams params78_3;
        LinearLayout.LayoutParams params78_4;

        if (num > 6) {
            params78_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), 80), 0);
            params78_3.setMargins(0, DensityUtil.dip2px(getLifecycleActivity(), 10), 0, 0);
            scrollView.setLayoutParams(params78_3);

            params78_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), 40));
            ll_sub.setLayoutParams(params78_4);


        } else {
            num = 7 - mOrders.size();
            num = num == 1 ? (10 * num) : ((num > 1 && num < 4) ? 40 * num : 45 * num);
            params78_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), num + 160), 0);

            params78_3.setMargins(0, DensityUtil.dip2px(getLifecycleActivity(), 10), 0, 0);
            scrollView.setLayoutParams(params78_3);

            params78_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), 40));
            float any;
            //防止负数
            if (0 > ((any = num - (autoList.size() != 0 ? (autoList.size() * 40) : 0)))) {
                any = 0;
            }
            params78_4.setMargins(0, DensityUtil.dip2px(getLifecycleActivity(), any), 0, 0);
            ll_sub.setLayoutParams(params78_4);


        }
    }

    public boolean haveCodeDsc(List<Order> o) {
        for (Order one : o) {
            if (one.getDesen().equals("Discount code")) {
                return true;
            }
        }
        return false;
    }

    class ReducePointsTask extends AsyncTask<String, Void, Boolean> {
        // Escapes a value for use inside a quoted SQL string literal
        private String escapeSql(String value) {
            return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
        }

        @Override
        protected Boolean doInBackground(String... param) {
            String points = param[0];
            String sqlString = "call a_setPointRedeemGPS2222('" + DiSettings.getInfo("RestID") + "','" + escapeSql(param[0]) + "','" + escapeSql(param[1]) + "','','','" + escapeSql(param[2]) + "')";
            cn.braretra.util.Log.i("test", "ReducePointsTask: " + sqlString);
            cn.braretra.util.Log.i("test", "points: " + points);
            sqlString = HttpUtils.excBySqlString(sqlString);
            String url = "http://points.example:8899/HelloServer/TestFun";
            HttpUtils.submitPostData(url, sqlString, new HttpUtils.HttpCallbackListener() {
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

    private class UpdateSauceTask extends AsyncTask<List<Order>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<Order>... params) {
            for (int i = 0; i < params[0].size(); i++) {
                Order o = params[0].get(i);
                String result_eng = StringUtils.ifNull(o.getAddSauceEn(), o.getAddSauceZh());
                String result_cht = StringUtils.ifNull(o.getAddSauceZh(), o.getAddSauceEn());
                try {
                    OrderDao.updateSause2(result_cht, result_eng, o.getGuid());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                new FindOrderListDataTask().execute("");
            }
        }
    }




    private class UpdateSauceTask3 extends AsyncTask<List<Order>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<Order>... params) {
            for (int i = 0; i < params[0].size(); i++) {
                Order o = params[0].get(i);
                String result_eng = StringUtils.ifNull(o.getAddSauceEn(), o.getAddSauceZh());
                String result_cht = StringUtils.ifNull(o.getAddSauceZh(), o.getAddSauceEn());
                try {
                    OrderDao.updateSause4(result_cht, result_eng, o.getGuid(), o.getPrice(), o.getAllprice());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                new FindOrderListDataTask().execute("");
            }
        }
    }




    private class updateOrderDiscTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... param) {
            String guid = param[0];
            String disprice = param[1];
            String discRemark = param[2];
            OrderDao.updateDiscPriceOrderByGuid(guid, disprice, discRemark);
            return true;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            adapter.notifyDataSetChanged();
            jisuanTip(tipPrice);
        }
    }
}
