package com.fenterio.commerce;

import com.fenterio.commerce.datatype.ECLCurrencyCode;
import com.fenterio.commerce.datatype.ECLMoney;
import com.fenterio.commerce.datatype.ECLMoneyUtil;
import com.fenterio.commerce.datatype.ECLTransactionLineItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

abstract class ReceiptFormatter2 {
	protected FormatProvider formatProvider;
	protected ReceiptInfoProvider infoProvider;
	protected NumberFormat currencyFormat;
	protected double fractionDivisor;
	protected Charset charset;
	
	protected ReceiptWriter printer;

	ReceiptFormatter2(ReceiptInfoProvider infoProvider, FormatProvider formatProvider) {
		this.infoProvider = infoProvider;
		this.formatProvider = formatProvider;
		
		this.charset = formatProvider.getCharset();
		
		ECLCurrencyCode currencyCode = infoProvider.getCurrencyCode();
		// UNKNOWN and UNSET fall back to USD so that the locale, symbol and fraction digits are
		// always defined.
		if (currencyCode == ECLCurrencyCode.UNKNOWN || currencyCode == ECLCurrencyCode.UNSET) {
			currencyCode = ECLCurrencyCode.USD;
		}
		Locale locale = localeFor(currencyCode);
		currencyFormat = NumberFormat.getCurrencyInstance(locale);
		// If Currency rejects the code, the exception is ignored and the locale's own currency
		// stays in effect.
		try {
			Currency currency = Currency.getInstance(currencyCode.toString());
			currencyFormat.setCurrency(currency);
		} catch (Exception ignored) { }
		// This is the scale from minor units to display units. Two fraction digits give 100.
		fractionDivisor = Math.pow(10d, currencyCode.getFractionDigits());

		printer = new ReceiptWriter(
				new ByteArrayOutputStream(), 
				formatProvider.getWidthInCharacters(), 
				formatProvider.getLeftAlignmentBytes(),
				formatProvider.getRightAlignmentBytes(),
				charset);
	}
	
	public abstract byte[] generate() throws IOException;
	
	/**
	 * Prints one wrapped "description x quantity" line per item with its total. A null argument
	 * prints nothing.
	 */
	protected void printItems(ECLItemizableInterface transactionType) throws IOException {
		
		if (transactionType == null) {
			return;
		}
		
		List<ECLTransactionLineItem> items = transactionType.getItems();
		
		for (ECLTransactionLineItem item : items) {
			String value;
			
			ECLMoney money;
			ECLMoney totalSalePriceInMinorUnits =  null;
			final Locale locale;
			
			
			if(item.getPricePerUnit() != null){
				money = item.getPricePerUnit();
				
				// A quantity of exactly one reuses the unit price. Any other quantity multiplies
				// the price, then shifts the product left by the currency's fraction digits before
				// minting.
				if(item.getQuantity().equals(BigDecimal.ONE)){
					totalSalePriceInMinorUnits = money;
				}else {
					BigDecimal total = ECLMoneyUtil.multiplyAsBigDecimal(money, item.getQuantity());
					BigDecimal totalInUnits = total.movePointLeft(money.getCurrencyCode().getFractionDigits());
					totalSalePriceInMinorUnits = 
						ECLMoneyUtil.mintMoneyFromBigDecimal(money.getCurrencyCode(), totalInUnits);
				}
				locale = localeFor(money.getCurrencyCode());
			}else{
				// An item without a unit price prints a zero amount, and its quantity uses the
				// default locale.
				money = null;
				locale = null;
			}
			
			
			value = formatMoney(totalSalePriceInMinorUnits);
			
			String quantity = formatQuantity(item.getQuantity(), locale);
			printWrappedLine(item.getDescription() + " x " + quantity, value);
		}
	}

    
	protected String formatQuantity(BigDecimal quantity, Locale locale) {
		NumberFormat formatter;
		if (locale != null) {
			formatter = NumberFormat.getNumberInstance(locale);
		} else {
			formatter = NumberFormat.getNumberInstance();
		}

		// A minimum of zero fraction digits makes a quantity of 2 print as "2" rather than "2.00".
		formatter.setMinimumFractionDigits(0);
		return formatter.format(quantity);
	}

