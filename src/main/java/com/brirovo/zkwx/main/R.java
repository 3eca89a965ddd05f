package com.brirovo.zkwx.main;

public final class R {

    public static final class anim {

        public static final int push_in = 2130968576;

        public static final int push_out = 2130968577;
    }

    public static final class array {

        public static final int m_tabTitle = 2131230720;
    }

    public static final class attr {

        public static final int internalLayout = 2130771977;

        public static final int internalMaxHeight = 2130771974;

        public static final int internalMaxWidth = 2130771976;

        public static final int internalMinHeight = 2130771973;

        public static final int internalMinWidth = 2130771975;

        public static final int numberPickerStyle = 2130771968;

        public static final int selectionDivider = 2130771970;

        public static final int selectionDividerHeight = 2130771971;

        public static final int selectionDividersDistance = 2130771972;

        public static final int solidColor = 2130771969;

        public static final int virtualButtonPressedDrawable = 2130771978;
    }

    public static final class color {

        public static final int black = 2131034128;

        public static final int black_light = 2131034140;

        public static final int canlendar_text_color = 2131034139;

        public static final int canvas = 2131034123;

        public static final int deepgray = 2131034124;

        public static final int forum_display_item_title_color = 2131034118;

        public static final int gray = 2131034134;

        public static final int gray1 = 2131034135;

        public static final int green = 2131034113;

        public static final int green_color = 2131034131;

        public static final int huangse = 2131034129;

        public static final int huiheise = 2131034138;

        public static final int huise = 2131034136;

        public static final int huise_bantuming = 2131034137;

        public static final int item_header_color = 2131034114;

        public static final int item_pressed = 2131034121;

        public static final int juhongse = 2131034127;

        public static final int lanse = 2131034130;

        public static final int login_bg = 2131034126;

        public static final int pressed = 2131034142;

        public static final int qianhuise = 2131034133;

        public static final int quick_reply_btn_pressed = 2131034122;

        public static final int red = 2131034125;

        public static final int tab_color_bg = 2131034115;

        public static final int text_color = 2131034132;

        public static final int theme = 2131034141;

        public static final int title_header_color = 2131034117;

        public static final int title_header_color_dark = 2131034119;

        public static final int title_header_color_light = 2131034120;

        public static final int transparent = 2131034112;

        public static final int txt_click_bg = 2131034143;

        public static final int white = 2131034116;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131296263;

        public static final int activity_vertical_margin = 2131296264;

        public static final int mytoast_radius = 2131296267;

        public static final int radius = 2131296265;

        public static final int text_size = 2131296266;

        public static final int txt_size_five = 2131296261;

        public static final int txt_size_four = 2131296260;

        public static final int txt_size_min = 2131296262;

        public static final int txt_size_one = 2131296257;

        public static final int txt_size_three = 2131296259;

        public static final int txt_size_two = 2131296258;

        public static final int user_info_title_marginleft = 2131296256;
    }

    public static final class drawable {

        public static final int action_settings = 2130837504;

        public static final int attament_bg = 2130837505;

        public static final int bg_loading = 2130837506;

        public static final int bg_mc = 2130837507;

        public static final int bg_title_button_player = 2130837508;

        public static final int btn_biji_chakan_bg = 2130837509;

        public static final int btn_bottom_bg = 2130837510;

        public static final int btn_bottom_zhuce_bg = 2130837511;

        public static final int btn_default_normal_holo_light = 2130837512;

        public static final int btn_int_app = 2130837513;

        public static final int btn_video = 2130837514;

        public static final int change = 2130837515;

        public static final int change_heng = 2130837516;

        public static final int checkbox_iphone = 2130837517;

        public static final int checkbox_off = 2130837518;

        public static final int checkbox_on = 2130837519;

        public static final int checkbox_style = 2130837520;

        public static final int checkbox_style_leixing = 2130837521;

        public static final int collections_view_as_grid = 2130837522;

        public static final int collections_view_as_list = 2130837523;

        public static final int delete = 2130837524;

        public static final int drawable_point_indicator = 2130837525;

        public static final int ex_smallimage = 2130837526;

        public static final int guide1 = 2130837527;

        public static final int guide2 = 2130837528;

        public static final int guide3 = 2130837529;

        public static final int hlistview_item_btn = 2130837530;

        public static final int hsegmentation = 2130837531;

        public static final int ic_full = 2130837532;

        public static final int ic_launcher = 2130837533;

        public static final int ic_media_ff = 2130837534;

        public static final int ic_media_fullscreen = 2130837535;

        public static final int ic_media_next = 2130837536;

        public static final int ic_media_previous = 2130837537;

        public static final int ic_media_rew = 2130837538;

        public static final int indicator_focus = 2130837539;

        public static final int indicator_unfocus = 2130837540;

        public static final int item_background_holo_dark = 2130837541;

        public static final int item_background_holo_light = 2130837542;

        public static final int item_bg = 2130837543;

        public static final int jinru_app = 2130837544;

        public static final int jinru_app_down = 2130837545;

        public static final int k_biji = 2130837546;

        public static final int k_biji_xiala = 2130837547;

        public static final int k_bottom_back = 2130837548;

        public static final int k_bottom_back_down = 2130837549;

        public static final int k_btn_back = 2130837550;

        public static final int k_btn_back_down = 2130837551;

        public static final int k_chuangjianbiji = 2130837552;

        public static final int k_ciku = 2130837553;

        public static final int k_data_null = 2130837554;

        public static final int k_dingdan_kecheng = 2130837555;

        public static final int k_dingdanxiangqing = 2130837556;

        public static final int k_fenlleishaixuan = 2130837557;

        public static final int k_gerenxinxi = 2130837558;

        public static final int k_hei_you = 2130837559;

        public static final int k_jianjie = 2130837560;

        public static final int k_jianjie_down = 2130837561;

