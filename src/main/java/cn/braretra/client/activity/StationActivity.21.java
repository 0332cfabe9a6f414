package cn.braretra.client.activity;
import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderValue;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BasePayActivity implements View.OnClickListener, SensorEventListener {

    private DoBusinessOpenHelper bDb;
    /**
     * Volatile because SendTmpOrderTask writes it on a background thread and the UI thread reads
     * it.
     */
    private volatile String currOrderId="";
    private int mGuestNum=1; //同当前订单本次点菜的客位号.

    private String tableNo;
    //菜单
    private List<Order> mOrders=new ArrayList<>();
    //待发送菜的菜数
    public int needSendCount;

    /**
     * Runs off the UI thread; a TcpException yields null, and onPostExecute then skips the bill.
     */
    private class GetOrderNeedPayTask extends AsyncTask<String, Void, OrderValue> {

        @Override
        protected OrderValue doInBackground(String... params) {
            //GET NEED PAY
            OrderValue orderValue;
            try {
                orderValue = DbService.getOrderNeedPayInfo(params[0]);
                // Stores the total and rounding just fetched, so the bill that follows uses the
                // same figures.
                DbService.setOrderRound(params[0], orderValue.totalv, orderValue.roundv);
            } catch (TcpException e) {
                return null;
            }
            return orderValue;
        }

        @Override
        protected void onPostExecute(OrderValue result) {
            if (result == null) { //网络错误时没有账单信息
                return;
            }
            Bundle args = new Bundle();
            args.putString("message",
                    getString(R.string.title_sure_to_check_bill, result.totalv));
            doGiveBill();
        }
    }

    private class AddOrderTask extends AsyncTask<String, Void, List<Order>> {

        @Override
        protected List<Order> doInBackground(String... params) {
            List<Order> result;
            try {
                result = OrderDao.addMenux(params[0], params[1], params[2], params[3]);
            } catch (TcpException e) {
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Order> rows) {
            removeFragmentDialog();
            // Null means a TcpException; the dialog is still removed above so it never stays open.
            if (rows == null) {
                return;
            }
            // The first returned row holds the order id, which later additions reuse.
            Order order = rows.get(0);
            currOrderId = order.getId();
            mOrders = rows;
            updateAfterAddOrder();
        }

    }

    //逐个上传临时菜，并通过进度更新已点列表
    private class SendTmpOrderTask extends AsyncTask<List<Order>, ProgressValue, List<Order>> {

        @Override
        protected List<Order> doInBackground(final List<Order>... params) {
            List<Order> pOrders = params[0];
            needSendCount=countTmpOrder(pOrders);
            List<Order> okOrders=new ArrayList<>(); //成功发送到服务端的菜

            // Each sent dish adds an equal whole-number share, e.g. 3 dishes give 33% each, so
            // progress runs 33, 66, 99 and stops below 100.
            final int UPLOAD_PROGRESS_PER=(int)(1.0f/needSendCount*100);
            int uplogRowCount=0; //进度
            for (Order order : pOrders) {
                if (order.isNotTmp()) continue;

                final int currMenuBlockIdx = order.getBlockId();

                // The price is sent only for isLb dishes; for the others an empty string is sent.
                String runtimePriceS=order.isLb()?order.getPrice()+"":""; //非时价菜不传

                try {
                    // The first dish creates the order, and its id and guest number are then
                    // reused for every later dish in this loop.
                    if(StringUtils.isEmpty(currOrderId) ) { //本"订单"内第一个菜
                        List<Order> rows = OrderDao.addMenux(tableNo, order.getMenuguid(), currMenuBlockIdx+"", currOrderId,
                                order.getQty(), runtimePriceS, mGuestNum);
                        Order tmpOrder=rows.get(0); //save order ID.
                        currOrderId = tmpOrder.getId();
                        mGuestNum = tmpOrder.getGuestNum();
                        String lastGuid=lookForOrderGuid(rows, order.getMenuguid());
                        order.setGuid(lastGuid);
                        order.setId(currOrderId);
                        order.isTmp=false; //非临时菜。
                        // 已下订单保存到已点列表中,
                        okOrders.add(order);
                    }else {
                        List<Order> rows = OrderDao.addMenux(tableNo, order.getMenuguid(), currMenuBlockIdx+"",
                                currOrderId, order.getQty(), runtimePriceS, mGuestNum);
                        String lastGuid=lookForOrderGuid(rows, order.getMenuguid());
                        if(StringUtils.isEmpty(lastGuid)){
                            Log.e("Station", "find guid err");
                        }
                        order.setGuid(lastGuid);
                        order.setId(currOrderId);
                        order.isTmp=false; //非临时菜。
                        okOrders.add(order);
                    }
                    // 顺便保存本菜的加销信息。
                    if(StringUtils.isNotEmpty(order.getAddSauceEn())){
                        bDb.updateTypeInTmpSauce(order.getId(), tableNo, order.getGuid(), order.getAddSauceEn(), order.getAddSauceZh(), order.getPrice()+"");
                    }
                    //每成功添加一个菜，在这修改进度
                    ProgressValue pv = new ProgressValue(uplogRowCount+=UPLOAD_PROGRESS_PER, getString(R.string.msg_uploading_menu, needSendCount, okOrders.size())+"..."+ DiApplication.prefOrderName(order));
                    //set data for UI goods data refresh
                    pv.data=order;
                    publishProgress(pv);
                } catch (TcpException e) {
                    e.printStackTrace();
                    // The first network failure stops the loop; dishes not yet sent stay
                    // temporary, and only the dishes sent so far are returned.
                    break;
                }
            }
            return okOrders;
        }

        //获取待发送的临时菜数
        private int countTmpOrder(List<Order> pOrders) {
            int i=0;
            for(Order order: pOrders){
                if(order.isTmp)i++;
            }
            return i;
        }

        @Override
        protected void onProgressUpdate(ProgressValue... values) {
            Order order=(Order)values[0].data;
            // The progress order goes back into its own slot in mOrders; a position outside the
            // list is ignored.
            if(order.position>=0 && order.position < mOrders.size()) {
                mOrders.set(order.position, order);
            }
            updateProgressDialog(values[0]);
        }

        @Override
        protected void onPostExecute(List<Order> rows) {
            for(Order order: rows){
                if(order.position>=0 && order.position < mOrders.size()) {
                    mOrders.set(order.position, order);
                }
            }
            removeFragmentDialog();
            // A shorter list means the loop stopped early, so the after-send step is skipped.
            if(rows.size()<needSendCount){ //返回行小于需要行时，意味着没有全部保存成功
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_sent_failure));
                return;
            }

            doAfterSendTmpOrder();
        }
    }

    private class SendDataToNetworkPrinterTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Any exception is reported as false, and onPostExecute does nothing with the
                // result.
                PrinterUtils.sendDataToNetworkPrinter(params[0], params[1], StringUtils.txtToInt(params[2]));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

}
