package com.fenterio.commerce;

import java.util.Arrays;

/**
 * Small wrapper for a "string" that stores the underlying data in an encrypted (non-String) form, but still allows it to be interacted with
 * as if it were a string.
 * <p/>
 */
class ProtectedString {

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                    PRIVATE FIELDS                                   **
    //*****************************************************************************************
    //*****************************************************************************************

    private SecurityHelper buffer;

    /**
     * Key and data are always replaced together. Every store makes a fresh salt as the key, so the
     * same text gives different data after each change.
     */
    private byte[] key;
    private byte[] data;

    /**
     * Length of the plain value, noted before the source is wiped, so bounds checks in charAt need
     * no decryption.
     */
    private int length;

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                     CONSTRUCTORS                                    **
    //*****************************************************************************************
    //*****************************************************************************************

    public ProtectedString(final String str) {
        initFromString(str);
    }

    public ProtectedString(final byte[] bytes) {
        initFromBytes(bytes);
    }

    public ProtectedString(final byte[] data, final byte[] key) {
        initFromEncrypted(data, key);
    }

    public ProtectedString() {
        // Even the empty value is encrypted under its own key, so toStringBuilder works on a
        // default instance.
        initFromString("");
    }

    /**
     * A null string is stored as an empty value, so every instance always has a key and encrypted
     * data.
     */
    private void initFromString(final String str) {
        buffer = new SecurityHelper();

        // We're wrapping string in a Builder to make it easier to work with
        final StringBuilder builder = (str == null) ? new StringBuilder() : new StringBuilder(str);
        initFromBuilder(builder);
    }

    private void initFromBytes(final byte[] bytes) {
        buffer = new SecurityHelper();
        // storeBytes zeroes the caller's array, so the caller must not need its contents
        // afterwards.
        storeBytes(bytes);
    }

    private void initFromEncrypted(final byte[] data, final byte[] key) {
        buffer = new SecurityHelper();
        // The arrays are kept as given, not copied. The length is taken from one decryption whose
        // result is wiped right away.
        this.data = data;
        this.key = key;

        // Note the length as a string via decrypting the buffer into a string & noting its length before obscuring it
        final StringBuilder b = toStringBuilder();
        length = b.length();
        wipe(b);
    }

    private void storeBytes(final byte[] bytes) {
        // Null or empty input is stored as an encrypted empty value.
        if (bytes == null || bytes.length == 0) {
            initFromBuilder(new StringBuilder());
        } else {
            // Generate a key to encrypt the info w/ and encrypt the bytes
            final byte[] newKey = buffer.generateSalt();
            key = newKey;
            data = buffer.encryptBytes(bytes, newKey);

            // Note the length before modifying it
            length = bytes.length;
            // Clear out the original array of bytes, so it'll very difficult to read these back as the original
            zeroize(bytes);
        }
    }

    /**
     * Every write goes through here and re-keys the value. The passed builder is overwritten with
     * Xs afterwards, so callers must not reuse its contents.
     */
    private void initFromBuilder(final StringBuilder b) {
        // Generate a key to encrypt the info w/ and encrypt the string
        final byte[] newKey = buffer.generateSalt();
        key = newKey;
        data = buffer.encryptString(b, newKey);

        // Note the length before modifying it
        length = b.length();
        // Clear out the original builder, so it'll very difficult to read these back as the original
        wipe(b);
    }

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                    PUBLIC METHODS                                   **
    //*****************************************************************************************
    //*****************************************************************************************

    /**
     * Converts to a StringBuilder to allow easy data access.  Returning a Builder means that it is harder for someone to use a ::toString
     * method and accidentally have a copy of the string, and we allow the option of easily wiping the Builder [via wipe] once the data is
     * no longer needed.
     * <p/>
     * This gets to be the "root" of a number of different conversions.
     *
     * @return the object's data in StringBuilder form
     */
    public StringBuilder toStringBuilder() {
        // Callers should wipe the returned builder once done, as every method in this class does.
        return buffer.decryptString(data, key);
    }

    /**
     * Converts the underlying data into an actual String to be interacted w/.  This data is stored into a temp Builder instance which we will
     * be forced to clear out instead of leaving afloat on the Heap [like a regular String].
     *
     * @return the underlying data
     */
    public String asString() {
        // The returned String cannot be wiped; only the temporary builder is cleared.
        final StringBuilder builder = toStringBuilder();
        final String str = builder.toString();
        wipe(builder);
        return str;
    }

    /**
     * Converts to a byte array, for when some object absolutely requires a [protected] byte array.
     *
     * @return the protected data as a byte array
     */
    public byte[] toBytes() {
        return buffer.decryptBytes(data, key);
    }

    /**
     * The length is kept and each char becomes 'X'; the builder is not shortened.
     */
    private void wipe(final StringBuilder b) {
        // For every char, set an X in its place!
        for (int i = 0; i < b.length(); i++) {
            b.setCharAt(i, 'X');
        }
    }

