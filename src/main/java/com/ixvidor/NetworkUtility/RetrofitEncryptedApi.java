/*
 * Declares a GET on the server path that returns the raw body as an Observable String.
 */
package com.ixvidor.NetworkUtility;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface RetrofitEncryptedApi {

    @GET("server")
    Observable<String> getVpnList();
}
