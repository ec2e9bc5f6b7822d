/*
 * Gathers the app's shared constants in one holder class: fixed strings and numbers read
 * statically, plus one path worked out from the running application. Nested classes split them by
 * use: URL holds server endpoint paths under a common base, CODE the text result codes, Preference
 * the key names for stored settings, and Version two version strings. Nothing here runs beyond
 * field setup, except that loading Constant evaluates cacheDeletePath, so SysApplication must be
 * ready first.
 */
package com.velreto.genwolian.cn.common;

import com.velreto.genwolian.cn.SysApplication;

import java.io.File;

/**
 * Never instantiated by the code shown; every member is static or a nested class reached as
 * Constant.URL, Constant.CODE and so on.
 */
public class Constant {
    /**
     * As a static final String it is a compile-time constant, so its value is copied into each
     * class that reads it, and a change needs those classes rebuilt.
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";//微信APPID

    /**
     * Computed once, when Constant is first loaded, from the app's external files directory, so
     * SysApplication.getInstance() must already return the application then; the trailing
     * separator lets callers append a file name directly, and the field is not final, so it can be
     * reassigned.
     */
    public static String cacheDeletePath = SysApplication.getInstance().getExternalFilesDir(null) + File.separator;

    /**
     * Must equal the authorities attribute of the FileProvider the app declares, or
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.velreto.genwolian.cn.fileprovider";//FileProvider的authority属性值

    /**
     * 图片存储路径
     */
    public static final String SAVED_IMAGE_DIR_PATH = "/sdcard/DCIM/";

    /**
     * 图库选择的requestCode
     */
    public static final int RESULT_LOAD_IMAGE = 0x01;

    /**
     * 相机拍照的requstCode
     */
    public static final int REQUEST_CODE_CAPTURE_CAMERA = 0x00;

    /**
     * richedit 跳转到图片编辑请求码
     */
    public static final int PHOTO_EDIT_CODE = 2;

    /**
     * 图片压缩比例
     */
    public static final float PICTURE_SCALE = 0.7f;

    /**
     * Holds the two strings "+86" and "-"; the array reference is final but its elements can still
     * be overwritten by any caller.
     */
    public static final String[] SPECIAL = new String[]{"+86", "-"};//手机号前缀

    /**
     * ONE and ZERO have the same text as CODE.SUCCESS and CODE.FAIL, so either pair matches a
     * result code.
     */
    public static final String ONE = "1";

    public static final String TWO = "2";

    public static final String ZERO = "0";

    /**
     * QINIU_PICTURE and QINIU_VIDEO are the two media-kind labels kept as plain strings.
     */
    public static final String QINIU_PICTURE = "picture";

    public static final String QINIU_VIDEO = "video";

    /**
     * Non-static inner class holding only constants; apart from the two share-page addresses, each
     * entry is a path written without the base, to sit under PUBLIC_URL.
     */
    public class URL {
        /**
         * Ends with a slash, so paths joined to it start without one; URL_SHARE_WX and
         * URL_CAMPUS_SHARE_WX repeat this base in full with a path appended.
         */
        public final static String PUBLIC_URL = "https://api.sample.example/v2/";

        public final static String URL_QINIU_TOKEN = "app/qiniu/token";

        /**
         * Account endpoints start here; URL_AMEND below points at the updatePwd path.
         */
        public final static String URL_LOGIN = "app/account/login";

        public final static String URL_REGISTER = "app/account/register";

        public final static String URL_FORGET = "app/account/forget";

        public final static String URL_AMEND = "app/account/updatePwd";

        public final static String URL_SMS_CODE = "app/sms/code";

        // 教师
        public final static String URL_TEACHER_LIST = "app/info/teacher/list";
        //教师信息
        public final static String URL_TEACHER_INFO = "app/info/teacher/get";
        // 我的教师列表
        public final static String URL_MY_COURSE = "app/course/find";
        // 微信支付
        public final static String URL_WECHAT_PAY = "app/wc/fkAll";
        // 支付宝支付
        public final static String URL_ALIPAY_PAY = "app/fb/fkAll";
        // 轮播广告列表
        public final static String URL_GET_ADPLAY = "app/carousel/all";

        /**
         * Relative share path, separate from the two full share addresses further down.
         */
        public final static String URL_SHARE = "app/video/videoShare";

        // 学生绑定老师
        public final static String URL_BIND_TEACHER_LIST = "app/info/student/getStudentTeacher";

        /**
         * Bind and unbind form a pair, with the current bindings read through
         * URL_BIND_TEACHER_LIST.
         */
        public final static String URL_BIND_TEACHER = "app/info/student/bindTeacher";

