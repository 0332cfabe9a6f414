package com.fenterio.commerce.datatype;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Currency;
import java.util.Locale;

/**
 * Static helpers for arithmetic and formatting on ECLMoney, whose amount is a long in the
 * currency's minor unit (123456 in US Dollars is 1234.56). The two-money add and subtract can
 * return money1 itself. Every other successful result is a new ECLMoney.
 */
public class ECLMoneyUtil {

  /**
   * A MathContext object with 50 digits of precision and a rounding mode of HALF_UP.
   * A convenience object that can be used in conjunction with ECLMoneyUtil multiply and divide functions.
   *
   * @see #multiplyAsBigDecimal(ECLMoney, BigDecimal)
   * @see #divideAsBigDecimal(ECLMoney, BigDecimal)
   */
  private static final MathContext mathContext = new MathContext(50, RoundingMode.HALF_UP);

  /**
   * Calculate and return the result of adding the first specified ECLMoney object to the second
   * specified ECLMoney object and returns a new ECLMonety object containing the result of
   * the addition. Both values must use the same currency type. This method does not
   * modify the ECLMoney objects passed into it. The ECLMoney for the first parameter
   * will have it's values used as the basic and the ECLMoney validation will only be performed on it.
   *
   * @param money1 the ECLMoney object to add to. Must be of the same currency type
   *               as the money2 parameter. The amount contained within this object must
   *               be valid.
   * @param money2 the ECLMOney object to add to money1. Must be of the same currency type
   *               as the money1 parameter. The amount contained within this object is
   *               not validated and can contain anything. A null value is treated as 0.
   * @return a new ECLMoney object containing the result of the addition operation on
   * the money1 and money2 parameters, money1 itself if money2 is null, or null if the two
   * ECLMoney objects do not match in currency type or if money1 is null or has
   * a currency type of UNKNOWN or UNSET.
   */
  public static ECLMoney add(ECLMoney money1, ECLMoney money2) {
    ECLMoney result = null;

    // validate money1 amount and currency code
    if (money1 == null
        || money1.getCurrencyCode() == ECLCurrencyCode.UNKNOWN
        || money1.getCurrencyCode() == ECLCurrencyCode.UNSET) {
      // can't have an addition without a valid ECLMoney object as the starting point
      result = null;
    } else if (money2 == null) {
      // a null ECLMoney object is 0, so adding zero to the first ECLMoney object
      result = money1;
    } else if (money1.getCurrencyCode() != money2.getCurrencyCode()) {
      // the 2 amounts are of different currency type which can't be added together
      result = null;
    } else {
      ECLCurrencyCode currencyCode = money1.getCurrencyCode();
      // This is plain long addition with no range check, so a sum beyond Long.MAX_VALUE wraps
      // around. The currency of money2 has already been matched, so only money1's code is kept.
      long amount = money1.getAmount() + money2.getAmount();
      result = new ECLMoney(currencyCode, amount);
    }

    return result;
  }

  /**
   * Calculate and return the result of adding the specified ECLMoney object to the specified long value
   * and return a new ECLMonety object containing the result of the addition operation.
   * This method does not modify the eclMoney object passed into it
   *
   * @param eclMoney either the amount to add to the specified currency type OR
   *                 the current monetary value. A null value is treated as 0.
   * @param amount   either the amount of the specified currency type to add
   *                 to the current monetary value OR the current monetary value to add to the
   *                 specified currency type. Assumes value is of the same currency type as
   *                 the specified ECLMoney object.
   * @return a new ECLMoney object containing the result of the addition operation between
   * the specified monetary amount and currency type parameters.
   */
  public static ECLMoney add(ECLMoney eclMoney, long amount) {
    // A null eclMoney gives the result the currency UNKNOWN, so add(null, 500) yields UNKNOWN/500.
    // The two-money add and subtract then refuse that result as a starting point.
    ECLCurrencyCode currencyCode = ECLCurrencyCode.UNKNOWN;
    long totalAmount = amount;

    if (eclMoney != null) {
      currencyCode = eclMoney.getCurrencyCode();
      totalAmount += eclMoney.getAmount();
    }

    ECLMoney result = new ECLMoney(currencyCode, totalAmount);
    return result;
  }

