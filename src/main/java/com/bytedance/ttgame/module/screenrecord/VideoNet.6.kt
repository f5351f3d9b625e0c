package com.bytedance.ttgame.module.screenrecord

import androidx.annotation.Keep
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.ttgame.module.screenrecord.api.ResponseData
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable

class VideoNet {

	// Reports progress, failure and the resulting ids of an upload.
	interface UploadListener {
		fun onProgress(progress: Float)

		/**
		 * isCancel separates a cancelled upload from a failed one.
		 */
		fun onFail(errorCode: Long, isCancel: Boolean = false)

		fun onSuccess(ids: List<String>)
	}

	interface Request {

		@FormUrlEncoded
		@POST("/gsdk/video_record/fragments")
		fun uploadVids(@FieldMap params: Map<String, String>,
			@AddCommonParam commonParams: Boolean = true) : Observable<UploadVidResponse>

		@GET("/gsdk/video_record/ve_token")
		fun getVESDKAuthParam(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<VESDKAuthParamResponse>

		@GET("/gsdk/video_record/list")
		fun fetchUserVideoList(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<FetchMarketingResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/del")
		fun deleteVideoRecord(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<FetchMarketingResponse>

		@POST("/gsdk/video_record/resource")
		fun getEditorResource(@AddCommonParam commonParam: Boolean = true): Observable<GetEditorResResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/async/status")
		fun asyncLocalEditorStatus(@FieldMap params: Map<String, String>): Observable<AsyncStatusResponse>

		/**
		 * Same path as queryProcessedVideo. This one queries by upload_id and that one by
		 * alias_ids.
		 */
		@FormUrlEncoded
		@POST("/gsdk/video_record/status")
		fun queryProcessedVideos(@Field("upload_id") queryId:String): Observable<ProcessedVideosResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/status")
		fun queryProcessedVideo(@Field("alias_ids") aliasIds: String): Observable<ProcessedVideosResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/cut")
		fun uploadCpJson(
				@FieldMap params: Map<String, String>): Observable<UploadJsonResponse>

		/**
		 * The form-encoded POST always sends this one field, empty by default.
		 */
		@FormUrlEncoded
		@POST("/gsdk/video_record/upload_sign")
		fun fetchVCloudConfig(@Field("g_sr_dummy") gSrDummy : String = ""): Observable<FetchVCloudConfigResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/online")
		fun showOnVideoList(
				@FieldMap params: Map<String, String>): Observable<ShowOnVideoListResponse>

		@FormUrlEncoded
		@POST("/gsdk/video_record/local_upload")
		fun localUpload(@FieldMap params:Map<String, String>) : Observable<UploadLocalResponse>
	}

	@Keep
	data class VESDKAuthParamResponse(
		val code: Int,
		val message: String,
		var data: VESDKAuthParamResponseData?
	)

	/**
	 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
	 * defaults for keys missing from the response.
	 */
	@Keep
	data class VESDKAuthParamResponseData(
		@SerializedName("access_key")
		var accessKey: String = "",
		@SerializedName("biz_id")
		var bizId: Int = 0,
		@SerializedName("ve_app_id")
		var veAppId: String = "",
		@SerializedName("ve_license")
		var veLicense: String = ""
	)

	@Keep
	data class FetchMarketingResponse(
		val code: Int,
		val message: String,
		var data: ResponseData
	)
}
