package com.google.android.apps.authenticator2;

public final class R
{

    public R()
    {
    }

    public static final class attr
    {

        public static final int accountListWithVerificationCodes = 0x7f020000;
        public static final int accountListWithVerificationCodesRowAccountName = 0x7f020001;
        public static final int accountListWithVerificationCodesRowCountdownIndicator = 0x7f020002;
        public static final int accountListWithVerificationCodesRowVerificationCode = 0x7f020003;
        public static final int animation_duration = 0x7f020004;
        public static final int animation_scale_mode = 0x7f020005;
        public static final int animation_scale_rate = 0x7f020006;
        public static final int color = 0x7f020007;
        public static final int directionalButtonLeftStyle = 0x7f020008;
        public static final int directionalButtonRightStyle = 0x7f020009;
        public static final int enrollmentWizardDividerHorizontal = 0x7f02000a;
        public static final int error_color = 0x7f02000b;
        public static final int error_image = 0x7f02000c;
        public static final int is_line_top = 0x7f02000d;
        public static final int is_show_guides = 0x7f02000e;
        public static final int is_use_animation = 0x7f02000f;
        public static final int is_use_vibrate = 0x7f020010;
        public static final int line_thickness = 0x7f020011;
        public static final int max = 0x7f020012;
        public static final int normal_color = 0x7f020013;
        public static final int normal_image = 0x7f020014;
        public static final int press_color = 0x7f020015;
        public static final int press_image = 0x7f020016;
        public static final int radius_ratio = 0x7f020017;
        public static final int roundColor = 0x7f020018;
        public static final int roundProgressColor = 0x7f020019;
        public static final int roundWidth = 0x7f02001a;
        public static final int style = 0x7f02001b;
        public static final int textColor = 0x7f02001c;
        public static final int textIsDisplayable = 0x7f02001d;
        public static final int textSize = 0x7f02001e;
        public static final int thumbnail_color = 0x7f02001f;
        public static final int thumbnail_ratio = 0x7f020020;
        public static final int vibrate_duration = 0x7f020021;
        public static final int wizardButtonBarStyle = 0x7f020022;

        public attr()
        {
        }
    }

    public static final class array
    {

        public static final int type = 0x7f010000;

        public array()
        {
        }
    }

    public static final class color
    {

        public static final int countdown_indicator = 0x7f030000;

        public color()
        {
        }
    }

    public static final class dimen
    {

        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;

        public dimen()
        {
        }
    }

    public static final class drawable
    {

