/*
 * Shows one survey page of a task as a list of form rows, lets the user fill the rows and sends
 * them to the server. init reads the intent extras and picks one of three load chains: saved
 * values shown read-only, saved records and then the field list, or prefill values and then the
 * field list. Each editable row writes its value into the shared submitParams under its field id
 * and marks itself edited in statusMap, and submit sends only when some row is marked. On the
 * price-survey page without a case id, the last row opens an add-case dialog, and each saved case
 * fills one of three slots in onActivityResult.
 */
package com.milatra.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.milatra.R;
import com.milatra.adapter.AdapterForSpinner;
import com.milatra.adapter.CustomBaseAdapter;
import com.milatra.app.ActivityManager;
import com.milatra.base.BaseActivity;
import com.milatra.model.BuildInfor;
import com.milatra.model.CaseId;
import com.milatra.model.CaseMsg;
import com.milatra.model.CommonMsg;
import com.milatra.model.Complete;
import com.milatra.model.DoneBuildInfor;
import com.milatra.model.DownList;
import com.milatra.model.Street;
import com.milatra.utils.CommonUtils;
import com.milatra.utils.GsonUtil;
import com.milatra.utils.HttpUtil;
import com.milatra.utils.SysUtil;
import com.milatra.view.CustomToast;
import com.milatra.view.ListViewDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildInforActivity extends BaseActivity {

    @Bind(R.id.tvBackTitle)
    TextView tvBackTitle;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.tvYes)
    TextView tvYes;
    @Bind(R.id.llBtn)
    LinearLayout llBtn;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tvBtnLeft)
    TextView tvBtnLeft;
    /**
     * Its item type depends on the mode chosen in init: DoneBuildInfor entries for read-only rows,
     * BuildInfor entries for editable rows. bindAdapter replaces its data.
     */
    private CustomBaseAdapter adapter;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * tvTitle, etAddress, etBuild, etBuild1, etHouse, etPrice, tvCancel and tvYes start out bound
     * to the activity layout. getStreetName then points them at the views of each add-case dialog
     * it inflates.
     */
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.etAddress)
    Spinner etAddress;
    @Bind(R.id.etBuild)
    EditText etBuild;
    @Bind(R.id.etBuild1)
    EditText etBuild1;
    @Bind(R.id.etHouse)
    EditText etHouse;
    @Bind(R.id.etPrice)
    EditText etPrice;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.bottom)
    LinearLayout bottom;
    /**
     * The add-case dialog. getStreetName builds a new one only when none is showing, and getCaseId
     * cancels it when a case is saved.
     */
    private AlertDialog dialog;
    private String caseUrl;

    private String getNameUrl;
    private String caseIdUrl;
    private ListViewDialog listViewDialog;
    private boolean flag;
    /**
     * Request parameters for submit, shared by every row. init seeds caseid or distributid and
     * text, and each row then stores its value under its field id, replacing any earlier value.
     */
    private RequestParams submitParams;
    private String username;
    private String caseid;
    private String userid;
    private String taskId;
    private String pagetype;
    private String submitUrl;
    private String listUrl;
    /**
     * Maps a row name to true while that row is unedited. Binding a row sets true, and a text
     * change or picked option sets false.
     */
    private HashMap<String, Boolean> statusMap;
    /**
     * Prefill values from getCommonMsg; getView matches them to rows by column id.
     */
    private List<CommonMsg.DataEntity> datas;
    /**
     * Three case slots that onActivityResult fills in order. They stay null until the add-case row
     * has been built.
     */
    private TextView etCase1;
    private TextView etCase2;
    private TextView etCase3;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private View view1;
    private View view2;
    private View view3;
    private RelativeLayout rlAddCase;
    /**
     * When true, the saved values are shown read-only and the submit button is hidden.
     */
    private Boolean doneSurvey;
    /**
     * When true, saved records are loaded first, and a submit with nothing edited just closes the
     * page.
     */
    private Boolean checked;
    private String doneBuildInforListUrl;
    /**
     * Saved values from getRecord; getView matches them to rows by name.
     */
    private List<DoneBuildInfor.DataEntity> recordList;
    private String buildInforListUrl;
    private String commonUrl;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_build_infor);
    }

    @Override
    protected void init() {
        statusMap = new HashMap<>();
        submitParams = new RequestParams();
        username = getIntent().getStringExtra("username");
        taskId = getIntent().getStringExtra("taskid");
        pagetype = getIntent().getStringExtra("pagetype");
        // Both flags default to false when the extra is absent, so the plain editable mode is the
        // default.
        doneSurvey = getIntent().getBooleanExtra("doneSurvey", false);
        checked = getIntent().getBooleanExtra("checked", false);
        caseid = getIntent().getStringExtra("caseid");
        userid = getIntent().getStringExtra("userid");
        // With a case id the submission is keyed by caseid and goes to the case endpoint.
        // Otherwise it is keyed by the task id as distributid.
        if (caseid != null) {
            submitParams.put("caseid", caseid);
        } else {
            submitParams.put("distributid", taskId);
        }
        submitParams.put("text", pagetype);
        llBtn.setVisibility(View.GONE);
        topTitle.setText(pagetype);
        if (doneSurvey) {
            // Read-only mode: each call inflates a fresh row with the field name and its saved
            // value in a disabled text box.
            adapter = new CustomBaseAdapter<DoneBuildInfor.DataEntity>(ActivityManager.getInstance().getActivity()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = LayoutInflater.from(ActivityManager.getInstance().getActivity()).inflate(R.layout.buildinfor_list_item, parent, false);
                    TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    EditText etName = (EditText) view.findViewById(R.id.etName);
                    tvName.setText(CommonUtils.fixFormat(getItemData(position).getText()));
                    etName.setText(getItemData(position).getColval());
                    etName.setEnabled(false);
                    return view;
                }
            };
            getDoneBuildInforList();
            // The read-only page has no submit.
            tvBtnLeft.setVisibility(View.GONE);
        } else {
            // Editable mode. Each row is inflated and bound once and then kept, so a row scrolled
            // back into view keeps what was typed or picked in it, and listeners never carry over
            // between rows.
            adapter = new CustomBaseAdapter<BuildInfor.DataEntity>(ActivityManager.getInstance().getActivity()) {
                private final HashMap<Integer, View> rows = new HashMap<>();

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    if (rows.containsKey(position)) {
                        return rows.get(position);
                    }
                    View view = LayoutInflater.from(ActivityManager.getInstance().getActivity()).inflate(R.layout.buildinfor_list_item, parent, false);
                    final TextView tvId = (TextView) view.findViewById(R.id.tvId);
                    final TextView tvName = (TextView) view.findViewById(R.id.tvName);
                    final TextView etName = (EditText) view.findViewById(R.id.etName);
                    final Button etSelectName = (Button) view.findViewById(R.id.etSelectName);
                    final LinearLayout llTop = (LinearLayout) view.findViewById(R.id.llTop);
                    final LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
                    // These are fields, not locals: only the add-case row sets them, and
                    // onActivityResult fills its case slots.
                    if (pagetype.equals("价格调查") && position == getCount() - 1 && caseid == null) {
                        rlAddCase = (RelativeLayout) view.findViewById(R.id.rlAddCase);
                        ll1 = (LinearLayout) view.findViewById(R.id.ll1);
                        view1 = view.findViewById(R.id.view1);
                        ll2 = (LinearLayout) view.findViewById(R.id.ll2);
                        view2 = view.findViewById(R.id.view2);
                        ll3 = (LinearLayout) view.findViewById(R.id.ll3);
                        view3 = view.findViewById(R.id.view3);
                        etCase1 = (TextView) view.findViewById(R.id.etCase1);
                        etCase2 = (TextView) view.findViewById(R.id.etCase2);
                        etCase3 = (TextView) view.findViewById(R.id.etCase3);
                    }
                    // The last row of the price-survey page is the placeholder that
                    // getBuildInforList appends when caseid is null. With a case id there is no
                    // placeholder, so the last row is bound like any other field.
                    if (pagetype.equals("价格调查") && position == getCount() - 1) {
                        if (caseid == null) {
                            // The add-case row hides the field layout and shows the case area with
                            // its add button instead.
                            llTop.setVisibility(View.GONE);
                            ll.setVisibility(View.VISIBLE);
                            rlAddCase.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCaseMsg();
                                }
                            });
                        } else {
                            tvId.setText("" + getItemData(position).getId());
                            tvName.setText(CommonUtils.fixFormat(getItemData(position).getText()));
                            // Binding starts the row as unedited.
                            statusMap.put(CommonUtils.fixFormat(getItemData(position).getText()), true);
                            // iscombo picks the input: 0 is a text box, 1 is a picker button that
                            // loads its options when tapped, and 2 is a picker button with a
                            // required hint and no listener set here.
                            switch (getItemData(position).getIscombo()) {
                                case 0:
                                    etSelectName.setVisibility(View.GONE);
                                    etName.setVisibility(View.VISIBLE);
                                    etName.setHint("请输入" + getItemData(position).getText());
                                    // Mirrors every text change into submitParams under the row's
                                    // id and marks the row edited. Removing before putting leaves
                                    // one value per key.
                                    etName.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            submitParams.remove(tvId.getText().toString().trim());
                                            submitParams.put(tvId.getText().toString().trim(), etName.getText().toString().trim());
                                            statusMap.put(tvName.getText().toString().trim(), false);
                                        }
                                    });
                                    break;
                                case 1:
                                    etSelectName.setVisibility(View.VISIBLE);
                                    etName.setVisibility(View.GONE);
                                    etSelectName.setHint("请选择(" + tvName.getText().toString() + ")");
                                    etSelectName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Hides the keyboard before the option dialog opens.
                                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                            inputMethodManager.hideSoftInputFromWindow(etSelectName.getWindowToken(), 0);
                                            getDownList(etSelectName, tvId.getText().toString().trim(), tvName.getText().toString().trim());
                                        }
                                    });
                                    break;
                                case 2:
                                    etSelectName.setVisibility(View.VISIBLE);
                                    etName.setVisibility(View.GONE);
                                    etSelectName.setHint("请选择（必填）");
                                    break;
                            }
                            // Prefill from getCommonMsg. setText on etName runs after the watcher
                            // is attached, so afterTextChanged fires: the value goes into
                            // submitParams and the row counts as edited. The picker case sets only
                            // the button text.
                            if (datas != null && datas.size() != 0) {
                                for (CommonMsg.DataEntity dataEntity : datas) {
                                    if (tvId.getText().toString().trim().equals(dataEntity.getColid())) {
                                        switch (dataEntity.getIscombo()) {
                                            case "0":
                                                etName.setText(dataEntity.getColval());
                                                break;
                                            case "1":
                                                etSelectName.setText(dataEntity.getColval());
                                                break;
                                        }
                                    }
                                }
                            }
                            // Prefill from getRecord, matched by row name. An empty valid marks a
                            // text value, which is sent as shown. Otherwise the button shows
                            // colval and submitParams keeps valid. Example: record id 12 with
                            // valid "3" and colval "A" shows A and sends 12=3. As above, the text
                            // case also fires the watcher.
                            if (recordList != null && recordList.size() != 0) {
                                for (DoneBuildInfor.DataEntity record : recordList) {
                                    if (tvName.getText().toString().trim().equals(CommonUtils.fixFormat(record.getText()))) {
                                        if (record.getValid().equals("")) {
                                            etName.setText(record.getColval());
                                            submitParams.put(record.getId() + "", etName.getText().toString().trim());
                                        } else {
                                            etSelectName.setText(record.getColval());
                                            etSelectName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                            submitParams.put(record.getId() + "", record.getValid());
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The same binding as the price-survey branch above, used for every row
                        // that is not the last row of that page.
                        tvId.setText("" + getItemData(position).getId());
                        tvName.setText(CommonUtils.fixFormat(getItemData(position).getText()));
                        // Each bound row starts as unedited, so a page that nobody touches sends
                        // nothing.
                        statusMap.put(CommonUtils.fixFormat(getItemData(position).getText()), true);
                        switch (getItemData(position).getIscombo()) {
                            case 0:
                                etSelectName.setVisibility(View.GONE);
                                etName.setVisibility(View.VISIBLE);
                                etName.setHint("请输入" + getItemData(position).getText());
                                // Keeps submitParams in step with the text box on every change,
                                // keyed by the id shown in tvId.
                                etName.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        submitParams.remove(tvId.getText().toString().trim());
                                        submitParams.put(tvId.getText().toString().trim(), etName.getText().toString().trim());
                                        statusMap.put(tvName.getText().toString().trim(), false);
                                    }
                                });
                                break;
                            case 1:
                                etSelectName.setVisibility(View.VISIBLE);
                                etName.setVisibility(View.GONE);
                                etSelectName.setHint("请选择(" + tvName.getText().toString() + ")");
                                // Passes the row's button, id and name, so the picked option lands
                                // on this row and under this id.
                                etSelectName.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(etSelectName.getWindowToken(), 0);
                                        getDownList(etSelectName, tvId.getText().toString().trim(), tvName.getText().toString().trim());
                                    }
                                });
                                break;
                            case 2:
                                etSelectName.setVisibility(View.VISIBLE);
                                etName.setVisibility(View.GONE);
                                etSelectName.setHint("请选择（必填）");
                                break;
                        }
                        // Setting etName here fires the watcher above, which marks the row edited
                        // and copies the value into submitParams.
                        if (datas != null && datas.size() != 0) {
                            for (CommonMsg.DataEntity dataEntity : datas) {
                                if (tvId.getText().toString().trim().equals(dataEntity.getColid())) {
                                    switch (dataEntity.getIscombo()) {
                                        case "0":
                                            etName.setText(dataEntity.getColval());
                                            break;
                                        case "1":
                                            etSelectName.setText(dataEntity.getColval());
                                            break;
                                    }
                                }
                            }
                        }
                        // Text records set etName and so also fire the watcher. Picker records put
                        // the option id from valid under the record id.
                        if (recordList != null && recordList.size() != 0) {
                            for (DoneBuildInfor.DataEntity record : recordList) {
                                if (tvName.getText().toString().trim().equals(CommonUtils.fixFormat(record.getText()))) {
                                    if (record.getValid().equals("")) {
                                        etName.setText(record.getColval());
                                        submitParams.put(record.getId() + "", etName.getText().toString().trim());
                                    } else {
                                        etSelectName.setText(record.getColval());
                                        etSelectName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                        submitParams.put(record.getId() + "", record.getValid());
                                    }
                                }
                            }
                        }
                    }
                    // Caches the finished row, so later calls for this position return it
                    // unchanged.
                    rows.put(position, view);
                    return view;
                }
            };
            if (checked) {
                if (caseid != null) {
                    getRecord(1);
                } else {
                    getRecord(0);
                }
            } else {
                getCommonMsg();
            }

        }

    }

    /**
     * Replaces the data and reattaches the adapter.
     */
    private void bindAdapter(List data) {
        adapter.setData(data);
        // Setting the adapter again makes the list rebuild from the new data.
        lv.setAdapter(adapter);
    }

    /**
     * Loads the field definitions for pagetype and binds them. Both editable load chains end here,
     * after datas or recordList has been set, so getView can prefill from them.
     */
    private void getBuildInforList() {
        RequestParams params = new RequestParams();
        params.put("text", pagetype);
        buildInforListUrl = getResources().getString(R.string.url_build_infor_list);
        HttpUtil.get(buildInforListUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    // The submit button shows only after the field list has arrived.
                    tvBtnLeft.setVisibility(View.VISIBLE);
                    BuildInfor buildInfor = GsonUtil.parseJson(responseString, BuildInfor.class);
                    if (buildInfor != null) {
                        List<BuildInfor.DataEntity> data = buildInfor.getData();
                        // On the price-survey page without a case id, an empty entry labelled
                        // "添加案例" is appended. getView turns this last position into the add-case
                        // row.
                        if (pagetype.equals("价格调查")) {
                            if (caseid == null) {
                                BuildInfor.DataEntity dataEntity = new BuildInfor.DataEntity();
                                dataEntity.setText("添加案例");
                                data.add(dataEntity);
                            }
                        }
                        bindAdapter(data);
                    }
                }
            }
        });
    }

    /**
     * Read-only load: fetches the saved values for this task and page and binds them to the
     * read-only adapter.
     */
    private void getDoneBuildInforList() {
        doneBuildInforListUrl = getResources().getString(R.string.url_done_build_infor);
        RequestParams params = new RequestParams();
        params.put("disInfoId", taskId);
        params.put("baseColText", pagetype);
        HttpUtil.get(doneBuildInforListUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    DoneBuildInfor buildInfor = GsonUtil.parseJson(responseString, DoneBuildInfor.class);
                    if (buildInfor != null) {
                        List<DoneBuildInfor.DataEntity> data = buildInfor.getData();
                        bindAdapter(data);
                    }
                }
            }
        });
    }

    /**
     * First step of adding a case. It fetches the task's case base info, then getStreetName builds
     * the dialog from it.
     */
    private void getCaseMsg() {
        RequestParams params = new RequestParams();
        params.put("disidforcasebaseinfo", taskId);
        caseUrl = getResources().getString(R.string.url_case);
        HttpUtil.get(caseUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    CaseMsg caseMsg = GsonUtil.parseJson(responseString, CaseMsg.class);
                    if (caseMsg != null) {
                        CaseMsg.DataEntity data = caseMsg.getData();
                        if (data != null) {
                            getStreetName(data);
                        }
                    } else {
                        // A response that cannot be parsed shows a toast. A parsed response
                        // without data does nothing.
                        CustomToast.showToast("获取案例信息失败");
                    }
                }
            }
        });
    }

    /**
     * Loads the streets for the case's street id, then shows the add-case dialog. list and
     * streetIdlist are parallel: index 0 holds the case's own street, and each street from the
     * server follows. Example: the own street plus two returned streets gives three entries, and
     * spinner position 2 sends the second returned id.
     */
    private void getStreetName(final CaseMsg.DataEntity data) {
        final ArrayList<String> list = new ArrayList<>();
        final ArrayList<String> streetIdlist = new ArrayList<>();
        RequestParams params = new RequestParams();
        params.put("streetid", data.getStreetid());
        getNameUrl = getResources().getString(R.string.url_get_name);
        HttpUtil.get(getNameUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    Street street = GsonUtil.parseJson(responseString, Street.class);
                    if (street != null) {
                        // The case's own street is added first, so it is the spinner's default
                        // choice.
                        list.add(data.getStreet_name());
                        streetIdlist.add(data.getStreetid());
                        List<Street.DataEntity> streets = street.getData();
                        if (streets != null) {
                            for (Street.DataEntity dataEntity : streets) {
                                list.add(dataEntity.getText());
                                streetIdlist.add(dataEntity.getId() + "");
                            }
                        }
                        // While a dialog is still showing, no new one is built, so repeated taps
                        // reuse it.
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        } else {
                            dialog = new AlertDialog.Builder(ActivityManager.getInstance().getActivity()).create();
                            View view = LayoutInflater.from(SysUtil.getContext()).inflate(R.layout.addcase_dialog_item, null);
                            // These assignments replace the activity's bound fields with views of
                            // the new dialog.
                            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                            etAddress = (Spinner) view.findViewById(R.id.etAddress);
                            etBuild = (EditText) view.findViewById(R.id.etBuild);
                            etBuild1 = (EditText) view.findViewById(R.id.etBuild1);
                            etHouse = (EditText) view.findViewById(R.id.etHouse);
                            etPrice = (EditText) view.findViewById(R.id.etPrice);
                            tvCancel = (TextView) view.findViewById(R.id.tvCancel);
                            tvYes = (TextView) view.findViewById(R.id.tvYes);
                            tvTitle.setText("添加案例");
                            AdapterForSpinner adapterForSpinner = new AdapterForSpinner(ActivityManager.getInstance().getActivity(), list);
                            etAddress.setAdapter(adapterForSpinner);
                            // Building, unit and room come prefilled from the case info, and the
                            // price starts empty.
                            etBuild.setText(data.getProperty_name());
                            etBuild1.setText(data.getBan_name());
                            etHouse.setText(data.getRoom_number());
                            CommonUtils.setPricePoint(etPrice);
                            etPrice.setText("");
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                }
                            });
                            tvYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads the dialog inputs at tap time. The spinner position
                                    // indexes streetIdlist.
                                    getCaseId(streetIdlist.get(etAddress.getSelectedItemPosition()), etBuild.getText().toString().trim(), etBuild1.getText().toString().trim(), etHouse.getText().toString().trim(), etPrice.getText().toString().trim());
                                }
                            });
                            dialog.setView(view);
                            dialog.show();
                            // Touching outside does not close the dialog; only tvCancel or a saved
                            // case does.
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * State "0" closes the dialog and opens SurveyDetailActivity with request code 0, which
     * onActivityResult handles. State "1" shows the server message. A failure is reported as the
     * other requests report it. Any other state leaves the dialog open with no feedback.
     */
    private void getCaseId(String streetid, String property_name, final String ban_name, final String room_number, String evaluateprice) {
        RequestParams params = new RequestParams();
        params.put("disidforadd", taskId);
        params.put("streetid", streetid);
        params.put("property_name", property_name);
        params.put("ban_name", ban_name);
        params.put("room_number", room_number);
        params.put("evaluateprice", evaluateprice);
        caseIdUrl = getResources().getString(R.string.url_case_id);
        HttpUtil.get(caseIdUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("haha", String.valueOf(responseString));
                if (responseString != null) {
                    CaseId caseId = GsonUtil.parseJson(responseString, CaseId.class);
                    if (caseId != null) {
                        CaseId.DataEntity data = caseId.getData();
                        if (data != null) {
                            switch (data.getState()) {
                                case "0":
                                    dialog.cancel();
                                    Intent intent = new Intent(ActivityManager.getInstance().getActivity(), SurveyDetailActivity.class);
                                    // The new case id and the entered unit and room go to
                                    // SurveyDetailActivity. onActivityResult later reads buildname
                                    // and room_num from the result intent.
                                    intent.putExtra("caseId", data.getId());
                                    intent.putExtra("buildname", ban_name);
                                    intent.putExtra("room_num", room_number);
                                    intent.putExtra("taskid", taskId);
                                    startActivityForResult(intent, 0);
                                    break;
                                case "1":
                                    CustomToast.showToast(data.getMsg());
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the options for picker field fieldId. A picked option's text goes on btn and its id goes
     * into submitParams under fieldId.
     */
    private void getDownList(final Button btn, final String fieldId, final String name) {
        listUrl = getResources().getString(R.string.url_down_list);
        RequestParams params = new RequestParams();
        params.put("id", fieldId);
        HttpUtil.get(listUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
                flag = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // textStrings and idList are parallel, so a picked position maps to its option id.
                final ArrayList<String> textStrings = new ArrayList<>();
                final ArrayList<String> idList = new ArrayList<>();
                if (responseString != null) {
                    DownList downList = GsonUtil.parseJson(responseString, DownList.class);
                    if (downList != null) {
                        List<DownList.DataEntity> data = downList.getData();
                        for (DownList.DataEntity dataEntity : data) {
                            textStrings.add(dataEntity.getValue());
                            idList.add(dataEntity.getId() + "");
                        }
                        // A new option dialog is made only when none is showing.
                        if (listViewDialog == null || !listViewDialog.isShow()) {
                            listViewDialog = new ListViewDialog(name, textStrings) {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Example: picking position 1 of options with ids 5 and 7
                                    // shows the second option's text and stores fieldId=7.
                                    btn.setText(setShow(position));
                                    // Marks the row edited under its name, the same key used at
                                    // binding.
                                    statusMap.put(name, false);
                                    btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    textStrings.clear();
                                    submitParams.remove(fieldId);
                                    submitParams.put(fieldId, idList.get(position));
                                    cancel();
                                }
                            };
                        }
                    }
                }
                flag = true;
            }
        });
    }

    /**
     * Sends submitParams only if at least one row is marked edited in statusMap. With nothing
     * edited, a checked page closes, and an unchecked page asks for input and re-enables the
     * button. Example: rows A=true and B=false lead to a send.
     */
    private void submit() {
        boolean flag = false;
        for (Map.Entry<String, Boolean> entry : statusMap.entrySet()) {
            Boolean value = entry.getValue();
            if (!value) {
                flag = true;
            }
        }
        if (!flag) {
            if (checked) {
                ActivityManager.getInstance().finishActivity();
            } else {
                CustomToast.showToast("请输入数据后提交");
                tvBtnLeft.setClickable(true);
                tvBtnLeft.setBackgroundResource(R.drawable.btn_orange_select);
            }
        } else {
            // The endpoint matches the key init seeded: the case endpoint with caseid, the task
            // endpoint with distributid.
            if (caseid != null) {
                submitUrl = "/surveycase/addCaseinfosforApp.shtml?";
            } else {
                submitUrl = "/distributinfo/addinfoforApp.shtml?";
            }


            HttpUtil.get(submitUrl, submitParams, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    HttpUtil.handleThrowable(throwable);
                    tvBtnLeft.setClickable(true);
                    tvBtnLeft.setBackgroundResource(R.drawable.btn_orange_select);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // The button is re-enabled before parsing, so every response lets the user try
                    // again.
                    tvBtnLeft.setClickable(true);
                    tvBtnLeft.setBackgroundResource(R.drawable.btn_orange_select);
                    if (responseString != null) {
                        Complete complete = GsonUtil.parseJson(responseString, Complete.class);
                        if (complete != null) {
                            String state = complete.getState();
                            switch (state) {
                                // State 0 returns RESULT_OK with pagetype to the caller and closes
                                // the page. State 1 shows a failure toast. Any other state does
                                // nothing more.
                                case "0":
                                    Intent intent = new Intent(ActivityManager.getInstance().getActivity(), SurveyDetailActivity.class);
                                    intent.putExtra("pagetype", pagetype);
                                    BuildInforActivity.this.setResult(RESULT_OK, intent);
                                    ActivityManager.getInstance().finishActivity();
                                    break;
                                case "1":
                                    CustomToast.showToast("提交失败");
                                    break;
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * The button is disabled and greyed before submit() runs, so a second tap cannot send twice.
     * Every path in submit() restores it, except a checked form left unedited, which closes.
     */
    @OnClick({R.id.tvBtnLeft, R.id.tvBackTitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBtnLeft:
                tvBtnLeft.setClickable(false);
                tvBtnLeft.setBackgroundResource(R.drawable.btn_clicked_shape);
                submit();
                break;
            case R.id.tvBackTitle:
                onBackPressed();
                break;
        }
    }

    /**
     * Loads saved values before the field list: flag 0 looks them up by task id, flag 1 by case id
     * on the case endpoint. The field list is requested only when the saved list is non-empty.
     */
    private void getRecord(int flag) {
        RequestParams params = new RequestParams();
        switch (flag) {
            case 0:
                doneBuildInforListUrl = getResources().getString(R.string.url_done_build_infor);
                params.put("disInfoId", taskId);
                break;
            case 1:
                doneBuildInforListUrl = getResources().getString(R.string.url_case_build_infor);
                params.put("caseid", caseid);
                break;
        }
        params.put("baseColText", pagetype);
        HttpUtil.get(doneBuildInforListUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure re-enables the button and shows the raw response text as the toast.
                tvBtnLeft.setClickable(true);
                tvBtnLeft.setBackgroundResource(R.drawable.btn_orange_select);
                CustomToast.showToast(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v("haha", String.valueOf(responseString));
                tvBtnLeft.setClickable(true);
                tvBtnLeft.setBackgroundResource(R.drawable.btn_orange_select);
                if (responseString != null) {
                    DoneBuildInfor buildInfor = GsonUtil.parseJson(responseString, DoneBuildInfor.class);
                    if (buildInfor != null) {
                        // recordList is set before getBuildInforList, so the rows can prefill from
                        // it when they are bound.
                        recordList = buildInfor.getData();
                        if (recordList != null && recordList.size() != 0) {
                            getBuildInforList();
                        }
                    }
                }

            }
        });
    }

    /**
     * Unchecked edit mode: stores prefill values in datas, then loads the field list.
     */
    private void getCommonMsg() {
        RequestParams params = new RequestParams();
        params.put("disid", taskId);
        params.put("coltext", pagetype);
        commonUrl = getResources().getString(R.string.url_common);
        HttpUtil.get(commonUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                HttpUtil.handleThrowable(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null) {
                    CommonMsg commonMsg = GsonUtil.parseJson(responseString, CommonMsg.class);
                    if (commonMsg != null) {
                        datas = commonMsg.getData();
                        getBuildInforList();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, ActivityManager is also asked to finish its current
        // activity.
        ActivityManager.getInstance().finishActivity();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    String buildname = data.getStringExtra("buildname");
                    String room_num = data.getStringExtra("room_num");
                    if (buildname != null && room_num != null) {
                        if (ll1.getVisibility() == View.GONE) {
                            data.getStringExtra("");
                            ll1.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.VISIBLE);
                            etCase1.setText(buildname + room_num);
                        } else if (ll1.getVisibility() == View.VISIBLE && ll3.getVisibility() == View.GONE && ll2.getVisibility() == View.GONE) {
                            ll2.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.VISIBLE);
                            etCase2.setText(buildname + room_num);
                        } else if (ll1.getVisibility() == View.VISIBLE && ll2.getVisibility() == View.VISIBLE) {
                            ll3.setVisibility(View.VISIBLE);
                            view3.setVisibility(View.VISIBLE);
                            rlAddCase.setVisibility(View.GONE);
                            etCase3.setText(buildname + room_num);

                        }
                    }
                }
            }
        }
    }
}
