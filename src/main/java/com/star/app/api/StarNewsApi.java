/*
 * Declares GET endpoints for star-specific content keyed by a starIds string: paged news,
 * importing star information for a phone number, and match and trip schedules for a given month.
 */
package com.star.app.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.star.app.bean.HotInformation;
import com.star.app.bean.MatchTripListInfo;
import com.star.app.bean.StarImportantListInfo;

import rx.Observable;

import java.util.ArrayList;

/**
 * getStarMatches and getStarTrips take the same parameters and share the MatchTripListInfo
 * response, so one parser serves both; month is sent exactly as the caller formats it.
 */
public interface StarNewsApi {
	//查询明星动态
	@GET("queryStarNews.php")
	Observable<ArrayList<HotInformation>> getStarNews(@Query("starIds") String starIds,@Query("pageNo") int pageNo);
	
	//导入资料
	@GET("importStarInfo.php")
	Observable<StarImportantListInfo> importStarInfo(@Query("phone") String phone,@Query("starIds") String starIds);
	
	//查询明星赛事
	@GET("queryStarMatchs.php")
	Observable<MatchTripListInfo> getStarMatches(@Query("starIds") String starIds,@Query("month") String month);
	
	//查询明星行程
	@GET("queryStarTrips.php")
	Observable<MatchTripListInfo> getStarTrips(@Query("starIds") String starIds,@Query("month") String month);
}
