package com.fenterio.commerce.datatype;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collection of additional data values that are utilized to process Level 3 transactions.
 *
 * @see ECLTransactionLineItem
 */
public final class ECLTransactionLevel3Info
{
	/** The country where the merchandise is being shipped to, in ISO-3166 format. */
	private final String destinationCountryCode;

	/** The customer code. */
	private final String customerCode;

	/** The ZIP code, or equivalent for non-US merchants, of the merchandise ship from location */
	private final String shipFromZipCode;

	/** The ZIP code, or equivalent for non-US merchants, of the merchandise ship to location. */
	private final String destinationZipCode;

	/**
	 * The freight amount. It is optional, and build() never checks it.
	 */
	private final ECLMoney freightAmount;

	/** The amount of duty. */
	private final ECLMoney dutyAmount;

	/** The tax amount. */
	private final ECLMoney tax;

	/** The amount of discount. */
	private final ECLMoney discountAmount;

	/** The description of the merchandise or service provided. */
	private final String productDescription;

	/**
	 * The merchant tax id. The builder requires it.
	 */
	private final String merchantTaxId;

	/** The purchase order number. */
	private final String purchaseOrderNumber;

	/**
	 * Copies each value from a builder that has already passed the required-field checks in
	 * build(). The fields are final and have no setters.
	 */
	private ECLTransactionLevel3Info(Builder builder)
	{
		this.destinationCountryCode = builder.destinationCountryCode;
		this.destinationZipCode     = builder.destinationZipCode;
		this.customerCode           = builder.customerCode;
		this.shipFromZipCode        = builder.shipFromZipCode;
		this.discountAmount         = builder.discountAmount;
		this.freightAmount          = builder.freightAmount;
		this.dutyAmount             = builder.dutyAmount;
		this.productDescription     = builder.productDescription;
		this.merchantTaxId          = builder.merchantTaxId;
		this.purchaseOrderNumber    = builder.purchaseOrderNumber;
		this.tax                    = builder.tax;
	}

	public String getCustomerCode() { return customerCode; }

	public String getDestinationCountryCode() { return destinationCountryCode; }

	public String getDestinationZipCode() { return destinationZipCode; }

	public ECLMoney getDiscountAmount() { return discountAmount; }

	public ECLMoney getDutyAmount() { return dutyAmount; }

	public ECLMoney getFreightAmount() { return freightAmount; }

	public String getShipFromZipCode() { return shipFromZipCode; }

	public String getProductDescription() { return productDescription; }

	public String getPurchaseOrderNumber() { return purchaseOrderNumber; }

	public String getMerchantTaxId() { return merchantTaxId; }

	public ECLMoney getTax() { return tax; }

	/** {@hide} */
	public static final class Builder
	{
		/**
		 * Required fields keyed by a wrapper that orders them by name, ignoring case. build()
		 * therefore checks them alphabetically and always reports the alphabetically first missing
		 * field.
		 */
		private final static TreeMap<FieldWrapper, String> requiredFields = new TreeMap<FieldWrapper, String>();

		static
		{
			Field[] builderFields = Builder.class.getDeclaredFields();

			for (Field field : builderFields)
			{
				RequiredField requiredFieldAnnotation = field.getAnnotation(RequiredField.class);

				if (requiredFieldAnnotation != null)
				{
					requiredFields.put(new FieldWrapper(field), requiredFieldAnnotation.errorMessageWhenMissing());
				}
			}
		}

		/** The customer code. */
		@RequiredField(errorMessageWhenMissing = "missing customerCode")
		private String customerCode;

		/** The country where the merchandise is being shipped to, in ISO-3166 format. */
		@RequiredField(errorMessageWhenMissing = "missing destinationCountryCode")
		private String destinationCountryCode;

		/** The ZIP code, or equivalent for non-US merchants, of the merchandise ship to location. */
		@RequiredField(errorMessageWhenMissing = "missing destinationZipCode")
		private String destinationZipCode;

