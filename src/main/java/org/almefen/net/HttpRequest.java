/*
 * Static wrappers that send requests to three hosts through the HttpService interface. Each method
 * picks a base URL and gets an HttpService from Request.create, for a typed reply, or
 * Request.createByString, for a raw String reply. It calls one endpoint with the caller's header
 * map and arguments, then passes that call and the callback to Request.request, returning its
 * boolean. Body methods first convert the package's own RequestBody with a Request helper, while
 * id methods pass Strings straight through. The class keeps no state, so calls may come in any
 * order.
 */
package org.almefen.net;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.almefen.net.request.UpYunRequestBody;
import org.almefen.net.response.AddressResponse;
import org.almefen.net.response.AgreementContentResponseBody;
import org.almefen.net.response.AppSmsCaptchaResponseBody;
import org.almefen.net.response.AppUpdateResponBody;
import org.almefen.net.response.BannerResponseBody;
import org.almefen.net.response.CallResponse;
import org.almefen.net.response.CheckUnionidResponseBody;
import org.almefen.net.response.ClassCollectResponseBody;
import org.almefen.net.response.ClassFileResponseBody;
import org.almefen.net.response.ClassResponseBody;
import org.almefen.net.response.CouponCheckResponseBody;
import org.almefen.net.response.ExaminationForProductResponseBody;
import org.almefen.net.response.ExaminationForStudyPlanResponseBody;
import org.almefen.net.response.FeedbackResponseBody;
import org.almefen.net.response.FileResponseBody;
import org.almefen.net.response.HobbyIndexResponse;
import org.almefen.net.response.HomePageInfoResponseBody;
import org.almefen.net.response.HomeSubResponseBody;
import org.almefen.net.response.LastHomeWorkResponseBody;
import org.almefen.net.response.LiveInfoResponseBody;
import org.almefen.net.response.LiveScoreResponseBody;
import org.almefen.net.response.LiveSignInResponseBody;
import org.almefen.net.response.OrderDetailResponseBody;
import org.almefen.net.response.OrderInfoResponseBody;
import org.almefen.net.response.OrderListResponseBody;
import org.almefen.net.response.QuestionLibraryPageResponseBody;
import org.almefen.net.response.QuestionPageResponseBody;
import org.almefen.net.response.ReplayHistoryVideoResponseBody;
import org.almefen.net.response.SaveUserHobbyResponse;
import org.almefen.net.response.SmsLoginResponseBody;
import org.almefen.net.response.SubjectCollectionResponseBody;
import org.almefen.net.response.SubmitOrderResponseBody;
import org.almefen.net.response.TestRecordsResponseBody;
import org.almefen.net.response.UpYunResponseBody;
import org.almefen.net.response.UpdateUserResponseBody;
import org.almefen.net.response.VideoWatchResponBody;
import org.almefen.net.retrofit.Request;

/**
 * Every method with a String callback gets its service from Request.createByString, and every
 * method with a typed callback uses Request.create, so changing a callback's type means switching
 * the factory too. Most typed endpoints have a ByStr twin that takes the same arguments, so
 * callers can parse the reply themselves. RequestBody and BaseResponse are not imported, so they
 * resolve to this package's own types; the multipart methods below spell out okhttp3.RequestBody
 * in full to keep the two apart.
 */
public class HttpRequest {