        public static final int about_us = 0x7f050000;
        public static final int account_center_select = 0x7f050001;
        public static final int account_center_unselect = 0x7f050002;
        public static final int add = 0x7f050003;
        public static final int add_bound_bg = 0x7f050004;
        public static final int add_bound_head = 0x7f050005;
        public static final int add_bt = 0x7f050006;
        public static final int an_01dt = 0x7f050007;
        public static final int an_01gd = 0x7f050008;
        public static final int an_01lp = 0x7f050009;
        public static final int an_02dt = 0x7f05000a;
        public static final int an_02gd = 0x7f05000b;
        public static final int an_02lp = 0x7f05000c;
        public static final int an_2 = 0x7f05000d;
        public static final int an_2add = 0x7f05000e;
        public static final int an_3 = 0x7f05000f;
        public static final int an_bla = 0x7f050010;
        public static final int an_go = 0x7f050011;
        public static final int an_go2 = 0x7f050012;
        public static final int an_pepole = 0x7f050013;
        public static final int app_pas = 0x7f050014;
        public static final int back = 0x7f050015;
        public static final int back_bg = 0x7f050016;
        public static final int bg01 = 0x7f050017;
        public static final int bg1 = 0x7f050018;
        public static final int bg_round = 0x7f050019;
        public static final int bt2 = 0x7f05001a;
        public static final int btn_dir_next_disabled_focused_holo_dark = 0x7f05001b;
        public static final int btn_dir_next_disabled_holo_dark = 0x7f05001c;
        public static final int btn_dir_next_focused_holo_dark = 0x7f05001d;
        public static final int btn_dir_next_holo_dark = 0x7f05001e;
        public static final int btn_dir_next_normal_holo_dark = 0x7f05001f;
        public static final int btn_dir_next_pressed_holo_dark = 0x7f050020;
        public static final int btn_dir_prev_disabled_focused_holo_dark = 0x7f050021;
        public static final int btn_dir_prev_disabled_holo_dark = 0x7f050022;
        public static final int btn_dir_prev_focused_holo_dark = 0x7f050023;
        public static final int btn_dir_prev_holo_dark = 0x7f050024;
        public static final int btn_dir_prev_normal_holo_dark = 0x7f050025;
        public static final int btn_dir_prev_pressed_holo_dark = 0x7f050026;
        public static final int check_center_select = 0x7f050027;
        public static final int check_center_unselect = 0x7f050028;
        public static final int check_series_number = 0x7f050029;
        public static final int clean = 0x7f05002a;
        public static final int connect_servicer = 0x7f05002b;
        public static final int copy = 0x7f05002c;
        public static final int copy2 = 0x7f05002d;
        public static final int dl = 0x7f05002e;
        public static final int eys_close = 0x7f05002f;
        public static final int eys_open = 0x7f050030;
        public static final int flash_screen = 0x7f050031;
        public static final int hm_bg = 0x7f050032;
        public static final int howitworks_enter_code = 0x7f050033;
        public static final int howitworks_enter_password = 0x7f050034;
        public static final int howitworks_verify_device = 0x7f050035;
        public static final int hqyzm = 0x7f050036;
        public static final int ic_btn_back = 0x7f050037;
        public static final int ic_btn_next = 0x7f050038;
        public static final int ic_launcher_authenticator = 0x7f050039;
        public static final int ic_stat_notify_bt = 0x7f05003a;
        public static final int icon = 0x7f05003b;
        public static final int log = 0x7f05003c;
        public static final int login_photo = 0x7f05003d;
        public static final int logo = 0x7f05003e;
        public static final int message_iv = 0x7f05003f;
        public static final int min77_back_bt = 0x7f050040;
        public static final int new_version = 0x7f050041;
        public static final int next_bt = 0x7f050042;
        public static final int off = 0x7f050043;
        public static final int on = 0x7f050044;
        public static final int pg = 0x7f050045;
        public static final int ph_fail_load = 0x7f050046;
        public static final int ph_loading = 0x7f050047;
        public static final int point_focus = 0x7f050048;
        public static final int point_normal = 0x7f050049;
        public static final int red_point = 0x7f05004a;
        public static final int refresh = 0x7f05004b;
        public static final int refresh_button = 0x7f05004c;
        public static final int refresh_disabled = 0x7f05004d;
        public static final int refresh_pressed = 0x7f05004e;
        public static final int relieve_token = 0x7f05004f;
        public static final int relieve_token_tip = 0x7f050050;
        public static final int shape_corner_textview_black = 0x7f050051;
        public static final int shape_corner_textview_black2 = 0x7f050052;
        public static final int shape_corner_textview_blue = 0x7f050053;
        public static final int shape_corner_textview_blue_white = 0x7f050054;
        public static final int shape_corner_textview_gray = 0x7f050055;
        public static final int shape_corner_textview_gray_white = 0x7f050056;
        public static final int shape_corner_textview_gray_white11 = 0x7f050057;
        public static final int shape_corner_textview_green = 0x7f050058;
        public static final int shape_corner_textview_red = 0x7f050059;
        public static final int shape_corner_textview_rightblue = 0x7f05005a;
        public static final int shape_corner_textview_rightblue11 = 0x7f05005b;
        public static final int shape_corner_textview_rightbred11 = 0x7f05005c;
        public static final int shape_corner_textview_rightgray = 0x7f05005d;
        public static final int shape_corner_textview_white = 0x7f05005e;
        public static final int shape_corner_textview_white_blue = 0x7f05005f;
        public static final int ssdk_auth_title_back = 0x7f050060;
        public static final int ssdk_back_arr = 0x7f050061;
        public static final int ssdk_logo = 0x7f050062;
        public static final int ssdk_oks_classic_alipay = 0x7f050063;
        public static final int ssdk_oks_classic_alipaymoments = 0x7f050064;
        public static final int ssdk_oks_classic_bluetooth = 0x7f050065;
        public static final int ssdk_oks_classic_check_checked = 0x7f050066;
        public static final int ssdk_oks_classic_check_default = 0x7f050067;
        public static final int ssdk_oks_classic_dingding = 0x7f050068;
        public static final int ssdk_oks_classic_douban = 0x7f050069;
        public static final int ssdk_oks_classic_dropbox = 0x7f05006a;
        public static final int ssdk_oks_classic_email = 0x7f05006b;
        public static final int ssdk_oks_classic_evernote = 0x7f05006c;
        public static final int ssdk_oks_classic_facebook = 0x7f05006d;
        public static final int ssdk_oks_classic_facebookmessenger = 0x7f05006e;
        public static final int ssdk_oks_classic_flickr = 0x7f05006f;
        public static final int ssdk_oks_classic_foursquare = 0x7f050070;
        public static final int ssdk_oks_classic_googleplus = 0x7f050071;
        public static final int ssdk_oks_classic_instagram = 0x7f050072;
        public static final int ssdk_oks_classic_instapaper = 0x7f050073;
        public static final int ssdk_oks_classic_kaixin = 0x7f050074;
        public static final int ssdk_oks_classic_kakaostory = 0x7f050075;
        public static final int ssdk_oks_classic_kakaotalk = 0x7f050076;
        public static final int ssdk_oks_classic_laiwang = 0x7f050077;
        public static final int ssdk_oks_classic_laiwangmoments = 0x7f050078;
        public static final int ssdk_oks_classic_line = 0x7f050079;
        public static final int ssdk_oks_classic_linkedin = 0x7f05007a;
        public static final int ssdk_oks_classic_meipai = 0x7f05007b;
        public static final int ssdk_oks_classic_mingdao = 0x7f05007c;
        public static final int ssdk_oks_classic_pinterest = 0x7f05007d;
        public static final int ssdk_oks_classic_platform_cell_back = 0x7f05007e;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f05007f;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f050080;
        public static final int ssdk_oks_classic_pocket = 0x7f050081;
        public static final int ssdk_oks_classic_progressbar = 0x7f050082;
        public static final int ssdk_oks_classic_qq = 0x7f050083;
        public static final int ssdk_oks_classic_qzone = 0x7f050084;
        public static final int ssdk_oks_classic_renren = 0x7f050085;
        public static final int ssdk_oks_classic_shortmessage = 0x7f050086;
        public static final int ssdk_oks_classic_sinaweibo = 0x7f050087;
        public static final int ssdk_oks_classic_tencentweibo = 0x7f050088;
        public static final int ssdk_oks_classic_tumblr = 0x7f050089;
        public static final int ssdk_oks_classic_twitter = 0x7f05008a;
        public static final int ssdk_oks_classic_vkontakte = 0x7f05008b;
        public static final int ssdk_oks_classic_wechat = 0x7f05008c;
        public static final int ssdk_oks_classic_wechatfavorite = 0x7f05008d;
        public static final int ssdk_oks_classic_wechatmoments = 0x7f05008e;
        public static final int ssdk_oks_classic_whatsapp = 0x7f05008f;
        public static final int ssdk_oks_classic_yixin = 0x7f050090;
        public static final int ssdk_oks_classic_yixinmoments = 0x7f050091;
        public static final int ssdk_oks_classic_youdao = 0x7f050092;
        public static final int ssdk_oks_classic_youtube = 0x7f050093;
        public static final int ssdk_oks_ptr_ptr = 0x7f050094;
        public static final int ssdk_title_div = 0x7f050095;
        public static final int start1 = 0x7f050096;
        public static final int start2 = 0x7f050097;
        public static final int start3 = 0x7f050098;
        public static final int tb_1 = 0x7f050099;
        public static final int tb_eb = 0x7f05009a;
        public static final int tb_ev = 0x7f05009b;
        public static final int title_bg = 0x7f05009c;
        public static final int u001 = 0x7f05009d;
        public static final int u002 = 0x7f05009e;
        public static final int u003 = 0x7f05009f;
        public static final int u004 = 0x7f0500a0;
        public static final int u005 = 0x7f0500a1;
        public static final int u006 = 0x7f0500a2;
        public static final int u007 = 0x7f0500a3;
        public static final int u_01 = 0x7f0500a4;
        public static final int u_02 = 0x7f0500a5;
        public static final int u_03 = 0x7f0500a6;
        public static final int u_04 = 0x7f0500a7;
        public static final int u_05 = 0x7f0500a8;
        public static final int u_cdk = 0x7f0500a9;
        public static final int u_help = 0x7f0500aa;
        public static final int u_icon = 0x7f0500ab;
        public static final int u_ide = 0x7f0500ac;
        public static final int u_next = 0x7f0500ad;
        public static final int u_opem = 0x7f0500ae;
        public static final int u_take = 0x7f0500af;
        public static final int u_talk = 0x7f0500b0;
        public static final int u_time = 0x7f0500b1;
        public static final int u_time2 = 0x7f0500b2;
        public static final int u_u1 = 0x7f0500b3;
        public static final int u_up = 0x7f0500b4;
        public static final int u_we = 0x7f0500b5;
        public static final int u_x3 = 0x7f0500b6;
        public static final int u_x4 = 0x7f0500b7;
        public static final int u_xh = 0x7f0500b8;
        public static final int ui_ddd = 0x7f0500b9;
        public static final int white_round = 0x7f0500ba;
        public static final int x = 0x7f0500bb;
        public static final int zhqh = 0x7f0500bc;

