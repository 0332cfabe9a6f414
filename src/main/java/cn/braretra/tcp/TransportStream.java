/*
 * Encodes and decodes values for a binary TCP message format. Writes append four-byte
 * little-endian integers, length-prefixed strings in CharSet, and typed variants to the in-memory
 * outBuffer; reads take the same shapes from GlobalParams.instream. Two tag schemes coexist:
 * one-byte va* tags for the try* readers and four-byte var* codes for variants. Every read
 * advances the same input, so a reader must make its calls in the order the fields sit in the
 * stream, and several peek methods rely on that stream's mark and reset. A separate 21-character
 * text header, built by generateVerificationHeader and checked by getVerificationHeader against
 * the transport, carries a payload length and a checksum.
 */
package cn.braretra.tcp;

import cn.braretra.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Writing and reading share CharSet for text and the version string, which the write header sends
 * and the read header overwrites.
 */
public class TransportStream {

    private static final String TAG = "Tcp";// log tag
    public static final int SYS_REDIRECT=110000;
    public static final int ERR_MESSAGETYPE = 108000;//invalid message type
    public static final int ERR_ABORT = 100001;//abort execution
    public static final int ERR_EXCEPTION = 100000;//error occurred
    public static final int ERR_SERVICENOTAVAIL = 100100;//service not available
    public static final int ERR_FUNCNOTAVAIL = 100101;//function not available
    public static final int ERR_AUTHFAILED = 100200;//authorization failed

    /**
     * One-byte type tags that the try* readers consume with readType(false) and that readString
     * dispatches on; tag 0 is what tryReadListEnd treats as the end of a list.
     */
    private static final int vaNull = 0;
    private static final int vaList = 1;
    private static final int vaInt8 = 2;
    private static final int vaInt16 = 3;
    private static final int vaInt32 = 4;
    private static final int vaExtended = 5;
    private static final int vaString = 6;
    private static final int vaIdent = 7;
    private static final int vaFalse = 8;
    private static final int vaTrue = 9;
    private static final int vaBinary = 10;
    private static final int vaSet = 11;
    private static final int vaLString = 12;
    private static final int vaNil = 13;
    private static final int vaCollection = 14;
    private static final int vaSingle = 15;
    private static final int vaCurrency = 16;
    private static final int vaDate = 17;
    private static final int vaWString = 18;
    private static final int vaInt64 = 19;
    private static final int vaUTF8String = 20;
    private static final int vaDouble = 21;

    /**
     * Variant type codes, written and read as four-byte little-endian values by writeVariant and
     * readVariant; varArray is a flag bit OR-ed with an element code, and VarTypeMask keeps the
     * low 12 bits to get that code back.
     */
    private static final int varEmpty = 0;
    private static final int varNull = 1;
    private static final int varSmallint = 2;
    private static final int varInteger = 3;
    private static final int varSingle = 4;
    private static final int varDouble = 5;
    private static final int varCurrency = 6;
    private static final int varDate = 7;
    private static final int varOleStr = 8;
    private static final int varDispatch = 9;
    private static final int varError = 10;
    private static final int varBoolean = 11;
    private static final int varVariant = 12;
    private static final int varUnknown = 13;
    private static final int varDecimal = 14;
    private static final int varUndef0F = 15;
    private static final int varShortInt = 16;
    private static final int varByte = 17;
    private static final int varWord = 18;
    private static final int varLongWord = 19;
    private static final int varInt64 = 20;
    private static final int varWord64 = 21;
    private static final int varStrArg = 72;
    private static final int varString = 256;
    private static final int varAny = 257;
    private static final int varArray = 8192;
    private static final int VarTypeMask = 4095;

    /**
     * Upper bound on lengths taken from the stream before an array is allocated; larger counts
     * raise IOException instead of attempting the allocation.
     */
    private static final int maxoom = 50000000;
    private static final int myMSecsPerDay = 86400000;

    /**
     * Added to an incoming day number so that decodeDateFully can break it down as days counted
     * from the start of year 1.
     */
    private static final int DateDelta = 693594;

    /**
     * days per 1(not a leap),4,100,and 400 year respectively.
     */
    private static final int D1 = 365;
    private static final int D4 = 1461;
    private static final int D100 = 36524;
    private static final int D400 = 146097;

    public byte[] bytes;
    public List<Object> fieldList = new LinkedList<>();

    /**
     * is string null or empty
     */
    public boolean isEmpty(String str_) {
        if (str_ == null) return true;
        // trim strips leading and trailing characters up to U+0020, so a string of only spaces or
        // control characters also counts as empty.
        String str =str_.trim();
        return "".equals(str);
    }


    /**
     * DecimalFormat rounds half-even by default; nudging the value 1e-8 away from zero makes a
     * number stored just below a halfway point, such as 0.15 held as 0.14999…, round up in
     * magnitude. Zero is left as it is.
     */
    public String formatv(String fs_, double v_){
        DecimalFormat  myformat=new DecimalFormat (fs_);
        if (v_ > 0){
            v_ = v_+0.00000001;
        }
        else if (v_ < 0){
            v_ = v_ -0.00000001;
        }
        return myformat.format(v_);
    }

    /**
     * Returns 0 for null, blank or unparsable text. When more than seven characters follow the
     * first '.', the text is cut to seven decimals and the parsed value is reformatted with at
     * most seven decimals. For example, "3.141592653" has its point at index 1 and length 11; 11 −
     * 1 > 8, so it becomes "3.1415926". A point at index 0 skips the trimming.
     */
    public double txtToNum(String Txt){
        if (isEmpty(Txt)){
            return 0;
        }
        boolean bFm = false;
        {
            int nPos = Txt.indexOf(".");
            if (nPos > 0 && Txt.length() - nPos > 8) {
                // 保留小数点后7位
                Txt = Txt.substring(0, nPos + 8);
                bFm = true;
            }
        }
        double ret = 0;
        try {
            ret = Double.parseDouble(Txt);
            if (bFm) {
                String fs = "#0.#######";
                String retS = formatv(fs, ret);
                ret = Double.parseDouble(retS);
            }
        } catch (Exception e) {
            ret = 0;
        }
       return ret;
    }

