/*
 * Checks request-body signing and reply parsing. sign and signPhp build a lowercase SHA-1 hex of
 * the parameters sorted by name, joined as key=value with "&", with a salt appended directly after
 * the last value. clientId and stamp are among the signed parameters. JsonUtils turns reply JSON
 * into response objects and gives null for non-JSON text. Runs as plain JUnit without Robolectric.
 */
package org.almefen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.almefen.net.request.CheckUnionidRequestBody;
import org.almefen.net.request.FeedbackRequestBody;
import org.almefen.net.response.WxSendSmsResponse;
import org.almefen.net.util.JsonUtils;
import org.junit.Test;

public class RequestBodySignTest {

    /**
     * Gives the lowercase hex SHA-1 of the UTF-8 text. "%02x" zero-pads each byte to two
     * characters, and a negative byte prints as unsigned (-1 gives "ff").
     */
    private static String sha1(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Test
    public void signHashesTheSortedParametersWithTheSaltAndFollowsTheFields() throws Exception {
        FeedbackRequestBody.Builder builder = new FeedbackRequestBody.Builder();
        builder.setProblemType("t").setProblem("p").setContactWay("c");
        builder.setUserId("u1").sign();

        // No clientId was set, so sign filled in "0101".
        assertEquals("0101", builder.getClientId());
        // The keys appear alphabetically: clientId, contactWay, problem, problemType, stamp,
        // userId. The salt follows the last value with no separator.
        assertEquals(sha1("clientId=0101&contactWay=c&problem=p&problemType=t&stamp=" + builder.getStamp()
                + "&userId=u1SIGN_SALT_PLACEHOLDER"), builder.getSign());

        String first = builder.getSign();
        builder.setProblem("q");
        builder.sign();
        // Signing again after a field changes gives a new sign, so sign reads the current fields
        // each time.
        assertNotEquals(first, builder.getSign());
    }

    @Test
    public void signPhpUsesThePhpSaltAndTheClientIdSet() throws Exception {
        CheckUnionidRequestBody.Builder builder = new CheckUnionidRequestBody.Builder();
        // A clientId set explicitly, here "0003", is the one signed.
        builder.setUnionid("wx1").setClientId("0003");
        builder.signPhp();

        // Same scheme as sign, but signPhp appends its own salt.
        assertEquals(sha1("clientId=0003&stamp=" + builder.getStamp() + "&unionid=wx1PHP_SIGN_SALT_PLACEHOLDER"),
                builder.getSign());
    }

    @Test
    public void replyParsesStatusAndMessageAndNonJsonGivesNull() {
        WxSendSmsResponse reply = JsonUtils.json2Object("{\"statusCode\":500,\"message\":{\"msg\":\"too often\"}}",
                WxSendSmsResponse.class);
        assertEquals(500, reply.getStatusCode());
        // message is a nested object whose msg field holds the text.
        assertEquals("too often", reply.getMessage().getMsg());

        // A non-JSON body, such as an HTML error page, parses to null instead of throwing.
        assertNull(JsonUtils.json2Object("<html>502</html>", WxSendSmsResponse.class));
    }
}