        public final static String URL_UNBIND_TEACHER = "app/info/student/rmBindTeacher";

        // 城市列表
        public final static String URL_CITY_LIST = "/app/city/list";
        // 专业类型
        public final static String URL_SPECIALTY_TYPE = "app/specialty/category";
        // 专业列表
        public final static String URL_SPECIALTY = "app/specialty/list";
        // 专业列表 根据Type不同分类返回
        public final static String URL_SPECIALTY_LIST = "app/specialty/list";
        //退出登陆
        public final static String URL_LOGIN_OUT = "app/account/logout";
        //修改用户信息
        public final static String URL_SAVE_USERINFO = "app/user/save";
        //获取用户信息
        public final static String URL_USER_INFO = "app/user/info";
        /**
         * Fetches one video's details, apart from the campus video paths below.
         */
        public final static String URL_VIDEO_INFO = "app/media/video/get";
        /**
         * 1.点赞    track/clicks
         */

        public final static String URL_TRACK_CLICK = "app/track/clicks";

        /**
         * 2.收藏    track/user
         */

        public final static String URL_TRACK = "app/track/user";
        //    3.预约订单 order/create
        public final static String URL_TRACK_ORDER = "app/order/create";
        /**
         * 4.我的点赞 track/get
         */
        public final static String URL_TRACK_GET = "app/track/get";
        /**
         * 5.点赞点赞 track/all
         */
        public final static String URL_TRACK_ALL = "app/track/all";
        //版本信息
        public final static String URL_VERSION_CHECK = "app/version/latest";
        //版本文件下载
        public final static String URL_VERSION_DOWNLOAD = "app/version/download";

        /**
         * Path of the service agreement page.
         */
        public final static String URL_VERSION_AGREEMENT = "app/agreement/page";//服务协议
        //首页公司信息
        public final static String URL_COMPANY_INFO = "app/config/wxinfo";
        //首页微信分享
        public final static String URL_SHARE_WX = "https://api.sample.example/v2/app/video/details";
        //首页微信分享
        public final static String URL_CAMPUS_SHARE_WX = "https://api.sample.example/v2/app/campus/video/details";
        //视频点赞
        public final static String URL_VIDEO_FOCUS = "app/media/video/focus";
        //相关视频
        public final static String URL_VIDEO_RELATED = "app/media/video/relatedVideo";
        //赛程赛事 赛程赛事
        public final static String URL_MATCH_LIST = "app/competition/match/list";
        //赛程赛事 赛程赛事
        public final static String URL_SSZC = "app/competition/match/constitutionPage";
        //首页资讯列表
        public final static String URL_NEWS_LIST = "app/news/list";
        //首页 | 资讯列表 资讯详情
        public final static String URL_NEWS_INFO = "app/news/info";
        //首页视频列表
        public final static String URL_MEDIA_LIST = "app/media/list";
        //点播 | 直播 直播连接
        public final static String URL_WEB_LIVE = "app/competition/serve/live";
        //点播 | 成绩查询 成绩查询
        public final static String URL_WEB_CJCX = "app/competition/serve/scoreInquiry";
        //点播 | 留言点播 留言点播
        public final static String URL_WEB_WTLY = "app/competition/serve/leaveWord";
        //点播 | 公告点播 公告点播
        public final static String URL_WEB_JGGB = "app/competition/serve/resultPublish";
        //赛程赛事 赛程赛事获奖名单
        public final static String URL_MATCH_VOTE = "app/competition/vote";
        //赛程赛事 赛程赛事获奖名单
        public final static String URL_MATCH_VOTE_LIST = "app/competition/vote/list";
        //获取地区信息
        public final static String URL_VOTE_INFO = "app/competition/vote/info";
        //获取获奖名单
        public final static String URL_VOTE_GET = "app/competition/vote/get";
        //人气冠军列表
        public final static String URL_RANK_POPULARITY = "app/competition/ranking";
        //专业全能列表
        public final static String URL_RANK_SPECIALTY = "app/competition/ranking/specialty";
        //报名比赛
        public final static String URL_POST_MATCH_INFO = "app/competition/signup/create";
        //更新比赛报名信息
        public final static String URL_UPDATE_MATCH_INFO = "app/competition/signup/update";
        //获取学生参赛信息
        public final static String URL_SIGNUP_GET = "app/competition/signup/get";
        //获取学生的决赛信息
        public final static String URL_FINALSINFO_GETTOCID = "app/competition/finalinfo/getFinalInfoToCid";
        //修改决赛信息
        public final static String URL_FINALSINFO_UPDATE = "app/competition/finalinfo/update";
        //上传决赛信息
        public final static String URL_FINALSINFO_CREATE = "app/competition/finalinfo/create";

