// Stand-in for the Converge commerce SDK's ECLOctMoneyTransferTransactionInterface (original credit transfer of an amount).
package com.fenterio.commerce;

public interface ECLOctMoneyTransferTransactionInterface extends ECLTransactionInterface {
    String getOctRefNumber();
}
