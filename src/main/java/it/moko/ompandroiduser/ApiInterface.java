package it.moko.ompandroiduser;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The API calls. Every call hands back the whole HTTP response, so the screens read the status code
 * and the body (or error body) themselves.
 */
public interface ApiInterface {
    @FormUrlEncoded
    @POST("api/login")
    Observable<Response<ResponseBody>> authenticate(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/password/forgot")
    Observable<Response<ResponseBody>> forgotPwd(@Field("email") String email);

    /**
     * The body is {"user": {...}}.
     */
    @POST("api/signup")
    Observable<Response<ResponseBody>> signup(@Body JsonObject user);

    /**
     * authorization is "Bearer <access_token>"; the body is {"certificato": {key: code}}.
     */
    @POST("api/certificate")
    Observable<Response<ResponseBody>> getCert(@Header("Authorization") String authorization, @Body JsonObject certificato);

    /**
     * fileUrl is absolute. The body is read whole on the calling scheduler, so the screen that
     * writes it to disk does no network work.
     */
    @GET
    Observable<Response<ResponseBody>> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
