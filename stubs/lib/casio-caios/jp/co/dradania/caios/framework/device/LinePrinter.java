// Stand-in for the Casio CAIOS device framework (LinePrinter): binds a printer model (BuildinEx840) to the printer service.
package jp.co.dradania.caios.framework.device;

import jp.co.dradania.caios.framework.device.lineprintertools.BuildinEx840;

public class LinePrinter {
    private BuildinEx840 printer;

    public int open(BuildinEx840 printer) {
        this.printer = printer;
        return 0;
    }

    public void close() {
        printer = null;
    }
}