    private void zeroize(final byte[] byteArray) {
        // Set every byte to 0
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = 0;
        }
    }

    public int getLength() {
        return length;
    }

    //*****************************************************************************************
    //*****************************************************************************************
    //**                                    PUBLIC METHODS                                   **
    //*****************************************************************************************
    //*****************************************************************************************

    /**
     * Clear out the protected data
     */
    public void clear() {
        // Stores an encrypted empty value rather than dropping the fields, so later reads still
        // decrypt.
        final StringBuilder b = new StringBuilder();
        initFromBuilder(b);
    }

    /**
     * Append an additional character to the end of the underlying data
     */
    public void append(final char toAppend) {
        // Decrypts, appends, then re-encrypts under a new key.
        final StringBuilder builder = toStringBuilder();
        builder.append(toAppend);
        initFromBuilder(builder);
    }

    /**
     * Returns the stored array itself, so changing it changes this value.
     */
    public byte[] getData() {
        return data;
    }

    public byte[] getKey() {
        return key;
    }

    /**
     * Replace the range of characters w/ a different character
     *
     * @param aReplace
     *     the character to replace the range with
     * @param startIdx
     *     lower bound of the range of chars to replace
     * @param len
     *     how many characters after {@code startIdx} to include in the range {@code startIdx} -> {@code startIdx} + {@code len}
     */
    public void replaceRange(final char aReplace, final int startIdx, final int len) {
        final StringBuilder b = toStringBuilder();
        final int endIdx = startIdx + len;
        // On an out-of-range request only the decrypted copy is wiped; the stored value stays as
        // it was.
        if (startIdx < 0 || endIdx < 0 || endIdx > b.length()) {
            wipe(b);
        } else {
            // The whole range collapses to one char: "123456" with start 1 and len 3 becomes
            // "1X56", and the length drops by len - 1.
            b.delete(startIdx, endIdx);
            b.insert(startIdx, aReplace);
            initFromBuilder(b);
        }
    }

    /**
     * Delete the range of characters entirely
     *
     * @param startIdx
     *     lower bound of range of characters to delete
     * @param len
     *     how many characters after {@code startIdx} to include in the range {@code startIdx} -> {@code startIdx} + {@code len}
     */
    public void deleteRange(final int startIdx, final int len) {
        final int endIdx = startIdx + len;
        final StringBuilder b = toStringBuilder();
        // On an out-of-range request only the decrypted copy is wiped; the stored value stays as
        // it was.
        if (startIdx < 0 || endIdx < 0 || endIdx > b.length()) {
            wipe(b);
        } else {
            b.delete(startIdx, endIdx);
            initFromBuilder(b);
        }
    }

    /**
     * Returns the character at a given index
     *
     * @param idx
     *     the index of the desired char
     * @return the char at position {@code idx}, or 0 if the idx is out of range
     */
    public int charAt(final int idx) {
        int result = 0;
        // Bounds come from the stored length, so an index out of range returns 0 without
        // decrypting.
        if (idx >= 0 && idx < getLength()) {
            final StringBuilder b = toStringBuilder();
            result = b.charAt(idx);
            wipe(b);
        }
        return result;
    }

    /**
     * Returns a "masked" or "redacted" version of the underlying data.  This means that we will Xs replacing certain characters in the data.
     *
     * @param leadingChars
     *     number of leading characters to leave untouched, if that many are available
     * @param minXCount
     *     the minimum # of Xs to include if at all possible (i.e. we won't include random X in the data to try and meet this requirement)
     * @param trailingChars
     *     numbers of trailing characters to leave untouched, if that many are available
     * @return the "de-identfied" content w/ Xs replacing the non-trailing/non-leading chars
     */
    public String maskString(int leadingChars, int minXCount, int trailingChars) {
        // For "ABCDEFGHIJ" with 2 leading, 4 minimum Xs and 4 trailing, the result is
        // "ABXXXXGHIJ".
        final StringBuilder b = toStringBuilder();

        // Adjust trailing and leading chars if necessary, so we don't have to deal with bounds issues later
        final int dataLen = b.length();
        if (minXCount > dataLen) {
            minXCount = dataLen;
        }
        if (leadingChars > dataLen) {
            leadingChars = Math.max(0, dataLen - 1);
        }
        if (trailingChars > dataLen) {
            trailingChars = Math.max(0, dataLen - 1);
        }

        // Adjust the lower & trailing characters# until we've met the minimum requirement for the # of chars [this is also ensured to NOT go
        // below zero]
        while ((dataLen - (leadingChars + trailingChars)) < minXCount) {
            // Both counts shrink together on each pass. Since minXCount is at most dataLen,
            // reaching zero on both always ends the loop. Example: length 6, leading 2, minimum 4,
            // trailing 2 becomes 1 and 1, giving "AXXXXF".
            if (leadingChars > 0) {
                leadingChars--;
            }
            if (trailingChars > 0) {
                trailingChars--;
            }
        }

        int startIdx = leadingChars;
        while (startIdx < (b.length() - trailingChars)) {
            b.setCharAt(startIdx, 'X');
            startIdx++;
        }

        String result = b.toString();
        wipe(b);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProtectedString)) {
            return false;
        }

        final ProtectedString other = (ProtectedString) obj;
        final StringBuilder otherB = other.toStringBuilder();
        final StringBuilder currentB = toStringBuilder();
        boolean same = otherB.length() == currentB.length();
        for (int i = 0; same && i < currentB.length(); i++) {
            same = otherB.charAt(i) == currentB.charAt(i);
        }
        wipe(otherB);
        wipe(currentB);
        return same;
    }

    @Override
    public int hashCode() {
        // Equal values have equal lengths; the content itself is not hashed.
        return length;
    }
}
