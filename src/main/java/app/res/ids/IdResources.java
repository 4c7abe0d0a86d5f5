/*
 * Gathers int constants in one final class of public static fields so other code can refer to them
 * as IdResources.name. The fields come in two kinds. Everything before the chat room comment is a
 * plain int literal. Each literal field is a compile-time constant, so its value is compiled into
 * the code that reads it, and changing a literal needs those callers recompiled. The remaining
 * fields copy a field of the imported R class. Most of those fields carry the same name as the R
 * field they read, and the exceptions are noted where they occur.
 */
package app.res.ids;

import com.velbevio.penta.R;

/**
 * Being final, the class cannot be subclassed. Every member is read statically, without an
 * instance.
 */
public final class IdResources {

  /**
   * The literal fields form lettered groups: idA to idZ, idLowerA to idLowerZ, then variants with
   * suffix 0, 1 and 2. Within each group the values rise with the letter but skip numbers. For
   * example, idC is 2131362337 and idD is 2131362339, so no value can be computed from a base plus
   * an offset. The value ranges of the groups do not overlap, so every literal in this class
   * differs from every other literal.
   */
  public static final int idA = 2131362335;

  public static final int idB = 2131362336;

  public static final int idC = 2131362337;

  public static final int idD = 2131362339;

  public static final int idE = 2131362341;

  public static final int idF = 2131362342;

  public static final int idG = 2131362343;

  public static final int idH = 2131362347;

  public static final int idI = 2131362425;

  public static final int idJ = 2131362426;

  public static final int idK = 2131362458;

  public static final int idL = 2131362469;

  public static final int idM = 2131362494;

  public static final int idN = 2131362496;

  public static final int idO = 2131362505;

  public static final int idP = 2131362506;

  public static final int idQ = 2131362507;

  public static final int idR = 2131362512;

  public static final int idS = 2131362516;

  public static final int idT = 2131362518;

  public static final int idU = 2131362528;

  public static final int idV = 2131362531;

  public static final int idW = 2131362537;

  public static final int idX = 2131362549;

  public static final int idY = 2131362597;

  public static final int idZ = 2131362598;

  /**
   * The lowercase group sits just below the uppercase one numerically. idLowerZ is 2131362334 and
   * idA is 2131362335, so in numeric order the lowercase letters come first. The suffix 0 groups
   * repeat this, with idLowerZ0 at 2131362889 and idA0 at 2131362890.
   */
  public static final int idLowerA = 2131361904;

  public static final int idLowerB = 2131361905;

  public static final int idLowerC = 2131361914;

  public static final int idLowerD = 2131362006;

  public static final int idLowerE = 2131362008;

  public static final int idLowerF = 2131362018;

  public static final int idLowerG = 2131362020;

  public static final int idLowerH = 2131362113;

  public static final int idLowerI = 2131362114;

  public static final int idLowerJ = 2131362115;

  public static final int idLowerK = 2131362116;

  public static final int idLowerL = 2131362117;

  public static final int idLowerM = 2131362118;

  public static final int idLowerN = 2131362119;

  public static final int idLowerO = 2131362120;

  public static final int idLowerP = 2131362123;

  public static final int idLowerQ = 2131362124;

  public static final int idLowerR = 2131362138;

  public static final int idLowerS = 2131362168;

  public static final int idLowerT = 2131362274;

  public static final int idLowerU = 2131362278;

  public static final int idLowerV = 2131362279;

  public static final int idLowerW = 2131362280;

  public static final int idLowerX = 2131362329;

  public static final int idLowerY = 2131362333;

  public static final int idLowerZ = 2131362334;

  /**
   * Each uppercase letter now has a 0 field and a 1 field written side by side, but the two belong
   * to separate runs. Every X0 value lies between 2131362890 and 2131363143, and every X1 value
   * lies between 2131363320 and 2131363532. Source order here is therefore not numeric order.
   */
  public static final int idA0 = 2131362890;

  public static final int idA1 = 2131363320;

  public static final int idB0 = 2131362891;

  public static final int idB1 = 2131363326;

  public static final int idC0 = 2131362892;

  public static final int idC1 = 2131363330;

  public static final int idD0 = 2131362893;

  public static final int idD1 = 2131363339;

  public static final int idE0 = 2131362894;

  public static final int idE1 = 2131363340;

  public static final int idF0 = 2131362895;

  public static final int idF1 = 2131363341;

  public static final int idG0 = 2131362896;

  public static final int idG1 = 2131363344;

  public static final int idH0 = 2131362897;

  public static final int idH1 = 2131363347;

