package cn.braretra.util;
import cn.braretra.client.service.DiSettings;

public class SetPrintData {

    // 商品描述串
    public String handlingDesenStr(String desen, int desEnhETxtLen, int desEnhS) {
        String desenStr = "";
        if (desEnhS == 1) {
            if (desen.length() <= desEnhETxtLen) {
                if (DiSettings.set_simple_mode && desen.contains("\n")){
                    desenStr = desen.replace("\n","\n\t");
                }else {
                    desenStr = desen;
                }
            } else {
                StringBuffer sb = new StringBuffer(desen);
                // Only one break is inserted, at desEnhETxtLen, and the rest stays on one line.
                // Length is at least desEnhETxtLen here, so the index is in range. The simple-mode
                // tab indent is not applied on this path.
                sb.insert(desEnhETxtLen, StringUtils.printFormatStr("\n", "L", 4, 1, false));
                desenStr += sb;
            }
        } else if (desEnhS == 0) {

            // Unlike the mode-1 branch, this uses <. A text exactly desEnhETxtLen long still gets
            // the break, appended at its end.
            if (desen.length() < desEnhETxtLen) {
                if (DiSettings.set_simple_mode && desen.contains("\n")){
                    desenStr = desen.replace("\n","\n\t");
                }else {
                    desenStr = desen;
                }
            } else {
                StringBuffer sb = new StringBuffer(desen);
                sb.insert(desEnhETxtLen, StringUtils.printFormatStr("\n", "L", 6, 1, false));
                desenStr += sb;
            }

        }else {
            if (DiSettings.set_simple_mode && desen.contains("\n")){
                desenStr = desen.replace("\n","\n\t");
            }else {
                desenStr = desen;
            }
        }
        return desenStr;
    }

    public String handlingDeschStr(String desc, String dishCnt, int descEnhS, int descEnhETxtLen) {
        String descStr = desc;
        if (descEnhS == 1) {
            if (desc.length() > descEnhETxtLen) {
                StringBuffer sb = new StringBuffer(desc);
                sb.insert(descEnhETxtLen, StringUtils.printFormatStr("\n", "L", 4, 1, false));
                descStr = "" + sb;
            }
        } else if (descEnhS == 0) {
            if (desc.length() > descEnhETxtLen) {
                StringBuffer sb = new StringBuffer(desc);
                sb.insert(descEnhETxtLen, StringUtils.printFormatStr("\n", "L", 5, 2, false));
                descStr = "" + sb;
            }
        }
        StringBuilder sb1 = new StringBuilder(descStr);
        boolean havingGuige = descStr.contains(",");
        if (havingGuige) {
            // The quantity goes just before the first comma. The index is taken after the wrap
            // insert, so it matches the current text.
            sb1.insert(descStr.indexOf(","), StringUtils.txtToNum(dishCnt) > 0 ? " x" + qtyChange(dishCnt) + "份" : "");
            descStr = sb1.toString();
        } else {
            descStr += StringUtils.iif(StringUtils.txtToNum(dishCnt) > 0, " x" + qtyChange(dishCnt) + "份", "");
        }

        return descStr;
    }

    // 如数量为x.00
    public String qtyChange(String dishCnt) {
        String qtyNew = "";
        if (dishCnt != null && dishCnt.contains(".")) {
            // Only the digits after the first dot decide. "3.00" becomes "3", "3.50" stays, and
            // null is returned as null.
            double qty = StringUtils.txtToNum(dishCnt.substring(dishCnt.indexOf(".") + 1, dishCnt.length()));
            if (qty > 0) {
                qtyNew = dishCnt;
            } else {
                qtyNew = dishCnt.substring(0, dishCnt.indexOf("."));
            }
        } else {
            qtyNew = dishCnt;
        }
        return qtyNew;
    }


    /**
     * 切纸命令
     *
     * @param printerSelect 打印机类型
     * @return 切纸命令，其它打印机类型返回空串
     */
    public static String CutPageCommand(SetPrintDataUtils.PrinterSelect printerSelect) {
        String CutPageCommand = "";
        // Only network printers get a cut command. Every other type yields an empty string.
        switch (printerSelect) {
            case netprinter:
                CutPageCommand = PrinterUtils.CutPage("");
                break;
            default:
                break;
        }

        return CutPageCommand;
    }


}
