package com.solnozo.fourinone;

public final class R {

	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int dg_colorDown = 0x7f03015a;
		public static final int dg_colorText = 0x7f03015b;
		public static final int dg_colorUp = 0x7f03015c;
		public static final int lineColor = 0x7f03029a;
		public static final int lineDownColor = 0x7f03029b;
		public static final int lineUpColor = 0x7f03029e;
		public static final int max = 0x7f0302e4;
		public static final int min = 0x7f0302f3;
		public static final int progress = 0x7f030368;
		public static final int progressBarThickness = 0x7f03036b;
		public static final int progressbarColor = 0x7f03036c;
	}

	public static final class color {
		private color() {
		}

		public static final int black = 0x7f050021;
		public static final int colorAccent = 0x7f050032;
		public static final int colorPrimary = 0x7f050033;
		public static final int colorPrimaryDark = 0x7f050034;
		public static final int gold = 0x7f05006e;
		public static final int grey_800 = 0x7f05006f;
		public static final int ic_launcher_background = 0x7f050072;
		public static final int primary_color = 0x7f050294;
		public static final int white = 0x7f050293;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int _ic_download = 0x7f070028;
		public static final int _ic_upload = 0x7f070029;
		public static final int baseline_arrow_downward_24 = 0x7f07007d;
		public static final int baseline_arrow_upward_24 = 0x7f07007e;
		public static final int bb = 0x7f07007f;
		public static final int bv = 0x7f070088;
		public static final int card1 = 0x7f070089;
		public static final int card2 = 0x7f07008a;
		public static final int card_frame = 0x7f07008b;
		public static final int connect_button = 0x7f07009f;
		public static final int custom_dialog_background = 0x7f0700a0;
		public static final int disconnect_button = 0x7f0700a6;
		public static final int geim_icon = 0x7f070116;
		public static final int ic_back = 0x7f0700aa;
		public static final int ic_cloud_black_24dp = 0x7f070117;
		public static final int ic_cloud_off = 0x7f0700ad;
		public static final int ic_cloud_on = 0x7f0700ae;
		public static final int ic_connecting = 0x7f070118;
		public static final int ic_download = 0x7f0700af;
		public static final int ic_error = 0x7f0700b0;
		public static final int ic_exit = 0x7f0700b1;
		public static final int ic_launcher = 0x7f0700b3;
		public static final int ic_launcher_background = 0x7f0700b4;
		public static final int ic_launcher_round = 0x7f0700b5;
		public static final int ic_password = 0x7f0700bd;
		public static final int ic_recon = 0x7f0700be;
		public static final int ic_update = 0x7f0700c0;
		public static final int ic_username = 0x7f0700c1;
		public static final int ic_webhook = 0x7f0700c2;
		public static final int icon = 0x7f0700c3;
		public static final int lp = 0x7f0700c4;
		public static final int nature_bg = 0x7f0700ff;
		public static final int network_option = 0x7f070101;
		public static final int ocx = 0x7f07010e;
		public static final int rdz_btn = 0x7f07010f;
		public static final int rdz_btn_cn = 0x7f070110;
		public static final int server_locations = 0x7f070111;
		public static final int update = 0x7f070115;
	}

	public static final class font {
		private font() {
		}

		public static final int harliefont = 0x7f080000;
	}

	public static final class id {
		private id() {
		}

		public static final int Textime = 0x7f09000e;
		public static final int about_beta_expire_warn = 0x7f090221;
		public static final int about_expire_group = 0x7f090222;
		public static final int about_text = 0x7f090223;
		public static final int about_textview = 0x7f090224;
		public static final int ac_ly = 0x7f09000f;
		public static final int ac_xp = 0x7f090010;
		public static final int adBannerMainView = 0x7f090049;
		public static final int adView = 0x7f09004a;
		public static final int appButton1 = 0x7f090057;
		public static final int appButton2 = 0x7f090058;
		public static final int btn_connect = 0x7f090070;
		public static final int bytes_in = 0x7f090072;
		public static final int bytes_out = 0x7f090073;
		public static final int cardView = 0x7f090076;
		public static final int chart = 0x7f09007f;
		public static final int circle_progress = 0x7f090084;
		public static final int clearLog = 0x7f090225;
		public static final int clearLogs = 0x7f090085;
		public static final int config_version = 0x7f09008d;
		public static final int confimsg = 0x7f09008e;
		public static final int constraintLayout = 0x7f090091;
		public static final int core_text = 0x7f090226;
		public static final int dashboard_banner = 0x7f0900a0;
		public static final int duration = 0x7f0900be;
		public static final int graph = 0x7f0900e1;
		public static final int icon = 0x7f0900ec;
		public static final int image_launcher = 0x7f0900f3;
		public static final int line1 = 0x7f090104;
		public static final int linearLayout = 0x7f090107;
		public static final int linearLayout2 = 0x7f090108;
		public static final int linearLayout4 = 0x7f090109;
		public static final int login_button = 0x7f090227;
		public static final int login_password = 0x7f090228;
		public static final int login_username = 0x7f090229;
		public static final int main_scroll_view = 0x7f09010d;
		public static final int main_toolbar = 0x7f09010e;
		public static final int msgText = 0x7f090132;
		public static final int name = 0x7f09014b;
		public static final int network_list = 0x7f09022a;
		public static final int networks = 0x7f090153;
		public static final int notiftext1 = 0x7f09015f;
		public static final int pIcon = 0x7f090165;
		public static final int pInfo = 0x7f090166;
		public static final int pName = 0x7f090167;
		public static final int profile = 0x7f090177;
		public static final int recyclerLog = 0x7f09022b;
		public static final int relativeLayout = 0x7f09017d;
		public static final int sCategory = 0x7f090185;
		public static final int select_network_home_btn = 0x7f09022c;
		public static final int select_network_toolbar = 0x7f09022d;
		public static final int splashTextView1 = 0x7f0901bc;
		public static final int splashTextView2 = 0x7f0901bd;
		public static final int status = 0x7f0901ce;
		public static final int tunnel_radio = 0x7f090202;
		public static final int type_dns = 0x7f090203;
		public static final int type_ovpn = 0x7f090204;
		public static final int type_ssh = 0x7f090205;
		public static final int type_udp = 0x7f090206;
		public static final int web_progress = 0x7f09022e;
		public static final int webview = 0x7f09022f;
		public static final int x_password = 0x7f09021e;
		public static final int x_username = 0x7f090220;
	}

	public static final class layout {
		private layout() {
		}

		public static final int about = 0x7f0c0075;
		public static final int activity_logs = 0x7f0c0076;
		public static final int activity_main = 0x7f0c001c;
		public static final int browser_main = 0x7f0c0077;
		public static final int dev_use = 0x7f0c0030;
		public static final int holder = 0x7f0c0031;
		public static final int home = 0x7f0c0032;
		public static final int log_fragment = 0x7f0c0033;
		public static final int log_item = 0x7f0c0078;
		public static final int log_ovpn = 0x7f0c0034;
		public static final int login_activity = 0x7f0c0079;
		public static final int network_item = 0x7f0c007a;
		public static final int notif2 = 0x7f0c0068;
		public static final int payload_spinner = 0x7f0c006f;
		public static final int select_network = 0x7f0c007b;
		public static final int server_spinner = 0x7f0c0073;
		public static final int splash = 0x7f0c0074;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static final int ic_launcher = 0x7f0e0000;
		public static final int ic_launcher_foreground = 0x7f0e0001;
		public static final int ic_launcher_round = 0x7f0e0002;
	}

	public static final class raw {
		private raw() {
		}

		public static final int ovpn_cert = 0x7f100001;
		public static final int pdnsd_local = 0x7f100002;
	}

	public static final class string {
		private string() {
		}

		public static final int about_text = 0x7f11001b;
		public static final int add_routes = 0x7f11001c;
		public static final int app = 0x7f1101de;
		public static final int app_mobile_info = 0x7f11001e;
		public static final int app_name = 0x7f11001f;
		public static final int assign_ip = 0x7f110021;
		public static final int auth_failed = 0x7f110022;
		public static final int auto_keyboard_summary = 0x7f110023;
		public static final int auto_keyboard_title = 0x7f110024;
		public static final int autologin_suffix = 0x7f110025;
		public static final int autostart_finish_on_connect_summary = 0x7f110026;
		public static final int autostart_finish_on_connect_title = 0x7f110027;
		public static final int autostart_summary = 0x7f110028;
		public static final int autostart_title = 0x7f110029;
		public static final int beta_expire_warn = 0x7f11002a;
		public static final int bits_per_second = 0x7f11002b;
		public static final int build = 0x7f110032;
		public static final int bytes_in = 0x7f110033;
		public static final int bytes_out = 0x7f110034;
		public static final int cert_error_header_text = 0x7f110035;
		public static final int cert_profile_insecure_summary = 0x7f110036;
		public static final int cert_profile_insecure_title = 0x7f110037;
		public static final int cert_verify_fail = 0x7f110038;
		public static final int cert_warn_accept = 0x7f110039;
		public static final int cert_warn_reject = 0x7f11003a;
		public static final int cert_warn_title = 0x7f11003b;
		public static final int channel_description = 0x7f11003c;
		public static final int channel_description_background = 0x7f11003d;
		public static final int channel_description_status = 0x7f11003e;
		public static final int channel_description_userreq = 0x7f11003f;
		public static final int channel_name = 0x7f110040;
		public static final int channel_name_background = 0x7f110041;
		public static final int channel_name_status = 0x7f110042;
		public static final int channel_name_userreq = 0x7f110043;
		public static final int clear_log = 0x7f1101df;
		public static final int client_halt = 0x7f110048;
		public static final int client_ip = 0x7f110049;
		public static final int client_restart = 0x7f11004a;
		public static final int common_name = 0x7f11005a;
		public static final int compression_summary = 0x7f11005e;
		public static final int compression_title = 0x7f11005f;
		public static final int config_file_parse_error = 0x7f110060;
		public static final int conn_timeout_summary = 0x7f110061;
		public static final int conn_timeout_title = 0x7f110062;
		public static final int connect = 0x7f110063;
		public static final int connected = 0x7f110064;
		public static final int connecting = 0x7f110065;
		public static final int connection_timeout = 0x7f110066;
		public static final int core_thread_abandoned = 0x7f110068;
		public static final int core_thread_active = 0x7f110069;
		public static final int core_thread_error = 0x7f11006a;
		public static final int core_thread_inactive = 0x7f11006b;
		public static final int cr_cancel = 0x7f11006c;
		public static final int cr_continue = 0x7f11006d;
		public static final int cr_error = 0x7f11006e;
		public static final int cr_title = 0x7f11006f;
		public static final int create_shortcut_cancel = 0x7f110070;
		public static final int create_shortcut_prompt = 0x7f110071;
		public static final int create_shortcut_title = 0x7f110072;
		public static final int create_shortcut_yes = 0x7f110073;
		public static final int creds_error = 0x7f110074;
		public static final int custom_route_format_error = 0x7f110075;
		public static final int days_left = 0x7f110076;
		public static final int delete_profile_confirm_cancel = 0x7f110077;
		public static final int delete_profile_confirm_title = 0x7f110078;
		public static final int delete_profile_confirm_yes = 0x7f110079;
		public static final int deprecated_tls_remote = 0x7f11007a;
		public static final int disconnect = 0x7f11007b;
		public static final int disconnected = 0x7f11007c;
		public static final int duration = 0x7f11007d;
		public static final int dynamic_challenge = 0x7f11007e;
		public static final int enable_notifications_summary = 0x7f11007f;
		public static final int enable_notifications_title = 0x7f110080;
		public static final int epki_error = 0x7f110081;
		public static final int epki_invalid_alias = 0x7f110082;
		public static final int epki_missing_cert = 0x7f110083;
		public static final int expires_on = 0x7f110086;
		public static final int file_dialog_cancel = 0x7f11008d;
		public static final int file_dialog_cant_read_folder = 0x7f11008e;
		public static final int file_dialog_create = 0x7f11008f;
		public static final int file_dialog_file_name = 0x7f110090;
		public static final int file_dialog_location = 0x7f110091;
		public static final int file_dialog_new = 0x7f110092;
		public static final int file_dialog_no_data = 0x7f110093;
		public static final int file_dialog_select = 0x7f110094;
		public static final int file_read_error = 0x7f110095;
		public static final int file_too_large = 0x7f110096;
		public static final int fingerprints = 0x7f110097;
		public static final int force_aes_cbc_ciphersuites_summary = 0x7f110098;
		public static final int force_aes_cbc_ciphersuites_title = 0x7f110099;
		public static final int gbits_per_second = 0x7f11009a;
		public static final int gcm_defaultSenderId = 0x7f11009b;
		public static final int get_config = 0x7f11009c;
		public static final int google_api_key = 0x7f11009d;
		public static final int google_app_id = 0x7f11009e;
		public static final int google_crash_reporting_api_key = 0x7f11009f;
		public static final int google_dns_fallback_summary = 0x7f1100a0;
		public static final int google_dns_fallback_title = 0x7f1100a1;
		public static final int google_storage_bucket = 0x7f1100a2;
		public static final int hours_left = 0x7f1100a4;
		public static final int https_client_task_error = 0x7f1100a5;
		public static final int import_help_text = 0x7f1100a7;
		public static final int import_help_title = 0x7f1100a8;
		public static final int inactive_timeout = 0x7f1100a9;
		public static final int info_group_header = 0x7f1100aa;
		public static final int info_msg = 0x7f1100ab;
		public static final int ipv4_addr = 0x7f1100ac;
		public static final int ipv4_format_error = 0x7f1100ad;
		public static final int ipv6_addr = 0x7f1100ae;
		public static final int ipv6_summary = 0x7f1100af;
		public static final int ipv6_title = 0x7f1100b0;
		public static final int issued_by = 0x7f1100b1;
		public static final int issued_on = 0x7f1100b2;
		public static final int issued_to = 0x7f1100b3;
		public static final int jelly_keystore_alphanumeric_bug = 0x7f1100b5;
		public static final int kbits_per_second = 0x7f1100b6;
		public static final int kbps = 0x7f1100b7;
		public static final int keychain_access = 0x7f1100b8;
		public static final int last_pkt_recv = 0x7f1100b9;
		public static final int login = 0x7f1101e0;
		public static final int lpr_1_sec_ago = 0x7f1100ba;
		public static final int lpr_gt_1_hour_ago = 0x7f1100bb;
		public static final int lpr_gt_n_min_ago = 0x7f1100bc;
		public static final int lpr_lt_1_sec_ago = 0x7f1100bd;
		public static final int lpr_n_sec_ago = 0x7f1100be;
		public static final int mbits_per_second = 0x7f1100e0;
		public static final int missing_ca_certificate = 0x7f1100e1;
		public static final int missing_certificates = 0x7f1100e2;
		public static final int missing_tlsauth = 0x7f1100e3;
		public static final int mobile_info = 0x7f1100e4;
		public static final int months_left = 0x7f1100e5;
		public static final int mtk_connect = 0x7f1100e6;
		public static final int mtk_disconnect = 0x7f1100e7;
		public static final int multi_login = 0x7f110126;
		public static final int need_creds_error = 0x7f11012a;
		public static final int no_ca_cert_selected = 0x7f11012b;
		public static final int no_error_found = 0x7f11012c;
		public static final int no_keystore_cert_selected = 0x7f11012d;
		public static final int no_profile_types = 0x7f11012e;
		public static final int no_profiles_loaded = 0x7f11012f;
		public static final int notification_initial_content = 0x7f110130;
		public static final int ok = 0x7f11013b;
		public static final int openvpn_ad = 0x7f11013c;
		public static final int openvpn_link = 0x7f11013d;
		public static final int openvpn_settings = 0x7f11013e;
		public static final int org_name = 0x7f11013f;
		public static final int org_unit = 0x7f110140;
		public static final int password = 0x7f110141;
		public static final int password_save_prompt = 0x7f110142;
		public static final int pause = 0x7f110148;
		public static final int pause_vpn_on_blanked_screen_summary = 0x7f110149;
		public static final int pause_vpn_on_blanked_screen_title = 0x7f11014a;
		public static final int payload_hint = 0x7f11014b;
		public static final int pem_password_fail = 0x7f11014c;
		public static final int pk_password = 0x7f11014d;
		public static final int pk_password_save_prompt = 0x7f11014e;
		public static final int pkcs12_file_encryption_key = 0x7f11014f;
		public static final int private_key_password = 0x7f110150;
		public static final int privatetunnel_ad = 0x7f110151;
		public static final int privatetunnel_link = 0x7f110152;
		public static final int profile_conflict = 0x7f110153;
		public static final int profile_context_cancel = 0x7f110154;
		public static final int profile_context_forget_creds = 0x7f110155;
		public static final int profile_context_menu_change_profile = 0x7f110156;
		public static final int profile_context_menu_create_shortcut = 0x7f110157;
		public static final int profile_context_menu_delete = 0x7f110158;
		public static final int profile_context_menu_rename = 0x7f110159;
		public static final int profile_context_none_selected = 0x7f11015a;
		public static final int profile_delete_failed = 0x7f11015b;
		public static final int profile_delete_success = 0x7f11015c;
		public static final int profile_filename_error = 0x7f11015d;
		public static final int profile_import_error = 0x7f11015e;
		public static final int profile_import_invalid_cert = 0x7f11015f;
		public static final int profile_import_success = 0x7f110160;
		public static final int profile_merge_exception = 0x7f110161;
		public static final int profile_merge_multiple_ref_fail = 0x7f110162;
		public static final int profile_merge_ovpn_ext_fail = 0x7f110163;
		public static final int profile_merge_ovpn_file_fail = 0x7f110164;
		public static final int profile_merge_ref_fail = 0x7f110165;
		public static final int profile_not_found = 0x7f110166;
		public static final int profile_parse_error = 0x7f110167;
		public static final int profile_prompt = 0x7f110168;
		public static final int profile_rename_failed = 0x7f110169;
		public static final int profile_rename_success = 0x7f11016a;
		public static final int profile_too_large = 0x7f11016b;
		public static final int profile_type_autologin = 0x7f11016c;
		public static final int profile_type_epki = 0x7f11016d;
		public static final int profile_type_standard = 0x7f11016e;
		public static final int profile_write_error = 0x7f11016f;
		public static final int project_id = 0x7f110170;
		public static final int proxy_context_cancel = 0x7f110171;
		public static final int proxy_context_change_proxy = 0x7f110172;
		public static final int proxy_context_delete = 0x7f110173;
		public static final int proxy_context_edit = 0x7f110174;
		public static final int proxy_context_expired = 0x7f110175;
		public static final int proxy_context_forget_creds = 0x7f110176;
		public static final int proxy_context_none_selected = 0x7f110177;
		public static final int proxy_delete_confirm_cancel = 0x7f110178;
		public static final int proxy_delete_confirm_title = 0x7f110179;
		public static final int proxy_delete_confirm_yes = 0x7f11017a;
		public static final int proxy_error = 0x7f11017b;
		public static final int proxy_need_creds = 0x7f11017c;
		public static final int proxy_none = 0x7f11017d;
		public static final int proxy_prompt = 0x7f11017e;
		public static final int reconnecting = 0x7f11017f;
		public static final int remote_no_server_selected = 0x7f110180;
		public static final int rename_profile_cancel = 0x7f110181;
		public static final int rename_profile_title = 0x7f110182;
		public static final int rename_profile_yes = 0x7f110183;
		public static final int resolve = 0x7f110184;
		public static final int resume = 0x7f110185;
		public static final int select_pkcs12 = 0x7f110191;
		public static final int select_profile = 0x7f110192;
		public static final int serial_number = 0x7f110193;
		public static final int server_host = 0x7f110194;
		public static final int server_ip = 0x7f110195;
		public static final int server_port = 0x7f110196;
		public static final int server_prompt = 0x7f110197;
		public static final int server_proto = 0x7f110198;
		public static final int sha1_fingerprint = 0x7f110199;
		public static final int sha256_fingerprint = 0x7f11019a;
		public static final int speed = 0x7f11019d;
		public static final int splash = 0x7f11019e;
		public static final int starting_service_ssh = 0x7f1101e1;
		public static final int state_add_routes = 0x7f11019f;
		public static final int state_assign_ip = 0x7f1101a0;
		public static final int state_auth = 0x7f1101a1;
		public static final int state_auth_failed = 0x7f1101a2;
		public static final int state_auth_pending = 0x7f1101a3;
		public static final int state_auth_success = 0x7f1101a4;
		public static final int state_connected = 0x7f1101a5;
		public static final int state_connecting = 0x7f1101a6;
		public static final int state_connection_timeout = 0x7f1101a7;
		public static final int state_disconnected = 0x7f1101a8;
		public static final int state_get_config = 0x7f1101a9;
		public static final int state_nonetwork = 0x7f1101aa;
		public static final int state_noprocess = 0x7f1101ab;
		public static final int state_pause = 0x7f1101ac;
		public static final int state_proxy_inject = 0x7f1101ad;
		public static final int state_proxy_running = 0x7f1101ae;
		public static final int state_reconnecting = 0x7f1101af;
		public static final int state_resolve = 0x7f1101b0;
		public static final int state_resume = 0x7f1101b1;
		public static final int state_starting = 0x7f1101b2;
		public static final int state_stopping = 0x7f1101b3;
		public static final int state_unknown = 0x7f1101b4;
		public static final int state_wait = 0x7f1101b5;
		public static final int state_waiting_connection = 0x7f1101b6;
		public static final int stats_group_header = 0x7f1101b7;
		public static final int status_bar_notification_info_overflow = 0x7f1101b8;
		public static final int statusline_bytecount = 0x7f1101b9;
		public static final int subtitle = 0x7f1101ba;
		public static final int tap_not_supported = 0x7f1101bb;
		public static final int tap_unsupported_error = 0x7f1101bc;
		public static final int tap_unsupported_title = 0x7f1101bd;
		public static final int tls_version_min = 0x7f1101be;
		public static final int tls_version_min_override_summary = 0x7f1101bf;
		public static final int tls_version_min_override_title = 0x7f1101c0;
		public static final int todo = 0x7f1101c1;
		public static final int touch_less = 0x7f1101c2;
		public static final int touch_more = 0x7f1101c3;
		public static final int trademark = 0x7f1101c4;
		public static final int tun_iface_create = 0x7f1101c5;
		public static final int tun_ko_error = 0x7f1101c6;
		public static final int tun_ko_title = 0x7f1101c7;
		public static final int tun_persist_summary = 0x7f1101c8;
		public static final int tun_persist_title = 0x7f1101c9;
		public static final int tun_setup_failed = 0x7f1101ca;
		public static final int ui_dark_theme_summary = 0x7f1101cb;
		public static final int ui_dark_theme_title = 0x7f1101cc;
		public static final int ui_reset = 0x7f1101cd;
		public static final int unknown = 0x7f1101ce;
		public static final int user = 0x7f1101cf;
		public static final int username = 0x7f1101d0;
		public static final int validity_period = 0x7f1101d1;
		public static final int volume_byte = 0x7f1101d2;
		public static final int volume_gbyte = 0x7f1101d3;
		public static final int volume_kbyte = 0x7f1101d4;
		public static final int volume_mbyte = 0x7f1101d5;
		public static final int vpn_permission_dialog_missing_text = 0x7f1101d6;
		public static final int vpn_permission_dialog_missing_title = 0x7f1101d7;
		public static final int vpn_proto_summary = 0x7f1101d8;
		public static final int vpn_proto_title = 0x7f1101d9;
		public static final int wait = 0x7f1101da;
		public static final int wait_proxy = 0x7f1101db;
		public static final int warn_msg = 0x7f1101dc;
		public static final int warning_title = 0x7f1101dd;
	}

	public static final class style {
		private style() {
		}

		public static final int AppTheme = 0x7f120009;
		public static final int AppTheme_NoActionBar = 0x7f12000a;
		public static final int SpinnerDialogStyle = 0x7f120186;
		public static final int SplashTheme = 0x7f120187;
		public static final int ToolbarSubtitleTheme = 0x7f1202d7;
		public static final int ToolbarTitleTheme = 0x7f1202d8;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] CircleProgressBar = { 0x7f0302e4, 0x7f0302f3, 0x7f030368, 0x7f03036b, 0x7f03036c };
		public static final int CircleProgressBar_max = 0;
		public static final int CircleProgressBar_min = 1;
		public static final int CircleProgressBar_progress = 2;
		public static final int CircleProgressBar_progressBarThickness = 3;
		public static final int CircleProgressBar_progressbarColor = 4;

		public static final int[] DataGraph = { 0x7f03015a, 0x7f03015b, 0x7f03015c };
		public static final int DataGraph_dg_colorDown = 0;
		public static final int DataGraph_dg_colorText = 1;
		public static final int DataGraph_dg_colorUp = 2;

		public static final int[] Graph = { 0x7f03029a, 0x7f03029b, 0x7f03029e };
		public static final int Graph_lineColor = 0;
		public static final int Graph_lineDownColor = 1;
		public static final int Graph_lineUpColor = 2;
	}

	public static final class xml {
		private xml() {
		}

		public static final int preferences = 0x7f140000;
	}
}
