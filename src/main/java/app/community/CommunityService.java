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

import et.e_2;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The paths below are relative to this host. All endpoints use POST, even reads, because every
 * parameter travels in the JSON body. Retrofit sends a RequestBody parameter as it is, without a
 * converter.
 */
@Host("https://api.example")
public interface CommunityService {


    /**
     * Each return type must match what the CommunityRequests method declares, since those methods
     * return the stream directly.
     */
    @POST("/community/native/share/info")
    e_2<ResponseResult<CmShareModel>> nativeShareInfo(
            @Body RequestBody instance
    );


    @POST("/community/chat/room/index")
    e_2<ResponseResult<CommunityChatRoomIndexDTO>> chatRoomIndex(
            @Body RequestBody instance
    );

    @POST("/community/chat/room/interactive/list")
    e_2<ResponseResult<PageModel<InteractiveDTO>>> interactiveList(
            @Body RequestBody instance
    );


    @POST("/community/member/blacklist")
    e_2<ResponseResult<PageModel<CommunityBlackMemberDTO>>> blacklist(
            @Body RequestBody instance
    );

    @POST("/community/chat/v1/announce/history")
    e_2<ResponseResult<PageModel<ChatAnnounceDTO>>> announceHistory(
            @Body RequestBody instance
    );


    @POST("/community/member/infoCard")
    e_2<ResponseResult<CommunityMemberCardDTO>> memberInfoCard(
            @Body RequestBody instance
    );


    /**
     * Takes the same "anchor" key for paging as the other PageModel endpoints.
     */
    @POST("/community/member/list")
    e_2<ResponseResult<PageModel<MemberGroup>>> memberList(
            @Body RequestBody instance
    );


    @POST("/community/member/moreOpt")
    e_2<ResponseResult<List<CommunityMemberMoreOperationDTO>>> memberMoreOpt(
            @Body RequestBody instance
    );

    /**
     * Expects the member under "uid" plus "optType" and an "ext" map.
     */
    @POST("/community/member/operation")
    e_2<ResponseResult<Boolean>> memberOperation(
            @Body RequestBody instance
    );


    @POST("/community/notice/list")
    e_2<ResponseResult<List<CommunityNoticeSettingDTO>>> noticeList(
            @Body RequestBody instance
    );

    /**
     * Expects "noticeStatus", "noticeType" and "communityChatId" alongside "communityId".
     */
    @POST("/community/notice/update")
    e_2<ResponseResult<Boolean>> noticeUpdate(
            @Body RequestBody instance
    );


    @POST("/community/chat/room/info")
    e_2<ResponseResult<CommunityChatChannelDTO>> chatRoomInfo(
            @Body RequestBody instance
    );

    @POST("/community/queryMemberGroup")
    e_2<ResponseResult<MemberGroupQueryDTO>> queryMemberGroup(
            @Body RequestBody instance
    );

    @POST("/community/member/showBlackRoom")
    e_2<ResponseResult<Boolean>> showBlackRoom(
            @Body RequestBody instance
    );

    @POST("/community/subscribe/v2")
    e_2<ResponseResult<SubscribeDTO>> subscribe(
            @Body RequestBody instance
    );

}
