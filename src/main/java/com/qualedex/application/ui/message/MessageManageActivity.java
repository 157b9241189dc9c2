package com.qualedex.application.ui.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.db.AppMessage;
import com.qualedex.application.db.AppMessageType;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.DateUtils;

import app.store.AppDataStore;

/**
 * The message centre: one entry per message kind (activity notices and system notices) with its
 * unread count and its latest message. An entry opens MessageListActivity for that kind; the
 * toolbar action marks every message read. The entries are read again each time the screen shows.
 */
public class MessageManageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_manage;
    }

    @Override
    protected void initView() {
        initToolbarWithBack(getString(R.string.message_manage_title));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.layout_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessageList(AppMessageType.Active);
            }
        });
        findViewById(R.id.layout_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessageList(AppMessageType.System);
            }
        });
        findViewById(R.id.tv_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataStore.instance.markAllMessagesRead();
                showMessageKinds();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMessageKinds();
    }

    private void openMessageList(AppMessageType type) {
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        intent.putExtra("type", type.getType());
        startActivity(intent);
    }

    private void showMessageKinds() {
        showMessageKind(AppMessageType.Active, R.id.tv_active_unread, R.id.tv_active_latest, R.id.tv_active_date);
        showMessageKind(AppMessageType.System, R.id.tv_system_unread, R.id.tv_system_latest, R.id.tv_system_date);
    }

    /**
     * The unread badge shows only above zero, capped at "99+". The latest message shows its title,
     * or its text without markup when it has no title.
     */
    private void showMessageKind(AppMessageType type, int unreadId, int latestId, int dateId) {
        int unread = AppDataStore.instance.getUnreadCount(type);
        TextView tvUnread = findViewById(unreadId);
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));

        AppMessage latest = AppDataStore.instance.getLatestMessage(type);
        TextView tvLatest = findViewById(latestId);
        TextView tvDate = findViewById(dateId);
        if (latest == null) {
            tvLatest.setText(R.string.message_none);
            tvDate.setText("");
        } else {
            String title = latest.getTitle();
            tvLatest.setText(TextUtils.isEmpty(title) ? AppUtils.stripHtml(latest.getContent()) : title);
            tvDate.setText(DateUtils.formatDate(latest.getInsertDate(),
                    DateUtils.isToday(latest.getInsertDate()) ? "HH:mm" : "yyyy-MM-dd"));
        }
    }
}
