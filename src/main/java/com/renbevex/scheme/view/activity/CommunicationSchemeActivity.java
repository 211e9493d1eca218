/*
 * Lets the user create, edit or delete a communication scheme made of a name, a set of tag rows,
 * and serial-port and protocol settings shown in three collapsible sections. initView finds the
 * views, wires the click handlers, reads an existing ProgramBean from the bundle and builds the
 * tag rows. initData then fills the fields either from that scheme or from the first entry of each
 * resource array. Each choice field opens a bottom dialog whose options are rebuilt in the shared
 * data_list by one of three load methods. Submitting copies every field back into the ProgramBean
 * and hands it to SchemeManager, and result turns the returned count into a toast and, on success,
 * closes the screen.
 */
package com.renbevex.scheme.view.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cbl.base.activity.RxMvpBaseActivity;
import com.cbl.base.adapter.HexRVBaseAdapter;
import com.cbl.base.adapter.HexRVBaseViewHolder;
import com.cbl.base.inter.RxBasePresenter;
import com.cbl.base.tools.ToastUtils;
import com.cbl.base.view.HeaderLayout;
import com.cbl.xrecyclerview.XRecyclerView;
import com.renbevex.scheme.constants.GlobalConstant;
import com.renbevex.scheme.model.ItemChooseBean;
import com.renbevex.scheme.model.ProgramBean;
import com.renbevex.scheme.model.ProtocolBean;
import com.renbevex.scheme.model.SerialPortBean;
import com.renbevex.scheme.utils.SchemeManager;
import com.renbevex.scheme.widget.UtilAlertDialog;
import com.renbevex.settingparam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Works without a presenter. Every save or delete goes through the SchemeManager singleton, and
 * all screen state lives in the view fields and flags below.
 */
public class CommunicationSchemeActivity extends RxMvpBaseActivity {

    private HeaderLayout headerLayout;
    //串口
    private RelativeLayout rl_click_serial_slide;
    private ImageView iv_serial_slide;
    private LinearLayout ll_serial_content;
    //协议
    private RelativeLayout rl_click_protocol_slide;
    private ImageView iv_protocol_slide;
    private LinearLayout ll_protocol_content;
    //通信
    private RelativeLayout rl_click_communication_slide;
    private ImageView iv_communication_slide;
    private LinearLayout ll_communication_content;
    //提交按钮
    private LinearLayout ll_et_project_name, ll_et_project_group, ll_add;
    private EditText et_project_name;
    private TextView tv_submit;
    //串口参数
    private RelativeLayout rl_brate;
    private LinearLayout ll_click_brate_value;
    private TextView tv_brate_value;
    private RelativeLayout rl_dbate;
    private LinearLayout ll_click_dbate_value;
    private TextView tv_dbate_value;
    private RelativeLayout rl_parity;
    private LinearLayout ll_click_parity_value;
    private TextView tv_parity_value;
    private RelativeLayout rl_stop_bit;
    private LinearLayout ll_click_stop_bit_value;
    private TextView tv_stop_bit_value;
    private RelativeLayout rl_wait_time;
    private LinearLayout ll_click_wait_time_value;
    private EditText tv_wait_time_value;
    private EditText tv_sleep_send_time_value, tv_sleep_receive_time_value;
    private RelativeLayout rl_parity_two;
    private LinearLayout ll_click_parity_two_value;
    private TextView tv_parity_two_value;
    private RelativeLayout rl_retry;
    private LinearLayout ll_click_retry_value;
    private EditText tv_retry_number_value;
    //是否展开 串口
    private boolean serial_is_open;
    //是否展开 协议
    private boolean protocol_is_open;
    //是否展开 通信
    private boolean communication_is_open;
    /**
     * The choice dialog opened most recently; each showItemChooseDialog call replaces it, and the
     * item-click and close handlers dismiss whatever this field holds when they run.
     */
    private AlertDialog dialog;
    private ImageView iv_dialog_top_close;
    private TextView tv_dialog_top_label;
    private XRecyclerView recyclerView;
    /**
     * One backing list shared by every choice dialog. Each load method clears and refills it, so
     * it always holds the options of the last dialog opened; setDialogHeight reads its size.
     */
    private List<ItemChooseBean> data_list = new ArrayList<ItemChooseBean>();
    private HexRVBaseAdapter<ItemChooseBean> adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Value of the last option tapped in a choice dialog, set just before it is copied into the
     * target view.
     */
    private String local_choose_data;
    private TextView local_action_textview;
    /**
     * Option arrays read once from resources by the init*Data methods. Index 0 of each is the
     * default that initData shows for a new scheme, and the load methods turn them into dialog
     * rows.
     */
    private String[] brate_array = null;
    private String[] databit_array = null;
    private String[] parity_array = null;
    private String[] stopbit_array = null;
    private String[] parity_two_array = null;