    /**
     * Same trimming and fallback to 0 as txtToNum, but parsed as float; formatv receives the float
     * widened to double.
     */
    public float txtToFloat(String Txt){
        if (isEmpty(Txt)){
            return 0;
        }
        boolean bFm = false;
        {
            int nPos = Txt.indexOf(".");
            if (nPos > 0 && Txt.length() - nPos > 8) {
                // 保留小数点后7位
                Txt = Txt.substring(0, nPos + 8);
                bFm = true;
            }
        }
        float ret = 0;
        try {
            ret = Float.parseFloat(Txt);
            if (bFm) {
                String fs = "#0.#######";
                String retS = formatv(fs, ret);
                ret = Float.parseFloat(retS);
            }
        } catch (Exception e) {
            ret= 0;
        }
        return ret;
    }

    /**
     * Destination of every write method. The no-argument constructor leaves it null, so writes
     * need the one-argument constructor or an assignment first.
     */
    public ByteArrayOutputStream outBuffer = null; //the output (aux) stream

    /**
     * Widening keeps the sign, so a negative int keeps its two's-complement bit pattern in the
     * four bytes written.
     */
    public void writeInteger(int val) throws IOException {
        long val2 = val;
        writeInteger(val2);
    }

    /**
     * 写入四个字节
     */
    public void writeInteger(long val_) throws IOException {
        // Writes the low 32 bits least significant byte first and drops any higher bits:
        // 0x12345678 becomes 78 56 34 12, and −1 becomes FF FF FF FF.
        byte[] by = new byte[4];
        long val = val_;
        by[0] = (byte) (val & 0xff);
        val = (val & 0xff00) >> 8;
        by[1] = (byte) (val);
        val = (val_ & 0xff0000) >> 16;
        by[2] = (byte) (val);
        val = (val_ & 0xff000000) >> 24;
        by[3] = (byte) (val);

        outBuffer.write(by, 0, 4);

    }

    /**
     * Counts, sizes, identifiers and type codes all use the same four-byte encoding; the separate
     * methods only name the field's role.
     */
    public void writeCount(int val) throws IOException {
        writeInteger(val);
    }

    public void writeSize(int val) throws IOException {
        writeInteger(val);
    }

    public void writeIdentifier(int ident) throws IOException {
        writeInteger(ident);
    }

    public void writeType(int ptype) throws IOException {
        writeInteger(ptype);
    }

    /**
     * Charset for writeString, writeWideString, readString's vaString and vaLString branches, and
     * both header checksums.
     */
    public String CharSet = "GBK";

    public void SetCharSet(String str_) {
        CharSet = str_;
    }

    /**
     * Layout is a four-byte byte count followed by the encoded bytes. Null writes a count of 0,
     * which a reader cannot tell apart from "". An unknown CharSet surfaces as
     * UnsupportedEncodingException, which is an IOException.
     */
    public void writeString(String val) throws IOException {
        if (val == null) {
            writeInteger(0);
        } else { //Warning: WS only partially handled!
            byte[] b = val.getBytes(CharSet);
            int slen = b.length;
            writeInteger(slen);
            outBuffer.write(b, 0, slen);

        }
    }

    /**
     * Produces the same bytes as writeString, encoded with CharSet rather than any UTF-16 form.
     */
    public void writeWideString(String val) throws IOException {
        if (val == null) {
            writeInteger(0);
        } else { //Warning: WS only partially handled!
            byte[] b = val.getBytes(CharSet);
            int slen = b.length;
            writeInteger(slen);
            outBuffer.write(b, 0, slen);

        }
    }

    /**
     * The lower bound goes first, the order readRange reads them in.
     */
    public void writeRange(int l, int h) throws IOException {
        writeInteger(l);
        writeInteger(h);
    }

    /**
     * Writes the length prefix, then the raw bytes; a null array fails before anything is written.
     */
    public void writeStream(byte[] b) throws IOException {
        writeInteger(b.length); //write the length
        outBuffer.write(b, 0, b.length);
    }

    /**
     * A single byte, 1 or 0, with no length prefix.
     */
    public void writeBoolean(boolean b) throws IOException {
        byte[] array = new byte[1];
        if (b) {
            array[0] = 1;
        } else {
            array[0] = 0;
        }

        outBuffer.write(array, 0, 1);
    }

    /**
     * Sent as its Double.toString text, for example 1.5 as "1.5", and turned back into a number by
     * readDouble's text parsing.
     */
    public void writeDouble(double val) throws IOException {
        writeString(Double.toString(val));
    }

    public void writeFloat(float number) throws IOException {
        writeString(Float.toString(number));
    }

    /**
     * Patterns shared by writers and readers: writeDate pairs with readDate and writeTime with
     * readTime, so changing a pattern changes the wire format on both sides.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmssSSS");
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public void writeDate(Date val) throws IOException {
        // Only year, month and day are sent; the time of day is lost.
        writeString(dateFormat.format(val));
    }

    public void writeTime(Date val) throws IOException {
        writeString(timeFormat.format(val));
    }

    public void writeDateTime(Date val) throws IOException {
        writeString(dateTimeFormat.format(val));
    }

    /**
     * 写入一维VariantArray
     */
    public void writeVariantArray(Object val) throws IOException {
        // A non-array writes nothing. Otherwise it writes dimension count 1, the range 0 to length
        // − 1, then each element as a full variant through Array.get, which boxes primitive
        // elements; an empty array writes the range 0, −1.
        if (!val.getClass().isArray()) return;

        int slen = Array.getLength(val);
        writeCount(1);
        writeRange(0, slen - 1);
        for (int i = 0; i < slen; i++) {
            writeVariant(Array.get(val, i));
        }
    }

