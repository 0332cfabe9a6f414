package com.fenterio.commerce.roam;

public final class R {
    private R() {}

    public static final class attr {
        public static final int ledGapSize = 2130969214;
        public static final int ledOrientation = 2130969215;
        public static final int ledSize = 2130969216;

        private attr() {}
    }

    public static final class dimen {
        public static final int default_led_gap_size = 2131165289;
        public static final int default_led_size = 2131165290;

        private dimen() {}
    }

    public static final class drawable {
        public static final int led_shape = 2131231398;

        private drawable() {}
    }

    public static final class id {
        public static final int blueLed = 2131296476;
        public static final int horizontal = 2131297870;
        public static final int ledWrapper = 2131298406;
        public static final int orangeLed = 2131299005;
        public static final int redLed = 2131299273;
        public static final int vertical = 2131300817;
        public static final int yellowLed = 2131300873;

        private id() {}
    }

    public static final class layout {
        public static final int pairing_led = 2131493383;

        private layout() {}
    }

    public static final class string {
        public static final int required_string = 2131821639;

        private string() {}
    }

    public static final class styleable {
        public static final int PairingLedView_ledGapSize = 0;
        public static final int PairingLedView_ledOrientation = 1;
        public static final int PairingLedView_ledSize = 2;
        public static final int[] PairingLedView = {2130969214, 2130969215, 2130969216};

        private styleable() {}
    }
}
