// Stand-in for the bot runtime, which is not available here: a plain data class of its settings model.
package com.dorsadex.studio.bot.model;

public class OcrSettings {

    private String apiBaseUrl;
    private int checkCompletionStatus;
    private int completeWaitingTime;

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public int getCheckCompletionStatus() {
        return checkCompletionStatus;
    }

    public void setCheckCompletionStatus(int checkCompletionStatus) {
        this.checkCompletionStatus = checkCompletionStatus;
    }

    public void setCompleteWaitingTime(int completeWaitingTime) {
        this.completeWaitingTime = completeWaitingTime;
    }
}
