package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;

/**
 * The answer to the floating drawer's search-box hint request (SearchApi, usdk/vip/searchhint).
 * No page of the tree asks for hints or reads them, so only the code and message are kept.
 */
public class SearchHintData extends BaseResponse {
}
