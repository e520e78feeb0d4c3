/*
 * Static flags shared across the app, each false until some caller sets it.
 */
package org.almefen.commons.util;

public class Contants {

    public static boolean isReFresh = false;

    public static boolean isRefreshVideoQuery = false;

    public static boolean isRefreshStars = false;

}
