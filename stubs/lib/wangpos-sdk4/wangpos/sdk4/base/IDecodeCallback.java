// Stand-in for the WangPOS SDK4 (wangpos.sdk4.base.IDecodeCallback): results of the bar code scanner.
package wangpos.sdk4.base;

import android.os.RemoteException;

public interface IDecodeCallback {
    int resultCallback(int status, String data, byte length, byte codeId, byte aimId, int timeout, byte[] groupStatus) throws RemoteException;

    int CommonCallback(int status) throws RemoteException;

    abstract class Stub implements IDecodeCallback {
    }
}
