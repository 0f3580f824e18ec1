/*
 * Static entry point for every server call. Each method builds its URL through NetString and hands
 * it, with the caller's callback, to one shared OkHttpClientManager. Queries use _getAsyn, course
 * choice and question start or end use _postAsyn with Param pairs, and images use _getAsStream
 * with a bytes callback. initCookieHandler must run before any other method, because until then
 * httpClient is null and every call would throw a NullPointerException. No method returns a value;
 * results reach the caller only through the callback.
 */
package com.vallador.wfs.androidforparents.net;

import android.content.Context;

public class RemoteApi {

    /**
     * Static, so all callers share it; it is assigned only in initCookieHandler.
     */
    private static OkHttpClientManager httpClient;

    public static void initCookieHandler(Context context) {
        // Calling this again replaces the reference with whatever getInstance returns for the new
        // context.
        httpClient = OkHttpClientManager.getInstance(context);
    }

    public static void judeLogin(OkHttpClientManager.ResultCallback resultCallback) {
        String url = NetString.getJudgeLoginUrl();
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getSchools(OkHttpClientManager.ResultCallback resultCallback) {
        String url = NetString.getSchoolListUrl();
        httpClient._getAsyn(url, resultCallback);
    }

    /**
     * params must hold at least three values, in the order school abbreviation, username,
     * password. Fewer throws ArrayIndexOutOfBoundsException, and any extras are ignored.
     */
    public static void login(OkHttpClientManager.ResultCallback resultCallback, String... params) {
        String school_abbrev = params[0];
        String username = params[1];
        String password = params[2];

        // The credentials travel in the GET query string, encoded by NetString.getLogConfigUrl.
        String url = NetString.getLogConfigUrl(school_abbrev, username, password);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getInfo(OkHttpClientManager.ResultCallback resultCallback) {
        String url = NetString.getParentInfoUrl();
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getVersionCheck(OkHttpClientManager.ResultCallback resultCallback, int versionID) {
        String url = NetString.getVersionCheckUrl(versionID);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getScheduleInfo(OkHttpClientManager.ResultCallback resultCallback, int studentID) {
        String url = NetString.getScheduleUrl(studentID);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getClassTeacherList(OkHttpClientManager.ResultCallback resultCallback, int studentID) {
        String url = NetString.getTeacherListUrl(studentID);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getHomeWorkList(OkHttpClientManager.ResultCallback resultCallback, int classID, int pageIndex, int pageSize) {
        String url = NetString.getHomeworkSuffixUrl(classID, pageIndex, pageSize);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getExamList(OkHttpClientManager.ResultCallback resultCallback, int stu_id, int pageIndex, int pageSize) {
        String url = NetString.getExamListUrl(stu_id, pageIndex, pageSize);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getExamScoreDetail(OkHttpClientManager.ResultCallback resultCallback, int stu_id, int exam_id) {
        String url = NetString.getExamScoreDetailUrl(stu_id, exam_id);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getCourseSelectList(OkHttpClientManager.ResultCallback resultCallback, int stu_id) {
        String url = NetString.getCourseSelectListUrl(stu_id);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void postCourseSelect(OkHttpClientManager.ResultCallback resultCallback, int stu_id, int elective_id) {
        String url = NetString.getCourseSelectUrl ();
        // Both ids are sent as decimal strings in POST parameters; postCourseCancel sends the same
        // two fields to its own path.
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("stu_id", String.valueOf(stu_id));
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("elective_id", String.valueOf(elective_id));
        httpClient._postAsyn(url, resultCallback, param1, param2);
    }

    public static void postCourseCancel(OkHttpClientManager.ResultCallback resultCallback, int stu_id, int elective_id) {
        String url = NetString.getCourseCancelUrl ();
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("stu_id", String.valueOf(stu_id));
        OkHttpClientManager.Param param2 = new OkHttpClientManager.Param("elective_id", String.valueOf(elective_id));
        httpClient._postAsyn(url, resultCallback, param1, param2);
    }

    public static void getSafeNotify(OkHttpClientManager.ResultCallback resultCallback, int pageIndex, int pageSize) {
        String url = NetString.getSafeNotifyUrl(pageIndex, pageSize);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getContactList(OkHttpClientManager.ResultCallback resultCallback, String classIDList) {
        String url = NetString.getContactListUrl(classIDList);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getRemoteImage(String relativeUrl, OkHttpClientManager.BytesResultCallback bytesCallback) {
        String url = NetString.getDownloadUrl(relativeUrl);
        // This uses a BytesResultCallback rather than a ResultCallback, so raw bytes reach the
        // caller.
        httpClient._getAsStream(url, bytesCallback);
    }

    /**
     * The callback is the last argument here and in the two album and photo methods, unlike the
     * earlier methods, so argument order differs across this class.
     */
    public static void getQuestionList(int stu_id, int teacher_id, int pageIndex, int pageSize, OkHttpClientManager.ResultCallback resultCallback){
        String url = NetString.getQuestionListUrl(stu_id, teacher_id, pageIndex, pageSize);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getAlbumList(int class_id, int pageIndex, int pageSize, OkHttpClientManager.ResultCallback resultCallback){
        String url = NetString.getAlbumListUrl(class_id, pageIndex, pageSize);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void getPhotoList(int album_id, int pageIndex, int pageSize, OkHttpClientManager.ResultCallback resultCallback){
        String url = NetString.getPhotoListUrl(album_id, pageIndex, pageSize);
        httpClient._getAsyn(url, resultCallback);
    }

    public static void postStartQuestion(OkHttpClientManager.ResultCallback resultCallback, OkHttpClientManager.Param... params) {
        String url = NetString.getStartoRoEndQuestUrl();
        // postStartQuestion and postEndQuestion send to the same URL. Which action happens depends
        // only on the params the caller supplies, not on which of the two methods is called.
        httpClient._postAsyn(url, resultCallback, params);
    }

    public static void postEndQuestion(OkHttpClientManager.ResultCallback resultCallback, OkHttpClientManager.Param... params) {
        String url = NetString.getStartoRoEndQuestUrl();
        httpClient._postAsyn(url, resultCallback, params);
    }
}
