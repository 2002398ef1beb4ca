package org.acra.mail;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130969036;
        public static final int fontProviderAuthority = 2130969038;
        public static final int fontProviderCerts = 2130969039;
        public static final int fontProviderFetchStrategy = 2130969040;
        public static final int fontProviderFetchTimeout = 2130969041;
        public static final int fontProviderPackage = 2130969042;
        public static final int fontProviderQuery = 2130969043;
        public static final int fontStyle = 2130969045;
        public static final int fontWeight = 2130969047;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099888;
        public static final int notification_icon_bg_color = 2131099889;
        public static final int ripple_material_light = 2131099907;
        public static final int secondary_text_default_material_light = 2131099910;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165278;
        public static final int compat_button_inset_vertical_material = 2131165279;
        public static final int compat_button_padding_horizontal_material = 2131165280;
        public static final int compat_button_padding_vertical_material = 2131165281;
        public static final int compat_control_corner_material = 2131165282;
        public static final int notification_action_icon_size = 2131165631;
        public static final int notification_action_text_size = 2131165632;
        public static final int notification_big_circle_margin = 2131165633;
        public static final int notification_content_margin_start = 2131165634;
        public static final int notification_large_icon_height = 2131165635;
        public static final int notification_large_icon_width = 2131165636;
        public static final int notification_main_column_padding_top = 2131165637;
        public static final int notification_media_narrow_margin = 2131165638;
        public static final int notification_right_icon_size = 2131165639;
        public static final int notification_right_side_padding_top = 2131165640;
        public static final int notification_small_icon_background_padding = 2131165641;
        public static final int notification_small_icon_size_as_large = 2131165642;
        public static final int notification_subtext_size = 2131165643;
        public static final int notification_top_pad = 2131165644;
        public static final int notification_top_pad_large_text = 2131165645;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231077;
        public static final int notification_bg = 2131231078;
        public static final int notification_bg_low = 2131231079;
        public static final int notification_bg_low_normal = 2131231080;
        public static final int notification_bg_low_pressed = 2131231081;
        public static final int notification_bg_normal = 2131231082;
        public static final int notification_bg_normal_pressed = 2131231083;
        public static final int notification_icon_background = 2131231084;
        public static final int notification_template_icon_bg = 2131231086;
        public static final int notification_template_icon_low_bg = 2131231087;
        public static final int notification_tile_bg = 2131231088;
        public static final int notify_panel_notification_icon_bg = 2131231089;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361858;
        public static final int action_divider = 2131361860;
        public static final int action_image = 2131361865;
        public static final int action_text = 2131361877;
        public static final int actions = 2131361880;
        public static final int async = 2131361900;
        public static final int blocking = 2131361922;
        public static final int chronometer = 2131361971;
        public static final int forever = 2131362106;
        public static final int icon = 2131362138;
        public static final int icon_group = 2131362139;
        public static final int info = 2131362191;
        public static final int italic = 2131362197;
        public static final int line1 = 2131362227;
        public static final int line3 = 2131362228;
        public static final int normal = 2131362326;
        public static final int notification_background = 2131362328;
        public static final int notification_main_column = 2131362329;
        public static final int notification_main_column_container = 2131362330;
        public static final int right_icon = 2131362386;
        public static final int right_side = 2131362387;
        public static final int tag_transition_group = 2131362497;
        public static final int text = 2131362505;
        public static final int text2 = 2131362506;
        public static final int time = 2131362521;
        public static final int title = 2131362524;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427361;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558662;
        public static final int notification_action_tombstone = 2131558663;
        public static final int notification_template_custom_big = 2131558670;
        public static final int notification_template_icon_group = 2131558671;
        public static final int notification_template_part_chronometer = 2131558675;
        public static final int notification_template_part_time = 2131558676;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886413;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951996;
        public static final int TextAppearance_Compat_Notification_Info = 2131951997;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951999;
        public static final int TextAppearance_Compat_Notification_Time = 2131952002;
        public static final int TextAppearance_Compat_Notification_Title = 2131952004;
        public static final int Widget_Compat_NotificationActionContainer = 2131952241;
        public static final int Widget_Compat_NotificationActionText = 2131952242;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, 2130969044};
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, 2130969046, R.attr.fontWeight, 2130969767};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        private styleable() {
        }
    }
}
