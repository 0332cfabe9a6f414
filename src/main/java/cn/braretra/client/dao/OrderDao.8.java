package cn.braretra.client.dao;

import android.content.Context;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.DinfoPsw;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public final class OrderDao {

    // Adds the children, Highchair and reviewpic columns unless reviewpic already exists.
    public static void AddTableFieldTas() throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }

    public static void AddTableBackUpFieldTas(String servername) throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_backup.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }
    public static void AddTableHistoryFieldTas(String servername) throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_history.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }
    public static void AddTableCache1FieldTas(String servername) throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache1.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }
    public static void AddTableCache2FieldTas(String servername) throws TcpException{
        StringBuilder sql = new StringBuilder();
        sql.append("DESCRIBE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendationschemeitems ");
        sql.append("reviewpic");
        sql.append(";");
        String data = DbService.getTcpClient().requestGetSQL(sql.toString(), "");
        StringDataSet d = new StringDataSet(data);
        int count = d.recordCount();
        if (count>0){
            return;
        }

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn1 ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_combine ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_preorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_nnnn_holdpreorder ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendation ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");

        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `children` int(11) ");
        sql.append(",ADD COLUMN `Highchair` int(11)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
        sql.setLength(0);
        sql.append("ALTER TABLE ");
        sql.append(servername);
        sql.append("_cache2.");
        sql.append("table_recommendationschemeitems ");
        sql.append("ADD COLUMN `reviewpic` varchar(200)");
        sql.append(";");
        DbService.getTcpClient().requestSetSQL(sql.toString(), "");
    }
    public static void setUpdateOrderTax(String VoucherNumber, String ordnumid,
                                          String memo, String taxRate) {
        StringBuilder sql1 = new StringBuilder();
        if (!StringUtils.isEmpty(memo)) {
            sql1.append("update table_nnnn ");
            sql1.append("SET tax = 0 " +
                    ",taxmv=0 " +
                    ",nontaxmemo = '" + escapeSql(memo) + "' ");
            sql1.append("where ordnumid = '");
            sql1.append(escapeSql(ordnumid));
            sql1.append("';");
            sql1.append("\n");
        } else {
            sql1.append("update table_nnnn ");
            sql1.append("SET tax = 1 " +
                    ",taxmv=(allprice-ifnull(discprice,0))*'");
            sql1.append(escapeSql(StringUtils.ifNull(taxRate, "0")));
            sql1.append("'*0.01 ," +
                    "nontaxmemo = '" + escapeSql(memo) + "' ");
            sql1.append("where ordnumid = '");
            sql1.append(escapeSql(ordnumid));
            sql1.append("';");
            sql1.append("\n");
        }
        sql1.append("delete from table_nnnn ");
        sql1.append("where ordnumid = '");
        sql1.append(escapeSql(ordnumid));
        sql1.append("' and menuguid='round'");
        sql1.append(";");
        try {
            Log.v("sql:",sql1.toString());
            DbService.getTcpClient().requestSetSQL(sql1.toString(), "");
        }catch (TcpException e) {
            e.printStackTrace();
        }
    }
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    public static int getJobDateLastUseOrdnumIdIndex(Context context) {
        DoBusinessOpenHelper helper = new DoBusinessOpenHelper(context);
        int id = helper.findJobDateLastUseOrdnumIdIndex();
        helper.close();
        return id;
    }


    public static Bill findBillById(String ordnumid) throws TcpException{
        Bill bill = new Bill();
        StringBuilder sql1 = new StringBuilder();
        sql1.append("SELECT * FROM table_nnnninvoice ");
        sql1.append("WHERE ordnumid = '");
        sql1.append(escapeSql(ordnumid));
        sql1.append("'");
        Log.i("OrderDao", "add Menux sql :" + sql1.toString());
        String data = DbService.getTcpClient().requestGetSQL(sql1.toString(), "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet d = new StringDataSet(data);
            bill.setOrdnumid(d.fieldValues("ordnumid"));
            bill.setPayby(d.fieldValues("payby"));
            bill.setTabno(d.fieldValues("tabid"));
            bill.setNeedpay(d.fieldValues("needpay"));
            bill.setNowpay(d.fieldValues("nowpay"));
            bill.setChangepay(d.fieldValues("changepay"));
            bill.setGuestnum(d.fieldValues("guestnum"));
            bill.setTaxrate(d.fieldValues("taxrate"));
            bill.setPaytime(d.fieldValues("paytime"));
        }
        return bill;
    }


    public static List<DinfoPsw> findDinfoPsw(String sql1) throws TcpException{
        List<DinfoPsw> lstSee = new ArrayList<DinfoPsw>();
        String data = DbService.getTcpClient().requestGetSQL(sql1, "");
        if (StringUtils.isEmpty(data)) {
            throw new TcpException("no data");
        } else {
            StringDataSet d = new StringDataSet(data);
            int recordcount = d.recordCount();
            for (int i = 1; i <= recordcount; i++) {
                d.recordNo = i;
                DinfoPsw p = new DinfoPsw();
                p.setAutoid(d.fieldValues("autoid"));
                p.setDatetime(d.fieldValues("datetime"));
                p.setPsw(d.fieldValues("psw"));
                lstSee.add(p);
            }
        }
        return lstSee;
    }

    public static void delPsw(String sql1) throws TcpException{
            try {
                DbService.getTcpClient().requestSetSQL(sql1, "");
            }catch (TcpException e) {
                e.printStackTrace();
            }
    }
    public static String findBillTaxMvById(String ordnumid) throws TcpException {
        StringBuilder sql1 = new StringBuilder();
        sql1.append("SELECT SUM(taxMV) AS taxMV FROM table_nnnn ");
        sql1.append("WHERE ordnumid = '");
        sql1.append(escapeSql(ordnumid));
        sql1.append("'");
        Log.i("OrderDao", "add Menux sql :" + sql1.toString());
        String data = DbService.getTcpClient().requestGetSQL(sql1.toString(), "");
        if (StringUtils.isEmpty(data)) {
            return "";
        } else {
            StringDataSet d = new StringDataSet(data);
            return d.fieldValues("taxMV");
        }
    }

    public static void delSauceList(String tabguid) throws TcpException {
        if (StringUtils.isNotEmpty(tabguid)) {
            StringBuilder sql1 = new StringBuilder();
            sql1.append("delete from table_nnnnaddsauce ");
            sql1.append("where tabguid = '");
            sql1.append(escapeSql(tabguid));
            sql1.append("'");
            try {
                DbService.getTcpClient().requestSetSQL(sql1.toString(), "");
            }catch (TcpException e) {
                e.printStackTrace();
            }
        }
    }
    public static List<Sauce> findSauceList(String tabguid) throws TcpException{
        List<Sauce> list = new ArrayList<Sauce>();
        if (StringUtils.isNotEmpty(tabguid)) {
            StringBuilder sql1 = new StringBuilder();
            sql1.append("select * from table_nnnnaddsauce ");
            sql1.append("where tabguid = '");
            sql1.append(escapeSql(tabguid));
            sql1.append("'");
            String data = DbService.getTcpClient().requestGetSQL(sql1.toString(), "");
            if (StringUtils.isEmpty(data)) {
                throw new TcpException("no data");
            } else {
                StringDataSet d = new StringDataSet(data);
                int recordcount = d.recordCount();
                for (int i = 1; i <= recordcount; i++) {
                    d.recordNo = i;
                    Sauce sauce = new Sauce();
                    sauce.setGuid(d.fieldValues("guid"));
                    sauce.setSaucech(d.fieldValues("saucech"));
                    sauce.setSauceen(d.fieldValues("sauceen"));
                    sauce.setSauceprice(StringUtils.txtToNum(d.fieldValues("sauceprice")));
                    sauce.setTabguid(d.fieldValues("tabguid"));
                    list.add(sauce);
                }
            }
        }
        return list;
    }
}
