/*
 * Turns receipt markup into printer bytes. The input is read as runs of text, each optionally
 * followed by a three-character tag that starts with a tilde. Text is written through a
 * ReceiptWriter, and each tag emits command bytes from the format provider or toggles image or
 * signature mode. The output starts with the provider's initial formatting bytes and ends with a
 * feed.
 */
package com.fenterio.commerce;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ReceiptFormatter {

  
  static final String TAG_NEWLINE         = "~0A";
  
  static final String TAG_RED             = "~12";
  
  static final String TAG_IMAGE_TOGGLE    = "~0i";
  static final String TAG_SIGNATURE_TOGGLE = "~0S";
  
  static final String TAG_CENTER          = "~0C";
  static final String TAG_RIGHT           = "~0R";
  static final String TAG_LEFT            = "~0L";
  
  static final String TAG_BIG_ON          = "~1B";
  static final String TAG_BIG_OFF         = "~0B";
  
  static final String TAG_EMPHASIS_ON      = "~1E";
  static final String TAG_EMPHASIS_OFF     = "~0E";
  
  static final String TAG_FEED            = "~0F";
  
  static byte[] formatReceipt(String input, FormatProvider provider) throws IOException {
    // The left alignment bytes are given as the wrap indent, so after a wrapped line the next new
    // line re-sends left alignment.
    ReceiptWriter writer = new ReceiptWriter(
        new ByteArrayOutputStream(),
        provider.getWidthInCharacters(),
        provider.getLeftAlignmentBytes(),
        provider.getRightAlignmentBytes(),
        provider.getCharset());

    // Each match is a run of plain text optionally followed by a formatting tag
    Pattern p = Pattern.compile("([^~]*)(~?..)?");
    // For "Total~0AThanks" the first match is text "Total" with tag "~0A", and the next match is
    // text "Thanks" with no tag.
    Matcher m = p.matcher(input);
    
    boolean image = false;
    boolean signatureFile = false;
    
    // The initial formatting bytes are written before any text.
    writer.writeRaw(provider.getInitialFormattingBytes());
    
    while (m.find()) {
      String text = m.group(1);
      String tag = m.group(2);
      
      // A match's text is handled before its tag, so an opening toggle affects the text of the
      // next match. In "~0iDATA~0i", DATA is decoded as base64 into an image instead of being
      // printed as text.
      if (image) {
        writer.writeRaw(
            provider.getPrintImageBytes(
                provider.convertBase64ToBitmap(text), false));
      } else if (signatureFile) {
        writer.writeRaw(
            provider.getPrintImageBytes(
                provider.convertSigBin2ToBitmap(text), false));
      } else {
        writer.writeBytes(text.getBytes(provider.getCharset()));
      }
      
      if (tag != null) {
        // Only the red tag ignores case. The other tags are checked with endsWith, which makes
        // them case-sensitive.
        if (tag.equalsIgnoreCase(TAG_RED)) {
          writer.writeRaw(provider.getColorBytes(FormatProvider.Color.RED));
        } else if (tag.endsWith(TAG_NEWLINE)) {
          writer.startNewLine();
        } else if (tag.endsWith(TAG_CENTER)) {
          writer.writeRaw(provider.getCenterAlignmentBytes());
        } else if (tag.endsWith(TAG_LEFT)) {
          writer.writeRaw(provider.getLeftAlignmentBytes());
        } else if (tag.endsWith(TAG_RIGHT)) {
          writer.writeRaw(provider.getRightAlignmentBytes());
        } else if (tag.endsWith(TAG_BIG_ON)) {
          writer.writeRaw(provider.getBigFontBytes(true));
        } else if (tag.endsWith(TAG_BIG_OFF)) {
          writer.writeRaw(provider.getBigFontBytes(false));
        } else if (tag.endsWith(TAG_EMPHASIS_ON)) {
          writer.writeRaw(provider.getEmphasizedText(true));
        } else if (tag.endsWith(TAG_EMPHASIS_OFF)) {
          writer.writeRaw(provider.getEmphasizedText(false));
        } else if (tag.endsWith(TAG_FEED)) {
          writer.writeRaw(provider.getFeedBytes());
        } else if (tag.endsWith(TAG_IMAGE_TOGGLE)) {
          // These tags carry no output of their own; they only switch how later text runs are
          // read.
          image = !image;
        } else if (tag.endsWith(TAG_SIGNATURE_TOGGLE)) {
          signatureFile = !signatureFile;
        }
      }
    }
    // A feed is always added at the end, even for empty input.
    writer.writeRaw(provider.getFeedBytes());
    
    // The cast holds because the writer was built on a ByteArrayOutputStream above.
    return ((ByteArrayOutputStream)writer.getStream()).toByteArray();
  }

}
