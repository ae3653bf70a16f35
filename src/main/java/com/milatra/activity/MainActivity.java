/*
 * Hosts the four-tab home screen. init reads the login, user, address and survey extras from the
 * launching intent, then starts push and the location trace service, checks for an app update and
 * starts a background photo-list fetch. It then fills a view pager with the order, survey, Daka
 * and My fragments. Two callbacks keep the pager and the radio group in step: onPageSelected
 * checks and colours the button for a swiped page, and onCheckedChanged colours the buttons and
 * moves the pager for a tapped one. A second back press within two seconds closes the app through
 * ActivityManager.
 */
package com.milatra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.OnStartTraceListener;
import com.baidu.trace.OnStopTraceListener;
import com.baidu.trace.Trace;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.adapter.CustomPagerAdapter;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.fragment.DakaFragment;
import com.milatra.fragment.MyFragment;
import com.milatra.fragment.OrderFragment;
import com.milatra.fragment.SurveyFragment;
import com.milatra.model.Version;
import com.milatra.utils.GetAndUploadFile;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.OssAndroid;
import com.milatra.utils.SysUtil;
import com.milatra.view.CustomToast;
import com.milatra.view.DepthPageTransformer;
import com.milatra.view.NoScrollViewPager;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @describe 主页
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewpager;
    @Bind(R.id.rbOrder)
    RadioButton rbOrder;
    @Bind(R.id.rbSurvey)
    RadioButton rbSurvey;
    @Bind(R.id.rbKaoQin)
    RadioButton rbKaoQin;
    @Bind(R.id.rbMy)
    RadioButton rbMy;
    @Bind(R.id.rg)
    RadioGroup rg;

    private CustomPagerAdapter adapter;
    private List<Fragment> fragmentList;
    private OrderFragment orderFragment;
    private SurveyFragment surveyFragment;
    private DakaFragment dakaFragment;
    private MyFragment myFragment;
    /**
     * Set once in init from the intent extras. login gates push and the update check. userid is
     * passed to the trace, to the push start and to the survey and My fragment arguments.
     */
    private boolean login;
    private String userid;
    private boolean dosurvey;

    private String url;
    private String name;
    private String address;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, since the current time is far more than 2000 ms past zero.
     */
    private long exitTime = 0;

    private LBSTraceClient client;
    protected Trace trace;
    String entityName;
    long serviceId = 104972L;
    int traceType = 2;

    /**
     * Starts as an empty list and is replaced by whatever the background thread in startNet gets
     * back.
     */
    private ArrayList<String> photoList = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void init() {
        login = getIntent().getBooleanExtra("login", false);
        userid = getIntent().getStringExtra("userid");//用户id

        name = getIntent().getStringExtra("name");//地址名称
        address = getIntent().getStringExtra("address");//地址

        dosurvey = getIntent().getBooleanExtra("dosurvey", false);//提交了核价信息

        if (login) {//登录后开启推送
            resumePush();
            startPush(userid);
        }

        // The client must exist before startTrace, setInterval and setRequestType, all of which
        // call into it. trace carries the fixed service id, the intent's userid as entity and
        // traceType.
        client = new LBSTraceClient(getApplicationContext());
        trace = new Trace(getApplicationContext(), serviceId, userid, traceType);
        startTrace();
        setInterval();
        setRequestType();

        if (login) {
            isVersionUpdate();//检查版本更新
        }

        // Set up with the application context just before startNet launches its background
        // listing.
        OssAndroid ossAndroid = new OssAndroid();
        ossAndroid.main(getApplicationContext());

        startNet();

        topTitle.setText("易房易估");

        viewpager.setNoScroll(false);//可以滑动
        // Keeps two pages on each side of the current one alive. From page 0 that is pages 1 and
        // 2; from page 1 or 2 all four pages stay loaded.
        viewpager.setOffscreenPageLimit(2);//预加载数据
        viewpager.setPageTransformer(true, new DepthPageTransformer());

        // 初始化Fragment
        fragmentList = new ArrayList<>();
        // surveyFragment and myFragment share one Bundle holding userid. dakaFragment gets its own
        // arguments only in the name-and-address branch below.
        orderFragment = new OrderFragment();
        surveyFragment = new SurveyFragment();
        Bundle data = new Bundle();
        data.putString("userid", userid);
        surveyFragment.setArguments(data);
        dakaFragment = new DakaFragment();
        myFragment = new MyFragment();
        myFragment.setArguments(data);
        // List order fixes the page indexes: 0 order, 1 survey, 2 Daka, 3 My. onPageSelected and
        // onCheckedChanged both map buttons to these indexes.
        fragmentList.add(orderFragment);
        fragmentList.add(surveyFragment);
        fragmentList.add(dakaFragment);
        fragmentList.add(myFragment);

        adapter = new CustomPagerAdapter(getSupportFragmentManager());
        adapter.setPagers(fragmentList);
        viewpager.setAdapter(adapter);

        // Both name and address must be non-null to open on page 2 and hand them to dakaFragment.
        // The buttons are checked and coloured by hand because the listeners are attached only at
        // the end of init, so neither callback runs for this first selection.
        if (name != null && address != null) {
            viewpager.setCurrentItem(2);

            // 初始化首页导航
            rbOrder.setChecked(false);
            rbSurvey.setChecked(false);
            rbKaoQin.setChecked(true);
            rbMy.setChecked(false);

            rbOrder.setTextColor(getResources().getColor(R.color.font_no_checked));
            rbSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
            rbKaoQin.setTextColor(getResources().getColor(R.color.font_orange));
            rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));

            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("address", address);
            dakaFragment.setArguments(bundle);
        } else {
            // 初始化首页导航
            rbOrder.setChecked(true);
            rbSurvey.setChecked(false);
            rbKaoQin.setChecked(false);
            rbMy.setChecked(false);

            rbOrder.setTextColor(getResources().getColor(R.color.font_orange));
            rbSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
            rbKaoQin.setTextColor(getResources().getColor(R.color.font_no_checked));
            rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));
        }

        // Runs after the name/address branch, so when dosurvey is true the survey page (1) wins
        // even if name and address were also passed.
        if (dosurvey == true) {
            viewpager.setCurrentItem(1);

            // 初始化首页导航
            rbOrder.setChecked(false);
            rbSurvey.setChecked(true);
            rbKaoQin.setChecked(false);
            rbMy.setChecked(false);

            rbOrder.setTextColor(getResources().getColor(R.color.font_no_checked));
            rbSurvey.setTextColor(getResources().getColor(R.color.font_orange));
            rbKaoQin.setTextColor(getResources().getColor(R.color.font_no_checked));
            rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));
        }

        // Attached last, so the setCurrentItem and setChecked calls above do not trigger these
        // callbacks.
        viewpager.setOnPageChangeListener(this);
        rg.setOnCheckedChangeListener(this);
    }

    private void startNet() {
        // The listing runs on a separate thread and its result replaces photoList. Up to three
        // calls are made, stopping at the first non-null, non-empty list. For example, an empty
        // result followed by five items takes two calls. If all three calls come back empty or
        // null, the last result is kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                photoList = getAndUploadFile.listObjectsInBucketBySetting("1");

                // 列表为空时最多再重试两次
                if (photoList == null || photoList.size() == 0) {
                    photoList = getAndUploadFile.listObjectsInBucketBySetting("1");

                    if (photoList == null || photoList.size() == 0) {
                        photoList = getAndUploadFile.listObjectsInBucketBySetting("1");

                        if (photoList == null || photoList.size() == 0) {

                        } else {

                        }
                    } else {

                    }
                } else {

                }
            }
        }).start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called when the pager lands on a page, whether by swipe or by setCurrentItem from
     * onCheckedChanged. It checks and colours orange the matching button and greys the rest.
     * Checking a button in rg fires onCheckedChanged, whose setCurrentItem targets the page
     * already shown.
     */
    @Override
    public void onPageSelected(int position) {

        switch (position) {
            case 0:
                rbOrder.setChecked(true);
                rbSurvey.setChecked(false);
                rbKaoQin.setChecked(false);
                rbMy.setChecked(false);

                rbOrder.setTextColor(getResources().getColor(R.color.font_orange));
                rbSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbKaoQin.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));
                break;
            case 1:
                rbOrder.setChecked(false);
                rbSurvey.setChecked(true);
                rbKaoQin.setChecked(false);
                rbMy.setChecked(false);

                rbOrder.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbSurvey.setTextColor(getResources().getColor(R.color.font_orange));
                rbKaoQin.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));
                break;
            case 2:
                rbOrder.setChecked(false);
                rbSurvey.setChecked(false);
                rbKaoQin.setChecked(true);
                rbMy.setChecked(false);

                rbOrder.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbKaoQin.setTextColor(getResources().getColor(R.color.font_orange));
                rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));
                break;
            case 3:
                rbOrder.setChecked(false);
                rbSurvey.setChecked(false);
                rbKaoQin.setChecked(false);
                rbMy.setChecked(true);

                rbOrder.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbKaoQin.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbMy.setTextColor(getResources().getColor(R.color.font_orange));
                break;
            // Positions outside 0 to 3 change nothing.
            default:
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs when rg's checked button changes, either from a tap or from onPageSelected. It
     * recolours all four buttons and moves the pager to the matching index; for example, tapping
     * rbMy selects page 3. Ids not listed change nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.rbOrder:
                rbOrder.setTextColor(getResources().getColor(R.color.font_orange));
                rbSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbKaoQin.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));
                viewpager.setCurrentItem(0);
                break;
            case R.id.rbSurvey:
                rbOrder.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbSurvey.setTextColor(getResources().getColor(R.color.font_orange));
                rbKaoQin.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));
                viewpager.setCurrentItem(1);
                break;
            case R.id.rbKaoQin:
                rbOrder.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbKaoQin.setTextColor(getResources().getColor(R.color.font_orange));
                rbMy.setTextColor(getResources().getColor(R.color.font_no_checked));
                viewpager.setCurrentItem(2);
                break;
            case R.id.rbMy:
                rbOrder.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbSurvey.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbKaoQin.setTextColor(getResources().getColor(R.color.font_no_checked));
                rbMy.setTextColor(getResources().getColor(R.color.font_orange));
                viewpager.setCurrentItem(3);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // First press, or any press more than 2000 ms after the last toast, shows the toast and
        // records the time. Example: a press at 10000 shows the toast; a press at 11500 (gap 1500)
        // closes the app; a press at 12500 instead (gap 2500) shows the toast again. A gap of
        // exactly 2000 closes the app.
        if (System.currentTimeMillis() - exitTime > 2000) {
            CustomToast.showToast(getResources().getString(R.string.exit_info));
            exitTime = System.currentTimeMillis();
        } else {
            ActivityManager.getInstance().finishAllActivityAndClose();
        }
    }

    /**
     * 开启服务
     */
    protected void startTrace() {

        // The start callback takes no action for any status; case 0 only breaks.
        OnStartTraceListener startTraceListener = new OnStartTraceListener() {

            // 开启服务回调
            @Override
            public void onTraceCallback(int status, String message) {
                switch (status) {

                    case 0:
                        break;

                }

            }

            // 轨迹服务推送接口（用于接收服务端推送消息）
            @Override
            public void onTracePushCallback(byte messageType, String message) {
                // Shows the same fixed toast for every server push, ignoring messageType and
                // message.
                CustomToast.showToast("333");
            }
        };

        // 开启服务
        client.startTrace(trace, startTraceListener);

    }

    /**
     * 停止服务
     */
    protected void endTrace() {

        // Each outcome shows a toast: a fixed success text, or the message handed to the failure
        // callback.
        OnStopTraceListener stopTraceListener = new OnStopTraceListener() {

            // 轨迹服务停止成功
            @Override
            public void onStopTraceSuccess() {
                CustomToast.showToast("停止服务成功");

            }

            // 轨迹服务停止失败（errorCode : 错误编码，message : 消息内容）
            @Override
            public void onStopTraceFailed(int errorCode, String message) {
                CustomToast.showToast(message);
            }
        };

        // 停止服务
        client.stopTrace(trace, stopTraceListener);

    }

    /**
     * 设置周期参数，gather_interval 和 pack_interval
     */
    private void setInterval() {

        // 采集周期（单位 : 秒）
        int gatherInterval = 60;
        // 打包周期（单位 : 秒）
        int packInterval = 60;
        // 设置 采集周期 以及 打包周期
        client.setInterval(gatherInterval, packInterval);

    }

    /**
     * 设置http请求协议类型
     */
    private void setRequestType() {

        // 请求协议类型
        int type = 0;
        // Sends the fixed type value to the trace client; init calls this after startTrace and
        // setInterval.
        client.setProtocolType(type);

    }

    /**
     * Posts an empty parameter set to the version URL. A failed request is ignored, and a response
     * is acted on only if it is non-null and parses to a Version.
     */
    private void isVersionUpdate() {
        url = getResources().getString(R.string.url_version);
        RequestParams params = new RequestParams();
        HttpUtil.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Version version = GsonUtil.parseJson(responseString, Version.class);

                    if (version != null) {
                        // The server version string is parsed as a double and truncated to an int
                        // before the comparison. For example, "12.0" gives 12, so an install at
                        // version code 11 triggers showUpdate and one at 12 does not.
                        if (SysUtil.getCurVersionCode() < (int) Double.parseDouble(version.getVersion())) {
                            Log.v("haha", SysUtil.getCurVersionCode() + "--" + Double.parseDouble(version.getVersion()));
                            // The link is the milatra.update.url system property, or the built-in
                            // default, followed by app_android_v0.<int version>.apk, for example
                            // app_android_v0.12.apk. The response's description is passed along
                            // with it.
                            showUpdate(System.getProperty("milatra.update.url", "http://apk-downloads.example/") + "app_android_v0." + (int) Double.parseDouble(version.getVersion()) + ".apk", version.getDescription());
                        }
                    }
                }

            }
        });
    }
}
