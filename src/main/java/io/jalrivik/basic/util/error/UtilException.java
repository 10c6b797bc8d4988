/*
 * Checked exception with no message or cause of its own.
 */
package io.jalrivik.basic.util.error;

public class UtilException extends Exception {

    public UtilException() {
        super();
    }
}
