/*
 * A request field made of a name, a value of any type, and string attributes.
 */
package com.fenterio.commerce;

import java.util.HashMap;
import java.util.Map;

public class ConvergeAttributedRequestField
{
	private String name;
	private Map<String, String> attributes;
	private Object value;

	public ConvergeAttributedRequestField(String name, Map<String, String> attributes, Object value)
	{
		this.name = name;
		// Copies the caller's map, so later changes to that map don't reach this field; a null map
		// throws NullPointerException.
		this.attributes = new HashMap<String, String>(attributes);
		this.value = value;
	}

	public ConvergeAttributedRequestField(String name, String attrName, String attrValue, Object value)
	{
		this.name = name;
		this.attributes = new HashMap<String, String>();
		this.attributes.put(attrName, attrValue);
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public Map<String, String> getAttributes()
	{
		// Returns the internal map itself, so changes made by the caller alter this field's
		// attributes.
		return attributes;
	}

	public Object getValue()
	{
		return value;
	}
}
