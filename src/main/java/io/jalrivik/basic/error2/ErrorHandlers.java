/*
 * Runs a handler's mapper-taking handle with a null mapper.
 */
package io.jalrivik.basic.error2;

public final class ErrorHandlers {
    public static Throwable handle(ErrorHandler handler, Throwable error) {
        return handler.handle(error, null);
    }
}
