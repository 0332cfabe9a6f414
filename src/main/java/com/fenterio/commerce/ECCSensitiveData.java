package com.fenterio.commerce;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Wraps a ProtectedString. If SecurityHelper is not initialized when an instance is built, there
 * is no buffer: readers return 0 or null and edits are ignored.
 */
public class ECCSensitiveData {
    private ProtectedString buffer;

    public ECCSensitiveData(String data) {
        if (SecurityHelper.isInitialized()) {
            buffer = new ProtectedString(data);
        }
    }

    public ECCSensitiveData(byte[] data) {
        if (SecurityHelper.isInitialized()) {
            buffer = new ProtectedString(data);
        }
    }

    public ECCSensitiveData() {
        if (SecurityHelper.isInitialized()) {
            buffer = new ProtectedString();
        }
    }
    /**
     * Initializes instance using the provided byte array and a random value byte array used to create the provided byte array
     * @param data byte array containing data that's encrypted
     * @param randomData byte array containing random data used to encrypt to produce data byte array
     */
    public ECCSensitiveData(byte[] data, byte[] randomData) {
        if (SecurityHelper.isInitialized()) {
            buffer = new ProtectedString(data, randomData);
        }
    }

    public int getLength() {
        ProtectedString protectedData = buffer;
        return protectedData != null ? protectedData.getLength() : 0;
    }
    /**
     * Returns encrypted data in a byte array
     * @return byte array containing encrypted data
     */
    public byte[] getCipherText() {
        ProtectedString protectedData = buffer;
        return protectedData != null ? protectedData.getData() : null;
    }
    /**
     * Returns a byte array containing random value used to produce cipher text byte array
     * @return byte array containing random value used to produce cipher text byte array
     */
    public byte[] getKeyRandomData() {
        ProtectedString protectedData = buffer;
        return protectedData != null ? protectedData.getKey() : null;
    }

    @JsonIgnore
    public Reader getReader() {
        return new Reader(this);
    }
    @JsonIgnore
    public Editor getEditor() {
        return new Editor(this);
    }

    public String getData(){
        ProtectedString protectedData = buffer;
        return protectedData != null ? protectedData.asString() : null;
    }

    /**
     * Returns the data in raw unencrypted form. As soon as the caller has finished using the data, <br/>
     * the byte array should be overwritten so no sensitive data remains in memory <br/>
     * @return byte array containing unencrypted data
     */
    public byte[] getDataInRawForm() {
        ProtectedString protectedData = buffer;
        return protectedData != null ? protectedData.toBytes() : null;
    }
    /**
     * Wipes the contents of the underlying data so no sensitive data remains in memory <br/>
     * WARNING: Use this method carefully! After you wipe sensitive data, you can no longer use it <br/>
     */
    private void wipe() {
        ProtectedString protectedData = buffer;
        if (protectedData != null) {
            protectedData.clear();
        }
    }

    private void appendChar(char c) {
        ProtectedString protectedData = buffer;
        if (protectedData != null) {
            protectedData.append(c);
        }
    }

    private void replaceChars(char c, int index, int len) {
        ProtectedString protectedData = buffer;
        if (protectedData != null) {
            protectedData.replaceRange(c, index, len);
        }
    }
    private void removeChars(int index, int len) {
        ProtectedString protectedData = buffer;
        if (protectedData != null) {
            protectedData.deleteRange(index, len);
        }
    }
    public String getMaskedString(int prefixAllowedLength, int suffixAllowedLength, int replacementChar) {
        ProtectedString protectedData = buffer;
        if (protectedData != null)
            return protectedData.maskString(prefixAllowedLength, suffixAllowedLength, replacementChar);
        return null;
    }
    public int charAt(int index) {
        ProtectedString protectedData = buffer;
        return protectedData != null ? protectedData.charAt(index) : 0;
    }
    @Override
    public boolean equals(Object o){
        if(o == this) return true;
        if(o == null) return false;
        if(o instanceof ECCSensitiveData){
            ECCSensitiveData sensitiveData = (ECCSensitiveData)o;
            if(buffer == null && sensitiveData.buffer == null) return true;
            if(buffer != null && sensitiveData.buffer != null) return sensitiveData.buffer.equals(buffer);
        }
        return false;
    }

    @Override
    public int hashCode() {
        ProtectedString protectedData = buffer;
        return protectedData != null ? protectedData.hashCode() : 0;
    }

    /**
     * A read-only view of the same instance, not a copy.
     */
    public static class Reader {
        ECCSensitiveData data;
        private Reader(ECCSensitiveData data) {
            this.data = data;
        }
        public int getLength() {
            return data.getLength();
        }
        public int characterAt(int index) {
            return data.charAt(index);
        }
    }

    /**
     * Edits the wrapped instance in place. The public constructor starts from a new empty
     * instance; getEditor edits an existing one.
     */
    public static class Editor {
        private ECCSensitiveData data;
        private Editor(ECCSensitiveData data) {
            this.data = data;
        }

        public Editor() {
            this.data = new ECCSensitiveData();
        }

        public void clear() {
            data.wipe();
        }

        public int getLength() {
            return data.getLength();
        }

        public ECCSensitiveData getData() {
            return this.data;
        }
        public void append(char digit) {
            data.appendChar(digit);
        }
        public void replace(char replacement, int startIndex, int length) {
            data.replaceChars(replacement, startIndex, length);
        }
        public void remove(int startIndex, int length) {
            data.removeChars(startIndex, length);
        }
        /**
         * charAt returns 0 when there is no buffer, which comes back here as the character with
         * code 0.
         */
        public char at(int index) {
            return (char)data.charAt(index);
        }
    }
}
