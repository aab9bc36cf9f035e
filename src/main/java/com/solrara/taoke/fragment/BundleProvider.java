package com.solrara.taoke.fragment;

import android.os.Bundle;

/**
 * <br>
 * 功能简述:需要外部数据的Fragment实现这个接口
 */
public interface BundleProvider {

	/**
	 * 返回来源activity提供的参数
	 * @param isBackAction 是否是返回操作
	 */
	public Bundle provideBundle(boolean isBackAction);

}
