package com.norvetra.saf_ext;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820632;

        private string() {
        }
    }
}
