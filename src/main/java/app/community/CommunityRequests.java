/*
 * Static helpers that each put their arguments into a keyed request body with
 * RequestParam.paramBuilder. Each passes that body to the matching CommunityService POST method
 * obtained from ApiServiceManager, and switches the resulting Flowable to RxSchedulers.ioToMain
 * before returning it. No state is kept between calls and no method subscribes, so subscribing and
 * reading the ResponseResult are left to the caller. Every method brackets its body with
 * AppMethodBeat.i and AppMethodBeat.o using the same number, so any new exit path must call o
 * before it returns.
 */
package app.community;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.lift.RxSchedulers;
import com.elralix.net.params.RequestParam;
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
import java.util.Map;

public class CommunityRequests {


    /**
     * Sends communityId, communityChatId and refreshRoom to /community/chat/room/info through
     * chatRoomInfo; this is the only request carrying refreshRoom, and the int goes in exactly as
     * passed, with no range check.
     */
    public static Flowable<ResponseResult<CommunityChatChannelDTO>> fetchChatChannel(String communityId, String communityChatId, int refreshRoom) {
        AppMethodBeat.i(15857);
        Flowable<ResponseResult<CommunityChatChannelDTO>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .chatRoomInfo(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("communityChatId", communityChatId)
                        .putParam("refreshRoom", refreshRoom)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15857);
        return flowable;
    }

    /**
     * Posts to /community/chat/v1/announce/history; anchor goes in unchanged under the key anchor,
     * the same key the other PageModel requests in this class use.
     */
    public static Flowable<ResponseResult<PageModel<ChatAnnounceDTO>>> fetchChatAnnounces(String communityId, String communityChatId, String anchor) {
        AppMethodBeat.i(15848);
        Flowable<ResponseResult<PageModel<ChatAnnounceDTO>>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .announceHistory(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("communityChatId", communityChatId)
                        .putParam("anchor", anchor)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15848);
        return flowable;
    }

    /**
     * Only communityId is sent, to /community/chat/room/index.
     */
    public static Flowable<ResponseResult<CommunityChatRoomIndexDTO>> fetchChatRoomIndex(String communityId) {
        AppMethodBeat.i(15845);
        Flowable<ResponseResult<CommunityChatRoomIndexDTO>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .chatRoomIndex(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15845);
        return flowable;
    }

    /**
     * Paged like fetchChatAnnounces, but scoped to the community alone; there is no chat id in
     * this body.
     */
    public static Flowable<ResponseResult<PageModel<InteractiveDTO>>> fetchInteractives(String communityId, String anchor) {
        AppMethodBeat.i(15847);
        Flowable<ResponseResult<PageModel<InteractiveDTO>>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .interactiveList(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("anchor", anchor)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15847);
        return flowable;
    }

    /**
     * Same two keys as fetchInteractives, sent to /community/member/blacklist; the page type is
     * CommunityBlackMemberDTO.
     */
    public static Flowable<ResponseResult<PageModel<CommunityBlackMemberDTO>>> fetchBlackMembers(String communityId, String anchor) {
        AppMethodBeat.i(15849);
        Flowable<ResponseResult<PageModel<CommunityBlackMemberDTO>>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .blacklist(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("anchor", anchor)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15849);
        return flowable;
    }

    /**
     * The member is identified under the key uid, together with communityId, for
     * /community/member/infoCard.
     */
    public static Flowable<ResponseResult<CommunityMemberCardDTO>> fetchMemberCard(String communityId, String uid) {
        AppMethodBeat.i(15853);
        Flowable<ResponseResult<CommunityMemberCardDTO>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .memberInfoCard(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("uid", uid)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15853);
        return flowable;
    }

    /**
     * groupIndex is sent under the key anchor rather than under its own name, so in the body it
     * looks like the anchor of the other paged requests.
     */
    public static Flowable<ResponseResult<PageModel<MemberGroup>>> fetchMemberGroups(String communityId, String groupIndex) {
        AppMethodBeat.i(15846);
        Flowable<ResponseResult<PageModel<MemberGroup>>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .memberList(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("anchor", groupIndex)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15846);
        return flowable;
    }

