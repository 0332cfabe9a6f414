package cn.braretra.client.activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.KvdSHttp;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This screen shows three order lists (dine-in, to-go, delivery) plus a list of unfired items.
 * Background tasks poll the server and refresh them.
 */
public class KvdStandard2Activity extends BaseFragmentActivity implements View.OnClickListener {
    private ProgressBar mProgressBar;
    private TextView digitalClock1;
    private TextView digitalClock2;
    private List<Map<String, Object>> hereData;
    private List<Map<String, Object>> togoData;
    private List<Map<String, Object>> deliveryData;
    private List<Map<String, Object>> unFireData;
    private ListView hereView;
    private ListView togoView;
    private ListView deliveryView;
    private slowAdapter adapter;
    private fastAdapter adapter2;
    private fastSlowAdapter adapter3;
    private UnfireAdapter unfireAdapter;
    private String time = "";
    private String autoid = "";
    private TextView kvd_qty;
    private TextView kvd_name;
    private TextView kvd_tab;
    private TextView kvd_time;
    private int textViewWPX = 0;
    int size = 22;
    public boolean history = false;
    private DoBusinessOpenHelper dboh;
    private int oldSlowCont = 0;
    private int oldFastCont = 0;
    private int oldSlowFastCont = 0;
    private boolean historyStatus = true;
    private List<String> outListGuid = new ArrayList<String>();

    class SlowViewHolder {
        RelativeLayout rl;
        TextView qty;
        TextView name;
        TextView tab;
        TextView time;
        TextView autoid;
        ImageView img;
    }

    public class UnfireAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private List<Map<String, Object>> unFireData = new ArrayList<Map<String, Object>>();

        /**
         * The adapter keeps the list it is given, so the initializer above is replaced at
         * construction.
         */
        public UnfireAdapter(Context context, List<Map<String, Object>> listItem) {
            this.mInflater = LayoutInflater.from(context);
            unFireData = listItem;
        }

        @Override
        public int getCount() {
            return unFireData.size();
        }

        @Override
        public Object getItem(int position) {
            return unFireData.get(position);
        }