        public static final int k_jubao = 2130837562;

        public static final int k_kechengliexing = 2130837563;

        public static final int k_kechengliexing_down = 2130837564;

        public static final int k_login_bg = 2130837565;

        public static final int k_login_down = 2130837566;

        public static final int k_login_png = 2130837567;

        public static final int k_mulu = 2130837568;

        public static final int k_mulu_down = 2130837569;

        public static final int k_mydingdan_null = 2130837570;

        public static final int k_mykecheng_ke = 2130837571;

        public static final int k_mykecheng_ke_down = 2130837572;

        public static final int k_mykechengnull = 2130837573;

        public static final int k_mytiku_null = 2130837574;

        public static final int k_question_01 = 2130837575;

        public static final int k_question_02 = 2130837576;

        public static final int k_question_03 = 2130837577;

        public static final int k_question_04 = 2130837578;

        public static final int k_question_05 = 2130837579;

        public static final int k_quzhifu = 2130837580;

        public static final int k_renwu_index = 2130837581;

        public static final int k_sousuo = 2130837582;

        public static final int k_space_biji = 2130837583;

        public static final int k_space_dingdan = 2130837584;

        public static final int k_space_kecheng = 2130837585;

        public static final int k_space_renwu = 2130837586;

        public static final int k_space_shezhi = 2130837587;

        public static final int k_space_tiku = 2130837588;

        public static final int k_space_title = 2130837589;

        public static final int k_space_touxiang = 2130837590;

        public static final int k_spacepagerenwu_null = 2130837591;

        public static final int k_tabclass_down = 2130837592;

        public static final int k_tabclass_up = 2130837593;

        public static final int k_tabinformation_down = 2130837594;

        public static final int k_tabinformation_up = 2130837595;

        public static final int k_tabquestion_down = 2130837596;

        public static final int k_tabquestion_up = 2130837597;

        public static final int k_tabspace_down = 2130837598;

        public static final int k_tabspace_up = 2130837599;

        public static final int k_tiku_tab_select = 2130837600;

        public static final int k_tikucuowu = 2130837601;

        public static final int k_tikupinggu = 2130837602;

        public static final int k_tikuquanbu = 2130837603;

        public static final int k_tikushoucang = 2130837604;

        public static final int k_updata = 2130837605;

        public static final int k_updata_down = 2130837606;

        public static final int k_user_img_bg = 2130837607;

        public static final int k_user_img_bg1 = 2130837608;

        public static final int k_user_img_bg2 = 2130837609;

        public static final int k_video_down_btn = 2130837610;

        public static final int k_xiazai = 2130837611;

        public static final int k_xiazai_dialog = 2130837612;

        public static final int k_xingxing = 2130837613;

        public static final int k_xingxing_wu = 2130837614;

        public static final int k_yangjing = 2130837615;

        public static final int k_yangjing_down = 2130837616;

        public static final int k_zhuce = 2130837617;

        public static final int k_zhuce_down = 2130837618;

        public static final int k_ziliao = 2130837619;

        public static final int k_zixun_dialog = 2130837620;

        public static final int list_divider_line = 2130837621;

        public static final int list_focused_holo = 2130837622;

        public static final int list_longpressed_holo = 2130837623;

        public static final int list_pressed_holo_dark = 2130837624;

        public static final int list_pressed_holo_light = 2130837625;

        public static final int list_selector_background_transition_holo_dark = 2130837626;

        public static final int list_selector_background_transition_holo_light = 2130837627;

        public static final int list_selector_disabled_holo_dark = 2130837628;

        public static final int list_selector_disabled_holo_light = 2130837629;

        public static final int lock = 2130837630;

        public static final int login_btn = 2130837631;

        public static final int media_pause = 2130837632;

        public static final int media_play = 2130837633;

        public static final int mediacontroller_seekbar01 = 2130837634;

        public static final int mediacontroller_seekbar02 = 2130837635;

        public static final int mm_title_functionframe_line = 2130837636;

        public static final int mm_title_functionframe_pressed = 2130837637;

        public static final int msp_demo_title = 2130837638;

        public static final int msp_demo_title_bg = 2130837639;

        public static final int msp_icon = 2130837640;

        public static final int mytoast_bg = 2130837641;

        public static final int navigation_back = 2130837642;

        public static final int navigation_collapse = 2130837643;

        public static final int navigation_expand = 2130837644;

        public static final int navigation_next_item = 2130837645;

        public static final int navigation_refresh = 2130837646;

        public static final int normal_action_btn = 2130837647;

        public static final int normal_item = 2130837648;

        public static final int np_numberpicker_selection_divider = 2130837649;

        public static final int progressbar_circle_1 = 2130837650;

        public static final int quick_reply_btn = 2130837651;

        public static final int radiobutton = 2130837652;

        public static final int scrubber_control_disabled_holo = 2130837653;

        public static final int scrubber_control_focused_holo = 2130837654;

        public static final int scrubber_control_normal_holo = 2130837655;

        public static final int scrubber_control_pressed_holo = 2130837656;

        public static final int scrubber_control_selector_holo = 2130837657;

        public static final int scrubber_primary_holo = 2130837658;

        public static final int scrubber_progress_horizontal_holo_dark = 2130837659;

        public static final int scrubber_secondary_holo = 2130837660;

        public static final int scrubber_track_holo_dark = 2130837661;

        public static final int segmentation = 2130837662;

        public static final int selector_bottom = 2130837663;

        public static final int selector_bottom_left = 2130837664;

        public static final int selector_bottom_right = 2130837665;

        public static final int shape_dialog = 2130837666;

        public static final int social_send_now = 2130837667;

        public static final int tab_bg = 2130837668;

        public static final int tab_bg2 = 2130837669;

        public static final int tab_bg3 = 2130837670;

        public static final int tab_bg4 = 2130837671;

        public static final int themes = 2130837672;

