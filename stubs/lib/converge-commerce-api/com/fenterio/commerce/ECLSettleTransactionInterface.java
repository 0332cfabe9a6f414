// Stand-in for the Converge commerce SDK's ECLSettleTransactionInterface (scheduled batch settlement; no member of its own is called).
package com.fenterio.commerce;

public interface ECLSettleTransactionInterface extends ECLTransactionInterface {
}
