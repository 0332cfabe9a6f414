/*
 * Reads two tables from the remote database through DbService's TCP client: the filter table
 * becomes HotSauceFilter objects and the sauce table becomes HotSauce objects. Both walk the
 * reply's StringDataSet record by record, copying columns as text. The two queries treat an empty
 * reply differently: the filter list comes back empty, while the sauce query raises TcpException.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.HotSauce;
import cn.braretra.client.model.HotSauceFilter;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotSauceDao {

    /**
     * 查询所有配料
     * @return list 配料对象列表
     */

    public static List<HotSauceFilter> findAllHotSauceFilter() throws TcpException {
        List<HotSauceFilter> hotSauceFilters = new ArrayList<>();

        String sqlFilterList = "select * from table_hotsuacefilter";
        String receivedData = DbService.getTcpClient().requestGetSQL(sqlFilterList,"");
        // An empty reply is treated as having no filters and returns an empty list instead of
        // throwing, unlike findAllHotSauce.
        if (StringUtils.isEmpty(receivedData)){
            return hotSauceFilters;
        }
        StringDataSet stringDataSet = new StringDataSet(receivedData);
        int filterCount = stringDataSet.recordCount();
        for (int i = 0; i < filterCount; i++) {
            // recordNo is 1-based, so loop index i reads record i + 1.
            stringDataSet.recordNo = i + 1;
            HotSauceFilter hotSauceFilter = new HotSauceFilter();
            hotSauceFilter.setAutoid(stringDataSet.fieldValues("autoid"));
            hotSauceFilter.setDesen(stringDataSet.fieldValues("desen"));
            hotSauceFilter.setDesch(stringDataSet.fieldValues("desch"));
            // price is kept as the text received, with no numeric conversion.
            hotSauceFilter.setPrice(stringDataSet.fieldValues("price"));
            hotSauceFilters.add(hotSauceFilter);
        }

        return hotSauceFilters;
    }

    public static List<HotSauce> findAllHotSauce() throws TcpException {

        // Returns only rows modified after a fixed cutoff date whose desch does not contain a
        // fixed marker text, sorted by MENUNAME. DATE() compares calendar days and ignores the
        // time of day.
        String sql = "SELECT * FROM `table_hotsauce` WHERE DATE(modifytime)>DATE('2023-01-01') AND desch NOT LIKE '%補單%' ORDER BY MENUNAME;";
        String receiveDate = DbService.getTcpClient().requestGetSQL(sql,"");
        // Here an empty reply is treated as an error.
        if (StringUtils.isEmpty(receiveDate)) {
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(receiveDate);
        int hotSauceSize = stringDataSet.recordCount();
        List<HotSauce> hotSauces = new ArrayList<>();
        for (int i = 0; i < hotSauceSize; i++) {
            stringDataSet.recordNo = i + 1;
            HotSauce hotSauce = new HotSauce();
            hotSauce.setGuid(stringDataSet.fieldValues("guid"));
            hotSauce.setAutoID(stringDataSet.fieldValues("autoID"));
            hotSauce.setModifyTime(stringDataSet.fieldValues("modifyTime"));
            hotSauce.setCreateTime(stringDataSet.fieldValues("createTime"));
            hotSauce.setSortid(stringDataSet.fieldValues("sortid"));
            hotSauce.setSauceguid(stringDataSet.fieldValues("sauceguid"));
            hotSauce.setCode(stringDataSet.fieldValues("code"));
            hotSauce.setSelfcode(stringDataSet.fieldValues("selfcode"));
            hotSauce.setDesen(stringDataSet.fieldValues("desen"));
            // desch is passed through StringUtils.ifNull with the desen column as the fallback
            // argument.
            hotSauce.setDesch(StringUtils.ifNull(stringDataSet.fieldValues("desch"), stringDataSet.fieldValues("desen")));
            hotSauce.setComm2(stringDataSet.fieldValues("comm2"));
            hotSauce.setCommch(stringDataSet.fieldValues("commch"));
            hotSauce.setCommen(stringDataSet.fieldValues("commen"));
            hotSauce.setUserate(stringDataSet.fieldValues("userate"));
            hotSauce.setMenuName(stringDataSet.fieldValues("menuName"));
            hotSauce.setMenuType(stringDataSet.fieldValues("menuType"));
            hotSauce.setGroupx(stringDataSet.fieldValues("groupx"));
            hotSauces.add(hotSauce);
        }
        return hotSauces;
    }
}
