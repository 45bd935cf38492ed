package com.app.library;

public final class R {
    public static final class anim {
        public static final int lib_anim_enter = 2130968580;
        public static final int lib_anim_exit = 2130968581;
    }
    public static final class color {
        public static final int com_sina_weibo_sdk_blue = 2131296338;
        public static final int com_sina_weibo_sdk_loginview_text_color = 2131296339;
        public static final int lib_black = 2131296384;
        public static final int lib_black_font = 2131296385;
        public static final int lib_blue = 2131296386;
        public static final int lib_blue_sky = 2131296387;
        public static final int lib_gray = 2131296388;
        public static final int lib_gray_divide = 2131296389;
        public static final int lib_gray_line = 2131296390;
        public static final int lib_red = 2131296391;
        public static final int lib_text_color = 2131296392;
        public static final int lib_transparent = 2131296393;
        public static final int lib_white = 2131296394;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131100648;
        public static final int activity_vertical_margin = 2131100649;
        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 2131100728;
        public static final int com_sina_weibo_sdk_loginview_padding = 2131100729;
        public static final int com_sina_weibo_sdk_loginview_padding_bottom = 2131100730;
        public static final int com_sina_weibo_sdk_loginview_padding_left = 2131100731;
        public static final int com_sina_weibo_sdk_loginview_padding_right = 2131100732;
        public static final int com_sina_weibo_sdk_loginview_padding_top = 2131100733;
        public static final int com_sina_weibo_sdk_loginview_text_size = 2131100734;
        public static final int lib_font_10 = 2131100800;
        public static final int lib_font_12 = 2131100801;
        public static final int lib_font_14 = 2131100802;
        public static final int lib_font_16 = 2131100803;
        public static final int lib_font_18 = 2131100804;
        public static final int lib_font_20 = 2131100805;
        public static final int lib_height_100 = 2131100806;
        public static final int lib_height_120 = 2131100807;
        public static final int lib_height_150 = 2131100808;
        public static final int lib_height_50 = 2131100809;
        public static final int lib_line = 2131100810;
        public static final int lib_margin_larger = 2131100811;
        public static final int lib_margin_max = 2131100812;
        public static final int lib_margin_mid = 2131100813;
        public static final int lib_margin_min = 2131100814;
        public static final int lib_margin_min_ii = 2131100815;
        public static final int lib_margin_small = 2131100816;
        public static final int lib_padding_max = 2131100817;
        public static final int lib_padding_mid = 2131100818;
        public static final int lib_padding_min = 2131100819;
        public static final int lib_padding_min_ii = 2131100820;
        public static final int lib_padding_small = 2131100821;
        public static final int lib_radius = 2131100822;
        public static final int lib_width_100 = 2131100823;
        public static final int lib_width_120 = 2131100824;
        public static final int lib_width_150 = 2131100825;
        public static final int lib_width_50 = 2131100826;
    }
    public static final class drawable {
        public static final int bg_red_top_round15 = 2130837506;
        public static final int bg_white_bottom_round15 = 2130837507;
        public static final int bg_white_round_gray = 2130837508;
        public static final int com_sina_weibo_sdk_button_blue = 2130837533;
        public static final int com_sina_weibo_sdk_button_grey = 2130837534;
        public static final int com_sina_weibo_sdk_login_button_with_account_text = 2130837535;
        public static final int com_sina_weibo_sdk_login_button_with_frame_logo = 2130837536;
        public static final int com_sina_weibo_sdk_login_button_with_original_logo = 2130837537;
        public static final int ic_back_blue = 2130837545;
        public static final int ic_com_sina_weibo_sdk_button_blue_focused = 2130837553;
        public static final int ic_com_sina_weibo_sdk_button_blue_normal = 2130837554;
        public static final int ic_com_sina_weibo_sdk_button_blue_pressed = 2130837555;
        public static final int ic_com_sina_weibo_sdk_button_grey_focused = 2130837556;
        public static final int ic_com_sina_weibo_sdk_button_grey_normal = 2130837557;
        public static final int ic_com_sina_weibo_sdk_button_grey_pressed = 2130837558;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused = 2130837559;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal = 2130837560;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed = 2130837561;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused = 2130837562;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal = 2130837563;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed = 2130837564;
        public static final int ic_com_sina_weibo_sdk_login_with_text = 2130837565;
        public static final int ic_com_sina_weibo_sdk_logo = 2130837566;
        public static final int ic_diamond = 2130837567;
        public static final int ic_report_ss = 2130837573;
        public static final int ic_rotate_image = 2130837574;
        public static final int ic_search_compere = 2130837575;
        public static final int ic_share_pyq = 2130837576;
        public static final int ic_share_qq = 2130837577;
        public static final int ic_share_qzone = 2130837578;
        public static final int ic_share_sina = 2130837579;
        public static final int ic_share_wx = 2130837580;
        public static final int ic_welcome = 2130837582;
        public static final int selctor_gray_round = 2130837622;
        public static final int selctor_orange_round = 2130837623;
        public static final int selector_red_round = 2130837625;
        public static final int shape_dialog = 2130837629;
        public static final int sure_bt = 2130837639;
        public static final int tips_bg = 2130837642;
    }
	public static final class id {
		public static final int cil_crop_image = 2131427333;
		public static final int tv_crop_cancel = 2131427334;
		public static final int tv_crop_choose = 2131427335;
		public static final int tv_share_sina = 2131427396;
		public static final int tv_share_wx = 2131427397;
		public static final int tv_share_pyq = 2131427398;
		public static final int tv_share_qq = 2131427399;
		public static final int tv_share_qzone = 2131427400;
		public static final int rl_photo = 2131427441;
		public static final int tv_selected = 2131427442;
		public static final int fl_title_bar = 2131427363;
		public static final int iv_back = 2131427364;
		public static final int tv_title = 2131427365;
		public static final int tv_city = 2131427366;
		public static final int webView = 2131427367;
        public static final int bottom_ly = 2131427416;
        public static final int input_menu = 2131427419;
        public static final int message_list = 2131427420;
        public static final int voice_recorder = 2131427421;
        public static final int vp_image_zoom = 2131427440;
        public static final int btn_upgrade = 2131427417;
        public static final int title_tv = 2131427385;
        public static final int btn_ok = 2131427383;
        public static final int btn_cancel = 2131427384;
        public static final int tv_content = 2131427382;
        public static final int btn_iknown = 2131427418;
	}
    public static final class layout {
        public static final int activity_clip_image = 2130903040;
        public static final int activity_one = 2130903044;
        public static final int dialog_douyou = 2130903049;
        public static final int dialog_share = 2130903052;
        public static final int dialog_upgrade = 2130903055;
        public static final int fragment_group_bureau = 2130903056;
        public static final int layout_image_zoom = 2130903062;
        public static final int layout_thank_report = 2130903063;
    }
    public static final class string {
        public static final int app_name = 2131165246;
        public static final int com_sina_weibo_sdk_login = 2131165184;
        public static final int com_sina_weibo_sdk_login_with_weibo_account = 2131165185;
        public static final int com_sina_weibo_sdk_logout = 2131165186;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int com_sina_weibo_sdk_loginview_default_style = 2131230736;
        public static final int com_sina_weibo_sdk_loginview_silver_style = 2131230737;
        public static final int lib_dialog_anim = 2131230740;
        public static final int lib_eidit_dialog = 2131230741;
        public static final int lib_style_dialog = 2131230742;
    }
	
}
