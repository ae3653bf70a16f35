/*
 * Tracks which sections of one survey task, or of one case, are done, and opens each section's
 * screen. Rows launch sub-screens with request code 100. A RESULT_OK carrying a section label in
 * "pagetype" puts a check icon on the row and writes "checked" into its companion TextView, which
 * later clicks and submit read as the done state. A non-null caseId selects case mode, which hides
 * three rows and returns to the caller instead of submitting. In task mode, init starts a photo
 * listing, then a video listing, then a status request, linked through handler, and also loads the
 * house types the photo row needs.
 */
package com.milatra.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.model.Complete;
import com.milatra.model.HouseMode;
import com.milatra.model.SurveyStatus;
import com.milatra.utils.GetAndUploadFile;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.view.CustomToast;
import com.milatra.view.ExpandableListViewDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The views are filled by the generated binder. init reads several of them, so binding has to be
 * complete before init runs.
 */
public class SurveyDetailActivity extends BaseActivity {

    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.tvSurveyTitle)
    TextView tvSurveyTitle;
    @Bind(R.id.tvTaskId)
    TextView tvTaskId;
    @Bind(R.id.tvPosition)
    TextView tvPosition;
    /**
     * llPosition, llPayType and llSmallVideo wrap the rows that init hides in case mode.
     */
    @Bind(R.id.llPosition)
    LinearLayout llPosition;
    @Bind(R.id.tvPayType)
    TextView tvPayType;
    /**
     * The text "checked" here, not the icon, is the state the code tests. The same holds for each
     * field ending in 1 and its row.
     */
    @Bind(R.id.tvPayType1)
    TextView tvPayType1;
    @Bind(R.id.llPayType)
    LinearLayout llPayType;
    @Bind(R.id.tvBaseInfor)
    TextView tvBaseInfor;
    @Bind(R.id.tvBaseInfor1)
    TextView tvBaseInfor1;
    @Bind(R.id.tvBuildInfor)
    TextView tvBuildInfor;
    @Bind(R.id.tvBuildInfor1)
    TextView tvBuildInfor1;
    @Bind(R.id.tvPhoto)
    TextView tvPhoto;
    @Bind(R.id.tvPhoto1)
    TextView tvPhoto1;
    @Bind(R.id.tvSmallVideo)
    TextView tvSmallVideo;
    @Bind(R.id.tvSmallVideo1)
    TextView tvSmallVideo1;
    @Bind(R.id.llSmallVideo)
    LinearLayout llSmallVideo;
    @Bind(R.id.tvTraficInfor)
    TextView tvTraficInfor;
    @Bind(R.id.tvTraficInfor1)
    TextView tvTraficInfor1;
    @Bind(R.id.tvSouroundInfor)
    TextView tvSouroundInfor;
    @Bind(R.id.tvSouroundInfor1)
    TextView tvSouroundInfor1;
    @Bind(R.id.tvPriceSurvey)
    TextView tvPriceSurvey;
    @Bind(R.id.tvPriceSurvey1)
    TextView tvPriceSurvey1;
    @Bind(R.id.tvBtnLeft)
    TextView tvBtnLeft;
    /**
     * Read from intent extras in init and not reassigned afterwards. taskId is the id sent with
     * the house-type, status and complete requests.
     */
    private String taskId;
    /**
     * Non-null means case mode. In that mode three rows are hidden, the titles come from buildname
     * and room_num, house types and upload checks are skipped, and back or the left button returns
     * RESULT_OK.
     */
    private String caseId;
    /**
     * Key for the photo and video listings, and shown as the task number in task mode.
     */
    private String taskNo;
    private String projectname;
    private String buildname;
    private String userid;
    /**
     * Label from the latest request-100 result, used only by the branch in onActivityResult.
     */
    private String pagetype;
    private String price;
    /**
     * These URLs are read from string resources just before each request, so the fields carry no
     * state between calls.
     */
    private String toSercerUrl;
    private String houseModeUrl;
    private String statusUrl;
    private String completeUrl;
    private String room_num;

    /**
     * Maps each group name to its house names, in response order. getHouseMode fills it and the
     * photo dialog reads it.
     */
    private HashMap<String, List<String>> houseTypeMap;

    /**
     * Group names in order of first appearance. This is the group order the dialog shows and the
     * index loop walks.
     */
    private ArrayList<String> groupList;
    private ArrayList<String> photoList;
    private ArrayList<String> videoList;
    /**
     * Column names the status request reported with state "0". Only the status callback adds to
     * it, and each status call marks rows for all of them.
     */
    private ArrayList<String> statusList;
    /**
     * Every house-mode id from the response, as one flat list. A dialog position maps into it by
     * adding up the sizes of the earlier groups.
     */
    private ArrayList<String> idList;
    /**
     * Maps each section label to a done flag. All eight labels start false, and a request-100
     * result sets its own label to true.
     */
    private HashMap<String, Boolean> hashMap;

    /**
     * From the "doneSurvey" extra, false if absent. When true, the submit button is hidden and the
     * four BuildInforActivity sections open only if already checked.
     */
    private boolean doneSurvey;

    /**
     * Inflates the layout whose ids the binder looks up.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_survey_detail);
    }

    /**
     * The collections are created first because the house-mode and status callbacks add to them,
     * and in task mode both requests start further down in this method.
     */
    @Override
    protected void init() {
        idList = new ArrayList<>();
        groupList = new ArrayList<>();
        statusList = new ArrayList<>();
        houseTypeMap = new HashMap<>();
        hashMap = new HashMap<>();
        hashMap.put("付款方式", false);
        hashMap.put("基础信息", false);
        hashMap.put("装修信息", false);
        hashMap.put("现场拍照", false);
        hashMap.put("小视频", false);
        hashMap.put("交通条件", false);
        hashMap.put("周边信息", false);
        hashMap.put("价格调查", false);
        // Extra keys are case-sensitive and differ by direction: this screen reads "taskid" and
        // "caseId", but passes "taskId" and "caseid" on to some sub-screens. A missing string
        // extra leaves its field null.
        taskNo = getIntent().getStringExtra("taskNo");
        doneSurvey = getIntent().getBooleanExtra("doneSurvey", false);
        projectname = getIntent().getStringExtra("projectname");
        taskId = getIntent().getStringExtra("taskid");
        userid = getIntent().getStringExtra("userid");
        price = getIntent().getStringExtra("price");
        caseId = getIntent().getStringExtra("caseId");
        buildname = getIntent().getStringExtra("buildname");
        room_num = getIntent().getStringExtra("room_num");

        // Both calls return at once. Their results arrive later through handler and the HTTP
        // callbacks, so rows may be marked and house types appear only after the screen is shown.
        if (caseId == null) {
            isPhotoUpload();
            getHouseMode();
        }
        // Hiding this button removes the only path to submit from this screen.
        if (doneSurvey) {
            tvBtnLeft.setVisibility(View.GONE);
        }
        // Case mode hides the position, payment and video rows. Submit is never reached in this
        // mode, because tvBtnLeft returns to the caller instead.
        if (caseId != null) {
            llSmallVideo.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
            llPosition.setVisibility(View.GONE);
            topTitle.setText("添加案例");
            tvSurveyTitle.setText(buildname);
            tvTaskId.setText(room_num);
        } else {
            topTitle.setText("查勘资料");
            tvSurveyTitle.setText(projectname);
            tvTaskId.setText(taskNo);
        }
    }

    /**
     * All row ids are routed here by the binder's listeners. Section screens start with request
     * code 100 and the position screen with 1000. The photo row in doneSurvey mode starts with no
     * request code, so its return marks nothing.
     */
    @OnClick({R.id.tvBackTitle, R.id.tvPayType, R.id.tvBaseInfor, R.id.tvBuildInfor, R.id.tvPhoto, R.id.tvSmallVideo, R.id.tvTraficInfor, R.id.tvSouroundInfor, R.id.tvPriceSurvey, R.id.tvPosition, R.id.tvBtnLeft})
    public void onClick(View view) {
        Intent tempIntent;
        switch (view.getId()) {
            case R.id.tvBackTitle:
                // Case mode sets RESULT_OK with no data before closing. Task mode closes with the
                // default result, RESULT_CANCELED.
                if (caseId != null) {
                    setResult(RESULT_OK);
                    ActivityManager.getInstance().finishActivity();
                } else {
                    ActivityManager.getInstance().finishActivity();
                }
                break;
            //付款方式
            case R.id.tvPayType:
                Intent payIntent = new Intent(ActivityManager.getInstance().getActivity(), PayActivity.class);
                String payState = tvPayType1.getText().toString().trim();
                // "checked" tells PayActivity this section was done before. price and taskid are
                // passed either way.
                if (payState.equals("checked")) {
                    payIntent.putExtra("checked", true);
                }
                payIntent.putExtra("price", price);
                payIntent.putExtra("taskid", taskId);
                payIntent.putExtra("pagetype", "付款方式");
                startActivityForResult(payIntent, 100);
                break;
            //基础信息
            case R.id.tvBaseInfor:
                // The four sections handled by BuildInforActivity share this pattern and are told
                // apart by pagetype. In doneSurvey mode, a section never submitted only shows a
                // toast: with doneSurvey true and tvBaseInfor1 empty, nothing starts.
                Intent baseInforIntent = new Intent(ActivityManager.getInstance().getActivity(), BuildInforActivity.class);
                String baseInforState = tvBaseInfor1.getText().toString().trim();
                if (baseInforState.equals("checked")) {
                    baseInforIntent.putExtra("checked", true);
                }

                if (doneSurvey && !baseInforState.equals("checked")) {
                    CustomToast.showToast("您未提交过基础信息");
                } else {
                    baseInforIntent.putExtra("caseid", caseId);
                    baseInforIntent.putExtra("taskid", taskId);
                    baseInforIntent.putExtra("pagetype", "基础信息");
                    baseInforIntent.putExtra("doneSurvey", doneSurvey);
                    baseInforIntent.putExtra("userid", userid);
                    startActivityForResult(baseInforIntent, 100);
                }
                break;
            //装修信息
            case R.id.tvBuildInfor:
                Intent buildInforIntent = new Intent(ActivityManager.getInstance().getActivity(), BuildInforActivity.class);
                String buildInforState = tvBuildInfor1.getText().toString().trim();
                if (buildInforState.equals("checked")) {
                    buildInforIntent.putExtra("checked", true);
                }
                if (doneSurvey && !buildInforState.equals("checked")) {
                    CustomToast.showToast("您未提交过装修信息");
                } else {
                    buildInforIntent.putExtra("caseid", caseId);
                    buildInforIntent.putExtra("taskid", taskId);
                    buildInforIntent.putExtra("pagetype", "装修信息");
                    buildInforIntent.putExtra("doneSurvey", doneSurvey);
                    buildInforIntent.putExtra("userid", userid);
                    startActivityForResult(buildInforIntent, 100);
                }
                break;
            //现场拍照
            case R.id.tvPhoto:
                // Four cases, tried in order. doneSurvey opens the photo screen without a result.
                // A checked row reopens it with "checked". Case mode opens it with the case id.
                // Otherwise the user first picks a house type.
                if (doneSurvey) {
                    Intent photoIntent = new Intent(ActivityManager.getInstance().getActivity(), PhotoActivity.class);
                    photoIntent.putExtra("doneSurvey", doneSurvey);
                    photoIntent.putExtra("taskId", taskId);
                    photoIntent.putExtra("taskNo", taskNo);
                    photoIntent.putExtra("userid", userid);
                    startActivity(photoIntent);
                } else {
                    String photoState = tvPhoto1.getText().toString().trim();
                    if (photoState.equals("checked")) {
                        Intent checkedPhotoIntent = new Intent(ActivityManager.getInstance().getActivity(), PhotoActivity.class);
                        checkedPhotoIntent.putExtra("taskNo", taskNo);
                        checkedPhotoIntent.putExtra("pagetype", "现场拍照");
                        checkedPhotoIntent.putExtra("checked", true);
                        checkedPhotoIntent.putExtra("taskId", taskId);
                        checkedPhotoIntent.putExtra("userid", userid);
                        startActivityForResult(checkedPhotoIntent, 100);
                    } else {
                        if (caseId != null) {
                            Intent casePhotoIntent = new Intent(ActivityManager.getInstance().getActivity(), PhotoActivity.class);
                            casePhotoIntent.putExtra("caseid", caseId);
                            casePhotoIntent.putExtra("taskNo", taskNo);
                            casePhotoIntent.putExtra("taskId", taskId);
                            casePhotoIntent.putExtra("pagetype", "现场拍照");
                            casePhotoIntent.putExtra("userid", userid);
                            startActivityForResult(casePhotoIntent, 100);
                        } else {
                            // getHouseMode fills both collections asynchronously, so a tap before
                            // its response arrives, or after the request failed, shows the no-data
                            // toast.
                            if (houseTypeMap.size() > 0 && groupList.size() > 0) {
                                // The dialog is given the group names and the per-group name
                                // lists. Only the child tap is overridden.
                                new ExpandableListViewDialog("选择户型", houseTypeMap, groupList) {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                                        String modeId;
                                        // idList holds the ids group after group, so the index
                                        // counts the modes of all earlier groups.
                                        int index = childPosition;
                                        // Worked case: group A with 3 modes and group B with 2
                                        // give idList positions 0 to 2 for A and 3 to 4 for B, so
                                        // B's child 1 maps to 1 + 3 = 4. This holds when the
                                        // response lists each group's modes together, because
                                        // getHouseMode opens a new group whenever the parent text
                                        // changes.
                                        for (int g = 0; g < groupPosition; g++) {
                                            index += houseTypeMap.get(groupList.get(g)).size();
                                        }
                                        modeId = idList.get(index);
                                        Intent houseTypeIntent = new Intent(ActivityManager.getInstance().getActivity(), PhotoActivity.class);
                                        // The server call is not awaited; the photo screen starts
                                        // at once with the chosen id.
                                        houseTypeToServer(modeId);
                                        houseTypeIntent.putExtra("id", modeId);
                                        houseTypeIntent.putExtra("caseid", caseId);
                                        houseTypeIntent.putExtra("taskNo", taskNo);
                                        houseTypeIntent.putExtra("taskId", taskId);
                                        houseTypeIntent.putExtra("pagetype", "现场拍照");
                                        houseTypeIntent.putExtra("userid", userid);
                                        startActivityForResult(houseTypeIntent, 100);
                                        // Closes the dialog. Returning true marks the tap as
                                        // handled.
                                        cancel();
                                        return true;
                                    }
                                };
                            } else {
                                CustomToast.showToast("没有户型数据");
                            }
                        }
                    }
                }
                break;
            //小视频
            case R.id.tvSmallVideo:
                // Unlike the BuildInforActivity rows, this row has no doneSurvey gate; the flag is
                // simply passed on along with the checked state.
                Intent smallVideoIntent = new Intent(ActivityManager.getInstance().getActivity(), SmallVideoActivity.class);
                String smallVideoState = tvSmallVideo1.getText().toString().trim();
                if (smallVideoState.equals("checked")) {
                    smallVideoIntent.putExtra("checked", true);
                }
                smallVideoIntent.putExtra("taskNo", taskNo);
                smallVideoIntent.putExtra("doneSurvey", doneSurvey);
                smallVideoIntent.putExtra("userid", userid);
                smallVideoIntent.putExtra("pagetype", "小视频");
                startActivityForResult(smallVideoIntent, 100);
                break;
            //交通条件
            case R.id.tvTraficInfor:
                // Same pattern as the base-information row, with its own label and toast.
                Intent traficInforIntent = new Intent(ActivityManager.getInstance().getActivity(), BuildInforActivity.class);
                String traficInforState = tvTraficInfor1.getText().toString().trim();
                if (traficInforState.equals("checked")) {
                    traficInforIntent.putExtra("checked", true);
                }
                if (doneSurvey && !traficInforState.equals("checked")) {
                    CustomToast.showToast("您未提交过交通条件");
                } else {
                    traficInforIntent.putExtra("caseid", caseId);
                    traficInforIntent.putExtra("taskid", taskId);
                    traficInforIntent.putExtra("pagetype", "交通条件");
                    traficInforIntent.putExtra("doneSurvey", doneSurvey);
                    traficInforIntent.putExtra("userid", userid);
                    startActivityForResult(traficInforIntent, 100);
                }
                break;
            //周边信息
            case R.id.tvSouroundInfor:
                Intent souroundInforIntent = new Intent(ActivityManager.getInstance().getActivity(), BuildInforActivity.class);
                String souroundInforState = tvSouroundInfor1.getText().toString().trim();
                if (souroundInforState.equals("checked")) {
                    souroundInforIntent.putExtra("checked", true);
                }
                if (doneSurvey && !souroundInforState.equals("checked")) {
                    CustomToast.showToast("您未提交过周边信息");
                } else {
                    souroundInforIntent.putExtra("caseid", caseId);
                    souroundInforIntent.putExtra("taskid", taskId);
                    souroundInforIntent.putExtra("pagetype", "周边信息");
                    souroundInforIntent.putExtra("doneSurvey", doneSurvey);
                    souroundInforIntent.putExtra("userid", userid);
                    startActivityForResult(souroundInforIntent, 100);
                }
                break;
            //价格调查
            case R.id.tvPriceSurvey:
                Intent priceSurveyIntent = new Intent(ActivityManager.getInstance().getActivity(), BuildInforActivity.class);
                String priceSurveyState = tvPriceSurvey1.getText().toString().trim();
                if (priceSurveyState.equals("checked")) {
                    priceSurveyIntent.putExtra("checked", true);
                }
                if (doneSurvey && !priceSurveyState.equals("checked")) {
                    CustomToast.showToast("您未提交过价格调查");
                } else {
                    priceSurveyIntent.putExtra("caseid", caseId);
                    priceSurveyIntent.putExtra("taskid", taskId);
                    priceSurveyIntent.putExtra("pagetype", "价格调查");
                    priceSurveyIntent.putExtra("doneSurvey", doneSurvey);
                    priceSurveyIntent.putExtra("userid", userid);
                    startActivityForResult(priceSurveyIntent, 100);
                }
                break;
            case R.id.tvPosition:
                // Uses request code 1000 because this result carries a place name and address, not
                // a section label.
                Intent positionIntent = new Intent(ActivityManager.getInstance().getActivity(), KaoQinActivity.class);
                positionIntent.putExtra("pagetype", "定位");
                positionIntent.putExtra("taskid", taskId);
                positionIntent.putExtra("userid", userid);
                startActivityForResult(positionIntent, 1000);
                break;
            case R.id.tvBtnLeft:
                // Case mode hands buildname, room_num and userid back through the result intent
                // and closes. Task mode disables and restyles the button before calling submit,
                // and each of submit's outcomes re-enables it, which blocks a second submit while
                // one is running.
                if (caseId != null) {
                    tempIntent = new Intent(ActivityManager.getInstance().getActivity(), BuildInforActivity.class);
                    tempIntent.putExtra("buildname", buildname);
                    tempIntent.putExtra("room_num", room_num);
                    tempIntent.putExtra("userid", userid);
                    setResult(RESULT_OK, tempIntent);
                    ActivityManager.getInstance().finishActivity();
                } else {
                    tvBtnLeft.setClickable(false);
                    tvBtnLeft.setBackgroundResource(R.drawable.left_btn_shape);
                    submit();
                }
                break;
        }
    }

    /**
     * Tells the server which house mode was chosen for this task. The success body is ignored, and
     * failures go to HttpUtil.handleThrowable.
     */
    private void houseTypeToServer(String modeId) {
        RequestParams params = new RequestParams();
        params.put("setdistributid", taskId);
        params.put("setmodeid", modeId);
        toSercerUrl = getResources().getString(R.string.url_to_server);

        HttpUtil.get(toSercerUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 100 or 1000 must carry an intent, since data is used
        // directly. Section screens are expected to return their label under "pagetype".
        if (requestCode == 100 && resultCode == RESULT_OK) {
            pagetype = data.getStringExtra("pagetype");
            hashMap.put(pagetype, true);
            if (pagetype != null) {
                // Example: a return with the payment label puts the check icon on tvPayType and
                // "checked" in tvPayType1. The next tap on that row then sends "checked" to
                // PayActivity.
                if (pagetype.equals("付款方式")) {
                    tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                    tvPayType1.setText("checked");
                } else if (pagetype.equals("基础信息")) {
                    tvBaseInfor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                    tvBaseInfor1.setText("checked");
                } else if (pagetype.equals("装修信息")) {
                    tvBuildInfor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                    tvBuildInfor1.setText("checked");
                } else if (pagetype.equals("现场拍照")) {
                    tvPhoto.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                    tvPhoto1.setText("checked");
                } else if (pagetype.equals("小视频")) {
                    tvSmallVideo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                    tvSmallVideo1.setText("checked");
                } else if (pagetype.equals("交通条件")) {
                    tvTraficInfor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                    tvTraficInfor1.setText("checked");
                } else if (pagetype.equals("周边信息")) {
                    tvSouroundInfor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                    tvSouroundInfor1.setText("checked");
                } else if (pagetype.equals("价格调查")) {
                    tvPriceSurvey.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                    tvPriceSurvey1.setText("checked");
                } else if (pagetype.equals("")) {
                }
            }
        }
        // The row shows name and address joined with no separator, so "A" and "B" become "AB".
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String address = data.getStringExtra("address");
            tvPosition.setText(name + address);
        }
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * update views on behalf of the listing threads. 100 means photos were found and 200 means
     * none; both go on to the video check. 300 means videos were found and 400 means none; both go
     * on to the status request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                tvPhoto.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                tvPhoto1.setText("checked");
                isVideoUpload();
            } else if (msg.what == 200) {
                isVideoUpload();
            } else if (msg.what == 300) {
                tvSmallVideo.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                tvSmallVideo1.setText("checked");
                getSurveyStatus();
            } else if (msg.what == 400) {
                getSurveyStatus();
            }
        }
    };

    /**
     * Builds the dialog data in one pass over the response. Example: entries (A, x, 7), (A, y, 8),
     * (B, z, 9) give groupList [A, B], houseTypeMap A→[x, y], B→[z], and idList ["7", "8", "9"].
     */
    private void getHouseMode() {
        houseModeUrl = getResources().getString(R.string.url_house_mode);

        HttpUtil.get(houseModeUrl, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                HouseMode houseMode = GsonUtil.parseJson(s, HouseMode.class);
                List<HouseMode.DataEntity> data = houseMode.getData();
                String lastStr = "1";
                for (int j = 0; j < data.size(); j++) {
                    HouseMode.DataEntity dataEntity = data.get(j);
                    String modename = dataEntity.getParent_text();
                    String housename = dataEntity.getText();
                    int id = dataEntity.getId();
                    idList.add(id + "");

                    if (!modename.equals(lastStr)) {
                        groupList.add(modename);
                        lastStr = modename;
                    }

                    // Appends to the group's existing list or starts a new one. The put is needed
                    // only for a new list and has no effect on an existing one.
                    List<String> lt = houseTypeMap.get(modename);
                    if (lt == null) {
                        lt = new ArrayList<>();
                    }
                    lt.add(housename);
                    houseTypeMap.put(modename, lt);
                }
            }
        });
    }

    /**
     * Same exits as the back title: case mode reports RESULT_OK so the caller can react. super
     * runs last, because finishing hands the result back as it stands.
     */
    @Override
    public void onBackPressed() {
        if (caseId != null) {
            setResult(RESULT_OK);
            ActivityManager.getInstance().finishActivity();
        } else {
            ActivityManager.getInstance().finishActivity();
        }
        super.onBackPressed();
    }

    /**
     * 检查照片是否已上传（最多查询五次），之后继续检查小视频
     */
    private void isPhotoUpload() {
        // Runs the listings on a new thread and reports only through handler, since views may only
        // be changed on the main thread. The attempts run back to back with no pause. The first
        // non-null, non-empty result sends 100, and 200 is sent only after the fifth miss.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                photoList = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
                if (photoList != null && photoList.size() != 0) {
                    handler.sendEmptyMessage(100);
                } else {
                    photoList = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
                    if (photoList != null && photoList.size() != 0) {
                        handler.sendEmptyMessage(100);
                    } else {
                        photoList = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
                        if (photoList != null && photoList.size() != 0) {
                            handler.sendEmptyMessage(100);
                        } else {
                            photoList = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
                            if (photoList != null && photoList.size() != 0) {
                                handler.sendEmptyMessage(100);
                            } else {
                                photoList = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
                                if (photoList != null && photoList.size() != 0) {
                                    handler.sendEmptyMessage(100);
                                } else {
                                    handler.sendEmptyMessage(200);
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Same shape as isPhotoUpload, but for videos: up to five back-to-back listings on a new
     * thread. It sends 300 on the first non-empty result and 400 after five misses, and handler
     * starts the status request for either.
     */
    private void isVideoUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                videoList = getAndUploadFile.listVideoObjectsInBucketBySetting(taskNo);
                if (videoList != null && videoList.size() != 0) {
                    handler.sendEmptyMessage(300);
                } else {
                    videoList = getAndUploadFile.listVideoObjectsInBucketBySetting(taskNo);
                    if (videoList != null && videoList.size() != 0) {
                        handler.sendEmptyMessage(300);
                    } else {
                        videoList = getAndUploadFile.listVideoObjectsInBucketBySetting(taskNo);
                        if (videoList != null && videoList.size() != 0) {
                            handler.sendEmptyMessage(300);
                        } else {
                            videoList = getAndUploadFile.listVideoObjectsInBucketBySetting(taskNo);
                            if (videoList != null && videoList.size() != 0) {
                                handler.sendEmptyMessage(300);
                            } else {
                                videoList = getAndUploadFile.listVideoObjectsInBucketBySetting(taskNo);
                                if (videoList != null && videoList.size() != 0) {
                                    handler.sendEmptyMessage(300);
                                } else {
                                    handler.sendEmptyMessage(400);
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Only the photo and video rows are required here; the other sections are not checked before
     * completing. Example: photo checked and video not gives str equal to the video label plus a
     * space, so the request is skipped and the toast asks for that label.
     */
    private void submit() {
        String str = "";
        String photo = tvPhoto1.getText().toString().trim();
        String smallVideo = tvSmallVideo1.getText().toString().trim();
        if (!photo.equals("checked")) {
            str += "现场拍照 ";
        }
        if (!smallVideo.equals("checked")) {
            str += "小视频 ";
        }
        if (str.length() == 0) {
            RequestParams params = new RequestParams();
            params.put("comdistributid", taskId);
            completeUrl = getResources().getString(R.string.url_survey_complete);
            // Sends the completion request for the task only when both required rows are checked.
            HttpUtil.get(completeUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    // Both callbacks restore the button first, so a failed or rejected submit can
                    // be retried.
                    tvBtnLeft.setClickable(true);
                    tvBtnLeft.setBackgroundResource(R.drawable.btn_orange_select);
                    HttpUtil.handleThrowable(throwable);
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    tvBtnLeft.setClickable(true);
                    tvBtnLeft.setBackgroundResource(R.drawable.btn_orange_select);
                    if (s != null) {
                        Complete complete = GsonUtil.parseJson(s, Complete.class);
                        // State "0" opens MainActivity with dosurvey true and the "msg" extra
                        // copied from this screen's own intent, then closes. State "1" shows a
                        // failure toast. Any other state only leaves the button re-enabled.
                        switch (complete.getState()) {
                            case "0":
                                CustomToast.showToast("提交成功");
                                Intent mainIntent = new Intent(ActivityManager.getInstance().getActivity(), MainActivity.class);
                                mainIntent.putExtra("userid", userid);
                                mainIntent.putExtra("dosurvey", true);
                                mainIntent.putExtra("msg", getIntent().getStringExtra("msg"));
                                startActivity(mainIntent);
                                ActivityManager.getInstance().finishActivity();
                                break;
                            case "1":
                                CustomToast.showToast("失败");
                                break;
                        }
                    }
                }
            });
        } else {
            tvBtnLeft.setClickable(true);
            tvBtnLeft.setBackgroundResource(R.drawable.btn_orange_select);
            CustomToast.showToast("请上传" + str);
        }
    }

    /**
     * Asks the server which columns of the task are done and marks those rows. Only the six
     * non-media rows are handled here; the photo and video marks come from the listing checks.
     */
    private void getSurveyStatus() {
        RequestParams params = new RequestParams();
        params.put("checkstatedisid", taskId);
        statusUrl = getResources().getString(R.string.url_survey_status);
        HttpUtil.get(statusUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    SurveyStatus surveyStatus = GsonUtil.parseJson(s, SurveyStatus.class);
                    if (surveyStatus != null) {
                        List<SurveyStatus.DataEntity> data = surveyStatus.getData();
                        if (data != null && data.size() > 0) {
                            for (SurveyStatus.DataEntity dataEntity : data) {
                                // State "0" counts as done. "1" and any other value are skipped.
                                switch (dataEntity.getState()) {
                                    case "0":
                                        statusList.add(dataEntity.getColname());
                                        break;
                                    case "1":
                                        break;
                                }
                            }
                        }
                        // Runs over every name collected so far, including ones from earlier
                        // calls. Marking a row a second time leaves it unchanged.
                        for (String lineName : statusList) {
                            if (lineName.equals("基础信息")) {
                                tvBaseInfor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                                tvBaseInfor1.setText("checked");
                            } else if (lineName.equals("装修信息")) {
                                tvBuildInfor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                                tvBuildInfor1.setText("checked");
                            } else if (lineName.equals("交通条件")) {
                                tvTraficInfor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                                tvTraficInfor1.setText("checked");
                            } else if (lineName.equals("周边信息")) {
                                tvSouroundInfor.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                                tvSouroundInfor1.setText("checked");
                            } else if (lineName.equals("价格调查")) {
                                tvPriceSurvey.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                                tvPriceSurvey1.setText("checked");
                            } else if (lineName.equals("付款方式")) {
                                tvPayType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.kaoqin_lv_checked), null);
                                tvPayType1.setText("checked");
                            }
                        }
                    }
                }
            }
        });
    }
}