        public drawable()
        {
        }
    }

    public static final class id
    {

        public static final int FILL = 0x7f060000;
        public static final int STROKE = 0x7f060001;
        public static final int account_name = 0x7f060002;
        public static final int account_tv = 0x7f060003;
        public static final int account_tv2 = 0x7f060004;
        public static final int add_account = 0x7f060005;
        public static final int add_account_button = 0x7f060006;
        public static final int add_bound_ll = 0x7f060007;
        public static final int add_bound_lv = 0x7f060008;
        public static final int an_01dt = 0x7f060009;
        public static final int an_01gd = 0x7f06000a;
        public static final int an_01lp = 0x7f06000b;
        public static final int an_022dt = 0x7f06000c;
        public static final int an_022gd = 0x7f06000d;
        public static final int an_022lp = 0x7f06000e;
        public static final int an_02dt = 0x7f06000f;
        public static final int an_02gd = 0x7f060010;
        public static final int an_02lp = 0x7f060011;
        public static final int app_name = 0x7f060012;
        public static final int app_password_change_ll = 0x7f060013;
        public static final int app_password_login_bt = 0x7f060014;
        public static final int app_password_login_ll = 0x7f060015;
        public static final int area_and_ip = 0x7f060016;
        public static final int back_ll = 0x7f060017;
        public static final int back_llt = 0x7f060018;
        public static final int back_to_game_rl = 0x7f060019;
        public static final int back_to_game_tv = 0x7f06001a;
        public static final int bbgx = 0x7f06001b;
        public static final int bound = 0x7f06001c;
        public static final int boundPhone = 0x7f06001d;
        public static final int bt = 0x7f06001e;
        public static final int button_bar_cancel_only = 0x7f06001f;
        public static final int button_bar_left_right_buttons = 0x7f060020;
        public static final int button_bar_middle_button_only = 0x7f060021;
        public static final int button_cancel = 0x7f060022;
        public static final int button_left = 0x7f060023;
        public static final int button_middle = 0x7f060024;
        public static final int button_right = 0x7f060025;
        public static final int capture_screen = 0x7f060026;
        public static final int category_view = 0x7f060027;
        public static final int change_phone = 0x7f060028;
        public static final int check_code = 0x7f060029;
        public static final int choose_all = 0x7f06002a;
        public static final int ckxlh = 0x7f06002b;
        public static final int code_area = 0x7f06002c;
        public static final int code_value = 0x7f06002d;
        public static final int comfirm_ll = 0x7f06002e;
        public static final int confirm_bt = 0x7f06002f;
        public static final int confirm_tv = 0x7f060030;
        public static final int confirm_version_tv = 0x7f060031;
        public static final int connect_servicer_wv = 0x7f060032;
        public static final int content = 0x7f060033;
        public static final int content_accounts_present = 0x7f060034;
        public static final int content_no_accounts = 0x7f060035;
        public static final int copy2 = 0x7f060036;
        public static final int copy_iv = 0x7f060037;
        public static final int countdown_icon = 0x7f060038;
        public static final int counter_area = 0x7f060039;
        public static final int counter_value = 0x7f06003a;
        public static final int cover_on_progress_bar = 0x7f06003b;
        public static final int current_user = 0x7f06003c;
        public static final int current_user_tv = 0x7f06003d;
        public static final int deny_tv = 0x7f06003e;
        public static final int deny_tv_jb = 0x7f06003f;
        public static final int details = 0x7f060040;
        public static final int device_name = 0x7f060041;
        public static final int edit_text1 = 0x7f060042;
        public static final int edit_text2 = 0x7f060043;
        public static final int enter_pin_prompt = 0x7f060044;
        public static final int et_content = 0x7f060045;
        public static final int et_new_pwd = 0x7f060046;
        public static final int et_new_pwd1 = 0x7f060047;
        public static final int ffxy_tv = 0x7f060048;
        public static final int flash_screen_ll = 0x7f060049;
        public static final int freeze_tv = 0x7f06004a;
        public static final int fsds = 0x7f06004b;
        public static final int game_name_tv = 0x7f06004c;
        public static final int game_notice_wv = 0x7f06004d;
        public static final int gesture_setting_tv = 0x7f06004e;
        public static final int get_code_et = 0x7f06004f;
        public static final int get_code_tv = 0x7f060050;
        public static final int get_phone_et = 0x7f060051;
        public static final int glv = 0x7f060052;
        public static final int guide_page_rl = 0x7f060053;
        public static final int guide_start_app = 0x7f060054;
        public static final int gywm = 0x7f060055;
        public static final int how_it_works = 0x7f060056;
        public static final int how_it_works_button = 0x7f060057;
        public static final int if_bind_dialog = 0x7f060058;
        public static final int if_updata_dialog = 0x7f060059;
        public static final int inline_progress = 0x7f06005a;
        public static final int jjdj = 0x7f06005b;
        public static final int key_value = 0x7f06005c;
        public static final int kfzx = 0x7f06005d;
        public static final int ljbdzh2_tv = 0x7f06005e;
        public static final int ljbdzh_ll = 0x7f06005f;
        public static final int ll_message = 0x7f060060;
        public static final int ll_phone = 0x7f060061;
        public static final int lock_iv = 0x7f060062;
        public static final int lock_ll = 0x7f060063;
        public static final int login = 0x7f060064;
        public static final int login_time = 0x7f060065;
        public static final int lv = 0x7f060066;
        public static final int mImage = 0x7f060067;
        public static final int mImage_general = 0x7f060068;
        public static final int manually_add_account = 0x7f060069;
        public static final int more_iv = 0x7f06006a;
        public static final int my_track_item_ll = 0x7f06006b;
        public static final int next_otp = 0x7f06006c;
        public static final int next_tv = 0x7f06006d;
        public static final int njyjb = 0x7f06006e;
        public static final int no_updata_dialog = 0x7f06006f;
        public static final int normal = 0x7f060070;
        public static final int normal_grp = 0x7f060071;
        public static final int num_tv = 0x7f060072;
        public static final int nyr_tv = 0x7f060073;
        public static final int open_gesture_ll = 0x7f060074;
        public static final int page_content = 0x7f060075;
        public static final int phoneNamber_tv = 0x7f060076;
        public static final int phoneNumber = 0x7f060077;
        public static final int phone_number_et = 0x7f060078;
        public static final int pin_area = 0x7f060079;
        public static final int pin_value = 0x7f06007a;
        public static final int place_tv = 0x7f06007b;
        public static final int progressBar1 = 0x7f06007c;
        public static final int progress_bar = 0x7f06007d;
        public static final int qqmb_ll = 0x7f06007e;
        public static final int qqmb_tv = 0x7f06007f;
        public static final int qsrssmm = 0x7f060080;
        public static final int read = 0x7f060081;
        public static final int relieve_token_ll_dialog = 0x7f060082;
        public static final int rename_edittext = 0x7f060083;
        public static final int rename_root = 0x7f060084;
        public static final int return_tv = 0x7f060085;
        public static final int reverse = 0x7f060086;
        public static final int scan_barcode = 0x7f060087;
        public static final int sds = 0x7f060088;
        public static final int sdzhmm = 0x7f060089;
        public static final int settings = 0x7f06008a;
        public static final int sfm_tv = 0x7f06008b;
        public static final int shouye_bound_ll = 0x7f06008c;
        public static final int shouye_nobound_ll = 0x7f06008d;
        public static final int sjmb_ll = 0x7f06008e;
        public static final int sjmb_tv = 0x7f06008f;
        public static final int sybz = 0x7f060090;
        public static final int teb_sand_message = 0x7f060091;
        public static final int tib_tv = 0x7f060092;
        public static final int tib_tv2 = 0x7f060093;
        public static final int tip_tv = 0x7f060094;
        public static final int title = 0x7f060095;
        public static final int title_back = 0x7f060096;
        public static final int title_back_iv = 0x7f060097;
        public static final int title_blue = 0x7f060098;
        public static final int title_text = 0x7f060099;
        public static final int tjgxhb = 0x7f06009a;
        public static final int token_tv1 = 0x7f06009b;
        public static final int token_tv2 = 0x7f06009c;
        public static final int token_tv3 = 0x7f06009d;
        public static final int token_tv4 = 0x7f06009e;
        public static final int token_tv5 = 0x7f06009f;
        public static final int token_tv6 = 0x7f0600a0;
        public static final int top_spot = 0x7f0600a1;
        public static final int tv = 0x7f0600a2;
        public static final int tv_cancel = 0x7f0600a3;
        public static final int tv_cancel1 = 0x7f0600a4;
        public static final int tv_current_passord = 0x7f0600a5;
        public static final int tv_no = 0x7f0600a6;
        public static final int tv_ok = 0x7f0600a7;
        public static final int tv_ok1 = 0x7f0600a8;
        public static final int tv_prompt = 0x7f0600a9;
        public static final int tv_setting = 0x7f0600aa;
        public static final int type_choice = 0x7f0600ab;
        public static final int u_icon_iv = 0x7f0600ac;
        public static final int u_opem = 0x7f0600ad;
        public static final int u_time = 0x7f0600ae;
        public static final int u_x3 = 0x7f0600af;
        public static final int u_x4 = 0x7f0600b0;
        public static final int user_list = 0x7f0600b1;
        public static final int view1 = 0x7f0600b2;
        public static final int view_btn = 0x7f0600b3;
        public static final int view_liner = 0x7f0600b4;
        public static final int viewpager_ll = 0x7f0600b5;
        public static final int vp = 0x7f0600b6;
        public static final int wdlp2 = 0x7f0600b7;
        public static final int wdlp_bound_ll = 0x7f0600b8;
        public static final int wdlp_nobound_ll = 0x7f0600b9;
        public static final int wdmb = 0x7f0600ba;
        public static final int wdzj = 0x7f0600bb;
        public static final int web_view = 0x7f0600bc;
        public static final int wxmb_ll = 0x7f0600bd;
        public static final int wxmb_tv = 0x7f0600be;
        public static final int xgmm = 0x7f0600bf;
        public static final int yes_tv = 0x7f0600c0;
        public static final int yes_tv_jb = 0x7f0600c1;
        public static final int yhzx2 = 0x7f0600c2;
        public static final int yjfk = 0x7f0600c3;
        public static final int yjfk_dialog = 0x7f0600c4;
        public static final int yjfk_tv = 0x7f0600c5;
        public static final int yxbh = 0x7f0600c6;
        public static final int yxmb_ll = 0x7f0600c7;
        public static final int yxmb_tv = 0x7f0600c8;
        public static final int yzzx2_ll = 0x7f0600c9;
        public static final int zhjb = 0x7f0600ca;
        public static final int zxkf_tv = 0x7f0600cb;

