/*
 * Declares the Retrofit endpoints as relative paths, each returning an RxJava Observable of
 * ApiResponse wrapping the bean type for that call. GET calls send their arguments as query
 * parameters. Form POSTs send their arguments as url-encoded fields, and the image upload sends a
 * single multipart part. Paged lists use two schemes: page and limit for articles and pai lists,
 * skip and take for exhibitions and exhibits. Most calls carry a url_name header with the value
 * base or user, which tags the group a request belongs to.
 */
package com.calvonex.smart.zibo.repository.api

import com.calvonex.smart.zibo.bean.ArGameBean
import com.calvonex.smart.zibo.bean.ExhibitDetailsBean
import com.calvonex.smart.zibo.bean.ExhibitListBean
import com.calvonex.smart.zibo.bean.ExhibitionDetailsBean
import com.calvonex.smart.zibo.bean.ExhibitionListBean
import com.calvonex.smart.zibo.bean.HomeBean
import com.calvonex.smart.zibo.bean.HudongBean
import com.calvonex.smart.zibo.bean.MapBean
import com.calvonex.smart.zibo.bean.MsgBeanSubListItem
import com.calvonex.smart.zibo.bean.MsgDetailBean
import com.calvonex.smart.zibo.bean.MyCollectBean
import com.calvonex.smart.zibo.bean.NewsDetailParentBean
import com.calvonex.smart.zibo.bean.NewsParentBean
import com.calvonex.smart.zibo.bean.OrdersListBean
import com.calvonex.smart.zibo.bean.OverViewInfoBean
import com.calvonex.smart.zibo.bean.PaiListBean
import com.calvonex.smart.zibo.bean.RoadBean
import com.calvonex.smart.zibo.bean.SearchResultParent
import com.calvonex.smart.zibo.bean.TokenBean
import com.calvonex.smart.zibo.bean.VersionInfoBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import java.util.HashMap

/**
 * Login, logout, registration and the ticket order list use the user tag, and the remaining tagged
 * calls use the base tag. getArGame, setCollect, getMapBean and myCollect write the literal
 * "url_name:base", which equals url_name_base. myPaiList and delMyPaiList carry no url_name header
 * at all. The two sendPai overloads post to the same path: one sends the content plus an array
 * field named pai_img[], which Retrofit encodes as one repeated field per element, while the other
 * sends whatever keys the caller puts in the map. doSearch and getExhibitList share the
 * exhibitList path but differ in whether a keyword or an exhibition_id is sent.
 */
interface ApiService {

    companion object {
        /**
         * Written in Retrofit's "Name: value" header form, so requests carry a header named
         * url_name with the value base.
         */
        const val url_name_base: String = "url_name:base"
        /**
         * Same header name with the value user, used by the account and order endpoints.
         */
        const val url_name_user: String = "url_name:user"

        const val testUrl: String = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3363295869,2467511306&fm=26&gp=0.jpg"
    }

    /**
     * 用户登录绑定
     */
    @Headers(url_name_user)
    @FormUrlEncoded
    @POST("users/login_bind")
    fun loginBind(@Field("openid") openid: String,
                  @Field("unionid") unionid: String,
                  @Field("b_from") b_from: String): Observable<ApiResponse<TokenBean>>

    /**
     * 用户注销
     */
    @Headers(url_name_user)
    @GET("users/logout")
    fun logout(): Observable<ApiResponse<Any>>

    /**
     * 用户注册绑定
     */
    @Headers(url_name_user)
    @FormUrlEncoded
    @POST("users/register_bind")
    fun registerBind(@Field("openid") openid: String,
                     @Field("unionid") unionid: String,
                     @Field("b_avatar") b_avatar: String,
                     @Field("b_from") b_from: String,
                     @Field("b_nickname") b_nickname: String): Observable<ApiResponse<TokenBean>>

    /**
     * 检测版本更新
     */
    @Headers(url_name_base)
    @GET("check_version")
    fun checkVersionForUpdate(@Query("id") id: Int): Observable<ApiResponse<VersionInfoBean>>

    /**
     * 总览页面
     */
    @Headers(url_name_base)
    @GET("m_home")
    fun loadHomeDatas(): Observable<ApiResponse<HomeBean>>

    /**
     * 总览页面 信息
     */
    @Headers(url_name_base)
    @GET("intro")
    fun loadOverviewInfos(): Observable<ApiResponse<OverViewInfoBean>>

    /**
     * 资讯页面 与媒体页面是同一个
     */
    @Headers(url_name_base)
    @GET("article_list")
    fun loadNews(@Query("page") page: Int, @Query("limit") limit: Int): Observable<ApiResponse<NewsParentBean>>

