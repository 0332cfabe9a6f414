package com.fenterio.commerce;

/**
 * Formats a receipt saved to a file: the dynamic text receipt at its fallback line width, as no
 * receipt content listener sizes it.
 */
class ReceiptToFileFormatProvider extends ReceiptToTextFormatProvider
{
    ReceiptToFileFormatProvider()
    {
        super(null);
    }
}
