/*
 * Declares the app's HTTP endpoints as a Retrofit interface, one method per request. Each path is
 * relative, so it resolves against the base URL of the Retrofit instance that builds the
 * interface. GET methods carry their arguments as query parameters, and POST methods send a body
 * the caller has already built. Every method takes a header map that applies to that one request
 * only. Several paths are declared twice: once with a typed reply and once with the reply as
 * String. Every method returns MyCall, so Retrofit needs a call adapter for that type to create
 * the calls.
 */
package org.almefen.net;

import java.util.Map;

import okhttp3.MultipartBody;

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
import org.almefen.net.retrofit.MyCall;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The Retrofit interface behind HttpRequest. Each path is the method's name; a ByStr twin posts to
 * the same path as its typed method and yields the raw reply text. Query names follow what the
 * screens really pass (getAClass gets the user's guid, exampapers/homework/studyplan a student id).
 */
public interface HttpService {

    /**
     * The RequestBody goes out unchanged as the request entity, so its content type and encoding
     * are whatever the caller built. The typed reply is produced by the converter registered on
     * the Retrofit instance.
     */
    @POST("app_smscaptcha")
    MyCall<AppSmsCaptchaResponseBody> app_smscaptcha(@HeaderMap Map<String, String> head, @Body okhttp3.RequestBody body);

    /**
     * Same path and arguments as the typed method above; only the declared reply type differs, so
     * callers can switch between the two without changing the request.
     */
    @POST("app_smscaptcha")
    MyCall<String> app_smscaptchaByStr(@HeaderMap Map<String, String> head, @Body okhttp3.RequestBody body);

    @POST("smsLogin")
    MyCall<SmsLoginResponseBody> smsLogin(@HeaderMap Map<String, String> head, @Body okhttp3.RequestBody body);

    @POST("smsLogin")
    MyCall<String> smsLoginByStr(@HeaderMap Map<String, String> head, @Body okhttp3.RequestBody body);

    /**
     * passwd_login and changePass exist only in the String form, so their replies reach the caller
     * as text.
     */
    @POST("passwd_login")
    MyCall<String> passwd_login(@HeaderMap Map<String, String> head, @Body okhttp3.RequestBody body);

    @POST("changePass")
    MyCall<String> changePass(@HeaderMap Map<String, String> head, @Body okhttp3.RequestBody body);

    /**
     * A GET with token and type as query parameters. Retrofit leaves out a query parameter whose
     * value is null, so a null token yields a request without that key. Despite the ByStr suffix,
     * no typed twin is declared.
     */
    @GET("checklogin")
    MyCall<String> checkloginByStr(@HeaderMap Map<String, String> head, @Query("token") String token, @Query("type") String type);

    @POST("upyun")
    MyCall<UpYunResponseBody> upyun(@HeaderMap Map<String, String> head, @Body okhttp3.RequestBody body);

    @POST("examinationForStudyPlan")
    MyCall<ExaminationForStudyPlanResponseBody> examinationForStudyPlan(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("examinationForProduct")
    MyCall<ExaminationForProductResponseBody> examinationForProduct(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("file")
    MyCall<FileResponseBody> file(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("liveSignIn")
    MyCall<LiveSignInResponseBody> liveSignIn(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * Shares its reply type with examinationForProduct, so the replies from both paths are parsed
     * into the same shape.
     */
    @POST("testingForProduct")
    MyCall<ExaminationForProductResponseBody> testingForProduct(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("classFile")
    MyCall<ClassFileResponseBody> classFile(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * videoByStr and liveBystr post to "video" and "live". Only the literal in the annotation
     * decides the path, not the method name.
     */
    @POST("video")
    MyCall<String> videoByStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("live")
    MyCall<String> liveBystr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("feedback")
    MyCall<FeedbackResponseBody> feedback(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @Multipart
    @POST("newJob")
    MyCall<UpYunResponseBody> newJob(@HeaderMap Map<String, String> header, @Part("code") okhttp3.RequestBody code, @Part MultipartBody.Part file);

    /**
     * The same multipart request as newJob, with the reply read as String.
     */
    @Multipart
    @POST("newJob")
    MyCall<String> newJobByStr(@HeaderMap Map<String, String> header, @Part("code") okhttp3.RequestBody code, @Part MultipartBody.Part file);

    @POST("updateuser")
    MyCall<UpdateUserResponseBody> updateuser(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("updateuser")
    MyCall<String> updateuserByStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * Whatever identifier the caller passes goes out under the query key userId.
     */
    @GET("getAClass")
    MyCall<ClassResponseBody> getAClass(@HeaderMap Map<String, String> header, @Query("userId") String userId);

    @GET("getAClass")
    MyCall<String> getAClassByStr(@HeaderMap Map<String, String> header, @Query("userId") String userId);

    @GET("liveInfo")
    MyCall<LiveInfoResponseBody> liveInfo(@HeaderMap Map<String, String> header, @Query("liveId") String liveId);

    @GET("liveInfo")
    MyCall<String> liveInfoByStr(@HeaderMap Map<String, String> header, @Query("liveId") String liveId);

    @POST("liveScore")
    MyCall<LiveScoreResponseBody> liveScore(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * BaseResponse needs no import because it belongs to this same package. Several later
     * endpoints declare it as their reply too.
     */
    @POST("userOperationlog")
    MyCall<BaseResponse> userOperationlog(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * videowatchquery has only a String form, while videowatch below has both a typed and a String
     * form.
     */
    @POST("videowatchquery")
    MyCall<String> videowatchqueryByStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("videowatch")
    MyCall<VideoWatchResponBody> videowatch(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("videowatch")
    MyCall<String> videowatchByStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("appupdate")
    MyCall<AppUpdateResponBody> appupdate(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("appupdate")
    MyCall<String> appupdateByStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("replayHistoryVideoInfo")
    MyCall<ReplayHistoryVideoResponseBody> replayHistoryVideoInfo(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("replayHistoryVideoInfo")
    MyCall<String> replayHistoryVideoInfoByStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("bookClass")
    MyCall<String> bookClassByStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("bookStudent")
    MyCall<String> bookStudentByStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * Named without the "By" of its neighbours, but it is the same kind of String-reply POST.
     */
    @POST("bookTeacher")
    MyCall<String> bookTeacherStr(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("msgRecall")
    MyCall<String> msgRecall(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @GET("videoDetail")
    MyCall<String> videoDetail(@HeaderMap Map<String, String> header, @Query("chapterId") String chapterId);

    @GET("aliYunSTS")
    MyCall<String> aliYunSTS(@HeaderMap Map<String, String> header, @Query("appId") String appId);

    @POST("postUserOnline")
    MyCall<String> postUserOnline(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * Both ids are sent as query parameters; a null one is dropped from the URL rather than sent
     * empty.
     */
    @GET("exampapers")
    MyCall<String> exampapers(@HeaderMap Map<String, String> header, @Query("courseId") String courseId, @Query("studentId") String studentId);

    @GET("homework")
    MyCall<QuestionPageResponseBody> homework(@HeaderMap Map<String, String> header, @Query("courseId") String courseId, @Query("studentId") String studentId);

    @GET("studyplan")
    MyCall<QuestionLibraryPageResponseBody> studyplan(@HeaderMap Map<String, String> header, @Query("productHistoryId") String productHistoryId, @Query("studentId") String studentId);

    @GET("homeWorkTest")
    MyCall<LastHomeWorkResponseBody> homeWorkTest(@HeaderMap Map<String, String> header, @Query("courseId") String subjectId);

    @POST("homeSub")
    MyCall<HomeSubResponseBody> homeSub(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("myCollect")
    MyCall<ClassCollectResponseBody> myCollect(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("getCategory")
    MyCall<HomePageInfoResponseBody> getCategory(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("getBanner")
    MyCall<BannerResponseBody> getBanner(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("appPayment")
    MyCall<String> appPayment(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("orderDetails")
    MyCall<OrderDetailResponseBody> orderDetails(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("myOrder")
    MyCall<OrderListResponseBody> myOrder(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("wxCancelOrder")
    MyCall<BaseResponse> wxCancelOrder(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("order_detail")
    MyCall<OrderInfoResponseBody> order_detail(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("call")
    MyCall<CallResponse> call(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("myFeedBack")
    MyCall<BaseResponse> myFeedBack(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("checkUnionid")
    MyCall<CheckUnionidResponseBody> checkUnionid(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("delUnionid")
    MyCall<BaseResponse> delUnionid(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("bindUnionid")
    MyCall<BaseResponse> bindUnionid(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("getAddress")
    MyCall<AddressResponse> getAddress(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("updateAddress")
    MyCall<BaseResponse> updateAddress(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("myAgreement")
    MyCall<BaseResponse> myAgreement(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("courseDetail")
    MyCall<String> courseDetail(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("couponCheck")
    MyCall<CouponCheckResponseBody> couponCheck(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("submitOrder")
    MyCall<SubmitOrderResponseBody> submitOrder(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * Retrofit reads this parameterised return type from the method signature at runtime. The type
     * argument therefore has to stay a concrete type, or the converter cannot build the reply.
     */
    @POST("testRecords")
    MyCall<TestRecordsResponseBody<TestRecordsResponseBody.Item>> testRecords(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * type is an int, so Retrofit sends its decimal text (1 goes out as type=1). Unlike the String
     * queries, it can never be null and left out.
     */
    @GET("subjectCollection")
    MyCall<SubjectCollectionResponseBody> subjectCollection(@HeaderMap Map<String, String> header, @Query("courseId") String courseId,
                                                           @Query("studentId") String studentId, @Query("type") int type);

    @POST("getAgreementContent")
    MyCall<AgreementContentResponseBody> getAgreementContent(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("cancelCollect")
    MyCall<String> cancelCollect(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("courseAgreement")
    MyCall<String> courseAgreement(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("wxSendSms")
    MyCall<String> wxSendSms(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("checkSms")
    MyCall<String> checkSms(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("hobbyIndex")
    MyCall<HobbyIndexResponse> hobbyIndex(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    @POST("saveUserHobby")
    MyCall<SaveUserHobbyResponse> saveUserHobby(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);

    /**
     * The reply is returned as plain text.
     */
    @POST("showClassSign")
    MyCall<String> showClassSign(@HeaderMap Map<String, String> header, @Body okhttp3.RequestBody body);
}
