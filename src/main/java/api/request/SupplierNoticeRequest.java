/*
 * Fetches a supplier's notices with a page size of 100. The reply is split into the latest notice
 * and the full notice list, both stored in a NoticeGroup.
 */
package api.request;

import com.qualedex.application.model.Notice;
import com.qualedex.application.model.NoticeGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class SupplierNoticeRequest extends ApiRequest<NoticeGroup<Notice>> {

    public SupplierNoticeRequest(String uid) {
        params.putString("uid", uid);
        // No page number is sent, only the page size.
        params.putInt("pageSize", 100);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Supplier/Notice";
    }

    @Override
    public NoticeGroup<Notice> parseResponse(String response) {
        NoticeGroup<Notice> noticeGroup = new NoticeGroup<Notice>();
        try {
            JSONObject jo = new JSONObject(response);
            // latestNotice is parsed as a single Notice and notices as a list. A reply that is not
            // a JSON object leaves both unset.
            noticeGroup.setLatestNotice(JsonParser.parseObject(jo.optString("latestNotice"), Notice.class));

            String notices = jo.optString("notices");
            List<Notice> list = JsonParser.parseList(notices, Notice.class);
            noticeGroup.setList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return noticeGroup;
    }
}