        public static final int title_function = 2130837673;

        public static final int title_list_selector = 2130837674;

        public static final int total_dish_bg = 2130837675;

        public static final int update_info_name = 2130837676;

        public static final int wb_login_bg = 2130837677;

        public static final int wubiji = 2130837678;

        public static final int xlistview_arrow = 2130837679;

        public static final int xuxian = 2130837680;

        public static final int yezhu_item = 2130837681;

        public static final int zanwu = 2130837682;

        public static final int zhifu01 = 2130837683;

        public static final int zhifu02 = 2130837684;

        public static final int zhifu03 = 2130837685;

        public static final int zhifu04 = 2130837686;

        public static final int zhifubaoimg = 2130837687;

        public static final int zhuce_line = 2130837688;
    }

    public static final class id {

        public static final int Layout1 = 2131099688;

        public static final int LinearLayout1 = 2131099737;

        public static final int RelativeLayout1 = 2131099681;

        public static final int action_settings = 2131099996;

        public static final int advertise_point_group = 2131099661;

        public static final int background = 2131099771;

        public static final int bijibianji_content = 2131099844;

        public static final int bijibianji_fenlei = 2131099847;

        public static final int bijibianji_fenlei_txt = 2131099848;

        public static final int bijibianji_progressBar = 2131099845;

        public static final int bijibianji_title = 2131099843;

        public static final int bijibianji_zishu = 2131099846;

        public static final int bot = 2131099687;

        public static final int btn_ll = 2131099694;

        public static final int btn_negative = 2131099730;

        public static final int btn_neutral = 2131099732;

        public static final int btn_positive = 2131099734;

        public static final int btn_right = 2131099710;

        public static final int btn_tabquestion_acca = 2131099930;

        public static final int btn_tabquestion_cfa = 2131099931;

        public static final int btn_tabquestion_cma = 2131099932;

        public static final int btn_tabquestion_cpa = 2131099933;

        public static final int btn_tabquestion_kuaisuzuoti = 2131099928;

        public static final int btn_tabquestion_zhengtimokao = 2131099926;

        public static final int btn_tabquestion_zhinengxuanti = 2131099927;

        public static final int btn_tabquestion_zujuanmokao = 2131099929;

        public static final int btn_tabquestion_zuoti = 2131099934;

        public static final int btn_video = 2131099773;

        public static final int button1 = 2131099792;

        public static final int button_panel = 2131099729;

        public static final int cdp = 2131099668;

        public static final int checkBox = 2131099918;

        public static final int child_textview = 2131099917;

        public static final int class_item_class_title = 2131099920;

        public static final int class_item_lecturer_name = 2131099921;

        public static final int class_item_new_value = 2131099923;

        public static final int class_item_new_value_lin = 2131099884;

        public static final int class_item_old_value = 2131099922;

        public static final int class_item_old_value1 = 2131099882;

        public static final int class_item_value_lin = 2131099881;

        public static final int container = 2131099980;

        public static final int content_panel = 2131099721;

        public static final int data_img_null = 2131099702;

        public static final int data_lin_null = 2131099701;

        public static final int data_txt_null = 2131099703;

        public static final int datepicker = 2131099665;

        public static final int diveoplay_rel = 2131099676;

        public static final int dot01 = 2131099662;

        public static final int dot02 = 2131099663;

        public static final int dot03 = 2131099664;

        public static final int download = 2131099984;

        public static final int duration = 2131099983;

        public static final int easy = 2131099783;

        public static final int emptyView = 2131099659;

        public static final int ffwd = 2131099697;

        public static final int forumDisplayListView = 2131099679;

        public static final int forumDisplayProgressBar = 2131099680;

        public static final int full_videoview = 2131099963;

        public static final int group_textview = 2131099916;

        public static final int gv_second_tab = 2131099791;

        public static final int gv_third_tab = 2131099942;

        public static final int hard = 2131099785;

        public static final int headImg = 2131099909;

        public static final int id_item_text = 2131099735;

        public static final int id_listview = 2131099914;

        public static final int ijkvideoview = 2131099772;

        public static final int imageView1 = 2131099654;

        public static final int imageView2 = 2131099813;

        public static final int imageView3 = 2131099656;

        public static final int imageView4 = 2131099800;

        public static final int imageView5 = 2131099652;

        public static final int img = 2131099705;

        public static final int img_first = 2131099854;

        public static final int img_four = 2131099863;

        public static final int img_second = 2131099857;

        public static final int img_third = 2131099860;

        public static final int inc_title = 2131099965;

        public static final int include_rel_title = 2131099707;

        public static final int include_title_divide = 2131099672;

        public static final int information_zixun_progressBar = 2131099714;

        public static final int information_zixun_web = 2131099713;

        public static final int jianjie_jj_lin = 2131099892;

        public static final int jianjie_jj_lin1 = 2131099893;

        public static final int jianjie_jj_lin2 = 2131099896;

        public static final int jianjie_jj_lin3 = 2131099898;

        public static final int jianjie_jj_lin4 = 2131099900;

        public static final int jianjie_jj_lin5 = 2131099902;

        public static final int jianjie_jj_lin6 = 2131099907;

        public static final int jianjie_jj_lin7 = 2131099904;

        public static final int jianjie_jj_lin8 = 2131099908;

        public static final int jianjie_mulu_list = 2131099910;

        public static final int jifen = 2131099875;

        public static final int landscape = 2131099693;

        public static final int layout_copy = 2131099770;

        public static final int layout_share = 2131099769;

        public static final int lin_biaoji = 2131099969;

        public static final int lin_right = 2131099709;

        public static final int lin_up_tiwen = 2131099977;

        public static final int lin_wenti = 2131099975;

        public static final int list = 2131099658;

        public static final int listView = 2131099974;

        public static final int llay_btn = 2131099715;

        public static final int llayout01 = 2131099651;

