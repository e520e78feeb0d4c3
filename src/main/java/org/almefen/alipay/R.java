package org.almefen.alipay;

public final class R {

    private R() {
        /* cannot be instantiated */
    }


    public static final class string {

        private string() {
        }


        public static final int app_name = 2131820693;
    }
}