  /**
   * Calculate and return the result of subtracting the specified amount from the specified ECLMoney object
   * and return a new ECLMoney object containing the subtracted result.
   * This method does not modify the eclMoney parameter passed into it.
   *
   * @param eclMoney either the amount to subtract from the specified currency type OR
   *                 the monetary value from which to subtract things.
   *                 A null value is treated as 0.
   * @param amount   either the amount of the specified currency type to subtract
   *                 from the current monetary value OR the monetary value to subtract from the
   *                 the specified currency type eclMoney parameter object.
   * @return a new ECLMoney object containing the result of the subtraction between
   * the specified monetary amount and currency type parameters.
   */
  public static ECLMoney subtract(ECLMoney eclMoney, long amount) {
    // A null eclMoney counts as 0 with currency UNKNOWN, so subtract(null, 500) yields
    // UNKNOWN/-500.
    ECLCurrencyCode currencyCode = ECLCurrencyCode.UNKNOWN;
    long baseAmount = 0L;

    if (eclMoney != null) {
      currencyCode = eclMoney.getCurrencyCode();
      baseAmount = eclMoney.getAmount();
    }

    long totalAmount = baseAmount - amount;

    ECLMoney result = new ECLMoney(currencyCode, totalAmount);
    return result;
  }

  /**
   * Calculate and return the result of subtracting the second specified ECLMoney object from the first
   * specified ECLMoney object and returns a new ECLMonety object containing the result of
   * the subtraction. Both values must use the same currency type. This method does not
   * modify the ECLMoney objects passed into it. The ECLMoney for the first parameter
   * will have it's values used as the basic and the ECLMoney validation will only be performed on it.
   *
   * @param money1 the ECLMoney object to subtract from. Must be of the same currency type
   *               as the money2 parameter. The amount contained within this object must
   *               be valid.
   * @param money2 the ECLMOney object to subtract from money1. Must be of the same currency type
   *               as the money1 parameter. The amount contained within this object is
   *               not validated and can contain anything. A null value is treated as 0.
   * @return a new ECLMoney object containing the result of the subtraction operation on
   * the money1 and money2 parameters, money1 itself if money2 is null, or null if the two
   * ECLMoney objects do not match in currency type or if money1 is null or has
   * a currency type of UNKNOWN or UNSET.
   */
  public static ECLMoney subtract(ECLMoney money1, ECLMoney money2) {
    ECLMoney result = null;

    // The checks run in the same order as in add. A null money2 returns money1 unchanged, and a
    // mismatch returns null before any subtraction.
    if (money1 == null ||
      money1.getCurrencyCode() == ECLCurrencyCode.UNKNOWN ||
      money1.getCurrencyCode() == ECLCurrencyCode.UNSET) {
      // not enough info to do math
      result = null;
    } else if (money2 == null) {
      // money2 is null which is 0 and money1 will remain unchanged
      result = money1;
    } else if (money1.getCurrencyCode() != money2.getCurrencyCode()) {
      // money2 and money1 are different currency codes
      result = null;
    } else {
      ECLCurrencyCode currencyCode = money1.getCurrencyCode();
      long amount = money1.getAmount() - money2.getAmount();
      result = new ECLMoney(currencyCode, amount);
    }

    return result;
  }