        public static final int llayout02 = 2131099653;

        public static final int llayout03 = 2131099655;

        public static final int loadingprogress = 2131099964;

        public static final int loginPagePasswd = 2131099740;

        public static final int loginPageUsername = 2131099739;

        public static final int login_page_back = 2131099738;

        public static final int loginpage_chec_remember = 2131099742;

        public static final int loginpage_login = 2131099743;

        public static final int loginpage_register = 2131099744;

        public static final int loginpage_txt_lostpassword = 2131099741;

        public static final int lostpassword_btn_ok = 2131099750;

        public static final int lostpassword_edt_captcha = 2131099746;

        public static final int lostpassword_edt_newpassword = 2131099748;

        public static final int lostpassword_edt_phonenumber = 2131099745;

        public static final int ly_main_weixin = 2131099790;

        public static final int mTogBtn = 2131099797;

        public static final int main_dialog_layout = 2131099650;

        public static final int main_txt_getcaptcha = 2131099747;

        public static final int main_txt_phone_error = 2131099749;

        public static final int match_league_round_item_btn = 2131099751;

        public static final int mediacontroller_play_pause = 2131099700;

        public static final int mediacontroller_seekbar = 2131099690;

        public static final int mediacontroller_time_current = 2131099689;

        public static final int mediacontroller_time_total = 2131099691;

        public static final int message = 2131099723;

        public static final int message_panel = 2131099722;

        public static final int mulu_item_txt1 = 2131099911;

        public static final int mulu_item_txt2 = 2131099912;

        public static final int myWebView = 2131099808;

        public static final int my_kecheng_img_biaoji = 2131099971;

        public static final int my_kecheng_img_tiwen = 2131099973;

        public static final int my_kecheng_lin_biaoji = 2131099970;

        public static final int my_kecheng_lin_tiwen = 2131099972;

        public static final int my_kecheng_list_item_img = 2131099752;

        public static final int my_kecheng_list_item_title = 2131099753;

        public static final int my_kecheng_list_item_txt = 2131099754;

        public static final int my_toast_txt = 2131099755;

        public static final int mydingdan_list = 2131099849;

        public static final int mykecheng_headImg = 2131099850;

        public static final int mykecheng_item_lecturer_name = 2131099852;

        public static final int mykecheng_item_title = 2131099851;

        public static final int mykechengdialog_youyiwen = 2131099757;

        public static final int mykechengdialog_zhongyao = 2131099756;

        public static final int mylistview_item_progressBar = 2131099712;

        public static final int mylistview_item_xlistview = 2131099711;

        public static final int mytiku_ListView = 2131099866;

        public static final int mytiku_ProgressBar = 2131099867;

        public static final int mytiku_img_null = 2131099868;

        public static final int mytiku_item_date = 2131099871;

        public static final int mytiku_item_title = 2131099869;

        public static final int mytiku_item_wancheng = 2131099870;

        public static final int mytiku_tab_item_01 = 2131099758;

        public static final int mytiku_tab_item_02 = 2131099759;

        public static final int mytiku_tab_item_03 = 2131099760;

        public static final int mytopview_lin_back = 2131099708;

        public static final int next = 2131099698;

        public static final int norma = 2131099784;

        public static final int np__decrement = 2131099649;

        public static final int np__increment = 2131099648;

        public static final int np__numberpicker_input = 2131099761;

        public static final int np_day = 2131099675;

        public static final int np_month = 2131099674;

        public static final int np_year = 2131099673;

        public static final int paiming = 2131099876;

        public static final int parent_panel = 2131099718;

        public static final int pdGoodness = 2131099837;

        public static final int pdMainInfo = 2131099822;

        public static final int pdMainInfoTitle = 2131099823;

        public static final int pdMoneny = 2131099840;

        public static final int pdName = 2131099826;

        public static final int pdPosts = 2131099834;

        public static final int pdStatistics = 2131099832;

        public static final int pdUserTitle = 2131099829;

        public static final int peGoodness = 2131099838;

        public static final int peGoodnessConent = 2131099839;

        public static final int peID = 2131099827;

        public static final int peIDConent = 2131099828;

        public static final int peMainInfo = 2131099824;

        public static final int peMoneny = 2131099841;

        public static final int peMoneyConent = 2131099842;

        public static final int peNameConent = 2131099825;

        public static final int pePosts = 2131099835;

        public static final int pePostsConent = 2131099836;

        public static final int peStatistics = 2131099833;

        public static final int peUserTitle = 2131099830;

        public static final int peUserTitleConent = 2131099831;

        public static final int personal_btn_logout = 2131099768;

        public static final int personal_img_back = 2131099762;

        public static final int personal_txt_age = 2131099767;

        public static final int personal_txt_phone = 2131099766;

        public static final int personal_txt_username = 2131099765;

        public static final int prev = 2131099695;

        public static final int progressBar = 2131099985;

        public static final int progressbar = 2131099774;

        public static final int progressbar_rel = 2131099889;

        public static final int questionbiji_item_chankan = 2131099778;

        public static final int questionbiji_item_date = 2131099777;

        public static final int questionbiji_item_img = 2131099779;

        public static final int questionbiji_item_title = 2131099776;

        public static final int questionbiji_item_xuhao = 2131099775;

        public static final int questionciku_sousuo = 2131099780;

        public static final int radio_renwu1 = 2131099725;

        public static final int radio_renwu2 = 2131099726;

        public static final int radio_renwu3 = 2131099727;

        public static final int refreshBtn = 2131099789;

        public static final int rel = 2131099704;

        public static final int rel_qita = 2131099968;

        public static final int rel_tiwenqu = 2131099976;

        public static final int renwu_lin_paiming = 2131099872;

        public static final int renwu_paiming = 2131099781;

        public static final int rew = 2131099696;

        public static final int rl = 2131099962;