        public id()
        {
        }
    }

    public static final class layout
    {

        public static final int about_us = 0x7f070000;
        public static final int activity_jd_finance = 0x7f070001;
        public static final int add_bound_layout = 0x7f070002;
        public static final int add_bound_list = 0x7f070003;
        public static final int add_other_account = 0x7f070004;
        public static final int app_password_layout = 0x7f070005;
        public static final int bind_email = 0x7f070006;
        public static final int bind_phone = 0x7f070007;
        public static final int changepas_layout = 0x7f070008;
        public static final int changesuccess_layout = 0x7f070009;
        public static final int check_code = 0x7f07000a;
        public static final int check_code_new_phonen_amber = 0x7f07000b;
        public static final int check_code_old_phone_namber = 0x7f07000c;
        public static final int connect_servicer = 0x7f07000d;
        public static final int dialog_frozen_yes = 0x7f07000e;
        public static final int email_chack_phone = 0x7f07000f;
        public static final int enter_key = 0x7f070010;
        public static final int feedback_layout = 0x7f070011;
        public static final int flash_screen = 0x7f070012;
        public static final int frozen_layout = 0x7f070013;
        public static final int game_list_layout = 0x7f070014;
        public static final int gesture_setting = 0x7f070015;
        public static final int gesture_setting_pas = 0x7f070016;
        public static final int get_code = 0x7f070017;
        public static final int have_bound_other_type = 0x7f070018;
        public static final int have_bound_phone = 0x7f070019;
        public static final int howitworks_enter_code = 0x7f07001a;
        public static final int howitworks_enter_password = 0x7f07001b;
        public static final int howitworks_verify_device = 0x7f07001c;
        public static final int item = 0x7f07001d;
        public static final int last_guide = 0x7f07001e;
        public static final int login = 0x7f07001f;
        public static final int main = 0x7f070020;
        public static final int message_layout = 0x7f070021;
        public static final int my_sucret = 0x7f070022;
        public static final int my_track_detail = 0x7f070023;
        public static final int my_track_item = 0x7f070024;
        public static final int my_track_layout = 0x7f070025;
        public static final int remove_account_prompt = 0x7f070026;
        public static final int rename = 0x7f070027;
        public static final int safetoken_webview = 0x7f070028;
        public static final int serial_number_layout = 0x7f070029;
        public static final int timesync_about = 0x7f07002a;
        public static final int user_row = 0x7f07002b;
        public static final int viewpager_start = 0x7f07002c;
        public static final int wizard_page = 0x7f07002d;

