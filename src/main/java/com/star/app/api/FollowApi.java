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

import b.b_2;

import java.util.ArrayList;

public interface FollowApi {

	// 查询关注
	@GET("myFollow.php")
	b_2<AttentionListInfo> getMyFollows(@Query("phone") String phone);

	// 查询关注明星
	@GET("queryStars.php")
	b_2<AttentStarListInfo> getFollowedStars(@Query("phone") String phone);

	// 常用明星
	@GET("mostPopStars.php")
	b_2<ArrayList<InitialStarInfo>> getPopularStars();

	// 批量关注
	@FormUrlEncoded
	@POST("batFollow.php")
	b_2<AddAttentResultInfo> batchFollow(@Field("phone") String phone,
			@Field("starIds") String starIds);

	// 批量取消
	@FormUrlEncoded
	@POST("batCancelFollow.php")
	b_2<RxBaseResponse> batchCancelFollow(@Field("phone") String phone,
			@Field("starIds") String starIds);

}
