/*
 * Builds absolute endpoint URLs by joining the API_URL base with a path suffix and, for most
 * endpoints, a query string. The login URL is the only one whose values are URL-encoded. Integer
 * parameters are added either by concatenation or by String.format with %s, and both produce plain
 * decimal digits. Endpoints whose data goes in a POST body return the bare path.
 */
package com.vallador.wfs.androidforparents.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetString {

    /**
     * Base of every URL built here; it has no trailing slash, so each suffix supplies the leading
     * "/".
     */
    public static final String API_URL = "http://school-api.example";

    public static final String JUDGE_LOGIN_SUFFIX_URL = "/default/is_cookie_expired.json";

    public static final String SCHOOL_LIST_SUFFIX_URL = "/default/get_school_list.json";

    public static final String LOG_SUFFIX_URL = "/default/restful_login.json";

    public static final String PARENT_INFO_SUFFIX_URL = "/parent_api/get_parent_info.json";

    public static final String VERSION_CHECK_SUFFIX_URL = "/api_user/check_update.json";

    public static final String SCHEDULE_SUFFIX_URL = "/parent_api/course_schedule.json";

    public static final String CLASS_TEACHER_SUFFIX_URL = "/parent_api/get_class_teacher_list.json";

    public static final String HOMEWORK_SUFFIX_URL = "/parent_api/get_homework_list.json";

    public static final String EXAM_LIST_SUFFIX_URL = "/exam_result_changes/get_student_exam_list.json";

    public static final String EXAM_SCORE_DETAIL_SUFFIX_URL = "/exam_result_changes/get_student_exam_result.json";

    public static final String COURSE_SELECT_LIST_SUFFIX_URL = "/parent_api/choose_index.json";

    public static final String COURSE_SELECT_SUFFIX_URL = "/parent_api/choose_course.json";

    public static final String COURSE_CANCEL_SUFFIX_URL = "/parent_api/cancel_course.json";

    public static final String SAFE_NOTIFY_SUFFIX_URL = "/parent_api/safety_index.json";

    public static final String CONTACTS_LIST_SUFFIX_URL = "/parent_api/teacher_contact.json";

    public static final String START_OR_END_QUESTION_SUFFIX_URL = "/parent_api/ask_question.json";

    public static final String QUESTION_LIST_SUFFIX_URL = "/parent_api/get_conversaton_list.json";

    public static final String ALBUM_LIST_SUFFIX_URL = "/api_user/get_class_album.json";

    public static final String PHOTO_LIST_SUFFIX_URL = "/api_user/get_album_image_list.json";

    public static String getJudgeLoginUrl() {
        return API_URL + JUDGE_LOGIN_SUFFIX_URL;
    }

    public static String getSchoolListUrl() {
        return API_URL + SCHOOL_LIST_SUFFIX_URL;
    }

    public static String getLogConfigUrl(String school_abbrev, String username, String password) {
        // remember_me and is_parent are fixed values. For example, username "a b" is sent as
        // "a+b", because URLEncoder encodes a space as "+".
        String url = API_URL + LOG_SUFFIX_URL + "?school_abbrev=" + encode(school_abbrev) + "&username=" + encode(username) + "&password=" + encode(password) + "&remember_me=on" + "&is_parent=1";
        return url;
    }

    // Encodes a query parameter value; null is kept so the URL reads "null" as before.
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Every Java platform must support UTF-8, so the fallback that returns the raw value
            // is not reached in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String getParentInfoUrl() {
        return API_URL + PARENT_INFO_SUFFIX_URL;
    }

    public static String getVersionCheckUrl(int versionID) {
        // For example, versionID 12 gives ".../api_user/check_update.json?client_version_no=12".
        return API_URL + VERSION_CHECK_SUFFIX_URL + "?client_version_no=" + versionID;
    }

    public static String getScheduleUrl(int studentID) {
        return API_URL + SCHEDULE_SUFFIX_URL + "?stu_id=" + studentID;
    }

    public static String getTeacherListUrl(int studentID) {
        return API_URL + CLASS_TEACHER_SUFFIX_URL + "?stu_id=" + studentID;
    }

    /**
     * For example, classID 5, pageIndex 1 and pageSize 20 give
     * "?class_id=5&page_index=1&page_size=20" after the homework path.
     */
    public static String getHomeworkSuffixUrl(int classID, int pageIndex, int pageSize) {
        return API_URL + HOMEWORK_SUFFIX_URL + "?class_id=" + classID + "&page_index=" + pageIndex + "&page_size=" + pageSize;
    }

    public static String getExamListUrl(int stu_id, int pageIndex, int pageSize){
        String url = API_URL + EXAM_LIST_SUFFIX_URL;
        // %s applied to an Integer calls toString, so no locale digit grouping is added; the
        // result matches plain concatenation.
        String paramStr = String.format("?stu_id=%s&page_index=%s&page_size=%s",stu_id,pageIndex,pageSize);
        url = url + paramStr;
        return url;
    }

    public static String getExamScoreDetailUrl(int stu_id, int exam_id){
        String url = API_URL + EXAM_SCORE_DETAIL_SUFFIX_URL;
        String paramStr = String.format("?stu_id=%s&exam_id=%s",stu_id,exam_id);
        url = url + paramStr;
        return url;
    }
    public static String getCourseSelectListUrl(int stu_id){
        String url = API_URL + COURSE_SELECT_LIST_SUFFIX_URL;
        String paramStr = String.format("?stu_id=%s",stu_id);
        url = url + paramStr;
        return url;
    }

    /**
     * No query string here: RemoteApi sends stu_id and elective_id as POST parameters to this path
     * and to the cancel path.
     */
    public static String getCourseSelectUrl(){
        return API_URL + COURSE_SELECT_SUFFIX_URL;
    }

    public static String getCourseCancelUrl(){
        return API_URL + COURSE_CANCEL_SUFFIX_URL;
    }

    public static String getSafeNotifyUrl(int pageIndex, int pageSize) {
        String url = API_URL + SAFE_NOTIFY_SUFFIX_URL;
        String paramStr = String.format("?page_index=%s&page_size=%s",pageIndex,pageSize);
        url = url + paramStr;
        return url;
    }

    public static String getContactListUrl (String classIDList){
        // classIDList is inserted as given, without encoding, so the caller must pass it already
        // in the form the server expects.
        return API_URL + CONTACTS_LIST_SUFFIX_URL + "?class_ids=" + classIDList;
    }

    /**
     * relativeUrl is appended directly after the base, so it needs its own leading "/" to form a
     * valid path.
     */
    public static String getDownloadUrl(String relativeUrl) {
        return API_URL + relativeUrl;
    }

    /**
     * Starting and ending a question share one path; only the POST parameters differ.
     */
    public static String getStartoRoEndQuestUrl() {return API_URL + START_OR_END_QUESTION_SUFFIX_URL;
    }

    public static String getQuestionListUrl(int stu_id, int teacher_id, int pageIndex, int pageSize){
        String url = API_URL + QUESTION_LIST_SUFFIX_URL;
        // For example, stu_id 3, teacher_id 8, pageIndex 1 and pageSize 10 give
        // "?stu_id=3&teacher_id=8&page_index=1&page_size=10".
        String paramStr = String.format("?stu_id=%s&teacher_id=%s&page_index=%s&page_size=%s", stu_id, teacher_id, pageIndex, pageSize);
        url = url+ paramStr;
        return url;
    }

    public static String getAlbumListUrl(int class_id, int pageIndex, int pageSize){
        String url = API_URL + ALBUM_LIST_SUFFIX_URL;
        String paramStr = String.format("?class_id=%s&page_index=%s&page_size=%s", class_id, pageIndex, pageSize);
        url = url + paramStr;
        return url;
    }

    public static String getPhotoListUrl(int album_id, int pageIndex, int pageSize){
        String url = API_URL + PHOTO_LIST_SUFFIX_URL;
        String paramStr = String.format("?album_id=%s&page_index=%s&page_size=%s", album_id, pageIndex, pageSize);
        url = url + paramStr;
        return url;
    }
}
