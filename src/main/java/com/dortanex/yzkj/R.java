package com.dortanex.yzkj;

public final class R {
  private R() {}

  public static final class anim {
    public static final int anim_left_out = 2130771980;

    public static final int anim_no = 2130771981;

    public static final int anim_right_in = 2130771982;

    public static final int photo_dialog_in_anim = 2130772009;

    public static final int photo_dialog_in_anim2 = 2130772010;

    public static final int photo_dialog_out_anim = 2130772011;

    public static final int photo_dialog_out_anim2 = 2130772012;

    public static final int pop_in = 2130772017;

    public static final int pop_out = 2130772018;

    public static final int popup_hide = 2130772019;

    public static final int popup_hide1 = 2130772020;

    public static final int popup_show = 2130772021;

    public static final int popup_show1 = 2130772022;

    public static final int rotate_repeat = 2130772041;

    private anim() {}
  }

  public static final class attr {
    public static final int backIcon = 2130968658;

    public static final int clickStar = 2130968840;

    public static final int isEnd = 2130969236;

    public static final int itemTitle = 2130969275;

    public static final int navigationTitle = 2130969506;

    public static final int normalColor = 2130969511;

    public static final int normalIcon = 2130969512;

    public static final int normalStar = 2130969513;

    public static final int pressColor = 2130969588;

    public static final int pressIcon = 2130969589;

    public static final int pressStar = 2130969590;

    public static final int rightIcon = 2130969652;

    public static final int showIcon = 2130969741;

    public static final int showRightIcon = 2130969745;

    public static final int showText = 2130969748;

    public static final int starCount = 2130969848;

    public static final int textColor = 2130969966;

    public static final int totalCount = 2130970039;

    private attr() {}
  }

  public static final class color {
    public static final int black = 2131099687;

    public static final int black12 = 2131099688;

    public static final int black33 = 2131099689;

    public static final int black66 = 2131099690;

    public static final int black99 = 2131099691;

    public static final int blackAA = 2131099692;

    public static final int blackalpha50 = 2131099694;

    public static final int colorAccent = 2131099796;

    public static final int colorPrimary = 2131099797;

    public static final int colorPrimaryDark = 2131099798;

    public static final int djs = 2131099927;

    public static final int grayC0 = 2131099941;

    public static final int grayED = 2131099942;

    public static final int grayF0 = 2131099943;

    public static final int grayF4 = 2131099944;

    public static final int grayF9 = 2131099945;

    public static final int purple_200 = 2131100497;

    public static final int purple_500 = 2131100498;

    public static final int purple_700 = 2131100499;

    public static final int red10 = 2131100502;

    public static final int redFD = 2131100503;

    public static final int teal_200 = 2131100525;

    public static final int teal_700 = 2131100526;

    public static final int themeColor = 2131100535;

    public static final int transparent = 2131100541;

    public static final int white = 2131100574;

    public static final int yellow = 2131100576;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_button_confirm_25 = 2131230817;

    public static final int bg_rect_loading_5dp = 2131230818;

    public static final int bg_white_8 = 2131230819;

    public static final int custom_checkbox_selector = 2131231070;

    public static final int down_load_progress_bar = 2131231076;

    public static final int ic_launcher_background = 2131231176;

    public static final int ic_launcher_foreground = 2131231177;

    public static final int launch_bg = 2131231233;

    public static final int shape_gray_round_22 = 2131231388;

    public static final int shape_shipin_location = 2131231395;

    public static final int shape_two_white_round_15 = 2131231398;

    public static final int shape_white_round_10 = 2131231399;

    public static final int thumb_on = 2131231499;

    public static final int thumb_selector = 2131231500;

    public static final int track_off = 2131231504;

    public static final int track_on = 2131231505;

    public static final int track_selector = 2131231506;

    public static final int track_state_enabled = 2131231507;

    private drawable() {}
  }

  public static final class id {
    public static final int agree = 2131361890;

    public static final int agreeLayout = 2131361891;

    public static final int aidoubangdan = 2131361892;

    public static final int aidouxiyi = 2131361893;

    public static final int ailizhi = 2131361894;

    public static final int aita = 2131361895;

    public static final int aitlayout = 2131361896;

    public static final int aittu = 2131361897;

    public static final int aitxian = 2131361898;

    public static final int anniulay = 2131361918;

    public static final int anquanmiaoshu = 2131361920;

    public static final int anquanshijian = 2131361921;

    public static final int anquantongzhi = 2131361922;

    public static final int anquantu = 2131361923;

    public static final int atrecyclerView = 2131361933;

    public static final int attention = 2131361934;

    public static final int backIcon = 2131361945;

    public static final int banben = 2131361950;

    public static final int banbengengxin = 2131361951;

    public static final int bangzhu = 2131361952;

    public static final int banner = 2131361953;

    public static final int beiaitixiaoxikaiguan = 2131361960;

    public static final int beijingtu = 2131361961;

    public static final int bianji = 2131361964;

    public static final int bianjiziliao = 2131361965;

    public static final int biaoqian = 2131361966;

    public static final int biaoqianlay = 2131361967;

    public static final int biaoti = 2131361968;

    public static final int bierenlay = 2131361969;

    public static final int blurview = 2131361972;

    public static final int bottomLayout = 2131361974;

    public static final int bottom_progress = 2131361981;

    public static final int burangkanwo = 2131362004;

    public static final int burangkanwofensi = 2131362005;

    public static final int bushangbang = 2131362006;

    public static final int buxainvip = 2131362008;

    public static final int buxian = 2131362009;

    public static final int buxianlayout = 2131362010;

    public static final int canyuhuati = 2131362019;

    public static final int chakanxiangqing = 2131362034;

    public static final int chakanzhangdan = 2131362035;

    public static final int changjianwneti = 2131362036;

    public static final int chankannin = 2131362037;

    public static final int chengshi = 2131362059;

    public static final int chengshilayout = 2131362060;

    public static final int chongxinluzhi = 2131362066;

    public static final int chongzhi = 2131362067;

    public static final int cirPro = 2131362069;

    public static final int cl_video = 2131363602;

    public static final int closeLayout = 2131362077;

    public static final int collectionBtn = 2131362082;

    public static final int commentBtn = 2131362090;

    public static final int commentLayout = 2131362091;

    public static final int commentList = 2131362092;

    public static final int conlay = 2131362097;

    public static final int danjia = 2131363603;

    public static final int danpicture = 2131363604;

    public static final int danzhanglayout = 2131363605;

    public static final int deleteIcon1 = 2131362152;

