/*
 * Decodes a little-endian binary server response from a DataInputStream into Java values and
 * public fields. The caller first runs readTransportStreamHeader, which checks a 4-byte marker and
 * stores the version text. Next comes readResponseHeader, whose optional fields depend on that
 * version. Then readResponse reads one variant value and, if a count follows, a table of records
 * through readStream. Two encodings meet here: readVariant reads 4-byte type codes, and most of
 * its scalars arrive as text. The tryRead methods read 1-byte tags and peek ahead with mark and
 * reset. Date and extended-float values are rebuilt by hand from day counts and raw bits.
 */
package cn.braretra.tcp;

import java.io.DataInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 服务器返回信息包装类
 *
 */
public class DTResponseStream {
    /**
     * 数据流标识
     */
    public final int streamIdentifier = 179305407;

    /**
     * 100年的天数
     */
    private static final int D100			= 36524;

    /**
     * 4年的天数
     */
    private static final int D4				= 1461;

    /**
     * 1年的天数
     */
    private static final int D1				= 365;

    /**
     * Day counts for 400-, 100-, 4- and 1-year spans, used from largest to smallest in
     * decodeDateFully; 146097 is four 36524-day centuries plus one, because every 400th year is a
     * leap year.
     */
    private static final int D400			= 146097;					// 400年的天数
    /**
     * Added to the incoming day count before the cycle division; a day count at or below -693594
     * gives the "0-0-0" result.
     */
    private static final int DateDelta		= 693594;						// 日期偏移量
    /**
     * 日期格式化字符串：yyyyMMdd
     */
    private final SimpleDateFormat dateFormat		= new SimpleDateFormat("yyyyMMdd");
    /**
     * 日期+时间格式化字符串：yyyy-MM-dd HH:mm:ss
     */
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 文件特征
     */
    public int filerSignature = 0x30465054;
    /**
     * 86,400,000 milliseconds; decodeDateTime scales the fractional part of a day count by it.
     */
    private int myMSecsPerDay = (24*60*60*1000);

    /**
     * 输入流
     */
    DataInputStream inputStream;

    /**
     * One-byte tags that precede each value in the record stream read by the tryRead methods;
     * vaNull marks the end of a list.
     */
    private static final int vaNull 		= 0;
    private static final int vaList 		= 1;
    private static final int vaInt8 		= 2;
    private static final int vaInt16 		= 3;
    private static final int vaInt32 		= 4;
    private static final int vaExtended 	= 5;
    private static final int vaString 		= 6;
    private static final int vaIdent 		= 7;
    private static final int vaFalse 		= 8;
    private static final int vaTrue 		= 9;
    private static final int vaBinary 		= 10;
    private static final int vaSet 			= 11;
    private static final int vaLString 		= 12;
    private static final int vaNil 			= 13;
    private static final int vaCollection 	= 14;
    private static final int vaSingle 		= 15;
    private static final int vaCurrency 	= 16;
    private static final int vaDate 		= 17;
    private static final int vaWString 		= 18;
    private static final int vaInt64 		= 19;
    private static final int vaUTF8String 	= 20;
    private static final int vaDouble 		= 21;

    /**
     * Four-byte type codes read by readVariant; each selects how the following value is decoded.
     */
    private static final int varBoolean 	= 11;
    //常量表达式: varByte = 17
    private static final int varByte 		= 0x11;

    private static final int varCurrency 	= 6;
    private static final int varDate 		= 7;
    private static final int varOleStr 		= 8;
    private static final int varDecimal 	= 14;
    private static final int varDispatch 	= 9;
    private static final int varDouble 		= 5;
    private static final int varEmpty 		= 0;
    private static final int varError 		= 10;
    private static final int varInt64 		= 20;
    private static final int varInteger 	= 3;
    private static final int varLongWord 	= 19;
    private static final int varNull 		= 1;
    private static final int varShortInt 	= 0x10;
    private static final int varSingle 		= 4;
    private static final int varSmallint 	= 2;
    private static final int varUndef0F 	= 15;
    private static final int varUnknown 	= 13;
    private static final int varVariant 	= 12;
    private static final int varWord 		= 0x12;
    private static final int varWord64		= 0x15;
    /**
     * Flag bit tested by readVariant; when it is set, the bits kept by VarTypeMask give the
     * element type of a one-dimensional array.
     */
    private static final int varArray 		= 0x2000;
    private static final int varString 		= 0x100;
    private static final int varStrArg 		= 0x48;
    private static final int VarTypeMask	= 0xFFF;