  /**
   * Calculate and return the result of subtracting each of the specified ECLMoney objects (the eclMoneyVarargs
   * parameter) from the specified money1 parameter, which is the beginning amount to start calculations from.
   * This method returns a new ECLMoney object with the calulated result of the operation or null if
   * the amounts do not all match the same currency.
   *
   * @param money1          the amount which everything will be subtracted from. Must not be null and
   *                        must have a currency code that is not UNKNOWN or UNSET.
   * @param eclMoneyVarargs any number of ECLMoney objects to subtract from the specified money1 parameter.
   *                        Must have the same currency code as the money1 parameter. Null entries are
   *                        treated as 0.
   * @return a new ECLMoney object containing the result of the operations or null if the money1 parameter
   * is null or invalid, or if any of the amounts has a different currency code.
   */
  public static ECLMoney subtract(ECLMoney money1, ECLMoney ... eclMoneyVarargs) {
    ECLMoney result = null;

    // use the 1st eclMoney object passed in as the base amount which all other eclMoney objects will be subtracted from
    if (money1 == null
        || money1.getCurrencyCode() == ECLCurrencyCode.UNKNOWN
        || money1.getCurrencyCode() == ECLCurrencyCode.UNSET) {

      // invalid currency code or starting amount null
      result = null;
    } else {
      ECLCurrencyCode currencyCode = money1.getCurrencyCode();
      long amount = money1.getAmount();
      boolean currencyMismatch = false;

      // A null varargs array, as opposed to a null element, throws NullPointerException here. With
      // no varargs the result is a new ECLMoney equal to money1. Subtractions done before a
      // mismatch are thrown away, because the whole result becomes null.
      for (ECLMoney eclMoney : eclMoneyVarargs) {
        if (eclMoney == null) {
          // do nothing, this is treated as subtracting 0
        } else if (currencyCode != eclMoney.getCurrencyCode()) {
          // different currency type cannot be subtracted
          currencyMismatch = true;
          break;
        } else {
          // perform the subtraction operation
          amount -= eclMoney.getAmount();
        }
      }

      if (currencyMismatch) {
        // previous loop did not complete successfully, result stays null
      } else {
        // no errors occurred dureing the loop processing,
        // construct the result which will be returned
        result = new ECLMoney(currencyCode, amount);
      }
    }

    return result;
  }

  /**
   * Sums the tax amounts, skipping null taxes and taxes with a null money. Returns null for a null
   * collection, for an empty one, or when no entry has money. The first money found is used as the
   * running total without validation, so a single tax returns its own ECLMoney object.
   */
  public static ECLMoney getTaxesTotal(Collection<ECLTax> taxes) {
    if (taxes == null) {
      return null;
    }

    ECLMoney totalTaxes = null;
    for (ECLTax thisTax : taxes) {
      if (thisTax == null || thisTax.getMoney() == null) {
        continue;
      }

      if (totalTaxes == null) {
        totalTaxes = thisTax.getMoney();
        continue;
      }

      totalTaxes = add(totalTaxes, thisTax.getMoney());

      // add returns null on a currency mismatch, or when the running total's currency is UNKNOWN
      // or UNSET, and that aborts the whole total.
      if (totalTaxes == null) {
        return null;
      }
    }

    return totalTaxes;
  }

  // Multiply and divide always deal with an ECLMoney and some kind of
  // rate value, whether that be a tax rate, an exchange rate or whatever.

  public static BigDecimal multiplyAsBigDecimal(ECLMoney eclMoney, BigDecimal rate) {
    // The result stays in minor units and is rounded HALF_UP to 50 significant digits. For
    // example, 1000 * 0.0825 gives 82.5000, returned as 82.5. A null eclMoney or rate throws
    // NullPointerException.
    BigDecimal convertedAmount = rate.multiply(
        BigDecimal.valueOf(eclMoney.getAmount())
        , mathContext);
    return stripZeros(convertedAmount);
  }

  public static BigDecimal divideAsBigDecimal(ECLMoney eclMoney, BigDecimal rate) {
    // Passing mathContext rounds non-terminating quotients to 50 digits instead of throwing
    // ArithmeticException (1000 / 3 = 333.33...). A zero rate still throws ArithmeticException.
    BigDecimal convertedAmount = BigDecimal.valueOf(eclMoney.getAmount())
        .divide(rate, mathContext);
    return stripZeros(convertedAmount);
  }

  public static ECLMoney mintMoneyFromBigDecimal(ECLCurrencyCode currencyCode, BigDecimal amount) {
    // The amount is taken in major units. It is rounded HALF_UP to the currency's fraction digits
    // and then shifted into minor units. With 2 digits, 12.345 becomes 12.35 and then 1235. With 0
    // digits, 12.5 becomes 13.
    int fractionDigits = currencyCode.getFractionDigits();
    long minorUnitAmount = amount
        .setScale(fractionDigits, RoundingMode.HALF_UP)
        .movePointRight(fractionDigits)
        .longValue();
    return new ECLMoney(currencyCode, minorUnitAmount);
  }

  public static boolean isNonZero(ECLMoney money) {
    // A null money counts as zero.
    return (money != null) && (money.getAmount() != 0);

  }