    public static final int dianbochahao = 2131362166;

    public static final int dianbolayout = 2131362167;

    public static final int dianbomiaoshu = 2131362168;

    public static final int dianbonianling = 2131362169;

    public static final int dianbosex = 2131362170;

    public static final int dianbosexbg = 2131362171;

    public static final int dianlayout = 2131362172;

    public static final int dianzanimage = 2131363606;

    public static final int dianzankiaguan = 2131362173;

    public static final int dianzanshu = 2131362174;

    public static final int dianzantu = 2131362175;

    public static final int dianzantxt = 2131363607;

    public static final int dibitishi = 2131362176;

    public static final int dibumiaoshu = 2131362178;

    public static final int dingbumiaoshu = 2131362180;

    public static final int dingwei = 2131362181;

    public static final int dingweikaiguan = 2131362182;

    public static final int dingweititle = 2131362183;

    public static final int diwen = 2131363608;

    public static final int dizhi = 2131363609;

    public static final int dongtailay = 2131362193;

    public static final int dongtaishu = 2131362194;

    public static final int dongtaiyishanglayout = 2131362195;

    public static final int doushu = 2131362196;

    public static final int duihui = 2131363610;

    public static final int ebtp = 2131362215;

    public static final int edtSousuo = 2131362223;

    public static final int edtconent = 2131362224;

    public static final int edtdidian = 2131362225;

    public static final int edtfankui = 2131362226;

    public static final int edtjvbao = 2131362227;

    public static final int edtlayour = 2131362228;

    public static final int edtmingcheng = 2131362229;

    public static final int edtnicheng = 2131362230;

    public static final int edtphone = 2131362231;

    public static final int edtxuanyan = 2131362232;

    public static final int edtyanzhengma = 2131362233;

    public static final int edtyaoqingma = 2131362234;

    public static final int edtzhanghu = 2131362235;

    public static final int edtzhitiao = 2131362236;

    public static final int fabu = 2131362302;

    public static final int fabushunjian = 2131362303;

    public static final int fanhui = 2131362316;

    public static final int fasong = 2131362317;

    public static final int fazhitaio = 2131362318;

    public static final int fensilay = 2131362320;

    public static final int fensishu = 2131362321;

    public static final int fensisuo = 2131362322;

    public static final int fenxaing = 2131362323;

    public static final int fenxiang = 2131362324;

    public static final int fenxiangh = 2131362325;

    public static final int firlayout = 2131362347;

    public static final int firstIndex = 2131362348;

    public static final int fiveIndex = 2131362359;

    public static final int fl = 2131362363;

    public static final int flbiaoqian = 2131362365;

    public static final int flcon = 2131362366;

    public static final int flfashe = 2131362367;

    public static final int flfasheduixiag = 2131362368;

    public static final int fouthIndex = 2131362398;

    public static final int gailv = 2131363611;

    public static final int gengduo = 2131362406;

    public static final int genghuanshoujihao = 2131362407;

    public static final int gerenxinxi = 2131362408;

    public static final int gongpinglunshu = 2131362413;

    public static final int goudajiage = 2131362414;

    public static final int goudalay = 2131362415;

    public static final int guanfang = 2131362423;

    public static final int guanyuwoemn = 2131362424;

    public static final int guanzhu = 2131362425;

    public static final int guanzhulay = 2131362426;

    public static final int guanzhushu = 2131362427;

    public static final int guanzhusuo = 2131362428;

    public static final int huanfashe = 2131362438;

    public static final int huatiTxt = 2131363612;

    public static final int huatidesc = 2131362439;

    public static final int huatifnegmian = 2131362440;

    public static final int huatilayout = 2131362441;

    public static final int huatititle = 2131362442;

    public static final int huatixiangqing = 2131363613;

    public static final int huaxian = 2131362443;

    public static final int huiyuanlay = 2131362444;

    public static final int huiyuantishi = 2131362445;

    public static final int huiyuanzhitiaoshu = 2131362446;

    public static final int huoquyanzhengma = 2131362447;

    public static final int huotilayout = 2131362448;

    public static final int icon = 2131362450;

    public static final int iconRight = 2131362451;

    public static final int img_icon = 2131363614;

    public static final int img_xiala = 2131363615;

    public static final int indicator = 2131362488;

    public static final int itemlay = 2131362507;

    public static final int ivCenter = 2131362508;

    public static final int ivEmptyTips = 2131362510;

    public static final int ivLogo = 2131362512;

    public static final int ivSinglePic = 2131362515;

    public static final int ivToLocation = 2131362516;

    public static final int ivdange = 2131362522;

    public static final int ivdianbotouxiang = 2131362523;

    public static final int ivfengmian = 2131362524;

    public static final int ivfir = 2131362525;

    public static final int ivgouda = 2131362526;

    public static final int ivguanzhu = 2131362527;

    public static final int ivicon = 2131363616;

    public static final int ivixaoxi = 2131362529;

    public static final int ivliwu = 2131362530;

    public static final int ivnan = 2131362531;

    public static final int ivnannv = 2131362532;

    public static final int ivnv = 2131362533;

    public static final int ivpic = 2131362534;

    public static final int ivqihedu = 2131362536;

    public static final int ivqiubite = 2131362537;

    public static final int ivrenzheng = 2131363617;

    public static final int ivsec = 2131362538;

    public static final int ivselect = 2131362539;

    public static final int ivshequ = 2131362540;

    public static final int ivshiming = 2131362541;

    public static final int ivshouye = 2131362542;

    public static final int ivtouxiang = 2131362543;

    public static final int ivtrird = 2131362544;

    public static final int ivupadtebg = 2131362545;

    public static final int ivvip = 2131362546;

    public static final int ivwode = 2131362547;

    public static final int ivxiangce = 2131362548;

    public static final int ivzhenren = 2131362549;

    public static final int jiaguanzhu = 2131362550;

    public static final int jiaoyoumudi = 2131362551;

    public static final int jiaoyoumudilay = 2131362552;

    public static final int jici = 2131362553;

    public static final int jieshoudianbo = 2131362554;

    public static final int julishijian = 2131362556;

    public static final int juvbaoneoironmg = 2131362563;

    public static final int kaitonghuiyuan = 2131362564;

    public static final int kaitonglayout = 2131362565;

    public static final int kaitongxiyi = 2131362566;

    public static final int kanguo = 2131362567;

    public static final int keduohuan = 2131362568;

    public static final int keduohuanlay = 2131362569;

    public static final int keyong = 2131362570;

    public static final int kongview = 2131362571;

