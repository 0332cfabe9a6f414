/*
 * Parses a response from the transport. readResponseHeader fills the status fields, skipping or
 * defaulting the fields that the stream's version string predates. readResponse then reads the
 * result variant and, when a following count is positive, a dataset through readStream. readStream
 * walks a list-based dataset and discards its first three lists. It turns each row into an
 * Object[] whose columns follow the descriptors in GlobalParams.fieldlist[0], so that array must
 * be set before a dataset is read.
 */
package cn.braretra.tcp;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResponseStream extends TransportStream {

	@Override
	public String toString() {
		return "ResponseStream [statusCode=" + statusCode + ", statusText="
				+ statusText + ", internalCode=" + internalCode + ", data="
				+ data + ", token=" + token + ", stateId=" + stateId
				+ ", attributes=" + Arrays.toString(attributes)
				+ ", requestId=" + requestId + ", sync=" + sync + ", priority="
				+ priority + "]";
	}
	
	/**
	 * Upper bound for the attribute count; a count at or above it, or a negative one, makes the
	 * header skip the attribute strings.
	 */
	private static final int maxoom = 20000000;
	
	public ResponseStream(TcpTransport akTransport) {
		super(akTransport);
	}
    
	public int statusCode;
	public String statusText;
	public int internalCode;
	public Object data;
	public String token;
	public int stateId;
	public String[] attributes;
	public int requestId;
	public Boolean sync;
	public int priority;
	
	public void readResponseHeader() throws IOException, ParseException {
		statusCode = (int) readInteger(true);
		statusText = readString(12);
		internalCode = (int) readInteger(true);
		token = readString(12);
		stateId = (int) readInteger(true);
		data = readVariant();

		// version is compared as a string, character by character. For example, "203" passes the
		// "200" and "203" tests but not "250", so requestId and sync come from the stream and
		// priority is 128.
		if (version.compareTo("200") >= 0) {
			requestId = (int) readInteger(true);

			if (version.compareTo("203") >= 0) {
				sync = readBoolean(false);

				if (version.compareTo("250") >= 0) {
					priority = (int) readInteger(true);
				} else {
					priority = 128;
				}
			} else {
				sync = true;
				priority = 128;
			}
		} else {
			// Streams older than "200" carry none of these fields, so requestId becomes -1 and
			// sync and priority take their defaults.
			requestId = -1;
			sync = true;
			priority = 128;
		}

		// Before "102" no attribute list follows, and attributes keeps whatever it held before.
		if (version.compareTo("102") < 0) {
			return;
		}

		int attrCnt = readCount(true);

		// An out-of-range count returns without reading any strings, leaving attributes unchanged.
		if (attrCnt < 0 || attrCnt >= maxoom) {
			return;
		}

		List<String> attrList = new ArrayList<String>();

		for (int i = 0; i < attrCnt; i++) {
			attrList.add(readString(12));
		}

		attributes = attrList.toArray(new String[attrList.size()]);
	}

	public Object readResponse() throws IOException, ParseException {
		// Slot 0 holds the result variant. Slot 1 holds the readStream array only when the count
		// is above zero, and stays null otherwise.
		Object[] result = new Object[2];
		
		result[0] = readVariant();
		final int cnt = readCount(true);

		if (cnt > 0) {
			result[1] = readStream();
		}

		return result;
	}

	public Object readStream() throws IOException, ParseException {
		// The inherited fieldList collects the rows of this call only, so it is emptied first.
		fieldList.clear();
		
		// Without the expected signature nothing more is read and null is returned.
		if (!tryReadSignature())
		{
		 return null;
		}
		fileVersion = tryReadInteger();
		
		// The first three lists are read only to move past them, and their values are discarded.
		// Each item in the first list is one string, plus a string and four booleans when
		// fileVersion is at least 10200.
		tryReadListBegin();
		while(!tryEndofList())
		{
			tryReadString();
			if(fileVersion >= 10200)
			{
				tryReadString();
				tryReadBoolean();
				tryReadBoolean();
				tryReadBoolean();
				tryReadBoolean();
			}
			
		}
		tryReadListEnd();

		// Each item in the second list is three strings and four booleans.
		tryReadListBegin();
		while(!tryEndofList())
		{
			tryReadString();
			tryReadString();
			tryReadString();
			tryReadBoolean();
			tryReadBoolean();
			tryReadBoolean();
			tryReadBoolean();
		}
		tryReadListEnd();

		tryReadListBegin();
		while(!tryEndofList())
		{
			tryReadString();
		}
		tryReadListEnd();
		
		// The fourth list holds the data: each entry is a line number followed by a list of rows.
		tryReadListBegin();
		Object[] fieldtype;
		Object[] field;
		while(!tryEndofList())
		{
			tryReadInteger();//linenumber
			
			tryReadListBegin();
			// Each descriptor here is an Object[] whose index 0 is the column name and whose index
			// 1 is a type code parsed by Integer.parseInt. The row length equals the descriptor
			// count.
			fieldtype=(Object[]) GlobalParams.fieldlist[0];	
			// The do-while reads one row before testing for the list end, so each line is expected
			// to hold at least one row.
			do
			{
				tryReadInteger();//fieldnumber
				field =new Object[fieldtype.length];
				for (int i=0; i< fieldtype.length; i++)
				{
				
					tryReadBoolean();//fieldskip
                           
		            boolean flag=tryReadBoolean();//fieldnull 
				    // A set null flag skips the value entirely, leaving field[i] null.
				    if (flag)
				    {
				    	continue;
				    }
                           
		           Object[] fieldstructure=(Object[]) fieldtype[i];	//fieldstructure 字段
		           
		           String fieldname=fieldstructure[0].toString();
		           int fieldtypevalue=Integer.parseInt(fieldstructure[1].toString());
		           // Codes without a case, such as ftString or ftCurrency, fall to the default and
		           // are read as strings.
		           switch(fieldtypevalue)
		           {
		            case	ftSmallInt:
		            case	ftInteger:
		            case	ftWord:
		            	 field[i]=tryReadInteger();
		                 break;
		            case	ftAutoInc:
		            {
		            	 int n=tryReadInteger();
		                 // A negative auto-increment value is consumed but left as null in the
		                 // row.
		                 if (n >= 0)
		                 {
		                 field[i]=n;
		                 }                  
		        	     break;
		            }
		            case	ftBoolean:
		                  field[i]=tryReadBoolean();
		            	  break;
		            case	ftFloat:
		                 field[i]=Double.parseDouble(tryReadFloat()); 
		            	 break;
		            case	ftLargeInt:
		                 // The number arrives as text, and longValue drops any fraction, so "12.9"
		                 // becomes 12.
		                 field[i]=new BigDecimal(tryReadFloat()).longValue(); 
		            	 break;
		            case	ftWideMemo:
		            case	ftWideString:
		            case	ftFixedWideChar:
		            	 field[i]=tryReadString();
		            	 break;
		             
		            case	ftFmtMemo:
		            case	ftMemo:
		            case	ftBlob:
		            case	ftGraphic:
		                       field[i]=tryReadBlob();
		                       break;
		            // Date-type values are read with readDateTime and stored as formatted strings,
		            // not as Date objects.
		            case	ftDate:
		                  field[i]=FDateFormat.format(readDateTime());
		            	  break;
		            case	ftTime:
			                 field[i]=FTimeFormat.format(readDateTime()); 
			            	 break;
		            case	ftDateTime:
		            	 field[i]=FDateTimeFormat.format(readDateTime()); 
		                 break;
		            default:
		                 field[i]=tryReadString();  
		                 break;
		           
		           
		           }
		           
	            
		        }
				// Every row is appended, even one whose columns are all null.
				fieldList.add(field);
				
			}while(!tryEndofList());
			tryReadListEnd();
			
		}

		tryReadListEnd();
		
		int listsize=fieldList.size();
		
        // The result is an Object[] of rows, each an Object[] in descriptor order.
        Object[] linearr=fieldList.toArray();
    	
		//结果集 数组,返回linearr
        
		return linearr;
	}
	
	/**
	 * Output patterns: compact date digits, compact time down to milliseconds, and a dashed date
	 * with a colon-separated time.
	 */
	private final SimpleDateFormat FDateFormat = new SimpleDateFormat("yyyyMMdd");
	private final SimpleDateFormat FTimeFormat = new SimpleDateFormat("HHmmssSSS");
	private final SimpleDateFormat FDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Column type codes from the descriptors, the same numbers as Params.DataType.
	 */
	private final static int ftUnknown = 0;
	private final static int ftString = 1;
	private final static int ftSmallInt = 2;
	private final static int ftInteger = 3;
	private final static int ftWord = 4;
	private final static int ftBoolean = 5;
	private final static int ftFloat = 6;
	private final static int ftCurrency = 7;
	private final static int ftBCD = 8;
	private final static int ftDate = 9;
	private final static int ftTime = 10;
	private final static int ftDateTime = 11;
	private final static int ftBytes = 12;
	private final static int ftVarBytes = 13;
	private final static int ftAutoInc = 14;
	private final static int ftBlob = 15;
	private final static int ftMemo = 16;
	private final static int ftGraphic = 17;
	private final static int ftFmtMemo = 18;
	private final static int ftParadoxOle = 19;
	private final static int ftDBaseOle = 20;
	private final static int ftTypedBinary = 21;
	private final static int ftCursor = 22;
	private final static int ftFixedChar = 23;
	private final static int ftWideString = 24;
	private final static int ftLargeInt = 25;
	private final static int ftADT = 26;
	private final static int ftArray = 27;
	private final static int ftReference = 28;
	private final static int ftDataSet = 29;
	private final static int ftOraBlob = 30;
	private final static int ftOraClob = 31;
	private final static int ftVariant = 32;
	private final static int ftInterface = 33;
	private final static int ftIDispatch = 34;
	private final static int ftGuid = 35;
    private final static int ftTimeStamp = 36;
    private final static int ftFMTBcd = 37;
    private final static int ftFixedWideChar = 38;
    private final static int ftWideMemo = 39;
    private final static int ftOraTimeStamp = 40;
    private final static int ftOraInterval = 41;
	
}
