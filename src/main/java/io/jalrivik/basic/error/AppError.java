package io.jalrivik.basic.error;

/**
 * Marker interface for application errors.
 */
public interface AppError {


}