        //学生课程制作 课程视频上传信息
        public final static String URL_UPLOAD_COURSE = "app/course/create";

        //小视频评论级别
        public final static String URL_COMMENT_LIST = "app/campus/comment/list";
        //小视频评论录入
        public final static String URL_COMMENT_CREATE = "app/campus/comment/create";

        /**
         * Campus video submission path, grouped with URL_VIDEO_PARAM and the other campus/video
         * entries.
         */
        public final static String URL_POST_VIDEO_INFO = "app/campus/video/save";//投稿录入
        //菁彩视频列表
        public final static String URL_TIDBIT_VIDEO_LIST = "app/competition/goedeClipVideo/list";
        //视频征集 作品征集收藏列表
        public final static String URL_VIDEO_COLLECT_LIST = "app/competition/videoCollect/list";
        //视频征集 保存视频作品
        public final static String URL_VIDEO_COLLECT_SAVE = "app/competition/videoCollect/save";
        //视频征集 删除已保存作品
        public final static String URL_VIDEO_COLLECT_DELETE = "app/competition/videoCollect/delete";
        //视频征集 提交作品
        public final static String URL_VIDEO_COLLECT_SUBMIT = "app/competition/videoCollect/submit";
        //欢乐校园 视频列表（PC端）
        public final static String URL_VIDEO_LIST = "app/campus/video/list";
        //欢乐校园 视频点赞
        public final static String URL_VIDEO_CAMPUS_FOCUS = "app/campus/video/focus";
        //欢乐校园 相关视频
        public final static String URL_VIDEO_CAMPUS_RELATED = "app/campus/video/relatedVideo";
        //获取比赛信息
        public final static String URL_GROUP_FIND = "app/competition/group/find";
        //获取视频参数
        public final static String URL_VIDEO_PARAM = "app/campus/video/videoParam";

        /**
         * Course, judge and dictionary lookups follow; each is a plain relative path.
         */
        public final static String URL_COURSE_GET = "app/course/get";

        public final static String URL_JUDGES_LIST = "app/judge/list";

        public final static String URL_JUDGES_GET = "app/judge/get";

        public final static String URL_DICT_LIST = "app/system/dict/getDictList";

        /**
         * Group path under competition/group, beside URL_GROUP_FIND.
         */
        public final static String URL_GROUP_AUTO = "app/competition/group/auto";//获取组别

        /**
         * Uses the same app/wc prefix as URL_WECHAT_PAY, with fkEntryFee in place of fkAll.
         */
        public final static String URL_WECHAT_FINALS_PAY = "app/wc/fkEntryFee";//微信决赛报名支付
    }

    /**
     * Result codes are strings, so a response code must be compared as text: "1" for SUCCESS and
     * "0" for FAIL.
     */
    public class CODE {
        /**
         * Same text as Constant.ONE.
         */
        public final static String SUCCESS = "1";
        /**
         * Same text as Constant.ZERO.
         */
        public final static String FAIL = "0";
    }

    /**
     * String keys for stored settings; each must stay unchanged across releases, since a renamed
     * key no longer finds values saved under the old one.
     */
    public class Preference {

        public final static String PREFERENCE_ID = "GRAPHICS_GWL";

        public final static String COMPANY_INFO = "company_info";

        /**
         * Three separate keys for video minimum time, maximum time and bitrate.
         */
        public final static String VIDEO_MIN_TIME = "video_min_time";

        public final static String VIDEO_MAX_TIME = "video_max_time";

        public final static String VIDEO_BITRATE = "video_bitrate";

        public final static String DATE_STRING = "date_string";

        public final static String ADPLAY = "AdplayModel";

        public final static String MOBILE_NUMBER = "mobileNumber";

        public final static String USER_INFO = "USER_INFO";

        /**
         * The stored key text is "LOGIN_TOKEN", not the field name.
         */
        public final static String TOKEN = "LOGIN_TOKEN";

        public final static String APP_ID = "APP_ID";

        /**
         * One key for both likes and favourites, as its comment says.
         */
        public final static String HOMES_TRACK = "homes_track"; //赞和收藏

    }

    /**
     * Two version strings kept apart: VERSION_NO and PREFERENCE_VERSION.
     */
    public class Version {
        //新增版本号
        public final static String VERSION_NO = "1.2.0";
        /**
         * Stays at "1.0" whatever VERSION_NO is set to.
         */
        public final static String PREFERENCE_VERSION = "1.0";

    }

}
