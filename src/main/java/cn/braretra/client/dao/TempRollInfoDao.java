/*
 * Fetches the rolling reminder messages in table_temprollinfo whose window contains the current
 * server time, ordered by fremindfrom then fautoid, and copies each record into a TempRollInfo.
 * The two entry points differ only in how they connect. findTempRollInfoDao opens a TcpClient to
 * the host and port stored in DiSettings, using DbService's charset. findTempRollInfos8787 uses a
 * preference-driven host on a fixed port with GBK. Each builds its own TcpClient instead of using
 * the shared DbService client, and both throw TcpException on an empty reply.
 */
package cn.braretra.client.dao;

import android.content.Context;

import cn.braretra.client.model.TempRollInfo;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.IpValue;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.tcp.client.TcpClient;
import cn.braretra.util.DiPreferencesManager;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : TempRollInfoDao
 */

public class TempRollInfoDao {

    /**
     * 查询temprollinfo
     * @param context
     * @return
     * @throws TcpException
     */
    public static List<TempRollInfo> findTempRollInfoDao(Context context) throws TcpException{
        // Connection details come from the settings stored for this context; the port is text and
        // is converted with StringUtils.txtToInt.
        IpValue value = DiSettings.getIpValue(context);
        String ip = value.host;
        String port = value.port;
        String getCharset = DbService.getCharset();
        TcpClient client = new TcpClient(ip,StringUtils.txtToInt(port));
        // The same charset is set on the client and passed to StringDataSet below, so sending and
        // parsing use one encoding.
        client.SetCharSet(getCharset);

        // Both bounds are strict: a message is returned only when NOW() is after fremindfrom and
        // before fremindto, so a row is left out at exactly either boundary time.
        String sql = "SELECT * FROM table_temprollinfo WHERE NOW()>fremindfrom " +
                "AND NOW()<fremindto ORDER BY fremindfrom,fautoid";
        String out =client.requestGetSQL(sql,"");

        if(StringUtils.isEmpty(out)){
            throw new TcpException("no data");
        }

        // Unlike the DAOs that use the shared client, the charset is passed to StringDataSet
        // explicitly.
        StringDataSet sds=new StringDataSet(out,getCharset);
        int cnt=sds.recordCount();
        List<TempRollInfo> infoList = new ArrayList<TempRollInfo>();
        // Records are 1-based; recordNo selects record i before the six field reads.
        for(int i=1;i<=cnt;i++) {
            sds.recordNo=i;
            TempRollInfo info = new TempRollInfo();
            info.setFautoid(sds.fieldValues("fautoid"));
            info.setFsender(sds.fieldValues("fsender"));
            info.setFsendtime(sds.fieldValues("fsendtime"));
            info.setFremindfrom(sds.fieldValues("fremindfrom"));
            info.setFremindto(sds.fieldValues("fremindto"));
            info.setFinformation(sds.fieldValues("finformation"));
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * 查询temprollinfo
     * @param
     * @return
     * @throws TcpException
     */
    public static List<TempRollInfo> findTempRollInfos8787() throws TcpException{
        // Port and GBK charset are fixed; the host is the marquee_host setting, else the fixed one.
        // The reply is parsed with the same GBK charset.
        TcpClient client = new TcpClient(DiPreferencesManager.getInstance().getString("marquee_host", "203.0.113.10"),8787);
        client.SetCharSet("GBK");
        String sql = "SELECT * FROM table_temprollinfo WHERE NOW()>fremindfrom " +
                "AND NOW()<fremindto ORDER BY fremindfrom,fautoid";
        String out =client.requestGetSQL(sql,"");
        // The condition is the reverse of findTempRollInfoDao: the list is built when the reply is
        // non-empty and the else branch throws, giving the same outcomes.
        if(!StringUtils.isEmpty(out)){
            StringDataSet sds=new StringDataSet(out,"GBK");
            int cnt=sds.recordCount();
            List<TempRollInfo> infoList = new ArrayList<TempRollInfo>();
            // Same 1-based record walk and field mapping as findTempRollInfoDao.
            for(int i=1;i<=cnt;i++) {
                sds.recordNo=i;
                TempRollInfo info = new TempRollInfo();
                info.setFautoid(sds.fieldValues("fautoid"));
                info.setFsender(sds.fieldValues("fsender"));
                info.setFsendtime(sds.fieldValues("fsendtime"));
                info.setFremindfrom(sds.fieldValues("fremindfrom"));
                info.setFremindto(sds.fieldValues("fremindto"));
                info.setFinformation(sds.fieldValues("finformation"));
                infoList.add(info);
            }
            return infoList;
        } else {
            throw new TcpException("no data");
        }
    }
}
