package com.fenterio.commerce.datatype;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Collection of additional data values associated with an individual line item of a Level 3 transaction.
 *
 * @see ECLTransactionLevel3Info
 */
public final class ECLTransactionLineItem
{
	/**
	 * The description of the items purchased. It is optional.
	 */
	private final String description;

	/**
	 * The product code. It is optional.
	 */
	private final String productCode;

	/** A number that may differ from the product code. For instance, the product code might be an internal code, while the commodity code represents an industry standard. */
	private final String commodityCode;

	/** The unit of measure. */
	private final String unitOfMeasure;

	/** The price per unit of the item. */
	private final ECLMoney pricePerUnit;

	/** The quantity of units purchase of the item. */
	private final BigDecimal quantity;

	/** The amount of the discount. */
	private final ECLMoney discountAmount;

	/** The amount of the tax. */
	private final ECLMoney taxAmount;

	/** The item tax rate. */
	private final BigDecimal taxRate;

	/** The total amount of the item. */
	private final ECLMoney totalCost;

	/**
	 * Takes every value from the builder as is. Only commodityCode and unitOfMeasure are
	 * guaranteed to be non-null.
	 */
	private ECLTransactionLineItem(Builder builder)
	{
		this.description     = builder.description;
		this.productCode     = builder.productCode;
		this.commodityCode   = builder.commodityCode;
		this.unitOfMeasure   = builder.unitOfMeasure;
		this.pricePerUnit    = builder.pricePerUnit;
		this.quantity        = builder.quantity;
		this.totalCost       = builder.totalCost;
		this.discountAmount  = builder.discountAmount;
		this.taxAmount       = builder.taxAmount;
		this.taxRate         = builder.taxRate;
	}

	public String getDescription() { return description; }

	public ECLMoney getPricePerUnit() { return pricePerUnit; }

	public BigDecimal getQuantity() { return quantity; }

	public String getProductCode() { return productCode; }

	public String getCommodityCode() { return commodityCode; }

	public String getUnitOfMeasure() { return unitOfMeasure; }

	public ECLMoney getTotalCost() { return totalCost; }

	public ECLMoney getDiscountAmount() { return discountAmount; }

	public ECLMoney getTaxAmount() { return taxAmount; }

	public BigDecimal getTaxRate() { return taxRate; }

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if ((o == null) || (getClass() != o.getClass())) return false;

		ECLTransactionLineItem that = (ECLTransactionLineItem) o;

