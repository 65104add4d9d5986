package com.mellano.app;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099681;
        public static int gold  = 2131099739;
        private color() {}
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int download_channel_name = 2131755114;
        public static int download_channel_description = 2131755113;
        private string() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
        private mipmap() {}
    }

    public static final class drawable {
        public static int splash_background = 2131231332;
        public static int splash_logo = 2131231333;
        public static int mellano_logo = 2131231337;

        public static int banner_01 = 2131230799;
        public static int banner_02 = 2131230800;
        public static int banner_03 = 2131230801;

        public static int poster_01 = 2131231276;
        public static int poster_02 = 2131231277;
        public static int poster_03 = 2131231278;
        public static int poster_04 = 2131231279;
        public static int poster_05 = 2131231280;
        public static int poster_06 = 2131231281;
        public static int poster_07 = 2131231282;
        public static int poster_08 = 2131231283;
        public static int poster_09 = 2131231284;
        public static int poster_10 = 2131231285;
        public static int poster_11 = 2131231286;
        public static int poster_12 = 2131231287;

        // Payment QR codes
        public static int qr_iban     = 2131231288;
        public static int qr_shamcash = 2131231289;
        public static int qr_usdt     = 2131231290;

        private drawable() {}
    }

    public static final class style {
        public static int Theme_MellaNo = 2131820875;
        public static int Theme_MellaNo_Splash = 2131820876;
        private style() {}
    }
}
