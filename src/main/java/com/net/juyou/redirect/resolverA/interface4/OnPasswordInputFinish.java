package com.net.juyou.redirect.resolverA.interface4;

/**
 * 支付密码输入框的回调
 */
public interface OnPasswordInputFinish {
    /** 6 位密码输入完成 */
    void inputFinish();

    /** 点了关闭 */
    void outfo();

    /** 点了忘记密码 */
    void forgetPwd();
}
