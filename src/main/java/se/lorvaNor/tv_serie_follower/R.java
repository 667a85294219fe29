package se.lorvaNor.tv_serie_follower;

public final class R {
    public static final class attr {
        public static final int map=0x7f010000;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines.
    
             Customize dimensions originally defined in res/values/dimens.xml (such as
             screen margins) for sw600dp here.
    
             Example customization of dimensions originally defined in res/values/dimens.xml
             (such as screen margins) for screens with more than 600dp of available width. This
             would include 7" and 10" devices in landscape (~960dp and ~1280dp respectively).
         */
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int logga=0x7f020001;
        public static final int movie=0x7f020002;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f080000;
        public static final int LinearLayout2=0x7f08000a;
        public static final int action_settings=0x7f080015;
        public static final int button_follow=0x7f080002;
        public static final int button_search=0x7f080006;
        public static final int button_seasons=0x7f08000d;
        public static final int editText2=0x7f080004;
        public static final int editText_searchfield=0x7f080005;
        public static final int episodeAirDate=0x7f080011;
        public static final int episodeImage=0x7f08000f;
        public static final int episodeName=0x7f08000e;
        public static final int episodeOverView=0x7f080010;
        public static final int imageView1=0x7f080001;
        public static final int imageView_serieLog=0x7f08000b;
        public static final int listView_seasons=0x7f080008;
        public static final int listView_tvseries=0x7f080007;
        public static final int listview_episodes=0x7f080003;
        public static final int scrollView1=0x7f080009;
        public static final int seasonName=0x7f080012;
        public static final int textView_info_about_serie=0x7f08000c;
        public static final int lorvaNorImage=0x7f080013;
        public static final int lorvaNorName=0x7f080014;
    }
    public static final class layout {
        public static final int activity_episode=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_search=0x7f030002;
        public static final int activity_season=0x7f030003;
        public static final int activity_lorvanor_info=0x7f030004;
        public static final int list_episodes=0x7f030005;
        public static final int list_seasons=0x7f030006;
        public static final int list_series=0x7f030007;
    }
    public static final class menu {
        public static final int episode=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050009;
        public static final int app_name=0x7f050000;
        public static final int button_follow=0x7f05000a;
        public static final int button_search=0x7f050003;
        public static final int button_seasons=0x7f050001;
        public static final int button_topten=0x7f050004;
        public static final int editText_searchYourFavSerie=0x7f05000b;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_episode=0x7f050008;
        public static final int title_activity_search=0x7f050005;
        public static final int title_activity_season=0x7f050007;
        public static final int title_activity_lorvanor_info=0x7f050006;
    }
    public static final class style {
        /**
            Base application theme for API 11+. This theme completely replaces
            AppBaseTheme from res/values/styles.xml on API 11+ devices.
    
            API 11 theme customizations can go here.
    
            Base application theme for API 14+. This theme completely replaces
            AppBaseTheme from BOTH res/values/styles.xml and
            res/values-v11/styles.xml on API 14+ devices.
    
            API 14 theme customizations can go here.
         */
        public static final int AppBaseTheme=0x7f060000;
        /** Application theme.
            All customizations that are NOT specific to a particular API-level can go here.
         */
        public static final int AppTheme=0x7f060001;
        /** Default theme. Override it to set colors. */
        public static final int Theme_Default=0x7f060002;
        /** TV-serie theme. Presents an customized ActionBar and spinning while loading etc. */
        public static final int Theme_FullScreen=0x7f060004;
        /** TV-serie theme. Presents an customized ActionBar and spinning while loading etc. */
        public static final int Theme_NoTitle=0x7f060003;
    }
    public static final class styleable {
        /** Attribute declaration.
                   <p>This defines an attribute named "map".  It can hold either a
                   string or a reference. 
               */
        public static final int ImageMap_map = 0;
        /** Attributes declaration.
                   <p>This tells the resource tool that ImageMap accepts the
                   "map" attribute.
               */
        public static final int[] ImageMap={
            0x7f010000
        };
    }
}
