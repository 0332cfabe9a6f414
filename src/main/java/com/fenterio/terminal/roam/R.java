package com.fenterio.terminal.roam;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {
		}

		public static final int ledGapSize = 2130969214;

		public static final int ledOrientation = 2130969215;

		public static final int ledSize = 2130969216;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int default_led_gap_size = 2131165289;

		public static final int default_led_size = 2131165290;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int led_shape = 2131231398;
	}

	public static final class id {
		private id() {
		}

		public static final int blueLed = 2131296476;

		public static final int horizontal = 2131297870;

		public static final int ledWrapper = 2131298406;

		public static final int orangeLed = 2131299005;

		public static final int redLed = 2131299273;

		public static final int vertical = 2131300817;

		public static final int yellowLed = 2131300873;
	}

	public static final class layout {
		private layout() {
		}

		public static final int pairing_led = 2131493383;
	}

	public static final class string {

		private string() {
		}

		public static final int required_string = 2131821639;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] PairingLedView = {
				2130969214, 2130969215, 2130969216
		};

		public static final int PairingLedView_ledGapSize = 0;

		public static final int PairingLedView_ledOrientation = 1;

		public static final int PairingLedView_ledSize = 2;
	}
}
