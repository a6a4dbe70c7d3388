/*
 * Declares Retrofit endpoints for accounts: registration, checking whether a number is registered,
 * sending verification codes, login, changing and resetting the password, reading and editing the
 * profile, rebinding the phone and uploading an avatar. Most calls post form-encoded fields.
 * getMyInfo, modifyUserInfo and modifyName use GET queries, and uploadHeader sends a multipart
 * body with phone as a query parameter. FindPasswordActivity uses sendFindPasswordCode and
 * resetPasswordByPhone and compares the RxBaseResponse status with "_0000".
 */
package com.star.app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.star.app.bean.HeaderUploadInfo;
import com.star.app.bean.LoginUserInfo;
import com.star.app.bean.MeInfo;
import com.star.app.bean.VerifyPhoneInfo;
import com.star.app.rxjava.RxBaseResponse;

import rx.Observable;

import okhttp3.MultipartBody;

public interface UserApi {

	// 注册
	@FormUrlEncoded
	@POST("phoneRegisterByMobile.php")
	Observable<RxBaseResponse> register(@Field("phone") String phone,
			@Field("vphone") String vVerify, @Field("password") String password,@Field("channel") String channel);

	// 校验手机号是否注册
	@FormUrlEncoded
	@POST("phoneRegistered.php")
	Observable<RxBaseResponse> checkPhoneRegistered(@Field("phone") String phone);

	// 注册发送验证码
	@FormUrlEncoded
	@POST("phoneRegisterYZM.php")
	Observable<RxBaseResponse> sendRegisterVerifyCode(@Field("phone") String phone);

	// 重新获取验证码
	@FormUrlEncoded
	@POST("phoneFindBackPwdYZM.php")
	Observable<RxBaseResponse> sendFindPasswordCode(@Field("phone") String phone);

	// 手机登录
	@FormUrlEncoded
	@POST("phoneLogin.php")
	Observable<LoginUserInfo> loginByPhone(@Field("phone") String phone,
			@Field("password") String password);

	// 修改密码
	@FormUrlEncoded
	@POST("phoneModifyPwd.php")
	Observable<RxBaseResponse> modifyPassword(@Field("phone") String phone,
			@Field("oldPassword") String oldPassword,
			@Field("password") String password,
			@Field("passwordRepeat") String password2);

	// 找回密码-验证码
	@FormUrlEncoded
	@POST("phoneResetPwd.php")
	Observable<RxBaseResponse> resetPasswordByPhone(@Field("phone") String phone,
			@Field("vphone") String vVerify, @Field("password") String newPassword);

	// 个人信息
	@GET("myInfo.php")
	Observable<MeInfo> getMyInfo(@Query("phone") String phone);

	// 获取旧手机验证码
	@FormUrlEncoded
	@POST("oldPhoneYZM.php")
	Observable<RxBaseResponse> sendOldPhoneCode(@Field("phone") String phone);

	// 校验旧手机号
	@FormUrlEncoded
	@POST("validateOldPhone.php")
	Observable<VerifyPhoneInfo> validateOldPhone(@Field("phone") String oldPhone,
			@Field("vphone") String vphone);

	// 获取新手机验证码
	@FormUrlEncoded
	@POST("newPhoneYZM.php")
	Observable<RxBaseResponse> sendNewPhoneCode(@Field("newPhone") String newPhone);

	// 换绑手机
	@FormUrlEncoded
	@POST("changePhone.php")
	Observable<RxBaseResponse> changePhone(@Field("newPhone") String newPhone,
			@Field("vphone") String vphone, @Field("userId") String userId);

	// 修改个人信息_性别、省市区和地址
	@GET("modifyUserInfo.php")
	Observable<RxBaseResponse> modifyUserInfo(@Query("userId") String userId,
			@Query("sex") String sex, @Query("province") String province,
			@Query("city") String city, @Query("area") String area,
			@Query("address") String address);

	// 修改个人信息_姓名
	@GET("modifyName.php")
	Observable<RxBaseResponse> modifyName(@Query("phone") String phone,
			@Query("name") String name);

	// 上传头像
	@Multipart
	@POST("upload.php")
	Observable<HeaderUploadInfo> uploadHeader(
			@Part MultipartBody.Part image,
			@Query("phone") String phone);

}