    /**
     * Same count and range as writeVariantArray, but the bytes follow raw with no type code per
     * element.
     */
    public void writeVariantByteArray(Object val) throws IOException {
        byte[] obs = (byte[]) val;
        writeCount(1);
        int slen = obs.length;
        writeRange(0, slen - 1);
        outBuffer.write(obs, 0, slen);
    }

    //write variant
    public void writeVariant(Object val) throws IOException {
        // Null writes code 0 (varEmpty), which readVariant maps back to null.
        if (val == null) {
            writeInteger(0);
        } else {
            // byte[] goes out as varArray|varByte (8209) with raw bytes; every other array,
            // including int[], goes out as varArray|varVariant (8204) with each element tagged.
            if (val.getClass().isArray()) {
                if (val instanceof byte[]) {
                    writeType(varArray | varByte);
                    writeVariantByteArray(val);
                } else {
                    writeType(varArray | varVariant);
                    writeVariantArray(val);
                }
                return;
            }

            // Numbers are sent as a type code plus their decimal text, not in binary; Integer 42
            // writes code 3, then length 2 and the bytes "42".
            if (val instanceof Boolean) {
                writeType(varBoolean);
                writeBoolean((Boolean) val);
            } else if (val instanceof Integer) {
                String str = val.toString();
                writeType(varInteger);
                writeString(str);
            } else if (val instanceof Long) {
                String str = val.toString();
                writeType(varInt64);
                writeString(str);
            } else if (val instanceof Short) {
                String str = val.toString();
                writeType(varShortInt);
                writeString(str);
            } else if (val instanceof Byte) {
                String str = val.toString();
                writeType(varByte);
                writeString(str);
            } else if (val instanceof Date) {
                // Dates use the yyyyMMdd text, so readVariant's varDate branch, through readDate,
                // gets back midnight of that day.
                writeType(varDate);
                writeDate((Date) val);
            } else if (val instanceof String) {
                // Strings go under varString (256) with a four-byte byte count, which readVariant
                // reads back with readString(vaLString).
                String str = val.toString();
                writeType(varString);
                writeWideString(str);
            } else if (val instanceof Double) {
                writeType(varDouble);
                writeDouble((Double) val);
            } else if (val instanceof Float) {
                writeType(varSingle);
                writeFloat((Float) val);
            }
        }
    }

    /**
     * Leaves outBuffer and transport null.
     */
    public TransportStream() {
    }

    /**
     * Source of the 21-byte verification header in getVerificationHeader.
     */
    public TcpTransport transport;

    public int fileVersion;
    /**
     * Sent by writeTransportStreamHeader and replaced by the value that readTransportStreamHeader
     * reads.
     */
    public String version = "250";

    public TransportStream(TcpTransport pTransport) {
        transport = pTransport;
        outBuffer = new ByteArrayOutputStream();
    }

    /**
     * Builds a 21-character header: a fixed five-letter tag and a space, "X", the length as eight
     * uppercase hex digits, a space, "X", a two-digit checksum, then "\n\r". A length of 300 gives
     * the 16-character prefix ending in "X0000012C ".
     */
    public String generateVerificationHeader(long len) {
        String tmp = Long.toHexString(len).toUpperCase();
        while (tmp.length() < 8) {
            tmp = "0" + tmp;
        }

        tmp = "KBMMW " + "X" + tmp + " ";

        // Every byte of the 16-character prefix is ASCII, so their XOR stays within 0–127 and
        // toHexString gives at most two lowercase digits, padded to two below.
        byte checksum = 0;
        byte[] b;
        try {
            // Falls back to the platform default charset when CharSet is not supported.
            b = tmp.getBytes(CharSet);
        } catch (UnsupportedEncodingException e1) {
            b = tmp.getBytes();
            e1.printStackTrace();
        }
        // Only the first 16 bytes count, and getVerificationHeader runs the same loop, so both
        // sides agree.
        for (int i = 0; i < 16; i++) {
            checksum = (byte) ((checksum ^ b[i]) & 255);
        }

        String mm = Long.toHexString(checksum);
        while (mm.length() < 2) {
            mm = "0" + mm;
        }

        tmp = tmp + "X" + mm + "\n" + "\r";

        return tmp;
    }

    public final String streamFormat = "STANDARD";

    /**
     * Four-byte value that opens the stream header; readTransportStreamHeader rejects input whose
     * first integer differs.
     */
    public final int streamIdentifier = 179305407;
    /**
     * Compared by tryReadSignature against the next four bytes of input.
     */
    public int filerSignature = 809914452; // "TPF0"

    /**
     * write prefix
     *
     * @throws IOException
     */
    public void writeTransportStreamHeader() throws IOException {
        //the prefix signature
        writeIdentifier(streamIdentifier);

        // Format and version follow the identifier as length-prefixed strings, the order
        // readTransportStreamHeader consumes them in.
        writeString(streamFormat);
        writeString(version);
    }

