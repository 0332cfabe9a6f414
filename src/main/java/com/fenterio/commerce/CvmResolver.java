/*
 * Maps the first two characters of a masked status word to a cardholder verification method. The
 * first fixed code group that contains that prefix decides the result, and an unmatched prefix
 * gives UNKNOWN.
 */
package com.fenterio.commerce;

import java.util.Arrays;

class CvmResolver {
  
  private static final String[] failedCodes = new String[] {"00", "40"};
  private static final String[] pinCodes = new String[] {"01", "41", "02", "42", "04", "44"};
  private static final String[] pinAndSignatureCodes = new String[] {"03", "43", "05", "45"};
  private static final String[] signatureCodes = new String[] {"1E", "5E"};
  private static final String[] noCvmRequiredCodes = new String[] {"1F", "5F"};
  
  public static ECLCardholderVerificationMethod cvmFromCode (String maskedStatusWord) {
    // Null and empty inputs map to UNKNOWN before any substring is taken.
    if (maskedStatusWord == null || maskedStatusWord.isEmpty())
      return ECLCardholderVerificationMethod.UNKNOWN;
    
    // Only the two-character prefix is compared, so "1E00" matches the signature group just as
    // "1E" does.
    if (Arrays.asList(failedCodes).contains(maskedStatusWord.substring(0, 2)))
      return ECLCardholderVerificationMethod.FAILED;
    if (Arrays.asList(pinCodes).contains(maskedStatusWord.substring(0, 2)))
      return ECLCardholderVerificationMethod.PIN;
    if (Arrays.asList(pinAndSignatureCodes).contains(maskedStatusWord.substring(0, 2)))
      return ECLCardholderVerificationMethod.PIN_AND_SIGNATURE;
    if (Arrays.asList(signatureCodes).contains(maskedStatusWord.substring(0, 2)))
      return ECLCardholderVerificationMethod.SIGNATURE;
    if (Arrays.asList(noCvmRequiredCodes).contains(maskedStatusWord.substring(0, 2)))
      return ECLCardholderVerificationMethod.NO_CVM_REQUIRED;
    
    return ECLCardholderVerificationMethod.UNKNOWN;
  }
  
}
