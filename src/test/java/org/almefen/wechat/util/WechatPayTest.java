package org.almefen.wechat.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WechatPayTest {

    @Test
    public void payIsRefusedWhenWeChatIsNotInstalled() {
        String payInfo = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";
        assertEquals(-1, WechatPay.newPay(RuntimeEnvironment.getApplication()).wechatPay(payInfo));
    }
}
