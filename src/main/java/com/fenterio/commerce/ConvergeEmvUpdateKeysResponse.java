/*
 * Collects the public keys and the key date from an EMV key update response.
 */
package com.fenterio.commerce;

import java.util.ArrayList;
import java.util.List;

class ConvergeEmvUpdateKeysResponse extends ConvergeResponse
{
	public String ssl_emv_key_date;
	public List<ECLPublicKeyData> publicKeys = new ArrayList<ECLPublicKeyData>();

	public ConvergeEmvUpdateKeysResponse()
	{
	}

	public List<ECLPublicKeyData> getPublicKeys()
	{
		// Returns the live list, not a copy, so callers can add or remove keys directly.
		return this.publicKeys;
	}

	public String getKeyDate()
	{
		return this.ssl_emv_key_date;
	}

	public void setKeyDate(String keyDate)
	{
		this.ssl_emv_key_date = keyDate;
	}

	public void addPublicKey(ECLPublicKeyData publicKeyData)
	{
		// Appends in call order and keeps duplicates.
		this.publicKeys.add(publicKeyData);
	}
}
