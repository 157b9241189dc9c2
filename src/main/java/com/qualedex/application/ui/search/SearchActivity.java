/*
 * Drives the search page: search history stored as JSON in preferences, a hot-keyword list, and
 * live suggestions while typing. readIntentExtras picks the search type and an optional preset
 * keyword; loadData sets the hint, loads hot keywords for type 1 and opens results at once for a
 * preset keyword. Every tap on a history tag, hot keyword, suggestion or the search button goes
 * through startSearch, which opens the matching results screen, saves the keyword and clears the
 * input. History is reloaded from preferences on every onResume, so historyKeywords is shared by
 * loadHistory, saveHistory, clearHistory and the tag click handler.
 */
package com.qualedex.application.ui.search;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.request.SearchSuggestRequest;
import api.request.TopSearchQueriesRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.databinding.ActivitySearchBinding;
import com.qualedex.application.model.Suggest;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.ui.merchant.MerchantSearchActivity;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.view.TagCloudFullView;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import util.JsonParser;
import com.qualedex.application.util.PrefsUtils;

/**
 * 搜索：历史记录、热门关键词与搜索建议
 */
public class SearchActivity extends BaseBindingActivity<ActivitySearchBinding> implements View.OnClickListener {

    /**
     * 1 is the default. loadData loads hot keywords only for 1, and startSearch sends searches to
     * MerchantSearchActivity only for 2. A value of 3 therefore gets the store hint, no hot
     * keywords and the general results screen.
     */
    private int searchType;
    private String keyword;
    private KeywordAdapter keywordAdapter;
    private SearchSuggestAdapter suggestAdapter;
    /**
     * Null until loadHistory finds stored JSON or saveHistory creates a list; persisted under
     * "history_keyword".
     */
    private List<String> historyKeywords;
    /**
     * Time of the last text change that fetched suggestions; it starts at 0, so the first change
     * always fetches.
     */
    private long lastInputTime;

    @Override
    protected void readIntentExtras() {
        searchType = getIntent().getIntExtra("s_type", 1);
        keyword = getIntent().getStringExtra("s_keyword");
    }

