package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/**
 * Reply to recording watched video time; only the status is read.
 */
public class VideoWatchResponBody extends BaseResponse {
}
