/*
 * Lets the user fill up to ten titled photo slots and upload them for either a survey task or a
 * case. Each slot has a title, a flag text and a grid of picked images. init reads the intent
 * extras and picks a mode. With doneSurvey or checked, it disables the pickers, fetches slot
 * titles by taskId, and loads the stored images on a background thread, handing the result to
 * handler1. With caseid, it sets up two fixed single-photo slots; otherwise it fetches titles by
 * id. Picker and preview results come back through onActivityResult into the per-slot lists that
 * the adapters render. An upload checks the counts, compresses the files and uploads them on a
 * worker thread, then reports progress to handler, which cleans up and notifies the server when
 * the last file is done.
 */
package com.milatra.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.adapter.PhotoAdapter;
import com.milatra.adapter.PhotoAdapter1;
import com.milatra.adapter.PhotoAdapter2;
import com.milatra.adapter.PhotoAdapter3;
import com.milatra.adapter.PhotoAdapter4;
import com.milatra.adapter.PhotoAdapter5;
import com.milatra.adapter.PhotoAdapter6;
import com.milatra.adapter.PhotoAdapter7;
import com.milatra.adapter.PhotoAdapter8;
import com.milatra.adapter.PhotoAdapter9;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.model.Complete;
import com.milatra.model.HouseType;
import com.milatra.model.HouseTypeById;
import com.milatra.utils.GetAndUploadFile;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.ImageUtil;
import com.milatra.view.CustomToast;
import com.milatra.view.ProgressLineDialog;
import com.milatra.view.UIHelper;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Slots are numbered 0 to 9 here. Slot i uses tvBuild(i+1), lltv(i+1), ll(i+1), tv(i+1),
 * bulidingPhotos(i+1) and buildAdapter(i+1), the recycler view with suffix i (none for slot 0),
 * and the request codes with suffix i. The index loops in init, handler1, getHousetype and both
 * uploads rely on the lists built in init following this numbering.
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Picker request codes equal the slot index, from 0 for the first slot to 9 for the last;
     * onActivityResult appends the photos returned under these codes.
     */
    public final static int REQUEST_CODE = 0;
    public final static int REQUEST_CODE1 = 1;
    public final static int REQUEST_CODE2 = 2;
    public final static int REQUEST_CODE3 = 3;
    public final static int REQUEST_CODE4 = 4;
    public final static int REQUEST_CODE5 = 5;
    public final static int REQUEST_CODE6 = 6;
    public final static int REQUEST_CODE7 = 7;
    public final static int REQUEST_CODE8 = 8;
    public final static int REQUEST_CODE9 = 9;
    /**
     * Preview request codes are 100 plus the slot index and are used by previewPhoto to
     * previewPhoto9. onActivityResult replaces a slot's photos with what comes back under these
     * codes. The two ranges must not overlap, because one switch handles both.
     */
    public final static int PAGER_REQUEST_CODE = 100;
    public final static int PAGER_REQUEST_CODE1 = 101;
    public final static int PAGER_REQUEST_CODE2 = 102;
    public final static int PAGER_REQUEST_CODE3 = 103;
    public final static int PAGER_REQUEST_CODE4 = 104;
    public final static int PAGER_REQUEST_CODE5 = 105;
    public final static int PAGER_REQUEST_CODE6 = 106;
    public final static int PAGER_REQUEST_CODE7 = 107;
    public final static int PAGER_REQUEST_CODE8 = 108;
    public final static int PAGER_REQUEST_CODE9 = 109;
    @Bind(R.id.tvBuild1)
    TextView tvBuild1;
    @Bind(R.id.tvBuild2)
    TextView tvBuild2;
    @Bind(R.id.tvBuild3)
    TextView tvBuild3;
    @Bind(R.id.tvBuild4)
    TextView tvBuild4;
    @Bind(R.id.tvBuild5)
    TextView tvBuild5;
    @Bind(R.id.tvBuild6)
    TextView tvBuild6;
    @Bind(R.id.tvBuild7)
    TextView tvBuild7;
    @Bind(R.id.tvBuild8)
    TextView tvBuild8;
    @Bind(R.id.tvBuild9)
    TextView tvBuild9;
    @Bind(R.id.tvBuild10)
    TextView tvBuild10;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.ll3)
    LinearLayout ll3;
    @Bind(R.id.ll4)
    LinearLayout ll4;
    @Bind(R.id.ll5)
    LinearLayout ll5;
    @Bind(R.id.ll6)
    LinearLayout ll6;
    @Bind(R.id.ll7)
    LinearLayout ll7;
    @Bind(R.id.ll8)
    LinearLayout ll8;
    @Bind(R.id.ll9)
    LinearLayout ll9;
    @Bind(R.id.ll10)
    LinearLayout ll10;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @Bind(R.id.recycler_view2)
    RecyclerView recyclerView2;
    @Bind(R.id.recycler_view3)
    RecyclerView recyclerView3;
    @Bind(R.id.recycler_view4)
    RecyclerView recyclerView4;
    @Bind(R.id.recycler_view5)
    RecyclerView recyclerView5;
    @Bind(R.id.recycler_view6)
    RecyclerView recyclerView6;
    @Bind(R.id.recycler_view7)
    RecyclerView recyclerView7;
    @Bind(R.id.recycler_view8)
    RecyclerView recyclerView8;
    @Bind(R.id.recycler_view9)
    RecyclerView recyclerView9;
    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.tvBtnLeft)
    TextView tvBtnLeft;
    @Bind(R.id.lltv1)
    LinearLayout lltv1;
    @Bind(R.id.lltv2)
    LinearLayout lltv2;
    @Bind(R.id.lltv3)
    LinearLayout lltv3;
    @Bind(R.id.lltv4)
    LinearLayout lltv4;
    @Bind(R.id.lltv5)
    LinearLayout lltv5;
    @Bind(R.id.lltv6)
    LinearLayout lltv6;
    @Bind(R.id.lltv7)
    LinearLayout lltv7;
    @Bind(R.id.lltv8)
    LinearLayout lltv8;
    @Bind(R.id.lltv9)
    LinearLayout lltv9;
    @Bind(R.id.lltv10)
    LinearLayout lltv10;
    /**
     * tv1 to tv10 hold each slot's flag as text. "0" means the slot takes exactly one photo and
     * "1" means exactly four. The picker in onClick and both upload checks read this text, and a
     * slot with any other text is neither limited nor checked.
     */
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv7)
    TextView tv7;
    @Bind(R.id.tv8)
    TextView tv8;
    @Bind(R.id.tv9)
    TextView tv9;
    @Bind(R.id.tv10)
    TextView tv10;

    /**
     * Each adapter is built over the matching bulidingPhotos list. Grids are updated by mutating
     * that list and calling notifyDataSetChanged, and the code never reassigns those lists.
     */
    PhotoAdapter buildAdapter1;
    PhotoAdapter1 buildAdapter2;
    PhotoAdapter2 buildAdapter3;
    PhotoAdapter3 buildAdapter4;
    PhotoAdapter4 buildAdapter5;
    PhotoAdapter5 buildAdapter6;
    PhotoAdapter6 buildAdapter7;
    PhotoAdapter7 buildAdapter8;
    PhotoAdapter8 buildAdapter9;
    PhotoAdapter9 buildAdapter10;
    /**
     * Staging lists holding the last SELECTED_PHOTOS extra received per slot, which
     * onActivityResult then merges into the matching bulidingPhotos list.
     */
    ArrayList<String> buildPhotos1;
    ArrayList<String> buildPhotos2;
    ArrayList<String> buildPhotos3;
    ArrayList<String> buildPhotos4;
    ArrayList<String> buildPhotos5;
    ArrayList<String> buildPhotos6;
    ArrayList<String> buildPhotos7;
    ArrayList<String> buildPhotos8;
    ArrayList<String> buildPhotos9;
    ArrayList<String> buildPhotos10;
    /**
     * The photo paths or URLs shown and uploaded per slot. superList holds these same objects, so
     * changes made through either reference are seen by the grids, handler1 and the uploads.
     */
    ArrayList<String> bulidingPhotos1 = new ArrayList<>();
    ArrayList<String> bulidingPhotos2 = new ArrayList<>();
    ArrayList<String> bulidingPhotos3 = new ArrayList<>();
    ArrayList<String> bulidingPhotos4 = new ArrayList<>();
    ArrayList<String> bulidingPhotos5 = new ArrayList<>();
    ArrayList<String> bulidingPhotos6 = new ArrayList<>();
    ArrayList<String> bulidingPhotos7 = new ArrayList<>();
    ArrayList<String> bulidingPhotos8 = new ArrayList<>();
    ArrayList<String> bulidingPhotos9 = new ArrayList<>();
    ArrayList<String> bulidingPhotos10 = new ArrayList<>();
    private GetAndUploadFile getAndUploadFile;
    /**
     * Filled on the createFile worker thread, mapping each storage folder name to its resolved
     * image URLs; handler1 reads it afterwards to fill the slots.
     */
    private HashMap<String, ArrayList<String>> houseMap;
    /**
     * Folder names found under taskNo in storage, set by getAllHouseType and walked by createFile.
     */
    private ArrayList<String> houseList;
    private ArrayList<String> photoList = new ArrayList<>();
    private String url = "/file/upLoadInt.shtml?";
    private String taskNo;
    private String id;
    private String houseTypeUrl = "/housetype/getHouseByModeText.shtml?";
    private String userid;
    private String username;
    private String idHouseUrl = "/surveydistribut/getHouseTypeBydisid.shtml?";
    private String taskId;
    /**
     * Titles from getHousetype: nameList gets entries with ismany 1, which become single-photo
     * slots, and moreNameList gets entries with ismany 0, which become four-photo slots after
     * them.
     */
    private ArrayList<String> nameList;
    private ArrayList<String> moreNameList;
    /**
     * Slot titles from getHouseById, in the order the server returned them; handler1 assigns them
     * to slots by that index.
     */
    private ArrayList<String> houseByIdList;
    /**
     * tvList, llTVList, llList and flagList are each filled once in init in slot order and never
     * reordered, so one index addresses the same slot in all four.
     */
    private ArrayList<TextView> tvList;
    private ArrayList<LinearLayout> llTVList;
    private ArrayList<LinearLayout> llList;
    private ArrayList<TextView> flagList;
    private String filename = null;
    /**
     * Maps each slot title to its compressed file paths. The upload worker uses the key as the
     * folder argument and the key plus the file's index as the name argument of resumableUpload.
     */
    private HashMap<String, ArrayList<String>> hashMap = new HashMap<>();
    private ProgressLineDialog progressLineDialog;
    /**
     * total_pictures is the number of upload messages expected and pictures the number received so
     * far; handler compares them after each message 100 to detect the end.
     */
    private int total_pictures;
    private int pictures;
    /**
     * Written only by the upload worker thread, which points it at the current key's file list
     * while looping.
     */
    private ArrayList<String> keyList;
    /**
     * superList.get(i) is the bulidingPhotos list of slot i. It is built in init and only its
     * inner lists change afterwards.
     */
    private ArrayList<ArrayList<String>> superList;
    /**
     * Every compressed list produced by an upload attempt. handler deletes each of their files
     * once the last upload has reported.
     */
    private ArrayList<ArrayList<String>> compressListList;
    private String okUrl = "/surveydistribut/uploadSurveyImgs.shtml?";
    private String caseid;
    private String caseOkUrl = "/surveydistribut/uploadCaseImgs.shtml?";
    /**
     * Both come from getBooleanExtra with default false, so they are never null after init. Either
     * one puts the screen in read-only mode.
     */
    private Boolean doneSurvey;
    private Boolean checked;
    /**
     * Taken from the intent and returned unchanged in the result intent after a complete upload.
     */
    private String pagetype;
    /**
     * The no-argument Handler attaches to the looper of the thread that constructs the activity.
     * This is how createFile's worker thread gets its result back onto the UI thread.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 500 is the only message this handler acts on; createFile sends it once its storage
            // scan ends.
            if (msg.what == 500) {
                // Reveals one slot per title from getHouseById and sets its text. This assumes no
                // more than ten titles, the size of the view lists.
                for (int i = 0; i < houseByIdList.size(); i++) {
                    llTVList.get(i).setVisibility(View.VISIBLE);
                    tvList.get(i).setText(houseByIdList.get(i));
                    llList.get(i).setVisibility(View.VISIBLE);
                }
                // Matches storage folder names to titles, so slot order follows houseByIdList
                // rather than the unordered keys of houseMap. Example: with titles [A, B] and
                // houseMap {B: [u1, u2]}, slot 1 gets u1 and u2, while slot 0 shows its title with
                // an empty grid. Folders matching no title are not shown.
                for (String key : houseMap.keySet()) {
                    ArrayList<String> strings = houseMap.get(key);
                    for (int i = 0; i < houseByIdList.size(); i++) {
                        if (key.equals(houseByIdList.get(i))) {
                            superList.get(i).addAll(strings);
                        }
                    }
                }
                // All ten adapters are refreshed because any of the lists may have changed.
                buildAdapter1.notifyDataSetChanged();
                buildAdapter2.notifyDataSetChanged();
                buildAdapter3.notifyDataSetChanged();
                buildAdapter4.notifyDataSetChanged();
                buildAdapter5.notifyDataSetChanged();
                buildAdapter6.notifyDataSetChanged();
                buildAdapter7.notifyDataSetChanged();
                buildAdapter8.notifyDataSetChanged();
                buildAdapter9.notifyDataSetChanged();
                buildAdapter10.notifyDataSetChanged();
                // Closes the loading dialog that createFile opened; nothing else in the activity
                // closes it.
                UIHelper.hideDialogForLoading();
            }
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_photo);
    }

    @Override
    protected void init() {
        topTitle.setText("现场拍照");
        llBtn.setVisibility(View.GONE);
        // caseid stays null when the extra is absent, and that null is what later selects the
        // survey rather than the case path in onClick, handler and onBackPressed.
        doneSurvey = getIntent().getBooleanExtra("doneSurvey", false);
        checked = getIntent().getBooleanExtra("checked", false);
        username = getIntent().getStringExtra("username");
        userid = getIntent().getStringExtra("userid");
        id = getIntent().getStringExtra("id");
        taskNo = getIntent().getStringExtra("taskNo");
        pagetype = getIntent().getStringExtra("pagetype");
        taskId = getIntent().getStringExtra("taskId");
        caseid = getIntent().getStringExtra("caseid");
        getAndUploadFile = new GetAndUploadFile();
        houseMap = new HashMap<String, ArrayList<String>>();
        nameList = new ArrayList<>();
        moreNameList = new ArrayList<>();
        tvList = new ArrayList<>();
        superList = new ArrayList<>();
        houseByIdList = new ArrayList<>();
        houseList = new ArrayList<>();
        compressListList = new ArrayList<>();
        // The order of the add calls fixes the slot index: position i of flagList, tvList,
        // llTVList and llList all belong to the same slot.
        flagList = new ArrayList<>();
        flagList.add(tv1);
        flagList.add(tv2);
        flagList.add(tv3);
        flagList.add(tv4);
        flagList.add(tv5);
        flagList.add(tv6);
        flagList.add(tv7);
        flagList.add(tv8);
        flagList.add(tv9);
        flagList.add(tv10);
        tvList.add(tvBuild1);
        tvList.add(tvBuild2);
        tvList.add(tvBuild3);
        tvList.add(tvBuild4);
        tvList.add(tvBuild5);
        tvList.add(tvBuild6);
        tvList.add(tvBuild7);
        tvList.add(tvBuild8);
        tvList.add(tvBuild9);
        tvList.add(tvBuild10);
        llTVList = new ArrayList<>();
        llTVList.add(lltv1);
        llTVList.add(lltv2);
        llTVList.add(lltv3);
        llTVList.add(lltv4);
        llTVList.add(lltv5);
        llTVList.add(lltv6);
        llTVList.add(lltv7);
        llTVList.add(lltv8);
        llTVList.add(lltv9);
        llTVList.add(lltv10);
        llList = new ArrayList<>();
        llList.add(ll1);
        llList.add(ll2);
        llList.add(ll3);
        llList.add(ll4);
        llList.add(ll5);
        llList.add(ll6);
        llList.add(ll7);
        llList.add(ll8);
        llList.add(ll9);
        llList.add(ll10);
        // Adapters are created before superList and the grids use them, so every list a grid
        // renders is one of the bulidingPhotos lists.
        buildAdapter1 = new PhotoAdapter(this, bulidingPhotos1);
        buildAdapter2 = new PhotoAdapter1(this, bulidingPhotos2);
        buildAdapter3 = new PhotoAdapter2(this, bulidingPhotos3);
        buildAdapter4 = new PhotoAdapter3(this, bulidingPhotos4);
        buildAdapter5 = new PhotoAdapter4(this, bulidingPhotos5);
        buildAdapter6 = new PhotoAdapter5(this, bulidingPhotos6);
        buildAdapter7 = new PhotoAdapter6(this, bulidingPhotos7);
        buildAdapter8 = new PhotoAdapter7(this, bulidingPhotos8);
        buildAdapter9 = new PhotoAdapter8(this, bulidingPhotos9);
        buildAdapter10 = new PhotoAdapter9(this, bulidingPhotos10);
        // Added in slot order so that superList.get(i) lines up with flagList and tvList in the
        // count checks and in handler1.
        superList.add(bulidingPhotos1);
        superList.add(bulidingPhotos2);
        superList.add(bulidingPhotos3);
        superList.add(bulidingPhotos4);
        superList.add(bulidingPhotos5);
        superList.add(bulidingPhotos6);
        superList.add(bulidingPhotos7);
        superList.add(bulidingPhotos8);
        superList.add(bulidingPhotos9);
        superList.add(bulidingPhotos10);
        // Every slot shows its photos as a four-column vertical grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView1.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView2.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView3.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView4.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView5.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView6.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView7.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView8.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView9.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(buildAdapter1);
        recyclerView1.setAdapter(buildAdapter2);
        recyclerView2.setAdapter(buildAdapter3);
        recyclerView3.setAdapter(buildAdapter4);
        recyclerView4.setAdapter(buildAdapter5);
        recyclerView5.setAdapter(buildAdapter6);
        recyclerView6.setAdapter(buildAdapter7);
        recyclerView7.setAdapter(buildAdapter8);
        recyclerView8.setAdapter(buildAdapter9);
        recyclerView9.setAdapter(buildAdapter10);
        // doneSurvey is tested first, then checked; both lead to the same read-only setup.
        // doneSurvey alone also marks previews with an extra and takes precedence over caseid.
        if (doneSurvey) {
            setUnClick();
            getHouseById();
            tvBtnLeft.setVisibility(View.GONE);
        } else if (checked) {
            setUnClick();
            getHouseById();
            tvBtnLeft.setVisibility(View.GONE);
        } else if (caseid != null) {
            tvList.get(0).setText("小区");
            llTVList.get(0).setVisibility(View.VISIBLE);
            flagList.get(0).setText("0");
            tvList.get(1).setText("楼盘");
            llTVList.get(1).setVisibility(View.VISIBLE);
            flagList.get(1).setText("0");
        } else {
            // Editable survey mode: slot titles and flags come from the server by id.
            getHousetype();
        }
    }

    /**
     * Shows the loading dialog, then on a new thread lists the images under taskNo and derives the
     * folder names. It then lists each folder's images, resolves each image to a URL, and stores
     * the URLs in houseMap by folder. Every houseMap write happens before message 500 is queued,
     * with a 1000 ms delay, for handler1.
     */
    private void createFile() {
        UIHelper.showDialogForLoading(this, "正在加载中...", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> strings = getAllImageUrl();
                getAllHouseType(strings);
                for (int i = 0; i < houseList.size(); i++) {
                    ArrayList<String> stringsHouse = getHouseImg(houseList.get(i));
                    ArrayList<String> imgUrlList = new ArrayList<String>();
                    for (String img : stringsHouse) {
                        String imgUrl = imgToUrl(img);
                        imgUrlList.add(imgUrl);
                    }
                    houseMap.put(houseList.get(i), imgUrlList);
                }
                handler1.sendEmptyMessageDelayed(500, 1000);
            }
        }).start();
    }

    /**
     * Calls listObjectsInBucketBySetting up to five times, stopping at the first result that is
     * neither null nor empty. The fifth result is returned as it is, so the caller can still
     * receive null or an empty list.
     */
    private ArrayList<String> getAllImageUrl() {
        ArrayList<String> strings = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
        if (strings == null || strings.size() == 0) {
            strings = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
            if (strings == null || strings.size() == 0) {
                strings = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
                if (strings == null || strings.size() == 0) {
                    strings = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
                    if (strings == null || strings.size() == 0) {
                        strings = getAndUploadFile.listObjectsInBucketBySetting(taskNo);
                    }
                }
            }
        }
        return strings;
    }

    /**
     * Asks getHouseList for folder names up to six times and keeps the first non-empty list in
     * houseList. After six empty results houseList stays empty, and createFile then loads nothing.
     */
    private void getAllHouseType(ArrayList<String> strings) {
        houseList = getAndUploadFile.getHouseList(strings);
        if (houseList.size() == 0) {
            houseList = getAndUploadFile.getHouseList(strings);
            if (houseList.size() == 0) {
                houseList = getAndUploadFile.getHouseList(strings);
                if (houseList.size() == 0) {
                    houseList = getAndUploadFile.getHouseList(strings);
                    if (houseList.size() == 0) {
                        houseList = getAndUploadFile.getHouseList(strings);
                        if (houseList.size() == 0) {
                            houseList = getAndUploadFile.getHouseList(strings);
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists the objects under the prefix taskNo/name/ up to six times until one call returns a
     * non-empty list. For example, taskNo T1 and name Kitchen give the prefix T1/Kitchen/.
     */
    private ArrayList<String> getHouseImg(String name) {
        ArrayList<String> stringsHouse = getAndUploadFile.listObjectsInBucketBySetting(taskNo + "/" + name + "/");
        if (stringsHouse.size() == 0) {
            stringsHouse = getAndUploadFile.listObjectsInBucketBySetting(taskNo + "/" + name + "/");
            if (stringsHouse.size() == 0) {
                stringsHouse = getAndUploadFile.listObjectsInBucketBySetting(taskNo + "/" + name + "/");
                if (stringsHouse.size() == 0) {
                    stringsHouse = getAndUploadFile.listObjectsInBucketBySetting(taskNo + "/" + name + "/");
                    if (stringsHouse.size() == 0) {
                        stringsHouse = getAndUploadFile.listObjectsInBucketBySetting(taskNo + "/" + name + "/");
                        if (stringsHouse.size() == 0) {
                            stringsHouse = getAndUploadFile.listObjectsInBucketBySetting(taskNo + "/" + name + "/");
                        }
                    }
                }
            }
        }
        return stringsHouse;
    }

    /**
     * Asks getImgUrl for the image's URL up to six times and keeps the first non-empty string. An
     * empty string can still be returned, and createFile adds it to the slot as it is.
     */
    private String imgToUrl(String img) {
        String imgUrl = getAndUploadFile.getImgUrl(img);
        if (imgUrl.length() == 0) {
            imgUrl = getAndUploadFile.getImgUrl(img);
            if (imgUrl.length() == 0) {
                imgUrl = getAndUploadFile.getImgUrl(img);
                if (imgUrl.length() == 0) {
                    imgUrl = getAndUploadFile.getImgUrl(img);
                    if (imgUrl.length() == 0) {
                        imgUrl = getAndUploadFile.getImgUrl(img);
                        if (imgUrl.length() == 0) {
                            imgUrl = getAndUploadFile.getImgUrl(img);
                        }
                    }
                }
            }
        }
        return imgUrl;
    }


    /**
     * Public so that a slot grid can open its preview with an intent it builds. Slot 0 uses
     * PAGER_REQUEST_CODE, and previewPhoto1 to previewPhoto9 do the same for the later slots. Only
     * doneSurvey, not checked, adds the flag extra with value 2. The result returns to
     * onActivityResult under the pager code.
     */
    public void previewPhoto(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE);
    }

    /**
     * Same as previewPhoto for slot 1; the result comes back under PAGER_REQUEST_CODE1 and
     * replaces bulidingPhotos2.
     */
    public void previewPhoto1(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE1);
    }

    public void previewPhoto2(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE2);
    }

    public void previewPhoto3(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE3);
    }

    public void previewPhoto4(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE4);
    }

    public void previewPhoto5(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE5);
    }

    public void previewPhoto6(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE6);
    }

    public void previewPhoto7(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE7);
    }

    public void previewPhoto8(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE8);
    }

    public void previewPhoto9(Intent intent) {
        if (doneSurvey) {
            intent.putExtra("flag", 2);
        }
        startActivityForResult(intent, PAGER_REQUEST_CODE9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Makes the grid visible before merging. Example: slot 0 holds 2 paths and the
                // picker returns 1, so bulidingPhotos1 then holds 3 and the grid shows 3.
                case REQUEST_CODE:
                    ll1.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos1 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos1 != null) {
                        bulidingPhotos1.addAll(buildPhotos1);
                    }
                    buildAdapter1.notifyDataSetChanged();
                    break;
                case REQUEST_CODE1:
                    ll2.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos2 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos2 != null) {
                        bulidingPhotos2.addAll(buildPhotos2);
                    }
                    buildAdapter2.notifyDataSetChanged();
                    break;
                case REQUEST_CODE2:
                    ll3.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos3 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos3 != null) {
                        bulidingPhotos3.addAll(buildPhotos3);
                    }
                    buildAdapter3.notifyDataSetChanged();
                    break;
                case REQUEST_CODE3:
                    ll4.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos4 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos4 != null) {
                        bulidingPhotos4.addAll(buildPhotos4);
                    }
                    buildAdapter4.notifyDataSetChanged();
                    break;
                case REQUEST_CODE4:
                    ll5.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos5 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos5 != null) {
                        bulidingPhotos5.addAll(buildPhotos5);
                    }
                    buildAdapter5.notifyDataSetChanged();
                    break;
                case REQUEST_CODE5:
                    ll6.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos6 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos6 != null) {
                        bulidingPhotos6.addAll(buildPhotos6);
                    }
                    buildAdapter6.notifyDataSetChanged();
                    break;
                case REQUEST_CODE6:
                    ll7.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos7 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos7 != null) {
                        bulidingPhotos7.addAll(buildPhotos7);
                    }
                    buildAdapter7.notifyDataSetChanged();
                    break;
                case REQUEST_CODE7:
                    ll8.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos8 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos8 != null) {
                        bulidingPhotos8.addAll(buildPhotos8);
                    }
                    buildAdapter8.notifyDataSetChanged();
                    break;
                case REQUEST_CODE8:
                    ll9.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos9 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos9 != null) {
                        bulidingPhotos9.addAll(buildPhotos9);
                    }
                    buildAdapter9.notifyDataSetChanged();
                    break;
                case REQUEST_CODE9:
                    ll10.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos10 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (buildPhotos10 != null) {
                        bulidingPhotos10.addAll(buildPhotos10);
                    }
                    buildAdapter10.notifyDataSetChanged();
                    break;
                // Clearing first makes the returned list the slot's whole new content, so photos
                // removed in the preview also leave the slot. Example: 4 shown and the preview
                // returns 3, so 3 remain; if it returns none, ll1 is hidden again.
                case PAGER_REQUEST_CODE:
                    ll1.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos1 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos1.clear();
                    if (buildPhotos1 != null) {
                        bulidingPhotos1.addAll(buildPhotos1);
                        if (bulidingPhotos1.size() == 0) {
                            ll1.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter1.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE1:
                    ll2.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos2 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos2.clear();
                    if (buildPhotos2 != null) {
                        bulidingPhotos2.addAll(buildPhotos2);
                        if (bulidingPhotos2.size() == 0) {
                            ll2.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter2.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE2:
                    ll3.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos3 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos3.clear();
                    if (buildPhotos3 != null) {
                        bulidingPhotos3.addAll(buildPhotos3);
                        if (bulidingPhotos3.size() == 0) {
                            ll3.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter3.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE3:
                    ll4.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos4 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos4.clear();
                    if (buildPhotos4 != null) {
                        bulidingPhotos4.addAll(buildPhotos4);
                        if (bulidingPhotos4.size() == 0) {
                            ll4.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter4.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE4:
                    ll5.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos5 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos5.clear();
                    if (buildPhotos5 != null) {
                        bulidingPhotos5.addAll(buildPhotos5);
                        if (bulidingPhotos5.size() == 0) {
                            ll5.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter5.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE5:
                    ll6.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos6 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos6.clear();
                    if (buildPhotos6 != null) {
                        bulidingPhotos6.addAll(buildPhotos6);
                        if (bulidingPhotos6.size() == 0) {
                            ll6.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter6.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE6:
                    ll7.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos7 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos7.clear();
                    if (buildPhotos7 != null) {
                        bulidingPhotos7.addAll(buildPhotos7);
                        if (bulidingPhotos7.size() == 0) {
                            ll7.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter7.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE7:
                    ll8.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos8 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos8.clear();
                    if (buildPhotos8 != null) {
                        bulidingPhotos8.addAll(buildPhotos8);
                        if (bulidingPhotos8.size() == 0) {
                            ll8.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter8.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE8:
                    ll9.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos9 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos9.clear();
                    if (buildPhotos9 != null) {
                        bulidingPhotos9.addAll(buildPhotos9);
                        if (bulidingPhotos9.size() == 0) {
                            ll9.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter9.notifyDataSetChanged();
                    break;
                case PAGER_REQUEST_CODE9:
                    ll10.setVisibility(View.VISIBLE);
                    if (data != null) {
                        buildPhotos10 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    bulidingPhotos10.clear();
                    if (buildPhotos10 != null) {
                        bulidingPhotos10.addAll(buildPhotos10);
                        if (bulidingPhotos10.size() == 0) {
                            ll10.setVisibility(View.GONE);
                        }
                    }
                    buildAdapter10.notifyDataSetChanged();
                    break;
            }
        }
    }

    @OnClick({R.id.tvBtnLeft, R.id.tvBuild1, R.id.tvBuild2, R.id.tvBuild3, R.id.tvBuild4, R.id.tvBuild5, R.id.tvBuild6, R.id.tvBackTitle, R.id.tvBuild7, R.id.tvBuild8, R.id.tvBuild9, R.id.tvBuild10})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBtnLeft:
                // caseid, set only for case pages, decides which upload, and later which
                // confirmation, runs.
                if (caseid != null) {
                    uploadCasePhoto();
                } else {
                    uploadSurveyPhoto();
                }
                break;
            case R.id.tvBuild1:
                // The photo limit comes from the slot flag: "0" gives 1 and "1" gives 4, while any
                // other text leaves the PhotoPickerIntent default. The slot's current size goes
                // along as curr_num, for example 3 for a four-photo slot that already has three.
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                switch (flagList.get(0).getText().toString().trim()) {
                    case "0":
                        intent.setPhotoCount(1);
                        break;
                    case "1":
                        intent.setPhotoCount(4);
                        break;
                }
                intent.setShowGif(true);
                intent.setShowCamera(true);
                intent.putExtra("curr_num", bulidingPhotos1.size());
                // The result comes back under REQUEST_CODE and is appended to bulidingPhotos1 in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            // Slot 1 follows the same steps as slot 0, using flagList index 1, bulidingPhotos2 and
            // REQUEST_CODE1; the cases below continue this pattern up to slot 9.
            case R.id.tvBuild2:
                PhotoPickerIntent inten1 = new PhotoPickerIntent(this);
                switch (flagList.get(1).getText().toString().trim()) {
                    case "0":
                        inten1.setPhotoCount(1);
                        break;
                    case "1":
                        inten1.setPhotoCount(4);
                        break;
                }
                inten1.setShowGif(true);
                inten1.setShowCamera(true);
                inten1.putExtra("curr_num", bulidingPhotos2.size());
                startActivityForResult(inten1, REQUEST_CODE1);
                break;
            case R.id.tvBuild3:
                PhotoPickerIntent inten2 = new PhotoPickerIntent(this);
                switch (flagList.get(2).getText().toString().trim()) {
                    case "0":
                        inten2.setPhotoCount(1);
                        break;
                    case "1":
                        inten2.setPhotoCount(4);
                        break;
                }
                inten2.setShowGif(true);
                inten2.setShowCamera(true);
                inten2.putExtra("curr_num", bulidingPhotos3.size());
                startActivityForResult(inten2, REQUEST_CODE2);
                break;
            case R.id.tvBuild4:
                PhotoPickerIntent inten3 = new PhotoPickerIntent(this);
                switch (flagList.get(3).getText().toString().trim()) {
                    case "0":
                        inten3.setPhotoCount(1);
                        break;
                    case "1":
                        inten3.setPhotoCount(4);
                        break;
                }
                inten3.setShowGif(true);
                inten3.setShowCamera(true);
                inten3.putExtra("curr_num", bulidingPhotos4.size());
                startActivityForResult(inten3, REQUEST_CODE3);
                break;
            case R.id.tvBuild5:
                PhotoPickerIntent intent4 = new PhotoPickerIntent(this);
                switch (flagList.get(4).getText().toString().trim()) {
                    case "0":
                        intent4.setPhotoCount(1);
                        break;
                    case "1":
                        intent4.setPhotoCount(4);
                        break;
                }
                intent4.setShowGif(true);
                intent4.setShowCamera(true);
                intent4.putExtra("curr_num", bulidingPhotos5.size());
                startActivityForResult(intent4, REQUEST_CODE4);
                break;
            case R.id.tvBuild6:
                PhotoPickerIntent intent5 = new PhotoPickerIntent(this);
                switch (flagList.get(5).getText().toString().trim()) {
                    case "0":
                        intent5.setPhotoCount(1);
                        break;
                    case "1":
                        intent5.setPhotoCount(4);
                        break;
                }
                intent5.setShowGif(true);
                intent5.setShowCamera(true);
                intent5.putExtra("curr_num", bulidingPhotos6.size());
                startActivityForResult(intent5, REQUEST_CODE5);
                break;
            case R.id.tvBuild7:
                PhotoPickerIntent intent6 = new PhotoPickerIntent(this);
                switch (flagList.get(6).getText().toString().trim()) {
                    case "0":
                        intent6.setPhotoCount(1);
                        break;
                    case "1":
                        intent6.setPhotoCount(4);
                        break;
                }
                intent6.setShowGif(true);
                intent6.setShowCamera(true);
                intent6.putExtra("curr_num", bulidingPhotos7.size());
                startActivityForResult(intent6, REQUEST_CODE6);
                break;
            case R.id.tvBuild8:
                PhotoPickerIntent intent7 = new PhotoPickerIntent(this);
                switch (flagList.get(7).getText().toString().trim()) {
                    case "0":
                        intent7.setPhotoCount(1);
                        break;
                    case "1":
                        intent7.setPhotoCount(4);
                        break;
                }
                intent7.setShowGif(true);
                intent7.setShowCamera(true);
                intent7.putExtra("curr_num", bulidingPhotos8.size());
                startActivityForResult(intent7, REQUEST_CODE7);
                break;
            case R.id.tvBuild9:
                PhotoPickerIntent intent8 = new PhotoPickerIntent(this);
                switch (flagList.get(8).getText().toString().trim()) {
                    case "0":
                        intent8.setPhotoCount(1);
                        break;
                    case "1":
                        intent8.setPhotoCount(4);
                        break;
                }
                intent8.setShowGif(true);
                intent8.setShowCamera(true);
                intent8.putExtra("curr_num", bulidingPhotos9.size());
                startActivityForResult(intent8, REQUEST_CODE8);
                break;
            case R.id.tvBuild10:
                PhotoPickerIntent intent9 = new PhotoPickerIntent(this);
                switch (flagList.get(9).getText().toString().trim()) {
                    case "0":
                        intent9.setPhotoCount(1);
                        break;
                    case "1":
                        intent9.setPhotoCount(4);
                        break;
                }
                intent9.setShowGif(true);
                intent9.setShowCamera(true);
                intent9.putExtra("curr_num", bulidingPhotos10.size());
                startActivityForResult(intent9, REQUEST_CODE9);
                break;
            // Goes through onBackPressed so that tapping the back title triggers the same
            // confirmation requests as the system back key.
            case R.id.tvBackTitle:
                onBackPressed();
                break;
        }
    }

    /**
     * 回调上传实勘照片的成功
     */
    private void setSurveyUploadOk() {
        // Tells the server that the survey images for taskId are uploaded. State "0" finishes this
        // activity (not the top one: after back it is already gone). Every other state is ignored
        // without a message, and a failure goes to HttpUtil.handleThrowable.
        RequestParams params = new RequestParams();
        // The survey confirmation is keyed by taskId, while the uploads themselves are keyed by
        // taskNo.
        params.put("disidforimg", taskId);
        HttpUtil.get(okUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    Complete complete = GsonUtil.parseJson(s, Complete.class);
                    if (complete != null) {
                        switch (complete.getState()) {
                            case "0":
                                finish();
                                break;
                            case "1":
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 问题提交时拍照回调的接口
     */
    private void setCaseUploadOk() {
        // Works like setSurveyUploadOk but posts caseid to caseOkUrl. State "0" finishes the
        // activity, any other state does nothing, and failures go to HttpUtil.handleThrowable.
        RequestParams params = new RequestParams();
        params.put("caseid", caseid);
        HttpUtil.get(caseOkUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    Complete complete = GsonUtil.parseJson(s, Complete.class);
                    if (complete != null) {
                        switch (complete.getState()) {
                            case "0":
                                finish();
                                break;
                            case "1":
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 上传实勘拍照照片
     */
    private void uploadSurveyPhoto() {
        // Collects the titles of slots whose photo count is wrong. A slot flagged "0" needs
        // exactly 1 photo and one flagged "1" exactly 4, so 5 photos also fail. Example: flags
        // ["0", "1"] with counts [1, 3] give message "T2 ", where T2 is the second title, and the
        // toast then names it.
        String message = "";
        for (int i = 0; i < flagList.size(); i++) {
            if (flagList.get(i).getText().toString().trim().equals("0")) {
                if (superList.get(i).size() == 1) {

                } else {
                    message += tvList.get(i).getText().toString().trim() + " ";
                }
            } else if (flagList.get(i).getText().toString().trim().equals("1")) {
                if (superList.get(i).size() == 4) {

                } else {
                    message += tvList.get(i).getText().toString().trim() + " ";
                }
            }
        }
        // Compression runs only when every slot passes. All ten slots are compressed, including
        // unused ones. total_pictures adds the size of a second getCompressList call, so the count
        // assumes that call returns as many entries as the list stored just above. Both counts
        // start again from 0, because a retry uploads every slot again.
        if (message.trim().length() == 0) {
            progressLineDialog = new ProgressLineDialog(this);
            progressLineDialog.setTitle("上传中");
            total_pictures = 0;
            pictures = 0;
            for (int i = 0; i < flagList.size(); i++) {
                ArrayList<String> compressList = ImageUtil.getCompressList(superList.get(i));
                compressListList.add(compressList);
                hashMap.put(tvList.get(i).getText().toString().trim(), compressList);
                total_pictures += ImageUtil.getCompressList(superList.get(i)).size();
            }
            // Uploads run one after another on this thread in hashMap key order, each file with
            // its own GetAndUploadFile reporting to handler. A missing or empty file posts message
            // 200 and the loop moves on to the rest.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String key : hashMap.keySet()) {
                        keyList = hashMap.get(key);
                        for (int i = 0; i < keyList.size(); i++) {
                            File file = new File(keyList.get(i));
                            if (file.exists() && file.length() > 0) {
                                GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                                // Passing 0 and taskNo marks a survey upload; uploadCasePhoto
                                // passes 1 and caseid instead.
                                getAndUploadFile.resumableUpload(keyList.get(i), 0, taskNo, key, key + String.valueOf(i), handler);
                            } else {
                                handler.obtainMessage(200, keyList.get(i)).sendToTarget();
                            }
                        }
                    }
                }
            }).start();
        } else {
            // Nothing is compressed or uploaded; the toast lists the failing titles.
            CustomToast.showToast(message.trim() + "需上传4张图片");
        }
    }

    /**
     * 上传问题时拍照的照片
     */
    private void uploadCasePhoto() {
        // Same validation and compression as uploadSurveyPhoto.
        String message = "";
        for (int i = 0; i < flagList.size(); i++) {
            if (flagList.get(i).getText().toString().trim().equals("0")) {
                if (superList.get(i).size() == 1) {

                } else {
                    message += tvList.get(i).getText().toString().trim() + " ";
                }
            } else if (flagList.get(i).getText().toString().trim().equals("1")) {
                if (superList.get(i).size() == 4) {

                } else {
                    message += tvList.get(i).getText().toString().trim() + " ";
                }
            }
        }
        if (message.trim().length() == 0) {
            total_pictures = 0;
            pictures = 0;
            for (int i = 0; i < flagList.size(); i++) {
                ArrayList<String> compressList = ImageUtil.getCompressList(superList.get(i));
                compressListList.add(compressList);
                hashMap.put(tvList.get(i).getText().toString().trim(), compressList);
                total_pictures += ImageUtil.getCompressList(superList.get(i)).size();
            }
            // Here the dialog is created after compression, but still before the worker starts.
            // That order matters because handler uses progressLineDialog on every message.
            progressLineDialog = new ProgressLineDialog(this);
            progressLineDialog.setTitle("上传中");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String key : hashMap.keySet()) {
                        keyList = hashMap.get(key);
                        for (int i = 0; i < keyList.size(); i++) {
                            File file = new File(keyList.get(i));
                            if (file.exists() && file.length() > 0) {
                                GetAndUploadFile getAndUploadFile = new GetAndUploadFile();
                                // 1 and caseid select the case upload, unlike the 0 and taskNo
                                // used by uploadSurveyPhoto.
                                getAndUploadFile.resumableUpload(keyList.get(i), 1, caseid, key, key + String.valueOf(i), handler);
                            } else {
                                handler.obtainMessage(200, keyList.get(i)).sendToTarget();
                            }
                        }
                    }
                }
            }).start();
        } else {
            CustomToast.showToast(message.trim() + "需上传4张图片");
        }
    }

    /**
     * Receives every upload report from the worker threads. Because it is created with the
     * activity, the progress updates, toasts and the success path all run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Requires progressLineDialog to be set, which both upload methods do before their
            // worker starts. The maximum is reapplied on every message.
            progressLineDialog.setMax(total_pictures);
            // 100 counts one finished file. The success path runs when the count reaches
            // total_pictures; for example, two single-photo slots and one four-photo slot give 6,
            // so it runs on the sixth message 100.
            if (msg.what == 100) {
                pictures = pictures + 1;
                progressLineDialog.setProgress(pictures);
                if (total_pictures == pictures) {
                    Intent intent = new Intent(ActivityManager.getInstance().getActivity(), SurveyDetailActivity.class);
                    intent.putExtra("pagetype",pagetype);
                    // Passes pagetype back to the caller.
                    setResult(RESULT_OK, intent);
                    CustomToast.showToast("上传图片成功");
                    progressLineDialog.setCancel();
                    // The compressed copies are deleted only after the last upload has reported,
                    // since the worker reads them until then.
                    for (int j = 0; j < compressListList.size(); j++) {
                        ImageUtil.deleteCompressFile(compressListList.get(j));
                    }
                    // The confirmation request matches the upload type, and its state "0" is what
                    // finishes the activity.
                    if (caseid != null) {
                        setCaseUploadOk();
                    } else {
                        setSurveyUploadOk();
                    }
                }
            } else if (msg.what == 200) {
                // Message 200 means a file was missing or empty. The message shows that file's
                // path, which the worker passes as the message object.
                progressLineDialog.setCancel();
                CustomToast.showToast(msg.obj + "文件不存在");
            }
        }
    };

    /**
     * 返回家居的分类
     */
    private void getHousetype() {
        // Builds the editable survey slots from the server's list for id. Example: data [A ismany
        // 0, B ismany 1, C ismany 1] gives nameList [B, C] and moreNameList [A], so slots 0 and 1
        // become single-photo slots B and C and slot 2 becomes four-photo slot A. Entries with
        // other ismany values are dropped.
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtil.get(houseTypeUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    HouseType houseType = GsonUtil.parseJson(s, HouseType.class);
                    if (houseType != null) {
                        List<HouseType.DataEntity> data = houseType.getData();
                        if (data != null) {
                            for (int j = 0; j < data.size(); j++) {
                                HouseType.DataEntity dataEntity = data.get(j);
                                switch (dataEntity.getIsmany()) {
                                    case 0:
                                        moreNameList.add(dataEntity.getValue());
                                        break;
                                    case 1:
                                        nameList.add(dataEntity.getValue());
                                        break;
                                }
                            }
                            // Single-photo titles take the first slots and four-photo titles
                            // follow directly. Together they must fit in the ten slot lists.
                            for (int j = 0; j < nameList.size(); j++) {
                                tvList.get(j).setText(nameList.get(j));
                                llTVList.get(j).setVisibility(View.VISIBLE);
                                flagList.get(j).setText("0");
                            }
                            for (int j = nameList.size(); j < (nameList.size() + moreNameList.size()); j++) {
                                tvList.get(j).setText(moreNameList.get(j - nameList.size()));
                                llTVList.get(j).setVisibility(View.VISIBLE);
                                flagList.get(j).setText("1");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 通过disid获取houseType
     */
    private void getHouseById() {
        // Asks for the slot titles of taskId for the read-only modes. A null body, parse result or
        // list stops here, and no images are loaded then.
        RequestParams params = new RequestParams();
        params.put("disidforhousetype", taskId);
        HttpUtil.get(idHouseUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    HouseTypeById houseTypeById = GsonUtil.parseJson(s, HouseTypeById.class);
                    if (houseTypeById != null) {
                        List<HouseTypeById.DateEntity> date = houseTypeById.getDate();
                        if (date != null) {
                            for (HouseTypeById.DateEntity dateEntity : date) {
                                houseByIdList.add(dateEntity.getValue());
                            }
                            // Started only after houseByIdList is filled, because handler1 matches
                            // folder names against it when createFile finishes.
                            createFile();
                        }
                    }
                }
            }
        });
    }

    /**
     * 只看，不能点击
     */
    private void setUnClick() {
        // Affects only the ten slot buttons; init hides tvBtnLeft separately in the read-only
        // modes.
        tvBuild1.setClickable(false);
        tvBuild2.setClickable(false);
        tvBuild3.setClickable(false);
        tvBuild4.setClickable(false);
        tvBuild5.setClickable(false);
        tvBuild6.setClickable(false);
        tvBuild7.setClickable(false);
        tvBuild8.setClickable(false);
        tvBuild9.setClickable(false);
        tvBuild10.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressLineDialog stays null until an upload starts, so the check covers leaving the
        // activity without uploading.
        if (progressLineDialog != null) {
            progressLineDialog.setCancel();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. Read-only modes then call
        // ActivityManager.finishActivity, while editable modes send the confirmation request
        // matching caseid whether or not anything was uploaded.
        super.onBackPressed();
        if (doneSurvey) {
            ActivityManager.getInstance().finishActivity();
        } else if (checked) {
            ActivityManager.getInstance().finishActivity();
        } else if (caseid != null) {
            setCaseUploadOk();
        } else {
            setSurveyUploadOk();
        }
    }
}