    @Override
    protected void loadData() {
        // Stays hidden unless loadHotKeywords gets a non-empty list.
        binding.hotKeywordsLayout.setVisibility(View.GONE);
        if (searchType == 1) {
            loadHotKeywords();
            binding.searchInput.setHint("搜索您要找的商品关键词");
        } else {
            binding.searchInput.setHint("搜索您要找的店铺关键词");
        }
        // A preset keyword opens results directly, without going through startSearch, so it is not
        // added to history.
        if (!TextUtils.isEmpty(keyword)) {
            AppController.openSearchResults(getActivity(), keyword);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initListeners();
        binding.deleteButton.setOnClickListener(this);
        binding.historyTagView.setOnTagClickListener(new TagCloudFullView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Skips an index past the end of the list, for example after clearHistory has
                // emptied the list while the tag view still holds its old tags.
                if (historyKeywords.size() > position) {
                    String keyword = historyKeywords.get(position);
                    EventTracker.onEvent(getActivity(), "search-for-results", "历史记录搜索");
                    startSearch(keyword);
                }
            }
        });
        keywordAdapter = new KeywordAdapter(this);
        keywordAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String item = keywordAdapter.getItem(position);
                EventTracker.onEvent(getActivity(), "search-for-results", "搜索关键词");
                startSearch(item);
            }
        });
        binding.hotKeywordList.setLayoutManager(new LinearLayoutManager(this));
        binding.hotKeywordList.setAdapter(keywordAdapter);

        suggestAdapter = new SearchSuggestAdapter(this);
        suggestAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EventTracker.onEvent(getActivity(), "search-for-results", "推荐搜索");
                Suggest suggest = suggestAdapter.getItem(position);
                String keyword = suggest.getName();
                startSearch(keyword);
            }
        });
        binding.suggestList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.suggestList.setAdapter(suggestAdapter);
    }

    @Override
    public void finish() {
        super.finish();
    }

    protected void initListeners() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long nowTime = System.currentTimeMillis();
                // Changes closer than 1000 ms to the last accepted one are dropped, not queued.
                // Typing at 0 ms, 400 ms and 1200 ms fetches suggestions at 0 and 1200 only.
                if (nowTime - lastInputTime > 1000) {
                    lastInputTime = nowTime;
                    updateSuggestions(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String keyword = binding.searchInput.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so input made only of
                // spaces is still searched.
                if (!TextUtils.isEmpty(keyword)) {
                    startSearch(keyword);
                } else {
                    showToast("请输入搜索关键字");
                }
            }
        });
    }

    @NonNull
    @Override
    protected ActivitySearchBinding createBinding() {
        return ActivitySearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the delete button is routed here; other views are ignored.
        if (id == R.id.btn_delete) {
            clearHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so keywords saved by startSearch show up when the user comes
        // back from the results screen.
        loadHistory();
    }

    private void startSearch(String keyword) {
        // Both branches save the keyword and clear the input. Clearing fires onTextChanged with
        // empty text, which resets the suggestions only if more than 1000 ms have passed since the
        // last accepted change.
        if (searchType == 2) {
            Intent intent = new Intent(this, MerchantSearchActivity.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
            saveHistory(keyword);
            binding.searchInput.setText("");
        } else {
            EventTracker.onEvent(getActivity(), "search-for-results", "直接搜");
            AppController.openSearchResults(getActivity(), keyword);
            saveHistory(keyword);
            binding.searchInput.setText("");
        }
    }

    private void loadHotKeywords() {
        ApiRequest<List<String>> request = new TopSearchQueriesRequest();
        request.setCallback(new ResponseCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                // A null or empty response keeps the section hidden.
                if (data != null && !data.isEmpty()) {
                    binding.hotKeywordsLayout.setVisibility(View.VISIBLE);
                    keywordAdapter.setList(data);
                } else {
                    binding.hotKeywordsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Paired with showLoading in onStart, so the indicator covers the whole request.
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

    private void updateSuggestions(String text) {
        // Empty text clears the suggestions and brings back the default history and hot-keyword
        // layout.
        if (TextUtils.isEmpty(text)) {
            suggestAdapter.getList().clear();
            suggestAdapter.notifyDataSetChanged();
            binding.defaultLayout.setVisibility(View.VISIBLE);
            binding.suggestList.setVisibility(View.GONE);
        } else {
            binding.defaultLayout.setVisibility(View.GONE);
            binding.suggestList.setVisibility(View.VISIBLE);

            // 搜索建议
            final ApiRequest<List<Suggest>> request = new SearchSuggestRequest(text);
            request.setCallback(new ResponseCallback<List<Suggest>>() {
                @Override
                public void onSuccess(List<Suggest> data) {
                    // Each response replaces the whole list with its own data.
                    suggestAdapter.setList(data);
                    suggestAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
            request.execute(this);
        }
    }

    private void loadHistory() {
        final String json = PrefsUtils.getString("history_keyword");
        // With nothing stored, historyKeywords keeps whatever it held before.
        if (!TextUtils.isEmpty(json)) {
            historyKeywords = JsonParser.parseList(json, String.class);
        }
        if (historyKeywords != null && !historyKeywords.isEmpty()) {
            binding.historyTagView.setSearchHistoryTagList(historyKeywords);
            binding.historyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.historyLayout.setVisibility(View.GONE);
        }
    }

    private void saveHistory(String keyword) {
        if (historyKeywords == null) {
            historyKeywords = new ArrayList<>();
        }
        historyKeywords.add(keyword);
        // Duplicates are removed through a HashSet, so the list then follows the set's iteration
        // order, not the order of entry. remove(0) drops whichever keyword comes first in that
        // order, which need not be the oldest.
        HashSet s = new HashSet(historyKeywords);
        historyKeywords.clear();
        historyKeywords.addAll(s);
        // Each call adds at most one keyword, so the list stays at 20 or fewer. With 20 stored and
        // a new distinct keyword, the size reaches 21 and drops back to 20; a repeated keyword
        // leaves the size unchanged.
        if (historyKeywords.size() > 20) {
            historyKeywords.remove(0);
        }
        PrefsUtils.putString("history_keyword", JsonParser.toJson(historyKeywords));
    }

    private void clearHistory() {
        if (historyKeywords != null) {
            historyKeywords.clear();
        }
        // Removing the key makes the next loadHistory find no JSON, and the emptied in-memory list
        // keeps the section hidden.
        PrefsUtils.remove("history_keyword");
        binding.historyLayout.setVisibility(View.GONE);
    }

    /**
     * Lists the hot keywords with a rank number for each row.
     */
    private class KeywordAdapter extends BaseRecyclerAdapter<String> {

        public KeywordAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_search_keyword;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder helper, String item) {
            // Ranks are 1-based: data position 0 shows "1". Positions 0 to 2 use c_e6453a and
            // every later row uses c_999999.
            helper.setText(R.id.tv_num, String.valueOf((helper.getDataPosition() + 1)));
            if (helper.getDataPosition() > 2) {
                helper.setTextColorRes(R.id.tv_num, R.color.c_999999);
            } else {
                helper.setTextColorRes(R.id.tv_num, R.color.c_e6453a);
            }
            helper.setText(R.id.tv_content, item);
        }
    }
}
