/*
 * Declares the Retrofit endpoints the app calls on its backend, each path relative to the base URL
 * of whichever Retrofit instance builds this interface. Every method returns an RxJava Observable
 * of the raw ResponseBody, so the request runs on subscription and each caller parses the text
 * itself. A non-2xx status arrives as an HttpException, which DefaultObserver turns into its
 * bad-network toast. Several methods share one handler (Login.ashx, Member.ashx, Product.ashx,
 * OrderMsg.ashx), so the server can only tell them apart by the parameters or body the caller
 * supplies.
 */
package com.example.administrator.myonetext.global;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * GET methods pass a QueryMap, and Retrofit rejects a null key or value there, so callers must
 * fill every entry. getOrderMessage and getPayKey are POSTs yet still send their map as query
 * parameters, leaving the body empty.
 */
public interface Api {
    //地址
    @GET("ShengShiQu.ashx?")
    Observable<ResponseBody> getShengShiQu(
            @QueryMap Map<String, String> data
    );

    //获取验证码
    @GET("SendAuthCode.ashx?")
    Observable<ResponseBody> sendAuthCode(
            @QueryMap Map<String, String> data
    );

    //注册
    @GET("Login.ashx?")
    Observable<ResponseBody> register(
            @QueryMap Map<String, String> data
    );

    //修改密码
    @GET("Login.ashx?")
    Observable<ResponseBody> changePassword(
            @QueryMap Map<String, String> data
    );

    //登录
    @GET("Login.ashx?")
    Observable<ResponseBody> login(
            @QueryMap Map<String, String> data
    );

    //登录
    @GET("Login.ashx?")
    Observable<ResponseBody> getUid(
            @QueryMap Map<String, String> data
    );

    //首页消息
    @GET("Member.ashx?")
    Observable<ResponseBody> homeMessage(
            @QueryMap Map<String, Object> data
    );

    /**
     * Posts a caller-built RequestBody as is; the headers only declare JSON, so the body must
     * already be JSON. Which action Member.ashx takes depends on that content, since homeMessage
     * and member reach the same handler by GET.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Member.ashx?")
    Observable<ResponseBody> addMessage(
            @Body RequestBody params
    );

    //根据uid或者key获取用户信息
    @GET("Member.ashx?")
    Observable<ResponseBody> member(
            @QueryMap Map<String, Object> data
    );

    //首页Banner广告
    @GET("Adv.ashx?")
    Observable<ResponseBody> oneBanner(
            @QueryMap Map<String, String> data
    );

    //基本资料修改
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Member.ashx?")
    Observable<ResponseBody> upemember(
            @Body RequestBody params
    );

    //首页产品展示
    @GET("Product.ashx?")
    Observable<ResponseBody> productList(
            @QueryMap Map<String, Object> data
    );

    //系统消息
    @GET("SystemMsg.ashx?")
    Observable<ResponseBody> systemMsg(
            @QueryMap Map<String, String> data
    );

    //系统消息
    @GET("SystemMsg.ashx?")
    Observable<ResponseBody> getSystemMsg(
            @QueryMap Map<String, String> data
    );

    //个人中心
    @GET("showmember.aspx?")
    Observable<ResponseBody> personalCenter(
            @QueryMap Map<String, String> data
    );

    //二级科目展示
    @GET("Product.ashx?")
    Observable<ResponseBody> secondKll(
            @QueryMap Map<String, String> data
    );

    //商家详情
    @GET("Business.ashx?")
    Observable<ResponseBody> businessData(
            @QueryMap Map<String, Object> data
    );

    //坚果牧场详情
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("YiXianYiPin.ashx?")
    Observable<ResponseBody> yyPin(
            @Body RequestBody params
    );

    //购物车
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("Product.ashx?")
    Observable<ResponseBody> getCarData(
            @Body RequestBody params
    );

    //订单提交
    @POST("OrderMsg.ashx?")
    Observable<ResponseBody> getOrderMessage(
            @QueryMap Map<String, String> data
    );

    //生成二维码
    @POST("GetPayKey.ashx?")
    Observable<ResponseBody> getPayKey(
            @QueryMap Map<String, String> data
    );

    //订单
    @GET("OrderMsg.ashx?")
    Observable<ResponseBody> getOrderNum(
            @QueryMap Map<String, String> data
    );

    //订单
    @GET("OrderMsg.ashx?")
    Observable<ResponseBody> getOrderPeoduct(
            @QueryMap Map<String, String> data
    );

    /**
     * Same JSON POST pattern on OrderMsg.ashx, the handler that also serves the order, address and
     * order-submit calls; the body decides the action.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("OrderMsg.ashx?")
    Observable<ResponseBody> upOrderData(
            @Body RequestBody params
    );

    //取消订单/订单确认收货
    @GET("OrderMsg.ashx?")
    Observable<ResponseBody> operationOrder(
            @QueryMap Map<String, String> data
    );

    //查看地址
    @GET("OrderMsg.ashx?")
    Observable<ResponseBody> adressData(
            @QueryMap Map<String, String> data
    );

    //操作地址
    @GET("OrderMsg.ashx?")
    Observable<ResponseBody> adressOperation(
            @QueryMap Map<String, String> data
    );

    //银行
    @GET("bank.ashx?")
    Observable<ResponseBody> getAllBank(
            @QueryMap Map<String, String> data
    );
}
