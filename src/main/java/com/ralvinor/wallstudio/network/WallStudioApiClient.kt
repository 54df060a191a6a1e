/*
 * Builds one Retrofit instance over BASE_URL that parses JSON with Moshi's Kotlin reflection
 * adapter and can return coroutine Deferred results, then exposes a service proxy made from it.
 */
package com.ralvinor.wallstudio.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

private val moshi =
    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

internal val retrofitInstance =
    Retrofit.Builder().addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .baseUrl(BASE_URL).build()

object WallStudioApiClient {

    // Built on first read, then reused by every later caller.
    val wallStudioApiClient: WallStudioServices by lazy {
        retrofitInstance.create(WallStudioServices::class.java)
    }
}
