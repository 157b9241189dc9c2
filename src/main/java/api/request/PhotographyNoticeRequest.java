package api.request;

import com.qualedex.application.model.Notice;
import com.qualedex.application.model.NoticeGroup;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 摄影平台公告动态
 */
public class PhotographyNoticeRequest extends ApiRequest<NoticeGroup<Notice>> {

    /**
     * The uid selects the store. No page is sent, only a page size of 100, so the studio's
     * notices come in one answer.
     */
    public PhotographyNoticeRequest(String uid) {
        params.putString("uid", uid);
        params.putInt("pageSize", 100);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Sheying/Notice";
    }

    @Override
    public NoticeGroup<Notice> parseResponse(String json) {
        // latestNotice and notices are read separately. On a JSON error the group is returned with
        // neither one set.
        NoticeGroup<Notice> group = new NoticeGroup();
        try {
            JSONObject jsonObject = new JSONObject(json);
            group.setLatestNotice(JsonParser.parseObject(jsonObject.optString("latestNotice"), Notice.class));
            group.setList(JsonParser.parseList(jsonObject.optString("notices"), Notice.class));;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

}
