/*
 * Shows every stored message of one type, chosen by the "type" extra, as a list read in full from
 * the local store. Both refresh and load-more go to loadMessages. It marks all messages of that
 * type read, queries them, and hands the whole list to the base class as one complete result.
 * Tapping a row marks that one message read. It then opens either a detail page with the message
 * text or a web page, choosing the opener by the URL's host.
 */
package com.qualedex.application.ui.message;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppController;
import app.store.AppDataStore;

import com.qualedex.application.db.AppMessage;
import com.qualedex.application.db.AppMessageType;
import com.qualedex.application.ui.base.BaseListActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;

import java.util.List;

public class MessageListActivity extends BaseListActivity<AppMessage> {

    private int messageType;

    @Override
    protected void readIntentExtras() {
        // With no extra the type is 0, and that value is passed unchanged to the title check and
        // to the store queries.
        messageType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onLoadMore(int page) {
        loadMessages();
    }

    @Override
    protected void onRefresh() {
        loadMessages();
    }

    @Override
    protected void initView() {
        super.initView();

        // Only the active type gets the first title. Any other value, including the default 0,
        // falls through to the announcement title.
        if (messageType == AppMessageType.Active.getType()) {
            initToolbarWithBack("\u6d3b\u52a8\u901a\u77e5");
        } else {
            initToolbarWithBack("系统公告");
        }

        // The user can neither pull to refresh nor page further, because the whole list comes back
        // from one call.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(), RecyclerView.VERTICAL, 15, 0, true));
        statusLayout.setEmptyView(AppUtils.createEmptyViewNoIcon(getActivity(), "暂无消息", null, null));
    }

    @Override
    protected MessageAdapter createAdapter() {
        return new MessageAdapter(getActivity());
    }

    public void loadMessages() {
        // Every message of this type is marked read as soon as the list loads, not only the ones
        // the user taps.
        AppDataStore.instance.markMessagesReadByType(messageType);

        List<AppMessage> list = AppDataStore.instance.getMessages(messageType);
        // Passing the list size as the total tells the base class this single result holds every
        // item.
        onLoadSuccess(list, list.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(View view, int position) {

    }

    @Override
    public void onItemClick(View view, int position) {

        AppMessage bean = adapter.getItem(position);

        // Mark as read locally
        AppDataStore.instance.markMessageRead(bean.getId());

        String url = bean.getUrl();
        // A null or empty URL opens the title and the raw content in a detail page. The list row,
        // by contrast, showed that content with HTML stripped.
        if (TextUtils.isEmpty(url)) {
            AppController.openDetailPage(getActivity(), bean.getTitle(), bean.getContent());
        } else {
            // URLs whose host is either listed domain, or a subdomain of one, go through
            // openWebUrl. Any other host, or a URL with no host at all, goes through
            // openWebPageWithTitle with an empty title.
            if (isHostOf(url, "app.service.example") || isHostOf(url, "app.mirror.example")) {
                AppController.openWebUrl(getActivity(), bean.getUrl());
            } else {
                AppController.openWebPageWithTitle(getActivity(), "", bean.getUrl());
            }
        }
    }

    /**
     * Compares hosts case-insensitively, either as an exact match or as a subdomain. With domain
     * "d.com", host "X.D.com" matches after lower-casing. Host "xd.com" does not match, because
     * the suffix being checked starts with the dot.
     */
    private static boolean isHostOf(String url, String domain) {
        // A string without a scheme, such as a bare path, parses with a null host, so it returns
        // false.
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