  public static final int idI0 = 2131362898;

  public static final int idI1 = 2131363348;

  public static final int idJ0 = 2131362900;

  public static final int idJ1 = 2131363351;

  public static final int idK0 = 2131362901;

  public static final int idK1 = 2131363355;

  public static final int idL0 = 2131362902;

  public static final int idL1 = 2131363356;

  public static final int idM0 = 2131362903;

  public static final int idM1 = 2131363357;

  public static final int idN0 = 2131362904;

  public static final int idN1 = 2131363362;

  public static final int idO0 = 2131362905;

  public static final int idO1 = 2131363369;

  public static final int idP0 = 2131362906;

  public static final int idP1 = 2131363371;

  public static final int idQ0 = 2131362907;

  public static final int idQ1 = 2131363373;

  public static final int idR0 = 2131362929;

  public static final int idR1 = 2131363380;

  public static final int idS0 = 2131362965;

  public static final int idS1 = 2131363381;

  public static final int idT0 = 2131363008;

  public static final int idT1 = 2131363394;

  public static final int idU0 = 2131363012;

  public static final int idU1 = 2131363430;

  public static final int idV0 = 2131363013;

  public static final int idV1 = 2131363431;

  public static final int idW0 = 2131363014;

  public static final int idW1 = 2131363432;

  public static final int idX0 = 2131363062;

  public static final int idX1 = 2131363530;

  public static final int idY0 = 2131363104;

  public static final int idY1 = 2131363531;

  public static final int idZ0 = 2131363143;

  public static final int idZ1 = 2131363532;

  /**
   * The lowercase pairs follow the same split. The 0 values run from 2131362600 to 2131362889 and
   * the 1 values from 2131363152 to 2131363312, each run rising with the letter.
   */
  public static final int idLowerA0 = 2131362600;

  public static final int idLowerA1 = 2131363152;

  public static final int idLowerB0 = 2131362601;

  public static final int idLowerB1 = 2131363169;

  public static final int idLowerC0 = 2131362604;

  public static final int idLowerC1 = 2131363186;

  public static final int idLowerD0 = 2131362611;

  public static final int idLowerD1 = 2131363219;

  public static final int idLowerE0 = 2131362629;

  public static final int idLowerE1 = 2131363234;

  public static final int idLowerF0 = 2131362673;

  public static final int idLowerF1 = 2131363241;

  public static final int idLowerG0 = 2131362730;

  public static final int idLowerG1 = 2131363252;

  public static final int idLowerH0 = 2131362832;

  public static final int idLowerH1 = 2131363282;

  public static final int idLowerI0 = 2131362834;

  public static final int idLowerI1 = 2131363284;

  public static final int idLowerJ0 = 2131362870;

  public static final int idLowerJ1 = 2131363285;

  public static final int idLowerK0 = 2131362872;

  public static final int idLowerK1 = 2131363291;

  public static final int idLowerL0 = 2131362873;

  public static final int idLowerL1 = 2131363294;

  public static final int idLowerM0 = 2131362874;

  public static final int idLowerM1 = 2131363296;

  public static final int idLowerN0 = 2131362876;

  public static final int idLowerN1 = 2131363297;

  public static final int idLowerO0 = 2131362877;

  public static final int idLowerO1 = 2131363298;

  public static final int idLowerP0 = 2131362878;

  public static final int idLowerP1 = 2131363299;

  public static final int idLowerQ0 = 2131362879;

  public static final int idLowerQ1 = 2131363301;

  public static final int idLowerR0 = 2131362880;

  public static final int idLowerR1 = 2131363302;

  public static final int idLowerS0 = 2131362881;

  public static final int idLowerS1 = 2131363303;

  public static final int idLowerT0 = 2131362882;

  public static final int idLowerT1 = 2131363304;

  public static final int idLowerU0 = 2131362883;

  public static final int idLowerU1 = 2131363305;

  public static final int idLowerV0 = 2131362884;

  public static final int idLowerV1 = 2131363306;

  public static final int idLowerW0 = 2131362885;

  public static final int idLowerW1 = 2131363307;

  public static final int idLowerX0 = 2131362886;

  public static final int idLowerX1 = 2131363310;

  public static final int idLowerY0 = 2131362888;

  public static final int idLowerY1 = 2131363311;

  public static final int idLowerZ0 = 2131362889;

  public static final int idLowerZ1 = 2131363312;

  /**
   * Only three suffix-2 fields exist, for lowercase a to c. They hold the largest literals in the
   * class, from 2131363607 to 2131363630.
   */
  public static final int idLowerA2 = 2131363607;

