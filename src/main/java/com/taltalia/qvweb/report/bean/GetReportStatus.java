/*
 * Holds the data of a report-status response: the client id, the log demand id later sent with
 * uploads, and a status that counts as enabled only when it equals 1.
 */
package com.taltalia.qvweb.report.bean;

public class GetReportStatus {
    private Integer status;

    private String clientId;
    private String logDemandId;

    public String getClientId() {
        return clientId;
    }

    public String getLogDemandId() {
        return logDemandId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setLogDemandId(String logDemandId) {
        this.logDemandId = logDemandId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
