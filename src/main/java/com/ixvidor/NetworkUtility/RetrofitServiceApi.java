package com.ixvidor.NetworkUtility;

import com.google.gson.JsonObject;
import com.ixvidor.Models.FeedbackApi;
import com.ixvidor.Models.VpnListResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints emitting through RxJava Observables: a GET on server parsed into a list of
 * VpnListResponse, and a POST that sends a JSON object as feedback and parses a FeedbackApi reply.
 */
public interface RetrofitServiceApi {

    @GET("server")
    Observable<ArrayList<VpnListResponse>> getVpnList();

    @POST("feedback")
    Observable<FeedbackApi> addFeedbackJson(@Body JsonObject feedbackJson);
}
