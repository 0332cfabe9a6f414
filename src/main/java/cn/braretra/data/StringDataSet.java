/*
 * Parses a CRLF-separated, comma-separated text block whose first line holds the field names and
 * whose later lines each hold one record, decoding every non-empty cell with
 * ZLibUtils.DecodeString in the chosen charset. setData splits the lines, and DecodeFullData fills
 * a row-by-field table whose row 0 is the header. Callers move between records by setting the
 * public recordNo, then read values with fields or fieldValues, which use 1-based field numbers.
 */
package cn.braretra.data;

import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ZLibUtils;

public class StringDataSet {

    /**
     * Current record, 1-based; it is also the row index into dataArray2 because row 0 is the
     * header.
     */
    public int recordNo;
    private String[] fieldList;
    private String[] dataList;
    private String[][] dataArray2;
    private String charset;

    public StringDataSet(String recvData) {
        charset = DiSettings.db_charset;
        if (StringUtils.isEmpty(charset)) {
            charset = "GBK";
        }
        setData(recvData);
    }

    public StringDataSet(String recvData, String pCharset) {
        charset = pCharset;
        if (StringUtils.isEmpty(charset)) {
            charset = "GBK";
        }
        setData(recvData);
    }

    private void setData(String recvData) {
        if (StringUtils.isEmpty(recvData)) {
            throw new IllegalArgumentException(" no data was rerecived from network");
        }
        // Example "A,B\r\nx,y\r\nz," gives three lines: the header and two records.
        dataList = recvData.split("\r\n");
        // The header's cell count fixes the width of every row in dataArray2, so a later line must
        // not have more cells than the header.
        fieldList = dataList[0].split(",");
        recordNo = 1;
        DecodeFullData();
    }

    private void DecodeFullData() {
        int lineCount = dataList.length;
        int fieldCount = fieldList.length;
        dataArray2 = new String[lineCount][fieldCount];
        for (int fieldListNo = 0; fieldListNo < lineCount; fieldListNo++) {
            String fullDataSrce = dataList[fieldListNo];
            // String.split drops trailing empty strings, so "z," yields one cell and the unfilled
            // cell stays null, which fields turns into "".
            String[] fullDataDecode = fullDataSrce.split(",");
            int fieldLen = fullDataDecode.length;
            for (int fileldListNum = 0; fileldListNum < fieldLen; fileldListNum++) {
                String fieldValueZipAscii = fullDataDecode[fileldListNum];
                String fieldValue = "";
                if (StringUtils.isEmpty(fieldValueZipAscii)) {
                    fieldValue = "";
                } else {
                    fieldValue = ZLibUtils.DecodeString(fieldValueZipAscii, charset);
                }
                dataArray2[fieldListNo][fileldListNum] = fieldValue;
                // 第一行为字段名，解码后保存到字段列表中
                if (fieldListNo == 0) {
                    // Header cells are stored decoded, so name lookups compare against decoded
                    // names.
                    fieldList[fileldListNum] = fieldValue;
                }
            }
        }
    }

    public int recordCount() {
        // The header line is not counted, so a block with only a header gives 0.
        return dataList.length - 1;
    }

    public int fieldCount() {
        return fieldList.length;
    }

    public int getFieldNameIndex(String fieldName) {
        int anumber = -1;
        int countnum = fieldList.length;
        for (int i = 0; i < countnum; i++) {
            if (fieldName.equalsIgnoreCase(fieldList[i])) {
                // 1-based to match fields(); the first case-insensitive match wins, and no match
                // leaves -1.
                anumber = i + 1;
                break;
            }
        }

        return anumber;
    }

    public String getFieldListStr() {
        // Each name is lowercased and wrapped in commas, e.g. "Id","Name" gives ",id,name,".
        String s = ",";
        for (int i = 0; i < fieldList.length; i++) {
            s += fieldList[i].toLowerCase() + ",";
        }
        return s;
    }

    public String fields(int fieldNo) {
        String strValue = "";
        // An out-of-range recordNo or fieldNo gives "" rather than an exception.
        if (recordNo >= 1 && recordNo <= recordCount()) {
            String[] recorddata = dataArray2[recordNo];
            if (fieldNo > 0 && fieldNo <= recorddata.length) {
                strValue = recorddata[fieldNo - 1];
            }

        }
        return (strValue != null) ? strValue : "";
    }

    /**
     * 返回一个字段的值
     *
     * @param abcd  字段名
     */
    public String fieldValues(String abcd) {
        // An unknown name yields -1, which fields rejects, so the result is "".
        int colno = getFieldNameIndex(abcd);
        return fields(colno);
    }
}
