/*
 * Mutable hour-and-minute value with field-based equality and an "HH:MM" text form.
 */
package com.fenterio.commerce.datatype;

import java.util.Objects;

public class ECLTime
{
	private static final Class timeClass = ECLTime.class;

	private int hour;
	private int minute;

	public ECLTime(final int hour, final int minute)
	{
		this.hour   = hour;
		this.minute = minute;
	}

	public int getHour()
	{
		return hour;
	}

	public void setHour(final int hour)
	{
		this.hour = hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public void setMinute(final int minute)
	{
		this.minute = minute;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) { return true; }

		// The exact class comparison means a subclass instance never equals an ECLTime, even with
		// the same hour and minute.
		if ((o == null) || (timeClass != o.getClass()))
		{
			return false;
		}

		final ECLTime ecLTime = (ECLTime) o;

		return (hour == ecLTime.hour)
			&& (minute == ecLTime.minute);
	}

	@Override
	public int hashCode() { return Objects.hash(hour, minute); }

	@Override
	public String toString()
	{
		// Values are not range-checked: hour 7 and minute 5 give "07:05", and hour 123 gives
		// "123:05", because %02d only sets a minimum width.
		return String.format("%02d", this.hour)
			+ ":"
			+ String.format("%02d", this.minute);
	}
}