    /**
     * 资讯页面 详情页面
     */
    @Headers(url_name_base)
    @GET("article_detail")
    fun loadNewsDetail(@Query("article_id") article_id: Int): Observable<ApiResponse<NewsDetailParentBean>>

    /**
     * 搜索
     */
    @Headers(url_name_base)
    @GET("exhibitList")
    fun doSearch(@Query("skip") skip: Int, @Query("take") take: Int, @Query("keyword") keyword: String): Observable<ApiResponse<SearchResultParent>>

    /**
     * 获取互动是否启用
     */
    @Headers(url_name_base)
    @GET("link_list")
    fun loadHudongEnable(): Observable<ApiResponse<HudongBean>>

    /**
     * 精选路线
     */
    @Headers(url_name_base)
    @GET("recommendedLine")
    fun getRoad(): Observable<ApiResponse<List<RoadBean>>>

    /**
     * 互动页面 ar游戏类
     */
    @Headers("url_name:base")
    @GET("ar_game")
    fun getArGame(): Observable<ApiResponse<List<ArGameBean>>>

    /**
     * 收藏
     */
    @Headers("url_name:base")
    @FormUrlEncoded
    @POST("collect")
    fun setCollect(@Field("id") id: Int) : Observable<ApiResponse<Any>>

    /**
     * 展览地图中的展览索引数据
     */
    @Headers("url_name:base")
    @GET("mapExhibitionList")
    fun getMapBean(): Observable<ApiResponse<List<MapBean>>>

    /**
     * 收藏列表
     */
    @Headers("url_name:base")
    @GET("myCollect")
    fun myCollect(): Observable<ApiResponse<MyCollectBean>>

    /**
     * 展览馆列表
     * type 1.全馆展览（默认） 2. 常设展览 3. 专题展览
     */
    @Headers(url_name_base)
    @GET("exhibitionList")
    fun getExhibitionList(@Query("skip") skip: Int,@Query("take") take: Int, @Query("type") type: Int): Observable<ApiResponse<ExhibitionListBean>>

    /**
     * 展览页面详情
     */
    @Headers(url_name_base)
    @GET("exhibitionDetail")
    fun getExhibitionDetails(@Query("exhibition_id") exhibition_id: Int): Observable<ApiResponse<ExhibitionDetailsBean>>

    /**
     * 获取展品列表
     */
    @Headers(url_name_base)
    @GET("exhibitList")
    fun getExhibitList(@Query("skip") skip: Int, @Query("take") take: Int, @Query("exhibition_id") exhibition_id: Int): Observable<ApiResponse<ExhibitListBean>>

    /**
     * 文物详情页面
     */
    @Headers(url_name_base)
    @GET("exhibitDetail")
    fun getExhibitDetails(@Query("exhibit_id") exhibit_id: Int): Observable<ApiResponse<ExhibitDetailsBean>>

    /**
     * 订单列表
     */
    @Headers(url_name_user)
    @GET("my/ticketorder")
    fun ticketorder(): Observable<ApiResponse<OrdersListBean>>

    /**
     * 系统消息列表
     */
    @Headers(url_name_base)
    @GET("systemmsg_list")
    fun systemMsgList(): Observable<ApiResponse<List<List<MsgBeanSubListItem>>>>

    /**
     * 系统消息详情
     */
    @Headers(url_name_base)
    @GET("systemmsg_detail")
    fun getSystemMsgDetail(@Query("id") id: Int): Observable<ApiResponse<MsgDetailBean>>

    // 品栏

    /**
     * 品栏列表
     */
    @Headers(url_name_base)
    @GET("pai_list")
    fun paiList(@Query("page") page: Int, @Query("limit") limit: Int): Observable<ApiResponse<PaiListBean>>

    /**
     * 我的品栏
     */
    @GET("my_pai_list")
    fun myPaiList(@Query("page") page: Int, @Query("limit") limit: Int): Observable<ApiResponse<PaiListBean>>

    /**
     * 删除品栏
     */
    @GET("del_my_pai_list")
    fun delMyPaiList(@Query("pid") page: Int): Observable<ApiResponse<String>>

    /**
     * 图片上传
     */
    @Headers(url_name_base)
    @Multipart
    @POST("pai_uploadimg")
    fun uploadImg(@Part file: MultipartBody.Part): Observable<ApiResponse<Any>>

    /**
     * 发品栏
     */
    @Headers(url_name_base)
    @FormUrlEncoded
    @POST("send_pai")
    fun sendPai(@Field("pai_content") pai_content: String, @Field("pai_img[]") pai_img: Array<String>): Observable<ApiResponse<Any>>

    /**
     * 发品栏
     */
    @Headers(url_name_base)
    @FormUrlEncoded
    @POST("send_pai")
    fun sendPai(@FieldMap map: HashMap<String, Any>): Observable<ApiResponse<Any>>


}
