/*
 * Parses a page of tags from a JSON object into a TagPage: an optional "tags" array of TagBean and
 * an optional total page count.
 */
package com.solrara.parser;

import com.solrara.bean.TagBean;
import com.solrara.bean.TagPage;
import com.solrara.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagPageParser implements Serializable {

    public static TagPage parse(String returnstr) throws JSONException {
        TagPage tagPage = new TagPage();
        // Blank input returns an empty TagPage rather than null.
        if (!StringUtil.isBlank(returnstr)) {

            JSONObject obj = new JSONObject(returnstr);
            if (obj.has("tags")) {
                JSONArray jsonArray = obj.getJSONArray("tags");
                List<TagBean> tagBeans = new ArrayList<TagBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    TagBean tagBean = new TagBean();

                    // All four tag fields are required; an element missing any one of them throws
                    // JSONException and aborts the page.
                    tagBean.setTagId(jb.getString("tag_id"));
                    tagBean.setTagImage(jb.getString("tag_image"));
                    tagBean.setTargetUrl(jb.getString("target_url"));
                    tagBean.setTagName(jb.getString("tag_name"));

                    tagBeans.add(tagBean);

                }
                tagPage.setTags(tagBeans);

            }
            // Pages can be reported without tags, and tags without a page count; each key is
            // checked on its own.
            if (obj.has("total_page")) {
                tagPage.setTotalPage(obj.getInt("total_page"));
            }
        }
        return tagPage;
    }

}
