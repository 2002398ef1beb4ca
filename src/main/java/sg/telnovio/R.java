package sg.telnovio;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int indicatorColor = 2130969103;
        public static final int indicatorName = 2130969107;
        public static final int maxHeight = 2130969303;
        public static final int maxWidth = 2130969309;
        public static final int minHeight = 2130969315;
        public static final int minWidth = 2130969319;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int rounded_drawable = 2131231125;

        private drawable() {
        }
    }

    public static final class id {
        public static final int avi = 2131361908;
        public static final int txt_msg = 2131362619;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_custom_progress = 2131558582;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886110;
        public static final int please_wait = 2131886368;

        private string() {
        }
    }

    public static final class style {
        public static final int AVLoadingIndicatorView = 2131951616;
        public static final int AVLoadingIndicatorView_Large = 2131951617;
        public static final int AVLoadingIndicatorView_Small = 2131951618;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AVLoadingIndicatorView_indicatorColor = 0;
        public static final int AVLoadingIndicatorView_indicatorName = 1;
        public static final int AVLoadingIndicatorView_maxHeight = 2;
        public static final int AVLoadingIndicatorView_maxWidth = 3;
        public static final int AVLoadingIndicatorView_minHeight = 4;
        public static final int AVLoadingIndicatorView_minWidth = 5;
        public static final int[] AVLoadingIndicatorView = {R.attr.indicatorColor, R.attr.indicatorName, R.attr.maxHeight, R.attr.maxWidth, R.attr.minHeight, R.attr.minWidth};

        private styleable() {
        }
    }
}
