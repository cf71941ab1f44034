/*
 * Application subclass that sets up process-wide services when the app starts and serves as a
 * shared access point for session data. onCreate clears any tracked activities, initialises the
 * map SDK and creates the chat helper. It then sets instance, resolves the temp directory and
 * measures the screen, and starts the chat SDK, the Volley queue and the image loader with its
 * preset display options before registering crash collection. Most accessors read the logged-in
 * user's fields from ShareInfo, which saveUserInfo fills after login and clearUserInfo blanks on
 * logout; getHeader and the params helpers build request maps from the same keys. Static fields
 * such as instance, hxSDKHelper and the image presets are only set once onCreate has run, so
 * anything reaching them earlier sees null.
 */
package com.cytalin.coldChainLogistics.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.IBinder;
import android.support.multidex.MultiDex;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.HorizontalScrollView;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.AppManager;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.base.utils.FlexibleRoundedBitmapDisplayer;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.network.VolleyRequest;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.addressbook.response.HuanxinResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.login.response.LoginXjzxResponse;
import com.cytalin.easemob.chatuidemo.DemoHXSDKHelper;
import com.cytalin.easemob.chatuidemo.receiver.ReconnectService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.smtt.sdk.WebView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 自定义Application类
 * 对应于 AndroidManifest.xml 中的
 * <application android:allowBackup="true" android:name=".app.InstantMessageApplication"
 */
public class InstantMessageApplication extends Application {

    public static final boolean LOG_MODE = true;

    /**
     * Assigned in onCreate; getInstance, synCookies and reStartService all read it, so they need
     * the application to have been created first.
     */
    public static InstantMessageApplication instance;

    public static HorizontalScrollView mTouchView;

    //Home页的 用户头像大图显示对象
    public static DisplayImageOptions userLogoDisplayImgOption;

    //查询详情页 名片图片对象
    public static DisplayImageOptions cardImgDisplayImgOption;

    //app分类 logo图标大图显示对象
    public static DisplayImageOptions appLogoDisplayImgOption;

    //查询详情页 网络请求图片 显示对象
    public static DisplayImageOptions imgDisplayImgOption;

    //排行榜  用户头像 显示对象
    public static DisplayImageOptions ranklistImgOption;

    //驾驶舱 表格图标
    public static DisplayImageOptions boardImgDisplayImgOption;

    //驾驶舱 表格图标
    public static DisplayImageOptions boardGridViewImgDisplayImgOption;
    //名片封面图
    public static DisplayImageOptions cardCoverDisplayImgOption;

    //审批类型大图显示对象
    public static DisplayImageOptions approvalTypeLogoDisplayImgOption;

    /**
     * Created in onCreate; the user name, password and two-argument logout methods delegate to
     * this field, while isHuanXinLogin and logout() go through DemoHXSDKHelper.getInstance()
     * instead.
     */
    public static DemoHXSDKHelper hxSDKHelper;

    public static String currentUserNick = "";

    //当前聊天对象的环信ID
    public static String currentChatUserHuanxinId;

    /**
     * Static; members picked under "groupSend" until a screen replaces it.
     */
    public static Map<String, Node> nodeStatic = new HashMap<String, Node>();

    /**
     * Result callback for getcontact: contactSuccess receives the parsed response, or null when
     * the id is empty or the request fails, so implementations must handle null.
     */
    public interface GetUserInfoCallBack {
        void contactSuccess(HuanxinResponse response);

    }

    //项目的宽度
    public static int widthPixels = 0;

    /**
     * MultiDex.install has to run here, before onCreate, so classes in secondary dex files can be
     * loaded on platforms without native multidex support.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Asks AppManager to finish the activities it tracks and then to empty its list, so
        // startup begins with no recorded activities.
        AppManager.getAppManager().finishAllActivity();
        AppManager.getAppManager().clearActivitiesList();

        //在使用SDK各组件之前初始化context信息，传入ApplicationContext  注：该方法需要在setContentView方法之前调用
        SDKInitializer.initialize(this);
        hxSDKHelper = new DemoHXSDKHelper();
        // Must be assigned before DisplayUtil.getScreenSize(getInstance()) below, which would
        // otherwise be passed null.
        instance = this;
        // Resolves the temp directory early; when external storage is not mounted this rewrites
        // FileUtils.SDPATH_TEMP before the later initialisers run.
        initFilePath();
        //获取当前分辨率宽度
        DisplayUtil.getScreenSize(getInstance());
        //初始化环信
        hxSDKHelper.onInit(this);
        //初始化网络请求队列
        VolleyRequest.buildRequestQueue(this);
        //初始化图片加载容器
        initImageLoader();
        //蒲公英异常收集
        initPgyCrash();
    }

    /**
     * 初始化蒲公英 异常收集
     */
    private void initPgyCrash() {
        PgyCrashManager.register();
    }

