package org.almefen.net;

import java.util.Calendar;
import java.util.TreeMap;

import org.almefen.net.util.SHA;
import org.almefen.net.util.StringUtil;

/**
 * Base of the request bodies, which are sent as JSON. Each body has a Builder holding the same
 * fields; the Builder puts them, with clientId and stamp, into an ordered map and signs that map.
 * The clientId, stamp and sign then go into the request header. The keys are sorted (TreeMap),
 * as in CheckLogin. clientId is "0101", the net host's id, unless the api calls set "0003";
 * stamp is in seconds.
 */
public abstract class RequestBody {

    public static abstract class Builder<T extends RequestBody> {
        /**
         * Sorted keys make the joined string, and so the sign, the same whatever order the params
         * were put in.
         */
        private final TreeMap<String, String> anOrderedMap = new TreeMap<>();
        private String clientId = "0101";
        /**
         * Taken once when the Builder is made, in seconds: 1700000000123 ms becomes 1700000000. A
         * Builder kept around signs with that old stamp.
         */
        private long stamp = Calendar.getInstance().getTimeInMillis() / 1000L;
        private String sign;

        public String getClientId() {
            return clientId;
        }

        public Builder<T> setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public long getStamp() {
            return stamp;
        }

        public String getSign() {
            return sign;
        }

        public TreeMap<String, String> getAnOrderedMap() {
            return anOrderedMap;
        }

        public void putParamsToOrderedMap() {
            // Subclasses call this first and then add their own keys.
            getAnOrderedMap().put("clientId", getClientId());
            getAnOrderedMap().put("stamp", getStamp() + "");
        }

        /**
         * Signs for the net host: SHA-1 of the sorted parameters joined by StringUtil.concact.
         */
        public void sign() {
            // Clearing first keeps keys from an earlier sign() out of this one. Values set after
            // signing are not covered by the sign.
            anOrderedMap.clear();
            putParamsToOrderedMap();
            sign = SHA.SHA1(StringUtil.concact(anOrderedMap));
        }

        /**
         * Signs for the api host: SHA-1 of the sorted parameters joined by StringUtil.concactPhp.
         */
        public void signPhp() {
            anOrderedMap.clear();
            putParamsToOrderedMap();
            sign = SHA.SHA1(StringUtil.concactPhp(anOrderedMap));
        }

        public abstract T create();
    }
}
