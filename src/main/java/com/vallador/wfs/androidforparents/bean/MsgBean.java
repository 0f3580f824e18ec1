/*
 * Holds one chat message for display: its direction, its kind, its text, an image URL and a
 * thumbnail URL, a send flag, a time, and a voice length and source. The TYPE_* constants give the
 * values used in typeFrom and typeMsg, and nothing here checks that a stored value is one of them.
 */
package com.vallador.wfs.androidforparents.bean;

public class MsgBean {
    /**
     * Direction values 0 and 1 and kind values 2 to 4 do not overlap, so one int never reads as
     * both a direction and a kind.
     */
    public static final int TYPE_RECEIVED = 0;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_IMGE = 4;

    private String content;
    /*图片的url*/
    private String bmpContentUrl;
    /*缩略图*/
    private String bmpContentThumbUrl;


    public String getBmpContentThumbUrl() {
        return bmpContentThumbUrl;
    }

    public void setBmpContentThumbUrl(String bmpContentThumbUrl) {
        this.bmpContentThumbUrl = bmpContentThumbUrl;
    }

    /**
     * Plain text; no time format is enforced.
     */
    private String time;

    private int typeFrom;//消息来源，来自对方是0，来自自己是1
    private int typeMsg;//消息类型，文本是2，语音是3，图片是4
    /**
     * Starts false for each new message, whichever constructor is used.
     */
    private boolean haveSend;

    private int voiceDuration;//语音的时间
    private String voicePathOrUrl;//语音播放的路径或者网络链接


    public boolean isHaveSend() {
        return haveSend;
    }

    public void setHaveSend(boolean haveSend) {
        this.haveSend = haveSend;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getVoicePathOrUrl() {
        return voicePathOrUrl;
    }

    public void setVoicePathOrUrl(String voicePathOrUrl) {
        this.voicePathOrUrl = voicePathOrUrl;
    }

    /**
     * Sets direction and kind; every other field starts as null, false or 0.
     */
    public MsgBean(int typeFrom, int typeMsg) {
        this.typeFrom = typeFrom;
        this.typeMsg = typeMsg;
    }

    /**
     * Leaves typeFrom and typeMsg at 0. That matches TYPE_RECEIVED but no kind constant, so set
     * the kind before use.
     */
    public MsgBean() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBmpContentUrl() {
        return bmpContentUrl;
    }

    public void setBmpContentUrl(String bmpContentUrl) {
        this.bmpContentUrl = bmpContentUrl;
    }

    public String getTime() {

        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTypeFrom() {
        return typeFrom;
    }

    public void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;
    }

    public int getTypeMsg() {
        return typeMsg;
    }

    public void setTypeMsg(int typeMsg) {
        this.typeMsg = typeMsg;
    }

    public String getContent() {
        return content;
    }
}