    public static final int leijihuode = 2131362589;

    public static final int lianxikefu = 2131362590;

    public static final int liaotianxiangqingkaiguan = 2131362591;

    public static final int liebioabeijing = 2131362592;

    public static final int lijirenzheng = 2131362593;

    public static final int likeBtn = 2131362594;

    public static final int lingquzhitiao = 2131362600;

    public static final int lingshengkaiguan = 2131362601;

    public static final int llCollectionLayout = 2131362605;

    public static final int llCommentLayout = 2131362606;

    public static final int llContentLayout = 2131362607;

    public static final int llLikeLayout = 2131362608;

    public static final int llPointLayout = 2131362609;

    public static final int llRightLayout = 2131362610;

    public static final int llShareLayout = 2131362611;

    public static final int llStarLayout = 2131362612;

    public static final int llTitleLayout = 2131362613;

    public static final int llbofang = 2131363618;

    public static final int llzhuanfalayout = 2131362617;

    public static final int locationLayout = 2131362625;

    public static final int luzhi = 2131362627;

    public static final int luzhitishi = 2131362628;

    public static final int mInputMoreView = 2131362629;

    public static final int map = 2131362631;

    public static final int meirimainfei = 2131362662;

    public static final int meitianhua = 2131362663;

    public static final int miaoshu = 2131362689;

    public static final int mingcheng = 2131362693;

    public static final int mloadingView = 2131362695;

    public static final int my_image_view = 2131362759;

    public static final int nameLayout = 2131362761;

    public static final int nameblurview = 2131362763;

    public static final int nan = 2131362764;

    public static final int nanlayout = 2131362765;

    public static final int neirong = 2131363619;

    public static final int nianling = 2131362778;

    public static final int nianlingxingebi = 2131362779;

    public static final int nicheng = 2131362780;

    public static final int nichenglay = 2131362781;

    public static final int nickname = 2131363620;

    public static final int nv = 2131362795;

    public static final int nvlayout = 2131362796;

    public static final int openLayout = 2131362802;

    public static final int pause = 2131362834;

    public static final int photoView = 2131362842;

    public static final int pic = 2131362845;

    public static final int pinglunkaiguan = 2131362847;

    public static final int pinglunlayout = 2131362848;

    public static final int pinglunshu = 2131362849;

    public static final int pingluntu = 2131362850;

    public static final int pinluntxt = 2131363621;

    public static final int pinlunxian = 2131362851;

    public static final int player = 2131362856;

    public static final int playerLay = 2131362857;

    public static final int previewView = 2131362870;

    public static final int progress_view = 2131362880;

    public static final int progress_view2 = 2131362881;

    public static final int qiandoamiaoshu = 2131362900;

    public static final int qianmin = 2131363622;

    public static final int qinganzhuangtai = 2131362901;

    public static final int qingchuhuancun = 2131362902;

    public static final int qingganlay = 2131362903;

    public static final int qiubitelay = 2131362904;

    public static final int quanling = 2131362906;

    public static final int quanlinglay = 2131362907;

    public static final int queding = 2131362908;

    public static final int querenfasong = 2131362909;

    public static final int quxiao = 2131362915;

    public static final int quxiaoguanzhu = 2131362916;

    public static final int recyclerView = 2131362935;

    public static final int recyclerView1 = 2131362936;

    public static final int recyclerView2 = 2131362937;

    public static final int recyclerView3 = 2131362938;

    public static final int rengelay = 2131362940;

    public static final int rengeleixing = 2131362941;

    public static final int renzhengzhongxin = 2131362942;

    public static final int replyLayout = 2131362945;

    public static final int ribang = 2131362961;

    public static final int rightIcon = 2131362964;

    public static final int rl_bottom_progress_layout = 2131362975;

    public static final int rl_cancle_down_load_layout = 2131362976;

    public static final int rl_conf = 2131363623;

    public static final int rootView = 2131362979;

    public static final int rvContent = 2131363624;

    public static final int rvTypes = 2131363625;

    public static final int sandierge = 2131362987;

    public static final int sandisange = 2131362988;

    public static final int sandiyige = 2131362989;

    public static final int sandiyizhangzhanwei = 2131363626;

    public static final int sanzhangimage = 2131363627;

    public static final int sanzhanglay = 2131362990;

    public static final int scrollview = 2131363005;

    public static final int seclayout = 2131363017;

    public static final int secondIndex = 2131363019;

    public static final int sehengao = 2131363022;

    public static final int sehngaolay = 2131363023;

    public static final int sex = 2131363040;

    public static final int sexbg = 2131363041;

    public static final int shaixuanlayout = 2131363042;

    public static final int shanchu = 2131363043;

    public static final int shanchushipin = 2131363044;

    public static final int shareBtn = 2131363045;

    public static final int shengri = 2131363051;

    public static final int shengrilay = 2131363052;

    public static final int shengrilayout = 2131363053;

    public static final int shengyuaidou = 2131363054;

    public static final int shenhezhuangtai = 2131363055;

    public static final int shequlayout = 2131363056;

    public static final int shezhi = 2131363057;

    public static final int shhui = 2131363628;

    public static final int shijian = 2131363058;

    public static final int shijianchengshi = 2131363629;

    public static final int shimingbtn = 2131363059;

    public static final int shimingrenzhenglay = 2131363060;

    public static final int shipin = 2131363061;

    public static final int shipintie = 2131363062;

    public static final int shjiankaiguan = 2131363064;

    public static final int shoucangshu = 2131363068;

    public static final int shoucangtu = 2131363069;

    public static final int shoujihaobg = 2131363070;

    public static final int shoujihaotitle = 2131363071;

    public static final int shouyeLayout = 2131363072;

    public static final int shuodianshenmo = 2131363076;

    public static final int shuoming = 2131363077;

    public static final int siitu = 2131363078;

    public static final int smartLayout = 2131363086;

    public static final int songlilay = 2131363093;

    public static final int sousuolayout = 2131363099;

    public static final int splashRootView = 2131363104;

    public static final int standardGSYVideoPlayer = 2131363630;

    public static final int start = 2131363126;

    public static final int suozaichengshilay = 2131363143;

    public static final int suoziachengshi = 2131363144;

    public static final int surface_container = 2131363147;

    public static final int tabIndicator = 2131363151;

    public static final int taguanzhulay = 2131363170;

    public static final int tbjiage = 2131363171;

    public static final int thirdIndex = 2131363208;

    public static final int thirdlayout = 2131363211;

    public static final int thumb = 2131363212;

