package org.almefen.net.response;

import org.almefen.net.BaseResponse;

/**
 * Reply to the study-plan examination call; only the status is read.
 */
public class ExaminationForStudyPlanResponseBody extends BaseResponse {
}
