/*
 * Checks search keywords and reports problems by sending empty messages to the given Handler.
 * Message 13 means the keyword is empty. Message 14 means it is empty or blank after being cut to
 * 64 characters and passed through StringUtil.clean.
 */
package com.solrara.searchhelper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.solrara.util.StringUtil;

public class SearchInputHandler {
	private Context context;
	private SearchType searchType;
	private String keyword;
	private String source;
	private Handler handler;

	public SearchInputHandler(Context context, SearchType searchType, String keyword,
			String source, Handler handler) {
		this.context = context;
		this.searchType = searchType;
		this.keyword = keyword;
		this.source = source;
		this.handler = handler;
	}

	public String limitKeyword(String keyword) {
		if (keyword.length() == 0) {
			handler.sendEmptyMessage(13);
			keyword = "";
			return keyword;
		}
		if (keyword.length() > 64) {

			// Longer input keeps only its first 64 chars; a 70-char keyword keeps chars 0 to 63.
			keyword = keyword.substring(0, 64);
		}
		return keyword;

	}

	/**
	 * 检查是否为空或者空格
	 * @param content
	 */
	public void checkKeywordEmpty(String content) {
		// Empty content sends message 13 inside limitKeyword and then message 14 below, because
		// the result is still empty.
		String content_temp = limitKeyword(content);
		content_temp = StringUtil.clean(content_temp);
		if (TextUtils.isEmpty(content_temp)) {
			handler.sendEmptyMessage(14);
		}
	}
	

}