    public static final int thumbImage = 2131363213;

    public static final int tianjaihuati = 2131363214;

    public static final int tijiao = 2131363215;

    public static final int time = 2131363631;

    public static final int tishilayout = 2131363225;

    public static final int title = 2131363226;

    public static final int titlelay = 2131363233;

    public static final int tizhong = 2131363234;

    public static final int tizhonglay = 2131363235;

    public static final int topview = 2131363246;

    public static final int touxiangblurview = 2131363249;

    public static final int touxianglay = 2131363250;

    public static final int tuichu = 2131363263;

    public static final int tuodanjiaocheng = 2131363265;

    public static final int tupian = 2131363266;

    public static final int tupianlay = 2131363267;

    public static final int tupiantie = 2131363268;

    public static final int tvATeInfo = 2131363632;

    public static final int tvAddress = 2131363269;

    public static final int tvAgree = 2131363270;

    public static final int tvAgreeTips = 2131363271;

    public static final int tvAiterName = 2131363633;

    public static final int tvCancel = 2131363273;

    public static final int tvCollectionNum = 2131363275;

    public static final int tvComment = 2131363276;

    public static final int tvCommentNum = 2131363277;

    public static final int tvContent = 2131363278;

    public static final int tvCurrentPhone = 2131363279;

    public static final int tvCurrentPhoneTips = 2131363280;

    public static final int tvDelate = 2131363281;

    public static final int tvDisagree = 2131363282;

    public static final int tvEmptyTips = 2131363283;

    public static final int tvLikeNum = 2131363284;

    public static final int tvLocation = 2131363285;

    public static final int tvNotAgree = 2131363286;

    public static final int tvOtherLogin = 2131363287;

    public static final int tvPhoneLogin = 2131363288;

    public static final int tvPlUserName = 2131363289;

    public static final int tvPoint = 2131363290;

    public static final int tvRedNum = 2131363291;

    public static final int tvReply = 2131363292;

    public static final int tvRight = 2131363294;

    public static final int tvSelectName = 2131363295;

    public static final int tvShareNum = 2131363296;

    public static final int tvTabName = 2131363297;

    public static final int tvTime = 2131363298;

    public static final int tvTitle = 2131363299;

    public static final int tvTypeName = 2131363300;

    public static final int tvUpdateContent = 2131363301;

    public static final int tvUpdateVer = 2131363302;

    public static final int tvUserName = 2131363303;

    public static final int tvVideoContent = 2131363304;

    public static final int tvXiaoxiNum = 2131363305;

    public static final int tvXiyi2 = 2131363306;

    public static final int tvYinSi = 2131363307;

    public static final int tv_current_progress = 2131363312;

    public static final int tvaidou = 2131363634;

    public static final int tvaidoushu = 2131363323;

    public static final int tvaidouyue = 2131363324;

    public static final int tvailizhihu = 2131363325;

    public static final int tvait = 2131363326;

    public static final int tvaitshu = 2131363327;

    public static final int tvaiuser = 2131363328;

    public static final int tvanquanNum = 2131363329;

    public static final int tvbiaoqian = 2131363635;

    public static final int tvcanyu = 2131363330;

    public static final int tvcity = 2131363636;

    public static final int tvdaisebijixusdhd = 2131363637;

    public static final int tvdangqianphone = 2131363331;

    public static final int tvdanshu = 2131363332;

    public static final int tvdesc = 2131363333;

    public static final int tvdian = 2131363334;

    public static final int tvdianboname = 2131363335;

    public static final int tvdianshu = 2131363336;

    public static final int tvdongtaishu = 2131363337;

    public static final int tvdongtaititle = 2131363338;

    public static final int tvfangkeshu = 2131363339;

    public static final int tvfensishu = 2131363340;

    public static final int tvfenxingTime = 2131363638;

    public static final int tvfirname = 2131363341;

    public static final int tvgouda = 2131363342;

    public static final int tvguangchang = 2131363343;

    public static final int tvguanzhu = 2131363344;

    public static final int tvguanzhushu = 2131363345;

    public static final int tvhuancunshu = 2131363346;

    public static final int tvhuanyipi = 2131363347;

    public static final int tvhuashu = 2131363639;

    public static final int tvhuati = 2131363348;

    public static final int tvhuiyuanshit = 2131363350;

    public static final int tvjiage = 2131363351;

    public static final int tvjiagetitle = 2131363352;

    public static final int tvjieshao = 2131363353;

    public static final int tvjvabo = 2131363640;

    public static final int tvleixing = 2131363641;

    public static final int tvliwu = 2131363355;

    public static final int tvmanyou = 2131363357;

    public static final int tvmaxcount = 2131363358;

    public static final int tvmemeda = 2131363642;

    public static final int tvmiaoshu = 2131363359;

    public static final int tvname = 2131363361;

    public static final int tvpinglun = 2131363363;

    public static final int tvpinglunshu = 2131363364;

    public static final int tvqihedu = 2131363365;

    public static final int tvqiubite = 2131363366;

    public static final int tvqiubitejiage = 2131363367;

    public static final int tvsecmiaoshu = 2131363368;

    public static final int tvsecname = 2131363369;

    public static final int tvshijian = 2131363370;

    public static final int tvshouye = 2131363371;

    public static final int tvshuliang = 2131363372;

    public static final int tvshuoming = 2131363373;

    public static final int tvthirdmiaoshu = 2131363374;

    public static final int tvthirdname = 2131363375;

    public static final int tvtiel = 2131363376;

    public static final int tvtips = 2131363377;

    public static final int tvtitlte = 2131363378;

    public static final int tvwenti = 2131363379;

    public static final int tvwode = 2131363380;

    public static final int tvxiangceshu = 2131363381;

    public static final int tvxiaoxi = 2131363382;

    public static final int tvyanzhengmatips = 2131363384;

    public static final int tvyaoqingma = 2131363385;

    public static final int tvyonghunc = 2131363643;

    public static final int tvzhushouNum = 2131363388;

    public static final int tvziliao = 2131363389;

    public static final int userAvatar = 2131363420;

    public static final int userVideoAvatar = 2131363421;

    public static final int vb_private = 2131363429;

    public static final int videoList = 2131363431;

    public static final int videobackIcon = 2131363440;

    public static final int videoimage = 2131363441;

    public static final int videolayout = 2131363442;

    public static final int videotupianlay = 2131363644;

    public static final int viewPager = 2131363444;

    public static final int vipkejianlay = 2131363457;

    public static final int viplay = 2131363458;

    public static final int vipswitch = 2131363459;

