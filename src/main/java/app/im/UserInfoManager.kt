package app.im

/**
 * The IM service's user infos; HMServiceImpl holds one, no job asks it for anything yet.
 */
class UserInfoManager
