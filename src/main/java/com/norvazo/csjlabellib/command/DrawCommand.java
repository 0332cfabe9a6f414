/*
 * Records label drawing calls as DrawCommand entries (a command kind, its arguments and the int it
 * returned) and turns a LabelDesign's list of them into readable text. formatCommands casts the
 * result of sysio(2001, null) to a list of entries and writes one line per entry as name(args) ->
 * returnValue, with CRLF between lines. getTypeName supplies the name, a switch expands the
 * array-valued leading arguments of a few kinds, and a shared loop prints the remaining arguments.
 */
package com.norvazo.csjlabellib.command;

import com.norvazo.sdk.labelprint.LabelDesign;

import java.util.ArrayList;

public class DrawCommand {
    /**
     * Selects both the name getTypeName prints and which leading arguments formatCommands expands
     * from arrays.
     */
    public CommandId type;
    /**
     * Printed after the arrow at the end of each formatted line.
     */
    public int returnValue;
    /**
     * Stored as given: the varargs array built at the call, or the caller's own array if one is
     * passed. formatCommands casts slot 0 to String[], int[] or byte[] for the expanded kinds and
     * slot 1 to int[] for the polygon kinds, so another type there throws ClassCastException.
     */
    public Object[] args;

    public DrawCommand(CommandId type, int returnValue, Object... args) {
        this.type = type;
        this.returnValue = returnValue;
        this.args = args;
    }

    /**
     * A constant matched by no case yields the empty string, so its formatted line starts with
     * just the opening parenthesis.
     */
    private String getTypeName() {
        String typeName = "";
        switch (type) {
            case idDrawTextPtrFont:
                typeName = "drawTextPtrFont";
                break;
            case idDrawTextDLFont:
                typeName = "drawTextDLFont";
                break;
            case idDrawTextLocalFont:
                typeName = "drawTextLocalFont";
                break;
            case idDrawBarCode:
                typeName = "drawBarCode";
                break;
            case idDrawMaxiCode:
                typeName = "drawMaxiCode";
                break;
            case idDrawPDF417:
                typeName = "drawPDF417";
                break;
            case idDrawDataMatrix:
                typeName = "drawDataMatrix";
                break;
            case idDrawQRCode:
                typeName = "drawQRCode";
                break;
            case idDrawAztec:
                typeName = "drawAztec";
                break;
            case idDrawGS1DataBar:
                typeName = "drawGS1DataBar";
                break;
            case idDrawNVBitmap:
                typeName = "drawNVBitmap";
                break;
            case idDrawBitmap:
                typeName = "drawBitmap";
                break;
            case idDrawLine:
                typeName = "drawLine";
                break;
            case idDrawRect:
                typeName = "drawRect";
                break;
            case idFillRect:
                typeName = "fillRect";
                break;
            case idDrawCircle:
                typeName = "drawCircle";
                break;
            case idFillCircle:
                typeName = "fillCircle";
                break;
            case idDrawPolygon:
                typeName = "drawPolygon";
                break;
            case idFillPolygon:
                typeName = "fillPolygon";
                break;
            case idEmbedRawDesignCommand:
                typeName = "embedRawDesignCommand";
                break;
        }

        return typeName;
    }

