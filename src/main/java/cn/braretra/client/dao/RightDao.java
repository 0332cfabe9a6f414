/*
 * Reads all permissions from table_right, ordered by rightid, over the shared DbService TCP
 * client. Each record's rightid, rightname, rightbak2 and memo columns are copied into a Right. An
 * empty reply yields an empty list, not an error.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Right;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : RightDao
 */

public class RightDao {

    /**
     * 查询所有的权限
     * @param
     * @return List<Right>
     * @throws TcpException
     */
    public static List<Right> findAllRight() throws TcpException {
        List<Right> res = new ArrayList<Right>();
        String sql = "select rightid,rightname,rightbak2,memo from table_right order by rightid;";
        String strOut = DbService.getTcpClient().requestGetSQL(sql,"");
        if(StringUtils.isEmpty(strOut)){
            return res;
        }
        StringDataSet sds=new StringDataSet(strOut);
        int cnt=sds.recordCount();
        // Records are 1-based: recordNo is set to i before the four fieldValues reads, so each
        // Right comes from record i.
        for(int i=1;i<=cnt;i++) {
            sds.recordNo=i;
            Right rgt = new Right();
            rgt.setRightid(sds.fieldValues("rightid"));
            rgt.setRightname(sds.fieldValues("rightname"));
            rgt.setRightbak2(sds.fieldValues("rightbak2"));
            rgt.setMemo(sds.fieldValues("memo"));
            res.add(rgt);

        }
        return res;
    }
}
