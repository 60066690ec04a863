package app.share

/** 微信分享去处：微信好友（会话）或朋友圈。 */
enum class ShareTarget { SESSION, TIMELINE }
