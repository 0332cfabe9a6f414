/*
 * Reads and updates table reservations in table_preorder, and deletes order rows from table_nnnn,
 * through the shared TCP client. findPreOrder maps StringDataSet rows into PreOrder objects.
 * updatePreOrder and delUnPreOrder each send one statement and ignore the reply.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.PreOrder;
import cn.braretra.client.service.DbService;
import cn.braretra.data.StringDataSet;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约单DAO
 */
public class PreOrderDao {

	/**
	 * 根据楼层 跟 桌号，查询预约单
	 * 
	 * @param floorId
	 * @param tableId
	 */
	public static List<PreOrder> findPreOrder(String floorId, String tableId) throws TcpException {
		// ORDER BY id DESC LIMIT 1 keeps only the newest reservation for the floor and table, so
		// the list holds zero or one entry.
		String sql = "select * from table_preorder where floorid = " + StringUtils.quote(floorId) + " and tableid = " + StringUtils.quote(tableId) + " order by id DESC LIMIT 1";
		
		String tabInfo = DbService.getTcpClient().requestGetSQL(sql, "");
		// An empty reply throws TcpException, while a reply with zero rows returns an empty list.
		if (StringUtils.isEmpty(tabInfo)) {
			throw new TcpException("no data");
		}
		StringDataSet tabInfo_dt = new StringDataSet(tabInfo);
		List<PreOrder> orders = new ArrayList<PreOrder>();
		int count = tabInfo_dt.recordCount(); 
		for (int i = 0; i < count; i++) {
			// The loop index is 0-based but StringDataSet rows are 1-based, hence i + 1.
			tabInfo_dt.recordNo = i + 1;
			PreOrder preorder = new PreOrder();
			// id and status go through txtToInt and deposit through txtToNum; the other columns
			// are kept as text.
			preorder.setId(StringUtils.txtToInt(tabInfo_dt.fieldValues("ID")));  
			preorder.setOrderTime(tabInfo_dt.fieldValues("orderTime"));
			preorder.setPartyTime(tabInfo_dt.fieldValues("partyTime"));

			preorder.setFloorId(tabInfo_dt.fieldValues("floorId"));
			preorder.setTableId(tabInfo_dt.fieldValues("tableId"));
			
			preorder.setCustomId(tabInfo_dt.fieldValues("customId"));
			preorder.setCustomName(tabInfo_dt.fieldValues("customName"));
			preorder.setCustomPhone(tabInfo_dt.fieldValues("customPhone"));
			
			preorder.setDeposit(StringUtils.txtToNum(tabInfo_dt.fieldValues("deposit")));
			
			preorder.setWaiterId(tabInfo_dt.fieldValues("waiterId"));
			preorder.setWaiterName(tabInfo_dt.fieldValues("waiterName"));
			
			preorder.setLockBeforeParty(tabInfo_dt.fieldValues("lockBeforeParty"));
			preorder.setLockAfterParty(tabInfo_dt.fieldValues("lockAfterParty"));
			
			preorder.setStatus(StringUtils.txtToInt(tabInfo_dt.fieldValues("status")));
			
			preorder.setClientId(tabInfo_dt.fieldValues("clientId"));
			preorder.setPosId(tabInfo_dt.fieldValues("posId"));
			preorder.setMemo(tabInfo_dt.fieldValues("memo"));
			preorder.setCheckNo(tabInfo_dt.fieldValues("checkNo"));
			
			orders.add(preorder);
		
		}
		return orders;
	}

	/**
	 * 跟着预约单中的状态，来进行更新 
	 * @param id
	 * @param status
	 * @throws TcpException 
	 */
	public static void updatePreOrder(String id, String status) throws TcpException {
		// Both status and id arrive as text and are inserted through quoteStr rather than quote.
		String sql = "UPDATE table_preorder SET status=" + StringUtils.quoteStr(status) + " WHERE id=" + StringUtils.quoteStr(id) + ";";
		DbService.getTcpClient().requestSetSQL(sql, "");
	}

	/**
	 * 删除未下单的
	 * @param checkno
	 * @throws TcpException
	 */
	public static void delUnPreOrder(String checkno) throws TcpException {
		// Only rows of the check whose preorderId is NULL are deleted, so lines tied to a
		// reservation stay.
		String sql = "DELETE FROM table_nnnn WHERE ordnumid = " + StringUtils.quote(checkno) + " AND preorderId IS NULL;";
		DbService.getTcpClient()
				.requestSetSQL(sql, "");
	}
}
