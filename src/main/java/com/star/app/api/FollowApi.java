/*
 * Declares Retrofit endpoints for reading and changing which stars a phone number follows, each
 * returning an RxJava Observable that sends its request only when subscribed. The reads pass phone
 * as a query parameter. The batch follow and cancel calls post form-encoded fields instead.
 */
package com.star.app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.star.app.bean.AddAttentResultInfo;
import com.star.app.bean.AttentStarListInfo;
import com.star.app.bean.AttentionListInfo;
import com.star.app.bean.InitialStarInfo;
import com.star.app.rxjava.RxBaseResponse;

import rx.Observable;

import java.util.ArrayList;

/**
 * Both batch calls carry all star ids in one starIds string, so callers must build it in whatever
 * joined form the server expects; nothing here defines that format.
 */
public interface FollowApi {

	// 查询关注
	@GET("myFollow.php")
	Observable<AttentionListInfo> getMyFollows(@Query("phone") String phone);

	// 查询关注明星
	@GET("queryStars.php")
	Observable<AttentStarListInfo> getFollowedStars(@Query("phone") String phone);

	// 常用明星
	@GET("mostPopStars.php")
	Observable<ArrayList<InitialStarInfo>> getPopularStars();

	// 批量关注
	@FormUrlEncoded
	@POST("batFollow.php")
	Observable<AddAttentResultInfo> batchFollow(@Field("phone") String phone,
			@Field("starIds") String starIds);

	// 批量取消
	@FormUrlEncoded
	@POST("batCancelFollow.php")
	Observable<RxBaseResponse> batchCancelFollow(@Field("phone") String phone,
			@Field("starIds") String starIds);

}
