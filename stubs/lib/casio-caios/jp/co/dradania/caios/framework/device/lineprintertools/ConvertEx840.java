// Stand-in for the Casio CAIOS device framework (ConvertEx840): ESC/POS commands for the built-in printer; here the bar code command.
package jp.co.dradania.caios.framework.device.lineprintertools;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ConvertEx840 extends LinePrinterConvertBase {
    /** GS k system number (format with a length byte) for each BarCodeSymbology, in its order. */
    private static final int[] SYSTEMS = {65, 66, 68, 67, 70, 71, 69, 72, 73};

    public ConvertEx840(String encodingFileName) {
        super(encodingFileName);
    }

    /**
     * Adds two elements: the alignment command, then one complete bar code command (height, module width,
     * text position, GS k with the data).
     */
    @Override
    public List<byte[]> barCode(final List<byte[]> orgLines, final BarCodeSymbology symbology, final int height,
                                final int narrow, final BarCodeAlignment align, final BarCodeTextPosition textPosition,
                                final String data) {
        orgLines.add(new byte[]{0x1B, 'a', (byte) align.ordinal()});
        byte[] d = getBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write('h');
        out.write(Math.max(1, Math.min(255, height)));
        out.write(0x1D);
        out.write('w');
        out.write(Math.max(2, Math.min(6, narrow)));
        out.write(0x1D);
        out.write('H');
        out.write(textPosition.ordinal());
        out.write(0x1D);
        out.write('k');
        out.write(SYSTEMS[symbology.ordinal()]);
        out.write(d.length);
        out.write(d, 0, d.length);
        orgLines.add(out.toByteArray());
        return orgLines;
    }
}
