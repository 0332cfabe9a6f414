// Stand-in for the WangPOS SDK4 (wangpos.sdk4.libbasebinder.Printer): the terminal's built-in printer service; this machine has no such service, so every call fails.
package wangpos.sdk4.libbasebinder;

import android.content.Context;
import android.os.RemoteException;

public class Printer {
    public enum Align {LEFT, CENTER, RIGHT}

    public Printer(Context context) {
    }

    private static RemoteException noService() {
        return new RemoteException("no WangPOS printer service");
    }

    public int getPrinterStatus(int[] status) throws RemoteException {
        throw noService();
    }

    public int printInit() throws RemoteException {
        throw noService();
    }

    public int clearPrintDataCache() throws RemoteException {
        throw noService();
    }

    public int printString(String text, int fontSize, Align align, boolean bold, boolean italic) throws RemoteException {
        throw noService();
    }

    public int printPaper(int lines) throws RemoteException {
        throw noService();
    }

    public int printFinish() throws RemoteException {
        throw noService();
    }
}
