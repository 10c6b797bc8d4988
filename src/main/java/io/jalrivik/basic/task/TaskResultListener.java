/*
 * Declares no methods, so implementing it adds no behaviour or contract.
 */
package io.jalrivik.basic.task;

public interface TaskResultListener {
}
