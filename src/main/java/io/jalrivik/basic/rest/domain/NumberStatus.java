/*
 * Pairs a mobile number with its verification status, which is one of the three Status constants.
 */
package io.jalrivik.basic.rest.domain;

public class NumberStatus {

    private String mobileNumber;
    private Status status;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Status getStatus() {
        return status;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NumberStatus{" +
                "mobileNumber='" + mobileNumber + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * toString prints the constant's name, such as PENDING_VERIFICATION; status stays null until
     * setStatus is called.
     */
    public enum Status {
        VERIFIED,
        PENDING_VERIFICATION,
        INTIAL
    }
}
