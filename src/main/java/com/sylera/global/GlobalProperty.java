/*
 * Constants for the network layer: the key and salt used for request signing, two paper-type
 * codes, and the relative path of every server endpoint, grouped under users, subjects, answering
 * and the shop. The paths carry no host and no leading slash, so they must be joined to a base
 * address before any request is made.
 */
package com.sylera.global;

/**
 * 服务器接口地址及验签参数
 */
public class GlobalProperty {
    //验签参数
    public static final String _pkey = "tiku_android";
    /**
     * Changing the key or the salt changes every signature computed from them, so both must match
     * what the server checks.
     */
    public static final String salt = "sylera_tiku_salt";

    //试卷类型
    public static final String realExam = "RealPaper";
    /**
     * Paper-type codes sent as plain strings, so their exact spelling is part of the request.
     */
    public static final String payExam = "PayPaper";

    //用户
    public static final String login = "customer/login.do";
    public static final String register = "customer/register.do";
    /**
     * Version check endpoint, grouped with the user paths even though it does not act on a
     * customer.
     */
    public static final String latestVersion = "app/latestVersion.do";
    public static final String forgetPwd = "customer/forgetPwd.do";
    public static final String phoneNumberUpdate = "customer/phoneNumberUpdate.do";
    public static final String changeCustomerPsw = "customer/changeCustomerPsw.do";
    public static final String getCustomerBaseInfo = "customer/getCustomerBaseInfo.do";
    public static final String bindCustomerInfo = "customer/bindCustomerInfo.do";
    public static final String cityList = "city/cityList.do";
    public static final String cityUpdate = "city/cityUpdate.do";
    public static final String correct = "customer/correct.do";

    //科目
    public static final String allSubjectInformation = "subject/allSubjectInformation.do";
    public static final String getSubjectUnderChapterInfo = "subject/getSubjectUnderChapterInfo.do";
    public static final String getSubjectRealExamInfo = "subject/getSubjectRealExamInfo.do";
    public static final String getSubjectPayExamInfo = "subject/getSubjectPayExamInfo.do";
    public static final String examQuestionType = "subject/examQuestionType.do";
    public static final String examPlan = "subject/examPlan.do";

    //做题
    public static final String makePaper = "exam/makePaper.do";
    /**
     * Resumes an attempt rather than assembling a new paper as makePaper does.
     */
    public static final String continueDoExam = "exam/continueDoExam.do";
    public static final String submitPaper = "exam/submitPaper.do";
    /**
     * Saves an unfinished attempt, as opposed to submitPaper, which hands it in.
     */
    public static final String tempSavePaper = "exam/tempSavePaper.do";
    public static final String markQuestions = "exam/markQuestions.do";
    public static final String getExamResultData = "exam/getExamResultData.do";
    public static final String examQuestionAnalysis = "exam/examQuestionAnalysis.do";
    public static final String errorExam = "exam/errorExam.do";
    public static final String markExam = "exam/markExam.do";
    /**
     * Analysis for the error and marked lists, separate from examQuestionAnalysis for a normal
     * attempt.
     */
    public static final String errorAndMarkAnalysis = "exam/errorAndMarkAnalysis.do";
    public static final String removeCustomerCorrect = "exam/removeCustomerCorrect.do";
    public static final String myDoExamHistory = "exam/myDoExamHistory.do";
    public static final String analysis = "exam/analysis.do";

    //商城
    public static final String ebookSubjectList = "ebook/ebookSubjectList.do";
    public static final String ebookGoodsList = "ebook/ebookGoodsList.do";
    public static final String ebookGoodsInfo = "ebook/ebookGoodsInfo.do";
    public static final String userStudy = "ebook/userStudy.do";
    /**
     * Order paths come in two payment-success variants, payOrderSucess and PayOrderWXSucess. Their
     * spelling and capitalisation are part of the path string, so renaming either one changes the
     * URL that is requested.
     */
    public static final String getProductOrder = "order/getProductOrder.do";
    public static final String payOrderSucess = "order/payOrderSucess.do";
    public static final String PayOrderWXSucess = "order/PayOrderWXSucess.do";
}
