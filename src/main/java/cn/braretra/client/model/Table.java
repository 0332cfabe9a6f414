/*
 * Models one table on a floor layout and maps a table status to a drawable resource for display.
 * Instances are filled through setters, sorted by their sort value through compareTo, found by
 * grid row and column with findMatch, and passed between Android components as a Parcel that
 * carries only six of their fields. The two static drawableOf methods take status, bill list and
 * serviceSource as arguments instead of reading an instance, and drawableOf also reads the shared
 * DiSettings.table_size to choose among three sizes.
 */
package cn.braretra.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.List;

/**
 * Natural order is ascending sort; equals and hashCode are not overridden, so two tables with the
 * same sort compare as 0 yet stay unequal.
 */
public class Table implements Parcelable, Comparable<Table> {

	private String name;

	private String tabid;

	private String floorid;

	private String tablestatus;
	
	private String tabcontrol;

	private String isprinted;

	// 帐单号
	private String billList;
	
	// 排序使用
	private int sort;

	// 是否被选中
	private boolean isCheck = false;
	
	private String createTime;
	private String guestNum;
	/**
	 * ordernumid, waiterName and waiterId start as empty strings, not null, and still hold those
	 * values after unparceling because none of them is written to the Parcel.
	 */
	private String ordernumid = "";
	
	private String waiterName = "";
	private String waiterId = "";
	
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrdernumid() {
		return ordernumid;
	}

	public void setOrdernumid(String ordernumid) {
		this.ordernumid = ordernumid;
	}

	// 未结没买单红
	public static final String ORDER = "ORDER";
	// 买单未结单
	public static final String PAID = "PAID";
	/**
	 * Status text of a free table; both drawable methods compare with equals, so a null status
	 * never matches this value.
	 */
	public static final String EMPTY = "";
	// 已经上菜一部分
	public static final String SENT_PART = "SENT_PART";
	// 已经上菜全部
	public static final String SENT_ALL = "SENT_ALL";
	// 提示服务员叫菜
	public static final String SERVICE = "SERVE_FIRST";
	// 提示服务全部上菜
	public static final String SERVICE_ALL = "SERVE_END";
	
	private String isLock;
	
	public static final int IS_PRINTED = 1;

	/**
	 * row and col place the table on a grid; findMatch looks a table up by this pair.
	 */
	private int row;

	private int col;

	private String ttl = "";
	
	/**
	 * Stays -1 until setDuration is called, and it is not sent through the Parcel.
	 */
	private long duration = -1;
    
	public Table() {
	}

    /**
     * Android's Parcelable contract requires this public static field; createFromParcel rebuilds a
     * Table through the private Parcel constructor and newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<Table> CREATOR = new Creator<Table>() {  
		public Table[] newArray(int size) {  
			return new Table[size];
		}  
		public Table createFromParcel(Parcel in) {  
            return new Table(in);
        }  
    };  
    
    /**
     * Reads the six strings in exactly the order writeToParcel writes them; changing one side
     * without the other shifts every value into the wrong field. All other fields keep their
     * declared initial values, so sort, row and col come back as 0, duration as -1 and isCheck as
     * false.
     */
    private Table(Parcel in) {
    	floorid = in.readString();
		tabid = in.readString();
		name = in.readString();
		tablestatus = in.readString();
		tabcontrol = in.readString();
		isLock = in.readString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
    
	public String getBillList() {
		return billList;
	}

	public void setBillList(String billList) {
		this.billList = billList;
	}

	public String getTabid() {
		return tabid;
	}

	public void setTabid(String tabid) {
		this.tabid = tabid;
	}
	
	public String getTablestatus() {
		return tablestatus;
	}

	public void setTablestatus(String tablestatus) {
		this.tablestatus = tablestatus;
	}

	public String getIsprinted() {
		return isprinted;
	}

	public void setIsprinted(String isprinted) {
		this.isprinted = isprinted;
	}
    
	public String getFloorid() {
		return floorid;
	}

	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}

	public String gettabControl() {
		return tabcontrol;
	}

