/*
 * Declares the backend's HTTP endpoints for Retrofit. Each method's relative path is resolved
 * against mBASEURL, and Retrofit.create builds an implementation whose methods return Call objects
 * to execute or enqueue. Every @GET method takes no arguments. @FormUrlEncoded POST methods send
 * each @Field argument under the annotation's name, so those names must match what the server
 * reads. Replies are mapped by the Gson converter set where the Retrofit instance is built. Every
 * method expects a JSON array mapped to a List, except uploadImage, which expects a single object.
 */
package in.gov.lanrivia.kaksham;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface JsonPlaceHolderApi {

    /**
     * Retrofit requires a base URL ending in "/", otherwise Builder.baseUrl throws. The endpoint
     * paths below have no leading slash, so they are appended to the base path rather than
     * replacing it.
     */
    String mBASEURL = "http://203.0.113.10/sakshamkakshaweb/";

    /**
     * bookmaster1.php and chaptermaster1.php are separate endpoints from the POST bookmaster.php
     * and chaptermaster.php below, which take a book_code field.
     */
    @GET("bookmaster1.php")
    Call<List<BookMasterPost>> getBookMaster();

    @GET("indexmaster.php")
    Call<List<IndexMasterPost>> getIndexMaster();

    @GET("classmaster.php")
    Call<List<ClassMasterPost>> getClassMaster();

    @GET("sakshamindex.php")
    Call<List<SakshamIndexPost>> getSakshamIndex();

    @GET("subjectmaster.php")
    Call<List<SubjectMasterPost>> getSubjectMaster();

    @GET("schooldetail.php")
    Call<List<GetSchoolDetailPost>> getSchoolDetail();

    @GET("chaptermaster1.php")
    Call<List<ChapterMasterPost>> getChapterMaster();

    @GET("extraactivities.php")
    Call<List<ExtracurricularPost>> getExtracurricular();

    @GET("pingtest.php")
    Call<List<CheckPingPost>> getPingFlag();

    /**
     * Sends book_code as the only form field; the reply has the same ChapterMasterPost shape as
     * getChapterMaster.
     */
    @FormUrlEncoded
    @POST("chaptermaster.php")
    Call<List<ChapterMasterPost>> getChapterMasterWhereChapterLike(@Field("book_code") int book_code);

    /**
     * All four fields travel as strings, so callers format the mobile number and user type
     * themselves.
     */
    @FormUrlEncoded
    @POST("registerUser.php")
    Call<List<SignupStatus>> getSignupStatus(@Field("first_name") String first_name,
                                             @Field("last_name") String last_name,
                                             @Field("mobile_no") String mobile_no,
                                             @Field("user_type") String user_type);

    /**
     * The first Java argument is sent as the mobile_no field, and both answer counts travel as
     * strings.
     */
    @FormUrlEncoded
    @POST("saveresult.php")
    Call<List<SaveResultStatus>> getSaveResultStatus(@Field("mobile_no") String first_name,
                                                     @Field("chapter_code") String chapter_code,
                                                     @Field("correct_answer_count") String correct_answer_count,
                                                     @Field("wrong_answer_count") String wrong_answer_count);

    @FormUrlEncoded
    @POST("otp.php")
    Call<List<OTP>> getOTP(@Field("mobile_no") String mobile_no);

    /**
     * Multipart body with three parts. The second part's name closes its own quotes and adds a
     * filename attribute, so the server sees a file part named image with file name myfile.jpg.
     * The media type of each RequestBody comes from the caller.
     */
    @Multipart
    @POST("user_images/Api.php")
    Call<MyResponse> uploadImage(@Part("apicall") RequestBody name, @Part("image\"; filename=\"myfile.jpg\" ") RequestBody file, @Part("mobile_no") RequestBody lastname);

    @FormUrlEncoded
    @POST("checkMobileno.php")
    Call<List<MobileNoStatus>> getMobilenoStatus(@Field("mobile_no") String mobile_no);

    @FormUrlEncoded
    @POST("bookmaster.php")
    Call<List<BookMasterPost>> getBoookMasterByBookCode(@Field("book_code") int book_code);

    @FormUrlEncoded
    @POST("countimages.php")
    Call<List<CountImagesPost>> getImagesCount(@Field("chapter_code") String chapter_code);

    /**
     * Same reply type as getImagesCount, but selected by class and subject instead of a chapter.
     */
    @FormUrlEncoded
    @POST("countimages1.php")
    Call<List<CountImagesPost>> getImagesCountByClassAndSubjectCode(@Field("class_code") int class_code,
                                                                    @Field("subject_code") String subject_code);

    @FormUrlEncoded
    @POST("grammarvideolink.php")
    Call<List<GrammarLinkPost>> getGrammarYouTubeLink(@Field("chapter_name") String chapter_name);

    /**
     * Error reports reuse SignupStatus as the reply shape; the question is identified by the int
     * qid.
     */
    @FormUrlEncoded
    @POST("reporterror.php")
    Call<List<SignupStatus>> getErrorReportUploadedStatus(@Field("qid") int qid,
                                                          @Field("mobile_no") String mobile_no,
                                                          @Field("description") String description);
    @FormUrlEncoded
    @POST("questionmasteronline.php")
    Call<List<QuestionMaster>> getQuestionMasterByChapterCode(@Field("chapter_code") String chapter_code);

    @FormUrlEncoded
    @POST("questionmasterdownload.php")
    Call<List<QuestionMaster>> getQuestionMasterByClassAndSubjectCode(@Field("class_code") int class_code,
                                                                      @Field("subject_code") String subject_code);

    @FormUrlEncoded
    @POST("grammardata.php")
    Call<List<QuestionMaster>> getGrammarDataByChapterName(@Field("chapter_name") String chapter_name);

    @FormUrlEncoded
    @POST("grammardataimages.php")
    Call<List<CountImagesPost>> getGrammarDataImageCount(@Field("chapter_name") String chapter_name);

    @FormUrlEncoded
    @POST("grammardrivelink.php")
    Call<List<GrammarGoogleDriveLinkPost>> getGrammarGoogleDriveLink(@Field("chapter_name") String chapter_name);

    /**
     * The Saksham variants take subject_code before class_code, the reverse of the
     * class-and-subject methods above, so arguments must be passed in that order.
     */
    @FormUrlEncoded
    @POST("sakshamquestionmaster.php")
    Call<List<QuestionMaster>> getQuestionMasterForSakshamBySubjectAndClassCode(@Field("subject_code") String subject_code,
                                                                                @Field("class_code") int class_code);
    @FormUrlEncoded
    @POST("sakshamcountimages.php")
    Call<List<CountImagesPost>> getImagesCountForSakshamBySubjectAndClassCode(@Field("subject_code") String subject_code,
                                                                              @Field("class_code") int class_code);


    /**
     * These three take the same pair of fields, chapter_code and last_updated. They differ only in
     * the reply: update counts, question rows or image counts.
     */
    @FormUrlEncoded
    @POST("updatequestioncount.php")
    Call<List<CountUpdateDataPost>> getUpdateDataCount(@Field("chapter_code") String chapter_code,
                                                       @Field("last_updated") String last_updated);

    @FormUrlEncoded
    @POST("questionmasterupdate.php")
    Call<List<QuestionMaster>> getQuestionMasterToUpdate(@Field("chapter_code") String chapter_code,
                                                         @Field("last_updated") String last_updated);

    @FormUrlEncoded
    @POST("countimagesupdate.php")
    Call<List<CountImagesPost>> myGetImagesCountToUpdateData(@Field("chapter_code") String chapter_code,
                                                             @Field("last_updated") String last_updated);



    // updateusermaster.php --> FOR SAVE USER DETAILS
    @FormUrlEncoded
    @POST("updateusermaster.php")
    Call<List<GetUserDetailUpdateStatus>> getUserDetailUpdateStatus(@Field("first_name") String first_name,
                                                                    @Field("last_name") String last_name,
                                                                    @Field("mobile_no") String mobile_no,
                                                                    @Field("user_type") String user_type,
                                                                    @Field("father_name") String father_name,
                                                                    @Field("gender") String gender,
                                                                    @Field("dob") String dob,
                                                                    @Field("s_class") String s_class,
                                                                    @Field("school_name") String school_name);

    // updatecount.php --> sends the local record counts so the server can tell whether new data is available
    @FormUrlEncoded
    @POST("updatecount.php")
    Call<List<UpdateCountPost>> getUpdateCount(@Field("subject_count") int subject_count,
                                               @Field("book_count") int book_count,
                                               @Field("chapter_count") int chapter_count,
                                               @Field("index_count") int index_count,
                                               @Field("saksham_index_count") int saksham_index_count,
                                               @Field("extracurricular_count") int extracurricular_count);

    /**
     * HomePageFragment calls this with last_updated as an eight-character YYYYMMDD string built
     * from its cached toppers. The path lies under the analysis folder of the base URL.
     */
    @FormUrlEncoded
    @POST("analysis/toppers.php")
    Call<List<ToppersDetailPost>> getToppersDetail(@Field("last_updated") String last_updated);

    /**
     * Sends only the question id and expects a list of CountImagesPost in reply.
     */
    @FormUrlEncoded
    @POST("setdifficulty.php")
    Call<List<CountImagesPost>> setDifficultyLevel(@Field("qid") int qid);
}
