package cn.zenrevik.hifi.request;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.request.bean.ApiHttpResult;
import cn.zenrevik.hifi.request.bean.LoginResult;
import cn.zenrevik.hifi.request.bean.Style;
import cn.zenrevik.hifi.request.bean.StyleDetailResult;
import cn.zenrevik.hifi.request.bean.account.BriefResult;
import cn.zenrevik.hifi.request.bean.account.UploadHeadResult;
import cn.zenrevik.hifi.request.bean.account.UsersInfoResult;
import cn.zenrevik.hifi.request.bean.album.Album;
import cn.zenrevik.hifi.request.bean.album.AlbumDate;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;
import cn.zenrevik.hifi.request.bean.album.CheckCollectResult;
import cn.zenrevik.hifi.request.bean.album.FindMusicBean;
import cn.zenrevik.hifi.request.bean.album.RecommendRecord;
import cn.zenrevik.hifi.request.bean.album.SongListDetail;
import cn.zenrevik.hifi.request.bean.album.UserDynamicList;
import cn.zenrevik.hifi.request.bean.search.ArtistAlbumResult;
import cn.zenrevik.hifi.request.bean.search.ArtistDetailInfo;
import cn.zenrevik.hifi.request.bean.search.ArtistResult;
import cn.zenrevik.hifi.request.bean.search.HotWordList;
import cn.zenrevik.hifi.request.bean.vip.SubmitResult;
import cn.zenrevik.hifi.request.bean.vip.VipResult;
import cn.zenrevik.hifi.request.bean.vip.VipTypeResult;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The product's server calls. Lists page by offset (items already loaded) and size.
 */
public interface ApiService {

    /**
     * Each call is an RxJava 1 Observable: nothing is sent until subscription, and each
     * subscription sends again. With size 20, the second page is offset 20.
     */
    @GET("album/featured")
    Observable<ApiHttpResult<RecommendRecord>> getFeaturedList(@Query("offset") int offset, @Query("size") int size);

    @GET("album/newest")
    Observable<ApiHttpResult<RecommendRecord>> getNewestList(@Query("offset") int offset, @Query("size") int size);

    @GET("album/hottest")
    Observable<ApiHttpResult<RecommendRecord>> getHottestList(@Query("offset") int offset, @Query("size") int size);

    /**
     * Not paged.
     */
    @GET("findmusic")
    Observable<ApiHttpResult<FindMusicBean>> getFindMusic();

    /**
     * 最近 size 天的日历专辑
     */
    @GET("calendar/latest")
    Observable<ApiHttpResult<AlbumDate>> getLatestAlbums(@Query("size") int size);

    /**
     * start 到 end 之间（yyyy-MM-dd，含两端）的日历专辑；没有时返回 13001
     */
    @GET("calendar/bydate")
    Observable<ApiHttpResult<AlbumDate>> getAlbumsByDate(@Query("start") String start, @Query("end") String end);

    /**
     * Album ids travel as int and song-list ids as long in every call here.
     */
    @GET("album/detail")
    Observable<ApiHttpResult<AlbumDetail>> getAlbumDetail(@Query("aid") int aid);

    @GET("songlist/detail")
    Observable<ApiHttpResult<SongListDetail>> getSongListDetail(@Query("id") long songListId);

    @FormUrlEncoded
    @POST("collect/album")
    Observable<ApiHttpResult<Object>> collectAlbum(@Field("aid") int aid);

    @FormUrlEncoded
    @POST("collect/album/cancel")
    Observable<ApiHttpResult<Object>> cancelCollectAlbum(@Field("aid") int aid);

    @FormUrlEncoded
    @POST("collect/songlist")
    Observable<ApiHttpResult<Object>> collectSongList(@Field("id") long songListId);

    @FormUrlEncoded
    @POST("collect/songlist/cancel")
    Observable<ApiHttpResult<Object>> cancelCollectSongList(@Field("id") long songListId);

    /**
     * A null id is left out.
     */
    @GET("collect/check")
    Observable<ApiHttpResult<CheckCollectResult>> checkCollect(@Query("aid") Integer aid, @Query("songlistid") Long songListId);

    /**
     * 内容反馈：专辑或歌单，reasons 如 "1,3"
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<ApiHttpResult<Object>> feedback(@Field("aid") Integer aid, @Field("songlistid") Long songListId,
                                               @Field("reasons") String reasons, @Field("content") String content);

    /**
     * Either id may be null; Retrofit drops a null field, so only the given values are sent.
     */
    @FormUrlEncoded
    @POST("album/feedback")
    Observable<ApiHttpResult<Object>> albumFeedback(@Field("type") Integer type, @Field("id") Long targetId,
                                                    @Field("reasons") String reasons, @Field("remark") String remark);

    @GET("style/list")
    Observable<ApiHttpResult<List<Style>>> getStyleList();