        public static final int scrollView1 = 2131099793;

        public static final int set_new_password = 2131099805;

        public static final int set_new_password1 = 2131099806;

        public static final int set_old_password = 2131099804;

        public static final int settingAppVersion = 2131099803;

        public static final int setting_lin_banben = 2131099801;

        public static final int setting_lin_guanyu = 2131099798;

        public static final int setting_lin_xiugaimima = 2131099794;

        public static final int showThreadFloorNum = 2131099811;

        public static final int showThreadImgAttachmentList = 2131099818;

        public static final int showThreadOtherAttachmentList = 2131099819;

        public static final int showThreadTitle = 2131099820;

        public static final int showthreadAttachment = 2131099816;

        public static final int showthreadHeadImg = 2131099809;

        public static final int showthreadLoadTip = 2131099815;

        public static final int showthreadMsg = 2131099814;

        public static final int showthreadPosttime = 2131099812;

        public static final int showthreadUsername = 2131099810;

        public static final int single_select = 2131099728;

        public static final int single_select_item = 2131099736;

        public static final int splashVer_text = 2131099877;

        public static final int tabIcon = 2131099682;

        public static final int tabTitle = 2131099683;

        public static final int tab_first = 2131099853;

        public static final int tab_four = 2131099862;

        public static final int tab_second = 2131099856;

        public static final int tab_third = 2131099859;

        public static final int tab_title_btn_back = 2131099821;

        public static final int tab_under_line = 2131099865;

        public static final int tabclassdingdan_mingcheng = 2131099880;

        public static final int tabclassdingdan_shoujihao = 2131099887;

        public static final int tabclassdingdan_title = 2131099878;

        public static final int tabclassdingdan_xianjia = 2131099885;

        public static final int tabclassdingdan_yonghuming = 2131099886;

        public static final int tabclassdingdan_youhui = 2131099879;

        public static final int tabclassdingdan_yuanjia = 2131099883;

        public static final int tabclassjianjie_ProgressBar = 2131099890;

        public static final int tabclassjianjie_rel = 2131099888;

        public static final int tabclassjianjie_scr = 2131099891;

        public static final int tabclassleixing_ProgressBar = 2131099915;

        public static final int tabclassleixing_expandableList = 2131099913;

        public static final int tabclasspage_headImg = 2131099919;

        public static final int tabinformation_item_biaoti = 2131099924;

        public static final int tabinformation_item_neirong = 2131099925;

        public static final int tabspace_lin_biji = 2131099936;

        public static final int tabspace_lin_dingdan = 2131099940;

        public static final int tabspace_lin_kecheng = 2131099937;

        public static final int tabspace_lin_renwu = 2131099935;

        public static final int tabspace_lin_shezhi = 2131099941;

        public static final int tabspace_lin_tiku = 2131099938;

        public static final int tabspace_lin_xiazai = 2131099939;

        public static final int tabspace_txt_name = 2131099764;

        public static final int tabspace_txt_name_title = 2131099763;

        public static final int tabspsce_imageviewwithcache_user = 2131099706;

        public static final int textView1 = 2131099817;

        public static final int textView2 = 2131099795;

        public static final int textView3 = 2131099796;

        public static final int textView4 = 2131099799;

        public static final int textView5 = 2131099802;

        public static final int text_qingxidu = 2131099692;

        public static final int textview = 2131099807;

        public static final int threadItemFooter = 2131099943;

        public static final int threadItemFooterTipImg = 2131099944;

        public static final int threadItemFooterTipText = 2131099946;

        public static final int threadItemProgressBar = 2131099945;

        public static final int title = 2131099720;

        public static final int title_panel = 2131099719;

        public static final int top = 2131099657;

        public static final int topbar = 2131099685;

        public static final int tvInNew = 2131099684;

        public static final int tv_cancel = 2131099669;

        public static final int tv_dialog_content = 2131099667;

        public static final int tv_dialog_title = 2131099666;

        public static final int tv_sure = 2131099670;

        public static final int txt_cancel = 2131099716;

        public static final int txt_first = 2131099855;

        public static final int txt_four = 2131099864;

        public static final int txt_id = 2131099677;

        public static final int txt_jiangshi = 2131099903;

        public static final int txt_jianjie = 2131099895;

        public static final int txt_jianjie_title = 2131099894;

        public static final int txt_media_title = 2131099686;

        public static final int txt_mubiao = 2131099901;

        public static final int txt_mytitle = 2131099671;

        public static final int txt_neirong = 2131099897;

        public static final int txt_ok = 2131099717;

        public static final int txt_renqun = 2131099899;

        public static final int txt_second = 2131099858;

        public static final int txt_third = 2131099861;

        public static final int txt_vid_id = 2131099981;

        public static final int txt_vid_name = 2131099982;

        public static final int txt_video_name = 2131099678;

        public static final int txt_xianjia = 2131099906;

        public static final int txt_yuanjia = 2131099905;

        public static final int updata_edt_kaishishijian = 2131099786;

        public static final int updata_edt_mingcheng = 2131099782;

        public static final int updata_edt_renwu = 2131099788;

        public static final int updata_edt_renwushijian = 2131099787;

        public static final int updata_gruop_moshi = 2131099724;

        public static final int userimg = 2131099873;

        public static final int userlogon_btn_denglu = 2131099957;

        public static final int userlogon_btn_ok = 2131099956;

        public static final int userlogon_checkbox = 2131099953;

        public static final int userlogon_edt_birthday = 2131099952;

        public static final int userlogon_edt_captcha = 2131099949;

        public static final int userlogon_edt_newpassword = 2131099951;

        public static final int userlogon_edt_phonenumber = 2131099948;

        public static final int userlogon_edt_username = 2131099947;

        public static final int userlogon_hint = 2131099954;

        public static final int userlogon_txt_getcaptcha = 2131099950;

