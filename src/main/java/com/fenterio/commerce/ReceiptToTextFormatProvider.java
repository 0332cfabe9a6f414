package com.fenterio.commerce;

import nornelin.graphics.Bitmap;

import java.nio.charset.Charset;

/**
 * Converts a receipt to an Array of Bytes representing a Dynamic Text Receipt in UTF 8
 */
public class ReceiptToTextFormatProvider implements FormatProvider
{
    /**
     * Fallback line width, used when there is no listener or it reports a non-positive count.
     */
    private final int characterWidth = 50;
    private final ECLReceiptContentListener contentListener;

    ReceiptToTextFormatProvider(ECLReceiptContentListener receiptContentListener)
    {
        this.contentListener = receiptContentListener;
    }

    @Override
    public byte[] getInitialFormattingBytes()
    {
        //No bytes are necessary for dynamic text receipt
        return new byte[0];
    }

    @Override
    public byte[] getRightAlignmentBytes()
    {
        // Alignment markers come from the listener, so its consumer decides how alignment appears
        // in the text.
        return contentListener.getRightAlignmentBytes();
    }

    @Override
    public byte[] getLeftAlignmentBytes() {
        return contentListener.getLeftAlignmentBytes();
    }

    @Override
    public byte[] getCenterAlignmentBytes()
    {
        return contentListener.getCenterAlignmentBytes();
    }
    @Override
    public byte[] getFeedBytes() {
        return new byte[0];
    }

    @Override
    public byte[] getEmphasizedText(boolean ul)
    {
        //Do nothing for dynamic text.  There's no mechanism for changing weight
        return new byte[0];
    }

    @Override
    public byte[] getBigFontBytes(boolean bigFont)
    {
        //Do nothing for dynamic text.  There's no mechanism for changing font size
        return new byte[0];
    }

    @Override
    public byte[] getColorBytes(Color color)
    {
        //Do nothing for dynamic text.  There's no mechanism for changing colors
        return new byte[0];
    }

    @Override
    public int getWidthInCharacters()
    {
        // A listener reporting 0 or -1 gets 50 columns; one reporting 32 gets 32.
        if(contentListener == null || contentListener.getNumberOfCharactersPerLine() <= 0)
        {
            return characterWidth;
        }
        else
        {
            return contentListener.getNumberOfCharactersPerLine();
        }
    }

    @Override
    public byte[] getPrintImageBytes(Bitmap image, boolean preRemoveImageFormattingLines)
    {
        //Do nothing to print an image.  There's no mechanism for image conversion
        return new byte[0];
    }

    @Override
    public Charset getCharset()
    {
        // Text is UTF-8. Styling methods return no bytes, so the output holds only characters and
        // the listener's alignment markers.
        return Charset.forName("UTF-8");
    }

    @Override
    public Bitmap convertBase64ToBitmap(String imageData)
    {
        // No image is produced from base64 data.
        return null;
    }

    @Override
    public Bitmap convertSigBin2ToBitmap(String sigBin2)
    {
        //not implemented (not required)
        return null;
    }

    
}