    /**
     * Column type codes, taken from the field metadata, that pick the decoder for each value in
     * readStream.
     */
    private static final int ftUnknown  	= 0x0;
    private static final int ftString 		= 0x01;
    private static final int ftSmallInt 	= 0x02;
    private static final int ftInteger  	= 0x03;
    private static final int ftWord 		= 0x04;
    private static final int ftBoolean  	= 0x05;
    private static final int ftFloat  		= 0x06;
    private static final int ftCurrency 	= 0x07;
    private static final int ftBCD  		= 0x08;
    private static final int ftDate  		= 0x09;
    private static final int ftTime  		= 0x0A;
    private static final int ftDateTime 	= 0x0B;
    private static final int ftBytes  		= 0x0C;
    private static final int ftVarBytes  	= 0x0D;
    private static final int ftAutoInc  	= 0x0E;
    private static final int ftBlob  		= 0x0F;
    private static final int ftMemo  		= 0x10;
    private static final int ftGraphic  	= 0x11;
    private static final int ftFmtMemo  	= 0x12;
    private static final int ftDBaseOle 	= 0x14;
    private static final int ftParadoxOle 	= 0x13;
    private static final int ftTypedBinary 	= 0x15;
    private static final int ftCursor  		= 0x16;
    private static final int ftFixedChar  	= 0x17;
    private static final int ftWideString 	= 0x18;
    private static final int ftLargeInt 	= 0x19;
    private static final int ftADT  		= 0x1A;
    private static final int ftArray  		= 0x1B;
    private static final int ftReference 	= 0x1C;
    private static final int ftDataSet 		= 0x1D;
    private static final int ftOraBlob 		= 0x1E;
    private static final int ftOraClob 		= 0x1F;
    private static final int ftVariant  	= 0x20;
    private static final int ftInterface 	= 0x21;
    private static final int ftIDispatch 	= 0x22;
    private static final int ftGuid  		= 0x23;
    private static final int ftTimeStamp 	= 0x24;
    private static final int ftFMTBcd  		= 0x25;
    private static final int ftFixedWideChar= 0x26;
    private static final int ftWideMemo  	= 0x27;
    private static final int ftOraTimeStamp = 0x28;
    private static final int ftOraInterval 	= 0x29;

    /**
     * @param input --输入流数据
     */
    public DTResponseStream(DataInputStream input)
    {
        // The peeking methods call mark and reset on this stream, so the stream underneath must
        // support marking.
        inputStream = input;
    }
    /**
     * 读取响应头
     * @throws IOException ParseException
     */
    public void readResponseHeader() throws IOException,ParseException
    {
        boolean flag  = true;
        // Header fields arrive in a fixed order; every integer here is 4 bytes, least significant
        // first.
        statusCode = (int)readInteger(flag); //响应代码

        statusText = readString(vaLString);//响应提示语

        internalCode = (int)readInteger(flag); //响应内部代码
        token = readString(vaLString); //响应标识
        stateId = (int)readInteger(flag); //响应状态
        data = readVariant();
        // version must already be set by readTransportStreamHeader; if it is still null, compareTo
        // throws NullPointerException. The comparison is by text, which orders three-digit
        // versions correctly, e.g. "250" is above "203" because '5' > '0'.
        if(version.compareTo("200")>=0)
        {
            requestId = (int)readInteger(flag);
            if (version.compareTo("203")>=0)
            {
                // From version 203 on, sync is a single byte that is true only when it equals 1.
                sync = readBoolean(false);
                if (version.compareTo("250")>=0)
                    priority = (int)readInteger(flag);
                else
                    priority = 128;
            }else {sync = true; priority = 128;}
        }else
        {
            // Versions below 200 carry no request id, sync flag or priority, so fixed defaults are
            // used instead.
            requestId = -1;
            sync = true;
            priority = 128;
        }
        // Versions below 102 carry no attribute list, and attributes then keeps whatever value it
        // held before.
        if(version.compareTo("102")<0) return;
        int amount = readCount(true);
        // A count of 50,000,000 or more ends the header without reading any attribute strings.
        if(amount >=50000000)
            return;
        attributes = new String[amount];
        for (int i = 0; i < amount; i++) {
            attributes[i] = readString(vaLString);
        }
    }

    /**
     * 读取字符串值
     * @param stringType
     * @return 字符串
     * @throws IOException raise exception if format not match
     */
    private String readString( int stringType)throws IOException{
        // The caller has already consumed the tag byte. Lengths are 4 bytes for long, wide, UTF-8
        // and unknown tags, and 1 byte (0-255) for short strings.
        String result;
        int len;
        int i;
        byte[] b;
        char[] name;
        switch (stringType) {
            case vaWString://unicode字符串:用一种固定大小的字符来表示字符串,此处为两个字节
                result = readWString(true);
                break;
            case vaLString://单字节字符串:每一个字符占用一个字节
                len = (int) readInteger(true);
                // A negative length is treated as an empty string rather than failing on a
                // negative array size.
                if (len < 0) {
                    len = 0;
                }
                if (len >= 50000000) {
                    throw new IOException("Unsupported datalength " + len);
                }
                if (len == 0) {
                    result = "";
                } else {
                    b = new byte[len];
                    inputStream.readFully(b, 0, len);
                    name = new char[len];
                    for (i = 0; i < len; i++) {
                        // Masking maps each byte to one char in 0-255, e.g. byte 0xE9 becomes
                        // U+00E9.
                        name[i] = (char) (b[i] & 0xff);
                    }

                    result = new String(name);
                }
                break;
            case vaUTF8String://UTF-8字符串
                result = readWideString(true);
                break;
            case vaString://短字符串:最长255个单字节字符,一个字节用来存储字符串长度
                len = (int) readInteger(false);
                if (len == 0) {
                    result = "";
                } else {
                    if (len >= 50000000) {
                        throw new IOException("Unsupported datalength " + len);
                    }
                    b = new byte[len];
                    inputStream.readFully(b, 0, len);
                    name = new char[len];
                    for (i = 0; i < len; i++) {
                        name[i] = (char) (b[i] & 0xff);
                    }
                    result = new String(name);
                }
                break;
            default:
                len = (int) readInteger(true);
                if (len == 0) {
                    result = "";
                } else {
                    if (len >= 50000000) {
                        throw new IOException("Unsupported datalength " + len);
                    }

                    byte[] data1 = new byte[len];
                    inputStream.read(data1, 0, len);

                    char[] data2 = new char[len];
                    for (i = 0; i < len; i++)
                    {
                        // Casting a byte to char sign-extends it, so byte 0xE9 becomes U+FFE9
                        // here, unlike the masked cases above.
                        data2[i] = (char)data1[i];
                    }

                    result = new String(data2);
                }
        }
        return result;
    }

