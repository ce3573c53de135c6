package org.belrotro.delivery;

public final class R {

    public static final class color {
        public static final int black = 2131034145;
        public static final int gray = 2131034216;
        public static final int gray1 = 2131034217;
        public static final int gray2 = 2131034218;
        public static final int green = 2131034219;
        public static final int purple_200 = 2131034705;
        public static final int purple_500 = 2131034706;
        public static final int purple_700 = 2131034707;
        public static final int teal_200 = 2131034721;
        public static final int teal_700 = 2131034722;
        public static final int white = 2131034728;

        private color() {
        }
    }

    public static final class drawable {
        public static final int button_bg = 2131165280;
        public static final int car = 2131165281;
        public static final int destination_marker = 2131165306;
        public static final int driver = 2131165307;
        public static final int gray_border = 2131165310;
        public static final int green_button_bg = 2131165311;
        public static final int ic_check = 2131165312;
        public static final int ic_launcher_background = 2131165317;
        public static final int ic_launcher_foreground = 2131165318;
        public static final int icon = 2131165336;
        public static final int market = 2131165347;
        public static final int pin = 2131165381;
        public static final int price_background = 2131165382;
        public static final int search_edittext_background = 2131165383;
        public static final int source_marker = 2131165384;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appCompatTextView = 2131230802;
        public static final int appCompatTextView2 = 2131230803;
        public static final int btn_cancel = 2131230822;
        public static final int btn_complete_order = 2131230823;
        public static final int btn_request = 2131230824;
        public static final int btn_submit_location = 2131230825;
        public static final int imageView = 2131230957;
        public static final int imageView2 = 2131230958;
        public static final int img_place = 2131230959;
        public static final int img_product = 2131230960;
        public static final int layout_market = 2131230976;
        public static final int lbl_name = 2131230977;
        public static final int lbl_price = 2131230978;
        public static final int mapview = 2131230988;
        public static final int progress_routing = 2131231088;
        public static final int recycler_products = 2131231092;
        public static final int txt_address = 2131231211;
        public static final int txt_postal_code = 2131231212;
        public static final int txt_receiver_lastname = 2131231213;
        public static final int txt_receiver_name = 2131231214;
        public static final int view = 2131231221;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_address = 2131427356;
        public static final int activity_completed_order = 2131427357;
        public static final int activity_main = 2131427358;
        public static final int activity_map = 2131427359;
        public static final int activity_product = 2131427360;
        public static final int activity_store = 2131427361;
        public static final int driver_bottom_sheet = 2131427378;
        public static final int layout_product = 2131427380;
        public static final int travel_detail_bottom_sheet = 2131427456;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int belrotro = 2131689472;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int cancel = 2131755040;
        public static final int complete_order = 2131755064;
        public static final int destination = 2131755065;
        public static final int location_on_map = 2131755075;
        public static final int order_completed = 2131755147;
        public static final int please_fill_data_correctly = 2131755153;
        public static final int postal_code = 2131755154;
        public static final int products = 2131755155;
        public static final int receiver_address = 2131755156;
        public static final int receiver_lastname = 2131755157;
        public static final int receiver_name = 2131755158;
        public static final int request = 2131755159;
        public static final int returning = 2131755160;
        public static final int rial = 2131755161;
        public static final int searching_for_car = 2131755163;
        public static final int source = 2131755164;
        public static final int submit = 2131755166;
        public static final int submit_destination = 2131755167;
        public static final int submit_source = 2131755168;
        public static final int tooman = 2131755169;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MyApplication = 2131821149;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int security = 2131951618;

        private xml() {
        }
    }

    private R() {
    }
}
