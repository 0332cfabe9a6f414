package com.zenvevo.olapaysdk;

public final class R {
    /**
     Resource identifiers of the sdk
     */

    private R(){}

    public static final class string {
        private string() { }

        public static final int error_card_reading  = 2131820950;
        public static final int swipe_card_now      = 2131821857;
        public static final int key_error           = 2131821073;
        public static final int tap_insert_swipe    = 2131821896;
        public static final int receipt_print       = 2131821596;
        public static final int reading_card_info   = 2131821594;
        public static final int tap_card_again      = 2131821895;
        public static final int insert_swipe        = 2131821057;
        public static final int authorizing_card    = 2131820648;
        public static final int key_error_test      = 2131821074;


        public static final int enter_pin           = 2131820946;
        public static final int cancel              = 2131820727;
        public static final int confirm             = 2131820789;
        public static final int clear               = 2131820776;
        public static final int delete              = 2131820837;


        public static final int num_1               = 2131821376;
        public static final int num_2               = 2131821377;
        public static final int num_3               = 2131821378;
        public static final int num_4               = 2131821379;
        public static final int num_5               = 2131821380;
        public static final int num_6               = 2131821381;
        public static final int num_7               = 2131821382;
        public static final int num_8               = 2131821383;
        public static final int num_9               = 2131821384;
        public static final int num_0               = 2131821375;
        public static final int app_name            = 2131820632;
    }

    public static final class layout {
        private layout() { }
        public static final int layout_pin          = 2131493228;
    }

    public static final class style {
        private style() { }
        public static final int key_pad_num_button  = 2131886856;
        public static final int AppBaseTheme        = 2131886088;
        public static final int AppTheme            = 2131886089;

        public static final int my_dialog           = 2131886859;
    }

    public static final class xml {
        private xml() { }
        public static final int serviceconfig       = 2132017161;
    }

    public static final class id {
        private id() { }
        public static final int btn_clean           = 2131296552;
        public static final int button9             = 2131296875;
        public static final int button2             = 2131296868;
        public static final int button0             = 2131296865;
        public static final int tv_pwd              = 2131300641;
        public static final int button4             = 2131296870;
        public static final int button6             = 2131296872;
        public static final int btn_confirm         = 2131296568;
        public static final int button5             = 2131296871;
        public static final int button7             = 2131296873;
        public static final int button3             = 2131296869;
        public static final int button8             = 2131296874;
        public static final int btn_cancel          = 2131296548;
        public static final int button1             = 2131296866;
    }

    public static final class drawable {
        private drawable() { }
        public static final int select_keyboard_num = 2131231661;
        public static final int none                = 2131231528;
        public static final int translucent_background= 2131231941;
        public static final int btn_ok_bg           = 2131230928;
        public static final int btn_light_gray_bg   = 2131230927;
        public static final int background          = 2131230828;
        public static final int btn_cancel_bg       = 2131230914;
        public static final int item_touch          = 2131231360;
    }

    public static final class color {
        private color() { }
        public static final int colorPrimaryDark    = 2131099719;
        public static final int gray_clr            = 2131099770;
        public static final int colorAccent         = 2131099717;
        public static final int white               = 2131099934;
        public static final int colorPrimary        = 2131099718;
    }

    public static final class raw {
        private raw() { }
        public static final int cert                = 2131755012;
        public static final int card_error          = 2131755010;
        public static final int card_remove         = 2131755011;
        public static final int key                 = 2131755045;
        public static final int pinpad              = 2131755058;
    }
}
