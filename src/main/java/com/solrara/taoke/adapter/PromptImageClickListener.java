package com.solrara.taoke.adapter;

import android.view.View;

/** A suggestion row's arrow: puts the suggestion into the search box. */
class PromptImageClickListener implements View.OnClickListener {

    private final SearchPromptAdapter<?> adapter;
    private final String text;

    PromptImageClickListener(SearchPromptAdapter<?> adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        adapter.editText.setText(text);
        adapter.editText.setSelection(text.length());
    }
}
