/*
 * Holds one reservation: an int id and status, the check number, client and customer identifiers,
 * customer name and phone, a deposit, the floor, table, POS and waiter references, the order and
 * party times, two lock settings and a memo. Setters store each value unchanged, and the getters
 * that exist return it as stored.
 */
package cn.braretra.client.model;

/**
 * A table reservation (pre-order).
 */
public class PreOrder {
	private int id;
	private String checkNo;
	private String clientId;
	private String customId;
	private String customName;
	private String customPhone;
	/**
	 * deposit is the only double; ids and times are strings, so comparing them as text puts "10"
	 * before "9".
	 */
	private double deposit;
	private String floorId;
	/**
	 * lockAfterParty and lockBeforeParty are strings kept as given; their unit and format are not
	 * checked here.
	 */
	private String lockAfterParty;
	private String lockBeforeParty;
	private String memo;
	private String orderTime;
	private String partyTime;
	private String posId;
	/**
	 * status is an int with no range check and is 0 until set.
	 */
	private int status;
	private String tableId;
	private String waiterId;
	private String waiterName;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getCustomPhone() {
		return customPhone;
	}

	public void setCustomPhone(String customPhone) {
		this.customPhone = customPhone;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public String getLockAfterParty() {
		return lockAfterParty;
	}

	public void setLockAfterParty(String lockAfterParty) {
		this.lockAfterParty = lockAfterParty;
	}

	public String getLockBeforeParty() {
		return lockBeforeParty;
	}

	public void setLockBeforeParty(String lockBeforeParty) {
		this.lockBeforeParty = lockBeforeParty;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getPartyTime() {
		return partyTime;
	}

	public void setPartyTime(String partyTime) {
		this.partyTime = partyTime;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public void setWaiterId(String waiterId) {
		this.waiterId = waiterId;
	}

	public void setWaiterName(String waiterName) {
		this.waiterName = waiterName;
	}
}