    /// <summary>
    /// 从接收的buffer中读取一个32位或1byte的整型（数）
    /// </summary>
    public long readInteger(Boolean big) throws IOException {
        // With big true it reads four bytes least significant first into an unsigned value from 0
        // to 4294967295, so callers that cast to int see values above 2147483647 as negative: FF
        // FF FF FF gives 4294967295, then −1. With big false it reads one unsigned byte. A null
        // Boolean throws on unboxing.
        long result = 0;

        {
            byte[] b = new byte[4];
            if (big) //4字节，低字节在前
            {
                // A short read on the four-byte path throws, so all four bytes must be present.
                if (GlobalParams.instream.read(b, 0, 4) < 4) throw new IOException("Too few bytes read for an integer");

                long tmp = 0;
                tmp = b[0] & 0xff;
                result = result | tmp;
                tmp = ((long) (b[1] & 0xff)) << 8;
                result = result + tmp;

                tmp = ((long) (b[2] & 0xff)) << 16;
                result = result + tmp;

                tmp = ((long) (b[3] & 0xff)) << 24;
                result = result + tmp;

                Log.i(TAG, "len :" + result);
            } else //单字节
            {
                GlobalParams.instream.read(b, 0, 1);
                result = b[0] & 0xff;
            }
        }
        return result;
    }

    /**
     * 从接收的buffer中读取descriminator number
     *
     * @throws IOException
     */
    public int readCount(Boolean big) throws IOException {
        // readCount, readType, readSize and readIdentifier all narrow readInteger's result to int;
        // readSize and readIdentifier always use the four-byte form.
        return (int) readInteger(big);
    }

    public int readType(Boolean big) throws IOException {
        return (int) readInteger(big);
    }

    public int readSize() throws IOException {
        return (int) readInteger(true);
    }

    public int readIdentifier() throws IOException {
        return (int) readInteger(true);
    }

    /**
     * Encodes to UTF-8 by hand into a buffer of three bytes per char, which suffices because a
     * surrogate pair takes two chars and four bytes. U+00E9 becomes C3 A9, U+4E2D becomes E4 B8
     * AD, and U+0000 falls into the two-byte branch and becomes C0 80.
     */
    public static byte[] utf16to8(String utf16) {
        byte[] utf8 = new byte[utf16.length() * 3];
        int len = 0;
        for (int i = 0, length = utf16.length(); i < length; i++) {
            int code = utf16.codePointAt(i);
            // Each slot is written once and starts at zero, so the += below acts as a plain
            // assignment.
            if (code > 0xFFFF) {
                utf8[len] += 0xF0 | ((code >> 18) & 0x07);
                utf8[len + 1] += 0x80 | ((code >> 12) & 0x3F);
                utf8[len + 2] += 0x80 | ((code >> 6) & 0x3F);
                utf8[len + 3] += 0x80 | (code & 0x3F);
                len += 4;
                // Skips the low surrogate that codePointAt already folded into the code point.
                i++;
            } else if (code >= 0x0001 && code <= 0x007F) {
                utf8[len] += code;
                len++;
            } else if (code > 0x07FF) {
                utf8[len] += 0xE0 | ((code >> 12) & 0x0F);
                utf8[len + 1] += 0x80 | ((code >> 6) & 0x3F);
                utf8[len + 2] += 0x80 | (code & 0x3F);
                len += 3;
            } else {
                utf8[len] += 0xC0 | ((code >> 6) & 0x1F);
                utf8[len + 1] += 0x80 | (code & 0x3F);
                len += 2;
            }
        }

        //清除utf8数组里不必要的空字符
        int count = 0;
        // Every byte written above is nonzero and they are contiguous from index 0, so the nonzero
        // count equals len and the copy keeps exactly the encoded prefix while dropping the unused
        // tail.
        for (int i = 0; i < utf8.length; i++) {
            if (utf8[i] != 0) count = count + 1;
        }
        byte[] aa = new byte[count];
        for (int i = 0; i < aa.length; i++) {
            if (utf8[i] != 0) aa[i] = utf8[i];
        }

        return aa;
    }

    /**
     * 读取UTF-16编码的String
     */
    public String readWString(Boolean big) throws IOException {
        int m = (int) readInteger(big);//value of number of bytes on the stream
        // A count of 0 returns "" before the size check and without reading more.
        if (m == 0) return "";
        String s = "";
        if (m >= 50000000) throw new IOException("Unsupported datalength " + m);

        // The count is in UTF-16 code units, so 2m bytes are read after two reserved slots.
        // Putting FF FE in those slots makes the "UTF-16" decoder read little-endian and drop the
        // mark.
        byte[] buf = new byte[m * 2 + 2];
        GlobalParams.instream.read(buf, 2, m * 2); //assign moved down 2 bytes

        "\ufffd\u05b7\ufffd".getBytes("UTF-16");
        // 小端BOM
        buf[0] = -1;
        buf[1] = -2;

        String tmpstr = new String(buf, "UTF-16");

        byte[] aa = utf16to8(tmpstr);

        s = new String(aa, "utf8");

        return s;
    }

