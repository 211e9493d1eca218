/*
 * Shows the saved communication schemes as a two-column grid, with one extra type-1 entry drawn as
 * a "+" tile that refresh keeps last. The list comes from SchemeManager; on first run it is seeded
 * from comm.json plus that tile and stored back. Tapping a tile or its edit area opens
 * CommunicationSchemeActivity, and the "use" label marks one scheme active and persists it. The
 * "+" tile opens a dialog that starts either manual entry or FileChooseActivity. onActivityResult
 * reloads the list after editing, or parses the chosen file, appends its schemes and saves the
 * whole list.
 */
package com.renbevex.scheme.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cbl.base.activity.RxMvpBaseActivity;
import com.cbl.base.adapter.HexRVBaseAdapter;
import com.cbl.base.adapter.HexRVBaseViewHolder;
import com.cbl.base.inter.RxBasePresenter;
import com.cbl.base.tools.ToastUtils;
import com.cbl.base.tools.file.FileUtil;
import com.cbl.base.view.HeaderLayout;
import com.cbl.xrecyclerview.XRecyclerView;
import com.renbevex.scheme.constants.GlobalConstant;
import com.renbevex.scheme.model.FileBean;
import com.renbevex.scheme.model.ProgramBean;
import com.renbevex.scheme.utils.SchemeManager;
import com.renbevex.scheme.widget.UtilAlertDialog;
import com.renbevex.settingparam.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingMainActivity extends RxMvpBaseActivity {
    private HeaderLayout headerLayout;
    private XRecyclerView recyclerView;
    private HexRVBaseAdapter<ProgramBean> adapter;
    private List<ProgramBean> dataList = new ArrayList<>();
    private boolean dialog_is_showing = false;
    private AlertDialog dialog;
    private ImageView iv_file_input_choose;
    private ImageView iv_manual_input_choose;
    private TextView tv_dialog_bottom_submit;
    private ImageView iv_dialog_top_close;

    /**
     * 0 文件方式
     * 1 手动输入方式
     */
    private int file_choose_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_activity_setting_main);
    }

    @Override
    public RxBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        headerLayout = findViewById(R.id.headerLayout);
        headerLayout.showTitle(getString(R.string.setting_main_title));
        headerLayout.showLeftBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new HexRVBaseAdapter<ProgramBean>(getApplicationContext(), dataList, R.layout.scheme_item_program) {
            @Override
            protected void convert(HexRVBaseViewHolder holder, final ProgramBean item) {
                // Type 0 is a normal scheme tile; any other type is treated as the "+"
                // placeholder, which shows only the add icon.
                if (item.getType() == 0) {//常规项
                    holder.getView(R.id.iv_add).setVisibility(View.GONE);
                    holder.getView(R.id.ll_program_type).setVisibility(View.VISIBLE);
                } else {//单独的 +
                    holder.getView(R.id.iv_add).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_program_type).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_program_name, item.getName());
                holder.setText(R.id.tv_tag, item.getTag());
                // Status 1 marks the active scheme; every other value shows the not-in-use label.
                holder.setText(R.id.tv_use, item.getStatus() == 1 ? getString(R.string.use_program_label) : getString(R.string.use_program_no));
                // Listeners are set again on each bind, so a recycled holder always acts on the
                // item it currently shows.
                holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChooseTypeDialog();
                    }
                });
                holder.getView(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the label of the scheme that is already active does nothing, so
                        // a scheme is never deactivated this way.
                        if (item.getStatus() == 1) return;
                        // Clearing every status first keeps at most one scheme active; for
                        // example, statuses [1,0,0] become [0,0,1] after tapping the third tile.
                        for (int i = 0; i < dataList.size(); i++) {
                            ProgramBean bean = dataList.get(i);
                            bean.setStatus(0);
                        }
                        item.setStatus(1);
                        adapter.notifyDataSetChanged();
                        // Only the chosen item is passed to SchemeManager, and the grid is redrawn
                        // before that save.
                        SchemeManager.getInstance().updateScheme(item, "0");
                    }
                });
                holder.getView(R.id.layoutEdit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ProgramBean.class.getSimpleName(), item);
                        // Request code CODE_COMM makes onActivityResult reload the whole list from
                        // SchemeManager.
                        toActivityForResult(CommunicationSchemeActivity.class, GlobalConstant.CODE_COMM, bundle);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new HexRVBaseAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProgramBean.class.getSimpleName(), dataList.get(position));
                // A tap anywhere on a tile opens the same editor as its edit area, for whichever
                // bean sits at that position.
                toActivityForResult(CommunicationSchemeActivity.class, GlobalConstant.CODE_COMM, bundle);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns; the sort in refresh keeps the "+" tile in the final cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The field is replaced with SchemeManager's list, so the adapter only sees it once
        // refresh calls setData.
        dataList = SchemeManager.getSchemeList();

        // An empty store means first use: the defaults from comm.json are parsed, the "+"
        // placeholder is appended and the result is saved, so later launches find the placeholder
        // in the stored list instead of adding it again.
        if (dataList.size() == 0) {
            String json = FileUtil.getJson(getApplication(), "comm.json");
            dataList.addAll(SchemeManager.getInstance().jsonParse(json));
            ProgramBean new_program = new ProgramBean();
            new_program.setType(1);
            dataList.add(new_program);
            SchemeManager.getInstance().addSchemeList(dataList);
        }
        refresh();

    }

    /**
     * The dialog opens with "file" chosen, so file_choose_type starts there too.
     */
    public void showChooseTypeDialog() {
        file_choose_type = 0;
        UtilAlertDialog alertDialog = new UtilAlertDialog();
        alertDialog.ShowDialog(this, R.layout.scheme_choose_type_dialog, false);
        dialog_is_showing = true;
        dialog = alertDialog.dialog;
        // The back key dismisses the dialog but a touch outside does not; neither path starts an
        // import.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        iv_file_input_choose = dialog.findViewById(R.id.iv_file_input_choose);
        iv_file_input_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option acts only when it is not already chosen, so the two icons and
                // file_choose_type always switch together.
                if (file_choose_type == 1) {
                    iv_file_input_choose.setImageResource(R.drawable.scheme_choose_icon);
                    iv_manual_input_choose.setImageResource(R.drawable.scheme_not_choose_icon);
                    file_choose_type = 0;
                }
            }
        });
        iv_manual_input_choose = dialog.findViewById(R.id.iv_manual_input_choose);
        iv_manual_input_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file_choose_type == 0) {
                    iv_file_input_choose.setImageResource(R.drawable.scheme_not_choose_icon);
                    iv_manual_input_choose.setImageResource(R.drawable.scheme_choose_icon);
                    file_choose_type = 1;
                }
            }
        });
        tv_dialog_bottom_submit = dialog.findViewById(R.id.tv_dialog_bottom_submit);
        tv_dialog_bottom_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到对应的方式导入
                dialog.dismiss();
                // Manual entry opens the editor with no bundle under request CODE_COMM. File
                // import goes through FileChooseActivity under request CODE_FILE.
                if (file_choose_type == 1) {//手动导入
                    toActivityForResult(CommunicationSchemeActivity.class, GlobalConstant.CODE_COMM, null);
                } else if (file_choose_type == 0) {//选择文件导入
                    toActivityForResult(FileChooseActivity.class, GlobalConstant.CODE_FILE, null);

                }
            }
        });

        //点击叉号
        iv_dialog_top_close = dialog.findViewById(R.id.iv_dialog_top_close);
        iv_dialog_top_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the cross starts nothing.
                dialog.dismiss();
            }
        });


        //允许对话框获取焦点和输入法
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //显示软键盘
        dialog.getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refresh() {
        Collections.sort(dataList, new Comparator<ProgramBean>() {
            @Override
            public int compare(ProgramBean o1, ProgramBean o2) {
                // Sorts by type ascending, so types [1,0,0] become [0,0,1]; Collections.sort is
                // stable, so schemes of equal type keep their stored order.
                return o1.getType() - o2.getType();
            }
        });
        // setData is needed because initData and onActivityResult replace dataList with a new list
        // object.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the request code alone picks the branch.
        if (requestCode == GlobalConstant.CODE_COMM) {
            Log.d("test", requestCode + "");
            // After editing, the list is reloaded whole from SchemeManager rather than patched.
            dataList = SchemeManager.getSchemeList();
            refresh();
        } else if (requestCode == GlobalConstant.CODE_FILE) {
            Log.d("test", requestCode + "");
            // data is null when the chooser is left by the system back key, because only its
            // header back button sets a result; the null checks turn that case into no change.
            Bundle b = data != null ? data.getBundleExtra("json") : null;
            if (b != null) {
                FileBean fileBean = (FileBean) b.getSerializable("json");
                if (fileBean != null) {
                    File file = fileBean.file;
                    String json = FileUtil.readFile(file.getPath());
                    Log.d("test", json);
                    List<ProgramBean> list = SchemeManager.getInstance().jsonParse(json);
                    // An empty parse result shows the failure toast and leaves both the list and
                    // the store unchanged.
                    if (list.size() > 0) {
                        // New schemes are appended after the "+" tile; if their type is below 1,
                        // refresh moves the tile back to the end. The whole list is saved, not
                        // just the new items.
                        dataList.addAll(list);
                        SchemeManager.getInstance().addSchemeList(dataList);
                        refresh();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.save_success));
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.save_failed));

                    }

                }
            }


        }
    }
}
