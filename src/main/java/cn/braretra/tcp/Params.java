/*
 * Describes one call parameter: its name, direction, data type and value text. Each enum exposes
 * its integer code through getValue().
 */
package cn.braretra.tcp;

public class Params {
	
	/**
	 * Send getValue(), the wire code; here each value equals its ordinal, 0 to 41.
	 */
	public enum DataType {
		/**
		 * These numbers equal the ft constants in ResponseStream, which decodes column type codes.
		 */
		ftUnknown(0),
		ftString(1),
		ftSmallint(2),
		ftInteger(3),
		ftWord(4),
		ftBoolean(5),
		ftFloat(6),
		ftCurrency(7),
		ftBCD(8),
		ftDate(9),
		ftTime(10),
		ftDateTime(11),
		ftBytes(12),
		ftVarBytes(13),
		ftAutoInc(14),
		ftBlob(15),
		ftMemo(16),
		ftGraphic(17),
		ftFmtMemo(18),
		ftParadoxOle(19),
		ftDBaseOle(20),
		ftTypedBinary(21),
		ftCursor(22),
		ftFixedChar(23),
		ftWideString(24),
		ftLargeint(25),
		ftADT(26),
		ftArray(27),
		ftReference(28),
		ftDataSet(29),
		ftOraBlob(30),
		ftOraClob(31),
		ftVariant(32),
		ftInterface(33),
		ftIDispatch(34),
		ftGuid(35),
		ftTimeStamp(36),
		ftFMTBcd(37),
		ftFixedWideChar(38),
		ftWideMemo(39),
		ftOraTimeStamp(40),
		ftOraInterval(41),
		;	
		private final int value;
		public int getValue() {
			return value;
		}
		private DataType(int value) {
			this.value = value;
		}
	};

	/**
	 * Direction codes run from ptUnknown 0 to ptResult 4. They are set explicitly, so getValue
	 * does not depend on declaration order.
	 */
	public enum ParamType {
		ptUnknown(0),
		ptInput(1),
		ptOutput(2),
		ptInputOutput(3),
		ptResult(4);

		private final int value;
		public int getValue() {
			return value;
		}
		private ParamType(int value) {
			this.value = value;
		}
	}

	public String name;
	public ParamType paramType;
	public DataType dataType;
	public String nameValue;
}