        public layout()
        {
        }
    }

    public static final class menu
    {

        public static final int main = 0x7f080000;

        public menu()
        {
        }
    }

    public static final class string
    {

        public static final int about_preference_screen_title = 0x7f090000;
        public static final int about_preference_title = 0x7f090001;
        public static final int add_account_menu_item = 0x7f090002;
        public static final int app_name = 0x7f090003;
        public static final int app_name_short = 0x7f090004;
        public static final int app_package_name = 0x7f090005;
        public static final int button_add_account = 0x7f090006;
        public static final int button_add_account_manual_entry = 0x7f090007;
        public static final int button_add_account_scan_barcode = 0x7f090008;
        public static final int button_back = 0x7f090009;
        public static final int button_exit_howitworks_flow = 0x7f09000a;
        public static final int button_how_it_works = 0x7f09000b;
        public static final int button_next = 0x7f09000c;
        public static final int button_uninstall_old_app = 0x7f09000d;
        public static final int cancel = 0x7f09000e;
        public static final int check_code = 0x7f09000f;
        public static final int check_code_menu_item = 0x7f090010;
        public static final int check_code_title = 0x7f090011;
        public static final int context_menu_remove_account = 0x7f090012;
        public static final int copy_to_clipboard = 0x7f090013;
        public static final int counter_pin = 0x7f090014;
        public static final int dataimport_import_succeeded_uninstall_dialog_prompt = 0x7f090015;
        public static final int dataimport_import_succeeded_uninstall_dialog_title = 0x7f090016;
        public static final int decoding_exception = 0x7f090017;
        public static final int empty_pin = 0x7f090018;
        public static final int enter_account_label = 0x7f090019;
        public static final int enter_key_hint = 0x7f09001a;
        public static final int enter_key_illegal_char = 0x7f09001b;
        public static final int enter_key_page_add_button = 0x7f09001c;
        public static final int enter_key_title = 0x7f09001d;
        public static final int enter_key_too_short = 0x7f09001e;
        public static final int enter_pin = 0x7f09001f;
        public static final int error_empty_secret = 0x7f090020;
        public static final int error_exists = 0x7f090021;
        public static final int error_qr = 0x7f090022;
        public static final int error_title = 0x7f090023;
        public static final int error_uri = 0x7f090024;
        public static final int general_security_exception = 0x7f090025;
        public static final int how_it_works_menu_item = 0x7f090026;
        public static final int howitworks_page_enter_code_details = 0x7f090027;
        public static final int howitworks_page_enter_code_title = 0x7f090028;
        public static final int howitworks_page_enter_password_details = 0x7f090029;
        public static final int howitworks_page_enter_password_title = 0x7f09002a;
        public static final int howitworks_page_verify_device_details = 0x7f09002b;
        public static final int howitworks_page_verify_device_title = 0x7f09002c;
        public static final int install_button = 0x7f09002d;
        public static final int install_dialog_message = 0x7f09002e;
        public static final int install_dialog_title = 0x7f09002f;
        public static final int main_preference_screen_title = 0x7f090030;
        public static final int ok = 0x7f090031;
        public static final int opensource_page_url = 0x7f090032;
        public static final int opensource_preference_title = 0x7f090033;
        public static final int privacy_page_url = 0x7f090034;
        public static final int privacy_preference_title = 0x7f090035;
        public static final int remove_account_dialog_button_remove = 0x7f090036;
        public static final int remove_account_dialog_message = 0x7f090037;
        public static final int remove_account_dialog_title = 0x7f090038;
        public static final int remove_google_account_dialog_message = 0x7f090039;
        public static final int rename = 0x7f09003a;
        public static final int rename_message = 0x7f09003b;
        public static final int save_key_message = 0x7f09003c;
        public static final int secret_saved = 0x7f09003d;
        public static final int settings_menu_item = 0x7f09003e;
        public static final int ssdk_alipay = 0x7f09003f;
        public static final int ssdk_alipay_client_inavailable = 0x7f090040;
        public static final int ssdk_alipaymoments = 0x7f090041;
        public static final int ssdk_bluetooth = 0x7f090042;
        public static final int ssdk_dingding = 0x7f090043;
        public static final int ssdk_douban = 0x7f090044;
        public static final int ssdk_dropbox = 0x7f090045;
        public static final int ssdk_email = 0x7f090046;
        public static final int ssdk_evernote = 0x7f090047;
        public static final int ssdk_facebook = 0x7f090048;
        public static final int ssdk_facebookmessenger = 0x7f090049;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f09004a;
        public static final int ssdk_flickr = 0x7f09004b;
        public static final int ssdk_foursquare = 0x7f09004c;
        public static final int ssdk_gender_female = 0x7f09004d;
        public static final int ssdk_gender_male = 0x7f09004e;
        public static final int ssdk_google_plus_client_inavailable = 0x7f09004f;
        public static final int ssdk_googleplus = 0x7f090050;
        public static final int ssdk_instagram = 0x7f090051;
        public static final int ssdk_instagram_client_inavailable = 0x7f090052;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f090053;
        public static final int ssdk_instapager_login_html = 0x7f090054;
        public static final int ssdk_instapaper = 0x7f090055;
        public static final int ssdk_instapaper_email = 0x7f090056;
        public static final int ssdk_instapaper_login = 0x7f090057;
        public static final int ssdk_instapaper_logining = 0x7f090058;
        public static final int ssdk_instapaper_pwd = 0x7f090059;
        public static final int ssdk_kaixin = 0x7f09005a;
        public static final int ssdk_kakaostory = 0x7f09005b;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f09005c;
        public static final int ssdk_kakaotalk = 0x7f09005d;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f09005e;
        public static final int ssdk_laiwang = 0x7f09005f;
        public static final int ssdk_laiwang_client_inavailable = 0x7f090060;
        public static final int ssdk_laiwangmoments = 0x7f090061;
        public static final int ssdk_line = 0x7f090062;
        public static final int ssdk_line_client_inavailable = 0x7f090063;
        public static final int ssdk_linkedin = 0x7f090064;
        public static final int ssdk_meipai = 0x7f090065;
        public static final int ssdk_mingdao = 0x7f090066;
        public static final int ssdk_mingdao_share_content = 0x7f090067;
        public static final int ssdk_neteasemicroblog = 0x7f090068;
        public static final int ssdk_oks_cancel = 0x7f090069;
        public static final int ssdk_oks_confirm = 0x7f09006a;
        public static final int ssdk_oks_contacts = 0x7f09006b;
        public static final int ssdk_oks_multi_share = 0x7f09006c;
        public static final int ssdk_oks_pull_to_refresh = 0x7f09006d;
        public static final int ssdk_oks_refreshing = 0x7f09006e;
        public static final int ssdk_oks_release_to_refresh = 0x7f09006f;
        public static final int ssdk_oks_share = 0x7f090070;
        public static final int ssdk_oks_share_canceled = 0x7f090071;
        public static final int ssdk_oks_share_completed = 0x7f090072;
        public static final int ssdk_oks_share_failed = 0x7f090073;
        public static final int ssdk_oks_sharing = 0x7f090074;
        public static final int ssdk_pinterest = 0x7f090075;
        public static final int ssdk_pinterest_client_inavailable = 0x7f090076;
        public static final int ssdk_plurk = 0x7f090077;
        public static final int ssdk_pocket = 0x7f090078;
        public static final int ssdk_qq = 0x7f090079;
        public static final int ssdk_qq_client_inavailable = 0x7f09007a;
        public static final int ssdk_qzone = 0x7f09007b;
        public static final int ssdk_renren = 0x7f09007c;
        public static final int ssdk_share_to_facebook = 0x7f09007d;
        public static final int ssdk_share_to_googleplus = 0x7f09007e;
        public static final int ssdk_share_to_mingdao = 0x7f09007f;
        public static final int ssdk_share_to_qq = 0x7f090080;
        public static final int ssdk_share_to_qzone = 0x7f090081;
        public static final int ssdk_share_to_qzone_default = 0x7f090082;
        public static final int ssdk_share_to_youtube = 0x7f090083;
        public static final int ssdk_shortmessage = 0x7f090084;
        public static final int ssdk_sinaweibo = 0x7f090085;
        public static final int ssdk_sohumicroblog = 0x7f090086;
        public static final int ssdk_sohusuishenkan = 0x7f090087;
        public static final int ssdk_symbol_ellipsis = 0x7f090088;
        public static final int ssdk_tencentweibo = 0x7f090089;
        public static final int ssdk_tumblr = 0x7f09008a;
        public static final int ssdk_twitter = 0x7f09008b;
        public static final int ssdk_use_login_button = 0x7f09008c;
        public static final int ssdk_vkontakte = 0x7f09008d;
        public static final int ssdk_website = 0x7f09008e;
        public static final int ssdk_wechat = 0x7f09008f;
        public static final int ssdk_wechat_client_inavailable = 0x7f090090;
        public static final int ssdk_wechatfavorite = 0x7f090091;
        public static final int ssdk_wechatmoments = 0x7f090092;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f090093;
        public static final int ssdk_weibo_upload_content = 0x7f090094;
        public static final int ssdk_whatsapp = 0x7f090095;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f090096;
        public static final int ssdk_yixin = 0x7f090097;
        public static final int ssdk_yixin_client_inavailable = 0x7f090098;
        public static final int ssdk_yixinmoments = 0x7f090099;
        public static final int ssdk_youdao = 0x7f09009a;
        public static final int ssdk_youtube = 0x7f09009b;
        public static final int submit = 0x7f09009c;
        public static final int terms_page_url = 0x7f09009d;
        public static final int terms_preference_title = 0x7f09009e;
        public static final int timesync_about_feature_preference_title = 0x7f09009f;
        public static final int timesync_about_feature_screen_details = 0x7f0900a0;
        public static final int timesync_about_feature_screen_title = 0x7f0900a1;
        public static final int timesync_preference_screen_summary = 0x7f0900a2;
        public static final int timesync_preference_screen_title = 0x7f0900a3;
        public static final int timesync_sync_now_connectivity_error_dialog_details = 0x7f0900a4;
        public static final int timesync_sync_now_connectivity_error_dialog_title = 0x7f0900a5;
        public static final int timesync_sync_now_preference_title = 0x7f0900a6;
        public static final int timesync_sync_now_progress_dialog_details = 0x7f0900a7;
        public static final int timesync_sync_now_progress_dialog_title = 0x7f0900a8;
        public static final int timesync_sync_now_screen_title = 0x7f0900a9;
        public static final int timesync_sync_now_time_already_correct_dialog_details = 0x7f0900aa;
        public static final int timesync_sync_now_time_already_correct_dialog_title = 0x7f0900ab;
        public static final int timesync_sync_now_time_corrected_dialog_details = 0x7f0900ac;
        public static final int timesync_sync_now_time_corrected_dialog_title = 0x7f0900ad;
        public static final int type_prompt = 0x7f0900ae;
        public static final int version_preference_title = 0x7f0900af;
        public static final int welcome_page_details = 0x7f0900b0;
        public static final int welcome_page_title = 0x7f0900b1;

