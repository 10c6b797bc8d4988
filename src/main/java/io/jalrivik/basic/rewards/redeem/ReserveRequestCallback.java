/*
 * Receives the ReserveStampRequest that StampCardAdapter builds once rewards for a card are
 * chosen.
 */
package io.jalrivik.basic.rewards.redeem;

import io.jalrivik.basic.rest.request.ReserveStampRequest;

interface ReserveRequestCallback {
    void onReserve(ReserveStampRequest request);
}
