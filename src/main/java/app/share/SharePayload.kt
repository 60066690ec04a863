package app.share

/** 分享内容本体：文件、图片或链接。 */
sealed interface SharePayload
