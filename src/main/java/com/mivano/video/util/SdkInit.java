/*
 * Declares an empty class with no fields or methods.
 */
package com.mivano.video.util;

public class SdkInit {
}
