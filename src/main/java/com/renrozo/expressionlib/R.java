package com.renrozo.expressionlib;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int caicai_smiley_texts = 2130903040;
        public static final int custom_smiley_texts = 2130903041;
    }

    public static final class color {
        private color() {
        }

        public static final int transparent = 2131100033;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165275;
        public static final int activity_vertical_margin = 2131165280;
        public static final int base_margin = 2131165329;
        public static final int comment_popup_more_height = 2131165349;
        public static final int comment_popup_more_width = 2131165350;
        public static final int corners_radius = 2131165358;
        public static final int guide_dot_padding = 2131165441;
        public static final int image_final_width = 2131165450;
        public static final int image_width = 2131165451;
        public static final int max_panel_height = 2131165477;
        public static final int meduim_text = 2131165479;
        public static final int min_panel_height = 2131165487;
        public static final int popmenu_item_height = 2131165666;
        public static final int popmenu_right_padding = 2131165667;
        public static final int popmenu_top_padding = 2131165668;
        public static final int popmenu_width = 2131165669;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int shape_bg = 2131231646;
        public static final int shape_circle_content_bg = 2131231654;
        public static final int shape_dot_nomal = 2131231665;
        public static final int shape_dot_select = 2131231666;
        public static final int shape_send_bt = 2131231680;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_chose_expression = 2131296432;
        public static final int btn_send = 2131296440;
        public static final int et_content = 2131296656;
        public static final int emoji_container = 2131296637;
        public static final int ll_dot_container = 2131296958;
        public static final int ll_expression_container = 2131296965;
        public static final int ll_expression_meanu = 2131296966;
        public static final int panel_root = 2131297221;
        public static final int rc_emoji_item = 2131297339;
        public static final int rl_expression_meanu_root = 2131297416;
        public static final int select_expression_type_layout = 2131297510;
        public static final int viwepager_expression = 2131297897;
    }

    public static final class layout {
        private layout() {
        }

        public static final int expression_dialog = 2131493087;
        public static final int gridview_emoji = 2131493113;
        public static final int rc_emoji_item = 2131493446;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int caicai_emoji = 2131623936;
        public static final int custom_emoji = 2131623937;
        public static final int emoj_0 = 2131623965;
        public static final int emoj_1 = 2131623966;
        public static final int emoj_10 = 2131623967;
        public static final int emoj_11 = 2131623968;
        public static final int emoj_12 = 2131623969;
        public static final int emoj_13 = 2131623970;
        public static final int emoj_14 = 2131623971;
        public static final int emoj_15 = 2131623972;
        public static final int emoj_16 = 2131623973;
        public static final int emoj_17 = 2131623974;
        public static final int emoj_18 = 2131623975;
        public static final int emoj_19 = 2131623976;
        public static final int emoj_2 = 2131623977;
        public static final int emoj_20 = 2131623978;
        public static final int emoj_21 = 2131623979;
        public static final int emoj_22 = 2131623980;
        public static final int emoj_23 = 2131623981;
        public static final int emoj_24 = 2131623982;
        public static final int emoj_25 = 2131623983;
        public static final int emoj_26 = 2131623984;
        public static final int emoj_27 = 2131623985;
        public static final int emoj_28 = 2131623986;
        public static final int emoj_29 = 2131623987;
        public static final int emoj_3 = 2131623988;
        public static final int emoj_30 = 2131623989;
        public static final int emoj_31 = 2131623990;
        public static final int emoj_32 = 2131623991;
        public static final int emoj_33 = 2131623992;
        public static final int emoj_34 = 2131623993;
        public static final int emoj_35 = 2131623994;
        public static final int emoj_36 = 2131623995;
        public static final int emoj_37 = 2131623996;
        public static final int emoj_38 = 2131623997;
        public static final int emoj_39 = 2131623998;
        public static final int emoj_4 = 2131623999;
        public static final int emoj_40 = 2131624000;
        public static final int emoj_41 = 2131624001;
        public static final int emoj_42 = 2131624002;
        public static final int emoj_43 = 2131624003;
        public static final int emoj_44 = 2131624004;
        public static final int emoj_45 = 2131624005;
        public static final int emoj_46 = 2131624006;
        public static final int emoj_47 = 2131624007;
        public static final int emoj_48 = 2131624008;
        public static final int emoj_49 = 2131624009;
        public static final int emoj_5 = 2131624010;
        public static final int emoj_6 = 2131624011;
        public static final int emoj_7 = 2131624012;
        public static final int emoj_8 = 2131624013;
        public static final int emoj_9 = 2131624014;
        public static final int emoji_delete = 2131624015;
        public static final int select_expressin_normal = 2131624038;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820693;
    }

    public static final class style {
        private style() {
        }

        public static final int Dialog = 2131886324;
        public static final int Translucent_NoTitle = 2131886669;
    }
}
