// Stand-in for the base library's activity (com.cbl.base), which no registry serves.
package com.cbl.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cbl.base.inter.RxBasePresenter;

public abstract class RxMvpBaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected RxBasePresenter presenter;

    public abstract RxBasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    /**
     * Once the subclass has set its layout, its views are found, its listeners set and its data
     * loaded, in that order.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initListener();
        initData();
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View view) {
    }

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public void toActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