    /**
     * An empty list gives the empty string.
     */
    public static String formatCommands(LabelDesign mLabelDesign) {
        String result = "";
        int i = 0;
        // The generic cast checks only that the object is an ArrayList; an element of another type
        // fails with ClassCastException in the for-each instead.
        ArrayList<DrawCommand> commandList = (ArrayList<DrawCommand>) mLabelDesign.sysio(2001, null);
        for (DrawCommand tempCommand : commandList) {

            // The post-increment lets the first entry skip the separator, so CRLF appears only
            // between entries, never before the first or after the last.
            if (i++ > 0) {
                result += "\r\n";
            }

            result += tempCommand.getTypeName() + "(";

            // Counts the leading args the switch has already printed, so the generic loop starts
            // after them.
            int idx = 0;

            // Only MaxiCode, GS1 DataBar, both polygon kinds and raw design commands get special
            // handling; every other kind leaves idx at 0 and all its args go through the loop
            // below.
            switch (tempCommand.type) {
                case idDrawTextPtrFont:
                    break;
                case idDrawTextDLFont:
                    break;
                case idDrawTextLocalFont:
                    break;
                case idDrawBarCode:
                    break;
                case idDrawMaxiCode:
                    result += "{";
                    // Strings are quoted but not escaped; a slot 0 of {"ab", "c"} prints as {"ab",
                    // "c"}.
                    String[] strArray = (String[]) tempCommand.args[0];
                    for (int stridx = 0; stridx < strArray.length; stridx++) {
                        if (stridx > 0) {
                            result += ", ";
                        }
                        result += "\"" + strArray[stridx] + "\"";
                    }
                    result += "}";

                    idx++;

                    break;
                case idDrawPDF417:
                    break;
                case idDrawDataMatrix:
                    break;
                case idDrawQRCode:
                    break;
                case idDrawAztec:
                    break;
                case idDrawGS1DataBar:
                    result += "{";
                    strArray = (String[]) tempCommand.args[0];
                    for (int stridx = 0; stridx < strArray.length; stridx++) {
                        if (stridx > 0) {
                            result += ", ";
                        }
                        result += "\"" + strArray[stridx] + "\"";
                    }
                    result += "}";

                    idx++;

                    break;
                case idDrawNVBitmap:
                    break;
                case idDrawBitmap:
                    break;
                case idDrawLine:
                    break;
                case idDrawRect:
                    break;
                case idFillRect:
                    break;
                case idDrawCircle:
                    break;
                case idFillCircle:
                    break;
                case idDrawPolygon:
                    // The int arrays in slots 0 and 1 print as brace lists and idx becomes 2, so
                    // args ({1, 2}, {3, 4}, 5) with return 0 give drawPolygon({1, 2}, {3, 4}, 5)
                    // -> 0.
                    result += "{";
                    int[] intArray = (int[]) tempCommand.args[0];
                    for (int intidx = 0; intidx < intArray.length; intidx++) {
                        if (intidx > 0) {
                            result += ", ";
                        }
                        result += intArray[intidx];
                    }
                    result += "}";

                    idx++;

                    result += ", {";
                    intArray = (int[]) tempCommand.args[1];
                    for (int intidx = 0; intidx < intArray.length; intidx++) {
                        if (intidx > 0) {
                            result += ", ";
                        }
                        result += intArray[intidx];
                    }
                    result += "}";

                    idx++;

                    break;
                case idFillPolygon:
                    result += "{";
                    intArray = (int[]) tempCommand.args[0];
                    for (int intidx = 0; intidx < intArray.length; intidx++) {
                        if (intidx > 0) {
                            result += ", ";
                        }
                        result += intArray[intidx];
                    }
                    result += "}";

                    idx++;

                    result += ", {";
                    intArray = (int[]) tempCommand.args[1];
                    for (int intidx = 0; intidx < intArray.length; intidx++) {
                        if (intidx > 0) {
                            result += ", ";
                        }
                        result += intArray[intidx];
                    }
                    result += "}";

                    idx++;

                    break;
                case idEmbedRawDesignCommand:
                    result += "{";
                    // Each byte prints as two uppercase hex digits, comma-separated without
                    // spaces; %X on a Byte treats negatives as unsigned, so 0x1B and -1 give
                    // {1B,FF}.
                    byte[] byteArray = (byte[]) tempCommand.args[0];
                    for (int byteidx = 0; byteidx < byteArray.length; byteidx++) {
                        if (byteidx > 0) {
                            result += ",";
                        }
                        result += String.format("%02X", byteArray[byteidx]);
                    }
                    result += "}";

                    idx++;

                    break;
            }

            // Whenever the switch printed something idx is at least 1, so the j > 0 test also puts
            // a comma between the braces and the first remaining arg.
            for (int j = idx; j < tempCommand.args.length; j++) {
                if (j > 0) {
                    result += ", ";
                }

                // Any arg whose class name contains String is quoted; all others use toString.
                if (tempCommand.args[j] == null) {
                    result += "[null]";

                } else if (tempCommand.args[j].getClass().getName().indexOf("String") != -1) {
                    result += "\"" + tempCommand.args[j].toString() + "\"";

                } else {
                    result += tempCommand.args[j].toString();

                }

            }

            result += ") -> " + tempCommand.returnValue;

        }

        return result;
    }
}