  public static String formatECLMoneyAsStringCurrency(ECLMoney money, Locale loc) {
    return formatECLMoneyAsStringCurrency(money, loc, false);
  }

  /**
   * Currency.getInstance needs the enum name to be an ISO 4217 code, and throws
   * IllegalArgumentException otherwise (for example, for UNKNOWN). When allowZeroFraction is true,
   * trailing fraction zeros are dropped (1200 USD prints as $12). Otherwise all fraction digits
   * always show ($12.00).
   */
  public static String formatECLMoneyAsStringCurrency(ECLMoney money, Locale loc, boolean allowZeroFraction) {
    NumberFormat nfcurrency = NumberFormat.getCurrencyInstance(loc);
    nfcurrency.setCurrency(Currency.getInstance(money.getCurrencyCode().toString()));
    if (allowZeroFraction) {
      nfcurrency.setMinimumFractionDigits(0);
    } else {
      nfcurrency.setMinimumFractionDigits(money.getCurrencyCode().getFractionDigits());
    }
    nfcurrency.setMaximumFractionDigits(money.getCurrencyCode().getFractionDigits());
    if (money.getAmount() >= 0) {
      return nfcurrency.format(toBigDecimal(money));
    } else {
      // Negative amounts are shown as the absolute value in parentheses, so -1234 USD prints as
      // ($12.34) in a US locale.
      return "(" + nfcurrency.format(toBigDecimal(new ECLMoney(money.getCurrencyCode(), -1 * money.getAmount()))) + ")";
    }
  }

  /**
   * Convert the monetary amount to a BigDecimal amount that represent the money in
   * the "major currency unit". If a monetary amount of 123456 of US Dollars is passed into this
   * method, a BigDecimal value of 1234.56 will be returned.
   *
   * @param money the monetary value to convert to a BigDecimal big decimal amount
   * @return a BigDecimal value which represents the money in it's large currency unit
   * instead of the smaller base currency.
   */
  private static BigDecimal toBigDecimal(ECLMoney money) {
    // The divisor is a power of ten, so the quotient always terminates and no MathContext is
    // needed. For example, 123456 / 100 = 1234.56, and with 0 fraction digits the divisor is 1.
    BigDecimal result = BigDecimal.valueOf(money.getAmount())
        .divide(new BigDecimal(Math.pow(10, money.getCurrencyCode().getFractionDigits())));
    return result;
  }

  private static BigDecimal stripZeros(BigDecimal value) {
    BigDecimal zero = new BigDecimal("0");
    // compareTo ignores scale, so 0, 0.00 and 0E+3 all take this branch. The result is a single
    // scale-0 zero.
    if (value.compareTo(zero) == 0) {
      /* Amount is equal to zero, just return zero itself to avoid
       * returning any of its various representations. Zero suffices.
       */
      return zero;
    } else {
      /*
       * Amount has some decimal places, return the value to use the
       * compressed scale.
       */
      return value.stripTrailingZeros();
    }
  }

  public static String formatECLMoneyAsStringAmount(ECLMoney money) {
    Long amount = money.getAmount();
    Long currencyFactor = ECLMoneyUtil.getCurrencyFactor(money.getCurrencyCode());
    return formatLongAmountAsStringAmount(amount, currencyFactor);
  }

  public static String formatLongAmountAsStringAmount(Long amount, Long currencyFactor) {
    if (currencyFactor != 0L) {
      // With factor 100, 123456 prints as "1234.56". A factor of 0 comes only from a null currency
      // code, and then the raw amount prints with no fraction part. Null arguments throw
      // NullPointerException on unboxing.
      int fractionDigits = Long.toString(Math.abs(currencyFactor)).length() - 1;
      return BigDecimal.valueOf(amount, fractionDigits).toPlainString();
    } else {
      return String.format("%d", amount);
    }
  }

  public static long getCurrencyFactor(ECLCurrencyCode currencyCode) {
    if (currencyCode == null) {
      return 0;
    }
    // 10 raised to the fraction digits: 2 digits give 100, 0 digits give 1. A null code returns 0,
    // which formatLongAmountAsStringAmount treats as no fraction part.
    return (long) Math.pow(10, currencyCode.getFractionDigits());
  }

}
