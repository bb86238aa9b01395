/*
 * Holds app-wide state as static fields on the Application subclass, which Android creates once
 * per process before any activity. Screens share ids, flags and names by calling the static
 * setters and getters, and all of it is lost when the process ends. Only the day/night mode is
 * saved: onCreate reads it from the "NightMode" preferences, hands it to NightOwl, and the nested
 * observer writes back each change that NightOwl reports. onCreate also stores the instance so
 * that code without a Context can reach the Application.
 */
package com.sylera.global;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

import com.asha.nightowllib.NightOwl;
import com.asha.nightowllib.observer.IOwlObserver;
import com.liulishuo.filedownloader.FileDownloader;
import com.sylera.utils.CrashApplication;

/**
 * Every field is static, so a value set by one screen stays visible to all later screens until it
 * is set again. Fields start as null, false or 0 at each process start, so callers must handle a
 * missing value.
 */
public class CustomerInfo extends CrashApplication {
    private static String bookId;//书籍id
    private static boolean isDeleteError = false;//是否刷新错题
    private static String subjectName;//当前科目名称
    private static String privateeduId;//班级报考id
    private static String categoryId;//此科目下得考试分类id如：公共科
    private static String UserID;
    private static String subjectId;//此科目得id
    private static String paperId;//试卷id
    private static String goodsIdPay;//支付订单id
    private static String examQuestionId;//笔记所属问题id
    private static String goodsId;//此班级得id
    private static boolean isVideoParticularsHide = false;
    private static String goodsType;//商品类型
    private static String leafId;//提款 跳转id 试卷id等
    /**
     * Public and also reachable through getIsPay and setIsPay, so writes can come from either
     * path. It starts as the string "0" rather than null, so a string comparison on it is safe
     * before any setter has run.
     */
    public static String isPay = "0";//是否付过款的标志
    private static String goodsNamePay;//支付订单名称
    private static String pwd;
    private static boolean isCourse;
    private static String courseId;//提款 跳转课程id 试卷id等
    private static String VideoID;
    private static String chapterId;//提款 跳转chapterId 试卷id等
    private static String handoutDataType;//手册类型 教材 真题 背诵范围
    private static boolean handoutType;//跳转手册的方式 false -- 0 分类查询  此方式只存在与科目查询跳转进入  科目id已被占用
    private static boolean loginMode = false; //进入登录界面模式  false -- 0  token已过期或者未登录
    private static boolean finish;
    private static boolean productFinishLoad;
    private static String showGradeType;//显示错题主要考点和冲刺列表
    private static String scrollTerms;//点击考点查询条件
    private static String categoryName;

    /**
     * No code here reads or writes wxpayByTop or wxpay except their getters and setters, and both
     * start at 0.
     */
    public static int getWxpayByTop() {
        return wxpayByTop;
    }

    public static void setWxpayByTop(int wxpayByTop) {
        CustomerInfo.wxpayByTop = wxpayByTop;
    }

    private static int wxpayByTop;
    private static int wxpay;

    public static int getWxpay() {
        return wxpay;
    }
    public static void setWxpay(int wxpay) {
        CustomerInfo.wxpay = wxpay;
    }
    public static String getUserName() {
        return userName;
    }
    public static void setUserName(String userName) {
        CustomerInfo.userName = userName;
    }

    private static String userName;//记录手机号


    public static String getPwd() {
        return pwd;
    }

    public static String getIsPay() {
        return isPay;
    }

    public static void setIsPay(String isPay) {
        CustomerInfo.isPay = isPay;
    }

    public static void setPwd(String pwd) {
        CustomerInfo.pwd = pwd;
    }


    public static String getSubjectName() {
        return subjectName;
    }

    public static void setSubjectName(String subjectName) {
        CustomerInfo.subjectName = subjectName;
    }



    /**
     * Null until onCreate runs. setmInstance can overwrite it, so getInstance and getmInstance
     * return whatever was stored last.
     */
    public static CustomerInfo mInstance;

    @Override
    public void onCreate() {
        // Calls super first so the parent application's setup runs before this class's work.
        super.onCreate();
        // Stored before the other setup steps, so the instance can be reached from the moment the
        // rest of onCreate runs.
        mInstance = this;
        // Runs in onCreate so NightOwl already has its mode before the first activity is created
        // and themed.
        nightMode();
        // Sets FileDownloader up with the application context once, during process start-up.
        FileDownloader.setupOnApplicationOnCreate(this);
    }

