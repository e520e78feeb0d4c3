/*
 * Declares an empty class with no fields or methods.
 */
package org.almefen.online.ui.intention;

public class Intention {
}
