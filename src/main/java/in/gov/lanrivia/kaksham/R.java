package in.gov.lanrivia.kaksham;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int class_array = 2130903040;
        public static int class_array1 = 2130903041;
        public static int default_book_array = 2130903042;
        public static int default_subject_array = 2130903043;
        public static int gender = 2130903044;
        public static int grammar_array = 2130903045;
        public static int user_type = 2130903046;
    }

    public static final class color {
        private color() {}

        public static int blackColor = 2131099681;
        public static int colorAccent = 2131099696;
        public static int colorBackground = 2131099697;
        public static int colorPrimary = 2131099698;
        public static int colorPrimaryDark = 2131099699;
        public static int ic_app_background_layer = 2131099748;
        public static int ic_launcher_background = 2131099749;
        public static int whiteColor = 2131100428;
    }

    public static final class dimen {
        private dimen() {}

        public static int about_us_content_size = 2131165265;
        public static int about_us_title_text_size = 2131165266;
        public static int activity_horizontal_margin = 2131165267;
        public static int activity_vertical_margin = 2131165268;
        public static int dialog_margin = 2131165330;
        public static int edit_profile_activity_text_size = 2131165333;
        public static int fab_margin = 2131165334;
        public static int nav_header_height = 2131165971;
        public static int nav_header_vertical_spacing = 2131165972;
        public static int option_a_b_c_d_text_size = 2131165988;
        public static int question_text_size = 2131165989;
        public static int subject_text_Size = 2131165990;
    }

    public static final class drawable {
        private drawable() {}

        public static int article_one_img = 2131230839;
        public static int article_three_img = 2131230840;
        public static int article_two_img = 2131230841;
        public static int back_color = 2131230844;
        public static int back_color1 = 2131230845;
        public static int board_logo = 2131230846;
        public static int button_rounded = 2131230855;
        public static int cmgga_one = 2131230856;
        public static int cmgga_two = 2131230857;
        public static int e_samarth_one = 2131230863;
        public static int home_screen_banner = 2131230864;
        public static int ic_alert_icon = 2131230865;
        public static int ic_assessment = 2131230867;
        public static int ic_check_circle = 2131230874;
        public static int ic_content_grammar = 2131230877;
        public static int ic_content_mcq = 2131230878;
        public static int ic_content_more = 2131230879;
        public static int ic_content_video = 2131230880;
        public static int ic_dialog_net_alert = 2131230881;
        public static int ic_edit_profile_pic = 2131230882;
        public static int ic_extracurricular_activity = 2131230883;
        public static int ic_feedback = 2131230884;
        public static int ic_file_download = 2131230885;
        public static int ic_folder_black = 2131230886;
        public static int ic_folder_open = 2131230887;
        public static int ic_google_drive_link = 2131230888;
        public static int ic_help = 2131230889;
        public static int ic_home = 2131230890;
        public static int ic_info_black_24dp = 2131230891;
        public static int ic_launcher_background = 2131230893;
        public static int ic_menu_gallery = 2131230897;
        public static int ic_menu_share = 2131230898;
        public static int ic_menu_slideshow = 2131230899;
        public static int ic_navigate_next = 2131230904;
        public static int ic_play_youtube_video = 2131230905;
        public static int ic_play_youtube_video1 = 2131230906;
        public static int ic_profile_pic = 2131230907;
        public static int ic_report_error = 2131230908;
        public static int ic_scan_qr_code = 2131230909;
        public static int ic_screen_share = 2131230910;
        public static int mycircle = 2131230971;
        public static int niclogo2 = 2131230973;
        public static int option_button_color = 2131230987;
        public static int rounded_textview = 2131230988;
        public static int saksham_haryana_logo = 2131230989;
        public static int saksham_kaksha_logo = 2131230990;
        public static int skasham_people_one = 2131230992;
    }

    public static final class id {
        private id() {}

        public static int Login = 2131296261;
        public static int a_tv = 2131296271;
        public static int about = 2131296272;
        public static int arti_2_relative_layout = 2131296334;
        public static int arti_3_relative_layout = 2131296335;
        public static int arti_three_content = 2131296336;
        public static int arti_three_imgView = 2131296337;
        public static int arti_two_content = 2131296338;
        public static int arti_two_imgView = 2131296339;
        public static int article_1_relative_layout = 2131296340;
        public static int article_2_relative_layout = 2131296341;
        public static int article_3_relative_layout = 2131296342;
        public static int article_4_relative_layout = 2131296343;
        public static int article_image_view = 2131296344;
        public static int attempted_out_of_tv = 2131296347;
        public static int b_tv = 2131296352;
        public static int book_card_view = 2131296358;
        public static int book_chapter_RecyclerView = 2131296359;
        public static int c_tv = 2131296363;
        public static int cancel_btn = 2131296364;
        public static int chapter_card_view = 2131296373;
        public static int chapter_name_textView = 2131296374;
        public static int chapter_num_textView = 2131296375;
        public static int class_card_view = 2131296380;
        public static int class_spinner = 2131296381;
        public static int class_textView = 2131296382;
        public static int cmgga_image_view = 2131296387;
        public static int content2_tv = 2131296393;
        public static int content3_tv = 2131296394;
        public static int content4_tv = 2131296395;
        public static int content_main_layout = 2131296397;
        public static int content_tv = 2131296398;
        public static int d_tv = 2131296407;
        public static int dob_Et = 2131296426;
        public static int download_image_button = 2131296427;
        public static int drawer_layout = 2131296434;
        public static int e_samarth_img_view = 2131296436;
        public static int edit_profile_class_spinner = 2131296441;
        public static int edit_profile_progressBar = 2131296442;
        public static int existingUser = 2131296452;
        public static int extracurricular_RecyclerView = 2131296456;
        public static int fab = 2131296457;
        public static int father_name_Et = 2131296459;
        public static int first_name_Et = 2131296464;
        public static int first_view = 2131296465;
        public static int firstname = 2131296466;
        public static int frameLayout = 2131296477;
        public static int frameLayout2 = 2131296478;
        public static int frameLayout3 = 2131296479;
        public static int frameLayout4 = 2131296480;
        public static int gender_spinner = 2131296482;
        public static int grammar_card_view = 2131296486;
        public static int grammar_chapter_RecyclerView = 2131296487;
        public static int grammar_download_btn = 2131296488;
        public static int grammar_spinner = 2131296489;
        public static int grammar_topic_google_drive_link_img_btn = 2131296490;
        public static int grammar_topic_youtube_link_img_btn = 2131296491;
        public static int haryana_board_imgView = 2131296496;
        public static int horizontal_scrollView = 2131296503;
        public static int language_setting = 2131296519;
        public static int last_name_Et = 2131296520;
        public static int lastname = 2131296521;
        public static int login = 2131296531;
        public static int loginmobileno = 2131296532;
        public static int mcqLinearLayout = 2131296558;
        public static int mobile_noTv = 2131296562;
        public static int mobileno = 2131296563;
        public static int more_button = 2131296570;
        public static int nav_assessment = 2131296855;
        public static int nav_extracurricular = 2131296596;
        public static int nav_feedback = 2131296597;
        public static int nav_grammar_content = 2131296598;
        public static int nav_header_edit_profile = 2131296599;
        public static int nav_header_imageView = 2131296600;
        public static int nav_home = 2131296601;
        public static int nav_mcq_content = 2131296602;
        public static int nav_resources = 2131296603;
        public static int nav_scan_qr_code = 2131296604;
        public static int nav_share = 2131296605;
        public static int nav_view = 2131296606;
        public static int newUser = 2131296615;
        public static int next_text_view = 2131296616;
        public static int nic_logo_imgView = 2131296617;
        public static int no_internetLinearLayout = 2131296619;
        public static int no_internetTextView = 2131296620;
        public static int option1_btn = 2131296643;
        public static int option1_card_view = 2131296644;
        public static int option2_btn = 2131296645;
        public static int option2_card_view = 2131296646;
        public static int option3_btn = 2131296647;
        public static int option3_card_view = 2131296648;
        public static int option4_btn = 2131296649;
        public static int option4_card_view = 2131296650;
        public static int otp = 2131296651;
        public static int parent = 2131296656;
        public static int play_youtube_video_image_btn = 2131296666;
        public static int previous_text_view = 2131296670;
        public static int print_otp_tv = 2131296671;
        public static int profile_pic_imageButton = 2131296672;
        public static int profile_pic_imageView = 2131296673;
        public static int question_tv = 2131296676;
        public static int question_type1_cv = 2131296677;
        public static int question_type2_cv = 2131296678;
        public static int question_type2_imageView = 2131296679;
        public static int question_type2_tv = 2131296680;
        public static int question_type3_cv = 2131296681;
        public static int question_type3_imageView1 = 2131296682;
        public static int question_type3_imageView2 = 2131296683;
        public static int question_type3_imageView3 = 2131296684;
        public static int question_type3_imageView4 = 2131296685;
        public static int question_type3_tv = 2131296686;
        public static int register = 2131296690;
        public static int relative_layout1 = 2131296691;
        public static int report_error_image_btn = 2131296693;
        public static int saksham_chapter_RecyclerView = 2131296701;
        public static int saksham_class_card_view = 2131296702;
        public static int saksham_class_spinner = 2131296703;
        public static int saksham_haryana = 2131296704;
        public static int saksham_haryana_logo_imgView = 2131296705;
        public static int saksham_people_img_view = 2131296706;
        public static int saksham_subject_recyclerView = 2131296707;
        public static int school_autocompleteTextView = 2131296712;
        public static int scrollView1 = 2131296718;
        public static int second_view = 2131296730;
        public static int select_book_spinner = 2131296731;
        public static int share_screenshot_image_btn = 2131296735;
        public static int signUp = 2131296740;
        public static int subject_RecyclerView = 2131296767;
        public static int subject_card_view = 2131296768;
        public static int subject_name_textView = 2131296769;
        public static int subject_youtube_link_img_btn = 2131296770;
        public static int table_main = 2131296774;
        public static int teacher = 2131296788;
        public static int textView3 = 2131296796;
        public static int third_view = 2131296806;
        public static int toolbar = 2131296812;
        public static int topic_tv = 2131296815;
        public static int update_app = 2131296832;
        public static int upload_image_btn = 2131296833;
        public static int user = 2131296835;
        public static int user_name_tv = 2131296836;
        public static int user_type_spinner = 2131296837;
        public static int usertype = 2131296838;
        public static int webView = 2131296846;
        public static int webView_progress_bar = 2131296847;
        public static int zoom_in_button = 2131296853;
        public static int zoom_out_button = 2131296854;
    }

    public static final class layout {
        private layout() {}

        public static int activity_about = 2131492892;
        public static int activity_book = 2131492893;
        public static int activity_dash_board = 2131492894;
        public static int activity_grammar_mcq = 2131492895;
        public static int activity_main = 2131492896;
        public static int activity_qrscan_web_view = 2131492897;
        public static int activity_register = 2131492898;
        public static int activity_saksham_chapters = 2131492899;
        public static int activity_send_otp = 2131492900;
        public static int activity_splash_screen = 2131492901;
        public static int activity_upload_image = 2131492902;
        public static int activity_web_view = 2131492903;
        public static int app_bar_main = 2131492904;
        public static int content_main = 2131492905;
        public static int fragment_class = 2131492922;
        public static int fragment_extracurricular = 2131492923;
        public static int fragment_grammar = 2131492924;
        public static int fragment_home_page = 2131492925;
        public static int fragment_saksham_kaksha = 2131492926;
        public static int grammar_chapter_recyclerview_item = 2131492927;
        public static int nav_header_main = 2131492981;
        public static int subject_recyclerview_item = 2131492991;
    }

    public static final class menu {
        private menu() {}

        public static int activity_main_drawer = 2131623936;
        public static int main = 2131623937;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_app_logo = 2131689472;
        public static int ic_app_logo_layer = 2131689473;
        public static int ic_app_logo_round = 2131689474;
    }

    public static final class string {
        private string() {}

        public static int about_content = 2131886107;
        public static int about_us_content2 = 2131886108;
        public static int about_us_content3 = 2131886109;
        public static int about_us_title2 = 2131886110;
        public static int about_us_title3 = 2131886111;
        public static int action_language_setting = 2131886112;
        public static int action_update = 2131886113;
        public static int alert_dialog_back_msg = 2131886114;
        public static int alert_dialog_discard = 2131886115;
        public static int alert_dialog_exit_msg = 2131886116;
        public static int alert_dialog_message = 2131886117;
        public static int alert_dialog_message_for_asking_net = 2131886118;
        public static int alert_dialog_neutral = 2131886119;
        public static int alert_dialog_no = 2131886120;
        public static int alert_dialog_ok = 2131886121;
        public static int alert_dialog_save_and_exit = 2131886122;
        public static int alert_dialog_title = 2131886123;
        public static int alert_dialog_title1 = 2131886124;
        public static int alert_dialog_yes = 2131886125;
        public static int alter_dialog_title_for_asking_net = 2131886126;
        public static int app_name = 2131886128;
        public static int app_name_one = 2131886129;
        public static int article_content = 2131886132;
        public static int button_exit = 2131886139;
        public static int cancel = 2131886147;
        public static int check_registration_msg = 2131886151;
        public static int choose_language = 2131886152;
        public static int cmgga_content = 2131886154;
        public static int content_main_page = 2131886155;
        public static int dialog_connecting = 2131886157;
        public static int dialog_prepare_wait_message = 2131886158;
        public static int dialog_update_msg = 2131886159;
        public static int dialog_update_title = 2131886160;
        public static int download_completed_msg = 2131886161;
        public static int downloading_img_msg = 2131886162;
        public static int e_samarth_content = 2131886163;
        public static int error_report_failed = 2131886166;
        public static int error_report_success = 2131886167;
        public static int extracurricular_activities = 2131886169;
        public static int firts_question_msg = 2131886172;
        public static int hello_blank_fragmen1 = 2131886173;
        public static int hello_blank_fragment = 2131886174;
        public static int language = 2131886178;
        public static int last_question_msg = 2131886179;
        public static int menu_assessment = 2131886227;
        public static int menu_gallery = 2131886228;
        public static int menu_home = 2131886229;
        public static int menu_item_communicate = 2131886230;
        public static int menu_send = 2131886231;
        public static int menu_share = 2131886232;
        public static int menu_slideshow = 2131886233;
        public static int menu_tools = 2131886234;
        public static int nav_about = 2131886297;
        public static int nav_contents = 2131886298;
        public static int nav_feedback = 2131886299;
        public static int nav_grammar_content = 2131886300;
        public static int nav_header_desc = 2131886301;
        public static int nav_header_subtitle = 2131886302;
        public static int nav_header_title = 2131886303;
        public static int nav_mcq_content = 2131886304;
        public static int nav_more_content = 2131886305;
        public static int nav_resources = 2131886306;
        public static int nav_scan_qr_code = 2131886307;
        public static int nav_video_content = 2131886308;
        public static int navigation_drawer_close = 2131886309;
        public static int navigation_drawer_open = 2131886310;
        public static int no_internet = 2131886311;
        public static int no_internet_message = 2131886312;
        public static int option_a = 2131886313;
        public static int option_b = 2131886314;
        public static int option_c = 2131886315;
        public static int option_d = 2131886316;
        public static int permission_denied_msg = 2131886322;
        public static int saksham_haryana = 2131886323;
        public static int saksham_haryana_plush = 2131886324;
        public static int saksham_kaksha_content = 2131886325;
        public static int spin_gram_content1 = 2131886332;
        public static int spin_gram_content2 = 2131886333;
        public static int spin_gram_content3 = 2131886334;
        public static int spinner_choose_book = 2131886335;
        public static int spinner_choose_class = 2131886336;
        public static int spinner_choose_class1 = 2131886337;
        public static int spinner_choose_grammar = 2131886338;
        public static int spinner_choose_subject = 2131886339;
        public static int spinner_defaul_gender = 2131886340;
        public static int spinner_default_user_type = 2131886341;
        public static int spinner_female = 2131886342;
        public static int spinner_male = 2131886343;
        public static int spinner_other = 2131886344;
        public static int toast_empty_msg = 2131886346;
        public static int toast_no_youtube_link_msg = 2131886347;
        public static int toast_server_err = 2131886348;
        public static int toast_server_failed_msg = 2131886349;
        public static int toast_server_not_responding_msg = 2131886350;
        public static int toast_server_problem_msg = 2131886351;
        public static int update_message = 2131886352;
        public static int update_now = 2131886353;
        public static int user_type_parent_student = 2131886354;
        public static int user_type_teacher = 2131886355;
        public static int welcome_msg = 2131886356;
        public static int zero_record_message = 2131886357;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131951627;
        public static int AppTheme_AppBarOverlay = 2131951628;
        public static int AppTheme_NoActionBar = 2131951629;
        public static int AppTheme_PopupOverlay = 2131951630;
    }
}
