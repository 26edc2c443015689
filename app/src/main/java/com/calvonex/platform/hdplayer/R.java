package com.calvonex.platform.hdplayer;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int exo_pause = 2131165329;
        public static final int exo_play = 2131165330;
        public static final int ic_launcher = 2131165346;
        public static final int ic_music_note_black_24dp = 2131165359;

        private drawable() {
        }
    }

    public static final class id {
        public static final int img = 2131230994;
        public static final int imgbtn_playstatus = 2131231005;
        public static final int layout = 2131231040;
        public static final int position = 2131231176;
        public static final int title = 2131231318;

        private id() {
        }
    }

    public static final class layout {
        public static final int notification = 2131427487;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;

        private string() {
        }
    }
}
