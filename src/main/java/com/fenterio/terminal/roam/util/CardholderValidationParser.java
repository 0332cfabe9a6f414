package com.fenterio.terminal.roam.util;

import com.fenterio.commerce.datatype.HexDataUtil;
import com.fenterio.terminal.roam.CardholderValidationFailureAction;
import com.fenterio.terminal.roam.CardholderValidationMethod;
import com.fenterio.terminal.roam.CardholderValidationOutcome;
import com.fenterio.terminal.roam.CardholderValidationResult;
import com.fenterio.terminal.roam.CardholderValidationRule;
import com.fenterio.terminal.roam.CardholderValidationSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class that parses EMV specific cardholder verification data and 
 * transforms it into understandable data for the listener implementation.
 */
public class CardholderValidationParser {
	
	/**
	 * Takes the EMV tag value which contains the CVM rules embedded in hex
	 * format and returns the list of {@link CardholderValidationSetting}.<br/><br/>
	 * If the tag value is null or if there are no CVM rules for the
	 * tag value it returns empty list.
	 * 
	 * @param emvTagDF8120Value
	 * 				The EMV tag value in hex.
	 * @return
	 * 				The list of {@link CardholderValidationSetting}.<br/><br/>
	 */
	public static List<CardholderValidationSetting> parseCvmRules(String emvTagDF8120Value) {
		
		// Initialize result list
		List<CardholderValidationSetting> result = new ArrayList<CardholderValidationSetting>();
		
		//Convert hex format (string) into byte array so that each byte value can be utilized to prepare result list
		byte[] emv8EOrDF8120TagHexBytesArray = null;
		
		// A null value or one under two bytes gives an empty list, never null. Each rule takes two
		// bytes, and the loop stops before the last byte, so an odd trailing byte is dropped: five
		// bytes give two rules. The method byte is masked with 0xFF before going to hex, because
		// Java bytes are signed and 0xC2 would otherwise become "ffffffc2". The failure action
		// reads the second digit of the eight-digit binary form. For 0x42 (01000010) that digit is
		// 1, and for 0x02 (00000010) it is 0.
		if (emvTagDF8120Value != null) {
			
			//Dissecting tag value into byte array
			emv8EOrDF8120TagHexBytesArray = HexDataUtil.hexStringToByteArray(emvTagDF8120Value); 
		}
		
		//If tag value has length greater than one (one CVM rule occupies two bytes) then parse it 
		if (emv8EOrDF8120TagHexBytesArray != null && emv8EOrDF8120TagHexBytesArray.length > 1) {
			
			//Looping through all bytes and since one CVM rule has two bytes; incrementing by two
			for (int i = 0; i < (emv8EOrDF8120TagHexBytesArray.length - 1); i = i + 2) {
				
				//Store byte for cardholder verification method evaluated for the first byte in a CVM rule
				byte cardholderVerificationMethodByte = emv8EOrDF8120TagHexBytesArray[i];
				
				//Store byte for cardholder verification rule evaluated for second byte in a CVM rule
				byte cardholderVerificationRuleByte = emv8EOrDF8120TagHexBytesArray[i+1];
				
				//Match byte in method enum
				CardholderValidationMethod cardholderVerificationMethod = CardholderValidationMethod.getCardholderValidationMethodByByte(cardholderVerificationMethodByte);
				
				//Match byte in rule enum
				CardholderValidationRule cardholderVerificationRule = CardholderValidationRule.getCardholderValidationRuleByByte(cardholderVerificationRuleByte);
				
				//Match the second-highest bit of the method byte in failure enum
				CardholderValidationFailureAction cardholderValidationFailureAction = CardholderValidationFailureAction.getCardholderValidationMethodByBitValue(Integer.parseInt(HexDataUtil.hexStringToBinaryString(Integer.toHexString(cardholderVerificationMethodByte & 0xFF), 8).substring(1,2)));
				
				//Create a CVM rule setting object
				CardholderValidationSetting cardholderValidationSetting = new CardholderValidationSetting(cardholderVerificationMethod, cardholderVerificationRule, cardholderValidationFailureAction);
				
				//Add CVM rule setting object to the result list
				result.add(cardholderValidationSetting);
			}
		}
		
		//Return result
		return result;
	}
	
	/**
	 * Takes the EMV tag value which contains the outcome of the CVM rule
	 * processing and returns {@link CardholderValidationOutcome}.<br/><br/>
	 * If the value is <code>null</code> or is not exactly three bytes long
	 * then <code>null</code> is returned.
	 *
	 * @param cvmOutcomeTagDf810eTagData
	 * 				The CVM outcome tag value in hex.
	 * @return
	 * 				The {@link CardholderValidationOutcome} object, or <code>null</code>.
	 */
	public static CardholderValidationOutcome parseCvmResult(String cvmOutcomeTagDf810eTagData) {
		
		//Convert hex format (string) into byte array so that each byte value can be utilized
		byte[] cvmHexBytesArray = null;
		
		// Only a value of exactly three bytes is parsed: method, rule, then result. Two or four
		// bytes give null rather than a partial outcome. The failure action comes from the method
		// byte the same way as in parseCvmRules, with the same 0xFF mask, so 0x42 gives 1.
		if (cvmOutcomeTagDf810eTagData != null) {
			
			//Dissecting tag value into byte array
			cvmHexBytesArray = HexDataUtil.hexStringToByteArray(cvmOutcomeTagDf810eTagData); 
		}
		
		//If tag value has length of three (bytes) then parse it 
		if (cvmHexBytesArray != null && cvmHexBytesArray.length == 3) { 
			
			//Store byte for cardholder verification method evaluated for the first byte in a CVM rule
			byte cardholderVerificationMethodByte = cvmHexBytesArray[0];
			
			//Store byte for cardholder verification rule evaluated for second byte in a CVM rule
			byte cardholderVerificationRuleByte = cvmHexBytesArray[1];

			//Store byte for cardholder verification result evaluated for third byte in a CVM rule
			byte cardholderVerificationResultByte = cvmHexBytesArray[2];
			
			//Match byte in method enum
			CardholderValidationMethod cardholderVerificationMethod = CardholderValidationMethod.getCardholderValidationMethodByByte(cardholderVerificationMethodByte);
			
			//Match byte in rule enum
			CardholderValidationRule cardholderValidationRule = CardholderValidationRule.getCardholderValidationRuleByByte(cardholderVerificationRuleByte);
			
			//Match byte in validation result enum
			CardholderValidationResult cardholderValidationResult = CardholderValidationResult.getCardholderValidationResultByByte(cardholderVerificationResultByte);
			
			//Match the second-highest bit of the method byte in failure enum
			CardholderValidationFailureAction cardholderValidationFailureAction = CardholderValidationFailureAction.getCardholderValidationMethodByBitValue(Integer.parseInt(HexDataUtil.hexStringToBinaryString(Integer.toHexString(cardholderVerificationMethodByte & 0xFF), 8).substring(1,2)));
			
			//Create a CVM outcome object
			CardholderValidationOutcome result = new CardholderValidationOutcome(cardholderVerificationMethod, cardholderValidationRule, cardholderValidationFailureAction, cardholderValidationResult);
			
			//return it
			return result;
		} 
		
		// If tag value or data object length is not as defined then just return null
		return null;
	}
}
