/*
 * Class with one public instance method, oo, whose body is empty.
 */
package org.almefen.commons.ssl;

public class SSLUtil {

    public void oo() {
    }
}