        @Override
        public long getItemId(int paramInt) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            SlowViewHolder holder = null;
            if (convertView == null) {
                holder = new SlowViewHolder();
                convertView = mInflater.inflate(R.layout.kvd_list_item, null);
                v = convertView;
                v.setTag(holder);
                holder.qty = (TextView) v.findViewById(R.id.kvd_qty);
                holder.name = (TextView) v.findViewById(R.id.kvd_name);
                holder.tab = (TextView) v.findViewById(R.id.kvd_tab);
                holder.time = (TextView) v.findViewById(R.id.kvd_time);
                holder.autoid = (TextView) v.findViewById(R.id.kvd_autoid);
                holder.rl = (RelativeLayout) v.findViewById(R.id.kvd_rl);
            } else {
                holder = (SlowViewHolder) convertView.getTag();
                v = convertView;
            }
            // With no data, only the sizing and visibility below are applied.
            if (!unFireData.isEmpty() && unFireData.size() > 0) {
                String loc = unFireData.get(position).get("location") + "";
                String qty = "" + StringUtils.txtToNum((String) unFireData.get(position).get("qty"));
                // ".00" must be stripped before ".0". In the other order "2.00" would become "20";
                // this way "2.00" and "2.0" both show as "2".
                holder.qty.setText(qty.replace(".00", "").replace(".0", ""));
                String packstatus = unFireData.get(position).get("status") + "";
                String desc = generateName2(unFireData, position);

                holder.name.setText(Html.fromHtml(desc));
                // Status "1" marks the item name in red.
                if (packstatus.equals("1")) {
                    holder.name.setTextColor(Color.RED);
                    holder.name.setText(Html.fromHtml(desc));

                } else {
                    holder.name.setTextColor(Color.BLACK);
                }
                String checkNo = unFireData.get(position).get("checkno") + "";
                // Last four characters of the check number, e.g. "A1230057" gives "0057". A check
                // number shorter than four characters throws StringIndexOutOfBoundsException.
                String s = checkNo.substring(checkNo.length() - 4, checkNo.length());
                holder.tab.setText(unFireData.get(position).get("tab_no") + "");
                // A tab "XX", in any case, shows the check number's last four characters instead.
                if (unFireData.get(position).get("tab_no").toString().toUpperCase().equals("XX")) {
                    holder.tab.setText(s);
                }
                // The local time variable shadows the field, so the server time is read through
                // KvdStandard2Activity.this.
                String time = timeConversion(unFireData.get(position).get("begintime") + "", KvdStandard2Activity.this.time);
                holder.time.setText(time);

                // Rows past the timeout queue their guid in outListGuid, which the next
                // SendDataToNetworkOrderTask writes out. getView runs on every redraw, so the same
                // guid can be queued again before that flush.
                if (StringUtils.txtToInt(time) > StringUtils.txtToInt(DiSettings.set_kvd_timeout)) {
                    holder.name.setTextColor(Color.parseColor("#000000"));
                    if (packstatus.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));
                    outListGuid.add(unFireData.get(position).get("guid") + "");
                } else {
                    if (packstatus.equals("1")) {
                        holder.name.setTextColor(Color.RED);
                    } else {
                        holder.name.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.qty.setTextColor(Color.parseColor("#000000"));
                    holder.tab.setTextColor(Color.parseColor("#000000"));

                }
                holder.autoid.setText(unFireData.get(position).get("autoid") + "");
                holder.name.setTag(unFireData.get(position).get("status") + "");
            }
            // This must stay after the status and timeout colouring, because it overrides all of
            // it with black.
            if (DiSettings.kvd_change_item_color) {
                holder.qty.setTextColor(Color.BLACK);
                holder.name.setTextColor(Color.BLACK);
                holder.tab.setTextColor(Color.BLACK);
            }
            holder.qty.setTextSize(size);
            holder.name.setTextSize(size);
            holder.time.setTextSize(size);
            // The elapsed time is always red, even when kvd_change_item_color is set.
            holder.time.setTextColor(Color.RED);
            holder.tab.setTextSize(size);
            // Name width is fixed to textViewWPX so columns line up across rows.
            holder.name.setWidth(textViewWPX);
            holder.tab.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            return v;
        }

    }

    /**
     * Polls orders from the web service or the DAO, caches them, and reloads the lists.
     */
    private class SendDataToNetworkOrderTask extends AsyncTask<String, Void, List<Map<String, Object>>> {
        String hour = "";

        @Override
        protected List<Map<String, Object>> doInBackground(String... params) {
            List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            try {
                if (DiSettings.Auto_Connect_Server) {
                    // 定时更新出的菜guid
                    if (outListGuid != null && outListGuid.size() > 0) {
                        dboh.insertKvdOutTime(outListGuid);
                        outListGuid.clear();
                    }
                    if (DiSettings.Web_Service_Port) {
                        // With coordination enabled the location filter is empty, so all locations
                        // are fetched.
                        listData = KvdSHttp.showOrderList(
                                StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location,
                                        ""), "KVD3", "0", "", DiSettings.kvd_not_show_lunch);
                        // Server time drives both the timeout checks below and the clocks in
                        // onPostExecute.
                        time = KvdSHttp.findTime();
                    } else {
                        listData = KvdDao.showOrderList(
                                StringUtils.iif(!DiSettings.set_kvd_checkbox_coordination, DiSettings.set_kvd_location,
                                        ""), "KVD3", "0", "", DiSettings.kvd_not_show_lunch);
                        time = KvdDao.findTime();
                    }
                    if (DiSettings.auto_switch_kvd_mode) {
                        if (DiSettings.Web_Service_Port) {
                            hour = KvdSHttp.getPeriod();
                        } else {
                            hour = KvdDao.getPeriod();
                        }
                    }
                }
                List<Kvd> kvd = new ArrayList<Kvd>();
                for (int i = 0; i < listData.size(); i++) {
                    Kvd kvd2 = new Kvd();
                    kvd2.setBlockid(listData.get(i).get("blockid") + "");
                    kvd2.setGuid(listData.get(i).get("guid") + "");
                    kvd2.setAutoid(listData.get(i).get("autoid") + "");
                    kvd2.setCheckno(listData.get(i).get("checkno") + "");

                    kvd2.setTab_no(listData.get(i).get("tab_no") + "");
                    kvd2.setOrdtype(listData.get(i).get("ordtype") + "");
                    kvd2.setCode(listData.get(i).get("code") + "");
                    kvd2.setDesc(listData.get(i).get("desc") + "");
                    kvd2.setQty(listData.get(i).get("qty") + "");
                    kvd2.setBarcode(listData.get(i).get("barcode") + "");
                    kvd2.setLocation(listData.get(i).get("location") + "");
                    kvd2.setDeptname(listData.get(i).get("deptname") + "");
                    kvd2.setDate(listData.get(i).get("date") + "");
                    kvd2.setOptdes(listData.get(i).get("optdes") + "");
                    kvd2.setMemo(listData.get(i).get("memo") + "");
                    kvd2.setDsp_qty(listData.get(i).get("dsp_qty") + "");
                    kvd2.setDsp_desc(listData.get(i).get("dsp_desc") + "");
                    kvd2.setDsp_tabid(listData.get(i).get("dsp_tabid") + "");
                    kvd2.setDesen(listData.get(i).get("desen") + "");
                    kvd2.setDeptname2(listData.get(i).get("deptname2") + "");
                    kvd2.setWaiter(listData.get(i).get("waiter") + "");
                    kvd2.setMemo2(listData.get(i).get("memo2") + "");
                    kvd2.setMenuguid(listData.get(i).get("menuguid") + "");
                    kvd2.setBoxeng(listData.get(i).get("boxeng") + "");

                    // A row that starts a cutting line stores its own index as text. Every other
                    // row stores "0".
                    boolean cuttingLine = isCuttingLine(i, kvd2.getDeptname(), listData);
                    if (cuttingLine) {
                        kvd2.setIsCutting(i + "");
                    } else {
                        kvd2.setIsCutting("0");
                    }
                    // The timeout flag is stored as "1" or "0", measured against server time
                    // rather than the device clock.
                    if (StringUtils.txtToInt(timeConversion(kvd2.getDate(), time)) > StringUtils
                            .txtToInt(DiSettings.set_kvd_timeout)) {
                        kvd2.setIsTimeOut("1");
                    } else {
                        kvd2.setIsTimeOut("0");
                    }
                    kvd.add(kvd2);

                }
                // Rows are cached locally first, because findDB and findDB2 rebuild the on-screen
                // lists from that cache. This still runs with an empty list when auto connect is
                // off.
                dboh.insertKvd233(kvd);
                // The double dine-in layout loads through findDB2.
                if (DiSettings.set_kvd_double_here) {
                    findDB2();
                } else {
                    findDB();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return listData;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> listData) {
            if (StringUtils.isNotEmpty(time)) {
                // For a "yyyy-MM-dd HH:mm:ss" value, the first clock shows "MM-dd HH:mm"
                // (characters 5 to 15) and the second shows "HH:mm" (11 to 15). A shorter string
                // throws here.
                digitalClock1.setText(time.substring(5, time.length() - 3));
                digitalClock2.setText(time.substring(11, time.length() - 3));
            }
            mProgressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            unfireAdapter.notifyDataSetChanged();
            // History mode scrolls each list to its end after every poll.
            if (history) {
                // 自动更新history模式
                hereView.setSelection(hereData.size());
                adapter.notifyDataSetChanged();
                togoView.setSelection(togoData.size());
                adapter2.notifyDataSetChanged();
                deliveryView.setSelection(deliveryData.size());
                adapter3.notifyDataSetChanged();
            }
            // At most one sound plays per poll, checked in order: dine-in, to-go, delivery. A
            // sound plays only when that list grew past its remembered count.
            if (hereData != null && oldSlowCont >= 0 && hereData.size() > oldSlowCont) {
                DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.dine_in2019);
            } else if (togoData != null && oldFastCont >= 0 && togoData.size() > oldFastCont) {
                DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.togo2019);
            } else if (deliveryData != null && oldSlowFastCont >= 0 && deliveryData.size() > oldSlowFastCont) {
                DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.delivery2019);
            }
            historyStatus = true;
            // Before hour 17 the print mode is saved to settings and to memory, then this screen
            // closes.
            if (DiSettings.auto_switch_kvd_mode && StringUtils.txtToInt(hour) < 17) {
                DiSettings.putString("set_kvd_mode", "Kvd print mode(W)");
                DiSettings.set_kvd_mode = "Kvd print mode(W)";
                onBackPressed();
            }
        }
    }

    // Loads the items that have not been fired yet
    private class GetUnFireListTask extends AsyncTask<Void, String, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(Void... params) {
            List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
            String sql = "";
            String jobDate = Information.getInstance().getJobfrom();

            if (!jobDate.equals("")) {
                // Single quotes in jobDate are doubled so the value stays inside the SQL string
                // literal. Unfired rows are those with KITFROMTIME still NULL, newest first.
                sql = "SELECT * FROM table_nnnn WHERE menuguid!='round' AND jobDate='" + jobDate.replace("'", "''")
                        + "' and KITFROMTIME IS NULL   ORDER BY Createtime DESC ;";
            } else {
                sql = "SELECT * FROM table_nnnn WHERE menuguid!='round' AND KITFROMTIME IS NULL   ORDER BY Createtime DESC ;";
            }
            try {
                String data = DbService.getTcpClient().requestGetSQL(sql, "");
                if (StringUtils.isNotEmpty(data)) {
                    StringDataSet ds = new StringDataSet(data);
                    Map<String, Object> map;
                    int count = ds.recordCount();
                    for (int i = 0; i < count; i++) {

                        // StringDataSet records are numbered from 1.
                        ds.recordNo = i + 1;
                        map = new HashMap<String, Object>();
                        // Several columns are renamed on the way in: Autoid to autoid, ordnumid to
                        // checkno, desch to desc, ADDSAUCEZH to memo, ADDSAUCEEN to memo2, and
                        // Createtime to begintime. UnfireAdapter reads these map keys.
                        map.put("blockid", ds.fieldValues("blockid"));
                        map.put("guid", ds.fieldValues("guid"));
                        map.put("autoid", ds.fieldValues("Autoid"));
                        map.put("checkno", ds.fieldValues("ordnumid"));
                        map.put("tab_no", ds.fieldValues("tab_no"));
                        map.put("ordtype", ds.fieldValues("ordtype"));
                        map.put("code", ds.fieldValues("code"));
                        map.put("desc", ds.fieldValues("desch"));
                        map.put("qty", ds.fieldValues("qty"));
                        map.put("barcode", ds.fieldValues("barcode"));
                        map.put("location", ds.fieldValues("location"));
                        map.put("deptname", ds.fieldValues("deptname"));
                        map.put("date", ds.fieldValues("date"));
                        map.put("optdes", ds.fieldValues("optdes"));
                        map.put("memo", ds.fieldValues("ADDSAUCEZH"));
                        map.put("packstatus", ds.fieldValues("packstatus"));
                        map.put("desen", ds.fieldValues("desen"));
                        map.put("status", ds.fieldValues("status"));
                        map.put("waiter", ds.fieldValues("waiter"));
                        map.put("memo2", ds.fieldValues("ADDSAUCEEN"));
                        map.put("menuguid", ds.fieldValues("menuguid"));
                        map.put("boxeng", ds.fieldValues("boxeng"));
                        map.put("begintime", ds.fieldValues("Createtime"));
                        listData.add(map);
                    }
                } else {
                    // Thrown only to reach the catch below. An empty response therefore yields an
                    // empty list, and onPostExecute then clears the unfired list.
                    throw new TcpException(" no data was rerecived from network");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return listData;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> listData) {
            super.onPostExecute(listData);
            // The list is cleared and refilled in place rather than the field being reassigned. An
            // adapter that was handed this list object keeps seeing the new rows.
            unFireData.clear();
            unFireData.addAll(listData);
            unfireAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks an item finished on the server, then reloads the lists through findDB.
     */
    private class FinishItemTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (DiSettings.Web_Service_Port) {
                    // Callers must pass two parameters; they are forwarded unchanged.
                    KvdSHttp.updateOrderFinish(params[0], params[1]);
                } else {
                    KvdDao.updateOrderFinish(params[0], params[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This returns true whether or not the update succeeded, and the lists are reloaded
            // either way.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            findDB();
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            adapter3.notifyDataSetChanged();
            unfireAdapter.notifyDataSetChanged();
        }

    }

}
