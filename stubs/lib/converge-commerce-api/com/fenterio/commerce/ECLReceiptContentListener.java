// Stand-in for the Converge commerce SDK's ECLReceiptContentListener (receives a receipt as text laid out for the app's printer).
package com.fenterio.commerce;

public interface ECLReceiptContentListener extends ECLReceiptProcessingListener {
    byte[] getLeftAlignmentBytes();

    byte[] getCenterAlignmentBytes();

    byte[] getRightAlignmentBytes();

    int getNumberOfCharactersPerLine();

    void notifyReceiptContents(ECLReceiptInterface receipt, String contents);
}
