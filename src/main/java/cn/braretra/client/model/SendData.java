/*
 * Serializes a remote call into one binary request packet, returned by parse as an ISendable.
 * parse writes into outBuffer, in order, a transport header, a request header, the argument count
 * with each argument as a typed variant, and a byte-stream block. It then prepends a 21-byte text
 * header carrying the body length and an XOR check value. Integers are 4-byte little-endian and
 * strings are length-prefixed in CharSet. outBuffer is created once per instance and parse never
 * clears it, so each instance yields one packet from one parse call.
 */
package cn.braretra.client.model;

import com.orhanobut.logger.Logger;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SendData implements ISendable {
    private String outData;
    private byte[] bytes;
    private String serviceName;
    private String serviceVersion;
    private String function;

    private Object[] args;
    private String userName;
    private String password;
    private String token;
    private String location;
    /**
     * stateId, requestId, sync and priority go into the request header as they are; the default
     * stateId of -1 is written as four 0xFF bytes.
     */
    private int stateId = -1;
    private Object data;
    private int requestId = 0;
    private Boolean sync = true;
    private int priority = 128;
    private String[] attributes;
    /**
     * Every string, including the verification header, is encoded with this charset, and length
     * prefixes count encoded bytes, not characters.
     */
    private String CharSet = "GBK";
    private ByteArrayOutputStream outBuffer = null;

    private String version = "250";
    /**
     * Written first in every packet as the 4-byte stream identifier.
     */
    private final int streamIdentifier = 0xAAFFBBF;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final String streamFormat = "STANDARD";
    /**
     * Type tags are written as a 4-byte int before each variant value; array tags combine varArray
     * with the element tag, so varArray | varByte is 0x2011.
     */
    private final static int varEmpty = 0x00;
    private final static int varNull = 0x01;
    private final static int varSmallint = 0x02;
    private final static int varInteger = 0x03;
    private final static int varSingle = 0x04;
    private final static int varDouble = 0x05;
    private final static int varCurrency = 0x06;
    private final static int varDate = 0x07;
    private final static int varOleStr = 0x08;
    private final static int varDispatch = 0x09;
    private final static int varError = 0x0a;
    private final static int varBoolean = 0x0b;
    private final static int varVariant = 0x0c;
    private final static int varUnknown = 0x0d;
    private final static int varDecimal = 0x0e;
    private final static int varUndef0F = 0x0f;
    private final static int varShortInt = 0x10;
    private final static int varByte = 0x11;
    private final static int varWord = 0x12;
    private final static int varLongWord = 0x13;
    private final static int varInt64 = 0x14;
    private final static int varWord64 = 0x15;
    private final static int varString = 0x100;
    private final static int varAny = 0x101;
    private final static int varArray = 0x2000;
    private final static int varStrArg = 0x48;
    private final static int VarTypeMask = 0xfff;

    /**
     * With this constructor the service, function and args stay null, so parse writes those
     * strings as zero length and writes an argument count of 0.
     */
    public SendData(String outData) {
        this.outBuffer = new ByteArrayOutputStream();
        this.outData = outData;
    }

    public SendData(String serviceName, String version, String function, Object[] args, int stateId) {
        this.outBuffer = new ByteArrayOutputStream();
        this.serviceName = serviceName;
        this.serviceVersion = version;
        this.function = function;
        this.args = args;
        this.stateId = stateId;
    }

    @Override
    public byte[] parse() {
        try {
            // 写数据包头
            writeTransportStreamHeader();
            // 写数据包内容
            writeRequestHeader();
            // 写调用参数
            long l = 0;
            if (args != null) {
                l = args.length;
            }
            // The count is written even when args is null (as 0), so the reader always finds a
            // count word here.
            writeInteger(l);
            for (int i = 0; i < l; i++) {
                writeVariant(args[i]);
            }
            // 写流对象
            long s = 0;
            if (bytes != null) {
                s = bytes.length;
            }
            // The stream length is written here and writeStream writes it again, so a non-empty
            // stream appears as two equal length words followed by the bytes; an empty one is a
            // single 0 word.
            writeInteger(s);
            if (s > 0) {
                writeStream(bytes);
            }
            // The verification header counts only the body built so far, not itself, and is
            // written ahead of the body.
            String header = generateVerificationHeader(outBuffer.size());
            Logger.d(header);
            Logger.d(outBuffer.size());
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(header.getBytes(CharSet));
            outBuffer.writeTo(packet);
            return packet.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeInteger(int aval) throws IOException {
        writeInteger((long) aval);
    }

    /**
     * Writes the low 32 bits little-endian and drops the rest; for example, 0x12345678 becomes 78
     * 56 34 12.
     */
    public void writeInteger(long aval) {
        byte[] bytes = new byte[4];

        bytes[0] = (byte) (aval & 0xFF);
        bytes[1] = (byte) ((aval & 0xFF00) >> 8);
        bytes[2] = (byte) ((aval & 0xFF0000) >> 16);
        bytes[3] = (byte) ((aval & 0xFF000000) >> 24);
        outBuffer.write(bytes, 0, 4);
    }

    public void writeCount(int aval) throws IOException {
        writeInteger(aval);
    }

    public void writeIdentifier(int aval) throws IOException {
        writeInteger(aval);
    }

    /**
     * 写变量类型（TVariantEnum）
     */
    public void writeType(int atype) throws IOException {
        writeInteger(atype);
    }

    //写字符串
    public void writeString(String data) throws IOException {
        // null and empty strings both become a single 0 length word with no bytes after it, so the
        // reader cannot tell them apart.
        if (data == null) {
            writeInteger(0);
        } else {
            // Under GBK each ASCII character takes one byte and each Chinese character two, so
            // "ab" is written as 02 00 00 00 61 62.
            byte[] bytes = data.getBytes(CharSet);
            int l = bytes.length;
            writeInteger(l);
            outBuffer.write(bytes, 0, l);
        }
    }

    /**
     * Uses the same CharSet and length prefix as writeString, so its bytes are identical; only the
     * varString tag written before it differs.
     */
    public void writeWideString(String ws) throws IOException {
        if (ws == null) {
            writeInteger(0);
        } else {
            byte[] bytes = ws.getBytes(CharSet);
            int l = bytes.length;
            writeInteger(l);
            outBuffer.write(bytes, 0, l);
        }
    }

    public void writeRange(int min, int max) throws IOException {
        writeInteger(min);
        writeInteger(max);
    }

    public void writeStream(byte[] bytes) throws IOException {
        writeInteger(bytes.length);
        outBuffer.write(bytes, 0, bytes.length);
    }

    public void writeBoolean(boolean aval) throws IOException {
        byte[] barray = new byte[1];
        if (aval) {
            barray[0] = (byte) 1;
        } else {
            barray[0] = 0;
        }
        outBuffer.write(barray, 0, 1);
    }

    /**
     * Doubles travel as text: 1.5 is written as length 3 followed by "1.5", and 1.0E7 keeps its
     * exponent form.
     */
    public void writeDouble(double ad) throws IOException {
        writeString(Double.toString(ad));
    }

    public void writeFloat(float af) throws IOException {
        writeString(Float.toString(af));
    }

    public void writeVariant(Object aval) throws IOException {
        Class ac = null;
        // A null argument becomes a lone 0 word, which is the varEmpty tag value, with no payload.
        if (aval == null) {
            writeInteger(0);
            return;
        } else {
            ac = aval.getClass();
        }


        if (ac.isArray()) {
            if (aval instanceof byte[]) {
                // One dimension with bounds 0 to n-1, then the raw bytes.
                byte[] b = (byte[]) aval;
                writeType(varArray | varByte);
                writeCount(1);
                // For an empty array the range is 0 and -1 (FF FF FF FF), and no bytes follow.
                writeRange(0, b.length - 1);
                outBuffer.write(b, 0, b.length);
            } else {
                writeType(varArray | varVariant);
                writeVariantArray(aval);
            }
        } else {
            // Scalars are matched in this order; a value of any other type, such as a Character or
            // a custom object, matches no branch and adds no bytes, not even a tag.
            if (aval instanceof Boolean) {
                writeType(varBoolean);
                writeBoolean((Boolean) aval);
            } else if (aval instanceof Integer) {
                // Integral numbers are sent as a tag plus their decimal text, so Integer 42
                // becomes 03 00 00 00, then 02 00 00 00, then "42".
                String ws = aval.toString();
                writeType(varInteger);
                writeString(ws);
            } else if (aval instanceof Long) {
                String ws = aval.toString();
                writeType(varInt64);
                writeString(ws);
            } else if (aval instanceof Short) {
                String ws = aval.toString();
                writeType(varShortInt);
                writeString(ws);
            } else if (aval instanceof Byte) {
                String ws = aval.toString();
                writeType(varByte);
                writeString(ws);
            } else if (aval instanceof Date) {
                writeType(varDate);
                writeDate((Date) aval);
            } else if (aval instanceof String) {
                String ws = aval.toString();
                writeType(varString);
                writeWideString(ws);
            } else if (aval instanceof Double) {
                writeType(varDouble);
                writeDouble((Double) aval);
            } else if (aval instanceof Float) {
                writeType(varSingle);
                writeFloat((Float) aval);
            }
        }
    }

    //写日期
    public void writeDate(Date dt) throws IOException {
        writeString(dateFormat.format(dt));
    }

    /**
     * Writes a dimension count of 1 and bounds 0 to length-1, then passes each element to
     * writeVariant through reflection, so elements of primitive arrays arrive boxed and nested
     * arrays recurse.
     */
    public void writeVariantArray(Object aval) throws IOException {
        if (!aval.getClass().isArray()) {
            return;
        }
        int i = Array.getLength(aval);
        writeCount(1);
        writeRange(0, i - 1);
        for (int i0 = 0; i0 < i; i0++) {
            writeVariant(Array.get(aval, i0));
        }
    }

    /**
     * 写数据包头
     */
    private void writeTransportStreamHeader() throws IOException {
        writeIdentifier(streamIdentifier);
        writeString(streamFormat);
        writeString(version);
    }

    //写数据包内容
    private void writeRequestHeader() throws IOException {
        // The order of these writes defines the wire layout; unset strings go out as zero length,
        // and a null data goes out as a lone 0 word.
        writeString(serviceName);
        writeString(serviceVersion);
        writeString(function);
        writeString(userName);
        writeString(password);
        writeString(token);
        writeString(location);
        writeInteger(stateId);
        writeVariant(data);
        writeInteger(requestId);
        writeBoolean(sync);
        writeInteger(priority);
        writeCount(attributes == null ? 0 : attributes.length);
        if (attributes == null) {
            return;
        }
        for (String attr : attributes) {
            writeString(attr);
        }
    }

    /**
     * 生成校验头
     *
     * @param len 当前包长度
     */
    private String generateVerificationHeader(long len) {
        // Pads the uppercase hex body length to 8 digits, so 300 becomes 0000012C and s is exactly
        // 16 characters.
        String ls = Long.toHexString(len).toUpperCase();
        while (ls.length() < 8) {
            ls = "0" + ls;
        }
        String s = "KBMMW X" + ls + " ";

        byte b = 0;
        byte[] bytes = null;
        try {
            bytes = s.getBytes(CharSet);
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
            e.printStackTrace();
        }
        // XORs the 16 bytes of s; all are ASCII below 0x80, so b stays non-negative and
        // toHexString yields one or two lowercase digits, padded to two.
        int len2 = 16;
        for (int i = 0; i < len2; i++) {
            b = (byte) ((bytes[i] ^ b) & 0xff);
        }

        String l2 = Long.toHexString(b);

        while (l2.length() < 2) {
            l2 = "0" + l2;
        }
        // The result is 21 characters: s, an X, the two-digit check value, then a newline and a
        // carriage return in that order.
        return s += "X" + l2 + "\n\r";
    }
}