		// Compares all ten fields. BigDecimal equality includes scale, so quantities of 1.0 and
		// 1.00 make two items unequal. Any field added here must also be added to hashCode.
		if (!Objects.equals(quantity, that.quantity)) { return false; }
		if (!Objects.equals(description, that.description)) { return false; }
		if (!Objects.equals(pricePerUnit, that.pricePerUnit)) { return false; }
		if (!Objects.equals(productCode, that.productCode)) { return false; }
		if (!Objects.equals(commodityCode, that.commodityCode)) { return false; }
		if (!Objects.equals(unitOfMeasure, that.unitOfMeasure)) { return false; }
		if (!Objects.equals(totalCost, that.totalCost)) { return false; }
		if (!Objects.equals(discountAmount, that.discountAmount)) { return false; }
		if (!Objects.equals(taxAmount, that.taxAmount)) { return false; }
		return Objects.equals(taxRate, that.taxRate);
	}

	@Override
	public int hashCode()
	{
		// Multiplies by 31 at each step over the same ten fields as equals, with null counting as
		// 0. The field order differs from equals, which does not matter because only the set of
		// fields has to match.
		int result = (description != null) ? description.hashCode() : 0;
		result = (31 * result) + (pricePerUnit != null ? pricePerUnit.hashCode() : 0);
		result = (31 * result) + (quantity != null ? quantity.hashCode() : 0);
		result = (31 * result) + (productCode != null ? productCode.hashCode() : 0);
		result = (31 * result) + (commodityCode != null ? commodityCode.hashCode() : 0);
		result = (31 * result) + (unitOfMeasure != null ? unitOfMeasure.hashCode() : 0);
		result = (31 * result) + (totalCost != null ? totalCost.hashCode() : 0);
		result = (31 * result) + (discountAmount != null ? discountAmount.hashCode() : 0);
		result = (31 * result) + (taxAmount != null ? taxAmount.hashCode() : 0);
		return (31 * result) + (taxRate != null ? taxRate.hashCode() : 0);
	}

	/** {@hide} */
	public static final class Builder
	{
		private static HashMap<Field, String> requiredFields = new HashMap<Field, String>();

		static
		{
			Field[] builderFields = Builder.class.getDeclaredFields();

			for (Field field : builderFields)
			{
				RequiredField requiredFieldAnnotation = field.getAnnotation(RequiredField.class);

				if (requiredFieldAnnotation != null)
				{
					requiredFields.put(field, requiredFieldAnnotation.errorMessageWhenMissing());
				}
			}
		}

		/** The description of the items purchased. */
		private String description;

		/** The product code. */
		private String productCode;

		/** A number that may differ from the product code. For instance, the product code might be an internal code, while the commodity code represents an industry standard. */
		@RequiredField(errorMessageWhenMissing = "missing commodityCode")
		private String commodityCode;

		/** The unit of measure. */
		@RequiredField(errorMessageWhenMissing = "missing unitOfMeasure")
		private String unitOfMeasure;

		/** The price per unit of the item. */
		private ECLMoney pricePerUnit;

		/** The quantity of units purchase of the item. */
		private BigDecimal quantity;

		/** The total amount of the item. */
		private ECLMoney totalCost;

		/** The amount of the discount. */
		private ECLMoney discountAmount;

		/** The amount of the tax. */
		private ECLMoney taxAmount;

		/** The item tax rate. */
		private BigDecimal taxRate;

		public Builder description(String description)
		{
			this.description = description;
			return this;
		}

		public Builder productCode(String productCode)
		{
			this.productCode = productCode;
			return this;
		}

		public Builder commodityCode(String commodityCode)
		{
			this.commodityCode = commodityCode;

			return this;
		}

		public Builder unitOfMeasure(String unitOfMeasure)
		{
			this.unitOfMeasure = unitOfMeasure;
			return this;
		}

		public Builder pricePerUnit(ECLMoney pricePerUnit)
		{
			this.pricePerUnit = pricePerUnit;
			return this;
		}

		public Builder quantity(BigDecimal quantity)
		{
			this.quantity = quantity;
			return this;
		}

		public Builder totalCost(ECLMoney totalCost)
		{
			this.totalCost = totalCost;
			return this;
		}

		public Builder discountAmount(ECLMoney discountAmount)
		{
			this.discountAmount = discountAmount;
			return this;
		}

		public Builder taxAmount(ECLMoney taxAmount)
		{
			this.taxAmount = taxAmount;
			return this;
		}

		public Builder taxRate(BigDecimal taxRate)
		{
			this.taxRate = taxRate;
			return this;
		}

		/**
		 * Throws IllegalStateException with the annotation's message when a required field is
		 * null. All other fields may stay unset.
		 */
		public ECLTransactionLineItem build() throws IllegalStateException
		{
			for (Map.Entry<Field, String> item : requiredFields.entrySet())
			{
				try
				{
					// Only null is rejected here. An empty commodityCode or unitOfMeasure passes,
					// unlike the string check in ECLTransactionLevel3Info.
					if (item.getKey().get(this) == null)
					{
						throw new IllegalStateException(item.getValue());
					}
				}
				catch (IllegalAccessException e)
				{
					// inaccessible fields are skipped
				}
			}

			return new ECLTransactionLineItem(this);
		}
	}
}