    /**
     * 按类型读取String
     */
    public String readString(int vartype) throws IOException {
        // The width of the length prefix depends on the tag: vaString has a one-byte length (so at
        // most 255 bytes), while vaLString and the default have a four-byte length. vaWString has
        // a four-byte count of UTF-16 units, and vaUTF8String a four-byte byte count.
        String s = "";
        byte[] buf;
        int i;
        int m;

        switch (vartype) {
            case vaString:
                m = (int) readInteger(false);
                if (m != 0) {
                    if (m >= 50000000) throw new IOException("Unsupported datalength " + m);
                    buf = new byte[m];
                    GlobalParams.instream.read(buf, 0, m);
                    s = new String(buf, CharSet);
                } else s = "";

                break;

            case vaLString:
                m = (int) readInteger(true);
                // A length that became negative through the int cast is treated as empty.
                if (m < 0) m = 0;
                if (m >= maxoom) throw new IOException("Unsupported datalength " + m);
                if (m != 0) {
                    Log.i(TAG, "no sense word m:" + m);
                    buf = new byte[m];
                    GlobalParams.instream.read(buf, 0, m);
                    s = new String(buf, CharSet);
                } else s = "";
                break;

            case vaWString:
                s = readWString(true);
                break;

            case vaUTF8String:
                s = readWideString(true);
                break;

            default:
                // Each byte becomes one char directly, with no charset decoding; ASCII bytes map
                // to the same characters.
                m = (int) readInteger(true);
                if (m != 0) {
                    if (m >= 50000000) throw new IOException("Unsupported datalength " + m);
                    buf = new byte[m];
                    GlobalParams.instream.read(buf, 0, m);

                    char[] cbuff = new char[m];
                    for (i = 0; i < m; i++) {
                        cbuff[i] = (char) buf[i];
                    }
                    s = new String(cbuff);
                } else s = "";
        }
        return s;
    }

    /**
     * Reads a byte count (four bytes or one, per big), then that many bytes decoded as UTF-8; its
     * size cap is half the one readString uses.
     */
    public String readWideString(Boolean big) throws IOException {
        String s = "";
        byte[] buf;

        int m = (int) readInteger(big);  //字节数
        if (m != 0) {
            if (m >= 25000000) throw new IOException("Unsupported datalength " + m);
            buf = new byte[m];
            GlobalParams.instream.read(buf, 0, m);

            s = new String(buf, "UTF8");
        } else s = "";

        return s;
    }


    /**
     * Inclusive bounds of a one-dimensional variant array, so the element count is hiBound −
     * lowBound + 1.
     */
    private final class Range {
        int hiBound;
        int lowBound;
    }

    //read Range
    public Range readRange() throws IOException {
        // Reads lowBound before hiBound, matching writeRange.
        Range range = new Range();
        range.lowBound = (int) readInteger(true);
        range.hiBound = (int) readInteger(true);
        return range;
    }

    public boolean tryReadSignature() throws IOException {
        // Consumes four bytes whether or not they match filerSignature; nothing is pushed back.
        final int i = (int) readInteger(true);
        int prefix = filerSignature;

        return (i == prefix);
    }

    /**
     * Reads a one-byte tag, then an integer sized by it. vaInt8 is one signed byte (FF gives −1).
     * vaInt16 is two bytes low first, sign-extended through short (34 12 gives 4660, FE FF gives
     * −2). vaInt32 is four bytes low first. Any other tag returns 0 after consuming only the tag.
     */
    public int tryReadInteger() throws IOException {
        int m = 0;
        int b;
        int type;
        type = readType(false);

        switch (type) {
            case vaInt8:
                m = (byte) readInteger(false);
                break;
            case vaInt16:
                m = (int) (readInteger(false) & 0xff);
                b = (int) (readInteger(false) & 0xff);
                m = (short) (m + (b << 8));

                break;
            case vaInt32:
                m = (int) readInteger(true);
                break;
            default:
                break;
        }
        return m;
    }

    /// <summary>
    /// 尾标定义
    /// </summary>
    public boolean tryReadListEnd() throws IOException {
        boolean result = false;
        // Consumes the tag only when it is 0; any other tag is pushed back with reset so the next
        // read sees it. mark(2) covers the one byte read, and the input stream must support mark
        // and reset.
        GlobalParams.instream.mark(2);
        int m = readType(Boolean.valueOf(false));
        if (m == 0) {
            result = true;
        } else {
            GlobalParams.instream.reset();
            result = false;
        }

        return result;
    }

    public boolean tryEndofList() throws IOException {  //是否到尾的tag

        int m = 0;
        // Peeks only: the tag is always pushed back, so unlike tryReadListEnd the stream does not
        // advance.
        GlobalParams.instream.mark(2);
        m = readType(Boolean.valueOf(false));
        GlobalParams.instream.reset();
        return (m == 0);
    }

    /**
     * 读取blob数据
     */
    public byte[] tryReadBlob() throws IOException {
        // The length is itself tagged (see tryReadInteger), and a short read of the body throws
        // rather than returning a partial array.
        int count = tryReadInteger();
        if (count < 0 || count >= maxoom) throw new IOException("Unsupported datalength " + count);

        byte[] idbuf = new byte[count];
        count = GlobalParams.instream.read(idbuf, 0, count);
        if (count < idbuf.length) throw new IOException("Missing header");

        return idbuf;
    }

    public String tryReadString() throws IOException {
        String s = "";

        // vaString has a one-byte length and vaLString a four-byte one. Any tag other than the
        // four string tags yields "", with the tag consumed and nothing else read.
        int m = readType(false);
        switch (m) {
            case vaString:
            case vaLString:
                s = readString(m);
                break;
            case vaWString:
                s = readString(vaWString);
                break;
            case vaUTF8String:
                s = readString(vaUTF8String);
                break;
        }
        return s;
    }

    public boolean tryReadBoolean() throws IOException {
        // The tag alone carries the value: vaTrue gives true, while vaFalse or any other tag gives
        // false. No payload byte follows.
        int m = readType(false);

        return (m == vaTrue);
    }

    /**
     * Same as tryReadListEnd but for vaList: the tag is consumed on a match and pushed back
     * otherwise.
     */
    public boolean tryReadListBegin() throws IOException {
        boolean result = false;
        GlobalParams.instream.mark(2);
        int m = readType(Boolean.valueOf(false));

        if (m == vaList) {
            result = true;
        } else {
            GlobalParams.instream.reset();
            result = false;
        }

        return result;
    }

