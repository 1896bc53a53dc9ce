package com.selnelor.streambox;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int zoom_in = 2130772018;

    public static int zoom_out = 2130772019;
  }

  public static final class array {
    private array() {}

    public static int genres = 2130903041;
  }

  public static final class color {
    private color() {}

    public static int ic_banner_background = 2131099766;

    public static int ic_launcher_background = 2131099767;

    public static int nav_item_app = 2131100475;

    public static int option_text = 2131100479;

    public static int setting_text = 2131100494;
  }

  public static final class dimen {
    private dimen() {}

    public static int genre_spacing = 2131165371;

    public static int home_spacing = 2131165379;

    public static int movies_spacing = 2131166046;

    public static int providers_spacing = 2131166264;

    public static int search_spacing = 2131166265;

    public static int season_episodes_spacing = 2131166266;

    public static int tv_shows_spacing = 2131166276;
  }

  public static final class drawable {
    private drawable() {}

    public static int auto_stories = 2131230839;

    public static int baseline_menu_book_24 = 2131230852;

    public static int bg_btn_exoplayer_tv = 2131230853;

    public static int bg_button_mobile = 2131230854;

    public static int bg_button_secondary_mobile = 2131230855;

    public static int bg_button_sub = 2131230856;

    public static int bg_button_tv = 2131230857;

    public static int bg_chapter_title = 2131230858;

    public static int bg_dialog_show_options_mobile = 2131230859;

    public static int bg_dot_indicator = 2131230860;

    public static int bg_home_fragment_tv = 2131230861;

    public static int bg_item_episode_image_tv = 2131230862;

    public static int bg_item_genre = 2131230863;

    public static int bg_item_movie_tv = 2131230864;

    public static int bg_item_option = 2131230865;

    public static int bg_item_people_image = 2131230866;

    public static int bg_item_season_image = 2131230867;

    public static int bg_item_setting = 2131230868;

    public static int bg_item_setting_color = 2131230869;

    public static int bg_item_tv_show_tv = 2131230870;

    public static int bg_movie_banner_gradient = 2131230872;

    public static int bg_provider_logo_home_mobile = 2131230873;

    public static int bg_red_glow_bottom = 2131230874;

    public static int bg_red_glow_top = 2131230875;

    public static int bg_search_edittext = 2131230876;

    public static int bg_search_grid_placeholder_tv = 2131230877;

    public static int bg_search_toggle_tv = 2131230878;

    public static int bg_splash_screen = 2131230879;

    public static int bg_thumbnail_focus_border = 2131230880;

    public static int bg_tv_show_banner_gradient = 2131230881;

    public static int bg_vertical_progress_fill = 2131230882;

    public static int bg_vertical_progress_track = 2131230883;

    public static int bg_white_circle = 2131230884;

    public static int bg_zoom_control_button = 2131230885;

    public static int bg_zoom_level = 2131230886;

    public static int btn_dialog_cancel_selector = 2131230891;

    public static int btn_dialog_exit_selector = 2131230892;

    public static int color_button_text = 2131230897;

    public static int exo_styled_controls_aspect_ratio = 2131230979;

    public static int exo_styled_controls_external_player = 2131230982;

    public static int exo_styled_controls_fastforward = 2131230983;

    public static int exo_styled_controls_pause = 2131230989;

    public static int exo_styled_controls_play = 2131230990;

    public static int exo_styled_controls_rewind = 2131230995;

    public static int exo_styled_controls_settings = 2131230996;

    public static int fg_category_swiper_mobile = 2131231005;

    public static int fg_item_episode_image_tv = 2131231006;

    public static int fg_item_genre_tv = 2131231007;

    public static int fg_item_people_image_tv = 2131231008;

    public static int fg_item_provider_image_tv = 2131231009;

    public static int fg_item_season_image_tv = 2131231010;

    public static int fg_navigation_header_icon_tv = 2131231011;

    public static int glide_fallback_cover = 2131231012;

    public static int ic_anime = 2131231015;

    public static int ic_arrow_down = 2131231017;

    public static int ic_arrow_left = 2131231018;

    public static int ic_arrow_right = 2131231019;

    public static int ic_arrow_up = 2131231020;

    public static int ic_cinema = 2131231027;

    public static int ic_close = 2131231030;

    public static int ic_favorite_disable = 2131231031;

    public static int ic_favorite_enable = 2131231032;

    public static int ic_handlebar = 2131231033;

    public static int ic_info = 2131231034;

    public static int ic_manga_viewer = 2131231039;

    public static int ic_menu_book = 2131231040;

    public static int ic_menu_home = 2131231041;

    public static int ic_menu_manga = 2131231042;

    public static int ic_menu_manga_completed = 2131231043;

    public static int ic_menu_manga_new = 2131231044;

    public static int ic_menu_manga_recent = 2131231045;

    public static int ic_menu_manga_update = 2131231046;

    public static int ic_menu_movie = 2131231047;

    public static int ic_menu_search = 2131231048;

    public static int ic_menu_sub = 2131231049;

    public static int ic_menu_tv = 2131231050;

    public static int ic_menu_tv_shows = 2131231051;

    public static int ic_person_placeholder = 2131231056;

    public static int ic_player_back = 2131231057;

    public static int ic_provider_default_logo = 2131231058;

    public static int ic_providers_language = 2131231059;

    public static int ic_search = 2131231060;

    public static int ic_search_clear = 2131231062;

    public static int ic_setting_arrow_right = 2131231063;

    public static int ic_setting_check = 2131231064;

    public static int ic_settings_audio = 2131231065;

    public static int ic_settings_back = 2131231066;

    public static int ic_settings_close = 2131231067;

    public static int ic_settings_playback_speed = 2131231068;

    public static int ic_settings_quality = 2131231069;

    public static int ic_settings_servers = 2131231070;

    public static int ic_settings_subtitle_off = 2131231071;

    public static int ic_settings_subtitle_on = 2131231072;

    public static int ic_star = 2131231073;

    public static int ic_update_arrow_right = 2131231074;

    public static int ic_zoom_in = 2131231075;

    public static int ic_zoom_out = 2131231076;

    public static int rounded_border = 2131231276;

    public static int rounded_qr = 2131231277;

    public static int rounded_rect = 2131231278;

    public static int thumbnail_selected_border = 2131231280;
  }

  public static final class id {
    private id() {}

    public static int action_anime_to_movie = 2131427386;

    public static int action_anime_to_tv_show = 2131427387;

    public static int action_genre_to_movie = 2131427401;

    public static int action_genre_to_tv_show = 2131427402;

    public static int action_global_providers = 2131427403;

    public static int action_home_to_movie = 2131427404;

    public static int action_home_to_tv_show = 2131427405;

    public static int action_main_to_website = 2131427407;

    public static int action_manga_completed_to_tv_show = 2131427408;

    public static int action_manga_new_to_tv_show = 2131427409;

    public static int action_manga_ongoing_to_tv_show = 2131427410;

    public static int action_manga_upcoming_to_tv_show = 2131427411;

    public static int action_movie_to_manga_viewer = 2131427417;

    public static int action_movie_to_movie = 2131427418;

    public static int action_movie_to_people = 2131427419;

    public static int action_movie_to_player = 2131427420;

    public static int action_movie_to_tv_show = 2131427421;

    public static int action_movie_to_utube_player = 2131427422;

    public static int action_movies_to_movie = 2131427423;

    public static int action_people_to_movie = 2131427424;

    public static int action_people_to_tv_show = 2131427425;

    public static int action_player_to_external_website = 2131427426;

    public static int action_player_to_sub = 2131427427;

    public static int action_player_to_sub_inside = 2131427428;

    public static int action_providers_to_home = 2131427429;

    public static int action_search_provider_detail_to_movie = 2131427430;

    public static int action_search_provider_detail_to_tv_show = 2131427431;

    public static int action_search_to_genre = 2131427432;

    public static int action_search_to_movie = 2131427433;

    public static int action_search_to_search_provider_detail = 2131427434;

    public static int action_search_to_tv_show = 2131427435;

    public static int action_season_to_manga_viewer = 2131427436;

    public static int action_season_to_player = 2131427437;

    public static int action_tv_show_to_manga_viewer = 2131427439;

    public static int action_tv_show_to_movie = 2131427440;

    public static int action_tv_show_to_people = 2131427441;

    public static int action_tv_show_to_player = 2131427442;

    public static int action_tv_show_to_season = 2131427443;

    public static int action_tv_show_to_tv_show = 2131427444;

    public static int action_tv_show_to_utube_player = 2131427445;

    public static int action_tv_shows_original_to_tv_show = 2131427446;

    public static int action_tv_shows_to_tv_show = 2131427447;

    public static int anime = 2131427462;

    public static int average_price = 2131427472;

    public static int barrier1 = 2131427481;

    public static int barrier2 = 2131427482;

    public static int bnv_main = 2131427488;

    public static int btn_app_layout_apply = 2131427504;

    public static int btn_cancel = 2131427505;

    public static int btn_check = 2131427506;

    public static int btn_confirm = 2131427507;

    public static int btn_decrease_speed = 2131427508;

    public static int btn_decrease_zoom = 2131427509;

    public static int btn_exit = 2131427510;

    public static int btn_exo_aspect_ratio = 2131427511;

    public static int btn_exo_back = 2131427512;

    public static int btn_exo_external_player = 2131427513;

    public static int btn_exo_next = 2131427514;

    public static int btn_guideline = 2131427515;

    public static int btn_increase_speed = 2131427516;

    public static int btn_increase_zoom = 2131427517;

    public static int btn_is_loading_retry = 2131427518;

    public static int btn_movie_favorite = 2131427519;

    public static int btn_movie_trailer = 2131427520;

    public static int btn_movie_watch_now = 2131427521;

    public static int btn_next_episode = 2131427522;

    public static int btn_ok = 2131427523;

    public static int btn_option_cancel = 2131427524;

    public static int btn_option_episode_open_tv_show = 2131427525;

    public static int btn_option_program_clear = 2131427526;

    public static int btn_option_show_favorite = 2131427527;

    public static int btn_option_show_watched = 2131427528;

    public static int btn_search_clear = 2131427529;

    public static int btn_settings_back = 2131427530;

    public static int btn_settings_close = 2131427531;

    public static int btn_sub = 2131427532;

    public static int btn_swiper_watch_now = 2131427533;

    public static int btn_tv_show_favorite = 2131427534;

    public static int btn_tv_show_trailer = 2131427535;

    public static int btn_tv_show_watch_episode = 2131427536;

    public static int btn_update = 2131427537;

    public static int btn_update_cancel = 2131427538;

    public static int cinema_movies = 2131427558;

    public static int cl_exo_controller = 2131427560;

    public static int cl_search = 2131427561;

    public static int cl_watch_episodes_buttons = 2131427562;

    public static int content = 2131427575;

    public static int et_search = 2131427661;

    public static int external_website = 2131427715;

    public static int g_is_loading_retry = 2131427742;

    public static int genre = 2131427743;

    public static int group_btn = 2131427751;

    public static int guideline1 = 2131427780;

    public static int hgv_category = 2131427782;

    public static int hgv_episodes = 2131427783;

    public static int hgv_movie_cast = 2131427784;

    public static int hgv_movie_recommendations = 2131427785;

    public static int hgv_tv_show_cast = 2131427786;

    public static int hgv_tv_show_recommendations = 2131427787;

    public static int hgv_tv_show_seasons = 2131427788;

    public static int home = 2131427791;

    public static int ic_handlebar = 2131427796;

    public static int ic_search = 2131427797;

    public static int info = 2131427808;

    public static int is_loading = 2131427816;

    public static int iv_episode_poster = 2131427820;

    public static int iv_episode_tv_show_poster = 2131427821;

    public static int iv_home_background = 2131427822;

    public static int iv_image = 2131427823;

    public static int iv_movie_banner = 2131427824;

    public static int iv_movie_poster = 2131427825;

    public static int iv_movie_rating_icon = 2131427826;

    public static int iv_navigation_header_icon = 2131427827;

    public static int iv_options_show_poster = 2131427829;

    public static int iv_people_image = 2131427830;

    public static int iv_provider_logo = 2131427831;

    public static int iv_qr = 2131427832;

    public static int iv_season_poster = 2131427833;

    public static int iv_setting_enter = 2131427834;

    public static int iv_setting_icon = 2131427835;

    public static int iv_setting_is_selected = 2131427836;

    public static int iv_swiper_background = 2131427837;

    public static int iv_swiper_rating_icon = 2131427838;

    public static int iv_thumbnail = 2131427839;

    public static int iv_tv_show_banner = 2131427840;

    public static int iv_tv_show_poster = 2131427841;

    public static int iv_tv_show_rating_icon = 2131427842;

    public static int iv_update_arrow = 2131427843;

    public static int layout_price = 2131427849;

    public static int layout_qr = 2131427850;

    public static int layout_recommended = 2131427851;

    public static int layout_sub = 2131427852;

    public static int ll_app_layout = 2131427895;

    public static int ll_controller_bar = 2131427896;

    public static int ll_dots_indicator = 2131427897;

    public static int loading_qr = 2131427898;

    public static int manga_completed = 2131427907;

    public static int manga_new = 2131427908;

    public static int manga_ongoing = 2131427909;

    public static int manga_upcoming = 2131427910;

    public static int manga_viewer = 2131427911;

    public static int message = 2131427951;

    public static int movie = 2131427962;

    public static int movies = 2131427963;

    public static int nav_main = 2131427990;

    public static int nav_main_fragment = 2131427991;

    public static int nav_main_graph = 2131427992;

    public static int nav_main_graph_mobile = 2131427993;

    public static int pb_episode_progress = 2131428048;

    public static int pb_is_loading = 2131428049;

    public static int pb_load_more_is_loading = 2131428050;

    public static int pb_loading = 2131428051;

    public static int pb_loading_check = 2131428052;

    public static int pb_movie_progress = 2131428053;

    public static int pb_swiper_progress = 2131428054;

    public static int pb_tv_show_progress_episode = 2131428055;

    public static int pb_tv_show_watch_episode_loading = 2131428056;

    public static int pb_update_is_loading = 2131428057;

    public static int people = 2131428059;

    public static int player = 2131428068;

    public static int providers = 2131428077;

    public static int pv_player = 2131428078;

    public static int root = 2131428089;

    public static int rv_category = 2131428096;

    public static int rv_episodes = 2131428097;

    public static int rv_genre = 2131428098;

    public static int rv_home = 2131428099;

    public static int rv_movie = 2131428100;

    public static int rv_movie_cast = 2131428101;

    public static int rv_movie_recommendations = 2131428102;

    public static int rv_movies = 2131428103;

    public static int rv_people_filmography = 2131428104;

    public static int rv_providers = 2131428105;

    public static int rv_search = 2131428106;

    public static int rv_settings = 2131428107;

    public static int rv_sub = 2131428108;

    public static int rv_thumbnails = 2131428109;

    public static int rv_tv_show = 2131428110;

    public static int rv_tv_show_cast = 2131428111;

    public static int rv_tv_show_recommendations = 2131428112;

    public static int rv_tv_show_seasons = 2131428113;

    public static int rv_tv_shows = 2131428114;

    public static int s_providers_language = 2131428115;

    public static int scroll_content = 2131428126;

    public static int search = 2131428128;

    public static int search_provider_detail = 2131428138;

    public static int season = 2131428141;

    public static int settings = 2131428148;

    public static int splash_progress = 2131428169;

    public static int ss_viewer = 2131428179;

    public static int sub = 2131428190;

    public static int sub_inside = 2131428191;

    public static int title = 2131428229;

    public static int tv_app_layout_title = 2131428253;

    public static int tv_category_title = 2131428254;

    public static int tv_chapter_title = 2131428255;

    public static int tv_date = 2131428256;

    public static int tv_episode_info = 2131428257;

    public static int tv_episode_released = 2131428258;

    public static int tv_episode_title = 2131428259;

    public static int tv_episode_tv_show_title = 2131428260;

    public static int tv_exo_subtitle = 2131428261;

    public static int tv_exo_title = 2131428262;

    public static int tv_genre_name = 2131428263;

    public static int tv_header = 2131428264;

    public static int tv_is_loading_error = 2131428265;

    public static int tv_months = 2131428266;

    public static int tv_movie_cast = 2131428267;

    public static int tv_movie_cast_label = 2131428268;

    public static int tv_movie_country = 2131428269;

    public static int tv_movie_director = 2131428270;

    public static int tv_movie_genres = 2131428271;

    public static int tv_movie_overview = 2131428272;

    public static int tv_movie_quality = 2131428273;

    public static int tv_movie_rating = 2131428274;

    public static int tv_movie_recommendations_label = 2131428275;

    public static int tv_movie_released = 2131428276;

    public static int tv_movie_runtime = 2131428277;

    public static int tv_movie_subtitle = 2131428278;

    public static int tv_movie_title = 2131428279;

    public static int tv_navigation_header_subtitle = 2131428280;

    public static int tv_navigation_header_title = 2131428281;

    public static int tv_options_show_title = 2131428283;

    public static int tv_page_indicator = 2131428284;

    public static int tv_people_name = 2131428285;

    public static int tv_plan_title = 2131428286;

    public static int tv_price = 2131428287;

    public static int tv_provider_name = 2131428288;

    public static int tv_providers_label = 2131428289;

    public static int tv_scroll_speed_value = 2131428290;

    public static int tv_season_title = 2131428291;

    public static int tv_setting_main_text = 2131428292;

    public static int tv_setting_sub_text = 2131428293;

    public static int tv_settings_header = 2131428294;

    public static int tv_show = 2131428295;

    public static int tv_show_subtitle = 2131428296;

    public static int tv_shows = 2131428297;

    public static int tv_shows_original = 2131428298;

    public static int tv_sub_note = 2131428299;

    public static int tv_subtitle = 2131428300;

    public static int tv_swiper_overview = 2131428301;

    public static int tv_swiper_quality = 2131428302;

    public static int tv_swiper_rating = 2131428303;

    public static int tv_swiper_released = 2131428304;

    public static int tv_swiper_title = 2131428305;

    public static int tv_swiper_tv_show_last_episode = 2131428306;

    public static int tv_time_left_title = 2131428307;

    public static int tv_time_separator = 2131428308;

    public static int tv_title = 2131428309;

    public static int tv_token = 2131428310;

    public static int tv_token_title = 2131428311;

    public static int tv_tv_show_cast = 2131428312;

    public static int tv_tv_show_cast_label = 2131428313;

    public static int tv_tv_show_country = 2131428314;

    public static int tv_tv_show_director = 2131428315;

    public static int tv_tv_show_episodes_released_status = 2131428316;

    public static int tv_tv_show_genres = 2131428317;

    public static int tv_tv_show_last_episode = 2131428318;

    public static int tv_tv_show_overview = 2131428319;

    public static int tv_tv_show_quality = 2131428320;

    public static int tv_tv_show_rating = 2131428321;

    public static int tv_tv_show_recommendations_label = 2131428322;

    public static int tv_tv_show_released = 2131428323;

    public static int tv_tv_show_runtime = 2131428324;

    public static int tv_tv_show_seasons_label = 2131428325;

    public static int tv_tv_show_subtitle = 2131428326;

    public static int tv_tv_show_title = 2131428327;

    public static int tv_update_current_version = 2131428328;

    public static int tv_update_current_version_label = 2131428329;

    public static int tv_update_download_progress = 2131428330;

    public static int tv_update_message = 2131428331;

    public static int tv_update_new_version = 2131428332;

    public static int tv_update_new_version_label = 2131428333;

    public static int tv_update_release_notes = 2131428334;

    public static int tv_update_release_notes_label = 2131428335;

    public static int tv_update_title = 2131428336;

    public static int tv_zoom_level_value = 2131428337;

    public static int utube_player = 2131428343;

    public static int utube_player_seekbar = 2131428344;

    public static int utube_player_view = 2131428345;

    public static int v_background = 2131428346;

    public static int v_placeholder = 2131428347;

    public static int v_setting_color = 2131428348;

    public static int vertical_progress_container = 2131428350;

    public static int vgv_genre = 2131428351;

    public static int vgv_home = 2131428352;

    public static int vgv_movie = 2131428353;

    public static int vgv_movies = 2131428354;

    public static int vgv_people_filmography = 2131428355;

    public static int vgv_results = 2131428356;

    public static int vgv_tv_show = 2131428357;

    public static int vgv_tv_shows = 2131428358;

    public static int view_border = 2131428363;

    public static int view_focus_border = 2131428364;

    public static int view_glow_bottom = 2131428365;

    public static int view_glow_top = 2131428366;

    public static int view_vertical_progress = 2131428373;

    public static int vp_category_swiper = 2131428376;

    public static int webView = 2131428377;

    public static int website = 2131428378;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main_mobile = 2131623964;

    public static int activity_main_tv = 2131623965;

    public static int activity_splash = 2131623966;

    public static int content_category_swiper_mobile = 2131623970;

    public static int content_category_swiper_tv = 2131623971;

    public static int content_exo_controller_mobile = 2131623972;

    public static int content_exo_controller_tv = 2131623973;

    public static int content_header_menu_main_tv = 2131623974;

    public static int content_movie_cast_mobile = 2131623975;

    public static int content_movie_cast_tv = 2131623976;

    public static int content_movie_mobile = 2131623977;

    public static int content_movie_recommendations_mobile = 2131623978;

    public static int content_movie_recommendations_tv = 2131623979;

    public static int content_movie_tv = 2131623980;

    public static int content_tv_show_cast_mobile = 2131623981;

    public static int content_tv_show_cast_tv = 2131623982;

    public static int content_tv_show_mobile = 2131623983;

    public static int content_tv_show_recommendations_mobile = 2131623984;

    public static int content_tv_show_recommendations_tv = 2131623985;

    public static int content_tv_show_seasons_mobile = 2131623986;

    public static int content_tv_show_seasons_tv = 2131623987;

    public static int content_tv_show_tv = 2131623988;

    public static int dialog_app_layout_mobile = 2131624005;

    public static int dialog_app_layout_tv = 2131624006;

    public static int dialog_error_exit_tv = 2131624007;

    public static int dialog_exit_confirm = 2131624008;

    public static int dialog_exit_confirm_tv = 2131624009;

    public static int dialog_notification = 2131624010;

    public static int dialog_notification_mobile = 2131624011;

    public static int dialog_show_options_mobile = 2131624012;

    public static int dialog_show_options_tv = 2131624013;

    public static int dialog_sub_remind_tv = 2131624014;

    public static int dialog_switch_provider_tv = 2131624015;

    public static int dialog_update_app_mobile = 2131624016;

    public static int dialog_update_app_tv = 2131624017;

    public static int fragment_external_webview = 2131624028;

    public static int fragment_genre_mobile = 2131624029;

    public static int fragment_genre_tv = 2131624030;

    public static int fragment_home_mobile = 2131624031;

    public static int fragment_home_tv = 2131624032;

    public static int fragment_manga_viewer_tv = 2131624033;

    public static int fragment_movie_mobile = 2131624034;

    public static int fragment_movie_tv = 2131624035;

    public static int fragment_movies_mobile = 2131624036;

    public static int fragment_movies_tv = 2131624037;

    public static int fragment_people_mobile = 2131624038;

    public static int fragment_people_tv = 2131624039;

    public static int fragment_player_mobile = 2131624040;

    public static int fragment_player_tv = 2131624041;

    public static int fragment_providers_mobile = 2131624042;

    public static int fragment_providers_tv = 2131624043;

    public static int fragment_search_mobile = 2131624044;

    public static int fragment_search_provider_detail_tv = 2131624045;

    public static int fragment_search_tv = 2131624046;

    public static int fragment_season_mobile = 2131624047;

    public static int fragment_season_tv = 2131624048;

    public static int fragment_sub_mobile = 2131624049;

    public static int fragment_sub_tv = 2131624050;

    public static int fragment_tv_show_mobile = 2131624051;

    public static int fragment_tv_show_tv = 2131624052;

    public static int fragment_tv_shows_mobile = 2131624053;

    public static int fragment_tv_shows_original_tv = 2131624054;

    public static int fragment_tv_shows_tv = 2131624055;

    public static int fragment_utube_player = 2131624056;

    public static int fragment_webview = 2131624057;

    public static int item_category_mobile = 2131624060;

    public static int item_category_swiper_mobile = 2131624061;

    public static int item_category_tv = 2131624062;

    public static int item_episode_continue_watching_mobile = 2131624063;

    public static int item_episode_continue_watching_tv = 2131624064;

    public static int item_episode_mobile = 2131624065;

    public static int item_episode_tv = 2131624066;

    public static int item_genre_grid_mobile = 2131624067;

    public static int item_genre_grid_tv = 2131624068;

    public static int item_image_viewer = 2131624069;

    public static int item_loading = 2131624070;

    public static int item_manga_thumbnail_horizontal_tv = 2131624071;

    public static int item_manga_thumbnail_tv = 2131624072;

    public static int item_manga_viewer_tv = 2131624073;

    public static int item_movie_grid_mobile = 2131624074;

    public static int item_movie_grid_tv = 2131624075;

    public static int item_movie_mobile = 2131624076;

    public static int item_movie_tv = 2131624077;

    public static int item_people_mobile = 2131624079;

    public static int item_people_tv = 2131624080;

    public static int item_provider_mobile = 2131624081;

    public static int item_provider_tv = 2131624082;

    public static int item_search_category_grid_placeholder_tv = 2131624083;

    public static int item_search_grid_placeholder_tv = 2131624084;

    public static int item_search_provider_header_tv = 2131624085;

    public static int item_search_see_more_tv = 2131624086;

    public static int item_season_mobile = 2131624087;

    public static int item_season_tv = 2131624088;

    public static int item_setting_mobile = 2131624089;

    public static int item_setting_tv = 2131624090;

    public static int item_tv_show_grid = 2131624091;

    public static int item_tv_show_grid_mobile = 2131624092;

    public static int item_tv_show_mobile = 2131624093;

    public static int item_tv_show_tv = 2131624094;

    public static int layout_is_loading_mobile = 2131624095;

    public static int layout_is_loading_tv = 2131624096;

    public static int layout_sub_item_mobile = 2131624097;

    public static int layout_sub_item_tv = 2131624098;

    public static int view_player_settings_mobile = 2131624238;

    public static int view_player_settings_tv = 2131624239;
  }

  public static final class menu {
    private menu() {}

    public static int menu_main_activity_mobile = 2131755008;

    public static int menu_main_activity_tv = 2131755009;

    public static int menu_main_activity_tv_manga = 2131755010;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_banner = 2131820544;

    public static int ic_banner_foreground = 2131820545;

    public static int ic_launcher = 2131820546;

    public static int ic_launcher_foreground = 2131820547;

    public static int ic_launcher_round = 2131820548;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_main_graph_mobile = 2131886080;

    public static int nav_main_graph_tv = 2131886081;
  }

  public static final class string {
    private string() {}

    public static int added_to_favorite = 2132082715;

    public static int app_layout = 2132082717;

    public static int app_layout_apply = 2132082718;

    public static int app_layout_auto = 2132082719;

    public static int app_layout_mobile = 2132082720;

    public static int app_layout_tv = 2132082721;

    public static int app_name = 2132082722;

    public static int back = 2132082731;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2132082749;

    public static int device_not_supported = 2132082770;

    public static int episode_item_info = 2132082771;

    public static int episode_item_info_episode_only = 2132082772;

    public static int episode_number = 2132082773;

    public static int error_exit_button = 2132082775;

    public static int error_exit_message = 2132082776;

    public static int error_exit_title = 2132082777;

    public static int gcm_defaultSenderId = 2132082851;

    public static int genre_header_name = 2132082852;

    public static int google_api_key = 2132082853;

    public static int google_app_id = 2132082854;

    public static int google_crash_reporting_api_key = 2132082855;

    public static int google_storage_bucket = 2132082856;

    public static int home_continue_watching = 2132082858;

    public static int home_favorite_movies = 2132082859;

    public static int home_favorite_tv_shows = 2132082860;

    public static int home_swiper_watch_now = 2132082861;

    public static int loading_error_retry = 2132082902;

    public static int loading_error_title = 2132082903;

    public static int local_subtitle_not_supported_on_tv = 2132082904;

    public static int main_menu_anime = 2132082921;

    public static int main_menu_change_provider = 2132082922;

    public static int main_menu_cinema_movies = 2132082923;

    public static int main_menu_home = 2132082924;

    public static int main_menu_info = 2132082925;

    public static int main_menu_movies = 2132082926;

    public static int main_menu_search = 2132082927;

    public static int main_menu_tv_shows = 2132082928;

    public static int main_menu_tv_shows_original = 2132082929;

    public static int main_menu_tv_subscription = 2132082930;

    public static int manga_item_type = 2132082931;

    public static int movie_cast = 2132082960;

    public static int movie_item_type = 2132082961;

    public static int movie_runtime_hours_minutes = 2132082962;

    public static int movie_runtime_minutes = 2132082963;

    public static int movie_trailer = 2132082964;

    public static int movie_watch_now = 2132082965;

    public static int movie_you_may_also_like = 2132082966;

    public static int option_cancel = 2132083031;

    public static int option_clear_program = 2132083032;

    public static int option_episode_open_tv_show = 2132083033;

    public static int option_show_favorite = 2132083034;

    public static int option_show_unfavorite = 2132083035;

    public static int option_show_unwatched = 2132083036;

    public static int option_show_watched = 2132083037;

    public static int player_aspect_ratio_fill = 2132083044;

    public static int player_aspect_ratio_fit = 2132083045;

    public static int player_aspect_ratio_zoom = 2132083046;

    public static int player_external_player_error_video = 2132083047;

    public static int player_external_player_title = 2132083048;

    public static int player_settings_audio_label = 2132083049;

    public static int player_settings_audio_title = 2132083050;

    public static int player_settings_caption_style_background_color_black = 2132083051;

    public static int player_settings_caption_style_background_color_blue = 2132083052;

    public static int player_settings_caption_style_background_color_cyan = 2132083053;

    public static int player_settings_caption_style_background_color_green = 2132083054;

    public static int player_settings_caption_style_background_color_label = 2132083055;

    public static int player_settings_caption_style_background_color_magenta = 2132083056;

    public static int player_settings_caption_style_background_color_red = 2132083057;

    public static int player_settings_caption_style_background_color_title = 2132083058;

    public static int player_settings_caption_style_background_color_white = 2132083059;

    public static int player_settings_caption_style_background_color_yellow = 2132083060;

    public static int player_settings_caption_style_background_opacity_0 = 2132083061;

    public static int player_settings_caption_style_background_opacity_0_25 = 2132083062;

    public static int player_settings_caption_style_background_opacity_0_5 = 2132083063;

    public static int player_settings_caption_style_background_opacity_0_75 = 2132083064;

    public static int player_settings_caption_style_background_opacity_1 = 2132083065;

    public static int player_settings_caption_style_background_opacity_label = 2132083066;

    public static int player_settings_caption_style_background_opacity_title = 2132083067;

    public static int player_settings_caption_style_edge_style_depressed = 2132083068;

    public static int player_settings_caption_style_edge_style_drop_shadow = 2132083069;

    public static int player_settings_caption_style_edge_style_label = 2132083070;

    public static int player_settings_caption_style_edge_style_none = 2132083071;

    public static int player_settings_caption_style_edge_style_outline = 2132083072;

    public static int player_settings_caption_style_edge_style_raised = 2132083073;

    public static int player_settings_caption_style_edge_style_title = 2132083074;

    public static int player_settings_caption_style_font_color_black = 2132083075;

    public static int player_settings_caption_style_font_color_blue = 2132083076;

    public static int player_settings_caption_style_font_color_cyan = 2132083077;

    public static int player_settings_caption_style_font_color_green = 2132083078;

    public static int player_settings_caption_style_font_color_label = 2132083079;

    public static int player_settings_caption_style_font_color_magenta = 2132083080;

    public static int player_settings_caption_style_font_color_red = 2132083081;

    public static int player_settings_caption_style_font_color_title = 2132083082;

    public static int player_settings_caption_style_font_color_white = 2132083083;

    public static int player_settings_caption_style_font_color_yellow = 2132083084;

    public static int player_settings_caption_style_font_opacity_0_5 = 2132083085;

    public static int player_settings_caption_style_font_opacity_0_75 = 2132083086;

    public static int player_settings_caption_style_font_opacity_1 = 2132083087;

    public static int player_settings_caption_style_font_opacity_label = 2132083088;

    public static int player_settings_caption_style_font_opacity_title = 2132083089;

    public static int player_settings_caption_style_label = 2132083090;

    public static int player_settings_caption_style_reset_style_label = 2132083091;

    public static int player_settings_caption_style_sub_label = 2132083092;

    public static int player_settings_caption_style_text_size_0_5 = 2132083093;

    public static int player_settings_caption_style_text_size_0_75 = 2132083094;

    public static int player_settings_caption_style_text_size_1 = 2132083095;

    public static int player_settings_caption_style_text_size_1_25 = 2132083096;

    public static int player_settings_caption_style_text_size_1_5 = 2132083097;

    public static int player_settings_caption_style_text_size_2 = 2132083098;

    public static int player_settings_caption_style_text_size_3 = 2132083099;

    public static int player_settings_caption_style_text_size_label = 2132083100;

    public static int player_settings_caption_style_text_size_title = 2132083101;

    public static int player_settings_caption_style_title = 2132083102;

    public static int player_settings_caption_style_window_color_black = 2132083103;

    public static int player_settings_caption_style_window_color_blue = 2132083104;

    public static int player_settings_caption_style_window_color_cyan = 2132083105;

    public static int player_settings_caption_style_window_color_green = 2132083106;

    public static int player_settings_caption_style_window_color_label = 2132083107;

    public static int player_settings_caption_style_window_color_magenta = 2132083108;

    public static int player_settings_caption_style_window_color_red = 2132083109;

    public static int player_settings_caption_style_window_color_title = 2132083110;

    public static int player_settings_caption_style_window_color_white = 2132083111;

    public static int player_settings_caption_style_window_color_yellow = 2132083112;

    public static int player_settings_caption_style_window_opacity_0 = 2132083113;

    public static int player_settings_caption_style_window_opacity_0_25 = 2132083114;

    public static int player_settings_caption_style_window_opacity_0_5 = 2132083115;

    public static int player_settings_caption_style_window_opacity_0_75 = 2132083116;

    public static int player_settings_caption_style_window_opacity_1 = 2132083117;

    public static int player_settings_caption_style_window_opacity_label = 2132083118;

    public static int player_settings_caption_style_window_opacity_title = 2132083119;

    public static int player_settings_local_subtitles_label = 2132083120;

    public static int player_settings_open_subtitles_label = 2132083121;

    public static int player_settings_open_subtitles_title = 2132083122;

    public static int player_settings_quality = 2132083123;

    public static int player_settings_quality_auto = 2132083124;

    public static int player_settings_quality_auto_selected = 2132083125;

    public static int player_settings_quality_label = 2132083126;

    public static int player_settings_quality_sub_label_auto = 2132083127;

    public static int player_settings_quality_title = 2132083128;

    public static int player_settings_servers_label = 2132083129;

    public static int player_settings_servers_title = 2132083130;

    public static int player_settings_speed_0_25 = 2132083131;

    public static int player_settings_speed_0_5 = 2132083132;

    public static int player_settings_speed_0_75 = 2132083133;

    public static int player_settings_speed_1 = 2132083134;

    public static int player_settings_speed_1_25 = 2132083135;

    public static int player_settings_speed_1_5 = 2132083136;

    public static int player_settings_speed_1_75 = 2132083137;

    public static int player_settings_speed_2 = 2132083138;

    public static int player_settings_speed_label = 2132083139;

    public static int player_settings_speed_title = 2132083140;

    public static int player_settings_subtitles_label = 2132083141;

    public static int player_settings_subtitles_off = 2132083142;

    public static int player_settings_subtitles_title = 2132083143;

    public static int player_settings_title = 2132083144;

    public static int player_subtitle_tv_show = 2132083145;

    public static int player_subtitle_tv_show_episode_only = 2132083146;

    public static int project_id = 2132083147;

    public static int providers_all_languages = 2132083148;

    public static int providers_choose_title = 2132083149;

    public static int removed_from_favorite = 2132083150;

    public static int search_all_providers = 2132083151;

    public static int search_input_hint = 2132083152;

    public static int search_input_hint_manga = 2132083153;

    public static int search_provider_detail_header = 2132083155;

    public static int search_see_more = 2132083156;

    public static int search_switch_provider_cancel = 2132083157;

    public static int search_switch_provider_confirm = 2132083158;

    public static int search_switch_provider_message = 2132083159;

    public static int search_switch_provider_title = 2132083160;

    public static int season_number = 2132083164;

    public static int sub_check = 2132083168;

    public static int sub_expire_date = 2132083169;

    public static int sub_inactive = 2132083170;

    public static int sub_remind_content = 2132083171;

    public static int sub_remind_content_backup = 2132083172;

    public static int sub_remind_content_manga = 2132083173;

    public static int sub_remind_content_manga_backup = 2132083174;

    public static int sub_remind_donate = 2132083175;

    public static int sub_remind_title = 2132083176;

    public static int sub_success = 2132083177;

    public static int sub_success_while_watching = 2132083178;

    public static int sub_title = 2132083179;

    public static int sub_token = 2132083180;

    public static int text_ok = 2132083181;

    public static int title_recommend = 2132083182;

    public static int tv_show_cast = 2132083183;

    public static int tv_show_item_episode_number = 2132083184;

    public static int tv_show_item_season_number_episode_number = 2132083185;

    public static int tv_show_item_type = 2132083186;

    public static int tv_show_runtime_hours_minutes = 2132083187;

    public static int tv_show_runtime_minutes = 2132083188;

    public static int tv_show_seasons = 2132083189;

    public static int tv_show_trailer = 2132083190;

    public static int tv_show_watch_choose_chapter = 2132083191;

    public static int tv_show_watch_choose_episode = 2132083192;

    public static int tv_show_watch_episode = 2132083193;

    public static int tv_show_watch_season_episode = 2132083194;

    public static int tv_show_you_may_also_like = 2132083195;

    public static int update = 2132083196;

    public static int update_current_version_label = 2132083197;

    public static int update_guide = 2132083198;

    public static int update_later = 2132083199;

    public static int update_message = 2132083200;

    public static int update_new_version_label = 2132083201;

    public static int update_release_notes = 2132083202;

    public static int update_title = 2132083203;

    public static int watch_soon = 2132083204;
  }

  public static final class style {
    private style() {}

    public static int AppTheme_Mobile = 2132148235;

    public static int AppTheme_SplashScreen = 2132148236;

    public static int AppTheme_Tv = 2132148237;

    public static int AppTheme_Widget_Button = 2132148238;

    public static int AppTheme_Widget_ButtonSub = 2132148239;

    public static int AppTheme_Widget_Mobile_Button = 2132148240;

    public static int AppTheme_Widget_Mobile_Button_Secondary = 2132148241;
  }

  public static final class xml {
    private xml() {}

    public static int provider_paths = 2132344833;

    public static int remote_config_defaults = 2132344834;
  }
}