    /**
     * The body goes through Request.createRequestBody before it reaches the service, and the
     * boolean from Request.request is returned unchanged. Nothing here catches exceptions, so a
     * failure while building the service, the body or the call reaches the caller.
     */
    public static boolean app_smscaptcha(Map<String, String> head, RequestBody body, Request.ResultCakllBack<AppSmsCaptchaResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).app_smscaptcha(head, Request.createRequestBody(body)), callBack);
    }

    /**
     * Same endpoint group and host as app_smscaptcha, but the reply reaches the callback as the
     * raw String.
     */
    public static boolean app_smscaptchaByStr(Map<String, String> head, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).app_smscaptchaByStr(head, Request.createRequestBody(body)), callBack);
    }

    /**
     * Typed login on the api host. The header map is passed through untouched, so any token or
     * device fields must already be in it.
     */
    public static boolean smsLogin(Map<String, String> head, RequestBody body, Request.ResultCakllBack<SmsLoginResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).smsLogin(head, Request.createRequestBody(body)), callBack);
    }

    /**
     * String twin of smsLogin, calling smsLoginByStr on the service.
     */
    public static boolean smsLoginByStr(Map<String, String> head, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).smsLoginByStr(head, Request.createRequestBody(body)), callBack);
    }

    /**
     * Has no typed twin: the reply always comes back as a String for the caller to parse.
     */
    public static boolean passwd_login(Map<String, String> head, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).passwd_login(head, Request.createRequestBody(body)), callBack);
    }

    /**
     * Like passwd_login, this goes to the api host with a String reply and no typed variant.
     */
    public static boolean changePass(Map<String, String> head, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).changePass(head, Request.createRequestBody(body)), callBack);
    }

    /**
     * The device token is passed as a bare String, and the third service argument is always the
     * literal "app", so callers cannot send another value through this method.
     */
    public static boolean checkloginByStr(Map<String, String> head, String mDeviceToken, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).checkloginByStr(head, mDeviceToken, "app"), callBack);
    }

    /**
     * This is the only method that converts its body with Request.createRequestBodys instead of
     * createRequestBody, so keep that helper when editing. Its UpYunResponseBody reply type is
     * shared with requestForNewJob, which goes to a different host.
     */
    public static boolean upyun(Map<String, String> head, RequestBody body, Request.ResultCakllBack<UpYunResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).upyun(head, Request.createRequestBodys(body)), callBack);
    }

    /**
     * This is the first of the calls to the net host. The parameter is named header instead of
     * head but plays the same role.
     */
    public static boolean examinationForStudyPlan(Map<String, String> header, RequestBody body, Request.ResultCakllBack<ExaminationForStudyPlanResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).examinationForStudyPlan(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Shares ExaminationForProductResponseBody with testingForProduct, though the two call
     * different service methods.
     */
    public static boolean examinationForProduct(Map<String, String> header, RequestBody body, Request.ResultCakllBack<ExaminationForProductResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).examinationForProduct(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Converts the body with createRequestBody like the other JSON-style calls. No multipart
     * upload happens here, unlike requestForNewJob.
     */
    public static boolean file(Map<String, String> header, RequestBody body, Request.ResultCakllBack<FileResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).file(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Typed sign-in call on the net host that returns a LiveSignInResponseBody.
     */
    public static boolean liveSignIn(Map<String, String> header, RequestBody body, Request.ResultCakllBack<LiveSignInResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).liveSignIn(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Calls testingForProduct on the service, not examinationForProduct, even though the callback
     * type is the same.
     */
    public static boolean testingForProduct(Map<String, String> header, RequestBody body, Request.ResultCakllBack<ExaminationForProductResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).testingForProduct(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Typed class file listing on the net host.
     */
    public static boolean classFile(Map<String, String> header, RequestBody body, Request.ResultCakllBack<ClassFileResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).classFile(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * String-only call with no typed twin in this class.
     */
    public static boolean videoByStr(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).videoByStr(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * The service method is spelled liveBystr, with a lowercase s, unlike this wrapper's name.
     */
    public static boolean liveByStr(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).liveBystr(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Goes to the net host, while myFeedBack further down goes to the api host with a BaseResponse
     * reply; they call separate service methods.
     */
    public static boolean feedback(Map<String, String> header, RequestBody body, Request.ResultCakllBack<FeedbackResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).feedback(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Builds a multipart upload by hand instead of using a Request helper. The file becomes one
     * part and the code from the body becomes a text part. body must be an UpYunRequestBody, or
     * the cast throws ClassCastException and nothing reaches Request.request. The boolean from
     * Request.request is dropped, so this method returns nothing. It targets the www host, which
     * no other method here uses apart from its ByStr twin.
     */
    public static void requestForNewJob(Map<String, String> header, File file, RequestBody body, Request.ResultCakllBack<UpYunResponseBody> callBack) throws Exception {
        // The media type is fixed to image/png whatever the file holds. okhttp keeps a reference
        // to the File and reads it only when the body is written, so the file must still exist
        // then.
        okhttp3.RequestBody requestFile = okhttp3.RequestBody.create(MediaType.parse("image/png"), file);
        // The part is sent under the form field "upfile", with the file's own name as the filename
        // in its Content-Disposition.
        MultipartBody.Part body_ = MultipartBody.Part.createFormData("upfile", file.getName(), requestFile);
        // The two literals join into "text/plain; charset=utf-8", and getCode() is sent as its own
        // text part beside the file part.
        Request.request(Request.create("https://www.campus.example/", HttpService.class).newJob(header, okhttp3.RequestBody.create(MediaType.parse("text/plain; " +
                "charset=utf-8"), ((UpYunRequestBody) body).getCode()), body_), callBack);
    }

    /**
     * Same multipart steps as requestForNewJob, but it uses createByString and newJobByStr, so the
     * reply arrives as a String. The same UpYunRequestBody cast applies.
     */
    public static void requestForNewJobByStr(Map<String, String> header, File file, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        okhttp3.RequestBody requestFile = okhttp3.RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body_ = MultipartBody.Part.createFormData("upfile", file.getName(), requestFile);
        Request.request(Request.createByString("https://www.campus.example/", HttpService.class).newJobByStr(header, okhttp3.RequestBody.create(MediaType.parse("text/plain; " +
                "charset=utf-8"), ((UpYunRequestBody) body).getCode()), body_), callBack);
    }

    /**
     * The service method is named updateuser, all in lowercase.
     */
    public static boolean updateUser(Map<String, String> header, RequestBody body, Request.ResultCakllBack<UpdateUserResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).updateuser(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * String twin of updateUser, calling updateuserByStr.
     */
    public static boolean updateUserByStr(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).updateuserByStr(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * The user id goes to the service as a plain String argument, not inside a request body.
     */
    public static boolean getAClass(Map<String, String> header, String userId, Request.ResultCakllBack<ClassResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).getAClass(header, userId), callBack);
    }

    /**
     * String twin of getAClass, also passing the bare userId.
     */
    public static boolean getAClassByStr(Map<String, String> header, String userId, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).getAClassByStr(header, userId), callBack);
    }

    /**
     * liveId is handed to the service as a plain String, with no request body built.
     */
    public static boolean liveInfo(Map<String, String> header, String liveId,
                                   Request.ResultCakllBack<LiveInfoResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).liveInfo(header, liveId), callBack);
    }

    /**
     * ccOnline further down sends exactly this call, so changing the service method used here does
     * not change ccOnline.
     */
    public static boolean liveInfoByStr(Map<String, String> header, String liveId,
                                        Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).liveInfoByStr(header, liveId), callBack);
    }

    /**
     * Sends exactly the same request as liveInfoByStr, calling the same service method on the same
     * host, so both give the same String reply for a given liveId.
     */
    public static boolean ccOnline(Map<String, String> header, String liveId,
                                   Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).liveInfoByStr(header, liveId), callBack);
    }

    /**
     * Typed score call that converts its body the usual way.
     */
    public static boolean liveScore(Map<String, String> header, RequestBody body, Request.ResultCakllBack<LiveScoreResponseBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).liveScore(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * The reply is typed only as BaseResponse, so no endpoint-specific fields are parsed.
     */
    public static boolean userOperationlog(Map<String, String> header, RequestBody body, Request.ResultCakllBack<BaseResponse> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).userOperationlog(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * The service method is videowatchqueryByStr, in lowercase, and there is no typed twin.
     */
    public static boolean videoWatchQueryByStr(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).videowatchqueryByStr(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Typed call mapped to the lowercase service method videowatch.
     */
    public static boolean videoWatch(Map<String, String> header, RequestBody body,
                                     Request.ResultCakllBack<VideoWatchResponBody> callBack) throws Exception {
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).videowatch(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * String twin of videoWatch, calling videowatchByStr.
     */
    public static boolean videoWatchByStr(Map<String, String> header, RequestBody body,
                                          Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).videowatchByStr(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * Goes to the api host through the lowercase service method appupdate.
     */
    public static boolean appUpdate(Map<String, String> header, RequestBody body, Request.ResultCakllBack<AppUpdateResponBody> callBack) throws Exception {
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).appupdate(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * String twin of appUpdate, calling appupdateByStr.
     */
    public static boolean appUpdateByStr(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).appupdateByStr(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean replayHistoryVideoInfo(Map<String, String> header, RequestBody body, Request.ResultCakllBack<ReplayHistoryVideoResponseBody>
            callBack) throws Exception {
        // Typed replay history call on the net host.
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).replayHistoryVideoInfo(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean replayHistoryVideoInfoByStr(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // String twin of replayHistoryVideoInfo.
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).replayHistoryVideoInfoByStr(header, Request.createRequestBody(body)), callBack);
    }

    //预约
    public static boolean bookClassByStr(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // Goes to the net host, while the student and teacher lists that follow go to the api
        // host.
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).bookClassByStr(header, Request.createRequestBody(body)), callBack);
    }

    //学生列表
    public static boolean bookStudentStr(Map<String, String> header, RequestBody body,
                                         Request.ResultCakllBack<String> callBack) throws Exception {
        // The service method is bookStudentByStr, though this wrapper is named bookStudentStr.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).bookStudentByStr(header, Request.createRequestBody(body)), callBack);
    }

    //老师列表
    public static boolean bookTeacherStr(Map<String, String> header, RequestBody body,
                                         Request.ResultCakllBack<String> callBack) throws Exception {
        // Unlike bookStudentStr, the service method here has the same name as the wrapper.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).bookTeacherStr(header, Request.createRequestBody(body)), callBack);
    }

    //消息撤回
    public static boolean msgRecall(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // String reply on the api host, with the body converted by createRequestBody.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).msgRecall(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean videoDetail(Map<String, String> header, String chapterId, Request.ResultCakllBack<String> callBack) throws Exception {
        // chapterId is passed unchanged as a bare String.
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).videoDetail(header, chapterId), callBack);
    }

    public static boolean aliYunSTS(Map<String, String> header, String appId, Request.ResultCakllBack<String> callBack) throws Exception {
        // appId is passed unchanged as a String; the reply is left unparsed for the caller.
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).aliYunSTS(header, appId), callBack);
    }

    //在线状态
    public static boolean postUserOnline(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // Posts a converted body to the net host and returns the raw String reply.
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).postUserOnline(header, Request.createRequestBody(body)), callBack);
    }

    //模考列表
    public static boolean exampapers(Map<String, String> header, String courseId, String studentId, Request.ResultCakllBack<String> callBack) throws Exception {
        // courseId and studentId reach the service in the same order they are received here.
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).exampapers(header, courseId, studentId), callBack);
    }

    //作业列表
    public static boolean homework(Map<String, String> header, String courseId, String studentId, Request.ResultCakllBack<QuestionPageResponseBody> callBack) throws Exception {
        // Same two arguments as exampapers, but the reply is parsed into QuestionPageResponseBody.
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).homework(header, courseId, studentId), callBack);
    }

    //章节练习列表
    public static boolean studyPlan(Map<String, String> header, String productHistoryId, String studentId, Request.ResultCakllBack<QuestionLibraryPageResponseBody> callBack) throws Exception {
        // Calls the lowercase service method studyplan. productHistoryId comes first, then
        // studentId.
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).studyplan(header, productHistoryId, studentId), callBack);
    }

    public static boolean homeWorkTest(Map<String, String> header, String subjectId, Request.ResultCakllBack<LastHomeWorkResponseBody> callBack) throws Exception {
        // A single subjectId String is passed through and the reply is typed as
        // LastHomeWorkResponseBody.
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).homeWorkTest(header, subjectId), callBack);
    }

    public static boolean homeSub(Map<String, String> header, RequestBody body, Request.ResultCakllBack<HomeSubResponseBody> callBack) throws Exception {
        // Typed call on the api host.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).homeSub(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean myCollect(Map<String, String> header, RequestBody body, Request.ResultCakllBack<ClassCollectResponseBody> callBack) throws Exception {
        // The reply is parsed as ClassCollectResponseBody.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).myCollect(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean getCategory(Map<String, String> header, RequestBody body, Request.ResultCakllBack<HomePageInfoResponseBody> callBack) throws Exception {
        // Although named getCategory, the reply type is HomePageInfoResponseBody.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).getCategory(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean getBanner(Map<String, String> header, RequestBody body, Request.ResultCakllBack<BannerResponseBody> callBack) throws Exception {
        // Typed banner call on the api host.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).getBanner(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean appPayment(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // The payment reply stays a raw String, so the caller decodes it.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).appPayment(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean orderDetails(Map<String, String> header, RequestBody body, Request.ResultCakllBack<OrderDetailResponseBody> callBack) throws Exception {
        // Calls orderDetails on the service. orderDetail further down calls order_detail and
        // parses into a different type, so the two are not interchangeable.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).orderDetails(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean orderList(Map<String, String> header, RequestBody body, Request.ResultCakllBack<OrderListResponseBody> callBack) throws Exception {
        // The wrapper is named orderList, but it calls myOrder on the service.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).myOrder(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean cancelOrder(Map<String, String> header, RequestBody body, Request.ResultCakllBack<BaseResponse> callBack) throws Exception {
        // The wrapper is named cancelOrder, but it calls wxCancelOrder on the service, and the
        // reply is a BaseResponse.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).wxCancelOrder(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean orderDetail(Map<String, String> header, RequestBody body, Request.ResultCakllBack<OrderInfoResponseBody> callBack) throws Exception {
        // Calls order_detail and parses into OrderInfoResponseBody.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).order_detail(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean call(Map<String, String> header, RequestBody body, Request.ResultCakllBack<CallResponse> callBack) throws Exception {
        // Typed call whose reply is a CallResponse.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).call(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean myFeedBack(Map<String, String> header, RequestBody body, Request.ResultCakllBack<BaseResponse> callBack) throws Exception {
        // Api-host feedback with a BaseResponse reply, separate from the net-host feedback method.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).myFeedBack(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean checkUnionid(Map<String, String> header, RequestBody body, Request.ResultCakllBack<CheckUnionidResponseBody> callBack) throws Exception {
        // Typed check whose reply is a CheckUnionidResponseBody.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).checkUnionid(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean delUnionid(Map<String, String> header, RequestBody body, Request.ResultCakllBack<BaseResponse> callBack) throws Exception {
        // Goes through the service's delUnionid method with a BaseResponse reply.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).delUnionid(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean bindUnionid(Map<String, String> header, RequestBody body, Request.ResultCakllBack<BaseResponse> callBack) throws Exception {
        // Goes through the service's bindUnionid method, also with a BaseResponse reply.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).bindUnionid(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean getAdress(Map<String, String> header, RequestBody body, Request.ResultCakllBack<AddressResponse> callBack) throws Exception {
        // The wrapper is spelled getAdress, but it calls getAddress on the service.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).getAddress(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean updateAdress(Map<String, String> header, RequestBody body, Request.ResultCakllBack<BaseResponse> callBack) throws Exception {
        // The wrapper is spelled updateAdress, but it calls updateAddress on the service.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).updateAddress(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean myAgreement(Map<String, String> header, RequestBody body, Request.ResultCakllBack<BaseResponse> callBack) throws Exception {
        // BaseResponse reply. getAgreementContent and courseAgreement are separate calls with
        // other reply types.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).myAgreement(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean classInfo(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // The wrapper is named classInfo, but it calls courseDetail on the service and returns a
        // String.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).courseDetail(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean couponCheck(Map<String, String> header, RequestBody body, Request.ResultCakllBack<CouponCheckResponseBody> callBack) throws Exception {
        // Typed coupon check on the api host.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).couponCheck(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean submitOrder(Map<String, String> header, RequestBody body, Request.ResultCakllBack<SubmitOrderResponseBody> callBack) throws Exception {
        // The reply is parsed into SubmitOrderResponseBody.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).submitOrder(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean testRecords(Map<String, String> header, RequestBody body, Request.ResultCakllBack<TestRecordsResponseBody<TestRecordsResponseBody.Item>> callBack) throws Exception {
        // The callback is typed with the generic TestRecordsResponseBody, parameterised by its
        // nested Item class.
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).testRecords(header, Request.createRequestBody(body)), callBack);
    }

    /**
     * The course and student ids go as Strings and type as an int, all passed to the service
     * unchanged.
     */
    public static boolean subjectCollection(Map<String, String> header, String courseId, String studentId, int type, Request.ResultCakllBack<SubjectCollectionResponseBody> callBack)
            throws Exception {
        // Typed reply on the net host, with no request body built.
        return Request.request(Request.create("https://net.campus.example/", HttpService.class).subjectCollection(header, courseId, studentId, type), callBack);
    }

    public static boolean getAgreementContent(Map<String, String> header, RequestBody body, Request.ResultCakllBack<AgreementContentResponseBody> callBack) throws Exception {
        // Typed agreement content on the api host.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).getAgreementContent(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean cancelCollect(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // String reply that the caller parses.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).cancelCollect(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean courseAgreement(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // String reply on the api host.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).courseAgreement(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean wxSendSms(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // Api-host SMS send with a String reply. It is separate from app_smscaptcha.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).wxSendSms(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean checkSms(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // String reply that the caller parses.
        return Request.request(Request.createByString("https://api.campus.example/", HttpService.class).checkSms(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean hobbyIndex(Map<String, String> header, RequestBody body, Request.ResultCakllBack<HobbyIndexResponse> callBack) throws Exception {
        // Typed call whose reply is a HobbyIndexResponse.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).hobbyIndex(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean saveUserHobby(Map<String, String> header, RequestBody body, Request.ResultCakllBack<SaveUserHobbyResponse> callBack) throws Exception {
        // Typed call whose reply is a SaveUserHobbyResponse.
        return Request.request(Request.create("https://api.campus.example/", HttpService.class).saveUserHobby(header, Request.createRequestBody(body)), callBack);
    }

    public static boolean getBusinessSignIn(Map<String, String> header, RequestBody body, Request.ResultCakllBack<String> callBack) throws Exception {
        // The wrapper is named getBusinessSignIn, but it calls showClassSign on the service at the
        // net host.
        return Request.request(Request.createByString("https://net.campus.example/", HttpService.class).showClassSign(header, Request.createRequestBody(body)), callBack);
    }

}