    public static final int viptishi = 2131363460;

    public static final int viptishi2 = 2131363461;

    public static final int vitool = 2131363464;

    public static final int wancheng = 2131363471;

    public static final int wanshanlayout = 2131363472;

    public static final int webView = 2131363473;

    public static final int weidu = 2131363474;

    public static final int weixuanbuxian = 2131363475;

    public static final int weixuannan = 2131363476;

    public static final int weixuannv = 2131363477;

    public static final int wendaneirong = 2131363481;

    public static final int wenzi = 2131363482;

    public static final int wenzitie = 2131363483;

    public static final int wheelView = 2131363485;

    public static final int wodeaidou = 2131363491;

    public static final int wodeailizhi = 2131363492;

    public static final int wodedongtailay = 2131363493;

    public static final int wodegfensilay = 2131363494;

    public static final int wodeguanzhulay = 2131363495;

    public static final int wodeheimingdan = 2131363496;

    public static final int wodelayout = 2131363497;

    public static final int wodename = 2131363498;

    public static final int wodepaiming = 2131363499;

    public static final int wodetiezi = 2131363500;

    public static final int wodexiangce = 2131363501;

    public static final int wofangkeilay = 2131363502;

    public static final int wxlayout = 2131363511;

    public static final int xBanner = 2131363512;

    public static final int xaiozhitiao = 2131363515;

    public static final int xialianlay = 2131363517;

    public static final int xian = 2131363518;

    public static final int xianbufa = 2131363519;

    public static final int xiangcelay = 2131363520;

    public static final int xiangxiziliao = 2131363521;

    public static final int xiaohuatifnegmian = 2131363522;

    public static final int xiaolian = 2131363523;

    public static final int xiaoshiview = 2131363524;

    public static final int xiaoxibiaotilay = 2131363525;

    public static final int xiaoxiivo = 2131363526;

    public static final int xiaoxilay = 2131363527;

    public static final int xiaoxilayout = 2131363528;

    public static final int xiaoxiset = 2131363529;

    public static final int xiaoxishezhi = 2131363530;

    public static final int xiaoxtitle = 2131363531;

    public static final int xinfeng = 2131363532;

    public static final int xinfengshu = 2131363533;

    public static final int xingbie = 2131363534;

    public static final int xingbielay = 2131363535;

    public static final int xingqiu = 2131363536;

    public static final int xingxiangzhao = 2131363537;

    public static final int xingzuo = 2131363538;

    public static final int xinxilayout = 2131363539;

    public static final int xiugaibeijing = 2131363540;

    public static final int xuanbuxian = 2131363541;

    public static final int xuannan = 2131363542;

    public static final int xuannv = 2131363543;

    public static final int xuanweixin = 2131363544;

    public static final int xuanyan = 2131363545;

    public static final int xuanyanlay = 2131363546;

    public static final int xuanzatitle = 2131363547;

    public static final int xuanzelay = 2131363548;

    public static final int xuanzetitle = 2131363549;

    public static final int xuanzhifubao = 2131363550;

    public static final int xuhao = 2131363551;

    public static final int xuzhilay = 2131363552;

    public static final int yanzhengma = 2131363553;

    public static final int yanzhengmatitle = 2131363554;

    public static final int yaoqingbg = 2131363555;

    public static final int yaoqinglay = 2131363556;

    public static final int yaoqingm = 2131363557;

    public static final int yhuity = 2131363645;

    public static final int yiguanzhu = 2131363559;

    public static final int yijianfankui = 2131363560;

    public static final int yincang = 2131363561;

    public static final int yinshenkaiguan = 2131363562;

    public static final int yinshentitle = 2131363563;

    public static final int yinsishezhi = 2131363564;

    public static final int yinsixieyi = 2131363565;

    public static final int yixuan = 2131363566;

    public static final int yonghuxieyi = 2131363567;

    public static final int yonhhubiaoqian = 2131363568;

    public static final int yuandain = 2131363569;

    public static final int yuebang = 2131363570;

    public static final int yyAnim = 2131363571;

    public static final int zaixianshijiantitle = 2131363572;

    public static final int zaizheli = 2131363573;

    public static final int zanxian = 2131363575;

    public static final int zengsong = 2131363576;

    public static final int zhanghaoanquan = 2131363578;

    public static final int zhekou = 2131363579;

    public static final int zhendongkaiguan = 2131363580;

    public static final int zhenrenbtn = 2131363581;

    public static final int zhenrenlayout = 2131363582;

    public static final int zhenrenrenzhenglay = 2131363583;

    public static final int zhenrenvip = 2131363584;

    public static final int zhenrenzhitiaoshu = 2131363585;

    public static final int zhidaole = 2131363586;

    public static final int zhiding = 2131363587;

    public static final int zhitiaobg = 2131363588;

    public static final int zhoubang = 2131363590;

    public static final int zhoushouxiaoxidesc = 2131363591;

    public static final int zhoushouxiaoxititle = 2131363592;

    public static final int zhoushouxiaoxitu = 2131363593;

    public static final int zhucetips = 2131363594;

    public static final int zhufubaolayout = 2131363595;

    public static final int zhushoulay = 2131363596;

    public static final int zhushoumiaoshu = 2131363597;

    public static final int zhushoushijian = 2131363598;

    public static final int zhuxiaozhanghao = 2131363599;

    public static final int zijilayout = 2131363600;

    public static final int ziliaorecyclerView = 2131363601;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about_us = 2131558428;

    public static final int activity_aidou = 2131558429;

    public static final int activity_base = 2131558430;

    public static final int activity_bianji = 2131558431;

    public static final int activity_bianjiwenan_layout = 2131558432;

    public static final int activity_changjian = 2131558433;

    public static final int activity_dituzhaoren = 2131558435;

    public static final int activity_fangke = 2131558436;

    public static final int activity_fatiezi = 2131558437;

    public static final int activity_feed_back = 2131558438;

    public static final int activity_fenxiang_haoyou = 2131558439;

    public static final int activity_genghuan_phone = 2131558440;

    public static final int activity_h5 = 2131558441;

    public static final int activity_help = 2131558442;

    public static final int activity_huatilist = 2131558443;

    public static final int activity_huatixiangqing = 2131558444;

    public static final int activity_huiyuanzhongxin = 2131558445;

    public static final int activity_login = 2131558446;

    public static final int activity_main = 2131558447;

    public static final int activity_pic_zoom = 2131558449;

    public static final int activity_rank = 2131558450;

    public static final int activity_rebao = 2131558451;

