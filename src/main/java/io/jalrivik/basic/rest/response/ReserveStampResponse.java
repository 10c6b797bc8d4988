/*
 * Mutable bean pairing a Campaign with a reservation id string, on top of whatever state the
 * Request superclass defines.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.request.Request;

public class ReserveStampResponse extends Request {
	
	private Campaign campaign;
	private String reserveId;
	
	public Campaign getCampaign() {
		return campaign;
	}

	public String getReserveId() {
		return reserveId;
	}

	public void setCampaign(Campaign campaign) {
		this.campaign = campaign;
	}

	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}

}
