/*
 * Loads every floor from table_floorinfo in floorid order and maps each record to a Floor with its
 * grid size and visibility flag, throwing TcpException when the server reply is empty.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Floor;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FloorDao {

    public static List<Floor> findAll() throws Exception {
        String sql="select * from table_floorinfo order by floorid;";
        String receivedData = DbService.getTcpClient().requestGetSQL(sql,"");
        // An empty reply stops the load with an error instead of returning an empty floor list.
        if (StringUtils.isEmpty(receivedData)) {
            throw new TcpException(" no data was rerecived from network");
        }
        if (StringUtils.isEmpty(receivedData)) {
            throw new TcpException("no data");
        }
        StringDataSet stringDataSet = new StringDataSet(receivedData);
        List<Floor> floors = new ArrayList<>();
        int floorCount = stringDataSet.recordCount();
        for (int i = 0; i < floorCount; i++) {
            // Records are addressed from 1, so loop index 0 selects record 1.
            stringDataSet.recordNo = i + 1;
            Floor floor = new Floor();
            floor.id = stringDataSet.fieldValues("FLOORID");
            floor.name = stringDataSet.fieldValues("FLOORNAME");
            try{
                // Each layout number that cannot be parsed as a whole number falls back to a
                // default: 10 for maxRow and maxCol, and 0 for visible. A value such as "abc"
                // therefore still yields a 10 by 10 grid.
                floor.maxRow = Integer.valueOf(stringDataSet.fieldValues("MAXROW"));
            }catch (Exception e){
                floor.maxRow = 10;
            }
            try{
                floor.maxCol = Integer.valueOf(stringDataSet.fieldValues("MAXCOL"));
            }catch (Exception e){
                floor.maxCol = 10;
            }
            try{
                floor.visible = Integer.valueOf(stringDataSet.fieldValues("VISIBLE"));
            }catch (Exception e){
                floor.visible = 0;
            }
            floors.add(floor);
        }
        return floors;
    }
}