    public static final int activity_register = 2131558452;

    public static final int activity_renzhengzhongxin = 2131558453;

    public static final int activity_ruquanxuzhi = 2131558454;

    public static final int activity_setting = 2131558455;

    public static final int activity_shiming = 2131558456;

    public static final int activity_shipin_list = 2131558457;

    public static final int activity_splash = 2131558458;

    public static final int activity_tiezixiangqing = 2131558459;

    public static final int activity_tongzhixiaoxi = 2131558460;

    public static final int activity_tuijian = 2131558461;

    public static final int activity_tuodanjiaocheng = 2131558462;

    public static final int activity_userinfo = 2131558463;

    public static final int activity_video = 2131558464;

    public static final int activity_wanshan = 2131558465;

    public static final int activity_wanshan2 = 2131558466;

    public static final int activity_wanshan3 = 2131558467;

    public static final int activity_wodeailizhi = 2131558468;

    public static final int activity_wodedngtai = 2131558469;

    public static final int activity_wodeguanzhufensi = 2131558470;

    public static final int activity_wodexiangce = 2131558471;

    public static final int activity_xiaoxiset = 2131558472;

    public static final int activity_xingqu_haoyou = 2131558473;

    public static final int activity_yaoqing = 2131558474;

    public static final int activity_yinsi = 2131558475;

    public static final int activity_zhanghaoanquan = 2131558476;

    public static final int activity_zhenren_renzheng1 = 2131558477;

    public static final int activity_zhenren_renzheng2 = 2131558478;

    public static final int activity_zhoushouxiaox = 2131558479;

    public static final int activity_zhuxaio = 2131558480;

    public static final int biaoqian_layout = 2131558487;

    public static final int bottom_dialog_layout = 2131558488;

    public static final int bottom_item_navigation_layout = 2131558489;

    public static final int bottom_navigation_layout = 2131558490;

    public static final int bug_huiyuan_layout = 2131558492;

    public static final int comment_dialog_layout = 2131558543;

    public static final int confim_single_dialog_layout2 = 2131558544;

    public static final int dialog_down_load_progress_layout = 2131558592;

    public static final int duihuan_aidou_layout = 2131558593;

    public static final int fabu_dianbo_layout = 2131558605;

    public static final int fabu_leixing_layout = 2131558606;

    public static final int fasheneitrog_layout = 2131558608;

    public static final int fasheneitrog_xingbie_layout = 2131558609;

    public static final int fra_select_address_map = 2131558620;

    public static final int fragment_guanzhu_fensi_layout = 2131558622;

    public static final int fragment_huati_layout = 2131558623;

    public static final int fragment_rank_layout = 2131558624;

    public static final int fragment_tonngzhixoaoxi_layout = 2131558625;

    public static final int fragment_video_list = 2131558626;

    public static final int fragmnet_fujin = 2131558627;

    public static final int fragmnet_home = 2131558628;

    public static final int fragmnet_mine = 2131558629;

    public static final int fragmnet_msg = 2131558630;

    public static final int fragmnet_shequ = 2131558631;

    public static final int fragmnet_tuijian = 2131558632;

    public static final int fufei_zhitiao_layout = 2131558633;

    public static final int huode_zhitiao_layout = 2131558635;

    public static final int image_fresco = 2131558636;

    public static final int image_photo_view = 2131558637;

    public static final int item_add_comment_pic_layout = 2131558640;

    public static final int item_aduihuan_layout = 2131558641;

    public static final int item_aidoujia_layout = 2131558642;

    public static final int item_aituser_layout = 2131558643;

    public static final int item_anquan_layout = 2131558644;

    public static final int item_auth_type_layout = 2131558645;

    public static final int item_bottom_dialog_layout = 2131558646;

    public static final int item_changjian_layout = 2131558647;

    public static final int item_ditujieguo_layout = 2131558648;

    public static final int item_fangke_layout = 2131558650;

    public static final int item_fenxiang_user_layout = 2131558651;

    public static final int item_first_comment_layout = 2131558652;

    public static final int item_guanzhu_fensi_layout = 2131558653;

    public static final int item_heimingdan_layout = 2131558654;

    public static final int item_home_huati_layout = 2131558655;

    public static final int item_home_shequ_tiezi_layout = 2131558656;

    public static final int item_home_user_layout = 2131558657;

    public static final int item_home_user_pic_layout = 2131558658;

    public static final int item_huati_dongtai_layout = 2131558659;

    public static final int item_huati_list_layout = 2131558660;

    public static final int item_huiyuanjia_layout = 2131558661;

    public static final int item_huiyuanjia_layout2 = 2131558662;

    public static final int item_huodeailizhi_layout = 2131558663;

    public static final int item_jiaoyouleixing_layout = 2131558664;

    public static final int item_jvbao_layout = 2131558665;

    public static final int item_liwu_layout = 2131558666;

    public static final int item_open_close_layout = 2131558667;

    public static final int item_player_view_layout = 2131558668;

    public static final int item_point_layout = 2131558669;

    public static final int item_rank_user_layout = 2131558670;

    public static final int item_sec_comment_layout = 2131558671;

    public static final int item_single_pic_layout = 2131558672;

    public static final int item_star_btn_layout = 2131558673;

    public static final int item_star_layout = 2131558674;

    public static final int item_tuijian_layout = 2131558675;

    public static final int item_tuodan_tiezi_layout = 2131558676;

    public static final int item_user_dongtai_layout = 2131558677;

    public static final int item_user_dongtai_pic2_layout = 2131558678;

    public static final int item_user_dongtai_pic3_layout = 2131558679;

    public static final int item_user_xiangce_layout = 2131558680;

    public static final int item_user_ziliao_layout = 2131558681;

    public static final int item_video_layout = 2131558682;

    public static final int item_weixin_layout = 2131558683;

    public static final int item_wenda_layout = 2131558684;

    public static final int item_wode_xingxiang_layout = 2131558685;

    public static final int item_wode_xingxiang_layout2 = 2131558686;

    public static final int item_xiaoxi_dianbo_user_layout = 2131558687;

    public static final int item_xingqubiaoqian_layout = 2131558688;

    public static final int item_zhangdan_layout = 2131558689;

    public static final int item_zhoushou_xiaoxi_layout = 2131558690;

    public static final int ke_hu_confim_dialog_layout = 2131558696;

    public static final int layout_dialog_loading = 2131558700;

    public static final int layout_private = 2131558702;

    public static final int list_empty_layout = 2131558703;

    public static final int liwu_layout = 2131558704;