  public static final int idLowerB2 = 2131363617;

  public static final int idLowerC2 = 2131363630;

  // Views of the chat room screens.
  public static final int adminTag = R.id.adminTag;
  public static final int bottomContainer = R.id.bottomContainer;
  public static final int bottomInputView = R.id.bottomInputView;
  public static final int btnDelete = R.id.btnDelete;
  public static final int btnSend = R.id.btnSend;
  public static final int chatRefreshLayout = R.id.chatRefreshLayout;
  public static final int clCanSpeak = R.id.clCanSpeak;
  public static final int clChannel = R.id.clChannel;
  public static final int clContainer = R.id.clContainer;
  public static final int clDraft = R.id.clDraft;
  public static final int clInput = R.id.clInput;
  public static final int clReply = R.id.clReply;
  public static final int clSubscribe = R.id.clSubscribe;
  public static final int classifyIcon = R.id.classifyIcon;
  public static final int classifyName = R.id.classifyName;
  public static final int classifyState = R.id.classifyState;
  public static final int classifyTitle = R.id.classifyTitle;
  public static final int commentAvatar = R.id.commentAvatar;
  public static final int commentContent = R.id.commentContent;
  public static final int commentImages = R.id.commentImages;
  public static final int commentMore = R.id.commentMore;
  public static final int commentNickname = R.id.commentNickname;
  public static final int commentPraiseList = R.id.commentPraiseList;
  public static final int commentTime = R.id.commentTime;
  public static final int commonContainer = R.id.commonContainer;
  public static final int communityTopLayout = R.id.communityTopLayout;
  public static final int container = R.id.container;
  public static final int editContainer = R.id.editContainer;
  public static final int elvLink = R.id.elvLink;
  public static final int emojiRecyclerView = R.id.emojiRecyclerView;
  public static final int emotionPanel = R.id.emotionPanel;
  public static final int flImages = R.id.flImages;
  public static final int flSubscribe = R.id.flSubscribe;
  /**
   * fl_delete reads R.id.fl_delete, while flDelete at the end of the class reads
   * R.id.album_photo_delete. The two spellings name different ids, so swapping one for the other
   * makes a lookup find another view or none.
   */
  public static final int fl_delete = R.id.fl_delete;
  public static final int fragmentContainerView = R.id.fragmentContainerView;
  public static final int h5Container = R.id.h5Container;
  public static final int hintContainer = R.id.hintContainer;
  public static final int iconBack = R.id.iconBack;
  public static final int idContent = R.id.idContent;
  public static final int idH5Container = R.id.idH5Container;
  public static final int idLinkShareIcon = R.id.idLinkShareIcon;
  public static final int idLinkShareText = R.id.idLinkShareText;
  public static final int idRetry = R.id.idRetry;
  public static final int idRootLayout = R.id.idRootLayout;
  public static final int idSnapshotIcon = R.id.idSnapshotIcon;
  public static final int idSnapshotShareIcon = R.id.idSnapshotShareIcon;
  public static final int idSnapshotShareText = R.id.idSnapshotShareText;
  public static final int idSnapshotText = R.id.idSnapshotText;
  public static final int iftEmoji = R.id.iftEmoji;
  public static final int inputView = R.id.inputView;
  public static final int itemContainer = R.id.itemContainer;
  public static final int ivAvatar = R.id.ivAvatar;
  public static final int ivBack = R.id.ivBack;
  public static final int ivEmotion = R.id.ivEmotion;
  public static final int ivEmpty = R.id.ivEmpty;
  public static final int ivError = R.id.ivError;
  public static final int ivIcon = R.id.ivIcon;
  public static final int ivLoading = R.id.ivLoading;
  public static final int ivPraiseEmoji = R.id.ivPraiseEmoji;
  public static final int iv_delete = R.id.iv_delete;
  public static final int iv_pic = R.id.iv_pic;
  public static final int llBottom = R.id.llBottom;
  public static final int llButtons = R.id.llButtons;
  public static final int llChannel = R.id.llChannel;
  public static final int llEdit = R.id.llEdit;
  public static final int llTitle = R.id.llTitle;
  public static final int luxEditText = R.id.luxEditText;
  public static final int messageContainer = R.id.messageContainer;
  public static final int messageContent = R.id.messageContent;
  public static final int messageLayout = R.id.messageLayout;
  public static final int outsideView = R.id.outsideView;
  public static final int panelContainer = R.id.panelContainer;
  public static final int praiseContainer = R.id.praiseContainer;
  public static final int pt_chatroom_detail_dialog_item_tab_praise_container = R.id.pt_chatroom_detail_dialog_item_tab_praise_container;
  public static final int pt_chatroom_detail_dialog_item_tab_praise_count = R.id.pt_chatroom_detail_dialog_item_tab_praise_count;
  public static final int pt_chatroom_detail_dialog_item_tab_praise_icon = R.id.pt_chatroom_detail_dialog_item_tab_praise_icon;
  public static final int pt_chatroom_detail_dialog_parise_users = R.id.pt_chatroom_detail_dialog_parise_users;
  public static final int pt_chatroom_detail_dialog_praise_tabs = R.id.pt_chatroom_detail_dialog_praise_tabs;
  public static final int recyclerView = R.id.recyclerView;
  public static final int refreshLayout = R.id.refreshLayout;
  public static final int rvPics = R.id.rvPics;
  public static final int sendComment = R.id.sendComment;
  public static final int stateLayout = R.id.stateLayout;
  public static final int tabLayout = R.id.tabLayout;
  public static final int timeDivider = R.id.timeDivider;
  public static final int tlTabs = R.id.tlTabs;
  public static final int topContainer = R.id.topContainer;
  public static final int topMessageContainer = R.id.topMessageContainer;
  public static final int tvChannel = R.id.tvChannel;
  public static final int tvCommentAllCount = R.id.tvCommentAllCount;
  public static final int tvCommentSort = R.id.tvCommentSort;
  public static final int tvCommentSortGroup = R.id.tvCommentSortGroup;
  public static final int tvConfirm = R.id.tvConfirm;
  public static final int tvContent = R.id.tvContent;
  public static final int tvDesc = R.id.tvDesc;
  public static final int tvDisclaimer = R.id.tvDisclaimer;
  public static final int tvDisclaimerDesc = R.id.tvDisclaimerDesc;
  public static final int tvDivider = R.id.tvDivider;
  public static final int tvEmoji = R.id.tvEmoji;
  public static final int tvEmpty = R.id.tvEmpty;
  public static final int tvJoin = R.id.tvJoin;
  public static final int tvMenu = R.id.tvMenu;
  public static final int tvMore = R.id.tvMore;
  public static final int tvName = R.id.tvName;
  public static final int tvOperation = R.id.tvOperation;
  public static final int tvPic = R.id.tvPic;
  public static final int tvPraiseCount = R.id.tvPraiseCount;
  public static final int tvQuestion = R.id.tvQuestion;
  public static final int tvRef = R.id.tvRef;
  public static final int tvReply = R.id.tvReply;
  public static final int tvReplyClose = R.id.tvReplyClose;
  public static final int tvReplyCount = R.id.tvReplyCount;
  public static final int tvTime = R.id.tvTime;
  public static final int tvTitle = R.id.tvTitle;
  public static final int tvUnfold = R.id.tvUnfold;
  public static final int tvWiki = R.id.tvWiki;
  public static final int tvWikiDesc = R.id.tvWikiDesc;
  /**
   * tv_content and tvContent read two different R fields, as do tv_title and tvTitle. The
   * snake-case and camel-case names are not aliases of each other.
   */
  public static final int tv_content = R.id.tv_content;
  public static final int tv_count = R.id.tv_count;
  public static final int tv_title = R.id.tv_title;
  public static final int userAvatar = R.id.userAvatar;
  /**
   * vpStrategy, just after this, copies the same R.id.viewPager. The two constants are therefore
   * always equal, and a comparison of view ids cannot tell them apart.
   */
  public static final int viewPager = R.id.viewPager;
  /** The article screen's pager, which its detail page finds as viewPager. */
  public static final int vpStrategy = R.id.viewPager;
  public static final int vpTabs = R.id.vpTabs;
  public static final int vp_pt_chatroom_timeline_detail_container = R.id.vp_pt_chatroom_timeline_detail_container;
  public static final int writeComment = R.id.writeComment;
  // the publish screen's photo tiles (app.album3.AlbumAdapter)
  public static final int ivPhoto = R.id.album_photo_image;
  /**
   * Like ivPhoto above it, tvDelete does not share its name with the R field it reads. A layout
   * search for tvDelete finds nothing; the id to look for is album_photo_delete_icon.
   */
  public static final int tvDelete = R.id.album_photo_delete_icon;
  /**
   * This reads R.id.album_photo_delete, which is a different field from the
   * album_photo_delete_icon used by tvDelete.
   */
  public static final int flDelete = R.id.album_photo_delete;
}