        public string()
        {
        }
    }

    public static final class style
    {

        public static final int AccountListWithVerificationCodes = 0x7f0a0000;
        public static final int AccountListWithVerificationCodesRowAccountName = 0x7f0a0001;
        public static final int AccountListWithVerificationCodesRowCountdownIndicator = 0x7f0a0002;
        public static final int AccountListWithVerificationCodesRowVerificationCode = 0x7f0a0003;
        public static final int AppBaseTheme = 0x7f0a0004;
        public static final int AppTheme = 0x7f0a0005;
        public static final int AuthenticatorTheme = 0x7f0a0006;
        public static final int AuthenticatorTheme_NoTitleBar = 0x7f0a0007;
        public static final int DirectionalButtonLeft = 0x7f0a0008;
        public static final int DirectionalButtonRight = 0x7f0a0009;
        public static final int WizardButtonBar = 0x7f0a000a;
        public static final int activityTheme = 0x7f0a000b;

        public style()
        {
        }
    }

    public static final class xml
    {

        public static final int preferences = 0x7f0c0000;
        public static final int preferences_about = 0x7f0c0001;
        public static final int preferences_time_correction = 0x7f0c0002;

        public xml()
        {
        }
    }

    public static final class styleable
    {

        public static final int CountdownIndicator[] = {
            0x7f020007
        };
        public static final int CountdownIndicator_color = 0;
        public static final int GestureLockThumbnailView[] = {
            0x7f02001f, 0x7f020020
        };
        public static final int GestureLockThumbnailView_thumbnail_color = 0;
        public static final int GestureLockThumbnailView_thumbnail_ratio = 1;
        public static final int GestureLockView[] = {
            0x7f020004, 0x7f020005, 0x7f020006, 0x7f02000b, 0x7f02000c, 0x7f02000d, 0x7f02000e, 0x7f02000f, 0x7f020010, 0x7f020011,
            0x7f020013, 0x7f020014, 0x7f020015, 0x7f020016, 0x7f020017, 0x7f020021
        };
        public static final int GestureLockView_animation_duration = 0;
        public static final int GestureLockView_animation_scale_mode = 1;
        public static final int GestureLockView_animation_scale_rate = 2;
        public static final int GestureLockView_error_color = 3;
        public static final int GestureLockView_error_image = 4;
        public static final int GestureLockView_is_line_top = 5;
        public static final int GestureLockView_is_show_guides = 6;
        public static final int GestureLockView_is_use_animation = 7;
        public static final int GestureLockView_is_use_vibrate = 8;
        public static final int GestureLockView_line_thickness = 9;
        public static final int GestureLockView_normal_color = 10;
        public static final int GestureLockView_normal_image = 11;
        public static final int GestureLockView_press_color = 12;
        public static final int GestureLockView_press_image = 13;
        public static final int GestureLockView_radius_ratio = 14;
        public static final int GestureLockView_vibrate_duration = 15;
        public static final int RoundProgressBar[] = {
            0x7f020012, 0x7f020018, 0x7f020019, 0x7f02001a, 0x7f02001b, 0x7f02001c, 0x7f02001d, 0x7f02001e
        };
        public static final int RoundProgressBar_max = 0;
        public static final int RoundProgressBar_roundColor = 1;
        public static final int RoundProgressBar_roundProgressColor = 2;
        public static final int RoundProgressBar_roundWidth = 3;
        public static final int RoundProgressBar_style = 4;
        public static final int RoundProgressBar_textColor = 5;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 7;
        public static final int Theme[] = {
            0x7f020000, 0x7f020001, 0x7f020002, 0x7f020003, 0x7f020008, 0x7f020009, 0x7f02000a, 0x7f020022
        };
        public static final int Theme_accountListWithVerificationCodes = 0;
        public static final int Theme_accountListWithVerificationCodesRowAccountName = 1;
        public static final int Theme_accountListWithVerificationCodesRowCountdownIndicator = 2;
        public static final int Theme_accountListWithVerificationCodesRowVerificationCode = 3;
        public static final int Theme_directionalButtonLeftStyle = 4;
        public static final int Theme_directionalButtonRightStyle = 5;
        public static final int Theme_enrollmentWizardDividerHorizontal = 6;
        public static final int Theme_wizardButtonBarStyle = 7;

        public styleable()
        {
        }
    }

}
