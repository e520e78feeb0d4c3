package org.almefen.net.response;

import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * Reply to a file upload; result lists what the server returns for the file, the stored path
 * at index 1.
 */
public class UpYunResponseBody extends BaseResponse {
    /**
     * Read the path only when the list is non-null and has at least two entries.
     */
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
