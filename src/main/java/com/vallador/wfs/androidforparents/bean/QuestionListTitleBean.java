/*
 * Plain holder for one question header: its id, end flag, title and start time, each with a getter
 * and a setter and no validation.
 */
package com.vallador.wfs.androidforparents.bean;

public class QuestionListTitleBean {

    private int questId;
    /**
     * An int flag, so an unset value reads as 0.
     */
    private int questIsEnd;
    private String questTitle;
    private String startTime;

    public int getQuestId() {
        return questId;
    }

    public void setQuestId(int questId) {
        this.questId = questId;
    }

    public int getQuestIsEnd() {
        return questIsEnd;
    }

    public void setQuestIsEnd(int questIsEnd) {
        this.questIsEnd = questIsEnd;
    }

    public String getQuestTitle() {
        return questTitle;
    }

    public void setQuestTitle(String questTitle) {
        this.questTitle = questTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
