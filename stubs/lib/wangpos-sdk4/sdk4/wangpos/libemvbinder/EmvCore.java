// Stand-in for the WangPOS SDK4 EMV binder (sdk4.wangpos.libemvbinder.EmvCore): the EMV kernel's AID and key tables and its tag store; no card is ever read here.
package sdk4.wangpos.libemvbinder;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmvCore {
    private final List<byte[]> aids = new ArrayList<>();
    private final List<byte[]> capks = new ArrayList<>();
    private final Map<Integer, byte[]> tags = new HashMap<>();

    public EmvCore(Context context) {
    }

    public synchronized int addAID(byte[] aid) throws RemoteException {
        String name = EmvParams.get(aid, "AID");
        for (int i = 0; i < aids.size(); i++) {
            if (name != null && name.equals(EmvParams.get(aids.get(i), "AID"))) {
                aids.set(i, aid);
                return 0;
            }
        }
        aids.add(aid);
        return 0;
    }

    public synchronized int delAllAID() throws RemoteException {
        aids.clear();
        return 0;
    }

    public synchronized int addCAPK(byte[] capk) throws RemoteException {
        capks.add(capk);
        return 0;
    }

    public synchronized int delAllCAPK() throws RemoteException {
        capks.clear();
        return 0;
    }

    public synchronized int setTLV(int tag, byte[] value) throws RemoteException {
        tags.put(tag, value.clone());
        return 0;
    }

    /** Copies the tag's value into out, its length into len[0]; -1 (len 0) for a tag not set. */
    public synchronized int getTLV(int tag, byte[] out, int[] len) throws RemoteException {
        byte[] v = tags.get(tag);
        if (v == null) {
            len[0] = 0;
            return -1;
        }
        int n = Math.min(v.length, out.length);
        System.arraycopy(v, 0, out, 0, n);
        len[0] = n;
        return 0;
    }

    /** Whether the card in the current transaction was read in magnetic-stripe mode: no card has been read. */
    public boolean checkMagStripeMode() throws RemoteException {
        return false;
    }
}