    /**
     * 读取数据
     * @return Object
     * @throws IOException subItem
     */
    public Object readResponse()throws IOException,ParseException
    {
        // The result is always a two-element array: [0] holds the variant value and [1] holds the
        // rows from readStream, or null.
        Object[] temp = new Object[2];
        temp[0] = readVariant();
        // A positive 4-byte count means a record stream follows; otherwise temp[1] stays null.
        if(this.readCount(true)>0)
        {
            temp[1] = readStream();
        }
        return temp;
    }

    /**
     * 读取数据流
     * @return Object
     * @throws IOException subItem
     */

    public Object readStream()throws IOException,ParseException
    {
        // The list is cleared so that rows from an earlier call are not returned again.
        fieldList.clear();
        // The 4 signature bytes are consumed even when they do not match, and null is returned.
        if(!tryReadSignature())
        {
            return null;
        }
        this.fileVersion = tryReadInteger();
        // The first list holds column definitions, which are read and thrown away. From file
        // version 10200 on, each entry has an extra string and four flags.
        this.tryReadListBegin();
        while(!this.tryEndofList())
        {
            tryReadString();
            if (fileVersion >= 10200)
            {
                tryReadString();
                tryReadBoolean();
                tryReadBoolean();
                tryReadBoolean();
                tryReadBoolean();
            }
        }
        this.tryReadListEnd(); //结束数组
        // The second and third lists are also skipped: entries of three strings plus four flags,
        // then single strings.
        this.tryReadListBegin();
        while(!this.tryEndofList())
        {
            tryReadString();
            tryReadString();
            tryReadString();
            tryReadBoolean();
            tryReadBoolean();
            tryReadBoolean();
            tryReadBoolean();
        }
        this.tryReadListEnd(); //结束数组
        this.tryReadListBegin();
        while(!this.tryEndofList())
        {
            tryReadString();
        }
        this.tryReadListEnd(); //结束数组

        // The fourth list holds the data: each entry is an integer followed by a nested list of
        // records.
        this.tryReadListBegin();
        while(!this.tryEndofList())
        {
            // tryEndofList only peeks, so the closing tag of each nested list is consumed by
            // tryReadListEnd after the do-while loop.
            tryReadInteger();
            this.tryReadListBegin();
            // Column metadata comes from GlobalParams.fieldlist[0], which must be filled before
            // this call. It holds one Object[] per column, with a name at [0] and a numeric ft
            // code at [1]. Its length fixes the number of slots in each row.
            Object[] fields = (Object[])GlobalParams.fieldlist[0]; //获得字段元数据(名称, 类型)
            Object[] second;
            // The end check comes after the record, so at least one record is read for every
            // nested list.
            do{
                tryReadInteger();
                second = new Object[fields.length];

                for (int k=0; k<fields.length;k++ )
                {
                    // Two flags precede each column. The first is read and ignored. When the
                    // second is true, no value follows and second[k] stays null.
                    boolean b1 = tryReadBoolean();
                    boolean b2 = tryReadBoolean();
                    if (b2) continue; //跳过该字段
                    Object[] fld = (Object[])fields[k];
                    fld[0].toString(); //name
                    // A type that is not a plain integer string throws NumberFormatException and
                    // aborts the whole stream.
                    int type = Integer.parseInt(fld[1].toString()); //type
                    switch (type){
                        case ftString:
                        case ftFixedChar:
                            second[k] = tryReadString();
                            break;
                        case ftSmallInt:
                        case ftInteger:
                        case ftWord:
                            second[k] = tryReadInteger();
                            break;
                        // tryReadFloat returns text, which is parsed back into a Double, e.g. an
                        // int-tagged 42 yields "42" and then 42.0.
                        case ftLargeInt:
                        case ftFloat:
                            second[k] = Double.parseDouble(tryReadFloat());
                            break;
                        // readDateTime keeps only whole seconds, so values formatted with
                        // FTimeFormat always end in "000" for milliseconds.
                        case ftDate:
                            second[k] = FDateFormat.format(readDateTime()); //FDateFormat 是日期格式化 "yyyyMMdd"
                            break;
                        case ftTime: //"HHmmssSSS"
                            second[k] = FTimeFormat.format(readDateTime());
                            break;
                        case ftDateTime: //"yyyy-MM-dd HH:mm:ss"
                            second[k] = FDateTimeFormat.format(readDateTime());
                            break;
                        case ftBoolean:
                            second[k] = tryReadBoolean();
                            break;
                        case ftWideString:
                            second[k] = tryReadString();
                            break;
                        case ftWideMemo:
                        case ftFixedWideChar:
                            second[k] = tryReadString();
                            break;
                        case ftAutoInc:
                            int autoIncValue = tryReadInteger();
                            // A negative auto-increment value leaves the slot null.
                            if (autoIncValue >= 0) {
                                second[k] = autoIncValue;
                            }
                            break;
                        case ftBlob:
                        case ftMemo:
                        case ftGraphic:
                        case ftFmtMemo:
                            second[k] = tryReadBlob();
                            break;
                        default:
                            // Unknown column types are read as strings; a tag that is not a string
                            // tag gives "".
                            second[k] = tryReadString();
                            break;
                    }
                }
                // Rows are added in stream order, each an Object[] aligned with the metadata
                // columns.
                fieldList.add(second);
                if (this.tryEndofList())
                    break;
            }while(true);
            this.tryReadListEnd();
        }
        this.tryReadListEnd();
        fieldList.size();
        // Returns an Object[] whose elements are the row arrays.
        return fieldList.toArray();
    }

