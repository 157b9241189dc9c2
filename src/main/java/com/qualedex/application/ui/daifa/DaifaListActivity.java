/*
 * Lists Daifa items page by page through DaifaListRequest and the BaseListActivity paging flow.
 * Each successful response feeds the list and total size to onLoadSuccess. It also keeps the
 * declaration and help texts for the two header buttons, which open them in a dialog or as web
 * content. Tapping a row opens its detail screen. The row's three buttons, registered as child
 * click targets by DaifaListAdpter, open one field of that item as web content.
 */
package com.qualedex.application.ui.daifa;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.request.DaifaListRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Daifa;
import com.qualedex.application.model.DaifaGroup;
import com.qualedex.application.ui.base.BaseListActivity;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;

import dialog.HtmlDialog;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ViewPaddingUtils;

import app.navigation.AppController;

public class DaifaListActivity extends BaseListActivity<Daifa> {

    private String processText;
    private String declarationText;

    /**
     * Requests one page of items. The loading view is shown in onStart and dismissed in onFinish.
     */
    @Override
    protected void loadPage(int page) {
        ApiRequest<DaifaGroup> request = new DaifaListRequest(page, "", "");
        request.setCallback(new ResponseCallback<DaifaGroup>() {

            @Override
            public void onSuccess(DaifaGroup daifaGroup) {
                onLoadSuccess(daifaGroup.getList(), daifaGroup.getTotalSize());

                // Each successful page overwrites both texts, so the header buttons use those from
                // the latest response.
                declarationText = daifaGroup.getDeclaration();
                processText = daifaGroup.getHelp();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed page only shows the message, and onLoadSuccess is not called for it.
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }
        });
        request.execute(this);
    }

    @Override
    protected void initView() {
        super.initView();

        // Converts 5 dp to pixels for equal left and right padding on the list.
        int padding = DisplayUtils.dp2px(5f);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 10, 0, true));

        // Offset the toolbar below the status bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        View toolbarView = findViewById(R.id.toolbarView);
        // The toolbar and its background view both get top padding equal to the status bar height,
        // so their content starts below it.
        ViewPaddingUtils.setPadding(toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);
        ViewPaddingUtils.setPadding(toolbarView, 0, DisplayUtils.getStatusBarHeight(), 0, 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnSatement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a loaded response has supplied a non-empty declaration. The
                // HTML is then rendered into a dialog.
                if (!TextUtils.isEmpty(declarationText)) {
                    new HtmlDialog(getActivity(), "代发申明", Html.fromHtml(declarationText)).show();
                }
            }
        });

        findViewById(R.id.btnDaifaProcess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same empty check for the help text, which opens as web content instead
                // of a dialog.
                if (!TextUtils.isEmpty(processText)) {
                    AppController.openWebContent(getActivity(), "代发流程", processText);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daifa_list;
    }

    @Override
    protected DaifaListAdpter createAdapter() {
        // This adapter registers the row buttons as child click targets, which routes their clicks
        // to onItemChildClick.
        return new DaifaListAdpter(getActivity());
    }

    @Override
    public void onItemChildClick(View view, int position) {
        Daifa daifa = adapter.getItem(position);

        // Each button id maps to one Daifa field opened as web content, titled with the item title
        // plus a fixed suffix. Any other id is ignored.
        int id = view.getId();
        if (id == R.id.btn_contacts_daifa) {
            AppController.openWebContent(getActivity(), daifa.getTitle() + "服务承诺", daifa.getPromise());

        } else if (id == R.id.btn_explain) {
            AppController.openWebContent(getActivity(), daifa.getTitle() + "服务说明", daifa.getTerms());

        } else if (id == R.id.btn_rate) {
            AppController.openWebContent(getActivity(), daifa.getTitle() + "快递费率", daifa.getRate());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Daifa daifa = adapter.getItem(position);
        // A row tap passes the whole item to the detail screen.
        AppController.openDaifaDetail(getActivity(), daifa);
    }
}