    private String[] encryptionWay_array = null;
    private String[] encryptionLevel_array = null;
    private String[] mode_array = null;
    private String[] authMethod_array = null;
    private String[] isExternalDevices_array = null;
    private String[] meterTypeArray = null;

    private String[] auKey_array = null;
    private String[] enKey_array = null;
    private String[] hlsKey_array = null;

    private String[] protocol_array = null;
    private String[] communication_array = null;

    private RelativeLayout rl_encryption;
    private TextView tv_encryption_value;
    private RelativeLayout rl_maxsendvalue;
    private EditText tv_maxsendvalue_value;
    private RelativeLayout rl_factory;
    private EditText tv_factory_value;
    private RelativeLayout rl_encryption_level;
    private TextView tv_encryption_level_value;
    private RelativeLayout rl_meter_password;
    private EditText tv_meter_password_value;
    private RelativeLayout rl_protocol;
    private TextView tv_protocol_value;
    private RelativeLayout rl_mode;
    private TextView tv_mode_value;
    private RelativeLayout rl_authentication;
    private TextView tv_authentication_value;
    private RelativeLayout rl_primary_address;
    private TextView tv_primary_address_value;
    private RelativeLayout rl_isexternal_device;
    private TextView tv_isexternal_device_value;
    private RelativeLayout rl_meter_type;
    private TextView tv_meter_type_value;
    private RelativeLayout rl_aukey;
    private EditText tv_aukey_value;
    private LinearLayout ll_aukey_slide_slide;
    private RelativeLayout rl_enkey;
    private EditText tv_enkey_value;
    private LinearLayout ll_enkey_slide_slide;
    private RelativeLayout rl_hlskey;
    private EditText tv_hlskey_value;
    private LinearLayout ll_hlskey_slide_slide;
    private LayoutInflater mInflater;
    private TextView tvDel;
    private RelativeLayout rl_medium;
    private TextView tv_medium_value;
    /**
     * Scheme being edited, taken from the intent bundle, or null for a new scheme until submit
     * creates one. A number above 0 makes submit update it instead of adding it.
     */
    private ProgramBean nowScheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_activity_communication_scheme);
    }

    /**
     * Returns no presenter; the screen calls SchemeManager directly.
     */
    public RxBasePresenter createPresenter() {
        return null;
    }

    /**
     * Steps run in a set order: the bundle is read before the tag rows are built, because the rows
     * come from nowScheme's tags, and each init*Data runs before its choose view. Some click
     * listeners are set before the views they touch are looked up; that works because they only
     * run on a later click.
     */
    @Override
    public void initView() {
        super.initView();
        mInflater = LayoutInflater.from(this);
        headerLayout = findViewById(R.id.headerLayout);
        headerLayout.showTitle(getString(R.string.communication_scheme_label));
        headerLayout.showLeftBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_click_serial_slide = findViewById(R.id.rl_click_serial_slide);
        rl_click_serial_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed to open shows the content, turns the arrow up and switches to the
                // top-only border so the header joins the content below; open to closed reverses
                // all three. The flag flips only after the views match its old value.
                if (serial_is_open) {
                    ll_serial_content.setVisibility(View.GONE);
                    iv_serial_slide.setImageResource(R.drawable.scheme_icon_down);
                    rl_click_serial_slide.setBackgroundResource(R.drawable.scheme_edittext_all_white_border_shape);
                } else {
                    ll_serial_content.setVisibility(View.VISIBLE);
                    iv_serial_slide.setImageResource(R.drawable.scheme_icon_up);
                    rl_click_serial_slide.setBackgroundResource(R.drawable.scheme_edittext_top_white_border_shape);
                }
                serial_is_open = !serial_is_open;
            }
        });
        iv_serial_slide = findViewById(R.id.iv_serial_slide);
        ll_serial_content = findViewById(R.id.ll_serial_content);
        tvDel = findViewById(R.id.tv_del);
        rl_click_protocol_slide = findViewById(R.id.rl_click_protocol_slide);
        rl_click_protocol_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the serial section, driven by protocol_is_open.
                if (protocol_is_open) {
                    ll_protocol_content.setVisibility(View.GONE);
                    iv_protocol_slide.setImageResource(R.drawable.scheme_icon_down);
                    rl_click_protocol_slide.setBackgroundResource(R.drawable.scheme_edittext_all_white_border_shape);
                } else {
                    ll_protocol_content.setVisibility(View.VISIBLE);
                    iv_protocol_slide.setImageResource(R.drawable.scheme_icon_up);
                    rl_click_protocol_slide.setBackgroundResource(R.drawable.scheme_edittext_top_white_border_shape);
                }
                protocol_is_open = !protocol_is_open;
            }
        });
        iv_protocol_slide = findViewById(R.id.iv_protocol_slide);
        ll_protocol_content = findViewById(R.id.ll_protocol_content);
        rl_click_communication_slide = findViewById(R.id.rl_click_communication_slide);
        rl_click_communication_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle again, driven by communication_is_open.
                if (communication_is_open) {
                    ll_communication_content.setVisibility(View.GONE);
                    iv_communication_slide.setImageResource(R.drawable.scheme_icon_down);
                    rl_click_communication_slide.setBackgroundResource(R.drawable.scheme_edittext_all_white_border_shape);
                } else {
                    ll_communication_content.setVisibility(View.VISIBLE);
                    iv_communication_slide.setImageResource(R.drawable.scheme_icon_up);
                    rl_click_communication_slide.setBackgroundResource(R.drawable.scheme_edittext_top_white_border_shape);
                }
                communication_is_open = !communication_is_open;
            }
        });
        iv_communication_slide = findViewById(R.id.iv_communication_slide);
        ll_communication_content = findViewById(R.id.ll_communication_content);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name stops the save with a toast. Every other field is saved exactly as
                // shown, even when empty.
                String schemeName = et_project_name.getText().toString();
                if (TextUtils.isEmpty(schemeName)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.toast_scheme_name));
                    return;
                }
                // A new scheme gets empty serial and protocol beans so the setters below have
                // objects to fill.
                if (nowScheme == null) {
                    nowScheme = new ProgramBean();
                    nowScheme.setSerialPortBean(new SerialPortBean());
                    nowScheme.setProtocolBean(new ProtocolBean());
                }
                nowScheme.setName(et_project_name.getText().toString());
                // Stored as the single string getTagList builds; the split in initView turns it
                // back into rows when the scheme is edited again.
                nowScheme.setTag(getTagList());
                // Each protocol setting is copied as plain text from its view. The views were
                // filled by initData or by a dialog choice.
                ProtocolBean pro = nowScheme.getProtocolBean();
                pro.setMode(tv_mode_value.getText().toString());
                pro.setEncryptionLevel(tv_encryption_level_value.getText().toString());
                pro.setEncryption(tv_encryption_value.getText().toString());
                pro.setAuthMethod(tv_authentication_value.getText().toString());
                pro.setPrimaryAddress(tv_primary_address_value.getText().toString());
                pro.setAuthenticationCode(tv_meter_password_value.getText().toString());
                pro.setFactory(tv_factory_value.getText().toString());
                pro.setEnKey(tv_enkey_value.getText().toString());
                pro.setAuKey(tv_aukey_value.getText().toString());
                pro.setHlsKey(tv_hlskey_value.getText().toString());
                pro.setMaxBytesSent(tv_maxsendvalue_value.getText().toString());
                pro.setProtocol(tv_protocol_value.getText().toString());
                pro.setMeterType(tv_meter_type_value.getText().toString());
                // The external-device choice sits in the protocol section on screen but is stored
                // on the serial bean.
                SerialPortBean serial = nowScheme.getSerialPortBean();
                serial.setCommMethod(tv_medium_value.getText().toString());
                serial.setDataBit(tv_dbate_value.getText().toString());
                serial.setStopBit(tv_stop_bit_value.getText().toString());
                serial.setCheckBit(tv_parity_value.getText().toString());
                serial.setFrameTimeout(tv_wait_time_value.getText().toString());
                serial.setSleepSendTime(tv_sleep_send_time_value.getText().toString());
                serial.setSleepReceiveTime(tv_sleep_receive_time_value.getText().toString());
                serial.setBaudRate(tv_brate_value.getText().toString());
                serial.setIsExternalDevice(tv_isexternal_device_value.getText().toString());
                serial.setParity(tv_parity_two_value.getText().toString());
                serial.setRetryNumber(tv_retry_number_value.getText().toString());
                // A stored number above 0 marks a scheme that was saved before, so it is updated;
                // otherwise it is added. result treats any returned value above 0 as success.
                int res = 0;
                if (nowScheme.getNumber() > 0) {
                    res = SchemeManager.getInstance().updateScheme(nowScheme, "0");
                } else {
                    res = SchemeManager.getInstance().addScheme(nowScheme);
                }
                result(res);
            }
        });
        ll_et_project_name = findViewById(R.id.ll_et_project_name);
        et_project_name = findViewById(R.id.et_project_name);
        ll_et_project_group = findViewById(R.id.ll_et_project_group);
        ll_add = findViewById(R.id.ll_add);
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds an empty row; addSingleTag itself hides this button once there are 10 rows.
                addSingleTag("");
            }
        });
        // Only the border of the name box changes with focus.
        et_project_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_et_project_name.setBackgroundResource(R.drawable.scheme_edittext_border_shape);
                } else {
                    ll_et_project_name.setBackgroundResource(R.drawable.scheme_edittext_not_focus_border_shape);
                }
            }
        });
        // A bundle means edit mode. The scheme is read under ProgramBean's simple class name and
        // the delete button is shown. Without a bundle, tvDel keeps the visibility set in the
        // layout.
        Bundle bundle = getBundle();
        if (bundle != null) {
            nowScheme = (ProgramBean) bundle.getSerializable(ProgramBean.class.getSimpleName());
            tvDel.setVisibility(View.VISIBLE);
        }
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowScheme.getStatus() == 1) {//正在使用中  不能删除
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.scheme_not_del));
                    return;
                }
                // The delete result goes through the same path as saving, so a successful delete
                // also sends CODE_COMM and closes the screen.
                int res = SchemeManager.getInstance().delScheme(nowScheme);
                result(res);
            }
        });
        // The arrays are loaded before the choose views are bound. initData later reads both the
        // arrays and the views.
        initSerialData();
        initSerialChooseView();
        initProtocolData();
        initProtocolChooseView();
        initCommunicationData();
        initCommunicationChooseView();
        //默认添加一个标签
        // When editing, there is one row for each of the stored "|"-joined tags instead.
        if (nowScheme != null && nowScheme.getTag() != null) {
            // The -1 limit keeps trailing empty tags. For example, "a||" gives three rows: "a", ""
            // and "". This matches what getTagList writes.
            for (String tag : nowScheme.getTag().split("\\|", -1)) {
                addSingleTag(tag);
            }
        } else {
            addSingleTag("");
        }
    }

    private void result(int res) {
        // A positive result counts as success. The screen then sends result code CODE_COMM to
        // its caller and closes. Any other value shows the failure toast and keeps the screen
        // open, so the user can retry.
        if (res > 0) {
            // Drops the reference to the last choice dialog before the screen closes.
            dialog = null;
            ToastUtils.showToast(getApplicationContext(), getString(R.string.save_success));
            setResult(GlobalConstant.CODE_COMM);
            finish();
        } else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.save_failed));
        }
    }

    /**
     * Adds one tag input row holding the given tag; the add button hides once there are 10 rows.
     */
    public void addSingleTag(String tag) {
        // Inflated without a parent; the row is attached to ll_et_project_group further down.
        final View single_tag_view = mInflater.inflate(
                R.layout.scheme_single_tag_edit_layout, null);
        final LinearLayout ll_et_project_label = single_tag_view.findViewById(R.id.ll_et_project_label);
        final EditText et_project_label = single_tag_view.findViewById(R.id.et_project_label);
        et_project_label.setText(tag);
        // Each row's border follows its own input's focus, like the name box.
        et_project_label.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_et_project_label.setBackgroundResource(R.drawable.scheme_edittext_border_shape);
                } else {
                    ll_et_project_label.setBackgroundResource(R.drawable.scheme_edittext_not_focus_border_shape);
                }
            }
        });
        ImageView iv_delete = single_tag_view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing a row always shows the add button again, because the count is now below
                // the limit. If a single row remains, its delete icon is hidden so that at least
                // one tag row stays.
                ll_et_project_group.removeView(single_tag_view);
                //根据Tag的数量设置Tag的删除是否可见
                int tag_count = ll_et_project_group.getChildCount();
                if (tag_count == 1) {
                    View local_view = ll_et_project_group.getChildAt(0);
                    ImageView local_delete_view = local_view.findViewById(R.id.iv_delete);
                    local_delete_view.setVisibility(View.GONE);
                }
                ll_add.setVisibility(View.VISIBLE);
            }
        });
        ll_et_project_group.addView(single_tag_view);
        // Example: adding the tenth row makes the count 10 and hides the add button. With 1 to 9
        // rows it stays visible.
        if (ll_et_project_group.getChildCount() == 10) {
            ll_add.setVisibility(View.GONE);
        } else {
            ll_add.setVisibility(View.VISIBLE);
        }
        //根据Tag的数量设置Tag的删除是否可见
        int tag_count = ll_et_project_group.getChildCount();
        // Only the new row's delete icon is set here. A lone row gets none, so the last remaining
        // tag row cannot be removed.
        if (tag_count == 1) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the text of all tag inputs with "|".
     */
    public String getTagList() {
        // Empty rows are kept as empty segments. For example, rows "a", "" and "b" give "a||b",
        // and a single empty row gives an empty string.
        StringBuilder builder = new StringBuilder();
        int count = ll_et_project_group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = ll_et_project_group.getChildAt(i);
            EditText et_project_label = view.findViewById(R.id.et_project_label);
            builder.append(et_project_label.getText().toString());
            if (i != count - 1) {
                builder.append("|");
            }
        }
        // Logs the joined tags at verbose level under the tag "tag".
        Log.v("tag", builder.toString());
        return builder.toString();
    }

    /**
     * The communication section has one choice row. Its dialog is filled from communication_array.
     */
    private void initCommunicationChooseView() {
        rl_medium = findViewById(R.id.rl_medium);
        rl_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target view is passed in, so the tapped option is written straight into
                // tv_medium_value.
                showItemChooseDialog(GlobalConstant.COMMUNICATION_TYPE, getString(R.string.text_communication), tv_medium_value);
            }
        });
        tv_medium_value = findViewById(R.id.tv_medium_value);
    }

    private void initCommunicationData() {
        communication_array = getResources().getStringArray(R.array.communicationArray);
    }

    /**
     * Binds the protocol rows. The choice rows open a dialog keyed by a PROTOCOL_* type. The
     * max-bytes, factory and password fields are EditTexts filled by typing. The primary-address
     * row gets no handler here and is filled only by initData.
     */
    private void initProtocolChooseView() {
        rl_encryption = findViewById(R.id.rl_encryption);
        rl_encryption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_ENCRYPTION_TYPE, getString(R.string.text_encryption2), tv_encryption_value);
            }
        });
        tv_encryption_value = findViewById(R.id.tv_encryption_value);
        rl_maxsendvalue = findViewById(R.id.rl_maxsendvalue);
        tv_maxsendvalue_value = findViewById(R.id.tv_maxsendvalue_value);
        rl_factory = findViewById(R.id.rl_factory);
        tv_factory_value = findViewById(R.id.tv_factory_value);
        rl_encryption_level = findViewById(R.id.rl_encryption_level);
        rl_encryption_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_ENCRYPTION_LEVEL_TYPE, getString(R.string.encryption_level2), tv_encryption_level_value);
            }
        });
        tv_encryption_level_value = findViewById(R.id.tv_encryption_level_value);
        rl_meter_password = findViewById(R.id.rl_meter_password);
        tv_meter_password_value = findViewById(R.id.tv_meter_password_value);
        rl_primary_address = findViewById(R.id.rl_primary_address);
        tv_primary_address_value = findViewById(R.id.tv_primary_address_value);
        rl_protocol = findViewById(R.id.rl_protocol);
        rl_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_PROTOCOL_TYPE, getString(R.string.text_protocol), tv_protocol_value);
            }
        });
        tv_protocol_value = findViewById(R.id.tv_protocol_value);
        rl_mode = findViewById(R.id.rl_mode);
        rl_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_MODE_TYPE, getString(R.string.text_mode), tv_mode_value);
            }
        });
        tv_mode_value = findViewById(R.id.tv_mode_value);
        rl_authentication = findViewById(R.id.rl_authentication);
        rl_authentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_AUTHENTICATION_MODE_TYPE, getString(R.string.auth_method2), tv_authentication_value);
            }
        });
        tv_authentication_value = findViewById(R.id.tv_authentication_value);
        rl_isexternal_device = findViewById(R.id.rl_isexternal_device);
        rl_isexternal_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_ISEXTERNALDEVICE_TYPE, getString(R.string.text_externalDeviceMode), tv_isexternal_device_value);
            }
        });
        tv_isexternal_device_value = findViewById(R.id.tv_isexternal_device_value);
        rl_meter_type = findViewById(R.id.rl_meter_type);
        rl_meter_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_METER_TYPE, getString(R.string.text_meter_type), tv_meter_type_value);
            }
        });
        tv_meter_type_value = findViewById(R.id.tv_meter_type_value);
        rl_aukey = findViewById(R.id.rl_aukey);
        tv_aukey_value = findViewById(R.id.tv_aukey_value);
        ll_aukey_slide_slide = findViewById(R.id.ll_aukey_slide_slide);
        // For the three key fields the dialog opens from the small slide area rather than from the
        // row. A chosen option replaces the text in the EditText, which can also be typed into.
        ll_aukey_slide_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_AUKEY_TYPE, getString(R.string.text_aukey), tv_aukey_value);
            }
        });
        rl_enkey = findViewById(R.id.rl_enkey);
        tv_enkey_value = findViewById(R.id.tv_enkey_value);
        ll_enkey_slide_slide = findViewById(R.id.ll_enkey_slide_slide);
        ll_enkey_slide_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_ENKEY_TYPE, getString(R.string.text_enkey), tv_enkey_value);
            }
        });
        rl_hlskey = findViewById(R.id.rl_hlskey);
        tv_hlskey_value = findViewById(R.id.tv_hlskey_value);
        ll_hlskey_slide_slide = findViewById(R.id.ll_hlskey_slide_slide);
        ll_hlskey_slide_slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemChooseDialog(GlobalConstant.PROTOCOL_HLSKEY_TYPE, getString(R.string.text_hlskey), tv_hlskey_value);
            }
        });
    }

    /**
     * Each array is read once. initData indexes position 0 of each, so every array needs at least
     * one entry.
     */
    private void initProtocolData() {
        encryptionWay_array = getResources().getStringArray(R.array.encryptionWay);
        encryptionLevel_array = getResources().getStringArray(R.array.encryptionLevel);
        mode_array = getResources().getStringArray(R.array.mode);
        authMethod_array = getResources().getStringArray(R.array.authMethodArray);
        isExternalDevices_array = getResources().getStringArray(R.array.isExternalDevices);
        meterTypeArray = getResources().getStringArray(R.array.meterType);
        auKey_array = getResources().getStringArray(R.array.auKeyArray);
        enKey_array = getResources().getStringArray(R.array.enKeyArray);
        hlsKey_array = getResources().getStringArray(R.array.hlsKeyArray);
        protocol_array = getResources().getStringArray(R.array.protocol);
    }

    /**
     * Serial option arrays. The verify array feeds the second parity choice.
     */
    private void initSerialData() {
        brate_array = getResources().getStringArray(R.array.baudArray);
        databit_array = getResources().getStringArray(R.array.dataBit);
        parity_array = getResources().getStringArray(R.array.checkBit);
        stopbit_array = getResources().getStringArray(R.array.stopBit);
        parity_two_array = getResources().getStringArray(R.array.verify);
    }

    /**
     * The ll_click_*_value views are looked up but get no listeners; the whole row opens the
     * dialog. The wait-time, sleep and retry fields are EditTexts filled by typing.
     */
    private void initSerialChooseView() {
        rl_brate = findViewById(R.id.rl_brate);
        ll_click_brate_value = findViewById(R.id.ll_click_brate_value);
        rl_brate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.SERIAL_BRATE_TYPE, getString(R.string.baud_rate2), tv_brate_value);
            }
        });
        tv_brate_value = findViewById(R.id.tv_brate_value);
        rl_dbate = findViewById(R.id.rl_dbate);
        ll_click_dbate_value = findViewById(R.id.ll_click_dbate_value);
        rl_dbate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.SERIAL_DBATE_TYPE, getString(R.string.data_bit2), tv_dbate_value);

            }
        });
        tv_dbate_value = findViewById(R.id.tv_dbate_value);
        rl_parity = findViewById(R.id.rl_parity);
        ll_click_parity_value = findViewById(R.id.ll_click_parity_value);
        rl_parity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.SERIAL_PARITY_TYPE, getString(R.string.check_bit2), tv_parity_value);

            }
        });
        tv_parity_value = findViewById(R.id.tv_parity_value);
        rl_stop_bit = findViewById(R.id.rl_stop_bit);
        ll_click_stop_bit_value = findViewById(R.id.ll_click_stop_bit_value);
        rl_stop_bit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showItemChooseDialog(GlobalConstant.SERIAL_STOP_BIT_TYPE, getString(R.string.stop_bit2), tv_stop_bit_value);
            }
        });
        tv_stop_bit_value = findViewById(R.id.tv_stop_bit_value);
        rl_wait_time = findViewById(R.id.rl_wait_time);
        ll_click_wait_time_value = findViewById(R.id.ll_click_wait_time_value);
        tv_wait_time_value = findViewById(R.id.tv_wait_time_value);
        tv_sleep_send_time_value = findViewById(R.id.tv_send_time_value);
        tv_sleep_receive_time_value = findViewById(R.id.tv_receive_time_value);
        rl_parity_two = findViewById(R.id.rl_parity_two);
        ll_click_parity_two_value = findViewById(R.id.ll_click_parity_two_value);
        rl_parity_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the check-bit title but loads the verify array, because the type passed
                // is SERIAL_PARITY_TWO_TYPE.
                showItemChooseDialog(GlobalConstant.SERIAL_PARITY_TWO_TYPE, getString(R.string.check_bit2), tv_parity_two_value);

            }
        });
        tv_parity_two_value = findViewById(R.id.tv_parity_two_value);
        tv_retry_number_value = findViewById(R.id.tv_retry_value);
    }

    /**
     * Needs initView to have run first, because it writes into the views and reads the option
     * arrays set up there. A scheme missing either bean falls into the default branch, the same as
     * a new scheme.
     */
    @Override
    public void initData() {
        if (nowScheme != null && nowScheme.getSerialPortBean() != null && nowScheme.getProtocolBean() != null) {
            tv_wait_time_value.setText(nowScheme.getSerialPortBean().getFrameTimeout());
            tv_sleep_send_time_value.setText(nowScheme.getSerialPortBean().getSleepSendTime());
            tv_sleep_receive_time_value.setText(nowScheme.getSerialPortBean().getSleepReceiveTime());
            tv_maxsendvalue_value.setText(nowScheme.getProtocolBean().getMaxBytesSent());
            tv_factory_value.setText(nowScheme.getProtocolBean().getFactory());
            et_project_name.setText(nowScheme.getName());
            tv_medium_value.setText(nowScheme.getSerialPortBean().getCommMethod());
            tv_mode_value.setText(nowScheme.getProtocolBean().getMode());
            tv_primary_address_value.setText(nowScheme.getProtocolBean().getPrimaryAddress());
            tv_encryption_value.setText(nowScheme.getProtocolBean().getEncryption());
            tv_hlskey_value.setText(nowScheme.getProtocolBean().getHlsKey());
            tv_enkey_value.setText(nowScheme.getProtocolBean().getEnKey());
            tv_aukey_value.setText(nowScheme.getProtocolBean().getAuKey());
            tv_authentication_value.setText(nowScheme.getProtocolBean().getAuthMethod());
            tv_protocol_value.setText(nowScheme.getProtocolBean().getProtocol());
            tv_encryption_level_value.setText(nowScheme.getProtocolBean().getEncryptionLevel());
            tv_isexternal_device_value.setText(nowScheme.getSerialPortBean().getIsExternalDevice());
            tv_meter_type_value.setText(nowScheme.getProtocolBean().getMeterType());
            tv_brate_value.setText(nowScheme.getSerialPortBean().getBaudRate());
            tv_dbate_value.setText(nowScheme.getSerialPortBean().getDataBit());
            tv_parity_value.setText(nowScheme.getSerialPortBean().getCheckBit());
            tv_stop_bit_value.setText(nowScheme.getSerialPortBean().getStopBit());
            tv_parity_two_value.setText(nowScheme.getSerialPortBean().getParity());
            tv_retry_number_value.setText(nowScheme.getSerialPortBean().getRetryNumber());
            tv_meter_password_value.setText(nowScheme.getProtocolBean().getAuthenticationCode());
        } else {
            // Defaults for a new scheme are the first option of each array, primary address "01"
            // and retry count "2". The name, frame-timeout, sleep, max-bytes, factory and password
            // fields keep the text from the layout.
            tv_medium_value.setText(communication_array[0]);
            tv_mode_value.setText(mode_array[0]);
            tv_encryption_value.setText(encryptionWay_array[0]);
            tv_hlskey_value.setText(hlsKey_array[0]);
            tv_enkey_value.setText(enKey_array[0]);
            tv_aukey_value.setText(auKey_array[0]);
            tv_authentication_value.setText(authMethod_array[0]);
            tv_primary_address_value.setText("01");
            tv_protocol_value.setText(protocol_array[0]);
            tv_encryption_level_value.setText(encryptionLevel_array[0]);
            tv_isexternal_device_value.setText(isExternalDevices_array[0]);
            tv_meter_type_value.setText(meterTypeArray[0]);
            tv_brate_value.setText(brate_array[0]);
            tv_dbate_value.setText(databit_array[0]);
            tv_parity_value.setText(parity_array[0]);
            tv_stop_bit_value.setText(stopbit_array[0]);
            tv_parity_two_value.setText(parity_two_array[0]);
            tv_retry_number_value.setText("2");
        }
    }

    /**
     * More than 5 options caps the dialog at half the display height; for example, 8 options on a
     * 1920-pixel display give 960. Five or fewer let the dialog wrap its content. Call this after
     * the list has been loaded.
     */
    private void setDialogHeight(List list, AlertDialog dialog) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (list.size() > 5) {
            params.height = (int) (display.getHeight() * 0.5);
        }
        if (list.size() <= 5) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Builds a new adapter and a new dialog on every call. The adapter is given data_list before
     * the load method refills it; both use the same list object.
     */
    public void showItemChooseDialog(int choose_type, String choose_type_str, final TextView action_textview) {
        adapter = new HexRVBaseAdapter<ItemChooseBean>(this, data_list, R.layout.scheme_bottom_choose_report_type_list_item) {
            @Override
            protected void convert(HexRVBaseViewHolder holder, ItemChooseBean item) {
                holder.setText(R.id.tv_report_type, item.getValue());
                // Every load method sets is_choose to false, so the check icon stays hidden on
                // every row these lists produce.
                if (item.isIs_choose()) {
                    holder.getView(R.id.iv_report_choose).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_report_choose).setVisibility(View.GONE);
                }
            }
        };
        // A tap writes the option's value into the view passed as action_textview, then dismisses
        // the dialog held in the field at that moment.
        adapter.setOnItemClickListener(new HexRVBaseAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                local_choose_data = adapter.getData().get(position).getValue();
                action_textview.setText(local_choose_data);
                dialog.dismiss();
            }
        });
        UtilAlertDialog alertDialog = new UtilAlertDialog();
        alertDialog.ShowDialog(this, R.layout.scheme_bottom_choose_report_type_dialog, true);
        dialog = alertDialog.dialog;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Routing depends on the GlobalConstant type codes. Codes up to 6 go to the serial loader,
        // 7 to 17 go to the protocol loader, and anything higher goes to the communication list;
        // for example, a code of 7 uses loadProtocolDataList.
        if (choose_type <= 6) {
            loadSerialDataList(choose_type);
        } else if (choose_type > 6 && choose_type <= 17) {
            loadProtocolDataList(choose_type);
        } else {
            loadCommunicationDataList();
        }
        tv_dialog_top_label = dialog.findViewById(R.id.tv_dialog_top_label);
        recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        tv_dialog_top_label.setText(choose_type_str);
        recyclerView.setAdapter(adapter);
        // Paging and pull-to-refresh are turned off; the list only holds the fixed options read
        // from resources.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        iv_dialog_top_close = dialog.findViewById(R.id.iv_dialog_top_close);
        iv_dialog_top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs after loading, so the height matches the option count of this dialog.
        setDialogHeight(data_list, dialog);
        // Clearing these window flags lets the dialog window take focus and work with the input
        // method. The soft-input mode asks for the keyboard to be shown.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Always lists communication_array, whatever type opened the dialog. Ids are the array
     * indexes, starting at 0.
     */
    public void loadCommunicationDataList() {
        String[] array = communication_array;
        // Clearing first keeps the previous dialog's options out of this one.
        if (data_list != null && data_list.size() > 0) {
            data_list.clear();
        }
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                ItemChooseBean local_bean = new ItemChooseBean();
                local_bean.setId(i);
                local_bean.setIs_choose(false);
                local_bean.setValue(array[i]);
                data_list.add(local_bean);
            }
        }
    }

    public void loadProtocolDataList(int choose_type) {
        String[] array = null;
        // A type not listed here leaves array null, so data_list ends up empty and the dialog
        // shows no rows.
        if (choose_type == GlobalConstant.PROTOCOL_ENCRYPTION_TYPE) {
            array = encryptionWay_array;
        } else if (choose_type == GlobalConstant.PROTOCOL_ENCRYPTION_LEVEL_TYPE) {
            array = encryptionLevel_array;
        } else if (choose_type == GlobalConstant.PROTOCOL_PROTOCOL_TYPE) {
            array = protocol_array;
        } else if (choose_type == GlobalConstant.PROTOCOL_MODE_TYPE) {
            array = mode_array;
        } else if (choose_type == GlobalConstant.PROTOCOL_AUTHENTICATION_MODE_TYPE) {
            array = authMethod_array;
        } else if (choose_type == GlobalConstant.PROTOCOL_ISEXTERNALDEVICE_TYPE) {
            array = isExternalDevices_array;
        } else if (choose_type == GlobalConstant.PROTOCOL_METER_TYPE) {
            array = meterTypeArray;
        } else if (choose_type == GlobalConstant.PROTOCOL_AUKEY_TYPE) {
            array = auKey_array;
        } else if (choose_type == GlobalConstant.PROTOCOL_ENKEY_TYPE) {
            array = enKey_array;
        } else if (choose_type == GlobalConstant.PROTOCOL_HLSKEY_TYPE) {
            array = hlsKey_array;
        }
        // Clearing first keeps the previous dialog's options out of this one.
        if (data_list != null && data_list.size() > 0) {
            data_list.clear();
        }
        // Each option becomes a row whose id is its array index and whose value is the shown text.
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                ItemChooseBean local_bean = new ItemChooseBean();
                local_bean.setId(i);
                local_bean.setIs_choose(false);
                local_bean.setValue(array[i]);
                data_list.add(local_bean);
            }
        }
    }

    public void loadSerialDataList(int choose_type) {
        String[] array = null;
        // Same lookup as the protocol loader. An unmatched type gives an empty list.
        if (choose_type == GlobalConstant.SERIAL_BRATE_TYPE) {
            array = brate_array;
        } else if (choose_type == GlobalConstant.SERIAL_DBATE_TYPE) {
            array = databit_array;
        } else if (choose_type == GlobalConstant.SERIAL_PARITY_TYPE) {
            array = parity_array;
        } else if (choose_type == GlobalConstant.SERIAL_STOP_BIT_TYPE) {
            array = stopbit_array;
        } else if (choose_type == GlobalConstant.SERIAL_PARITY_TWO_TYPE) {
            array = parity_two_array;
        }
        // Clearing first keeps the previous dialog's options out of this one.
        if (data_list != null && data_list.size() > 0) {
            data_list.clear();
        }
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                ItemChooseBean local_bean = new ItemChooseBean();
                local_bean.setId(i);
                local_bean.setIs_choose(false);
                local_bean.setValue(array[i]);
                data_list.add(local_bean);
            }
        }
    }

}
