// Stand-in for the BokeCC live SDK's offline replay listener.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

public interface DWLiveLocalReplayListener extends DWLiveReplayListener {

    void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo);
}