        public static final int userlogon_txt_phone_error = 2131099955;

        public static final int username = 2131099874;

        public static final int vide_loadingprogress = 2131099960;

        public static final int video_btn_tiwen = 2131099979;

        public static final int video_edt_tiwen = 2131099978;

        public static final int video_img = 2131099959;

        public static final int video_network = 2131099961;

        public static final int video_rl = 2131099966;

        public static final int video_view = 2131099958;

        public static final int videochange = 2131099699;

        public static final int videoview = 2131099967;

        public static final int view_divider_left = 2131099731;

        public static final int view_divider_right = 2131099733;

        public static final int viewpager = 2131099660;

        public static final int xlistview_footer_content = 2131099986;

        public static final int xlistview_footer_hint_textview = 2131099988;

        public static final int xlistview_footer_progressbar = 2131099987;

        public static final int xlistview_header_arrow = 2131099994;

        public static final int xlistview_header_content = 2131099989;

        public static final int xlistview_header_hint_textview = 2131099991;

        public static final int xlistview_header_progressbar = 2131099995;

        public static final int xlistview_header_text = 2131099990;

        public static final int xlistview_header_time = 2131099993;

        public static final int xlistview_header_time_label = 2131099992;
    }

    public static final class layout {

        public static final int activity_dialog = 2130903040;

        public static final int activity_dialog_biji = 2130903041;

        public static final int activity_downloadlist = 2130903042;

        public static final int activity_guide = 2130903043;

        public static final int common_datetime = 2130903044;

        public static final int custom_datepicker_dialog = 2130903045;

        public static final int dialog_date = 2130903046;

        public static final int diveo_play = 2130903047;

        public static final int divide_line_bold = 2130903048;

        public static final int divide_line_vertical_bold = 2130903049;

        public static final int downloadlistadapter_item = 2130903050;

        public static final int forum_display_page = 2130903051;

        public static final int forum_home_item_header = 2130903052;

        public static final int forum_tab = 2130903053;

        public static final int fragment_1 = 2130903054;

        public static final int fragment_2 = 2130903055;

        public static final int fragment_3 = 2130903056;

        public static final int ijkmedia_controller = 2130903057;

        public static final int include_data_null = 2130903058;

        public static final int include_space_title = 2130903059;

        public static final int include_top_view = 2130903060;

        public static final int include_xlistview = 2130903061;

        public static final int information_zixun = 2130903062;

        public static final int layout_bottom = 2130903063;

        public static final int layout_uidialog = 2130903064;

        public static final int list_item = 2130903065;

        public static final int list_single_select_item = 2130903066;

        public static final int login_page = 2130903067;

        public static final int lostpassword_a = 2130903068;

        public static final int main = 2130903069;

        public static final int match_league_round_item = 2130903070;

        public static final int my_kecheng_listview_item = 2130903071;

        public static final int my_toast = 2130903072;

        public static final int mykechengdialog = 2130903073;

        public static final int mytiku_tab = 2130903074;

        public static final int mytiku_tab_item = 2130903075;

        public static final int number_picker_with_selector_wheel = 2130903076;

        public static final int personal_data = 2130903077;

        public static final int popwin_share = 2130903078;

        public static final int preview_videoview = 2130903079;

        public static final int questionbiji = 2130903080;

        public static final int questionbiji_list_item = 2130903081;

        public static final int questionciku = 2130903082;

        public static final int questionrenwu = 2130903083;

        public static final int questionupdata = 2130903084;

        public static final int refresh_action_btn = 2130903085;

        public static final int second_tab = 2130903086;

        public static final int setting_page = 2130903087;

        public static final int settingpagesetpassword = 2130903088;

        public static final int shitingvideo = 2130903089;

        public static final int show_thread_item = 2130903090;

        public static final int show_thread_title_header = 2130903091;

        public static final int show_user_info = 2130903092;

        public static final int spacepagebijibianji = 2130903093;

        public static final int spacepagemydingdan = 2130903094;

        public static final int spacepagemykecheng = 2130903095;

        public static final int spacepagemykecheng_item = 2130903096;

        public static final int spacepagemytiku = 2130903097;

        public static final int spacepagemytiku_item = 2130903098;

        public static final int spacepagerenwupaiming = 2130903099;

        public static final int spacepagerenwupaiming_item = 2130903100;

        public static final int splash = 2130903101;

        public static final int tabclass_page = 2130903102;

        public static final int tabclassdingdan = 2130903103;

        public static final int tabclassjianjie = 2130903104;

        public static final int tabclassjianjie_jj = 2130903105;

        public static final int tabclassjianjie_mulu = 2130903106;

        public static final int tabclassjianjie_mulu_item = 2130903107;

        public static final int tabclassleixing = 2130903108;

        public static final int tabclassleixing_group_item = 2130903109;

        public static final int tabclassleixing_group_item_child = 2130903110;

        public static final int tabclasspage_item = 2130903111;

        public static final int tabinformation = 2130903112;

        public static final int tabinformation_item = 2130903113;

        public static final int tabquestion = 2130903114;

        public static final int tabspace_page = 2130903115;

        public static final int third_tab = 2130903116;

        public static final int thread_item_footer = 2130903117;

        public static final int userlogn_a = 2130903118;

        public static final int video_activity = 2130903119;

        public static final int video_full2 = 2130903120;

        public static final int video_small2 = 2130903121;

        public static final int video_small_preview = 2130903122;

        public static final int view_item = 2130903123;

        public static final int xlistview_footer = 2130903124;

        public static final int xlistview_header = 2130903125;
    }

    public static final class menu {

        public static final int guide = 2131427328;
    }

    public static final class string {

        public static final int about_message = 2131361820;

        public static final int action_settings = 2131361792;

        public static final int ageing_time = 2131361810;

        public static final int app_name = 2131361793;

        public static final int app_name_huanying = 2131361797;

