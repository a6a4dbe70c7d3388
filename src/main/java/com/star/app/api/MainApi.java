/*
 * Declares Retrofit endpoints for the app's main content: the home feed, version check,
 * collecting, liking and commenting on items, the start page, topics, search, paged collection and
 * browse history, messages, feedback, activities, rankings, hot searches, config and sign-in. Each
 * method returns an Observable typed to the bean the body is converted into, with RxBaseResponse
 * where only a status comes back. Several calls that change state, such as collect, cancelCollect,
 * giveLike and sign, use GET with query parameters. comment, myMessage and advise post
 * form-encoded fields instead.
 */
package com.star.app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.star.app.bean.ActivityListInfo;
import com.star.app.bean.CollectStateInfo;
import com.star.app.bean.DiscussResultInfo;
import com.star.app.bean.HomeListInfo;
import com.star.app.bean.HotInformation;
import com.star.app.bean.HotSearchInfo;
import com.star.app.bean.LoadingInfo;
import com.star.app.bean.MyMessageInfo;
import com.star.app.bean.RankListInfo;
import com.star.app.bean.SearchResultListInfo;
import com.star.app.bean.SecondaryDiscussList;
import com.star.app.bean.SignResultInfo;
import com.star.app.bean.SwitchResInfo;
import com.star.app.bean.TopicResInfo;
import com.star.app.bean.VersionCheckInfo;
import com.star.app.rxjava.RxBaseResponse;

import rx.Observable;

import java.util.ArrayList;

/**
 * Items are addressed by the pair did and commentType; removeCollect's Java parameter is named id
 * but is still sent as "did". getMyCollects and getMyBrowses page with pageNo and pageSize, while
 * getPopSearchStars takes pageNo only. int parameters such as status and type are sent as decimal
 * text, and getMyMessages puts the password in the form body.
 */
public interface MainApi {

	// 首页
	@GET("home.php")
	Observable<HomeListInfo> listHome(@Query("phone") String phone);

	// 获取版本号
	@GET("getNewVersion.php")
	Observable<VersionCheckInfo> checkVersion(@Query("channel") String channel);

	// 收藏
	@GET("collect.php")
	Observable<RxBaseResponse> addCollect(@Query("phone") String phone,
			@Query("did") String did, @Query("commentType") String commentType);

	// 取消收藏
	@GET("cancelCollect.php")
	Observable<RxBaseResponse> removeCollect(@Query("phone") String phone,
			@Query("did") String id, @Query("commentType") String commentType);

	// 获取收藏状态
	@GET("queryStarDyn_1.php")
	Observable<CollectStateInfo> getCollectState(@Query("phone") String phone,
			@Query("did") String did, @Query("commentType") String commentType);

	// 点赞
	@GET("giveLike.php")
	Observable<RxBaseResponse> giveLike(@Query("phone") String phone,
			@Query("did") String did, @Query("status") int status,
			@Query("commentType") String commentType);

	// 获取评论列表
	@GET("queryStarDynComments.php")
	Observable<ArrayList<SecondaryDiscussList>> getStarDynComments(
			@Query("userId") String userId, @Query("did") String did,
			@Query("cid") String cid, @Query("commentType") String commentType);

	// 发表评论
	@FormUrlEncoded
	@POST("comment.php")
	Observable<DiscussResultInfo> postComment(@Field("phone") String phone,
			@Field("did") String did, @Field("cid") String cid,
			@Field("content") String content, @Field("ruid") String ruid,
			@Field("rnickName") String rnickName, @Field("type") int type,
			@Field("commentType") String commentType);

	// 启动页信息
	@GET("startPage.php")
	Observable<LoadingInfo> getStartPage();

	// 话题列表
	@GET("getTopicList.php")
	Observable<TopicResInfo> getTopicList();

	// 搜索明星
	@GET("searchStar.php")
	Observable<SearchResultListInfo> searchStar(@Query("phone") String phone,
			@Query("searchContent") String searchContent);

	// 查询我的收藏
	@GET("queryMyCollect.php")
	Observable<ArrayList<HotInformation>> getMyCollects(
			@Query("phone") String phone, @Query("pageNo") int pageNo,
			@Query("pageSize") int pageSize);

	// 查询我的浏览
	@GET("queryMyBrowse.php")
	Observable<ArrayList<HotInformation>> getMyBrowses(
			@Query("phone") String phone, @Query("pageNo") int pageNo,
			@Query("pageSize") int pageSize);

	// 查询我的留言
	@FormUrlEncoded
	@POST("myMessage.php")
	Observable<ArrayList<MyMessageInfo>> getMyMessages(
			@Field("phone") String phone, @Field("password") String password,
			@Field("type") int type);

	// 意见反馈
	@FormUrlEncoded
	@POST("advise.php")
	Observable<RxBaseResponse> advise(@Field("phone") String phone,
			@Field("type") String type, @Field("content") String content);

	// 获取活动列表
	@GET("getActive.php")
	Observable<ActivityListInfo> getActivities();

	// 排行榜
	@GET("getRankList.php")
	Observable<RankListInfo> getRankList(@Query("uid") String uid);

	// 热搜明星
	@GET("popSearchStar.php")
	Observable<ArrayList<HotSearchInfo>> getPopSearchStars(@Query("pageNo") int pageNo);

	// 配置接口
	@GET("getConfig.php")
	Observable<SwitchResInfo> getSwitchInfo();
	
	// 签到
	@GET("sign.php")
	Observable<SignResultInfo> sign(@Query("phone") String phone,@Query("starIds") String starIds);
}
