/*
 * Loads menu category data from table_catx and table_bigcatst by sending SQL through DbService's
 * TCP client and walking the returned StringDataSet. Before each fieldValues read, recordNo is set
 * to the current record, counting from 1 to recordCount. The TCP paths of findAll and findBySql
 * append the menutype E rows from findCatx_E, fetched with a second request. findAll switches to
 * CatxHttp when DiSettings.Web_Service_Port is true. findbigcatst returns nothing; it writes each
 * menu type's command into DiSettings.
 */
package cn.braretra.client.dao;

import android.content.Context;
import android.util.Log;

import cn.braretra.client.model.BigCatst;
import cn.braretra.client.model.Catx;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class CatxDao {
    /**
     * For each table_bigcatst row with a non-empty menutype and a "/" after the first character of
     * typeeng, stores the upper-cased text after the first "/" under the menutype key in
     * DiSettings. Example: typeeng "Drinks/bev" gives LOCATE 7 and SUBSTRING from 8, so the stored
     * value is "BEV". An empty reply throws.
     */
    public static void findbigcatst(Context mContext) throws TcpException {
        String sql = "SELECT menutype,UPPER(SUBSTRING(typeeng,LOCATE('/',typeeng)+1,LENGTH(typeeng))) AS catstcmd FROM table_bigcatst WHERE menutype<>'' and LOCATE('/',typeeng)>1;";
        String retVal = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(retVal)) {
            throw new TcpException("no data");
        } else {
            StringDataSet dataTable = new StringDataSet(retVal);
            int count = dataTable.recordCount();
            Log.i("info","records:"+count);
            // Keys A to L are blanked first, so a letter missing from this reply does not keep an
            // older command. Menutypes outside A–L are written below but are not blanked here.
            DiSettings.putInfo("A","");
            DiSettings.putInfo("B","");
            DiSettings.putInfo("C","");
            DiSettings.putInfo("D","");
            DiSettings.putInfo("E","");
            DiSettings.putInfo("F","");
            DiSettings.putInfo("G","");
            DiSettings.putInfo("H","");
            DiSettings.putInfo("I","");
            DiSettings.putInfo("J","");
            DiSettings.putInfo("K","");
            DiSettings.putInfo("L","");
            for (int i = 0; i < count; i++) {
                dataTable.recordNo = i + 1;
                String menutypex = dataTable.fieldValues("menutype");
                Log.i("info",menutypex);
                DiSettings.putInfo(menutypex,dataTable.fieldValues("catstcmd"));
            }

        }
    }
    /**
     * Upper-cases only the first character: "salad" becomes "Salad", and "Salad" is returned as
     * is. The string must be non-empty and non-null, since charAt(0) throws on "" and a null
     * throws NullPointerException.
     */
    public static String toUpperCaseFirstOne(String s){
        if(Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return (new StringBuilder()).append(Character.toUpperCase(s.charAt(0))).append(s.substring(1)).toString();
    }

    /**
     * Returns categories that have a non-empty titleng and whose menutype and groupx pair occurs
     * in table_menux, ordered by menutype and then groupx. With Web_Service_Port set, the same SQL
     * goes through CatxHttp instead of the TCP client.
     */
    public static List<Catx> findAll() throws TcpException {
        if (DiSettings.Web_Service_Port){
            String sql ="SELECT DISTINCT menutype,groupx,titleng,titlech,CRVPrice,dinfoid FROM (SELECT * FROM table_catx WHERE  titleng <>'') as f1 "
                    + "  WHERE EXISTS ( SELECT * FROM (SELECT DISTINCT menutype,groupx FROM table_menux) t2 WHERE f1.menutype=t2.menutype AND f1.groupx=t2.groupx ) "
                    + "ORDER BY menutype,groupx;";

           return CatxHttp.findAllHttp(sql);

        }else {
            String sql ="SELECT DISTINCT menutype,groupx,titleng,titlech,CRVPrice,dinfoid FROM (SELECT * FROM table_catx WHERE  titleng <>'') as f1 "
                    + "  WHERE EXISTS ( SELECT * FROM (SELECT DISTINCT menutype,groupx FROM table_menux) t2 WHERE f1.menutype=t2.menutype AND f1.groupx=t2.groupx ) "
                    + "ORDER BY menutype,groupx;";
            // An empty reply throws instead of returning an empty list.
            String retVal = DbService.getTcpClient().requestGetSQL(sql, "");
            if (StringUtils.isEmpty(retVal)) {
                throw new TcpException("network error,no data returned");
            } else {
                StringDataSet dataTable = new StringDataSet(retVal);
                List<Catx> catxList = new ArrayList<>();

                int count = dataTable.recordCount();
                for (int i = 0; i < count; i++) {
                    dataTable.recordNo = i + 1;
                    Catx catx = new Catx();
                    catx.setMenutype(dataTable.fieldValues("MENUTYPE"));
                    String titleng = dataTable.fieldValues("TITLENG");
                    // Titles containing a double space are lower-cased, each pair of spaces is
                    // removed, and the first letter is raised. "HOT  DRINKS" becomes "hotdrinks"
                    // and then "Hotdrinks"; a run of three spaces leaves one space.
                    if (StringUtils.isNotEmpty(titleng) && titleng.contains("  ")) {
                        titleng = titleng.toLowerCase().replaceAll("  ", "");
                        titleng = toUpperCaseFirstOne(titleng);
                    }
                    // commandstr and titleng receive the same normalised text.
                    catx.setcommandstr(titleng);
                    catx.setTitleng(titleng);
                    catx.setDinfoid(dataTable.fieldValues("dinfoid"));
                    // Menutype C rows (in any case) with an empty title are dropped before the
                    // remaining fields are read, so they never reach the list.
                    if ("C".equalsIgnoreCase(catx.getMenutype()) && "".equals(catx.getTitleng())) {
                        continue;
                    }
                    catx.setGroupx((dataTable.fieldValues("GROUPX")));
                    catx.setTitlech((dataTable.fieldValues("TITLECH")));
                    catx.setCrvprice((dataTable.fieldValues("CRVPrice")));
                    catx.setTitlech((dataTable.fieldValues("TITLECH")));
                    catxList.add(catx);
                }
                // The E rows come from a separate request, so an empty reply there throws even
                // after the main query succeeded. E rows skip title normalisation and dinfoid, and
                // an E row that also passes the main query's filter appears twice.
                catxList.addAll(findCatx_E());
                return catxList;
            }
        }

    }

    /**
     * Runs caller-supplied SQL and maps MENUTYPE, TITLENG, GROUPX and TITLECH. Unlike findAll, it
     * neither normalises titles nor reads CRVPrice or dinfoid. It still applies the same menutype
     * C skip and appends the E rows.
     */
    public static List<Catx> findBySql(String sql) throws TcpException {

        String retVal = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(retVal)) {
            throw new TcpException("network error,no data returned");
        } else {
            StringDataSet dataTable = new StringDataSet(retVal);
            List<Catx> catxList = new ArrayList<>();

            int count = dataTable.recordCount();
            for (int i = 0; i < count; i++) {
                dataTable.recordNo = i + 1;
                Catx catx = new Catx();
                catx.setMenutype(dataTable.fieldValues("MENUTYPE"));
                String titleng = dataTable.fieldValues("TITLENG");
                catx.setcommandstr(titleng);
                catx.setTitleng(titleng);

                if ("C".equalsIgnoreCase(catx.getMenutype()) && "".equals(catx.getTitleng())) {
                    continue;
                }
                catx.setGroupx((dataTable.fieldValues("GROUPX")));
                catx.setTitlech((dataTable.fieldValues("TITLECH")));
                catx.setTitlech((dataTable.fieldValues("TITLECH")));
                catxList.add(catx);
            }
            catxList.addAll(findCatx_E());
            return catxList;
        }

    }
    /**
     * Returns only menutype Q rows whose TITLENG is 'Service', without the C filter or the E rows.
     * An empty reply throws.
     */
    public static List<Catx> findCatx_Q() throws TcpException {
        String sql ="SELECT * FROM table_catx WHERE " +
                " menutype='Q' and TITLENG = 'Service'; ";
        String retVal = DbService.getTcpClient().requestGetSQL(sql,"");
        if (StringUtils.isEmpty(retVal)) {
            throw new TcpException("network error,no data returned");
        } else {
            StringDataSet dataTable = new StringDataSet(retVal);
            List<Catx> catxList = new ArrayList<>();

            int count = dataTable.recordCount();
            for (int i = 0; i < count; i++) {
                dataTable.recordNo = i + 1;
                Catx catx = new Catx();
                catx.setMenutype(dataTable.fieldValues("MENUTYPE"));
                String titleng = dataTable.fieldValues("TITLENG");
                catx.setcommandstr(titleng);
                catx.setTitleng(titleng);
                catx.setGroupx((dataTable.fieldValues("GROUPX")));
                catx.setTitlech((dataTable.fieldValues("TITLECH")));
                catx.setCrvprice((dataTable.fieldValues("CRVPrice")));
                catx.setTitlech((dataTable.fieldValues("TITLECH")));
                catxList.add(catx);
            }
            return catxList;
        }
    }
    /**
     * Returns every menutype E row with its title, group, Chinese title and CRVPrice; dinfoid is
     * not read. An empty reply throws, which also makes findAll and findBySql fail.
     */
    public static List<Catx> findCatx_E() throws TcpException {
        String sql ="SELECT * FROM table_catx WHERE  menutype='E'  ";
        String retVal = DbService.getTcpClient().requestGetSQL(sql,"");
        if (StringUtils.isEmpty(retVal)) {
            throw new TcpException("network error,no data returned");
        } else {
            StringDataSet dataTable = new StringDataSet(retVal);
            List<Catx> catxList = new ArrayList<>();

            int count = dataTable.recordCount();
            for (int i = 0; i < count; i++) {
                dataTable.recordNo = i + 1;
                Catx catx = new Catx();
                catx.setMenutype(dataTable.fieldValues("MENUTYPE"));
                String titleng = dataTable.fieldValues("TITLENG");
                catx.setcommandstr(titleng);
                catx.setTitleng(titleng);
                catx.setGroupx((dataTable.fieldValues("GROUPX")));
                catx.setTitlech((dataTable.fieldValues("TITLECH")));
                catx.setCrvprice((dataTable.fieldValues("CRVPrice")));
                catx.setTitlech((dataTable.fieldValues("TITLECH")));
                catxList.add(catx);
            }
            return catxList;
        }
    }

    /**
     * Maps every table_bigcatst row, including those with an empty menutype, to guid, autoid,
     * menutype, typeeng and typechn. An empty reply throws.
     */
    public static List<BigCatst> findAllBigCatst()  throws TcpException {

        String sql ="select * from table_bigcatst";

        String retVal = DbService.getTcpClient().requestGetSQL(sql, "");
        if (StringUtils.isEmpty(retVal)) {
            throw new TcpException("network error,no data returned");
        } else {
            StringDataSet dataTable = new StringDataSet(retVal);
            List<BigCatst> bigCatstList = new ArrayList<>();

            int count = dataTable.recordCount();
            for (int i = 0; i < count; i++) {
                dataTable.recordNo = i + 1;
                BigCatst bigcatst = new BigCatst();
                bigcatst.setGuid(dataTable.fieldValues("guid"));
                bigcatst.setAutoid(dataTable.fieldValues("autoid"));
                bigcatst.setMenutype(dataTable.fieldValues("menutype"));
                bigcatst.setTypeeng(dataTable.fieldValues("typeeng"));
                bigcatst.setTypechn(dataTable.fieldValues("typechn"));
                bigCatstList.add(bigcatst);
            }
            return bigCatstList;
        }

    }

    /**
     * Uses the same mapping, limited to rows whose menutype is neither NULL nor empty. Returns
     * null instead of throwing when the request fails or the reply is empty. Exceptions from
     * building or reading the data set are not caught.
     */
    public static List<BigCatst> findBigCatst() throws Exception  {

        String sql ="SELECT * FROM table_bigcatst WHERE IFNULL(menutype, '') != '';";

        List<BigCatst> bigCatstList = new ArrayList<>();

        String retVal = "";
       try {
           retVal = DbService.getTcpClient().requestGetSQL(sql, "");
           if (StringUtils.isEmpty(retVal)) {
               return null;
           }
       }catch (Exception e){
           return null;
       }



            StringDataSet dataTable = new StringDataSet(retVal);
            int count = dataTable.recordCount();
            for (int i = 0; i < count; i++) {
                dataTable.recordNo = i + 1;
                BigCatst bigcatst = new BigCatst();
                bigcatst.setGuid(dataTable.fieldValues("guid"));
                bigcatst.setAutoid(dataTable.fieldValues("autoid"));
                bigcatst.setMenutype(dataTable.fieldValues("menutype"));
                bigcatst.setTypeeng(dataTable.fieldValues("typeeng"));
                bigcatst.setTypechn(dataTable.fieldValues("typechn"));
                bigCatstList.add(bigcatst);
            }
            return bigCatstList;


    }
}
