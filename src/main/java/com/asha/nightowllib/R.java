package com.asha.nightowllib;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int night_additionThemeDay = 2130969042;
        public static final int night_additionThemeNight = 2130969043;
        public static final int night_alpha = 2130969044;
        public static final int night_background = 2130969045;
        public static final int night_colorAccent = 2130969046;
        public static final int night_colorPrimary = 2130969047;
        public static final int night_colorPrimaryDark = 2130969048;
        public static final int night_divider = 2130969049;
        public static final int night_listSelector = 2130969050;
        public static final int night_navigationBarColor = 2130969051;
        public static final int night_src = 2130969052;
        public static final int night_statusBarColor = 2130969053;
        public static final int night_textColor = 2130969054;
        public static final int night_textColorHint = 2130969055;
    }

    public static final class string {
        public static final int app_name = 2131623979;

        private string() {
        }
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int NightOwl_ImageView_night_src = 0;
        public static final int NightOwl_ListView_night_divider = 0;
        public static final int NightOwl_ListView_night_listSelector = 1;
        public static final int NightOwl_TextView_night_textColor = 0;
        public static final int NightOwl_TextView_night_textColorHint = 1;
        public static final int NightOwl_Theme_night_additionThemeDay = 0;
        public static final int NightOwl_Theme_night_additionThemeNight = 1;
        public static final int NightOwl_Theme_night_colorAccent = 2;
        public static final int NightOwl_Theme_night_colorPrimary = 3;
        public static final int NightOwl_Theme_night_colorPrimaryDark = 4;
        public static final int NightOwl_Theme_night_navigationBarColor = 5;
        public static final int NightOwl_Theme_night_statusBarColor = 6;
        public static final int NightOwl_View_night_alpha = 0;
        public static final int NightOwl_View_night_background = 1;
        public static final int[] NightOwl_ImageView = new int[]{2130969052};
        public static final int[] NightOwl_ListView = new int[]{2130969049, 2130969050};
        public static final int[] NightOwl_TextView = new int[]{2130969054, 2130969055};
        public static final int[] NightOwl_Theme = new int[]{2130969042, 2130969043, 2130969046, 2130969047, 2130969048, 2130969051, 2130969053};
        public static final int[] NightOwl_View = new int[]{2130969044, 2130969045};
    }
}
