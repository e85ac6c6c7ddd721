package com.draleto.shihua.mvp.f_common.model.api;

import java.util.Map;

/**
 * Request bodies for the conference calls.
 */
public class RequestParams {

    /**
     * The meeting id goes in param.commonStr, as for delayVideoConference.
     */
    public static Map<String, Object> meetingIdBody(String meetingId) {
        return ApiParams.buildCommonStrParams(meetingId);
    }
}
