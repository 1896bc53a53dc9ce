package com.selnelor.navigation;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int headerLayout = 2130969235;
        public static int menu = 2130969512;
        public static int menuGravity = 2130969514;
        public static int menuSpacing = 2130969515;

        private attr() {
        }
    }

    public static final class drawable {
        public static int bg_menu_item = 2131230871;

        private drawable() {
        }
    }

    public static final class id {
        public static int iv_navigation_item_icon = 2131427828;
        public static int tv_navigation_item_label = 2131428282;

        private id() {
        }
    }

    public static final class layout {
        public static int item_navigation = 2131624078;

        private layout() {
        }
    }

    public static final class styleable {
        public static int[] NavigationSlideView = {
                R.attr.headerLayout,
                R.attr.menu,
                R.attr.menuGravity,
                R.attr.menuSpacing,
        };
        public static int NavigationSlideView_headerLayout;
        public static int NavigationSlideView_menu = 1;
        public static int NavigationSlideView_menuGravity = 2;
        public static int NavigationSlideView_menuSpacing = 3;

        private styleable() {
        }
    }
}