    /**
     * 初始化图片加载容器
     */
    private void initImageLoader() {

        // LIFO order loads the most recently requested images first, so images just scrolled into
        // view come before older queued ones; the memory cache keeps decoded images at no more
        // than 1024x1024 and only one size per URI, and MD5 file names keep raw URLs out of disk
        // cache paths.
        ImageLoaderConfiguration loaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)//降低线程的优先级保证主UI线程不受太大影响
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app 是否写日志
                .memoryCacheExtraOptions(1024, 1024)
                .build();
        // The singleton must be initialised before any display call elsewhere in the app can load
        // an image.
        ImageLoader.getInstance().init(loaderConfiguration);
        // Switches off the library's log output globally, so the debug logs requested through
        // writeDebugLogs above are not printed.
        L.disableLogging();
        // Fills the static DisplayImageOptions presets, so they stay null until onCreate reaches
        // this point.
        initDisplayImgOption();
    }


    /**
     * 实用方法 以Bitmap作为加载失败时显示的图片
     *
     * @param bitmap Bitmap
     * @return 图片加载器对象
     */
    @SuppressWarnings("deprecation")
    public static DisplayImageOptions ToBitMap(Bitmap bitmap) {
        DisplayImageOptions displayImgOptions;
        // Each call builds a fresh options object with the same cache and decode settings as the
        // presets, but with the given bitmap as the failure image instead of a drawable resource.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        // 设置图片加载
        builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false);

        //通过 BitmapDrawable 构造器 将 Btimap 转换成 Drawable
        Drawable drawable = new BitmapDrawable(bitmap);

        // The drawable comes from the deprecated BitmapDrawable(Bitmap) constructor, hence the
        // suppression; it is given no Resources, so no display density is applied to the bitmap.
        displayImgOptions = builder.showImageOnFail(drawable).build();
        return displayImgOptions;
    }

    /**
     * 初始化 图片显示所需的 配置信息
     */
    private void initDisplayImgOption() {
        // One builder serves all presets and build() snapshots its current state, so every option
        // set here shares the same cache and decode settings, and each showImageOnFail and
        // showImageForEmptyUri call replaces the previous placeholder. For example, with
        // IN_SAMPLE_POWER_OF_2 a 2000 px wide image for a 600 px view decodes at 1000 px, since
        // halving again to 500 px would fall below the target, and RGB_565 stores 2 bytes per
        // pixel instead of 4.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // 设置图片加载
        builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false);
        //个人中心的用户头像
        userLogoDisplayImgOption = builder.showImageOnFail(R.drawable.signin_local_gallry).showImageForEmptyUri(R.drawable.signin_local_gallry).build();

        //查询详情页的名片对象
        cardImgDisplayImgOption = builder.showImageOnFail(R.drawable.signin_local_gallry).showImageForEmptyUri(R.drawable.signin_local_gallry).build();

        //APP分类头像显示对象
        appLogoDisplayImgOption = builder.showImageOnFail(R.drawable.signin_local_gallry).showImageForEmptyUri(R.drawable.signin_local_gallry).build();

        //查询详情页等类型 图片显示对象
        imgDisplayImgOption = builder.showImageOnFail(R.drawable.signin_local_gallry).showImageForEmptyUri(R.drawable.signin_local_gallry).build();

        //排行榜显示对象
        ranklistImgOption = builder.showImageOnFail(R.drawable.xuweiyidai).showImageForEmptyUri(R.drawable.xuweiyidai)
                .build();

        //驾驶舱 表格图表显示对象
        boardImgDisplayImgOption = builder.showImageOnFail(R.drawable.board_default).showImageForEmptyUri(R.drawable
                .board_default)
                .build();
        //驾驶舱 表格图表显示对象
        boardGridViewImgDisplayImgOption = builder.showImageOnFail(R.drawable.board_default).showImageForEmptyUri(R
                .drawable.board_default)
                .build();

        //名片封面显示对象
        cardCoverDisplayImgOption = builder.showImageOnFail(R.drawable.signin_local_gallry).displayer(new
                FlexibleRoundedBitmapDisplayer(10, 3)).showImageForEmptyUri(R.drawable.signin_local_gallry).build();

        // Built after the card cover preset on the same builder, so this preset keeps the
        // FlexibleRoundedBitmapDisplayer set there, while the presets built before it use the
        // builder's default displayer.
        approvalTypeLogoDisplayImgOption = builder.showImageOnFail(R.drawable.signin_local_gallry).showImageForEmptyUri(R.drawable.signin_local_gallry).build();
    }

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static InstantMessageApplication getInstance() {
        return instance;
    }


    /**
     * 設置头部区域
     */
    public Map<String, String> getHeader() {
        // LinkedMap keeps insertion order, so iteration yields token, userId, organId; organId
        // reads the corid key, which saveUserInfo fills from getCorId() and clearUserInfo blanks.
        Map<String, String> params = new LinkedMap();
        params.put("token", ShareInfo.newInstance(this).getString("token"));
        params.put("userId", ShareInfo.newInstance(this).getString("userId"));
        params.put("organId", ShareInfo.newInstance(this).getString("corid"));

        return params;
    }

    /**
     * 需要userId和token的请求参数
     *
     * @return 组合后的参数Map
     */
    public Map<String, String> getParams_2() {
        // A new ordered map on every call, so callers such as getcontact can add their own keys
        // without affecting other requests.
        Map<String, String> params = new LinkedMap();
        params.put("userId", ShareInfo.newInstance(this).getString("userId"));
        params.put("token", ShareInfo.newInstance(this).getString("token"));
        return params;
    }

    /**
     * 在请求参数中加上organRootId
     *
     * @return 组合后的参数Map
     */
    public Map<String, String> getorganid(Map<String, String> params) {
        // Changes and returns the caller's map, so calls chain, for example
        // getorganid(getParams_2()); the value is the same corid that getHeader sends as organId.
        params.put("organRootId", ShareInfo.newInstance(this).getString("corid"));
        return params;
    }

    /**
     * 在请求参数中加上deviceId
     *
     * @return 组合后的参数Map
     */
    public Map<String, String> getDeviceId(Map<String, String> map) {
        // Adds the id from StringUtils.getMyUUID() to the caller's map in place and returns that
        // same map.
        map.put("deviceId", StringUtils.getMyUUID());
        return map;
    }

    public Map<String, String> getPageNum(Map<String, String> params, int pageNumber) {
        // Page size is fixed at 10, so pageNumber 3 yields pageNum=3 and pageSize=10; pageNumber
        // is sent exactly as given.
        params.put("pageNum", "" + pageNumber);
        params.put("pageSize", "" + 10);
        return params;
    }

    /**
     * After saveUserInfo, loginName and huanxinid both hold getHuanxinId(); clearUserInfo blanks
     * loginName but leaves huanxinid, so the two can differ after logout.
     */
    public String getLoginName() {
        return ShareInfo.newInstance(this).getString("loginName");
    }

    /***userId*/
    public String getUserId_2() {
        return ShareInfo.newInstance(this).getString("userId");
    }

    /**
     * Reads the islogin flag that saveUserInfo sets true and clearUserInfo sets false; it reflects
     * the stored app session, not the chat connection that isHuanXinLogin checks.
     */
    public boolean isLogin() {
        return ShareInfo.newInstance(this).getBoolean("islogin");
    }

    /**
     * 返回环信的登录状态
     */
    public boolean isHuanXinLogin() {
        return DemoHXSDKHelper.getInstance().isLogined();
    }

    /*获取真实姓名*/
    public String getRealName() {
        return ShareInfo.newInstance(this).getString("realName");
    }

    /***获取头像*/
    public String getLoginphoto() {
        return ShareInfo.newInstance(this).getString("photo");
    }

    /***获取当前登录用户的环信id*/
    public String getHuanxinID() {
        return ShareInfo.newInstance(this).getString("huanxinid");
    }

    /**
     * 获取自己关联的企业的消息中心的地址
     */
    public String getIp() {
        // clearUserInfo blanks xxzx_ip, but saveUserInfo does not write it.
        return ShareInfo.newInstance(this).getString("xxzx_ip");
    }

    /**
     * 获取 APP的IP
     */
    public String getAppIp() {
        // Neither saveUserInfo nor clearUserInfo touches app_ip, so its stored value survives
        // logout.
        return ShareInfo.newInstance(this).getString("app_ip");
    }


    /**
     * 根据id获取用户信息
     */
    public void getcontact(String huanxinId, final GetUserInfoCallBack callBack) {
        // An empty id returns at once without a network call; the callback then gets null, the
        // same value it gets when the request fails.
        if (StringUtils.isEmpty(huanxinId)) {
            if (callBack != null) {
                callBack.contactSuccess(null);
            }
        } else {
            // Starts from a new userId/token map and adds the chat id; the POST response is parsed
            // into HuanxinResponse and passed to onSuccess.
            Map<String, String> map = getParams_2();
            map.put("huanxinId", huanxinId);
            new Request<HuanxinResponse>().loadDataPost("/api/member/getMemberByHuanxinId.json", HuanxinResponse
                    .class, map, new Request
                    .OnNetWorkListener<HuanxinResponse>() {
                @Override
                public void onSuccess(HuanxinResponse object) {
                    if (callBack != null) {
                        callBack.contactSuccess(object);
                    }

                }

                // Failures are reported through contactSuccess with null, since the callback
                // interface has no separate error method.
                @Override
                public void onError() {
                    if (callBack != null) {
                        callBack.contactSuccess(null);
                    }
                }
            });
        }
    }


    /**
     * This getter and the three methods after it delegate to hxSDKHelper, so they depend on
     * onCreate having created it.
     */
    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * 退出环信登录
     */
    public void logout(boolean isGCM, final EMCallBack emCallBack) {
        // Passes isGCM and the callback straight to the helper; unlike logout(), it does not check
        // the login state and leaves the stored user info in place.
        hxSDKHelper.logout(isGCM, emCallBack);
    }

    /**
     * Sets islogin false and blanks the session keys; huanxinid and app_ip are not reset, and
     * loginPwd, roleType and xxzx_ip are blanked here even though saveUserInfo does not write
     * them.
     */
    public void clearUserInfo() {
        ShareInfo shareInfo = ShareInfo.newInstance(this);
        shareInfo.put("islogin", false);
        shareInfo.put("loginName", "");
        shareInfo.put("realName", "");
        shareInfo.put("user_mobile", "");
        shareInfo.put("loginPwd", "");
        shareInfo.put("token", "");
        shareInfo.put("userId", "");
        shareInfo.put("photo", "");
        shareInfo.put("xxzx_ip", "");
        shareInfo.put("corid", "");
        shareInfo.put("corname", "");
        shareInfo.put("roleType", "");
    }

    /**
     * 登录成功后  保存用户信息
     */
    public void saveUserInfo(LoginXjzxResponse loginResponse) {
        // Stores the token and user fields from the login response; loginName and huanxinid both
        // take getHuanxinId(), userId takes getKeyId(), and corid and corname feed the
        // organisation values used by getHeader and getorganid.
        ShareInfo shareInfo = ShareInfo.newInstance(this);
        shareInfo.put("islogin", true);
        shareInfo.put("loginName", loginResponse.getZxzzResponseInfo().getHuanxinId());
        shareInfo.put("realName", loginResponse.getZxzzResponseInfo().getRealName());
        shareInfo.put("user_mobile", loginResponse.getZxzzResponseInfo().getMobile());
        shareInfo.put("token", loginResponse.getToken());
        shareInfo.put("userId", loginResponse.getZxzzResponseInfo().getKeyId());
        shareInfo.put("photo", loginResponse.getZxzzResponseInfo().getPhotoPath());
        shareInfo.put("huanxinid", loginResponse.getZxzzResponseInfo().getHuanxinId());
        shareInfo.put("corid",loginResponse.getZxzzResponseInfo().getCorId());
        shareInfo.put("corname",loginResponse.getZxzzResponseInfo().getCorName());
    }

    /***
     * 颜色库
     *
     * @param att 颜色下标
     */
    public int getColorByArr(Context context, int att) {
        // Indexes the labels integer array from the application's resources; with five entries,
        // att 2 returns the third colour, while -1 or 5 fall back to the translucent_white colour.
        int[] colors_int = getResources().getIntArray(R.array.labels);
        if (att >= 0 && att < colors_int.length) {
            return colors_int[att];
        }
        return ColorUtil.getColorById(context, R.color.translucent_white);
    }

    /***
     * 颜色库 字符串
     *
     * @param att 颜色下标
     */
    public String getColorByArr_String(Context context, int att) {
        // Same bounds rule as getColorByArr, over the colors string array; the fallback is the
        // translucent_white int converted to decimal text by String.valueOf.
        String[] colors_String = getResources().getStringArray(R.array.colors);
        if (att >= 0 && att < colors_String.length) {
            return colors_String[att];
        }
        return String.valueOf(ColorUtil.getColorById(context, R.color.translucent_white));
    }

    /***
     * 颜色名字库
     *
     * @param att 颜色下标
     */
    public String getColorNameByArr(Context context, int att) {
        // Unlike the two methods above, this reads the array through the passed context's
        // resources, and an out-of-range index returns an empty string.
        String[] colors_String = context.getResources().getStringArray(R.array.labels_names);
        if (att >= 0 && att < colors_String.length) {
            return colors_String[att];
        }
        return "";
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard(final View v) {
        // Runs once after 500 ms on the Timer's background thread; cancelling the timer inside the
        // task lets that thread end after this single run. Nothing happens when the view is null
        // or has no window token.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                t.cancel();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null) {
                    if (v.getWindowToken() != null) {
                        IBinder binder = v.getWindowToken();
                        imm.hideSoftInputFromWindow(binder, 0);
                    }
                }
            }
        }, 500);
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard(final View v) {
        // Same one-shot 500 ms delay as hideSoftKeyboard; here the view is handed straight to
        // showSoftInput.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                t.cancel();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }

        }, 500);
    }

    /**
     * Full sign-out: ends the chat session only when one is active, with GCM unbinding requested
     * and no callback, then clears the stored user info and posts the logout event.
     */
    public void logout() {
        if (DemoHXSDKHelper.getInstance().isLogined()) {
            DemoHXSDKHelper.getInstance().logout(true, null);
        }
        mylogout();
    }

    /**
     * 退出登录
     */
    private void mylogout() {
        InstantMessageApplication.getInstance().clearUserInfo();
        // Posted on the default EventBus after the stored user data has been cleared, carrying the
        // key finish_activity_logout for subscribers to match.
        EventBus.getDefault().post(new EventBusObject("finish_activity_logout"));
    }

    /**
     * 判断sd卡是否可用，并配置临时文件保存路径
     */
    private void initFilePath() {
        // With external storage mounted, keeps the preset FileUtils.SDPATH_TEMP and, if it is
        // missing, calls mkdir, which creates only the last path level and whose result is only
        // printed; otherwise SDPATH_TEMP is switched to the private directory returned by getDir.
        File file = null;
        //判断sd卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File tempDir = new File(FileUtils.SDPATH_TEMP);
            System.out.println("createSDDir:" + tempDir.getAbsolutePath());
            if (!tempDir.exists()) {
                boolean created = tempDir.mkdir();
                System.out.println("createSDDir:" + created);
            }

        } else {
            // 存到内存
            file = getDir("temple", MODE_PRIVATE);
            FileUtils.SDPATH_TEMP = file.getAbsolutePath();
        }
    }

    /**
     * 清除所有关于cookie内容
     */

    public static void synCookies(String url, WebView webView) {
        // Clears rather than syncs: it removes session cookies and those for url, flushes the
        // cookie store, empties the view's history, loads a blank page and deletes the WebView
        // database files.
        CookieSyncManager.createInstance(instance);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();// 移除
        cookieManager.setCookie(url, null);//传递的cookies为null，等同于把url相关的cookie全部清理
        CookieSyncManager.getInstance().sync();

        webView.clearHistory();
        // Loads an empty HTML body with url as both base and history URL, so the view shows a
        // blank page tied to that address.
        webView.loadDataWithBaseURL(url, "", "text/html", "utf-8", url);

        // Context.deleteDatabase returns false instead of throwing when a database file is absent,
        // so these calls are harmless when the files do not exist.
        instance.getApplicationContext().deleteDatabase("webview.db");
        instance.getApplicationContext().deleteDatabase("webviewCache.db");
    }

    /**
     * 重启后台服务
     */
    public static void reStartService() {
        // An explicit intent from the application context; if ReconnectService is already running,
        // startService just delivers another start request to it.
        Intent intent = new Intent(getInstance(), ReconnectService.class);
        getInstance().getApplicationContext().startService(intent);
    }

    /**
     * 获取应用名称
     */
    public String getApplicationName() {
        // Reads the label that PackageManager reports for this package, the text shown as the
        // application's name.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

}