        public static final int app_name_video = 2131361794;

        public static final int btn_back = 2131361836;

        public static final int btn_logout = 2131361837;

        public static final int cache_path = 2131361809;

        public static final int data_error = 2131361806;

        public static final int dismiss = 2131361950;

        public static final int forum_display_null = 2131361814;

        public static final int hello_world = 2131361795;

        public static final int jinzhibofang = 2131361945;

        public static final int login_fail_more_than_five = 2131361815;

        public static final int login_passwd_alert = 2131361813;

        public static final int login_username_alert = 2131361812;

        public static final int logout_alert_msg = 2131361811;

        public static final int mediacontroller_play_pause = 2131361958;

        public static final int menu_settings = 2131361796;

        public static final int my_kecheng_biaoji = 2131361915;

        public static final int my_kecheng_shuruwenti = 2131361918;

        public static final int my_kecheng_tiwen = 2131361916;

        public static final int my_kecheng_wentiqu = 2131361917;

        public static final int net_failed = 2131361805;

        public static final int net_timeout = 2131361804;

        public static final int new_post_fail_not_enough_kx = 2131361819;

        public static final int new_post_fail_within_five_minutes = 2131361818;

        public static final int new_post_fail_within_thirty_seconds = 2131361817;

        public static final int new_post_success = 2131361816;

        public static final int opt_remember = 2131361851;

        public static final int quanbujiaozai = 2131361947;

        public static final int shipingxiazai = 2131361946;

        public static final int tabclass_class_name = 2131361859;

        public static final int tabclass_dingdian = 2131361870;

        public static final int tabclass_fenlei = 2131361865;

        public static final int tabclass_kecheng = 2131361867;

        public static final int tabclass_lecturer_name = 2131361860;

        public static final int tabclass_leixingxuanze = 2131361866;

        public static final int tabclass_new_value = 2131361862;

        public static final int tabclass_new_value1 = 2131361864;

        public static final int tabclass_old_value = 2131361861;

        public static final int tabclass_old_value1 = 2131361863;

        public static final int tabclass_quzhifu = 2131361868;

        public static final int tabclass_zhifubao = 2131361869;

        public static final int tap_load_less = 2131361808;

        public static final int tap_load_more = 2131361807;

        public static final int tip = 2131361949;

        public static final int title_activity_record = 2131361948;

        public static final int txt_NO = 2131361939;

        public static final int txt_acca = 2131361894;

        public static final int txt_again_getcaptcha = 2131361844;

        public static final int txt_age = 2131361856;

        public static final int txt_baocunchenggong = 2131361910;

        public static final int txt_baocunshibai = 2131361911;

        public static final int txt_bianjibiji = 2131361904;

        public static final int txt_biji = 2131361903;

        public static final int txt_bijifenlei = 2131361913;

        public static final int txt_bijifenlei1 = 2131361914;

        public static final int txt_birthday = 2131361850;

        public static final int txt_captcha = 2131361840;

        public static final int txt_captcha_error = 2131361842;

        public static final int txt_captcha_null = 2131361841;

        public static final int txt_cfa = 2131361895;

        public static final int txt_ciku = 2131361898;

        public static final int txt_ciku_edit = 2131361899;

        public static final int txt_cma = 2131361896;

        public static final int txt_cpa = 2131361897;

        public static final int txt_cuowu = 2131361920;

        public static final int txt_data_null = 2131361824;

        public static final int txt_dingdan = 2131361907;

        public static final int txt_dingdanhao = 2131361886;

        public static final int txt_dingdanweikong = 2131361884;

        public static final int txt_dingdanxinxi = 2131361883;

        public static final int txt_easy = 2131361935;

        public static final int txt_gengduo = 2131361901;

        public static final int txt_getcaptcha = 2131361843;

        public static final int txt_guanyuwomen = 2131361944;

        public static final int txt_hard = 2131361937;

        public static final int txt_hint = 2131361847;

        public static final int txt_hint_no = 2131361848;

        public static final int txt_into = 2131361849;

        public static final int txt_jiangshi = 2131361880;

        public static final int txt_jianjie = 2131361874;

        public static final int txt_jifen = 2131361923;

        public static final int txt_kaishishijian = 2131361930;

        public static final int txt_kecheng = 2131361905;

        public static final int txt_kechengfenlei = 2131361872;

        public static final int txt_kechengjianjie = 2131361876;

        public static final int txt_kechengneirong = 2131361877;

        public static final int txt_kechengpaiming = 2131361873;

        public static final int txt_kuaisuzuoti = 2131361893;

        public static final int txt_leixingweikong = 2131361871;

        public static final int txt_login = 2131361831;

        public static final int txt_login_name = 2131361826;

        public static final int txt_login_name1 = 2131361827;

        public static final int txt_login_namenull = 2131361828;

        public static final int txt_login_password = 2131361829;

        public static final int txt_login_passwordnull = 2131361830;

        public static final int txt_lostpassword = 2131361833;

        public static final int txt_meiyourenwu = 2131361927;

        public static final int txt_mulu = 2131361875;

        public static final int txt_name = 2131361825;

        public static final int txt_new_password = 2131361853;

        public static final int txt_new_password1 = 2131361855;

        public static final int txt_norma = 2131361936;

        public static final int txt_old_password = 2131361854;

        public static final int txt_paiming = 2131361924;

        public static final int txt_paiming_title = 2131361925;

        public static final int txt_phone_error = 2131361845;

        public static final int txt_phone_null = 2131361846;

        public static final int txt_phonenumber = 2131361838;

        public static final int txt_phonenumber1 = 2131361839;

        public static final int txt_pinggu = 2131361922;

        public static final int txt_qian = 2131361823;

        public static final int txt_quanbu = 2131361919;

        public static final int txt_queding = 2131361822;

        public static final int txt_question = 2131361887;

        public static final int txt_quxiao = 2131361821;

