/*
 * Loads every row of table_streetlist over the shared DbService TCP client into Street objects.
 * autoid is converted to an int with StringUtils.txtToInt; city, lat, lon, state, street and
 * zipcode stay as text. An empty reply throws TcpException instead of returning an empty list.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Street;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : StreetDao
 */

public class StreetDao {
    private static final String TAG = "StreetDao";
    /**
     * 获取街道信息
     * @return
     */
    public static List<Street> findStreet()throws TcpException{
        String sql = "select * from table_streetlist";
        String out =DbService.getTcpClient().requestGetSQL(sql,"");

        if(StringUtils.isEmpty(out)){
            throw new TcpException("no data");
        }
        StringDataSet sds = new StringDataSet(out);
        int records = sds.recordCount();
        List<Street> res = new ArrayList<Street>();
        // Records are 1-based, so i runs from 1 to recordCount and recordNo selects record i
        // before the seven field reads.
        for(int i=1;i<=records;i++) {
            sds.recordNo=i;//autoid,city,lat,lon,state,street,zipcode
            Street street = new Street();
            street.setAutoid(StringUtils.txtToInt(sds.fieldValues("autoid")
            ));
            street.setCity(sds.fieldValues("city"));
            street.setLat(sds.fieldValues("lat"));
            street.setLon(sds.fieldValues("lon"));
            street.setState(sds.fieldValues("state"));
            street.setStreet(sds.fieldValues("street"));
            street.setZipcode(sds.fieldValues("zipcode"));
            res.add(street);
        }
        return res;
    }
}