	public void settabControl(String tabcontrol) {
		this.tabcontrol = tabcontrol;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getTtl() {
		return ttl;
	}

	public void setTtl(String ttl) {
		this.ttl = ttl;
	}

	public String getWaiterName() {
		return waiterName;
	}

	public void setWaiterName(String waiterName) {
		this.waiterName = waiterName;
	}

	public String getWaiterId() {
		return waiterId;
	}

	public void setWaiterId(String waiterId) {
		this.waiterId = waiterId;
	}

	// 给台号修改图片
	public static int drawableOf(String desen,String billList,String tablestatus,int serviceSource) {
		// Default result: a status that matches no branch below, for example "CLOSED", keeps
		// shape_table_order.
		int sourceId = R.drawable.shape_table_order;
		// Branches are tested in order and the first match wins, so NOTMINE, MORE and PAID take
		// priority over the bill-list check, which in turn outranks every later status.
		if("NOTMINE".equals(tablestatus)){
			sourceId = R.drawable.shape_table_gray;	
		}else if("MORE".equals(tablestatus)){
			sourceId = R.drawable.table_more;
			if (serviceSource == 1) {
				sourceId = R.drawable.table_more;
			}
			if (serviceSource == 2) {
				sourceId = R.drawable.table_more2;
			}
			if (serviceSource == 3) {
				sourceId = R.drawable.table_more3;
			}
			return sourceId;
		}else if(PAID.equals(tablestatus)){
			sourceId = R.drawable.shape_table_paid;
		}else if( !StringUtils.isEmpty(tablestatus) && !StringUtils.isEmpty(billList) && !billList.equals("0")){
			sourceId = R.drawable.shape_table_getcheck;
		} else if (SENT_PART.equals(tablestatus)) {
			// The four serviceSource tests cover every int and each applies the same rule, so the
			// drawable here depends only on DiSettings.table_size: 0 gives shape_table_sentpart, 1
			// gives shape_table_sentpart2, and any other value, negatives included, gives
			// shape_table_sentpart3.
			sourceId = R.drawable.shape_table_sentpart2;
			if (serviceSource == 1) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_sentpart;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_sentpart2;
				} else {
					sourceId = R.drawable.shape_table_sentpart3;
				}
			}
			if (serviceSource == 2) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_sentpart;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_sentpart2;
				} else {
					sourceId = R.drawable.shape_table_sentpart3;
				}
			}
			if (serviceSource == 3) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_sentpart;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_sentpart2;
				} else {
					sourceId = R.drawable.shape_table_sentpart3;
				}
			}
			if (serviceSource != 1 && serviceSource != 2 && serviceSource != 3) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_sentpart;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_sentpart2;
				} else {
					sourceId = R.drawable.shape_table_sentpart3;
				}
			}
		}
		else if("GETCHECK".equals(tablestatus)){
			// Reached only when the bill list is empty or "0", since a GETCHECK status with a bill
			// list was already caught by the bill-list branch; both paths give the same drawable.
			sourceId = R.drawable.shape_table_getcheck;
		}
		else if(SENT_ALL.equals(tablestatus)){
			sourceId = R.drawable.shape_table_sent;
		}
		else if(ORDER.equals(tablestatus)){
			sourceId = R.drawable.shape_table_order;
		}
		else if(EMPTY.equals(tablestatus)){
			// Only the exact empty string matches; String.equals returns false for null, so a null
			// status never takes this or any other equals-based branch.
			sourceId = R.drawable.shape_table_normal;
		} else if("RESERVATION".equals(tablestatus)){
			sourceId = R.drawable.shape_table_reservation;
		} else if (SERVICE_ALL.equals(tablestatus)) {
			// Same size rule as SENT_PART: table_size 0, 1 or any other value selects
			// shape_table_service_end, service_end2 or service_end3, whatever serviceSource is.
			sourceId = R.drawable.shape_table_service_end2;
			if (serviceSource == 1) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_service_end;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_service_end2;
				} else {
					sourceId = R.drawable.shape_table_service_end3;
				}
			}
			if(serviceSource == 2){
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_service_end;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_service_end2;
				} else {
					sourceId = R.drawable.shape_table_service_end3;
				}
			}
			if (serviceSource == 3) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_service_end;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_service_end2;
				} else {
					sourceId = R.drawable.shape_table_service_end3;
				}
			}
			if (serviceSource != 1 && serviceSource != 2 && serviceSource != 3) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_service_end;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_service_end2;
				} else {
					sourceId = R.drawable.shape_table_service_end3;
				}
			}
		} else if (SERVICE.equals(tablestatus)) {
			// Same size rule again, choosing among the three service_first shapes by
			// DiSettings.table_size alone.
			sourceId = R.drawable.shape_table_service_first2;
			if (serviceSource == 1) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_service_first;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_service_first2;
				} else {
					sourceId = R.drawable.shape_table_service_first3;
				}
			}
			if(serviceSource == 2){
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_service_first;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_service_first2;
				} else {
					sourceId = R.drawable.shape_table_service_first3;
				}
			}
			if (serviceSource == 3) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_service_first;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_service_first2;
				} else {
					sourceId = R.drawable.shape_table_service_first3;
				}
			}
			if (serviceSource != 1 && serviceSource != 2 && serviceSource != 3) {
				if (DiSettings.table_size == 0) {
					sourceId = R.drawable.shape_table_service_first;
				} else if(DiSettings.table_size == 1) {
					sourceId = R.drawable.shape_table_service_first2;
				} else {
					sourceId = R.drawable.shape_table_service_first3;
				}
			}
		} 
		return sourceId;
	}

	// 给台号修改图片
	public static int drawableOf2(String currency, String billList,String tablestatus,int serviceSource) {
		int sourceId = R.drawable.table_order;
		
		// A null currency is treated as an empty string, which selects the plain, non-yuan set of
		// drawables.
		if (currency == null) {
			currency = "";
		}
			
		// The test ignores case and needs a comma before the y: "RMB,Yuan" lowercases to
		// "rmb,yuan", contains ",y" and picks the yuan set, while "yuan" alone or "y,rmb" does
		// not.
		String currency_lower = currency.toLowerCase();
		if (currency_lower.contains(",yuan") || currency_lower.contains(",y")) {
			sourceId = R.drawable.table_order_yuan;
			// Within each set every status follows one pattern: serviceSource 2 or 3 selects the
			// variant ending in 2 or 3, and any other value, 1 included, keeps the base drawable.
			if("MORE".equals(tablestatus)){
				sourceId = R.drawable.table_more_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_more_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_more_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_more_yuan3;
				// MORE returns here while the other branches fall through to the single return at
				// the end; the result is the same either way.
				return sourceId;
			}else if(PAID.equals(tablestatus)){
				// 已经买单
				sourceId = R.drawable.table_paid_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_paid_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_paid_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_paid_yuan3;
			}else if( !StringUtils.isEmpty(tablestatus) && !StringUtils.isEmpty(billList) && !billList.equals("0")){
				// 已经结单
				sourceId = R.drawable.table_getcheck_yuan;
				// As in drawableOf, this bill-list test runs before SENT_PART, GETCHECK, SENT_ALL
				// and the rest, so those statuses show the get-check drawable whenever a bill list
				// other than "0" is present.
				if (serviceSource == 1) 
					sourceId = R.drawable.table_getcheck_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_getcheck_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_getcheck_yuan3;
			} else if (SENT_PART.equals(tablestatus)) {
				// 已经上菜一部分
				sourceId = R.drawable.table_sendpart_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_sendpart_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_sendpart_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_sendpart_yuan3;
			}
			else if("GETCHECK".equals(tablestatus)){
				// 已经结单
				sourceId = R.drawable.table_getcheck_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_getcheck_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_getcheck_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_getcheck_yuan3;
			}else if(SENT_ALL.equals(tablestatus)){
				// 已经上菜全部
				sourceId = R.drawable.table_sendall_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_sendall_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_sendall_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_sendall_yuan3;
			}
			else if(ORDER.equals(tablestatus)){
				sourceId = R.drawable.table_order_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_order_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_order_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_order_yuan3;
			}
			else if(EMPTY.equals(tablestatus)){
				// 台位空闲
				sourceId = R.drawable.table_free_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_free_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_free_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_free_yuan3;
			} else if("RESERVATION".equals(tablestatus)){
				sourceId = R.drawable.table_reservation_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_reservation_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_reservation_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_reservation_yuan3;
			}
			else if (SERVICE_ALL.equals(tablestatus)) {
				// 催菜服务
				sourceId = R.drawable.table_all_serviced_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_all_serviced_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_all_serviced_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_all_serviced_yuan3;
			} else if (SERVICE.equals(tablestatus)) {
				// 催菜服务
				sourceId = R.drawable.table_serviced_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_serviced_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_serviced_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_serviced_yuan3;
			} else {
				// 其他状态按点单显示
				sourceId = R.drawable.table_order_yuan;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_order_yuan;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_order_yuan2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_order_yuan3;
			}
		} else {
			// Plain set for currencies without a comma-y marker: the same branch order and
			// serviceSource rule, using drawables without the _yuan suffix.
			if ("MORE".equals(tablestatus)) {
				sourceId = R.drawable.table_more;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_more;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_more2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_more3;
				return sourceId;
			} else if (PAID.equals(tablestatus)) {
				// 已经买单
				sourceId = R.drawable.table_paid;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_paid;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_paid2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_paid3;
			} else if( ! StringUtils.isEmpty(tablestatus) && !StringUtils.isEmpty(billList) && !billList.equals("0")){
				// 已经结单
				sourceId = R.drawable.table_getcheck;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_getcheck;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_getcheck2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_getcheck3;
			} else if (SENT_PART.equals(tablestatus)) {
				// 已经上菜一部分
				sourceId = R.drawable.table_sendpart;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_sendpart;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_sendpart2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_sendpart3;
			}
			else if("GETCHECK".equals(tablestatus)){
				// 已经结单
				sourceId = R.drawable.table_getcheck;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_getcheck;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_getcheck2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_getcheck3;
			}
			else if(SENT_ALL.equals(tablestatus)){
				// 已经上菜全部
				sourceId = R.drawable.table_sendall;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_sendall;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_sendall2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_sendall3;
			}
			else if(ORDER.equals(tablestatus)){
				sourceId = R.drawable.table_order;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_order;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_order2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_order3;
			}
			else if(EMPTY.equals(tablestatus)){
				// 台位空闲
				sourceId = R.drawable.table_free;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_free;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_free2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_free3;
			} else if("RESERVATION".equals(tablestatus)){
				sourceId = R.drawable.table_reservation;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_reservation;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_reservation2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_reservation3;
			}
			else if (SERVICE_ALL.equals(tablestatus)) {
				// 催菜服务
				sourceId = R.drawable.table_all_serviced;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_all_serviced;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_all_serviced2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_all_serviced3;
			} else if (SERVICE.equals(tablestatus)) {
				// 催菜服务
				sourceId = R.drawable.table_serviced;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_serviced;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_serviced2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_serviced3;
			} else {
				// 其他状态按点单显示
				sourceId = R.drawable.table_order;
				if (serviceSource == 1) 
					sourceId = R.drawable.table_order;
				else if (serviceSource == 2) 
					sourceId = R.drawable.table_order2;
				else if (serviceSource == 3) 
					sourceId = R.drawable.table_order3;
			}
		}
		
		return sourceId;
	}
	
	public boolean isEmpty() {
		// Decides emptiness from the status alone through StringUtils.isEmpty, ignoring billList
		// and guest count; drawableOf shows the free shape only for the exact empty string.
		return StringUtils.isEmpty(tablestatus);
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public int getCol() {
		return col;
	}

	public String getGuestNum() {
		return guestNum;
	}

	public void setGuestNum(String guestNum) {
		this.guestNum = guestNum;
	}


	public static Table findMatch(List<Table> list, int row, int col) {
		// Linear scan that returns the first table in list order whose row and col both match, or
		// null when none does; with duplicate positions later entries are never returned, and a
		// null list throws NullPointerException from the for-each loop.
		for (Table table : list) {
			if (table.getRow() == row && table.getCol() == col) {
				return table;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Includes only ids, status, print flag, position and tabcontrol; name, sort, guestNum and
		// the waiter fields are left out.
		return "Table [tabid=" + tabid + ", tablestatus=" + tablestatus
				+ ", isprinted=" + isprinted + ", row=" + row + ", col=" + col
				+ ", floorid=" + floorid + ", tabcontrol=" + tabcontrol + "]";
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes exactly six strings in the order the Parcel constructor reads them; sort, row,
		// col, billList, isprinted, createTime, guestNum, ordernumid, the waiter fields, ttl,
		// duration and isCheck are not sent and fall back to their declared initial values on the
		// receiving side.
		dest.writeString(floorid);
		dest.writeString(tabid);
		dest.writeString(name);
		dest.writeString(tablestatus);
		dest.writeString(tabcontrol);
		dest.writeString(isLock);
	}
	
	@Override
	public int compareTo(Table another) {
		// Orders by ascending sort; for example sort 3 against sort 7 gives -4, so the first table
		// comes ahead. The subtraction overflows when the two values lie more than
		// Integer.MAX_VALUE apart, for instance Integer.MIN_VALUE against 1, and then the sign
		// flips.
		return this.getSort() - another.getSort();
	}

}