    /**
     * Expands each hex digit, in either case, to four bits, so "A3" becomes "10100011"; a non-hex
     * character throws NumberFormatException.
     */
    public String hexToBin2(String s)   //hex para convert bin
    {
        String[] bintable11 = {"0000", "0001", "0010", "0011", "0100",
                "0101", "0110", "0111", "1000", "1001", "1010",
                "1011", "1100", "1101", "1110", "1111"};

        String result = "";

        for (int i = 0; i < s.length(); i++) {
            result += bintable11[Integer.valueOf("" + s.charAt(i), 16).intValue()];
        }

        return result;
    }

    /**
     * Treats sput as bits whose first digit has weight 2^b and each later digit half the one
     * before, so bitToInt(2, "101") = 4 + 0 + 1 = 5; with b equal to length − 1 this is an
     * ordinary unsigned binary number.
     */
    public double bitToInt(int b, String sput) //binary convert float
    {
        int X = sput.length();
        double sum = 0;
        int pow = 0;
        int sput11[] = new int[X];

        for (int i = 0; i < sput.length(); i++) {
            sput11[i] = Integer.parseInt("" + sput.charAt(i));  //values push array
            pow = b - i;
            sum += sput11[i] * Math.pow(2, pow);
        }

        return sum;
    }

    /**
     * Turns a day number into an unpadded "year-month-day" string using Gregorian cycles of D400,
     * D100, D4 and D1 days. An input for which dt + DateDelta is zero or less returns "0-0-0".
     */
    public String decodeDateFully(int dt)  //计算日期
    {
        int weekday, years, days, info, year, month, dayofmonth;
        int[] months;

        years = 1;
        days = dt + DateDelta;
        weekday = days % 7;

        if (days > 0) {

            // Makes the count zero-based, then peels off whole cycles, each adding its span of
            // years to a start of year 1.
            days--;
            while (days >= D400) {
                days = (days - D400);
                years = (years + 400);
            }

            info = days / D100;
            days = days % D100;
            // On the last day of a 400-year cycle days is 146096 and days / D100 is 4; clamping to
            // 3 and adding D100 back keeps that day in the fourth century instead of counting a
            // fifth.
            if (info == 4) {
                info--;
                days = (days + D100);
            }
            years = (years + (info * 100));

            info = days / D4;
            days = days % D4;
            years = (years + (info * 4));

            info = days / D1;
            days = days % D1;

            // The same clamp for a four-year cycle: days / D1 reaches 4 only on its last day,
            // which belongs to the leap year.
            if (info == 4) {
                info--;
                days = (days + D1);
            }
            years = (years + info);

            info = 0;
            year = years;

            if ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0))) {
                int[] mouthf = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
                months = mouthf;
            } else {
                int[] mouthf = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
                months = mouthf;
            }

            // Subtracts month lengths until the remainder fits, so zero-based day 59 becomes 29
            // February in a leap year and 1 March otherwise.
            month = 1;
            while (true) {
                info = months[month - 1];
                if (days < info) {
                    dayofmonth = ++days;
                    break;
                } else {
                    days = days - info;
                }
                month++;
            }
        } else {
            year = 0;
            month = 0;
            dayofmonth = 0;
        }

        return Integer.toString(year) + "-" + Integer.toString(month) + "-" + Integer.toString(dayofmonth);
    }

    /**
     * Splits milliseconds into unpadded hours, minutes and seconds, dropping the milliseconds:
     * 45296789 gives 45296 s, then s 56, m 34, h 12, "12:34:56". Hours are not reduced modulo 24.
     */
    public String decodeTime(int n)   //时间定义
    {
        int h, s, m;
        n = n / 1000;
        s = n % 60;
        n = n / 60;
        m = n % 60;
        h = n / 60;

        return Integer.toString(h) + ":" + Integer.toString(m) + ":" + Integer.toString(s);
    }

    public String decodeDateTime(double dt) {
        // The integer part of dt is the day number and the fraction is the share of a day; 2.5
        // gives d 2 and t 43200000, whose time renders as 12:0:0.
        int d = (int) Math.floor(dt);
        int t = (int) Math.round((dt - d) * 86400000);

        String result = decodeDateFully(d) + " " + decodeTime(t);

        return result;
    }

    /**
     * Decodes a ten-byte 80-bit extended-precision value stored low byte first. It splits the 80
     * bits into sign (bit 0), a 15-bit exponent biased by 16383, and a 64-bit mantissa whose first
     * bit is the explicit integer bit. Bytes 00 00 00 00 00 00 00 80 FF 3F give exponent 16383, so
     * the leading mantissa bit weighs 2^0 and the result is "1.0".
     */
    public String tryExtended() throws IOException {

        String result;
        byte[] _n = new byte[10];   //temporary storing of the value
        GlobalParams.instream.read(_n, 0, 10);
        String s;
        String hexnum = "";
        for (int i = 0; i < 10; i++) {
            int b;  //turn into unsignedByte
            if (_n[i] < 0) b = 256 + (int) _n[i];
            else b = (int) _n[i];

            s = Integer.toHexString(b);
            if (s.length() == 1) s = "0" + s;
            // Prepending reverses the byte order, so the hex string runs most significant byte
            // first.
            hexnum = s + hexnum;
        }

        String p = hexToBin2(hexnum);

        String e = p.substring(0, 1);  //sign bit
        String binnum = p.substring(16);  //Mantissa part

        // The inner call reads the exponent as an unsigned 15-bit number; the outer call gives
        // mantissa bit i the weight 2^(exponent − 16383 − i).
        double qq = bitToInt((int) bitToInt(14, p.substring(1, 16)) - 16383, binnum);

        result = Double.toString(qq);
        if (e.equals("1")) result = "-" + result;

        return result;
    }

    /**
     * Returns the number as text so every tagged numeric form shares one result type. vaInt64 and
     * vaDouble carry eight bytes, low byte first. Any other tag is pushed back with reset and
     * re-read by tryReadInteger, which handles vaInt8, vaInt16 and vaInt32 and returns "0" for
     * non-numeric tags.
     */
    public String tryReadFloat() throws IOException {
        String result;
        int vType;
        byte[] buf;
        GlobalParams.instream.mark(2);
        vType = readType(false);

        switch (vType) {
            case vaExtended:
            case 25:
                result = tryExtended();
                break;
            case vaInt64:
                buf = new byte[8];
                GlobalParams.instream.read(buf, 0, 8);
                result = Long.toString(ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getLong());
                break;
            case vaDouble:
                buf = new byte[8];
                GlobalParams.instream.read(buf, 0, 8);
                result = Double.toString(byteToDouble(buf));
                break;
            default:
                GlobalParams.instream.reset();
                result = String.valueOf(tryReadInteger());
                break;
        }

        return result;
    }

    /**
     * Writes the IEEE 754 bits least significant byte first; byteToDouble reverses it.
     */
    public static byte[] doubleToByte(double d) {
        byte[] b = new byte[8];
        long l = Double.doubleToLongBits(d);
        for (int i = 0; i < b.length; i++) {
            b[i] = new Long(l).byteValue();
            l = l >> 8;
        }
        return b;
    }

    /**
     * Each OR brings in a sign-extended byte, and the mask after it clears the extension above
     * that byte: b[1] = 0x80 ORs in 0xFFFF…FF8000, which & 0xffff trims to 0x8000. The last byte
     * needs no mask because its extension falls beyond bit 63.
     */
    public static double byteToDouble(byte[] b) {

        long l;
        l = b[0];
        l &= 0xff;
        l |= ((long) b[1] << 8);
        l &= 0xffff;
        l |= ((long) b[2] << 16);
        l &= 0xffffff;
        l |= ((long) b[3] << 24);
        l &= 0xffffffffl;
        l |= ((long) b[4] << 32);
        l &= 0xffffffffffl;
        l |= ((long) b[5] << 40);
        l &= 0xffffffffffffl;
        l |= ((long) b[6] << 48);
        l &= 0xffffffffffffffl;
        l |= ((long) b[7] << 56);
        return Double.longBitsToDouble(l);
    }

    /**
     * Big-endian, with the most significant byte at index 0, the reverse of writeInteger's byte
     * order.
     */
    public static byte[] intToByte(int res) {
        byte[] targets = new byte[4];
        for (int i = 3; i > -1; i--) {
            Integer b = res & 0xFF;
            targets[i] = b.byteValue();
            res = res >> 8;
        }
        return targets;
    }

    /**
     * Reverses intToByte; adding 256 before adding a negative byte turns it into its unsigned
     * value. {0, 0, 1, −1} gives 256 after the loop, then 256 + 256 − 1 = 511 (0x1FF).
     */
    public static int byteToInt(byte[] res) {
        int targets = 0;
        for (int i = 0; i < 3; i++) {
            if (res[i] < 0) targets = targets + 256;
            targets = (targets + res[i]) * 256;
        }
        if (res[3] < 0) targets = targets + 256;
        targets = targets + res[3];

        return targets;
    }

    /**
     * Two bytes, high byte first; byteToChar reverses it.
     */
    public static byte[] charToByte(char c) {
        int res = (int) c;
        byte[] targets = new byte[2];
        for (int i = 1; i > -1; i--) {
            Integer b = res & 0xFF;
            targets[i] = b.byteValue();
            res = res >> 8;
        }
        return targets;
    }

    public static char byteToChar(byte[] res) {
        int targets = 0;
        if (res[0] >= 0) targets = res[0];
        else targets = 256 + res[0];

        targets = targets * 256;
        if (res[1] >= 0) targets = targets + res[1];
        else targets = targets + 256 + res[1];

        return (char) targets;
    }

    //read Boolean
    public boolean readBoolean(Boolean big) throws IOException { //true if the value is 1
        boolean bl;

        // Only an exact value of 1 is true, and any other value gives false; the four-byte form is
        // little-endian like readInteger.
        if (big) {
            byte[] b = new byte[4];
            if (GlobalParams.instream.read(b, 0, 4) < 4) throw new IOException("Too few bytes read for an integer");
            long result = 0;

            long tmp = 0;
            tmp = b[0] & 0xff;
            result = result | tmp;
            tmp = ((long) (b[1] & 0xff)) << 8;
            result += tmp;

            tmp = ((long) (b[2] & 0xff)) << 16;
            result += tmp;

            tmp = ((long) (b[3] & 0xff)) << 24;
            result += tmp;

            if (result == 1) bl = true;
            else bl = false;
        } else {
            byte[] b = new byte[1];
            GlobalParams.instream.read(b, 0, 1);
            if (b[0] == 1) bl = true;
            else bl = false;
        }

        return bl;
    }

    //read double
    public double readDouble() throws IOException {
        // Reads the four-byte-length decimal text that writeDouble produces; text that does not
        // parse yields 0 instead of an exception.
        return txtToNum(readString(vaLString));//byte to double
    }

    //read float
    public float readFloat() throws IOException{
        // Same as readDouble, with the text parsed as float.
        return txtToFloat(readString(vaLString));//byte to float
    }

    //read date
    public Date readDate() throws IOException, ParseException {
        // Parsed with the yyyyMMdd pattern writeDate uses; text that does not match throws
        // ParseException.
        String str = readString(vaLString);//byte to string
        Date cal = dateFormat.parse(str);
        return cal;
    }

    //read time
    public Date readTime() throws IOException, ParseException {
        // Parsed with HHmmssSSS as writeTime writes it, so the date part of the result is the day
        // the parse defaults to.
        String str = readString(vaLString);//byte to string
        Date cal = timeFormat.parse(str);
        return cal;
    }

    //read datetime
    public Date readDateTime() throws IOException, ParseException {
        // Unlike readDate, the value arrives as a tagged number: a day count with the time as its
        // fraction. It is decoded to "y-M-d H:m:s" text and reparsed with the yyyy-MM-dd HH:mm:ss
        // pattern, which accepts the unpadded fields.
        String str = tryReadFloat();//byte to float

        String rqStr = decodeDateTime(Double.parseDouble(str));
        Date cal = dateTimeFormat.parse(rqStr);
        return cal;
    }

    /**
     * 读取VariantArray
     *
     * @throws ParseException
     */
    public Object readVariantArray() throws IOException, ParseException {

        int nc = readCount(true);

        // Only one dimension is accepted, the count writeVariantArray always writes.
        if (nc != 1) throw new IOException("Variant array only support one dimension");

        Range rg = readRange();

        // Computed in long so bounds near the int limits cannot overflow; the range 0 to −1 gives
        // an empty array, and a negative or oversized length throws. Elements come back as
        // Object[] whatever the sender's element type.
        long len = ((long) rg.hiBound - rg.lowBound) + 1;
        if (len < 0 || len >= maxoom) throw new IOException("Unsupported datalength " + len);
        int slen = (int) len;


        Object[] obs = new Object[slen];
        for (int i = 0; i < slen; i++) {
            obs[i] = readVariant();
        }
        return obs;
    }


    /**
     * Applies the same count and length checks as readVariantArray, then reads the elements as raw
     * bytes with no code per element.
     */
    public Object readVariantByteArray() throws IOException {
        int nc = readCount(true);

        if (nc != 1) throw new IOException("Variant byte array only support one dimension");

        Range rg = readRange();

        long len = ((long) rg.hiBound - rg.lowBound) + 1;
        if (len < 0 || len >= maxoom) throw new IOException("Unsupported datalength " + len);
        int slen = (int) len;

        byte[] obs = new byte[slen];

        GlobalParams.instream.read(obs, 0, slen);

        return obs;
    }

    //read variant
    public Object readVariant() throws IOException, ParseException {
        // The code is four bytes. When the varArray bit is set, the low 12 bits pick the form:
        // 8209 & 4095 = 17 (varByte) gives byte[], and 8204 gives Object[].
        int variantType = readType(true);

        if ((variantType & varArray) != 0) {
            if ((variantType & VarTypeMask) == varByte) return readVariantByteArray();
            else return readVariantArray();
        } else {
            // Most scalar payloads are four-byte-length decimal text parsed into the boxed type;
            // unparsable numbers throw NumberFormatException, which is not an IOException.
            // varBoolean is true only for the text "true" in any case, varOleStr is read as UTF-8,
            // and varCurrency comes back as a Double. Unlisted codes throw IOException naming the
            // code.
            switch (variantType) {
                case varEmpty:
                case varNull:
                    return null;
                case varInteger :
                    return Integer.valueOf(readString(vaLString));
                case varOleStr :
                    return readWideString(true);

                case varInt64 :
                case varLongWord : return new Long(readString(vaLString));
                case varSmallint:
                case varShortInt : return new Short(readString(vaLString));
                case varByte : return new Byte(readString(vaLString));

                case varBoolean: return Boolean.valueOf(readString(vaLString));
                case varString: return readString(vaLString);

                case varDate: return readDate();

                case varSingle: return readFloat();
                case varDouble:
                case varCurrency: return readDouble();

                default: throw new IOException("Unsupported datatype " + variantType);
            }
        }
    }

    /**
     * Reads and checks the 21-byte header that generateVerificationHeader builds and returns the
     * length it carries; a short read throws "Missing header".
     */
    public long getVerificationHeader() throws IOException {
        Log.d(TAG, " get data and verify,transport:" + transport);
        long len = 0;
        byte[] stream = new byte[21];
        if (transport.read(stream, 0, stream.length) < stream.length) throw new IOException("Missing header");
        String sname = new String(stream);
        Log.d(TAG, "extract size");
        // Characters 7 to 14 hold the eight hex digits of the length.
        String lens = sname.substring(7, 15);

        try {
            // parseInt rejects eight-digit values from 80000000 up, so such lengths are reported
            // as invalid data.
            len = Integer.parseInt(lens, 16);//format string to integer
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("Invalid data");
        }
        {
            Log.d(TAG, "Calculate checksum");
            int i;
            byte checksum = 0;
            byte[] b = sname.getBytes(CharSet);

            for (i = 0; i < 16; i++) {
                checksum = (byte) ((checksum ^ b[i]) & 255);
            }

            Log.d(TAG, "extract checksum");
            // Characters 17 and 18 hold the checksum of the first 16 bytes.
            String ss = sname.substring(17, 19);
            int check;
            try {
                check = Integer.parseInt(ss, 16);//format string to integer
                // A mismatch throws inside the try and is caught and rethrown, so both bad hex and
                // a wrong checksum surface as the same "Invalid data" IOException.
                if (check != checksum) throw new IOException("Invalid data");
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException("Invalid data");
            }
        }

        return len;
    }

    public void readTransportStreamHeader() throws IOException {
        // Consumes what writeTransportStreamHeader emits, in the same order: identifier, format
        // string (discarded), then version, which is stored.
        if (readIdentifier() != streamIdentifier) throw new IOException("Invalid datastream");
        readString(vaLString);
        version = readString(vaLString);
    }

}