    /**
     * sort 为 created_at 或 name，order 为 asc 或 desc
     */
    @GET("style/albums")
    Observable<ApiHttpResult<StyleDetailResult>> getStyleAlbums(@Query("styleid") String sid, @Query("sort") String sortField,
                                                                @Query("order") String sortOrder,
                                                                @Query("offset") int offset, @Query("size") int size);

    /**
     * 按首字母分组的歌手
     */
    @GET("artist/index")
    Observable<ApiHttpResult<List<ArtistResult>>> getArtistIndex();

    /**
     * Artist and style ids are passed as strings, unlike album ids.
     */
    @GET("artist/albums")
    Observable<ApiHttpResult<ArtistAlbumResult>> getArtistAlbums(@Query("artistid") String artistId,
                                                                 @Query("offset") int offset, @Query("size") int size);

    @GET("search/hotwords")
    Observable<ApiHttpResult<HotWordList>> getHotWords();

    /**
     * The answer is a bare list with no total count; the end of the results shows as 13001.
     */
    @GET("search/music")
    Observable<ApiHttpResult<List<Music>>> searchMusics(@Query("keyword") String keyword,
                                                        @Query("offset") int offset, @Query("size") int size);

    @GET("search/album")
    Observable<ApiHttpResult<List<Album>>> searchAlbums(@Query("keyword") String keyword,
                                                        @Query("offset") int offset, @Query("size") int size);

    @GET("search/artist")
    Observable<ApiHttpResult<List<ArtistDetailInfo>>> searchArtists(@Query("keyword") String keyword,
                                                                    @Query("offset") int offset, @Query("size") int size);

    /**
     * Takes no userid, unlike the user calls below.
     */
    @GET("user/dynamics")
    Observable<ApiHttpResult<UserDynamicList>> getUserDynamics(@Query("offset") int offset, @Query("size") int size);

    /**
     * 用户最近播放的专辑；userId 为空时是登录用户，下同
     */
    @GET("user/records")
    Observable<ApiHttpResult<RecommendRecord>> getUserRecords(@Query("userid") String userId,
                                                              @Query("offset") int offset, @Query("size") int size);

    @GET("collect/albums")
    Observable<ApiHttpResult<RecommendRecord>> getCollectAlbums(@Query("userid") String userId,
                                                                @Query("offset") int offset, @Query("size") int size);

    @GET("collect/songlists")
    Observable<ApiHttpResult<RecommendRecord>> getCollectSongLists(@Query("userid") String userId,
                                                                   @Query("offset") int offset, @Query("size") int size);

    /**
     * A null userId asks for the signed-in user's brief.
     */
    @GET("user/brief")
    Observable<ApiHttpResult<BriefResult>> getUserBrief(@Query("userid") String userId);

    @FormUrlEncoded
    @POST("user/brief/update")
    Observable<ApiHttpResult<Object>> updateBrief(@Field("brief") String brief);

    @GET("vip/info")
    Observable<ApiHttpResult<VipResult>> getVipInfo();

    @GET("vip/types")
    Observable<ApiHttpResult<VipTypeResult>> getVipTypes();

    /**
     * ip is sent as the caller gives it.
     */
    @FormUrlEncoded
    @POST("vip/order")
    Observable<ApiHttpResult<SubmitResult>> submitVipOrder(@Field("ip") String ip, @Field("type") int vipType,
                                                           @Field("platform") int platform);

    /**
     * The answer is the pay order, XOR-coded.
     */
    @FormUrlEncoded
    @POST("pay/order")
    Observable<ResponseBody> createPayOrder(@Field("paytype") int payType, @Field("uid") int uid,
                                            @Field("username") String userName, @Field("sid") String sid,
                                            @Field("scode") String scode, @Field("price") float price);

    /**
     * 激活码开通会员
     */
    @FormUrlEncoded
    @POST("vip/activate")
    Observable<ApiHttpResult<Object>> activeOrder(@Field("ip") String ip, @Field("paytype") int payType,
                                                  @Field("type") int vipType, @Field("code") String code,
                                                  @Field("scode") String scode, @Field("skey") String skey,
                                                  @Field("sval") String sval);

    // 账号：getEncryptApiService，答复不经 ApiHttpResult 包装

    /**
     * userIds 以逗号分隔
     */
    @GET("account/usersinfo")
    Observable<UsersInfoResult> getUsersInfo(@Query("userids") String userIds, @Query("uid") int uid, @Query("sid") String sid);

    /**
     * The answer is a LoginResult, not wrapped in ApiHttpResult.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<LoginResult> login(@Field("username") String userName, @Field("password") String password);

    /**
     * The raw body is not parsed here; whoever reads it must also close it.
     */
    @GET("account/logout")
    Observable<ResponseBody> logout(@Query("uid") int uid, @Query("sid") String sid);

    @Multipart
    @POST("account/headpic")
    Observable<UploadHeadResult> uploadHeadPic(@Query("uid") int uid, @Query("sid") String sid,
                                               @Part List<MultipartBody.Part> parts);
}