        public static final int txt_register = 2131361832;

        public static final int txt_remember_password = 2131361835;

        public static final int txt_renwu = 2131361902;

        public static final int txt_renwu1 = 2131361940;

        public static final int txt_renwu2 = 2131361941;

        public static final int txt_renwu3 = 2131361942;

        public static final int txt_renwumingcheng = 2131361928;

        public static final int txt_renwumoshi = 2131361929;

        public static final int txt_renwushijian = 2131361931;

        public static final int txt_save = 2131361857;

        public static final int txt_server_error = 2131361858;

        public static final int txt_set = 2131361852;

        public static final int txt_shiherenqun = 2131361878;

        public static final int txt_shitingshipin = 2131361881;

        public static final int txt_shoucang = 2131361921;

        public static final int txt_textnull = 2131361909;

        public static final int txt_tijiao = 2131361926;

        public static final int txt_tiku = 2131361906;

        public static final int txt_type = 2131361888;

        public static final int txt_weigoumai = 2131361882;

        public static final int txt_weitianxie = 2131361933;

        public static final int txt_weixuanze = 2131361934;

        public static final int txt_wodepaiming = 2131361938;

        public static final int txt_xiazai = 2131361908;

        public static final int txt_xiugaimima = 2131361943;

        public static final int txt_xuanti = 2131361889;

        public static final int txt_xuanzerenwu = 2131361932;

        public static final int txt_xueximubiao = 2131361879;

        public static final int txt_zhaohuimima = 2131361834;

        public static final int txt_zhentimokao = 2131361891;

        public static final int txt_zhifuchenggong = 2131361885;

        public static final int txt_zhinengxuanti = 2131361890;

        public static final int txt_zishu = 2131361912;

        public static final int txt_zixun = 2131361900;

        public static final int txt_zujuanmokao = 2131361892;

        public static final int videoview_error_button = 2131361957;

        public static final int videoview_error_text_invalid_progressive_playback = 2131361955;

        public static final int videoview_error_text_unknown = 2131361956;

        public static final int videoview_error_title = 2131361954;

        public static final int vitamio_init_decoders = 2131361953;

        public static final int vitamio_name = 2131361952;

        public static final int warning_of_network = 2131361951;

        public static final int xlistview_footer_hint_normal = 2131361802;

        public static final int xlistview_footer_hint_ready = 2131361803;

        public static final int xlistview_header_hint_loading = 2131361800;

        public static final int xlistview_header_hint_normal = 2131361798;

        public static final int xlistview_header_hint_ready = 2131361799;

        public static final int xlistview_header_last_time = 2131361801;
    }

    public static final class style {

        public static final int AlertViewStyle = 2131165193;

        public static final int AnimTools = 2131165204;

        public static final int CustomCheckboxTheme = 2131165226;

        public static final int KeChengCheckboxTheme = 2131165227;

        public static final int MediaController_SeekBar = 2131165202;

        public static final int MediaController_Text = 2131165203;

        public static final int NPWidget = 2131165184;

        public static final int NPWidget_Holo_Light_NumberPicker = 2131165187;

        public static final int NPWidget_Holo_NumberPicker = 2131165186;

        public static final int NPWidget_NumberPicker = 2131165185;

        public static final int NormalPageTheme = 2131165189;

        public static final int SampleTheme_Light = 2131165191;

        public static final int SplashTheme = 2131165188;

        public static final int baise_edt = 2131165225;

        public static final int btn_type = 2131165222;

        public static final int dateStyle = 2131165229;

        public static final int dot_style = 2131165194;

        public static final int fill_width = 2131165205;

        public static final int jianjie_lin = 2131165210;

        public static final int jianjie_txt_content = 2131165208;

        public static final int jianjie_txt_title = 2131165207;

        public static final int login_edt = 2131165223;

        public static final int login_lin = 2131165224;

        public static final int mProgress_circle = 2131165192;

        public static final int mainActivityBtn = 2131165228;

        public static final int myDialogTheme = 2131165195;

        public static final int notitle = 2131165190;

        public static final int tab_jianjie_dingdan = 2131165209;

        public static final int tab_question_txt = 2131165211;

        public static final int tab_space_lin = 2131165212;

        public static final int tab_space_title = 2131165213;

        public static final int tab_space_txt = 2131165214;

        public static final int tab_title_back = 2131165217;

        public static final int tab_title_btn_back = 2131165221;

        public static final int tab_title_imgbtn_right = 2131165219;

        public static final int tab_title_txt = 2131165218;

        public static final int tab_title_txt_right = 2131165220;

        public static final int tabspace_img_right = 2131165215;

        public static final int tabspace_txt_gerenxinxi = 2131165216;

        public static final int user_info_about = 2131165197;

        public static final int user_info_content = 2131165199;

        public static final int user_info_item = 2131165200;

        public static final int user_info_me = 2131165198;

        public static final int user_info_photo_item = 2131165201;

        public static final int user_info_text = 2131165196;

        public static final int wrap = 2131165206;
    }

    public static final class styleable {

        public static final int[] NumberPicker;

        public static final int NumberPicker_internalLayout = 8;

        public static final int NumberPicker_internalMaxHeight = 5;

        public static final int NumberPicker_internalMaxWidth = 7;

        public static final int NumberPicker_internalMinHeight = 4;

        public static final int NumberPicker_internalMinWidth = 6;

        public static final int NumberPicker_selectionDivider = 1;

        public static final int NumberPicker_selectionDividerHeight = 2;

        public static final int NumberPicker_selectionDividersDistance = 3;

        public static final int NumberPicker_solidColor = 0;

        public static final int NumberPicker_virtualButtonPressedDrawable = 9;

        static {
            NumberPicker = new int[]{
                    2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
                    2130771974, 2130771975, 2130771976, 2130771977, 2130771978};
        }
    }
}