    /**
     * 读取日期类型
     * @return 日期
     * @throws IOException 异常
     */
    public Date readDate() throws IOException, ParseException {
        // Expects text such as "20240101"-style yyyyMMdd digits; other text throws ParseException.
        return dateFormat.parse(readString(vaLString));
    }

    /**
     * 读取时间类型
     * @return 日期+时间
     * @throws IOException 异常
     */
    public Date readDateTime() throws IOException, ParseException {
        String result;
        double days;
        // The value is a day count whose fraction is the time of day, e.g. 2.5 is day 2 at 12:0:0.
        days = Double.parseDouble(tryReadFloat());
        result = decodeDateTime(days);
        // SimpleDateFormat accepts numeric fields shorter than the pattern, so unpadded text such
        // as "12:0:0" still parses.
        return dateTimeFormat.parse(result);
    }

    /**
     * 按指定格式格式化数值
     * @param pattern pattern
     * @param value value
     * @return value
     */
    public String formatv(String pattern,double value){
        // Used by txtToFloat and txtToNum with "#0.#######" to round to seven decimals.
        DecimalFormat df = new DecimalFormat(pattern);
        // Shifts the value 1e-8 away from zero, so a value at the midpoint of the last kept digit
        // rounds away from zero instead of by DecimalFormat's default half-even rule.
        if(value > 0)
            value=value+0.00000001;
        else if(value < 0)
            value=value-0.00000001;
        return df.format(value);
    }