    /**
     * The target user goes under targetUid here, while updateMemberOperation sends its target
     * under uid; the two bodies use different keys, so keep each as it stands when editing.
     */
    public static Flowable<ResponseResult<List<CommunityMemberMoreOperationDTO>>> fetchMemberOperations(String communityId, String targetUid) {
        AppMethodBeat.i(15854);
        Flowable<ResponseResult<List<CommunityMemberMoreOperationDTO>>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .memberMoreOpt(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("targetUid", targetUid)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15854);
        return flowable;
    }


    /**
     * ext is handed to putParam as a Map<String, String>; how a map, or a null map, ends up in the
     * body depends on RequestParam. The answer is only a Boolean inside ResponseResult.
     */
    public static Flowable<ResponseResult<Boolean>> updateMemberOperation(String communityId, String targetUid, String optType, Map<String, String> ext) {
        AppMethodBeat.i(15850);
        Flowable<ResponseResult<Boolean>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .memberOperation(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("uid", targetUid)
                        .putParam("optType", optType)
                        .putParam("ext", ext)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15850);
        return flowable;
    }

    /**
     * Returns the whole list of notice settings for a community in one response, not a PageModel,
     * so no anchor is sent.
     */
    public static Flowable<ResponseResult<List<CommunityNoticeSettingDTO>>> fetchNoticeSettings(String communityId) {
        AppMethodBeat.i(15851);
        Flowable<ResponseResult<List<CommunityNoticeSettingDTO>>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .noticeList(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15851);
        return flowable;
    }


    /**
     * status is written under the key noticeStatus. The parameter order (status, noticeType,
     * communityChatId) differs from the order of keys in the body, so callers must match arguments
     * by position with care.
     */
    public static Flowable<ResponseResult<Boolean>> updateNoticeSetting(String communityId, String status,
                                                                   String noticeType, String communityChatId) {
        AppMethodBeat.i(15852);
        Flowable<ResponseResult<Boolean>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .noticeUpdate(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("communityChatId", communityChatId)
                        .putParam("noticeType", noticeType)
                        .putParam("noticeStatus", status)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15852);
        return flowable;
    }

    /**
     * Only communityId is sent, to /community/queryMemberGroup.
     */
    public static Flowable<ResponseResult<MemberGroupQueryDTO>> fetchMemberGroupQuery(String communityId) {
        AppMethodBeat.i(15858);
        Flowable<ResponseResult<MemberGroupQueryDTO>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .queryMemberGroup(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15858);
        return flowable;
    }


    /**
     * Unlike the other methods, communityId here is a nullable Long, and it is handed to putParam
     * as given, even when null.
     */
    public static Flowable<ResponseResult<CmShareModel>> fetchShareInfo(@Nullable Long communityId) {
        AppMethodBeat.i(15844);
        Flowable<ResponseResult<CmShareModel>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .nativeShareInfo(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15844);
        return flowable;
    }


    /**
     * The result is only a Boolean, read from /community/member/showBlackRoom for the given
     * community.
     */
    public static Flowable<ResponseResult<Boolean>> fetchBlackRoomStatus(String communityId) {
        AppMethodBeat.i(15856);
        Flowable<ResponseResult<Boolean>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .showBlackRoom(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15856);
        return flowable;
    }

    /**
     * subscribeStatus goes under the key status to /community/subscribe/v2; the int is not checked
     * here.
     */
    public static Flowable<ResponseResult<SubscribeDTO>> fetchSubscribe(String communityId, int subscribeStatus) {
        AppMethodBeat.i(15855);
        Flowable<ResponseResult<SubscribeDTO>> flowable = ApiServiceManager.getInstance().obtainService(CommunityService.class)
                .subscribe(RequestParam.paramBuilder()
                        .putParam("communityId", communityId)
                        .putParam("status", subscribeStatus)
                        .build().getRequestBody())
                .compose(RxSchedulers.ioToMain());
        AppMethodBeat.o(15855);
        return flowable;
    }
}