    public static final int mianfei_zhitiao_layout = 2131558734;

    public static final int qiandao_chenggong_layout = 2131558844;

    public static final int qiuhuifu_layout = 2131558845;

    public static final int select_auth_type_pop_layout = 2131558848;

    public static final int shaixuan_layout = 2131558852;

    public static final int shequ_fenlei_huati_layout = 2131558854;

    public static final int tab_item_layout = 2131558857;

    public static final int tab_item_layout2 = 2131558858;

    public static final int tab_item_layout3 = 2131558859;

    public static final int update_dialog_layout = 2131558896;

    public static final int video_comment_layout = 2131558898;

    public static final int video_layout_standard = 2131558903;

    public static final int video_list_fragment = 2131558904;

    public static final int wenda_layout = 2131558908;

    public static final int xuanze_jiaoyou_layout = 2131558910;

    public static final int xuanze_layout = 2131558911;

    public static final int yonghubiaoqian_layout = 2131558912;

    public static final int zhuanfa_tiezi_layout = 2131558913;

    private layout() {}
  }

  public static final class mipmap {
    public static final int btn_checkbox_normal = 2131689473;

    public static final int btn_checkbox_normal_quan = 2131689474;

    public static final int btn_checkbox_press = 2131689475;

    public static final int ic_add_pic1 = 2131689476;

    public static final int ic_address_confirm_order = 2131689477;

    public static final int ic_aidou_bg = 2131689478;

    public static final int ic_aidoubangdan = 2131689479;

    public static final int ic_ailizhi = 2131689480;

    public static final int ic_aittu = 2131689481;

    public static final int ic_aittu_fabu = 2131689482;

    public static final int ic_ali_pay = 2131689483;

    public static final int ic_anquantongzhi = 2131689484;

    public static final int ic_bi = 2131689485;

    public static final int ic_bianji = 2131689486;

    public static final int ic_black_back = 2131689487;

    public static final int ic_buxian = 2131689488;

    public static final int ic_chahao = 2131689489;

    public static final int ic_chakanfangke = 2131689490;

    public static final int ic_close_comment = 2131689491;

    public static final int ic_collection_video_red = 2131689492;

    public static final int ic_collection_video_white = 2131689493;

    public static final int ic_comment_video_white = 2131689494;

    public static final int ic_confim_top_bg = 2131689495;

    public static final int ic_copy = 2131689496;

    public static final int ic_daohang_bg = 2131689497;

    public static final int ic_datouzhen = 2131689498;

    public static final int ic_delete_pic = 2131689499;

    public static final int ic_dialog_bg = 2131689500;

    public static final int ic_dian = 2131689501;

    public static final int ic_dianbo_bg = 2131689502;

    public static final int ic_dianbo_maoboli = 2131689503;

    public static final int ic_dianzan_normal = 2131689504;

    public static final int ic_dianzan_tiezi_normal = 2131689505;

    public static final int ic_dianzan_tiezi_press = 2131689506;

    public static final int ic_dianzan_true = 2131689507;

    public static final int ic_dingwei = 2131689508;

    public static final int ic_dingwei_huise = 2131689509;

    public static final int ic_empty_bg = 2131689510;

    public static final int ic_fabushunjian = 2131689511;

    public static final int ic_fadianbo_bg = 2131689512;

    public static final int ic_fangke = 2131689513;

    public static final int ic_fazjhitiao = 2131689514;

    public static final int ic_fenxiang = 2131689515;

    public static final int ic_fenxiang_lianjie = 2131689516;

    public static final int ic_fir_guan = 2131689517;

    public static final int ic_gengduo = 2131689518;

    public static final int ic_gouda = 2131689519;

    public static final int ic_guangchang_false = 2131689520;

    public static final int ic_guangchang_true = 2131689521;

    public static final int ic_guanzhu = 2131689522;

    public static final int ic_haoyou_zhuce = 2131689523;

    public static final int ic_home_bg = 2131689524;

    public static final int ic_home_false = 2131689525;

    public static final int ic_home_true = 2131689526;

    public static final int ic_huangaidou = 2131689527;

    public static final int ic_huiyuan = 2131689528;

    public static final int ic_huiyuan_bg = 2131689529;

    public static final int ic_huode_jiangli = 2131689530;

    public static final int ic_jianpan = 2131689531;

    public static final int ic_kaiguan_guan = 2131689532;

    public static final int ic_kaiguan_kai = 2131689533;

    public static final int ic_kaitong_zhitiao = 2131689534;

    public static final int ic_kehu_star = 2131689535;

    public static final int ic_launcher = 2131689536;

    public static final int ic_launcher_round = 2131689537;

    public static final int ic_like_video_red = 2131689538;

    public static final int ic_like_video_white = 2131689539;

    public static final int ic_liuyifei = 2131689540;

    public static final int ic_lixin_video_pause = 2131689541;

    public static final int ic_location_white = 2131689542;

    public static final int ic_login_bg = 2131689543;

    public static final int ic_logo = 2131689544;

    public static final int ic_manyou = 2131689545;

    public static final int ic_meirimianfeixiaozhitiao = 2131689546;

    public static final int ic_mine_aidou = 2131689547;

    public static final int ic_mine_ailizhi = 2131689548;

    public static final int ic_mine_bangzhu = 2131689549;

    public static final int ic_mine_renzheng = 2131689550;

    public static final int ic_mine_shezhi = 2131689551;

    public static final int ic_mine_tiezi = 2131689552;

    public static final int ic_mine_vip_bg = 2131689553;

    public static final int ic_mine_xiangce = 2131689554;

    public static final int ic_mine_yaoqing_bg = 2131689555;

    public static final int ic_mine_yinsi = 2131689556;

    public static final int ic_more = 2131689557;

    public static final int ic_nan = 2131689558;

    public static final int ic_nan_bai = 2131689559;

    public static final int ic_nan_kuang = 2131689560;

    public static final int ic_next = 2131689561;

    public static final int ic_not_agree = 2131689562;

    public static final int ic_nv = 2131689563;

    public static final int ic_nv_bai = 2131689564;

    public static final int ic_nv_kuang = 2131689565;

    public static final int ic_open_comment = 2131689566;

    public static final int ic_pinglun = 2131689567;

    public static final int ic_pinglun_tiezi = 2131689568;

    public static final int ic_qiandao_cenggong = 2131689569;

    public static final int ic_qihedu = 2131689570;

    public static final int ic_qiubite = 2131689571;

    public static final int ic_rank_bg = 2131689572;

