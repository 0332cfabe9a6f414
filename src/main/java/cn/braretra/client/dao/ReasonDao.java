/*
 * Loads the list of reasons, either over HTTP through ReasonHttp when the
 * DiSettings.Web_Service_Port flag is set, or otherwise through the TCP reply of
 * DbService.getReasonDataInfo. Each record's DESEN, DESCH and autoid fields are copied into a
 * Reason.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Reason;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : ReasonDao
 */

public final class ReasonDao {
    /**
     * 获取理由
     * @return
     * @throws TcpException
     */
    public static final List<Reason>  findAll()throws TcpException {
        // When the flag is true, the TCP branch below is never reached and ReasonHttp's rules
        // apply, including its empty list when there is no data.
        if(DiSettings.Web_Service_Port){
            return ReasonHttp.findAllHttp();
        }
        String out=DbService.getReasonDataInfo();
        // On the TCP path an empty reply is an error, not an empty list.
        if(StringUtils.isEmpty(out)){
            throw new TcpException("no data");
        } else{
            StringDataSet sds=new StringDataSet(out);
            List<Reason> res = new ArrayList<Reason>();
            int cnt=sds.recordCount();
            for(int i=0;i<cnt;i++) {
                // StringDataSet records are numbered from 1, so loop index i selects record i+1
                // before fieldValues reads from it.
                sds.recordNo=i+1;
                Reason rsn=new Reason();
                rsn.setDesen(sds.fieldValues("DESEN"));
                rsn.setDesch(sds.fieldValues("DESCH"));
                rsn.setId(sds.fieldValues("autoid"));
                res.add(rsn);
            }
            return res;
        }
    }
}
