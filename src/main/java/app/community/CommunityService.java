/*
 * Declares the community POST endpoints that CommunityRequests calls. Each takes the prebuilt
 * RequestBody as its @Body and returns a Flowable of ResponseResult, with paged results wrapped in
 * PageModel and plain lists in List.
 */
package app.community;

import com.elralix.net.annotations.Host;
import com.elralix.net.bean.ResponseResult;
import com.velvatra.android.pt.basehome.repository.model.ChatAnnounceDTO;
import com.velvatra.android.pt.basehome.repository.model.CmShareModel;
import com.velvatra.android.pt.basehome.repository.model.CommunityBlackMemberDTO;
import com.velvatra.android.pt.basehome.repository.model.CommunityChatChannelDTO;
import com.velvatra.android.pt.basehome.repository.model.CommunityChatRoomIndexDTO;
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO;
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberMoreOperationDTO;
import com.velvatra.android.pt.basehome.repository.model.CommunityNoticeSettingDTO;
import com.velvatra.android.pt.basehome.repository.model.InteractiveDTO;
import com.velvatra.android.pt.basehome.repository.model.MemberGroup;
import com.velvatra.android.pt.basehome.repository.model.MemberGroupQueryDTO;
import com.velvatra.android.pt.basehome.repository.model.PageModel;
import com.velvatra.android.pt.basehome.repository.model.SubscribeDTO;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("https://api.example")
public interface CommunityService {


    @POST("/community/native/share/info")
    Flowable<ResponseResult<CmShareModel>> nativeShareInfo(
            @Body RequestBody instance
    );


    @POST("/community/chat/room/index")
    Flowable<ResponseResult<CommunityChatRoomIndexDTO>> chatRoomIndex(
            @Body RequestBody instance
    );

    @POST("/community/chat/room/interactive/list")
    Flowable<ResponseResult<PageModel<InteractiveDTO>>> interactiveList(
            @Body RequestBody instance
    );


    @POST("/community/member/blacklist")
    Flowable<ResponseResult<PageModel<CommunityBlackMemberDTO>>> blacklist(
            @Body RequestBody instance
    );

    /**
     * This is the only path with a v1 segment; fetchChatAnnounces builds its body.
     */
    @POST("/community/chat/v1/announce/history")
    Flowable<ResponseResult<PageModel<ChatAnnounceDTO>>> announceHistory(
            @Body RequestBody instance
    );


    @POST("/community/member/infoCard")
    Flowable<ResponseResult<CommunityMemberCardDTO>> memberInfoCard(
            @Body RequestBody instance
    );


    /**
     * The body that reaches memberList carries the group index under anchor, as built by
     * fetchMemberGroups.
     */
    @POST("/community/member/list")
    Flowable<ResponseResult<PageModel<MemberGroup>>> memberList(
            @Body RequestBody instance
    );


    @POST("/community/member/moreOpt")
    Flowable<ResponseResult<List<CommunityMemberMoreOperationDTO>>> memberMoreOpt(
            @Body RequestBody instance
    );

    /**
     * Answers only with a Boolean, so callers get no updated member data back.
     */
    @POST("/community/member/operation")
    Flowable<ResponseResult<Boolean>> memberOperation(
            @Body RequestBody instance
    );


    @POST("/community/notice/list")
    Flowable<ResponseResult<List<CommunityNoticeSettingDTO>>> noticeList(
            @Body RequestBody instance
    );

    @POST("/community/notice/update")
    Flowable<ResponseResult<Boolean>> noticeUpdate(
            @Body RequestBody instance
    );


    /**
     * Reached through fetchChatChannel, the only body that includes refreshRoom.
     */
    @POST("/community/chat/room/info")
    Flowable<ResponseResult<CommunityChatChannelDTO>> chatRoomInfo(
            @Body RequestBody instance
    );

    @POST("/community/queryMemberGroup")
    Flowable<ResponseResult<MemberGroupQueryDTO>> queryMemberGroup(
            @Body RequestBody instance
    );

    @POST("/community/member/showBlackRoom")
    Flowable<ResponseResult<Boolean>> showBlackRoom(
            @Body RequestBody instance
    );

    /**
     * A v2 path; its body holds communityId and status from fetchSubscribe.
     */
    @POST("/community/subscribe/v2")
    Flowable<ResponseResult<SubscribeDTO>> subscribe(
            @Body RequestBody instance
    );

}
