package com.fenterio.commerce;

/**
 * Formats a receipt saved to a file: the dynamic text receipt at its fallback line width, as no
 * receipt content listener sizes it; a value set to the right follows a tab, and nothing else marks
 * alignment.
 */
class ReceiptToFileFormatProvider extends ReceiptToTextFormatProvider
{
    ReceiptToFileFormatProvider()
    {
        super(null);
    }

    @Override
    public byte[] getRightAlignmentBytes()
    {
        return new byte[]{'\t'};
    }

    @Override
    public byte[] getLeftAlignmentBytes()
    {
        return new byte[0];
    }

    @Override
    public byte[] getCenterAlignmentBytes()
    {
        return new byte[0];
    }
}
