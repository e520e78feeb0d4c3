// Stand-in for the BokeCC live SDK's QuestionnaireStatisInfo data object.
package com.bokecc.sdk.mobile.live.pojo;

public class QuestionnaireStatisInfo {
}