		/** The amount of the discount. */
		private ECLMoney discountAmount;

		/** The amount of the duty. */
		private ECLMoney dutyAmount;

		/**
		 * Optional, like discountAmount and dutyAmount. build() does not check it.
		 */
		private ECLMoney freightAmount;

		/** The ZIP code, or equivalent for non-US merchants, of the merchandise ship from location. */
		@RequiredField(errorMessageWhenMissing = "missing shipFromZipCode")
		private String shipFromZipCode;

		/** The description of the items purchased. */
		@RequiredField(errorMessageWhenMissing = "missing product description")
		private String productDescription;

		/** The merchant tax id. */
		@RequiredField(errorMessageWhenMissing = "missing merchant tax id")
		private String merchantTaxId;

		/** The purchase order number. */
		@RequiredField(errorMessageWhenMissing = "missing purchase order number")
		private String purchaseOrderNumber;

		/** The tax amount. */
		@RequiredField(errorMessageWhenMissing = "missing tax")
		private ECLMoney tax;

		public Builder customerCode(String customerCode)
		{
			this.customerCode = customerCode;
			return this;
		}

		public Builder destinationCountryCode(String destinationCountryCode)
		{
			this.destinationCountryCode = destinationCountryCode;
			return this;
		}

		public Builder destinationZipCode(String destinationZipCode)
		{
			this.destinationZipCode = destinationZipCode;
			return this;
		}

		public Builder discountAmount(ECLMoney discountAmount)
		{
			this.discountAmount = discountAmount;
			return this;
		}

		public Builder dutyAmount(ECLMoney dutyAmount)
		{
			this.dutyAmount = dutyAmount;
			return this;
		}

		public Builder freightAmount(ECLMoney freightAmount)
		{
			this.freightAmount = freightAmount;
			return this;
		}

		public Builder shipFromZipCode(String shipFromZipCode)
		{
			this.shipFromZipCode = shipFromZipCode;
			return this;
		}

		public Builder productDescription(String productDescription)
		{
			this.productDescription = productDescription;
			return this;
		}

		public Builder purchaseOrderNumber(String purchaseOrderNumber)
		{
			this.purchaseOrderNumber = purchaseOrderNumber;
			return this;
		}

		public Builder merchantTaxId(String merchantTaxId)
		{
			this.merchantTaxId = merchantTaxId;
			return this;
		}

		public Builder tax(ECLMoney tax)
		{
			this.tax = tax;
			return this;
		}

		/**
		 * Throws IllegalStateException with the field's message for the first required field, in
		 * name order, that is unset. If customerCode and tax are both unset, the message is
		 * "missing customerCode". discountAmount, dutyAmount and freightAmount may stay null.
		 */
		public ECLTransactionLevel3Info build() throws IllegalStateException
		{
			for (Map.Entry<FieldWrapper, String> field : requiredFields.entrySet())
			{
				try
				{
					Object fieldValue = field.getKey().field.get(this);

					// Non-String values only need to be non-null. A String is also rejected when
					// ECLStringUtil.isNullOrEmpty(value, true) returns true.
					if (fieldValue == null)
					{
						throw new IllegalStateException(field.getValue());
					}
					else if ((fieldValue instanceof String)
						&& (ECLStringUtil.isNullOrEmpty((String) fieldValue, true)))
					{
						throw new IllegalStateException(field.getValue());
					}
				}
				catch (IllegalAccessException e)
				{
					// inaccessible fields are skipped
				}
			}

			return new ECLTransactionLevel3Info(this);
		}

		/**
		 * Field is not Comparable, so this wrapper gives the TreeMap an order. If two field names
		 * differ only in case, they compare equal, and the second replaces the first in the map.
		 */
		private static class FieldWrapper implements Comparable<FieldWrapper>
		{
			final Field field;

			FieldWrapper(Field field)
			{
				this.field = field;
			}

			@Override
			public int compareTo(FieldWrapper o) { return this.field.getName().compareToIgnoreCase(o.field.getName()); }
		}
	}
}