    /**
     * 白天和黑夜模式
     */
    private void nightMode() {
        // The file name "NightMode" and key "mode" must match the ones used in SkinObserver. If
        // they differ, a saved mode would never be read back.
        SharedPreferences preferences = getSharedPreferences("NightMode",
                MODE_PRIVATE);
        // Falls back to 0 when nothing is saved yet, for example on first launch. With nothing
        // saved, NightOwl starts in mode 0.
        mode = preferences.getInt("mode", 0);
        // Registers SkinObserver as NightOwl's subscriber, so each mode change from then on flows
        // through onSkinChange.
        NightOwl.builder().subscribedBy(new SkinObserver()).defaultMode(mode).create();
    }

    /**
     * The in-memory copy of the current mode. onCreate sets it and SkinObserver updates it.
     */
    private static int mode;

    /**
     * Changes only the static field. It neither persists the value nor tells NightOwl, so the next
     * process start still reads the stored mode.
     */
    public static void setMode(int mode) {
        CustomerInfo.mode = mode;
    }

    public static int getMode() {
        return mode;
    }


    public static CustomerInfo getInstance() {
        return mInstance;
    }

    /**
     * Static nested class, so it holds no reference to the Application. It reaches preferences
     * through the Activity passed in the callback, which points to the same per-app file.
     */
    private static class SkinObserver implements IOwlObserver {
        @Override
        public void onSkinChange(int mode, Activity activity) {
            // Updates the static copy first, so getMode reflects the new value even before the
            // preference write finishes.
            setMode(mode);
            SharedPreferences preferences = activity.getSharedPreferences("NightMode",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("mode", mode);
            // Uses apply, so the write is queued without waiting for disk. A read straight from
            // the file right after this may briefly see the old value, but getMode is already
            // current.
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }

    public static boolean isCourse() {
        return isCourse;
    }

    public static void setCourse(boolean course) {
        isCourse = course;
    }

    public static String getVideoID() {
        return VideoID;
    }

    public static boolean isVideoParticularsHide() {
        return isVideoParticularsHide;
    }

    public static void setVideoParticularsHide(boolean videoParticularsHide) {
        isVideoParticularsHide = videoParticularsHide;
    }

    public static void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public static String getUserID() {
        return UserID;
    }

    public static void setUserID(String userID) {
        UserID = userID;
    }


    public static String getCourseId() {
        return courseId;
    }

    public static void setCourseId(String courseId) {
        CustomerInfo.courseId = courseId;
    }

    public static String getCategoryName() {
        return categoryName;
    }

    public static boolean isProductFinishLoad() {
        return productFinishLoad;
    }

    public static void setProductFinishLoad(boolean productFinishLoad) {
        CustomerInfo.productFinishLoad = productFinishLoad;
    }

    public static void setCategoryName(String categoryName) {
        CustomerInfo.categoryName = categoryName;
    }

    /**
     * textWidth and textHeight are plain shared ints, 0 until some caller sets them. Nothing here
     * computes them.
     */
    private static int textWidth;

    public static int getTextWidth() {
        return textWidth;
    }

    public static void setTextWidth(int textWidth) {
        CustomerInfo.textWidth = textWidth;
    }

    public static int getTextHeight() {
        return textHeight;
    }

    public static void setTextHeight(int textHeight) {
        CustomerInfo.textHeight = textHeight;
    }

    private static int textHeight;

    public static String getPrivateeduId() {
        return privateeduId;
    }

    public static void setPrivateeduId(String privateeduId) {
        CustomerInfo.privateeduId = privateeduId;
    }

    public static String getGoodsType() {
        return goodsType;
    }

    public static void setGoodsType(String goodsType) {
        CustomerInfo.goodsType = goodsType;
    }

    public static String getGoodsId() {
        return goodsId;
    }

    public static void setGoodsId(String goodsId) {
        CustomerInfo.goodsId = goodsId;
    }

    /**
     * Defaults to false, as set in its declaration.
     */
    public static boolean isDeleteError() {
        return isDeleteError;
    }

    public static void setDeleteError(boolean deleteError) {
        isDeleteError = deleteError;
    }

    public static String getLeafId() {
        return leafId;
    }

    public static void setLeafId(String leafId) {
        CustomerInfo.leafId = leafId;
    }

    public static String getHandoutDataType() {
        return handoutDataType;
    }

    public static void setHandoutDataType(String handoutDataType) {
        CustomerInfo.handoutDataType = handoutDataType;
    }

    /**
     * Same field as getInstance. Either getter works.
     */
    public static CustomerInfo getmInstance() {
        return mInstance;
    }

    public static void setmInstance(CustomerInfo mInstance) {
        CustomerInfo.mInstance = mInstance;
    }

    public static String getBookId() {
        return bookId;
    }

    public static void setBookId(String bookId) {
        CustomerInfo.bookId = bookId;
    }

    /**
     * False by default, which per the field's comment selects the category query path.
     */
    public static boolean isHandoutType() {
        return handoutType;
    }

    public static void setHandoutType(boolean handoutType) {
        CustomerInfo.handoutType = handoutType;
    }

    public static boolean isFinish() {
        return finish;
    }

    public static void setFinish(boolean finish) {
        CustomerInfo.finish = finish;
    }


    /**
     * Starts false, the mode the field's comment ties to an expired token or no login.
     */
    public static boolean isLoginMode() {
        return loginMode;
    }

    public static void setLoginMode(boolean loginMode) {
        CustomerInfo.loginMode = loginMode;
    }

    public static String getExamQuestionId() {
        return examQuestionId;
    }

    public static void setExamQuestionId(String examQuestionId) {
        CustomerInfo.examQuestionId = examQuestionId;
    }

    public static String getScrollTerms() {
        return scrollTerms;
    }

    public static void setScrollTerms(String scrollTerms) {
        CustomerInfo.scrollTerms = scrollTerms;
    }

    public static String getShowGradeType() {
        return showGradeType;
    }

    public static void setShowGradeType(String showGradeType) {
        CustomerInfo.showGradeType = showGradeType;
    }

    /**
     * allErrorTopicAnalysisFlag, knowledgeFlag and errorTopicAnalysisFlag are separate booleans
     * that all start false. Setting one leaves the others unchanged, so callers must reset any
     * they no longer want.
     */
    public static boolean isAllErrorTopicAnalysisFlag() {
        return allErrorTopicAnalysisFlag;
    }

    public static void setAllErrorTopicAnalysisFlag(boolean allErrorTopicAnalysisFlag) {
        CustomerInfo.allErrorTopicAnalysisFlag = allErrorTopicAnalysisFlag;
    }


    private static boolean allErrorTopicAnalysisFlag;
    public static boolean isKnowledgeFlag() {
        return knowledgeFlag;
    }

    public static void setKnowledgeFlag(boolean knowledgeFlag) {
        CustomerInfo.knowledgeFlag = knowledgeFlag;
    }

    private static boolean knowledgeFlag;
    public static boolean isErrorTopicAnalysisFlag() {
        return errorTopicAnalysisFlag;
    }

    public static void setErrorTopicAnalysisFlag(boolean errorTopicAnalysisFlag) {
        CustomerInfo.errorTopicAnalysisFlag = errorTopicAnalysisFlag;
    }

    private static boolean errorTopicAnalysisFlag;//跳转用

    public static String getPaperResultId() {
        return paperResultId;
    }

    public static void setPaperResultId(String paperResultId) {
        CustomerInfo.paperResultId = paperResultId;
    }

    private static String paperResultId;//跳转用

    public static String getRealOrPayExam() {
        return realOrPayExam;
    }

    public static void setRealOrPayExam(String realOrPayExam) {
        CustomerInfo.realOrPayExam = realOrPayExam;
    }

    private static String realOrPayExam;//跳转用


    /**
     * Defaults to 0 until set. No check limits which ints are accepted.
     */
    public static int getQuestionsType() {
        return questionsType;
    }

    public static void setQuestionsType(int questionsType) {
        CustomerInfo.questionsType = questionsType;
    }

    private static int questionsType;//跳转用

    public static String getPaperId() {
        return paperId;
    }

    public static void setPaperId(String paperId) {
        CustomerInfo.paperId = paperId;
    }

    public static String getChapterId() {
        return chapterId;
    }

    public static void setChapterId(String chapterId) {
        CustomerInfo.chapterId = chapterId;
    }

    /**
     * Kept apart from UserID. Setting one never changes the other.
     */
    public static String getCustomerId() {
        return customerId;
    }

    public static void setCustomerId(String customerId) {
        CustomerInfo.customerId = customerId;
    }

    private static String customerId;//跳转用


    public static String getSubjectId() {
        return subjectId;
    }

    public static void setSubjectId(String subjectId) {
        CustomerInfo.subjectId = subjectId;
    }

    public static String getCategoryId() {
        return categoryId;
    }

    public static void setCategoryId(String categoryId) {
        CustomerInfo.categoryId = categoryId;
    }

    /**
     * goodsIdPay and goodsNamePay are independent of goodsId. Changing the order fields leaves the
     * class id untouched, and the reverse is also true.
     */
    public static String getGoodsIdPay() {
        return goodsIdPay;
    }

    public static void setGoodsIdPay(String goodsIdPay) {
        CustomerInfo.goodsIdPay = goodsIdPay;
    }

    public static String getGoodsNamePay() {
        return goodsNamePay;
    }

    /**
     * Stores the name as given, including null, with no link to goodsIdPay. Callers that need the
     * pair to match must set both.
     */
    public static void setGoodsNamePay(String goodsNamePay) {
        CustomerInfo.goodsNamePay = goodsNamePay;
    }
}
