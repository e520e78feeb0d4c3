// Stand-in for the BokeCC live SDK's QuestionnaireInfo data object.
package com.bokecc.sdk.mobile.live.pojo;

public class QuestionnaireInfo {
}