    public static final int ic_rank_list_bg = 2131689573;

    public static final int ic_renyidingwei = 2131689574;

    public static final int ic_renzheng = 2131689575;

    public static final int ic_right_reply2 = 2131689576;

    public static final int ic_round_logo = 2131689577;

    public static final int ic_ruquan_bg = 2131689578;

    public static final int ic_search = 2131689579;

    public static final int ic_sec_guan = 2131689580;

    public static final int ic_self_biaoqing = 2131689581;

    public static final int ic_shaixuan = 2131689582;

    public static final int ic_shangchuan_xingxiang = 2131689583;

    public static final int ic_shangchuantupian = 2131689584;

    public static final int ic_share_video_white = 2131689585;

    public static final int ic_shequ_false = 2131689586;

    public static final int ic_shequ_true = 2131689587;

    public static final int ic_shequxiaoxi = 2131689588;

    public static final int ic_shiming = 2131689589;

    public static final int ic_shipin = 2131689590;

    public static final int ic_shipin_aniu = 2131689591;

    public static final int ic_shipin_aniu1 = 2131689592;

    public static final int ic_shipintie = 2131689593;

    public static final int ic_shoucang_tiezi_normal = 2131689594;

    public static final int ic_shoucang_tiezi_press = 2131689595;

    public static final int ic_shoujihao = 2131689596;

    public static final int ic_shouye_false = 2131689597;

    public static final int ic_shouye_true = 2131689598;

    public static final int ic_shuoming = 2131689599;

    public static final int ic_songlli = 2131689600;

    public static final int ic_splash = 2131689601;

    public static final int ic_suo = 2131689602;

    public static final int ic_third_guan = 2131689603;

    public static final int ic_third_normal = 2131689604;

    public static final int ic_third_press = 2131689605;

    public static final int ic_tomy = 2131689606;

    public static final int ic_touxiang = 2131689607;

    public static final int ic_tuodan_bg = 2131689608;

    public static final int ic_tuodanjiaocheng = 2131689609;

    public static final int ic_tupian = 2131689610;

    public static final int ic_tupiantie = 2131689611;

    public static final int ic_update = 2131689612;

    public static final int ic_video_attention = 2131689613;

    public static final int ic_vip = 2131689614;

    public static final int ic_vip_kejian = 2131689615;

    public static final int ic_weixin_haoyou = 2131689616;

    public static final int ic_weixin_pay = 2131689617;

    public static final int ic_weixuan = 2131689618;

    public static final int ic_wenzitie = 2131689619;

    public static final int ic_wode_false = 2131689620;

    public static final int ic_wode_true = 2131689621;

    public static final int ic_wuxianfatie = 2131689622;

    public static final int ic_xiaolian = 2131689623;

    public static final int ic_xiaolian_fabu = 2131689624;

    public static final int ic_xiaoxi_false = 2131689625;

    public static final int ic_xiaoxi_set = 2131689626;

    public static final int ic_xiaoxi_true = 2131689627;

    public static final int ic_xiaozhitiao = 2131689628;

    public static final int ic_xinfeng = 2131689629;

    public static final int ic_yanjing = 2131689630;

    public static final int ic_yanjing_guan = 2131689631;

    public static final int ic_yanzheng = 2131689632;

    public static final int ic_yanzhengma = 2131689633;

    public static final int ic_yaoqing_bg = 2131689634;

    public static final int ic_yinsibaohu = 2131689635;

    public static final int ic_yinspinglun = 2131689636;

    public static final int ic_yixuan = 2131689637;

    public static final int ic_zhenren = 2131689638;

    public static final int ic_zhenren_ailizhi = 2131689639;

    public static final int ic_zhenren_renzheng = 2131689640;

    public static final int ic_zhenren_zhitiao = 2131689641;

    public static final int ic_zhuanfa_more = 2131689642;

    public static final int ic_zhuanshumingpai = 2131689643;

    public static final int ic_zhushou = 2131689644;

    public static final int ic_zidingyui_biaoqing = 2131689645;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 2131886520;

    private string() {}
  }

  public static final class style {
    public static final int CustomCheckboxTheme = 2131951905;

    public static final int InitTheme = 2131951940;

    public static final int Theme_VoiceChat = 2131952305;

    public static final int Theme_dialog = 2131952406;

    public static final int bottom_up_popup_animation = 2131952755;

    public static final int commentDialog = 2131952756;

    public static final int dialog_trans = 2131952758;

    public static final int main_menu_animstyle = 2131952759;

    public static final int main_menu_animstyle2 = 2131952760;

    public static final int pop_animation = 2131952765;

    public static final int slide_bar_popup_animation = 2131952766;

    public static final int switchStyle = 2131952767;

    public static final int transparentFrameWindowStyle = 2131952768;

    private style() {}
  }

  public static final class styleable {
    public static final int[] LiXinBottomItemNavigation = { 2130969275, 2130969511, 2130969512, 2130969588, 2130969589, 2130969741, 2130969748 };

    public static final int LiXinBottomItemNavigation_itemTitle = 0;

    public static final int LiXinBottomItemNavigation_normalColor = 1;

    public static final int LiXinBottomItemNavigation_normalIcon = 2;

    public static final int LiXinBottomItemNavigation_pressColor = 3;

    public static final int LiXinBottomItemNavigation_pressIcon = 4;

    public static final int LiXinBottomItemNavigation_showIcon = 5;

    public static final int LiXinBottomItemNavigation_showText = 6;

    public static final int[] LiXinStarView = { 2130968840, 2130969513, 2130969590, 2130969848, 2130970039 };

    public static final int LiXinStarView_clickStar = 0;

    public static final int LiXinStarView_normalStar = 1;

    public static final int LiXinStarView_pressStar = 2;

    public static final int LiXinStarView_starCount = 3;

    public static final int LiXinStarView_totalCount = 4;

    public static final int[] SlideView = { 2130969236 };

    public static final int SlideView_isEnd = 0;

    public static final int[] TopNavigationLayout = { 2130968658, 2130969506, 2130969652, 2130969745, 2130969966 };

    public static final int TopNavigationLayout_backIcon = 0;

    public static final int TopNavigationLayout_navigationTitle = 1;

    public static final int TopNavigationLayout_rightIcon = 2;

    public static final int TopNavigationLayout_showRightIcon = 3;

    public static final int TopNavigationLayout_textColor = 4;

    private styleable() {}
  }

  public static final class xml {
    public static final int backup_rules = 2132082688;

    public static final int data_extraction_rules = 2132082689;

    private xml() {}
  }
}
