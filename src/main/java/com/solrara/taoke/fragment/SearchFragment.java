/*
 * Runs a search screen with three parts: a keyword box whose edits fetch suggestions in the
 * background, hot keywords fetched once when the view is built, and a search that opens
 * GoodsListActivity with a query URL on the API domain. Typing replaces the hot keyword area with
 * the suggestion list, and clearing the box brings the hot keywords back. The button, a suggestion
 * row and a hot keyword all go through search, which first lets SearchInputHandler check for an
 * empty keyword through the handler's messages.
 */
package com.solrara.taoke.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrara.base.BaseFragment;
import com.solrara.bean.HotSearchKeyBean;
import com.solrara.bean.KeyValueBean;
import com.solrara.bean.PageResult;
import com.solrara.net.NetworkClient;
import com.solrara.parser.HotSearchKeyParser;
import com.solrara.parser.PairListParser;
import com.solrara.searchhelper.SearchInputHandler;
import com.solrara.searchhelper.SearchType;
import com.solrara.taoke.R;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.adapter.SearchPromptAdapter;
import com.solrara.util.LogTag;
import com.solrara.util.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A keyword box with suggestions as the shopper types and hot keywords under it; a search opens
 * the goods list of its results.
 */
public class SearchFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener {

    /** Implemented by the screens that host the search tab. */
    public interface OnSearchListener {
    }

    private static final String TAG = LogTag.makeLogTag(SearchFragment.class);
    private String host;
    private SearchType searchType;
    private EditText keywordEdit;
    private ListView promptListView;
    private ViewGroup hotKeyLayout;

    /** SearchInputHandler's messages 13 and 14: the keyword is empty. */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 13 || msg.what == 14) {
                // Both kinds are cleared, so two messages queued for one empty search show a
                // single toast.
                removeMessages(13);
                removeMessages(14);
                Toast.makeText(context, R.string.search_keyword_empty, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = getResources().getString(R.string.HTTP_APP_API_DOMAIN);
        // search_mode must be an ordinal of SearchType; with no bundle, or no such key (getInt
        // then gives 0), the first type is used.
        searchType = SearchType.values()[getArguments() == null ? 0 : getArguments().getInt("search_mode")];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wuyou_search, container, false);
        setupTitleBar(v, getResources().getString(R.string.tab_text_search));
        // Only when arguments were given does the title bar show its left layout and initView run.
        if (getArguments() != null) {
            v.findViewById(R.id.public_title_left_layout).setVisibility(View.VISIBLE);
            initView(v);
        }
        keywordEdit = (EditText) v.findViewById(R.id.search_edit);
        keywordEdit.addTextChangedListener(this);
        v.findViewById(R.id.search_btn).setOnClickListener(this);
        promptListView = (ListView) v.findViewById(R.id.search_prompt_list);
        promptListView.setOnItemClickListener(this);
        hotKeyLayout = (ViewGroup) v.findViewById(R.id.search_hot_layout);
        // Hot keywords are fetched once per built view and appended to that view's fresh layout.
        new HotKeyTask().execute(host + "v2/hotkeys/");
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btn) {
            search(keywordEdit.getText().toString());
        } else {
            super.onClick(v);
        }
    }

    public void search(String keyword) {
        SearchInputHandler inputHandler = new SearchInputHandler(context, searchType, keyword, searchType.name(), handler);
        inputHandler.checkKeywordEmpty(keyword);
        // search runs from click handlers on the main thread, so a message 13 or 14 that the check
        // sends to handler is still queued here. It stops the search and is shown as a toast once
        // this returns.
        if (handler.hasMessages(13) || handler.hasMessages(14)) {
            return;
        }
        // The keyword is trimmed before limitKeyword, and the result serves as both the list's
        // title and the q parameter.
        keyword = inputHandler.limitKeyword(keyword.trim());
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("cate_dir", keyword);
        // URLEncoder escapes the keyword for the query string; for example, a b becomes a+b.
        intent.putExtra("target_url", host + "v2/search/?q=" + URLEncoder.encode(keyword));
        intent.putExtra("list_fragment_source", 3);
        startActivity(intent);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A blank box, including one holding only spaces, hides the suggestions and shows the hot
        // keywords without a request.
        if (StringUtil.isBlank(s.toString())) {
            promptListView.setVisibility(View.GONE);
            hotKeyLayout.setVisibility(View.VISIBLE);
        } else {
            // A task starts for each edit, so typing a then ab starts two requests; if the answer
            // for a comes back last, the box reads ab and that answer is discarded.
            new PromptTask().execute(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are the HashMaps that PromptTask builds, so the text key read here must match the
        // key put there.
        HashMap<String, Object> row = (HashMap<String, Object>) parent.getItemAtPosition(position);
        search((String) row.get("searcherPromptItemText"));
    }

    @Override
    public Bundle provideBundle(boolean isBackAction) {
        return null;
    }

    private class PromptTask extends AsyncTask<String, Void, PageResult<KeyValueBean>> {
        private String text;

        @Override
        protected PageResult<KeyValueBean> doInBackground(String... params) {
            // The text is saved so onPostExecute can compare it with the box; AsyncTask makes a
            // field set in doInBackground visible in onPostExecute.
            text = params[0];
            try {
                return new PairListParser().parse(NetworkClient.getInstance(context)
                        .request(host + "v2/suggest/?q=" + URLEncoder.encode(text)));
            } catch (Exception e) {
                // A failed request yields null, and onPostExecute then leaves the current list as
                // it is.
                Log.e(TAG, "", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(PageResult<KeyValueBean> pairs) {
            // An answer for text that is no longer in the box is dropped.
            if (pairs == null || !text.equals(keywordEdit.getText().toString())) {
                return;
            }
            List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
            for (KeyValueBean pair : pairs) {
                HashMap<String, Object> row = new HashMap<String, Object>();
                row.put("searcherPromptItemText", pair.getKey());
                row.put("searcherPromptItemCount", pair.getValue());
                rows.add(row);
            }
            // Each accepted answer gets a new adapter rather than updated rows in the old one.
            promptListView.setAdapter(new SearchPromptAdapter<HashMap<String, Object>>(context,
                    R.layout.wuyou_search_prompt_item, rows, keywordEdit, promptListView));
            promptListView.setVisibility(View.VISIBLE);
            // Suggestions and hot keywords take turns: showing one hides the other.
            hotKeyLayout.setVisibility(View.GONE);
        }
    }

    private class HotKeyTask extends AsyncTask<String, Void, List<HotSearchKeyBean>> {

        @Override
        protected List<HotSearchKeyBean> doInBackground(String... params) {
            try {
                return HotSearchKeyParser.parse(NetworkClient.getInstance(context).request(params[0]));
            } catch (Exception e) {
                Log.e(TAG, "", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<HotSearchKeyBean> hotKeys) {
            if (hotKeys == null) {
                // A failed load leaves the hot keyword area empty and shows no message.
                return;
            }
            for (final HotSearchKeyBean hotKey : hotKeys) {
                TextView keyView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.wuyou_search_hot_item, hotKeyLayout, false);
                // The row shows the name, but a tap searches with the keyword, which may differ
                // from it.
                keyView.setText(hotKey.getName());
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(hotKey.getKeyword());
                    }
                });
                hotKeyLayout.addView(keyView);
            }
        }
    }
}