	protected String formatMoney(ECLMoney money) {
		// A null amount prints zero. Otherwise minor units are divided by fractionDivisor, so 1122
		// with a divisor of 100 shows as $11.22.
		String value = (money == null)?
				currencyFormat.format(0L):
				currencyFormat.format(money.getAmount() / fractionDivisor);
		
		// Canadian dollar formats like "CA$11.22" while USD like "$11.22"
		value = value.replace("CA$", "$");
		return value;
	}

	/**
	 * Fills exactly the configured width. A width of 60 writes the 48-byte run once, then its
	 * first 12 bytes.
	 */
	protected void printSeparator() throws IOException {
		byte[] separatorString =
				toBytes("------------------------------------------------");
		printer.finishLine();
		// add separator to the output according to your width
		int width = formatProvider.getWidthInCharacters();
		while (width > separatorString.length) {
			printer.writeBytes(separatorString);
			width -= separatorString.length;
		}
	
		printer.writeBytes(
			Arrays.copyOfRange(separatorString, 0, width));
		printer.startNewLine();
	}
	

	// if we need to wrap around to the next left pane (skipping the right pane column text),
	// just indent a bit.
    private static final String INDENT                  = "  ";
	
    /**
     * width_s is the room left of the value. A width of 32 with "$11.22" leaves 26 columns. A word
     * longer than the limit is not broken and goes on its own line.
     */
    protected void printWrappedLine(String label, String value) throws IOException {
    	int width_s = formatProvider.getWidthInCharacters() - value.length();
    	
    	// our wrapping work flow (when there is something to wrap)
		if (label.length() > width_s - INDENT.length()) {
		    
		    String[] words = label.split(" ");
	        StringBuffer line = new StringBuffer();   // continue to append a line until it gets too long
	        boolean  firstLine = true;          // the first line gets a price.  treat the first transition differently
	        
	        for(String word:words) {
	            if (line.length()+word.length() > width_s - INDENT.length() - 1) {
	            	
	                if (firstLine) {
	                	// dump words plus the cost (inserted between multiple firstline row segments)
	                    printRow(line.toString(), value, false);
	                    firstLine = false;
	                } else {
	                	// dump words plus invisible price inserter in subsequent lines
		                printRow(line.toString(), INDENT, false); 
	                }
	
	                // initialize a new wrappable line
	                line = new StringBuffer();
	                line.append(INDENT);
	            }
	            line.append(word);
	            line.append(" ");
	        }
	
	        // are there unprinted words after this to spit out?
	        if (line.length() > 0) {
                // The leftover text gets INDENT as its value, which is two characters long, so
                // printRow does not skip it.
                printRow(line.toString(), INDENT, false);
            }
	     	// print the label and value pair on one line (label and value without any wrapping logic)
		} else {
			printRow(label, value, false);
		}
	}
	
	/**
	 * Big font is switched on before the value and off only after the newline. The row always ends
	 * by restoring left alignment.
	 */
	protected void printRow(String label, String value, boolean isLarge) throws IOException {

		if (value != null && value.length() > 1) { // the whole row is skipped when the value is null or just 1 char (inserter)
			printer.writeRaw(formatProvider.getLeftAlignmentBytes());
			printer.writeBytes(label.getBytes(charset));
			if (isLarge) { printer.writeRaw(formatProvider.getBigFontBytes(true)); }
			printer.writeRaw(formatProvider.getRightAlignmentBytes());
			printer.writeBytes(value.getBytes(charset));
			printer.startNewLine();
			if (isLarge) {
				printer.writeRaw(formatProvider.getBigFontBytes(false));
			}
			printer.writeRaw(formatProvider.getLeftAlignmentBytes());
		}
	}
	
	protected byte[] toBytes(String value) {
		return value.getBytes(charset);
	}
	
	/**
	 * Only CAD maps to Canada; every other code formats with Locale.US.
	 */
	protected Locale localeFor(ECLCurrencyCode currencyCode) {
		Locale locale;
		switch (currencyCode) {
		case CAD:
			locale = Locale.CANADA;
			break;
		default:
			// default to USD
			locale = Locale.US;
			break;
		}
		
		return locale;
	}

}
