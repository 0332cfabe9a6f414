package cn.braretra.client.activity;

import android.os.AsyncTask;
import android.view.View;
import cn.braretra.client.model.Information;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KvdStandard3Activity extends BaseFragmentActivity implements View.OnClickListener {

    private List<Map<String, Object>> unFireData;
    private slowAdapter unfireAdapter;

    /**
     * 获取未出菜单的列表
     */
    private class GetUnFireListTask extends AsyncTask<Void, String, List<Map<String, Object>>> {

        @Override
        protected List<Map<String, Object>> doInBackground(Void... voids) {
            List<Map<String, Object>> resultlist = new ArrayList<>();
            String jobfrom = Information.getInstance().getJobfrom();
            // Single quotes in jobfrom are doubled so the value stays inside one SQL string
            // literal.
            String sql = "SELECT * FROM table_nnnn " +
                    "WHERE menuguid!='round' AND jobDate='"+jobfrom.replace("'", "''")+"' and KITFROMTIME IS NULL  " +
                    " ORDER BY Createtime DESC ;"
                    ;
            // An empty job date drops the date filter, so unfired rows from every date are listed.
            if (jobfrom.equals(""))
                sql = "SELECT * FROM table_nnnn " +
                        "WHERE menuguid!='round' AND KITFROMTIME IS NULL  " +
                        " ORDER BY Createtime DESC ;"
                ;

            try {
                String s = DbService.getTcpClient().requestGetSQL(sql, "");
                // An empty reply counts as a failure and goes to the catch below, giving an empty
                // list.
                if (StringUtils.isEmpty(s)) {
                    throw new TcpException(" no data was rerecived from network");
                }

                StringDataSet ds = new StringDataSet(s);
                for (int i = 0, j = ds.recordCount(); i < j; i++) {

                    // Records in StringDataSet are numbered from 1, so row i is record i + 1.
                    ds.recordNo = (i + 1);
                    // Several keys differ from their column names, such as checkno from ordnumid,
                    // memo from ADDSAUCEZH and begintime from Createtime.
                    Map<String, Object> item = new HashMap<>();
                    item.put("blockid", ds.fieldValues("blockid"));
                    item.put("guid", ds.fieldValues("guid"));
                    item.put("autoid", ds.fieldValues("Autoid"));
                    item.put("checkno", ds.fieldValues("ordnumid"));

                    item.put("tab_no", ds.fieldValues("tab_no"));
                    item.put("ordtype", ds.fieldValues("ordtype"));
                    item.put("code", ds.fieldValues("code"));

                    item.put("desc", ds.fieldValues("desch"));
                    item.put("qty", ds.fieldValues("qty"));
                    item.put("barcode", ds.fieldValues("barcode"));
                    item.put("location", ds.fieldValues("location"));
                    item.put("deptname", ds.fieldValues("deptname"));


                    item.put("date", ds.fieldValues("date"));
                    item.put("optdes", ds.fieldValues("optdes"));
                    item.put("memo", ds.fieldValues("ADDSAUCEZH"));
                    item.put("packstatus", ds.fieldValues("packstatus"));
                    item.put("desen", ds.fieldValues("desen"));
                    item.put("status", ds.fieldValues("status"));
                    item.put("waiter", ds.fieldValues("waiter"));
                    item.put("memo2", ds.fieldValues("ADDSAUCEEN"));
                    item.put("menuguid", ds.fieldValues("menuguid"));
                    item.put("begintime", ds.fieldValues("Createtime"));
                    item.put("boxeng",ds.fieldValues("boxeng"));

                    resultlist.add(item);
                }
            } catch (Exception e) {
                // Errors are only logged. Rows read before the failure are still returned,
                // possibly none.
                e.printStackTrace();
            }


            return resultlist;
        }

        @Override
        protected void onPostExecute(List<Map<String, Object>> strings) {
            super.onPostExecute(strings);
            // The list is refilled in place rather than reassigned, then the adapter is told to
            // redraw.
            unFireData.clear();
            unFireData.addAll(strings);
            unfireAdapter.notifyDataSetChanged();
        }
    }

}
