/*
 * Screen for recording a clock-in or clock-out: it shows the current time and place passed in the
 * intent, lets the user pick photos and add a remark, and submits them. Chosen photos are kept as
 * file paths in markPhotos and drawn by setImg into three parallel lists of four slots each.
 * onActivityResult and setRemoveClick keep the slots' clickable flags in step with the list.
 * submit sends the record as a GET request; when the server answers state "0", a background thread
 * uploads compressed copies of the photos and reports to MyHandler by message. When the count of
 * successful uploads matches the expected total, MyHandler deletes the compressed files and opens
 * MainActivity.
 */
package com.milatra.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.model.Complete;
import com.milatra.utils.DateUtils;
import com.milatra.utils.GetAndUploadFile;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.ImageUtil;
import com.milatra.view.CustomToast;
import com.milatra.view.UIHelper;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 上班
 */
public class WorkActivity extends BaseActivity {
    //传递标志
    public static final int REQUEST_CODE = 0;
    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.tvTimeIcon)
    TextView tvTimeIcon;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvAddressIcon)
    TextView tvAddressIcon;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.rl11)
    RelativeLayout rl11;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.rl22)
    RelativeLayout rl22;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.rl33)
    RelativeLayout rl33;
    @Bind(R.id.rl3)
    RelativeLayout rl3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.rl44)
    RelativeLayout rl44;
    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.tvBtnLeft)
    TextView tvBtnLeft;
    @Bind(R.id.error1)
    ImageView error1;
    @Bind(R.id.error2)
    ImageView error2;
    @Bind(R.id.error3)
    ImageView error3;
    @Bind(R.id.error4)
    ImageView error4;
    @Bind(R.id.etRemark)
    EditText etRemark;
    /**
     * Set from the url_attendance string resource on each submit.
     */
    private String url;
    /**
     * Holds the last selection returned by the photo picker; it is only appended to markPhotos.
     */
    ArrayList<String> buildPhotos1;
    /**
     * File paths of the chosen photos in slot order, where index i is drawn in imageViews i;
     * removing an entry shifts the later photos down one slot.
     */
    ArrayList<String> markPhotos;
    /**
     * imageViews, relativeLayouts and errorList are filled in init in the same slot order, so one
     * index names the same slot in all three.
     */
    private ArrayList<ImageView> imageViews;
    /**
     * Copied from the launching intent in init and passed on unchanged to the server and to
     * MainActivity.
     */
    private String userid,name,address;
    /**
     * Both are 0 when the intent carries no coordinates.
     */
    private Double latitude, longitude;
    /**
     * Receives messages from submit and from the upload thread; it is set to null when the screen
     * is left, and the sends made directly in this class check for null first.
     */
    private MyHandler handler10;
    /**
     * Set when the server accepts the attendance record. MyHandler compares it with pictures,
     * which counts message 100 from the uploader (or the one submit sends when no photo was chosen).
     */
    private int total_pictures;// 图片总数
    /**
     * Incremented only by MyHandler on message 100.
     */
    private int pictures; // 上传成功图片数
    /**
     * Holds one list of compressed paths per accepted submit; MyHandler deletes every list in it
     * once the uploads finish.
     */
    private ArrayList<ArrayList<String>> compressListList;
    private ArrayList<RelativeLayout> relativeLayouts;
    private ArrayList<ImageView> errorList;
    public static final int PAGER_REQUEST_CODE = 100;

    /**
     * Sets the layout whose ids the view binder looks up.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_work);
    }

    @Override
    protected void init() {
        userid = getIntent().getStringExtra("userid");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        // The boolean extra "work", which defaults to true, selects the clock-in labels; false
        // selects the clock-out labels.
        if (getIntent().getBooleanExtra("work",true)) {
            tvTimeIcon.setText("上班时间：");
            tvAddressIcon.setText("上班地点：");
            topTitle.setText("上班");
        } else {
            tvTimeIcon.setText("下班时间：");
            tvAddressIcon.setText("下班地点：");
            topTitle.setText("下班");
        }
        // Shows the device clock at the moment the screen opens, formatted as "HH: mm"; submit
        // does not send this time.
        tvTime.setText(DateUtils.getPlanTime("HH: mm"));
        tvAddress.setText(name+","+address);
        // The handler is given the activity that ActivityManager reports as current and keeps it
        // only through a weak reference.
        handler10 = new MyHandler(ActivityManager.getInstance().getActivity());
        markPhotos = new ArrayList<>();
        imageViews = new ArrayList<>();
        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);
        imageViews.add(iv4);
        // 压缩包集合
        compressListList = new ArrayList<>();
        relativeLayouts = new ArrayList<>();
        relativeLayouts.add(rl1);
        relativeLayouts.add(rl2);
        relativeLayouts.add(rl3);
        relativeLayouts.add(rl4);
        errorList = new ArrayList<>();
        errorList.add(error1);
        errorList.add(error2);
        errorList.add(error3);
        errorList.add(error4);

        // With markPhotos still empty, this shows the first slot as the add-photo slot and hides
        // the second.
        setImg();
    }

    /**
     * A single handler for every clickable view bound by the view binder, told apart by id.
     */
    @OnClick({R.id.tvBtnLeft, R.id.iv2, R.id.iv3, R.id.iv1,R.id.rl11, R.id.rl22, R.id.rl33,R.id.iv4,R.id.tvBackTitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBackTitle:
                if(isFinishing()){
                    UIHelper.hideDialogForLoading();
                }
                // Once handler10 is null, the null checks in submit skip their sends.
                handler10 = null;
                ActivityManager.getInstance().finishActivity();
                break;
            case R.id.tvBtnLeft:// 上传
                // hideDialogForLoading is called on state "1", in onDestroy and on the back paths.
                UIHelper.showDialogForLoading(ActivityManager.getInstance().getActivity(), "正在考勤中...", true);
                // ison is 0 for clock-in and 1 for clock-out, chosen by the same "work" extra as
                // the labels.
                if (getIntent().getBooleanExtra("work",true)) {//上班
                    submit(0);
                }else {//下班
                    submit(1);
                }
                break;
            case R.id.iv1:
                // All four add-photo views open the same picker; the clickable flags decide which
                // of them responds.
                openPhotoPicker();
                break;
            case R.id.rl11:// 点击删除
                // Removing index 0 shifts the remaining photos forward, and setImg then redraws
                // every slot from markPhotos, so this slot may be shown again with the next photo.
                // Example: photos A, B become B alone, index 0 shows B and index 1 becomes the add
                // slot.
                rl1.setVisibility(View.INVISIBLE);
                markPhotos.remove(0);
                setRemoveClick();
                setImg();
                break;
            case R.id.iv2:
                openPhotoPicker();
                break;
            case R.id.rl22:// 点击删除
                rl2.setVisibility(View.INVISIBLE);
                // Works the same way as the first slot, for index 1; no case handles rl44, which
                // the view binder gives no listener.
                markPhotos.remove(1);
                setRemoveClick();
                setImg();
                break;
            case R.id.iv3:
                openPhotoPicker();
                break;
            case R.id.rl33:// 点击删除
                rl3.setVisibility(View.INVISIBLE);
                markPhotos.remove(2);
                setRemoveClick();
                setImg();
                break;
            case R.id.iv4:
                openPhotoPicker();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // With the default Activity behaviour, super.onBackPressed calls finish, so isFinishing is
        // then true and the dialog is hidden before ActivityManager finishes the current activity.
        super.onBackPressed();
        if(isFinishing()){
            UIHelper.hideDialogForLoading();
        }
        handler10 = null;
        ActivityManager.getInstance().finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_CODE changes the selection; a cancelled picker
        // leaves markPhotos as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (data != null) {
                        buildPhotos1 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos1 != null) {
                        // New picks are appended after the photos already shown.
                        markPhotos.addAll(buildPhotos1);
                    }
                    // The add view at index size becomes the only clickable image, and each filled
                    // slot's remove view becomes clickable. Example: size 2 makes iv3, rl11 and
                    // rl22 clickable. Sizes outside 0 to 3 match no case and leave the flags as
                    // they were.
                    switch (markPhotos.size()) {
                        case 0:
                            iv1.setClickable(true);
                            iv2.setClickable(false);
                            iv3.setClickable(false);
                            iv4.setClickable(false);
                            rl11.setClickable(false);
                            rl22.setClickable(false);
                            rl33.setClickable(false);
                            rl44.setClickable(false);
                            break;
                        case 1:
                            iv1.setClickable(false);
                            iv2.setClickable(true);
                            iv3.setClickable(false);
                            iv4.setClickable(false);
                            rl11.setClickable(true);
                            rl22.setClickable(false);
                            rl33.setClickable(false);
                            rl44.setClickable(false);
                            break;
                        case 2:
                            iv1.setClickable(false);
                            iv2.setClickable(false);
                            iv3.setClickable(true);
                            iv4.setClickable(false);
                            rl11.setClickable(true);
                            rl22.setClickable(true);
                            rl33.setClickable(false);
                            rl44.setClickable(false);
                            break;
                        case 3:
                            iv1.setClickable(false);
                            iv2.setClickable(false);
                            iv3.setClickable(false);
                            iv4.setClickable(true);
                            rl11.setClickable(true);
                            rl22.setClickable(true);
                            rl33.setClickable(true);
                            rl44.setClickable(false);
                            break;

                    }
                    // 设置图片
                    setImg();
                    break;
            }
        }
    }

    /**
     * 删除按钮 点击处理
     */
    private void setRemoveClick() {
        // Uses the same flag table as onActivityResult for sizes 0 to 2, the sizes a single
        // removal from at most three photos can leave.
        if (markPhotos.size() == 0) {
            iv1.setClickable(true);
            iv2.setClickable(false);
            iv3.setClickable(false);
            iv4.setClickable(false);
            rl11.setClickable(false);
            rl22.setClickable(false);
            rl33.setClickable(false);
            rl44.setClickable(false);
        }
        if (markPhotos.size() == 1) {
            iv1.setClickable(false);
            iv2.setClickable(true);
            iv3.setClickable(false);
            iv4.setClickable(false);
            rl11.setClickable(true);
            rl22.setClickable(false);
            rl33.setClickable(false);
            rl44.setClickable(false);
        }
        if (markPhotos.size() == 2) {
            iv1.setClickable(false);
            iv2.setClickable(false);
            iv3.setClickable(true);
            iv4.setClickable(false);
            rl11.setClickable(true);
            rl22.setClickable(true);
            rl33.setClickable(false);
            rl44.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the dialog on every exit, including the exits that finish through ActivityManager.
        UIHelper.hideDialogForLoading();
    }

    private void submit(final int num) {

        // 提交到服务器
        RequestParams params = new RequestParams();
        // The remark is trimmed; the coordinates are sent as the caller passed them.
        params.put("userid",userid);
        params.put("address",address);
        params.put("remark", etRemark.getText().toString().trim());
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("ison", num);//上班传0,下班传1
        //传服务器地址
        url = getResources().getString(R.string.url_attendance);
        // The record goes as a GET with these parameters; photos are uploaded separately, and only
        // after the server accepts the record.
        HttpUtil.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only handleThrowable runs.
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body, a body that does not parse into Complete, or any state other than
                // "0" or "1" leads to no action.
                if (responseString != null) {
                    Complete complete = GsonUtil.parseJson(responseString, Complete.class);
                    if (complete != null) {
                        switch (complete.getState()) {
                            case "0":
                                // 上传图片
                                //上传的的图片数
                                total_pictures = markPhotos.size();
                                // 未选图片时没有可上传的：发一次 100 当作上传完成，回到主页
                                if (total_pictures == 0 && handler10 != null) {
                                    total_pictures = 1;
                                    handler10.sendEmptyMessage(100);
                                }

                                //压缩队列
                                final ArrayList<String> compressList = ImageUtil.getCompressList(markPhotos);
                                compressListList.add(compressList);
                                // 开线程上传图片
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Files are uploaded one after another on this thread.
                                        // Each upload gets the clock-in flag, the user, today's
                                        // date as yyyyMMdd and its index as text, and reports
                                        // through handler10.
                                        for (int i = 0; i < compressList.size(); i++) {
                                            File file = new File(compressList.get(i));
                                            // A missing or empty compressed file is not uploaded.
                                            // It sends message 200 instead, which shows a toast
                                            // and does not add to pictures; once the screen is
                                            // left (handler10 null) nothing is sent.
                                            if (file.exists() && file.length() > 0) {
                                                GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                                                getAndUploadFile.resumableWorkUpload(compressList.get(i), num, userid, DateUtils.getPlanTime("yyyyMMdd"), String.valueOf(i), handler10);
                                            } else if (handler10 != null) {
                                                handler10.sendEmptyMessage(200);
                                            }
                                        }
                                    }
                                }).start();
                                break;
                            case "1":
                                // State "1" means the server refused the record: the dialog is
                                // hidden, a failure toast is shown, and nothing is uploaded.
                                UIHelper.hideDialogForLoading();
                                CustomToast.showToast("上传失败");
                                break;

                        }

                    }
                }

            }
        });
    }

    /**
     * 图片队列设置
     */
    private void setImg() {
        // markPhotos must hold at most three paths, because the slot lists have indexes 0 to 3 and
        // the slot just past the photos is used as the add slot.
        if (markPhotos.size() == 0) {// 尚未选择图片
            relativeLayouts.get(0).setVisibility(View.VISIBLE);
            relativeLayouts.get(1).setVisibility(View.INVISIBLE);
            imageViews.get(0).setImageResource(R.drawable.work_photo);
            errorList.get(0).setVisibility(View.GONE);
            iv1.setClickable(true);

        } else {// 已选图片
            // Glide shows each filled slot's file cropped to the view, loads a thumbnail at one
            // tenth the size first, and uses fallback drawables while loading and on error.
            for (int i = 0; i < markPhotos.size(); i++) {
                relativeLayouts.get(i).setVisibility(View.VISIBLE);
                errorList.get(i).setVisibility(View.VISIBLE);
                Uri uri = Uri.fromFile(new File(markPhotos.get(i)));
                Glide.with(ActivityManager.getInstance().getActivity())
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.ic_photo_black_48dp)
                        .error(R.drawable.ic_broken_image_black_48dp)
                        .into(imageViews.get(i));
            }
            // Hides the slot after the add slot. Example: with 2 photos, index 3 is hidden; with 3
            // photos, index 3 is hidden here and then shown again below as the add slot.
            if (markPhotos.size() != 3) {
                relativeLayouts.get(markPhotos.size() + 1).setVisibility(View.INVISIBLE);
            } else {
                relativeLayouts.get(3).setVisibility(View.INVISIBLE);
            }
            // The slot just past the last photo becomes the add slot, with the work_photo drawable
            // and its icon hidden.
            relativeLayouts.get(markPhotos.size()).setVisibility(View.VISIBLE);
            imageViews.get(markPhotos.size()).setImageResource(R.drawable.work_photo);
            errorList.get(markPhotos.size()).setVisibility(View.GONE);
        }

    }

    /**
     * 启动选择图片界面
     */
    private void openPhotoPicker() {
        // 启动选择文件
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // The picker is given a limit of 3 and, under curr_num, the number of photos already
        // chosen.
        intent.setPhotoCount(3);
        intent.setShowGif(true);
        intent.setShowCamera(true);
        intent.putExtra("curr_num", markPhotos.size());
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Counts successful uploads and leaves the screen when all have arrived. Messages are handled
     * on the looper of the thread that ran init.
     */
    class MyHandler extends Handler {
        /**
         * Holds the activity only weakly.
         */
        private WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: three photos set total_pictures to 3, so the third message 100 triggers the
            // switch; with no photos, submit sets the total to 1 and sends one 100 itself.
            if (msg.what == 100) {

                pictures++;
                if (total_pictures == pictures) {
                    // 删除压缩文件夹
                    for (int i = 0; i < compressListList.size(); i++) {
                        // Deletes the compressed copies from every accepted submit, not only the
                        // last one.
                        ImageUtil.deleteCompressFile(compressListList.get(i));
                    }
                    // MainActivity receives the same identity and location extras this screen got,
                    // plus the caller's "msg" extra.
                    Intent intent = new Intent(ActivityManager.getInstance().getActivity(), MainActivity.class);
                    intent.putExtra("userid", userid);
                    intent.putExtra("name", name);
                    intent.putExtra("address", address);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("msg",getIntent().getStringExtra("msg"));
                    startActivity(intent);
                    ActivityManager.getInstance().finishActivity();
                }
            } else if (msg.what == 200) {
                // Only shows a toast; total_pictures is left unchanged.
                CustomToast.showToast("文件不存在");
            }

        }

    }
}
