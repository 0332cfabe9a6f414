/*
 * Declares native methods that encrypt, decrypt and generate keys; each body runs in native code
 * reached through JNI, and the class keeps no fields, so every call passes its key, data and
 * parameters in full.
 */
package com.fenterio.commerce;

public class SecurityJNI {

    //
    // Encrypt-Decrypt methods
    //
    public native byte[] encryptForPersistent( float major, float minor, byte cipher, byte[] cipherKey, byte[] iv, byte[] aad, byte[] data );
    public native byte[] encryptForTransient( byte[] transientKey, byte[] data );

    public native byte[] decryptForPersistent( float major, float minor, byte cipher, byte[] cipherKey, byte[] iv, byte[] aad, byte[] cipherText );
    public native byte[] decryptForTransient( byte[] transientKey, byte[] cipherText );

    //
    // Key generation methods
    //
    public native byte[] generateKey( float major, float minor, byte cipher, byte[] cipherKey, byte[] iv, byte[] aad, int keyLength );
    public native int calculateIterationCount( int availableRam, int millis );
}
