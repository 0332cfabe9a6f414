/*
 * Replaces the local Location records with the server's table_location rows that have a print port
 * set. It fetches the rows through the TCP client and reads them with StringDataSet. Only after
 * seeing at least one row does it delete all local Location records and save one new record per
 * row.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Location;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

/**
 * 工作站dao
 * 打印机类 表 table_location
 */
public class LocationDao {
	/**
	 * 查询服务器 工作站表tab
	 */
	public static void  loadServerLocatons() throws TcpException{
		// Rows whose PrintPort is null, empty or the literal text NULL are left out.
		String tabloc_sql = "SELECT * FROM table_location WHERE IFNULL(PrintPort,'')<>'' AND PrintPort <> 'NULL'";
		String tabloc = DbService.getTcpClient().requestGetSQL(tabloc_sql, "");
		
		// An empty reply or zero rows returns before the delete, so the existing local records are
		// kept.
		if(StringUtils.isEmpty(tabloc))return;
		
		StringDataSet tabloc_dt = new StringDataSet(tabloc);
		int tabloc_count = tabloc_dt.recordCount();
		if(tabloc_count<1)return;

		// A failed delete is ignored and saving goes on, so old and new records can both remain.
		try{
		Location.deleteAll(Location.class);
		}catch(Exception e){
		}
		// StringDataSet rows are 1-based: recordNo runs from 1 to recordCount, and fieldValues
		// reads the current row.
		for (int i = 1; i <= tabloc_count; i++) {
			tabloc_dt.recordNo = i;
			Location location = new Location();
			location.setAutoID(tabloc_dt.fieldValues("AutoID"));
			location.setLocation(tabloc_dt.fieldValues("Location"));
			location.setLocEnName(tabloc_dt.fieldValues("LocEnName"));
			location.setLocCHName(tabloc_dt.fieldValues("LocCHName"));
			location.setPosID(tabloc_dt.fieldValues("PosID"));
			location.setPrintPort(tabloc_dt.fieldValues("PrintPort"));
			location.setBeep(tabloc_dt.fieldValues("Beep"));
			location.setCheckStatus(tabloc_dt.fieldValues("CheckStatus"));
			location.setMark(tabloc_dt.fieldValues("Mark"));
			location.setALonePort(tabloc_dt.fieldValues("ALonePort"));
			location.setPosID_From(tabloc_dt.fieldValues("PosID_From"));
			location.setCutItem(tabloc_dt.fieldValues("CutItem"));
			location.setShift(tabloc_dt.fieldValues("shift"));
			location.setFloor(tabloc_dt.fieldValues("floor"));
			location.save();
		}
	}
}
