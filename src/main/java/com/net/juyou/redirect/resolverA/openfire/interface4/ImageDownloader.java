package com.net.juyou.redirect.resolverA.openfire.interface4;

/**
 * 图片下载器。会话列表和聊天列表的适配器各留有一个此类型的字段，但都没有创建或使用它，
 * 因此这里没有成员。
 */
public class ImageDownloader {
}
