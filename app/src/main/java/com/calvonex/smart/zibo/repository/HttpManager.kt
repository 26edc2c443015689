/*
 * Builds one shared OkHttp client and Retrofit ApiService the first time the object is used. It
 * then offers one wrapper per endpoint, and each wrapper passes the ApiService Observable to
 * toSubscribe. Every request goes through the interceptors in the order they are added: logging,
 * base-URL handling with the url parser, TokenInterceptor, a header step and a query step.
 * toSubscribe runs the call on the IO scheduler, unwraps ApiResponse.datas and delivers it to the
 * caller's Observer on the Android main thread.
 */
package com.calvonex.smart.zibo.repository

import com.calvonex.smart.zibo.base.AppConfig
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
import com.calvonex.smart.zibo.repository.api.ApiResponse
import com.calvonex.smart.zibo.repository.api.ApiService
import com.calvonex.smart.zibo.repository.convert.GsonConverterFactory
import com.calvonex.smart.zibo.repository.intercepter.BaseUrlInterceptor
import com.calvonex.smart.zibo.repository.intercepter.TokenInterceptor
import com.calvonex.smart.zibo.repository.parser.DefaultUrlParser
import com.calvonex.smart.zibo.repository.parser.UrlParser
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object HttpManager {

    private val DEFAULT_TIMEOUT: Long = 10
    /**
     * Stays null until init installs a DefaultUrlParser; BaseUrlInterceptor receives it through
     * !!, so it must be set before the client builder runs.
     */
    private var mUrlParser: UrlParser? = null
    /**
     * okHttpClient is assigned in init, and mRetrofit and mApiService in initRetrofit; reading any
     * of them before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var okHttpClient: OkHttpClient
    private lateinit var mRetrofit: Retrofit
    private lateinit var mApiService: ApiService

    val trustAllCert: X509TrustManager = object : X509TrustManager {
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()

        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        }
    }

    // Server certificates are checked against the platform's trusted CAs
    private val systemTrustManager: X509TrustManager = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers
        .first { it is X509TrustManager } as X509TrustManager

    /**
     * Runs once, on first access to HttpManager, so the first endpoint call also builds the whole
     * client.
     */
    init {
        if (mUrlParser == null) mUrlParser = DefaultUrlParser()
        // Added first, so it logs each request as the caller built it, before the later
        // interceptors add headers and query parameters.
        val logging = HttpLoggingInterceptor()
        //  日志显示级别
        logging.level = HttpLoggingInterceptor.Level.BODY
        val builder = OkHttpClient.Builder()
        // The socket factory is built from systemTrustManager, and the same manager is passed
        // alongside it, so server certificates are checked against the platform CAs; the 10-second
        // timeout applies only to connecting.
        builder.sslSocketFactory(SSL(systemTrustManager), systemTrustManager)
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(logging)
            .addInterceptor(BaseUrlInterceptor(mUrlParser!!))
            .addInterceptor(TokenInterceptor())//拦截token
            .addInterceptor(object : Interceptor {
                // header replaces any existing Accept or Authorization value rather than adding a
                // second one; AppConfig.api_token is read on every request, so a token changed
                // after login applies to the next call.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                            .newBuilder()
                            .header("Accept", "application/json")
                            .header("Authorization", AppConfig.api_token)
                            .build()
                    return chain.proceed(request)
                }
            })
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original: Request = chain.request()
                    val originalHttpUrl = original.url
                    // addQueryParameter appends even when the name is already present; for example
                    // /exhibit?id=3 becomes /exhibit?id=3&p=a&api_token=<token>, with the token
                    // again read at request time.
                    val url = originalHttpUrl.newBuilder()
                            .addQueryParameter("p", "a")
                            .addQueryParameter("api_token", AppConfig.api_token)
                            .build()
                    val request = original.newBuilder().url(url).build()
                    return chain.proceed(request)
                }
            })
        // Built before initRetrofit is called, because the Retrofit builder is given this client.
        okHttpClient = builder.build()
        initRetrofit()
    }

    /**
     * AppConfig.base_url is read only here, so relative endpoint paths resolve against its value
     * at this moment; calling this again rebuilds Retrofit and the service on the same
     * okHttpClient.
     */
    fun initRetrofit() {
        try {
            val builder = Retrofit.Builder()
            val retrofit = builder
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(AppConfig.base_url)
                .client(okHttpClient)
                    .build()
            mRetrofit = retrofit
            mApiService = mRetrofit.create(ApiService::class.java)
        } catch (e: Exception) {
        }
    }

    /**
     * subscribeOn moves the network call to the IO pool, map keeps only datas, and observeOn posts
     * onNext, onError and onComplete to the main thread so Observers can update views. In RxJava 2
     * a null datas makes map fail with a NullPointerException, which reaches the Observer as
     * onError.
     */
    fun <T> toSubscribe(o: Observable<ApiResponse<T>>, s: Observer<T>
    ) {
        o.subscribeOn(Schedulers.io())
                .map { it.datas }
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s)
    }

    /**
     * Like every wrapper below, this only forwards its arguments to the matching ApiService method
     * and hands the resulting Observable to toSubscribe.
     */
    fun getMapBean(subscriber: Observer<List<MapBean>>) {
        toSubscribe(mApiService.getMapBean(), subscriber)
    }

    fun loadHomeDatas(subscriber: Observer<HomeBean>) {
        toSubscribe(mApiService.loadHomeDatas(), subscriber)
    }

    fun loadOverviewInfos(subscriber: Observer<OverViewInfoBean>) {
        toSubscribe(mApiService.loadOverviewInfos(), subscriber)
    }

    fun loadHudongEnable(subscriber: Observer<HudongBean>) {
        toSubscribe(mApiService.loadHudongEnable(), subscriber)
    }

    fun getRoad(subscriber: Observer<List<RoadBean>>) {
        toSubscribe(mApiService.getRoad(), subscriber)
    }

    /**
     * skip and take are passed through unchanged as the paging window; type selects the list on
     * the ApiService side.
     */
    fun getExhibitionList(subscriber: Observer<ExhibitionListBean>, skip: Int, take: Int, type: Int) {
        toSubscribe(mApiService.getExhibitionList(skip, take, type), subscriber)
    }

    fun getExhibitList(subscriber: Observer<ExhibitListBean>, skip: Int, take: Int, exhibitId: Int) {
        toSubscribe(mApiService.getExhibitList(skip, take, exhibitId), subscriber)
    }

    fun setCollect(subscriber: Observer<Any>, id: Int) {
        toSubscribe(mApiService.setCollect(id), subscriber)
    }

    /**
     * keyword is forwarded as given, so an empty string reaches the server as an empty search.
     */
    fun doSearch(subscriber: Observer<SearchResultParent>, skip: Int, take: Int, keyword: String) {
        toSubscribe(mApiService.doSearch(skip, take, keyword), subscriber)
    }

    fun getExhibitionDetails(subscriber: Observer<ExhibitionDetailsBean>, exhibitId: Int) {
        toSubscribe(mApiService.getExhibitionDetails(exhibitId), subscriber)
    }

    fun loadNews(subscriber: Observer<NewsParentBean>, cate_id: Int, page: Int, limit: Int) {
        toSubscribe(mApiService.loadNews(page, limit), subscriber)
    }

    fun loadNewsDetail(subscriber: Observer<NewsDetailParentBean>, id: Int) {
        toSubscribe(mApiService.loadNewsDetail(id), subscriber)
    }

    fun getExhibitDetails(subscriber: Observer<ExhibitDetailsBean>, exhibitId: Int) {
        toSubscribe(mApiService.getExhibitDetails(exhibitId), subscriber)
    }

    /**
     * Emits a TokenBean; storing it into AppConfig.api_token is what makes later requests carry
     * the new token in the header and query steps.
     */
    fun loginBind(subscriber: Observer<TokenBean>, openid: String, unionid: String, b_from: String) {
        toSubscribe(mApiService.loginBind(openid, unionid, b_from), subscriber)
    }

    fun logout(subscriber: Observer<Any>) {
        toSubscribe(mApiService.logout(), subscriber)
    }

    fun ticketorder(subscriber: Observer<OrdersListBean>) {
        toSubscribe(mApiService.ticketorder(), subscriber)
    }

    /**
     * All five strings are forwarded in the order ApiService.registerBind declares them, which
     * differs from this method's parameter order only in name, not position.
     */
    fun registerBind(subscriber: Observer<TokenBean>,
                     openid: String,
                     unionid: String,
                     b_avatar: String,
                     b_from: String,
                     b_nickname: String) {
        toSubscribe(mApiService.registerBind(openid, unionid, b_avatar, b_from, b_nickname), subscriber)
    }

    /**
     * The multipart part must already be built by the caller; it is passed to ApiService
     * untouched.
     */
    fun uploadImg(subscriber: Observer<Any>, body:MultipartBody.Part) {
        toSubscribe(mApiService.uploadImg(body), subscriber)
    }

    /**
     * Map-based variant; keys and values go to ApiService.sendPai exactly as supplied.
     */
    fun sendPai(subscriber: Observer<Any>, map:HashMap<String, Any>) {
        toSubscribe(mApiService.sendPai(map), subscriber)
    }

    /**
     * Delivers a list of lists, so the caller receives the grouped shape that ApiService declares.
     */
    fun systemMsgList(subscriber: Observer<List<List<MsgBeanSubListItem>>>) {
        toSubscribe(mApiService.systemMsgList(), subscriber)
    }

    fun getSystemMsgDetail(subscriber: Observer<MsgDetailBean>,id:Int) {
        toSubscribe(mApiService.getSystemMsgDetail(id), subscriber)
    }

    fun checkVersionForUpdate(subscriber: Observer<VersionInfoBean>,id:Int) {
        toSubscribe(mApiService.checkVersionForUpdate(id), subscriber)
    }

    /**
     * Paging here uses page and limit, not skip and take as the exhibition and search calls do.
     */
    fun paiList(subscriber: Observer<PaiListBean>,page:Int,limit:Int) {
        toSubscribe(mApiService.paiList(page,limit), subscriber)
    }

    fun myCollect(subscriber: Observer<MyCollectBean>) {
        toSubscribe(mApiService.myCollect(), subscriber)
    }

    /**
     * Overload of the map-based sendPai; pai_img defaults to an empty array, so a text-only post
     * can omit it.
     */
    fun sendPai(subscriber: Observer<Any>,
                pai_content: String,
                pai_img: Array<String> = arrayOf()) {
        toSubscribe(mApiService.sendPai(pai_content, pai_img), subscriber)
    }

    /**
     * Delivers a list unwrapped from datas, on the main thread like every other call.
     */
    fun getArGame(subscriber: Observer<List<ArGameBean>>) {
        toSubscribe(mApiService.getArGame(), subscriber)
    }
}
