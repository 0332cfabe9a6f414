package cn.braretra.client.dao;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.OpenItem;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.BuildDate;
import cn.braretra.util.StringUtils;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * 增删改查Menu Table
 */
public final class OrderDao {


    /**
     * 删除未付款订单
     *
     * @param ordnumid             OrderId
     * @param access_kitchen_staff 人
     * @param tabName              桌子
     * @throws TcpException
     */
    public static void delUnpaidOrderId(String ordnumid, String access_kitchen_staff, String tabName) throws TcpException {
        String sql2 = "CALL s_setdelselforder2('" + ordnumid + "','Sys err call 800-555-0100','','" + access_kitchen_staff + "','" + tabName + "');";
        DbService.getTcpClient().requestSetSQL(sql2, "");
    }

    /**
     * s_TableAppendOpenItem做法
     *
     * @param tabNo     桌号
     * @param staffId   员工id
     * @param ordnumid  订单id
     * @param JobDate   日期
     * @return {@link List < Order >}
     * @throws TcpException
     */
    public static List<Order> tableAppendOpenItem(String tabNo, String staffId, String ordnumid, String JobDate) throws TcpException {
        String sql = "CALL s_TableAppendOpenItem('','" + tabNo + "','" + staffId + "','" + ordnumid + "','OpenItem','OpenItem','------------------','------------------','',1,0.00,'0','000000','" + JobDate + "','','OpenItem',1);";
        //更新order数据
        String tableStr = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(tableStr)) {
            throw new TcpException("no data");
        }
        return buildOrderList(tableStr);
    }

    /**
     * 做法
     *
     * @param ordnumid 订单id
     * @param refId    关联id
     * @param jobDate  工作日期
     * @param flag     末尾参数(不加引号)
     * @param openItem 打开项
     * @return {@link List < Order >}
     * @throws TcpException
     */
    public static List<Order> tableAppendOpenItem(String ordnumid, String refId, String jobDate, String flag, OpenItem openItem)
            throws TcpException {
        String sql1 = "CALL s_TableAppendOpenItem('','01','" + ordnumid + "','" + refId + "','OpenItem','OpenItem',"
                + StringUtils.quote(openItem.getDesen()) + ","
                + StringUtils.quote(openItem.getDesch()) + ","
                + StringUtils.quote(openItem.getKitchen()) + ","
                + openItem.getQty() + "," + openItem.getPrice() + ","
                + StringUtils.quote(openItem.getTax()) + ","
                + "'000000','" + jobDate + "','','',"
                + flag + ");";
        String tableStr = DbService.getTcpClient().requestGetSQL(sql1, "");
        Logger.d(sql1);
        if (StringUtils.isEmpty(tableStr)) {
            throw new TcpException("no data");
        }
        return buildOrderList(tableStr);
    }

    /**
     * 上移下移
     *
     * @param ordnumid    订单id
     * @param itemSortID  物品分类的id
     * @param moveSortID  移动分类的id
     * @throws TcpException TCP异常
     */
    public static void orderItemSortidMove(String ordnumid, String itemSortID, String moveSortID) throws TcpException {
        String sql = "CALL s_setOrderItemSortidMove('" + ordnumid + "','" + itemSortID + "','" + moveSortID + "');";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 做折扣
     *
     * @param ordnumid    订单id
     * @param disNum     折扣值
     * @param guid        全局唯一标识符
     * @throws TcpException
     */
    public static void orderDiscount(String ordnumid, String disNum, String guid) throws TcpException {

        String sql = "CALL s_setdiscount222('" + ordnumid + "'," + disNum + ",'$','discount','" + guid + "','','2','1','')";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    /**
     * 删除折扣
     *
     * @param ordnumid    订单id
     * @param disNum       折扣值
     * @param guid        全局唯一标识符
     * @throws TcpException
     */
    public static void DelDiscount(String ordnumid, String disNum, String guid) throws TcpException {

        String sql = "CALL s_setdiscount222('" + ordnumid + "'," + disNum + ",'$','discount','" + guid + "','','2','2','')";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }


    public static String historyOrderID(String ordnumid) throws TcpException {


        TcpClient tcpClient = DbService.getTcpClient();
        String sql = "SELECT CONCAT(DATABASE(),'_history') AS NAME;";
        String data = tcpClient.requestGetSQL(sql, "");

        StringDataSet myDS = new StringDataSet(data);

        String historyes = "";
        int N ;

        N = myDS.recordCount();

        for (int k = 0; k < N; k++) {
            myDS.recordNo = k + 1;

            historyes = myDS.fieldValues("name");//历史名

        }


        //查询起始日期:作业年份的1月1日
        String Start_Date;
        Start_Date = Information.getInstance().getJobfrom().substring(0, 4) + "-01-01";


        //本订单的作业日期
        String Last_Date;
        Last_Date = Information.getInstance().getJobfrom().substring(0, 4) + "-"
                + Information.getInstance().getJobfrom().substring(4, 6) + "-"
                + Information.getInstance().getJobfrom().substring(6, 8);

        String sql1 = "CALL " + historyes + ".s_getorderlist(" + "'4','1','','" + ordnumid + "','" + Start_Date + "','" + Last_Date + "');";
        String data1 = DbService.getTcpClient().requestGetSQL(sql1, "");

        String ordnumid1 = "";
        if (data1 != null) {
            StringDataSet myDS1;
            myDS1 = new StringDataSet(data1);
            N = myDS1.recordCount();

            for (int k = 0; k < N; k++) {
                myDS1.recordNo = k + 1;
                ordnumid1 = myDS1.fieldValues("ordnumid");//取回ordnumid

            }
        }
        return ordnumid1;

    }


    public static String getCrID(String sPhone, String shipname) throws TcpException {

        String Second_1 = "CALL s_getcrid(" + StringUtils.quote(sPhone) + "," + StringUtils.quote(shipname) + ");";

        String cr_idnumber = "";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                cr_idnumber = strTempDs.fieldValues("idnumber");

            }
        }

        return cr_idnumber;
    }

    public static String getCrID2(String sPhone, String shipname) throws TcpException {

        String Second_1 = "SELECT * FROM table_customer WHERE phone=" + StringUtils.quote(sPhone) + " AND shipname=" + StringUtils.quote(shipname) + ";";

        String cr_idnumber = "";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                cr_idnumber = strTempDs.fieldValues("idnumber");

            }
        }

        return cr_idnumber;
    }

    public static int getPayNumber(String CCnum, String amount) throws TcpException {

        int num = 0;

        String Second_1 = "SELECT COUNT(*) AS num FROM `table_payment` WHERE account='" + CCnum + "' AND checkAmt='" + amount + "' AND jobDate='" + Information.getInstance().getJobfrom() + "';";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                num = Integer.parseInt(strTempDs.fieldValues("num"));

            }
        }


        return num;
    }

    public static int getPayNumber2(String refnum, String machineIp) throws TcpException {

        int num = 0;

        String Second_1 = "SELECT COUNT(*) AS num FROM `table_payment` WHERE record_num='" + refnum + "' AND PaxIp='" + machineIp + "' AND jobDate='" + Information.getInstance().getJobfrom() + "';";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                num = Integer.parseInt(strTempDs.fieldValues("num"));

            }
        }


        return num;
    }

    public static String getMaxRefNum() throws Exception {

        String num = "";

        String Second_1 = "SELECT MAX(record_num) AS refnum FROM `table_payment` WHERE jobDate='" + Information.getInstance().getJobfrom() + "';";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));
            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                num = strTempDs.fieldValues("refnum");

            }
        }


        return num;
    }

    public static int getPayNumber2(String CCnum, String amount,String AuthCode ) throws TcpException {

        int num = 0;




        String Second_1 = "SELECT COUNT(*) AS num FROM `table_payment` WHERE account='" + CCnum + "' and AuthCode='"+AuthCode+"' AND checkAmt='" + amount + "';";

        StringDataSet strTempDs;
        String strTemp;
        strTemp = DbService.getTcpClient().requestGetSQL(Second_1, "");


        if (strTemp != null) {

            strTempDs = new StringDataSet(StringUtils.ifNull(strTemp, ""));

            int N1 = strTempDs.recordCount();


            for (int i = 0; i < N1; i++) {

                strTempDs.recordNo = i + 1;
                num = Integer.parseInt(strTempDs.fieldValues("num"));

            }
        }


        return num;
    }

    public static void historyToNew(String neworder, String oldordnumid, String tableno) throws TcpException {
        String dosql = "CALL s_ReOrderHistoryToNewOrder('" + neworder + "','','01','" + oldordnumid + "');";
        String mytext = DbService.getTcpClient().requestGetSQL(dosql, "");
        StringDataSet myDS = new StringDataSet(mytext);
        int N = myDS.recordCount();
        String ordmber = "";
        for (int i = 0; i < N; i++) {
            myDS.recordNo = i + 1;
            ordmber = myDS.fieldValues("ordnumid");
        }
        String sql = "UPDATE table_nnnn SET TAB_NO='" + tableno + "' WHERE ordnumid='" + ordmber + "';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }


    //得到同一客户在当前历史库中所有订单号
    public static List<String> getOrdnumids(String s_phone) throws TcpException {


        TcpClient tcpClient = DbService.getTcpClient();
        String sql = "SELECT CONCAT(DATABASE(),'_history') AS NAME;";
        String data = tcpClient.requestGetSQL(sql, "");

        StringDataSet myDS = new StringDataSet(data);

        String historyes = "";
        int N = myDS.recordCount();

        for (int k = 0; k < N; k++) {
            myDS.recordNo = k + 1;

            historyes = myDS.fieldValues("name");//历史名

        }


        //查询起始日期:作业年份的1月1日
        String Start_Date;
        Start_Date = Information.getInstance().getJobfrom().substring(0, 4) + "-01-01";


        //本订单的作业日期
        String Last_Date;
        Last_Date = Information.getInstance().getJobfrom().substring(0, 4) + "-" + Information.getInstance().getJobfrom().substring(4, 6) + "-" + Information.getInstance().getJobfrom().substring(6, 8);
        String
                sql1 = "CALL " + historyes + ".s_getorderlist(" + "'4','1',''," + StringUtils.quote(s_phone) + ",'" + Start_Date + "','" + Last_Date + "');";
        String tableStr = tcpClient.requestGetSQL(sql1, "");
        if (StringUtils.isEmpty(tableStr)) {
            throw new TcpException("no data");
        }

        StringDataSet dS = new StringDataSet(tableStr);
        int n = dS.recordCount();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            dS.recordNo = i + 1;
            list.add(dS.fieldValues("ORDNUMID"));
        }
        return list;
    }

    public static List<Order> getHistoryOrder(String ordnumid) throws TcpException {
        TcpClient tcpClient = DbService.getTcpClient();
        String sql = "SELECT CONCAT(DATABASE(),'_history') AS NAME;";
        String data = tcpClient.requestGetSQL(sql, "");


        StringDataSet myDS = new StringDataSet(data);

        String historyes = "";
        int N = myDS.recordCount();

        for (int k = 0; k < N; k++) {
            myDS.recordNo = k + 1;

            historyes = myDS.fieldValues("name");//历史名

        }


        String sql1 = "SELECT * FROM "+historyes+".table_nnnn WHERE ordnumid = '" + ordnumid +"';";
        String tableStr = tcpClient.requestGetSQL(sql1, "");

        return buildOrderList(tableStr);
    }

    public static List<Order> getHistoryOrder2(List<String> ordnumids) throws TcpException {
        TcpClient tcpClient = DbService.getTcpClient();
        String sql = "SELECT CONCAT(DATABASE(),'_history') AS NAME;";
        String data = tcpClient.requestGetSQL(sql, "");

        StringDataSet myDS = new StringDataSet(data);

        String historyes = "";
        int N = myDS.recordCount();

        for (int k = 0; k < N; k++) {
            myDS.recordNo = k + 1;

            historyes = myDS.fieldValues("name");//历史名

        }
        StringBuffer sb = new StringBuffer();

        sb.append("SELECT *,SUM(QTY) AS allqty FROM "+historyes+".table_nnnn WHERE ordnumid in(");
        for (String ordnumid :
                ordnumids) {
            sb.append("'" + ordnumid + "',");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(") GROUP BY MENUGUID ORDER BY allqty DESC limit 20;");

        String sql1 = sb.toString();
        String tableStr = tcpClient.requestGetSQL(sql1, "");

        return buildOrderList(tableStr);
    }

    public static String findOrderAllprice(String so) throws TcpException {


        String sql = "SELECT (SUM(allprice)+SUM(taxmv)) as allprice FROM table_nnnn WHERE ordnumid=" + StringUtils.quote(so);
        String table = DbService.getTcpClient().requestGetSQL(sql, "");
        StringDataSet sd = new StringDataSet(table);
        sd.recordCount();
        sd.recordNo = 1;
        return sd.fieldValues("allprice");
    }
    public static void delDiscount(String ordnumid) throws TcpException {

        String sql = "DELETE FROM table_nnnn WHERE ordnumid='"+ordnumid+"' AND menuguid='discount';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void cashHold(String ordnumid) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_name='???', sentime='HOLD' WHERE ordnumid='"+ordnumid+"';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }
    public static void cashHold(String ordnumid,String addr_address) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_name='???', sentime='HOLD',addr_address="+StringUtils.quote(addr_address)+" WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }


    public static void chargeHold(String ordnumid,String num) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_name="+StringUtils.quote(num)+", sentime='HOLD' WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }
    public static void chargeHold2(String ordnumid,String num, String cr_mark) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_mark="+StringUtils.quote(cr_mark)+", sentime='HOLD' WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void chargeHold3(String ordnumid,String num, String cr_mark,String paymentPos) throws TcpException {
        String sql = "UPDATE table_nnnn SET nump1='kiosk' , cr_mark="+StringUtils.quote(cr_mark)+", sentime='HOLD',paxip="+ StringUtils.quote(DiSettings.set_pax_ip)+", paypos="+StringUtils.quote(paymentPos)+" WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void resetKitMark(String ordnumid) throws TcpException {
        String sql = "UPDATE table_nnnn SET kit_mark = CONCAT( kit_mark,"+StringUtils.quoteStr(BuildDate.Value() + ";" + DiSettings.ANDROID_ID.toUpperCase())+") WHERE ordnumid='" + ordnumid
                + "' AND LOCATE("+StringUtils.quoteStr(BuildDate.Value() + ";" + DiSettings.ANDROID_ID.toUpperCase())+",kit_mark)=0;";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void saveTel(String ordnumid,String tel) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_tel="+StringUtils.quote(tel)+" WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }



    public static void saveName(String ordnumid,String name) throws TcpException {
        String sql = "UPDATE table_nnnn SET cr_name="+StringUtils.quote(name)+" WHERE ordnumid="+StringUtils.quote(ordnumid)+";";
        android.util.Log.i("test","sql:"+sql);
        DbService.getTcpClient().requestSetSQL(sql, "");
    }



    public static void setNump1Kiosk(String ordnumid)throws TcpException {
        String sql = "UPDATE table_nnnn SET NUMP1='kiosk' WHERE ordnumid='"+ordnumid+"';";
        DbService.getTcpClient().requestSetSQL(sql, "");
    }

    public static void updateSeat(String guid,String seat) throws TcpException {

        String sql = "UPDATE table_nnnn SET seat =" + (StringUtils.isEmpty(seat) ? null : seat) + " WHERE guid='" + guid + "' ;";

        String sql1 = "UPDATE table_nnnn SET seat =" + (StringUtils.isEmpty(seat) ? null : seat) + " WHERE fatherguid='" + guid + "' ;";

        DbService.getTcpClient().requestSetSQL(sql + sql1, "");
    }

    public static void updateSeatAndName(String guid,String seat, String name) throws TcpException {

        String sql = "UPDATE table_nnnn SET seat =" + (StringUtils.isEmpty(seat) ? null : seat) + ", cr_name="+StringUtils.quote(name)+" WHERE guid='" + guid + "' ;";

        String sql1 = "UPDATE table_nnnn SET seat =" + (StringUtils.isEmpty(seat) ? null : seat) + ", cr_name="+StringUtils.quote(name)+" WHERE fatherguid='" + guid + "' ;";

        DbService.getTcpClient().requestSetSQL(sql + sql1, "");
    }
}
