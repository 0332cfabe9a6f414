/*
 * Indexes session keys by their type, so a caller can fetch a single key by type or fetch all of
 * them.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLSessionKeyType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ConvergeAccountRetrieveSessionKeysResponse extends ConvergeResponse
{
	private Map<ECLSessionKeyType, ECLSessionKey> sessionKeysByType = new HashMap<ECLSessionKeyType, ECLSessionKey>();

	public ConvergeAccountRetrieveSessionKeysResponse()
	{
	}

	public List<ECLSessionKey> getSessionKeys()
	{
		// Returns a new list, so changing it leaves the map intact; the order follows HashMap
		// iteration and is unspecified.
		return new ArrayList<ECLSessionKey>(sessionKeysByType.values());
	}

	public ECLSessionKey getSessionKeyByType(ECLSessionKeyType sessionKeyType)
	{
		return sessionKeysByType.get(sessionKeyType);
	}

	protected void setSessionKeys(List<ECLSessionKey> sessionKeys)
	{
		// A null list is ignored and existing entries are kept. A later key of the same type
		// replaces an earlier one, so [X1, X2, Y1] leaves X2 and Y1. Elements must be non-null.
		if(sessionKeys != null)
		{
			for(ECLSessionKey key : sessionKeys)
			{
				sessionKeysByType.put(key.getSessionKeyType(), key);
			}
		}
	}
}
