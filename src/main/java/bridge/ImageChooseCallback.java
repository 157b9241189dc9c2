package bridge;

import java.util.List;

/**
 * Answer to a page's image request: the chosen images, or why there are none.
 */
public interface ImageChooseCallback {

    void onSuccess(List<String> resultList);

    void onFailure(String msg);
}
