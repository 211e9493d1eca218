/*
 * Lets the user pick one .json file from the top level of external storage and hands it back to
 * the caller. getAllFile scans that directory on a background thread, then swaps the result into
 * dataList and the adapter on the main thread. initFile builds that adapter, its row binding and
 * the single-selection tap handler that keeps chooseItem in step. The header back button returns
 * chooseItem in the result, so the caller gets whatever was selected when the user leaves.
 */
package com.renbevex.scheme.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cbl.base.activity.RxMvpBaseActivity;
import com.cbl.base.adapter.HexRVBaseAdapter;
import com.cbl.base.adapter.HexRVBaseViewHolder;
import com.cbl.base.inter.RxBasePresenter;
import com.cbl.base.thread.HexThreadManager;
import com.cbl.base.view.HeaderLayout;
import com.cbl.xrecyclerview.XRecyclerView;
import com.renbevex.scheme.constants.GlobalConstant;
import com.renbevex.scheme.model.FileBean;
import com.renbevex.settingparam.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooseActivity extends RxMvpBaseActivity {
    private HeaderLayout headerLayout;
    private List<FileBean> dataList = new ArrayList<>();
    private HexRVBaseAdapter<FileBean> adapter;
    private XRecyclerView recyclerView;
    private FileBean chooseItem;
    /**
     * Read once when the class is initialised; only this directory itself is scanned, not its
     * subfolders.
     */
    public static String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_up_activity_select_file);
    }

    @Override
    public void initView() {
        super.initView();
        // initFile below uses recyclerView, so these lookups must stay ahead of it.
        recyclerView = findViewById(R.id.recyclerView);
        headerLayout = findViewById(R.id.headerLayout);
        // This is the only place here that sets a result: code CODE_FILE with a Bundle under "json"
        // holding chooseItem. chooseItem is null when no file is selected.
        headerLayout.showLeftBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("json",chooseItem);
                intent.putExtra("json",b);
                setResult(GlobalConstant.CODE_FILE,intent);
                finish();
            }
        });
        initFile();
    }

    @Override
    public void initData() {
        super.initData();
        // The scan's main-thread step calls adapter.setData, so the adapter built in initFile has
        // to exist by the time that step runs.
        getAllFile();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public RxBasePresenter createPresenter() {
        return null;
    }


    public void getAllFile() {
        // The disk listing runs on the pool's single thread so the main thread is not blocked; the
        // list is built locally and only published from the main thread.
        HexThreadManager.singleThreadPoolRun(new Runnable() {
            @Override
            public void run() {
                final List<FileBean> jsonFiles = new ArrayList<>();
                File file = new File(SDCARD_ROOT);
                File[] files = file.listFiles();
                // listFiles gives null when the path is not a readable directory; the list then
                // stays empty and the screen shows no rows.
                if (null != files) {
                    for (File fi : files) {
                        // Upper-casing makes the suffix test case-insensitive: "Scheme.Json" and
                        // "a.JSON" both pass, "a.json.bak" does not.
                        if (fi.getName().toUpperCase().endsWith(".JSON")) {
                            FileBean jsonFile = new FileBean();
                            jsonFile.file = fi;
                            jsonFiles.add(jsonFile);
                        }
                    }
                }
                HexThreadManager.runTaskOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is replaced, not filled, so the tap handler's
                        // dataList.get(position) reads the same list the adapter now shows.
                        dataList = jsonFiles;
                        adapter.setData(dataList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 选择 JSON 文件
     */
    private void initFile() {
        adapter = new HexRVBaseAdapter<FileBean>(getApplicationContext(), dataList, R.layout.scheme_item_file_listview) {
            @Override
            protected void convert(HexRVBaseViewHolder holder, FileBean item) {
                holder.setImageUrl(R.id.ivSelect, item.isSelect ? R.drawable.scheme_icon_select_file : R.drawable.scheme_icon_un_select_file);
                // A bean without a file gets an empty name rather than throwing.
                holder.setText(R.id.tvName, item.file != null ? item.file.getName() : "");
            }
        };
        adapter.setOnItemClickListener(new HexRVBaseAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                FileBean item = dataList.get(position);
                // Tapping toggles an item. Turning one on clears all others, so at most one is
                // selected, and chooseItem is the selected one or null.
                item.isSelect = !item.isSelect;
                if (item.isSelect) {
                    for (FileBean fileBean : dataList) {
                        if (item.hashCode() != fileBean.hashCode()) {
                            fileBean.isSelect = false;
                        }
                    }
                    chooseItem = item;
                } else {
                    chooseItem = null;
                }
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off; rows come only from getAllFile.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setAdapter(adapter);
    }
}
