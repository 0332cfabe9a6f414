// Stand-in for the Converge commerce SDK's ECLTidQueryListener (terminal ids known to the host).
package com.fenterio.commerce;

import java.util.List;

public interface ECLTidQueryListener {
    void completed(boolean success, String customerSoftwareVersion, List<String> terminalIds, ECLCommerceError error);
}