    /**
     * 日期解码
     * @param delt --天数
     * @return --日期
     */
    public String decodeDateFully(int delt)
    {
        // Result is made 0-based below, then whole 400-, 100-, 4- and 1-year cycles are peeled off
        // to build the year, and the remainder walks the month lengths.
        int Result = delt + DateDelta;
        int Y, MM, D;
        if(Result > 0)
        {
            int M;
            int dayOfWeek = Result % 7;
            Result = delt + DateDelta - 1;
            int Y2004 = 1;
            while (Result >= D400)
            {
                Result = Result - D400;
                Y2004 = Y2004 + 400;
            }
            int N100 = Result / D100;
            int a1 = Result % D100;
            // N100 reaches 4 only on the last day of a 400-year cycle, e.g. a remainder of 146096
            // gives 4 with a1 = 0. It is folded back to century 3 with a1 = 36524, so the day
            // lands on the final leap day.
            if (N100 == 4) {
                N100 = N100 - 1;
                a1 = a1 + D100;
            }
            Y2004 = Y2004 + N100 * 100;
            int N4 = a1 / D4;
            a1 = a1 % D4;
            Y2004 = Y2004 + N4 * 4;
            int N1 = a1 / D1;
            int a2 = a1 % D1;
            // In the same way, N1 reaches 4 only on day 1460 of a 4-year cycle, which becomes day
            // 365 (the 366th day) of its leap year.
            if (N1 == 4)
            {
                N1 = N1 - 1;
                a2 = a2 + D1;
            }
            Y2004 = Y2004 + N1;
            Y = Y2004;
            int[] MonthDays = new int[]{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
            // This is the Gregorian leap rule, applied to the year just computed.
            if ((Y % 4 == 0) && ((Y % 100 != 0) || (Y % 400 == 0)))
                MonthDays[1]= 29;
            else
                MonthDays[1]= 28;
            M = 1;
            while (true)
            {
                // a2 is the 0-based day of the year. For example, with a2 = 40 in a common year:
                // 40 is not below 31, so a2 = 9 and M = 2; 9 < 28 gives month 2, day 10.
                if (a2 < MonthDays[M - 1])
                {
                    MM = M;
                    D = a2 + 1;
                    break;
                }
                a2 = a2 - MonthDays[M - 1];
                M = M + 1;
            }
        }
        else
        {
            // Day counts that are not positive give "0-0-0".
            Y = 0;
            MM = 0;
            D = 0;
        }
        // Parts are not zero-padded, so output looks like "1-2-3"-shaped text, as dateTimeFormat
        // parse expects.
        return Integer.toString(Y)+"-"+Integer.toString(MM)+"-"+Integer.toString(D);
    }

    /**
     * 解码时间
     * @param delt --时间差
     * @return --时间
     */
    public String decodeTime(int delt)
    {
        // delt is milliseconds in the day. For example, 45,296,789 gives h = 12, m = 34, s = 56
        // and the text "12:34:56". The millisecond part d is not used in the output.
        int d = delt % 1000;
        int e = delt / 1000;
        int s = e % 60;
        int m = (e / 60) % 60;
        int h = (e / 60) / 60;
        return Integer.toString(h)+":"+Integer.toString(m)+":"+Integer.toString(s);
    }

    /**
     * 解码时间
     * @param delt --时间差
     * @return --时间
     */
    public String decodeDateTime(double delt)
    {
        // floor keeps the fraction non-negative, e.g. -0.25 gives day -1 and fraction 0.75, which
        // is 18:0:0.
        int i1 = (int)Math.floor(delt);
        delt = delt - i1;
        int i2 = (int)Math.round(delt * myMSecsPerDay);
        return decodeDateFully(i1)+" "+decodeTime(i2);
    }

    /**
     * Reads a tagged integer length, then that many raw bytes.
     */
    public byte[] tryReadBlob() throws IOException {
        int k = tryReadInteger();
        if (k < 0 || k >= 50000000)
            throw new IOException("Unsupported datalength " + k);
        byte[] objReturms = new byte[k];
        // A single read that returns fewer than k bytes, including -1 at end of stream, raises the
        // exception.
        boolean headerError = inputStream.read(objReturms, 0, k)<k;
        if (headerError)
            throw new IOException ("Missing header");
        return objReturms;
    }
    /**
     * 读取签名 true OK  false NO
     * @return true false
     * @throws IOException 异常
     */
    public boolean tryReadSignature() throws IOException {
        // Always consumes 4 bytes and compares them with filerSignature.
        int hid = (int)readInteger(true);
        return hid == this.filerSignature;
    }

    /**
     * 读取带类型标记的整数 (vaInt8 / vaInt16 / vaInt32)
     */
    public int tryReadInteger() throws IOException
    {
        // Reads a one-byte tag, then 1, 2 or 4 little-endian bytes, with the sign kept at the
        // tagged width.
        switch (readType(false)) {
            case vaInt8:
                return (byte) readInteger(false);
            case vaInt16:
                // For example, bytes 0xFF 0xFF give 65535, which the short cast turns into -1.
                return (short) ((int) readInteger(false) + ((int) readInteger(false) << 8));
            case vaInt32:
                return (int) readInteger(true);
            // For any other tag, the tag byte is still consumed and 0 is returned.
            default:
                return 0;
        }
    }

    /**
     * 检测是否为列表前缀
     * @return --true 是  false否
     * @throws IOException 异常
     */
    public boolean tryReadListBegin() throws IOException
    {
        boolean Result = false;
        // A mark of 2 is enough, since readType(false) reads a single byte.
        inputStream.mark(2);
        int i = readType(false);
        // The list tag is consumed only when it is vaList; otherwise the stream is rewound.
        Result = (i == vaList);
        if (!Result)
            inputStream.reset();
        return Result;
    }

    /**
     * 检测是否为列表结束
     * @return true false
     * @throws IOException 异常
     */
    public boolean tryEndofList() throws IOException
    {
        // Always rewinds, so repeated calls keep seeing the same tag.
        inputStream.mark(2);
        int i = readType(false);
        boolean Result = i == vaNull;
        inputStream.reset();
        return Result;
    }

    /**
     * 读取字符串
     * @return 字符串，类型不符时返回空串
     * @throws IOException 异常
     */
    public String tryReadString() throws IOException {
        // An unrecognized tag returns "" with only the tag byte consumed.
        int i = readType(false);
        switch (i) {
            case vaWString: //unicode字符串
                return readString(vaWString);
            case vaLString: //单字节字符串:每一个字符占用一个字节。
                return readString(vaLString);
            case vaUTF8String: //通用的8bit变长字符编码。
                return readString(vaUTF8String);
            case vaString:
                //短字符串
                return readString(vaString);
            default:
                return "";
        }
    }

    /**
     * 检测Boolean
     * @return   true or false
     * @throws IOException 异常
     */
    public boolean tryReadBoolean() throws IOException
    {
        // Consumes the tag and returns true only for vaTrue; vaFalse and every other tag give
        // false.
        int i = readType(false);
        return i == vaTrue;
    }

    /**
     * 检测列表结束
     * @return true or false
     * @throws IOException 异常
     */
    public boolean tryReadListEnd() throws IOException
    {
        // Consumes the tag only if it is vaNull, so calling it on a non-empty list leaves the
        // stream where it was.
        boolean Result = false;
        inputStream.mark(2);
        int i = readType(false);
        Result = (i == vaNull);
        if (!Result)
            inputStream.reset();
        return Result;
    }

    /**
     * Returns the number as text so that one path serves extended, 64-bit integer, double and
     * small-integer tags.
     */
    public String tryReadFloat() throws IOException
    {
        // The mark lets the default case rewind so that tryReadInteger can read the same tag
        // again.
        inputStream.mark(2);
        int i = readType(false);
        switch (i)
        {
            case vaExtended:
            case 25:
            {
                return tryExtended();
            }
            case vaInt64:
            {
                byte[] data = new byte[8];
                inputStream.read(data,0,8);
                long l = 0;
                // Builds the long from byte 7 down to byte 0, so data[0] ends up least
                // significant.
                for (int k = 7; k >= 0; k--)
                    l = (l << 8) | (data[k] & 0xff);
                return Long.toString(l);
            }
            case vaDouble:
            {
                byte[] data = new byte[8];
                inputStream.read(data,0,8);
                // The 8 bytes are a little-endian IEEE 754 double.
                return Double.toString(byteToDouble(data));
            }
            default:
                inputStream.reset();
                return String.valueOf(tryReadInteger());
        }
    }

    /**
     * Decodes an 80-bit extended-precision float: 1 sign bit, a 15-bit exponent biased by 16383,
     * and a 64-bit mantissa with an explicit integer bit.
     */
    public String tryExtended() throws IOException
    {
        byte[] curr = new byte[10];
        inputStream.read(curr,0,10);
        String Result = "";
        String s = "";
        for (int i = 0; i < 10; i++)
        {
            s = Integer.toHexString( curr[i] & 0x000000ff);
            if(s.length()==1)
            {
                s="0"+s;
            }
            // Each new byte is put in front, so the hex text runs from the last byte to the first,
            // with the most significant first.
            Result = s + Result;
        }
        String s2 = hexToBin2(Result);
        String s1 = s2.substring(0, 1);    //符号位
        String s3 = s2.substring(16);       //尾数
        String s4;
        // With weights 2^14 down to 2^0, the 15 bits give the biased exponent. For 1.0 these bits
        // are 0x3FFF = 16383, which becomes 0 after the bias is removed.
        int s2Int = (int)bitToInt(14, s2.substring(1, 16)); //阶码
        s2Int = s2Int - 16383;
        // The first mantissa bit (the integer bit) is weighted 2^exponent, and each later bit half
        // as much. For 1.0 that is 1 × 2^0 = 1.0.
        double d = bitToInt(s2Int, s3);
        s4 = Double.toString(d);
        Result = (s1.equals("1")?"-":"") + s4; //符号位为1时加负号
        return Result;
    }

    /**
     * 十六进制转二进制
     * @param s 十六进制字符串
     * @return 二进制字符串
     */
    public String hexToBin2(String s) {
        // Maps each hex digit, upper or lower case, to its 4-bit text, e.g. "a3" gives "10100011".
        Object B[]={"0000","0001","0010","0011",
                "0100","0101","0110","0111",
                "1000","1001","1010","1011",
                "1100","1101","1110","1111"};
        String Result = "";
        for (int i = 0; i < s.length(); i++) {
            Result += B[Integer.valueOf("" + s.charAt(i), 16)];
        }
        return Result;
    }

    /**
     * Sums each '0' or '1' digit times 2^(k - i), where i is its position, e.g. k = 2 and "101"
     * give 4 + 0 + 1 = 5.0.
     */
    public double bitToInt(int k, String s)
    {
        int[] a = new int[s.length()];
        double d = 0;
        double n = 0;
        for (int i = 0; i < s.length(); i++) {
            a[i] = Integer.parseInt("" + s.charAt(i)); //每一个二进制位上的值
            n = Math.pow(2, k - i);
            d += a[i] * n;
        }
        return d;
    }

    /**
     * 读取响应值
     * @return result
     * @throws IOException 异常
     */
    public double readDouble() throws IOException
    {
        // The value arrives as length-prefixed text and is parsed by txtToNum, so blank or bad
        // text gives 0.
        return txtToNum(this.readString(vaLString));
    }

    /**
     * 读取响应值
     * @return 字节数组
     * @throws IOException 异常
     */
    public Object readVariantByteArray()throws IOException
    {
        // Only one-dimensional arrays are accepted; the bounds then give the byte count.
        int iArrayDim = readCount(true);
        if (iArrayDim != 1) {
            throw new IOException("Variant byte array only support one dimension");
        }
        Range r = this.readRange();
        int iLen = rangeLength(r);
        byte buffer[] = new byte[iLen];
        inputStream.read(buffer, 0, iLen);
        return buffer;
    }

    /**
     * 读取列表
     * @return 对象数组
     */
    public Object readVariantArray() throws IOException, ParseException {
        // Each element is itself a full variant with its own 4-byte type code, so arrays can nest.
        int iArrayDim = readCount(true);
        if (iArrayDim != 1) {
            throw new IOException("Variant array only support one dimension");
        }
        Range r = readRange();
        int iLen = rangeLength(r);
        Object m_Value[] = new Object[iLen];
        for (int i = 0; i < iLen; i++) {
            m_Value[i] = readVariant();
        }
        return m_Value;
    }

    /**
     * 计算数组长度
     * @return 长度
     */
    private int rangeLength(Range r) throws IOException
    {
        // Uses long arithmetic so extreme bounds cannot overflow int. For example, bounds 0..9
        // give 10 and 5..4 give 0; anything negative or at least 50,000,000 is rejected.
        long len = (long) r.hiBound - (long) r.lowBound + 1L;
        if (len < 0 || len >= 50000000)
            throw new IOException("Unsupported datalength " + len);
        return (int) len;
    }

    /**
     * 读取数组上下界
     * @return 上下界
     */
    public Range readRange() throws IOException
    {
        Range r = new Range();
        boolean flag = true;
        // Bounds are inclusive, each 4 bytes.
        r.lowBound = (int)readInteger(flag);
        r.hiBound = (int)readInteger(flag);
        return r;
    }

    /**
     * 读取整形值
     * @return 整形值
     */
    public long readInteger(Boolean flag)throws IOException
    {
        // With flag true, reads 4 bytes, least significant first. With flag false, reads one
        // unsigned byte (0-255).
        byte[] data = new byte[4];
        if(flag)
        {
            int i  = inputStream.read(data, 0, 4);
            if(i < 4)
                throw new IOException("Too few bytes read for an integer");
            // The sum is computed as an int, so a top byte of 0x80 or higher gives a negative
            // result, e.g. FF FF FF FF gives -1. Bytes 01 02 00 00 give 513.
            return (data[0] & 0xff) + ((data[1] & 0xff)<<8) + ((data[2] & 0xff)<< 16) + ((data[3]& 0xff)<<24);
        }else
        {
            // At end of stream nothing is stored, so the result is 0.
            inputStream.read(data, 0, 1);
            return data[0] & 0xff;
        }
    }

    /**
     * 读取布尔值
     * @param flag true读取4字节, false读取1字节
     * @return true or false
     */
    public boolean readBoolean(Boolean flag)throws IOException
    {
        // Either width counts as true only when the value is exactly 1; any other value is false.
        boolean code;
        if(flag)
        {
            byte[] data = new byte[4];
            int i = inputStream.read(data, 0, 4);
            if(i<4)
                throw new IOException("Too few bytes read for an integer");
            long b = (data[0] & 0xff) + ((data[1] & 0xff)<<8) + ((data[2] & 0xff)<<16) + ((data[3]& 0xff)<<24);
            code = (b == 0x01);
        }else
        {
            byte[] data = new byte[1];
            inputStream.read(data,0, 1);
            code = (data[0] == 0x01);
        }
        return code;
    }

    /**
     * 读取响应值类型
     * @return object
     */
    public Object readVariant()throws IOException, ParseException
    {
        boolean flag = true;
        // Variant type codes are 4 bytes, unlike the 1-byte tags of the tryRead methods.
        int iType = readType(flag);

        if((iType & varArray) != 0)
        {
            // Byte arrays come back as raw byte[]; every other element type comes back as Object[]
            // of decoded variants.
            if( (iType & VarTypeMask) == varByte)
                return readVariantByteArray();
            else
                return readVariantArray();
        }
        switch (iType)
        {
            case varEmpty: case varNull: return null;
            // Scalars are sent as text. Boolean.valueOf is true only for "true" in any letter
            // case.
            case varBoolean: return Boolean.valueOf(readString(vaLString));
            case varString: return readString(vaLString);
            // Text that does not parse as the target number type throws NumberFormatException.
            case varSmallint: case varShortInt: return new Short(readString(vaLString));
            case varByte: return new Byte(readString(vaLString));
            case varLongWord: case varInt64: return new Long(readString(vaLString));
            case varInteger: return Integer.valueOf(readString(vaLString));
            case varSingle: return readFloat();
            case varDouble: case varCurrency: return readDouble();
            case varDate: return readDate();
            // Read with a 4-byte length and decoded as UTF-8 bytes.
            case varOleStr: return readWideString(flag);
            default:
                // Unlisted codes raise IOException with the numeric code.
                throw new IOException("Unsupported datatype " + String.valueOf(iType));
        }
    }

    /**
     * 读取 unicode字符串
     * @param flag true读取4字节长度, false读取1字节长度
     * @return --字符串
     */
    public String readWString(Boolean flag)throws IOException
    {
        String Result;
        // The length counts UTF-16 code units, so the payload is twice that many bytes.
        int i = (int)readInteger(flag); //读取字符串长度
        if(i == 0)
            return "";
        else if (i >= 50000000)
            throw new IOException("Unsupported datalength " + i);
        else
        {
            // Two extra leading bytes are reserved for the byte-order mark written below.
            byte[] b = new byte[i*2+2];
            inputStream.readFully(b, 2, i*2);
            "\ufffd\u05b7\ufffd".getBytes("UTF-16");
            // The FF FE mark makes the "UTF-16" decoder read the payload as little-endian.
            b[0] = (byte)0xff;
            b[1] = (byte)0xfe;
            Result = new String(b, "UTF-16"); //utf16
            // The decoded text is converted to UTF-8 bytes and decoded again, which yields the
            // same characters.
            byte[] data = utf16to8(Result); //utf-16 to utf-8
            Result = new String(data, "utf8"); //返回utf-8数组
        }
        return Result;
    }

    /**
     * 读取 整数值
     * @return 整数值
     */
    public int readCount(Boolean flag) throws IOException
    {
        return (int)readInteger(flag);
    }

    /**
     * 读取 变体类型值
     * @return 变体类型值
     */
    public int readType(Boolean flag)throws IOException
    {
        // With flag false it reads a 1-byte tag for the tryRead methods; with flag true it reads a
        // 4-byte variant type code.
        return (int)readInteger(flag);
    }

    /**
     * 读取 数据字节流大小
     * @return 数据字节流大小
     */
    public int readSize()throws IOException
    {
        return (int)readInteger(true);
    }

    /**
     * 读取 数据字节流标识
     * @return 数据字节流标识
     */
    public int readIdentifier()throws IOException
    {
        return (int)readInteger(true);
    }

    /**
     * UTF-16转UTF-8算法实现
     * @param strEncode UTF-16编码
     * @return UTF-8编码
     */
    public static byte[] utf16to8(String strEncode){
        // Encodes each code point as 1 to 4 bytes, e.g. U+00E9 becomes C3 A9.
        int len = strEncode.length();
        // Three bytes per char is enough, since a 4-byte sequence always uses two chars (a
        // surrogate pair).
        byte[] data = new byte[len*3]; //三个字节
        int index = 0;
        for(int i=0;i<len ;i++ ){
            int code = strEncode.codePointAt(i);
            if(code>=0x01 && code<=0x7F){
                data[index] += code;
                index++;
            }else if(code <=0x7FF){
                data[index] += (0xC0|((code >> 6)&0x1F));
                index++;
                data[index] += (0x80|(code & 0x3F));
                index++;
            }else if(code <= 0xFFFF){
                data[index] += (0xE0|((code >> 12) & 0x0F));
                index++;
                data[index] += (0x80|((code >> 6) & 0x3F));
                index++;
                data[index] += (0x80|(code & 0x3F));
                index++;
            }else{
                data[index] += (0xF0|((code >> 18) & 0x07));
                index++;
                data[index] += (0x80|((code >> 12) & 0x3F));
                index++;
                data[index] += (0x80|((code >> 6) & 0x3F));
                index++;
                data[index] += (0x80|(code & 0x3F));
                index++;
                // Skips the low surrogate, which codePointAt has already combined into this code
                // point.
                i++;
            }
        }
        // Since no zero byte is written, the non-zero count equals the number of bytes written,
        // and they sit at the start of data.
        int n = 0;
        int x = 0;
        for(x=0;x<data.length;x++){
            if(data[x]!=0x00){
                n++;
            }
        }
        byte[] res = new byte[n];
        for(int i=0;i<n;i++){
            if(data[i]!=0x00){
                res[i] = data[i];
            }
        }
        return res;
    }

    /**
     * 读取 UTF-8字符串
     * @param flag true读取4字节长度, false读取1字节长度
     * @return 字符串
     */
    public String readWideString(Boolean flag)throws IOException
    {
        // Same length rule as readWString, but the bytes are already UTF-8, with a lower cap of
        // 25,000,000.
        int i = (int)readInteger(flag);
        if(i == 0)
            return "";
        else if(i >= 25000000)
            throw new IOException("Unsupported datalength " + i);
        byte[] data = new byte[i];
        inputStream.readFully(data, 0, i);
        return new String(data, "UTF8");
    }

    /**
     * 响应头信息
     */
    public String token;
    /**
     * Filled by readResponseHeader; requestId, sync and priority get defaults for older versions.
     */
    public int statusCode, internalCode, stateId, requestId, priority;
    /**
     * version is set by readTransportStreamHeader and steers the optional parts of
     * readResponseHeader.
     */
    public String statusText, version;
    public Object data;
    public String[] attributes;
    public Boolean sync;
    /**
     * Set by readStream from the stream and checked against 10200 for the column-definition
     * layout.
     */
    public int fileVersion;
    /**
     * Cleared and refilled on each readStream call; each element is one row array.
     */
    public List<Object> fieldList = new LinkedList<Object>();
    public byte[] bytes;

    /**
     * 数组上下界
     */
    private final class Range {
        /**
         * Both bounds are inclusive, as used in rangeLength.
         */
        int lowBound, hiBound;
    }

    /**
     * Output formats for date, time and date-time columns in readStream. SimpleDateFormat keeps
     * internal state, so one instance of this class should be used by one thread at a time.
     */
    private final SimpleDateFormat FDateFormat = new SimpleDateFormat("yyyyMMdd");
    private final SimpleDateFormat FTimeFormat = new SimpleDateFormat("HHmmssSSS");
    private final SimpleDateFormat FDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /***********************************************************
     * 获得浮点数值
     * @return 浮点数值
     ***********************************************************/
    public float readFloat()throws IOException
    {
        // Parsed from length-prefixed text through txtToFloat.
        return txtToFloat(this.readString(vaLString));
    }

    /***********************************************************
     * 字符串转浮点数
     * @param s 字符串
     * @return 浮点数值
     ***********************************************************/
    public float txtToFloat(String s)
    {
        // Blank text gives 0. With more than seven decimals, the text is cut to seven and then
        // rounded again, e.g. "3.141592653" becomes "3.1415926". Text that does not parse gives 0.
        if(isEmpty(s))
            return 0;
        int idx = s.indexOf(".");
        boolean decimpl = false;
        if (idx > 0 && (s.length()-idx) > 8)
        {
            s = s.substring(0, idx+8);
            decimpl =true;
        }
        try
        {
            float r = Float.parseFloat(s);
            if(decimpl)
                r = Float.parseFloat(formatv("#0.#######", r));
            return r;
        }catch (Exception ex)
        {
            return 0;
        }
    }

    /***********************************************************
     * 判断字符串是否为空
     * @param s 待验证字符串
     * @return 空
     ***********************************************************/
    public boolean isEmpty(String s)
    {
        // Text made only of whitespace also counts as empty.
        if (s == null)
            return true;
        else
            return "".equals(s.trim());
    }

    /***********************************************************
     * 字符串转双精度数值
     * @param s 字符串
     * @return 双精度数值
     ***********************************************************/
    public double txtToNum(String s)
    {
        // Same rules as txtToFloat, but at double precision.
        if(isEmpty(s))
            return 0;
        int idx = s.indexOf(".");
        boolean decimpl = false;
        if (idx > 0 && (s.length()-idx) > 8)
        {
            s = s.substring(0, idx+8);
            decimpl =true;
        }
        try
        {
            double r = Double.parseDouble(s);
            if(decimpl)
                r = Double.parseDouble(formatv("#0.#######", r));
            return r;
        }catch (Exception ex)
        {
            return 0;
        }
    }

    /***********************************************************************************************
     * 小端字节数组转双精度数值
     * @param b 字节流数据
     * @return 数值
     ***********************************************************************************************/
    public static double byteToDouble(byte[] b)  {
        // Assembles 8 little-endian bytes into IEEE 754 bits, e.g. 00 00 00 00 00 00 F0 3F gives
        // 1.0.
        long l;
        l = b[0] & 0xff;
        l |= ((long) (b[1] & 0xff)) << 8;
        l &= 0x000000ffff;
        l |= ((long) (b[2] & 0xff)) << 16;
        l &= 0x0000ffffffL;
        l |= ((long) (b[3] & 0xff)) << 24;
        l &= 0x00ffffffffL;
        l |= ((long) (b[4] & 0xff)) << 32;
        l &= 0xffffffffffL;
        l |= ((long) (b[5] & 0xff)) << 40;
        l &= 0xffffffffffffL;
        l |= ((long) (b[6] & 0xff)) << 48;
        l |= ((long) (b[7] & 0xff)) << 56;
        return Double.longBitsToDouble(l);
    }

    /***********************************************************************************************
     * 读取流数据头信息
     ***********************************************************************************************/
    public void readTransportStreamHeader() throws IOException
    {
        // Must run before readResponseHeader, which needs version.
        int key = readIdentifier();
        if (key != streamIdentifier)
            throw new IOException("Invalid datastream");
        // The first string is read only to move past it.
        readString(vaLString);
        this.version = readString(vaLString);
    }
}
